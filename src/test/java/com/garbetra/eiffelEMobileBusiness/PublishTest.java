package com.garbetra.eiffelEMobileBusiness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Publish loads the charge and opens the payment choice; mobile money stays pending, "Others" calls sales. */
public class PublishTest extends OwnerTestBase {

    @Test
    public void publishLoadsTheChargeAndTheMobileMoneyPaymentStaysPending() throws Exception {
        String phone = newOwner();
        String id = listing("Kato Hardware", "41", phone);
        RegisterBusinessShowDetails page = open(RegisterBusinessShowDetails.class, 0);

        page.findViewById(R.id.buttonPublish).performClick();
        idle();
        assertTrue(message().contains("payment of 50,000 /="));
        payBy(page, 0);
        MakePublishPayment pay = follow(page, MakePublishPayment.class);
        assertEquals("50,000/=", ((TextView) pay.findViewById(R.id.paymentAmount)).getText().toString());
        EditText number = pay.findViewById(R.id.editTextPhone);
        assertEquals(phone, number.getText().toString());
        number.setText("2567712345");
        find(pay.getWindow().getDecorView(), android.widget.Button.class).performClick();
        assertEquals("Valid phone numbers only", ShadowToast.getTextOfLatestToast());
        number.setText(phone);
        find(pay.getWindow().getDecorView(), android.widget.Button.class).performClick();
        idle();
        assertTrue(message().contains("pending your approval"));

        JsonObject payment = backend.Backend.table("payments").stream()
                .filter(p -> id.equals(p.get("business_id").getAsString())).findFirst().get();
        assertEquals("pending", payment.get("status").getAsString());
        assertEquals("Busy", payment.get("item_type").getAsString());
        assertEquals("50000", payment.get("amount").getAsString());

        // The payment is still pending, so the listing stays unpublished.
        page = open(RegisterBusinessShowDetails.class, 0);
        page.findViewById(R.id.buttonAddProducts).performClick();
        idle();
        assertEquals("Publish before adding products", message());

        // "Others": the sales team's number, then the call to that number, from a business and from a station page.
        callSales(page);
        listing("Kato FM", "40", phone, "Radio", null, null);
        callSales(open(RegisterTVRadioShowDetails.class, 1));
    }

    private static void callSales(AppCompatActivity page) {
        page.findViewById(R.id.buttonPublish).performClick();
        idle();
        payBy(page, 1);
        assertEquals("Please contact our sales teams for Invoice on +256700000000", message());
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("+256700000000", message());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        press(DialogInterface.BUTTON_POSITIVE);
        Intent call = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:+256700000000", call.getDataString());
    }

    @Test
    public void theGateHoldsWhileUnpublishedAndOpensOnlyOnceThePaymentIsApproved() throws Exception {
        String phone = newOwner();
        listing("Mukwano Arcade", "43", phone);
        RegisterBuzyCenterShowDetails centre = open(RegisterBuzyCenterShowDetails.class, 0);
        centre.findViewById(R.id.buttonAddProducts).performClick();
        idle();
        assertEquals("Publish before adding products", message());
        centre.findViewById(R.id.buttonConnections).performClick();
        idle();
        assertEquals("Publish before Making Connections", message());

        JsonObject payment = publishByMobileMoney(centre, centre.getIntent().getStringExtra("busyID"));
        assertEquals("Center", payment.get("item_type").getAsString());
        assertEquals("100000", payment.get("amount").getAsString());
        centre = open(RegisterBuzyCenterShowDetails.class, 0);
        centre.findViewById(R.id.buttonAddProducts).performClick();
        idle();
        assertEquals("Publish before adding products", message());

        approve(payment);
        centre = open(RegisterBuzyCenterShowDetails.class, 0);
        centre.findViewById(R.id.buttonAddProducts).performClick();
        idle();
        assertEquals(3, ShadowAlertDialog.getLatestAlertDialog().getListView().getCount());
        centre.findViewById(R.id.buttonConnections).performClick();
        assertEquals(Connections.class.getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());

        listing("Mukwano Shoes", "41", phone);
        RegisterBusinessShowDetails shop = open(RegisterBusinessShowDetails.class, 1);
        shop.findViewById(R.id.buttonConnections).performClick();
        idle();
        assertEquals("Publish before making Connections", message());
    }
}
