/*
 * Shows the signed-in user's businesses in a list and opens a detail screen when one is tapped.
 * onCreate connects the RecyclerView to an adapter built over the activity's list field. It then
 * reads the stored remote user id and starts LoadMyBusinessAsy. That task posts the id to the
 * server, downloads a thumbnail for each business and builds the rows off the UI thread.
 * onPostExecute appends the rows to the adapter's list. listBusinessOwns is filled in the same
 * loop order, so a tapped position is used to index both lists.
 */
package com.garbetra.eiffelEMobileBusiness;

import Helpers.AppConstants;
import Helpers.AppSingleton;
import Helpers.AppUtil;
import Helpers.ClickListener;
import Helpers.DBhelper;
import Helpers.JSONParser;
import Helpers.LoadBusinessesAsync;
import Helpers.LoadCategoriesAsync;
import Helpers.MyBusinessAdapter;
import Helpers.RecyclerTouchListener;

import Models.AllUserBusinesses;
import Models.DBBusiness;
import Models.MyBusiness;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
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
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.FontAwesomeIcons;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class MyBusinesses extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Backing list for the adapter; it stays empty until LoadMyBusinessAsy.onPostExecute appends
     * the fetched rows, so it has no items to tap before then.
     */
    private ArrayList<MyBusiness> list;
    private RecyclerView recyclerView;
    private MyBusinessAdapter mAdapter;
    /**
     * Set to true in the background task once the server response reports a successful status, and
     * sent to the detail screens as the "online" extra; it stays false when the request or parsing
     * fails before that point.
     */
    private boolean dataLoadedOnline = false;
    /**
     * Raw business records in the same order as the rows: each record is added here before its row
     * is added to list, owned ones first and shared ones after, so onClick can read both lists
     * with one position.
     */
    private ArrayList<AllUserBusinesses.Owns> listBusinessOwns;
    private SharedPreferences sharedPreferences;
    private DBhelper dBhelper;
    private TextView textViewSideCredits;
    private TextView textCartItemCount;
    /**
     * Passed to AppUtil.setupBadge; nothing in this class changes it from 0.
     */
    private int mCartItemCount = 0;
    private RelativeLayout relativeLayout;
    /**
     * Kept in a field so onDestroy can cancel the request and close its progress dialog.
     */
    private LoadMyBusinessAsy loadMyBusinessAsy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_businesses_drawer);
        dBhelper = new DBhelper(this);
        setTitle("My Businesses");
        list = new ArrayList<>();
        listBusinessOwns = new ArrayList<>();
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        relativeLayout = (RelativeLayout) findViewById(R.id.activity_my_businesses);
        // The adapter is given the activity's list; rows are appended to that list later and the
        // adapter is then notified.
        mAdapter = new MyBusinessAdapter(list, this);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), recyclerView, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                MyBusiness mb = list.get(position);
                Intent intent;
                // The category id picks the detail screen. "43" opens
                // RegisterBuzyCenterShowDetails and also sends the full record, serialized with
                // Gson under "data" and built from listBusinessOwns at the same position. "40"
                // opens RegisterTVRadioShowDetails. Any other id opens
                // RegisterBusinessShowDetails.
                if (mb.getCateoryId().equalsIgnoreCase("43")) {
                    intent = new Intent(MyBusinesses.this, RegisterBuzyCenterShowDetails.class);
                    DBBusiness db = AppUtil.createDBBusiness(listBusinessOwns.get(position), "action_View", getApplicationContext());
                    intent.putExtra("data", new Gson().toJson(db));
                } else if (mb.getCateoryId().equalsIgnoreCase("40")) {
                    intent = new Intent(MyBusinesses.this, RegisterTVRadioShowDetails.class);
                } else {
                    intent = new Intent(MyBusinesses.this, RegisterBusinessShowDetails.class);
                }
                // Each screen gets the same view action, the business id, the online flag and the
                // user's role in that business.
                intent.putExtra("action", "action_View");
                intent.putExtra("busyID", mb.getId());
                intent.putExtra("online", dataLoadedOnline);
                intent.putExtra("role", mb.getRole());
                startActivity(intent);
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
        sharedPreferences = AppUtil.getSharedPref(this);
        // The stored remote user id is the only input to the request; when the preference is
        // missing an empty string is sent.
        String userID = sharedPreferences.getString("userRomoteId", "");
        loadMyBusinessAsy = new LoadMyBusinessAsy();
        loadMyBusinessAsy.execute(userID);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        View headerView = navigationView.getHeaderView(0);
        AppUtil.setHeaderNavigationDrawer(navigationView, this);


    }

    /**
     * Each drawer entry either starts another activity or, for the three listing entries, runs a
     * loader task with a category id. The loader runs only when AppUtil reports a connection;
     * otherwise a toast is shown. The drawer is then closed and true is returned for any item.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.nav_statement) {
            Intent intent = new Intent(getApplicationContext(), MyAccountTabbed.class);
            startActivity(intent);
        } else if (id == R.id.nav_loadcredit) {
            Intent intent = new Intent(getApplicationContext(), TopUpActivity.class);
            startActivity(intent);
        } else if (id == R.id.nav_camera) {
            Intent intent = new Intent(getApplicationContext(), MyBusinesses.class);
            startActivity(intent);
        } else if (id == R.id.nav_slideshow) {
            Class clss = RegisterBusiness.class;
            System.out.println("Loading RegisterBusiness" + clss.getName());
            Intent intent = new Intent(getApplicationContext(), RegisterBusinessTabbed.class);
            // The registration screen opens in add mode, with ordering turned off and an empty
            // order list.
            intent.putExtra("orderEnabled", false);
            intent.putExtra("orderList", new String[]{});
            intent.putExtra("action", "action_add");
            startActivity(intent);
        } else if (id == R.id.nav_businesses) {
            if (AppUtil.checkInternetConenction(this)) {
                new LoadCategoriesAsync(this, "Businesses").execute("41");
            } else {
                Toast.makeText(this, "Check your Internet Connections", Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.nav_businessCenters) {
            if (AppUtil.checkInternetConenction(this)) {
                new LoadBusinessesAsync(this, "businessCenters").execute("43");
            } else {
                Toast.makeText(this, "Check your Internet Connections", Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.nav_radios) {
            if (AppUtil.checkInternetConenction(this)) {
                new LoadBusinessesAsync(this, "radioTV").execute("40");
            } else {
                Toast.makeText(this, "Check your Internet Connections", Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.nav_names) {
            Intent intent = new Intent(getApplicationContext(), NamesTabbed.class);
            intent.putExtra("item", "namesANdMeaning");
            startActivity(intent);
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_general, menu);
        final MenuItem menuItem = menu.findItem(R.id.action_cart);
        View actionView = menuItem.getActionView();
        textCartItemCount = (TextView) actionView.findViewById(R.id.cart_badge);
        // Starts the badge from 0 and the stored preferences; the TextView comes from the menu
        // item's custom action view.
        AppUtil.setupBadge(0, textCartItemCount, mCartItemCount, sharedPreferences);
        // A menu item with a custom action view does not send its own clicks, so the view passes
        // them to onOptionsItemSelected itself.
        actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOptionsItemSelected(menuItem);
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_cart) {
            Log.d("MSG " + getApplicationContext().getClass().toString(), "Items in the cart Vi");
            System.out.println("III >>>");
            startActivity(new Intent(getApplicationContext(), CartItems.class));
        }
        // After the cart opens, the method still returns the superclass result instead of
        // returning true.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Cancelling with interruption stops a pending network read. The dialog is dismissed here
        // because a cancelled AsyncTask skips onPostExecute, so the dialog would otherwise stay
        // shown.
        if (loadMyBusinessAsy != null) {
            loadMyBusinessAsy.cancel(true);
            loadMyBusinessAsy.progressDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Fetches the businesses the user owns and those shared with the user, in that order. It
     * builds one row per business, with an image when the download works. Rows go into its own
     * list and are handed to the UI thread in onPostExecute.
     */
    private class LoadMyBusinessAsy extends AsyncTask<String, String, JSONObject> {
        /**
         * Built when the task is created, using the activity as its context; onPreExecute shows it
         * and onPostExecute or onDestroy dismisses it.
         */
        ProgressDialog progressDialog = new ProgressDialog(MyBusinesses.this);
        // Rows are collected here off the UI thread and handed to the adapter's list in onPostExecute.
        private final ArrayList<MyBusiness> list = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setIndeterminate(true);
            progressDialog.setTitle("Loading..");
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
        }

        @Override
        protected JSONObject doInBackground(String... params) {
            JSONParser jsonParser = new JSONParser();
            String url = AppConstants.IP + AppConstants.PRIOJECT_FOLDER + "get_customerbusiness.php";
            HashMap<String, String> param = new HashMap<>();
            // "cust" carries the user id passed to execute, and "busy" is always sent as "all".
            param.put("cust", params[0]);
            param.put("busy", "all");
            Log.d("MSG", "DATA:  " + param.toString());
            JSONObject json = jsonParser.makeHttpRequest(url, "POST", param);
            Log.d("Json", json != null ? json.toString() : "Null ");
            try {
                // A null response makes json.toString() throw here. The outer catch swallows it
                // and the task returns null with no rows, so onPostExecute shows the empty
                // message.
                AllUserBusinesses businesses = new Gson().fromJson(json.toString(), AllUserBusinesses.class);
                if (businesses.isStatus()) {
                    AllUserBusinesses.BusinessData businessData = businesses.getResponse();
                    AllUserBusinesses.Owns[] owns = businessData.getOwns();
                    Log.d("MSG", "OWNS " + owns.length + " Businesses");
                    // Set before any rows are built, so a failure later in the loops still leaves
                    // the flag true.
                    dataLoadedOnline = true;
                    for (AllUserBusinesses.Owns owns1 : owns) {
                        listBusinessOwns.add(owns1);
                        Log.d("MSG", "Adding Bsuiness " + owns1.getName() + " ");
                        // Each owned and each shared record is also registered with the
                        // AppSingleton list, in the same order.
                        AppSingleton.getInstance().addBusyToList(owns1);
                        if (owns1.getProfile_image() != null) {
                            if (owns1.getProfile_image().length() > 3) {
                                // Only image paths longer than three characters are fetched, and
                                // their first character is dropped before the path is added to the
                                // server base. For example, a 12-character path becomes its last
                                // 11 characters.
                                String imagUrl = owns1.getProfile_image().substring(1, owns1.getProfile_image().length());
                                // Owned businesses request the variant returned by
                                // AppUtil.getImageSize50, with spaces encoded as %20; shared
                                // businesses below use the path unchanged.
                                String imageSize50 = AppUtil.getImageSize50(imagUrl).replace(" ", "%20");
                                try {
                                    String imageUrlNow = AppConstants.IP + AppConstants.PRIOJECT_FOLDER + imageSize50;
                                    System.out.println("Loading Image From:" + imageUrlNow);
                                    Bitmap originalBitmap;
                                    // try-with-resources closes the stream even if decoding
                                    // throws; decodeStream returns null for data it cannot decode,
                                    // and the row then carries that null bitmap.
                                    try (InputStream imageStream = new URL(imageUrlNow).openConnection().getInputStream()) {
                                        originalBitmap = BitmapFactory.decodeStream(imageStream);
                                    }
                                    // Owned businesses always get the role label "Administrator",
                                    // whatever the server sends.
                                    list.add(new MyBusiness(owns1.getId(), owns1.getName(), "Administrator", originalBitmap, owns1.getBiz_category()));
                                } catch (MalformedURLException e) {
                                    e.printStackTrace();
                                    // A bad URL or failed download still adds a row, just without
                                    // an image, so row positions keep matching listBusinessOwns.
                                    list.add(new MyBusiness(owns1.getId(), owns1.getName(), "Administrator", owns1.getBiz_category()));

                                } catch (IOException e) {
                                    e.printStackTrace();
                                    list.add(new MyBusiness(owns1.getId(), owns1.getName(), "Administrator", owns1.getBiz_category()));
                                }
                            } else {
                                // keep list aligned with listBusinessOwns
                                list.add(new MyBusiness(owns1.getId(), owns1.getName(), "Administrator", owns1.getBiz_category()));
                            }
                        } else
                            list.add(new MyBusiness(owns1.getId(), owns1.getName(), "Administrator", owns1.getBiz_category()));
                    }


                    // Shared businesses follow the owned ones. Each wraps a business record and
                    // the user's role in it, and that role becomes the row's label and the "role"
                    // extra on tap.
                    AllUserBusinesses.Others[] others = businessData.getOthers();
                    for (AllUserBusinesses.Others others1 : others) {
                        AllUserBusinesses.Owns busy = others1.getBusy();
                        listBusinessOwns.add(busy);
                        AppSingleton.getInstance().addBusyToList(busy);
                        String roleAdmin = others1.getRole();
                        if (busy.getProfile_image() != null) {
                            // Same length check and first-character trim as for owned businesses,
                            // but the full-size path is requested and spaces are left unencoded.
                            if (busy.getProfile_image().length() > 3) {

                                try {
                                    String imageUrl = AppConstants.IP + AppConstants.PRIOJECT_FOLDER + busy.getProfile_image().substring(1, busy.getProfile_image().length());
                                    System.out.println("Loading Image From:" + imageUrl);
                                    Bitmap originalBitmap;
                                    try (InputStream imageStream = new URL(imageUrl).openConnection().getInputStream()) {
                                        originalBitmap = BitmapFactory.decodeStream(imageStream);
                                    }
                                    list.add(new MyBusiness(busy.getId(), busy.getName(), roleAdmin, originalBitmap, busy.getBiz_category()));
                                } catch (MalformedURLException e) {
                                    e.printStackTrace();
                                    list.add(new MyBusiness(busy.getId(), busy.getName(), roleAdmin, busy.getBiz_category()));
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    // As with owned businesses, a failed fetch still adds the row,
                                    // without an image.
                                    list.add(new MyBusiness(busy.getId(), busy.getName(), roleAdmin, busy.getBiz_category()));
                                }
                            } else {
                                // keep list aligned with listBusinessOwns
                                list.add(new MyBusiness(busy.getId(), busy.getName(), roleAdmin, busy.getBiz_category()));
                            }
                        } else
                            list.add(new MyBusiness(busy.getId(), busy.getName(), roleAdmin, busy.getBiz_category()));

                    }
                    Log.d("MSG", "List Now Has  " + list.size() + " ");
                }

            } catch (Exception e) {
                // Any parse or runtime failure stops the loops where it happened; rows built
                // before that point are still shown.
                e.printStackTrace();
            }
            // The JSON is returned only to fit the AsyncTask signature; onPostExecute ignores it
            // and uses the collected rows.
            return json;
        }//End doInBackground

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);
            progressDialog.dismiss();
            // The rows are appended on the UI thread before notifyDataSetChanged, so the adapter
            // never sees the list change while the background thread is running.
            MyBusinesses.this.list.addAll(list);
            mAdapter.notifyDataSetChanged();
            // An empty result, whether from no businesses or a failed request, sets the error text
            // with a cross icon and shows a snackbar asking the user to add a business.
            if (mAdapter.getItemCount() < 1) {
                TextView textView = (TextView) findViewById(R.id.textViewError);
                textView.setText("No business found");
                textView.setCompoundDrawables(new IconDrawable(MyBusinesses.this, FontAwesomeIcons.fa_times)
                        .actionBarSize()
                        .colorRes(R.color.colorText), null, null, null);
                Snackbar.make(recyclerView, "No business found\nPlease add one", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
        }
    }
}
