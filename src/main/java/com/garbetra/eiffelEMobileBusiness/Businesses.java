/*
 * Shows a paged product list in a RecyclerView and, when promotion data is loaded, an
 * auto-advancing image slider whose taps open a business, radio/TV or business-center screen.
 * LoadProducts posts a start offset and a page size to get_products.php and appends the rows to
 * productItemListList. The adapter's loadMoreProducts callback starts the next page only while
 * loadingMore is false and hasmoreProducts is true. LoadPromos fetches promotions for the kind
 * named by the activity's "item" extra, downloads their images through loadImage, and fills the
 * slider and a second list adapter. LoadBusinessAsync and CenterBuinessesAsync fetch one business
 * by id and start the matching activity with it serialized as JSON, while a Handler runnable
 * posted in onResume and removed in onPause turns the slider page every delay milliseconds.
 */
package com.garbetra.eiffelEMobileBusiness;

import Helpers.AppConstants;
import Helpers.AppSingleton;
import Helpers.AppUtil;
import Helpers.ClickListener;
import Helpers.JSONParser;
import Helpers.ProductAdapaterNocart;
import Helpers.RecyclerTouchListener;

import Models.AllProductsResult;
import Models.AllUserBusinesses;
import Models.BusinessItem;
import Models.Name;
import Models.ProductItem;
import Models.Promotion.Promotion;
import Models.SliderItemRecents;
import Models.TvRadio.RadioTvProgram;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link Businesses#newInstance} factory method to
 * create an instance of this fragment.
 */
public class Businesses extends Fragment implements AdapterView.OnItemClickListener {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Slider view; the runnable and the listener hookup in onCreateView both check it for null
     * before using it.
     */
    private ViewPager viewPager;
    /**
     * Created by LoadPromos.onPostExecute; until then the runnable leaves page unchanged because
     * it skips the wrap-around logic when this is null.
     */
    private MyViewPagerAdapter myViewPagerAdapter;
    /**
     * Pages shown by the slider, appended in LoadPromos.onPostExecute and never cleared there, so
     * each run adds pages after those of earlier runs.
     */
    private ArrayList<SliderItemRecents> recentSilderList = new ArrayList<>();
    private ArrayList<RadioTvProgram> radioTvProgramArrayList = new ArrayList<>();
    /**
     * Replaced wholesale by LoadPromos on its background thread; slider taps and onItemClick read
     * entries from it by position.
     */
    private ArrayList<Promotion> promotionArrayList = new ArrayList<>();
    /**
     * Backing list handed to mAdapter; LoadProducts appends to it and notifies the adapter, and
     * the adapter reports its size back through loadMoreProducts.
     */
    private ArrayList<ProductItem> productItemListList = new ArrayList<>();
    ArrayList<AllUserBusinesses.Owns> listBusinesses;

    private Handler handler;
    private SharedPreferences sharedPreferences;
    private RecyclerView recyclerView;
    /**
     * Value of the hosting activity's "item" extra; it picks the promotion type requested and
     * which screen a promotion tap opens, compared case-insensitively.
     */
    private String item;
    private TextView textCartItemCount;
    private ArrayList<Name> listNames = null;
    /**
     * Index of the slider page currently shown, moved both by manual swipes and by the runnable.
     */
    private int page = 0;
    /**
     * Milliseconds between automatic slider advances, also used as the first delay after onResume.
     */
    private int delay = 1000;


    private int totalItemCount = 0;
    private int currentScrollState = 0;
    /**
     * Guard so that only one LoadProducts is started from these call sites at a time: set true
     * before execute and reset in onPostExecute.
     */
    private boolean loadingMore = false;
    private ArrayList<AllProductsResult.BusyProduct> listProducts;
    private ProductAdapaterNocart mAdapter;
    /**
     * Becomes false once the server returns an empty page, which stops loadMoreProducts from
     * starting further requests.
     */
    private boolean hasmoreProducts = true;
    /**
     * Sent as the "start" parameter; stays 0 for the first request and is then set to the
     * adapter's row count before each later page.
     */
    private int startIndex = 0;
    /**
     * Sent as the "end" parameter; it is a page size, not an end index, so the third page is
     * requested as start=20, end=10.
     */
    private int offset = 10;
    private int mCartItemCount = 0;
    private RecyclerView.LayoutManager mLayoutManager = null;
    /**
     * Dialog of the most recent LoadProducts whose dialog was shown, kept so onDestroyView can
     * dismiss it.
     */
    private ProgressDialog productsDialog = null;


