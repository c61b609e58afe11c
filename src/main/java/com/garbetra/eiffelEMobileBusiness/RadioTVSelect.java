/*
 * Offers a two-row choice between radio and TV listings and, on a tap, fetches the matching
 * businesses and opens HomeNavDrawer with them. onCreate builds the list from KeyValuePair
 * entries, attaches a touch listener that starts LoadBusinessesAsynFinal, and sets up the toolbar,
 * navigation drawer and its header. The task sends the id from the launching intent plus a type of
 * Radio or TV, stores the returned array in AppSingleton, and passes the screen key radioTV to the
 * next activity. The options menu and drawer items reuse shared dialogs and loaders for language,
 * country, categories and other listings.
 */
package com.garbetra.eiffelEMobileBusiness;

import Helpers.AppConstants;
import Helpers.AppSingleton;
import Helpers.AppUtil;
import Helpers.ClickListener;
import Helpers.DailogHandler;
import Helpers.JSONParser;
import Helpers.LoadBusinessesAsync;
import Helpers.LoadCategoriesAsync;
import Helpers.MainActivityAdapter;
import Helpers.RecyclerTouchListener;

import Models.KeyValuePair;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RadioTVSelect extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener{



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_radiotv_select_drawer);

        Intent intent = getIntent();
        // Extra named string from the launching intent; it is forwarded unchanged as the cat_id
        // parameter of every fetch started from this list.
        String closeString = intent.getStringExtra("string");

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // Each pair holds a display name, a string resource shown in the row, and an id; only the
        // id drives the click handling below.
        final ArrayList<KeyValuePair> keyValuePairs = new ArrayList<>();

        keyValuePairs.add(new KeyValuePair("Radios", getResources().getString(R.string.fa_microphone), "41"));
        keyValuePairs.add(new KeyValuePair("TVs",  getResources().getString(R.string.fa_tv),"40"));

        MainActivityAdapter mAdapter = new MainActivityAdapter(keyValuePairs, this);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);

        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), recyclerView, new ClickListener() {
            @Override
            public void onClick(View view, int position) {

                // Only the row with id 41 requests Radio; any other row, here the 40 entry,
                // requests TV.
                KeyValuePair keyValuePair = keyValuePairs.get(position);
                if (keyValuePair.getId().equalsIgnoreCase("41")){
                    // Both branches use the radioTV mode, which is what makes the task add the
                    // type parameter from args[1].
                    new LoadBusinessesAsynFinal(RadioTVSelect.this, "radioTV").execute(closeString, "Radio");
                }else{
                    new LoadBusinessesAsynFinal(RadioTVSelect.this, "radioTV").execute(closeString, "TV");
                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        // syncState matches the toolbar's drawer icon to the drawer's current open or closed
        // state.
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        AppUtil.setHeaderNavigationDrawer(navigationView, this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_change_lang_country, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // which indexes the language_list array shown in the dialog, so the value saved to the
        // singleton is the entry tapped; choosing No only dismisses the dialog.
        if (id == R.id.action_language) {
            final String[] countries = getResources().getStringArray(R.array.language_list);
            new DailogHandler(){

                @Override
                protected void okClicked(DialogInterface dialog, int which) {
                    String language = countries[which];
                    AppSingleton.getInstance().setLangauge(language);
                }

                @Override
                protected void noClicked(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }.createLikeListViewSelection(countries, "Select Language", this);

            // Consumes the event here; the country branch instead continues to the superclass call
            // after opening its dialog.
            return true;
        }else if (id == R.id.action_country) {
            final String[] countries = getResources().getStringArray(R.array.country_list);
            new DailogHandler(){
                @Override
                protected void okClicked(DialogInterface dialog, int which) {
                    String language = countries[which];
                    AppSingleton.getInstance().setCountry(language);
                }

                @Override
                protected void noClicked(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }.createLikeListViewSelection(countries, "Select Country", this);

        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.nav_camera) {
            Intent intent = new Intent(getApplicationContext(), MyBusinesses.class);
            startActivity(intent);
        } else if (id == R.id.nav_slideshow) {
            System.out.println("Loading RegisterBusiness" + RegisterBusiness.class.getName());
            Intent intent = new Intent(getApplicationContext(), RegisterBusinessTabbed.class);
            // Opens registration in add mode with ordering turned off and an empty order list.
            intent.putExtra("orderEnabled", false);
            intent.putExtra("orderList", new String[]{});
            intent.putExtra("action", "action_add");
            startActivity(intent);

        } else if (id == R.id.nav_businesses) {
            // Network-backed items check connectivity first and show a toast instead of starting a
            // request when offline.
            if ( AppUtil.checkInternetConenction(this)) {
                new LoadCategoriesAsync(this, "Businesses").execute("41");
            }else{
                Toast.makeText(this, "Check your Internet Connections", Toast.LENGTH_SHORT).show();
            }

        } else if (id == R.id.nav_businessCenters) {
            if ( AppUtil.checkInternetConenction(this)) {
                new LoadBusinessesAsync(this, "businessCenters").execute("43");
            }else{
                Toast.makeText(this, "Check your Internet Connections", Toast.LENGTH_SHORT).show();
            }

        } else if (id == R.id.nav_radios) {
            if ( AppUtil.checkInternetConenction(this)) {
                new LoadBusinessesAsync(this, "radioTV").execute("40");
            }else{
                Toast.makeText(this, "Check your Internet Connections", Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.nav_names) {
            Intent intent = new Intent(getApplicationContext(), NamesTabbed.class);
            intent.putExtra("item", "namesANdMeaning");
            startActivity(intent);

        }
        // The drawer closes after any item, including ids that matched no branch, and returning
        // true marks the item as handled.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Fetches the business list for the chosen type and, on success, hands the list to
     * HomeNavDrawer through AppSingleton and only the screen key through the intent.
     */
    private class LoadBusinessesAsynFinal extends AsyncTask<String, String, JSONObject>{
        private Activity activity;
        private ProgressDialog progressDialog;
        private String selectedItem;

        /**
         * selectedItem both decides whether type is added to the request and becomes the item
         * extra passed to HomeNavDrawer.
         */
        public LoadBusinessesAsynFinal(Activity activity, String selectedItem){
            this.activity = activity; this.selectedItem =selectedItem;
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Created in onPreExecute, on the UI thread, from the activity passed to the
            // constructor.
            progressDialog = new ProgressDialog(activity);
            progressDialog.setIndeterminate(true);
            progressDialog.setTitle("Loading..");
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
        }
        @Override
        protected JSONObject doInBackground(String... args) {
            JSONParser jsonParser = new JSONParser();
            HashMap<String, String> params = new HashMap<String, String>();
            String url = AppConstants.IP + AppConstants.PRIOJECT_FOLDER + "get_businesses.php";
            params.put("cat_id",  args[0]);
            // cat is always all here, and country comes from the singleton's current value, so a
            // country picked in the options menu applies to the next fetch.
            params.put("cat",  "all");
            params.put("country", AppSingleton.getInstance().getCountry(RadioTVSelect.this));
            // Only the radioTV mode reads args[1], so other modes may pass just the category id.
            if ( selectedItem.equalsIgnoreCase("radioTV")){
                params.put("type", args[1]);
            }
            Log.d("MSG", params.toString());

            JSONObject json = jsonParser.makeHttpRequest(url,
                    "GET", params);
            Log.d("Json", (json!= null) ? json.toString() : "Null ");
            return json;
        }

        @Override
        protected void onPostExecute(JSONObject s) {
            super.onPostExecute(s);
            progressDialog.dismiss();
            // A null reply only dismisses the dialog; the user gets no message.
            if (s != null) {
                try {
                    boolean status = s.getBoolean("status");
                    if (status){
                        JSONArray array = s.getJSONArray("response");
                        // The array is stored before the next activity starts, since the intent
                        // itself carries only the item key.
                        AppSingleton.getInstance().setProductCatJson(array);
                        Intent intent = new Intent(activity, HomeNavDrawer.class);
                        intent.putExtra("item", this.selectedItem);
                        activity.startActivity(intent);
                    }else{
                        // A false status logs the response field as text; if that field is
                        // missing, getString throws and the catch below shows the server error
                        // toast instead.
                        Log.d("MSG",s.getString("response"));
                        Toast.makeText(activity, "Failed to Load Results", Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(activity, "Server internal error", Toast.LENGTH_SHORT).show();
                }
            }

        }
    }


}
