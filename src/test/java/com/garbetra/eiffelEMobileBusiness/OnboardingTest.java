package com.garbetra.eiffelEMobileBusiness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import Helpers.AppConstants;
import Helpers.AppSingleton;
import Helpers.AppUtil;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** Jobs 1 and 2: register by phone with a code, reach the directory, choose the country. */
public class OnboardingTest extends AppTestBase {

    @Test
    public void newUserRegistersWithTheCodeTheReplyCarriesAndReachesMainActivity() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RegisterPop pop = start(RegisterPop.class);
        ((EditText) pop.findViewById(R.id.editTextName)).setText("Amina Nakato");
        EditText phone = pop.findViewById(R.id.editTextPhoneNo);

        phone.setText("77212");
        pop.findViewById(R.id.buttonContinue).performClick();
        idle();
        assertEquals("Enter a valid Number", ShadowToast.getTextOfLatestToast());

        phone.setText("772123456");
        pop.findViewById(R.id.buttonContinue).performClick();
        idle();
        JsonObject customer = Backend.table("customers").stream()
                .filter(c -> c.get("phone_no").getAsString().equals("256772123456")).findFirst().get();
        int code = customer.get("code").getAsInt();

        EditText codeField = pop.findViewById(R.id.edittextCode);
        codeField.setText(String.valueOf(code == 9999 ? 1000 : code + 1));
        pop.findViewById(R.id.buttonSubmitCode).performClick();
        assertEquals("Invalid code, please try again", ShadowToast.getTextOfLatestToast());
        assertTrue(AppUtil.getSharedPref(pop).getString(AppConstants.KEY_PHONE, "").isEmpty());

        codeField.setText(String.valueOf(code));
        pop.findViewById(R.id.buttonSubmitCode).performClick();
        assertEquals("256772123456", AppUtil.getSharedPref(pop).getString(AppConstants.KEY_PHONE, null));
        assertEquals(customer.get("id").getAsString(), AppUtil.getSharedPref(pop).getString(AppConstants.KEY_USER_REMOTEDID, null));

        AlertDialog share = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        share.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent chooser = shadowOf(pop).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        shadowOf(pop).receiveResult(chooser, Activity.RESULT_OK, null);
        follow(pop, MainActivity.class);
    }

    @After
    public void forgetTheCountry() {
        // AppSingleton outlives the test; later tests list the registered country again.
        AppSingleton.getInstance().setCountry(null);
    }

    @Test
    public void registeredUserGoesStraightThroughAndTheCountryChoiceReachesTheListings() throws Exception {
        String owner = registerCustomer("Okello", "256701000001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RegisterPop pop = start(RegisterPop.class);
        MainActivity main = follow(pop, MainActivity.class);

        shadowOf(main).clickMenuItem(R.id.action_country);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        String[] countries = main.getResources().getStringArray(R.array.country_list);
        int kenya = java.util.Arrays.asList(countries).indexOf("Kenya");
        shadowOf(dialog).clickOnItem(kenya);
        assertEquals("Kenya", AppSingleton.getInstance().getCountry(main));

        centre("Kampala Mall", "Uganda", owner);
        centre("Nairobi Plaza", "Kenya", owner);
        RecyclerView entries = main.findViewById(R.id.recycler_view);
        assertEquals(4, entries.getAdapter().getItemCount());
        tapRow(entries, 1);
        HomeNavDrawer centres = follow(main, HomeNavDrawer.class);
        assertEquals("businessCenters", centres.getIntent().getStringExtra("item"));
        String listed = AppSingleton.getInstance().getProductCatJson().toString();
        assertTrue(listed.contains("Nairobi Plaza"));
        assertFalse(listed.contains("Kampala Mall"));

        tapRow(entries, 0);
        assertEquals("Businesses", follow(main, HomeNavDrawer.class).getIntent().getStringExtra("item"));
        assertTrue(AppSingleton.getInstance().getProductCatJson().length() > 0);
        tapRow(entries, 2);
        assertEquals("radioTV", follow(main, HomeNavDrawer.class).getIntent().getStringExtra("item"));
        tapRow(entries, 3);
        assertEquals("namesANdMeaning", follow(main, NamesTabbed.class).getIntent().getStringExtra("item"));
    }

    /** Adds a centre of the owner's and publishes it. */
    private static void centre(String name, String country, String owner) {
        JsonObject address = new JsonObject();
        address.addProperty("country", country);
        JsonObject centre = new JsonObject();
        centre.addProperty("id", String.valueOf(9000 + Math.abs(name.hashCode() % 1000)));
        centre.addProperty("name", name);
        centre.addProperty("biz_category", "43");
        centre.add("address", address);
        centre.addProperty("owner_id", owner);
        Backend.table("businesses").add(centre);
        published(centre.get("id").getAsString());
    }
}
