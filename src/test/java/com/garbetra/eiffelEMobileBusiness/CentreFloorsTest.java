package com.garbetra.eiffelEMobileBusiness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** The owner of a centre adds, edits and deletes floors, and opens a floor's businesses. */
public class CentreFloorsTest extends OwnerTestBase {

    @Test
    public void ownerAddsEditsDeletesFloorsAndOpensOne() throws Exception {
        String phone = newOwner();
        String centreName = "Nakumatt Oasis " + phone.substring(8);
        String centre = listing(centreName, "43", phone);
        published(listing("Shoe Corner", "41", phone, null, centreName, "2A"));
        published(listing("Bag World", "41", phone, null, centreName, "2B"));
        published(listing("Ground Cafe", "41", phone, null, centreName, "G4"));
        RegisterBuzyCenterShowDetails page = open(RegisterBuzyCenterShowDetails.class, 0);
        page.findViewById(R.id.buttonAddProducts).performClick();
        idle();
        assertEquals("Publish before adding products", message());
        approve(publishByMobileMoney(page, centre));
        page = open(RegisterBuzyCenterShowDetails.class, 0);

        saveFloor(addFloor(page), 5, "12", "Shoes, bags", true);
        saveFloor(addFloor(page), 1, "8", "Food", false);
        JsonObject second = floors(centre).stream().filter(f -> "2".equals(f.get("floor_no").getAsString())).findFirst().get();
        assertEquals("1", second.get("space_available").getAsString());

        page = open(RegisterBuzyCenterShowDetails.class, 0);
        RecyclerView list = page.findViewById(R.id.recycler_view);
        assertEquals(2, list.getAdapter().getItemCount());
        longPressRow(list, 1);
        page.onActionItemClicked(null, new RoboMenuItem(R.id.item_edit));
        RegisterBuzyCenterFloors edit = follow(page, RegisterBuzyCenterFloors.class);
        assertEquals("Floor 2", ((Spinner) edit.findViewById(R.id.spinnerFloors)).getSelectedItem().toString());
        assertEquals("12", ((EditText) edit.findViewById(R.id.editTextNoFloors)).getText().toString());
        saveFloor(edit, 5, "14", "Shoes, bags", true);
        assertEquals("14", second.get("rooms").getAsString());
        assertEquals(2, floors(centre).size());

        page.onDestroyActionMode(null);
        longPressRow(list, 0);
        page.onActionItemClicked(null, new RoboMenuItem(R.id.item_delete));
        assertEquals("Are sure you want to delete the Floor", message());
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(2, floors(centre).size());
        page.onActionItemClicked(null, new RoboMenuItem(R.id.item_delete));
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Floor deleted successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(1, floors(centre).size());

        page.onDestroyActionMode(null);
        tapRow(list, 0);
        BuzyCenterFloorItems onFloor = follow(page, BuzyCenterFloorItems.class);
        assertEquals("Businesses on 2", onFloor.getTitle().toString());
        ListView businesses = onFloor.findViewById(R.id.recycler_view);
        shadowOf(businesses).populateItems();
        assertEquals(2, businesses.getAdapter().getCount());
    }

    private static RegisterBuzyCenterFloors addFloor(RegisterBuzyCenterShowDetails page) {
        page.findViewById(R.id.buttonAddProducts).performClick();
        idle();
        choose(0);
        return follow(page, RegisterBuzyCenterFloors.class);
    }

    private static void saveFloor(RegisterBuzyCenterFloors form, int floor, String rooms, String items, boolean space) {
        ((Spinner) form.findViewById(R.id.spinnerFloors)).setSelection(floor);
        ((EditText) form.findViewById(R.id.editTextNoFloors)).setText(rooms);
        ((EditText) form.findViewById(R.id.editTextCategories)).setText(items);
        ((CheckBox) form.findViewById(R.id.checkboxSpace)).setChecked(space);
        form.findViewById(R.id.buttonSave).performClick();
        idle();
        assertEquals("Floor Saved Successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("Saved Successfully", message());
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(form.isFinishing());
    }

    private static java.util.List<JsonObject> floors(String centre) {
        return Backend.table("floors").stream().filter(f -> centre.equals(f.get("business_id").getAsString()))
                .collect(java.util.stream.Collectors.toList());
    }
}
