/*
 * Shows one product loaded from the server by the id in the launching intent, and lets the user
 * pick a quantity, add the product to a cart kept in shared preferences, share it, or open an edit
 * screen. onCreate wires the views and adapters, then starts LoadProductDetailsAsy. On a worker
 * thread, that task posts the id, parses the product with Gson, downloads its main and extra
 * images into promotionList and imagesList, and fetches the same business's other products. Back
 * on the UI thread, onPostExecute sets productDetails, fills the text views, gives the now-filled
 * promotionList to the pager and copies the related items into the RecyclerView's list. A Handler
 * runnable advances the pager every delay milliseconds, started in onResume and removed in
 * onPause.
 */
package com.garbetra.eiffelEMobileBusiness;

import Helpers.AppConstants;
import Helpers.AppUtil;
import Helpers.ImagesAdapter;
import Helpers.JSONParser;
import Helpers.RelatedPdctsAdapter;

import Models.AllProductsResult;
import Models.ProductItem;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.share.Sharer;
import com.facebook.share.widget.ShareDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.FontAwesomeIcons;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductDetails extends AppCompatActivity {

    /**
     * Read from the "product" intent extra. It is sent as the "id" parameter of the details
     * request and passed to the edit screen.
     */
    private String productID;
    /**
     * Set on the worker thread from the loaded product's busy_id. It is used for the
     * related-products request and passed to the edit screen, and stays null until a load
     * succeeds.
     */
    private String busyID;
    /**
     * Assigned only in onPostExecute and only for a non-null result, so the quantity buttons,
     * addTOCart and the share handler must null-check it.
     */
    private AllProductsResult.BusyProduct productDetails;
    /**
     * Created on the UI thread in onCreate, so the slideshow runnable posted to it runs on the UI
     * thread.
     */
    private Handler handler;
    private TextView textViewDescription;
    private TextView textViewPrice;
    private TextView textViewProdName;
    private ViewPager viewPager;
    private MyViewPagerAdapter myViewPagerAdapter;
    /**
     * The slideshow bitmaps. myViewPagerAdapter holds this same list object, so bitmaps added by
     * the loader show up without handing the list over again.
     */
    private ArrayList<Bitmap> promotionList;

    //Related products
    private ImagesAdapter imagesAdapter;
    /**
     * Extra product images appended by the loader, shared by reference with imagesAdapter.
     */
    private ArrayList<Bitmap> imagesList;

    private RecyclerView recyclerViewPdcts;
    private RelatedPdctsAdapter relatedPdctsAdapter;
    /**
     * Backing list of relatedPdctsAdapter. It is appended to only in onPostExecute, followed by
     * notifyDataSetChanged.
     */
    private List<ProductItem> productsList;

    private ShareDialog shareDialog;
    /**
     * Created in onCreate and passed to shareDialog.registerCallback.
     */
    private CallbackManager callbackManager;

    /**
     * Full URL of the downloaded main image. addTOCart copies it into the cart item. It stays null
     * when the main image is missing, two characters or shorter, or fails to download.
     */
    private String mainImageUrl = null;

    /**
     * From the "isUser" extra, default false. It decides which menu resource onCreateOptionsMenu
     * inflates.
     */
    private boolean isUser = false;

    //view pager
    private int page = 0;
    /**
     * Milliseconds between automatic page changes, used for the first post in onResume and for
     * each repost by the runnable.
     */
    private int delay = 2000;

    //notif
    private TextView textCartItemCount;
    /**
     * Passed to AppUtil.setupBadge together with the badge view. This class never changes it after
     * its initial zero.
     */
    private int mCartItemCount = 0;
    /**
     * The quantity field. It is bound in increement_decrement and parsed as an int by both buttons
     * and by addTOCart.
     */
    private EditText editnewValue;
    private SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_product_details);

        // Keeps the soft keyboard hidden when the window gains focus, even though the layout holds
        // the quantity EditText.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // The SDK is initialised before the ShareDialog below is created.
        FacebookSdk.sdkInitialize(getApplicationContext());
        callbackManager = CallbackManager.Factory.create();

        shareDialog = new ShareDialog(this);
        // Share results reach these callbacks but lead to no action.
        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {

            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(FacebookException error) {

            }
        });

        //Related products
        recyclerViewPdcts = (RecyclerView) findViewById(R.id.recycler_viewRelated);

        textViewProdName = (TextView) findViewById(R.id.textViewProdName);
        textViewPrice = (TextView) findViewById(R.id.textViewPrice);
        textViewDescription = (TextView) findViewById(R.id.textViewFullDesc);

        // Clears the description until the loaded product fills it in onPostExecute.
        if(textViewDescription != null)
        {
            textViewDescription.setText("");
        }
        // Needed by addTOCart and the cart badge. onCreateOptionsMenu also re-fetches it if it is
        // still null.
        sharedPreferences = AppUtil.getSharedPref(this);


        Intent intent = getIntent();
        productID = intent.getStringExtra("product");
        // With no "isUser" extra this is false, and the general menu is used.
        isUser = intent.getBooleanExtra("isUser", false);

        //Handling Pager

        viewPager = (ViewPager) findViewById(R.id.view_pager);
        handler = new Handler();
        promotionList = new ArrayList<>();
        // The loader fills the adapter's list; the pager gets the adapter once it is filled.
        myViewPagerAdapter = new MyViewPagerAdapter(this, promotionList);
        // Keeps page in step with manual swipes, so the next automatic advance continues from the
        // page the user chose.
        viewPager.addOnPageChangeListener(viewPagerPageChangeListener);



        // Binds editnewValue and the two quantity buttons. addTOCart depends on editnewValue being
        // set here.
        increement_decrement();


        Button button = (Button) findViewById(R.id.imageViewfb);

        // The cart icon is drawn as the button's left compound drawable, sized to the action bar.
        IconDrawable drawable = new IconDrawable(this, FontAwesomeIcons.fa_shopping_cart).colorRes(R.color.colorText).actionBarSize();

        button.setCompoundDrawables(drawable, null, null, null);


        //For List

        imagesList = new ArrayList<>();


