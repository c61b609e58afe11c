/*
 * Lists the customers of one business, chosen by the "busyID" intent extra, and calls a customer's
 * phone when one is tapped. onCreate fills the drawer header from shared preferences and AppUtil,
 * then starts LoadMyCustomers. That task posts the id to the server and, on a successful non-empty
 * response, parses the array into Customer objects and binds them to the list view. A tap stores
 * the phone number in customerPhoneNo and calls requestMakeCall. If CALL_PHONE is not yet granted,
 * the permission callback enters requestMakeCall again, which then uses the stored number.
 */
package com.garbetra.eiffelEMobileBusiness;

import Helpers.AppConstants;
import Helpers.AppUtil;
import Helpers.CustomerListAdapter;
import Helpers.JSONParser;
import Helpers.LoadBusinessesAsync;
import Helpers.LoadCategoriesAsync;

import Models.Customer;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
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
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.databinding.DataBindingUtil;
import androidx.drawerlayout.widget.DrawerLayout;

import com.garbetra.eiffelEMobileBusiness.databinding.ActivityMyCustomersBinding;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyCustomers extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener, CustomerListAdapter.CustomerClickListener {

    private ActivityMyCustomersBinding binding;

    /**
     * Number of the customer tapped last; it lasts through the permission request so the call can
     * be placed after the grant, and is replaced on the next tap.
     */
    private String customerPhoneNo = null;

    /**
     * Request code for the CALL_PHONE prompt; onRequestPermissionsResult matches on it.
     */
    private static final int MY_PERMISSION_MAKE_CALL = 11;

    private CustomerListAdapter adapter;

    /**
     * Null when the launching intent has no "busyID"; it is then sent in the request unchanged.
     */
    private String busyID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_my_customers);



        busyID = getIntent().getStringExtra("busyID");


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
        TextView textViewSideName = (TextView) headerView.findViewById(R.id.textViewSideName);
        TextView textviewPhone = (TextView) headerView.findViewById(R.id.textViewSidePhone);
        TextView textViewSideCredits = (TextView) headerView.findViewById(R.id.textViewCredit);
        // Each header view is looked up by id and filled only if the header layout contains it.
        if (textViewSideCredits != null)
            textViewSideCredits.setText(AppUtil.bonus_text(getApplicationContext()));
        SharedPreferences sharedPreferences = AppUtil.getSharedPref(this);
        if (textViewSideName != null) {
            textViewSideName.setTextColor(Color.WHITE);
            textViewSideName.setText(sharedPreferences.getString("NameKey", ""));
        }
        if (textviewPhone != null) {
            textviewPhone.setTextColor(Color.WHITE);
            textviewPhone.setText(sharedPreferences.getString("phone_mo", ""));
        }
        TextView textViewSideDays = (TextView) headerView.findViewById(R.id.textDaysRem);
        if (textViewSideDays != null)
            textViewSideDays.setText(AppUtil.bonus_days_text(getApplicationContext()));
        // Bizz Balances
        TextView textViewBalance = (TextView) headerView.findViewById(R.id.textViewBalance);
        if (textViewBalance != null) {
            textViewBalance.setText(AppUtil.get_balance_textV2(getApplicationContext()));

        }
        AppUtil.iconifyMenu(this, navigationView);
        // The load runs once per onCreate; the list stays empty until the task returns.
        new LoadMyCustomers().execute();
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first and leaves the activity only when the drawer is already
        // closed.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.my_customers, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item is consumed with no action.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCustomerClick(View v, Customer customer) {
        // Saved before the permission check so the number is still there if the call has to wait
        // for the grant callback.
        this.customerPhoneNo = customer.getPhone_no();
        requestMakeCall(customer);


    }

    private void requestMakeCall(Customer customer) {
        // Without the permission, the request is made and nothing is dialled yet; the call happens
        // from onRequestPermissionsResult if the user grants it.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE},
                    MY_PERMISSION_MAKE_CALL);
        } else {
            // The stored number takes priority over the passed customer, which lets the callback
            // pass an empty Customer. Nothing is dialled when both are null.
            String phoneNo = customerPhoneNo;
            if (phoneNo == null) {
                if (customer.getPhone_no() != null) {
                    phoneNo = customer.getPhone_no();
                } else {
                    Toast.makeText(this, "No phone number for this customer", Toast.LENGTH_SHORT).show();
                    return;
                }

            }
            // ACTION_CALL starts the call straight away, with no dialer step in between, which is
            // why CALL_PHONE has to be granted first.
            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNo)));

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSION_MAKE_CALL: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // An empty Customer is passed because the number to call is the one saved in
                    // customerPhoneNo when the customer was tapped; a denied or cancelled request
                    // skips this, and no call or message follows.
                    Customer customer = new Customer();
                    requestMakeCall(customer);

                }
                break;
            }
        }
    }


    /**
     * Uses the same drawer routing as MyBusinesses: activities are started directly, and the three
     * listing entries need a connection; the drawer is always closed and true returned.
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

    /**
     * Posts the business id and binds the parsed customers to the list view; parsing is done on
     * the UI thread in onPostExecute.
     */
    private class LoadMyCustomers extends AsyncTask<String, String, JSONObject> {
        ProgressDialog progressDialog = new ProgressDialog(MyCustomers.this);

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
            String url = AppConstants.IP + AppConstants.PRIOJECT_FOLDER + "get_mycustomers.php";
            HashMap<String, String> param = new HashMap<>();
            // The only request parameter is the business id taken from the launching intent.
            param.put("busy_id", busyID);
            Log.d("MSG", "Url: " + url);
            Log.d("MSG", "Params: " + param);
            JSONObject json = jsonParser.makeHttpRequest(url, "POST", param);
            Log.d("Json", json != null ? json.toString() : "Null ");

            // The raw response is returned unparsed; null means the request failed.
            return json;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);
            progressDialog.dismiss();

            // A null response, a false status, an empty array or a parse error all leave the list
            // view unchanged, with no message shown.
            if (jsonObject != null) {
                try {


                    if (jsonObject.getBoolean("status")) {

                        JSONArray array = jsonObject.getJSONArray("response");

                        if (array.length() > 0) {

                            // The anonymous TypeToken subclass keeps the generic element type that
                            // erasure would drop, so Gson builds Customer objects instead of
                            // generic maps.
                            Type type = new TypeToken<ArrayList<Customer>>() {
                            }.getType();
                            ArrayList<Customer> customerList = new Gson().fromJson(array.toString(), type);

                            // A new adapter is built for each successful load, kept in the field
                            // and set on the list view through the data-binding chain.
                            adapter = new CustomerListAdapter(MyCustomers.this, R.layout.my_customer_list,
                                    customerList);


                            binding.appBarMyCustomers.contentMyCustomers.listViewCusts.setAdapter(adapter);


                        }
                    }

                } catch (Exception variable) {
                    variable.printStackTrace();
                }
            }
        }
    }
}
