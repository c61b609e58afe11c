package com.garbetra.eiffelEMobileBusiness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import Helpers.HandleUpdateImage;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import backend.Backend;

/** A station's programmes (add, edit, delete) and a programme's sections. */
public class ProgrammesTest extends OwnerTestBase {

    private static final int MONDAY = 1;

    @Test
    public void ownerAddsEditsAndDeletesProgrammesOnceTheStationIsPublished() throws Exception {
        String phone = uniquePhone();
        registerCustomer("Station Owner", phone);
        String station = listing("Radio Amani", "40", phone, "Radio", null, null);
        RegisterTVRadioShowDetails page = openListing("Radio Amani", RegisterTVRadioShowDetails.class);

        page.findViewById(R.id.buttonAddProducts).performClick();
        idle();
        assertEquals("Publish before adding products", message());
        assertNull(shadowOf(page).getNextStartedActivity());

        approve(publishByMobileMoney(page, station));
        page = openListing("Radio Amani", RegisterTVRadioShowDetails.class);
        assertEquals(View.GONE, page.findViewById(R.id.buttonPublish).getVisibility());

        AddRadioTVProgram form = addProgramme(page);
        form.findViewById(R.id.buttonSave).performClick();
        assertTrue(((TextView) form.findViewById(R.id.textViewError)).getText().toString().contains("name needs at least 2"));
        grantCamera();
        form.findViewById(R.id.buttonBrowse).performClick();
        choose(0);
        shootAndCrop(form, Color.GREEN);
        assertNotNull(((BitmapDrawable) ((ImageView) form.findViewById(R.id.imageViewWall)).getDrawable()).getBitmap());
        saveProgramme(form, "Morning Drive", "06:00", "09:00");
        saveProgramme(addProgramme(page), "Evening News", "18:00", "19:00");
        assertEquals(List.of("Morning Drive", "Evening News"), names(programmes(station)));

        ProgramsOnDay day = openMonday(page);
        RecyclerView rows = day.findViewById(R.id.content);
        assertEquals(2, rows.getAdapter().getItemCount());
        longPressRow(rows, 0);
        day.onActionItemClicked(null, new RoboMenuItem(R.id.item_edit));
        AddRadioTVProgram edit = follow(day, AddRadioTVProgram.class);
        assertEquals("Morning Drive", ((EditText) edit.findViewById(R.id.editName)).getText().toString());
        ((EditText) edit.findViewById(R.id.editName)).setText("Breakfast Drive");
        edit.findViewById(R.id.buttonSave).performClick();
        idle();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(List.of("Breakfast Drive", "Evening News"), names(programmes(station)));

        day = openMonday(page);
        rows = day.findViewById(R.id.content);
        longPressRow(rows, 1);
        day.onActionItemClicked(null, new RoboMenuItem(R.id.item_delete));
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Program deleted", ShadowToast.getTextOfLatestToast());
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals(List.of("Breakfast Drive"), names(programmes(station)));
    }

    @Test
    public void sectionsWaitForTheProgrammeToBePublishedAndItsPageManagesTheStationUsers() throws Exception {
        String phone = uniquePhone();
        registerCustomer("Studio Owner", phone);
        String station = listing("Sanyu TV", "40", phone, "TV", null, null);
        RegisterTVRadioShowDetails page = openListing("Sanyu TV", RegisterTVRadioShowDetails.class);
        approve(publishByMobileMoney(page, station));
        page = openListing("Sanyu TV", RegisterTVRadioShowDetails.class);
        saveProgramme(addProgramme(page), "Sports Hour", "20:00", "21:00");
        String programme = programmes(station).get(0).get("id").getAsString();

        ProgramHome home = openProgramme(page);
        home.findViewById(R.id.buttonAddProducts).performClick();
        assertEquals("Must publish before Adding section", message());
        assertNull(shadowOf(home).getNextStartedActivity());

        shadowOf(home).clickMenuItem(R.id.nav_manage);
        assertEquals(station, follow(home, ManageUsers.class).getIntent().getStringExtra("busyID"));
        shadowOf(home).clickMenuItem(R.id.nav_changeImage);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals(programme, ((HandleUpdateImage) ReflectionHelpers.getField(home, "editHandler")).getBusinessId());

        JsonObject payment = publishByMobileMoney(home, programme);
        openProgramme(page).findViewById(R.id.buttonAddProducts).performClick();
        assertEquals("Must publish before Adding section", message());
        approve(payment);
        home = openProgramme(page);
        assertEquals(View.GONE, home.findViewById(R.id.buttonPublish).getVisibility());
        AddProgramSection section = addSection(home);
        ((EditText) section.findViewById(R.id.editName)).setText("Ad");
        saveSection(section);
        assertTrue(((TextView) section.findViewById(R.id.textViewError)).getText().toString().startsWith("Name needs at least 3"));
        assertTrue(Backend.table("sections").stream().noneMatch(x -> programme.equals(x.get("program_id").getAsString())));

        fillSection(section, "Headlines", "20:00", "20:15");
        fillSection(addSection(home), "Match Review", "20:15", "20:45");
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(home);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(home);
        idle();
        RecyclerView sections = home.findViewById(R.id.recycler_view);
        assertEquals(2, sections.getAdapter().getItemCount());
    }

    private static AddRadioTVProgram addProgramme(RegisterTVRadioShowDetails page) {
        page.findViewById(R.id.buttonAddProducts).performClick();
        return follow(page, AddRadioTVProgram.class);
    }

    private static void saveProgramme(AddRadioTVProgram form, String name, String from, String to) {
        ((EditText) form.findViewById(R.id.editName)).setText(name);
        ((EditText) form.findViewById(R.id.editTimeFrom)).setText(from);
        ((EditText) form.findViewById(R.id.editTimeTo)).setText(to);
        ((EditText) form.findViewById(R.id.editPresname)).setText("Okello Tom");
        ((CheckBox) form.findViewById(R.id.checkboxMon)).setChecked(true);
        form.findViewById(R.id.buttonSave).performClick();
        idle();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(form.isFinishing());
    }

    private static ProgramsOnDay openMonday(RegisterTVRadioShowDetails page) {
        tapRow(page.findViewById(R.id.recycler_view), MONDAY);
        return follow(page, ProgramsOnDay.class);
    }

    private static ProgramHome openProgramme(RegisterTVRadioShowDetails page) {
        ProgramsOnDay day = openMonday(page);
        tapRow(day.findViewById(R.id.content), 0);
        return follow(day, ProgramHome.class);
    }

    private static AddProgramSection addSection(ProgramHome home) {
        home.findViewById(R.id.buttonAddProducts).performClick();
        return follow(home, AddProgramSection.class);
    }

    private static void saveSection(AddProgramSection section) {
        ViewGroup form = (ViewGroup) section.findViewById(R.id.editName).getParent();
        form.getChildAt(form.getChildCount() - 1).performClick();
        idle();
    }

    private static void fillSection(AddProgramSection section, String name, String from, String to) {
        ((EditText) section.findViewById(R.id.editName)).setText(name);
        ((EditText) section.findViewById(R.id.editFrom)).setText(from);
        ((EditText) section.findViewById(R.id.editTo)).setText(to);
        saveSection(section);
        assertTrue(section.isFinishing());
    }

    private static List<JsonObject> programmes(String station) {
        return Backend.table("programs").stream().filter(p -> station.equals(p.get("business_id").getAsString()))
                .collect(Collectors.toList());
    }

    private static List<String> names(List<JsonObject> rows) {
        return rows.stream().map(r -> r.get("name").getAsString()).collect(Collectors.toList());
    }
}
