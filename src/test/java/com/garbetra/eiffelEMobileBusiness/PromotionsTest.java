package com.garbetra.eiffelEMobileBusiness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** The owner adds promotions, lists them, views one and edits it. */
public class PromotionsTest extends OwnerTestBase {

    @Test
    public void ownerAddsTwoPromotionsListsViewsAndEditsOne() throws Exception {
        grantStorage();
        String phone = newOwner();
        String id = listing("Wandegeya Books", "41", phone);
        RegisterBusinessShowDetails page = open(RegisterBusinessShowDetails.class, 0);
        page.findViewById(R.id.buttonAddProducts).performClick();
        idle();
        assertEquals("Publish before adding products", message());
        approve(publishByMobileMoney(page, id));
        page = open(RegisterBusinessShowDetails.class, 0);

        AddBusinessPromotion add = addPromotion(page);
        EditText title = add.findViewById(R.id.editTitle);
        pickDate(add.findViewById(R.id.editFrom), 2030, 0, 10);
        assertEquals("10-01-2030", ((EditText) add.findViewById(R.id.editFrom)).getText().toString());
        ((EditText) add.findViewById(R.id.editTo)).setText("2030/02/10");
        add.findViewById(R.id.buttonSave).performClick();
        assertNotNull(title.getError());
        title.setText("Back to school");
        add.findViewById(R.id.buttonSave).performClick();
        assertEquals("Atleast An Image", ShadowToast.getTextOfLatestToast());
        add.findViewById(R.id.buttonAddImage).performClick();
        choose(1);
        pickAndCrop(add, Color.GREEN);
        add.findViewById(R.id.buttonSave).performClick();
        assertEquals("Wrong date format", ShadowToast.getTextOfLatestToast());
        pickDate(add.findViewById(R.id.editTo), 2030, 1, 10);
        add.findViewById(R.id.buttonOther).performClick();
        choose(1);
        pickAndCrop(add, Color.YELLOW);
        add.findViewById(R.id.buttonSave).performClick();
        idle();
        assertEquals("Promotion saved Successfully", message());
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(add.isFinishing());

        add = addPromotion(page);
        ((EditText) add.findViewById(R.id.editTitle)).setText("Exam guides");
        ((EditText) add.findViewById(R.id.editFrom)).setText("01-03-2030");
        ((EditText) add.findViewById(R.id.editTo)).setText("31-03-2030");
        add.findViewById(R.id.checkBoxRequestSpace).performClick();
        add.findViewById(R.id.buttonAddImage).performClick();
        choose(1);
        pickAndCrop(add, Color.CYAN);
        grantCamera();
        add.findViewById(R.id.buttonOther).performClick();
        choose(0);
        shootAndCrop(add, Color.RED);
        add.findViewById(R.id.buttonSave).performClick();
        idle();
        assertEquals("Promotion saved Successfully", message());

        List<JsonObject> saved = promotions(id);
        assertEquals(2, saved.size());
        JsonObject school = saved.get(0);
        assertEquals("2030-01-10", school.get("start_date").getAsString());
        assertEquals("2030-02-10", school.get("expiry_date").getAsString());
        assertTrue(school.get("image_path").getAsString().startsWith("./uploads/"));
        assertEquals(1, school.getAsJsonArray("other_images").size());
        assertEquals("1", saved.get(1).get("home_request").getAsString());
        assertEquals(1, saved.get(1).getAsJsonArray("other_images").size());

        shadowOf(page).clickMenuItem(R.id.nav_promotions);
        MyBusinessPromotions list = follow(page, MyBusinessPromotions.class);
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("2030-01-10", text(rows, 0, R.id.textViewStart));
        assertEquals("2030-02-10", text(rows, 0, R.id.textViewEnd));
        tapRow(rows, 0);
        BusinessPromotionDetails details = follow(list, BusinessPromotionDetails.class);
        assertEquals("Back to school", ((TextView) details.findViewById(R.id.textViewTitle)).getText().toString());

        details.findViewById(R.id.buttonEdit).performClick();
        AddBusinessPromotionEdit edit = follow(details, AddBusinessPromotionEdit.class);
        assertEquals("2030-02-10", ((EditText) edit.findViewById(R.id.editTo)).getText().toString());
        ((EditText) edit.findViewById(R.id.editTitle)).setText("Back to school sale");
        pickDate(edit.findViewById(R.id.editTo), 2030, 1, 20);
        edit.findViewById(R.id.buttonOther).performClick();
        choose(1);
        pickAndCrop(edit, Color.MAGENTA);
        edit.findViewById(R.id.buttonOther).performClick();
        choose(0);
        shootAndCrop(edit, Color.RED);
        edit.findViewById(R.id.buttonSave).performClick();
        idle();
        assertEquals("Promotion saved Successfully", message());

        saved = promotions(id);
        assertEquals(2, saved.size());
        assertEquals("Back to school sale", saved.get(0).get("title").getAsString());
        assertEquals("2030-01-10", saved.get(0).get("start_date").getAsString());
        assertEquals("2030-02-20", saved.get(0).get("expiry_date").getAsString());
        assertEquals(school.get("image_path").getAsString(), saved.get(0).get("image_path").getAsString());
        assertEquals(3, saved.get(0).getAsJsonArray("other_images").size());
    }

    private static AddBusinessPromotion addPromotion(RegisterBusinessShowDetails page) {
        page.findViewById(R.id.buttonAddProducts).performClick();
        idle();
        choose(1);
        return follow(page, AddBusinessPromotion.class);
    }

    /** Clearing a date field opens the app's date picker; the date is set there. */
    private static void pickDate(EditText field, int year, int month, int day) {
        field.setText("");
        idle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static String text(RecyclerView rows, int position, int id) {
        return ((TextView) rows.getLayoutManager().findViewByPosition(position).findViewById(id)).getText().toString();
    }

    private static List<JsonObject> promotions(String busyId) {
        return Backend.table("promotions").stream().filter(p -> busyId.equals(p.get("business_id").getAsString()))
                .collect(Collectors.toList());
    }
}
