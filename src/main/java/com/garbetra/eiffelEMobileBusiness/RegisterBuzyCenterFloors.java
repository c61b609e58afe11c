/*
 * An Android screen that creates or edits one floor record of a business center and posts it to a
 * server. onCreate reads a business id and an optional JSON floor from the intent. When the floor
 * parses, the activity switches to edit mode and loadUI fills the form from it. The save button
 * runs handleClick, which copies the form into the CenterFloor and converts the spinner text into
 * a signed floor number. It then serializes the floor to JSON and hands it to SaveFloorsAsy, which
 * posts it with action "edit" or "save" according to isEditable. The activity also hosts a
 * navigation drawer and a language/country options menu.
 */
package com.garbetra.eiffelEMobileBusiness;

import Helpers.AppConstants;
import Helpers.AppSingleton;
import Helpers.AppUtil;
import Helpers.DailogHandler;
import Helpers.JSONParser;
import Helpers.LoadBusinessesAsync;
import Helpers.LoadCategoriesAsync;

import Models.CenterFloor;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.databinding.DataBindingUtil;
import androidx.drawerlayout.widget.DrawerLayout;

import com.garbetra.eiffelEMobileBusiness.databinding.ActivityRegisterBuzyCenterFloorsBinding;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;

import java.util.HashMap;

import org.json.JSONObject;

