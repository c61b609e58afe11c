/*
 * Shows the detail screen for one radio or TV program and lets its owner publish it, add sections,
 * share or favour it, and add sections to a cart. onCreate reads the program from AppSingleton and
 * the owning business from the "busy" Intent extra, wires every view, and starts two background
 * loads: images first, then the program's sections. Sections from the server become ProductItem
 * rows in the RecyclerView, and tapping a row looks the Section up again by id to show its
 * details. Publishing runs from the publish button through openPublishDialog, and through
 * LoadCharges when no charge is cached, to the payment dialog and onDialogListViewClick. The
 * favour heart and the cart badge keep their state in fields shared with CompleteFavourAsyn and
 * setupBadge.
 */
package com.garbetra.eiffelEMobileBusiness;

import Helpers.AppConstants;
import Helpers.AppSingleton;
import Helpers.AppUtil;
import Helpers.ClickListener;
import Helpers.DailogHandler;
import Helpers.DailogPayment;
import Helpers.HandleUpdateImage;
import Helpers.JSONParser;
import Helpers.PhotoBaseActivity;
import Helpers.ProductAdapter;
import Helpers.RecyclerTouchListener;

import Models.AllUserBusinesses;
import Models.ProductItem;
import Models.TvRadio.RadioTvProgram;
import Models.TvRadio.Section;

