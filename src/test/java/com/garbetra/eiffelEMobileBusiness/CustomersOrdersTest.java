package com.garbetra.eiffelEMobileBusiness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import Helpers.AppConstants;
import Helpers.JSONParser;
import Models.DBProduct;
import Models.ProductItem;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** A listing's customers (tap to call) and its orders. */
public class CustomersOrdersTest extends OwnerTestBase {

    private static final String API = AppConstants.IP + AppConstants.PRIOJECT_FOLDER;

    @Test
    public void ownerSeesWhoOrderedCallsThemAndListsTheOrders() throws Exception {
        String owner = uniquePhone();
        String ownerId = registerCustomer("Shop Keeper", owner);
        String shop = listing("Mama Shop " + owner, "41", owner);
        int rice = product(shop, ownerId, "Rice 5kg", "30000");
        int soap = product(shop, ownerId, "Soap", "2500");
        String annPhone = uniquePhone(), benPhone = uniquePhone();
        order(registerCustomer("Ann Buyer", annPhone), annPhone, item(rice, 1));
        order(registerCustomer("Ben Buyer", benPhone), benPhone, item(rice, 2), item(soap, 4));
        registerCustomer("Shop Keeper", owner);

        RegisterBusinessShowDetails page = openListing("Mama Shop " + owner, RegisterBusinessShowDetails.class);
        shadowOf(page).clickMenuItem(R.id.nav_customers);
        MyCustomers customers = follow(page, MyCustomers.class);
        ListView list = find(customers.getWindow().getDecorView(), ListView.class);
        shadowOf(list).populateItems();
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Ann Buyer", ((TextView) list.getChildAt(0).findViewById(R.id.textViewCustName)).getText().toString());

        list.getChildAt(0).findViewById(R.id.buttonClick).performClick();
        ShadowActivity.PermissionsRequest ask = shadowOf(customers).getLastRequestedPermission();
        assertEquals(Manifest.permission.CALL_PHONE, ask.requestedPermissions[0]);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(customers).getNextStartedActivity().getAction());
        customers.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(customers).getNextStartedActivity());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        customers.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = shadowOf(customers).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + annPhone, call.getDataString());
        list.getChildAt(1).findViewById(R.id.buttonClick).performClick();
        assertEquals("tel:" + benPhone, shadowOf(customers).getNextStartedActivity().getDataString());

        page.findViewById(R.id.buttonOrders).performClick();
        MyBusinessOrders orders = follow(page, MyBusinessOrders.class);
        RecyclerView rows = orders.findViewById(R.id.recycler_view);
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("UGX70,000", ((TextView) rows.getLayoutManager().findViewByPosition(0).findViewById(R.id.textVieworderPrice)).getText().toString());
        assertEquals("UGX30,000", ((TextView) rows.getLayoutManager().findViewByPosition(1).findViewById(R.id.textVieworderPrice)).getText().toString());
    }

    /** A product as AddBusinessProduct saves it (save_busyproduct.php, gson of DBProduct). */
    private static int product(String shop, String ownerId, String name, String price) throws Exception {
        DBProduct p = new DBProduct();
        p.setName(name);
        p.setPrice(price);
        p.setBusyId(shop);
        p.setBusyRemoteId(shop);
        p.setCategoryId("1");
        p.setUserId(ownerId);
        HashMap<String, String> params = new HashMap<>();
        params.put("gson", new Gson().toJson(p));
        params.put("action", "save");
        return new JSONParser().makeHttpRequest(API + "save_busyproduct.php", "POST", params).getInt("response");
    }

    private static ProductItem item(int id, int count) {
        ProductItem item = new ProductItem(id, "item " + id, "0", "");
        item.setCount(count);
        return item;
    }

    /** A cart checked out by mobile money, as CartItems posts it (save_payment.php, order_payment). */
    private static void order(String custId, String phone, ProductItem... cart) {
        HashMap<String, String> params = new HashMap<>();
        params.put("number", phone);
        params.put("cust_id", custId);
        params.put("amount", "1");
        params.put("narration", "Order Payment");
        params.put("products", new Gson().toJson(List.of(cart)));
        params.put("business_id", "0");
        params.put("item_type", "order_payment");
        params.put("isaccount", "0");
        params.put("payment_mtd", "1");
        new JSONParser().makeHttpRequest(API + "save_payment.php", "POST", params);
    }
}
