package com.garbetra.eiffelEMobileBusiness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import Helpers.AppSingleton;
import Helpers.AppUtil;

import Models.AllUserBusinesses;

import com.garbetra.eiffelEMobileBusiness.databinding.ActivityNameHomeBinding;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;

import backend.Backend;

/** What the user favoured shows in the Favourites tabs (HomeNavDrawer, NamesTabbed) and opens. */
public class FavouritesTest extends AppTestBase {

    private final String tag = String.valueOf(System.nanoTime() % 1000000);
    private final String phone = "25673" + String.format("%07d", System.nanoTime() % 10000000);
    private String custId;
    private MainActivity main;

    @Before
    public void customer() throws Exception {
        custId = registerCustomer("Fan", phone);
        AppSingleton.getInstance().setCountry("Uganda");
        AppSingleton.getInstance().setListFavours(null);
        main = start(MainActivity.class);
    }

    private HomeNavDrawer directory(int entry) {
        tapRow(main.findViewById(R.id.recycler_view), entry);
        return follow(main, HomeNavDrawer.class);
    }

    private <T extends Activity> T open(int entry, String name, Class<T> page) {
        HomeNavDrawer home = directory(entry);
        ListView list = home.findViewById(R.id.listViewCategories);
        shadowOf(list).populateItems();
        int row = DirectoryFixtures.rowOf(list, name);
        list.performItemClick(null, row, row);
        idle();
        return follow(home, page);
    }

    private boolean favoured(String itemId, int status) {
        return Backend.table("favours").stream().anyMatch(f -> f.get("cust_id").getAsString().equals(custId)
                && f.get("item_id").getAsString().equals(itemId) && f.get("status").getAsInt() == status);
    }

    @Test
    public void favouredCentresAndStationsShowInTheFavouritesTabAndOpen() throws Exception {
        String plaza = "Fav Plaza " + tag, mall = "Fav Mall " + tag, fm = "Fav FM " + tag;
        DirectoryFixtures.business(plaza, "43", phone, null, null, null, null);
        String mallId = DirectoryFixtures.business(mall, "43", phone, null, null, null, null);
        String fmId = DirectoryFixtures.business(fm, "40", phone, null, null, "Radio", "101.1");
        open(1, plaza, BusinessCenterHome.class).findViewById(R.id.textViewFavour).performClick();
        idle();
        open(1, mall, BusinessCenterHome.class).findViewById(R.id.textViewFavour).performClick();
        idle();
        open(2, fm, RadioTvHome.class).findViewById(R.id.textViewFavour).performClick();
        idle();
        assertTrue(favoured(mallId, 1) && favoured(fmId, 1));

        HomeNavDrawer centres = directory(1);
        ListView favourites = centres.findViewById(R.id.listViewFavourites);
        shadowOf(favourites).populateItems();
        assertEquals(2, favourites.getAdapter().getCount());
        assertTrue(DirectoryFixtures.rowOf(favourites, plaza) >= 0 && DirectoryFixtures.rowOf(favourites, mall) >= 0);

        // After a search the row tapped is the one shown.
        ((ViewPager) centres.findViewById(R.id.viewpager)).setCurrentItem(2);
        idle();
        DirectoryFixtures.search(centres, mall, () -> favourites.getAdapter().getCount() == 1);
        favourites.performItemClick(null, 0, 0);
        idle();
        BusinessCenterHome centre = follow(centres, BusinessCenterHome.class);
        assertEquals(mall, new Gson().fromJson(centre.getIntent().getStringExtra("center"), AllUserBusinesses.Owns.class).getName());

        // A second tap on the red heart removes the favour.
        TextView heart = centre.findViewById(R.id.textViewFavour);
        assertEquals(Color.RED, heart.getCurrentTextColor());
        heart.performClick();
        idle();
        assertFalse(AppUtil.isItemFavoured(mallId, "BusinessCenter"));
        assertTrue(favoured(mallId, 0));
        assertEquals(Color.BLACK, heart.getCurrentTextColor());

        HomeNavDrawer stations = directory(2);
        ListView favouredStations = stations.findViewById(R.id.listViewFavourites);
        shadowOf(favouredStations).populateItems();
        assertEquals(1, favouredStations.getAdapter().getCount());
        favouredStations.performItemClick(null, 0, 0);
        idle();
        follow(stations, RadioTvHome.class);
        assertEquals(fmId, AppSingleton.getInstance().getSelectedBusy().getId());
    }

    @Test
    public void favouredNamesShowInTheNamesFavouritesTabAndOpen() throws Exception {
        NamesTabbed tabbed = NamesTest.namesTabs();
        ListView favourites = NamesTest.tab(tabbed, NamesFavours.class).getView().findViewById(R.id.listViewFavourites);
        assertEquals(0, favourites.getAdapter().getCount());

        NamesList list = NamesTest.letter(tabbed, 1);
        RecyclerView names = list.findViewById(R.id.recycler_view);
        for (String name : new String[]{"Baraka", "Bahati"}) {
            tapRow(names, RadioTvTest.rowOf(names, name));
            follow(list, NameHome.class).findViewById(R.id.textViewFavour).performClick();
            idle();
        }

        tabbed = NamesTest.namesTabs();
        favourites = NamesTest.tab(tabbed, NamesFavours.class).getView().findViewById(R.id.listViewFavourites);
        shadowOf(favourites).populateItems();
        assertEquals(2, favourites.getAdapter().getCount());
        assertTrue(DirectoryFixtures.rowOf(favourites, "Baraka") >= 0);
        int row = DirectoryFixtures.rowOf(favourites, "Bahati");
        favourites.performItemClick(null, row, row);
        idle();
        NameHome name = follow(tabbed, NameHome.class);
        ActivityNameHomeBinding views = RadioTvTest.binding(name, R.layout.activity_name_home);
        assertEquals("Bahati", views.toolbarLayout.getTitle().toString());
        assertEquals(Color.RED, views.content.textViewFavour.getCurrentTextColor());
    }
}