    /**
     * Keeps page in step with manual swipes, so the next automatic advance continues from the page
     * the user chose rather than an older index.
     */
    ViewPager.OnPageChangeListener viewPagerPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {
            // Only selection matters here; scroll progress and state callbacks are ignored.
            page = i;

        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };

    /**
     * Stores both strings in the fragment's argument Bundle under the two keys above before
     * returning the new instance.
     */
    public static Businesses newInstance(String param1, String param2) {
        Businesses fragment = new Businesses();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // findItem returns null when the menu lacks this id, so the inflated menu must define
        // action_cart with an action layout that contains cart_badge.
        final MenuItem menuItem = menu.findItem(R.id.action_cart);
        View actionView = menuItem.getActionView();
        // Badge view inside the cart action layout, kept so a cart count can be written to it.
        textCartItemCount = (TextView) actionView.findViewById(R.id.cart_badge);
        System.out.println("****************** Exceting Menu  " + textCartItemCount);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Inflated with attachToRoot false because the fragment manager attaches the returned view
        // itself.
        View view = inflater.inflate(R.layout.fragment_businesses, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        handler = new Handler();
        sharedPreferences = AppUtil.getSharedPref(getActivity().getApplicationContext());
        // Null when the intent has no "item" extra; the equalsIgnoreCase calls in the click and
        // promotion code assume it is set.
        item = getActivity().getIntent().getStringExtra("item");

        // Looks up action_cart in the fragment's own layout as a TextView; when present it becomes
        // the badge target instead of the menu's badge.
        TextView textView = view.findViewById(R.id.action_cart);
        if (textView != null) {
            System.out.println("Setting Text View ...");
            textCartItemCount = textView;
        } else {
            System.out.println("##Setting Text View ...");
        }
        // The page listener is only attached when the slider already exists at view creation.
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(viewPagerPageChangeListener);
        }
        mLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // Anonymous subclass hooks paging into the adapter: the adapter calls loadMoreProducts
        // with a position and its list size, and this decides whether a new request starts.
        mAdapter = new ProductAdapaterNocart(productItemListList, true) {
            @Override
            public void loadMoreProducts(int start, int size) {
                // startIndex is updated even when no load starts, so the next request starts
                // after the rows the adapter holds.
                startIndex = size;
                System.out.println(" ########### Loading More *****Scroll Completed . .... ##### Current Position " + start + " List Size " + size);
                // Example: with 10 rows held, startIndex becomes 10 and, if no load is running and
                // the last page was not empty, the next request asks for start=10, end=10.
                if ((loadingMore == false) && hasmoreProducts) {
                    // Set before execute so a second callback arriving while the request is in
                    // flight does not start another one.
                    loadingMore = true;
                    Log.d("MSG", "Loading New : Start: " + startIndex + "  totalItemCount: " + totalItemCount);
                    new LoadProducts().execute();
                }
            }
        };
        recyclerView.setAdapter(mAdapter);

        // Touch listener attached to the list; a tap on a row opens that product's details screen.
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), recyclerView, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                try {
                    // position indexes the shown (possibly filtered) rows. Any failure here,
                    // including an out-of-range position, ends in the toast rather than a crash.
                    ProductItem productItem = mAdapter.getSelectedItem(position);
                    ImageView imageView = (ImageView) view.findViewById(R.id.imageProduct);
                    Intent intent = new Intent(getActivity(), ProductDetails.class);
                    // The product id goes to ProductDetails as a string extra named "product".
                    intent.putExtra("product", productItem.getId() + "");
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "Sorry could not complete action", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        // The first request uses the current startIndex, which is 0 on a new instance. It is made
        // only while no rows are held and no load is running. Later pages arrive through
        // loadMoreProducts.
        if (productItemListList.isEmpty() && !loadingMore) {
            // Marks the load as running before it starts so loadMoreProducts callbacks fired while
            // the first page is pending do not queue a duplicate.
            loadingMore = true;
            new LoadProducts().execute();
        }

        // A retained instance keeps productItemListList, startIndex and the paging flags across
        // configuration changes, so on re-creation the check above skips reloading rows already
        // held.
        setRetainInstance(true);
        return view;
    }


