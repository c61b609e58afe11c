/*
 * Shows the businesses of one category in a list that loads more rows as the user scrolls to the
 * bottom, with a timed ViewPager of promotion slides above it. onCreate reads the category id,
 * seeds placeholder slides and starts the first LoadBusiness task. Each task fetches one page on a
 * background thread, builds rows and downloads images, then in onPostExecute appends the rows,
 * stores the raw business records, swaps in the promotions and advances startIndex. The scroll
 * callbacks and the loadingMore flag decide when the next page is requested. A tap sends the row
 * and its matching record to BusinessHome.
 */
package com.garbetra.eiffelEMobileBusiness;

import Helpers.AppConstants;
import Helpers.AppSingleton;
import Helpers.AppUtil;
import Helpers.BusinesListAdapter;
import Helpers.JSONParser;

import Models.AllUserBusinesses;
import Models.BusinessItem;
import Models.Promotion.Promotion;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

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
 * Acts as its own item-click and scroll listener, so onCreate wires the list by passing this.
 */
public class ShopList extends AppCompatActivity implements AdapterView.OnItemClickListener, AbsListView.OnScrollListener {

    /**
     * Created on the first non-empty page in onPostExecute and appended to afterwards; stays null
     * until then, which the search listener checks.
     */
    private BusinesListAdapter adapter;
    private ListView listView;
    /**
     * Category id from the intent, sent as cat_id on every page request, including
     * scroll-triggered ones.
     */
    private String cat_id;
    private View footerView;

    /**
     * Backs the slide pager; starts as three null placeholders and is replaced by the promotions
     * parsed from each server response.
     */
    private ArrayList<Promotion> listPromotions = new ArrayList<>();
    /**
     * Raw business records from every loaded page, kept so onItemClick can find the record whose
     * id matches the tapped row.
     */
    private ArrayList<AllUserBusinesses.Owns> listBusineses_ = new ArrayList<>();
    /**
     * Index of the current slide, updated both by swipes and by the auto-advance runnable.
     */
    private int page = 0;

    /**
     * Milliseconds between automatic slide changes.
     */
    private int delay = 2000;
    private Handler handler;
    private MyViewPagerAdapter myViewPagerAdapter;
    private ViewPager viewPager;

    //Scroll Estimations
    private int currentFirstVisibleItem = 0;
    /**
     * Last values reported by onScroll, compared in isScrollCompleted to tell whether the bottom
     * row is in view.
     */
    private int currentVisibleItemCount = 0;
    private int totalItemCount = 0;
    private int currentScrollState = 0;
    /**
     * True while a page request is in flight or after an empty page came back; while true,
     * reaching the bottom starts no new request.
     */
    private boolean loadingMore = false;

