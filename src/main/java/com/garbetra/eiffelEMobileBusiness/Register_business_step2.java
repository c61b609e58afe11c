/*
 * Second step of a business add or edit flow: it collects address fields and a two-level category
 * choice, then passes the business on to the pictures screen. onCreate reads the business id,
 * action and online flag from the intent, wires both category spinners to adapters and starts
 * LoadCategories; in edit mode it also fills the fields from a DBBusiness through loadUIData.
 * LoadCategories fills the top-level adapter, seeds the child adapter from the first category and,
 * when loadUIData has recorded a category id, selects the matching pair. clickImage validates the
 * input, stores the result in AppSingleton (and in the online business copy when there is one),
 * then finishes and opens the next screen.
 */
package com.garbetra.eiffelEMobileBusiness;

import Helpers.AppConstants;
import Helpers.AppSingleton;
import Helpers.AppUtil;
import Helpers.JSONParser;

import Models.AllUserBusinesses;
import Models.CatBreif;
import Models.DBBusiness;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Register_business_step2 extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

    private TextInputEditText editTextRomm, editPlotno,editTextArcade,editTextStreet,editTextDistrict,editTextCity;
    private Spinner spinnerCountry,spinnerBuzyCat,spinnerBuzySubCat;
    /**
     * Only catId_inEdit starts as null; it stays null unless loadUIData runs, which tells
     * onPostExecute whether to preselect a category.
     */
    private String busyId,action,catId_inEdit = null;
    private boolean fromOnline;
    private ArrayAdapter<CatBreif> subCategoriesAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_business_step2);

        Intent intent = getIntent();
        busyId = intent.getStringExtra("busyID");
        action = intent.getStringExtra("action");
        fromOnline = intent.getBooleanExtra("online",false);
        Log.d("MSG","From Online: "+fromOnline);
        // currentBusiness is taken from the singleton only when its id matches busyId, so a stale
        // edit business from another record is ignored and clickImage then skips the online
        // update.
        if (fromOnline && AppSingleton.getInstance().getEditBusiness() != null){
            AllUserBusinesses.Owns onlineBusiness = AppSingleton.getInstance().getEditBusiness();
            if (busyId.equalsIgnoreCase(onlineBusiness.getId())){
                currentBusiness = onlineBusiness;
            }
        }
        editTextRomm = findViewById(R.id.editTextRomm);
        editPlotno = findViewById(R.id.editPlotno);
        editTextArcade = findViewById(R.id.editTextArcade);
        editTextStreet = findViewById(R.id.editTextStreet);
        editTextDistrict = findViewById(R.id.editTextDistrict);
        editTextCity = findViewById(R.id.editTextCity);
        spinnerBuzyCat = findViewById(R.id.spinnerBuzyCat);
        spinnerBuzySubCat = findViewById(R.id.spinnerBuzySubCat);
        spinnerCountry = findViewById(R.id.spinnerCountry);



        // Both adapters start empty and are filled later by LoadCategories, so the spinners show
        // nothing until the request returns.
        ArrayAdapter<CatBreif> levelOneArray = new ArrayAdapter<CatBreif>(this,
                android.R.layout.simple_dropdown_item_1line);
        spinnerBuzyCat.setAdapter(levelOneArray);
        spinnerBuzyCat.setOnItemSelectedListener(this);

        subCategoriesAdapter = new ArrayAdapter<CatBreif>(this,
                android.R.layout.simple_dropdown_item_1line);
        spinnerBuzySubCat.setAdapter(subCategoriesAdapter);

        // The argument order must match doInBackground: index 0 is the category request value, 1
        // the top-level adapter, 2 the flag that seeds the child list, and 3 the optional child
        // adapter.
        new LoadCategories().execute("41",levelOneArray,true,subCategoriesAdapter);

        // loadUIData runs here on the main thread before LoadCategories can deliver its result,
        // because onPostExecute is also posted to the main thread; catId_inEdit is therefore
        // already set when the categories arrive.
        if (action.equalsIgnoreCase("action_edit")){
            if (fromOnline){
                ArrayList<AllUserBusinesses.Owns> arrayList = AppSingleton.getInstance().getBusyList();
                Log.d("MSG","Busy LIst: "+arrayList.size());
                DBBusiness gotBusiness = null;
                // The loop has no break, so if several list entries share the id, the last one
                // builds gotBusiness.
                for (AllUserBusinesses.Owns business : arrayList){
                    if (business.getId().equalsIgnoreCase(busyId)){
                        System.out.println(business.getId()+" Eq "+busyId);
                        gotBusiness = AppUtil.createDBBusiness(business,action,this);
                    }
                }
                if (gotBusiness != null){
                    System.out.println("BUsy"+new Gson().toJson(gotBusiness));
                    loadUIData(gotBusiness);
                }else {
                    System.out.println("Got BUys is Null");
                }
            }else {
                loadUIData(AppSingleton.getInstance().getDbBusiness());
            }

        }


    }


    private void loadUIData(DBBusiness busy){
        editTextRomm.setText(busy.getRoom());
        editPlotno.setText(busy.getPlotno());
        editTextArcade.setText(busy.getBusyCenter());
        editTextStreet.setText(busy.getStreet());
        editTextDistrict.setText(busy.getDistrict());
        editTextCity.setText(busy.getCity());
        // A country the list lacks leaves the first one, as before.
        spinnerCountry.setSelection(Math.max(0, ((ArrayAdapter<String>) spinnerCountry.getAdapter()).getPosition(busy.getCountry())));
        // Kept only for LoadCategories, which matches it against top-level and child ids once the
        // category list is loaded.
        catId_inEdit = busy.getCategoryId();
    }

    public void clickImage(View v)
    {
        String room = editTextRomm.getText().toString();
        String plotno = editPlotno.getText().toString();
        String businessCenter = editTextArcade.getText().toString();
        String street = editTextStreet.getText().toString();
        String district = editTextDistrict.getText().toString();
        String country = spinnerCountry.getSelectedItem().toString();
        String city = editTextCity.getText().toString();

        // The checks short-circuit in the order district, city, street, so only the first failing
        // field is reported.
        if (AppUtil.isValid(this,district,"District",2) &&
                AppUtil.isValid(this,city,"City",2) &&
                AppUtil.isValid(this,street,"Street",2)) {
            DBBusiness busy;
            // Adding reuses the singleton's DBBusiness so values from the earlier step are kept,
            // while editing starts from a new object, so only the values set below are carried
            // forward.
            if (action.equalsIgnoreCase("action_add")) {
                busy = AppSingleton.getInstance().getDbBusiness();
            }else{
                busy = new DBBusiness();
            }

            busy.setId(busyId);
            busy.setRemoteId(busyId);
            busy.setRoom(room);
            busy.setBusyCenter(businessCenter);
            busy.setPlotno(plotno);
            busy.setStreet(street);
            busy.setDistrict(district);
            busy.setCity(city);
            busy.setCountry(country);
            String categoryID;
            // The subcategory wins when one is selected; otherwise the top-level category is used.
            // With neither, the method returns before anything is written to the singleton.
            CatBreif seletedCate = (CatBreif) spinnerBuzySubCat.getSelectedItem();
            if (seletedCate != null){
                categoryID = seletedCate.getId();
            }else{
                seletedCate = (CatBreif) spinnerBuzyCat.getSelectedItem();
                if (seletedCate != null){
                    categoryID = seletedCate.getId();
                }else {
                    Toast.makeText(this, "Please the business Category", Toast.LENGTH_SHORT).show();
                    return;
                }
            }

            busy.setCategoryId(categoryID);

            AppSingleton.getInstance().setDbBusiness(busy);

            // The online copy gets the same address and category so that later steps editing an
            // existing remote business see the new values.
            if (fromOnline && currentBusiness != null){
                AllUserBusinesses.Address address = currentBusiness.getAddress();
                address.setRoom(room);
                address.setBuilding(businessCenter);
                address.setPlot_no(plotno);
                address.setStreet(street);
                address.setDistrict(district);
                address.setCity(city);
                address.setCountry(country);

                currentBusiness.setAddress(address);
                currentBusiness.setBiz_category(categoryID);
                AppSingleton.getInstance().setEditBusiness(currentBusiness);
            }

            Intent intent = new Intent(getApplicationContext(), Register_business_Pics.class);
            intent.putExtra("busyID", busyId);
            intent.putExtra("action", action);
            intent.putExtra("online", fromOnline);
            // finish only marks this screen to close, so the following startActivity still
            // launches the next screen, and back navigation from it does not return here.
            finish();
            startActivity(intent);
        }
    }

    /**
     * Each top-level selection, including those made by setSelection or by the adapter filling up,
     * replaces the whole child list with that category's children.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

        Log.d("MSG","Selected Chaged to: "+position);
        Log.d("MSG",((CatBreif)adapterView.getItemAtPosition(position)).getId());

        ArrayList<CatBreif> secondLevel = ((CatBreif)adapterView.getItemAtPosition(position)).getChild();
        subCategoriesAdapter.clear();
        subCategoriesAdapter.addAll(secondLevel);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    //categroeis
    private class LoadCategories extends AsyncTask<Object, String, JSONObject> {
        /**
         * These fields are set in doInBackground and read in onPostExecute; AsyncTask makes writes
         * from the background step visible to the main-thread callback.
         */
        ArrayAdapter<CatBreif> arrayAdapter;
        ArrayAdapter<CatBreif> arrayAdapterLevel2;
        boolean isFirst = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected JSONObject doInBackground(Object... params) {
            JSONParser jsonParser = new JSONParser();
            arrayAdapter = (ArrayAdapter<CatBreif>) params[1];
            isFirst = (Boolean) params[2];
            // The child adapter is optional, and onPostExecute checks it for null before use.
            if (params.length > 3){
                arrayAdapterLevel2 = (ArrayAdapter<CatBreif>) params[3];
            }
            HashMap<String, String> parms = new HashMap<>();
            parms.put("categories", params[0].toString());
            parms.put("country",AppSingleton.getInstance().getCountry(Register_business_step2.this));
            parms.put("add","add");
            Log.d("MSG", parms.toString());

            String url = AppConstants.IP + AppConstants.PRIOJECT_FOLDER + "get_categories.php";

            Log.d("MSG", url);

            // A null result means the request failed, and onPostExecute then does nothing, leaving
            // the spinners empty with no message.
            JSONObject json = jsonParser.makeHttpRequest(url, "GET", parms);

            Log.d("Json", json != null ? json.toString() : "Null ");

            return json;
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            super.onPostExecute(json);

            if (json != null) {
                try {
                    boolean status = json.getBoolean("status");

                    if (status) {

                        JSONArray mJsonArray = json.getJSONArray("response");

                        // The anonymous TypeToken subclass keeps the generic ArrayList<CatBreif>
                        // type so Gson can build CatBreif items instead of untyped maps.
                        Type type = new TypeToken<ArrayList<CatBreif>>() {
                        }.getType();
                        Gson gson = new Gson();
                        ArrayList<CatBreif> categoryBreifs = gson.fromJson(mJsonArray.toString(), type);

                        // Items are appended without clearing first, so the adapter holds exactly
                        // this response only because it starts empty.
                        arrayAdapter.addAll(categoryBreifs);
                        arrayAdapter.notifyDataSetChanged();

                        // Seeding the child adapter from the first category matches the top-level
                        // spinner, which shows index 0 by default.
                        if (isFirst && (!categoryBreifs.isEmpty())){
                            ArrayList<CatBreif> secondLevel = categoryBreifs.get(0).getChild();
                            if (arrayAdapterLevel2 != null){
                                arrayAdapterLevel2.addAll(secondLevel);
                                arrayAdapterLevel2.notifyDataSetChanged();
                            }

                        }

                        /**Setting edit profile default selection**/
                        if (catId_inEdit != null) {
                            System.out.println("##### EdiT ID is Have VALE >> " + catId_inEdit);
                            // Both indexes stay 0 when no id matches, so the first category
                            // and its first child are selected. Top-level and child ids are
                            // compared, and the last match wins.
                            int level1Post = 0, level2Post = 0;

                            for (int i = 0; i < categoryBreifs.size(); i++) {
                                if (categoryBreifs.get(i).getId().equalsIgnoreCase(catId_inEdit)) {
                                    level1Post = i;
                                    level2Post = 0;
                                }
                                // Example: with catId_inEdit "7" and child "7" at index 2 of
                                // category 1, the result is level1Post 1 and level2Post 2; if a
                                // later category's own id were also "7", the result would become i
                                // and 0.
                                ArrayList<CatBreif> array = categoryBreifs.get(i).getChild();
                                for (int j = 0; j < array.size(); j++) {
                                    if (array.get(j).getId().equalsIgnoreCase(catId_inEdit)) {
                                        level1Post = i;
                                        level2Post = j;
                                    }
                                }
                            }

                            // The top-level selection goes first so that its children are in place
                            // when the child index is applied.
                            spinnerBuzyCat.setSelection(level1Post);
                            spinnerBuzySubCat.setSelection(level2Post);

                        } else {
                            System.out.println("$$$$$$$$ EdiT ID is NUll >> " + catId_inEdit);
                        }

                    } else {
                        // When status is false, "response" holds a message string; if it is
                        // missing or status is absent, getString or getBoolean throws and the
                        // catch block shows the server error toast.
                        String message = json.getString("response");
                        Log.d("MSG", message);
                        Toast.makeText(Register_business_step2.this, "Failed to Load Results", Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException ex) {
                    ex.printStackTrace();
                    Toast.makeText(Register_business_step2.this, "Server internal error", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
    /**
     * Set only in onCreate when opened online with a matching edit business; while it is null,
     * clickImage updates only the singleton's DBBusiness.
     */
    private AllUserBusinesses.Owns currentBusiness = null;
}