    /**
     * position indexes promotionArrayList; "radioTV" and "Businesses" load the business by the
     * promotion's business id, "businessCenters" loads a center, and any other item value does
     * nothing after the lookup.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Promotion promotion = promotionArrayList.get(position);
        if (item.equalsIgnoreCase("radioTV") || item.equalsIgnoreCase("Businesses")) {
            Log.d("MSG", "Radio Clicked");
            new LoadBusinessAsync().execute(promotion.getBusiness_id());
        } else if (item.equalsIgnoreCase("businessCenters")) {
            new CenterBuinessesAsync().execute(promotion.getBusiness_id());
        }
    }


    //---------------------------- INNER CLASSES --------------------------------------------------
    private class LoadBusinessAsync extends AsyncTask<String, String, String> {
        /**
         * The dialog is built from the activity at construction time, so the task must be created
         * while the fragment is attached.
         */
        private ProgressDialog progressDialog = new ProgressDialog(getActivity());

        public LoadBusinessAsync() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setTitle("Please wait");
            progressDialog.setMessage("Loading ...");
            progressDialog.setIndeterminate(true);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            // The business id comes from the first execute argument, so execute must be called
            // with at least one value.
            String busyId = strings[0];
            JSONParser jsonParser = new JSONParser();
            HashMap<String, String> hashMap = new HashMap<>();
            // The same id is sent as both "cat" and "bus_id"; a null id sends neither parameter.
            if (busyId != null) {
                hashMap.put("cat", busyId);
            }
            if (busyId != null) {
                hashMap.put("bus_id", busyId);
            }
            // The result is turned back into a string so onPostExecute can re-parse it; null means
            // the request produced no JSON object.
            JSONObject jsonResult = jsonParser.makeHttpRequest(AppConstants.IP + AppConstants.PRIOJECT_FOLDER + "get_businesses.php", "GET", hashMap);
            return jsonResult != null ? jsonResult.toString() : null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The dialog is dismissed before any parsing, so it closes on every outcome, including
            // a null result.
            progressDialog.dismiss();
            if (s != null) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // A missing "status" key throws JSONException, which the catch below only
                    // logs, so no screen opens.
                    if (jsonObject.getBoolean("status")) {
                        JSONObject jsonObjResult = jsonObject.getJSONObject("response");
                        AllUserBusinesses.Owns owns = new Gson().fromJson(jsonObjResult.toString(), AllUserBusinesses.Owns.class);
                        // The radio/TV screen receives the business through AppSingleton rather
                        // than through intent extras.
                        if (item.equalsIgnoreCase("radioTV")) {
                            Log.d("MSG", "Radio Clicked");
                            AppSingleton.getInstance().setSelectedBusy(owns);
                            Intent intent = new Intent(getActivity(), RadioTvHome.class);
                            startActivity(intent);
                        } else if (item.equalsIgnoreCase("Businesses")) {
                            // Copies the fetched business into a BusinessItem for BusinessHome;
                            // only JSONException is caught here, and Integer.parseInt requires the
                            // id to be a decimal integer string.
                            String busyData;
                            BusinessItem busyDetails = new BusinessItem();
                            busyDetails.setBreifInfo(owns.getBrief_info());
                            busyDetails.setId(Integer.parseInt(owns.getId()));
                            busyDetails.setSlogan(owns.getSlogan());
                            busyDetails.setContact(owns.getTel());
                            busyDetails.setLocation(owns.getLocation());
                            busyDetails.setName(owns.getName());
                            busyDetails.setProfile_pic(owns.getProfile_image());
                            busyDetails.setWallpaper(owns.getWallpaper());
                            busyData = new Gson().toJson(busyDetails);
                            System.out.println("Clicked: " + busyData);
                            if (owns != null) {
                                Intent intent = new Intent(getContext(), BusinessHome.class);
                                // BusinessHome gets two extras: "data" with the BusinessItem JSON
                                // and "busy" with the full Owns object re-serialized by Gson.
                                intent.putExtra("data", busyData);
                                intent.putExtra("busy", new Gson().toJson(owns));
                                startActivity(intent);
                            } else {
                                Toast.makeText(getContext(), "Something wrong", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Same request as LoadBusinessAsync, but the result always opens BusinessCenterHome regardless
     * of item.
     */
    private class CenterBuinessesAsync extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog = new ProgressDialog(getActivity());
        private AllUserBusinesses.Owns centerDetails = null;

        public CenterBuinessesAsync() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setTitle("Please wait");
            progressDialog.setMessage("Loading ...");
            progressDialog.setIndeterminate(true);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            String busyId = strings[0];
            JSONParser jsonParser = new JSONParser();
            HashMap<String, String> hashMap = new HashMap<>();
            // Both keys are always put, even for a null id, since HashMap accepts null values.
            hashMap.put("cat", busyId);
            hashMap.put("bus_id", busyId);
            System.out.println("&&& URL " + AppConstants.IP + AppConstants.PRIOJECT_FOLDER + "get_businesses.php");
            JSONObject jsonObject = jsonParser.makeHttpRequest(AppConstants.IP + AppConstants.PRIOJECT_FOLDER + "get_businesses.php", "GET", hashMap);
            return jsonObject != null ? jsonObject.toString() : null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            progressDialog.dismiss();
            // A null response only dismisses the dialog; nothing else happens.
            if (s == null) {
                return;
            }
            try {
                JSONObject jsonObject = new JSONObject(s);
                if (jsonObject.getBoolean("status")) {
                    JSONObject centerObj = jsonObject.getJSONObject("response");
                    // The parsed center is kept in the field and also sent, re-serialized, as the
                    // "center" extra.
                    centerDetails = new Gson().fromJson(centerObj.toString(), AllUserBusinesses.Owns.class);
                    Log.d("MSG", "Passing Data: " + centerObj.toString());
                    Log.d("MSG", "Passing Data CENTER: " + new Gson().toJson(centerDetails));
                    Intent intent = new Intent(getActivity(), BusinessCenterHome.class);
                    // "data" carries the server's raw response object, while "center" below
                    // carries the Gson round-trip of the same object.
                    intent.putExtra("data", centerObj.toString());
                    intent.putExtra("center", new Gson().toJson(centerDetails));
                    startActivity(intent);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    //---------------------------- INNER CLASSES --------------------------------------------------
    //---------------------------- VIEW PAGER ----------------------------
    public class MyViewPagerAdapter extends PagerAdapter {
        /**
         * Slider items shown one per page, in list order.
         */
        private ArrayList<SliderItemRecents> productArrayList;
        private LayoutInflater layoutInflater;

        public MyViewPagerAdapter(ArrayList<SliderItemRecents> items) {
            this.productArrayList = items;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {

            layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = layoutInflater.inflate(R.layout.image_slider_layout, container, false);
            ImageView imageView = (ImageView) view.findViewById(R.id.imageView2);
            // Items without a bitmap keep whatever image the slider layout defines.
            if (productArrayList.get(position).getBitmap() != null) {
                imageView.setImageBitmap(productArrayList.get(position).getBitmap());

            }
            container.addView(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The slider position is used directly as an index into promotionArrayList;
                    // this matches because slider items are built from the first promotions in the
                    // same order.
                    Promotion promotion = promotionArrayList.get(position);
                    if (item.equalsIgnoreCase("radioTV") || item.equalsIgnoreCase("Businesses")) {
                        Log.d("MSG", "Radio Clicked");
                        new LoadBusinessAsync().execute(promotion.getBusiness_id());
                    } else if (item.equalsIgnoreCase("businessCenters") && !promotionArrayList.isEmpty()) {
                        new CenterBuinessesAsync().execute(promotion.getBusiness_id());
                    }
                }
            });

            return view;
        }

        @Override
        public int getCount() {
            // Page count follows the list passed in, including items added to it later when the
            // adapter is notified.
            return productArrayList.size();
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Pages are removed from the container when the pager discards them, matching the
            // addView in instantiateItem.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Identity comparison works because instantiateItem returns the page view itself as
            // the key.
            return view == object;
        }
    }

    //---------------------------- VIEW PAGER----------------------------
    //---------------------------- RECYCLER VIEW --------------------------------------------------
    public class BusinessListAdater extends RecyclerView.Adapter<BusinessListAdater.MyViewHolderHere> {
        private ArrayList<SliderItemRecents> itemsList;
        Typeface font;

        public BusinessListAdater(ArrayList<SliderItemRecents> items) {

            this.itemsList = items;
        }

        @NonNull
        @Override
        public MyViewHolderHere onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recent_busy_layouts, parent, false);
            return new MyViewHolderHere(view);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolderHere holder, int position) {
            // Binds the title, and the bitmap only when one was downloaded; otherwise the image
            // view is left as it is.
            SliderItemRecents item = itemsList.get(position);
            holder.textViewName.setText(item.getName());
            if (item.getBitmap() != null) {
                holder.imageView.setImageBitmap(item.getBitmap());
            }
        }

        @Override
        public int getItemCount() {
            return itemsList.size();
        }

        /**
         * Holds the name text and the circular image view looked up once per inflated row.
         */
        public class MyViewHolderHere extends RecyclerView.ViewHolder {
            public TextView textViewName;
            public CircleImageView imageView;

            public MyViewHolderHere(View view) {
                super(view);
                textViewName = view.findViewById(R.id.textViewCategory);
                imageView = view.findViewById(R.id.imageView);

            }
        }
    }


    //---------------------------- RECYCLER VIEW --------------------------------------------------
    //---------------------------- ASYNC TASKS --------------------------------------------------
    private class LoadPromos extends AsyncTask<String, String, Object[]> {

        ProgressDialog progressDialog = new ProgressDialog(getActivity());

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Object[] doInBackground(String... strings) {
            JSONParser jsonParser = new JSONParser();
            HashMap<String, String> hashMap = new HashMap<>();
            // Promotions are always requested for the "main" section, with the type derived from
            // item below.
            hashMap.put("section", "main");
            String type = "";
            // Maps item to the server's promotion type; an item matching none of these four sends
            // an empty type.
            if (item.equalsIgnoreCase("Businesses")) {
                type = "Businesses";
            } else if (item.equalsIgnoreCase("businessCenters")) {
                type = "BusinessCenter";
            } else if (item.equalsIgnoreCase("namesANdMeaning")) {
                type = "Names";
            } else if (item.equalsIgnoreCase("radioTV")) {
                type = "TVRadio";
            }

            hashMap.put("type", type);

            Log.d("MSG", hashMap.toString());
            // POSTs the section and type; a null result skips parsing and the task returns null.
            JSONObject jsonObject = jsonParser.makeHttpRequest(AppConstants.IP + AppConstants.PRIOJECT_FOLDER + "get_promotions.php", "POST", hashMap);
            Log.d("Json", jsonObject != null ? "## POMO $$" + jsonObject.toString() : "Null **** ##### && ");
            if (jsonObject != null) {
                try {
                    boolean status = jsonObject.getBoolean("status");
                    if (status) {
                        Log.d("ITEM", "ITEM SELECTED " + item);
                        JSONArray jsonArray = jsonObject.getJSONArray("response");
                        Type listType = new TypeToken<ArrayList<Promotion>>() {
                        }.getType();
                        // Replaces the shared field from the background thread, so slider and list
                        // taps use the newly parsed list.
                        promotionArrayList = new Gson().fromJson(jsonArray.toString(), listType);
                        for (Promotion promotion : promotionArrayList) {
                            String imageUrl = promotion.getImage_path();
                            // Paths of five characters or fewer are skipped; a failed download
                            // leaves that promotion without a bitmap.
                            if (imageUrl != null && imageUrl.length() > 5) {
                                Bitmap imageBit = loadImage(imageUrl, false);
                                if (imageBit != null) {
                                    promotion.setImageBitmap(imageBit);
                                }
                            }
                        }
                        // Wrapped in a one-element array so onPostExecute can read the list from
                        // index 0.
                        return new Object[]{promotionArrayList};

                    } else {
                        // When status is false the "response" key holds an error message, which is
                        // only logged.
                        String responseError = jsonObject.getString("response");
                        Log.d("MSG", responseError);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.d("MSG", e.getMessage());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            // Null covers a missing response, a false status and any parse or image error, and
            // onPostExecute then does nothing.
            return null;
        }


        /**
         * Reads response.names into a list of Name objects and returns it as the only array
         * element; a missing key throws to the caller.
         */
        private Object[] handleNames(JSONObject jsonObject) throws Exception {
            JSONObject jsonObjectResponse = jsonObject.getJSONObject("response");
            JSONArray jsonArrayResponse = jsonObjectResponse.getJSONArray("names");
            Log.d("MSG", "BUSY: " + jsonArrayResponse.toString());
            Type listType = new TypeToken<ArrayList<Name>>() {
            }.getType();
            ArrayList<Name> items = new Gson().fromJson(jsonArrayResponse.toString(), listType);
            return new Object[]{items};
        }


        /**
         * Reads response.busy_center into Owns objects and downloads each profile image, returning
         * the list as the only array element.
         */
        private Object[] handleBusyCenter(JSONObject jsonObject) throws JSONException {
            JSONObject jsonObjectResponse = jsonObject.getJSONObject("response");
            JSONArray jsonArrayResponse = jsonObjectResponse.getJSONArray("busy_center");
            Log.d("MSG", "BUSY: " + jsonArrayResponse.toString());
            Type listType = new TypeToken<ArrayList<AllUserBusinesses.Owns>>() {
            }.getType();
            ArrayList<AllUserBusinesses.Owns> busyCenterItems = new Gson().fromJson(jsonArrayResponse.toString(), listType);
            for (int c = 0; c < busyCenterItems.size(); c++) {
                String imageUrl = busyCenterItems.get(c).getProfile_image();
                if (imageUrl != null) {
                    try {
                        // Paths of three characters or fewer are skipped and keep no bitmap.
                        if (imageUrl.length() > 3) {
                            URL url = null;
                            // The first character of the stored path is dropped before joining, so
                            // a path like /img/a.png is fetched from AppConstants.IP +
                            // AppConstants.PRIOJECT_FOLDER + img/a.png.
                            url = new URL(AppConstants.IP + AppConstants.PRIOJECT_FOLDER + imageUrl.substring(1, imageUrl.length()));
                            System.out.println("Loading Image From:" + url);
                            Bitmap image;
                            // try-with-resources closes the stream after decoding; decodeStream
                            // returns null for data it cannot decode.
                            try (InputStream in = url.openConnection().getInputStream()) {
                                image = BitmapFactory.decodeStream(in);
                            }
                            busyCenterItems.get(c).setProfileImageBitmap(image);
                        }
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            return new Object[]{busyCenterItems};
        }


        /**
         * Parses response.radio into Owns and response.programs into RadioTvProgram, downloading a
         * profile image for each station and a wallpaper for each program.
         */
        private Object[] handleRadioTv(JSONObject jsonObject) throws JSONException {
            JSONObject jsonObjectResponse = jsonObject.getJSONObject("response");
            JSONArray jsonArrayResponse = jsonObjectResponse.getJSONArray("radio");
            JSONArray jsonArrayResponsePrograms = jsonObjectResponse.getJSONArray("programs");
            Log.d("MSG", "RADIO: " + jsonArrayResponse.toString());
            Log.d("MSG", "Program: " + jsonArrayResponsePrograms.toString());
            Type listType = new TypeToken<ArrayList<AllUserBusinesses.Owns>>() {
            }.getType();
            ArrayList<AllUserBusinesses.Owns> busyCenterItems = new Gson().fromJson(jsonArrayResponse.toString(), listType);


            Type typeProgram = new TypeToken<ArrayList<RadioTvProgram>>() {
            }.getType();
            ArrayList<RadioTvProgram> radioTvPrograms = new Gson().fromJson(jsonArrayResponsePrograms.toString(), typeProgram);


            for (int c = 0; c < busyCenterItems.size(); c++) {
                String imageUrl = busyCenterItems.get(c).getProfile_image();
                if (imageUrl != null) {
                    try {
                        if (imageUrl.length() > 3) {
                            URL url = null;
                            url = new URL(AppConstants.IP + AppConstants.PRIOJECT_FOLDER + imageUrl.substring(1, imageUrl.length()));
                            System.out.println("Loading Image From:" + url);
                            Bitmap image;
                            try (InputStream in = url.openConnection().getInputStream()) {
                                image = BitmapFactory.decodeStream(in);
                            }
                            busyCenterItems.get(c).setProfileImageBitmap(image);
                        }
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // Programs use their wallpaper path, with the same first-character strip and
            // three-character minimum as the station images.
            for (int c = 0; c < radioTvPrograms.size(); c++) {
                String imageUrl = radioTvPrograms.get(c).getWallpaper();
                if (imageUrl != null) {
                    try {
                        if (imageUrl.length() > 3) {
                            URL url = null;
                            url = new URL(AppConstants.IP + AppConstants.PRIOJECT_FOLDER + imageUrl.substring(1, imageUrl.length()));
                            System.out.println("Loading Image From:" + url);
                            Bitmap image;
                            try (InputStream in = url.openConnection().getInputStream()) {
                                image = BitmapFactory.decodeStream(in);
                            }
                            radioTvPrograms.get(c).setBitmap(image);
                        }
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // Index 0 holds the stations and index 1 the programs.
            return new Object[]{busyCenterItems, radioTvPrograms};
        }

        @Override
        protected void onPostExecute(Object[] objects) {
            super.onPostExecute(objects);
            if (objects != null) {

                // Index 0 holds the promotion list returned by doInBackground.
                ArrayList<Promotion> allitems = (ArrayList<Promotion>) objects[0];
                // at most the first three promotions go to the slider
                int lenght = allitems.size() > 3 ? 3 : allitems.size();

                for (int p = 0; p < lenght; p++) {
                    Promotion promotion = allitems.get(p);
                    SliderItemRecents recents = new SliderItemRecents();
                    recents.setId(promotion.getId());
                    recents.setName(promotion.getTitle());
                    recents.setImageurl(promotion.getImage_path());
                    recents.setBitmap(promotion.getImageBitmap());
                    recents.setType("product");
                    recentSilderList.add(recents);
                }

                // A new adapter is built over the accumulated slider list on every run, and the
                // slider is reset to it.
                myViewPagerAdapter = new MyViewPagerAdapter(recentSilderList);
                viewPager.setAdapter(myViewPagerAdapter);

                int i = 0;
                ArrayList<SliderItemRecents> items = new ArrayList<>();
                // Example: with 2 promotions, lenght is 2 and equals the size, so both go into the
                // list below as well; with 5, lenght is 3, the loop starts at 3 with limit 0, and
                // the list stays empty.
                int limit = (lenght == allitems.size()) ? allitems.size() : 0;
                for (i = (lenght == allitems.size()) ? 0 : lenght; i < limit; i++) {
                    Promotion promotion = allitems.get(i);
                    SliderItemRecents recents = new SliderItemRecents();
                    recents.setId(promotion.getId());
                    // These entries are tagged "busy_center", while slider entries above are
                    // tagged "product".
                    recents.setType("busy_center");
                    recents.setName(promotion.getTitle());
                    recents.setImageurl(promotion.getImage_path());
                    recents.setBitmap(promotion.getImageBitmap());
                    items.add(recents);
                }
                BusinessListAdater businessListAdater = new BusinessListAdater(items);
                // This replaces the product adapter on recyclerView, so product rows stop being
                // shown once promotions load.
                recyclerView.setAdapter(businessListAdater);

            }
        }
    }

    /**
     * Fetches one page of recent products and appends them to the shared list, clearing
     * loadingMore when done.
     */
    private class LoadProducts extends AsyncTask<String, String, ArrayList<AllProductsResult.BusyProduct>> {
        ProgressDialog progressDialog = new ProgressDialog(getActivity());

        public LoadProducts() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setIndeterminate(true);
            progressDialog.setTitle("Loading..");
            progressDialog.setMessage("Please wait...");
            // The dialog is shown only while the activity is not finishing, and only then recorded
            // in productsDialog for onDestroyView.
            if (!getActivity().isFinishing()) {
                productsDialog = progressDialog;
                progressDialog.show();
            }
        }

        @Override
        protected ArrayList<AllProductsResult.BusyProduct> doInBackground(String... strings) {
            JSONParser jsonParser = new JSONParser();

            HashMap<String, String> stringStringHashMap = new HashMap<>();
            // Set again on the worker thread, so the flag stays true even when a task is started
            // without going through the guarded call sites.
            loadingMore = true;
            stringStringHashMap.put("by", "recent");
            // The stored remote user id, or null when it was never saved.
            stringStringHashMap.put("user_id", sharedPreferences.getString("userRomoteId", null));
            stringStringHashMap.put("start", String.valueOf(startIndex));
            // Example: the third page sends start=20 and end=10, offset being the page size.
            stringStringHashMap.put("end", String.valueOf(offset));
            Log.d("MSG", stringStringHashMap.toString());
            System.out.println("Loading Products ........" + AppConstants.IP + AppConstants.PRIOJECT_FOLDER + "get_products.php " + stringStringHashMap.toString());
            JSONObject jsonObject = jsonParser.makeHttpRequest(AppConstants.IP + AppConstants.PRIOJECT_FOLDER + "get_products.php", "POST", stringStringHashMap);
            try {
                // A null response makes toString throw, which the catch turns into a null result.
                AllProductsResult allProductsResult = new Gson().fromJson(jsonObject.toString(), AllProductsResult.class);
                return allProductsResult.getResponse();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(ArrayList<AllProductsResult.BusyProduct> products) {
            super.onPostExecute(products);
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (products != null) {
                System.out.println("Result >>>>>>>>>>>>>> " + new Gson().toJson(products));
                // An empty page ends paging; a null result (failed request) leaves hasmoreProducts
                // as it was, so a later scroll can retry.
                hasmoreProducts = !products.isEmpty();
                for (AllProductsResult.BusyProduct product : products) {
                    System.out.println("Product >>>>>>>>>>>>>> " + new Gson().toJson(product));
                    // Price is shown with a "UGX " prefix; the product id must parse as an int.
                    ProductItem productItem = new ProductItem(Integer.parseInt(product.getId()), product.getName(), "UGX " + product.getPrice(), product.getDescription(), product.getBitmap());
                    productItem.setIsdynamicLoading(true);
                    if (product.getMain_image() != null) {

                        System.out.println(getClass().toString() + " " + product.getMain_image() + " Prod ID: " + product.getId());
                        // Image paths longer than five characters are made absolute by dropping
                        // their first character and prefixing the server root and folder.
                        if (product.getMain_image().length() > 5) {
                            productItem.setImageUrl(AppConstants.IP + AppConstants.PRIOJECT_FOLDER + product.getMain_image().substring(1, product.getMain_image().length()));
                        }
                    }
                    // Rows are appended in server order after those already held, so adapter size
                    // equals the next start offset.
                    productItemListList.add(productItem);
                    Log.d("MSG", "Adding Product+");
                }
                mAdapter.notifyDataSetChanged();

            }
            // Cleared after every result, including a null one, so the next loadMoreProducts call
            // may start another request.
            loadingMore = false;
        }
    }
    //---------------------------- ASYNC TASKS --------------------------------------------------

    public ProductAdapaterNocart getAdapter() {
        // Lets the hosting code reach the product adapter; it is null until onCreateView has run.
        return mAdapter;
    }

    // Downloads an image whose path is relative to the API root; returns null on failure
    private Bitmap loadImage(String path, boolean resize) {
        // Stays null unless a download and decode succeed.
        Bitmap image = null;
        // Paths of five characters or fewer are not fetched and yield null.
        if (path != null && path.length() > 5) {
            System.out.println("URL IMAGE EROOR " + path);
            if (resize) {
                // When resize is true the path is first rewritten by AppUtil.getImageSize50.
                path = AppUtil.getImageSize50(path);
            }
            // Spaces are percent-encoded so the URL is valid, e.g. /img/my pic.png becomes
            // /img/my%20pic.png.
            path = path.replace(" ", "%20");
            try {
                if (path.length() > 3) {
                    URL url = null;
                    // Drops the first character before joining, as the list loaders do, giving
                    // AppConstants.IP + AppConstants.PRIOJECT_FOLDER + img/my%20pic.png.
                    url = new URL(AppConstants.IP + AppConstants.PRIOJECT_FOLDER + path.substring(1, path.length()));
                    System.out.println("Loading Image Fromv PM:" + url);
                    try (InputStream in = url.openConnection().getInputStream()) {
                        image = BitmapFactory.decodeStream(in);
                    }
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Any malformed URL, I/O or other error is printed and leaves image null.
        return image;
    }

    //--------------------------------- Runnable -------------------------
    @Override
    public void onResume() {
        super.onResume();
        // Starts the slider cycle; the runnable then reschedules itself every delay milliseconds.
        handler.postDelayed(runnable, delay);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes the pending run, which stops the self-rescheduling cycle until the next
        // onResume.
        handler.removeCallbacks(runnable);
    }

    @Override
    public void onDestroyView() {
        // The loading dialog belongs to the activity whose view is going away.
        if (productsDialog != null && productsDialog.isShowing()) {
            // Dismissing here keeps the dialog from outliving the view it was shown over.
            productsDialog.dismiss();
        }
        super.onDestroyView();
    }

    /**
     * Advances the slider one page per run, wrapping to the first page, then schedules itself
     * again.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (myViewPagerAdapter != null) {
                // Example: with 3 pages, page moves 0, 1, 2, then back to 0; with no adapter yet,
                // page is left unchanged.
                if (page >= myViewPagerAdapter.getCount() - 1) {
                    page = 0;
                } else {
                    page += 1;
                }
            }
            if (viewPager != null) {
                // Animated move to the chosen page; skipped when there is no slider view.
                viewPager.setCurrentItem(page, true);
            }
            if (handler != null) {
                // Reposts itself, so one post from onResume keeps the cycle going until onPause
                // removes it.
                handler.postDelayed(this, delay);
            }
        }
    };
    //--------------------------------- Runnable -------------------------

}