/*
relatedpdcts
 */
        productsList = new ArrayList<>();

        imagesAdapter = new ImagesAdapter(imagesList);
        relatedPdctsAdapter = new RelatedPdctsAdapter(productsList);


        // Related products scroll horizontally in a single row.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerViewPdcts.setLayoutManager(mLayoutManager);
        recyclerViewPdcts.setItemAnimator(new DefaultItemAnimator());
        recyclerViewPdcts.setAdapter(relatedPdctsAdapter);

        // Started once the lists it fills exist. The load runs asynchronously. Until it finishes,
        // productDetails is null and every handler here checks for that.
        new LoadProductDetailsAsy().execute();

    }

    /**
     * Stores the cart as a Gson JSON list under "CART_items". The quantity field must hold an
     * integer, else only the "Add Quantity" toast appears. Before the load finishes, productDetails is
     * null and only the "Add Quantity" toast appears.
     */
    public void addTOCart(View view) {

        // Trace for a cart that already holds id 5 with count 2, when the user enters 5: the
        // matching entry becomes 5 and badgeAdded is 5 - 2 = 3. For an id not yet in the cart,
        // badgeAdded is the full count.
        if (editnewValue != null && productDetails != null) {

            int count;
            try {
                // Empty or non-numeric text throws NumberFormatException here, so nothing is
                // written to the cart.
                count = Integer.parseInt(editnewValue.getText().toString());
            } catch (NumberFormatException e) {
                Toast.makeText(this, "Add Quantity", Toast.LENGTH_SHORT).show();
                return;
            }

            productDetails.setCount(count);

            // The cart stores ProductItem objects, so the loaded product is converted before it is
            // merged.
            ProductItem productItem = AppUtil.toProductItem(productDetails);

            productItem.setCount(count);
            if (mainImageUrl != null) {
                productItem.setImageUrl(mainImageUrl);
            }

            // The bitmap is cleared before Gson turns the list into JSON, so the stored cart keeps
            // the image URL and not the pixel data.
            productItem.setImageBitMap(null);

            // Default delta for a new cart entry. The loop below replaces it with the difference
            // when the id is already present.
            int badgeAdded = productDetails.getCount();

            String old_sp_cartItems = sharedPreferences.getString("CART_items", null);
            ArrayList<ProductItem> pdctItems;

            if (old_sp_cartItems != null) {
                // The TypeToken keeps the generic element type, so Gson builds ProductItem objects
                // and not plain maps.
                Type type = new TypeToken<ArrayList<ProductItem>>() {
                }.getType();

                pdctItems = new Gson().fromJson(old_sp_cartItems, type);

                int productID = productItem.getId();

                int postion = 0;
                boolean found = false;

                // Matching is by id, and postion follows the loop index. An existing entry's count
                // is replaced, not added to.
                for (ProductItem iterPdctItem : pdctItems) {
                    if (iterPdctItem.getId() == productID) {
                        found = true;

                        int oldCount = pdctItems.get(postion).getCount();
                        // If the new count is lower than the stored one, this delta is negative
                        // and the badge goes down.
                        badgeAdded = productItem.getCount() - oldCount;

                        pdctItems.get(postion).setCount(productItem.getCount());
                        System.out.print("Proof Added: OLD :" + oldCount + " UPDATE: " + productItem.getCount() + " NEW : " + pdctItems.get(postion).getCount());

                    }

                    postion++;
                }

                // Only a product not already in the cart is appended, so each id appears once
                // after any add.
                if (!found) {
                    pdctItems.add(productItem);
                }
            } else {
                productItem.setImageBitMap(null);
                pdctItems = new ArrayList<>();
                pdctItems.add(productItem);
            }

            SharedPreferences.Editor editor = sharedPreferences.edit();
            Gson gson = new Gson();
            String json_items = gson.toJson(pdctItems);
            editor.putString("CART_items", json_items);
            editor.apply();
            // The badge gets the change in quantity, not the cart total.
            AppUtil.setupBadge(badgeAdded, textCartItemCount, mCartItemCount, sharedPreferences);



            Toast.makeText(this, "Item Added", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "Add Quantity", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Increase/DeCrease Quantity
     */

    private void increement_decrement() {


        Button btnDecrement = (Button) findViewById(R.id.button_decrement);
        Button btnIncrement = (Button) findViewById(R.id.button_increment);

        // Must be bound before any click handler or addTOCart reads it.
        editnewValue = (EditText) findViewById(R.id.editnewValue);


        btnDecrement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    int newQuant = Integer.parseInt(editnewValue.getText().toString());

                    // The quantity floor is 1: "3" becomes "2", while "1" stays "1" and leaves
                    // productDetails' count as it was. Unparsable text is reset to "1".
                    if (newQuant > 1) {
                        newQuant -= 1;

                        editnewValue.setText(String.valueOf(newQuant));

                        if (productDetails != null) {
                            productDetails.setCount(newQuant);
                        }
                    } else {
                        editnewValue.setText("1");
                    }


                } catch (Exception e) {

                    editnewValue.setText("1");
                }


            }
        });

        btnIncrement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    int newQuant = Integer.parseInt(editnewValue.getText().toString());

                    // No upper bound. Text that cannot be parsed as an int, including numbers
                    // beyond int range, is reset to "1" by the catch.
                    newQuant += 1;

                    editnewValue.setText(String.valueOf(newQuant));

                    if (productDetails != null) {
                        productDetails.setCount(newQuant);
                    }


                } catch (Exception e) {

                    editnewValue.setText("1");
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.

        if (isUser) {
            // The user menu is chosen only when the launching intent set isUser to true.
            getMenuInflater().inflate(R.menu.menu_product_user, menu);

        } else {
            getMenuInflater().inflate(R.menu.menu_general, menu);
        }


        // The chosen menu may lack a cart item, so the badge setup runs only when one is found.
        final MenuItem menuItem = menu.findItem(R.id.action_cart);
        if (menuItem != null) {


            View actionView = menuItem.getActionView();
            // The badge lives in the cart item's custom action view, not in the menu item itself.
            textCartItemCount = (TextView) actionView.findViewById(R.id.cart_badge);

            // Covers the case where the menu is built while sharedPreferences is still null.
            if (sharedPreferences == null) {
                sharedPreferences = AppUtil.getSharedPref(this);
            }

            // A zero delta refreshes the badge from the stored cart without changing the count.
            AppUtil.setupBadge(0, textCartItemCount,mCartItemCount, sharedPreferences);

            // A menu item with a custom action view does not send its clicks to
            // onOptionsItemSelected, so the click is forwarded by hand.
            actionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onOptionsItemSelected(menuItem);
                }
            });
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_cart) {
            Log.d("MSG", "Items in the cart Vi");

            System.out.println("III >>>");

            // Opens the cart screen. This activity stays on the back stack.
            startActivity(new Intent(getApplicationContext(), CartItems.class));

        } else if (id == R.id.nav_edit) {
            // finish() is called before startActivity, so Back from the edit screen does not
            // return here. busyID is still null if the product never loaded.
            Intent intent = new Intent(this, AddBusinessProduct.class);
            intent.putExtra("productID", productID);
            intent.putExtra("busyID", busyID);
            finish();
            startActivity(intent);
        } else if (id == R.id.action_settings) {
            // The settings item is consumed here and opens nothing.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    public void shareclick_others(View view) {

        // Sharing needs a loaded product with a non-empty main image path. Otherwise only a toast
        // appears.
        if (this.productDetails != null && this.productDetails.getMain_image() != null && this.productDetails.getMain_image().length() > 0) {
            // The first character of the stored path is dropped before it is appended to the
            // server base. For a path "Xp/a.jpg" the URI ends with "p/a.jpg".
            Uri bmpUri = Uri.parse(AppConstants.IP + AppConstants.PRIOJECT_FOLDER + this.productDetails.getMain_image().substring(1, this.productDetails.getMain_image().length()));

            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setType("image/*");
            // The stream extra is the server URL of the image, not a local file.
            shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            System.out.println("This Exists! " + bmpUri.toString() + "--- ");

            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, this.productDetails.getName());
            shareIntent.putExtra(Intent.EXTRA_TEXT, this.productDetails.getDescription());

            try {
                // A chooser is always shown. If no app can handle the send, an alert appears.
                startActivity(Intent.createChooser(shareIntent, "Share Product"));
            } catch (ActivityNotFoundException ex) {
                new AlertDialog.Builder(this)
                        .setMessage("Share failed")
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //Do nothing

                            }
                        }).create().show();
            }
        } else {
            Toast.makeText(this, "could not load share details", Toast.LENGTH_SHORT).show();
        }

    }

    public void whatsappShare_click(View view) {


        // Always shares the fixed file "1.jpg" in the "AcctApp_images" folder on external storage,
        // with fixed subject and text.
        String dir = Environment.getExternalStorageDirectory().toString() + "/AcctApp_images/";


        // Three slashes after "file:" plus the absolute directory path make the file URI.
        Uri bmpUri = Uri.parse("file:///" + dir + "1.jpg");

        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        System.out.println("This Exists! " + bmpUri.toString() + "--- ");

        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "share an image");
        shareIntent.putExtra(Intent.EXTRA_TEXT, "This is an image to share with you#");

        PackageManager pm = getApplicationContext().getPackageManager();
        // prefer WhatsApp if it is installed
        List<ResolveInfo> resInfos = pm.queryIntentActivities(shareIntent, 0);

        // Every package whose name contains "whatsapp" overwrites the target, so the last match
        // wins. With no match the intent stays implicit and the system picks a handler.
        for (ResolveInfo info : resInfos) {
            if (info.activityInfo.packageName.toLowerCase().contains("whatsapp")) {
                shareIntent.setPackage(info.activityInfo.packageName);
            }
        }

        startActivity(shareIntent);
    }

    public void twitter_shareClick(View view) {

        // Both query values are form-encoded with urlEncode before they go into the web intent
        // URL, so spaces and reserved characters survive.
        String tweetUrl = String.format("https://twitter.com/intent/tweet?text=%s&url=%s", urlEncode("Acme Promotions"),
                urlEncode("http://mycampusjuice.com/2016/10/07/wenger-to-leave-arsenal-after-current-season/"));

        Intent tweetIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(tweetUrl));

        // prefer the Twitter app if it is installed
        List<ResolveInfo> matches = getPackageManager().queryIntentActivities(tweetIntent, 0);

        // The last installed package starting with "com.twitter" is targeted. Without one, the URL
        // opens in whatever handles ACTION_VIEW for https.
        for (ResolveInfo info : matches) {
            if (info.activityInfo.packageName.toLowerCase().startsWith("com.twitter")) {
                tweetIntent.setPackage(info.activityInfo.packageName);
            }
        }

        startActivity(tweetIntent);
    }

    public void facebook_shareClick(View view) {

        // Shows only a toast and starts no share.
        Toast.makeText(this, "Orders not activated for this product", Toast.LENGTH_SHORT).show();

    }

    public static final Uri getUriToDrawable(Context context, int drawableId)
    {

        Uri imageUri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE +
                "://" + context.getResources().getResourcePackageName(drawableId)
                + '/' + context.getResources().getResourceTypeName(drawableId)
                + '/' + context.getResources().getResourceEntryName(drawableId) );
        return imageUri;
    }

    /**
     * Form-encodes the text as UTF-8, so "a b&c" becomes "a+b%26c". UTF-8 is always available on
     * Java, so the catch only rethrows unchecked.
     */
    public static String urlEncode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Log.wtf("MSG", "UTF-8 should always be supported", e);
            throw new RuntimeException("URLEncoder.encode() failed for " + s);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Stops the slideshow while the screen is not in the foreground, pairing with the post in
        // onResume.
        handler.removeCallbacks(runnable);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The runnable reposts itself after each run, so this single post keeps the slideshow
        // going until onPause.
        handler.postDelayed(runnable, delay);
    }


