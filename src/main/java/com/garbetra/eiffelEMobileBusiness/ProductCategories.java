/*
 * Shows a list of categories in a fragment, built from the JSON array kept in AppSingleton and
 * shaped by the "item" extra of the hosting activity's intent. "businessCenters" and "radioTV"
 * parse the array as Owns records with logos loaded in the background, and any other value parses
 * it as ProductCategory records shown with icons. Every record becomes a CategoryItem in one
 * shared list that the active adapter reads. A tap does one of three things: it posts the center
 * id and opens BusinessCenterHome with the reply, it stores the chosen Owns in AppSingleton and
 * opens RadioTvHome, or it fetches child categories and opens SubCategories. The AsyncTask
 * subclasses write list and the adapters only in onPreExecute or onPostExecute, which run on the
 * main thread.
 */
package com.garbetra.eiffelEMobileBusiness;

import Helpers.AppConstants;
import Helpers.AppSingleton;
import Helpers.AppUtil;
import Helpers.CategoryListAdapter;
import Helpers.CategoryListAdapterIcons;
import Helpers.CategoryListAdapterRecyler;
import Helpers.JSONParser;

import Models.AllUserBusinesses.Owns;
import Models.CategoryItem;
import Models.ProductCategory;

import android.app.Activity;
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
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductCategories extends Fragment implements AdapterView.OnItemClickListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * The one list behind whichever adapter is set; onCreateView refills it,
     * LoadNewCategoriesAsync appends to it, and LoadImageFromUrl changes items already in it.
     */
    private ArrayList<CategoryItem> list =  new ArrayList<CategoryItem>();
    private  String item = null;
    /**
     * Sent as the "categories" parameter of each paging request.
     */
    private String cateID = "41";
    private CategoryListAdapter adapter =null;
    private CategoryListAdapterRecyler adapterRecycler =null;
    private CategoryListAdapterIcons adapterIcons =null;
    /**
     * Last values reported by onScroll and onScrollStateChanged, compared together in
     * isScrollCompleted.
     */
    private int currentFirstVisibleItem = 0, currentVisibleItemCount = 0, totalItemCount= 0, currentScrollState = 0;
    /**
     * Stops a second paging request from starting while one is pending; it is set before the task
     * runs and cleared only when a reply has status true.
     */
    private boolean loadingMore = false;
    /**
     * startIndex and offset go out as the "start" and "end" request parameters; startIndex grows
     * after each successful page.
     */
    private int startIndex = 12;
    private int offset = 4;

    /**
     * Parsed Owns records in list order; onItemClick and CenterBuinessesAsync look records up here
     * by id, and it is filled only in the businessCenters and radioTV modes.
     */
    private Owns[] businesCenters;
    /**
     * Set as soon as any parsed record has a frequency; in radioTV mode it selects the "Radio"
     * adapter variant.
     */
    private boolean isRadio = false;

    private ProductCategory[] productCategory;
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Packs the two strings into the arguments bundle under ARG_PARAM1 and ARG_PARAM2.
     */
    public static ProductCategories newInstance(String param1, String param2) {
        ProductCategories fragment = new ProductCategories();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    private ListView listView;
    private View footerView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.fragment_product_categories, container, false);
        listView = (ListView) root.findViewById(R.id.listViewCategories);
        // item must be non-null whenever the payload is present, since both branches below call
        // equalsIgnoreCase on it.
        item = getActivity().getIntent().getStringExtra("item");
        JSONArray payload = AppSingleton.getInstance().getProductCatJson();
        // The instance is retained across configuration changes, so clearing here keeps a
        // recreated view from showing each entry twice.
        list.clear();

        if(payload != null){

            if(item.equalsIgnoreCase("businessCenters") || item.equalsIgnoreCase("radioTV")){

                listView.setVisibility(View.VISIBLE);

                Log.d("MSG", "*** Busy Center or Radio **Taking this route from action "+item);

                Gson g = new Gson();
                // Gson maps each array element to an Owns; the org.json array is turned back into
                // text first because Gson parses the string form.
                businesCenters = g.fromJson(payload.toString(), Owns[].class);

                for (Owns record: businesCenters){
                    // getId must be a decimal integer string or parseInt throws; the same id also
                    // gives the third value, so id "7" yields 7 and 3.5f.
                    CategoryItem categoryItem = new CategoryItem( Integer.parseInt(record.getId()), record.getName(), Float.valueOf(record.getId())/2);
                    System.out.println("LOGO:"+record.getProfile_image());

                    list.add(categoryItem);
                   if(record.getProfile_image() != null) {
                       // The task starts only for records with a logo whose item has no bitmap
                       // yet; its onPostExecute runs on the main thread after onCreateView
                       // returns, so the adapter created below already exists when it refreshes.
                       if(categoryItem.getImageBitMap() == null)
                          new LoadImageFromUrl().execute(record.getProfile_image(), categoryItem, list);
                   }
                   // These setters run after the item was added and handed to the image task,
                   // which works because the list and the task hold the same object.
                   categoryItem.setContact(record.getTel());
                   categoryItem.setLocation(record.getLocation());
                   categoryItem.setType(record.getType());
                   // A single record with a frequency is enough to switch the whole list to the
                   // "Radio" variant.
                   if(record.getFrequency() != null){
                       isRadio = true;
                       categoryItem.setFrequency(record.getFrequency());
                   }

                }

                // radioTV with a frequency gets the "Radio" variant; radioTV without one and
                // businessCenters get the plain adapter.
                if(item.equalsIgnoreCase("radioTV")){
                    if(isRadio) {
                        adapter = new CategoryListAdapter(getContext(),
                                R.layout.category_list, list, "Radio");
                    }else{
                        adapter = new CategoryListAdapter(getContext(),
                                R.layout.category_list, list);

                    }
                }else
                {
                    adapter = new CategoryListAdapter(getContext(),
                            R.layout.category_list, list);
                }

                System.out.println("Seting Up Adapter #####");
                listView.setAdapter(adapter);

            }else {

                Log.d("MSG", "*** Taking this route from action "+item);
                Gson g = new Gson();

                // Any other item value treats the payload as product categories; field1 becomes
                // the icon, and only adapterIcons is set, so adapter stays null.
                productCategory = g.fromJson(payload.toString(), ProductCategory[].class);

                for (ProductCategory record: productCategory) {

                    CategoryItem categoryItem = new CategoryItem( Integer.parseInt(record.getId()), record.getName(), Float.valueOf(record.getId())/2);
                    categoryItem.setIcon(record.getField1());
                    Log.d("MSG", "Added Name: "+categoryItem.getName() );
                    list.add(categoryItem);
                }
                adapterIcons = new CategoryListAdapterIcons(getContext(),
                        R.layout.category_list_icons, list);
                listView.setAdapter(adapterIcons);

                Log.d("MSG", "List HAS >>> "+list.size() +" productCategory has "+ productCategory.length);
            }

        }

        // The listener is set even when the payload was null and the list is empty.
        listView.setOnItemClickListener(this);

        // Keeps this fragment object, with its list, adapters and parsed arrays, across activity
        // recreation.
        setRetainInstance(true);
        return root;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // adapter wins when both are set; adapterIcons is read only while adapter is null, as in
        // the product-category mode.
        Log.d("MSG", " LIST HAS: " + list.size() + " Adapter: " + (adapter != null ?
                adapter.getCount() : adapterIcons.getCount()));
        CategoryItem selectedItem = adapter != null ? adapter.getSelectedItem(position) : adapterIcons.getSelectedItem(position);
        System.err.println("Selected: >> " + selectedItem.getName() + " Postion: " + position + " ID " + selectedItem.getId());

        // Branches on the same item extra as onCreateView, so the tapped id is matched against the
        // records that mode parsed.
        if (item.equalsIgnoreCase("businessCenters")) {

            new CenterBuinessesAsync().execute(String.valueOf(selectedItem.getId()));

        } else if (item.equalsIgnoreCase("radioTV")) {


            // bcenter counts loop iterations, so businesCenters[bcenter] is the record being
            // compared; the catch falls back to the record at the tapped list position.
            int bcenter = 0;

            for (Owns busCenters : businesCenters) {

                // Ids are compared as strings, so "7" matches the CategoryItem id 7 but "07" does
                // not.
                if (((String.valueOf(selectedItem.getId())).equalsIgnoreCase(busCenters.getId()))) {

                    try {

                        Owns selBusinesCenter = businesCenters[bcenter];
                        AppSingleton.getInstance().setSelectedBusy(selBusinesCenter);
                    } catch (Exception e) {
                        e.printStackTrace();

                        final Owns record = businesCenters[position];
                        AppSingleton.getInstance().setSelectedBusy(record);
                    }

                }


                bcenter++;
            }

            // RadioTvHome opens after the loop even when no id matched, in which case
            // setSelectedBusy was never called.
            startActivity(new Intent(getActivity(), RadioTvHome.class));

        } else {

            // Passes the id and the name; the name travels back to onPostExecute through a task
            // field.
            new LoadChildCategories().execute(String.valueOf(selectedItem.getId()), selectedItem.getName());
        }
    }

    /**
     * Records the new state and checks for the end of the list each time scrolling changes state.
     */
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        currentScrollState = scrollState;
        this.isScrollCompleted();
    }

    /**
     * Only stores the positions; the decision to load waits for a state change in
     * isScrollCompleted.
     */
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int     totalItemCount) {
        currentFirstVisibleItem = firstVisibleItem;
        currentVisibleItemCount = visibleItemCount;
        this.totalItemCount = totalItemCount;
    }

    /**
     * Starts a page load when scrolling has stopped and the last row is on screen: with 20 rows,
     * first visible 14 and 6 visible, 14 + 6 equals 20 and a request starts unless loadingMore is
     * set.
     */
    private void isScrollCompleted() {
        if (this.currentVisibleItemCount > 0 && this.currentScrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE &&
                this.totalItemCount == (currentFirstVisibleItem + currentVisibleItemCount)) {
            /*** In this way I detect if there's been a scroll which has completed ***/
            /*** do the work for load more date! ***/
            if(!loadingMore) {
                loadingMore = true;
                // Append More list

                Log.d("MSG", "Loading New : Start: " + startIndex+ "  totalItemCount: " + this.totalItemCount);

                // LoadNewCategoriesAsync also sets loadingMore in its constructor.
                new LoadNewCategoriesAsync(getActivity()).execute(cateID);
            }
        }
    }

    public CategoryListAdapter getAdapter() {
        return adapter;
    }

    public CategoryListAdapterIcons getAdapterIcons(){  return adapterIcons;  }

    public void setAdapterIcons(CategoryListAdapterIcons adapterIcons) { this.adapterIcons = adapterIcons; }

    public void setAdapter(CategoryListAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Finds the tapped center's Owns record, posts its id and, on a status-true reply, opens
     * BusinessCenterHome with the "response" array and the record as JSON.
     */
    private class CenterBuinessesAsync extends AsyncTask<String, String, String> {
        /**
         * Built when the task object is created, so the fragment must be attached for getActivity
         * to supply a context.
         */
        ProgressDialog progressDialog = new ProgressDialog(getActivity());
        private Owns centerDetails =null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setTitle("Please wait");
            progressDialog.setMessage("Loading ...");
            progressDialog.setIndeterminate(true);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            String centerID = params[0];

            // Scans the whole array without stopping, so with duplicate ids the last match is
            // kept; no match leaves centerDetails null, which Gson writes as "null".
            for(Owns center: businesCenters){
                if(center.getId().equalsIgnoreCase(centerID)){
                    centerDetails = center;
                }
            }

            JSONParser jsonParser = new JSONParser();
            HashMap<String, String> data = new HashMap<>();
            data.put("center_id", centerID);

            JSONObject json = jsonParser.makeHttpRequest(AppConstants.IP + AppConstants.PRIOJECT_FOLDER + "get_center_businesses.php", "POST", data);
            // Log response
            if (json == null) {
                // A null reply makes onPostExecute dismiss the dialog and return without any
                // message.
                return null;
            }

            Log.d("Json", json.toString());
            return json.toString();
        }

        @Override
        protected void onPostExecute(String resp) {
            super.onPostExecute(resp);
            progressDialog.dismiss();
            if (resp == null) {
                return;
            }
            try {

                JSONObject jsonObject = new JSONObject(resp);
                // getBoolean throws JSONException if status is missing or not a boolean; that case
                // and a missing "response" are caught below and only printed.
                if (jsonObject.getBoolean("status")) {
                    JSONArray items = jsonObject.getJSONArray("response");

                    Log.d("MSG", "Passing Data: "+items.toString());
                    Log.d("MSG", "Passing Data CENTER: "+new Gson().toJson(centerDetails));

                    Intent i = new Intent(getActivity(), BusinessCenterHome.class);
                    i.putExtra("data", items.toString());
                    i.putExtra("center", new Gson().toJson(centerDetails));
                    startActivity(i);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fetches the child categories of the tapped id for the stored country and hands them to
     * SubCategories through AppSingleton rather than the intent, with the name as the only extra.
     */
    private class LoadChildCategories extends AsyncTask<String, String, ArrayList<CategoryItem>> {
        ProgressDialog progressDialog = new ProgressDialog(getActivity());
        private String selectedItem = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setTitle("Please wait");
            progressDialog.setMessage("Loading ...");
            progressDialog.setIndeterminate(true);
            // Not cancelable, so the user waits until the request finishes.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected ArrayList<CategoryItem> doInBackground(String... params) {

            ArrayList<CategoryItem> subCategories = new ArrayList<>();
            JSONParser jsonParser = new JSONParser();
            HashMap<String, String> data = new HashMap<>();
            data.put("categories", params[0]);
            data.put("country", AppSingleton.getInstance().getCountry(getActivity()));
            selectedItem = params[1];

            System.out.println("Params "+ data);


            System.out.println("Url " + AppConstants.IP + AppConstants.PRIOJECT_FOLDER + "get_categories.php");
            JSONObject json = jsonParser.makeHttpRequest(AppConstants.IP + AppConstants.PRIOJECT_FOLDER + "get_categories.php", "GET", data);
            // A null reply, status false or a JSONException all return the empty list, so
            // onPostExecute still opens SubCategories with no entries.
            if(json != null) {
                try {
                    System.out.println("### Subcategories ### ");
                    System.out.println(json);
                    if(json.getBoolean("status")) {
                        final JSONArray jsonArray = json.getJSONArray("response");
                        ProductCategory[] productCategories = new Gson().fromJson(jsonArray.toString(), ProductCategory[].class);
                        for (ProductCategory record : productCategories) {
                            // A non-numeric id throws NumberFormatException, which the
                            // JSONException catch below does not handle.
                            CategoryItem categoryItem = new CategoryItem(Integer.parseInt(record.getId()), record.getName(), Float.valueOf(record.getId())/2);
                            categoryItem.setIcon(record.getField1());
                            System.out.println(new Gson().toJson(categoryItem));
                            subCategories.add(categoryItem);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                Log.d("Json", json.toString());
            }
            return  subCategories;
        }

        @Override
        protected void onPostExecute(ArrayList<CategoryItem> data) {
            super.onPostExecute(data);
            progressDialog.dismiss();
            // Stored before startActivity, so the list is in place before the new screen is
            // launched, even when it is empty.
            AppSingleton.getInstance().setCatList(data);
            Intent i = new Intent(getActivity(), SubCategories.class);
            i.putExtra("name", selectedItem);
            startActivity(i);
        }
    }


    /**
     * Fetches the next page from startIndex and appends it to list, showing a loading footer while
     * the request runs.
     */
    private class LoadNewCategoriesAsync extends AsyncTask<String, String, JSONObject> {
        private View footer;

        /**
         * Runs on the calling thread before execute, so loadingMore is already set before
         * onPreExecute.
         */
        private LoadNewCategoriesAsync(Activity activity) {
            loadingMore = true;
            this.footer = activity.getLayoutInflater().inflate(R.layout.base_loading_footer_view, null);
        }

        @Override
        protected void onPreExecute() {
            // The footer is removed again in onPostExecute, whatever the reply.
            ProductCategories.this.listView.addFooterView(footer);
            ProductCategories.this.listView.setAdapter(adapter);
            super.onPreExecute();
        }

        @Override
        protected JSONObject doInBackground(final String... params) {

            JSONParser jsonParser = new JSONParser();
            HashMap<String, String> data = new HashMap<>();
            data.put("categories", params[0]);
            data.put("country", AppSingleton.getInstance().getCountry(getActivity()));
            // The first page request asks for start 12 and end 4.
            data.put("start", String.valueOf(startIndex));
            data.put("end", String.valueOf(offset));

            JSONObject jsonObject = jsonParser.makeHttpRequest(AppConstants.IP + AppConstants.PRIOJECT_FOLDER + "get_categories.php", "GET", data);
            Log.d("Json", jsonObject != null ? jsonObject.toString() : "Null ");
            return jsonObject;
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            super.onPostExecute(json);

            // Done before the reply is checked, so a failed request still clears the loading row.
            if (this.footer != null) {
                ProductCategories.this.listView.removeFooterView(this.footer);
            }
            if (json != null) {
                try {
                    if (json.getBoolean("status")) {

                        final JSONArray jsonArray = json.getJSONArray("response");

                        // The mode picks the model the page is parsed into, as in onCreateView;
                        // these Owns records get no logo, contact or location.
                        if (item.equalsIgnoreCase("businessCenters") || item.equalsIgnoreCase("radioTV")) {
                            Log.d("MSG", "*** Busy Center or Radio **Taking this route from action "+item);

                            Owns[] bizzCenter = new Gson().fromJson(jsonArray.toString(), Owns[].class);
                            for (Owns record : bizzCenter) {

                                CategoryItem categoryItem = new CategoryItem(Integer.parseInt(record.getId()), record.getName(), Float.valueOf(record.getId())/2);

                                System.out.println("LOGO:"+record.getProfile_image());
                                list.add(categoryItem);
                            }

                            // Builds the plain adapter if none exists yet; otherwise the existing
                            // adapter re-reads the grown list.
                            if (adapter == null) {

                                adapter = new CategoryListAdapter(getContext(), R.layout.category_list, list);
                                listView.setAdapter(adapter);


                            }else{
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            Log.d("MSG", "*** Taking this route from action "+item);

                            ProductCategory[] productCategories = new Gson().fromJson(jsonArray.toString(), ProductCategory[].class);
                            for (ProductCategory record : productCategories) {
                                CategoryItem categoryItem = new CategoryItem(Integer.parseInt(record.getId()), record.getName(), Float.valueOf(record.getId())/2);
                                categoryItem.setIcon(record.getField1());
                                list.add(categoryItem);
                            }

                            if (adapter != null) {
                                Log.d("MSG", "LIST adapter MAin SIZE "+adapterIcons.getCount() +" List "+list.size());

                                Log.d("MSG", "** adapter.notifyDataSetChanged()");

                            }else{
                                Log.d("MSG", "LIST ADATER SIZE "+adapterIcons.getCount() +" List "+list.size());

                                Log.d("MSG", "** adapterIcons.notifyDataSetChanged()");
                            }

                        }

                        // Only this status-true path clears loadingMore; a null reply, status
                        // false or a JSONException leave it set, so isScrollCompleted starts no
                        // further page.
                        loadingMore = false;
                        if (list.size() > 0) {
                            // Adds the whole list size, not the page size: startIndex 12 with 16
                            // items after the append becomes 28.
                            startIndex = startIndex + list.size();
                        }
                    } else {
                        Log.d("MSG", json.getString("response"));
                        // Shown when status is false, after the "response" text is logged.
                        Toast.makeText(getActivity(), "Failed to Load Results"
                                , Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                    Toast.makeText(getActivity(), "Server internal error"
                            , Toast.LENGTH_SHORT).show();
                }

            }
        }
    }

    /**
     * Downloads one logo as a Bitmap, stores it on the given CategoryItem and refreshes the plain
     * adapter; its arguments are the image path and the item.
     */
    private class LoadImageFromUrl extends AsyncTask<Object, String, Bitmap>{

        CategoryItem categoryItem = null;
        @Override
        protected Bitmap doInBackground(Object... objects) {
            // If AppUtil returns "/img/a b.png", spaces become %20 and the leading character is
            // dropped below, giving IP + folder + "img/a%20b.png".
            String url = AppUtil.getImageSize100(objects[0].toString()).replace(" ", "%20");
            // Kept in a field so that onPostExecute can reach the item.
            categoryItem = (CategoryItem) objects[1];

            try {
                // substring(1, ...) drops the first character; an empty path throws
                // StringIndexOutOfBoundsException, which is caught below and gives a null result.
                String readyUrl = AppConstants.IP + AppConstants.PRIOJECT_FOLDER+
                        url.substring(1, url.length());
                System.out.println("Loading Image From:"+readyUrl);
                URL newUrl = new URL(readyUrl);
                // try-with-resources closes the stream after decoding; decodeStream returns null
                // for data it cannot decode.
                try (InputStream inputStream = newUrl.openConnection().getInputStream()) {
                    final Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                    return  bitmap;
                }
            } catch (StringIndexOutOfBoundsException ex){
                ex.printStackTrace();
                return null;
            }
            catch (MalformedURLException e) {
                e.printStackTrace();
                return  null;
            } catch (IOException e) {
                e.printStackTrace();
                return  null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap aVoid) {
            super.onPostExecute(aVoid);
            // A null bitmap leaves the item without an image, but the adapter is still notified
            // below.
            if(this.categoryItem != null){
                if(aVoid != null) {
                    this.categoryItem.setImageBitMap(aVoid);
                    System.out.println("Image Set");
                }else{
                    System.out.println("Image is null");
                }
            }else{
                System.out.println("Categori Item is null");
            }

            // categoryItem is already in list. Only adapter is notified here, never adapterIcons.
            if(adapter != null)
               adapter.notifyDataSetChanged();
        }
    }


}
