/*
 * Shows the home screen of one radio or TV business, taken from the shared singleton's selected
 * business. The business data fills a toolbar title, slogan, short info text and a seven-day list,
 * and two background tasks fill the images and sync the favourite state. Each contact or social
 * view routes through socialIconClicked, which builds a URL, number or message and shows a confirm
 * dialog before starting a browser, mail or call intent. Calling uses a two-step flow: makeCall
 * shows the number, requestMakeCall checks the CALL_PHONE permission, and the permission result
 * shows the dialog again. The favourite flag is shared between the click handler and
 * CompleteFavourAsyn.
 */
package com.garbetra.eiffelEMobileBusiness;

import Helpers.AppConstants;
import Helpers.AppSingleton;
import Helpers.AppUtil;
import Helpers.ClickListener;
import Helpers.DailogHandler;
import Helpers.JSONParser;
import Helpers.LoadBusinessesAsync;
import Helpers.LoadCategoriesAsync;
import Helpers.RecyclerTouchListener;

import Models.AllUserBusinesses;
import Models.TvRadio.RadioTvProgram;
import Models.TvRadio.WeekDays;

import android.Manifest;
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
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.databinding.DataBindingUtil;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garbetra.eiffelEMobileBusiness.databinding.ActivityRadioTvHomeDrawerBinding;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.FontAwesomeIcons;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity for one selected business, with a navigation drawer whose item clicks are handled by
 * onNavigationItemSelected.
 */