/**
 * View Pagger Listeners
 */


    ViewPager.OnPageChangeListener viewPagerPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Records the page the user or the runnable selected, so the runnable advances from
            // it.
            page = position;
        }
    };

    Runnable runnable = new Runnable() {
        @Override
        public void run() {

            // The adapter is created in onCreate, so this check passes and the runnable keeps
            // rescheduling even before the pager has an adapter.
            if (myViewPagerAdapter != null) {

                // Wraps around at the end. With 3 pages, page 2 goes to 0 and page 0 goes to 1.
                // With an empty list the count minus one is -1, so page stays 0.
                if (page >= myViewPagerAdapter.getCount() - 1)
                    page = 0;
                else page++;

                viewPager.setCurrentItem(page, true);
                handler.postDelayed(this, delay);
            }
        }
    };

    public class MyViewPagerAdapter extends PagerAdapter {

        private LayoutInflater layoutInflater;
        private ArrayList<Bitmap> promotionArrayList;
        private Context context;

        public MyViewPagerAdapter(Context context, ArrayList<Bitmap> promotionArrayList) {
            this.context = context;
            this.promotionArrayList = promotionArrayList;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {

            // The inflater is looked up from the activity context for each page.
            layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = layoutInflater.inflate(R.layout.slider_main_adds, container, false);

            ImageView imageView = (ImageView) view.findViewById(R.id.imageView2);
            TextView textViewTitle = (TextView) view.findViewById(R.id.textViewTitle);

            // The position comes from the pager, limited by getCount, so it indexes an existing
            // bitmap.
            Bitmap promotionBitmap = promotionArrayList.get(position);

            imageView.setImageBitmap(promotionBitmap);

            // Pages show only the image, and the title view is hidden.
            textViewTitle.setVisibility(View.GONE);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            // The page must be added to the container and returned as the key, which
            // isViewFromObject compares by identity.
            container.addView(view);

            return view;
        }

        @Override
        public int getCount() {
            return promotionArrayList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            // Each page's key is its own view, so identity matches the view to its object.
            return view == obj;
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            // Removes the view added in instantiateItem when the pager drops that page.
            container.removeView(view);
        }
    }

    /**
     * Async Task to load the product details and its images by making HTTP calls
     */

    private class LoadProductDetailsAsy extends AsyncTask<String, String, AllProductsResult.BusyProduct> {

        // The related products, moved into the shown productsList on the UI thread.
        private final List<ProductItem> relatedItems = new ArrayList<>();

        /**
         * Built when the task is constructed, against the activity, and shown in onPreExecute.
         */
        private ProgressDialog progressDialog = new ProgressDialog(ProductDetails.this);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog.setIndeterminate(true);
            progressDialog.setTitle("Loading..");
            progressDialog.setMessage("Please wait...");
            // Not cancelable, so the screen is blocked until onPostExecute dismisses the dialog.
            progressDialog.setCancelable(false);
            progressDialog.show();

        }

        /**
         * Posts the product id and returns null when the response is null, status is false, or
         * parsing fails. A failed image download is logged and skipped, and the product is still
         * returned. This runs off the UI thread and fills promotionList, imagesList, relatedItems,
         * busyID and mainImageUrl. The shown lists are refreshed only in onPostExecute.
         */
        @Override
        protected AllProductsResult.BusyProduct doInBackground(String... params) {

            JSONParser jsonParser = new JSONParser();

            HashMap<String, String> hashMap = new HashMap<>();
            // The only request parameter. A null productID is sent as is.
            hashMap.put("id", productID);

            String URL = AppConstants.IP + AppConstants.PRIOJECT_FOLDER + "get_product_details.php";

            Log.d("MSG", "Url: " + URL);
            Log.d("MSG", "Params: " + hashMap);
            JSONObject jsonObject = jsonParser.makeHttpRequest(URL, "POST", hashMap);
            Log.d("Json", jsonObject != null ? jsonObject.toString() : "Null ");

            if (jsonObject != null) {
                try {
                    // A missing "status" key throws JSONException, which is caught below, and the
                    // task returns null.
                    boolean status = jsonObject.getBoolean("status");
                    if (status) {

                        jsonObject = jsonObject.getJSONObject("response");
                        // The "response" object is mapped onto BusyProduct by Gson field names.
                        AllProductsResult.BusyProduct busyProduct = new Gson().fromJson(jsonObject.toString(), AllProductsResult.BusyProduct.class);


                        // Set before the related request below, which sends it as "busy_id".
                        busyID = busyProduct.getBusy_id();

                        if (busyProduct.getMain_image() != null) {

                            try {
                                // Main paths of two characters or fewer are skipped. A longer path
                                // has its first character removed and is appended to the server
                                // base URL.
                                if (busyProduct.getMain_image().length() > 2) {
                                    String image_URL = AppConstants.IP + AppConstants.PRIOJECT_FOLDER + busyProduct.getMain_image().substring(1, busyProduct.getMain_image().length());
                                    System.out.println("Loading Image From MAIN :" + image_URL);
                                    URL url = new URL(image_URL);

                                    Bitmap bitmap;
                                    // try-with-resources closes the connection stream whether or
                                    // not decoding succeeds.
                                    try (InputStream inputStream = url.openConnection().getInputStream()) {
                                        bitmap = BitmapFactory.decodeStream(inputStream);
                                    }
                                    // Added to promotionList first, so the main image becomes the
                                    // first slide.
                                    busyProduct.setBitmap(bitmap);

                                    //For viewpager
                                    promotionList.add(bitmap);

                                    mainImageUrl = image_URL;
                                }
                            } catch (MalformedURLException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                            if (busyProduct.getImages() != null) {
                                // i follows the loop position so the log line can read back the
                                // same element's image.
                                int i = -1;
                                for (AllProductsResult.ProductImages item : busyProduct.getImages()) {
                                    i++;
                                    if (item.getImage_path() != null) {
                                        try {

                                            String image_URL = AppConstants.IP + AppConstants.PRIOJECT_FOLDER + item.getImage_path().substring(1, item.getImage_path().length());

                                            System.out.println("Loading Image From Others :" + image_URL);

                                            URL url = new URL(image_URL);

                                            Bitmap bitmap;
                                            try (InputStream inputStream = url.openConnection().getInputStream()) {
                                                bitmap = BitmapFactory.decodeStream(inputStream);
                                            }
                                            item.setImage(bitmap);

                                            imagesList.add(bitmap);

                                            promotionList.add(bitmap);
                                            // Each extra image goes into both imagesList and the
                                            // slideshow after the main image. A failed image is
                                            // skipped without stopping the loop.
                                            Log.d("MSG", "Buys Product HAs Image:? " + (busyProduct.getImages().get(i).getImage() != null));
                                        } catch (StringIndexOutOfBoundsException e) {
                                            e.printStackTrace();
                                        } catch (MalformedURLException e) {
                                            e.printStackTrace();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                    }
                                }


                            }

                        }

                        // Related products: the business's other products, with their pictures.
                        try {
                            // Asks for all products of the same business. Any failure here,
                            // including a null response, ends this block but keeps items already
                            // collected, and the main product is still returned.
                            HashMap<String, String> related = new HashMap<>();
                            related.put("by", "busy");
                            related.put("busy_id", busyID);
                            JSONObject relatedJson = jsonParser.makeHttpRequest(AppConstants.IP + AppConstants.PRIOJECT_FOLDER + "get_products.php", "POST", related);
                            // Gson maps the whole reply onto AllProductsResult, and getResponse
                            // supplies the product list.
                            for (AllProductsResult.BusyProduct other : new Gson().fromJson(relatedJson.toString(), AllProductsResult.class).getResponse()) {
                                // Leaves the product on screen out of its own related list.
                                if (other.getId().equals(busyProduct.getId())) continue;
                                if (other.getMain_image() != null && other.getMain_image().length() > 2) {
                                    URL url = new URL(AppConstants.IP + AppConstants.PRIOJECT_FOLDER + other.getMain_image().substring(1));
                                    try (InputStream inputStream = url.openConnection().getInputStream()) {
                                        other.setBitmap(BitmapFactory.decodeStream(inputStream));
                                    }
                                }
                                // Products without an image, or with a short path, are still
                                // listed, just without a bitmap.
                                relatedItems.add(AppUtil.toProductItem(other));
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                        return busyProduct;


                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            // Reached when the reply is null, status is false, or parsing throws. onPostExecute
            // then only dismisses the dialog.
            return null;
        }


        @Override
        protected void onPostExecute(AllProductsResult.BusyProduct busyProduct) {
            super.onPostExecute(busyProduct);

            // Dismissed before the result is checked, so the dialog also closes when the load
            // failed.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }


            // On failure, productDetails stays null, so the cart and share actions keep showing
            // their toasts.
            if (busyProduct != null) {
                productDetails = busyProduct;

                System.out.println("### mainImage " + busyProduct.getMain_image() + " FullURL-" + mainImageUrl);

                setTitle(busyProduct.getName());

                textViewProdName.setText(busyProduct.getName());


                String priceA = busyProduct.getPrice() != null ? busyProduct.getPrice() : "";


                // A price with a space keeps its first word as the prefix: "USD 1500" gives "USD"
                // followed by formatMoney("1500"), with no space between. A single word gets "UGX
                // " added. A null price becomes "" and gives "UGX " plus formatMoney("").
                String[] priceList = priceA.split(" ");
                if (priceList.length > 1) {
                    priceA = priceList[0] + AppUtil.formatMoney(priceList[1]);
                } else {
                    priceA = "UGX " + AppUtil.formatMoney(priceList[0]);
                }


                textViewPrice.setText(priceA);

                // The description view is hidden only when the description is null. An empty
                // string leaves it visible but blank.
                if (busyProduct.getDescription() == null) {
                    textViewDescription.setVisibility(View.GONE);
                }

                if (textViewDescription != null) {
                    textViewDescription.setText(busyProduct.getDescription() != null ? busyProduct.getDescription() : "");
                }

                // With a single loaded image the bitmap is added a second time, so the pager has
                // two identical pages instead of one. This list is the same object the adapter
                // holds, so the additions show once the pager gets it below.
                if (promotionList.size() == 1) {

                    Bitmap bitmap = promotionList.get(0);
                    promotionList.add(bitmap);

                }

                // The adapter is attached only now, after the worker thread has finished filling
                // promotionList, so the pager reads the final count.
                viewPager.setAdapter(myViewPagerAdapter);
                // Related items collected off the UI thread are copied into the adapter's list
                // here, and the adapter is then told to redraw.
                productsList.addAll(relatedItems);
                relatedPdctsAdapter.notifyDataSetChanged();

                productDetails = busyProduct;


            }


        }
    }


}
