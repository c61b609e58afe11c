package com.garbetra.eiffelEMobileBusiness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import Helpers.AppConstants;
import Helpers.AppSingleton;
import Helpers.AppUtil;
import Helpers.JSONParser;
import Models.ProductItem;

import com.google.gson.JsonObject;

import java.lang.reflect.Constructor;
import java.util.HashMap;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** Products into the cart from the business page and the product page, quantities, removal, checkout. */
public class CartTest extends AppTestBase {

    static int phones;

    /** A fresh 12-digit phone for this run. */
    static String newPhone() {
        return String.format("2567%08d", (System.currentTimeMillis() / 10 + phones++) % 100_000_000L);
    }

    static String post(String script, String... kv) throws Exception {
        HashMap<String, String> params = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) params.put(kv[i], kv[i + 1]);
        JSONObject reply = new JSONParser().makeHttpRequest(AppConstants.IP + AppConstants.PRIOJECT_FOLDER + script + ".php", "POST", params);
        assertTrue(reply.toString(), reply.getBoolean("status"));
        return reply.getString("response");
    }

    /** Registers a customer who owns a new shop (category 203) selling the products given as name, price pairs; returns the shop name. */
    static String openShop(String owner, String... products) throws Exception {
        String phone = newPhone();
        String custId = registerCustomer(owner, phone);
        String shop = owner + "'s shop";
        JSONObject business = new JSONObject().put("name", shop).put("userPhoneno", phone).put("categoryId", "203")
                .put("slogan", "Best prices").put("tel", phone).put("mobile", phone).put("email", "shop@example.com")
                .put("street", "Kampala Road").put("city", "Kampala")
                .put("country", AppSingleton.getInstance().getCountry(RuntimeEnvironment.getApplication()));
        String busyId = published(post("register_business", "gson", business.toString(), "action", "add"));
        for (int i = 0; i < products.length; i += 2)
            post("save_busyproduct", "action", "save", "gson", new JSONObject().put("name", products[i]).put("price", products[i + 1])
                    .put("description", products[i] + " for home use").put("busyRemoteId", busyId).put("userId", custId).toString());
        return shop;
    }

    /** The business page of the shop, reached from the category's shop list. */
    static BusinessHome shopPage(String shop) {
        ShopList list = start(ShopList.class, new Intent(RuntimeEnvironment.getApplication(), ShopList.class)
                .putExtra("name", "Electronics & Phones").putExtra("cat_id", "203"));
        ListView rows = list.findViewById(R.id.listView);
        shadowOf(rows).populateItems();
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            Object row = rows.getAdapter().getItem(i);
            if (row instanceof Models.BusinessItem && ((Models.BusinessItem) row).getName().equals(shop)) {
                rows.performItemClick(rows.getChildAt(i), i, i);
                return follow(list, BusinessHome.class);
            }
        }
        throw new AssertionError(shop + " not listed");
    }

    static View row(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView title = row.findViewById(R.id.textViewNameHere);
            if (title == null) title = row.findViewById(R.id.textViewTitle);
            if (name.contentEquals(title.getText())) return row;
        }
        throw new AssertionError(name + " not shown");
    }

    static void click(View row, int id) {
        row.findViewById(id).performClick();
        idle();
    }

    /** Picks the payment option in the payment dialog and confirms the order. */
    static void pay(CartItems cart, int option) {
        cart.findViewById(R.id.buttonComplete).performClick();
        idle();
        DialogFragment picker = (DialogFragment) cart.getSupportFragmentManager().findFragmentByTag("Make Payment");
        ListView options = find(picker.getDialog().getWindow().getDecorView(), ListView.class);
        shadowOf(options).populateItems();
        options.performItemClick(options.getChildAt(option), option, option);
        idle();
        if (option < 3) {
            ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
        }
    }

    static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        return null;
    }

    static String latestMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    static String total(CartItems cart) {
        return ((TextView) cart.findViewById(R.id.textViewTotalPrice)).getText().toString();
    }

    /** A second holder, as after a restart: only what the preferences hold. */
    static AppSingleton fresh() throws Exception {
        Constructor<AppSingleton> c = AppSingleton.class.getDeclaredConstructor();
        c.setAccessible(true);
        return c.newInstance();
    }

    @Test
    public void productsGoIntoTheCartAndAreBoughtFromTheAccount() throws Exception {
        String shop = openShop("Nakato", "Solar lamp", "6000", "Phone charger", "2500");
        BusinessHome page = shopPage(shop);
        RecyclerView products = page.findViewById(R.id.recycler_view);
        View charger = row(products, "Phone charger");
        click(charger, R.id.button_increment);
        click(charger, R.id.buttonAddCart);
        assertEquals("Added to cart", ShadowToast.getTextOfLatestToast());
        click(charger, R.id.buttonAddCart);
        assertEquals("2", ((TextView) page.findViewById(R.id.cart_badge)).getText().toString());

        tapRow(products, products.getChildAdapterPosition(row(products, "Solar lamp")));
        ProductDetails details = follow(page, ProductDetails.class);
        TextView quantity = details.findViewById(R.id.editnewValue);
        quantity.setText("");
        details.findViewById(R.id.imageViewfb).performClick();
        assertEquals("Add Quantity", ShadowToast.getTextOfLatestToast());
        quantity.setText("1");
        details.findViewById(R.id.button_increment).performClick();
        details.findViewById(R.id.button_increment).performClick();
        details.findViewById(R.id.imageViewfb).performClick();
        assertEquals("Item Added", ShadowToast.getTextOfLatestToast());
        shadowOf(details).clickMenuItem(R.id.action_cart);
        CartItems cart = follow(details, CartItems.class);
        assertEquals("UGX:23000.0", total(cart));

        // 23,000 is more than the 20,000 registration bonus: the server refuses and the cart stays.
        pay(cart, 0);
        assertEquals("Insufficient funds: balance 0, bonus 20000", ShadowToast.getTextOfLatestToast());
        assertNotNull(AppUtil.getSharedPref(cart).getString(AppConstants.KEY_CARTITEMS, null));

        RecyclerView rows = cart.findViewById(R.id.recycler_view);
        click(row(rows, "Solar lamp"), R.id.button_decrement);
        assertEquals("UGX:17000.0", total(cart));
        assertEquals("UGX:17000.0", total(start(CartItems.class)));
        click(row(rows, "Phone charger"), R.id.button_increment);
        assertEquals("UGX:19500.0", total(cart));
        click(row(rows, "Phone charger"), R.id.imageButtonDelete);
        assertEquals("UGX:12000.0", total(cart));
        assertEquals(1, rows.getAdapter().getItemCount());

        pay(cart, 0);
        assertEquals("Order Complete", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertTrue(latestMessage(), latestMessage().contains("New balance 0/= New Credit 8,000 /="));
        assertNull(AppUtil.getSharedPref(cart).getString(AppConstants.KEY_CARTITEMS, null));
        assertEquals("8000", fresh().getCredit(cart));
        assertEquals("0", fresh().getBalance(cart));
        View header = ((NavigationView) cart.findViewById(R.id.nav_view)).getHeaderView(0);
        assertEquals("Bonus: UGX 8,000", ((TextView) header.findViewById(R.id.textViewCredit)).getText().toString());

        String custId = AppUtil.getSharedPref(cart).getString(AppConstants.KEY_USER_REMOTEDID, null);
        JsonObject order = Backend.table("orders").stream().filter(o -> o.get("cust_id").getAsString().equals(custId)).findFirst().get();
        JsonObject item = order.getAsJsonArray("items").get(0).getAsJsonObject();
        assertEquals(1, order.getAsJsonArray("items").size());
        assertEquals("Solar lamp", item.get("name").getAsString());
        assertEquals("2", item.get("quantity").getAsString());
    }

    @Test
    public void mobileMoneyAndCashOnDeliveryStayPendingAndOthersOffersTheSalesCall() throws Exception {
        String shop = openShop("Okot", "Kettle", "45000", "Generator", "12000000");
        BusinessHome page = shopPage(shop);
        click(row(page.findViewById(R.id.recycler_view), "Kettle"), R.id.buttonAddCart);
        View generator = row(page.findViewById(R.id.recycler_view), "Generator");
        ((TextView) generator.findViewById(R.id.editnewValue)).setText("");
        click(generator, R.id.buttonAddCart);
        shadowOf(page).clickMenuItem(R.id.action_cart);
        CartItems cart = follow(page, CartItems.class);
        assertEquals("UGX:12045000", total(cart));
        String custId = AppUtil.getSharedPref(cart).getString(AppConstants.KEY_USER_REMOTEDID, null);

        pay(cart, 1);
        assertTrue(latestMessage(), latestMessage().contains("pending your approval\nfrom Mobile Money"));
        pay(cart, 2);
        assertTrue(latestMessage(), latestMessage().contains("pending your approval\nfrom Cash on Delivery"));
        assertNotNull(AppUtil.getSharedPref(cart).getString(AppConstants.KEY_CARTITEMS, null));
        for (JsonObject p : Backend.table("payments"))
            if (p.get("cust_id").getAsString().equals(custId) && p.get("item_type").getAsString().equals("order_payment"))
                assertEquals("pending", p.get("status").getAsString());
        assertEquals(2, Backend.table("orders").stream().filter(o -> o.get("cust_id").getAsString().equals(custId)).count());

        pay(cart, 3);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Phone Number", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent call = shadowOf(cart).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + AppConstants.SALES_CONTACT, call.getDataString());

        click(row(cart.findViewById(R.id.recycler_view), "Kettle"), R.id.imageButtonDelete);
        click(row(cart.findViewById(R.id.recycler_view), "Generator"), R.id.imageButtonDelete);
        cart.findViewById(R.id.buttonComplete).performClick();
        assertEquals("Amount should be greater than zero", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void creditIsStoredAsANumberAndPricesReadTheirLastNumber() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        AppSingleton.getInstance().setCredit("1,500", app);
        assertEquals("1,500", AppSingleton.getInstance().getCredit(app));
        assertEquals("1500", fresh().getCredit(app));
        AppSingleton.getInstance().setCredit("3,000,000,000", app);
        assertEquals("3,000,000,000", fresh().getCredit(app));

        assertEquals(5000.0, new ProductItem(1, "Lamp", "UGX 5,000", null).getPriceAsdouble(), 0);
        assertEquals(5000.0, new ProductItem(1, "Lamp", "5000.0", null).getPriceAsdouble(), 0);
        assertEquals(0.0, new ProductItem(1, "Lamp", "Free", null).getPriceAsdouble(), 0);
    }
}