public class RadioTvHome extends AppCompatActivity implements
        NavigationView.OnNavigationItemSelectedListener {


    /**
     * Request code sent with the CALL_PHONE permission request and checked in
     * onRequestPermissionsResult to pick out that answer.
     */
    private static final int MY_PERMISSION_MAKE_CALL = 11;

    /**
     * Data binding for the drawer layout; every view reached through
     * binding.activity.contentRadioTv is in the content part of this layout.
     */
    private ActivityRadioTvHomeDrawerBinding binding;

    /**
     * Fixed list of week days; the touch listener reads its items by position.
     */
    private DaysAdapter mAdapter;

    /**
     * Business shown on this screen, set once in onCreate; every handler and background task below
     * reads it without a fresh lookup.
     */
    private AllUserBusinesses.Owns ownBusy;
    private Typeface font;
    /**
     * Shared by the YouTube and Instagram dialogs, which read it when OK is pressed, so it holds
     * the last URL either case built.
     */
    private String url;
    /**
     * Whether the business is now a favourite; set from local storage in onCreate and changed only
     * after a successful server reply in CompleteFavourAsyn.
     */
    private boolean isItemFavoured =false;
    private String busyId;
    private ArrayList<RadioTvProgram> allPrograms = new ArrayList<>();

    /**
     * Sets up all views from the selected business, then starts the image download; finishes right
     * away when no business is selected.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any binding field is read, since all later view access goes through this
        // object.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_radio_tv_home_drawer);


        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar((toolbar));

        // One typeface is made here and applied to the text-icon views below.
        font = AppUtil.createFont(this);

        // Without a selected business there is nothing to show, so the activity closes, and the
        // return keeps the view setup below from reading a null business.
        ownBusy = AppSingleton.getInstance().getSelectedBusy();
        if (ownBusy == null) {
            finish();
            return;
        }
        busyId = ownBusy.getId();


        //setup fonts
        binding.activity.contentRadioTv.textViewFacebook.setTypeface(font);
        binding.activity.contentRadioTv.textViewTwitter.setTypeface(font);
        binding.activity.contentRadioTv.textViewWhatsapp.setTypeface(font);
        binding.activity.contentRadioTv.textContact.setTypeface(font);
        binding.activity.contentRadioTv.textWebsite.setTypeface(font);
        binding.activity.contentRadioTv.imageAddress.setTypeface(font);
        binding.activity.contentRadioTv.textViewFavour.setTypeface(font);

        // Every contact and social view sends its click to socialIconClicked, which tells them
        // apart by view id.
        binding.activity.contentRadioTv.textViewFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                socialIconClicked(v);
            }
        });
        binding.activity.contentRadioTv.textViewTwitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                socialIconClicked(v);
            }
        });
        binding.activity.contentRadioTv.textViewWhatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                socialIconClicked(v);
            }
        });
        binding.activity.contentRadioTv.textContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                socialIconClicked(v);
            }
        });
        binding.activity.contentRadioTv.textWebsite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                socialIconClicked(v);
            }
        });
        binding.activity.contentRadioTv.imageAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                socialIconClicked(v);
            }
        });
        binding.activity.contentRadioTv.textViewFavour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                socialIconClicked(v);
            }
        });

        // Text is cleared so only the Font Awesome drawable set just below shows on these two
        // views.
        binding.activity.contentRadioTv.iconYoutube.setText("");
        binding.activity.contentRadioTv.iconInstagram.setText("");
        binding.activity.contentRadioTv.iconInstagram.setCompoundDrawables(
                new IconDrawable(this, FontAwesomeIcons.fa_instagram).colorRes(R.color.colorText).actionBarSize(), null, null, null);
        binding.activity.contentRadioTv.iconYoutube.setCompoundDrawables(
                new IconDrawable(this, FontAwesomeIcons.fa_youtube).colorRes(R.color.colorText).actionBarSize(), null, null, null);

        binding.activity.contentRadioTv.iconInstagram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                socialIconClicked(v);
            }
        });

        binding.activity.contentRadioTv.iconYoutube.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                socialIconClicked(v);
            }
        });

        //set title
        String title=null;
        // Radio businesses show the frequency before the name, for example frequency "98.5" and
        // name "Star" give "98.5 Star"; any other type shows the name alone.
        if (ownBusy.getType().equalsIgnoreCase("Radio")) {
            title = ownBusy.getFrequency() + " " + ownBusy.getName();
        }else{
            title=ownBusy.getName();
        }

        // The title goes on the collapsing toolbar layout, not on the support action bar set
        // above.
        binding.activity.toolbarLayout.setTitle(title);


        //set slogan
        binding.activity.contentRadioTv.textslogan.setText("\"" + ownBusy.getSlogan() + "\"");

        //set brief info
        String briefInfo=null;
        // Null info shows as empty text. Info longer than 20 characters is cut to its first 19
        // characters plus "...", so a 30-character text shows as 22 characters; text of 20 or
        // fewer characters shows whole.
        if (ownBusy.getBrief_info() != null) {
            if (ownBusy.getBrief_info().length() > 20 ) {
                String trimmed = ownBusy.getBrief_info().substring(0, 19) + "...";
                briefInfo = trimmed;
            } else {
                briefInfo = ownBusy.getBrief_info();
            }
        } else {
            briefInfo = "";
        }
        binding.activity.contentRadioTv.textBriefInfo.setText(briefInfo);


        // The adapter fills its seven days in its constructor, so the list is complete before it
        // is attached.
        mAdapter = new DaysAdapter();
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        binding.activity.contentRadioTv.recyclerView.setLayoutManager(mLayoutManager);
        binding.activity.contentRadioTv.recyclerView.setItemAnimator(new DefaultItemAnimator());
        binding.activity.contentRadioTv.recyclerView.setAdapter(mAdapter);
        // A tap on a row opens that day's program screen; long taps do nothing.
        binding.activity.contentRadioTv.recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(),
                binding.activity.contentRadioTv.recyclerView, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                //ProgramsOnDay
                WeekDays item = mAdapter.getItemAtPosition(position);
                // The day object is sent as a Gson JSON string under the "data" extra, so the
                // receiving screen must parse it back with the same model.
                Intent i = new Intent(RadioTvHome.this, ProgramsOnDay.class);
                String itemJson = new Gson().toJson(item);
                i.putExtra("data", itemJson);
                startActivity(i);
            }
            @Override
            public void onLongClick(View view, int position) {
            }
        }));



        // The floating button starts the call flow through the confirm dialog.
        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                makeCall();
            }
        });

        //check if isFavoured
        isItemFavoured = AppUtil.isItemFavoured(ownBusy.getId(), "TVRadio");
        // Red marks a favourite; the default text colour is kept otherwise. The "TVRadio" type
        // string here must match the one used when saving and updating the favourite.
        if (isItemFavoured) {
            binding.activity.contentRadioTv.textViewFavour.setTextColor(Color.RED);
        }


        // Links the toolbar's hamburger icon to the drawer, and syncState draws the icon in its
        // current open or closed state.
        DrawerLayout drawer = binding.drawerLayout;
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        // Drawer item clicks are handled by this activity's onNavigationItemSelected.
        NavigationView navigationView = binding.navView;
        navigationView.setNavigationItemSelectedListener(this);


        //Set Navigation Header
        AppUtil.setHeaderNavigationDrawer(navigationView, this);


        //load Images
        LoadImageOnlineAsy loadTask = new LoadImageOnlineAsy();
        // Downloads the logo and wallpaper off the main thread; the views keep their layout images
        // until it finishes.
        loadTask.execute();

    }


    /**
     * Shows the chosen number in a Yes/No dialog; only OK goes on to the permission check and the
     * call.
     */
    public void makeCall() {
        DailogHandler handler = new DailogHandler() {

            @Override
            protected void okClicked(DialogInterface dialogInterface, int id) {
                requestMakeCall();
            }

            @Override
            protected void noClicked(DialogInterface dialogInterface, int id) {
                dialogInterface.dismiss();
            }
        };
        // Number choice order: landline first, then mobile, then the owner's phone number, each
        // used only when the one before it is null.
        String callNumber = null;
        if (ownBusy.getTel() != null) {
            callNumber = ownBusy.getTel();
        } else if (ownBusy.getMobile() != null) {
            callNumber = ownBusy.getMobile();
        } else {
            callNumber = ownBusy.getUserPhoneno();
        }

        System.out.println(callNumber);


        // The dialog shows the number as its message, so a null number shows as that dialog's
        // empty or null text.
        handler.createDialogYesNo("Phone Number", callNumber, "Make Call", "Cancel", this);

    }

    /**
     * Asks for CALL_PHONE when it is missing; with it granted, places the call straight away.
     */
    private void requestMakeCall() {
        // When permission is missing no call is made here; the answer comes back in
        // onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE},
                    MY_PERMISSION_MAKE_CALL);
        } else {
            // Same landline, mobile, owner-phone order as makeCall, so the number dialed matches
            // the one shown.
            String callNumber = null;
            if (ownBusy.getTel() != null) {
                callNumber = ownBusy.getTel();
            } else if (ownBusy.getMobile() != null) {
                callNumber = ownBusy.getMobile();
            } else {
                callNumber = ownBusy.getUserPhoneno();
            }
            // ACTION_CALL dials without another user step, which is why the permission must be
            // held first.
            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + callNumber)));
        }
    }


    /**
     * On grant the flow goes back to makeCall, so the user sees and confirms the number again
     * before the call; on denial nothing happens.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == MY_PERMISSION_MAKE_CALL) {
            // An empty result array means the request was cancelled, so it is treated like a
            // denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                makeCall();
            }
        }
    }

    /**
     * Single click handler for all contact and social views; each case builds its target and shows
     * a dialog, and the actual intent starts only from the dialog's OK button.
     */
    public void socialIconClicked(View view) {
        Log.d("INFO", "Social Icon Clicked: " + view.getId());

        // Guards against use when no business was set; onCreate already finishes in that case, so
        // this mainly protects later calls.
        if (ownBusy != null) {

            // Each case matches one view id set up in onCreate; ids not listed here fall through
            // and do nothing.
            switch (view.getId()) {
                // A stored value that AppUtil.checkURL accepts is used as is; otherwise it is
                // taken as a channel name and added to the YouTube base URL.
                case R.id.iconYoutube:
                    if (AppUtil.checkURL(ownBusy.getYoutube())) {
                        url = ownBusy.getYoutube();
                    } else {
                        url = "https://www.youtube.com/" + ownBusy.getYoutube();
                    }
                    DailogHandler handler = new DailogHandler() {
                        @Override
                        protected void okClicked(DialogInterface dialogInterface, int id) {
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                            browserIntent.setData(Uri.parse(url.startsWith("http") ? url : "https://" + url));
                            startActivity(browserIntent);
                        }
                        @Override
                        protected void noClicked(DialogInterface dialogInterface, int id) {
                            dialogInterface.dismiss();
                        }
                    };
                    // The dialog shows the built URL so the user can see where "Go to" leads.
                    handler.createDialogYesNo("Youtube", url, "Go to", "Cancel", this);

                    break;
                // Same rule as YouTube: a value that passes checkURL is kept, anything else is
                // taken as a user name on the Instagram base URL.
                case R.id.iconInstagram:
                    if (AppUtil.checkURL(ownBusy.getInstagram())) {
                        url = ownBusy.getInstagram();
                    } else {
                        url = "https://www.instagram.com/" + ownBusy.getInstagram();
                    }
                    DailogHandler handler2 = new DailogHandler() {
                        @Override
                        protected void okClicked(DialogInterface dialogInterface, int id) {
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url.startsWith("http") ? url : "https://" + url));
                            startActivity(browserIntent);
                        }

                        @Override
                        protected void noClicked(DialogInterface dialogInterface, int id) {
                            dialogInterface.dismiss();
                        }
                    };


                    handler2.createDialogYesNo("Instagram", url, "Go to", "Cancel", this);

                    break;
                // Shows the address and the full brief info in an OK-only dialog; nothing is
                // launched.
                case R.id.imageAddress:
                    //show address and brief info
                    DailogHandler handlerAddress = new DailogHandler() {
                        @Override
                        protected void okClicked(DialogInterface dialogInterface, int id) {
                            dialogInterface.dismiss();
                        }

                        @Override
                        protected void noClicked(DialogInterface dialogInterface, int id) {

                        }
                    };

                    //contruct address
                    String address = (ownBusy.getAddress().getRoom() != null ? ("Room:" + ownBusy.getAddress().getRoom()) + ", " : "")
                            + (ownBusy.getAddress().getBuilding() != null ? ownBusy.getAddress().getBuilding() : "");
                    // Street and city are joined with a space on a new line after the room and
                    // building part.
                    String street = "\n Street:" + ownBusy.getAddress().getStreet() + " " + ownBusy.getAddress().getCity();
                    String briefInfo = "";
                    if (ownBusy.getBrief_info() != null) {
                        briefInfo = ownBusy.getBrief_info();
                    } else {
                        briefInfo = "";
                    }
                    // Unlike the header text, this message carries the full brief info, not the
                    // 20-character cut.
                    String message = address + street + "\n\nBreif Info:\n" + briefInfo;

                    handlerAddress.createDialogYes("Address", message, "Ok", this);

                    break;
                // The email is held in a final local because the dialog's anonymous class reads it
                // later.
                case R.id.textContact:
                    final String email;
                    // A fixed fallback address is used when the business has no email.
                    if (ownBusy.getEmail() != null) {
                        email = ownBusy.getEmail();
                    } else {
                        email = "owner@mob.com";
                    }
                    DailogHandler handler3 = new DailogHandler() {
                        @Override
                        protected void okClicked(DialogInterface dialogInterface, int id) {
                            // The "message/rfc822" type asks the chooser for apps that handle
                            // email, with the address, subject and body filled in.
                            Intent i = new Intent(Intent.ACTION_SEND);
                            i.setType("message/rfc822");
                            i.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
                            i.putExtra(Intent.EXTRA_SUBJECT, "Mob");
                            i.putExtra(Intent.EXTRA_TEXT, "body of email");
                            // With no mail app the chooser cannot start, so the exception is
                            // caught and a toast shown instead of crashing.
                            try {
                                startActivity(Intent.createChooser(i, "Send mail..."));
                            } catch (ActivityNotFoundException ex) {
                                Toast.makeText(RadioTvHome.this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        protected void noClicked(DialogInterface dialogInterface, int id) {
                            dialogInterface.dismiss();
                        }
                    };


                    handler3.createDialogYesNo("Email", email, "Send Email", "Cancel", this);


                    break;
                // Same URL rule as the other social cases, with the Facebook base URL.
                case R.id.textViewFacebook:
                    // This final local hides the url field inside this case, so the Facebook
                    // dialog does not share it with the YouTube and Instagram dialogs.
                    final String url;
                    if (AppUtil.checkURL(ownBusy.getFacebook())) {
                        url = ownBusy.getFacebook();
                    } else {
                        url = "https://www.facebook.com/" + ownBusy.getFacebook();
                    }
                    DailogHandler handler1 = new DailogHandler() {
                        @Override
                        protected void okClicked(DialogInterface dialogInterface, int id) {
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                            browserIntent.setData(Uri.parse(url.startsWith("http") ? url : "https://" + url));
                            startActivity(browserIntent);
                        }

                        @Override
                        protected void noClicked(DialogInterface dialogInterface, int id) {
                            dialogInterface.dismiss();
                        }
                    };
                    handler1.createDialogYesNo("Facebook", url, "Go to", "Cancel", this);
                    break;
                // Toggles the favourite on the server: the flag decides whether to send "remove"
                // or "save".
                case R.id.textViewFavour:
                    // The red colour is set at once as feedback; CompleteFavourAsyn sets the final
                    // colour from the server reply.
                    binding.activity.contentRadioTv.textViewFavour.setTextColor(Color.RED);
                    Toast.makeText(this, "Favour", Toast.LENGTH_SHORT).show();
                    // Customer id read from shared preferences; null when no value is stored
                    // there.
                    String userRemoteId = AppUtil.getSharedPref(this).getString("userRomoteId",null);

                    String action = isItemFavoured ? "remove" : "save";
                    CompleteFavourAsyn task = new CompleteFavourAsyn();
                    // Argument order matters: CompleteFavourAsyn reads item id, item type,
                    // customer id and action from positions 0 to 3.
                    task.execute(ownBusy.getId(),"TVRadio",userRemoteId,action);
                    break;
                // Same URL rule as the other social cases, with the Twitter base URL.
                case R.id.textViewTwitter:
                    final String urlT;
                    if (AppUtil.checkURL(ownBusy.getTwitter())) {
                        urlT = ownBusy.getTwitter();
                    } else {
                        urlT = "https://www.twitter.com/" + ownBusy.getTwitter();
                    }
                    DailogHandler handler4 = new DailogHandler() {
                        @Override
                        protected void okClicked(DialogInterface dialogInterface, int id) {
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                            browserIntent.setData(Uri.parse(urlT.startsWith("http") ? urlT : "https://" + urlT));
                            startActivity(browserIntent);
                        }

                        @Override
                        protected void noClicked(DialogInterface dialogInterface, int id) {
                            dialogInterface.dismiss();
                        }
                    };
                    handler4.createDialogYesNo("Twitter", urlT, "Go to", "Cancel", this);
                    break;
                // Only shows the WhatsApp number in an OK-only dialog; no chat is opened.
                case R.id.textViewWhatsapp:
                    DailogHandler handlerW = new DailogHandler() {
                        @Override
                        protected void okClicked(DialogInterface dialogInterface, int id) {
                            dialogInterface.dismiss();
                        }

                        @Override
                        protected void noClicked(DialogInterface dialogInterface, int id) {
                        }
                    };
                    // An empty string stands in for a missing number so the dialog shows a blank
                    // message.
                    String whatsappNumber = "";
                    if (ownBusy.getWhatsapp() != null) {
                        whatsappNumber = ownBusy.getWhatsapp();
                    }
                    handlerW.createDialogYes("Whatsapp Number", whatsappNumber, "Ok", this);
                    break;
                // Falls back to a fixed placeholder site when the business has no website.
                case R.id.textWebsite:
                    String websiteUrl = "https://www.nosite.com/";

                    if (ownBusy.getWebsite() != null) {
                        if (AppUtil.checkURL(ownBusy.getWebsite())) {
                            websiteUrl = ownBusy.getWebsite();
                        } else {
                            if (!ownBusy.getWebsite().startsWith("http")) {
                                websiteUrl = "http://" + ownBusy.getWebsite();
                            }
                        }

                    }


                    // Copied into a final local so the dialog's anonymous class can read it.
                    final String urlWEb = websiteUrl;
                    DailogHandler handler2s = new DailogHandler() {
                        @Override
                        protected void okClicked(DialogInterface dialogInterface, int id) {
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                            browserIntent.setData(Uri.parse(urlWEb.startsWith("http") ? urlWEb : "http://" + urlWEb));
                            startActivity(browserIntent);
                        }

                        @Override
                        protected void noClicked(DialogInterface dialogInterface, int id) {
                        }
                    };
                    handler2s.createDialogYesNo("Website", urlWEb, "Go to", "Cancel", this);

                    break;


            }
        } else {
            Log.d("MSG", "BUsy Is Null");
        }

    }

    /**
     * Each drawer item starts another screen or a loading task; the drawer closes afterwards in
     * every case and the click always counts as handled.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Opens the user's business list.
        if (id == R.id.nav_camera) {
            startActivity(new Intent(getApplicationContext(), MyBusinesses.class));
        } else if (id == R.id.nav_slideshow) {
            System.out.println("Loading RegisterBusiness" + RegisterBusiness.class.getName());

            // Opens the registration screen in add mode with ordering turned off and an empty
            // order list.
            Intent intent = new Intent(getApplicationContext(), RegisterBusinessTabbed.class);
            intent.putExtra("orderEnabled", false);
            intent.putExtra("orderList", new String[]{});
            intent.putExtra("action", "action_add");

            startActivity(intent);
        } else if (id == R.id.nav_businesses) {
            // The three list items below start a network task only when the device is online;
            // offline they show a toast and load nothing.
            boolean isOnline = AppUtil.checkInternetConenction(this);
            if (isOnline) {
                LoadCategoriesAsync task = new LoadCategoriesAsync(this, "Businesses");
                String category_id = "41";
                task.execute(category_id);
            } else {
                Toast.makeText(this, "Check your Internet Connections", Toast.LENGTH_SHORT).show();
            }

        } else if (id == R.id.nav_businessCenters) {
            boolean isOnline = AppUtil.checkInternetConenction(this);
            if (isOnline) {
                LoadBusinessesAsync task = new LoadBusinessesAsync(this, "businessCenters");
                task.execute("43");
            } else {
                Toast.makeText(this, "Check your Internet Connections", Toast.LENGTH_SHORT).show();
            }

        } else if (id == R.id.nav_radios) {
            boolean isOnline = AppUtil.checkInternetConenction(this);
            if (isOnline) {
                LoadBusinessesAsync task = new LoadBusinessesAsync(this, "radioTV");
                task.execute("40");
            } else {
                Toast.makeText(this, "Check your Internet Connections", Toast.LENGTH_SHORT).show();
            }

        } else if (id == R.id.nav_names) {
            Intent intent = new Intent(getApplicationContext(), NamesTabbed.class);
            intent.putExtra("item", "namesANdMeaning");
            startActivity(intent);
        }

        // The drawer is closed on every path, including ids matched by no branch above.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }


    /**
     * Adapter over a fixed list of the seven week days, Sunday at position 0 through Saturday at
     * position 6.
     */
    private class DaysAdapter extends RecyclerView.Adapter<DaysAdapter.MyViewHolder> {

        /**
         * Filled once in the constructor and never changed, so the list always has exactly seven
         * rows.
         */
        private ArrayList<WeekDays> productList = new ArrayList<>();


        /**
         * Each day has a display name and a short three-letter key; order here sets row order and
         * the position used by getItemAtPosition.
         */
        public DaysAdapter() {
            productList.add(new WeekDays("Sunday", "sun"));
            productList.add(new WeekDays("Monday", "mon"));
            productList.add(new WeekDays("Tuesday", "tue"));
            productList.add(new WeekDays("Wednesday", "wed"));
            productList.add(new WeekDays("Thursday", "thu"));
            productList.add(new WeekDays("Friday", "fri"));
            productList.add(new WeekDays("Saturday", "sat"));
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.days_list, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {

            // Only the day name is shown; the short key travels with the item when it is sent to
            // the program screen.
            WeekDays product = productList.get(position);
            holder.textViewName.setText(product.getName());
        }

        @Override
        public int getItemCount() {
            return productList.size();
        }

        /**
         * Used by the touch listener; a position outside 0 to 6 throws from the list.
         */
        public WeekDays getItemAtPosition(int position) {
            return productList.get(position);
        }

        /**
         * Holds the one text view of a day row so binding does not look it up again.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView textViewName;

            public MyViewHolder(View view) {
                super(view);

                textViewName = view.findViewById(R.id.textViewNameHere);
            }
        }
    }

    /**
     * Downloads the profile image and wallpaper on a background thread and shows them when done; a
     * failed download leaves that view as it was.
     */
    private class LoadImageOnlineAsy extends AsyncTask<String, String, Bitmap[]> {
        @Override
        protected Bitmap[] doInBackground(String... strings) {
            Bitmap iconImage = null;
            Bitmap bgImage = null;
            String imageUrl = null;

            // Fixed slots: index 0 is the icon, index 1 is the background, and a slot stays null
            // when its image was missing or failed.
            Bitmap[] bitmaps = new Bitmap[2];
            Log.d("MSG", "Image Z " + ownBusy.getLogo());

            // Each image is fetched only when the business has a path for it.
            if (ownBusy.getProfile_image() != null) {
                try {
                    String image = ownBusy.getProfile_image();
                    // The first character of the stored path is dropped before it is appended to
                    // the server base, so "/img/a.png" becomes "img/a.png"; an empty path throws
                    // the index exception caught below.
                    imageUrl = AppConstants.IP + AppConstants.PRIOJECT_FOLDER + image.substring(1, image.length());
                    System.out.println("Loading Image From:" + imageUrl);
                    // Try-with-resources closes the stream after decoding; decodeStream returns
                    // null for data it cannot read.
                    try (InputStream in = new URL(imageUrl).openConnection().getInputStream()) {
                        iconImage = BitmapFactory.decodeStream(in);
                    }

                } catch (StringIndexOutOfBoundsException e) {
                    // A bad path only logs; the icon stays null and the wallpaper is still tried.
                    e.printStackTrace();

                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    iconImage = null;
                } catch (IOException e) {
                    iconImage = null;
                    e.printStackTrace();
                } catch (Exception e) {
                    iconImage = null;
                    e.printStackTrace();
                }
            }

            // Same path handling as the profile image, filling the background slot.
            if (ownBusy.getWallpaper() != null) {
                try {
                    String image = ownBusy.getWallpaper();
                    imageUrl = AppConstants.IP + AppConstants.PRIOJECT_FOLDER + image.substring(1, image.length());
                    System.out.println("Loading Image From:" + imageUrl);
                    try (InputStream in = new URL(imageUrl).openConnection().getInputStream()) {
                        bgImage = BitmapFactory.decodeStream(in);
                    }
                } catch (StringIndexOutOfBoundsException e) {
                    e.printStackTrace();

                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    bgImage = null;
                } catch (IOException e) {
                    bgImage = null;
                    e.printStackTrace();
                }
            }

            // Both slots are set even when null, so onPostExecute can check each one on its own.
            bitmaps[0] = iconImage;
            bitmaps[1] = bgImage;
            return bitmaps;
        }

        /**
         * Runs on the main thread, so it may touch views; each image is set only when its download
         * worked.
         */
        @Override
        protected void onPostExecute(Bitmap[] bitmaps) {
            super.onPostExecute(bitmaps);
            // The icon goes on the content image view; the wallpaper below goes on the collapsing
            // toolbar's image.
            if (bitmaps[0] != null) {
                binding.activity.contentRadioTv.imageIcon.setImageBitmap(bitmaps[0]);
            }

            if (bitmaps[1] != null) {
                binding.activity.expandedImage.setImageBitmap(bitmaps[1]);
            }


        }
    }


    /**
     * Sends the save or remove request to the server, then sets the favourite flag, local record
     * and icon colour from the reply.
     */
    private class CompleteFavourAsyn extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... strings) {
            JSONParser parser = new JSONParser();
            // Maps the four execute arguments to the form fields the server script reads.
            HashMap<String, String> params = new HashMap<>();
            params.put("item_id", strings[0]);
            params.put("item_type", strings[1]);
            params.put("cust_id", strings[2]);
            params.put("action", strings[3]);

            // The endpoint is built from the same base as the image URLs, so changing that base
            // moves all server calls together.
            String url = AppConstants.IP + AppConstants.PRIOJECT_FOLDER + "save_favour.php";
            Log.d("MSG", "Url: " + url);
            Log.d("MSG", "Params: " + params);
            // The parser does the POST and parses the reply; a null result means no usable
            // response and is passed on as null.
            JSONObject response = parser.makeHttpRequest(url, "POST",
                    params);
            Log.d("Json", response != null ? response.toString() : "Null ");

            // Passed on as a string because the result type of this task is String; onPostExecute
            // parses it again.
            return response != null ? response.toString() : null;
        }

        /**
         * Resets the colour to the state before the click, then changes it only when the server
         * reports success.
         */
        @Override
        protected void onPostExecute(String string) {
            super.onPostExecute(string);
            // Undoes the instant red set by the click, so a failed or null reply leaves the old
            // colour shown.
            binding.activity.contentRadioTv.textViewFavour.setTextColor(isItemFavoured ? Color.RED : Color.BLACK);
            // With a null reply nothing changes beyond the colour reset above.
            if (string != null) {
                try {
                    JSONObject outer = new JSONObject(string);
                    // getBoolean and getString throw JSONException when a key is missing, which
                    // skips all updates and is caught below.
                    boolean status = outer.getBoolean("status");
                    String resp = outer.getString("response");
                    if (status) {
                        // The server's "removed" field decides the new state, not the action that
                        // was sent, so the screen follows what the server did.
                        boolean removed = outer.getBoolean("removed");
                        if (removed) {
                            isItemFavoured = false;
                            // Stores 0 locally so the next onCreate check reads the item as not
                            // favoured; the else branch stores 1.
                            AppUtil.updateFavourStatus(ownBusy.getId(), "TVRadio", 0);
                            binding.activity.contentRadioTv.textViewFavour.setTextColor(Color.BLACK);
                        } else {
                            isItemFavoured = true;
                            AppUtil.updateFavourStatus(ownBusy.getId(),"TVRadio", 1);
                            binding.activity.contentRadioTv.textViewFavour.setTextColor(Color.RED);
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

}
