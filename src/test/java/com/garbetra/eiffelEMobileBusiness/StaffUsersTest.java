package com.garbetra.eiffelEMobileBusiness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import Models.BusinessUser;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** A listing's staff users: added with a role, listed, and the listing shared with them. */
public class StaffUsersTest extends OwnerTestBase {

    @Test
    public void administratorAddsStaffWhoThenSeeTheListingUnderTheirRole() throws Exception {
        String owner = uniquePhone();
        registerCustomer("Boss Owner", owner);
        String shop = listing("Staffed Shop " + owner, "41", owner);
        String sarah = uniquePhone(), tom = uniquePhone();

        RegisterBusinessShowDetails page = openListing("Staffed Shop " + owner, RegisterBusinessShowDetails.class);
        ManageUsers manage = manageUsers(page);
        addUser(manage, "Sarah Nambi", sarah.substring(3, 8), 1);
        assertEquals("Enter Valid Phone number", ShadowToast.getTextOfLatestToast());
        assertEquals(0, Backend.table("business_users").stream().filter(u -> shop.equals(u.get("busy_id").getAsString())).count());
        addUser(manage, "Sarah Nambi", sarah.substring(3), 1);
        assertEquals("User Added", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        addUser(manage, "Tom Okot", "0" + tom.substring(3), 0);

        ListView users = fragment(manageUsers(page), ViewUsers.class).getView().findViewById(R.id.listView);
        List<String> listed = new ArrayList<>();
        for (int i = 0; i < users.getAdapter().getCount(); i++) {
            BusinessUser u = (BusinessUser) users.getAdapter().getItem(i);
            listed.add(u.getName() + "/" + u.getPhone_no() + "/" + u.getRole());
        }
        assertEquals(List.of("Sarah Nambi/" + sarah + "/Manager", "Tom Okot/" + tom + "/Administrator"), listed);

        registerCustomer("Sarah Nambi", sarah);
        RecyclerView shared = start(MyBusinesses.class).findViewById(R.id.recycler_view);
        assertEquals(1, shared.getAdapter().getItemCount());
        page = openListing("Staffed Shop " + owner, RegisterBusinessShowDetails.class);
        assertEquals("Manager", page.getIntent().getStringExtra("role"));
        shadowOf(page).clickMenuItem(R.id.nav_manage);
        assertEquals("User Cannot access this section", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    private static ManageUsers manageUsers(RegisterBusinessShowDetails page) {
        shadowOf(page).clickMenuItem(R.id.nav_manage);
        return follow(page, ManageUsers.class);
    }

    private static <F extends Fragment> F fragment(ManageUsers manage, Class<F> type) {
        for (Fragment f : manage.getSupportFragmentManager().getFragments())
            if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError(type.getSimpleName() + " is not shown");
    }

    private static void addUser(ManageUsers manage, String name, String phone, int role) {
        AddNewUsers form = fragment(manage, AddNewUsers.class);
        ((EditText) form.getView().findViewById(R.id.editTextName)).setText(name);
        ((EditText) form.getView().findViewById(R.id.editTextPhone)).setText(phone);
        ((Spinner) form.getView().findViewById(R.id.spinner)).setSelection(role);
        form.getView().findViewById(R.id.buttonAdd).performClick();
        idle();
    }
}