import android.app.Dialog;
import android.app.ProgressDialog;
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.FontAwesomeIcons;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProgramHome extends PhotoBaseActivity implements DailogPayment.PaymentDialogListener {


    /**
     * Base address for every server request. Each task appends a PHP script name to it, and the
     * image loader appends a stored path after dropping that path's first character.
     */
    private static final String SERVER_URL = AppConstants.IP + AppConstants.PRIOJECT_FOLDER;
    /**
     * Request code passed to requestPermissions in makeCall and matched again in
     * onRequestPermissionsResult.
     */
    private static final int MY_PERMISSION_MAKE_CALL = 11;
    private RecyclerView recyclerView;
    private ProductAdapter mAdapter;
    private SharedPreferences sharedPreferences;
    private TextView textCartItemCount;
    /**
     * Sections from the last successful get_sections response. LoadSectionsOnlineAsy replaces the
     * whole list, and the row tap handler searches it by id.
     */
    private List<Section> sectionArrayList=new ArrayList<>();

    private TextView textslogan;
    private TextView textBriefInfo;
    private TextView textViewWhatsapp, textViewFacebook;
    private TextView iconInstagram, iconYoutube;
    private TextView textAddress;
    private TextView textContact;
    private TextView textWebsite,textViewTwitter,textViewFavour;

    private Button buttonAddProducts;
    private Button buttonPublish;
    private Button buttonConnections;

    private CircleImageView imageIcon;
    private ImageView expandedImage;

    /**
     * Business parsed from the "busy" extra. It supplies the address, website, email, logo path,
     * type and the id used for favours.
     */
    private AllUserBusinesses.Owns ownerBusy;
    /**
     * Program taken from AppSingleton. It supplies the title, social handles, publish flag,
     * wallpaper path and the fallback cover bitmap.
     */
    private RadioTvProgram program;
    private Typeface font;
    /**
     * Shared by the link branches of socialIconClicked: each branch writes it, and the dialog's OK
     * callback reads the field when pressed, so it holds the most recently built address.
     */
    private String url = "";
    /**
     * Set to true only by openPublishDialog just before it starts LoadCharges. LoadCharges shows
     * its progress and payment dialogs only while this is true.
     */
    private boolean publishClicked = false;
    /**
     * Caches the publishing charge under the key "Publishing". A null lookup means the charge has
     * not been loaded yet, and openPublishDialog then fetches it.
     */
    private HashMap<String, String> hashMapCharge = new HashMap<>();
    /**
     * Request codes handed to HandleUpdateImage in onCreate for the gallery and camera picks.
     */
    private static final int REQUEST_SELECT_PICTURE = 1;
    private static final int REQUEST_CAMERA_PICTURE = 2;
    private HandleUpdateImage editHandler;
    private boolean fromOnline;
    /**
     * Checked before remoteId and the program id when buttonEditImageClicked chooses which id the
     * image update uses.
     */
    private String busyId;
    private String remoteId = null;
    /**
     * Row list given to the adapter. LoadSectionsOnlineAsy clears and refills this same instance,
     * so the adapter sees new rows after notifyDataSetChanged.
     */
    private List<ProductItem> productItemListList = new ArrayList<>();
    /**
     * Role from the "role" extra. Only the exact string "Administrator" opens ManageUsers.
     */
    private String role;
    private AllUserBusinesses.Owns currentBusiness = null;
    /**
     * Whether this business is a favourite of the user. onCreate reads it from AppUtil, and
     * CompleteFavourAsyn changes it only after a successful server reply.
     */
    private boolean isItemFavoured = false;


    /**
     * Builds the screen. The program must already be in AppSingleton and the "busy" extra must
     * hold the business JSON, because later lines call methods on both without null checks.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_program_home);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        this.font = AppUtil.createFont(this);

        String data=getIntent().getStringExtra("data");
        System.out.println(data);
        // The singleton's program is read here and is also handed back to the singleton before the
        // edit screen is opened.
        program = AppSingleton.getInstance().getRadioTvProgram();

        String busyString = getIntent().getStringExtra("busy");
        // Gson turns the JSON text into the business object. A missing extra gives null, and the
        // getId call later in onCreate would then throw.
        ownerBusy = new Gson().fromJson(busyString, AllUserBusinesses.Owns.class);
        role = getIntent().getStringExtra("role");


        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
        });
        CollapsingToolbarLayout toolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.toolbar_layout);
        textViewWhatsapp = (TextView) findViewById(R.id.textViewWhatsapp);
        textViewTwitter = (TextView) findViewById(R.id.textViewTwitter);
        textViewFacebook = (TextView) findViewById(R.id.textViewFacebook);

        textAddress = (TextView) findViewById(R.id.imageAddress);
        textContact = (TextView) findViewById(R.id.textContact);
        textWebsite = (TextView) findViewById(R.id.textWebsite);
        expandedImage = (ImageView) findViewById(R.id.expandedImage);
        imageIcon = (CircleImageView) findViewById(R.id.imageIcon);
        textslogan = (TextView) findViewById(R.id.textslogan);
        textBriefInfo = (TextView) findViewById(R.id.textBriefInfo);
        buttonAddProducts = (Button) findViewById(R.id.buttonAddProducts);
        buttonPublish = (Button) findViewById(R.id.buttonPublish);
        buttonConnections = (Button) findViewById(R.id.buttonConnections);
        textViewFavour = (TextView) findViewById(R.id.textViewFavour);


        textViewFacebook.setTypeface(font);
        textViewFavour.setTypeface(font);
        textViewTwitter.setTypeface(font);
        textViewWhatsapp.setTypeface(font);
        textContact.setTypeface(font);
        textWebsite.setTypeface(font);
        textAddress.setTypeface(font);

        buttonConnections.setTypeface(font);
        buttonPublish.setTypeface(font);

        buttonAddProducts.setTypeface(font);

        // Holds both request codes. buttonEditImageClicked later sets which image, which view and
        // which id an update applies to.
        editHandler = new HandleUpdateImage(ProgramHome.this, REQUEST_CAMERA_PICTURE, REQUEST_SELECT_PICTURE);


        // The collapsing title comes from the program rather than from the business.
        toolbarLayout.setTitle(program.getName());

        // Every contact and social view below routes to socialIconClicked, which tells them apart
        // by view id.
        textAddress.setOnClickListener(new View.OnClickListener() {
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
        textViewWhatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                socialIconClicked(v);
            }
        });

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
        textViewFavour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                socialIconClicked(v);
            }
        });

        iconYoutube = (TextView) findViewById(R.id.iconYoutube);
        iconInstagram = (TextView) findViewById(R.id.iconInstagram);

        // The text is cleared so that only the Font Awesome drawable, placed on the left, shows
        // for these two icons.
        iconYoutube.setText("");
        iconInstagram.setText("");

        iconInstagram.setCompoundDrawables(new IconDrawable(this, FontAwesomeIcons.fa_instagram)
                .colorRes(R.color.colorText).actionBarSize(), null, null, null);
        iconYoutube.setCompoundDrawables(new IconDrawable(this, FontAwesomeIcons.fa_youtube)
                .colorRes(R.color.colorText).actionBarSize(), null, null, null);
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


        // execute() uses AsyncTask's default serial executor, so the image downloads finish before
        // the sections request started near the end of onCreate begins.
        new LoadImageOnlineAsy().execute();

        Log.d("INFO", "Loading Class");


        System.out.println(buttonPublish.getId());

        // All three buttons share buttonPublishClicked, which chooses its action from the clicked
        // view's id.
        buttonPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                buttonPublishClicked(view);
            }
        });
        buttonAddProducts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buttonPublishClicked(view);
            }
        });
        buttonConnections.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buttonPublishClicked(view);
            }
        });



        //RecyclerView



        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
       // The same preferences hold the stored cart under "CART_items" and the "userRomoteId" read
       // when favouring.
       sharedPreferences=AppUtil.getSharedPref(this);

        // Adapter callback that merges the chosen product into the cart JSON stored in preferences
        // and then moves the toolbar badge.
        mAdapter = new ProductAdapter(productItemListList,false) {
            @Override
            public void addTocartClicked(View view, ProductItem productItem) {



                System.out.println("Adding to cart");

                Toast.makeText(ProgramHome.this, "Added to cart", Toast.LENGTH_SHORT).show();
                // The badge grows by the change in the stored cart count, so it follows the cart
                // when the same product is added more than once.
                int badgeAdded = productItem.getCount();
                ArrayList<ProductItem> prevItems;

                String cartItems = sharedPreferences.getString("CART_items", null);
                if (cartItems != null) {
                    Type type = new TypeToken<ArrayList<ProductItem>>() {
                    }.getType();
                    prevItems = new Gson().fromJson(cartItems, type);
                    // The bitmap is cleared before the item is serialised, so the stored JSON
                    // carries no image data.
                    productItem.setImageBitMap(null);
                    int id = productItem.getId();
                    boolean found = false;
                    int indexc = 0;
                    // Every stored entry with the same id takes the new count, but only the first
                    // match sets badgeAdded, so duplicate entries are not counted twice. For
                    // example, a stored count of 2 and a new count of 5 give badgeAdded = 3.
                    for (ProductItem item : prevItems) {
                        if (item.getId() == id) {
                            int prev = prevItems.get(indexc).getCount();
                            if (!found)
                                badgeAdded = productItem.getCount() - prev;
                            prevItems.get(indexc).setCount(productItem.getCount());
                            System.out.print("Proof Added: OLD :" + prev + " UPDATE: " + productItem.getCount()+" NEW : "+prevItems.get(indexc).getCount());
                            found = true;
                        }
                        indexc++;
                    }
                    // A product not yet in the cart is appended with its own count, and badgeAdded
                    // keeps that full count, for example 1.
                    if (!found)
                        prevItems.add(productItem);
                } else {
                    productItem.setImageBitMap(null);
                    prevItems = new ArrayList<ProductItem>();
                    prevItems.add(productItem);
                }

                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("CART_items", new Gson().toJson(prevItems));
                // apply() updates the in-memory preferences at once and writes to disk in the
                // background, so a later read in this process sees the new cart.
                editor.apply();
                setupBadge(badgeAdded);
            }

            @Override
            public void loadMoreProducts(int page, int totalPages) {

            }
        };

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);

        // A row tap finds the Section whose string id parses to the row's int id. Rows are built
        // with that same parsed id in LoadSectionsOnlineAsy, so the two match while
        // sectionArrayList and the rows come from the same response.
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(),
                recyclerView, new ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                ProductItem product = productItemListList.get(position);
                Section section=null;
                for(Section section1 :sectionArrayList){
                    if(product.getId()== Integer.parseInt(section1.getId())) {
                        section=section1;
                        break;
                    }
                }


                // A plain dialog shows the section's name, start and end times, brief info and
                // sponsor, and its OK button closes it.
                final Dialog dialog = new Dialog(ProgramHome.this);
                dialog.setContentView(R.layout.program_section_layout);
                dialog.setTitle("Section details");

                TextView textViewTitle=dialog.findViewById(R.id.textViewTitle);
                TextView textViewFrom=dialog.findViewById(R.id.textViewFrom);
                TextView textViewTo=dialog.findViewById(R.id.textViewTo);
                TextView textViewBrief=dialog.findViewById(R.id.textViewBrief);
                TextView textViewSponsor=dialog.findViewById(R.id.textViewSponsor);
                Button buttonOk=dialog.findViewById(R.id.buttonOk);

                textViewTitle.setText(section.getName());
                textViewFrom.setText(section.getFrom_time());
                textViewTo.setText(section.getTo_time());
                textViewBrief.setText(section.getBreif_info());
                textViewSponsor.setText(section.getSponsor());

                buttonOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });

                dialog.show();

            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        // Loads the sections that become the list rows. onResume runs the same task again when the
        // singleton reports changes.
        new LoadSectionsOnlineAsy().execute();

        textViewFavour.setTextColor(Color.BLACK);
        // The favour lookup uses the business id with item type "TVRadio", the same pair that
        // CompleteFavourAsyn sends and stores.
        isItemFavoured=AppUtil.isItemFavoured(ownerBusy.getId(),"TVRadio");
        if(isItemFavoured){
            textViewFavour.setTextColor(Color.RED);
        }

        // A flag of "1", in any case, marks the program as already published, so the publish
        // button is hidden.
        if(program.getPublish_flag().equalsIgnoreCase("1") ){
            buttonPublish.setVisibility(View.GONE);
        }
loadUIData();
    }

    /**
     * Fills the header text. The slogan shows the program name, and the brief info is cut short: a
     * 25-character text shows its first 19 characters, a 20-character text shows in full, and null
     * shows as empty.
     */
    private void loadUIData() {

        textslogan.setText(program.getName()!=null?program.getName():"");

        String info=program.getBrief_info()!=null?
                (program.getBrief_info().length()>20?
                        program.getBrief_info().substring(0,19):program.getBrief_info()
                ): "";
        textBriefInfo.setText(info);
    }


    /**
     * Dispatches the shared button handler by view id. The publish button opens the payment flow,
     * and adding sections needs the program to be published already.
     */
    private void buttonPublishClicked(View view) {
        int resource_id = view.getId();
        System.out.println("Clicked on Me " + resource_id);

        if (resource_id == R.id.buttonPublish) {

            openPublishDialog();
        } else if (resource_id == R.id.buttonAddProducts) {
            // Only a published program (flag "1") may get new sections. The program id goes to
            // AddProgramSection, and otherwise a one-button dialog explains the rule.
            if (program.getPublish_flag().equalsIgnoreCase("1") ) {
                Intent intent = new Intent(getApplicationContext(), AddProgramSection.class);
                intent.putExtra("programId", program.getId());
                startActivity(intent);
            } else {
                new DailogHandler() {
                    @Override
                    protected void okClicked(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }

                    @Override
                    protected void noClicked(DialogInterface dialog, int id) {

                    }
                }.createDialogYes("Not Permitted", "Must publish before Adding section", "Ok", ProgramHome.this);

            }
        }
    }


    /**
     * With a cached charge, the payment-method dialog opens at once. Otherwise the flag is set and
     * LoadCharges fetches the charge and opens the same dialog, built the same way, when it
     * returns.
     */
    private void openPublishDialog() {
        String amount = hashMapCharge.get("Publishing");
        if (amount != null) {
            // The order of these labels fixes the positions that onDialogListViewClick handles: 0
            // for mobile money and 1 for the other methods.
            String typeOfDialog[] = {"Mobile Money", "Others"};

            String message = program.getName() + "\nWill be published so that other users can see your business\n";
            message += "To Complete this, you will have to make a payment of " + AppUtil.formatMoney(amount) + " /=\n";
            message += "SELECT PAYMENT METHOD";

            DailogPayment niDailogPayment = new DailogPayment();
            niDailogPayment.setData(message, typeOfDialog);
            niDailogPayment.show(getSupportFragmentManager(), "Publish");


        } else {
            publishClicked = true;

            new LoadCharges().execute();
        }
    }

    /**
     * Payment dialog callback. Position 0 opens MakePublishPayment with the program id, the cached
     * charge and the type "TVRadio_Program"; any other position shows a contact dialog.
     */
    @Override
    public void onDialogListViewClick(DialogFragment dialog, int position) {
        System.out.println("Clcik: " + position);
        dialog.dismiss();
        if (position == 0) {
            Intent intent = new Intent(ProgramHome.this, MakePublishPayment.class);
            intent.putExtra("busyID", program.getId());
            intent.putExtra("amount_", hashMapCharge.get("Publishing"));
           intent.putExtra("Type", "TVRadio_Program");
            startActivity(intent);
        }  else {
            new DailogHandler() {
                @Override
                protected void okClicked(DialogInterface dialog, int id) {
                }

                @Override
                protected void noClicked(DialogInterface dialog, int id) {

                }
            }.createDialogYes("Contact Us", "" + "Please Contact Us on 0700000000", "Ok", ProgramHome.this);
        }
    }



    /**
     * Handles every contact and social view by id. For the link branches, the stored value is used
     * as is when AppUtil.checkURL accepts it; otherwise it is treated as a handle and appended to
     * the site's base address, so a handle "abc" becomes that base followed by "abc". The confirm
     * dialog then opens the address with ACTION_VIEW.
     */
    public void socialIconClicked(View view) {


        Log.d("INFO", "Social Icon Clicked: " + view.getId());

        switch (view.getId()) {
            case R.id.iconYoutube:

                if (AppUtil.checkURL(program.getYoutube())) {
                    url = program.getYoutube();
                } else {
                    url = "https://www.youtube.com/" + program.getYoutube();
                }

                new DailogHandler() {
                    @Override
                    protected void okClicked(DialogInterface dialog, int id) {
                        Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(myIntent);
                    }

                    @Override
                    protected void noClicked(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                }.createDialogYesNo("Youtube", url, "Go to", "Cancel", ProgramHome.this);

                break;
            case R.id.iconInstagram:
                if (AppUtil.checkURL(program.getInstagram())) {
                    url = program.getInstagram();
                } else {
                    url = "https://www.instagram.com/" + program.getInstagram();
                }

                new DailogHandler() {
                    @Override
                    protected void okClicked(DialogInterface dialog, int id) {
                        Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(myIntent);
                    }

                    @Override
                    protected void noClicked(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                }.createDialogYesNo("Instagram", url, "Go to", "Cancel", ProgramHome.this);

                break;
            // Shows the address from four fields of the business address, joined as room and
            // building, then street and city.
            case R.id.imageAddress:

                new DailogHandler() {
                    @Override
                    protected void okClicked(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }


                    @Override
                    protected void noClicked(DialogInterface dialog, int id) {
                    }
                }.createDialogYes("Address", "Room:" + ownerBusy.getAddress().getRoom() + ", " + ownerBusy.getAddress().getBuilding() + "\n Street:" + ownerBusy.getAddress().getStreet() + " " + ownerBusy.getAddress().getCity(), "Ok", ProgramHome.this);

                break;

            case R.id.textWebsite:

                if (AppUtil.checkURL(ownerBusy.getWebsite())) {
                    url = ownerBusy.getWebsite();
                    if (!ownerBusy.getWebsite().startsWith("http")) {
                        url = "http://" + ownerBusy.getWebsite();
                    }
                } else {
                    url = "https://www.nosite.com/";
                }

                new DailogHandler() {
                    @Override
                    protected void okClicked(DialogInterface dialog, int id) {
                        Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(myIntent);
                    }

                    @Override
                    protected void noClicked(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                }.createDialogYesNo("Website", url, "Go to", "Cancel", ProgramHome.this);

                break;

            case R.id.textContact:

                final String email;

                // A null email falls back to a fixed address so the dialog always has something to
                // show and send to.
                email = ownerBusy.getEmail() != null ? ownerBusy.getEmail() : "owner@mob.com";

                new DailogHandler() {
                    @Override
                    protected void okClicked(DialogInterface dialog, int id) {
                        // ACTION_SEND with the rfc822 type offers email apps through a chooser,
                        // and a toast replaces the crash when no activity can handle it.
                        Intent emailIntent = new Intent(Intent.ACTION_SEND);
                        emailIntent.setType("message/rfc822");
                        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
                        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Mob");
                        emailIntent.putExtra(Intent.EXTRA_TEXT, "body of email");
                        try {
                            startActivity(Intent.createChooser(emailIntent, "Send mail..."));
                        } catch (ActivityNotFoundException ex) {
                            Toast.makeText(ProgramHome.this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    protected void noClicked(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                }.createDialogYesNo("Email", email, "Send Mail", "Cancel", ProgramHome.this);

                break;
            case R.id.textViewWhatsapp:

                new DailogHandler() {
                    @Override
                    protected void okClicked(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }

                    @Override
                    protected void noClicked(DialogInterface dialog, int id) {

                    }
                }.createDialogYes("Whatsapp Number", program.getWhatsapp() != null ? program.getWhatsapp() : "", "OK", ProgramHome.this);


                break;
            case R.id.textViewFacebook:


                if (AppUtil.checkURL(program.getFacebook())) {
                    url = program.getFacebook();
                } else {
                    url = "https://www.facebook.com/" + program.getFacebook();
                }

                // The dialog is given this snapshot of the address, while its OK callback reads
                // the url field when pressed.
                String URL = url;
                new DailogHandler() {
                    @Override
                    protected void okClicked(DialogInterface dialog, int id) {
                        Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(myIntent);
                    }

                    @Override
                    protected void noClicked(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                }.createDialogYesNo("Facebook", URL, "Go to", "Cancel", ProgramHome.this);


                break;


            case R.id.textViewTwitter:


                if (AppUtil.checkURL(program.getTwitter())) {
                    url = program.getTwitter();
                } else {
                    url = "https://www.twitter.com/" + program.getTwitter();
                }

                new DailogHandler() {
                    @Override
                    protected void okClicked(DialogInterface dialog, int id) {
                        Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(myIntent);
                    }

                    @Override
                    protected void noClicked(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                }.createDialogYesNo("Twitter", url, "Go to", "Cancel", ProgramHome.this);


                break;
            // The favour branch reads the customer id from preferences; this local variable hides
            // the field of the same name. The action sent follows the current state: "remove" when
            // already favoured, otherwise "save".
            case R.id.textViewFavour:
                // The heart turns red straight away. The colour is then set again from the
                // server's "removed" flag in CompleteFavourAsyn. If the request fails, it returns
                // to the stored favour state.
                textViewFavour.setTextColor(Color.RED);
                Toast.makeText(this,"Favour",Toast.LENGTH_SHORT).show();
                String remoteId = AppUtil.getSharedPref(ProgramHome.this).
                        getString("userRomoteId", null);

                String action=isItemFavoured? "remove" :"save";

                // Parameter order matters: CompleteFavourAsyn reads item id, item type, customer
                // id and action by position.
                new CompleteFavourAsyn().execute(ownerBusy.getId(),"TVRadio",remoteId,action);



                break;


        }
    }

    /**
     * Posts a favour change to save_favour.php and sets the heart from the reply. doInBackground
     * returns the reply as JSON text, or null when the request gives no JSON.
     */
    private class CompleteFavourAsyn extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            JSONParser jParser = new JSONParser();
            HashMap<String, String> nameValuePairs = new HashMap<String, String>();


            nameValuePairs.put("item_id", params[0]);
            nameValuePairs.put("item_type", params[1]);
            nameValuePairs.put("cust_id", params[2]);
            nameValuePairs.put("action", params[3]);


            String url_login = SERVER_URL + "save_favour.php";

            Log.d("MSG", "Url: " + url_login);
            Log.d("MSG", "Params: " + nameValuePairs);
            JSONObject json = jParser.makeHttpRequest(url_login, "POST", nameValuePairs);
            Log.d("Json", json != null ? json.toString() : "Null ");

            return json != null ? json.toString() : null;
        }

        @Override
        protected void onPostExecute(String jsonResponse) {
            super.onPostExecute(jsonResponse);
            // The colour is first reset to the stored state. A null reply, a false status or a
            // JSON error therefore leaves the heart matching isItemFavoured instead of the red set
            // on click.
            textViewFavour.setTextColor(isItemFavoured ? Color.RED : Color.BLACK);

            if (jsonResponse != null) {
                try {
                    JSONObject jsonObject = new JSONObject(jsonResponse);


                    boolean status = jsonObject.getBoolean("status");
                    String resp = jsonObject.getString("response");


                    if (status) {

                        // The server's "removed" flag decides the new state: true stores 0 and
                        // turns the heart black, and false stores 1 and turns it red. A missing
                        // flag throws JSONException, which is caught and leaves the reset colour.
                        boolean removed=jsonObject.getBoolean("removed");
                        if(removed){
                            isItemFavoured=false;
                            AppUtil.updateFavourStatus(ownerBusy.getId(),"TVRadio",0);
                            textViewFavour.setTextColor(Color.BLACK);
                        }else {
                            isItemFavoured=true;
                            AppUtil.updateFavourStatus(ownerBusy.getId(),"TVRadio",1);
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
     * Fetches the publishing charge for this program type and, when the user asked to publish,
     * shows the payment-method dialog. The progress dialog is created in the constructor, which
     * runs where the task is built.
     */
    private class LoadCharges extends AsyncTask<String, String, String> {

        ProgressDialog progressDialog;

        public LoadCharges() {
            progressDialog = new ProgressDialog(ProgramHome.this);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            if (publishClicked) {
                progressDialog.setIndeterminate(true);
                progressDialog.setTitle("Loading..");
                progressDialog.setMessage("Please wait...");
                progressDialog.show();
            }
        }

        @Override
        protected String doInBackground(String... params) {
            JSONParser jParser = new JSONParser();
            HashMap<String, String> nameValuePairs = new HashMap<String, String>();
            // The charge is requested for category "40" and type "Publishing". The subcategory is
            // "RadioProgram" when the business type equals "Radio" in any case, and "TVProgram"
            // for any other or a null type.
            nameValuePairs.put("category", "40");
            nameValuePairs.put("charge_type", "Publishing");

            nameValuePairs.put("subcategory_one",
                    ownerBusy.getType()!=null?
                            ownerBusy.getType().equalsIgnoreCase("Radio")?"RadioProgram":"TVProgram" :"TVProgram");

            String url_login = SERVER_URL + "get_applicable_charge.php";

            Log.d("MSG", "Url: " + url_login);
            Log.d("MSG", "Params: " + nameValuePairs);
            JSONObject json = jParser.makeHttpRequest(url_login, "POST", nameValuePairs);
            Log.d("Json", json != null ? json.toString() : "Null ");


            // Any failure in here, including a null reply that makes getBoolean throw
            // NullPointerException, is caught by the Exception handler and leads to the "false"
            // result.
            try {
                boolean status = json.getBoolean("status");
                if (status) {

                    JSONArray jsonArray = json.getJSONArray("response");
                    // Only the first entry's amount is used and cached. An empty array or a false
                    // status gives "false" and leaves the cache empty.
                    if (jsonArray.length() > 0) {
                        JSONObject objectJson = jsonArray.getJSONObject(0);
                        String amount = objectJson.getString("amount");
                        hashMapCharge.put("Publishing", amount);
                        return String.valueOf(true);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return String.valueOf(false);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            if (publishClicked) {
                progressDialog.dismiss();

                // Boolean.valueOf turns the "true" or "false" text from doInBackground back into a
                // flag.
                boolean valid = Boolean.valueOf(result);

                if (valid) {
                    String amount = hashMapCharge.get("Publishing");
                    String typeOfDialog[] = {"Mobile Money", "Others"};

                    String message = program.getName() + "\nWill be published so that other users can see your business\n";
                    message += "To Complete this, you will have to make a payment of " + AppUtil.formatMoney(amount) + " /=\n";
                    message += "SELECT PAYMENT METHOD";

                    DailogPayment niDailogPayment = new DailogPayment();
                    niDailogPayment.setData(message, typeOfDialog);
                    niDailogPayment.show(getSupportFragmentManager(), "Publish");

                } else {
                    Toast.makeText(ProgramHome.this, "Something Went wrong while loading charges", Toast.LENGTH_SHORT).show();
                }
            }

        }
    }





    /**
     * Downloads two images: index 0 is the business logo and index 1 is the program wallpaper.
     * Each slot stays null when its path is null or its download fails.
     */
    private class LoadImageOnlineAsy extends AsyncTask<String, String, Bitmap[]> {

        @Override
        protected Bitmap[] doInBackground(String... params) {
            Log.d("INFO", "On Loading doInBackground Class");
            Bitmap imageCompany[] = new Bitmap[2];




            if (ownerBusy.getProfile_image() != null) {
                try {
                    String logoUrl = SERVER_URL;
                    // The stored path's first character is dropped before it is appended to the
                    // base address, so a path "Xabc" becomes the base plus "abc". An empty path
                    // makes substring(1, 0) throw StringIndexOutOfBoundsException, which the
                    // handler below catches.
                    logoUrl = logoUrl + ownerBusy.getProfile_image().substring(1, ownerBusy.getProfile_image().length());
                    System.out.println("Loading Logo From:" + logoUrl);
                    URL ulrn = new URL(logoUrl);
                    URLConnection con = ulrn.openConnection();
                    // try-with-resources closes the stream, and the finally block then
                    // disconnects. decodeStream returns null for data it cannot decode, which
                    // leaves the slot null.
                    try (InputStream is = con.getInputStream()) {
                        Bitmap bitmap = BitmapFactory.decodeStream(is);
                        imageCompany[0] = bitmap;
                    } finally {
                        if (con instanceof HttpURLConnection) ((HttpURLConnection) con).disconnect();
                    }
                } catch (StringIndexOutOfBoundsException exc) {
                    exc.printStackTrace();
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    Log.d("MSG", e.getMessage() + " For Loading Logo");
                    imageCompany[0] = null;
                } catch (IOException e) {
                    e.printStackTrace();
                    imageCompany[0] = null;
                }
            } else {
                System.out.println("Company Logo null with ");
                System.out.println(new Gson().toJson(ownerBusy));
            }


            if (program.getWallpaper() != null) {
                //Cover
                try {
                    String coverUrl = SERVER_URL;
                    // The same first-character rule and error handling as the logo apply to the
                    // wallpaper path.
                    coverUrl = coverUrl + program.getWallpaper().substring(1, program.getWallpaper().length());
                    System.out.println("Loading Image From:" + coverUrl);
                    URL ulrn = new URL(coverUrl);
                    URLConnection con = ulrn.openConnection();
                    try (InputStream is = con.getInputStream()) {
                        Bitmap bitmap = BitmapFactory.decodeStream(is);
                        imageCompany[1] = bitmap;
                    } finally {
                        if (con instanceof HttpURLConnection) ((HttpURLConnection) con).disconnect();
                    }
                } catch (StringIndexOutOfBoundsException exc) {
                    exc.printStackTrace();
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    imageCompany[1] = null;
                } catch (IOException e) {
                    e.printStackTrace();
                    imageCompany[1] = null;
                }
            } else {
                System.out.println("Product Logo null with ");
            }

            return imageCompany;
        }

        @Override
        protected void onPostExecute(Bitmap[] bitmaps) {
            super.onPostExecute(bitmaps);
            Log.d("INFO", "On Loading onPostExecute Class");
            // The logo is replaced only when one was downloaded, so the layout's default image
            // stays otherwise.
            if (bitmaps[0] != null) {
                imageIcon.setImageBitmap(bitmaps[0]);
            }
            if (bitmaps[1] != null) {

                expandedImage.setImageBitmap(bitmaps[1]);
            } else {
                Log.d("INFO", "Images loaded from Singleton");
                // Without a downloaded wallpaper, the cover falls back to the bitmap the program
                // already carries.
                expandedImage.setImageBitmap(program.getBitmap());
            }
        }
    }


    /**
     * Fetches the program's sections and rebuilds the list rows from them. A null reply, a false
     * status or a JSON error leaves the current rows and sections unchanged.
     */
    private class LoadSectionsOnlineAsy extends AsyncTask<String, String, String> {



        @Override
        protected String doInBackground(String... params) {
            JSONParser jParser = new JSONParser();
            HashMap<String, String> nameValuePairs = new HashMap<String, String>();
            nameValuePairs.put("by", "busy");
            nameValuePairs.put("program_id", program.getId());
            String url_login = SERVER_URL + "get_sections.php";

            Log.d("MSG", "Url: " + url_login);
            Log.d("MSG", "Params: " + nameValuePairs);
            JSONObject json = jParser.makeHttpRequest(url_login, "POST", nameValuePairs);
            Log.d("Json", json != null ? json.toString() : "Null ");
            return json != null ? json.toString() : null;
        }

        @Override
        protected void onPostExecute(String jsonResponse) {
            super.onPostExecute(jsonResponse);

            if (jsonResponse != null) {
                try {
                    JSONObject jsonObject = new JSONObject(jsonResponse);
                    boolean status = jsonObject.getBoolean("status");
                    // The "response" value is read as text and then parsed by Gson into a list of
                    // Section objects.
                    String resp = jsonObject.getString("response");


                    if (status) {
                        Type type = new TypeToken<ArrayList<Section>>() {
                        }.getType();
                        sectionArrayList = new Gson().fromJson(resp, type);
                        // Clearing before refilling lets reloads from onResume replace the rows
                        // instead of appending duplicates.
                        productItemListList.clear();

                        for (Section section : sectionArrayList) {

                            // The row subtitle joins start and end time with a dash, so "08:00"
                            // and "09:00" become "08:00-09:00".
                            String time =section.getFrom_time()+"-"+section.getTo_time();

                            // Each row's id is the section id parsed as an int, which the tap
                            // handler matches against. A non-numeric id throws
                            // NumberFormatException, which the JSONException handler does not
                            // catch.
                            ProductItem productItem = new ProductItem(Integer.parseInt(section.getId()), section.getName(), time,
                                    section.getBreif_info(), program.getBitmap());

                            productItemListList.add(productItem);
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
     * Inflates the menu and wires the cart badge. A click on the custom action view is forwarded
     * by hand to onOptionsItemSelected, because a menu action view does not trigger that call on
     * its own.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_register_business_show_details, menu);

        MenuItem itemCart = menu.findItem(R.id.action_cart);
        View actionView = itemCart.getActionView();


        textCartItemCount = (TextView) actionView.findViewById(R.id.cart_badge);

        // Passing 0 only redraws the badge from mCartItemCount and makes it visible.
        setupBadge(0);

        actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOptionsItemSelected(itemCart);
            }
        });

        return true;
    }

    /**
     * Badge total kept in memory for this screen, starting at 0 for each new instance.
     */
    private int mCartItemCount = 0;

    /**
     * Adds itemsAdded to the number shown on the badge and stores the sum. For example, a badge
     * showing "2" with 3 added becomes 5, and a negative change lowers it. The badge text must
     * parse as an int, and nothing happens before the menu has created the badge view.
     */
    private void setupBadge(int itemsAdded) {
        if (textCartItemCount != null) {
            int count = Integer.parseInt(textCartItemCount.getText().toString());
            if (itemsAdded != 0) {
                count += itemsAdded;
                mCartItemCount = count;
            }

            textCartItemCount.setText(String.valueOf(mCartItemCount));
            if (textCartItemCount.getVisibility() != View.VISIBLE) {
                textCartItemCount.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Handles the cart, image, edit and manage menu items, then lets the superclass see every item
     * except settings, which returns true at once.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_cart) {
            Log.d("MSG", "Items in the cart Vi");

            System.out.println("III >>>");
            startActivity(new Intent(getApplicationContext(), CartItems.class));
        } else if (id == R.id.action_settings) {
            return true;
        } else if (id == R.id.nav_changeImage) {
            buttonEditImageClicked();
        } else if (id == R.id.nav_edit) {
            // Before the edit screen opens, the current program is put back into the singleton,
            // and the business id and "action_edit" go in the Intent.
            fromOnline = true;


            AppSingleton.getInstance().setRadioTvProgram(program);


            Intent intent = new Intent(ProgramHome.this, AddRadioTVProgram.class);
            intent.putExtra("busyID", program.getBusiness_id());
            intent.putExtra("action","action_edit");

            startActivity(intent);

        } else if (id == R.id.nav_manage) {

            // Only a role equal to "Administrator" opens ManageUsers with the business id; a null
            // or any other role gets the same refusal toast.
            if (role != null) {

                if (role.equals("Administrator")) {
                    Intent intent = new Intent(getApplicationContext(), ManageUsers.class);
                    intent.putExtra("busyID", ownerBusy.getId());
                    startActivity(intent);
                } else {
                    Toast.makeText(this, "User Cannot access this section", Toast.LENGTH_SHORT).show();
                }

            } else {
                Toast.makeText(this, "User Cannot access this section", Toast.LENGTH_SHORT).show();
            }

        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Asks which image to change. Choice 0 targets the wallpaper ("Wall") shown in expandedImage,
     * and choice 1 the logo shown in imageIcon. In both cases the id sent is busyId when set,
     * otherwise remoteId, otherwise the program id.
     */
    private void buttonEditImageClicked() {
        final String[] options = {"Bannner", "Logo"};

        new DailogHandler() {
            @Override
            protected void okClicked(DialogInterface dialog, int which) {
                System.out.println("Selected INDEAX " + which + " VL: " + options[which]);
                if (which == 0) {
                    //Banner
                    editHandler.setOptionLogoOrWall("Wall");

                    editHandler.setImageView(expandedImage);

                    //find id
                    String id = null;
                    if (busyId != null) {
                        id = busyId;
                    } else if (remoteId != null) {
                        id = remoteId;
                    } else {


                        id = program.getId();

                    }
                    editHandler.setBusinessId(id);
                    selectWhereToPick();
                } else if (which == 1) {
                    editHandler.setOptionLogoOrWall("Logo");

                    editHandler.setImageView(imageIcon);
                    //find id
                    String id = null;
                    if (busyId != null) {
                        id = busyId;
                    } else if (remoteId != null) {
                        id = remoteId;
                    } else {
                        id = program.getId();

                    }
                    editHandler.setBusinessId(id);
                    selectWhereToPick();
                }
            }

            @Override
            protected void noClicked(DialogInterface dialog, int which) {

            }
        }.createLikeListViewSelection(options, "Which Image?", this);
    }

    private void selectWhereToPick() {


    }

    /**
     * Runs makeCall again only when the call permission was granted; a cancelled request arrives
     * with empty arrays and is ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSION_MAKE_CALL: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    makeCall();

                }
                return;
            }

        }
    }

    /**
     * Requests CALL_PHONE when it is not yet granted. The user's answer comes back through
     * onRequestPermissionsResult under MY_PERMISSION_MAKE_CALL.
     */
    public void makeCall() {
        if (ContextCompat.checkSelfPermission(this,
                android.Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this,
                    new String[]{android.Manifest.permission.CALL_PHONE},
                    MY_PERMISSION_MAKE_CALL);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // When the singleton reports new changes, the sections are reloaded and the flag is
        // cleared, so one change causes one reload.
        if (AppSingleton.getInstance().isNewChangesMade()) {
            new LoadSectionsOnlineAsy().execute();
            AppSingleton.getInstance().setNewChangesMade(false);
        }

    }

}
