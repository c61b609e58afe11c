/*
 * Collects a mobile money phone number and submits a payment to the server's save_payment.php,
 * either for one listed item identified by a business id or for a cart of products. onCreate reads
 * the stored phone and user id from shared preferences, then reads the amount, the item type and
 * either busyID or the cart extras from the launching intent into fields. The background task
 * later reads those fields. continueBtnPressed checks the number and starts SendPaymentsAsyn,
 * which posts off the main thread and then shows a confirmation dialog or a toast on the UI
 * thread. makeCall and onRequestPermissionsResult form a separate path that dials a fixed code
 * once CALL_PHONE is granted.
 */
package com.garbetra.eiffelEMobileBusiness;

import Helpers.AppConstants;
import Helpers.AppUtil;
import Helpers.DailogHandler;
import Helpers.JSONParser;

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
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MakePublishPayment extends AppCompatActivity {


    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult,
     * so the two places must use the same value.
     */
    private static final int MY_PERMISSION_MAKE_CALL = 11;
    /**
     * Filled in onCreate and continueBtnPressed and read later by SendPaymentsAsyn; busyId stays
     * null when the intent carries no busyID extra.
     */
    private String amount, userID, busyId, phone, itemType;
    private EditText editTextPhone;
    private TextView phonenoText;
    /**
     * Set to true only for a cart payment whose method mentions "account"; it locks the phone
     * field and makes the request send isaccount=1.
     */
    private boolean isaccount = false;
    /**
     * Stays null for a single-item payment, and a non-null value is how doInBackground and
     * onPostExecute tell a cart payment apart.
     */
    private String jsonProducts = null;
    private String paymentMethod = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_make_publish_payment);

        SharedPreferences sharedPref = AppUtil.getSharedPref(this);
        String account_number = sharedPref.getString("phone_mo", "");
        // May be null if no id was stored; it is sent unchanged as cust_id.
        userID = sharedPref.getString("userRomoteId", null);

        editTextPhone = findViewById(R.id.editTextPhone);
        phonenoText = findViewById(R.id.phonenoText);
        editTextPhone.setText(account_number);

        Intent intent = getIntent();

        amount = intent.getStringExtra("amount_");
        itemType =intent.getStringExtra("Type");
        TextView amtTxt = findViewById(R.id.paymentAmount);
        // "?" is shown when no amount extra was given; otherwise an amount such as "5000" goes
        // through AppUtil.formatMoney and gets "/=" appended.
        String amountText = "?";
        if (amount != null)
            amountText = AppUtil.formatMoney(amount) + "/=";
        amtTxt.setText(amountText);

        // The presence of busyID selects single-item mode; without it the cart JSON and payment
        // method are read instead.
        if (intent.hasExtra("busyID"))
            busyId = intent.getStringExtra("busyID");
        else{
            jsonProducts = intent.getStringExtra("products_cart");
            paymentMethod = intent.getStringExtra("payment_mtd");

            // The check ignores case, so a method such as "From ACCOUNT" also switches to account
            // mode.
            if (paymentMethod.toLowerCase().contains("account")) {
                phonenoText.setText("From Account");
                editTextPhone.setEnabled(false);
                isaccount = true;
            }
        }

    }


    public void continueBtnPressed(View view) {
        phone = editTextPhone.getText().toString();

        if (AppUtil.isValid(this, phone, "phone no", 6)) {
            System.out.println(phone.length());
            // The request is sent only when the isValid check passes and the number is exactly 12
            // characters long; a 10-character number gets the toast instead.
            if (phone.length() == 12) {
                SendPaymentsAsyn sendPaymentsAsyn = new SendPaymentsAsyn();
                // Argument order matters because doInBackground reads them by index: args[0] is
                // the phone number and args[1] is the customer id.
                sendPaymentsAsyn.execute(phone, userID);
            } else {
                Toast.makeText(this, "Valid phone numbers only", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * sends the payment request with the given information to the server
     */
    private class SendPaymentsAsyn extends AsyncTask<String, JSONObject, JSONObject> {

        ProgressDialog progressDialog;

        SendPaymentsAsyn() {
            // The dialog is built here, on the thread that constructs the task, so that
            // onPreExecute only has to configure and show it.
            progressDialog = new ProgressDialog(MakePublishPayment.this);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setIndeterminate(true);
            progressDialog.setTitle("Processing..");
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
        }

        @Override
        protected JSONObject doInBackground(String... args) { //number,cust_id,amount,narration,business_id,item_type
            JSONParser jParser = new JSONParser();
            HashMap<String, String> params = new HashMap<>();
            params.put("number", args[0]);
            params.put("cust_id", args[1]);
            params.put("amount", amount);
            // This initial value is replaced on every single-item branch and is not sent for cart
            // payments.
            String item_type ="Radio";
            if(jsonProducts==null){
                params.put("narration", "Business Payment");
                params.put("business_id", busyId);

                if(itemType!=null&&!itemType.equalsIgnoreCase("Businesses")){
                    if(itemType.equalsIgnoreCase("BusinessCenter")){
                        item_type ="Center";
                    }else if(itemType.equalsIgnoreCase("TVRadio")){
                        item_type ="TVRadio";
                    }else if(itemType.equalsIgnoreCase("TVRadio_Program")){
                        item_type ="TVRadioProgram";
                    }else if(itemType.equalsIgnoreCase("TV")){
                        item_type ="TV";
                    }else if(itemType.equalsIgnoreCase("Radio")){
                        item_type ="Radio";
                    }else {
                        item_type ="NewType";
                    }
                }else{
                    item_type ="Busy";
                }
                params.put("item_type", item_type);

            }else{
                //Payment for products
                params.put("narration", "Order Payment");
                params.put("isaccount", String.valueOf(isaccount ? 1 : 0));
                params.put("products", jsonProducts);
                // A cart payment always sends business_id "0" and item_type "order_payment",
                // whatever busyId holds.
                params.put("business_id", "0");
                params.put("item_type", "order_payment");

            }
            // A blocking network call that is safe to make only here on the background thread; a
            // null result is returned unchanged for onPostExecute to handle.
            JSONObject json = jParser.makeHttpRequest(AppConstants.IP + AppConstants.PRIOJECT_FOLDER + "save_payment.php", "POST", params);

            if (json != null) {
                try {
                    boolean status = json.getBoolean("status");
                    String resp;
                    if (status) {
                        resp = json.getString("response");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return json;
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            super.onPostExecute(json);
            // The dialog is dismissed before the result is examined, so it closes on every
            // outcome.
            progressDialog.dismiss();
            if (json != null) {
                try {
                    // A missing status key throws JSONException, which leads to the "Server
                    // internal error" toast.
                    boolean status = json.getBoolean("status");
                    String resp;
                    if (status) {
                        resp = json.getString("response");
                        DailogHandler dailogHandler = new DailogHandler() {
                            @Override
                            protected void okClicked(DialogInterface dialog, int which) {
                                // Pressing OK leaves this screen, and the no button does nothing.
                                onBackPressed();
                            }

                            @Override
                            protected void noClicked(DialogInterface dialog, int which) {

                            }
                        };
                        // Single-item payments and non-account cart payments show the same
                        // confirmation dialog.
                        if (jsonProducts == null) {
                            dailogHandler.createDialogYes( //String title, String message, String yes,
                                    "Processing ...", "Payment has been initiated, pending your approval\n" +
                                            "from Mobile Money" + "\nWe shall send you a message confirming the payment."
                                    , "Ok", MakePublishPayment.this
                            );
                        } else {
                            if (isaccount) {
                                System.out.println("Supposed to debit accout");
                            } else {
                                dailogHandler.createDialogYes( //String title, String message, String yes,
                                        "Processing ...", "Payment has been initiated, pending your approval\n" +
                                                "from Mobile Money" + "\nWe shall send you a message confirming the payment.", "Ok", MakePublishPayment.this);
                            }
                        }
                    } else {
                        // A false status logs the server's response text and shows the same
                        // failure toast as a null response.
                        Log.d("MSG", json.getString("response"));
                        Toast.makeText(MakePublishPayment.this, "Failed to Save details\nTry again later", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(MakePublishPayment.this, "Server internal error", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(MakePublishPayment.this, "Failed to Save details\nTry again later", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void makeCall() {
        // Without the permission, this only asks for it and places no call;
        // onRequestPermissionsResult calls back in here once it has been granted.
        if (ContextCompat.checkSelfPermission(MakePublishPayment.this,
                Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(MakePublishPayment.this, new String[]{Manifest.permission.CALL_PHONE}, MY_PERMISSION_MAKE_CALL);
        } else {
            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "*185*4*9*550223*20000*PublishPayment#")));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == MY_PERMISSION_MAKE_CALL) {
            // grantResults can be empty when the permission request is cancelled, so the call is
            // placed only when the first result is PERMISSION_GRANTED.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                makeCall();
            }
        }
    }


}
