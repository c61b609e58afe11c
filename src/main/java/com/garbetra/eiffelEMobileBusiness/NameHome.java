/*
 * Shows one name's origin, meaning, spiritual attachment and related names, read from a Name
 * passed as JSON in the "name" intent extra. It also lets the user share the meaning or toggle the
 * name as a favourite. The favourite state starts from AppUtil.isItemFavoured and is kept in
 * isItemFavoured. Tapping the favour icon turns it red at once and sends save or remove through
 * CompleteFavourAsyn, whose reply sets the final state, the stored status and the colour.
 */
package com.garbetra.eiffelEMobileBusiness;

import Helpers.AppConstants;
import Helpers.AppUtil;
import Helpers.JSONParser;

import Models.Name;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.garbetra.eiffelEMobileBusiness.databinding.ActivityNameHomeBinding;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class NameHome extends AppCompatActivity {
    private Name name;
    private ActivityNameHomeBinding binding;
    private Typeface font = null;
    /**
     * True while this name is a favourite. Red text on the favour icon mirrors it, and it decides
     * whether the next tap sends remove or save.
     */
    private boolean isItemFavoured = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(NameHome.this, R.layout.activity_name_home);

        setSupportActionBar(binding.toolbar);

        font = AppUtil.createFont(NameHome.this);
        name = new Gson().fromJson(getIntent().getStringExtra("name"), Name.class);

        binding.toolbarLayout.setTitle(name.getName());
        binding.content.textViewLangCult.setText(name.getCountry());
        binding.content.textViewMeaning.setText(name.getMeaning());
        binding.content.textViewSpirtual.setText(name.getSpiritual_attachment());

        binding.content.textViewShare.setTypeface(font);
        binding.content.textViewFavour.setTypeface(font);

        // Names is the item type used for favourite names; MyFavourites also falls back to it for
        // any item value it does not know.
        isItemFavoured = AppUtil.isItemFavoured(name.getId(), "Names");

        System.out.println("IS ITEM FAVOURED : "+isItemFavoured);

        if(isItemFavoured){
            binding.content.textViewFavour.setTextColor(Color.RED);
        }

        System.out.println("#### "+name.getRelated());

        // related names may arrive as a truncated JSON array, so try closing it
        String[] relatedNames = new String[0];
        try{
            relatedNames = new Gson().fromJson(name.getRelated(), String[].class);
        }catch (JsonSyntaxException e){
            e.printStackTrace();

            // Repairs a cut-off array in up to two steps: ["Ama","Kofi" parses once ] is added,
            // while ["Ama","Kofi also needs the closing quote. A value that already ends in ] gets
            // no repair, and relatedNames stays empty.
            if(!name.getRelated().endsWith("]")){
                try{
                    relatedNames = new Gson().fromJson(name.getRelated()+"]", String[].class);
                }catch (JsonSyntaxException en){
                    en.printStackTrace();

                    try{
                        relatedNames = new Gson().fromJson(name.getRelated()+"\"]", String[].class);

                    }catch (JsonSyntaxException ene){
                        ene.printStackTrace();
                    }
                }
            }
        }catch (Exception r){
            r.printStackTrace();
        }
        String related = "";

        // Gson returns null for null or empty input, so relatedNames can be null here.
        if(relatedNames != null){
            for(String rr: relatedNames){
                related += rr+", ";
            }
        }

        // Each element is followed by ", ", so cutting at the last comma removes the trailing
        // separator: ["Ama","Kofi"] gives "Ama, Kofi, " and then "Ama, Kofi". With no elements,
        // related stays empty.
        int lastComma = related.lastIndexOf(",");
        if(lastComma >= 0){
            related = related.substring(0, lastComma);
        }


        binding.content.textViewRelated.setText(related);

        binding.content.buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        binding.content.textViewFavour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                socialIconClicked(v);
            }
        });

        binding.content.textViewShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                socialIconClicked(v);
            }
        });
    }

    private void socialIconClicked(View view) {
        switch (view.getId()){
            case R.id.textViewFavour:
                // The icon turns red before the server answers, even when removing.
                // CompleteFavourAsyn resets the colour to match isItemFavoured when the reply
                // comes back.
                binding.content.textViewFavour.setTextColor(Color.RED);
                Toast.makeText(this, "Favour", Toast.LENGTH_SHORT).show();

                // The customer id comes from the userRomoteId preference and is null when that key
                // is not stored.
                String customerId = AppUtil.getSharedPref(NameHome.this).getString("userRomoteId", null);
                String action = isItemFavoured?"remove":"save";
                new CompleteFavourAsyn().execute(name.getId(), "Names", customerId, action);

                break;
            case R.id.textViewShare:
                share();
                break;
        }
    }

    private void share() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");

        String owners_profile = name.getMeaning();
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, name.getName()+" Meaning");
        sendIntent.putExtra(Intent.EXTRA_TEXT, owners_profile);

        Intent shareIntent = Intent.createChooser(sendIntent, "Share via");
        startActivity(shareIntent);
    }

    /**
     * Sends the save or remove request. The params are item id, item type, customer id and action,
     * in that order.
     */
    private class CompleteFavourAsyn extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {

            try {

                JSONParser jsonParser = new JSONParser();

                String url = AppConstants.IP + AppConstants.PRIOJECT_FOLDER + "save_favour.php";

                HashMap<String, String> params2 = new HashMap<>();

                //pass params
                params2.put("item_id", params[0]);
                params2.put("item_type", params[1]);
                params2.put("cust_id", params[2]);
                params2.put("action", params[3]);

                Log.d("MSG", "Url: "+url);
                Log.d("MSG", "Params: "+params2);

                JSONObject json = jsonParser.makeHttpRequest(url, "POST", params2);
                Log.d("Json", json != null ? json.toString() : "Null ");

                // If there is no reply, json.toString() throws inside the try, so the task returns
                // null.
                return json.toString();
            }catch (Exception e){
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String JsonResponse) {
            super.onPostExecute(JsonResponse);
            // First restores the colour for the current state, which undoes the early red when the
            // request fails or the status is false.
            binding.content.textViewFavour.setTextColor(isItemFavoured ? Color.RED : Color.BLACK);

            if (JsonResponse != null) {
                try {
                    // instantiate the JSONObject
                    JSONObject jsonObject = new JSONObject(JsonResponse);
                    boolean success = jsonObject.getBoolean("status");
                    String resp = jsonObject.getString("response");

                    if (success) {
                        // The removed flag in the reply, not the action that was sent, decides the
                        // new state. The stored status is set to 1 for a favourite and 0 for a
                        // removal.
                        boolean removed = jsonObject.getBoolean("removed");
                        if(removed){
                            isItemFavoured = false;
                            AppUtil.updateFavourStatus(name.getId(), "Names", 0);
                            binding.content.textViewFavour.setTextColor(Color.BLACK);
                        }else {
                            isItemFavoured = true;
                            AppUtil.updateFavourStatus(name.getId(), "Names", 1);
                            binding.content.textViewFavour.setTextColor(Color.RED);
                        }
                        Log.d("MSG", "Favoured Successfully");
                        Log.d("INFO", "Resp: "+resp);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
