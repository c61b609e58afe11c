/*
 * Lists the favourite businesses, radio/TV stations or business centres held in the AppSingleton
 * cache, and opens the matching detail screen when a row is tapped. onCreateView reads the item
 * type from the host activity's intent, attaches an adapter built over listCateItem, and starts
 * LoadCustFavoursAyn. That task posts the cached favourites of the chosen type to the server and
 * rebuilds listBusiness and listCateItem as parallel lists, with favoured records first. Each row
 * then gets its picture from its own LoadImageFromUrl2 task. A tap on a business centre needs one
 * more request, made by CenterBuinessesAsync, before its screen opens.
 */
package com.garbetra.eiffelEMobileBusiness;

import Helpers.AppConstants;
import Helpers.AppSingleton;
import Helpers.AppUtil;
import Helpers.CategoryListAdapter;
import Helpers.JSONParser;

import Models.AllUserBusinesses;
import Models.BusinessItem;
import Models.CategoryItem;
import Models.CustomerFavours;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyFavourites extends Fragment {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private ListView listView;
    private CategoryListAdapter adapter;
    /**
     * Item-type key read from the host activity's "item" extra and compared case-insensitively
     * with Businesses, radioTV and businessCenters; it picks both the favourites sent to the
     * server and what a tap does.
     */
    private String item;
    /**
     * Server records behind the rows, favoured ones first and then the others; after each
     * successful load, index i matches row i of listCateItem.
     */
    private ArrayList<AllUserBusinesses.Owns> listBusiness = new ArrayList<>();
    /**
     * Rows shown in the list, cleared and refilled on each successful load in the same order as
     * listBusiness.
     */
    private ArrayList<CategoryItem> listCateItem = new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v =  inflater.inflate(R.layout.fragment_my_favourites,container,false);

        listView = (ListView) v.findViewById(R.id.listViewFavourites);

        //getting the type of favoured items to show
        item = getActivity().getIntent().getStringExtra("item");
        System.out.println("ITem: "+item);

        //assigning adapter
        adapter = new CategoryListAdapter(getContext(), R.layout.category_list, listCateItem);
        // The adapter is created over listCateItem, and every later change to the rows is a clear
        // or add on that list followed by notifyDataSetChanged.
        listView.setAdapter(adapter);

        listView.setFocusable(true);
        listView.setFocusableInTouchMode(true);

        // make sure listViewItem is clickable
        listView.setClickable(true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is a row of the list shown, which a search may have narrowed.
                CategoryItem categoryItem = adapter.getSelectedItem(position);
                System.out.println(categoryItem.getName());
                if(item.equalsIgnoreCase("Businesses")){
                    AllUserBusinesses.Owns clickedBuiness = null;
                    for(AllUserBusinesses.Owns r:listBusiness){
                        // Compares the record's string id with the row's numeric id turned into a
                        // string. The loop does not stop at a match, so if ids repeat the last
                        // matching record is used.
                        if(r.getId().equalsIgnoreCase(String.valueOf(categoryItem.getId()))){
                            clickedBuiness = r;
                        }
                    }
                    if(clickedBuiness != null){
                        Intent intent =  new Intent(getContext(), BusinessHome.class);
                        // Both extras carry JSON: data holds a BusinessItem copied field by field
                        // from the record, and busy holds the whole record.
                        BusinessItem businessItem = new BusinessItem();
                        businessItem.setContact(clickedBuiness.getTel());
                        businessItem.setName(clickedBuiness.getName());
                        businessItem.setSlogan(clickedBuiness.getSlogan());
                        businessItem.setEmail(clickedBuiness.getEmail());
                        businessItem.setBreifInfo(clickedBuiness.getBrief_info());
                        businessItem.setId(Integer.parseInt(clickedBuiness.getId()));
                        businessItem.setContact_no2(clickedBuiness.getMobile());
                        businessItem.setLocation(clickedBuiness.getLocation());
                        String busy = new Gson().toJson(businessItem);
                        System.out.println("Clicked: "+busy);

                        intent.putExtra("data", busy);
                        intent.putExtra("busy", new Gson().toJson(clickedBuiness));
                        startActivity(intent);
                    }else {
                        Toast.makeText(getActivity(), "Something wrong", Toast.LENGTH_SHORT).show();
                    }
                }else if(item.equalsIgnoreCase("radioTV")){
                    if(!listBusiness.isEmpty()){
                        // listBusiness and listCateItem hold one record per row, in the same
                        // order (see onPostExecute).
                        AllUserBusinesses.Owns busy = listBusiness.get(listCateItem.indexOf(categoryItem));
                        // The station record reaches RadioTvHome through the AppSingleton rather
                        // than as an intent extra.
                        AppSingleton.getInstance().setSelectedBusy(busy);
                        Intent intent = new Intent(getActivity(), RadioTvHome.class);
                        startActivity(intent);
                    }
                }else if(item.equalsIgnoreCase("businessCenters")){
                    if(!listBusiness.isEmpty()){
                        // As in the radioTV branch, this relies on categoryItem being an element
                        // of listCateItem, so that its index also points at its record.
                        AllUserBusinesses.Owns center = listBusiness.get(listCateItem.indexOf(categoryItem));
                        // Clears the record's profile bitmap before CenterBuinessesAsync
                        // serializes the record with Gson into the next screen's intent. The
                        // picture shown in the row is kept on the CategoryItem and is not
                        // affected.
                        center.setProfileImageBitmap(null);
                        // params[0] is the center id sent to the server, and params[1] is the
                        // record passed on to BusinessCenterHome.
                        new CenterBuinessesAsync().execute(center.getId(), center);
                    }
                }
            }
        });

        //load the customer's favoured items from the server
        new LoadCustFavoursAyn().execute();

        // Keeps this fragment instance across configuration changes, so the lists and adapter that
        // the async tasks write to are not recreated.
        setRetainInstance(true);

        return v;
    }

    public MyFavourites() {
        // Required empty public constructor
    }


    /**
     * Stores both strings in the argument bundle under ARG_PARAM1 and ARG_PARAM2.
     */
    public static MyFavourites newInstance(String param1, String param2) {
        MyFavourites fragment = new MyFavourites();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Downloads the picture for one row in the background and attaches it to the CategoryItem
     * passed as params[1]; params[0] is the image link.
     */
    private class LoadImageFromUrl2 extends AsyncTask<Object, String, Bitmap> {

        /**
         * Set only when the link passes the length check, so in onPostExecute a null value means
         * the download was skipped, not that it failed.
         */
        CategoryItem categoryItem = null;
        @Override
        protected Bitmap doInBackground(Object... params) {
            System.out.println("##### IN: "+params[0]);

            // Links that are null, or three characters or shorter, are skipped and give no
            // picture.
            if(params[0] != null && params[0].toString().length()>3){
                String imglinkSizeNeed = AppUtil.getImageSize50(params[0].toString());
                // Spaces are percent-encoded so the URL can be opened, e.g. a path ending in "my
                // logo.png" becomes "my%20logo.png". The first character of the sized link is then
                // dropped before the path is appended to the server base.
                imglinkSizeNeed = imglinkSizeNeed.replace(" ", "%20");
                categoryItem = (CategoryItem) params[1];
                try {

                    URL url = new URL(AppConstants.IP + AppConstants.PRIOJECT_FOLDER+imglinkSizeNeed.substring(1, imglinkSizeNeed.length()));
                    System.out.println("Loading Image From Favoruites:"+url);
                    URLConnection connection = url.openConnection();
                    // try-with-resources closes the stream after decoding. decodeStream returns
                    // null for data it cannot decode, and onPostExecute treats that like a failed
                    // download.
                    try (InputStream in = connection.getInputStream()) {
                        return BitmapFactory.decodeStream(in);
                    }
                } catch (MalformedURLException e) {
                    Log.d("MSG", "MalformedURL Exception: "+e.getMessage());
                    e.printStackTrace();
                    return null;
                } catch (IOException e) {
                    e.printStackTrace();
                    return null;
                }
            }else return null;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            if(categoryItem != null) {
                if (bitmap != null)
                    categoryItem.setImageBitMap(bitmap);
            }else System.out.println("Categori Item is null: Favourites");

            // Notifies even when no bitmap arrived. Each finished task triggers its own refresh,
            // so rows repaint one picture at a time.
            adapter.notifyDataSetChanged();
            Log.d("MSG", "Notifying Changed in data: Favourites");
        }
    }

    /**
     * Sends the cached favourites of the selected type to the server and turns the reply into the
     * list rows. It is started once from onCreateView.
     */
    private class LoadCustFavoursAyn extends AsyncTask<String, String, JSONObject> {

        @Override
        protected JSONObject doInBackground(String... params) {

            JSONParser jsonParser = new JSONParser();

            HashMap<String, String> params2 = new HashMap<>();

            ArrayList<CustomerFavours> listFavours = AppSingleton.getInstance().getListFavours();

            // When the AppSingleton has no favourites list, no request is made and the list stays
            // empty.
            if(listFavours != null){
                String name = null;
                // Maps the screen's item value to the item_type stored on favourites; any other
                // value falls back to Names.
                if(item.equalsIgnoreCase("Businesses")){
                    name = "Businesses";
                }else if(item.equalsIgnoreCase("radioTV")){
                    name = "TVRadio";
                }else if(item.equalsIgnoreCase("businessCenters")){
                    name = "BusinessCenter";
                }else name = "Names";

                System.out.println("List Favours: "+new Gson().toJson(listFavours));

                String passParams1 = "";
                String passParams0 = "";

                for(CustomerFavours fv: listFavours){
                    Log.d("MSG", "Comparission: "+name+" Name: "+fv.getItem_type());

                    Log.d("MSG", fv.getItem_type()+"  "+fv.getItem_type().equalsIgnoreCase(name));
                    // Favourites of the matching type are split by status: status 1 goes to
                    // favoured and every other status goes to others. Each entry is id, item id
                    // and type joined by underscores and ended with a colon, e.g. id 5, item 12,
                    // type TVRadio gives "5_12_TVRadio:".
                    if(fv.getItem_type().equalsIgnoreCase(name)) {
                        Log.d("MSG", "Comaprission Passed: "+fv.getItem_type()+ " Comp:"+name+"fv.getStatus() " +fv.getStatus() + " Name: " +fv.getItem_type());
                        if(fv.getStatus() == 1){
                            passParams1 +=  fv.getId()+"_"+fv.getItem_id()+"_"+fv.getItem_type()+":";
                        }else {
                            passParams0 += fv.getId()+"_"+fv.getItem_id()+"_"+fv.getItem_type()+":";
                        }
                    }
                }

                Log.d("MSG", "Data : "+passParams1+" other: "+passParams0);

                // A single entry, with its two underscores and colon, is already longer than three
                // characters, so this checks whether either string holds an entry. With none, no
                // request is sent.
                if(passParams1.length()>3 || passParams0.length()>3){
                    Log.d("MSG", "Data Before: "+passParams1);
                    try {
                        // Drops the trailing colon, e.g. "5_12_TVRadio:7_3_TVRadio:" becomes
                        // "5_12_TVRadio:7_3_TVRadio". On an empty string, substring(0, -1) throws;
                        // the catch leaves the string empty.
                        passParams1 = passParams1.substring(0, passParams1.length()-1);
                    }catch (IndexOutOfBoundsException  e){
                        e.printStackTrace();
                    }

                    try {
                        passParams0 = passParams0.substring(0, passParams0.length()-1);
                    }catch (IndexOutOfBoundsException e){
                        e.printStackTrace();
                    }
                    Log.d("MSG", "Data After: "+passParams1);

                    //passing params
                    params2.put("favoured", passParams1);
                    params2.put("others", passParams0);
                    Log.d("MSG", params2.toString());

                    // onPostExecute expects a status flag and, on success, a response object with
                    // favoured and other arrays.
                    JSONObject json = jsonParser.makeHttpRequest(AppConstants.IP + AppConstants.PRIOJECT_FOLDER + "get_favoured_items_details.php", "POST", params2);
                    Log.d("Json", json!=null?json.toString():"Null ");
                    return json;
                }else return null;
            }else return null;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);

            // A null result, whether from no favourites, no entries of this type or no reply,
            // changes nothing.
            if(jsonObject != null) {
                try {
                    boolean success = jsonObject.getBoolean("status");

                    if (success) {
                        listBusiness.clear();
                        if(item.equalsIgnoreCase("Businesses")){
                            JSONObject mainObj = jsonObject.getJSONObject("response");
                            JSONArray favoured = mainObj.getJSONArray("favoured");
                            JSONArray others = mainObj.getJSONArray("other");

                            ArrayList<AllUserBusinesses.Owns> favoured1 = new Gson().fromJson(favoured.toString(), new TypeToken<ArrayList<AllUserBusinesses.Owns>>(){}.getType());
                            // listBusiness becomes the favoured records followed by the other
                            // records, which is the order the click handler relies on.
                            listBusiness = favoured1;

                            ArrayList<AllUserBusinesses.Owns> other1 = new Gson().fromJson(others.toString(), new TypeToken<ArrayList<AllUserBusinesses.Owns>>(){}.getType());

                            for(AllUserBusinesses.Owns bus:other1){
                                listBusiness.add(bus);
                            }

                            // listCateItem is cleared and refilled rather than replaced, so it
                            // stays the list the adapter was created with. One row is added per
                            // record, in listBusiness order.
                            if(!listCateItem.isEmpty()){
                                listCateItem.clear();
                            }

                            for(AllUserBusinesses.Owns bus:listBusiness){
                                // Record ids must be decimal integer strings for parseInt and
                                // Float.valueOf. The picture for each row loads separately and
                                // arrives after the row is shown.
                                CategoryItem categoryItem = new CategoryItem(Integer.parseInt(bus.getId()), bus.getName(), Float.valueOf(bus.getId()));
                                new LoadImageFromUrl2().execute(bus.getProfile_image(), categoryItem);
                                listCateItem.add(categoryItem);
                            }

                            adapter.notifyDataSetChanged();

                        } else if(item.equalsIgnoreCase("radioTV")){
                            JSONObject mainObj = jsonObject.getJSONObject("response");
                            JSONArray favoured = mainObj.getJSONArray("favoured");
                            JSONArray others = mainObj.getJSONArray("other");

                            ArrayList<AllUserBusinesses.Owns> favoured1 = new Gson().fromJson(favoured.toString(), new TypeToken<ArrayList<AllUserBusinesses.Owns>>(){}.getType());
                            listBusiness = favoured1;

                            ArrayList<AllUserBusinesses.Owns> other1 = new Gson().fromJson(others.toString(), new TypeToken<ArrayList<AllUserBusinesses.Owns>>(){}.getType());

                            for(AllUserBusinesses.Owns bus:other1){
                                listBusiness.add(bus);
                            }

                            if(!listCateItem.isEmpty()){
                                listCateItem.clear();
                            }

                            for(AllUserBusinesses.Owns rTv:listBusiness){
                                CategoryItem categoryItem = new CategoryItem(Integer.parseInt(rTv.getId()), rTv.getName(), Float.valueOf(rTv.getId()));
                                // A station with no profile link starts no image task. The other
                                // two branches start one anyway, and that task returns no picture.
                                if(rTv.getProfile_image() != null) {
                                    new LoadImageFromUrl2().execute(rTv.getProfile_image(), categoryItem);
                                }
                                categoryItem.setContact(rTv.getTel());
                                categoryItem.setFrequency(rTv.getFrequency());
                                categoryItem.setLocation(rTv.getLocation());
                                categoryItem.setType(rTv.getType());
                                listCateItem.add(categoryItem);
                            }

                            adapter.notifyDataSetChanged();
                        }else if(item.equalsIgnoreCase("businessCenters")){
                            JSONObject mainObj = jsonObject.getJSONObject("response");
                            JSONArray favoured = mainObj.getJSONArray("favoured");
                            JSONArray others = mainObj.getJSONArray("other");

                            ArrayList<AllUserBusinesses.Owns> favoured1 = new Gson().fromJson(favoured.toString(), new TypeToken<ArrayList<AllUserBusinesses.Owns>>(){}.getType());
                            listBusiness = favoured1;

                            ArrayList<AllUserBusinesses.Owns> other1 = new Gson().fromJson(others.toString(), new TypeToken<ArrayList<AllUserBusinesses.Owns>>(){}.getType());

                            for(AllUserBusinesses.Owns bus:other1){
                                listBusiness.add(bus);
                            }

                            if(!listCateItem.isEmpty()){
                                listCateItem.clear();
                            }

                            // Builds the rows the same way as the Businesses branch; only the
                            // click handling differs.
                            for(AllUserBusinesses.Owns bus:listBusiness){
                                CategoryItem categoryItem = new CategoryItem(Integer.parseInt(bus.getId()), bus.getName(), Float.valueOf(bus.getId()));
                                new LoadImageFromUrl2().execute(bus.getProfile_image(), categoryItem);
                                listCateItem.add(categoryItem);
                            }

                            adapter.notifyDataSetChanged();
                        }
                    } else{
                        // On a false status, the response field holds a message. The toast is
                        // skipped when the fragment is no longer attached to an activity.
                        String message = jsonObject.getString("response");
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (JSONException e) {
                    // Missing keys such as status, response, favoured or other end up here and
                    // leave the shown rows unchanged.
                    e.printStackTrace();
                    Log.d("MSG", "Error getting Items to favour List");
                }
            }
        }
    }

    /**
     * Fetches the businesses of one business center while a progress dialog is shown, then opens
     * BusinessCenterHome with those businesses and the center record.
     */
    private class CenterBuinessesAsync extends AsyncTask<Object, String, String>{
        /**
         * Created together with the task, so the task must be constructed while the fragment is
         * attached to an activity.
         */
        ProgressDialog progressDialog = new ProgressDialog(getActivity());
        private AllUserBusinesses.Owns centerDetails = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setTitle("Please wait");
            progressDialog.setMessage("Loading ...");
            progressDialog.setIndeterminate(true);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(Object... params) {

            String centerId =  params[0].toString();
            centerDetails = (AllUserBusinesses.Owns) params[1];

            JSONParser jsonParser = new JSONParser();

            HashMap<String, String> params2 = new HashMap<>();

            params2.put("center_id", centerId);

            JSONObject json = jsonParser.makeHttpRequest(AppConstants.IP + AppConstants.PRIOJECT_FOLDER + "get_center_businesses.php", "POST", params2);
            Log.d("Json", json != null ? json.toString() : "Null ");
            // The reply is passed on as a string; null means there was no reply.
            return json != null ? json.toString() : null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The dialog is dismissed before any checks, so it closes on every outcome, including
            // no reply or a false status.
            progressDialog.dismiss();
            if (s == null) return;
            try {
                // instantiate the JSONObject
                JSONObject jsonObject = new JSONObject(s);
                boolean success = jsonObject.getBoolean("status");

                // A false status opens nothing and shows no message.
                if(success){
                    JSONArray jsonArray = jsonObject.getJSONArray("response");
                    Log.d("MSG", "Passing Data: "+jsonArray.toString());
                    Intent intent = new Intent(getActivity(), BusinessCenterHome.class);
                    intent.putExtra("data", jsonArray.toString());
                    intent.putExtra("center", new Gson().toJson(centerDetails));
                    startActivity(intent);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


    }

    public CategoryListAdapter getAdapter() {
        return adapter;
    }

    /**
     * Replaces only the field. The ListView keeps the adapter set in onCreateView, while later
     * notifyDataSetChanged calls go to the new one.
     */
    public void setAdapter(CategoryListAdapter adapter) {
        this.adapter = adapter;
    }
}
