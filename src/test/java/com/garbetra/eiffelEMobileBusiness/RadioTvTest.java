package com.garbetra.eiffelEMobileBusiness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import Helpers.AppSingleton;
import Helpers.AppUtil;

import Models.AllUserBusinesses;
import Models.TvRadio.WeekDays;

import com.garbetra.eiffelEMobileBusiness.databinding.ActivityProgramHomeCustomerBinding;
import com.garbetra.eiffelEMobileBusiness.databinding.ActivityProgramsOnDayBinding;
import com.garbetra.eiffelEMobileBusiness.databinding.ActivityRadioTvHomeDrawerBinding;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import backend.Backend;

/** Radio/TV → a station → a day's programmes → a programme's page. */
public class RadioTvTest extends AppTestBase {

    private final String tag = String.valueOf(System.nanoTime() % 1000000);
    private final String phone = "25671" + String.format("%07d", System.nanoTime() % 10000000);
    private String fm, fmId, driveId;

    @Before
    public void stations() throws Exception {
        registerCustomer("Listener", phone);
        AppSingleton.getInstance().setCountry("Uganda");
        AppSingleton.getInstance().setListFavours(null);
        fm = "Radio " + tag;
        fmId = DirectoryFixtures.business(fm, "40", phone, null, null, "Radio", "98.4");
        DirectoryFixtures.business("Vision TV " + tag, "40", phone, null, null, "TV", null);
        DirectoryFixtures.program(fmId, "Breakfast " + tag, "06:00", "09:00");
        driveId = DirectoryFixtures.program(fmId, "Drive " + tag, "17:00", "19:00");
    }

    @SuppressWarnings("unchecked")
    static <T extends ViewDataBinding> T binding(Activity activity, int layout) {
        return (T) DataBindingUtil.bind(null, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0), layout);
    }

    static int rowOf(RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (DirectoryFixtures.texts(list.getLayoutManager().findViewByPosition(i)).contains(text)) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void aStationsDayListsItsProgrammesAndOpensAProgrammePage() throws Exception {
        MainActivity main = start(MainActivity.class);
        tapRow(main.findViewById(R.id.recycler_view), 2);
        HomeNavDrawer home = follow(main, HomeNavDrawer.class);
        ListView stations = home.findViewById(R.id.listViewCategories);
        shadowOf(stations).populateItems();
        assertEquals(AppSingleton.getInstance().getProductCatJson().length(), stations.getAdapter().getCount());
        assertTrue(DirectoryFixtures.rowOf(stations, "Vision TV " + tag) >= 0);
        int row = DirectoryFixtures.rowOf(stations, "98.4 " + fm);
        stations.performItemClick(null, row, row);
        RadioTvHome station = follow(home, RadioTvHome.class);
        ActivityRadioTvHomeDrawerBinding stationViews = binding(station, R.layout.activity_radio_tv_home_drawer);
        assertEquals("\"" + fm + " slogan\"", stationViews.activity.contentRadioTv.textslogan.getText().toString());
        RecyclerView days = stationViews.activity.contentRadioTv.recyclerView;

        tapRow(days, 1);
        ProgramsOnDay monday = follow(station, ProgramsOnDay.class);
        assertEquals("Monday on " + fm, monday.getTitle().toString());
        assertEquals(0, ((ActivityProgramsOnDayBinding) binding(monday, R.layout.activity_programs_on_day))
                .appBar.content.recyclerView.getAdapter().getItemCount());

        tapRow(days, 0);
        ProgramsOnDay sunday = follow(station, ProgramsOnDay.class);
        ActivityProgramsOnDayBinding dayViews = binding(sunday, R.layout.activity_programs_on_day);
        RecyclerView programmes = dayViews.appBar.content.recyclerView;
        assertEquals(2, programmes.getAdapter().getItemCount());
        assertTrue(rowOf(programmes, "Breakfast " + tag) >= 0);
        tapRow(programmes, rowOf(programmes, "Drive " + tag));
        ProgramHomeCustomer page = follow(sunday, ProgramHomeCustomer.class);
        ActivityProgramHomeCustomerBinding pageViews = binding(page, R.layout.activity_program_home_customer);
        assertEquals("Drive " + tag, pageViews.toolbarLayout.getTitle().toString());
        assertNotNull(((Toolbar) page.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_cart));
        assertEquals(fmId, new Gson().fromJson(page.getIntent().getStringExtra("busy"), AllUserBusinesses.Owns.class).getId());

        // Favoured as a programme, under the type the page reads back.
        pageViews.content.textViewFavour.performClick();
        idle();
        assertTrue(AppUtil.isItemFavoured(driveId, "TVRadio_Program"));
        assertTrue(Backend.table("favours").stream().anyMatch(f -> f.get("item_id").getAsString().equals(driveId)
                && f.get("item_type").getAsString().equals("TVRadio_Program") && f.get("status").getAsInt() == 1));

        // No Twitter address of its own: Twitter's home page.
        pageViews.content.textViewTwitter.performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent twitter = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, twitter.getAction());
        assertEquals("https://twitter.com/", twitter.getDataString());

        // Opened again with no station held, as after the app's process was restarted, the station page closes.
        AppSingleton.getInstance().setSelectedBusy(null);
        assertTrue(Robolectric.buildActivity(RadioTvHome.class, station.getIntent()).create().get().isFinishing());
    }

    @Test
    public void theOwnersDayOpensTheOwnerProgrammePage() {
        // As RegisterTVRadioShowDetails opens a day for the station's owner.
        AppSingleton.getInstance().setSelectedBusy(new Gson().fromJson(Backend.table("businesses").stream()
                .filter(b -> b.get("id").getAsString().equals(fmId)).findFirst().get(), AllUserBusinesses.Owns.class));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProgramsOnDay.class)
                .putExtra("data", new Gson().toJson(new WeekDays("Sunday", "sun"))).putExtra("action", "owner");
        ProgramsOnDay day = start(ProgramsOnDay.class, intent);
        RecyclerView programmes = ((ActivityProgramsOnDayBinding) binding(day, R.layout.activity_programs_on_day)).appBar.content.recyclerView;
        tapRow(programmes, rowOf(programmes, "Drive " + tag));
        Intent next = shadowOf(day).getNextStartedActivity();
        assertEquals(ProgramHome.class.getName(), next.getComponent().getClassName());
        assertEquals(driveId, AppSingleton.getInstance().getRadioTvProgram().getId());
        assertEquals(fmId, new Gson().fromJson(next.getStringExtra("busy"), AllUserBusinesses.Owns.class).getId());
    }
}
