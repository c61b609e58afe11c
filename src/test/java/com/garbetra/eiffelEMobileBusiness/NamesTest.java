package com.garbetra.eiffelEMobileBusiness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import Helpers.AppSingleton;

import com.garbetra.eiffelEMobileBusiness.databinding.ActivityNameHomeBinding;

import org.junit.Before;
import org.junit.Test;

import backend.Backend;

/** Names by letter (A–Z counts) → a letter's names, searched → a name's page (share, favourite). */
public class NamesTest extends AppTestBase {

    private String custId;

    @Before
    public void customer() throws Exception {
        custId = registerCustomer("Reader", "25672" + String.format("%07d", System.nanoTime() % 10000000));
        AppSingleton.getInstance().setListFavours(null);
    }

    static <T extends Fragment> T tab(NamesTabbed tabbed, Class<T> type) {
        return type.cast(tabbed.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get());
    }

    static NamesTabbed namesTabs() {
        MainActivity main = start(MainActivity.class);
        tapRow(main.findViewById(R.id.recycler_view), 3);
        return follow(main, NamesTabbed.class);
    }

    static NamesList letter(NamesTabbed tabbed, int position) {
        tapRow(tab(tabbed, NamesMain.class).getView().findViewById(R.id.recycler_view), position);
        return follow(tabbed, NamesList.class);
    }

    @Test
    public void aLettersNamesAreSearchedAndANameIsSharedAndFavoured() throws Exception {
        NamesTabbed tabbed = namesTabs();
        RecyclerView letters = tab(tabbed, NamesMain.class).getView().findViewById(R.id.recycler_view);
        long inA = Backend.table("names").stream().filter(n -> n.get("name").getAsString().startsWith("A")).count();
        assertTrue(inA >= 2);
        assertEquals("A(" + inA + ")", DirectoryFixtures.texts(letters.getLayoutManager().findViewByPosition(0)).trim());
        assertEquals("Q(0)", DirectoryFixtures.texts(letters.getLayoutManager().findViewByPosition(16)).trim());

        NamesList list = letter(tabbed, 0);
        assertEquals("A", list.getIntent().getStringExtra("letter"));
        RecyclerView names = list.findViewById(R.id.recycler_view);
        assertEquals(inA, names.getAdapter().getItemCount());
        DirectoryFixtures.search(list, "peace", () -> names.getAdapter().getItemCount() == 1);
        tapRow(names, 0);

        NameHome name = follow(list, NameHome.class);
        ActivityNameHomeBinding views = RadioTvTest.binding(name, R.layout.activity_name_home);
        assertEquals("Amani", views.toolbarLayout.getTitle().toString());
        assertEquals("Peace", views.content.textViewMeaning.getText().toString());
        assertEquals("Salama, Tumaini", views.content.textViewRelated.getText().toString());

        views.content.textViewShare.performClick();
        Intent chooser = shadowOf(name).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Amani Meaning", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Peace", share.getStringExtra(Intent.EXTRA_TEXT));

        views.content.textViewFavour.performClick();
        idle();
        assertTrue(Backend.table("favours").stream().anyMatch(f -> f.get("cust_id").getAsString().equals(custId)
                && f.get("item_id").getAsString().equals("1") && f.get("item_type").getAsString().equals("Names")
                && f.get("status").getAsInt() == 1));
    }

    @Test
    public void aSearchWithNoMatchOrALetterWithoutNamesListsNothing() throws Exception {
        NamesTabbed tabbed = namesTabs();
        NamesList list = letter(tabbed, 1);
        RecyclerView names = list.findViewById(R.id.recycler_view);
        int inB = names.getAdapter().getItemCount();
        assertTrue(inB >= 2);
        DirectoryFixtures.search(list, "no such name", () -> names.getAdapter().getItemCount() == 0);
        DirectoryFixtures.search(list, "", () -> names.getAdapter().getItemCount() == inB);

        assertEquals(0, ((RecyclerView) letter(tabbed, 16).findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }
}
