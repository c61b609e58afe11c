/*
 * Lets the user top up credit by entering an amount and a mobile-money phone number, then sends a
 * payment request to the server. onCreate prefills the phone from the shared preference "phone_mo"
 * and wires the save button to buttonSubmitClicked. That method validates both fields, asks for
 * confirmation and, if a connection exists, starts SendPaymentsAsyn. The task posts the payment on
 * a background thread, then on the UI thread shows either a confirmation dialog that leaves the
 * screen or a failure toast. Validation errors go through setError, which shows a toast and an
 * on-screen text view.
 */
package com.garbetra.eiffelEMobileBusiness;

import Helpers.AppConstants;
import Helpers.AppUtil;
import Helpers.DailogHandler;
import Helpers.JSONParser;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputEditText;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class TopUpActivity extends AppCompatActivity {

    private TextInputEditText editAmount,editInputPhone;
    /**
     * Kept as a field because the confirm dialog's OK handler reads the stored user id from it
     * later.
     */
    private SharedPreferences sharedPred;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top_up);

        editAmount = findViewById(R.id.editAmount);
        editInputPhone = findViewById(R.id.editInputPhone);


        sharedPred = AppUtil.getSharedPref(this);
        String phoneMO = sharedPred.getString("phone_mo",null);

        // A missing preference leaves the field empty for the user to fill in.
        if (phoneMO != null){
            editInputPhone.setText(phoneMO);
        }


        Button buttonSaveMoney = findViewById(R.id.buttonSaveMoney);
        buttonSaveMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonSubmitClicked(v);
            }
        });
    }



    /**
     * Both values are read once here and captured by the dialog callback, so edits made while the
     * dialog is open are not sent.
     */
    public void buttonSubmitClicked(View v){
        System.out.println("Clicked >> "+v.getId());
        Log.d("MSG","Cleckedd .........");

        String amount = editAmount.getText().toString();
        String phone = editInputPhone.getText().toString();

        boolean isAmountVAlid = false;

        // An empty amount skips every other check and reports "Enter A valid amount".
        if (amount.length() > 0){
            try {
                // Parsing only tests the format. Text such as "10.5", or a number past the int
                // range, throws and leaves isAmountVAlid false, so the phone check and the dialog
                // are skipped.
                Integer.parseInt(amount);
                isAmountVAlid = true;
            }catch (Exception e){
                setError("Sorry check input amount");
            }

            if (isAmountVAlid){
                if (AppUtil.isPhoneNoValid(phone)){
                    // The request is sent only from the OK callback, so nothing reaches the server
                    // until the user confirms.
                    new DailogHandler(){

                        @Override
                        protected void okClicked(DialogInterface dialog, int which) {
                            Log.d("MSG","OK Clicked ....");
                            Toast.makeText(TopUpActivity.this,"OK",Toast.LENGTH_SHORT).show();

                            // Without a connection the OK toast still shows, but no request is
                            // made.
                            if (AppUtil.checkInternetConenction(TopUpActivity.this)){

                                String userId = sharedPred.getString("userRomoteId",null);

                                // Argument order matters: doInBackground reads phone, user id and
                                // amount as strings[0], [1] and [2].
                                new SendPaymentsAsyn().execute(phone,userId,amount);
                            }
                        }

                        @Override
                        protected void noClicked(DialogInterface dialog, int which) {
                            Log.d("MSG","Cancel Clicked ....");
                            Toast.makeText(TopUpActivity.this,"cancel",Toast.LENGTH_SHORT).show();

                        }
                    }.createDialogYesNo("Confirm Credit","Confirm payment of "+amount+"/= from "+phone,"OK","Cancel",TopUpActivity.this);
                }else{
                    setError("Enter A valid phone number");
                }
            }
        }else{
            setError("Enter A valid amount");
        }


    }


    /**
     * Shows the message twice: briefly as a toast, and persistently in textViewError, which is
     * made visible first.
     */
    private void setError(String e){
        Toast.makeText(this,e,Toast.LENGTH_SHORT).show();
        TextView textViewError = findViewById(R.id.textViewError);
        textViewError.setVisibility(View.VISIBLE);
        textViewError.setText(e);
    }

    //================================================


    private class SendPaymentsAsyn extends AsyncTask<String,JSONObject,JSONObject> {

        /**
         * Created when the task object is constructed, which happens on the UI thread inside the
         * OK callback, and bound to this activity.
         */
        ProgressDialog progressDialog = new ProgressDialog(TopUpActivity.this);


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

            // The user id fills both cust_id and business_id, while narration and item_type are
            // fixed values for a credit load.
            HashMap<String,String> data = new HashMap<>();
            data.put("number",strings[0]);
            data.put("cust_id",strings[1]);
            data.put("narration","Load Credit");
            data.put("amount",strings[2]);

            data.put("business_id",strings[1]);
            data.put("item_type","Load_Credit");


            // Runs on the background thread; the result, possibly null, is returned unchanged to
            // onPostExecute.
            JSONObject res = jsonParser.makeHttpRequest(AppConstants.IP + AppConstants.PRIOJECT_FOLDER + "save_payment.php","POST",data);


            if (res!=null){
                try {
                    boolean status = res.getBoolean("status");
                    if (status){
                        String response = res.getString("response");

                    }

                } catch (JSONException e) {
                    e.printStackTrace();

                }catch (Exception e){
                    e.printStackTrace();
                }

            }

            return res;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);
            // The spinner is dismissed before any branch, so it closes even when the response is
            // null and nothing else is shown.
            progressDialog.dismiss();

            if (jsonObject != null){
                try {
                    // getBoolean throws JSONException if "status" is missing or not a boolean,
                    // which leads to the "Server internal error" toast.
                    boolean status = jsonObject.getBoolean("status");
                    if (status){
                        String response = jsonObject.getString("response");

                        new DailogHandler() {
                            @Override
                            protected void okClicked(DialogInterface dialog, int which) {

                                // Pressing OK on the confirmation leaves this screen through back
                                // navigation.
                                TopUpActivity.this.onBackPressed();

                            }

                            @Override
                            protected void noClicked(DialogInterface dialog, int which) {

                            }
                        }.createDialogYes("Processing ...","Payment has been initiated, pending your approval\n" +
                                "from Mobile Money"+"\nWe shall send you a message confirming the payment.","Ok",TopUpActivity.this);


                    }else{
                        Log.d("MSG",jsonObject.getString("response"));

                        Toast.makeText(TopUpActivity.this, "Failed to Save details\nTry again later", Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(TopUpActivity.this, "Server internal error", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
