/*
 * Shows one business center's profile screen. It parses the center passed as a JSON intent extra,
 * fills the collapsing header and the round icon from two downloaded images, and lists the
 * center's floors fetched from a PHP endpoint. Background work runs in AsyncTask subclasses whose
 * onPostExecute methods write back into the activity's fields and views, so the floor list, the
 * adapter and the favour flag are state shared between the UI thread and those tasks. Tapping a
 * social or contact icon goes through socialIconClicked, which opens a confirm dialog and then an
 * outside app. Tapping a floor opens that floor's item screen, and the favour icon posts save or
 * remove and then recolors itself from the server's answer. busyCenter must be parsed before the
 * floor load starts, because that task and the click handlers read it.
 */
package com.garbetra.eiffelEMobileBusiness;

import Helpers.AppConstants;
import Helpers.AppSingleton;
import Helpers.AppUtil;
import Helpers.ClickListener;
import Helpers.DailogHandler;
import Helpers.JSONParser;
import Helpers.JSONParserSendImage;
import Helpers.RecyclerTouchListener;

import Models.AllUserBusinesses;
import Models.CenterFloor;
import Models.ProductItem;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.FontAwesomeIcons;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity for a single business center. Its tasks and adapter are non-static inner classes, so
 * they reach the activity's fields and views directly.
 */
public class BusinessCenterHome extends AppCompatActivity {

