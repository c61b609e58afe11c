package com.garbetra.eiffelEMobileBusiness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;

import Models.ConnectObject;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import backend.Backend;

/** Connections between listings: request, confirm, deny, remove. */
public class ConnectionsTest extends OwnerTestBase {

    @Test
    public void listingsRequestConfirmDenyAndRemoveConnectionsOncePublished() throws Exception {
        String phone = uniquePhone();
        registerCustomer("Connector", phone);
        String shop = listing("Kiosk Alpha " + phone, "41", phone);
        String radio = listing("Radio Beta " + phone, "40", phone, "Radio", null, null);
        String salon = listing("Salon Gamma " + phone, "41", phone);

        RegisterBusinessShowDetails shopPage = openListing("Kiosk Alpha " + phone, RegisterBusinessShowDetails.class);
        shopPage.findViewById(R.id.buttonConnections).performClick();
        assertEquals("Publish before making Connections", message());
        assertNull(shadowOf(shopPage).getNextStartedActivity());
        approve(publishByMobileMoney(shopPage, shop));
        approve(publishByMobileMoney(openListing("Radio Beta " + phone, RegisterTVRadioShowDetails.class), radio));
        JsonObject salonPayment = publishByMobileMoney(openListing("Salon Gamma " + phone, RegisterBusinessShowDetails.class), salon);
        Connections beforeApproval = connections(openListing("Kiosk Alpha " + phone, RegisterBusinessShowDetails.class));
        assertThrows(AssertionError.class, () -> position(beforeApproval, "Salon Gamma " + phone));
        approve(salonPayment);

        Connections fromShop = connections(openListing("Kiosk Alpha " + phone, RegisterBusinessShowDetails.class));
        assertEquals("Requested", tap(fromShop, "Radio Beta " + phone));
        assertEquals("Requested", tap(fromShop, "Salon Gamma " + phone));
        assertEquals("0", status(shop, radio));

        Connections fromRadio = connections(openListing("Radio Beta " + phone, RegisterTVRadioShowDetails.class));
        assertEquals("Confirm", label(fromRadio, "Kiosk Alpha " + phone));
        ListView radioList = fromRadio.findViewById(R.id.recycler_view);
        View recycled = radioList.getAdapter().getView(position(fromRadio, "Kiosk Alpha " + phone), null, radioList);
        View salonRow = radioList.getAdapter().getView(position(fromRadio, "Salon Gamma " + phone), recycled, radioList);
        assertEquals("Connect", ((Button) salonRow.findViewById(R.id.buttonConnect)).getText().toString());
        tap(fromRadio, "Kiosk Alpha " + phone);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("1", status(shop, radio));
        assertEquals("Connected", label(fromRadio, "Kiosk Alpha " + phone));

        Connections fromSalon = connections(openListing("Salon Gamma " + phone, RegisterBusinessShowDetails.class));
        tap(fromSalon, "Kiosk Alpha " + phone);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("2", status(shop, salon));
        assertEquals("Denied", label(fromSalon, "Kiosk Alpha " + phone));

        fromShop = connections(openListing("Kiosk Alpha " + phone, RegisterBusinessShowDetails.class));
        assertEquals("Denied", label(fromShop, "Salon Gamma " + phone));
        assertEquals("Connected", label(fromShop, "Radio Beta " + phone));
        tap(fromShop, "Radio Beta " + phone);
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("1", status(shop, radio));
        tap(fromShop, "Radio Beta " + phone);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("3", status(shop, radio));
        assertEquals("Disconnected", label(fromShop, "Radio Beta " + phone));
        assertEquals("Disconnected", label(connections(openListing("Radio Beta " + phone, RegisterTVRadioShowDetails.class)), "Kiosk Alpha " + phone));
    }

    private static Connections connections(Activity page) {
        page.findViewById(R.id.buttonConnections).performClick();
        return follow(page, Connections.class);
    }

    /** Scrolls the list to its end until the listing is loaded; returns its position. */
    private static int position(Connections screen, String name) {
        ListView list = screen.findViewById(R.id.recycler_view);
        for (int loaded = -1; loaded != list.getAdapter().getCount(); ) {
            loaded = list.getAdapter().getCount();
            for (int i = 0; i < list.getAdapter().getCount(); i++)
                if (list.getAdapter().getItem(i) instanceof ConnectObject c && c.getName().equals(name)) return i;
            screen.onScroll(list, 0, loaded, loaded);
            screen.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            idle();
        }
        throw new AssertionError(name + " is not listed");
    }

    private static Button button(Connections screen, String name) {
        ListView list = screen.findViewById(R.id.recycler_view);
        View row = list.getAdapter().getView(position(screen, name), null, list);
        return row.findViewById(R.id.buttonConnect);
    }

    private static String label(Connections screen, String name) {
        return button(screen, name).getText().toString();
    }

    /** Taps the row's button; returns the label it shows then. */
    private static String tap(Connections screen, String name) {
        Button b = button(screen, name);
        b.performClick();
        idle();
        return b.getText().toString();
    }

    private static void answer(int which) {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(which).performClick();
        idle();
    }

    private static String status(String from, String to) {
        return Backend.table("connections").stream().filter(c -> from.equals(c.get("owner").getAsString())
                && to.equals(c.get("other").getAsString())).findFirst().get().get("status").getAsString();
    }
}
