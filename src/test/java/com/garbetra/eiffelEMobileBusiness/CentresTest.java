package com.garbetra.eiffelEMobileBusiness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import Helpers.AppSingleton;

import Models.AllUserBusinesses;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;

/** Business centres → a centre's floors → the businesses on a floor. */
public class CentresTest extends AppTestBase {

    private final String tag = String.valueOf(System.nanoTime() % 1000000);
    private final String phone = "25670" + String.format("%07d", System.nanoTime() % 10000000);
    private String plaza, arcade, plazaId;

    @Before
    public void centres() throws Exception {
        registerCustomer("Centre owner", phone);
        AppSingleton.getInstance().setCountry("Uganda");
        plaza = "Plaza " + tag;
        arcade = "Arcade " + tag;
        plazaId = DirectoryFixtures.business(plaza, "43", phone, null, null, null, null);
        DirectoryFixtures.business(arcade, "43", phone, null, null, null, null);
        DirectoryFixtures.business("Shoe shop " + tag, "41", phone, plaza, "1A", null, null);
        DirectoryFixtures.business("Phone shop " + tag, "41", phone, plaza, "12", null, null);
        DirectoryFixtures.business("Cafe " + tag, "41", phone, plaza, "G4", null, null);
        DirectoryFixtures.business("Bakery " + tag, "41", phone, arcade, "1C", null, null);
        DirectoryFixtures.floor(plazaId, "0", "Food");
        DirectoryFixtures.floor(plazaId, "1", "Shoes, phones");
    }

    private HomeNavDrawer centresList() {
        MainActivity main = start(MainActivity.class);
        tapRow(main.findViewById(R.id.recycler_view), 1);
        return follow(main, HomeNavDrawer.class);
    }

    private BusinessCenterHome open(HomeNavDrawer home, ListView list, int row) {
        list.performItemClick(null, row, row);
        idle();
        return follow(home, BusinessCenterHome.class);
    }

    @Test
    public void aCentreListsItsFloorsAndEachFloorItsBusinesses() throws Exception {
        HomeNavDrawer home = centresList();
        ListView centres = home.findViewById(R.id.listViewCategories);
        shadowOf(centres).populateItems();
        // Every centre once, also after its logo download has come back.
        assertEquals(AppSingleton.getInstance().getProductCatJson().length(), centres.getAdapter().getCount());
        assertTrue(DirectoryFixtures.rowOf(centres, arcade) >= 0);
        View plazaRow = centres.getAdapter().getView(DirectoryFixtures.rowOf(centres, plaza), null, centres);
        assertEquals("0772" + Math.abs(plaza.hashCode() % 1000000), ((TextView) plazaRow.findViewById(R.id.textViewContact)).getText().toString());
        assertEquals("Kampala", ((TextView) plazaRow.findViewById(R.id.textViewLocation)).getText().toString());

        BusinessCenterHome centre = open(home, centres, DirectoryFixtures.rowOf(centres, plaza));
        assertEquals(plaza, new Gson().fromJson(centre.getIntent().getStringExtra("center"), AllUserBusinesses.Owns.class).getName());
        RecyclerView floors = centre.findViewById(R.id.recycler_view);
        assertEquals(2, floors.getAdapter().getItemCount());
        assertTrue(DirectoryFixtures.texts(floors.getChildAt(0)).contains("G0"));

        tapRow(floors, 1);
        BuzyCenterFloorItems first = follow(centre, BuzyCenterFloorItems.class);
        assertEquals("Businesses on 1", first.getTitle().toString());
        ListView businesses = first.findViewById(R.id.recycler_view);
        shadowOf(businesses).populateItems();
        assertEquals(2, businesses.getAdapter().getCount());
        assertTrue(DirectoryFixtures.rowOf(businesses, "Shoe shop " + tag) >= 0);
        assertTrue(DirectoryFixtures.rowOf(businesses, "Phone shop " + tag) >= 0);

        tapRow(floors, 0);
        ListView ground = follow(centre, BuzyCenterFloorItems.class).findViewById(R.id.recycler_view);
        shadowOf(ground).populateItems();
        assertEquals(1, ground.getAdapter().getCount());
        assertTrue(DirectoryFixtures.texts(ground.getAdapter().getView(0, null, ground)).contains("Room: G4"));
    }

    @Test
    public void aSearchNarrowsTheCentresAndACentreWithoutFloorsListsNone() throws Exception {
        HomeNavDrawer home = centresList();
        ListView centres = home.findViewById(R.id.listViewCategories);
        DirectoryFixtures.search(home, arcade, () -> centres.getAdapter().getCount() == 1);
        BusinessCenterHome centre = open(home, centres, 0);
        assertEquals(arcade, new Gson().fromJson(centre.getIntent().getStringExtra("center"), AllUserBusinesses.Owns.class).getName());
        assertEquals(0, ((RecyclerView) centre.findViewById(R.id.recycler_view)).getAdapter().getItemCount());

        DirectoryFixtures.search(home, "no centre is called this " + tag, () -> centres.getAdapter().getCount() == 0);
    }
}