    /**
     * Request code for the CALL_PHONE prompt; onRequestPermissionsResult matches it to retry
     * makeCall once the user grants access.
     */
    private static final int MY_PERMISSION_MAKE_CALL = 11;
    private ImageView expandedImage;
    private TextView textViewFacebook, textViewTwitter, textViewWhatsapp, imageAddress, textContact, textWebsite, textViewFavour;
    private CircleImageView imageIcon;
    private FloorAdapter mAdapter;
    private RecyclerView recyclerView;
    /**
     * Parsed from the "center" extra in onCreate. It stays null when that extra is missing, yet
     * the floor load, the call button and the icon handlers all dereference it.
     */
    private AllUserBusinesses.Owns busyCenter = null;
    private List<ProductItem> productItemListList = new ArrayList<>();
    /**
     * Local copy of the favour state. It is seeded from AppUtil in onCreate and decides whether a
     * tap sends "save" or "remove"; only a successful server reply changes it afterwards.
     */
    private boolean isItemFavoured = false;
    private TextView textslogan, textBriefInfo, iconYoutube, iconInstagram;
    private Typeface font;
    /**
     * Shared by the adapter, the row click listener and LoadFloorsAsy. The load task replaces the
     * reference rather than filling it, so anything still holding the old list must be rebuilt.
     */
    private ArrayList<CenterFloor> listCenterFloors = new ArrayList<>();
    /**
     * Target of the latest link dialog. The okClicked callbacks read this field when pressed
     * rather than a captured copy, so it holds whichever link was chosen last.
     */
    private String url = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_center_home);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        AppSingleton.getInstance().getCatList();
        getIntent().getStringExtra("data");
        String center = getIntent().getStringExtra("center");
        font = AppUtil.createFont(this);
        final CollapsingToolbarLayout appBarLayout = findViewById(R.id.toolbar_layout);
        textViewWhatsapp = findViewById(R.id.textViewWhatsapp);
        textViewTwitter = findViewById(R.id.textViewTwitter);
        textViewFacebook = findViewById(R.id.textViewFacebook);
        imageAddress = findViewById(R.id.imageAddress);
        textContact = findViewById(R.id.textContact);
        textWebsite = findViewById(R.id.textWebsite);
        expandedImage = findViewById(R.id.expandedImage);
        imageIcon = findViewById(R.id.imageIcon);
        recyclerView = findViewById(R.id.recycler_view);
        textViewFavour = findViewById(R.id.textViewFavour);
        textViewFavour.setTextColor(Color.BLACK);

        textslogan = findViewById(R.id.textslogan);
        textBriefInfo = findViewById(R.id.textBriefInfo);
        textViewFacebook.setTypeface(font);
        textViewTwitter.setTypeface(font);
        textViewWhatsapp.setTypeface(font);
        textContact.setTypeface(font);
        textWebsite.setTypeface(font);
        imageAddress.setTypeface(font);
        textViewFavour.setTypeface(font);
        textViewFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                socialIconClicked(v);
            }
        });
        textViewTwitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                socialIconClicked(v);
            }
        });
        textViewWhatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                socialIconClicked(v);
            }
        });
        textContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                socialIconClicked(v);
            }
        });
        textWebsite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                socialIconClicked(v);
            }
        });
        imageAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                socialIconClicked(v);
            }
        });
        textViewFavour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                socialIconClicked(v);
            }
        });
        iconYoutube = findViewById(R.id.iconYoutube);
        iconInstagram = findViewById(R.id.iconInstagram);
        // Text is cleared so that only the Font Awesome drawables set next show on these two
        // views.
        iconYoutube.setText("");
        iconInstagram.setText("");
        iconInstagram.setCompoundDrawables(new IconDrawable(this, FontAwesomeIcons.fa_instagram).
                colorRes(R.color.colorText).actionBarSize(), null, null, null);
        iconYoutube.setCompoundDrawables(new IconDrawable(this, FontAwesomeIcons.fa_youtube).
                colorRes(R.color.colorText).actionBarSize(), null, null, null);
        iconInstagram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                socialIconClicked(v);
            }
        });
        iconYoutube.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                socialIconClicked(v);
            }
        });


        // Without the "center" extra, the header stays blank and busyCenter stays null.
        if (center != null) {
            System.out.println("### Center Details #### >>>>");
            System.out.println(center);
            // Gson fills the Owns model straight from the JSON text; the slogan is then wrapped in
            // quote marks for display.
            busyCenter = new Gson().fromJson(center, AllUserBusinesses.Owns.class);
            appBarLayout.setTitle(busyCenter.getName());
            textslogan.setText("\"" + busyCenter.getSlogan() + "\"");
            textBriefInfo.setText("");
            Log.d("INFO", new Gson().toJson(busyCenter));
            // Profile image first, wallpaper second; LoadShopImages relies on this order to pick
            // the target views.
            new LoadShopImages().execute(busyCenter.getProfile_image(), busyCenter.getWallpaper());
        }
        // The stored favour flag is checked only after parsing. It is keyed by the center id and
        // the type name "BusinessCenter", the same pair later sent to the server.
        if (busyCenter != null && AppUtil.isItemFavoured(busyCenter.getId(), "BusinessCenter"))
        {
            textViewFavour.setTextColor(Color.RED);
            isItemFavoured =true;
        }

        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), recyclerView, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // Reads the field at click time, so after LoadFloorsAsy swaps the list, positions
                // match the rebuilt adapter.
                if (listCenterFloors != null) {
                    CenterFloor product = listCenterFloors.get(position);
                    Intent intent = new Intent(BusinessCenterHome.this, BuzyCenterFloorItems.class);
                    // The next screen gets the center id, the floor id and the readable floor
                    // name, which it needs to load that floor's items.
                    intent.putExtra("busyID", busyCenter.getId());
                    intent.putExtra("floorId", product.getId());
                    intent.putExtra("name", product.getReadadleFloor());
                    startActivity(intent);
                }

            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        Log.d("INFO", "Size:" + listCenterFloors.size());
        // Starts out bound to the empty list; the real rows arrive when LoadFloorsAsy installs a
        // fresh adapter.
        mAdapter = new FloorAdapter(listCenterFloors);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);
        // Runs after busyCenter is set above, because the task posts the center's id.
        new LoadFloorsAsy(this).execute();

        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                makeCall();
            }
        });

    }

    /**
     * When CALL_PHONE is missing, it only asks for it and returns; the dial happens on a later
     * call, after the grant. With permission, it starts ACTION_CALL on a tel: URI built from the
     * center's phone number.
     */
    public void makeCall() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, MY_PERMISSION_MAKE_CALL);
        } else {
            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + busyCenter.getTel())));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {

            case MY_PERMISSION_MAKE_CALL: {
                // An empty grantResults array, such as after a cancelled prompt, counts as
                // refusal, and nothing happens.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    makeCall();
                }
            }
        }
    }


    /**
     * Single handler for every icon listener set in onCreate. It branches on the view id and reads
     * busyCenter in each branch, so it assumes the center was parsed.
     */
    public void socialIconClicked(View v) {

        Log.d("INFO", "Social Icon Clicked: " + v.getId());

        // Each branch is keyed on the tapped view's id; an id not listed here falls through with
        // no action.
        switch (v.getId()) {
            case R.id.textViewFavour:
                // The icon turns red at once as feedback. CompleteFavourAsyn later resets the
                // color from isItemFavoured and the server reply, so a failed request returns it
                // to its previous color.
                textViewFavour.setTextColor(Color.RED);
                Toast.makeText(this, "Favour", Toast.LENGTH_SHORT).show();
                // The customer id comes from shared preferences and is null when none is saved; it
                // is sent as cust_id.
                String id = AppUtil.getSharedPref(this).getString("userRomoteId", null);
                // Example: an item not yet favoured sends "save". If the reply then has removed
                // false, the flag becomes true and the icon stays red.
                String action = isItemFavoured ? "remove" : "save";
                new CompleteFavourAsyn().execute(busyCenter.getId(), "BusinessCenter", id, action);
                break;
            case R.id.iconYoutube:
                // A link that fails AppUtil.checkURL is replaced by the site's home page, so the
                // dialog always has something to open.
                if (AppUtil.checkURL(busyCenter.getYoutube())) {
                    url = busyCenter.getYoutube();
                } else {
                    url = "https://www.youtube.com/";
                }
                new DailogHandler() {
                    @Override
                    protected void okClicked(DialogInterface dialog, int which) {
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url.startsWith("http") ? url : "https://" + url));
                        startActivity(i);
                    }

                    @Override
                    protected void noClicked(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }.createDialogYesNo("Youtube", url, "Go to", "Cancel", this);


                break;
            case R.id.iconInstagram:
                if (AppUtil.checkURL(busyCenter.getInstagram())) {
                    url = busyCenter.getInstagram();
                } else {
                    url = "https://www.instagram.com/";
                }
                new DailogHandler() {
                    @Override
                    protected void okClicked(DialogInterface dialog, int which) {
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url.startsWith("http") ? url : "https://" + url));
                        startActivity(i);
                    }

                    @Override
                    protected void noClicked(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }.createDialogYesNo("Instagram", url, "Go to", "Cancel", this);


                break;

            case R.id.textViewFacebook:
                if (AppUtil.checkURL(busyCenter.getFacebook())) {
                    url = busyCenter.getFacebook();
                } else {
                    url = "https://www.facebook.com/";
                }
                // Snapshot used only as the dialog's message; the okClicked callback still reads
                // the shared url field.
                String urlfacebook = url;
                new DailogHandler() {
                    @Override
                    protected void okClicked(DialogInterface dialog, int which) {
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url.startsWith("http") ? url : "https://" + url));
                        startActivity(i);
                    }

                    @Override
                    protected void noClicked(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }.createDialogYesNo("Facebook", urlfacebook, "Go to", "Cancel", this);


                break;

            case R.id.textViewTwitter:
                if (AppUtil.checkURL(busyCenter.getTwitter())) {
                    url = busyCenter.getTwitter();
                } else {
                    url = "https://www.twitter.com/";
                }
                new DailogHandler() {
                    @Override
                    protected void okClicked(DialogInterface dialog, int which) {

                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url.startsWith("http") ? url : "https://" + url));
                        startActivity(i);
                    }

                    @Override
                    protected void noClicked(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }.createDialogYesNo("Twitter", url, "Go to", "Cancel", this);


                break;
            case R.id.textViewWhatsapp:

                new DailogHandler() {
                    @Override
                    protected void okClicked(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }

                    @Override
                    protected void noClicked(DialogInterface dialog, int which) {
                    }
                }.createDialogYes("Whatsapp Number", busyCenter.getWhatsapp() != null ? busyCenter.getWhatsapp() : "", "OK", this);

                break;
            case R.id.textWebsite:

                if (AppUtil.checkURL(busyCenter.getWebsite())) {
                    url = busyCenter.getWebsite();
                    if (!busyCenter.getWebsite().startsWith("http")) {
                        url = "http://" + busyCenter.getWebsite();
                    }

                } else {
                    url = "https://www.nosite.com/";
                }
                new DailogHandler() {
                    @Override
                    protected void okClicked(DialogInterface dialog, int which) {

                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url.startsWith("http") ? url : "http://" + url));
                        startActivity(i);
                    }

                    @Override
                    protected void noClicked(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }.createDialogYesNo("Website", url, "Go to", "Cancel", this);


                break;

            case R.id.imageAddress:

                new DailogHandler() {
                    @Override
                    protected void okClicked(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }

                    @Override
                    protected void noClicked(DialogInterface dialog, int which) {
                    }
                }.createDialogYes("Address", "Street:" + busyCenter.getAddress().getStreet()
                        + " " + busyCenter.getAddress().getCity() + "\n\nBreif Info:\n" + (busyCenter.getBrief_info() != null ? busyCenter.getBrief_info() : ""), "Ok", this);
                break;

            case R.id.textContact:
                // A missing email falls back to a fixed placeholder address, so the dialog and the
                // chooser still have a recipient.
                final String email = busyCenter.getEmail() != null ? busyCenter.getEmail() : "owner@shop.example";
                new DailogHandler() {
                    @Override
                    protected void okClicked(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        // The message/rfc822 type narrows the chooser to mail-handling apps; the
                        // catch below turns ActivityNotFoundException into a toast.
                        intent.setType("message/rfc822");
                        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
                        intent.putExtra(Intent.EXTRA_SUBJECT, "Mob");
                        intent.putExtra(Intent.EXTRA_TEXT, "body of email");
                        try {
                            startActivity(Intent.createChooser(intent, "Send mail..."));
                        } catch (ActivityNotFoundException ex) {
                            Toast.makeText(BusinessCenterHome.this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    protected void noClicked(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }.createDialogYesNo("Email", email, "Send Mail", "Cancel", this);


                break;

        }

    }

    /**
     * Takes a ProductItem and an Owns as its two arguments. On the worker thread it downloads the
     * owner's profile image, stores the bitmap on the product and returns it; onPostExecute only
     * refreshes the floor adapter.
     */
    private class LoadImageOnlineAsy extends AsyncTask<Object, String, Bitmap> {
        @Override
        protected Bitmap doInBackground(Object... strings) {

            ProductItem product = (ProductItem) strings[0];
            AllUserBusinesses.Owns userOwns = (AllUserBusinesses.Owns) strings[1];
            JSONParserSendImage jsonParserSendImage = new JSONParserSendImage();
            HashMap<String, String> hashMap = new HashMap<String, String>();
            Bitmap bitmap = null;
            try {
                // Drop the leading character of the stored relative path
                String imgUrl = userOwns.getProfile_image().substring(1, userOwns.getProfile_image().length());
                String otherUrl = AppConstants.IP + AppConstants.PRIOJECT_FOLDER + imgUrl;
                System.out.println("Loading Image From:" + otherUrl);
                // The base address and project folder constants are prefixed to the relative path,
                // and try-with-resources closes the stream even if decoding fails.
                URLConnection connection = new URL(otherUrl).openConnection();
                try (InputStream in = connection.getInputStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                }
                // Reached only when the download succeeds; any caught exception skips it.
                product.setImageBitMap(bitmap);


            } catch (StringIndexOutOfBoundsException e) {
                // Reached when the stored path is empty, since substring(1, 0) throws. bitmap
                // stays null and the product is left unchanged.
                e.printStackTrace();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap s) {
            super.onPostExecute(s);
            // Refreshes the floor list whether or not a bitmap arrived; the result itself is not
            // used here.
            mAdapter.notifyDataSetChanged();
            Log.d("INFO", "SIZE of Adapter:" + mAdapter.getItemCount());


        }
    }

    /**
     * Binds each CenterFloor to a row of center_floorlist and keeps the list reference it was
     * built with. Because LoadFloorsAsy replaces the list object rather than filling it, a new
     * adapter is made after each load.
     */
    private class FloorAdapter extends RecyclerView.Adapter<FloorAdapter.MyViewHolder> {

        private List<CenterFloor> productList;

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView textViewFloorNu, textViewRooms, textCategories, textViewSpaceAvailable;

            public MyViewHolder(View view) {
                super(view);
                // textViewRooms fills the view with id textViewNameHere, and textCategories the
                // one with id textViewPriceHere.
                textViewFloorNu = view.findViewById(R.id.textViewNumber);
                textViewRooms = view.findViewById(R.id.textViewNameHere);
                textCategories = view.findViewById(R.id.textViewPriceHere);
                textViewSpaceAvailable = view.findViewById(R.id.textViewSpaceAvailable);
            }
        }


        public FloorAdapter(List<CenterFloor> productItems) {
            this.productList = productItems;
        }

        @Override
        public FloorAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.center_floorlist, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(FloorAdapter.MyViewHolder holder, int position) {
            final CenterFloor product = productList.get(position);
            holder.textViewFloorNu.setText(product.getReadadleFloor());
            // A null room count shows as "Unknown  Rooms" with two spaces, because the fallback
            // already ends in a space.
            holder.textViewRooms.setText((product.getRooms() != null ? product.getRooms() : "Unknown ") + " Rooms");


            holder.textCategories.setText(product.getFloor_items());
            // The space flag is compared case-insensitively against "1". "1" gives a green check
            // and any other non-null value a red cross. Null leaves the view's drawable as it was,
            // which on a recycled row may be the previous floor's icon.
            if (product.getSpace_available() != null) {
                if (product.getSpace_available().equalsIgnoreCase("1")) {
                    holder.textViewSpaceAvailable.setCompoundDrawables(new IconDrawable(BusinessCenterHome.this, FontAwesomeIcons.fa_check).
                            colorRes(R.color.greenColor).actionBarSize(), null, null, null);
                } else {
                    holder.textViewSpaceAvailable.setCompoundDrawables(new IconDrawable(BusinessCenterHome.this, FontAwesomeIcons.fa_times).
                            colorRes(R.color.redColor).actionBarSize(), null, null, null);
                }
            }

        }

        @Override
        public int getItemCount() {
            return productList.size();
        }
    }


    /**
     * Downloads up to two images, the profile image and the wallpaper, each by its relative path
     * appended to the server base. A null path or a failed download is skipped, so the result
     * holds zero, one or two bitmaps.
     */
    private class LoadShopImages extends AsyncTask<String, String, ArrayList<Bitmap>> {
        @Override
        protected ArrayList<Bitmap> doInBackground(String... strings) {
            ArrayList<Bitmap> bitmaps = new ArrayList<>();
            // Each path is checked for null separately, so a center with only one image still
            // loads it.
            if (strings[0] != null) {
                try {
                    String otherUrl = AppConstants.IP + AppConstants.PRIOJECT_FOLDER + strings[0];
                    System.out.println("Loading Image From:" + otherUrl);
                    URLConnection connection = new URL(otherUrl).openConnection();
                    try (InputStream in = connection.getInputStream()) {
                        Bitmap bitmap = BitmapFactory.decodeStream(in);
                        bitmaps.add(bitmap);
                    }
                } catch (MalformedURLException e) {
                    System.out.println("Mal Formed Exception: " + e.getMessage());
                    e.printStackTrace();
                } catch (IOException e) {
                    System.out.println("IO Exc: " + e.getMessage());
                    e.printStackTrace();
                }
            }
            if (strings[1] != null) {
                try {
                    String otherUrl = AppConstants.IP + AppConstants.PRIOJECT_FOLDER + strings[1];
                    System.out.println("Loading Image From:" + otherUrl);
                    URLConnection connection = new URL(otherUrl).openConnection();
                    try (InputStream in = connection.getInputStream()) {
                        Bitmap bitmap = BitmapFactory.decodeStream(in);
                        bitmaps.add(bitmap);
                    }
                } catch (MalformedURLException e) {
                    System.out.println("Mal Formed Exception: " + e.getMessage());
                    e.printStackTrace();
                } catch (IOException e) {
                    System.out.println("IO Exc: " + e.getMessage());
                    e.printStackTrace();
                }
            }
            return bitmaps;
        }

        @Override
        protected void onPostExecute(ArrayList<Bitmap> bitmaps) {
            super.onPostExecute(bitmaps);
            // Loaded bitmaps fill the icon first, then the header image
            ImageView[] images = {imageIcon, expandedImage};
            // Position in the list, not the path a bitmap came from, picks the view: with a null
            // profile path, the wallpaper goes to index 0, the icon. At most two bitmaps are ever
            // added, so the index stays within the array.
            int a = 0;
            for (Bitmap x : bitmaps) {
                images[a].setImageBitmap(x);
                a++;
            }
        }
    }

    /**
     * Posts item_id, item_type, cust_id and action to save_favour.php, in that argument order. It
     * hands the raw JSON text to onPostExecute, or null when the request gave no JSON.
     */
    private class CompleteFavourAsyn extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... strings) {
            JSONParser jsonParser = new JSONParser();
            HashMap<String, String> hashMap = new HashMap<>();

            hashMap.put("item_id", strings[0]);
            hashMap.put("item_type", strings[1]);
            hashMap.put("cust_id", strings[2]);
            hashMap.put("action", strings[3]);

            Log.d("MSG", "Url: " + AppConstants.IP + AppConstants.PRIOJECT_FOLDER + "save_favour.php");
            Log.d("MSG", "Params: " + hashMap);
            JSONObject json = jsonParser.makeHttpRequest(AppConstants.IP + AppConstants.PRIOJECT_FOLDER + "save_favour.php", "POST", hashMap);

            Log.d("Json", json != null ? json.toString() : "Null ");

            return json != null ? json.toString() : null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Reset first from the unchanged flag, undoing the red set on tap; the branches below
            // override it only when status is true.
            textViewFavour.setTextColor(isItemFavoured ? Color.RED : Color.BLACK);
            if (result != null) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    boolean status = jsonObject.getBoolean("status");
                    String text = jsonObject.getString("response");
                    if (status) {
                        // The server says which way it went: removed true means the favour was
                        // cleared, otherwise it is now saved. Both paths write the new state
                        // through AppUtil, so the check in onCreate sees it next time.
                        boolean removed = jsonObject.getBoolean("removed");
                        if (removed) {
                            isItemFavoured = false;
                            AppUtil.updateFavourStatus(busyCenter.getId(), "BusinessCenter", 0);
                            textViewFavour.setTextColor(Color.BLACK);
                        } else {
                            isItemFavoured = true;
                            AppUtil.updateFavourStatus(busyCenter.getId(), "BusinessCenter", 1);
                            textViewFavour.setTextColor(Color.RED);
                        }
                        Log.d("MSG", "Favoured Successfully");
                        Log.d("INFO", "Resp: " + text);
                    }
                } catch (JSONException e) {
                    // A reply missing status, response or removed lands here and leaves the flag
                    // and the reset color as they are.
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Shows a cancelable progress dialog and posts buzy_id to get_centerfloors.php on the worker
     * thread. On status true with a non-empty response array, it replaces listCenterFloors with
     * the Gson-parsed floors; onPostExecute then closes the dialog and installs a fresh adapter.
     */
    private class LoadFloorsAsy extends AsyncTask<String, String, String> {
        private Activity activity;
        private View footer;
        private ProgressDialog progressDialog;

        /**
         * The activity is stored, but the task uses the outer BusinessCenterHome directly.
         */
        public LoadFloorsAsy(Activity context) {
            this.activity = context;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(BusinessCenterHome.this);
            progressDialog.setTitle("Loading");
            progressDialog.setMessage("Please wait ..");
            // Cancelable, so a user can close it early; onPostExecute checks isShowing before
            // dismissing for that reason.
            progressDialog.setCancelable(true);
            progressDialog.show();


        }

        @Override
        protected String doInBackground(String... strings) {
            String url = AppConstants.IP + AppConstants.PRIOJECT_FOLDER + "get_centerfloors.php";
            JSONParser jsonParser = new JSONParser();
            HashMap<String, String> hashMap = new HashMap<>();

            // Reads busyCenter on the worker thread, which is why onCreate must have parsed it
            // before execute.
            hashMap.put("buzy_id", busyCenter.getId());

            Log.d("MSG", "Url: " + url);
            Log.d("MSG", "Params: " + hashMap);
            JSONObject json = jsonParser.makeHttpRequest(url, "POST", hashMap);

            Log.d("Json", json != null ? json.toString() : "Null ");


            if (json != null) {
                try {

                    boolean status = json.getBoolean("status");
                    if (status) {

                        // TypeToken keeps the generic element type, so Gson builds CenterFloor
                        // objects rather than maps.
                        Type founTypeFloor = new TypeToken<ArrayList<CenterFloor>>() {
                        }.getType();
                        JSONArray jsonArray = json.getJSONArray("response");
                        // An empty array keeps the previous list, so a center with no floors shows
                        // an empty list rather than an error.
                        if (jsonArray.length() > 0) {
                            listCenterFloors = new Gson().fromJson(jsonArray.toString(), founTypeFloor);
                            Log.d("MSG", listCenterFloors.size() + " Size of Center");
                        }
                    }
                } catch (JSONException e) {

                    e.printStackTrace();
                } catch (Exception e) {

                    e.printStackTrace();
                }
            } else {
                Log.d("MSG", "Json is >>> is Null");
            }
            // The result string is unused; the parsed floors travel through the listCenterFloors
            // field instead.
            return null;
        }

        @Override
        protected void onPostExecute(String bitmap) {
            super.onPostExecute(bitmap);
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (listCenterFloors != null) {
                Log.d("MSG", "listCenterFloors Not Null +" + listCenterFloors.size());

                Log.d("MSG", "Adapter Not null ");

                mAdapter.notifyDataSetChanged();
                // A new adapter is needed because the old one still points at the list it was
                // built with, not the reassigned field. The row click listener reads the field, so
                // both now agree on positions.
                mAdapter = new FloorAdapter(listCenterFloors);
                recyclerView.setAdapter(mAdapter);


            } else {
                Log.d("MSG", "listCenterFloors is Null");
            }
        }
    }

}