    /**
     * Row offset of the next page, sent as start; grows by the number of rows each non-empty page
     * returns.
     */
    private int startIndex = 0;
    private int offset = 15; //How many rows returned at a time


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_list);
        setTitle("Businesses");

        listView = (ListView) findViewById(R.id.listView);
        viewPager = (ViewPager)findViewById(R.id.view_pager);
        handler = new Handler();

        Intent intent = getIntent();
        cat_id = intent.getStringExtra("cat_id");

        String name = intent.getStringExtra("name");
        if (name != null) {
            setTitle(name);
        }

        viewPager.addOnPageChangeListener(viewPagerPageChangeListener);
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(this);

        // The placeholders must be added before the adapter is built, since the adapter shows one
        // slide per entry of this same list.
        addDataToPromotionList();
        myViewPagerAdapter = new MyViewPagerAdapter(this, listPromotions);
        viewPager.setAdapter(myViewPagerAdapter);
        // true shows the blocking progress dialog for the first page; scroll-triggered pages show
        // only the list footer.
        new LoadBusiness(this, true).execute(cat_id);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.home_nav_drawer, menu);
        MenuItem item = menu.findItem(R.id.search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(item);
        search(searchView);
        return true;
    }

    private void search(SearchView searchView) {
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Returning false leaves submit to the SearchView's default handling; filtering
                // already happens as the text changes.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Filters on every keystroke through the list adapter; before the first page
                // arrives there is no adapter to filter.
                if(adapter !=null)
                    adapter.getFilter().filter(s);
                else
                    Toast.makeText(ShopList.this, "Sorry, couldn't finish the search", Toast.LENGTH_SHORT).show();
                return true;
            }
        });

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Bitmap fields are skipped when serialising so that image data is not written into the
        // JSON extra.
        final BusinessItem item = (BusinessItem) parent.getAdapter().getItem(position);
        // A row with no item yields null and the tap is ignored.
        if (item == null) return;
        String jsonInString = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
            @Override
            public boolean shouldSkipField(FieldAttributes f) {
                return f.getDeclaredClass() == Bitmap.class;
            }

            @Override
            public boolean shouldSkipClass(Class<?> clazz) {
                return false;
            }
        }).create().toJson(item);
        System.out.println("Clicked: " + jsonInString);

        //Get correct business from list and pass it along
        AllUserBusinesses.Owns owns = null;
        // Ids are compared as strings ignoring case across records from every loaded page; if
        // several match, the last one wins.
        for (AllUserBusinesses.Owns o : listBusineses_) {
            if (o.getId().equalsIgnoreCase(String.valueOf(item.getId()))) {
                owns = o;
            }
        }

        if (owns != null) {
            // Clears the images on the stored record itself before serialising it, so that record
            // holds no bitmaps afterwards.
            owns.setProfileImageBitmap(null);
            owns.setWallpaperBitMap(null);
            String busiesInJson = new Gson().toJson(owns);

            Intent intent = new Intent(ShopList.this, BusinessHome.class);
            // BusinessHome receives the row's JSON under data and the full record's JSON under
            // busy.
            intent.putExtra("data", jsonInString);
            intent.putExtra("busy", busiesInJson);
            ShopList.this.startActivity(intent);
        }else{
            // Reached when no loaded record has the tapped row's id.
            Toast.makeText(this, "Something wrong", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Builds one slide per entry of the list it is given; a null entry shows the image from
     * drawables at the same position instead of a promotion.
     */
    public class MyViewPagerAdapter extends PagerAdapter {
        private LayoutInflater layoutInflater;
        private Context context;
        private int[] drawables = {R.drawable.advertise_here, R.drawable.effeil_adv3, R.drawable.effeil_adv3, R.drawable.effeil_adv3};
        private ArrayList<Promotion> promotionArrayList;

        public MyViewPagerAdapter(Context context, ArrayList<Promotion> list) {
            this.context = context;
            this.promotionArrayList = list;
            System.out.println("Loading ***");
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = layoutInflater.inflate(R.layout.slider_main_adds, container, false);
            ImageView imageView = (ImageView) view.findViewById(R.id.imageView2);
            TextView textView = (TextView) view.findViewById(R.id.textViewTitle);

            // d is captured by the click listener below, so each slide remembers whether it shows
            // a real promotion.
            boolean d = promotionArrayList.get(position) != null;
            if (d) {
                Bitmap b = promotionArrayList.get(position).getImageBitmap();
                if (b != null) imageView.setImageBitmap(b);
                else Log.d("MSG", "Image is NUll");
                textView.setText(promotionArrayList.get(position).getTitle());
            }else if (!d) {
                imageView.setImageResource(drawables[position]);
            } else {
                imageView.setImageResource(drawables[position]);
            }


            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A placeholder slide (null) has no promotion to open.
                    if (d) {
                        // The promotion is handed over through AppSingleton, not an intent extra,
                        // before PromotionsHome starts.
                        AppSingleton.getInstance().setPromotion(promotionArrayList.get(position));
                        startActivity(new Intent(ShopList.this, PromotionsHome.class));
                    }
                }
            });

            container.addView(view);
            // The view itself is the page key, which is why isViewFromObject compares identity.
            return view;
        }

        @Override
        public int getCount() {
            // Placeholders count too, so the pager shows three slides before any promotions load.
            return this.promotionArrayList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            container.removeView(view);
        }
    }

    /**
     * Keeps page in step with swipes, so the auto-advance continues from the slide the user chose.
     */
    ViewPager.OnPageChangeListener viewPagerPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            page = position;
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        // Stops the auto-advance loop while the screen is hidden; onResume starts it again.
        handler.removeCallbacks(runnable);
    }

    /**
     * Advances the pager one slide and reposts itself every delay milliseconds, wrapping after the
     * last slide; with three slides page goes 0, 1, 2, 0.
     */
    Runnable runnable = new Runnable() {

        public void run() {
            try {
                if (myViewPagerAdapter != null) {
                    // getCount() - 1 is the last index; >= also resets page when a smaller adapter
                    // has replaced the previous one.
                    if (page >= myViewPagerAdapter.getCount() - 1) {
                        page = 0;
                    } else {
                        page++;
                    }
                    viewPager.setCurrentItem(page, true);
                    // Reposts only while an adapter exists; if it is null the loop stops until the
                    // next onResume.
                    handler.postDelayed(this, delay);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the removal in onPause so one loop is queued per visible period.
        handler.postDelayed(runnable, delay);
    }

    /**
     * Fetches one page of businesses and the current promotions off the UI thread; the result is
     * the list rows, or null when the request or parsing fails.
     */
    private class LoadBusiness extends AsyncTask<String, String, ArrayList<BusinessItem>> {

        private ProgressDialog progressDialog = new ProgressDialog(ShopList.this);
        private boolean showLoading = false;
        private View footer;
        private ArrayList<AllUserBusinesses.Owns> receivedOwns;

        private LoadBusiness(Activity activity, boolean showProgress) {
            // Set in the constructor, before execute, so a scroll event arriving before the
            // request starts cannot queue a second one.
            loadingMore = true;

            this.showLoading = showProgress;
            // The footer spinner is added in onPreExecute and removed in onPostExecute by every
            // task.
            footer = activity.getLayoutInflater().inflate(R.layout.base_loading_footer_view, null);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            listView.addFooterView(footer);

            if (this.showLoading) {
                progressDialog.setTitle("Please wait");
                progressDialog.setMessage("Loading ...");
                progressDialog.setIndeterminate(true);
                // Cancelling only dismisses the dialog; the task keeps running.
                progressDialog.setCancelable(true);
                progressDialog.show();
            }


        }

        @Override
        protected ArrayList<BusinessItem> doInBackground(String... ss) {
            HashMap<String, String> map = new HashMap<>();
            map.put("cat", "all");
            // ss[0] is the category id passed to execute.
            map.put("cat_id", ss[0]);
            map.put("country", AppSingleton.getInstance().getCountry(ShopList.this));
            // start is the running row offset and end the fixed page size, e.g. the second page
            // asks start=15, end=15.
            map.put("start", String.valueOf(startIndex));
            map.put("end", String.valueOf(offset));
            System.out.println(map);

            Log.d("MSG",AppConstants.IP + AppConstants.PRIOJECT_FOLDER + "get_businesses.php");
            JSONParser parser = new JSONParser();
            JSONObject res = parser.makeHttpRequest(AppConstants.IP + AppConstants.PRIOJECT_FOLDER + "get_businesses.php", "GET", map);
            Log.d("Json",res != null ? res.toString() : "NUll Result");

            if (res != null) {
                try {
                    // A false status means the server sent a message under response instead of an
                    // array.
                    boolean stat = res.getBoolean("status");
                    if (stat) {
                        //"response": JSON array is sent back
                        JSONArray response = res.getJSONArray("response");
                        Type type = new TypeToken<ArrayList<AllUserBusinesses.Owns>>() {
                        }.getType();
                        // The same array is parsed twice: by Gson into full records kept for
                        // onItemClick, and field by field into list rows below.
                        ArrayList<AllUserBusinesses.Owns> list_of_businness_infos_array = new Gson().fromJson(response.toString(), type);
                        receivedOwns = list_of_businness_infos_array;

                        ArrayList<BusinessItem> arrayList = new ArrayList<>();

                        for (int i = 0; i < response.length(); i++) {
                            JSONObject object = response.getJSONObject(i);
                            // Each row needs every listed key; a missing key or a non-numeric id
                            // throws and the whole page comes back as null.
                            int id = Integer.parseInt(object.getString("id"));
                            String name = object.getString("name");
                            String location = object.getString("location");
                            String tel = object.getString("tel");
                            String slogan = object.getString("slogan");
                            String brief_info = object.getString("brief_info");
                            String profile_pic = object.getString("profile_image");
                            String wallpaper = object.getString("wallpaper");
                            String email = object.getString("email");
                            String mobile = object.getString("mobile");

                            BusinessItem businessItem = new BusinessItem(id, name, location, tel);
                            businessItem.setSlogan(slogan);
                            businessItem.setBreifInfo(brief_info);

                            if (profile_pic != null) {
                                businessItem.setProfile_pic(profile_pic);
                                // With load true the path goes through AppUtil.getImageSize50
                                // before the download, which runs here on the background thread.
                                Bitmap b = loadImage(businessItem.getProfile_pic(), true);
                                if (b != null) businessItem.setImageBitMap(b);
                            }

                            if (wallpaper != null) businessItem.setWallpaper(wallpaper);
                            if (email != null) businessItem.setEmail(email);
                            if (mobile != null) businessItem.setContact_no2(mobile);

                            arrayList.add(businessItem);
                        }

                        JSONArray promotion = res.getJSONArray("promotions");
                        Type typeObjt = new TypeToken<ArrayList<Promotion>>() {}.getType();
                        System.out.println(" ** Promotion Data >>: " +promotion.toString());
                        // Replaces the placeholder list with the server's promotions; their images
                        // are downloaded below before the task returns.
                        listPromotions = new Gson().fromJson(promotion.toString(), typeObjt);

                        for(Promotion p: listPromotions){
                            String imgUrlPath = p.getImage_path();
                            // Paths of five characters or fewer are skipped, the same limit
                            // loadImage applies.
                            if(imgUrlPath != null && imgUrlPath.length() > 5){
                                Bitmap bitmap = loadImage(imgUrlPath);
                                if(bitmap != null)
                                    p.setImageBitmap(bitmap);
                            }
                        }

                        System.out.println("The size of Items returned : " + arrayList.size());
                        return arrayList;

                    } else {
                        // The server message is only logged; null is returned, so the next scroll
                        // to the bottom can retry.
                        Log.d("MSG",res.getString("response"));
                        // Toasts must be shown from the UI thread
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "Failed to Load Results", Toast.LENGTH_SHORT).show();
                            }
                        });

                    }


                } catch (JSONException ex) {
                    ex.printStackTrace();
                    System.out.println("Server internal error");
                } catch (Exception e) {
                    e.printStackTrace();
                    System.out.println("No data found");
                }
            }
            return null;


        }

        @Override
        protected void onPostExecute(ArrayList<BusinessItem> list) {
            super.onPostExecute(list);
            // Dismissing the dialog and removing the footer happen on every outcome, including a
            // null result.
            if (progressDialog.isShowing()) progressDialog.dismiss();
            if (footer != null) listView.removeFooterView(footer);
            // receivedOwns is set before the row loop, so records can be appended even when
            // building the rows failed afterwards.
            if (receivedOwns != null) listBusineses_.addAll(receivedOwns);

            // Only a non-empty page changes the list and, further down, startIndex: a first page
            // of 15 rows moves startIndex from 0 to 15.
            if (list != null && list.size() > 0) {
                if (adapter == null) {
                    adapter = new BusinesListAdapter(ShopList.this, R.layout.category_list, list);
                    listView.setAdapter(adapter);
                }else adapter.addAll(list);
            }

            // Also true while listPromotions still holds the three null placeholders, so the pager
            // adapter is rebuilt after a failed load as well; an empty promotions array keeps the
            // old adapter.
            boolean idConditon = listPromotions.size() > 0;

            if(idConditon){
                ArrayList<Promotion> pList = listPromotions;
                myViewPagerAdapter = new MyViewPagerAdapter(ShopList.this, pList);
                viewPager.setAdapter(myViewPagerAdapter);
            }

            //process loading request result
            if (list != null) {
                // An empty page sets loadingMore true so scrolling stops requesting; a null result
                // clears it so the next scroll to the bottom retries.
                if (list.size() == 0) loadingMore = true;
                else loadingMore = false;
            } else loadingMore = false;

            //update list view row starting index
            if (list != null && list.size() > 0)
                startIndex = startIndex + list.size();
        }
    }

    /**
     * Downloads an image from the server's project folder: the first character of path is dropped,
     * spaces become %20, and any failure yields null. It opens a network stream, so it is called
     * from doInBackground.
     */
    private Bitmap loadImage(String path) {
        if(path != null && path.length() > 5){
            System.out.println("URL IMAGE EROOR " + path);
            path = path.replace(" ", "%20");
            Bitmap bitmap = null;
            try {
                String url = AppConstants.IP + AppConstants.PRIOJECT_FOLDER + path.substring(1, path.length());
                System.out.println("Loading Image From:" + url);
                URL imgUrl = new URL(url);

                // try-with-resources closes the stream even when decoding throws.
                try (InputStream in = imgUrl.openConnection().getInputStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                }

            }  catch (StringIndexOutOfBoundsException e){
                e.printStackTrace();
            }catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bitmap;
        }else{
            return null;
        }

    }

    /**
     * Same download as loadImage(String), except that with load true the path is first rewritten
     * by AppUtil.getImageSize50.
     */
    private Bitmap loadImage(String path, boolean load) {
        if(path != null && path.length() > 5){
            System.out.println("URL IMAGE EROOR " + path);

            if(load) path = AppUtil.getImageSize50(path);
            path = path.replace(" ", "%20");

            Bitmap bitmap = null;
            try {
                String url = AppConstants.IP + AppConstants.PRIOJECT_FOLDER + path.substring(1, path.length());
                System.out.println("Loading Image Fromv PM:" + url);
                URL imgUrl = new URL(url);

                try (InputStream in = imgUrl.openConnection().getInputStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                }

            }  catch (StringIndexOutOfBoundsException e){
                e.printStackTrace();
            }catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bitmap;
        }else{
            return null;
        }

    }

    /**
     * Three null entries give the pager three placeholder slides until promotions arrive.
     */
    private void addDataToPromotionList() {
        this.listPromotions.add(null);
        this.listPromotions.add(null);
        this.listPromotions.add(null);
    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        this.currentScrollState = scrollState;
        this.isScrollCompleted();
    }

    /**
     * Requests the next page when scrolling has stopped and the last visible row is the last row,
     * e.g. first 10 plus 6 visible equals 16 total; needs at least one visible row and no load in
     * progress.
     */
    private void isScrollCompleted() {
        if (this.currentVisibleItemCount > 0 && this.currentScrollState == SCROLL_STATE_IDLE) {
            if (this.totalItemCount == currentFirstVisibleItem + currentVisibleItemCount) {
                if (!loadingMore) {
                    // Set here as well as in the LoadBusiness constructor so the guard holds at
                    // once.
                    loadingMore = true;
                    Log.d("MSG", "Loading New : Start: " + startIndex + "  totalItemCount: " + totalItemCount);
                    //Loading
                    new LoadBusiness(this, false).execute(cat_id);
                }

            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        Log.d("MSG", "firstVisibleItem: " + firstVisibleItem + " visibleItemCount: " + visibleItemCount + " totalItemCount: " + totalItemCount);
        // Only records positions; the load decision waits until scrolling goes idle in
        // onScrollStateChanged.
        this.currentFirstVisibleItem = firstVisibleItem;
        this.currentVisibleItemCount = visibleItemCount;
        this.totalItemCount = totalItemCount;
    }

}
