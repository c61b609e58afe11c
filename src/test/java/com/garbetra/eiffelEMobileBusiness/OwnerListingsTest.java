package com.garbetra.eiffelEMobileBusiness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonObject;
import com.yalantis.ucrop.UCropActivity;

import Helpers.AppSingleton;
import Helpers.DBhelper;
import Models.BusinessItem;
import Models.DBBusiness;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** Owner jobs 15-18 and 20: register a business, a centre and a station, list them, edit them. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OwnerListingsTest extends AppTestBase {

    @Before
    public void allowPictures() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        AppSingleton.getInstance().setCountry("Uganda");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        OwnerTestBase.grantCamera();
    }

    @Test
    public void registersTwoBusinessesInFourStepsWithCroppedLogoAndBanner() throws Exception {
        String owner = registerCustomer("Wanjiru Bakes", "256781500001");
        RegisterBusinessTabbed tabbed = openRegistration();
        View form = page(tabbed, 0);
        fill(form, R.id.editTextDescpn, "Fresh bread daily", R.id.editTextMobile, "0772000111");
        form.findViewById(R.id.buttonNext1).performClick();
        assertEquals("Name needs at least 2 characters", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(tabbed).getNextStartedActivity());
        List<JsonObject> pending = new ArrayList<>();
        for (String name : new String[]{"Sunrise Bakery", "Moonlight Cafe"}) {
            RegisterBusinessShowDetails page = registerBusiness(name);
            JsonObject saved = business(name);
            String id = saved.get("id").getAsString();
            assertEquals(owner, saved.get("owner_id").getAsString());
            assertEquals("Kampala Road", saved.getAsJsonObject("address").get("street").getAsString());
            assertTrue(saved.get("profile_image").getAsString().startsWith("./uploads/"));
            assertTrue(saved.get("wallpaper").getAsString().startsWith("./uploads/"));
            assertNotEquals(saved.get("profile_image"), saved.get("wallpaper"));
            assertShows(page.findViewById(R.id.imageIcon), 40, 40);
            assertShows(page.findViewById(R.id.expandedImage), 90, 30);
            // the page goes on with the server's id, and the local row wizard wrote now carries it
            page.findViewById(R.id.buttonOrders).performClick();
            assertEquals(id, shadowOf(page).getNextStartedActivity().getStringExtra("busyId"));
            DBBusiness row = new DBhelper(page).getBusinessByRemoteId(id);
            assertEquals(name, row.getName());
            assertEquals("true", row.getSyncFlag());
            pending.add(OwnerTestBase.publishByMobileMoney(page, id));
        }
        // other users see a listing only once its publishing payment is approved; the owner sees it at once
        assertFalse(shopListNames().contains("Sunrise Bakery;"));
        assertEquals("[Sunrise Bakery, Moonlight Cafe]", myListingNames(openMyListings()).toString());
        pending.forEach(AppTestBase::approve);
        String listed = shopListNames();
        assertTrue(listed, listed.contains("Sunrise Bakery;") && listed.contains("Moonlight Cafe;"));
    }

    private static String shopListNames() {
        ShopList shops = start(ShopList.class, new Intent(RuntimeEnvironment.getApplication(), ShopList.class)
                .putExtra("cat_id", "201").putExtra("name", "Supermarkets"));
        ListView list = shops.findViewById(R.id.listView);
        shadowOf(list).populateItems();
        StringBuilder listed = new StringBuilder();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++)
            listed.append(list.getAdapter().getItem(i) instanceof BusinessItem ? ((BusinessItem) list.getAdapter().getItem(i)).getName() + ";" : "");
        return listed.toString();
    }

    @Test
    public void registersTwoBusinessCentres() throws Exception {
        String owner = registerCustomer("Kato Estates", "256781500002");
        for (String name : new String[]{"Pioneer Mall", "Kikuubo Arcade"}) {
            RegisterBusinessTabbed tabbed = openRegistration();
            View form = page(tabbed, 1);
            fill(form, R.id.editBusyName, name, R.id.editTextMobile, "0701000222", R.id.editTextCity, "Kampala",
                    R.id.editTextDistrict, "Kampala", R.id.editTextStreet, "Luwum Street");
            form.findViewById(R.id.buttonNext1).performClick();
            RegisterBusyCenterPics pics = follow(tabbed, RegisterBusyCenterPics.class);
            pics.findViewById(R.id.buttonNextFromPics).performClick();
            assertEquals("Logo Image Required", ShadowToast.getTextOfLatestToast());
            RegisterBuzyCenterShowDetails page = finishPictures(pics, RegisterBuzyCenterShowDetails.class);
            JsonObject saved = business(name);
            assertEquals("43", saved.get("biz_category").getAsString());
            assertEquals(owner, saved.get("owner_id").getAsString());
            assertTrue(saved.get("profile_image").getAsString().startsWith("./uploads/"));
            assertTrue(saved.get("wallpaper").getAsString().startsWith("./uploads/"));
            page.findViewById(R.id.buttonOrders).performClick();
            assertEquals(saved.get("id").getAsString(), shadowOf(page).getNextStartedActivity().getStringExtra("busyId"));
            published(saved.get("id").getAsString());
        }
        assertListed(1, "Pioneer Mall", "Kikuubo Arcade");
        assertEquals("[Pioneer Mall, Kikuubo Arcade]", myListingNames(openMyListings()).toString());
    }

    @Test
    public void registersARadioAndATvStation() throws Exception {
        registerCustomer("Nile Media", "256781500003");
        for (String name : new String[]{"Nile FM", "Nile TV"}) {
            RegisterBusinessTabbed tabbed = openRegistration();
            View form = page(tabbed, 2);
            fill(form, R.id.editBusyName, name, R.id.editTextDescpn, "News and music", R.id.editTextMobile, "0752000333");
            ((RadioButton) form.findViewById(name.endsWith("FM") ? R.id.radioRadio : R.id.radioTV)).setChecked(true);
            form.findViewById(R.id.buttonNext1).performClick();
            if (name.endsWith("FM")) {
                assertEquals("Frequency needs at least 1 characters", ShadowToast.getTextOfLatestToast());
                assertNull(shadowOf(tabbed).getNextStartedActivity());
                fill(form, R.id.editBusyFreq, "101.7");
                form.findViewById(R.id.buttonNext1).performClick();
            }
            RegisterTvRadioStep2 step2 = follow(tabbed, RegisterTvRadioStep2.class);
            fill(step2.findViewById(android.R.id.content), R.id.editTextStreet, "Jinja Road", R.id.editTextDistrict, "Jinja",
                    R.id.editTextCity, "Jinja");
            step2.findViewById(R.id.buttonNextLocation).performClick();
            RegisterTVRadioShowDetails page = finishPictures(follow(step2, RegisterTVRadioPics.class), RegisterTVRadioShowDetails.class);
            JsonObject saved = business(name);
            assertEquals("40", saved.get("biz_category").getAsString());
            assertEquals(name.endsWith("FM") ? "Radio" : "TV", saved.get("type").getAsString());
            assertTrue(saved.get("profile_image").getAsString().startsWith("./uploads/"));
            assertTrue(saved.get("wallpaper").getAsString().startsWith("./uploads/"));
            // the page goes on with the server's id: Edit finds the station and fills the wizard
            shadowOf(page).clickMenuItem(R.id.nav_edit);
            idle();
            RegisterBusinessTabbed edit = follow(page, RegisterBusinessTabbed.class);
            assertEquals(saved.get("id").getAsString(), edit.getIntent().getStringExtra("busyID"));
            assertEquals(name, ((TextView) page(edit, 0).findViewById(R.id.editBusyName)).getText().toString());
            published(saved.get("id").getAsString());
        }
        assertListed(2, "Nile FM", "Nile TV");
        assertEquals("[Nile FM, Nile TV]", myListingNames(openMyListings()).toString());
    }

    @Test
    public void myListingsShowsOwnedAndSharedListingsAndOpensEachOwnerPage() throws Exception {
        registerCustomer("Akello Stores", "256781500006");
        String shared = listing("Akello Wholesale", "202", "256781500006");
        registerCustomer("Asiimwe Holdings", "256781500004");
        listing("Asiimwe Hardware", "203", "256781500004");
        listing("Asiimwe Towers", "43", "256781500004");
        listing("Asiimwe FM", "40", "256781500004");
        Backend.table("business_users").add(user(shared, "256781500004", "Manager"));

        MyBusinesses mine = openMyListings();
        RecyclerView rows = mine.findViewById(R.id.recycler_view);
        assertEquals("[Asiimwe Hardware, Asiimwe Towers, Asiimwe FM, Akello Wholesale]", myListingNames(mine).toString());
        Intent[] opened = new Intent[4];
        Object[][] pages = {{"Asiimwe Hardware", RegisterBusinessShowDetails.class, "Administrator"},
                {"Asiimwe Towers", RegisterBuzyCenterShowDetails.class, "Administrator"},
                {"Asiimwe FM", RegisterTVRadioShowDetails.class, "Administrator"},
                {"Akello Wholesale", RegisterBusinessShowDetails.class, "Manager"}};
        for (int i = 0; i < pages.length; i++) {
            tapRow(rows, i);
            Activity page = follow(mine, (Class<? extends Activity>) pages[i][1]);
            opened[i] = page.getIntent();
            assertEquals(pages[i][0], ((CollapsingToolbarLayout) page.findViewById(R.id.toolbar_layout)).getTitle().toString());
            assertEquals(pages[i][2], page.getIntent().getStringExtra("role"));
            assertEquals(business((String) pages[i][0]).get("id").getAsString(), page.getIntent().getStringExtra("busyID"));
        }
        // opened again once the app holds no listings, as after its process was restarted, a page closes
        AppSingleton.getInstance().setBusyList(null);
        AppSingleton.getInstance().setEditBusiness(null);
        assertTrue(Robolectric.buildActivity(RegisterBusinessShowDetails.class, opened[0]).create().get().isFinishing());
        assertTrue(Robolectric.buildActivity(RegisterTVRadioShowDetails.class, opened[2]).create().get().isFinishing());
    }

    @Test
    public void editsAListingInTheWizardAndChangesItsLogoByGalleryAndBannerByCamera() throws Exception {
        registerCustomer("Okot Traders", "256781500007");
        String id = listing("Okot Traders Shop", "204", "256781500007");
        registerCustomer("Lamwaka Estates", "256781500008");
        Backend.table("business_users").add(user(id, "256781500008", "Manager"));
        Backend.table("business_users").add(user(listing("Lamwaka Plaza", "43", "256781500008"), "256781500007", "Manager"));
        registerCustomer("Okot Traders", "256781500007");
        business("Okot Traders Shop").getAsJsonObject("address").addProperty("country", "Rwanda");

        MyBusinesses mine = openMyListings();
        tapRow(mine.findViewById(R.id.recycler_view), 0);
        RegisterBusinessShowDetails page = follow(mine, RegisterBusinessShowDetails.class);
        shadowOf(page).clickMenuItem(R.id.nav_edit);
        idle();
        RegisterBusinessTabbed tabbed = follow(page, RegisterBusinessTabbed.class);
        View form = page(tabbed, 0);
        assertEquals("Okot Traders Shop", ((TextView) form.findViewById(R.id.editBusyName)).getText().toString());
        fill(form, R.id.editTextDescpn, "Wholesale sugar and salt", R.id.editTextMobile, "0772999000");
        form.findViewById(R.id.buttonNext1).performClick();
        Register_business_step2 step2 = follow(tabbed, Register_business_step2.class);
        fill(step2.findViewById(android.R.id.content), R.id.editTextStreet, "Market Street", R.id.editTextDistrict, "Gulu",
                R.id.editTextCity, "Gulu");
        next(step2, R.id.editTextCity);
        Register_business_Pics pics = follow(step2, Register_business_Pics.class);
        pics.findViewById(R.id.buttonNextFromPics).performClick();
        page = follow(pics, RegisterBusinessShowDetails.class);
        JsonObject saved = business("Okot Traders Shop");
        assertEquals("Wholesale sugar and salt", saved.get("brief_info").getAsString());
        assertEquals("Gulu", saved.getAsJsonObject("address").get("city").getAsString());
        assertEquals("Rwanda", saved.getAsJsonObject("address").get("country").getAsString());
        assertEquals("204", saved.get("biz_category").getAsString());

        page.findViewById(R.id.buttonEditImage).performClick();
        choose(1); // Logo
        pickAndCrop(page, 0, picture("newlogo", 50, 50, Color.GREEN));
        assertEquals("Image Updated successfully", ShadowToast.getTextOfLatestToast());
        assertShows(page.findViewById(R.id.imageIcon), 50, 50);
        assertTrue(saved.get("logo").getAsString().startsWith("./uploads/"));

        shadowOf(page.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        page.findViewById(R.id.buttonEditImage).performClick();
        choose(0); // Banner
        choose(0); // Camera
        Intent camera = shadowOf(page).getNextStartedActivityForResult().intent;
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = page.getContentResolver().openOutputStream(output)) {
            Bitmap shot = Bitmap.createBitmap(80, 20, Bitmap.Config.ARGB_8888);
            shot.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(page).receiveResult(camera, Activity.RESULT_OK, null);
        crop(page);
        assertShows(page.findViewById(R.id.expandedImage), 80, 20);
        assertTrue(saved.get("wallpaper").getAsString().startsWith("./uploads/"));

        // a Manager may not edit a business, but may edit a centre; the form keeps its country
        business("Lamwaka Plaza").getAsJsonObject("address").addProperty("country", "Kenya");
        mine = openMyListings();
        RecyclerView rows = mine.findViewById(R.id.recycler_view);
        tapRow(rows, 1);
        RegisterBuzyCenterShowDetails centre = follow(mine, RegisterBuzyCenterShowDetails.class);
        shadowOf(centre).clickMenuItem(R.id.nav_edit);
        idle();
        tabbed = follow(centre, RegisterBusinessTabbed.class);
        assertEquals("Lamwaka Plaza", ((TextView) page(tabbed, 0).findViewById(R.id.editBusyName)).getText().toString());
        assertEquals("Kenya", ((Spinner) page(tabbed, 0).findViewById(R.id.spinnerCountry)).getSelectedItem());
        registerCustomer("Lamwaka Estates", "256781500008");
        mine = openMyListings();
        rows = mine.findViewById(R.id.recycler_view);
        tapRow(rows, 1);
        RegisterBusinessShowDetails shared = follow(mine, RegisterBusinessShowDetails.class);
        shadowOf(shared).clearNextStartedActivities();
        shadowOf(shared).clickMenuItem(R.id.nav_edit);
        idle();
        assertEquals("User Cannot access this section", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(shared).getNextStartedActivity());
    }

    // ---- the wizard ----

    static RegisterBusinessTabbed openRegistration() {
        MainActivity main = start(MainActivity.class);
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_slideshow, 0);
        return follow(main, RegisterBusinessTabbed.class);
    }

    static View page(RegisterBusinessTabbed tabbed, int position) {
        ((ViewPager) tabbed.findViewById(R.id.viewpager)).setCurrentItem(position);
        idle();
        Fragment f = tabbed.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + position);
        return f.getView();
    }

    static void fill(View root, Object... idsAndTexts) {
        for (int i = 0; i < idsAndTexts.length; i += 2)
            ((TextView) root.findViewById((Integer) idsAndTexts[i])).setText((String) idsAndTexts[i + 1]);
    }

    /** The step's Next button: the last child of its form. */
    static void next(Activity step, int anyFieldId) {
        ViewGroup form = (ViewGroup) step.findViewById(anyFieldId).getParent();
        form.getChildAt(form.getChildCount() - 1).performClick();
        idle();
    }

    RegisterBusinessShowDetails registerBusiness(String name) throws Exception {
        RegisterBusinessTabbed tabbed = openRegistration();
        View form = page(tabbed, 0);
        fill(form, R.id.editBusyName, name, R.id.editTextDescpn, "Fresh bread daily", R.id.editTextMobile, "0772000111");
        form.findViewById(R.id.buttonNext1).performClick();
        Register_business_step2 step2 = follow(tabbed, Register_business_step2.class);
        fill(step2.findViewById(android.R.id.content), R.id.editTextStreet, "Kampala Road", R.id.editTextDistrict, "Kampala",
                R.id.editTextCity, "Kampala");
        next(step2, R.id.editTextCity);
        Register_business_Pics pics = follow(step2, Register_business_Pics.class);
        return finishPictures(pics, RegisterBusinessShowDetails.class);
    }

    static <T extends Activity> T finishPictures(Activity pics, Class<T> page) throws Exception {
        pickAndCrop(pics, R.id.buttonBrowseProfilePic, picture("logo", 40, 40, Color.RED));
        pics.findViewById(R.id.buttonBrowse).performClick();
        choose(0); // Camera
        OwnerTestBase.shootAndCrop(pics, Color.GREEN);
        assertShows(pics.findViewById(R.id.imgWallPapaer), 40, 30);
        pickAndCrop(pics, R.id.buttonBrowse, picture("banner", 90, 30, Color.BLUE));
        assertShows(pics.findViewById(R.id.imgProfilePicture), 40, 40);
        assertShows(pics.findViewById(R.id.imgWallPapaer), 90, 30);
        pics.findViewById(R.id.buttonNextFromPics).performClick();
        return follow(pics, page);
    }

    /** The customer directory's entry (0 businesses, 1 centres, 2 stations) lists them. */
    static void assertListed(int entry, String... names) {
        MainActivity main = start(MainActivity.class);
        tapRow(main.findViewById(R.id.recycler_view), entry);
        follow(main, HomeNavDrawer.class);
        String listed = AppSingleton.getInstance().getProductCatJson().toString();
        for (String name : names) assertTrue(name + " not listed", listed.contains(name));
    }

    static MyBusinesses openMyListings() {
        MainActivity main = start(MainActivity.class);
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_camera, 0);
        return follow(main, MyBusinesses.class);
    }

    static List<String> myListingNames(MyBusinesses mine) {
        RecyclerView rows = mine.findViewById(R.id.recycler_view);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++)
            names.add(((TextView) rows.getChildAt(i).findViewById(R.id.textViewCategory)).getText().toString());
        return names;
    }

    // ---- pictures ----

    static Uri picture(String name, int w, int h, int color) throws Exception {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(f);
    }

    /** Taps an entry of the list dialog on top. */
    static void choose(int item) {
        Dialog d = ShadowDialog.getLatestDialog();
        ListView list = d instanceof android.app.AlertDialog ? ((android.app.AlertDialog) d).getListView()
                : ((androidx.appcompat.app.AlertDialog) d).getListView();
        list.performItemClick(list.getAdapter().getView(item, null, list), item, item);
        idle();
    }

    /** Browse → Gallery → the picked file → uCrop's screen → back to the caller. */
    static void pickAndCrop(Activity activity, int button, Uri image) {
        if (button != 0) activity.findViewById(button).performClick();
        choose(1);
        ShadowActivity shadow = shadowOf(activity);
        Intent picker = shadow.getNextStartedActivityForResult().intent;
        shadow.receiveResult(picker, Activity.RESULT_OK, new Intent().setData(image));
        crop(activity);
    }

    static void crop(Activity activity) {
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(UCropActivity.class.getName(), crop.getComponent().getClassName());
        UCropActivity screen = Robolectric.buildActivity(UCropActivity.class, crop).setup().get();
        shadowOf(activity).receiveResult(crop, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        idle();
    }

    static void assertShows(View view, int w, int h) {
        Bitmap shown = ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap();
        assertEquals(w, shown.getWidth());
        assertEquals(h, shown.getHeight());
    }

    // ---- backend ----

    static JsonObject user(String busyId, String phone, String role) {
        JsonObject u = new JsonObject();
        u.addProperty("busy_id", busyId);
        u.addProperty("phone_no", phone);
        u.addProperty("name", "Staff");
        u.addProperty("role", role);
        return u;
    }

    static JsonObject business(String name) {
        JsonObject b = Backend.table("businesses").stream().filter(x -> name.equals(x.get("name").getAsString()))
                .findFirst().orElse(null);
        assertNotNull(name + " not saved", b);
        return b;
    }
}
