/*
 * Shows one business's profile screen. It reads the business passed as JSON in the launching
 * intent, fills the header and contact icons, and loads the profile and wallpaper images and the
 * business's products on background tasks. Products come from a POST to the server and are kept in
 * productItemListList, the same list the ProductAdapter displays. Adding to cart merges the
 * product into a JSON list stored in shared preferences and updates the toolbar badge. The heart
 * icon posts save or remove requests and sets its colour and local status from the reply. Drawer
 * items start other screens or loaders.
 */
package com.garbetra.eiffelEMobileBusiness;

import Helpers.AppConstants;
import Helpers.AppUtil;
import Helpers.ClickListener;
import Helpers.DailogHandler;
import Helpers.JSONParser;
import Helpers.LoadBusinessesAsync;
import Helpers.LoadCategoriesAsync;
import Helpers.ProductAdapter;
import Helpers.RecyclerTouchListener;

import Models.AllProductsResult;
import Models.AllUserBusinesses;
import Models.BusinessItem;
import Models.DBBusiness;
import Models.ProductItem;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Two copies of the business are held: businessItem, from the "data" extra, feeds the header and
 * the phone number; busy, from the "busy" extra, feeds the contact dialogs, the favourite request
 * and the product query.
 */
public class BusinessHome extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    private TextView textslogan;
    private TextView textBriefInfo;
    private TextView textWebsite;
    private TextView textContact;
    private TextView iconYoutube;
    private TextView iconInstagram;
    private TextView textViewFacebook;
    private TextView textViewTwitter;
    private TextView textViewWhatsapp;
    private TextView textAddress;
    private TextView textViewFavour;
    private Button buttonView;
    private ImageView expandedImage;
    private CircleImageView imageIcon;
    private NavigationView navigationView;
    Typeface font;
    /**
     * Shared by the Instagram and YouTube branches of socialIconClicked. Their dialog callbacks
     * read this field when OK is tapped, not when the dialog was built, so they see whichever
     * value was written last.
     */
    private String url;

    /**
     * This is the same list instance handed to ProductAdapter, so it is changed in place and
     * followed by notifyDataSetChanged. The row tap handler reads it by adapter position, so its
     * order must match what is on screen.
     */
    private List<ProductItem> productItemListList = new ArrayList<>();
    private RecyclerView recyclerView;
    private ProductAdapter mAdapter;
    /**
     * Stays null if the "data" extra is missing. The header block in onCreate checks for that, but
     * makeCall and requestMakeCall dereference it directly.
     */
    private BusinessItem businessItem = null;
    private DBBusiness busy;
    /**
     * Passed to AppUtil.setupBadge as the current count; the code shown never changes it from 0.
     */
    private int mCartItemCount = 0;
    /**
     * Set only in onCreateOptionsMenu, so it is null until the options menu has been built.
     */
    private TextView textCartItemCount;
    private SharedPreferences sharedPreferences;

    /**
     * Loaded from the local favourites store in onCreate and updated only by CompleteFavourAsyn
     * from the server's reply. It decides whether the next tap sends "remove" or "save".
     */
    private boolean isItemFavoured = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_home_drawer);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        font = AppUtil.createFont(this);
        setSupportActionBar(toolbar);

        String dataBusy = getIntent().getStringExtra("data");
        System.out.println(dataBusy);
        Gson gson = new Gson();
        // Gson returns null for a null string, so a missing extra leaves businessItem null and the
        // header is skipped further down.
        businessItem = gson.fromJson(dataBusy, BusinessItem.class);

        String busyJson = getIntent().getStringExtra("busy");
        Log.d("MSG", busyJson);
        Gson gson1 = new Gson();

        // The "busy" extra is parsed as an AllUserBusinesses.Owns and converted to a DBBusiness
        // through AppUtil.
        AllUserBusinesses.Owns owns = gson1.fromJson(busyJson, AllUserBusinesses.Owns.class);

        busy = AppUtil.createDBBusiness(owns, null, this);

        sharedPreferences = AppUtil.getSharedPref(this);

        CollapsingToolbarLayout collapsingToolbar =
                (CollapsingToolbarLayout) findViewById(R.id.toolbar_layout);

        textslogan = (TextView) findViewById(R.id.textslogan);
        textBriefInfo = (TextView) findViewById(R.id.textBriefInfo);


        expandedImage = (ImageView) findViewById(R.id.expandedImage);
        imageIcon = (CircleImageView) findViewById(R.id.imageIcon);
        textViewWhatsapp = (TextView) findViewById(R.id.textViewWhatsapp);
        textViewTwitter = (TextView) findViewById(R.id.textViewTwitter);
        textViewFacebook = (TextView) findViewById(R.id.textViewFacebook);
        textAddress = (TextView) findViewById(R.id.imageAddress);
        textContact = (TextView) findViewById(R.id.textContact);
        textWebsite = (TextView) findViewById(R.id.textWebsite);
        textViewFavour = (TextView) findViewById(R.id.textViewFavour);

        textViewFavour.setTextColor(Color.BLACK);

        // Uses the business id with the item type "Businesses", the same pair that
        // CompleteFavourAsyn later writes back.
        isItemFavoured = AppUtil.isItemFavoured(busy.getId(), "Businesses");
        if (isItemFavoured) {
            textViewFavour.setTextColor(Color.RED);
        }
        textViewFacebook.setTypeface(font);
        textViewTwitter.setTypeface(font);
        textViewWhatsapp.setTypeface(font);
        textContact.setTypeface(font);
        textWebsite.setTypeface(font);
        textAddress.setTypeface(font);
        textViewFavour.setTypeface(font);


        if (businessItem != null) {
            collapsingToolbar.setTitle(businessItem.getName());
            textslogan.setText("\"" + businessItem.getSlogan() + "\"");

            // Brief info longer than 20 characters is cut to its first 19 and given "...". A
            // 25-character text shows as 22 characters; a text of exactly 20 is shown whole; a
            // null text leaves the view empty.
            String dets = "";
            if (businessItem.getBreifInfo() != null) {
                dets = businessItem.getBreifInfo();
                if (businessItem.getBreifInfo().length() > 20) {
                    dets = dets.substring(0, 19);
                    dets += "...";
                }
            }
            textBriefInfo.setText(dets);
            System.out.println("Getting Images ###### >>> ");
            // The order of the arguments matters: profile picture first, wallpaper second.
            // LoadShopImages returns its bitmaps in that order and assigns them to views by
            // position.
            new LoadShopImages().execute(businessItem.getProfile_pic(), businessItem.getWallpaper());
        }


        // Every contact icon sends its click to socialIconClicked, which picks the action from the
        // view id. A new icon therefore needs a case there as well as a listener here.
        textAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                socialIconClicked(view);
            }
        });
        textWebsite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                socialIconClicked(view);

            }
        });
        textContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                socialIconClicked(view);

            }
        });
        textWebsite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                socialIconClicked(view);

            }
        });
        textViewWhatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                socialIconClicked(view);

            }
        });

        textViewFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                socialIconClicked(view);

            }
        });
        textViewTwitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                socialIconClicked(view);

            }
        });

        textViewFavour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                socialIconClicked(view);

            }
        });

        iconYoutube = (TextView) findViewById(R.id.iconYoutube);
        iconInstagram = (TextView) findViewById(R.id.iconInstagram);
        // These two icons drop their text and show a FontAwesome drawable on their left side
        // instead.
        iconYoutube.setText("");
        iconInstagram.setText("");
        iconInstagram.setCompoundDrawables(new IconDrawable(this, FontAwesomeIcons.fa_instagram)
                .colorRes(R.color.colorText).actionBarSize(), null, null, null);
        iconYoutube.setCompoundDrawables(new IconDrawable(this, FontAwesomeIcons.fa_youtube)
                .colorRes(R.color.colorText).actionBarSize(), null, null, null);
        iconInstagram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                socialIconClicked(view);

            }
        });
        iconYoutube.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                socialIconClicked(view);

            }
        });


        // The floating button shows the phone-number dialog. The call itself is placed only after
        // the user confirms and CALL_PHONE is granted.
        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                makeCall();
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mAdapter = new ProductAdapter(productItemListList, true) {

            @Override
            public void addTocartClicked(View item, ProductItem productItem) {
                System.out.println("###Adding to cart Product Image " + productItem.getImageUrl());
                Log.d(getClass().toString(), "########Adding to cart");
                Toast.makeText(BusinessHome.this, "Added to cart", Toast.LENGTH_SHORT).show();

                // For a product new to the cart the badge grows by its full count. For a product
                // already there this becomes the difference: stored count 2 and new count 5 give a
                // stored count of 5 and a badge change of 3.
                int badgeAdded = productItem.getCount();


                String json = sharedPreferences.getString("CART_items", null);
                ArrayList<ProductItem> cartItems = null;

                if (json != null) {
                    Type type = new TypeToken<ArrayList<ProductItem>>() {
                    }.getType();
                    cartItems = new Gson().fromJson(json, type);
                    // The bitmap is cleared before the item is serialised so the stored JSON does
                    // not carry image data. The cart keeps the image URL set when the products
                    // were loaded.
                    productItem.setImageBitMap(null);
                    int id = productItem.getId();
                    int found = 0;

                    // A match replaces the stored count with the product's current count; it does
                    // not add to it. A product with no match is appended once.
                    for (int i = 0; i < cartItems.size(); i++) {
                        if (cartItems.get(i).getId() == id) {
                            int oldValue = cartItems.get(i).getCount();
                            badgeAdded = productItem.getCount() - oldValue;
                            found = 1;
                            cartItems.get(i).setCount(productItem.getCount());
                            System.out.print("Proof Added: OLD :" + oldValue + " UPDATE: " +
                                    "" + productItem.getCount() + " NEW : " + cartItems.get(i).getCount());
                        }
                    }

                    if (found == 0) {
                        cartItems.add(productItem);
                    }
                } else {
                    productItem.setImageBitMap(null);
                    cartItems = new ArrayList<>();
                    cartItems.add(productItem);

                }
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("CART_items", new Gson().toJson(cartItems));
                // apply() writes asynchronously, but the in-memory preferences change at once, so
                // a read straight afterwards already sees the new cart.
                editor.apply();
                AppUtil.setupBadge(badgeAdded, textCartItemCount, mCartItemCount, sharedPreferences);

            }

            @Override
            public void loadMoreProducts(int pageNo, int total) {

            }
        };

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);

        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(),
                recyclerView, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                ProductItem item = productItemListList.get(position);
                ImageView imageProduct = (ImageView) view.findViewById(R.id.imageProduct);
                Intent intent = new Intent(BusinessHome.this,
                        ProductDetails.class);
                intent.putExtra("product", String.valueOf(item.getId()));
                startActivity(intent);
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
        // Started only after busy has been set, because doInBackground reads busy.getId() for the
        // query.
        LoadProductsOnlineAsy loadProductsOnlineAsy = new LoadProductsOnlineAsy();
        loadProductsOnlineAsy.execute();


        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // The toggle links the drawer to the toolbar's home button; syncState draws the indicator
        // to match the drawer's current state.
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        navigationView = (NavigationView) findViewById(R.id.nav_view);
        AppUtil.setHeaderNavigationDrawer(navigationView, this);
        navigationView.setNavigationItemSelectedListener(this);

    }

    /**
     * Each case builds a DailogHandler dialog whose OK action opens an email, browser or view
     * intent. When busy is null nothing is shown and only a log line is written. Link handling
     * follows one pattern: a value that passes AppUtil.checkURL is used as it is; otherwise it is
     * treated as a handle and added to the site's base address.
     */
    public void socialIconClicked(View view) {
        Log.d("INFO", "Social Icon Clicked: " + view.getId());
        if (busy != null) {

            switch (view.getId()) {
                case R.id.textContact:
                    String mailer;
                    if (busy.getEmail() != null) {
                        mailer = busy.getEmail();
                    } else {
                        // A fixed fallback address is used when the business has no email, so the
                        // dialog always has a recipient.
                        mailer = "owner@shopdirectory.example";
                    }


                    final String finalEmail = mailer;
                    new DailogHandler() {
                        @Override
                        protected void okClicked(DialogInterface dialog, int which) {
                            Intent email = new Intent(Intent.ACTION_SEND);
                            // The message/rfc822 type limits the chooser to apps that handle mail.
                            // ActivityNotFoundException is caught so a device with no such app
                            // shows a toast instead of crashing.
                            email.setType("message/rfc822");
                            email.putExtra(Intent.EXTRA_EMAIL, new String[]{finalEmail});
                            email.putExtra(Intent.EXTRA_SUBJECT, "Mob");
                            email.putExtra(Intent.EXTRA_TEXT, "body of email");
                            try {

                                startActivity(Intent.createChooser(email, "Send mail..."));
                            } catch (ActivityNotFoundException ex) {
                                Toast.makeText(BusinessHome.this,
                                        "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        protected void noClicked(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }.createDialogYesNo("Email",
                            finalEmail, "Send Email", "Cancel", this);
                    break;
                case R.id.imageAddress:
                    // Shows the address as information only: room and business centre, then street
                    // and city, then the brief info, which is shown as empty when null.
                    new DailogHandler() {
                        @Override
                        protected void okClicked(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }

                        @Override
                        protected void noClicked(DialogInterface dialog, int which) {

                        }
                    }.createDialogYes("Address", "Room:" + busy.getRoom() + ", " +
                            busy.getBusyCenter() + "\n Street:" + busy.getStreet() + " " + busy.getCity() + "\n\nBreif Info:\n" + ((busy.getBreifInfo() != null) ? busy.getBreifInfo() : ""), "Ok", this);
                    break;

                case R.id.textWebsite:
                    String urlWEb = "https://www.nosite.com/";
                    if (busy.getWebsite() != null) {
                        if (AppUtil.checkURL(busy.getWebsite())) {
                            urlWEb = busy.getWebsite();
                        } else if (!busy.getWebsite().startsWith("http")) {
                            urlWEb = "http://" + busy.getWebsite();
                        }
                    }
                    final String finalWebURL = urlWEb;
                    new DailogHandler() {
                        @Override
                        protected void okClicked(DialogInterface dialog, int which) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            // Adds the scheme again if it is missing, so Uri.parse always gets an
                            // absolute http or https address that ACTION_VIEW can pass to a
                            // browser.
                            intent.setData(Uri.parse((finalWebURL.startsWith("http")) ? finalWebURL : "http://" + finalWebURL));
                            startActivity(intent);
                        }

                        @Override
                        protected void noClicked(DialogInterface dialog, int which) {

                        }
                    }.createDialogYesNo("Website", finalWebURL,
                            "Go to", "Cancel", this);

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
                    }.createDialogYes("Whatsapp Number", (busy.getWhatsapp() != null) ? busy.getWhatsapp() : "", "Ok", this);
                    break;
                case R.id.textViewFacebook:
                    // A value that is not a full URL is treated as a page name and added to the
                    // Facebook base address before the dialog shows it.
                    String urlFace = (AppUtil.checkURL(busy.getFacebook())) ? busy.getFacebook() : "https://www.facebook.com/" + busy.getFacebook();
                    final String finalFaceUrl = urlFace;
                    new DailogHandler() {
                        @Override
                        protected void okClicked(DialogInterface dialog, int which) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            String url = finalFaceUrl;
                            intent.setData(Uri.parse((url.startsWith("http")) ? url : "https://" + url));
                            startActivity(intent);
                        }

                        @Override
                        protected void noClicked(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }.createDialogYesNo("Facebook",
                            finalFaceUrl, "Go to", "Cancel", this);

                    break;

                case R.id.textViewTwitter:
                    // Same rule as Facebook: a value that is not a full URL is added to the
                    // Twitter base address.
                    String urlT = (AppUtil.checkURL(busy.getTwitter())) ? busy.getTwitter() : "https://www.twitter.com/" + busy.getTwitter();

                    final String finalTwitterUrl = urlT;
                    new DailogHandler() {
                        @Override
                        protected void okClicked(DialogInterface dialog, int which) {
                            String url = finalTwitterUrl;
                            Intent myWebLink = new Intent(Intent.ACTION_VIEW);
                            myWebLink.setData(Uri.parse((url.startsWith("http")) ? url : "https://" + url));
                            startActivity(myWebLink);
                        }

                        @Override
                        protected void noClicked(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }.createDialogYesNo("Twitter", urlT, "Go to", "Cancel", this);

                    break;
                case R.id.iconInstagram:

                    // Writes the url field instead of a local variable, because the anonymous
                    // dialog class below reads it. The YouTube case reuses the same field.
                    if (AppUtil.checkURL(busy.getInstagram())) {
                        url = busy.getInstagram();
                    } else {
                        url = "https://www.instagram.com/" + busy.getInstagram();
                    }

                    new DailogHandler() {
                        @Override
                        protected void okClicked(DialogInterface dialog, int which) {
                            String url2 = url;
                            Intent urlintent = new Intent(Intent.ACTION_VIEW);
                            urlintent.setData(Uri.parse((url2.startsWith("http")) ? url2 : "https://" + url2));
                            startActivity(urlintent);
                        }

                        @Override
                        protected void noClicked(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }.createDialogYesNo("Instagram", url, "Go to", "Cancel", this);

                    break;
                case R.id.iconYoutube:
                    if (AppUtil.checkURL(busy.getYoutube())) {
                        url = busy.getYoutube();
                    } else {
                        url = "https://www.youtube.com/" + busy.getYoutube();
                    }
                    new DailogHandler() {
                        @Override
                        protected void okClicked(DialogInterface dialog, int which) {
                            Intent intent2 = new Intent(Intent.ACTION_VIEW);
                            intent2.setData(Uri.parse((url.startsWith("http")) ? url : "https://" + url));
                            startActivity(intent2);
                        }

                        @Override
                        protected void noClicked(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }.createDialogYesNo("Youtube", url, "Go to", "Cancel", this);

                    break;
                case R.id.textViewFavour:

                    // The heart turns red at once, whatever the action. CompleteFavourAsyn then
                    // sets the final colour from the server's "removed" flag, or restores it.
                    textViewFavour.setTextColor(Color.RED);
                    Toast.makeText(this, "Favour", Toast.LENGTH_SHORT).show();
                    // The customer id comes from shared preferences and may be null if it was
                    // never stored. It is sent as it is.
                    String custId = AppUtil.getSharedPref(this).getString("userRomoteId", null);
                    String action = (isItemFavoured) ? "remove" : "save";
                    CompleteFavourAsyn completeRegAsyn = new CompleteFavourAsyn();
                    // The argument order has to match the parameter mapping in CompleteFavourAsyn:
                    // item id, item type, customer id, action.
                    completeRegAsyn.execute(busy.getId(), "Businesses", custId, action);
                    break;
                default:
                    break;
            }
        } else {
            Log.d("MSG", "BUsy Is Null");
        }
    }

    /**
     * Offers a fixed image file from external storage to any ACTION_SEND target through a chooser.
     * When no app can take it, a "Share failed" dialog is shown instead.
     */
    private void startTest() {

        String pathe = Environment.
                getExternalStorageDirectory().toString() + "/AcctApp_images/";

        Uri imageUri = Uri.parse("file:///" + pathe + "1.jpg");

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, imageUri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        System.out.println("This Exists! " + imageUri.toString() + "--- ");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(Intent.EXTRA_SUBJECT, "share an image");
        intent.putExtra(Intent.EXTRA_TEXT, "This is an image to share with you");
        try {

            startActivity(Intent.createChooser(intent, "ShareThroughChooser Test"));

        } catch (ActivityNotFoundException ex) {
            AlertDialog diaBox = new AlertDialog.Builder(BusinessHome.this)
                    .setMessage("Share failed")
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .create();
            diaBox.show();
        }
    }

    private void faceBookShare() {
        //share image

        String pathe = Environment.
                getExternalStorageDirectory().toString() + "/AcctApp_images/";

        Uri imageUri = Uri.parse("file:///" + pathe + "1.jpg");

        Intent intentFaceBook = new Intent(Intent.ACTION_SEND);
        intentFaceBook.setType("text/plain");

        intentFaceBook.putExtra(Intent.EXTRA_SUBJECT, this.getApplicationContext().getResources().getString(R.string.app_name));
        intentFaceBook.putExtra(Intent.EXTRA_TEXT, "Title is extar");
        intentFaceBook.putExtra(Intent.EXTRA_STREAM, imageUri);
    }

    /**
     * Opens a chooser for a fixed plain-text message.
     */
    private void share() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
        intent.putExtra(Intent.EXTRA_TEXT, "Here is the share content body");
        startActivity(Intent.createChooser(intent, "Share via"));
    }

    public static final Uri getUriToDrawable(Context context,
                                             int drawableId) {
        Uri imageUri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE +
                "://" + context.getResources().getResourcePackageName(drawableId)
                + '/' + context.getResources().getResourceTypeName(drawableId) + '/'
                + context.getResources().getResourceEntryName(drawableId));
        return imageUri;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Refreshes the drawer balance and the cart badge on every return to this screen, so
        // changes made on other screens, such as the cart, appear here. A change of 0 redraws the
        // badge from the stored cart without adding anything.
        AppUtil.updateUIBalance(navigationView, this);

        AppUtil.setupBadge(0, textCartItemCount, 0, sharedPreferences);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Only the call request code is handled. After a grant, makeCall shows the
            // confirmation dialog again rather than dialling at once. A denial or any other code
            // does nothing.
            case MY_PERMISSION_MAKE_CALL:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    makeCall();
                }
                return;
        }
    }

    /**
     * Shows the chosen number and asks for confirmation before requestMakeCall runs. The second
     * contact number is used only when the first is null and the second is not; otherwise the
     * first is shown, even when it is null.
     */
    public void makeCall() {
        DailogHandler dailogHandler = new DailogHandler() {
            @Override
            protected void okClicked(DialogInterface dialog, int which) {
                requestMakeCall();
            }

            @Override
            protected void noClicked(DialogInterface dialog, int which) {
                dialog.dismiss();
            }

        };
        String num = (businessItem.getContact() == null && businessItem.getContact_no2() != null) ? businessItem.getContact_no2() : businessItem.getContact();
        System.out.println(num);
        dailogHandler.createDialogYesNo("Phone Number", num, "Make Call", "Cancel", this);
    }

    /**
     * Request code that links requestMakeCall to onRequestPermissionsResult.
     */
    private final static int MY_PERMISSION_MAKE_CALL = 11;

    /**
     * ACTION_CALL dials without further input and needs CALL_PHONE. Without it, the permission is
     * requested and this method ends; the grant comes back through onRequestPermissionsResult. The
     * number rule here matches makeCall.
     */
    private void requestMakeCall() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CALL_PHONE},
                    MY_PERMISSION_MAKE_CALL);

        } else {
            String number = (businessItem.getContact() == null && businessItem.getContact_no2() != null) ? businessItem.getContact_no2() : businessItem.getContact();
            System.out.println(number);

            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number)));
        }
    }

    /**
     * Each branch starts an activity or a loader task; the three loaders run only when AppUtil
     * reports a connection, and otherwise show a toast. The drawer is closed after any item, and
     * returning true marks the item as selected.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.nav_statement) {
            startActivity(new Intent(getApplicationContext(), MyAccountTabbed.class));
        } else if (id == R.id.nav_loadcredit) {
            startActivity(new Intent(getApplicationContext(), TopUpActivity.class));
        } else if (id == R.id.nav_camera) {
            startActivity(new Intent(getApplicationContext(), MyBusinesses.class));
        } else if (id == R.id.nav_slideshow) {
            System.out.println("Loading RegisterBusiness" + RegisterBusiness.class.getName());

            // Opens the registration screen in add mode, with ordering turned off and an empty
            // order list.
            Intent addIntent = new Intent(getApplicationContext(), RegisterBusinessTabbed.class);
            addIntent.putExtra("orderEnabled", false);
            addIntent.putExtra("orderList", new String[]{});
            addIntent.putExtra("action", "action_add");

            startActivity(addIntent);

        } else if (id == R.id.nav_businesses) {
            if (AppUtil.checkInternetConenction(this)) {
                LoadCategoriesAsync loadCategoriesAsync = new LoadCategoriesAsync(this, "Businesses");
                loadCategoriesAsync.execute("41");
            } else {
                Toast.makeText(this, "Check your Internet Connections", Toast.LENGTH_SHORT).show();
            }

        } else if (id == R.id.nav_businessCenters) {
            if (AppUtil.checkInternetConenction(this)) {
                LoadBusinessesAsync loadBusinessesAsy = new LoadBusinessesAsync(this, "businessCenters");
                loadBusinessesAsy.execute("43");

            } else {
                Toast.makeText(this, "Check your Internet Connections", Toast.LENGTH_SHORT).show();
            }


        } else if (id == R.id.nav_radios) {
            if (AppUtil.checkInternetConenction(this)) {
                LoadBusinessesAsync loadBusinessesAsy = new LoadBusinessesAsync(this, "radioTV");
                loadBusinessesAsy.execute("40");

            } else {
                Toast.makeText(this, "Check your Internet Connections", Toast.LENGTH_SHORT).show();
            }

        } else if (id == R.id.nav_names) {
            Intent intent = new Intent(getApplicationContext(), NamesTabbed.class);
            intent.putExtra("item", "namesANdMeaning");
            startActivity(intent);
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu_general, menu);
        final MenuItem menuItem = menu.findItem(R.id.action_cart);

        View actionView = menuItem.getActionView();
        textCartItemCount = (TextView) actionView.findViewById(R.id.cart_badge);
        // The menu may be built while sharedPreferences is still unset, so it is loaded here if
        // needed before the badge reads the stored cart.
        if (sharedPreferences == null) {
            sharedPreferences = AppUtil.getSharedPref(this);
        }
        AppUtil.setupBadge(0, textCartItemCount, mCartItemCount, sharedPreferences);
        actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOptionsItemSelected(menuItem);
            }
        });


        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The cart icon opens CartItems. super is still called so other items get the default
        // handling.
        if (item.getItemId() == R.id.action_cart) {
            Log.d("MSG", "Items in the cart Vi");
            System.out.println("III >>>");

            startActivity(new Intent(getApplicationContext(), CartItems.class));
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Downloads the profile picture and wallpaper on a worker thread. The result list always has
     * the profile slot first, possibly null, and then the wallpaper only when it was downloaded.
     */
    private class LoadShopImages extends AsyncTask<String, String, ArrayList<Bitmap>> {

        @Override
        protected ArrayList<Bitmap> doInBackground(String... strings) {
            ArrayList<Bitmap> imgArrayList = new ArrayList<>();

            if (strings[0] != null) {
                try {
                    // Profile paths of 3 characters or fewer are skipped. Longer paths lose their
                    // first character before being added to the server base, so "./pics/a.jpg"
                    // becomes "/pics/a.jpg".
                    if (strings[0].length() > 3) {
                        String urlImg = AppConstants.IP + AppConstants.PRIOJECT_FOLDER + strings[0].substring(1, strings[0].length());
                        System.out.println("Loading Image From PROF: ### :" + urlImg);
                        URL url = new URL(urlImg);
                        // The stream is closed when the block ends. BitmapFactory returns null for
                        // data it cannot decode, and that null is added to the list as it is.
                        try (InputStream in = url.openConnection().getInputStream()) {
                            imgArrayList.add(BitmapFactory.decodeStream(in));
                        }
                    }
                } catch (MalformedURLException e) {
                    System.out.println("Mal Formed Exception: " + e.getMessage());
                    e.printStackTrace();
                } catch (IOException e) {
                    System.out.println("IO Exc: " + e.getMessage());
                    e.printStackTrace();
                }
            } else {
                System.out.println("### PROF NULL ####");
            }
            // The null placeholder keeps the wallpaper at index 1 even when no profile bitmap was
            // added.
            if (imgArrayList.isEmpty()) {
                imgArrayList.add(null);
            }
            // wallpaper image
            if (strings[1] != null) {

                try {

                    // Unlike the profile path, the wallpaper path is added to the server base
                    // unchanged.
                    String urlImg = AppConstants.IP + AppConstants.PRIOJECT_FOLDER + strings[1];
                    System.out.println("Loading Image From  WALL: ### :" + urlImg);
                    URL url = new URL(urlImg);
                    try (InputStream in = url.openConnection().getInputStream()) {
                        imgArrayList.add(BitmapFactory.decodeStream(in));
                    }

                } catch (MalformedURLException e) {
                    System.out.println("Mal Formed Exception: " + e.getMessage());
                    e.printStackTrace();
                } catch (IOException e) {
                    System.out.println("IO Exc: " + e.getMessage());
                    e.printStackTrace();
                }
            } else {
                System.out.println("### WALL NULL ####");
            }

            return imgArrayList;
        }

        @Override
        protected void onPostExecute(ArrayList<Bitmap> bitmaps) {
            super.onPostExecute(bitmaps);
            ImageView[] imageViewsLoaader = new ImageView[]{imageIcon, expandedImage};
            int index = 0;
            // Bitmaps are matched to views by position: the first slot goes to imageIcon and the
            // second to expandedImage. If the profile picture was skipped (null, or 3 characters
            // or fewer) or failed to load, the first slot holds null and null bitmaps are not
            // set. Only two bitmaps are ever added, so the index stays within the
            // two-element array.
            for (Bitmap bm : bitmaps) {
                if (bm != null) {
                    imageViewsLoaader[index].setImageBitmap(bm);
                }
                index++;
            }
        }
    }

    /**
     * Posts a save or remove request for one item and gives the reply text to onPostExecute; null
     * means no JSON came back.
     */
    private class CompleteFavourAsyn extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... args) {
            JSONParser jsonParser = new JSONParser();

            HashMap<String, String> params = new HashMap<>();
            // The positions of the execute arguments are fixed by the caller in socialIconClicked:
            // 0 item id, 1 item type, 2 customer id, 3 action.
            params.put("item_id", args[0]);
            params.put("item_type", args[1]);
            params.put("cust_id", args[2]);
            params.put("action", args[3]);

            String climbUrl = AppConstants.IP + AppConstants.PRIOJECT_FOLDER + "save_favour.php";
            Log.d("MSG", "Url: " + climbUrl);
            Log.d("MSG", "Params: " + params);
            String method = "POST";
            JSONObject json = jsonParser.makeHttpRequest(climbUrl, method, params);

            Log.d("Json", (json != null) ? json.toString() : "Null ");

            return (json != null) ? json.toString() : null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            // This runs before any parsing, so when the reply is null, cannot be parsed or has
            // status false, the heart keeps the colour it had before the tap.
            textViewFavour.setTextColor(isItemFavoured ? Color.RED : Color.BLACK);
            if (s != null) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // getBoolean and getString throw JSONException when a key is missing. The
                    // exception is caught below, so a partial reply changes nothing.
                    boolean success = jsonObject.getBoolean("status");
                    String resp = jsonObject.getString("response");
                    if (success) {
                        // The new state follows the server's "removed" flag, not the action that
                        // was sent, and the local favourites store is updated to match.
                        boolean removed = jsonObject.getBoolean("removed");
                        if (removed) {
                            isItemFavoured = false;
                            AppUtil.updateFavourStatus(busy.getId(), "Businesses", 0);
                            textViewFavour.setTextColor(Color.BLACK);
                        } else {
                            isItemFavoured = true;
                            AppUtil.updateFavourStatus(busy.getId(), "Businesses", 1);
                            textViewFavour.setTextColor(Color.RED);
                        }
                        Log.d("MSG", "Favoured Successfully");
                        Log.d("INFO", "Resp: " + resp);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Loads this business's products and their images on a worker thread and rebuilds the
     * adapter's list on the UI thread. A null result covers a missing reply, status false and any
     * exception while parsing.
     */
    private class LoadProductsOnlineAsy extends AsyncTask<String, String, ArrayList<AllProductsResult.BusyProduct>> {

        private ProgressBar progressBar;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            System.out.println(this.getClass().toString() + " Loading on onPreExecute");

            // onPreExecute runs on the UI thread, so the progress bar can be shown here before the
            // request starts.
            progressBar = (ProgressBar) findViewById(R.id.progressLoading);
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected ArrayList<AllProductsResult.BusyProduct> doInBackground(String... args) {
            JSONParser jsonParser = new JSONParser();

            HashMap<String, String> params = new HashMap<>();
            params.put("by", "busy");
            // Products are selected by business, using the id from busy, not from businessItem.
            params.put("busy_id", busy.getId());

            String climbUrl = AppConstants.IP + AppConstants.PRIOJECT_FOLDER + "get_products.php";
            Log.d("MSG", "Url: " + climbUrl);
            Log.d("MSG", "Params: " + params);
            String method = "POST";
            JSONObject json = jsonParser.makeHttpRequest(climbUrl, method, params);

            Log.d("Json", (json != null) ? json.toString() : "Null ");

            if (json != null) {
                try {
                    Gson gson = new Gson();
                    AllProductsResult allOnLProds = gson.fromJson(json.toString(), AllProductsResult.class);
                    if (allOnLProds.isStatus()) {
                        // Images are downloaded one after another inside this loop. The list is
                        // not returned until every image has been tried, and a failed image leaves
                        // that product without a bitmap.
                        for (AllProductsResult.BusyProduct product : allOnLProds.getResponse()) {
                            if (product.getMain_image() != null && !product.getMain_image().isEmpty()) {
                                try {
                                    // As with the profile picture, the first character of the
                                    // stored path is dropped before it is added to the server
                                    // base.
                                    String imgUrl = AppConstants.IP + AppConstants.PRIOJECT_FOLDER + product.getMain_image().substring(1, product.getMain_image().length());
                                    System.out.println("Loading Image From:" + imgUrl);
                                    URL url = new URL(imgUrl);
                                    try (InputStream in = url.openConnection().getInputStream()) {
                                        product.setBitmap(BitmapFactory.decodeStream(in));
                                    }
                                } catch (MalformedURLException e) {
                                    e.printStackTrace();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // The list is returned only when status is true; status false falls
                        // through and null is returned.
                        return allOnLProds.getResponse();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return null;
        }


        @Override
        protected void onPostExecute(ArrayList<AllProductsResult.BusyProduct> productLi) {
            super.onPostExecute(productLi);

            // The progress bar is hidden in every outcome, including a null result.
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }

            if (productLi != null) {
                // The old items are cleared so that a reload replaces the list instead of adding
                // to it.
                if (productItemListList != null) {
                    productItemListList.clear();
                }

                if (productLi.size() == 0) {
                    Toast.makeText(BusinessHome.this,
                            "No products found",
                            Toast.LENGTH_SHORT).show();
                }

                for (AllProductsResult.BusyProduct products : productLi) {

                    // The server sends the id as a string, so it must parse as an int; a
                    // non-numeric id throws here on the UI thread. The price is shown with a "UGX
                    // " prefix, so "1500" is shown as "UGX 1500".
                    ProductItem productItem = new ProductItem(
                            Integer.parseInt(products.getId()),
                            products.getName(),
                            "UGX " + products.getPrice(),
                            products.getDescription(),
                            products.getBitmap());

                    // The full image URL is kept on the item because the cart drops bitmaps before
                    // saving. The URL is then the only way the cart can show the image again.
                    if (products.getMain_image() != null && !products.getMain_image().isEmpty()) {
                        String urlImage = AppConstants.IP + AppConstants.PRIOJECT_FOLDER + products.getMain_image().substring(1, products.getMain_image().length());

                        productItem.setImageUrl(urlImage);
                    }

                    productItemListList.add(productItem);
                    Log.d("MSG", "Adding Product+");
                }
                // A full refresh is needed because the list instance shared with the adapter was
                // changed in place.
                mAdapter.notifyDataSetChanged();

            } else {

                // A failed load shows the same message as an empty product list.
                Toast.makeText(BusinessHome.this,
                        "No products found",
                        Toast.LENGTH_SHORT).show();

            }
        }
    }
}
