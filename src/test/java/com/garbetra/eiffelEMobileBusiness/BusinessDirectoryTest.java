package com.garbetra.eiffelEMobileBusiness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import Helpers.AppConstants;
import Helpers.AppSingleton;
import Helpers.FileUploader.SendFile;
import Helpers.JSONParser;
import Models.AllUserBusinesses;
import Models.BusinessItem;
import Models.CategoryItem;
import Models.DBBusiness;
import Models.DBProduct;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** Browse businesses by category, a business page, product details, the recent-products feed. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BusinessDirectoryTest extends AppTestBase {

    static final String HOTELS = "215";
    static String customer, speke, nile, suite, garden, feedLast;

    /** Once per run: 16 hotels (a page is 15), one with logo, links and two pictured products; 11 more products; two promotions. */
    @Before
    public void data() throws Exception {
        customer = registerCustomer("Grace Auma", "256701000215");
        AppSingleton.getInstance().setCountry("Uganda");
        if (speke != null) return;
        speke = business("Speke Resort", png(Color.YELLOW));
        suite = product(speke, "Lake Suite", "250000", png(Color.RED), png(Color.BLUE));
        garden = product(speke, "Garden Room", "120000", png(Color.GREEN));
        for (int i = 1; i <= 15; i++) nile = business("Nile Hotel " + i, null);
        for (int i = 1; i <= 11; i++) feedLast = product(nile, "Breakfast " + i, "15000");
        promotion(speke, "Easter at Speke");
        promotion(nile, "Nile weekend");
    }

    static void promotion(String busyId, String title) {
        HashMap<String, String> promo = new HashMap<>();
        promo.put("gson", "{\"title\":\"" + title + "\",\"description\":\"Two nights for one\",\"business_id\":\"" + busyId
                + "\",\"start_date\":\"2020-01-01\",\"expiry_date\":\"2099-12-31\",\"section\":\"main\"}");
        promo.put("action", "save");
        assertEquals(true, request("save_busypromotion.php", promo).optBoolean("status"));
    }

    @Test
    public void aCategoryListsItsBusinessesPageByPageAndASearchedRowOpensThatBusiness() {
        ShopList shop = openHotels();
        ListView list = shop.findViewById(R.id.listView);
        assertEquals(15, list.getAdapter().getCount() - list.getFooterViewsCount());

        list.setSelection(14);
        idle();
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        idle();
        long inCategory = Backend.table("businesses").stream().filter(b -> String.valueOf(b.get("biz_category")).equals("\"" + HOTELS + "\"")).count();
        assertEquals(inCategory, rows(list));

        search(shop, "nile hotel 12");
        waitFor(() -> rows(list) == 1);
        list.performItemClick(null, 0, 0);
        BusinessHome home = follow(shop, BusinessHome.class);
        assertEquals("Nile Hotel 12", new Gson().fromJson(home.getIntent().getStringExtra("data"), BusinessItem.class).getName());
        assertEquals("Nile Hotel 12", new Gson().fromJson(home.getIntent().getStringExtra("busy"), AllUserBusinesses.Owns.class).getName());
    }

    @Test
    public void aBusinessPageListsItsProductsHandsItsLinksToTheSystemAndTogglesTheFavourite() {
        BusinessHome home = openSpeke();
        assertEquals(2, ((RecyclerView) home.findViewById(R.id.recycler_view)).getAdapter().getItemCount());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        home.findViewById(R.id.fab).performClick();
        assertEquals("tel:0414123456", confirm(home).getData().toString());
        home.findViewById(R.id.textContact).performClick();
        Intent mail = confirm(home).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("info@speke.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        home.findViewById(R.id.textWebsite).performClick();
        assertEquals("http://www.speke.example", confirm(home).getData().toString());
        home.findViewById(R.id.textViewFacebook).performClick();
        assertEquals("https://www.facebook.com/spekeresort", confirm(home).getData().toString());

        TextView heart = home.findViewById(R.id.textViewFavour);
        heart.performClick();
        idle();
        assertEquals(Color.RED, heart.getCurrentTextColor());
        assertEquals("1", favour().get("status").getAsString());
        heart.performClick();
        idle();
        assertEquals(Color.BLACK, heart.getCurrentTextColor());
        assertEquals("0", favour().get("status").getAsString());
    }

    @Test
    public void productDetailsShowItsPicturesAndTheBusinessesOtherProducts() {
        BusinessHome home = openSpeke();
        RecyclerView products = home.findViewById(R.id.recycler_view);
        tapRow(products, 1);
        ProductDetails details = follow(home, ProductDetails.class);
        assertEquals(suite, details.getIntent().getStringExtra("product"));
        assertEquals("Lake Suite", ((TextView) details.findViewById(R.id.textViewProdName)).getText().toString());
        assertEquals("UGX 250,000", ((TextView) details.findViewById(R.id.textViewPrice)).getText().toString());

        ViewPager pager = details.findViewById(R.id.view_pager);
        assertEquals(2, pager.getAdapter().getCount());
        ArrayList<Integer> shown = new ArrayList<>();
        for (int i = 0; i < pager.getChildCount(); i++) shown.add(pixel(pager.getChildAt(i).findViewById(R.id.imageView2)));
        assertEquals(Arrays.asList(Color.RED, Color.BLUE), shown);

        RecyclerView related = details.findViewById(R.id.recycler_viewRelated);
        assertEquals(1, related.getAdapter().getItemCount());
        View row = related.getLayoutManager().findViewByPosition(0);
        assertEquals("UGX 120000", ((TextView) row.findViewById(R.id.textViewPx)).getText().toString());
        assertEquals(Color.GREEN, pixel(row.findViewById(R.id.imageViewOthers)));
    }

    @Test
    public void theRecentProductsFeedOpensTheTappedProductAlsoAfterASearchAndPagesOn() {
        HomeNavDrawer drawer = openDirectory();
        ((ViewPager) drawer.findViewById(R.id.viewpager)).setCurrentItem(1);
        idle();
        Businesses feed = (Businesses) drawer.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof Businesses).findFirst().get();
        RecyclerView list = feed.getView().findViewById(R.id.recycler_view);
        tapRow(list, 0);
        assertEquals(feedLast, follow(drawer, ProductDetails.class).getIntent().getStringExtra("product"));

        list.scrollToPosition(9);
        idle();
        ArrayList<Integer> ids = new ArrayList<>();
        for (int i = 0; i < feed.getAdapter().getItemCount(); i++) ids.add(feed.getAdapter().getSelectedItem(i).getId());
        assertTrue(ids.size() > 10);
        assertEquals(ids.size(), ids.stream().distinct().count());

        search(drawer, "garden room");
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        idle();
        tapRow(list, 0);
        assertEquals(garden, follow(drawer, ProductDetails.class).getIntent().getStringExtra("product"));
    }

    @Test
    public void aPromotionSlideOpensThePromotionWhoseViewButtonOpensItsBusiness() {
        ShopList shop = openHotels();
        slide(shop, "Easter at Speke").performClick();
        assertEquals("Easter at Speke", AppSingleton.getInstance().getPromotion().getTitle());
        PromotionsHome promotion = follow(shop, PromotionsHome.class);
        assertEquals("Two nights for one", ((TextView) promotion.findViewById(R.id.textViewDescription)).getText().toString());

        promotion.findViewById(R.id.buttonView).performClick();
        BusinessHome home = follow(promotion, BusinessHome.class);
        assertEquals(2, ((RecyclerView) home.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    /** ProductDetails opens with its share action wired. */
    @Test
    public void productDetailsShareHandsAShareIntentToTheSystem() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetails.class).putExtra("product", suite);
        ProductDetails details = start(ProductDetails.class, intent);
        clickButton(details, "Share");
        Intent chooser = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Lake Suite", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM).toString().startsWith(AppConstants.IP));
    }

    @Test
    public void missingDataIsToldOrPassedOverInsteadOfBreakingTheScreens() {
        HomeNavDrawer drawer = openDirectory();
        SubCategories subs = openGroup(drawer, "Services");
        clickRow(subs.findViewById(R.id.listViewSubcat), "Printing");
        ShopList printers = follow(subs, ShopList.class);
        search(printers, "print");
        assertEquals("Sorry, couldn't finish the search", ShadowToast.getTextOfLatestToast());

        ShopList hotels = openHotels();
        ListView list = hotels.findViewById(R.id.listView);
        search(hotels, "nile hotel 3");
        waitFor(() -> rows(list) == 1);
        list.performItemClick(null, 0, 0);
        follow(hotels, BusinessHome.class);
        assertEquals("No products found", ShadowToast.getTextOfLatestToast());

        slide(hotels, "Nile weekend").performClick();
        PromotionsHome noLogo = follow(hotels, PromotionsHome.class);
        noLogo.findViewById(R.id.buttonView).performClick();
        BusinessHome nileHome = follow(noLogo, BusinessHome.class);
        assertEquals(nile, new Gson().fromJson(nileHome.getIntent().getStringExtra("busy"), AllUserBusinesses.Owns.class).getId());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetails.class).putExtra("product", "999999");
        ProductDetails details = start(ProductDetails.class, intent);
        clickButton(details, "Share");
        assertEquals("could not load share details", ShadowToast.getTextOfLatestToast());
        details.findViewById(R.id.imageViewfb).performClick();
        assertEquals("Add Quantity", ShadowToast.getTextOfLatestToast());
    }

    // ---- walking the screens ----

    static HomeNavDrawer openDirectory() {
        MainActivity main = start(MainActivity.class);
        tapRow(main.findViewById(R.id.recycler_view), 0);
        return follow(main, HomeNavDrawer.class);
    }

    static SubCategories openGroup(HomeNavDrawer drawer, String group) {
        clickRow(drawer.findViewById(R.id.listViewCategories), group);
        return follow(drawer, SubCategories.class);
    }

    static ShopList openHotels() {
        SubCategories subs = openGroup(openDirectory(), "Hotels & Travel");
        clickRow(subs.findViewById(R.id.listViewSubcat), "Hotels");
        return follow(subs, ShopList.class);
    }

    static BusinessHome openSpeke() {
        ShopList shop = openHotels();
        ListView list = shop.findViewById(R.id.listView);
        for (int i = 0; i < rows(list); i++)
            if (((BusinessItem) list.getAdapter().getItem(i)).getName().equals("Speke Resort")) list.performItemClick(null, i, i);
        return follow(shop, BusinessHome.class);
    }

    static void clickRow(ListView list, String name) {
        shadowOf(list).populateItems();
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (((CategoryItem) list.getAdapter().getItem(i)).getName().equals(name)) {
                list.performItemClick(list.getChildAt(i), i, i);
                idle();
                return;
            }
        throw new AssertionError(name + " not listed");
    }

    /** The promotion slide showing the title. */
    static View slide(ShopList shop, String title) {
        ViewPager slides = shop.findViewById(R.id.view_pager);
        for (int i = 0; i < slides.getChildCount(); i++)
            if (((TextView) slides.getChildAt(i).findViewById(R.id.textViewTitle)).getText().toString().equals(title)) return slides.getChildAt(i);
        throw new AssertionError(title + " not shown");
    }

    static int rows(ListView list) {
        return list.getAdapter().getCount() - list.getFooterViewsCount() - list.getHeaderViewsCount();
    }

    /** Opens the search field of the screen's action bar and types the text. */
    static void search(Activity activity, String text) {
        MenuItem item = find(activity.getWindow().getDecorView(), Toolbar.class).getMenu().findItem(R.id.search);
        item.expandActionView();
        ((SearchView) item.getActionView()).setQuery(text, false);
        idle();
    }

    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /** Filters publish from their own thread: idles the main looper until the condition holds. */
    static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Presses the positive button of the dialog on screen and returns the intent the app then started. */
    static Intent confirm(Activity activity) {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        return next;
    }

    static void clickButton(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        idle();
    }

    static int pixel(ImageView view) {
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    static JsonObject favour() {
        return Backend.table("favours").stream().filter(f -> speke.equals(f.get("item_id").getAsString())
                && customer.equals(f.get("cust_id").getAsString())).findFirst().get();
    }

    // ---- data through the backend's own scripts ----

    static JSONObject request(String script, HashMap<String, String> params) {
        return new JSONParser().makeHttpRequest(AppConstants.IP + AppConstants.PRIOJECT_FOLDER + script, "POST", params);
    }

    static String send(String script, HashMap<String, String> params, File... files) throws Exception {
        ArrayList<String> paths = new ArrayList<>();
        for (File f : files) paths.add(f.getPath());
        JSONObject reply = files.length == 0 ? request(script, params)
                : new JSONObject(SendFile.multipartRequest(AppConstants.IP + AppConstants.PRIOJECT_FOLDER + script, params, paths));
        return reply.getString("response");
    }

    /** The payload RegisterBusinessShowDetails posts, with the logo as its upload. */
    static String business(String name, File logo) throws Exception {
        DBBusiness b = new DBBusiness();
        b.setName(name);
        b.setSlogan("Rest by the lake");
        b.setBreifInfo(name + " on the shores of Lake Victoria");
        b.setTel("0414123456");
        b.setEmail("info@speke.example");
        b.setWebsite("www.speke.example");
        b.setFacebook("spekeresort");
        b.setStreet("Munyonyo Road");
        b.setCity("Kampala");
        b.setCountry("Uganda");
        b.setCategoryId(HOTELS);
        b.setUserPhoneno("256701000215");
        if (logo != null) b.setLogoPath(logo.getPath());
        HashMap<String, String> params = new HashMap<>();
        params.put("gson", new GsonBuilder().serializeNulls().create().toJson(b));
        params.put("action", "add");
        return published(logo == null ? send("register_business.php", params) : send("register_business.php", params, logo));
    }

    /** The payload AddBusinessProduct posts: the main picture first, then the others. */
    static String product(String busyId, String name, String price, File... pictures) throws Exception {
        DBProduct p = new DBProduct();
        p.setName(name);
        p.setDescription(name + ", breakfast included");
        p.setPrice(price);
        p.setBusyId(busyId);
        p.setBusyRemoteId(busyId);
        p.setCategoryId("1");
        if (pictures.length > 0) p.setDataOrder("main");
        HashMap<String, String> params = new HashMap<>();
        params.put("gson", new GsonBuilder().serializeNulls().create().toJson(p));
        params.put("action", "save");
        return send("save_busyproduct.php", params, pictures);
    }

    static File png(int color) throws Exception {
        BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
        for (int x = 0; x < 16; x++) for (int y = 0; y < 16; y++) image.setRGB(x, y, color);
        File file = File.createTempFile("picture", ".png");
        ImageIO.write(image, "png", file);
        return file;
    }
}
