/*
 * Shows the businesses on one floor of a business center, fetched from the server. onCreate reads
 * the building id, floor id and floor name from the launching intent, sets up the toolbar and
 * navigation drawer, then starts LoadBusinessOnFloorAsy. That task shows a loading footer on the
 * list and posts both ids in the background. It parses the reply into the shared businessList
 * field, and back on the UI thread it binds that list to the ListView through BuzAdapterList. The
 * drawer header is filled from AppUtil values and shared preferences, and drawer items open other
 * screens or start further loaders.
 */
package com.garbetra.eiffelEMobileBusiness;

import Helpers.AppConstants;
import Helpers.AppUtil;
import Helpers.JSONParser;
import Helpers.LoadBusinessesAsync;
import Helpers.LoadCategoriesAsync;

import Models.AllUserBusinesses.Owns;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BuzyCenterFloorItems extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    private ListView listView;
    /**
     * Assigned only in onPostExecute, after a load that produced a list; it stays null when
     * nothing was loaded.
     */
    private BuzAdapterList adapter;
    /**
     * Created once in onCreate and handed to each adapter, which applies it to the icon text view
     * of every row.
     */
    private Typeface font;
    /**
     * Written on the background thread by doInBackground and read in onPostExecute. It stays null
     * when the response is null, has a false status or an empty array, or parsing throws, and that
     * null is what stops the adapter from being set.
     */
    private ArrayList<Owns> businessList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buzy_center_floor_items);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Must be assigned before the task is executed below, because onPreExecute adds the
        // loading footer to this list.
        listView = (ListView) findViewById(R.id.recycler_view);
        font = AppUtil.createFont(BuzyCenterFloorItems.this);
        Intent intent = getIntent();
        // Any of these extras may be absent and come back null. The two ids are sent unchanged as
        // POST parameters, and a null name makes the title read "Businesses on null".
        String busyId = intent.getStringExtra("busyID");
        String floorId = intent.getStringExtra("floorId");
        String name = intent.getStringExtra("name");
        setTitle("Businesses on "+ name);
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();
        // execute() runs onPreExecute at once on this thread, so listView and font are already set
        // here. The network call then runs off the main thread.
        new LoadBusinessOnFloorAsy(BuzyCenterFloorItems.this, floorId, busyId).execute();
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        //This is a quick trick to get reference to the header of navigation view
        View headerView    = navigationView.getHeaderView(0);
        //I can now access any element on the Navigation drawer header
        TextView sideNameTV  = (TextView) headerView.findViewById(R.id.textViewSideName);
        TextView sidePhoneTV  = (TextView) headerView.findViewById(R.id.textViewSidePhone);
        TextView bonusTV  = (TextView) headerView.findViewById(R.id.textViewCredit);
        // Each header view is null-checked before use, so a header layout without one of these ids
        // is skipped instead of crashing.
        if(bonusTV != null) bonusTV.setText(AppUtil.bonus_text(getApplicationContext()));
        TextView bonusDTV  = (TextView) headerView.findViewById(R.id.textDaysRem);
        if(bonusDTV != null) bonusDTV.setText(AppUtil.bonus_days_text(getApplicationContext()));
        TextView balanceTV  = (TextView) headerView.findViewById(R.id.textViewBalance);
        if(balanceTV != null)balanceTV.setText(AppUtil.get_balance_textV2(getApplicationContext()));
        SharedPreferences sharedPreferences = AppUtil.getSharedPref(BuzyCenterFloorItems.this);
        if(sideNameTV != null) {
            sideNameTV.setTextColor(0xFFFFFFFF);
            // Falls back to an empty string when no name or phone has been saved.
            sideNameTV.setText(sharedPreferences.getString("NameKey",""));
        }
        if(sidePhoneTV != null) {
            sidePhoneTV.setTextColor(0xFFFFFFFF);
            sidePhoneTV.setText(sharedPreferences.getString("phone_mo",""));
        }
        AppUtil.iconifyMenu(BuzyCenterFloorItems.this, navigationView);
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Back closes an open drawer first, and only leaves the activity when the drawer is
        // already closed.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.buzy_center_floor_items, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();
        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // Settings is consumed here without any further action.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        // Plain entries start their activity directly. The network-backed entries check
        // connectivity first and show a toast instead when offline.
        if (id == R.id.nav_statement) {
            startActivity(new Intent(getApplicationContext(), MyAccountTabbed.class));
        } else if (id == R.id.nav_loadcredit) {
            startActivity(new Intent(getApplicationContext(), TopUpActivity.class));
        } else if (id == R.id.nav_camera) {
            startActivity(new Intent(getApplicationContext(), MyBusinesses.class));
        } else if (id == R.id.nav_slideshow) {
            System.out.println("Loading RegisterBusiness" + RegisterBusiness.class.getName());
            Intent registerInt = new Intent(getApplicationContext(), RegisterBusinessTabbed.class);
            // Opens the registration screen in add mode with ordering turned off and an empty
            // order list.
            registerInt.putExtra("orderEnabled", false);
            registerInt.putExtra("orderList", new String[]{});
            registerInt.putExtra("action", "action_add");
            startActivity(registerInt);

        } else if (id == R.id.nav_businesses) {
            if (AppUtil.checkInternetConenction(BuzyCenterFloorItems.this)) {
                // The string passed to execute is given to the loader as its task argument,
                // together with a label naming the section.
                new LoadCategoriesAsync(BuzyCenterFloorItems.this, "Businesses").execute("41");
            } else {
                Toast.makeText(BuzyCenterFloorItems.this, "Check your Internet Connections", Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.nav_businessCenters) {
            if (AppUtil.checkInternetConenction(BuzyCenterFloorItems.this)) {
                new LoadBusinessesAsync(BuzyCenterFloorItems.this, "businessCenters").execute("43");
            } else {
                Toast.makeText(BuzyCenterFloorItems.this, "Check your Internet Connections", Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.nav_radios) {
            if (AppUtil.checkInternetConenction(BuzyCenterFloorItems.this)) {
                new LoadBusinessesAsync(BuzyCenterFloorItems.this, "radioTV").execute("40");
            } else {
                Toast.makeText(BuzyCenterFloorItems.this, "Check your Internet Connections", Toast.LENGTH_SHORT).show();
            }

        } else if (id == R.id.nav_names) {
            Intent nameI = new Intent(getApplicationContext(), NamesTabbed.class);
            nameI.putExtra("item", "namesANdMeaning");
            startActivity(nameI);
        }

        // The drawer closes after any item, including unmatched ids, and returning true marks the
        // item as handled.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * RecyclerView adapter that binds Owns entries into center_floorlist rows. It keeps the list
     * reference it is given, so later changes to that list show up after a notify call.
     */
    private class BuzAdapter extends RecyclerView.Adapter<BuzAdapter.MyViewHolder> {

        private List<Owns> productList;
        private Typeface font;

        /**
         * Looks up the four row views once per inflated row, so that binding does not repeat
         * findViewById.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView textViewIcon;
            public TextView textViewName;
            public TextView textViewRooms;
            public TextView textViewContact;

            public MyViewHolder(View view) {
                super(view);
                textViewIcon = (TextView) view.findViewById(R.id.textViewIcon);
                textViewName = (TextView) view.findViewById(R.id.textViewName);
                textViewRooms = (TextView) view.findViewById(R.id.textViewRooms);
                textViewContact = (TextView) view.findViewById(R.id.textViewContact);
            }
        }


        /**
         * The list must not be null, because getItemCount calls size() on it.
         */
        public BuzAdapter(List<Owns> moviesList, Typeface font) {
            this.productList = moviesList;
            this.font = font;
        }

        @Override
        public BuzAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.center_floorlist, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(BuzAdapter.MyViewHolder holder, int position) {
            // Every model must have a non-null address, since the room line calls getRoom() on it
            // directly.
            Owns model = productList.get(position);
            holder.textViewIcon.setTypeface(font);
            holder.textViewName.setText(model.getName());
            holder.textViewRooms.setText("Room: " + model.getAddress().getRoom());
            holder.textViewContact.setText(model.getTel());

        }

        @Override
        public int getItemCount() {
            return productList.size();
        }
    }


    /**
     * ListView adapter used by this screen. Each row shows name, room, phone and category from an
     * Owns entry, and the font styles the icon.
     */
    private class BuzAdapterList extends ArrayAdapter<Owns> {
        private Context context;
        private Typeface font;
        private ArrayList<Owns> productList;

        /**
         * The same list goes to the ArrayAdapter superclass for counting and is kept here for
         * getView, so both read identical data.
         */
        public BuzAdapterList(Context context, int resource, ArrayList<Owns> packages, Typeface font) {
            super(context, resource, packages);
            this.context = context;
            this.productList = packages;
            this.font = font;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A new row is inflated only when the ListView has no recycled view to offer.
            // Otherwise the recycled row is refilled, so every field must be set on each call to
            // overwrite stale values.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.business_list_on_center, null);
            }
            Owns model;
            model = productList.get(position);
            TextView textViewIcon = (TextView) convertView.findViewById(R.id.textViewIcon);
            TextView textViewName = (TextView) convertView.findViewById(R.id.textViewName);
            TextView textViewRooms = (TextView) convertView.findViewById(R.id.textViewRooms);
            TextView textViewContact = (TextView) convertView.findViewById(R.id.textViewContact);
            TextView textViewCatName = (TextView) convertView.findViewById(R.id.textViewCatName);

            textViewIcon.setTypeface(font);
            textViewName.setText(model.getName());
            // As in BuzAdapter, a null address would throw here, so the server data must always
            // carry one.
            textViewRooms.setText("Room: " + model.getAddress().getRoom());
            textViewContact.setText(model.getTel());
            // A missing category name is shown as an empty string, which clears any text left over
            // from a recycled row.
            textViewCatName.setText(model.getCatName() != null ? model.getCatName(): "");

            return convertView;
        }

    }

    /**
     * Loads the floor's businesses with a POST request. Results are passed back through the outer
     * businessList field rather than the String result, which is always null.
     */
    private class LoadBusinessOnFloorAsy extends AsyncTask<String, String, String> {
        private Activity activity;
        private View footer;
        private String busyId;
        private String floorId;

        public LoadBusinessOnFloorAsy(Activity activity, String floorId, String busyId) {
            this.activity = activity;
            this.floorId = floorId;
            this.busyId = busyId;
            // The footer is inflated up front so that onPreExecute and onPostExecute add and
            // remove the same view instance.
            footer = activity.getLayoutInflater().inflate(R.layout.base_loading_footer_view, null);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shows the loading footer while the request runs.
            listView.addFooterView(footer);
        }

        @Override
        protected String doInBackground(String... args) {
            // Building Parameters
            // getting JSON string from URL
            JSONParser jParser = new JSONParser();
            HashMap<String, String> params = new HashMap<String, String>();
            // The server expects buzy_id and floor_id, taken from the intent extras.
            params.put("buzy_id", busyId);
            params.put("floor_id", floorId);
            String url = AppConstants.IP + AppConstants.PRIOJECT_FOLDER + "get_floor_items.php";

            Log.d("MSG", "Url: " + url);
            Log.d("MSG", "" + "Params: " + params);
            // Blocking call, allowed here because doInBackground runs off the UI thread; it
            // returns null when no JSON object was obtained.
            JSONObject json = jParser.makeHttpRequest(url, "POST", params);
            Log.d("Json", (json != null) ? json.toString() : "Null ");
            if (json != null) {
                try {
                    // A list is built only when status is true and response is a non-empty array.
                    // For example, a status of true with an empty response leaves businessList
                    // unchanged.
                    if (json.getBoolean("status")) {
                        JSONArray jsonArray = json.getJSONArray("response");
                        if (jsonArray.length() > 0) {
                            Type type = new TypeToken<ArrayList<Owns>>() {
                            }.getType();
                            // Gson maps each array element onto an Owns object by field name,
                            // replacing whatever list was there before.
                            businessList = new Gson().fromJson(jsonArray.toString(), type);
                            Log.d("MSG", businessList.size() + " Size of Center");
                        }
                    }
                } catch (JSONException e) {
                    // Parse failures are only printed, so the screen simply shows no list.
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Log.d("MSG", "Json is >>> is Null");
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The footer is removed whether or not the load succeeded, so the spinner never
            // remains after the task ends.
            if (footer != null) listView.removeFooterView(footer);
            if (businessList != null) {
                Log.d("MSG", "listCenterFloors Not Null +" + businessList.size());
                // The adapter is built only once data exists, and it holds the same businessList
                // instance that was just loaded.
                adapter = new BuzAdapterList(BuzyCenterFloorItems.this, R.layout.business_list_on_center, businessList, font);
                listView.setAdapter(adapter);
            } else {
                Log.d("MSG", "listCenterFloors is Null");
            }
        }
    }
}
