package com.garbetra.eiffelEMobileBusiness;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** The owner adds a branch; the business wizard saves a listing whose parent is the owner's listing. */
public class BranchTest extends OwnerTestBase {

    @Test
    public void ownerAddsABranchThroughTheBusinessWizard() throws Exception {
        String phone = newOwner();
        String parent = listing("Sserunkuma Pharmacy", "41", phone);
        RegisterBusinessShowDetails page = open(RegisterBusinessShowDetails.class, 0);
        page.findViewById(R.id.buttonAddProducts).performClick();
        idle();
        assertEquals("Publish before adding products", message());
        approve(publishByMobileMoney(page, parent));
        page = open(RegisterBusinessShowDetails.class, 0);

        page.findViewById(R.id.buttonAddProducts).performClick();
        idle();
        choose(2);
        RegisterBusinessTabbed wizard = follow(page, RegisterBusinessTabbed.class);
        assertEquals(parent, wizard.getIntent().getStringExtra("parent"));
        ((EditText) wizard.findViewById(R.id.editTextDescpn)).setText("Our Ntinda branch");
        ((EditText) wizard.findViewById(R.id.editTextMobile)).setText("0772000111");
        wizard.findViewById(R.id.buttonNext1).performClick();
        assertEquals("Name needs at least 2 characters", ShadowToast.getTextOfLatestToast());
        ((EditText) wizard.findViewById(R.id.editBusyName)).setText("Sserunkuma Pharmacy Ntinda");
        wizard.findViewById(R.id.buttonNext1).performClick();

        Register_business_step2 address = follow(wizard, Register_business_step2.class);
        ((EditText) address.findViewById(R.id.editTextStreet)).setText("Ntinda Road");
        ((EditText) address.findViewById(R.id.editTextDistrict)).setText("Kampala");
        ((EditText) address.findViewById(R.id.editTextCity)).setText("Kampala");
        find(address.getWindow().getDecorView(), android.widget.Button.class).performClick();
        Register_business_Pics pictures = follow(address, Register_business_Pics.class);
        pictures.findViewById(R.id.buttonNextFromPics).performClick();
        follow(pictures, RegisterBusinessShowDetails.class);

        JsonObject branch = Backend.table("businesses").stream()
                .filter(b -> "Sserunkuma Pharmacy Ntinda".equals(b.get("name").getAsString())).findFirst().get();
        assertEquals(parent, branch.get("parent_id").getAsString());
        assertEquals(Backend.table("businesses").stream().filter(b -> parent.equals(b.get("id").getAsString())).findFirst().get()
                .get("owner_id").getAsString(), branch.get("owner_id").getAsString());
        assertEquals("Ntinda Road", branch.getAsJsonObject("address").get("street").getAsString());
    }
}
