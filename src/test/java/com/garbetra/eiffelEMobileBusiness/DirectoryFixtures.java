package com.garbetra.eiffelEMobileBusiness;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import Helpers.AppConstants;
import Helpers.JSONParser;

import Models.CenterFloor;
import Models.DBBusiness;
import Models.TvRadio.Program_days;
import Models.TvRadio.RadioTvProgram;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.HashMap;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;

/** Test setup: listings, floors and programmes posted to the backend scripts with the payloads the owner screens send. */
final class DirectoryFixtures {

    static String post(String script, HashMap<String, String> params) throws Exception {
        JSONObject reply = new JSONParser().makeHttpRequest(AppConstants.IP + AppConstants.PRIOJECT_FOLDER + script, "POST", params);
        assertTrue(reply.toString(), reply.getBoolean("status"));
        return reply.getString("response");
    }

    /** register_business.php as the ShowDetails screens send it, published; building/room place a business in a centre. */
    static String business(String name, String category, String ownerPhone, String building, String room,
                           String type, String frequency) throws Exception {
        DBBusiness b = new DBBusiness();
        b.setName(name);
        b.setSlogan(name + " slogan");
        b.setTel("0772" + Math.abs(name.hashCode() % 1000000));
        b.setUserPhoneno(ownerPhone);
        b.setCategoryId(category);
        b.setBusyCenter(building);
        b.setRoom(room);
        b.setCity("Kampala");
        b.setCountry("Uganda");
        b.setType(type);
        b.setFrequency(frequency);
        b.setLogoPath("./uploads/" + name.replace(' ', '_') + ".png");
        HashMap<String, String> p = new HashMap<>();
        p.put("gson", new GsonBuilder().serializeNulls().create().toJson(b));
        p.put("action", "add");
        return AppTestBase.published(post("register_business.php", p));
    }

    /** save_centerfloor.php as RegisterBuzyCenterFloors sends it. */
    static String floor(String centreId, String floorNo, String items) throws Exception {
        CenterFloor f = new CenterFloor();
        f.setBusiness_id(centreId);
        f.setFloor_no(floorNo);
        f.setRooms("10");
        f.setFloor_items(items);
        f.setSpace_available("1");
        HashMap<String, String> p = new HashMap<>();
        p.put("gson", new Gson().toJson(f));
        p.put("action", "save");
        return post("save_centerfloor.php", p);
    }

    /** save_program.php as AddRadioTVProgram sends it, on Sundays. */
    static String program(String stationId, String name, String from, String to) throws Exception {
        RadioTvProgram program = new RadioTvProgram();
        program.setName(name);
        program.setBrief_info(name + " brief");
        program.setFrom_time(from);
        program.setTo_time(to);
        program.setBusiness_id(stationId);
        Program_days days = new Program_days();
        days.setSun("1");
        program.setProgram_days(days);
        HashMap<String, String> p = new HashMap<>();
        p.put("gson", new Gson().toJson(program));
        p.put("action", "save");
        return post("save_program.php", p);
    }

    /** The row of a ListView whose item the given text names, or -1. */
    static int rowOf(ListView list, String text) {
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (texts(adapter.getView(i, null, list)).contains(text)) {
                return i;
            }
        }
        return -1;
    }

    /** All the texts a view shows. */
    static String texts(View view) {
        if (view instanceof android.widget.TextView) {
            return ((android.widget.TextView) view).getText() + "\n";
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /** Types the text into the screen's search box, then waits until the list filtered off the main thread shows it. */
    static void search(Activity activity, String text, BooleanSupplier shown) throws InterruptedException {
        MenuItem item = menuItem(activity.getWindow().getDecorView(), R.id.search);
        item.expandActionView();
        ((SearchView) item.getActionView()).setQuery(text, false);
        for (int i = 0; i < 250 && !shown.getAsBoolean(); i++) {
            Thread.sleep(20);
            AppTestBase.idle();
        }
        assertTrue("search for " + text, shown.getAsBoolean());
    }

    private static MenuItem menuItem(View view, int id) {
        if (view instanceof Toolbar && ((Toolbar) view).getMenu().findItem(id) != null) {
            return ((Toolbar) view).getMenu().findItem(id);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            MenuItem item = menuItem(((ViewGroup) view).getChildAt(i), id);
            if (item != null) {
                return item;
            }
        }
        return null;
    }
}
