/*
 * Shows a shopping cart that is stored in shared preferences as a Gson list under "CART_items",
 * lets the user change it, and submits the order to a server. Each change reported by the adapter
 * is written back to preferences and recomputes the total in textViewTotalPrice. completeOrder and
 * onDialogListViewClick later read the amount back out of that text by skipping its four-character
 * "UGX:" prefix. Choosing one of the first three payment options, then confirming, runs
 * SendPaymentsAsyn, which posts the order and updates balances or shows a pending notice. The
 * fourth option leads to a phone call to the sales contact, which needs the CALL_PHONE permission.
 * The activity also drives the navigation drawer and the cart badge in the action bar.
 */
package com.garbetra.eiffelEMobileBusiness;

import Helpers.AppConstants;
import Helpers.AppSingleton;
import Helpers.AppUtil;
import Helpers.DailogHandler;
import Helpers.DailogPayment;
import Helpers.JSONParser;
import Helpers.LoadBusinessesAsync;
import Helpers.LoadCategoriesAsync;

import Models.CartProductAdapter;
import Models.ProductItem;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as the payment dialog's listener, so the index of the chosen option comes back
 * through onDialogListViewClick.
 */
public class CartItems extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener, DailogPayment.PaymentDialogListener {

    /**
     * Never assigned in the shown code, so the badge setup in onCreateOptionsMenu always receives
     * 0 here.
     */
    private int mCartItemCount = 0;
    /**
     * Assigned only in onCreateOptionsMenu; the account-payment success path also passes it to
     * setupBadge, so that path relies on the menu having been created first.
     */
    private TextView textCartItemCount;
    private RecyclerView recyclerView;
    private NavigationView navigationView;
    /**
     * Replaced by the adapter's own list after every ADD, REDUCE or REMOVE, so it follows
     * adapter.getProductList() rather than the list first parsed.
     */
    private ArrayList<ProductItem> items;
    private Button buttonComplete;
    private CartProductAdapter adapter;
    private TextView textViewTotalPrice;
    private SharedPreferences sharedPreferences;

    /**
     * The index matters: 0 to 2 go to the server, 3 leads to the sales contact. The index is sent
     * as payment_mtd and used again after the reply to name the method.
     */
    private String[] payment_options = {"Account", "Mobile Money", "Cash on Delivery", "Others"};

