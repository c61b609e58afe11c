/*
 * Loads one order's full details from the server and shows its header fields, customer contact and
 * product list, inside a navigation-drawer screen that has a cart badge. onCreate reads the
 * customer id and phone from shared preferences and the order id from the intent, then starts
 * LoadOrdersDetailsAsyn if a connection is present. The task posts those three values and returns
 * the raw JSON. Its onPostExecute, on the UI thread, fills the text views and builds ProductItem
 * rows for a RecyclerView adapter, and shows an extra section when the reply marks the order as
 * owned. onDestroy cancels the task and dismisses its dialog, and onResume refreshes the balance
 * and badge.
 */
package com.garbetra.eiffelEMobileBusiness;

import Helpers.AppConstants;
import Helpers.AppUtil;
import Helpers.ClickListener;
import Helpers.JSONParser;
import Helpers.LoadBusinessesAsync;
import Helpers.LoadCategoriesAsync;
import Helpers.OrdersFullDetailsAdapter;
import Helpers.RecyclerTouchListener;

import Models.ProductItem;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatSpinner;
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

public class OrderDetailsActivityDa extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    private RecyclerView recyclerView;
    private AppCompatSpinner spinner;
    private  NavigationView navigationView;
    /**
     * Starts hidden and is shown only when the server reply has "owns" set to true.
     */
    private LinearLayout listViewOwns;

    private SharedPreferences sharedPreferences;
    private String custId;
    private String phone;
    private String orderId;
    /**
     * Overwritten from the reply's "owns" flag; it controls whether lineOrder1 is shown.
     */
    private boolean owns=false;
    private int mCartItemCount=0;
    /**
     * Kept as a field so onDestroy can cancel it and close its dialog.
     */
    private LoadOrdersDetailsAsyn loadOrdersDetailsAsyn;
    private TextView textCartItemCount;

    /**
     * Filled by onPostExecute and handed whole to the adapter. Rows are appended and the list is
     * never cleared.
     */
    private ArrayList<ProductItem> productItemArrayList=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_details_da);

        listViewOwns=findViewById(R.id.lineOrder1);
        // Hidden before any data loads, so a reply without ownership never shows this section.
        listViewOwns.setVisibility(View.GONE);

        recyclerView=findViewById(R.id.recycler_view);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Both callbacks are empty, so taps and long presses on rows do nothing.
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, recyclerView, new ClickListener() {
            @Override
            public void onClick(View view, int position) {

            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        spinner=findViewById(R.id.spinner);
        sharedPreferences= AppUtil.getSharedPref(OrderDetailsActivityDa.this);
        // getString returns null for a missing key, and the null then goes into the request map as
        // the value.
        custId=sharedPreferences.getString("userRomoteId",null);
        phone=sharedPreferences.getString("phone_mo",null);
        // The order id comes only from the "order_id_" extra and is passed to the task as its
        // single argument.
        orderId=getIntent().getStringExtra("order_id_");

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        AppUtil.setHeaderNavigationDrawer(navigationView,this);

        // Without a connection no task is created, the field stays null and the screen stays empty
        // apart from the toast.
        if (AppUtil.checkInternetConenction(OrderDetailsActivityDa.this)){
            loadOrdersDetailsAsyn=new LoadOrdersDetailsAsyn();
            loadOrdersDetailsAsyn.execute(orderId);
        }else {
            Toast.makeText(OrderDetailsActivityDa.this, "Check Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Each branch opens a screen or starts a loader when a connection is present. The drawer
        // is then closed and true is returned for any id.
        if (id == R.id.nav_statement) {
            startActivity(new Intent(getApplicationContext(), MyAccountTabbed.class));
        } else if (id == R.id.nav_loadcredit) {
            startActivity(new Intent(getApplicationContext(), TopUpActivity.class));
            
        } else if (id == R.id.nav_camera) {
            startActivity(new Intent(getApplicationContext(), MyBusinesses.class));
        } else if (id == R.id.nav_slideshow) {
            System.out.println("Loading RegisterBusiness"+RegisterBusiness.class.getName());
            // Opens the registration screen in "add" mode with ordering off and an empty order
            // list.
            Intent intent=new Intent(getApplicationContext(), RegisterBusinessTabbed.class);
            intent.putExtra("orderEnabled",false);
            intent.putExtra("orderList", new String[]{});
            intent.putExtra("action","action_add");
            startActivity(intent);

        } else if (id == R.id.nav_businesses) {
            if (Helpers.AppUtil.checkInternetConenction(OrderDetailsActivityDa.this)) {
                new Helpers.LoadCategoriesAsync(OrderDetailsActivityDa.this,"Businesses").execute("41");
            }else {
                Toast.makeText(OrderDetailsActivityDa.this, "Check your Internet Connections", Toast.LENGTH_SHORT).show();
            }

        } else if (id == R.id.nav_businessCenters) {
            if (Helpers.AppUtil.checkInternetConenction(OrderDetailsActivityDa.this)) {
                new Helpers.LoadBusinessesAsync(OrderDetailsActivityDa.this,"businessCenters").execute("43");
            }else {
                Toast.makeText(OrderDetailsActivityDa.this, "Check your Internet Connections", Toast.LENGTH_SHORT).show();
            }

        } else if (id == R.id.nav_radios) {
            if (Helpers.AppUtil.checkInternetConenction(OrderDetailsActivityDa.this)) {
                new Helpers.LoadBusinessesAsync(OrderDetailsActivityDa.this,"radioTV").execute("40");
            }else {
                Toast.makeText(OrderDetailsActivityDa.this, "Check your Internet Connections", Toast.LENGTH_SHORT).show();
            }

        } else if (id == R.id.nav_names) {
            Intent i=new Intent(getApplicationContext(), NamesTabbed.class);
            i.putExtra("item", "namesANdMeaning");
            startActivity(i);
        }


        // Runs for every selection, including ids that match no branch.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_general, menu);
        // The badge lives in the cart item's custom action view, so it is found only after
        // inflation.
        final MenuItem menuItem = (MenuItem) menu.findItem(R.id.action_cart);

        View actionView =  menuItem.getActionView();
        textCartItemCount = (TextView) actionView.findViewById(R.id.cart_badge);

        AppUtil. setupBadge(0,textCartItemCount, mCartItemCount, sharedPreferences);

        // Clicks on a custom action view bypass onOptionsItemSelected, so they are forwarded by
        // hand.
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
        // Handle action bar item clicks here.
        int id = item.getItemId();
        // Only the cart id opens an activity; all items still go to the superclass.
        if (id==R.id.action_cart){
            Log.d("MSG "+getApplicationContext().getClass().toString(), "Items in the cart Vi");
            System.out.println("III >>>");
            startActivity(new Intent(getApplicationContext(),CartItems.class));
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each return to the screen, refreshing the balance shown in the drawer.
        AppUtil.updateUIBalance(navigationView,this);
        // On the first resume, textCartItemCount can still be null, because onResume can run
        // before onCreateOptionsMenu has set it.
        AppUtil.setupBadge(0,textCartItemCount,0, sharedPreferences);
    }

    @Override
    protected void onDestroy() {
        if (loadOrdersDetailsAsyn!=null){
            // cancel(false) does not interrupt a request already in progress; it only stops
            // onPostExecute from running, so the views are not touched after destruction.
            loadOrdersDetailsAsyn.cancel(false);
            // The dialog is dismissed here because a cancelled task never reaches the dismiss in
            // onPostExecute.
            if (loadOrdersDetailsAsyn.progressDialog!=null && loadOrdersDetailsAsyn.progressDialog.isShowing()){
                loadOrdersDetailsAsyn.progressDialog.dismiss();
            }
        }
        super.onDestroy();
    }

    private class LoadOrdersDetailsAsyn extends AsyncTask<String,String,JSONObject>{
        private ProgressDialog progressDialog;
        private boolean is_own=false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Created here, on the UI thread, so progressDialog stays null until the task starts;
            // onDestroy checks for that.
            progressDialog=new ProgressDialog(OrderDetailsActivityDa.this);
            progressDialog.setIndeterminate(true);
            progressDialog.setTitle("Loading..");
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
        }

        @Override
        protected JSONObject doInBackground(String... strings) {

            JSONParser jsonParser=new JSONParser();
            HashMap<String,String> postParam=new HashMap<>();
            postParam.put("cust_id",custId);
            postParam.put("phone",phone);
            // Read from strings[0], so execute must be called with exactly the order id, as
            // onCreate does.
            postParam.put("order_id",strings[0]);

            Log.d(getClass().toString(),postParam.toString());

            // May return null; the null is passed on to onPostExecute unchanged, which shows the
            // generic error toast for it.
            JSONObject jsonObject=jsonParser.makeHttpRequest(AppConstants.IP + AppConstants.PRIOJECT_FOLDER + "get_order_details.php",
                    "POST", postParam);
            Log.d(getClass().toString(),jsonObject!=null?jsonObject.toString():"Null ");

            return jsonObject;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);
            progressDialog.dismiss();
            // A null reply means the request yielded nothing, and it gets a different toast from a
            // bad or false reply.
            if (jsonObject!=null){
                try {
                    // getBoolean throws if "status" is missing or not a boolean, which lands in
                    // the catch below.
                    boolean rspStatus=jsonObject.getBoolean("status");
                    if (rspStatus){
                        JSONObject respondObject=jsonObject.getJSONObject("response");
                        JSONObject jsonOrderObj=respondObject.getJSONObject("order");
                        JSONArray productArray=respondObject.getJSONArray("products");
                        // Read before the order fields, so the extra section can already be
                        // visible even if a later field throws.
                        owns=respondObject.getBoolean("owns");

                        if (owns){
                            listViewOwns.setVisibility(View.VISIBLE);
                        }
                        String order_id=jsonOrderObj.getString("id");
                        String order_date=jsonOrderObj.getString("order_date");
                        String order_status=jsonOrderObj.getString("order_status");
                        String paymentMtd=jsonOrderObj.getString("payment_mtd");
                        // The total is read as a double and turned back into a string before
                        // formatting. Example: 15000 becomes "15000.0" and is then passed to
                        // formatMoney.
                        String total=AppUtil.formatMoney(String.valueOf(jsonOrderObj.getDouble("total")));

                        ((TextView)findViewById(R.id.textViewOrder)).setText("Order #"+AppUtil.formatOrder(order_id));
                        ((TextView)findViewById(R.id.textViewPlaced)).setText("Placed on: "+order_date);
                        ((TextView)findViewById(R.id.textViewPriceTotal)).setText("Total: UGX"+total);
                        ((TextView)findViewById(R.id.textViewNoItems)).setText("No. of Items: "+productArray.length());
                        ((TextView)findViewById(R.id.textViewpaymentMtd)).setText(paymentMtd);
                        ((TextView)findViewById(R.id.textViewStatus)).setText(order_status);

                        JSONObject clientInfo=respondObject.getJSONObject("customer");
                        // Name and phone are optional; when a key is missing, its view keeps
                        // whatever the layout gave it.
                        if (clientInfo.has("name")){
                            ((TextView)findViewById(R.id.textViewClientName)).setText(clientInfo.getString("name"));
                        }
                        if (clientInfo.has("phone_no")){
                            ((TextView)findViewById(R.id.textViewContact)).setText(clientInfo.getString("phone_no"));
                        }
                        // The address view is always hidden on this screen.
                        findViewById(R.id.textViewAddress).setVisibility(View.GONE);
                        // An empty products array shows a toast and sets no adapter, so the list
                        // stays blank.
                        if (productArray.length()>0){
                            for (int i=0;i<productArray.length();i++){
                                JSONObject productObj=productArray.getJSONObject(i);
                                String product_name=productObj.getString("product_name");
                                String main_image=productObj.getString("main_image");
                                String description=productObj.getString("description");
                                String price=productObj.getString("px");
                                String delevery_status=productObj.getString("delivery_status");
                                // getInt and getString throw on a missing key, so one incomplete
                                // product aborts the whole loop. Rows added before it stay in the
                                // list but get no adapter.
                                int quantity=productObj.getInt("quantity");
                                int product_id=productObj.getInt("product_id");

                                ProductItem item=new ProductItem(product_id,product_name,price,description);
                                // The image path from the server is relative and is joined to the
                                // same base URL used for the request.
                                item.setImageUrl(AppConstants.IP + AppConstants.PRIOJECT_FOLDER+main_image);
                                item.setDeliveryStatus(delevery_status);
                                item.setCount(quantity);
                                productItemArrayList.add(item);
                            }
                            // The adapter gets the application context, not the activity.
                            OrdersFullDetailsAdapter ordersDetailsAdapter=new OrdersFullDetailsAdapter(productItemArrayList,getApplicationContext());
                            recyclerView.setAdapter(ordersDetailsAdapter);
                        }else {
                            Toast.makeText(getApplicationContext(), "No Products Attached Found", Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        // When status is false, "response" is read as a string and logged; if it
                        // is absent, this throws into the catch as well.
                        Log.d("MSG",jsonObject.getString("response"));
                        Toast.makeText(getApplicationContext(), "Failed to load details  ", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Server internal error", Toast.LENGTH_SHORT).show();
                }
            }else{
                // Covers a null reply from the request.
                Toast.makeText(getApplicationContext(), "Sorry, something went wrong, please try again later", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
