/*
 * Registers a customer by name and phone number, then confirms the registration with a numeric
 * code sent by the server. On creation only the name, phone and country form is shown. If the user
 * is already registered (the preferences hold "phone_mo"), the activity jumps to MainActivity, on
 * newer platforms only once the write-storage permission is held. onClickButtonHandler validates
 * the input, prefixes the dial code and posts it on a background task. That task's result fills
 * the shared fields code, credit, isFirstTimer and jsonObjectGlobal and swaps the form for code
 * entry. submitCode depends on those fields: it compares the entered code, saves the account to
 * preferences and offers a share chooser, whose result leads on to MainActivity.
 */
package com.garbetra.eiffelEMobileBusiness;

import Helpers.AppConstants;
import Helpers.AppUtil;
import Helpers.JSONParser;

import Models.KeyValuePair;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.core.app.ActivityCompat;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fields below are shared between the UI-thread click handlers and the background registration
 * task, so their values depend on which server reply arrived last.
 */
public class RegisterPop extends AppCompatActivity
{


    private EditText editTextName,editTextPhone,edittextCode;
    /**
     * name and phone are set by onClickButtonHandler, with phone holding the dial code followed by
     * nine digits. country is set in doInBackground. credit holds the server's credit text, or "0"
     * when the reply has none.
     */
    private String name, phone,selectedCountryCode=null,country,credit;
    private AppCompatSpinner spinner;
    private SharedPreferences sharedpreferences;
    /**
     * Request code for the share chooser, matched in onActivityResult.
     */
    private int SHAREDREQUEST = 201;
    /**
     * Used both for the permission request and as a branch in onActivityResult.
     */
    private final int REQUEST_WRITE_ACCESS_PERMISSION= 390;
    private AlertDialog mAlertDialog;
    /**
     * True after a new-account reply, false after an existing-account reply; it selects which JSON
     * keys submitCode reads.
     */
    private boolean isFirstTimer=true;
    private Button buttonSubmitCode;
    /**
     * Verification code from the server; a value of 0 is treated as a failed send and keeps the
     * form.
     */
    private int code;
    /**
     * Holds the last non-null server reply. It is written on the background thread in
     * doInBackground and replaced again in onPostExecute for existing accounts.
     */
    private JSONObject jsonObjectGlobal=null;
    private TextView textBonus;



    @Override
    public void onCreate(Bundle savedInstanceState)
    {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_popup);
        editTextName = (EditText) findViewById(R.id.editTextName);
        editTextPhone = (EditText) findViewById(R.id.editTextPhoneNo);
        edittextCode = (EditText) findViewById(R.id.edittextCode);
        spinner = (AppCompatSpinner)findViewById(R.id.spinnerSelectCountry) ;
        buttonSubmitCode = (Button)findViewById(R.id.buttonSubmitCode);
        textBonus=(TextView)findViewById(R.id.textBonus);
        // The code-entry views stay hidden until enable_verify_code reveals them after a
        // successful registration reply.
        buttonSubmitCode.setVisibility(View.GONE);
        if(edittextCode!=null){
            edittextCode.setVisibility(View.GONE);
        }
        if(textBonus!=null) {
            textBonus.setVisibility(View.GONE);
        }
        // Each key is the dial code later prefixed to the phone number. ArrayAdapter shows each
        // item's toString() in the spinner.
        ArrayList<KeyValuePair> items = new ArrayList<KeyValuePair>();
        items.add(new KeyValuePair("256","UG (+256)"));
        items.add(new KeyValuePair("254","KE (+254)"));
        items.add(new KeyValuePair("250","RW (+250)"));
        items.add(new KeyValuePair("255","TZ (+255)"));
        items.add(new KeyValuePair("211","S.SU (+211)"));
        items.add(new KeyValuePair("257","BUR (+257)"));
        ArrayAdapter<KeyValuePair> adapter = new ArrayAdapter<KeyValuePair>(this,android.R.layout.select_dialog_item);
        adapter.addAll(items);
        spinner.setAdapter(adapter);
        // The presence of "phone_mo" in this preference file is the test for an already registered
        // user throughout the activity.
        sharedpreferences = getSharedPreferences("com.garbetra.eiffeladvertising.mypref",
                Context.MODE_PRIVATE);

