package com.garbetra.eiffelEMobileBusiness;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import Helpers.AppConstants;
import Helpers.JSONParser;
import Models.DBBusiness;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.util.HashMap;

import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

/** Owner-side setup shared by the owner job tests: listings made and opened the way the app makes and opens them. */
abstract class ListingFixtures extends AppTestBase {

    private static int serial;

    static String uniquePhone() {
        return String.format("2567%05d%03d", (System.currentTimeMillis() / 1000) % 100000, serial++ % 1000);
    }

    /** Registers a listing as the registration screens send it (register_business.php, gson of DBBusiness, action add). */
    static String listing(String name, String category, String type, String ownerPhone) throws Exception {
        DBBusiness b = new DBBusiness();
        b.setName(name);
        b.setCategoryId(category);
        b.setType(type);
        b.setTel(ownerPhone);
        b.setUserPhoneno(ownerPhone);
        b.setCountry("Uganda");
        HashMap<String, String> params = new HashMap<>();
        params.put("gson", new GsonBuilder().serializeNulls().create().toJson(b));
        params.put("action", "add");
        return new JSONParser().makeHttpRequest(AppConstants.IP + AppConstants.PRIOJECT_FOLDER + "register_business.php",
                "POST", params).getString("response");
    }

    /** Opens the listing's owner page from MyBusinesses with a tap on its row. */
    static <T extends Activity> T openListing(String name, Class<T> page) {
        MyBusinesses mine = start(MyBusinesses.class);
        RecyclerView rows = mine.findViewById(R.id.recycler_view);
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            TextView label = rows.getLayoutManager().findViewByPosition(i).findViewById(R.id.textViewCategory);
            if (label.getText().toString().equals(name)) {
                tapRow(rows, i);
                return follow(mine, page);
            }
        }
        throw new AssertionError(name + " is not among my businesses");
    }

    /** Publish on an owner page: charge, "Mobile Money", MakePublishPayment; returns the payment, left pending by the billing stand-in. */
    static JsonObject publish(FragmentActivity page, String id) {
        page.findViewById(R.id.buttonPublish).performClick();
        idle();
        DialogFragment methods = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("Publish");
        ListView options = find(methods.getDialog().getWindow().getDecorView(), ListView.class);
        options.performItemClick(options.getChildAt(0), 0, 0);
        idle();
        MakePublishPayment pay = follow(page, MakePublishPayment.class);
        ViewGroup form = (ViewGroup) pay.findViewById(R.id.editTextPhone).getParent();
        form.getChildAt(form.getChildCount() - 1).performClick();
        idle();
        JsonObject payment = Backend.table("payments").stream()
                .filter(p -> id.equals(p.get("business_id").getAsString())).reduce((a, b) -> b).get();
        org.junit.Assert.assertEquals("pending", payment.get("status").getAsString());
        return payment;
    }

    /** As the billing service would on approval, the test alone marks the publishing payment completed. */
    static void publishAndApprove(FragmentActivity page, String id) {
        publish(page, id).addProperty("status", "completed");
    }

    static <V extends View> V find(View root, Class<V> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                V v = find(((ViewGroup) root).getChildAt(i), type);
                if (v != null) return v;
            }
        return null;
    }

    static String latestDialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }
}
