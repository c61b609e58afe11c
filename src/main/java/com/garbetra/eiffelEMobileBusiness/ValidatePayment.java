/*
 * Asks the server to check a payment, identified by a business id and a payment id passed in the
 * launching intent. onCreate stores both extras, and buttonValidateClicked starts
 * ValidatePaymentAsyn. That task posts them to validate_payment.php in the background and reports
 * a failed check as a toast.
 */
package com.garbetra.eiffelEMobileBusiness;

import Helpers.AppConstants;
import Helpers.JSONParser;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ValidatePayment extends AppCompatActivity {

    private String busyId;
    private String payId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_validate_payment);

        Intent intent = getIntent();
        // Either extra is null if the intent lacks it; the values are only read later by the task.
        busyId = intent.getStringExtra("busyID");
        payId = intent.getStringExtra("payId");
    }

    /**
     * No listener is set in onCreate; a public method taking a View is the form Android requires
     * for a click handler named in a layout.
     */
    public void buttonValidateClicked(View v){


        new ValidatePaymentAsyn().execute();

    }

    private class ValidatePaymentAsyn extends AsyncTask<String,String,JSONObject>{

        ProgressDialog progressDialog = new ProgressDialog(ValidatePayment.this);


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setIndeterminate(true);
            progressDialog.setTitle("Validating payment..");
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
        }

        @Override
        protected JSONObject doInBackground(String... strings) {
                JSONParser jsonParser = new JSONParser();

                HashMap<String,String> data = new HashMap<>();
                data.put("busy_id",busyId);
                data.put("pay_id",payId);

                // Runs off the UI thread; a null result is logged as "Null " and passed on.
                JSONObject response = jsonParser.makeHttpRequest(AppConstants.IP + AppConstants.PRIOJECT_FOLDER + "validate_payment.php","POST",data);

                Log.d("Json",response != null ? response.toString() : "Null ");

                return response;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);

            progressDialog.dismiss();
            if (jsonObject != null){
                try {
                    boolean status = jsonObject.getBoolean("status");
                    // Only a false status produces feedback; a true status just closes the
                    // spinner.
                    if (!status){
                        String msg = jsonObject.getString("response");

                        // A missing "payment_status" key throws here, before the toast, so the
                        // user sees "Server internal error" instead of msg.
                        String status_payment = jsonObject.getString("payment_status");

                        Log.d("MSG",msg);

                        Toast.makeText(ValidatePayment.this, msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(ValidatePayment.this, "Server internal error", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