    /**
     * number comes from "phone_mo" and defaults to an empty string; userID comes from
     * "userRomoteId" and defaults to null. Both are sent with every payment request.
     */
    private String number = null;
    private String userID = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart_items);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        navigationView =  findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        buttonComplete = findViewById(R.id.buttonComplete);

        textViewTotalPrice = findViewById(R.id.textViewTotalPrice);

        sharedPreferences = AppUtil.getSharedPref(CartItems.this);

        number  = sharedPreferences.getString("phone_mo", "");
        userID  = sharedPreferences.getString("userRomoteId", null);

        AppUtil.setHeaderNavigationDrawer(navigationView, this);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        //Load items from Shared
        String CART_items = sharedPreferences.getString("CART_items", null);
        // Without a stored cart, items, adapter and the recycler's adapter are never set up, and
        // only a toast is shown.
        if (CART_items != null){
            // The TypeToken keeps the generic element type, so Gson builds ProductItem objects
            // rather than generic maps.
            Type listType = new TypeToken<ArrayList<ProductItem>>(){}.getType();
            items = new Gson().fromJson(CART_items, listType);

            ArrayList<ProductItem> ps =  new ArrayList<>();
            // Each item's bitmap is set to null and the same objects are gathered into a new list,
            // which then replaces items.
            for (ProductItem p: items){
                p.setImageBitMap(null);
                ps.add(p);
            }
            this.items = ps;

            setTotalPrice(items);

            // Anonymous adapter subclass; the adapter calls updateTotalCartPrice after a quantity
            // change or removal, passing which action happened.
            adapter = new CartProductAdapter(items) {
                @Override
                public void updateTotalCartPrice(View view, ProductItem productItem, AppConstants.POSSIBLE_ACTION necessaryAction) {
                    Log.d("MSG", "Acction Required " + necessaryAction.toString());

                    // Removal, ADD and REDUCE all write the cart back to preferences. ADD and
                    // REDUCE also refresh the list reference and total.
                    if (necessaryAction == AppConstants.POSSIBLE_ACTION.REMOVE) {
                        // Only the REMOVE branch asks the adapter to redraw its whole list here.
                        // Any action other than the three handled ones changes nothing.
                        notifyDataSetChanged();
                        Log.d("MSG", "OLd Had " + CartItems.this.items.size() + " New has " + getProductList().size());

                        // From here items is the adapter's list, so the total and the stored JSON
                        // reflect the edit just made.
                        CartItems.this.items = getProductList();
                        setTotalPrice(CartItems.this.items);

                        //Store in shared preference
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        // Overwrites the whole stored cart, so reopening the screen restores the
                        // edited quantities.
                        editor.putString("CART_items", new Gson().toJson(CartItems.this.items));
                        editor.apply();

                    }else if (necessaryAction == AppConstants.POSSIBLE_ACTION.ADD ||
                            necessaryAction == AppConstants.POSSIBLE_ACTION.REDUCE){
                        Log.d("MSG", "OLd Had " + CartItems.this.items.size() + " New has " + getProductList().size());

                        CartItems.this.items = getProductList();
                        setTotalPrice(CartItems.this.items);

                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString("CART_items", new Gson().toJson(CartItems.this.items));
                        editor.apply();
                    }
                }
            };

            LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());

            recyclerView.setAdapter(adapter);

        }else {
            Log.d("MSG", "No items in the cart");
            Toast.makeText(this, "No items in the card yet", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Reads the amount back from the total text: for "UGX:3500.0", substring(4) leaves "3500.0".
     */
    public void completeOrder(View view) {
        String price = textViewTotalPrice.getText().toString().substring(4).trim();
        System.out.println("Complete Order ............." + price);

        try{
            // A total of zero, such as "0.0" after every item is removed, gets a toast instead of
            // the dialog. Text that does not parse as a number lands in the catch below.
            if (Double.parseDouble(price) > 0){
                String messageTxt = " Payment of UGX"
                        + AppUtil.formatMoney(price)
                        + " /=\n";
                messageTxt +=  "SELECT PAYMENT METHOD";

                // The dialog lists payment_options; the tapped index returns through
                // onDialogListViewClick.
                DailogPayment dailogPayment = new DailogPayment();
                dailogPayment.setData(messageTxt, payment_options, "Make Payment");
                dailogPayment.show(getSupportFragmentManager(), "Make Payment");

            }else {
                Toast.makeText(this, "Amount should be greater than zero", Toast.LENGTH_SHORT).show();
            }
        }catch (Exception e){
            System.out.println(e.getMessage());
            e.printStackTrace();
            Toast.makeText(this, "No Items in the cart", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDialogListViewClick(DialogFragment dialogFragment, int which) {
        System.out.println("Clcik: " + which);
        dialogFragment.dismiss();

        ArrayList<ProductItem> productItems = adapter.getProductList();

        for (int i=0; i< productItems.size(); i++){
            productItems.get(i).setImageBitMap(null);
            // Rewrites each price from its double value, so a value of 1500 is sent as "1500.0".
            // This changes the adapter's own items, not copies.
            productItems.get(i).setPrice(String.valueOf(productItems.get(i).getPriceAsdouble()));
        }

        String json = new Gson().toJson(productItems);
        System.out.println("Converted JSON is " + json);

        // The same prefix stripping as in completeOrder. This string is sent to the server as the
        // amount.
        String totalPrice = textViewTotalPrice.getText().toString().substring(4).trim();
        // Indices 0 to 2 ("Account", "Mobile Money", "Cash on Delivery") confirm and send; index 3
        // ("Others") offers a call instead.
        if (which < 3) {
            new DailogHandler(){

                @Override
                protected void okClicked(DialogInterface dialog, int button) {
                    // The order of the parameters matters: doInBackground reads them by position
                    // as amount, products JSON, option name and option index.
                    new SendPaymentsAsyn().execute(totalPrice, json, payment_options[which], String.valueOf(which));
                }

                @Override
                protected void noClicked(DialogInterface dialog, int button) {
                    dialog.dismiss();
                }
            }.createDialogYesNo("Complete Order",
                    " Complete order of "+totalPrice+"/= from "+payment_options[which]+"?",
                    "Confirm", "Cancel",this);

        }else {
            String displayT = "Please contact our sales teams for Invoice on " + AppConstants.SALES_CONTACT;
            new DailogHandler(){
                @Override
                protected void okClicked(DialogInterface dialog, int button) {
                    dialog.dismiss();
                    // makeCall shows a second yes/no dialog; only its confirm button reaches
                    // requestMakeCall.
                    makeCall(AppConstants.SALES_CONTACT);
                }

                @Override
                protected void noClicked(DialogInterface dialog, int button) {
                    dialog.dismiss();
                }
            }.createDialogYesNo("Contact Us", displayT,
                    "Call", "Cancel",this);
        }

    }

    /**
     * The number parameter is only displayed and printed; the call itself always dials
     * AppConstants.SALES_CONTACT.
     */
    public void makeCall(String number){
        DailogHandler dailogHandler = new DailogHandler() {
            @Override
            protected void okClicked(DialogInterface dialog, int which) {
                requestMakeCall();
            }

            @Override
            protected void noClicked(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        };

        System.out.println(number);
        dailogHandler.createDialogYesNo("Phone Number", number,
                "Make Call", "Cancel",this);
    }


    /**
     * Request code that onRequestPermissionsResult matches to know the call permission was
     * answered.
     */
    private static final int MY_PERMISSION_MAKE_CALL = 11;
    public void requestMakeCall(){
        // Without the permission the method only asks for it. Once it is granted,
        // onRequestPermissionsResult shows the call dialog again, so the user confirms a second
        // time.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, MY_PERMISSION_MAKE_CALL);

        } else {
            // ACTION_CALL places the call without the dialer's confirmation, which is why
            // CALL_PHONE must be granted first.
            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+ AppConstants.SALES_CONTACT)));
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,String permissions[], int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSION_MAKE_CALL: {

                // A denial, or an empty result from a cancelled request, does nothing.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    makeCall(AppConstants.SALES_CONTACT);
                }
                break;
            }
        }
    }


    /**
     * Shows a progress dialog, posts the payment off the main thread, then handles the reply on
     * the main thread. It reads number, userID and payment_options from the enclosing activity.
     */
    private class SendPaymentsAsyn extends AsyncTask<String, JSONObject, JSONObject>{
        /**
         * Built when the task object is constructed, before execute is called.
         */
        ProgressDialog progressDialog = new ProgressDialog(CartItems.this);
        /**
         * isaccount and paymentMethod are set in doInBackground and read again in onPostExecute.
         */
        boolean isaccount = false;
        private int paymentMethod;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setIndeterminate(true);
            progressDialog.setTitle("Processing..");
            progressDialog.setMessage("Please wait...");
            progressDialog.show();

        }

        @Override
        protected JSONObject doInBackground(String... strings) {
            JSONParser jsonParser = new JSONParser();
            HashMap<String, String> map = new HashMap<>();
            String url = AppConstants.IP + AppConstants.PRIOJECT_FOLDER + "save_payment.php";

            map.put("number", number);
            map.put("cust_id", userID);
            map.put("amount",strings[0]);
            map.put("narration", "Order Payment");
            map.put("products",strings[1]);
            map.put("business_id", "0");
            map.put("item_type", "order_payment");
            // The check ignores case, so "Account" gives true and "Mobile Money" gives false. The
            // server receives it as 1 or 0.
            isaccount = strings[2].toLowerCase().contains("account");

            map.put( "isaccount", String.valueOf(isaccount ? 1 :0));
            map.put( "payment_mtd", strings[3]);
            // Parses the index string, for example "1", so onPostExecute can name "Mobile Money"
            // in its message.
            paymentMethod = Integer.parseInt(strings[3]);

            // A null result is only logged here. onPostExecute then just closes the progress
            // dialog and shows nothing else.
            JSONObject jsonObject = jsonParser.makeHttpRequest(url, "POST", map);

            Log.d("Json", jsonObject != null ? jsonObject.toString() : "Null ");

            return jsonObject;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);
            progressDialog.dismiss();

            if (jsonObject != null){
                try {
                    // A reply without a boolean "status" throws JSONException and ends in the
                    // "Server internal error" toast.
                    if (jsonObject.getBoolean("status")){
                        // The value is discarded, but a missing "response" key still throws and
                        // takes the error path.
                        jsonObject.getString("response");
                        DailogHandler dailogHandler = new DailogHandler() {
                            @Override
                            protected void okClicked(DialogInterface dialog, int which) {
                                // Confirming the result dialog leaves this screen through
                                // onBackPressed.
                                CartItems.this.onBackPressed();
                            }

                            @Override
                            protected void noClicked(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        };
                        // Only account payments update the balance and clear the cart here; the
                        // external path leaves "CART_items" stored.
                        if (isaccount) {
                            System.out.println("Local Blance ,has to be updated ...");

                            // "balance", "bonus" and "trans_id" are all read before any state
                            // changes. If one is missing, the exception fires before the balance,
                            // credit or cart are touched.
                            JSONObject data = jsonObject.getJSONObject("data");

                            String new_bal = data.getString("balance");
                            String new_credit = data.getString("bonus");
                            data.getString("trans_id");

                            AppSingleton.getInstance().setCredit(new_credit, CartItems.this);
                            AppSingleton.getInstance().setBalance(new_bal, CartItems.this);
                            AppUtil.updateUIBalance(navigationView, CartItems.this);

                            //Clear items from shared preferences
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            // Putting a null string removes the key, so the next onCreate takes
                            // the empty-cart branch.
                            editor.putString("CART_items", null);
                            editor.apply();

                            AppUtil.setupBadge(0, textCartItemCount, 0, sharedPreferences);

                            dailogHandler.createDialogYes("Order Complete",
                                    "Successfully placed the order;\n"+
                                            " New balance "+
                                            AppUtil.formatMoney(new_bal) + "/= "+
                                            "New Credit "+ AppUtil.formatMoney(new_credit) +" /=",
                                    "OK",
                                    CartItems.this);
                        }else {  //External payment
                            dailogHandler.createDialogYes("Processing ...",
                                    "Payment has been initiated, pending your approval\n" +
                                            "from "+payment_options[paymentMethod]+
                                            "\nWe shall send you a message confirming the payment.",
                                    "Ok",
                                    CartItems.this);
                        }

                    }else{
                        // On a false status, the server's "response" text is shown to the user as
                        // it stands.
                        String response = jsonObject.getString("response");

                        Log.d("MSG", response);
                        Toast.makeText(CartItems.this, response, Toast.LENGTH_SHORT).show();

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(CartItems.this, "Server internal error", Toast.LENGTH_SHORT).show();
                }

            }


        }
    }


    private void setTotalPrice(ArrayList<ProductItem> items) {
        Log.d("MSG", "Items has " + items.size() + " Items");

        // An empty list leaves the total at 0, shown as "UGX:0.0", which completeOrder rejects.
        double total = 0;
        for (ProductItem p : items){
            System.out.println("Price "+ p.getPrice());
            // The sum is price times count for each item. BigDecimal plain form keeps large totals
            // out of exponent notation: a total of 1.0E7 is shown as "UGX:10000000".
            total += (p.getPriceAsdouble() * p.getCount());
        }

        // The plain decimal form of the double gives text like "UGX:3500.0". For example, one item at 1500 with
        // count 2 plus one at 500 with count 1 gives 3500.0. completeOrder strips the first four
        // characters to get the amount back.
        textViewTotalPrice.setText("UGX:" + BigDecimal.valueOf(total).toPlainString());
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_general, menu);

        // Get the menu item.
        final MenuItem menuItem = menu.findItem(R.id.action_cart);
        // The cart item uses a custom action view, which does not pass taps to
        // onOptionsItemSelected by itself, so the listener below forwards them.
        View actionView = menuItem.getActionView();
        textCartItemCount = (TextView) actionView.findViewById(R.id.cart_badge);

        // Sets the badge from the stored preferences together with mCartItemCount.
        AppUtil.setupBadge(0, textCartItemCount, mCartItemCount, sharedPreferences);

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

        if (item.getItemId() == R.id.action_cart ){
            Log.d("MSG", "Items in the cart Vi");
            System.out.println("III >>>");
            // Starts a new CartItems on top of this one, which reloads the cart from preferences.
            startActivity(new Intent(CartItems.this,CartItems.class));
        }

        return super.onOptionsItemSelected(item);
    }


    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.nav_statement) {
            Intent balanceStatement = new Intent(getApplicationContext(), MyAccountTabbed.class);
            startActivity(balanceStatement);

        } else if (id == R.id.nav_loadcredit) {
            startActivity(new Intent(getApplicationContext(), TopUpActivity.class));

        } else if (id == R.id.nav_camera) {
            if (AppUtil.checkInternetConenction(this)) {
                startActivity(new Intent(getApplicationContext(), MyBusinesses.class));
            } else {
                Toast.makeText(this, "Check Internet connection", Toast.LENGTH_SHORT).show();
            }

        } else if (id == R.id.nav_slideshow) {
            Intent registerBusiness = new Intent(getApplicationContext(),RegisterBusinessTabbed.class);
            // Opens the registration screen in add mode, with ordering turned off and an empty
            // order list.
            registerBusiness.putExtra("orderEnabled", false);
            registerBusiness.putExtra("orderList", new String[]{});
            registerBusiness.putExtra("action", "action_add");

            startActivity(registerBusiness);

        }  else if (id == R.id.nav_businesses) {
            if (AppUtil.checkInternetConenction(this)){
                LoadCategoriesAsync loadCategoriesAsync = new LoadCategoriesAsync(this, "Businesses");
                loadCategoriesAsync.execute("41");
            } else {
                Toast.makeText(this, "Check your Internet Connections", Toast.LENGTH_SHORT).show();
            }
        }  else if (id == R.id.nav_businessCenters) {
            if (AppUtil.checkInternetConenction(this)){
                new LoadBusinessesAsync(this, "businessCenters").execute("43");
            } else {
                Toast.makeText(this, "Check your Internet Connections", Toast.LENGTH_SHORT).show();
            }


        }  else if (id == R.id.nav_radios) {
            if (AppUtil.checkInternetConenction(this)){
                new LoadBusinessesAsync(this, "radioTV").execute("40");
            } else {
                Toast.makeText(this, "Check your Internet Connections", Toast.LENGTH_SHORT).show();
            }
        }  else if (id == R.id.nav_names) {
            if (AppUtil.checkInternetConenction(this)) {
                Intent intent = new Intent(getApplicationContext(), NamesTabbed.class);
                intent.putExtra("item", "namesANdMeaning");
                startActivity(intent);
            } else {
                Toast.makeText(this, "Check Internet connection", Toast.LENGTH_SHORT).show();
            }
        }

        // The drawer closes whatever was picked, including IDs no branch matches. Returning true
        // marks the item as selected.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);

        return true;
    }

}
