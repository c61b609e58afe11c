package com.garbetra.eiffelEMobileBusiness;

import static com.garbetra.eiffelEMobileBusiness.CartTest.click;
import static com.garbetra.eiffelEMobileBusiness.CartTest.latestMessage;
import static com.garbetra.eiffelEMobileBusiness.CartTest.newPhone;
import static com.garbetra.eiffelEMobileBusiness.CartTest.openShop;
import static com.garbetra.eiffelEMobileBusiness.CartTest.pay;
import static com.garbetra.eiffelEMobileBusiness.CartTest.row;
import static com.garbetra.eiffelEMobileBusiness.CartTest.shopPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** Balance, bonus and statement; my orders and their details; top-up by mobile money. */
public class AccountTest extends AppTestBase {

    /** Puts the product from the shop page into the cart, opens the cart and pays with the option. */
    static void buy(BusinessHome page, String product, int option) {
        click(row(page.findViewById(R.id.recycler_view), product), R.id.buttonAddCart);
        shadowOf(page).clickMenuItem(R.id.action_cart);
        pay(follow(page, CartItems.class), option);
    }

    /** Chooses the drawer entry on the main screen and opens the screen it starts. */
    static <T extends Activity> T fromDrawer(int item, Class<T> expected) {
        MainActivity main = start(MainActivity.class);
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        return follow(main, expected);
    }

    static View tab(MyAccountTabbed account, Class<? extends Fragment> type) {
        for (Fragment f : account.getSupportFragmentManager().getFragments())
            if (type.isInstance(f)) return f.getView();
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The words of every row the list shows. */
    static String rows(View v) {
        StringBuilder all = new StringBuilder();
        if (v instanceof TextView) all.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) all.append(rows(((ViewGroup) v).getChildAt(i)));
        return all.toString();
    }

    static void select(View balance, int position) {
        ((Spinner) balance.findViewById(R.id.spinner)).setSelection(position);
        idle();
    }

    @Test
    public void statementShowsBalanceBonusAndPaymentsForSelfAndOwnBusiness() throws Exception {
        String shop = openShop("Auma", "Torch", "3000", "Battery", "1500", "Generator", "25000");
        BusinessHome page = shopPage(shop);
        buy(page, "Torch", 0);
        buy(page, "Battery", 0);
        buy(page, "Generator", 0);
        assertEquals("Insufficient funds: balance 0, bonus 15500", ShadowToast.getTextOfLatestToast());

        // As on a phone, the replies come after the first layout, where the spinner selects SELF.
        List<Runnable> network = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(network::add);
        MyAccountTabbed account = fromDrawer(R.id.nav_statement, MyAccountTabbed.class);
        ShadowLog.clear();
        while (!network.isEmpty()) network.remove(0).run();
        idle();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        View balance = tab(account, MyAccountBalanceFragment.class);
        assertEquals("Auma", text(balance, R.id.textviewAccountName));
        assertEquals("UGX0", text(balance, R.id.textviewBalance));
        assertEquals("Bonus: UGX15500", text(balance, R.id.textviewBonus));
        RecyclerView statement = balance.findViewById(R.id.recycler_view);
        assertEquals(2, statement.getAdapter().getItemCount());
        assertTrue(rows(statement), rows(statement).contains("Order Payment|"));
        assertFalse(ShadowLog.getLogsForTag("MSG").stream().anyMatch(l -> l.msg.contains("busy_id=ID")));

        select(balance, 1);
        assertEquals(shop, text(balance, R.id.textviewAccountName));
        // the sales less the fee the test paid to publish the shop
        assertEquals("UGX-45500", text(balance, R.id.textviewBalance));
        assertEquals(3, statement.getAdapter().getItemCount());
        assertTrue(rows(statement), rows(statement).contains("Sale, order #"));
        select(balance, 0);
        assertEquals("Auma", text(balance, R.id.textviewAccountName));
    }

    @Test
    public void myOrdersListTheOrdersAndOpenTheirItems() throws Exception {
        String shop = openShop("Mugisha", "Torch", "3000", "Battery", "1500");
        MyAccountTabbed account = fromDrawer(R.id.nav_statement, MyAccountTabbed.class);
        assertEquals("No Orders yet for this business", ShadowToast.getTextOfLatestToast());

        BusinessHome page = shopPage(shop);
        click(row(page.findViewById(R.id.recycler_view), "Torch"), R.id.buttonAddCart);
        buy(page, "Battery", 0);
        buy(page, "Battery", 1);

        account = fromDrawer(R.id.nav_statement, MyAccountTabbed.class);
        ((ViewPager) account.findViewById(R.id.view_pager)).setCurrentItem(1);
        idle();
        RecyclerView orders = tab(account, MyAccountMyOrders.class).findViewById(R.id.recycler_view);
        assertEquals(2, orders.getAdapter().getItemCount());
        String shown = rows(orders);
        assertTrue(shown, shown.matches(".*Pending\\|.*UGX4,500\\|Paid\\|.*"));

        tapRow(orders, 1);
        OrderDetailsActivityDa details = follow(account, OrderDetailsActivityDa.class);
        assertEquals("No. of Items: 2", text(details.getWindow().getDecorView(), R.id.textViewNoItems));
        assertEquals("Account", text(details.getWindow().getDecorView(), R.id.textViewpaymentMtd));
        assertEquals("Paid", text(details.getWindow().getDecorView(), R.id.textViewStatus));
        String items = rows(details.findViewById(R.id.recycler_view));
        assertTrue(items, items.contains("Torch|") && items.contains("Battery|"));
    }

    @Test
    public void topUpIsRecordedAsPendingAndTheBalanceWaitsForThePayment() throws Exception {
        String custId = registerCustomer("Apio", newPhone());
        TopUpActivity topUp = fromDrawer(R.id.nav_loadcredit, TopUpActivity.class);
        EditText amount = topUp.findViewById(R.id.editAmount), phone = topUp.findViewById(R.id.editInputPhone);
        String number = phone.getText().toString();
        phone.setText("77212");
        amount.setText("50000");
        topUp.findViewById(R.id.buttonSaveMoney).performClick();
        assertEquals("Enter A valid phone number", text(topUp.getWindow().getDecorView(), R.id.textViewError));

        phone.setText(number);
        amount.setText("0");
        topUp.findViewById(R.id.buttonSaveMoney).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Failed to Save details\nTry again later", ShadowToast.getTextOfLatestToast());

        amount.setText("50000");
        topUp.findViewById(R.id.buttonSaveMoney).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(latestMessage(), latestMessage().contains("pending your approval"));
        JsonObject payment = Backend.table("payments").stream().filter(p -> p.get("cust_id").getAsString().equals(custId)).findFirst().get();
        assertEquals(1, Backend.table("payments").stream().filter(p -> p.get("cust_id").getAsString().equals(custId)).count());
        assertEquals("Load_Credit", payment.get("item_type").getAsString());
        assertEquals("pending", payment.get("status").getAsString());

        View balance = tab(fromDrawer(R.id.nav_statement, MyAccountTabbed.class), MyAccountBalanceFragment.class);
        assertEquals("UGX0", text(balance, R.id.textviewBalance));
        assertTrue(rows(balance).contains("No transcations yet|"));

        // Only a test stands in for the billing service completing the payment.
        approve(payment);
        balance = tab(fromDrawer(R.id.nav_statement, MyAccountTabbed.class), MyAccountBalanceFragment.class);
        assertEquals("UGX50000", text(balance, R.id.textviewBalance));
        assertTrue(rows(balance).contains("Load Credit|"));
    }
}
