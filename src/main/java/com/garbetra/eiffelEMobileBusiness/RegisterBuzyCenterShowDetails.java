/*
 * Shows one business center's profile and lets the user act on it. The profile is a DBBusiness
 * that arrives as JSON in the launching Intent. onCreate fills the screen from it, pushes it to
 * the server when it is unsynced or edited (RegisterCenterOnlineAsyn), and loads its floors into a
 * RecyclerView (LoadFloorsAsy). Buttons, the options menu and the navigation drawer then open
 * other screens, change images through HandleUpdateImage and the crop results, toggle a favourite,
 * or run the publish-payment flow, which first fetches the charge (LoadCharges) and caches it in
 * hashMapCharge. The activity fields busy, busyId, listCenterFloors, mAdapter and numberToCall are
 * shared by the UI callbacks and the AsyncTask inner classes, so the order of writes to them
 * matters.
 */
package com.garbetra.eiffelEMobileBusiness;

import Helpers.AppConstants;
import Helpers.AppSingleton;
import Helpers.AppUtil;
import Helpers.ClickListener;
import Helpers.DailogHandler;
import Helpers.DailogPayment;
import Helpers.FileUploader.SendFile;
import Helpers.HandleUpdateImage;
import Helpers.JSONParser;
import Helpers.JSONParserSendImage;
import Helpers.LoadBusinessesAsync;
import Helpers.LoadCategoriesAsync;
import Helpers.PhotoBaseActivity;
import Helpers.RecyclerTouchListener;

import Models.AllUserBusinesses;
import Models.CenterFloor;
import Models.DBBusiness;
import Models.SingleUserBusinessResult;

import android.Manifest;
import android.app.ProgressDialog;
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
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.FontAwesomeIcons;
import com.yalantis.ucrop.UCrop;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own navigation-drawer listener, as the payment dialog's listener, and as the
 * ActionMode callback for the edit/delete bar shown on a long-pressed floor.
 */
