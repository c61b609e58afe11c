package com.garbetra.eiffelEMobileBusiness;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;

import Helpers.AppConstants;
import Helpers.AppUtil;
import Helpers.JSONParser;

import Models.DBBusiness;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import backend.Backend;

/**
 * Starts the backend stand-in on a loopback port before the app's classes read api.base, and
 * runs the app's AsyncTasks in line so a test only has to idle the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("api.base", Backend.start());
    }

    @Before
    public void runTasksInLine() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // FileProvider keeps the storage roots that it first saw, but each test has its own.
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    @After
    public void resetTasks() {
        ShadowPausedAsyncTask.reset();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static <T extends Activity> T start(Class<T> activityClass, Intent intent) {
        T activity = Robolectric.buildActivity(activityClass, intent).setup().get();
        idle();
        return activity;
    }

    static <T extends Activity> T start(Class<T> activityClass) {
        return start(activityClass, new Intent(RuntimeEnvironment.getApplication(), activityClass));
    }

    /** Starts the activity the given one started last, with the intent it was given. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        org.junit.Assert.assertNotNull("nothing started from " + from.getClass().getSimpleName(), next);
        org.junit.Assert.assertEquals(expected.getName(), next.getComponent().getClassName());
        return start(expected, next);
    }

    /** Taps the row at the position as a finger would, so the list's own touch listener runs. */
    static void tapRow(RecyclerView list, int position) {
        // A second tap within the double-tap time would count as a double tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View row = list.getLayoutManager().findViewByPosition(position);
        float x = row.getX() + row.getWidth() / 2f, y = row.getY() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** Holds a finger on the row until the long press fires. */
    static void longPressRow(RecyclerView list, int position) {
        View row = list.getLayoutManager().findViewByPosition(position);
        float x = row.getX() + row.getWidth() / 2f, y = row.getY() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        list.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    static String listing(String name, String category, String ownerPhone) throws Exception {
        return listing(name, category, ownerPhone, null, null, null);
    }

    /**
     * Saves a listing as the owner pages send it (register_business.php, DBBusiness gson, action
     * add) and returns its id. Type (Radio/TV), building and room (a business in a centre) may be null.
     */
    static String listing(String name, String category, String ownerPhone, String type, String building, String room)
            throws Exception {
        DBBusiness busy = new DBBusiness();
        busy.setName(name);
        busy.setBreifInfo("About " + name);
        busy.setTel(ownerPhone);
        busy.setUserPhoneno(ownerPhone);
        busy.setCategoryId(category);
        busy.setCountry("Uganda");
        busy.setType(type);
        busy.setBusyCenter(building);
        busy.setRoom(room);
        HashMap<String, String> params = new HashMap<>();
        params.put("gson", new GsonBuilder().serializeNulls().create().toJson(busy));
        params.put("action", "add");
        return new JSONParser().makeHttpRequest(AppConstants.IP + AppConstants.PRIOJECT_FOLDER + "register_business.php",
                "POST", params).getString("response");
    }

    /**
     * Publishes a listing as only tests may: its owner's publishing payment, approved by the
     * billing service, so that it shows to other users. Returns the id.
     */
    static String published(String busyId) {
        JsonObject busy = Backend.table("businesses").stream().filter(b -> busyId.equals(b.get("id").getAsString())).findFirst().get();
        JsonObject payment = new JsonObject();
        payment.addProperty("cust_id", busy.get("owner_id").getAsString());
        payment.addProperty("business_id", busyId);
        payment.addProperty("item_type", "Busy");
        payment.addProperty("amount", "50000");
        payment.addProperty("narration", "Publishing");
        approve(payment);
        Backend.table("payments").add(payment);
        return busyId;
    }

    /** The one step only tests take: the billing service's approval of a payment. */
    static void approve(JsonObject payment) {
        payment.addProperty("status", "completed");
    }

    /** Registers a customer with the backend and stores the identity keys as RegisterPop does. */
    static String registerCustomer(String name, String phone) throws Exception {
        HashMap<String, String> params = new HashMap<>();
        params.put("name", name);
        params.put("phone_no", phone);
        params.put("credit", "20000");
        params.put("country", "Uganda");
        JSONObject reply = new JSONParser().makeHttpRequest(
                AppConstants.IP + AppConstants.PRIOJECT_FOLDER + "register_customer.php", "POST", params);
        String id = reply.has("id") ? reply.getString("id") : reply.getString("response");
        SharedPreferences.Editor editor = AppUtil.getSharedPref(RuntimeEnvironment.getApplication()).edit();
        editor.putString(AppConstants.KEY_PHONE, phone);
        editor.putString(AppConstants.KEY_NAME, name);
        editor.putString(AppConstants.KEY_USER_REMOTEDID, id);
        editor.commit();
        return id;
    }
}