public class RegisterBuzyCenterFloors extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Set once in onCreate before any view is touched; every view access in this class goes
     * through it.
     */
    private ActivityRegisterBuzyCenterFloorsBinding binding;
    /**
     * Read from the "busyID" extra, so it is null when the extra is absent; it is written into
     * business_id on every save.
     */
    private String busyId;
    /**
     * True only after a "floor" extra parsed; it chooses the "edit" or "save" action sent with the
     * request.
     */
    private boolean isEditable = false;
    /**
     * Null for a new floor until the first save click, when handleClick creates it; later clicks
     * reuse and overwrite the same object.
     */
    private CenterFloor centerFloor;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_register_buzy_center_floors);

        Toolbar toolbar = binding.appBarRegisterBuzyCenterFloors.toolbar;
        setSupportActionBar(toolbar);

        busyId = getIntent().getStringExtra("busyID");
        String cntrFloor = getIntent().getStringExtra("floor");
        if (cntrFloor != null) {
            try {
                // If Gson throws on malformed JSON, neither centerFloor nor isEditable is
                // assigned, so the screen behaves as a new-floor form.
                centerFloor = new Gson().fromJson(cntrFloor, CenterFloor.class);
                // isEditable is set before loadUI, so the form is sent as an "edit" even if loadUI
                // throws.
                isEditable = true;
                loadUI();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        DrawerLayout drawer = binding.drawerLayout;

        // The toggle ties the drawer to the toolbar's home button; syncState makes the icon match
        // the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = binding.navView;
        navigationView.setNavigationItemSelectedListener(this);
        View headerView = navigationView.getHeaderView(0);
        TextView sideNavTextView =  headerView.findViewById(R.id.textViewSideName);
        TextView sideNavTextViewPhone = headerView.findViewById(R.id.textViewSidePhone);
        // The header shows the name and phone stored in shared preferences, or empty text when a
        // key is missing.
        SharedPreferences sharedPreferences = AppUtil.getSharedPref(RegisterBuzyCenterFloors.this);
        if (sideNavTextView != null) {
            sideNavTextView.setTextColor(Color.WHITE);
            sideNavTextView.setText(sharedPreferences.getString("NameKey", ""));
        }

        if (sideNavTextViewPhone != null) {
            sideNavTextViewPhone.setTextColor(Color.WHITE);
            sideNavTextViewPhone.setText(sharedPreferences.getString("phone_mo", ""));
        }
        AppUtil.iconifyMenu(this, navigationView);


        binding.appBarRegisterBuzyCenterFloors.contentRegisterBuzyCenterFloors.buttonSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleClick(v);
            }
        });
    }

    /**
     * Requires centerFloor to be non-null. Any exception thrown while filling the first three
     * fields goes to onCreate's catch and leaves the later fields unfilled.
     */
    private void loadUI() {
        binding.appBarRegisterBuzyCenterFloors.contentRegisterBuzyCenterFloors.editTextNoFloors.setText(centerFloor.getRooms());
        binding.appBarRegisterBuzyCenterFloors.contentRegisterBuzyCenterFloors.editTextCategories.setText(centerFloor.getFloor_items());
        binding.appBarRegisterBuzyCenterFloors.contentRegisterBuzyCenterFloors.checkboxSpace.setChecked(centerFloor.getSpace_available().equalsIgnoreCase("1"));
        String floorNumber = centerFloor.getFloor_no();
        try {
            // Map the stored floor number back to its spinner position
            int index = Integer.parseInt(floorNumber);
            if (index < 0) {
                index*=-1;
            } else
                index+=3;

            binding.appBarRegisterBuzyCenterFloors.contentRegisterBuzyCenterFloors.spinnerFloors.setSelection(index);
        }
        catch (Exception e) {
            e.printStackTrace();
        }


    }

    private void handleClick(View v) {
        // The spinner label is parsed below into the number stored on the server, so the labels'
        // wording matters.
        String floor = binding.appBarRegisterBuzyCenterFloors.contentRegisterBuzyCenterFloors.spinnerFloors.getSelectedItem().toString();
        String rooms = binding.appBarRegisterBuzyCenterFloors.contentRegisterBuzyCenterFloors.editTextNoFloors.getText().toString();
        boolean spaceAvailable = binding.appBarRegisterBuzyCenterFloors.contentRegisterBuzyCenterFloors.checkboxSpace.isChecked();
        String categories = binding.appBarRegisterBuzyCenterFloors.contentRegisterBuzyCenterFloors.editTextCategories.getText().toString();

        if (centerFloor == null)
            centerFloor = new CenterFloor();

        centerFloor.setBusiness_id(busyId);
        // The creator is the "userRomoteId" preference, or null when it was never stored.
        centerFloor.setCreation_user(AppUtil.getSharedPref(this).getString("userRomoteId", null));
        // Setting Floor number below to save to database
        int floorNumber=0;
        // A label starting with "gr" in any case has its second word negated, so "Ground 2"
        // becomes -2. Any other label keeps its second word, so "Floor 5" becomes 5. A label with
        // no second word or a non-numeric one hits the catch and leaves floorNumber at 0.
        if (floor.toLowerCase().startsWith("gr")) {
            String [] splittedList = floor.split(" ");
            try{
                floorNumber = Integer.parseInt(splittedList[1])*-1;
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
        else {
            String [] splittedList = floor.split(" ");
            try{
                floorNumber = Integer.parseInt(splittedList[1]);
            }
            catch (Exception e) {
                e.printStackTrace();
            }

        }
        centerFloor.setFloor_no(String.valueOf(floorNumber));

        centerFloor.setRooms(String.valueOf(rooms));
        centerFloor.setFloor_items(categories);
        // The checkbox is stored as "1" or "0", the same encoding loadUI compares against with
        // equalsIgnoreCase("1").
        centerFloor.setSpace_available(spaceAvailable?"1":"0");

        // An AsyncTask can run only once, so each click builds a new task.
        SaveFloorsAsy saveFloorsAsy = new SaveFloorsAsy();
        saveFloorsAsy.execute(new Gson().toJson(centerFloor));
    }

    /**
     * The progress dialog is shown on the UI thread, the HTTP request runs in the background, and
     * the reply is read back on the UI thread.
     */
    private class SaveFloorsAsy extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;

        /**
         * The dialog is created with the activity as context when the task is built, so it exists
         * before onPreExecute shows it.
         */
        public SaveFloorsAsy() {
            progressDialog  = new ProgressDialog(RegisterBuzyCenterFloors.this);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setIndeterminate(true);
            progressDialog.setTitle("Loading..");
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // The whole floor travels as one JSON string under the "gson" form key, next to the
            // action.
            JSONParser jsonParser = new JSONParser();
            HashMap<String, String> args = new HashMap<>();
            args.put("action", isEditable?"edit":"save");
            args.put("gson", params[0]);
            // The endpoint is the configured server address and project folder followed by the
            // save script name.
            String URL = AppConstants.IP + AppConstants.PRIOJECT_FOLDER + "save_centerfloor.php";
            Log.d("MSG", "Url: " + URL );
            Log.d("MSG", "Params: " + args);
            JSONObject jsonObject = jsonParser.makeHttpRequest(URL, "POST", args);
            Log.d("Json", (jsonObject!=null) ?jsonObject.toString(): "Null ");
            // The reply is returned as text, or null when the parser gave no object; onPostExecute
            // parses it again.
            return (jsonObject != null) ? jsonObject.toString() : null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            progressDialog.dismiss();
            // A null response, a false status, or a missing "status" key shows a failure message.
            if (s != null) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // getBoolean throws JSONException when "status" is missing or not a boolean,
                    // and that lands in the catch below.
                    boolean status = jsonObject.getBoolean("status");
                    if (status) {
                        Toast.makeText(RegisterBuzyCenterFloors.this, "Floor Saved Successfully", Toast.LENGTH_SHORT).show();
                        // Only the OK button has an effect: it dismisses the dialog, raises the
                        // shared flag in AppSingleton and then goes back.
                        DailogHandler dailogHandler = new DailogHandler() {
                            @Override
                            protected void okClicked(DialogInterface dialogInterface, int id) {
                                dialogInterface.dismiss();
                                AppSingleton.getInstance().setProductAdded(true);
                                // Goes through this class's onBackPressed, so an open drawer is
                                // closed instead of leaving the screen.
                                RegisterBuzyCenterFloors.this.onBackPressed();
                            }

                            @Override
                            protected void noClicked(DialogInterface dialogInterface, int id) {
                                //None to do here
                            }
                        };

                        dailogHandler.createDialogYes("Success", "Saved Successfully", "Ok", RegisterBuzyCenterFloors.this);
                    }
                    else
                        Toast.makeText(RegisterBuzyCenterFloors.this, "Floor could not be saved", Toast.LENGTH_SHORT).show();
                }
                catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(RegisterBuzyCenterFloors.this, "Floor could not be saved", Toast.LENGTH_SHORT).show();
                }
            }
            else
                Toast.makeText(RegisterBuzyCenterFloors.this, "Floor could not be saved", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onBackPressed() {
        // Back first closes an open drawer and leaves the activity only when the drawer is already
        // closed.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_change_lang_country, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        if (id == R.id.action_language) {
            // The chosen entry's text is stored in AppSingleton; the dialog only records the
            // choice.
            final String[] items  = getResources().getStringArray(R.array.language_list);

            new DailogHandler() {
                @Override
                protected void okClicked(DialogInterface dialogInterface, int which) {
                    // which is used as an index into items, so it must lie within the array's
                    // bounds.
                    String language = items[which];
                    AppSingleton.getInstance().setLangauge(language);
                }

                @Override
                protected void noClicked(DialogInterface dialogInterface, int which) {
                    dialogInterface.dismiss();
                }
            }.createLikeListViewSelection(items, "Select Language", this);

            return true;
        }
        else if (id == R.id.action_country) {
            final String[] items  = getResources().getStringArray(R.array.country_list);
            // Unlike the language branch, this one does not return true; after showing the dialog
            // it falls through to super.onOptionsItemSelected.
            new DailogHandler() {
                @Override
                protected void okClicked(DialogInterface dialogInterface, int which) {
                    String country = items[which];
                    AppSingleton.getInstance().setCountry(country);
                }

                @Override
                protected void noClicked(DialogInterface dialogInterface, int which) {
                    dialogInterface.dismiss();
                }
            }.createLikeListViewSelection(items, "Select Country", this);

        }
        return super.onOptionsItemSelected(item);
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.nav_camera) {
            // Each drawer item either starts another activity directly or, for the list screens,
            // loads data first.
            final Intent intent = new Intent(getApplicationContext(), MyBusinesses.class);
            startActivity(intent);
        } else if (id == R.id.nav_slideshow) {
            System.out.println("Loading RegisterBusiness" + RegisterBusiness.class.getName());
            // Opens the tabbed registration screen in add mode, with ordering off and an empty
            // order list.
            Intent intent = new Intent(getApplicationContext(), RegisterBusinessTabbed.class);
            intent.putExtra("orderEnabled", false);
            intent.putExtra("orderList", new String[]{});
            intent.putExtra("action", "action_add");
            startActivity(intent);
        } else if (id == R.id.nav_businesses) {
            // The three list items check connectivity first; without a connection they only show a
            // toast and start no loader.
            if (AppUtil.checkInternetConenction(this)) {
                LoadCategoriesAsync loadCategories = new LoadCategoriesAsync(this, "Businesses");
                // The loader gets this activity as context, a label and a single numeric string
                // argument.
                loadCategories.execute("41");
            }
            else
                Toast.makeText(this, "Check your Internet Connections", Toast.LENGTH_SHORT).show();
        } else if (id == R.id.nav_businessCenters) {
            if (AppUtil.checkInternetConenction(this)) {
                LoadBusinessesAsync loadBusinesses = new LoadBusinessesAsync(this, "businessCenters");
                loadBusinesses.execute("43");
            }
            else
                Toast.makeText(this, "Check your Internet Connections", Toast.LENGTH_SHORT).show();


        } else if (id == R.id.nav_radios) {
            if (AppUtil.checkInternetConenction(this)) {
                LoadBusinessesAsync loadBusinesses = new LoadBusinessesAsync(this, "radioTV");
                loadBusinesses.execute("40");
            }
            else
                Toast.makeText(this, "Check your Internet Connections", Toast.LENGTH_SHORT).show();

        } else if (id == R.id.nav_names) {

            // The names screen gets an "item" extra that selects what it shows.
            final Intent intent = new Intent(getApplicationContext(), NamesTabbed.class);
            intent.putExtra("item", "namesANdMeaning");
            startActivity(intent);

        }


        // The drawer closes after any item, and returning true marks the selection as handled.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
}
