/*
 * Collects the location of a TV or radio business (room, plot, arcade, street, district, city) as
 * the step before the picture screen. In add mode the business comes from the app-wide singleton.
 * In edit mode it is rebuilt from the "data" JSON extra, and the fields are filled from it. When
 * district, city and street all pass validation, the field values and the id are written onto the
 * business. The business is then stored back into the singleton and passed on, as JSON and
 * together with the same extras, to the picture step.
 */
package com.garbetra.eiffelEMobileBusiness;

import Helpers.AppSingleton;
import Helpers.AppUtil;

import Models.DBBusiness;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;

public class RegisterTvRadioStep2 extends AppCompatActivity {

    private TextInputEditText editTextRomm, editPlotno, editTextArcade,
            editTextStreet, editTextDistrict, editTextCity;
    /**
     * Becomes the singleton's business, an empty business, or the business parsed from JSON,
     * depending on action.
     */
    private DBBusiness dbbusy = null;
    private String busyId;
    private String action;

    private boolean fromOnline;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_tv_radio_step2);

        Intent intent = getIntent();

        busyId = intent.getStringExtra("busyID");
        action = intent.getStringExtra("action");

        fromOnline = intent.getBooleanExtra("online", false);

        Log.d("MSG", "From Online: " + fromOnline);


        // Any action other than "action_add" starts with an empty business; "action_edit" replaces
        // it with the parsed extra further down.
        if (action.equalsIgnoreCase("action_add")) {
            //get it from Appsessions singleton ***
            dbbusy = AppSingleton.getInstance().getDbBusiness();

        } else {
            dbbusy = new DBBusiness();

        }


        editTextRomm = (TextInputEditText) findViewById(R.id.editTextRomm);
        editPlotno = (TextInputEditText) findViewById(R.id.editPlotno);
        editTextArcade = (TextInputEditText) findViewById(R.id.editTextArcade);
        editTextStreet = (TextInputEditText) findViewById(R.id.editTextStreet);
        editTextDistrict = (TextInputEditText) findViewById(R.id.editTextDistrict);
        editTextCity = (TextInputEditText) findViewById(R.id.editTextCity);

        Button buttonProceed = (Button) findViewById(R.id.buttonNextLocation);
        Typeface font = AppUtil.createFont(this);
        buttonProceed.setTypeface(font);


        if (action.equalsIgnoreCase("action_edit")) {
            String data = intent.getStringExtra("data");

            // Gson returns null when the extra is absent, so dbbusy can be null here; clickImage
            // creates a new business in that case.
            dbbusy = new Gson().fromJson(data, DBBusiness.class);

            loadUIData(dbbusy);
        } else {
            Log.d("INFO", "Add ***");

        }


    }

    /**
     * Copies the six location fields from the business into the matching inputs so the user edits
     * the existing values.
     */
    private void loadUIData(DBBusiness businessesOwns) {

        Log.d("INFO", "Adding from Buys Object ***" + businessesOwns.getRoom());

        editTextRomm.setText(businessesOwns.getRoom());
        editPlotno.setText(businessesOwns.getPlotno());

        editTextArcade.setText(businessesOwns.getBusyCenter());
        editTextStreet.setText(businessesOwns.getStreet());

        editTextDistrict.setText(businessesOwns.getDistrict());
        editTextCity.setText(businessesOwns.getCity());

    }

    /**
     * Validates district, then city, then street; it proceeds only when all three pass, and stops
     * at the first check that fails.
     */
    public void clickImage(View view) {

        String room, plotno, arcade, street, district, city;

        room = editTextRomm.getText().toString();

        plotno = editPlotno.getText().toString();

        arcade = editTextArcade.getText().toString();

        street = editTextStreet.getText().toString();

        district = editTextDistrict.getText().toString();

        city = editTextCity.getText().toString();

        if (AppUtil.isValid(this, district, "District", 2)) {

            if (AppUtil.isValid(this, city, "City", 2)) {

                if (AppUtil.isValid(this, street, "Street", 2)) {

                    // The business can be null if the singleton held none or the JSON was absent;
                    // a fresh one keeps the setters below from failing.
                    if (dbbusy == null) {
                        dbbusy = new DBBusiness();
                        Log.d("INFO", "DB business from session is null");
                    }

                    // Both ids take the intent's id, matching what the picture step sets again
                    // before moving on.
                    dbbusy.setId(busyId);
                    dbbusy.setRemoteId(busyId);
                    dbbusy.setRoom(room);
                    dbbusy.setBusyCenter(arcade);
                    dbbusy.setPlotno(plotno);
                    dbbusy.setStreet(street);
                    dbbusy.setDistrict(district);
                    dbbusy.setCity(city);


                    //update singleton
                    AppSingleton.getInstance().setDbBusiness(dbbusy);
                    //start intent
                    Intent intent = new Intent(getApplicationContext(), RegisterTVRadioPics.class);
                    // The picture step reads busyID, action and online from these extras; in edit
                    // mode it takes the business from the singleton rather than from "data".
                    intent.putExtra("busyID", busyId);
                    intent.putExtra("action", action);
                    intent.putExtra("data", new Gson().toJson(dbbusy));
                    intent.putExtra("online", fromOnline);
                    // This screen is not finished, so Back from the picture step returns here.
                    startActivity(intent);
                }


            }
        }


    }
}
