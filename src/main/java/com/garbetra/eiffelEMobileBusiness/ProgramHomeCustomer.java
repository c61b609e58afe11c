/*
 * Shows a customer-facing screen for one radio or TV program. The program comes from the app-wide
 * AppSingleton, and the business that owns it arrives as JSON in the launching intent. onCreate
 * wires the contact, social and favour controls to socialIconClicked, which shows a dialog before
 * it opens a browser, email, dialer or info action. Three AsyncTasks run their network work off
 * the main thread: one fetches the owner's profile image, one loads the program's sections into
 * the RecyclerView as ProductItem rows, and one saves or removes the favourite. Cart additions are
 * merged into a Gson list kept in shared preferences, and the toolbar badge moves by the change in
 * quantity.
 */
package com.garbetra.eiffelEMobileBusiness;

import Helpers.AppConstants;
import Helpers.AppSingleton;
import Helpers.AppUtil;
import Helpers.ClickListener;
import Helpers.DailogHandler;
import Helpers.JSONParser;
import Helpers.ProductAdapter;
import Helpers.RecyclerTouchListener;

import Models.AllUserBusinesses;
import Models.ProductItem;
import Models.TvRadio.RadioTvProgram;
import Models.TvRadio.Section;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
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
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.garbetra.eiffelEMobileBusiness.databinding.ActivityProgramHomeCustomerBinding;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.FontAwesomeIcons;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ProgramHomeCustomer extends AppCompatActivity {

    /**
     * Generated binding for activity_program_home_customer; body views live under content, while
     * toolbarLayout and expandedImage sit at the top level.
     */
    private ActivityProgramHomeCustomerBinding binding;

    /**
     * Sections from the last successful get_sections.php reply; replaced wholesale on each load
     * and searched by id when a row is tapped.
     */
    private ArrayList<Section> sectionArrayList = new ArrayList<>();
    /**
     * Held in a field rather than a local because the anonymous okClicked handlers read it when
     * the button is pressed, after socialIconClicked has returned; the value set last is the one
     * opened.
     */
    private String url;
    /**
     * Badge view from the cart action layout; it stays null until onCreateOptionsMenu runs, and
     * setupBadge does nothing while it is null.
     */
    private TextView textCartItemCount;
    /**
     * Chosen once in onCreate and reused by the confirmation dialog and by makeCall.
     */
    private String phoneToCall;
    private Typeface font;
    /**
     * Local mirror of the favourite state; decides whether the next favour tap sends "remove" or
     * "save", and only a successful server reply changes it.
     */
    private boolean isItemFavoured =false;
    /**
     * Taken from AppSingleton, so it must be set before this activity starts, because onCreate
     * dereferences it right away.
     */
    private RadioTvProgram program;
    /**
     * Owner business parsed from the "busy" extra; supplies the phone, email, address, website and
     * profile image.
     */
    private AllUserBusinesses.Owns ownerBusy;
    private SharedPreferences sharedPreferences;

    /**
     * List handed to mAdapter at construction; it is refreshed in place with clear() and add() and
     * never reassigned, followed by notifyDataSetChanged.
     */
    private List<ProductItem> productItemListList = new ArrayList<>();
    private ProductAdapter mAdapter;
    /**
     * Last count shown on the badge; setupBadge changes it only when it gets a nonzero delta.
     */
    private int mCartItemCount = 0;
    /**
     * Request code that ties the CALL_PHONE request in makeCall to onRequestPermissionsResult.
     */
    private static final int MY_PERMISSION_MAKE_CALL = 11;
    private String busyId;

    /**
     * Reads the program and its owner, binds views, listeners and the adapter, then starts the
     * image and section loads. The AsyncTask results are posted back to the main thread, so they
     * run only after onCreate returns and mAdapter and every bound view exist.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_program_home_customer);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        font = AppUtil.createFont(this);
        // The "data" extra is only printed; the program itself comes from the singleton on the
        // next line.
        String json = getIntent().getStringExtra("data");
        System.out.println(json);
        program = AppSingleton.getInstance().getRadioTvProgram();
        String busyJson = getIntent().getStringExtra("busy");
        // Gson returns null for a null string, and ownerBusy is dereferenced a few lines down, so
        // the launching intent must carry the "busy" extra.
        ownerBusy = new Gson().fromJson(busyJson, AllUserBusinesses.Owns.class);
        // Shows the cached program bitmap at once; LoadImageOnlineAsy may later replace it with
        // the owner's profile image.
        binding.content.imageIcon.setImageBitmap(program.getBitmap());
        sharedPreferences = AppUtil.getSharedPref(getApplicationContext());
        // Fallback order is landline, then mobile, then the owner user's phone number; for
        // example, a null tel with a set mobile picks the mobile.
        phoneToCall = (ownerBusy.getTel()!=null)? ownerBusy.getTel():
                (ownerBusy.getMobile()!=null)? ownerBusy.getMobile():
                        ownerBusy.getUserPhoneno();
        // The call button asks for confirmation first; only the Call button reaches makeCall,
        // which handles the runtime permission.
        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                new DailogHandler() {
                    @Override
                    protected void okClicked(DialogInterface dialog, int id) {
                        makeCall();
                    }

                    @Override
                    protected void noClicked(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                }.createDialogYesNo("Phone Contact", phoneToCall,"Call","Cancel",ProgramHomeCustomer.this);

            }
        });
        // Gives these labels the typeface built by AppUtil.createFont in the step above.
        binding.content.textViewFacebook.setTypeface(font);
        binding.content.textViewTwitter.setTypeface(font);
        binding.content.textViewWhatsapp.setTypeface(font);
        binding.content.textContact.setTypeface(font);
        binding.content.textWebsite.setTypeface(font);
        binding.content.imageAddress.setTypeface(font);
        binding.content.textViewFavour.setTypeface(font);
        binding.toolbarLayout.setTitle(program.getName());


        // Every one of these controls routes to socialIconClicked, which picks its action by
        // switching on the clicked view's id.
        binding.content.imageAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                socialIconClicked(v);
            }
        });
        binding.content.textWebsite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                socialIconClicked(v);
            }
        });
        binding.content.textContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                socialIconClicked(v);
            }
        });
        binding.content.textWebsite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                socialIconClicked(v);
            }
        });
        binding.content.textViewWhatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                socialIconClicked(v);
            }
        });
        binding.content.textViewFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                socialIconClicked(v);
            }
        });

        binding.content.textViewTwitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                socialIconClicked(v);
            }
        });
        // Removes the text from the Instagram and YouTube controls and sets a FontAwesome drawable
        // on their left side, colored with colorText and sized for the action bar.
        binding.content.iconYoutube.setText("");
        binding.content.iconInstagram.setText("");
        binding.content.iconInstagram.setCompoundDrawables(new IconDrawable(this, FontAwesomeIcons.fa_instagram)
                .colorRes(R.color.colorText).actionBarSize(), null, null, null);
        binding.content.iconYoutube.setCompoundDrawables(new IconDrawable(this, FontAwesomeIcons.fa_youtube)
                .colorRes(R.color.colorText).actionBarSize(), null, null, null);

        binding.content.iconInstagram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                socialIconClicked(v);
            }
        });
        binding.content.iconYoutube.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                socialIconClicked(v);
            }
        });

        // The favour label starts black and turns red only when the local store already marks this
        // program as favoured.
        binding.content.textViewFavour.setTextColor(Color.BLACK);
        binding.content.textViewFavour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                socialIconClicked(v);
            }
        });
        // Uses the item type "TVRadio_Program", the same type sent to save_favour.php and used for
        // the local update after the server reply.
        isItemFavoured = AppUtil.isItemFavoured(program.getId(),"TVRadio_Program");
        if(isItemFavoured){
            binding.content.textViewFavour.setTextColor(Color.RED);
        }


        // Downloads the owner's profile image off the main thread; the outcome is applied in
        // onPostExecute.
        new LoadImageOnlineAsy().execute();

        Log.d("INFO", "Loading Class");
        // loadMoreProducts is left empty, so the list shows only the rows built from the sections
        // response.
        mAdapter = new ProductAdapter(productItemListList, false) {

            @Override
            public void loadMoreProducts(int page, int count) {

            }

            // Merges the tapped product into the cart stored as JSON under "CART_items", then
            // moves the badge by the change in quantity.
            @Override
            public void addTocartClicked(View v, ProductItem product) {

                Toast.makeText(ProgramHomeCustomer.this, "Added to cart", Toast.LENGTH_SHORT).show();
                // A product new to the cart moves the badge by its full count; an existing entry
                // overrides this with the difference below.
                int badgeAdd = product.getCount();
                String json = sharedPreferences.getString("CART_items",null);
                ArrayList<ProductItem> itemsList;
                // With no cart stored yet, the product starts a new one-item list.
                if(json==null){
                    product.setImageBitMap(null);
                    itemsList = new ArrayList<>();
                    itemsList.add(product);

                }else {
                    // TypeToken keeps the generic element type, so Gson rebuilds ProductItem
                    // objects rather than maps.
                    Type type = new TypeToken<ArrayList<ProductItem>>(){}.getType();
                    itemsList = new Gson().fromJson(json,type);
                    product.setImageBitMap(null);
                    int productId = product.getId();
                    boolean alreadyAdded = false;
                    int i = 0;
                    // A stored entry with the same id takes the new count, and the badge moves by
                    // the difference; for example, stored 2 and new 5 gives +3, and new 1 gives
                    // -2. The counter i tracks the entry's position for the get(i) calls.
                    for(ProductItem productItem : itemsList){
                        if(productItem.getId()==productId){
                            int oldCount = itemsList.get(i).getCount();
                            badgeAdd = product.getCount() - oldCount;
                            itemsList.get(i).setCount(product.getCount());
                            System.out.print("Proof Added: OLD :"+oldCount+" UPDATE: "+product.getCount()+" NEW : "+itemsList.get(i).getCount());
                            alreadyAdded =true;
                        }
                        i++;
                    }
                    // A product id not found in the stored cart is appended with its full count as
                    // the badge delta.
                    if(alreadyAdded==false){
                        itemsList.add(product);
                    }

                }


                // apply() writes to disk in the background, but the in-memory preferences change
                // at once, so the next tap reads the merged list.
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("CART_items",new Gson().toJson(itemsList));
                editor.apply();
                // With a delta of 0, for example the same quantity added again, setupBadge just
                // shows mCartItemCount again.
                setupBadge(badgeAdd);


            }
        };


        // A default LinearLayoutManager lays the section rows out as a vertical list.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        binding.content.recyclerView.setLayoutManager(mLayoutManager);
        binding.content.recyclerView.setItemAnimator(new DefaultItemAnimator());
        binding.content.recyclerView.setAdapter(mAdapter);

        // A tap on a row opens a dialog with the details of the matching section; long presses are
        // ignored.
        binding.content.recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), binding.content.recyclerView, new ClickListener() {
            @Override
            public void onClick(View view, int position) {

                // Links the row to its section by comparing the row id with the section id parsed
                // as an int, the same conversion used when the rows are built.
                ProductItem item = productItemListList.get(position);
                Section section = null;
                for(Section sec : sectionArrayList){
                    if(item.getId() ==Integer.parseInt(sec.getId())){
                        section = sec;
                        break;
                    }
                }

                    // The dialog uses program_section_layout and shows the section's name, start
                    // and end times, brief info and sponsor; its OK button only dismisses it.
                    final Dialog sectionDialog = new Dialog(ProgramHomeCustomer.this);

                sectionDialog.setContentView(R.layout.program_section_layout);
                sectionDialog.setTitle("Section details");
                TextView textViewTitle = (TextView) sectionDialog.findViewById(R.id.textViewTitle);
                TextView textViewFrom = (TextView) sectionDialog.findViewById(R.id.textViewFrom);
                TextView textViewTo = (TextView) sectionDialog.findViewById(R.id.textViewTo);
                TextView textViewBrief = (TextView) sectionDialog.findViewById(R.id.textViewBrief);
                TextView textViewSponsor = (TextView) sectionDialog.findViewById(R.id.textViewSponsor);

                Button dialogButton = (Button) sectionDialog.findViewById(R.id.buttonOk);

                textViewTitle.setText(section.getName());
                textViewFrom.setText(section.getFrom_time());
                textViewTo.setText(section.getTo_time());
                textViewBrief.setText(section.getBreif_info());
                textViewSponsor.setText(section.getSponsor());


                dialogButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sectionDialog.dismiss();
                    }
                });
                sectionDialog.show();
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
        // Sections are requested once the adapter is attached, so the reply can be shown through
        // notifyDataSetChanged.
        new LoadSectionsOnlineAsy().execute();


    }

    /**
     * Runs the action for the clicked control, chosen by its view id. Link controls use the
     * program's or owner's URL when AppUtil.checkURL accepts it, otherwise the site's home page,
     * and a confirmed dialog opens it with ACTION_VIEW. Address and WhatsApp only show text,
     * contact opens an email chooser, and favour sends the toggle to the server.
     */
    public void socialIconClicked(View v) {


        Log.d("INFO", "Social Icon Clicked: " + v.getId());

        switch (v.getId()) {

            case R.id.iconInstagram:
                if (AppUtil.checkURL(program.getInstagram())) {
                    url = program.getInstagram();
                } else {
                    url = "https://www.instagram.com/";
                }

                // url is read when Go to is pressed, not when the dialog is built, so another link
                // click before then changes what this dialog opens.
                new DailogHandler() {
                    @Override
                    protected void okClicked(DialogInterface dialog, int id) {
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        startActivity(i);
                    }

                    @Override
                    protected void noClicked(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                }.createDialogYesNo("Instagram", url, "Go to", "Cancel", ProgramHomeCustomer.this);

                break;

            case R.id.iconYoutube:

                if (AppUtil.checkURL(program.getYoutube())) {
                    url = program.getYoutube();
                } else {
                    url = "https://www.youtube.com/";
                }

                new DailogHandler() {
                    @Override
                    protected void okClicked(DialogInterface dialog, int id) {
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        startActivity(i);
                    }

                    @Override
                    protected void noClicked(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                }.createDialogYesNo("Youtube", url, "Go to", "Cancel", ProgramHomeCustomer.this);

                break;
            // The address text joins room, building, street and city, then the brief info, or an
            // empty string when it is null; createDialogYes offers only an Ok button.
            case R.id.imageAddress:

                new DailogHandler() {
                    @Override
                    protected void okClicked(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }

                    @Override
                    protected void noClicked(DialogInterface dialog, int id) {
                    }
                }.createDialogYes("Address",
                        "Room:" + ownerBusy.getAddress().getRoom() + ", " + ownerBusy.getAddress().getBuilding()
                                + "\n Street:" + ownerBusy.getAddress().getStreet() + " "+ownerBusy.getAddress().getCity()
                                + "\n\nBreif Info:\n"+
                                ((ownerBusy.getBrief_info()!=null)?ownerBusy.getBrief_info() :"")
                        , "Ok", ProgramHomeCustomer.this);
                break;
            case R.id.textContact:
                // Falls back to a fixed address when the owner has no email; the chooser is
                // wrapped so a device with no email client shows a toast instead of throwing
                // ActivityNotFoundException.
                String email =(ownerBusy.getEmail()!=null)?ownerBusy.getEmail(): "owner@mob.com";
                new DailogHandler() {
                    @Override
                    protected void okClicked(DialogInterface dialog, int id) {
                        Intent emailIntent = new Intent(Intent.ACTION_SEND);
                        emailIntent.setType("message/rfc822");
                        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
                        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Mob");
                        emailIntent.putExtra(Intent.EXTRA_TEXT, "body of email");
                        try {
                            startActivity(Intent.createChooser(emailIntent, "Send mail..."));
                        } catch (ActivityNotFoundException ex) {
                            Toast.makeText(ProgramHomeCustomer.this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    protected void noClicked(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                }.createDialogYesNo("Email", email, "Send Email", "Cancel", ProgramHomeCustomer.this);
                break;


            case R.id.textViewFacebook:
                url = AppUtil.checkURL(program.getFacebook())? program.getFacebook():"https://www.facebook.com/";
                new DailogHandler() {
                    @Override
                    protected void okClicked(DialogInterface dialog, int id) {
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        startActivity(i);
                    }

                    @Override
                    protected void noClicked(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                }.createDialogYesNo("Facebook",url,"Go to","Cancel",ProgramHomeCustomer.this);
                break;
            case R.id.textViewFavour:
                // Turns the label red at once as feedback; CompleteFavourAsyn then sets the final
                // color from isItemFavoured and the server reply.
                binding.content.textViewFavour.setTextColor(Color.RED);
                Toast.makeText(this,"Favour",Toast.LENGTH_SHORT).show();
                String custId = AppUtil.getSharedPref(this).getString("userRomoteId", null);
                // The action reverses the current state: a favoured program sends "remove", any
                // other sends "save".
                String action = (isItemFavoured)?"remove":"save";
                // Argument order must match CompleteFavourAsyn: item id, item type, customer id,
                // action.
                new CompleteFavourAsyn().execute(program.getId(),"TVRadio_Program",custId,action);

                break;
            case R.id.textViewTwitter:
                // An effectively final local captured by the handler, so this dialog does not
                // depend on the shared url field.
                String twitterUrl = AppUtil.checkURL(program.getTwitter())? program.getTwitter():"https://twitter.com/";
                new DailogHandler() {
                    @Override
                    protected void okClicked(DialogInterface dialog, int id) {
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(twitterUrl));
                        startActivity(i);
                    }

                    @Override
                    protected void noClicked(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                }.createDialogYesNo("Twitter",twitterUrl,"Go to","Cancel",ProgramHomeCustomer.this);
                break;
            // Only displays the WhatsApp number, or an empty message when none is set; nothing is
            // launched.
            case R.id.textViewWhatsapp:

                new DailogHandler() {
                    @Override
                    protected void okClicked(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }

                    @Override
                    protected void noClicked(DialogInterface dialog, int id) {
                    }
                }.createDialogYes("Whatsapp Number", (program.getWhatsapp()!=null)?program.getWhatsapp():"", "Ok"
                        , ProgramHomeCustomer.this);
                break;
            case R.id.textWebsite:

                String websiteUrl = AppUtil.checkURL(ownerBusy.getWebsite())
                        ? (ownerBusy.getWebsite().startsWith("http"))
                        ? ownerBusy.getWebsite()
                        : "http://"+ownerBusy.getWebsite()
                        : "https://www.nosite.com/";
                new DailogHandler() {
                    @Override
                    protected void okClicked(DialogInterface dialog, int id) {
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(websiteUrl));
                        startActivity(i);
                    }

                    @Override
                    protected void noClicked(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                }.createDialogYesNo("Website",(ownerBusy.getWebsite()!=null)?ownerBusy.getWebsite():"https://www.nosite.com/",
                        "Go to","Cancel",ProgramHomeCustomer.this);
                break;
        }

    }

    /**
     * Continues the call only when the CALL_PHONE request from makeCall was granted; a denied or
     * cancelled request, with empty grantResults, does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == MY_PERMISSION_MAKE_CALL) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                makeCall();
            }
        }
    }

    /**
     * Calls phoneToCall directly with ACTION_CALL when CALL_PHONE is held. Otherwise it asks for
     * the permission and relies on onRequestPermissionsResult to call back in after a grant.
     */
    public void makeCall() {
        if (ContextCompat.checkSelfPermission(ProgramHomeCustomer.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(ProgramHomeCustomer.this, new String[]{Manifest.permission.CALL_PHONE}, MY_PERMISSION_MAKE_CALL);
        } else {
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneToCall));
            startActivity(intent);
        }
    }



    @Override
    protected void onResume() {
        super.onResume();

    }


    /**
     * Inflates menu_general and takes the badge TextView from the cart item's custom action view.
     * Taps on a custom action view do not reach onOptionsItemSelected by themselves, so the
     * listener forwards them.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_general, menu);
        final MenuItem menuItem = menu.findItem(R.id.action_cart);

        View actionView = menuItem.getActionView();
        textCartItemCount = (TextView) actionView.findViewById(R.id.cart_badge);

        // A zero delta only shows the badge with mCartItemCount; the count shown starts as 0 for a
        // new activity.
        setupBadge(0);

        actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOptionsItemSelected(menuItem);
            }
        });
        return true;
    }

    /**
     * Adds a delta to the number currently shown on the badge; for example, a badge showing "3"
     * with add 2 becomes 5. The badge text is parsed as an integer, so it must hold digits, and
     * the badge is made visible in every case once it exists.
     */
    private void setupBadge(int add) {

        if (textCartItemCount != null) {
            int count = Integer.parseInt(textCartItemCount.getText().toString());
            if (add != 0) {
                mCartItemCount = count + add;
            }
            textCartItemCount.setText(String.valueOf(mCartItemCount));
            if (textCartItemCount.getVisibility() != View.VISIBLE) {
                textCartItemCount.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * The cart item opens CartItems; every item, the cart included, is still passed on to the
     * superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        if (item.getItemId() == R.id.action_cart) {

            Log.d("MSG", "Items in the cart Vi");
            System.out.println("III >>>");
            startActivity(new Intent(getApplicationContext(),CartItems.class));

        }

        return super.onOptionsItemSelected(item);
    }
    /**
     * Downloads the owner's profile image into slot 0 of a two-slot array. Slot 1 is never filled
     * here, so the expanded header image is taken from the program bitmap whenever that bitmap
     * exists.
     */
    private class LoadImageOnlineAsy extends AsyncTask<String, String, Bitmap[]> {
        @Override
        protected Bitmap[] doInBackground(String... arg0) {
            Log.d("INFO", "On Loading doInBackground Class");
            Bitmap[] bitmap = new Bitmap[2];
            if (ownerBusy.getProfile_image()!=null) {

                try {
                    // Paths of three characters or fewer are skipped. The first character is
                    // dropped before the path is appended to the server base and project folder,
                    // then AppUtil.getImageSize50 rewrites the URL before the fetch.
                    if(ownerBusy.getProfile_image().length()>3) {
                        String newUrl = AppConstants.IP + AppConstants.PRIOJECT_FOLDER+ownerBusy.getProfile_image()
                                .substring(1,ownerBusy.getProfile_image().length());
                        newUrl = AppUtil.getImageSize50(newUrl);
                        System.out.println("Loading Image From:"+newUrl);
                        // try-with-resources closes the stream after decoding; BitmapFactory
                        // returns null for data it cannot decode, which also leaves slot 0 empty.
                        try (InputStream in = new URL(newUrl).openConnection().getInputStream()) {
                            bitmap[0] = BitmapFactory.decodeStream(in);
                        }
                    }
                } catch (MalformedURLException e) {

                    // Every failure, checked or unchecked, leaves slot 0 null, so the icon set in
                    // onCreate stays.
                    e.printStackTrace();
                    bitmap[0] = null;
                } catch (IOException e) {

                    e.printStackTrace();
                    bitmap[0] = null;
                } catch (Exception e) {

                    e.printStackTrace();
                    bitmap[0] = null;
                }


            }
            else{

                System.out.println("Company Logo null with ");
                System.out.println(new Gson().toJson(ownerBusy));
            }
            return bitmap;
        }

        /**
         * Runs on the main thread; it swaps in only the images that are present and leaves the
         * others as they were.
         */
        @Override
        protected void onPostExecute(Bitmap[] bitmap) {
            super.onPostExecute(bitmap);
            Log.d("INFO", "On Loading onPostExecute Class");
            if (bitmap[0] != null) {

                binding.content.imageIcon.setImageBitmap(bitmap[0]);
            } else {
                Log.d("MSG", "Failed to load profile image from Url");
            }
            if (bitmap[1] != null) {
                binding.expandedImage.setImageBitmap(bitmap[1]);
            } else {

                if(program.getBitmap()!=null){
                    Log.d("INFO", "Images loaded from Singleton");
                    binding.expandedImage.setImageBitmap(program.getBitmap());

                }
            }


        }

    }
    /**
     * Posts by="busy" and the program id to get_sections.php and returns the raw JSON text, or
     * null when no JSON came back. onPostExecute expects "status" and "response" keys, and Gson
     * parses the response text as a list of Section.
     */
    private class LoadSectionsOnlineAsy extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... arg0) {
            JSONParser jsonParser = new JSONParser();
            // Building JSON request parameters
            HashMap<String, String> params = new HashMap<>();
            params.put("by", "busy");
            params.put("program_id",program.getId());

            // getting JSON string from URL

            String url = AppConstants.IP + AppConstants.PRIOJECT_FOLDER + "get_sections.php";

            Log.d("MSG", "Url: " + url);
            Log.d("MSG", "Params: " + params);
            JSONObject json = jsonParser.makeHttpRequest(url, "POST", params);

            Log.d("Json", (json != null) ? json.toString() : "Null ");
            return (json != null) ? json.toString() : null;

        }

        @Override
        protected void onPostExecute(String json) {
            super.onPostExecute(json);
            // A null reply, a false status or a JSONException leaves the current rows unchanged.
            if (json != null) {
                try {

                    JSONObject jo = new JSONObject(json);
                    boolean status = jo.getBoolean("status");
                    String resp = jo.getString("response");

                    if (status) {
                        Type type = new TypeToken<ArrayList<Section>>() {
                        }.getType();
                        sectionArrayList = new Gson().fromJson(resp, type);
                        // Cleared before the refill, so a repeated load does not stack duplicate
                        // rows.
                        productItemListList.clear();
                        for (Section sec : sectionArrayList) {
                            // Builds each row from the id parsed as an int, the name, a "from-to"
                            // time range, the brief info and the program bitmap; for example,
                            // 08:00 and 09:00 give "08:00-09:00".
                            String time = sec.getFrom_time()+"-"+sec.getTo_time();
                            ProductItem product = new ProductItem(Integer.parseInt(sec.getId()),sec.getName(),time,sec.getBreif_info()
                                    ,program.getBitmap());

                            productItemListList.add(product);
                            Log.d("MSG", "Adding Product+");
                       }
                        mAdapter.notifyDataSetChanged();
                      }


                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
    }
    /**
     * Sends the favour toggle to save_favour.php on a background thread and applies the server's
     * answer to both the local store and the label color.
     */
    private class CompleteFavourAsyn extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... arg0) {
            JSONParser jsonParser = new JSONParser();
            // Building JSON request parameters
            HashMap<String, String> params = new HashMap<>();
            params.put("item_id", arg0[0]);
            params.put("item_type", arg0[1]);
            params.put("cust_id", arg0[2]);
            params.put("action", arg0[3]);


            // getting JSON string from URL

            String url = AppConstants.IP + AppConstants.PRIOJECT_FOLDER + "save_favour.php";

            Log.d("MSG", "Url: " + url);
            Log.d("MSG", "Params: " + params);
            JSONObject json = jsonParser.makeHttpRequest(url, "POST", params);

            Log.d("Json", (json != null) ? json.toString() : "Null ");
            return (json != null) ? json.toString() : null;

        }

        @Override
        protected void onPostExecute(String json) {
            super.onPostExecute(json);
            // Resets the color from the state before the tap, which undoes the immediate red from
            // socialIconClicked whenever the request fails or the reply is rejected.
            binding.content.textViewFavour.setTextColor(isItemFavoured ? Color.RED : Color.BLACK);
            if (json != null) {
                try {

                    JSONObject jo = new JSONObject(json);
                    boolean status = jo.getBoolean("status");
                    String resp = jo.getString("response");

                    if (status ) {
                        // The server's "removed" flag, not the action sent, decides the new state,
                        // which is saved locally as 0 or 1 and shown as black or red.
                        boolean removed = jo.getBoolean("removed");
                        if(removed){
                            isItemFavoured = false;
                            AppUtil.updateFavourStatus(program.getId(),"TVRadio_Program",0);
                            binding.content.textViewFavour.setTextColor(Color.BLACK);
                        }
                        else {
                            isItemFavoured = true;
                            AppUtil.updateFavourStatus(program.getId(),"TVRadio_Program",1);
                            binding.content.textViewFavour.setTextColor(Color.RED);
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