        // On API 16 and above, the redirect for registered users needs the storage permission.
        // Without it a request is made, and onRequestPermissionsResult repeats the redirect once
        // it is granted. On older platforms the preference is checked directly.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN){
            if (getPackageManager().checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, getPackageName()) == PackageManager.PERMISSION_GRANTED) {
                Log.d("MS "+getApplicationContext().getClass().toString(),"Has Write External storage Permssion ..");
                if(sharedpreferences.contains("phone_mo")) {
                    startActivity(new Intent(RegisterPop.this,MainActivity.class));
                    finish();
                }
            }else{
                Log.d("MS "+getApplicationContext().getClass().toString(),"NO Permssion ..for writting external storage");
                Log.d("MSG "+getApplicationContext().getClass().toString()," NO Permssion >> WRITE_EXTERNAL_STORAGE* BUild:=JELLY_BEAN 16 And PackageManager.PERMISSION_GRANTED 0");
                requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, getString(R.string.permission_write_storage_rationale), REQUEST_WRITE_ACCESS_PERMISSION);
                Log.d("MSG "+getApplicationContext().getClass().toString(),"Build version sdk is > 16");
            }
        }else{

            if(sharedpreferences.contains("phone_mo")){
                startActivity(new Intent(RegisterPop.this,MainActivity.class));
                finish();
            }
        }
        // Cleared here even though the view is hidden; enable_verify_code sets its prompt later.
        textBonus.setText("");
    }

    /**
     * Click handler for the code-entry button. It relies on code, credit, isFirstTimer and
     * jsonObjectGlobal having been set by a registration reply.
     */
    public void submitCode(View view){
        String enteredCode=edittextCode.getText().toString().trim();
        // Input shorter than three characters is rejected before any parsing.
        if(enteredCode.length()<3){
            Toast.makeText(this,"Code required",Toast.LENGTH_SHORT).show();
            return;

        }
        System.out.println("Entered "+enteredCode +" Having " +code);
        try{
            // Non-numeric input throws NumberFormatException here, which the outer catch turns
            // into the retry toast.
            int entered=Integer.parseInt(enteredCode);
            if(entered==code){
                // Disabling the button stops a second submission after a match; only the outer
                // catch re-enables it.
                buttonSubmitCode.setEnabled(false);
                Toast.makeText(this,"Code Successful",Toast.LENGTH_SHORT).show();
                if(isFirstTimer){
                    // For a new account, the remote user id is the "response" value of the
                    // registration reply kept in jsonObjectGlobal.
                    String id= jsonObjectGlobal.getString("response");
                    // Shared prefereces
                    SharedPreferences.Editor editor = sharedpreferences.edit();
                    editor.putString("phone_mo", phone);
                    editor.putString("NameKey", name);
                    editor.putString("userRomoteId", id);
                    editor.putString("defaultCountry", country);

                    // Thousands separators are stripped: "20,000" becomes "20000" and is stored as
                    // int 20000. Text that still isn't an integer is stored as a String under the
                    // same key, so readers of "bonus_credit_" must handle both types.
                    String value=credit.replaceAll(",","");
                    try {

                        int amount = Integer.parseInt(credit.replaceAll(",", ""));
                        editor.putInt("bonus_credit_", amount);
                    }catch (NumberFormatException e){
                        editor.putString("bonus_credit_", value);
                    }
                    // commit() writes synchronously, so the preferences are saved before the
                    // dialog appears.
                    editor.commit();

                    // Shows the stripped value, for example "20000" for a credit of "20,000".
                    String message= "Share this app to friends and family and get "+value+" worth shopping online";
                    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(RegisterPop.this);
                    builder.setMessage(message);
                    builder.setTitle("Congs");

                    builder.setPositiveButton("Share", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Log.d("MSG "+getApplicationContext().getClass().toString(),"Click contnue");
                            shareCode();
                        }
                    });
                    // Create the alert dialog using alert dialog builder
                    android.app.AlertDialog dialog = builder.create();

                    // Finally, display the dialog
                    dialog.show();


                }else{
                    // For an existing account, id, name and phone_no come from the reply
                    // onPostExecute stored in jsonObjectGlobal. The local name and phone shadow
                    // the fields, and defaultCountry is not written on this path.
                    try
                    {
                        // Store the existing account details in shared preferences
                        String id = jsonObjectGlobal.getString("id");
                        String name = jsonObjectGlobal.getString("name");
                        String phone = jsonObjectGlobal.getString("phone_no");
                        SharedPreferences.Editor editor = sharedpreferences.edit();
                        editor.putString("phone_mo", phone);
                        editor.putString("NameKey", name);
                        editor.putString("userRomoteId", id);

                        editor.commit();


                        // Credit is shown in thousands with integer division: "40,000" gives
                        // 40000, then 40, then "40K". 1500 gives "1K" and anything under 1000
                        // gives "0K". A parse failure here is not a JSONException, so it reaches
                        // the outer catch.
                        int theParsedInt=Integer.parseInt(credit.replaceAll(",",""));
                        int finalCredit=theParsedInt / 1000;
                        String value=""+finalCredit+"K";

                        String message= "Share this app to friends and family and get "+value+" worth shopping online";
                        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(RegisterPop.this);
                        builder.setMessage(message);
                        builder.setTitle("Congs");

                        builder.setPositiveButton("Share", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Log.d("MSG "+getApplicationContext().getClass().toString(),"Click contnue");
                                shareCode();
                            }
                        });
                        // Create the alert dialog using alert builder
                        android.app.AlertDialog dialog = builder.create();

                        // Finally, display the dialog
                        dialog.show();


                    }catch (JSONException e){
                        e.printStackTrace();;
                        Toast.makeText(this,"Sorry, Please try again later",Toast.LENGTH_SHORT).show();

                    }

                }
            }else{
                Toast.makeText(this, "Invalid code, please try again", Toast.LENGTH_LONG).show();
            }
        }catch (Exception e){
            e.printStackTrace();
            buttonSubmitCode.setEnabled(true);
            Toast.makeText(this,"Sorry, Please try again later",Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Click handler for the registration form. It validates the input, then starts
     * RegisterCustAsyn only when AppUtil reports a connection.
     */
    public void onClickButtonHandler(View view) {
        Log.d("MSG "+getApplicationContext().getClass().toString(), "Clicked");


        name = editTextName.getText().toString();
        phone = editTextPhone.getText().toString();

        // The selected pair's key is the dial code, for example "256".
        KeyValuePair keyValuePair= (KeyValuePair)spinner.getSelectedItem();
        String countryCode=keyValuePair.getKey();


        // The phone number must pass AppUtil.isValid with 6 and also be exactly nine characters
        // long, since the dial code is added afterwards.
        if(!AppUtil.isValid(getApplicationContext(),phone,"Phone number",6) || phone.length()!=9) {
            Toast.makeText(RegisterPop.this, "Enter a valid Number", Toast.LENGTH_SHORT).show();
            return;
        }
        if(!AppUtil.isValid(RegisterPop.this,name,"Name",2)){
            Toast.makeText(RegisterPop.this, "Enter a valid name", Toast.LENGTH_SHORT).show();
            return;
        }
        // For example, "256" plus nine digits gives a 12-character number, and this is what is
        // sent and later saved.
        phone=countryCode+phone;
        System.out.println("PHONE: *** "+phone);
        // Stored so that doInBackground can map the dial code to a country name.
        selectedCountryCode=countryCode;


        if(AppUtil.checkInternetConenction(RegisterPop.this)){
                // name and phone arrive in doInBackground as arg0[0] and arg0[1].
                new RegisterCustAsyn().execute(name, phone);
        }else{
            Toast.makeText(RegisterPop.this, "Check your Internet Connection", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Posts the registration and interprets the reply. The progress dialog is created with the
     * task, shown in onPreExecute and dismissed in onPostExecute.
     */
    private class RegisterCustAsyn extends AsyncTask<String, String, JSONObject> {
        ProgressDialog progressDialog = new ProgressDialog(RegisterPop.this);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setIndeterminate(true);
            progressDialog.setTitle("Loading..");
            progressDialog.setMessage("Please wait...");
            progressDialog.show();


        }

        @Override
        protected JSONObject doInBackground(String... arg0) {
            JSONParser jsonParser=new JSONParser();
            HashMap<String, String> param = new HashMap<>();

            param.put("name", arg0[0]);
            param.put("phone_no", arg0[1]);
            // Every registration sends the same fixed credit of "20000".
            param.put("credit", "20000");
            // Maps the dial code to a country name. Any code not matched, including "211", falls
            // through to "South Sudan". The result is kept in the activity field that submitCode
            // saves as defaultCountry.
            country=selectedCountryCode.equalsIgnoreCase("256")?"Uganda":selectedCountryCode.equalsIgnoreCase("254")?"Kenya":selectedCountryCode.equalsIgnoreCase("250")?"Rwanda" :selectedCountryCode.equalsIgnoreCase("255")?"Tanzania":selectedCountryCode.equalsIgnoreCase("257")?"Burundi":"South Sudan";
            param.put("country",country);
            String register_url=AppConstants.IP + AppConstants.PRIOJECT_FOLDER + "register_customer.php";
            System.out.println("Sending "+register_url);
            // A null result is handled below: it is logged, not stored, and onPostExecute then
            // only dismisses the progress dialog.
            JSONObject json = jsonParser.makeHttpRequest(register_url, "POST", param);

            Log.d("Json "+getApplicationContext().getClass().toString(), json!=null?json.toString():"Null ");

            if(json!=null){
                // Kept for submitCode's new-account path, which reads "response" from it.
                jsonObjectGlobal=json;

            }

            return json;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);
            progressDialog.dismiss();

            // A null reply shows no message; the form simply stays available.
            if(jsonObject!=null){
                try {
                    // Three reply shapes are handled. status true is a new registration carrying
                    // "code". status false with exist 1 is an existing account with a code. Any
                    // other exist value is a failure described by "response".
                    boolean status = jsonObject.getBoolean("status");
                    if(status){
                        // Enable verification





                        code=jsonObject.getInt("code");
                        // A code of 0 means the server could not send the verification code, so
                        // the form remains for another try.
                        if(code==0){
                            Toast.makeText(RegisterPop.this,"Sorry, sending a verification code failed, please try again later",Toast.LENGTH_SHORT).show();

                        }else{

                            enable_verify_code();
                            //Enable verify button

                            isFirstTimer=true;
                            // These are set after the views switch, but still on the UI thread, so
                            // they are in place before the user can press submit.
                            credit="0";
                            if(jsonObject.has("credit")){
                                credit=jsonObject.getString("credit");
                            }



                        }

                    }else{
                        // A reply without "exist" throws JSONException, which shows "Server
                        // internal error".
                        int exist=jsonObject.getInt("exist");
                        credit="0";
                        if(jsonObject.has("credit")){
                            credit=jsonObject.getString("credit");
                        }
                        if(exist==1) {
                            isFirstTimer=false;
                            code=jsonObject.getInt("code");
                            if(code==0){
                                Toast.makeText(RegisterPop.this,"Sorry, sending a verification code failed, please try again later",Toast.LENGTH_SHORT).show();

                            }else {
                                // Replaces the stored reply so that submitCode's existing-account
                                // path can read id, name and phone_no from it.
                                jsonObjectGlobal=jsonObject;
                                enable_verify_code();
                            }


                        }else{
                            String response=jsonObject.getString("response");
                            Log.d("MSG " + getApplicationContext().getClass().toString(), response);
                            Toast.makeText(RegisterPop.this, "Failed to Save details\nTry again later", Toast.LENGTH_SHORT).show();
                        }
                    }
                }catch (JSONException e)
                {
                    e.printStackTrace();
                    Toast.makeText(RegisterPop.this, "Server internal error", Toast.LENGTH_SHORT).show();

                }

            }

        }
    }

    /**
     * Hides the name, phone, country, intro text and continue button, and shows the code field,
     * submit button and prompt. Views not held as fields are looked up on each call.
     */
    private void enable_verify_code(){
        editTextName.setVisibility(View.GONE);
        editTextPhone.setVisibility(View.GONE);
        spinner.setVisibility(View.GONE);
        TextView textViewFirstTime = (TextView)findViewById(R.id.textViewFirstTime);
        textViewFirstTime.setVisibility(View.GONE);
        Button buttonContinue=(Button)findViewById(R.id.buttonContinue);
        buttonContinue.setVisibility(View.GONE);
        Toast.makeText(this,"Enter the code sent",Toast.LENGTH_SHORT).show();
        buttonSubmitCode.setVisibility(View.VISIBLE);
        edittextCode.setVisibility(View.VISIBLE);
        textBonus.setVisibility(View.VISIBLE);
        textBonus.setText("Verify with the code we've sent");

    }

    /**
     * Sends a plain-text invitation through the system chooser. The result returns to
     * onActivityResult under SHAREDREQUEST. If no activity can handle it, a "Share failed" dialog
     * is shown instead.
     */
    private void shareCode() {
        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        String shareBody="Hey get yourself 40,000/- online shopping bonus. Just download and share EMOBILE BUSINESS APP" +
                " from Google play store and keep it for 60 days. Use this link " +
                "https://play.google.com/store/apps/details?id=com.garbetra.eiffelEMobileBusiness";
        String shareSub = "EMobile Business App";
        intent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
        intent.putExtra(Intent.EXTRA_TEXT, shareBody);
        try {
            Intent intentChooser=Intent.createChooser(intent, "Share via");
            startActivityForResult(intentChooser, SHAREDREQUEST);
        }catch (ActivityNotFoundException ex){
            AlertDialog alertDialog = new AlertDialog.Builder(RegisterPop.this)
                    .setMessage("Share failed")
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            return;
                        }
                    })
                    .create();
            alertDialog.show();
        }

    }

    /**
     * If the system says a rationale should be shown, a dialog explains it and its OK button
     * issues the request. Cancel has no listener, so nothing is requested. Otherwise the request
     * is made directly. Either way the answer arrives in onRequestPermissionsResult.
     */
    protected void requestPermission(final String permission, String rationale, final int requestCode) {
        Log.d("MSG "+getApplicationContext().getClass().toString(),"Requesting For Permission WRITE_EXTERNAL_STORAGE **** ");
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
            Log.d("MSG "+getApplicationContext().getClass().toString(),"Showing altert dialog**** ");
            showAlertDialog("Permission needed", rationale,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(RegisterPop.this, new String[]{permission}, requestCode);
                        }
                    }, getString(R.string.label_ok), null, getString(R.string.label_cancel));
        } else {
            Log.d("MSG "+getApplicationContext().getClass().toString(),"NO Rationale ...  altert dialog**** ");
            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
        }
    }

    /**
     * builder.show() creates and displays the dialog in one step; the reference is kept in
     * mAlertDialog.
     */
    protected void showAlertDialog(String title, String message,
                                   DialogInterface.OnClickListener onPositiveButtonClickListener,
                                   String positiveText,
                                   DialogInterface.OnClickListener onNegativeButtonClickListener,
                                   String negativeText) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(positiveText, onPositiveButtonClickListener);
        builder.setNegativeButton(negativeText, onNegativeButtonClickListener);

        mAlertDialog = builder.show();
    }

    /**
     * Only the storage request code is handled. When granted, registered users are sent on to
     * MainActivity. Otherwise the continue button is disabled, so registration cannot proceed on
     * this screen.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
      Log.d("MSG "+getApplicationContext().getClass().toString(),"Executing WRITE_EXTERNAL_STORAGE ON Permsssion Request Code "+requestCode);
            if (requestCode == REQUEST_WRITE_ACCESS_PERMISSION) { // WRITE_EXTERNAL_STORAGE
                Log.d("MSG "+getApplicationContext().getClass().toString()," WRITE_EXTERNAL_STORAGE ****** Request Code "+requestCode);
                // The length check covers the empty results of an interrupted request, which fall
                // to the denied branch.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Permission has been granted
                    Log.d("MSG "+getApplicationContext().getClass().toString()," WRITE_EXTERNAL_STORAGE ****** GRANTED  "+grantResults[0]);
                    if(sharedpreferences.contains("phone_mo")) {
                        startActivity(new Intent(RegisterPop.this,MainActivity.class));
                        finish();
                    }
                }else{
                    // An interrupted request delivers empty results
                    Log.d("MSG "+getApplicationContext().getClass().toString()," WRITE_EXTERNAL_STORAGE ****** NOT  *** GRANTED  "+(grantResults.length > 0 ? String.valueOf(grantResults[0]) : "none"));
                    Toast.makeText(RegisterPop.this,"Permission for products upload, please grant permission",Toast.LENGTH_SHORT).show();
                    Button buttonContinue=(Button)findViewById(R.id.buttonContinue);
                    buttonContinue.setEnabled(false);

                }
            }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Share results are only logged, whether or not the share succeeded.
        if (requestCode == SHAREDREQUEST && resultCode == RESULT_OK) {

            Log.d("CONGS "+getApplicationContext().getClass().toString(),"User Shared successfully");

        } else  if (requestCode == REQUEST_WRITE_ACCESS_PERMISSION) {
            // For the permission code, a registered user is redirected here; otherwise a toast is
            // shown, but the lines at the end still start MainActivity.
            if(resultCode==RESULT_OK){
            if(sharedpreferences.contains("phone_mo")) {
                startActivity(new Intent(RegisterPop.this,MainActivity.class));
                finish();
            }else{
                Toast.makeText(RegisterPop.this,"Shared Prefere has no phone",Toast.LENGTH_SHORT).show();
            }

            }else{
                Button buttonContinue=(Button)findViewById(R.id.buttonContinue);
                buttonContinue.setEnabled(false);
                Toast.makeText(RegisterPop.this,"This permission is required.",Toast.LENGTH_SHORT).show();
            }
        } else {
            Log.e("MSG "+getApplicationContext().getClass().toString(),"USer Shared Failed");
        }
        // Reached after every branch, so any returning result, including a cancelled share, ends
        // this screen and opens MainActivity.
        startActivity(new Intent(RegisterPop.this,MainActivity.class));
        finish();

    }
}