public class RegisterBuzyCenterShowDetails extends PhotoBaseActivity
        implements NavigationView.OnNavigationItemSelectedListener, DailogPayment.PaymentDialogListener, ActionMode.Callback {
    private CircleImageView imageIcon;
    private ImageView expandedImage;
    /**
     * When true, loadUIData downloads the logo and wall images from the server instead of decoding
     * local files; the edit menu item also sets it before reloading the business.
     */
    private boolean fromOnline;
    /**
     * Id used in every Intent and request for this business. It starts as busy.getId() and is
     * replaced by the server id when registration returns an integer response.
     */
    private  String busyId;
    /**
     * Parsed once in onCreate. RegisterCenterOnlineAsyn receives this same object and changes its
     * id, phone and category in place.
     */
    private DBBusiness busy;
    private Typeface font;
    /**
     * Request code for the CALL_PHONE permission; onRequestPermissionsResult matches it to retry
     * the call.
     */
    private static final int MY_PERMISSION_MAKE_CALL = 11;
    private static final String SAMPLE_CROPPED_IMAGE_NAME =
            "CropedImage_" + AppUtil.currentDateTimeWithUnderscore();
    /**
     * Request codes handed to HandleUpdateImage and matched again in onActivityResult to tell a
     * gallery pick from a camera capture.
     */
    private static final int REQUEST_SELECT_PICTURE = 0x01;
    private static final int REQUEST_CAMERA_PICTURE = 0x02;
    private TextView textBriefInfo;
    private TextView textslogan;
    private HandleUpdateImage editHandler;
    /**
     * Target of the link dialogs. The anonymous okClicked callbacks read it when the button is
     * pressed, so socialIconClicked must set it before each dialog is shown.
     */
    private  String url = "";
    /**
     * Filled by RegisterCenterOnlineAsyn with the server-issued id; it is the second choice, after
     * busyId, in the image-edit id fallback.
     */
    private  String remoteId = null;

    /**
     * Row highlighted by a long press; onDestroyActionMode paints it white again.
     */
    private View recyclerSelectedView = null;
    private AllUserBusinesses.Owns currentBusiness =null;
  /**
   * Set only by openPublishDialog when no charge is cached. LoadCharges shows its progress dialog
   * and the payment dialog only while it is true.
   */
  private  boolean  publishClicked = false;
    private TextView textViewFavour;
    private Button buttonOrders ;
    /**
     * Whether the current user has favoured this center. It decides "save" versus "remove" on the
     * next tap and is updated from the server reply in CompleteFavourAsyn.
     */
    private boolean isItemFavoured = false;
    /**
     * Mode from the launching Intent. Any non-null value enables long-press actions on floors, and
     * "action_edit" (case-insensitive) makes registration send an edit with the existing id.
     */
    private String action ;
/**
 * Cache of charge amounts by charge type. Only the "Publishing" key is read or written here; a hit
 * lets openPublishDialog skip the network fetch.
 */
private HashMap<String,String> hashMapCharge = new HashMap<>();
    /**
     * Defaults to "Administrator" when the Intent has no role. Only that value may open user
     * management.
     */
    private String role ;
    /**
     * Floor chosen by the last long press; the delete and edit actions in onActionItemClicked act
     * on it.
     */
    private CenterFloor selectedFloor = null;
    /**
     * Number shared by makeCall, requestMakeCall and the permission callback, so the call can go
     * ahead after the permission prompt returns.
     */
    private String numberToCall;



    //floors and others
    private RecyclerView recyclerView;
    private FloorAdapter mAdapter;
    /**
     * Starts empty so the adapter built in onCreate has a list before the first load.
     * LoadFloorsAsy replaces this field with a new list object rather than filling the old one.
     */
    private ArrayList<CenterFloor> listCenterFloors = new ArrayList<>();
    //actionMode
    private ActionMode mActionMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_buzy_center_show_details_drawer);
        Log.d("MSG","MMMMMMM >>>>> #######");

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Intent i = getIntent();
         font = AppUtil.createFont(this);
        // The "data" extra must hold a DBBusiness as JSON. Without it busy stays null and the
        // busy.getId() call below throws.
        String dataToShow = i.getStringExtra("data");
        Gson gson = new Gson();
        busy = gson.fromJson(dataToShow, DBBusiness.class);
        busyId = busy.getId();
        fromOnline = i.getBooleanExtra("online",false);
         role = i.getStringExtra("role");
        // A missing role counts as Administrator, which unlocks the manage-users menu entry.
        role = role == null ? "Administrator" : role;
         action = i.getStringExtra("action");
        editHandler = new HandleUpdateImage(this, REQUEST_CAMERA_PICTURE, REQUEST_SELECT_PICTURE);
        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passing null makes makeCall pick the business's own number: tel, then mobile,
                // then the user's phone.
                makeCall(null);
            }
        });
        CollapsingToolbarLayout toolbarLayout = findViewById(R.id.toolbar_layout);
        TextView textViewWhatsapp = findViewById(R.id.textViewWhatsapp);
        TextView textViewTwitter = findViewById(R.id.textViewTwitter);
        TextView textViewFacebook = findViewById(R.id.textViewFacebook);
        TextView imageAddress = findViewById(R.id.imageAddress);
        TextView textContact = findViewById(R.id.textContact);
        TextView textWebsite = findViewById(R.id.textWebsite);
        expandedImage = findViewById(R.id.expandedImage);
        imageIcon = findViewById(R.id.imageIcon);
        textslogan = findViewById(R.id.textslogan);
        textBriefInfo = findViewById(R.id.textBriefInfo);
        Button buttonAddProducts = findViewById(R.id.buttonAddProducts);
        Button buttonPublish = findViewById(R.id.buttonPublish);
        Button buttonConnections = findViewById(R.id.buttonConnections);
        Button buttonEditImage = findViewById(R.id.buttonEditImage);
        textViewFavour = findViewById(R.id.textViewFavour);
        buttonOrders = findViewById(R.id.buttonOrders);
        textViewFacebook.setTypeface(font);
        textViewTwitter.setTypeface(font);
        textViewWhatsapp.setTypeface(font);
        textContact.setTypeface(font);
        textWebsite.setTypeface(font);
        imageAddress.setTypeface(font);
        buttonConnections.setTypeface(font);
        buttonPublish.setTypeface(font);
        buttonAddProducts.setTypeface(font);
        textViewFavour.setTypeface(font);
        buttonOrders.setTypeface(font);
        //Setting Business name
        toolbarLayout.setTitle(busy.getName());




        recyclerView = findViewById(R.id.recycler_view);
    // Must run after imageIcon, expandedImage, textslogan and textBriefInfo are found, because it
    // writes to those views.
    loadUIData();

        // The adapter holds this reference to the still-empty list. LoadFloorsAsy later assigns a
        // new list, so it builds a new adapter instead of notifying this one.
        mAdapter = new FloorAdapter(listCenterFloors);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        recyclerView.setAdapter(mAdapter);
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(),
                recyclerView, new ClickListener() {
            @Override
            public void onClick(View view, int position) {

                // Reads the current listCenterFloors, which after a load is the same list the
                // displayed adapter holds, so the position maps to the tapped floor.
                if(listCenterFloors!=null){


                   CenterFloor selectedFloor =  listCenterFloors.get(position);
                    Intent intent  = new Intent(RegisterBuzyCenterShowDetails.this,BuzyCenterFloorItems.class);
                    intent.putExtra("busyID",busyId);
                    intent.putExtra("floorId",selectedFloor.getId());
                    intent.putExtra("name",selectedFloor.getReadadleFloor());
                    startActivity(intent);
                }

            }

            @Override
            public void onLongClick(View view, int position) {

                // Long press does nothing unless the screen was opened with an action extra, or
                // while a floor is already selected in an active ActionMode.
                if(action != null ){
                    if (mActionMode == null) {
                        // startActionMode calls onCreateActionMode on this activity, which
                        // inflates the delete/edit menu.
                        mActionMode = startActionMode(RegisterBuzyCenterShowDetails.this);
                        view.setBackgroundColor(Color.LTGRAY);
                        selectedFloor = listCenterFloors.get(position);
                        recyclerSelectedView = view;
                    }
                }

            }
        }));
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
        textViewWhatsapp.setOnClickListener(new View.OnClickListener() {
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

        imageAddress.setOnClickListener(new View.OnClickListener() {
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

        buttonEditImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buttonEditImageClicked();
            }
        });
        TextView iconYoutube = findViewById(R.id.iconYoutube);
        TextView iconInstagram = findViewById(R.id.iconInstagram);
        // The text is cleared so only the FontAwesome drawable shows; setCompoundDrawables needs
        // bounds, which actionBarSize supplies.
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

        // The publish, add-products, connections and orders buttons all go to
        // buttonPublishClicked, which tells them apart by view id.
        System.out.println(buttonPublish.getId());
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
        buttonOrders.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buttonPublishClicked(view);

            }
        });

        // Uploads the business when it has no sync flag, when the flag is "false", or when the
        // edit flag is "true" in any case. Example: sync "true" with edit "TRUE" uploads; sync
        // "true" with edit "false" only logs. The edit flag is read only when the sync flag is
        // non-null and not "false".
        if(busy.getSyncFlag() == null){
          new RegisterCenterOnlineAsyn().execute(busy);
        }
        else if(busy.getSyncFlag().equals("false")){
            new RegisterCenterOnlineAsyn().execute( busy);

        }
        else if(busy.getEditFlag().equalsIgnoreCase("true")){
            new RegisterCenterOnlineAsyn().execute( busy);
        }
        else{

            Log.d("MSG","Finishedd synchromising already");
        }



        DrawerLayout drawer =  findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView =  findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        AppUtil.setHeaderNavigationDrawer(navigationView, this);

        // A publish flag of exactly "1" hides the publish button; any other value, or null, leaves
        // it visible.
        if(busy.getPublishFlag()!= null && busy.getPublishFlag().equals("1")){
            buttonPublish.setVisibility(View.GONE);
        }

        // Favoured state is read from local storage under type "BusinessCenter", the same type
        // CompleteFavourAsyn writes back.
        isItemFavoured= AppUtil.isItemFavoured(busy.getId(),"BusinessCenter");
        if(isItemFavoured){
            textViewFavour.setTextColor(Color.RED);
        }
        // Runs after mAdapter exists, so LoadFloorsAsy.onPostExecute takes the branch that
        // attaches a new adapter to the RecyclerView.
        new LoadFloorsAsy().execute();


    }

    private void buttonEditImageClicked() {


         // The option index chosen below decides the image: 0 changes the wall (banner) shown in
         // expandedImage, 1 changes the logo shown in imageIcon.
         final String[] options = new String[]{
          "Bannner", "Logo"
        };

        new DailogHandler(){

            @Override
            protected void okClicked(DialogInterface dialog, int which) {
                System.out.println("Selected INDEAX " + which + " VL: " + options[which]);


                if(which == 0){
                    editHandler.setOptionLogoOrWall("Wall");
                    editHandler.setImageView(expandedImage);
                    // Picks the first non-null of busyId, remoteId, the business's remote id, and
                    // its local id. For example, with busyId null and remoteId "57", "57" is used.
                    String busyID = busyId != null ?  busyId : remoteId !=null ? remoteId : busy.getRemoteId() != null ?  busy.getRemoteId() : busy.getId();
                    editHandler.setBusinessId(busyID);
                    // The handler's target (Wall or Logo), image view and business id must be set
                    // before picking, because the crop result that arrives later uses them.
                    selectWhereToPick();
                }
                else if(which == 1){
                    editHandler.setOptionLogoOrWall("Logo");
                    editHandler.setImageView(imageIcon);
                    String busyID = busyId != null ?  busyId : remoteId !=null ? remoteId : busy.getRemoteId() != null ?  busy.getRemoteId() : busy.getId();

                    editHandler.setBusinessId(busyID);
                    selectWhereToPick();
                }
            }

            @Override
            protected void noClicked(DialogInterface dialog, int which) {

            }
        }.createLikeListViewSelection(options,"Which Image?",RegisterBuzyCenterShowDetails.this);

    }

    private void selectWhereToPick() {


        final CharSequence[] items = {"Camera", "Gallery"};
        AlertDialog.Builder builder = new AlertDialog.Builder(RegisterBuzyCenterShowDetails.this);
        builder.setTitle("Select Option");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                // Item 0 opens the camera with the REQUEST_CAMERA_PICTURE code and item 1 the
                // gallery. Both results come back through onActivityResult.
                if (item == 0) {

                    editHandler.pickFromCamera(REQUEST_CAMERA_PICTURE, null);

                } else if (item == 1) {
                    editHandler.pickFromGallery();
                }

            }
        });
        builder.show();



    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent intent) {

        // Gallery and camera results are both sent to the cropper first; only the UCrop result is
        // handed to handleCropResult to apply the image. getData is read before the request code
        // is checked.
        if (resultCode == RESULT_OK) {
            Uri source = intent.getData();
            System.out.println(source);
            Log.d("INFO","%% *** Loading Image *** ");
            System.out.println(" Uri Is Null: " +(source != null));
            System.out.println(" &&& ***** %%% ***************");
            if (requestCode == REQUEST_SELECT_PICTURE) {
                Log.d("MSG","OnActivityResult Select Picture ");
                if(source != null){
                    Log.d("MSG","OnActivityResult Starting Croping ");
                    editHandler.startCropActivity(intent.getData());
                }else{
                    Toast.makeText(this, R.string.toast_cannot_retrieve_selected_image, Toast.LENGTH_SHORT).show();
                }
            } else if (requestCode == UCrop.REQUEST_CROP) {
                Log.d("MSG","OnActivityResult Done Cropping Calling handleCropResult ");
                editHandler.handleCropResult(intent);
            }
            else if(requestCode ==  REQUEST_CAMERA_PICTURE){
                if(source != null){
                    Log.d("MSG","OnActivityResult Camera Picture Starting Croping ");
                    editHandler.startCropActivity(intent.getData());
                }else{
                    Toast.makeText(this, R.string.toast_cannot_retrieve_selected_image, Toast.LENGTH_SHORT).show();
                }
            }
        }
        // Checked separately from RESULT_OK, so a crop failure goes to handleCropError whatever
        // the request code.
        if (resultCode == UCrop.RESULT_ERROR) {
            editHandler.handleCropError(intent);
        }
    }

    private void buttonPublishClicked(View view) {
        int id = view.getId();
        System.out.println("Clicked on Me " + id);
        if(id == R.id.buttonOrders){

            Intent intent = new Intent(getApplicationContext(), MyBusinessOrders.class);
            intent.putExtra("busyId",busyId);
            startActivity(intent);

        }
        else if(id == R.id.buttonPublish){

            openPublishDialog();

        }else if( id  == R.id.buttonAddProducts){
            // Adding needs a publish flag that is present and not "0". For example, "1" opens the
            // chooser, while null or "0" shows the "Publish before adding products" alert.
            if(busy.getPublishFlag() != null && !busy.getPublishFlag().equals("0")){

                new DailogHandler(){

                    @Override
                    protected void okClicked(DialogInterface dialog, int which) {
                        // Chooser indexes follow the array passed to createLikeListViewSelection:
                        // 0 Floor, 1 Promotion, 2 Branch.
                        if(which == 0){
                            Intent intent  = new Intent(RegisterBuzyCenterShowDetails.this,RegisterBuzyCenterFloors.class);
                            intent.putExtra("busyID",busyId);
                            startActivity(intent);
                            Log.d("MSG","Adding Floar");

                        }else  if(which == 1){
                            Log.d("MSG","Adding Promotion");
                            Intent intent  = new Intent(RegisterBuzyCenterShowDetails.this,AddBusinessPromotion.class);
                            intent.putExtra("busyID",busyId);
                            startActivity(intent);
                        }
                        else  if(which == 2){

                            System.out.println("Loading RegisterBusiness"+ RegisterBusiness.class.getName());


                               // A branch is registered with ordering enabled and this business as
                               // "parent", so the new business is linked under this center.
                               String[] orders =  new String[]{"busycenter","busy","radio"};

                       Intent intent = new Intent(getApplicationContext(),RegisterBusinessTabbed.class);
                            intent.putExtra("orderEnabled",true);
                            intent.putExtra("orderList",orders);
                            intent.putExtra("parent",busyId);
                            intent.putExtra("action","action_add");
                            startActivity(intent);
                        }
                            dialog.dismiss();
                    }

                    @Override
                    protected void noClicked(DialogInterface dialog, int which) {

                    }
                }.createLikeListViewSelection(new String[]{"Floor", "Promotion", "Branch"},"Adding",this);

            }
            else{

                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);

                builder.setMessage("Publish before adding products");
                builder.setTitle("Alert");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {



                    }
                });
                android.app.AlertDialog dialog = builder.create();
                dialog.show();

            }

        }
        else if( id  == R.id.buttonConnections){
            // Same publish rule as adding products: a null or "0" flag blocks Connections with an
            // alert.
            if(busy.getPublishFlag() != null && !busy.getPublishFlag().equals("0")){

                Intent intent = new Intent(this,Connections.class);
                intent.putExtra("busyID",busyId);
                intent.putExtra("type","BusinessCenter");
                startActivity(intent);
            }
            else{

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("Publish before Making Connections");
                builder.setTitle("Alert");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {



                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();

            }
        }

    }


    private void openPublishDialog() {


   // A cached charge shows the payment dialog at once. Otherwise publishClicked is set and
   // LoadCharges fetches the amount and then builds the same dialog itself.
   String pubChageAmount = hashMapCharge.get("Publishing");
        if(pubChageAmount != null){
            String[] options = new String[]{
            "Mobile Money", "Others"
        };
            String message=busy.getName()+"\nWill be published so that other users can see your business\n";
            // The amount stays the raw server string and is only formatted for display here.
            message+= "To Complete this, you will have to make a payment of "+AppUtil.formatMoney(pubChageAmount)+" /=\n";
            String messageToShow = message+"SELECT PAYMENT METHOD";
        DailogPayment payment = new DailogPayment();
            payment.setData(messageToShow,options);
            payment.show(getSupportFragmentManager(), "Publish");

        }
        else{
            publishClicked = true;
        new LoadCharges().execute();
        }

    }

    @Override
    public void onDialogListViewClick(DialogFragment dialog, int index) {
        System.out.println("Clcik: " + index);
        dialog.dismiss();
        // Index 0 is "Mobile Money" in the options given to DailogPayment, and it opens the
        // payment screen with the cached publishing amount. Any other index offers to call the
        // sales contact.
        if(index == 0){
            Intent intent = new Intent(this, MakePublishPayment.class);
            intent.putExtra("busyID", busyId);
            intent.putExtra("amount_", hashMapCharge.get("Publishing"));
            intent.putExtra("Type","BusinessCenter");
            startActivity(intent);


        }
        else{
            String message = "Please contact our sales teams for Invoice on " + AppConstants.SALES_CONTACT;

            new DailogHandler(){

                @Override
                protected void okClicked(DialogInterface dialog, int which) {
                dialog.dismiss();
                    // Passing the sales number skips makeCall's fallback to the business's own
                    // numbers.
                    makeCall(AppConstants.SALES_CONTACT);

                }

                @Override
                protected void noClicked(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }.createDialogYesNo("Contact Us",message,"Call","Cancel",this);

        }
    }

    /**
     * Fetches this center's floors by busyId. The background step only swaps in a new list; the UI
     * step then attaches a fresh adapter.
     */
    private class LoadFloorsAsy extends AsyncTask<String, String, String> {

        private ProgressDialog progressDialog = new ProgressDialog(RegisterBuzyCenterShowDetails.this);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setTitle("Loading");
            progressDialog.setMessage("Please wait..");
            progressDialog.setCancelable(true);
            progressDialog.show();

        }

        @Override
        protected String doInBackground(String... args) {
            JSONParser jsonParser = new JSONParser();
            HashMap<String, String> hashMap = new HashMap<>();

            String buzyId = busyId;
            hashMap.put("buzy_id", buzyId);

            String urlToUse = AppConstants.IP + AppConstants.PRIOJECT_FOLDER + "get_centerfloors.php";
            Log.d("MSG", "Url: " + urlToUse);
            Log.d("MSG", "Params: " + hashMap);
            // A null response leaves listCenterFloors unchanged, so the screen keeps whatever
            // floors it already showed.
            JSONObject jsonObject = jsonParser.makeHttpRequest(urlToUse, "POST", hashMap);
            if (jsonObject != null) {
                try {
                    if (jsonObject.getBoolean("status")) {

                        JSONArray jsonArray = jsonObject.getJSONArray("response");

                        // An empty response array also keeps the previous list, so when the last
                        // floor is removed on the server, a reload does not clear the list on
                        // screen.
                        if (jsonArray.length() > 0) {
                            Type listType = new TypeToken<ArrayList<CenterFloor>>() {
                            }.getType();
                            // Replacing the field makes the old adapter's list out of date, which
                            // is why onPostExecute builds a new adapter.
                            listCenterFloors = new Gson().fromJson(jsonArray.toString(), listType);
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

            return null;


        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }


            if (listCenterFloors != null) {

                Log.d("MSG", "listCenterFloors Not Null +" + listCenterFloors.size());
                // mAdapter is set in onCreate before this task first runs, so normally this branch
                // rebuilds the adapter and attaches it. The else branch builds one without
                // attaching it.
                if (mAdapter != null) {
                    Log.d("MSG", "Adapter Not null ");
                    mAdapter = new FloorAdapter(listCenterFloors);
                    recyclerView.setAdapter(mAdapter);

                } else {
                    mAdapter = new FloorAdapter(listCenterFloors);
                    Log.d("MSG", "Adapter null ");
                }

            } else {
                Log.d("MSG", "listCenterFloors is Null");
            }

        }
    }

    private void loadUIData(){
        Log.d("MSG","##### ++++++ $$$$$ #########");
        System.out.println(new Gson().toJson(busy));
        System.out.println(busy.getLogoPath()+" *** Image Icon");
        Log.d("MSG","##### Name: "+busy.getName());
        // Online mode downloads the images in the background. Local mode decodes files at the
        // external storage root plus the stored relative path; decodeFile returns null for a
        // missing file, which clears the view.
        if(fromOnline){
            new LoadImageOnlineAsy().execute();

        }
        else{
            Bitmap myBitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + busy.getLogoPath());
            imageIcon.setImageBitmap(myBitmap);
            Bitmap myBitmapWall = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + busy.getWallPath());
            expandedImage.setImageBitmap(myBitmapWall);
        }

        String value  = ( busy.getSlogan() != null) ? busy.getSlogan() : "No";
        textslogan.setText(value);
        String desc = "No";
        // Text over 20 characters is cut to its first 19 (substring end 19). For example, a
        // 25-character text shows 19 characters and a 20-character text shows whole; a missing
        // text shows "No".
        if(busy.getBreifInfo() != null) {
            if(busy.getBreifInfo().length() > 20){
                desc = busy.getBreifInfo().substring(0, 19);

            }else{
                desc = busy.getBreifInfo();
            }
        }
        textBriefInfo.setText(desc);
        Log.d("MSG", "Slogan: " + value + " Desc: " + desc);

    }


    public void socialIconClicked(View v) {
        Log.d("INFO","Social Icon Clicked: " + v.getId());
        int id = v.getId();
        String value = "";
        // Every branch except the favourite one only opens a dialog. Each link branch sets the url
        // field because the dialog's okClicked reads it later, not the local value.
        switch (id) {
            case R.id.textViewFacebook:
                // An address that fails AppUtil.checkURL is replaced by the site's home page, so
                // the dialog always has somewhere to go.
                if (AppUtil.checkURL(busy.getFacebook()))
                    value = busy.getFacebook();
                else {
                    value = "https://www.facebook.com/";
                }
                url =  value;
                new DailogHandler() {

                    @Override
                    protected void okClicked(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        url = !url.startsWith("http") ?"https://" + url: url;
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    }

                    @Override
                    protected void noClicked(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }.createDialogYesNo("Facebook",value,"Go to","Cancel",this);
                break;
            case R.id.textViewTwitter:
                if (AppUtil.checkURL(busy.getTwitter()))
                    value = busy.getTwitter();
                else {
                    value = "https://www.twitter.com/";
                }
                url = value;

                new DailogHandler(){

                    @Override
                    protected void okClicked(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        url = !url.startsWith("http") ?"https://" + url: url;
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    }

                    @Override
                    protected void noClicked(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }.createDialogYesNo("Twitter",value,"Go to","Cancel",this);
                break;
            case R.id.iconInstagram:
                if (AppUtil.checkURL(busy.getInstagram()))
                    value = busy.getInstagram();
                else {
                    value = "https://www.instagram.com/";
                }
                url = value;
                new DailogHandler(){

                    @Override
                    protected void okClicked(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        url = !url.startsWith("http") ?"https://" + url: url;
                        intent.setData(Uri.parse(url));
                        startActivity(intent);

                    }

                    @Override
                    protected void noClicked(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }.createDialogYesNo("Instagram",value,"Go to","Cancel",this);
                break;
            case R.id.iconYoutube:

                if (AppUtil.checkURL(busy.getYoutube()))
                    value = busy.getYoutube();
                else {
                    value = "https://www.youtube.com/";
                }
                url = value;
                new DailogHandler(){

                    @Override
                    protected void okClicked(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        url = !url.startsWith("http") ?"https://" + url: url;
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    }

                    @Override
                    protected void noClicked(DialogInterface dialog, int which) {

                        dialog.dismiss();
                    }
                }.createDialogYesNo("Youtube",value,"Go to","Cancel",this);
                break;
            case R.id.textWebsite:
                if (AppUtil.checkURL(busy.getWebsite())){
                    value = busy.getWebsite();
                    url =  !busy.getWebsite().startsWith("http") ? "http://" +busy.getWebsite() : value;
                }

                else {
                    value = "https://www.nosite.com/";
                    url = value;
                }

                new DailogHandler() {

                    @Override
                    protected void okClicked(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        url = !url.startsWith("http") ?"http://" + url: url;
                        intent.setData(Uri.parse(url));
                        startActivity(intent);

                    }

                    @Override
                    protected void noClicked(DialogInterface dialog, int which) {
                        dialog.dismiss();


                    }
                }.createDialogYesNo("Website", url, "Go to", "Cancel",this);


                break;
            case R.id.textContact:
                // A missing email falls back to a fixed address. finalValue is final so the
                // anonymous dialog callback can capture it.
                final String finalValue = busy.getEmail() != null ? busy.getEmail() : "contact@storefront.example";
                value = finalValue;

                new DailogHandler(){

                    @Override
                    protected void okClicked(DialogInterface dialog, int which) {
                        Intent emailIntent = new Intent(Intent.ACTION_SEND);
                        // The "message/rfc822" type limits the chooser to apps that handle email;
                        // when none is installed, the catch below shows a toast instead of
                        // crashing.
                        emailIntent.setType("message/rfc822");
                        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{finalValue}); // recipients
                        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Mob");
                        emailIntent.putExtra(Intent.EXTRA_TEXT, "body of email");
                        try {
                            startActivity(Intent.createChooser(emailIntent, "Send mail..."));
                        } catch (android.content.ActivityNotFoundException ex) {
                            Toast.makeText(RegisterBuzyCenterShowDetails.this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    protected void noClicked(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }.createDialogYesNo("Email",value,"Send Mail","Cancel",this);
                break;
            case R.id.imageAddress:
                // Null parts are joined in as the text "null"; only the brief info is defaulted to
                // empty.
                value = "Room:" + busy.getRoom() + ", " + busy.getBusyCenter() + "\n Street:" + busy.getStreet() + " " + busy.getCity();
               final String additionalInfo  = "\n\nBreif Info:\n"+(busy.getBreifInfo() != null ? busy.getBreifInfo() : "");
                new DailogHandler(){

                    @Override
                    protected void okClicked(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }

                    @Override
                    protected void noClicked(DialogInterface dialog, int which) {

                    }
                }.createDialogYes("Address",value + additionalInfo,"Ok",this);

                break;
            case R.id.textViewWhatsapp:
                value = busy.getWhatsapp() != null ? busy.getWhatsapp() : "";
                new DailogHandler() {

                    @Override
                    protected void okClicked(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }

                    @Override
                    protected void noClicked(DialogInterface dialog, int which) {

                    }
                }.createDialogYes("Whatsapp Number",value,"OK",this);
                break;
            case R.id.textViewFavour:

                // Turns red before the server answers; CompleteFavourAsyn resets the colour from
                // isItemFavoured once the reply arrives.
                textViewFavour.setTextColor(Color.RED);
                Toast.makeText(this, "Favour", Toast.LENGTH_SHORT).show();
                  SharedPreferences preferences =  AppUtil.getSharedPref(this);
                   String customerId =  preferences.getString("userRomoteId", null);
                   // This local action, "remove" if already favoured and otherwise "save", is
                   // separate from the activity's action field.
                   String action = isItemFavoured ? "remove" :  "save";
                // Argument order must match CompleteFavourAsyn: item id, item type, customer id,
                // action.
                new CompleteFavourAsyn().execute(busy.getId(), "BusinessCenter", customerId, action);


                break;

        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_register_business_show_details, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }
        else if(id == R.id.nav_changeImage){
          buttonEditImageClicked();
        }
        else if(id == R.id.nav_edit){
          // Switches to online image loading, then fetches the business from the server.
          // LoadMyBusinessAsy opens the tabbed editor when it finishes.
          fromOnline = true;
            new LoadMyBusinessAsy().execute();

        }
        else if(id == R.id.nav_customers){
            Intent intent = new Intent(this,MyCustomers.class);
            intent.putExtra("busyID",busyId);
            startActivity(intent);

        }else if(id == R.id.nav_manage){

            // Only the exact role "Administrator" may manage users; onCreate sets that role when
            // none was passed.
            if(role.equals("Administrator")){
                Intent intent = new Intent(getApplicationContext(),ManageUsers.class);
                intent.putExtra("busyID",busyId);
                startActivity(intent);

            }
            else{
                Toast.makeText(this, "User Cannot access this section", Toast.LENGTH_SHORT).show();
            }

        }else if(id == R.id.nav_promotions){

            Intent intent = new Intent(getApplicationContext(),MyBusinessPromotions.class);
            intent.putExtra("busyID",busyId);
            startActivity(intent);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSION_MAKE_CALL: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // After the permission is granted, the number confirmation dialog is shown
                    // again rather than dialing at once; a denial does nothing.
                    makeCall(numberToCall);

                }
                return;
            }


            // The camera and gallery picks are retried only when permission was granted; a denial
            // leaves the image unchanged.
            case REQUEST_CAMERA_READ_ACCESS_PERMISSION:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED ) {
                    // if we are here, everything processed successfully.We can pick image from camera.

                    editHandler.pickFromCamera(REQUEST_CAMERA_PICTURE, null);

                }

                break;
        /*
         * if permission is granted, picking image from gallery.
         */
            case REQUEST_STORAGE_READ_ACCESS_PERMISSION:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED ) {
                    // if we are here, everything processed successfully.We can pick image from storage.
                    editHandler.pickFromGallery();
                }

                break;

        }
    }


    public void requestMakeCall() {


        // Without CALL_PHONE this only requests it, and the answer arrives in
        // onRequestPermissionsResult under MY_PERMISSION_MAKE_CALL. With the permission it dials
        // numberToCall at once.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CALL_PHONE},
                    MY_PERMISSION_MAKE_CALL);
        } else {

            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + numberToCall));
            startActivity(intent);
        }

    }



    public void makeCall(String phoneNumber) {

        String number = phoneNumber;
        DailogHandler handler = new DailogHandler() {
            @Override
            protected void okClicked(DialogInterface dialog, int which) {
                requestMakeCall();
            }

            @Override
            protected void noClicked(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        };
        // With no number given, falls back to tel, then mobile, then the user's phone number,
        // which is used even if null.
        if(number == null){

            if (busy.getTel() != null) number = busy.getTel();
            else if (busy.getMobile() != null) number= busy.getMobile();
            else number= busy.getUserPhoneno();
        }
        System.out.println(number);
        // Saved in a field because requestMakeCall and the permission callback run later and take
        // no argument.
        numberToCall = number;
        handler.createDialogYesNo("Phone Number", number, "Make Call", "Cancel",this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        System.out.println("Resuming Activity ****** ||| ");
        // Another screen sets this singleton flag after adding data. Clearing it after starting
        // the reload means later resumes do not fetch again until it is set once more.
        if(AppSingleton.getInstance().isProductAdded()){
            new LoadFloorsAsy().execute();
            AppSingleton.getInstance().setProductAdded(false);
        }
    }


    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.nav_camera) {
            startActivity(new Intent(getApplicationContext(), MyBusinesses.class));
        } else if (id == R.id.nav_slideshow) {

            System.out.println("Loading RegisterBusiness"+ RegisterBusiness.class.getName());
                    Intent intent = new Intent(getApplicationContext(),RegisterBusinessTabbed.class);
            intent.putExtra("orderEnabled",false);
            intent.putExtra("orderList",new String[]{});
            intent.putExtra("action","action_add");
            startActivity(intent);


        } else if (id == R.id.nav_businesses) {

            // Each catalogue load checks the connection first; without one only a toast appears.
            // The string passed to execute is the category value the loader receives.
            if (AppUtil.checkInternetConenction(this))
                new LoadCategoriesAsync(this, "Businesses").execute("41");
            else {
                Toast.makeText(this, "Check your Internet Connections", Toast.LENGTH_SHORT).show();

            }

        } else if (id == R.id.nav_businessCenters) {


            if (AppUtil.checkInternetConenction(this))
                new LoadBusinessesAsync(this, "businessCenters").execute("43");
            else {
                Toast.makeText(this, "Check your Internet Connections", Toast.LENGTH_SHORT).show();

            }

        }

        else if (id == R.id.nav_radios) {
            if (AppUtil.checkInternetConenction(this))
                new LoadBusinessesAsync(this, "radioTV").execute("40");
            else {
                Toast.makeText(this, "Check your Internet Connections", Toast.LENGTH_SHORT).show();

            }

        } else if (id == R.id.nav_names) {
            Intent intent = new Intent(getApplicationContext(), NamesTabbed.class);
            intent.putExtra("item", "namesANdMeaning");
            startActivity(intent);
        }
        // The drawer closes after any item, including ids not handled above, and the event always
        // counts as handled.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        mode.setTitle("Action");
        mode.getMenuInflater().inflate(R.menu.delete_item, menu);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Returns false because the action bar's menu never changes after onCreateActionMode.
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        if (item.getItemId() == R.id.item_delete) {

            new DailogHandler(){

                @Override
                protected void okClicked(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Deletion runs only after the user confirms and only when a floor was
                    // long-pressed. The floor's id goes to LoadFloorsDel.
                    if(selectedFloor != null){

                        new LoadFloorsDel().execute(selectedFloor.getId());
                    }
                }

                @Override
                protected void noClicked(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }.createDialogYesNo("Delete","Are sure you want to delete the Floor","Yes","Cancel",RegisterBuzyCenterShowDetails.this);


        }
        else if(item.getItemId() == R.id.item_edit){

            if(selectedFloor != null){
                // The floor goes to the editor as JSON together with "action_edit", so
                // RegisterBuzyCenterFloors edits it instead of adding a new one.
                String floorInfo = new Gson().toJson(selectedFloor);
                        Intent  intent = new Intent(this, RegisterBuzyCenterFloors.class);
                        intent.putExtra("busyID",busyId);
                        intent.putExtra("floor",floorInfo);
                        intent.putExtra("action","action_edit");
                        startActivity(intent);

            }

        }

        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // Clearing mActionMode here is what allows the next long press to start a new ActionMode.
        if(recyclerSelectedView != null)
            recyclerSelectedView.setBackgroundColor(Color.WHITE);//return background to the original color
        mActionMode = null;
    }


    /**
     * Binds CenterFloor items to the center_floorlist row layout. It keeps the list it was given,
     * so a new list needs a new adapter.
     */
    private class FloorAdapter extends RecyclerView.Adapter<FloorAdapter.MyViewHolder> {

        private List<CenterFloor> productList;

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView textViewFloorNu, textViewRooms, textCategories;

            public MyViewHolder(View view) {
                super(view);

                textViewFloorNu = (TextView) view.findViewById(R.id.textViewNumber);
                textViewRooms = (TextView) view.findViewById(R.id.textViewNameHere);
                textCategories = (TextView) view.findViewById(R.id.textViewPriceHere);


            }
            }

            public FloorAdapter(List<CenterFloor> productList) {
                this.productList = productList;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.center_floorlist, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            CenterFloor centerFloor = productList.get(position);
            // floor_no must be integer text, or parseInt throws. Numbers below 1 get a "G" prefix:
            // "0" shows "G0", "-1" shows "G-1", and "3" stays "3".
            String floor_no = Integer.parseInt(centerFloor.getFloor_no()) < 1 ? "G" + centerFloor.getFloor_no() : centerFloor.getFloor_no();
            holder.textViewFloorNu.setText(floor_no);
            holder.textViewRooms.setText(centerFloor.getRooms() + " Rooms");
            holder.textCategories.setText(centerFloor.getFloor_items());
        }

            @Override
            public int getItemCount() {
                return productList.size();
        }
        }


    /**
     * Reloads this business from the server into the shared singleton list, then always opens the
     * tabbed editor in edit mode, even when the request fails.
     */
    private  class LoadMyBusinessAsy extends AsyncTask<String, String, JSONObject>
    {
        ProgressDialog progressDialog = new ProgressDialog(RegisterBuzyCenterShowDetails.this);


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog.setIndeterminate(true);
            progressDialog.setTitle("Loading..");
            progressDialog.setMessage("Please wait...");
            progressDialog.show();

        }

        @Override
        protected JSONObject doInBackground(String... strings) {

            JSONParser jsonParser = new JSONParser();
            HashMap<String, String> hashMap = new HashMap<>();
                SharedPreferences preferences =  AppUtil.getSharedPref(RegisterBuzyCenterShowDetails.this);
                // The customer id comes from the stored "userRomoteId", the same key the favourite
                // action uses.
                hashMap.put("cust", preferences.getString("userRomoteId", null));
                hashMap.put("busy", busy.getRemoteId());
                hashMap.put("bus_id", busy.getId());



            String urlToUse = AppConstants.IP + AppConstants.PRIOJECT_FOLDER + "get_customerbusiness.php";
            Log.d("MSG", "Url: " + urlToUse);
            Log.d("MSG", "Params: " + hashMap);
            JSONObject jsonObject = jsonParser.makeHttpRequest(urlToUse, "POST", hashMap);
            Log.d("Json", jsonObject != null ? jsonObject.toString() : "Null ");
            // With no response the singleton list is left as it is, but onPostExecute still opens
            // the editor.
            if (jsonObject == null) return null;
            Gson gson = new Gson();
            SingleUserBusinessResult resultObj = gson.fromJson(jsonObject.toString(), SingleUserBusinessResult.class);
            if (resultObj.isStatus()) {



                AllUserBusinesses.Owns response = resultObj.getResponse();

                ArrayList<AllUserBusinesses.Owns> localHolder = AppSingleton.getInstance().getBusyList();

                System.out.println("Size FROM Singleton:" + localHolder.size());
                if (localHolder != null) {

                    // Removes every entry whose id matches the fresh copy, ignoring case, before
                    // appending it. The list then holds one current copy; for example, ids "12"
                    // and "12" in the list become a single new "12".
                    for (Iterator<AllUserBusinesses.Owns> iterator = localHolder.iterator(); iterator.hasNext(); ) {
                        AllUserBusinesses.Owns value = iterator.next();
                        // Remove the current element from the iterator and the list.
                        if (value.getId().equalsIgnoreCase(response.getId())) {
                            System.out.println("found What to remove : " + value.getId() + " :ID " + remoteId);
                            iterator.remove();
                        }
                    }
                    System.out.println("Before Adding Size:" + localHolder.size());

                    localHolder.add(response);
                    System.out.println("New Size:" + localHolder.size());
                    AppSingleton.getInstance().setBusyList(localHolder);
                } else {
                    AppSingleton.getInstance().addBusyToList(response);
                }




            }

            return jsonObject;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);
            progressDialog.dismiss();


            String[] orders =  new String[]{"busycenter","busy","radio"};
            System.out.println("####### ORDER: "+new Gson().toJson(orders));

                Intent intent = new Intent(getApplicationContext(),RegisterBusinessTabbed.class);
            intent.putExtra("busyID",busyId);
            intent.putExtra("action","action_edit");
            intent.putExtra("orderEnabled",true);
            intent.putExtra("orderList",orders);
            intent.putExtra("item","businessCenters");
            intent.putExtra("online",true);
            startActivity(intent);



            Log.d("MSG","ORDER ORDER ORDER ORDER ORDER ORDER ORDER ORDER ");

        }
    }

    private class LoadImageOnlineAsy extends AsyncTask<String,String,Bitmap []>{

        @Override
        protected Bitmap[] doInBackground(String... strings) {

            // Index 0 holds the logo and index 1 the wall. A slot stays null when its path is
            // missing, 3 characters or shorter, or fails to load.
            Bitmap[] imagesBitmap = new Bitmap[2];
                    if(busy.getLogoPath() != null){
                try {
                    if(busy.getLogoPath().length() > 3) {
                        // The stored path's first character is dropped before it is joined to the
                        // server base. For example, "/img/a.png" is requested as base +
                        // "img/a.png".
                        String logoBusy = AppConstants.IP + AppConstants.PRIOJECT_FOLDER + busy.getLogoPath().substring(1, busy.getLogoPath().length());
                        System.out.println("Loading Image From:" + logoBusy);
                        URL url = new URL(logoBusy);
                        Bitmap bmp;
                        // try-with-resources closes the stream whether or not decoding succeeds.
                        try (InputStream in = url.openConnection().getInputStream()) {
                            bmp = BitmapFactory.decodeStream(in);
                        }
                        imagesBitmap[0] = bmp;
                    }

                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    imagesBitmap[0] = null;
                } catch (IOException e) {
                    e.printStackTrace();
                    imagesBitmap[0] = null;
                }catch (Exception e) {
                    e.printStackTrace();
                }

            }
                if(busy.getWallPath() != null){
                try {
                    if(busy.getWallPath().length() > 3) {
                        String logoBusy = AppConstants.IP + AppConstants.PRIOJECT_FOLDER + busy.getWallPath().substring(1, busy.getWallPath().length());
                        System.out.println("Loading Image From:" + logoBusy);
                        URL url = new URL(logoBusy);
                        Bitmap bmp;
                        try (InputStream in = url.openConnection().getInputStream()) {
                            bmp = BitmapFactory.decodeStream(in);
                        }
                        imagesBitmap[1] = bmp;

                    }

                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    imagesBitmap[1] = null;
                } catch (IOException e) {
                    e.printStackTrace();
                    imagesBitmap[1] = null;
                }

            }
            return imagesBitmap;
        }

        @Override
        protected void onPostExecute(Bitmap[] bitmaps) {
            super.onPostExecute(bitmaps);
            // Null slots are skipped, so a failed download keeps whatever the view already showed.
            if(bitmaps[0] !=null)
                imageIcon.setImageBitmap(bitmaps[0]);

            if(bitmaps[1] !=null)

                expandedImage.setImageBitmap(bitmaps[1]);
        }
    }

    /**
     * Sends the business to the server as JSON, along with its logo and wall files when they exist
     * locally. It adopts the returned id and reports failure with a toast.
     */
    private class  RegisterCenterOnlineAsyn extends AsyncTask<DBBusiness, String, String> {

        private boolean registered = false;
        ProgressDialog progressDialog = new ProgressDialog(RegisterBuzyCenterShowDetails.this);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog.setIndeterminate(true);
            progressDialog.setTitle("Loading..");
            progressDialog.setMessage("Please wait...");
            progressDialog.show();


        }

        @Override
        protected String doInBackground(DBBusiness... args) {

            JSONParserSendImage jsonParserSendImage = new JSONParserSendImage();
            HashMap<String, String> hashMap = new HashMap<>();
            JSONObject jsonObject = null;
            DBBusiness item = args[0];
            item.setUserPhoneno(AppUtil.getSharedPref(RegisterBuzyCenterShowDetails.this).getString("phone_mo", null));
            // In edit mode the existing busyId is sent; otherwise the id is set to an empty string
            // so the server handles it as an add. This changes the busy object itself.
            item.setId(("action_edit".equalsIgnoreCase(action) ? busyId : ""));
            item.setCategoryId("43");
            // serializeNulls keeps null fields in the JSON as explicit nulls instead of leaving
            // them out.
            Gson gson = new GsonBuilder().serializeNulls().create();
            String gsonString = gson.toJson(item);
            hashMap.put("gson", gsonString);
            hashMap.put("action", ("action_edit".equalsIgnoreCase(action) ? "edit" : "add"));
            String filePathLogo = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + item.getLogoPath();
            String urlToUse = AppConstants.IP + AppConstants.PRIOJECT_FOLDER + "register_business.php";
            Log.d("MSG", getString(R.string.register_centerOnline) + urlToUse);
            Log.d("MSG", "RegisterCenterOnlineAsyn: Params " + hashMap);
            File fileProfile = new File(filePathLogo);
            System.out.println("IMAGE PROF " + filePathLogo);
            ArrayList<String> filesPaths = new ArrayList<>();
            // A file is attached only if its path is set and the file exists. For example, with
            // only the logo on disk, one file is sent.
            if (item.getLogoPath() != null && fileProfile.exists()) {
                System.out.println("execting : With Files File exists: " + fileProfile.exists());
                System.out.println("Profile PIC exists  ");
                filesPaths.add(filePathLogo);
            }
            String filePathWall = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + item.getWallPath();
            System.out.println("IMAGE WALL " + filePathWall);
            File fileWall = new File(filePathWall);
            if (item.getWallPath() != null && fileWall.exists()) {
                filesPaths.add(filePathWall);
            }

            String returned;
            // With any file, a multipart request carries the form fields and files; with none, a
            // plain POST carries the same fields.
            if(!filesPaths.isEmpty()) {

                System.out.println("Params Image " + hashMap);
                returned = SendFile.multipartRequest(urlToUse, hashMap, filesPaths);
                System.out.println("RETURN #########");
                System.out.println("URL:"+urlToUse);
            }
            else {
                System.out.println("Request "+urlToUse);
                System.out.println("Params "+hashMap);
                jsonObject = new JSONParser().makeHttpRequest(urlToUse, "POST", hashMap);
                System.out.println("No Image Request "+jsonObject != null ? jsonObject :"NULL");
                returned = jsonObject != null ? jsonObject.toString() : null;
            }


            Log.d("Json", returned != null ? returned : "Null ");
            System.out.println("Saving Wallpaper");
            try {
               jsonObject = new JSONObject(returned);
                String returnedId = jsonObject.getString("response");
                // Only an integer response counts as a new id. It then becomes remoteId and busyId
                // and the business's id and remote id, so later requests use the server's id.
                if(AppUtil.isInteger(returnedId)){
                    remoteId = busyId = returnedId;
                    item.setId(returnedId);
                    item.setRemoteId(returnedId);
                }
                // registered stays false unless the reply parses and carries status true. A
                // missing or malformed reply is caught and leads to the failure toast.
                registered = jsonObject.getBoolean("status");

            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return returned;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            progressDialog.dismiss();
            System.out.println(s);
            if (!registered)
                Toast.makeText(RegisterBuzyCenterShowDetails.this, "Registration failed", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Deletes one floor on the server; on success removes it from the list shown and notifies the
     * adapter.
     */
    private class LoadFloorsDel extends AsyncTask<String, String, String> {

        private ProgressDialog progressDialog = new ProgressDialog(RegisterBuzyCenterShowDetails.this);
        private  String deletedID = null;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setTitle("Loading");
            progressDialog.setMessage("Please wait..");
            progressDialog.setCancelable(true);
            progressDialog.show();

        }

        @Override
        protected String doInBackground(String... args) {
            JSONParser jsonParser = new JSONParser();
            HashMap<String, String> hashMap = new HashMap<>();

            deletedID = args[0];
            // The floor's id is sent under the "buzy_id" key, and action "remove" asks
            // save_centerfloor.php to delete.
            hashMap.put("buzy_id", deletedID);
            hashMap.put("action","remove");

            String urlToUse = AppConstants.IP + AppConstants.PRIOJECT_FOLDER + "save_centerfloor.php";
            Log.d("MSG", "Url: " + urlToUse);
            Log.d("MSG", "Params: " + hashMap);
            JSONObject jsonObject = jsonParser.makeHttpRequest(urlToUse, "POST", hashMap);
            if (jsonObject != null) {
                return jsonObject.toString();
            }
            Log.d("MSG", "Json is >>> is Null");
            return null;


        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            if(s != null){

                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if(jsonObject.getBoolean("status")){

                        // Removes only the first floor with a matching id, ignoring case. The
                        // break matters: continuing a for-each loop after remove would throw
                        // ConcurrentModificationException.
                        for(CenterFloor item: listCenterFloors){
                            if(item.getId().equalsIgnoreCase(deletedID)){
                                listCenterFloors.remove(item);
                                mAdapter.notifyDataSetChanged();
                                break;
                            }
                        }
                        // The success toast shows whenever the server reports success, even if no
                        // local floor matched.
                        Toast.makeText(RegisterBuzyCenterShowDetails.this,"Floor deleted successfully",Toast.LENGTH_SHORT).show();

                    }
                    else{
                        Toast.makeText(RegisterBuzyCenterShowDetails.this,"Sorry, something went wrong",Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        }
    }

    /**
     * Saves or removes the favourite for the given item and customer, then sets local state and
     * colour from the server's "removed" flag.
     */
    private class CompleteFavourAsyn extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... args) {


            JSONParser jsonParser = new JSONParser();
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("item_id", args[0]);
            hashMap.put("item_type", args[1]);
            hashMap.put("cust_id", args[2]);
            hashMap.put("action", args[3]);

            String urlToUse = AppConstants.IP + AppConstants.PRIOJECT_FOLDER + "save_favour.php";
            Log.d("MSG", "Url: " + urlToUse);
            Log.d("MSG", "Params: " + hashMap);

            JSONObject jsonObject = jsonParser.makeHttpRequest(urlToUse, "POST", hashMap);
            Log.d("Json", jsonObject != null ? jsonObject.toString() : "Null ");
            return jsonObject != null ? jsonObject.toString() : null;

        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Resets the colour to the state before the tap, undoing the red set right away in
            // socialIconClicked; a failed or null reply leaves this state.
            textViewFavour.setTextColor(isItemFavoured ? Color.RED : Color.BLACK);

            if (s != null) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    boolean status = jsonObject.getBoolean("status");
                    String msg = jsonObject.getString("response");
                    if (status) {
                        // The server's "removed" flag, not the action sent, decides the new state:
                        // true stores 0 and shows black, false stores 1 and shows red.
                        boolean fav = jsonObject.getBoolean("removed");
                        if(fav){
                            isItemFavoured = false;
                            AppUtil.updateFavourStatus(busy.getId(),"BusinessCenter",0);
                            textViewFavour.setTextColor(Color.BLACK);

                           }
                        else{
                            isItemFavoured = true;
                            AppUtil.updateFavourStatus(busy.getId(),"BusinessCenter",1);

                            textViewFavour.setTextColor(Color.RED);
                        }

                        Log.d("MSG", "Favoured Successfully");
                        Log.d("INFO",  "Resp: " + msg);
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        }
    }

    /**
     * Fetches the publishing charge and caches the first amount under "Publishing". When the user
     * pressed publish, it then shows the payment dialog or an error toast.
     */
    private  class LoadCharges extends AsyncTask<String,String,String>{
        ProgressDialog progressDialog = new ProgressDialog(RegisterBuzyCenterShowDetails.this);


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if(publishClicked){
                progressDialog.setIndeterminate(true);
                progressDialog.setTitle("Loading..");
                progressDialog.setMessage("Please wait...");
                progressDialog.show();
            }


        }

        @Override
        protected String doInBackground(String... strings) {

            JSONParser jsonParser = new JSONParser();
            HashMap<String, String> hashMap = new HashMap<>();
            // Asks for the "Publishing" charge of category "43", the same category
            // RegisterCenterOnlineAsyn sets on the business.
            hashMap.put("category", "43");
            hashMap.put("charge_type", "Publishing");

            String urlToUse = AppConstants.IP + AppConstants.PRIOJECT_FOLDER + "get_applicable_charge.php";
            Log.d("MSG", "Url: " + urlToUse);
            Log.d("MSG", "Params: " + hashMap);

            JSONObject jsonObject = jsonParser.makeHttpRequest(urlToUse, "POST", hashMap);
            Log.d("Json", jsonObject != null ? jsonObject.toString() : "Null ");

            boolean ok =false;
            try {
                // Any failure, including a null response, an error status or a missing field, is
                // caught here and leaves ok false. An empty array also leaves ok false.
                if(jsonObject.getBoolean("status")){

                    JSONArray responseArr  = jsonObject.getJSONArray("response");

                    if(responseArr.length() > 0){

                        JSONObject obj = responseArr.getJSONObject(0);
                        String amount = obj.getString("amount");
                        hashMapCharge.put("Publishing",amount);
                        ok = true;

                    }

                }

            } catch (Exception e) {
                e.printStackTrace();

            }
            // The flag travels as "true" or "false" text and is parsed back with Boolean.valueOf
            // in onPostExecute.
            return String.valueOf(ok);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if(publishClicked){
                progressDialog.dismiss();
                Boolean ok_  = Boolean.valueOf(s);
                // Builds the same payment dialog as openPublishDialog, using the amount that
                // doInBackground has just cached.
                if(ok_){
                    String pubChageAmount = hashMapCharge.get("Publishing");
                    String[] options = new String[]{
                            "Mobile Money", "Others"
                    };
                    String message=busy.getName()+"\nWill be published so that other users can see your business\n";
                    message+= "To Complete this, you will have to make a payment of "+AppUtil.formatMoney(pubChageAmount)+" /=\n";
                    String messageToShow = message+"SELECT PAYMENT METHOD";
                    DailogPayment payment = new DailogPayment();
                    payment.setData(messageToShow,options);
                    payment.show(getSupportFragmentManager(), "Publish");
                }
                else{
                    Toast.makeText(RegisterBuzyCenterShowDetails.this, "Something Went wrong while loading charges", Toast.LENGTH_SHORT).show();
                }

            }



        }
    }

}
