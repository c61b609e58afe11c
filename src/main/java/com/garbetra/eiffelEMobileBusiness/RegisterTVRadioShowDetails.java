/*
 * Shows a radio or TV business's profile page with its banner, logo, slogan, contact and social
 * links, and a fixed list of weekdays that opens the programs for each day. It also offers actions
 * to publish, add programs, open connections, change images, favour the business and place a call.
 * onCreate resolves the business record from an intent JSON extra or from AppSingleton, and
 * finishes at once if none is found. It then wires the views and starts background tasks.
 * RegisterBusyOnlineAsyn pushes an unsynced or edited record to the server, LoadCharges caches the
 * publishing fee, and LoadImageOnlineAsy downloads the images. The fields busy, busyId, remoteId,
 * hashMapCharge, numberToCall and publishClicked carry state between dialogs, permission
 * callbacks, activity results and the AsyncTasks, which write them on completion.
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
import Models.DBBusiness;
import Models.ProductItem;
import Models.SingleUserBusinessResult;
import Models.TvRadio.Presenter;
import Models.TvRadio.RadioTVProgramResult;
import Models.TvRadio.RadioTvProgram;
import Models.TvRadio.WeekDays;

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
import android.view.MenuInflater;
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
import androidx.core.content.FileProvider;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.yalantis.ucrop.UCrop;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.FontAwesomeIcons;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Besides being the screen, the activity answers three callbacks: the contextual delete action
 * mode, navigation drawer item selection, and DailogPayment's choice of payment method, which
 * arrives in onDialogListViewClick.
 */
public class RegisterTVRadioShowDetails extends PhotoBaseActivity implements ActionMode.Callback, NavigationView.OnNavigationItemSelectedListener,
         DailogPayment.PaymentDialogListener{
    private CircleImageView imageIcon;
    /**
     * The business record that almost every method reads. onCreate finishes the activity when it
     * stays null, so all code after that point dereferences it without checks.
     */
    private DBBusiness busy;
    /**
     * Comes from the "busyID" extra. RegisterBusyOnlineAsyn overwrites it with the server's id
     * when registration returns an integer, and it is what the program, connections, payment and
     * user-management screens receive.
     */
    private String busyId;
    private Typeface font;
    private TextView textViewFacebook, textViewTwitter, textViewWhatsapp,
            textAddress, textContact, textWebsite,textslogan,textBriefInfo;
    private TextView iconYoutube,iconInstagram;
    private ImageView expandedImage;
    /**
     * Shared between each branch of socialIconClicked and that branch's dialog. The branch sets it
     * before the dialog is shown, and okClicked may add a scheme before opening it, so the value
     * must not be changed while a dialog is open.
     */
    private String url = "";
    /**
     * fromOnline decides in loadUIData whether images are downloaded or decoded from local files.
     * isItemFavoured starts false, so the first favour tap sends "save".
     */
    private boolean fromOnline,isItemFavoured=false;
    private HandleUpdateImage editHandler;
    private Button buttonAddProducts,buttonPublish,buttonConnections,buttonEditImage;
    /**
     * Set when Publish is pressed before the fee is known. LoadCharges reads it in onPreExecute to
     * decide whether to show progress and open the payment dialog when it finishes.
     */
    private boolean publishClicked=false;
    private String action;
    /**
     * Only the key "Publishing" is used. LoadCharges fills it on the UI thread, and
     * openPublishDialog and onDialogListViewClick read the amount from it.
     */
    private HashMap<String,String> hashMapCharge=new HashMap<>();
    /**
     * These request codes are handed to HandleUpdateImage and matched again in onActivityResult
     * and onRequestPermissionsResult, so all three places must use the same values.
     */
    private static final int REQUEST_SELECT_PICTURE = 0x01;
    private static final int REQUEST_CAMERA_PICTURE = 0x02;


    private RecyclerView recyclerView;
    private DaysAdapter mAdapter;
    private ArrayList<RadioTvProgram> allPrograms=new ArrayList<>();
    /**
     * Stays null until RegisterBusyOnlineAsyn receives an integer id from the server.
     * buttonEditImageClicked uses it as a fallback id.
     */
    private String remoteId=null;
    private TextView textViewFavour;
    protected ActionMode mActionMode;
    /**
     * The list row whose name the delete action compares against program names.
     * onDestroyActionMode restores its background.
     */
    private View recyclerSelectedView=null;
    /**
     * Non-null only when onCreate found a matching Owns entry in the singleton. Day-row taps
     * refuse to open the programs screen without it.
     */
    private AllUserBusinesses.Owns currentBusiness=null;

    /**
     * Program items built by LoadProgramsOnlineAsy. CompleteDelAsyn removes deleted items from
     * this list.
     */
    private List<ProductItem> productItemListList=new ArrayList<>();
    private String role;
    /**
     * Kept so that the number shown by makeCall can still be dialled after the permission reply
     * arrives in onRequestPermissionsResult.
     */
    private String numberToCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_tvradio_show_details_drawer);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Intent intent=getIntent();

        font = AppUtil.createFont(this);
        busyId=intent.getStringExtra("busyID");
        fromOnline=intent.getBooleanExtra("online",false);
        role=intent.getStringExtra("role");

        // A missing role is treated as "Administrator", so the edit and manage menu items stay
        // available unless the caller passes some other role.
        role=role==null? "Administrator":role;
        action=intent.getStringExtra("action");

        // The handler receives the same request codes that onActivityResult later checks, so
        // camera and gallery results route back correctly.
        editHandler=new HandleUpdateImage(this,REQUEST_CAMERA_PICTURE,REQUEST_SELECT_PICTURE);

        // When "online" is true the "action" extra must be present, because equalsIgnoreCase is
        // called on it. "action_edit" parses the "data" extra with Gson, "action_add" takes the
        // singleton's pending record, and any other value uses the singleton's edit business, but
        // only if its id matches busyId.
        if(fromOnline) {
            if(action.equalsIgnoreCase("action_edit"))
            {
                Log.d("INFO", "Loading from Editing *** ");
                busy=new GsonBuilder().create().fromJson(intent.getStringExtra("data"),DBBusiness.class);
            }
            else if(action.equalsIgnoreCase("action_add")){
                busy=AppSingleton.getInstance().getDbBusiness();
            }
            else {

                AllUserBusinesses.Owns editBusiness=AppSingleton.getInstance().getEditBusiness();
                if(editBusiness!=null){
                    // busyId must be non-null on this path, since it is the receiver of
                    // equalsIgnoreCase.
                    if (busyId.equalsIgnoreCase(editBusiness.getId())) {
                        currentBusiness = editBusiness;
                        busy = AppUtil.createDBBusiness(editBusiness, action,RegisterTVRadioShowDetails.this);
                        Log.d("INFO", "Added from Edit Singleton Owns");
                    }
                }
                else{
                    System.out.println("Owns Object is Null");
                }

            }
            // Fallback when no source produced a record. The loop scans the cached business list
            // with a case-sensitive equals and does not break, so the last entry with a matching
            // id wins.
            if(busy==null) {
                System.out.println("From online but failed to Load It:");
                ArrayList<AllUserBusinesses.Owns> busyList = AppSingleton.getInstance().getBusyList();
                if (busyList != null) {
                    for (AllUserBusinesses.Owns ownsData : busyList) {
                        if (ownsData.getId().equals(busyId)) {
                            busy = AppUtil.createDBBusiness(ownsData, action,RegisterTVRadioShowDetails.this);
                            currentBusiness = ownsData;
                            Log.d("INFO", "Added from  Singleton List Owns");
                        }
                    }
                }

            }
            else
                Log.d("MSG","BUSY NOT NULL  ***");
        }
        else {
            // Offline, the record always comes from the singleton.
            busy= AppSingleton.getInstance().getDbBusiness();
        }
        // Bailing out here, before any view wiring or background task, is what lets the rest of
        // the class assume busy is set.
        if(busy==null){
            finish();
            return;
        }


        // Passing null lets makeCall pick the number from the record's telephone, mobile or owner
        // phone.
        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener   (new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                makeCall(null);

            }
        });

        final CollapsingToolbarLayout mCollapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.toolbar_layout);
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
        buttonAddProducts=(Button)findViewById(R.id.buttonAddProducts);
        buttonPublish=(Button)findViewById(R.id.buttonPublish);
        buttonConnections=(Button)findViewById(R.id.buttonConnections);
        buttonEditImage=(Button)findViewById(R.id.buttonEditImage);
        textViewFavour=(TextView)findViewById(R.id.textViewFavour);

        textViewFacebook.setTypeface(font);
        textViewTwitter.setTypeface(font);
        textViewWhatsapp.setTypeface(font);
        textContact.setTypeface(font);
        textWebsite.setTypeface(font);
        textAddress.setTypeface(font);
        buttonConnections.setTypeface(font);
        buttonPublish.setTypeface(font);
        buttonAddProducts.setTypeface(font);
        textViewFavour.setTypeface(font);

        // Radio stations with a frequency get it prefixed to the title. For example, type "Radio",
        // frequency "98.4" and name "Star FM" give "98.4 Star FM". Any other type, or a missing
        // frequency, shows the name alone.
        if(busy.getType()!=null){
            if(busy.getFrequency()!=null)
                mCollapsingToolbarLayout.setTitle(busy.getType().equalsIgnoreCase("Radio")?busy.getFrequency()+" "+busy.getName():busy.getName());
            else
                mCollapsingToolbarLayout.setTitle(busy.getName());

        }
        else
            mCollapsingToolbarLayout.setTitle(busy.getName());

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // Runs after all views are found, because it writes to imageIcon, expandedImage,
        // textslogan and textBriefInfo.
        loadUIData();
        mAdapter=new DaysAdapter();
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);
        // A tap stores the current business in the singleton for the next screen and sends the
        // tapped WeekDays as JSON to ProgramsOnDay, along with action "owner" and the role.
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), recyclerView, new ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                if(currentBusiness!=null) {
                    WeekDays productItem= mAdapter.getItemAtPosition(position);
                    AppSingleton.getInstance().setSelectedBusy(currentBusiness);
                    Intent intent=new Intent(RegisterTVRadioShowDetails.this,ProgramsOnDay.class);
                    intent.putExtra("data",new GsonBuilder().create().toJson(productItem));
                    intent.putExtra("action","owner");
                    intent.putExtra("role",role);
                    startActivity(intent);
                }
                else{
                    Toast.makeText(RegisterTVRadioShowDetails.this, "No data Available",
                            Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
        // All contact and social views share socialIconClicked, which branches on the tapped
        // view's id.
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
        textAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                socialIconClicked(view);
            }
        });

        textViewFavour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                socialIconClicked(v);
            }
        });

        buttonEditImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buttonEditImageClicked();
            }
        });

        iconYoutube=(TextView)findViewById(R.id.iconYoutube);
        iconInstagram=(TextView) findViewById(R.id.iconInstagram);

        // The text is cleared so that only the Iconify drawable set below is visible.
        iconYoutube.setText("");
        iconInstagram.setText("");

        iconInstagram.setCompoundDrawables(new IconDrawable(this, FontAwesomeIcons.fa_instagram)
                .colorRes(R.color.colorText)
                .actionBarSize(),null,null,null);
        iconYoutube.setCompoundDrawables(new IconDrawable(this, FontAwesomeIcons.fa_youtube)
                .colorRes(R.color.colorText)
                .actionBarSize(),null,null,null);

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
        System.out.println(buttonPublish.getId());
        // The publish, add-programs and connections buttons all go to buttonPublishClicked, which
        // tells them apart by view id.
        buttonPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonPublishClicked(v);
            }
        });
        buttonAddProducts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonPublishClicked(v);
            }
        });
        buttonConnections.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonPublishClicked(v);
            }
        });
        // Upload decision: a null sync flag or "false" means the record was never sent, so it is
        // registered. A synced record is sent again only when its edit flag is "true". That path
        // requires getEditFlag to be non-null.
        if(busy.getSyncFlag()==null){
            Log.d("MSG","First Time  Registrattion null **");
            // Send to remote server then
            new RegisterBusyOnlineAsyn().execute(busy);
        }
        else {
            if (busy.getSyncFlag().equals("false")) {
                // Send to remote server then
                Log.d("MSG","First Time  Registrattion Data");
                new RegisterBusyOnlineAsyn().execute(busy);
            }
            else {
                if(busy.getEditFlag().equalsIgnoreCase("true")){
                    Log.d("MSG","Edit Data");
                    new RegisterBusyOnlineAsyn().execute(busy);
                }
                else
                    Log.d("MSG","Finishedd synchromising already");
            }


        }


        // A publish flag of "1" hides the Publish button. Null or "0" prefetches the fee quietly,
        // because publishClicked is still false. Any other value, such as "2", keeps the button
        // visible without a prefetch, and the fee is loaded when the button is pressed.
        if(busy.getPublishFlag()!=null) {
            if (busy.getPublishFlag().equals("1")) {
                buttonPublish.setVisibility(View.GONE);
            }
        }
        if(busy.getPublishFlag()==null || busy.getPublishFlag().equals("0"))
            new LoadCharges().execute();

        final DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // syncState makes the toolbar icon match the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        AppUtil.setHeaderNavigationDrawer(navigationView,this);

    }
    private void buttonEditImageClicked(){


        // The picked index decides the target. 0 updates the banner (expandedImage, option "Wall")
        // and 1 updates the logo (imageIcon, option "Logo").
        final String []options={"Bannner","Logo"};
        DailogHandler handler=new DailogHandler() {
            @Override
            protected void okClicked(DialogInterface dialog, int index) {
                System.out.println("Selected INDEAX "+index+" VL: "+options[index]);
                if(index==0){
                    editHandler.setOptionLogoOrWall("Wall");
                    editHandler.setImageView(expandedImage);

                    // The id is the first non-null of busyId, remoteId, the record's remote id and
                    // its local id. For example, if busyId is null and remoteId is "57", the
                    // upload uses "57".
                    String bsId= busyId!=null?busyId:remoteId!=null?remoteId:busy.getRemoteId()!=null?busy.getRemoteId():busy.getId();
                    editHandler.setBusinessId(bsId);
                    // Called only after the handler knows the target view, option and id, because
                    // the crop result later relies on them.
                    selectWhereToPick();
                }
                else if(index==1){

                    editHandler.setOptionLogoOrWall("Logo");
                    editHandler.setImageView(imageIcon);

                    String bsId= busyId!=null?busyId:remoteId!=null?remoteId:busy.getRemoteId()!=null?busy.getRemoteId():busy.getId();
                    editHandler.setBusinessId(bsId);
                    selectWhereToPick();
                }
            }
            @Override
            protected void noClicked(DialogInterface dialog, int which) {

            }
        };
        handler.createLikeListViewSelection(options,"Which Image?",this);

    }
    private Uri cameraFile=null;
    private void selectWhereToPick(){

        // Item 0 starts a camera capture into a fresh temp file, and item 1 opens the gallery.
        // Both results come back through onActivityResult.
        final CharSequence[] items = { "Camera", "Gallery"};

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select Option");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {

                if (item == 0) {
                    Uri photoURI = null;
                    File photoFile = null;
                    try {
                        photoFile = createImageFile();
                    } catch (IOException ex) {
                        // Error occurred while creating the File
                        ex.printStackTrace();

                    }
                    // Continue only if the File was successfully created
                    if (photoFile != null) {

                         // The content Uri comes from a FileProvider whose authority string must
                         // match the provider declared for the app. If createImageFile failed,
                         // photoURI stays null and is still passed to pickFromCamera.
                         photoURI = FileProvider.getUriForFile(RegisterTVRadioShowDetails.this,
                                "com.garbetra.eiffelEMobileBusiness.fileprovider",
                                photoFile);

                    }
                    editHandler.pickFromCamera(REQUEST_CAMERA_PICTURE,photoURI);

                } else if (item == 1) {

                    editHandler.pickFromGallery();

                }

            }
        });

        builder.show();
    }
    /**
     * Absolute path of the latest temp file from createImageFile. onActivityResult falls back to
     * it when the camera returns no data Uri.
     */
    private String currentPhotoPath;

    /**
     * The file name is "JPEG_", a yyyyMMdd_HHmmss timestamp and "_", then createTempFile appends a
     * unique part and ".jpg". The file goes in the app's external Pictures directory, and its path
     * is remembered in currentPhotoPath.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        currentPhotoPath = image.getAbsolutePath();
        return image;
    }
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        // Resolves a Uri first, then routes by request code. A gallery pick or camera shot starts
        // UCrop, and a crop result is handed to the handler. The crop-error check sits outside the
        // RESULT_OK block so it runs for failed results too.
        if(resultCode==RESULT_OK){
            System.out.println("camer URL");
            System.out.println(cameraFile);
            Uri uri=null;
            // A camera capture written to a supplied output Uri may return no intent or no data,
            // so the path saved by createImageFile is used instead. A null intent on any other
            // request code also takes this path.
            if(intent==null || (intent.getData()==null && requestCode==REQUEST_CAMERA_PICTURE)){
                if (currentPhotoPath!= null) {
                   uri=  Uri.fromFile(new File(currentPhotoPath ));
                }


            }
            else
                uri=intent.getData();

            if(currentPhotoPath!=null)
                System.out.print("#################### currentPhotoPath not NULL "+currentPhotoPath);
            else
                System.out.print("#################### currentPhotoPath NULL B ");
            System.out.println("Agian Restult");
            System.out.println(uri);
            Log.d("INFO", "%% *** Loading Image * AGAIN ..** ");
            System.out.println(" Uri Is Null: "+(uri!=null));
            if (requestCode == REQUEST_SELECT_PICTURE) {
                Log.d("MSG", "OnActivityResult Select Picture ");
                final Uri selectedUri = uri;
                if (selectedUri != null) {
                    Log.d("MSG", "OnActivityResult Starting Croping ");
                    editHandler.startCropActivity(selectedUri);
                } else {
                    Toast.makeText(this, R.string.toast_cannot_retrieve_selected_image, Toast.LENGTH_SHORT).show();
                }
            }
            // crop request code
            else if(requestCode==UCrop.REQUEST_CROP){
                Log.d("MSG", "OnActivityResult Done Cropping Calling handleCropResult ");
                editHandler.handleCropResult(intent);
            }
            else if(requestCode==REQUEST_CAMERA_PICTURE){

                if (uri != null) {
                    Log.d("MSG", "OnActivityResult Camera Picture Starting Croping ");
                    editHandler.startCropActivity(uri);
                } else {
                    Toast.makeText(this, R.string.toast_cannot_retrieve_selected_image, Toast.LENGTH_SHORT).show();
                }
            }
        }
        // crop error result code
        if (resultCode == 96) {
            editHandler.handleCropError(intent);
        }


    }

    private void buttonPublishClicked(View v){


        // The three buttons share this method, so behaviour is chosen by comparing the view id
        // with each button's resource id.
        int id=v.getId();
        System.out.println("Clicked on Me "+id);

        if(id==R.id.buttonPublish) {
            openPublishDialog();
        }
        else  if(id==R.id.buttonAddProducts) {
            // Programs can be added only once the business is published, meaning the publish flag
            // is non-null and not "0". Otherwise an alert explains why.
            if(busy.getPublishFlag()!=null && !busy.getPublishFlag().equals("0")) {
                    // Okay we proceed with normal stuff

                    Intent intent = new Intent(this, AddRadioTVProgram.class);
                    //Need to pass the busyId
                    intent.putExtra("busyID",busyId);
                    // AddRadioTVProgram receives the current busyId, which may be the server id
                    // assigned during registration.
                    intent.putExtra("action","action_add");
                    startActivity(intent);

            }
            else {
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
                builder.setMessage("Publish before adding products");
                builder.setTitle("Alert");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.create().show();
            }
        }
        else if(id==R.id.buttonConnections){
            // Connections use the same publish rule as adding programs, and the target screen is
            // told the type is "TVRadio".
            if(busy.getPublishFlag()!=null && !busy.getPublishFlag().equals("0")) {
                    //Okay we proceed with normal stuff
                    Intent intent = new Intent(this, Connections.class);
                    intent.putExtra("busyID",busyId);
                    intent.putExtra("type","TVRadio");
                    startActivity(intent);
            }
            else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage("Publish before Making Connections");
                    builder.setTitle("Alert");
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    builder.create().show();
            }
        }

    }
    private void openPublishDialog(){

        // With the fee cached, the payment dialog opens at once and its choice arrives in
        // onDialogListViewClick. Without it, publishClicked asks LoadCharges to open the same
        // dialog once the fee arrives.
        String amount=hashMapCharge.get("Publishing");
        if(amount!=null){

            String []types={"Mobile Money","Others"};
            String message=busy.getName()+"\n"
                    +"Will be published so that other users can see your business\n";
            // The amount is formatted by AppUtil.formatMoney and followed by " /=".
            message+="To Complete this, you will have to make a payment of "+ AppUtil.formatMoney(amount)+" /=\n";
            message+="SELECT PAYMENT METHOD";
            //Assigning the Data
            DailogPayment dialogPayment=new DailogPayment();
            dialogPayment.setData(message,types);

            //showing the dailog
            dialogPayment.show(getSupportFragmentManager(),"Publish");

        }
        else {
            // Loading the Charges
            publishClicked=true;
            new LoadCharges().execute();
        }

    }

    private void loadUIData(){
        System.out.println(busy.getLogoPath()+" *** Image Icon");

        // Online records have server paths and are downloaded in the background. Local records are
        // decoded from paths relative to external storage. decodeFile returns null for a missing
        // file, which leaves the view empty.
        if(fromOnline){
            new LoadImageOnlineAsy().execute();
        }
        else {
            try {
                Bitmap bit = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory().getAbsolutePath()
                        + "/" + busy.getLogoPath());
                imageIcon.setImageBitmap(bit);
            } catch (Exception e) {
                e.printStackTrace();
            }


            try {
                Bitmap bit = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory().getAbsolutePath()
                        + "/" + busy.getWallPath());
                expandedImage.setImageBitmap(bit);
            } catch (Exception e) {
                e.printStackTrace();

            }
        }

        textslogan.setText(busy.getSlogan()!=null?busy.getSlogan():"");
        // Text longer than 20 characters is cut to its first 19 characters, because substring's
        // end index is exclusive. A 25-character text shows 19 characters, while one of exactly 20
        // is shown whole.
        String briefInfo=busy.getBreifInfo()!=null?(busy.getBreifInfo().length()>20?busy.getBreifInfo().substring(0,19):busy.getBreifInfo()):"";

        textBriefInfo.setText(briefInfo);
    }



    public void socialIconClicked(View v) {

        Log.d("INFO", "Social Icon Clicked: "+v.getId());
        switch (v.getId()) {
            case R.id.iconInstagram: {
                // A link that fails AppUtil.checkURL is replaced by the service's home page, so
                // the dialog always has something to open.
                if(AppUtil.checkURL(busy.getInstagram()))
                    url = busy.getInstagram();
                else
                    url = "https://www.instagram.com/";
                DailogHandler dailogHandler=new DailogHandler() {
                    @Override
                    protected void okClicked(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);

                        url=url.startsWith("http")?url:"https://"+url;
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    }

                    @Override
                    protected void noClicked(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                };
                dailogHandler.createDialogYesNo("Instagram",url,"Go to","Cancel",this);
            }
            break;
            case R.id.iconYoutube: {
                if(AppUtil.checkURL( busy.getYoutube()))
                    url =  busy.getYoutube();
                else
                    url = "https://www.youtube.com/";
                DailogHandler dailogHandler=new DailogHandler() {
                    @Override
                    protected void okClicked(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        url=url.startsWith("http")?url:"https://"+url;
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    }

                    @Override
                    protected void noClicked(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                };
                dailogHandler.createDialogYesNo("Youtube",url,"Go to","Cancel",this);

            }
            break;
            case R.id.imageAddress: {
                DailogHandler dailogHandler=new DailogHandler() {
                    @Override
                    protected void okClicked(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }

                    @Override
                    protected void noClicked(DialogInterface dialog, int which) {

                    }
                };
                // The address dialog only informs the user and has no action beyond closing.
                dailogHandler.createDialogYes("Address",
                        "Room:"+busy.getRoom()+", "+busy.getBusyCenter()+"\n Street:"+busy.getStreet()+" "+busy.getCity(),
                        "Ok",this);
            }
            break;
            case R.id.textViewFacebook: {
                if(AppUtil.checkURL( busy.getFacebook()))
                    url =  busy.getFacebook();
                else
                    url = "https://www.facebook.com/";
                DailogHandler dailogHandler=new DailogHandler() {
                    @Override
                    protected void okClicked(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        url=url.startsWith("http")?url:"https://"+url;
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    }

                    @Override
                    protected void noClicked(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                };
                dailogHandler.createDialogYesNo("Facebook",url,"Go to","Cancel",this);

            }
            break;
            case R.id.textViewTwitter: {
                if(AppUtil.checkURL( busy.getTwitter()))
                    url =  busy.getTwitter();
                else
                    url = "https://www.twitter.com/";
                DailogHandler dailogHandler=new DailogHandler() {
                    @Override
                    protected void okClicked(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        url=url.startsWith("http")?url:"https://"+url;
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    }

                    @Override
                    protected void noClicked(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                };
                dailogHandler.createDialogYesNo("Twitter",url,"Go to","Cancel",this);

            }
            break;
            case R.id.textViewWhatsapp: {
                DailogHandler dailogHandler=new DailogHandler() {
                    @Override
                    protected void okClicked(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }

                    @Override
                    protected void noClicked(DialogInterface dialog, int which) {

                    }

                };

                // A missing WhatsApp number shows an empty message rather than failing.
                String whatsp=busy.getWhatsapp()!=null?busy.getWhatsapp():"";
                dailogHandler.createDialogYes("Whatsapp Number",whatsp,"OK",this);
            }
            break;
            case R.id.textContact: {

                // When the record has no email, a fixed fallback address is shown and used
                // instead.
                final String email=busy.getEmail()!=null? busy.getEmail():"owner@mail.example";
                DailogHandler handler=new DailogHandler() {
                    @Override
                    protected void okClicked(DialogInterface dialog, int which) {


                        // The "message/rfc822" type narrows the chooser to mail apps. If none
                        // exists, startActivity throws ActivityNotFoundException and a toast is
                        // shown instead.
                        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                        emailIntent.setType("message/rfc822");
                        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { email });
                        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Mob");
                        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "body of email");
                        try {
                            startActivity(Intent.createChooser(emailIntent, "Send mail..."));
                        } catch (android.content.ActivityNotFoundException ex) {
                            Toast.makeText(RegisterTVRadioShowDetails.this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    protected void noClicked(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                };
                handler.createDialogYesNo("Email",email,"Send Mail","Cancel",this);
            }
            break;
            case R.id.textWebsite: {
                if(AppUtil.checkURL(busy.getWebsite())) {
                    url = busy.getWebsite();
                    if(!busy.getWebsite().startsWith("http"))
                        url="http://"+busy.getWebsite();
                }
                else
                    url = "https://www.nosite.com/";
                DailogHandler dailogHandler=new DailogHandler() {
                    @Override
                    protected void okClicked(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        url=url.startsWith("http")?url:"http://"+url;
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    }

                    @Override
                    protected void noClicked(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                };
                dailogHandler.createDialogYesNo("Website",url,"Go to","Cancel",this);

            }
            break;
            case  R.id.textViewFavour: {
                // The heart turns red at once as feedback. CompleteFavourAsyn resets the colour to
                // the confirmed state when the server answers.
                textViewFavour.setTextColor(Color.RED);
                Toast.makeText(this, "Favour", Toast.LENGTH_SHORT).show();
                SharedPreferences preferences=AppUtil.getSharedPref(this);
                String userId = preferences.getString("userRomoteId", null);
                // isItemFavoured decides whether to "save" or "remove". The parameters go in the
                // order the task reads them: item id, type, user id, action.
                String action="save";

                if(isItemFavoured)
                    action="remove";


                new CompleteFavourAsyn().execute(busy.getId(),"TVRadio",userId,action);
            }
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
            // Settings is consumed here and does nothing. Every other item falls through to the
            // superclass call at the end.
            return true;
        }
        else if(id==R.id.nav_changeImage){
            buttonEditImageClicked();
        }
        else if(id==R.id.nav_edit){
            // Only an Administrator, or a null role, may reload the business and open it in the
            // editor through LoadMyBusinessAsy.
            if(role!=null) {
                if (role.equals("Administrator")){
                    //Edit Actions Here
                    fromOnline=true;
                    new LoadMyBusinessAsy().execute();

                }
            else
                    Toast.makeText(this, "User Cannot access this section", Toast.LENGTH_SHORT).show();

            }
            else {
                fromOnline=true;
                new LoadMyBusinessAsy().execute();
            }
        }
        else if(id==R.id.nav_manage){
            // Managing users is limited to Administrator and passes busyId to ManageUsers.
            if(role.equals("Administrator")){
                Intent intent=new Intent(getApplicationContext(),ManageUsers.class);
                intent.putExtra("busyID",busyId);
                startActivity(intent);
            }
            else
                Toast.makeText(this, "User Cannot access this section", Toast.LENGTH_SHORT).show();

        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
          System.out.print("Permssion Result >>> GRANTED: "+(grantResults.length > 0 && grantResults[0]== PackageManager.PERMISSION_GRANTED)+" PErmissom "+requestCode);
        Uri uri=null;
        // Resumes whichever action asked for permission. A call dials the stored numberToCall,
        // camera access repeats the temp-file capture, and storage access opens the gallery. An
        // empty grant array means the request was cancelled and nothing happens. The camera and
        // storage codes are not declared in this class, so they come from a supertype.
        switch (requestCode) {
            case MY_PERMISSION_MAKE_CALL: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    makeCall(numberToCall);

                }
                return;
            }
            // camera permission
            case REQUEST_CAMERA_READ_ACCESS_PERMISSION:{
                if (grantResults.length > 0 && grantResults[0]== PackageManager.PERMISSION_GRANTED) {
                    File photoFile = null;
                    try {
                        photoFile = createImageFile();
                    } catch (IOException ex) {
                        // Error occurred while creating the File
                        ex.printStackTrace();

                    }
                    // Continue only if the File was successfully created
                    if (photoFile != null) {

                        // Same FileProvider step as in selectWhereToPick, repeated so the capture
                        // can go ahead once permission is granted.
                        uri = FileProvider.getUriForFile(RegisterTVRadioShowDetails.this,
                                "com.garbetra.eiffelEMobileBusiness.fileprovider",
                                photoFile);

                    }
                    editHandler.pickFromCamera(REQUEST_CAMERA_PICTURE,uri);
                }
                break;
            }
            // gallery permission
            case REQUEST_STORAGE_READ_ACCESS_PERMISSION:{
                if (grantResults.length > 0 && grantResults[0]== PackageManager.PERMISSION_GRANTED) {
                    editHandler.pickFromGallery();
                }
                break;
            }


        }
    }



    /**
     * Shows a yes/no dialog before any call. With no number given, the text shows the telephone
     * number first, then the mobile number, then the owner's phone number, whichever is first
     * non-null. A non-null number argument is shown and dialled instead.
     */
    public void makeCall(String number){
        // Yes, No DailogHandler
        DailogHandler dailogHandler=new DailogHandler() {
            @Override
            protected void okClicked(DialogInterface dialog, int which) {

                requestMakeCall();
            }

            @Override
            protected void noClicked(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        };
      String num="";
        if(number==null) {
            if(busy.getTel()!=null)
                num=busy.getTel();
            else
            if(busy.getMobile()!=null)
                num=busy.getMobile();
            else
                num=busy.getUserPhoneno();
        }
        else
            num=number;

        System.out.println(num);
        numberToCall=num;
        dailogHandler.createDialogYesNo("Phone Number",num,"Make Call","Cancel",RegisterTVRadioShowDetails.this);

    }
    /**
     * ACTION_CALL needs CALL_PHONE granted at runtime. Without it the permission is requested, and
     * the reply arrives in onRequestPermissionsResult under MY_PERMISSION_MAKE_CALL. The number
     * dialled is the one makeCall showed.
     */
    private void requestMakeCall(){


        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(RegisterTVRadioShowDetails.this,
                    new String[]{Manifest.permission.CALL_PHONE},
                    MY_PERMISSION_MAKE_CALL);


        }
        else {
            String num=numberToCall;

            System.out.println(num);
            // ACTION_CALL dials without the phone's own confirmation screen, so the yes/no dialog
            // in makeCall is the only check before the call.
            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + num)));

        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        System.out.println("Resuming Activity ****** ||| ");
        AppSingleton.getInstance().isNewChangesMade();

    }
    /**
     * The switch in onRequestPermissionsResult needs this value to differ from the camera and
     * storage request codes, or the class would not compile.
     */
    private static final int MY_PERMISSION_MAKE_CALL = 11;


    /**
     * Reloads the signed-in user's copy of this business and refreshes the cached list in
     * AppSingleton. It then opens RegisterBusinessTabbed in edit mode, whether or not the request
     * succeeded.
     */
    private class LoadMyBusinessAsy extends AsyncTask<String, String, JSONObject> {

        ProgressDialog progressDialog;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(RegisterTVRadioShowDetails.this);
            progressDialog.setIndeterminate(true);
            progressDialog.setTitle("Loading..");
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
        }

        protected JSONObject doInBackground(String... args) {


            // Building Parameters

            JSONParser jsonParser = new JSONParser();
            HashMap<String, String> params = new HashMap<>();
            params.put("cust", AppUtil.getSharedPref(RegisterTVRadioShowDetails.this).getString("userRomoteId",null));
            // The server receives the record's remote id under both "busy" and "bus_id".
            params.put("busy", busy.getRemoteId());
            params.put("bus_id", busy.getRemoteId());

            String url = AppConstants.IP + AppConstants.PRIOJECT_FOLDER + "get_customerbusiness.php";
            Log.d("MSG", "Url: "+url);
            Log.d("MSG", "Params: "+params);
            // getting JSON string from URL
            JSONObject json = jsonParser.makeHttpRequest(url, "POST", params);

            Log.d("Json", json!=null?json.toString():"Null ");
            // A null reply skips the cache update. onPostExecute still dismisses the progress
            // dialog and opens the editor.
            if (json == null)
                return null;

            // Single Result
            Gson gson = new Gson();
            // Only a reply whose status is true replaces the cached entry.
            SingleUserBusinessResult businessResult = gson.fromJson(json.toString(), SingleUserBusinessResult.class);

            if (businessResult.isStatus()) {

                AllUserBusinesses.Owns yourBusinesse = businessResult.getResponse();

                ArrayList<AllUserBusinesses.Owns> busyList = AppSingleton.getInstance().getBusyList();

                System.out.println("Size FROM Singleton:" + (busyList != null ? busyList.size() : 0));

                if (busyList != null) {
                    // Removing through the iterator avoids a ConcurrentModificationException while
                    // looping. Every entry whose id matches case-insensitively is dropped, and
                    // then the fresh copy is appended once.
                    for (Iterator<AllUserBusinesses.Owns> iterator = busyList.iterator(); iterator.hasNext(); ) {
                        AllUserBusinesses.Owns busyRemove = iterator.next();
                        // Remove the current element from the iterator and the list.
                        if (busyRemove.getId().equalsIgnoreCase(yourBusinesse.getId())) {
                            System.out.println("found What to remove : " + busyRemove.getId() + " :ID "+remoteId);
                            iterator.remove();

                        }
                    }
                    System.out.println("Before Adding Size:" + busyList.size());
                    busyList.add(yourBusinesse);
                    System.out.println("New Size:" + busyList.size());
                    AppSingleton.getInstance().setBusyList(busyList);

                } else
                    AppSingleton.getInstance().addBusyToList(yourBusinesse);


            }
            return json;
        }


        @Override
        protected void onPostExecute(JSONObject json) {
            super.onPostExecute(json);

            progressDialog.dismiss();
            // Tells the editor the order of its tabs, marks the item as "radioTV", and flags the
            // record as online.
            String []orderList={"radio","busy","busycenter"};

            Intent intent=new Intent(getApplicationContext(),RegisterBusinessTabbed.class);
            intent.putExtra("busyID",busyId);
            intent.putExtra("action","action_edit");
            intent.putExtra("orderEnabled",true);
            intent.putExtra("orderList",orderList);
            intent.putExtra("item","radioTV");
            intent.putExtra("online",true);
            startActivity(intent);

        }

    }
    private class CompleteFavourAsyn extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... paramss) {


            // paramss must hold, in this order, the item id, item type, customer id and action
            // ("save" or "remove"). The raw JSON text is returned, or null when there is no reply.
            JSONParser jsonParser = new JSONParser();
            HashMap<String, String> params = new HashMap<>();

            params.put("item_id", paramss[0]);
            params.put("item_type", paramss[1]);
            params.put("cust_id", paramss[2]);
            params.put("action", paramss[3]);

            String url = AppConstants.IP + AppConstants.PRIOJECT_FOLDER + "save_favour.php";
            Log.d("MSG", "Url: "+url);
            Log.d("MSG", "Params: "+params);
            // getting JSON string from URL
            JSONObject json = jsonParser.makeHttpRequest(url, "POST", params);

            Log.d("Json", json!=null?json.toString():"Null ");
            return json!=null?json.toString():null;
        }


        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Restoring the colour of the last confirmed state first undoes the optimistic red
            // whenever the reply is missing, unparsable or has status false. For example, with
            // isItemFavoured false, a failed request turns the text back to black.
            textViewFavour.setTextColor(isItemFavoured ? Color.RED : Color.BLACK);
            if (s != null) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    boolean isOkay = jsonObject.getBoolean("status");
                    String resp = jsonObject.getString("response");

                    if (isOkay) {
                        // The server's "removed" flag, not the requested action, decides the new
                        // state. A missing key throws JSONException, which the catch below
                        // absorbs.
                        boolean removed = jsonObject.getBoolean("removed");

                        // Update the favour status
                        if(removed){
                            isItemFavoured=false;
                            // The favour state is also stored through AppUtil: 0 when removed, 1
                            // when saved.
                            AppUtil.updateFavourStatus(busy.getId(),"TVRadio",0);
                            textViewFavour.setTextColor(Color.BLACK);
                        }
                        else{
                            isItemFavoured=true;
                            AppUtil.updateFavourStatus(busy.getId(),"TVRadio",1);
                            textViewFavour.setTextColor(Color.RED);
                        }


                        Log.d("MSG", "Favoured Successfully");
                        Log.d("INFO", "Resp: "+resp);

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // Inflate a menu resource providing context menu items
        mode.setTitle("Delete");
        MenuInflater inflater = mode.getMenuInflater();
        inflater.inflate(R.menu.delete_item, menu);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Returning false tells the framework the menu was not changed.
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // After confirmation, the selected row's name is compared, trimmed and
            // case-insensitively, with every program name. recyclerSelectedView must be set by
            // then. Each program that matches starts its own delete request, so duplicate names
            // are all deleted.
            case R.id.item_delete:
                //Delete Here

                DailogHandler dailogHandler = new DailogHandler() {
                    @Override
                    protected void okClicked(DialogInterface dialog, int which) {

                        TextView textViewNameHere=(TextView)recyclerSelectedView.findViewById(R.id.textViewNameHere);
                        if(textViewNameHere!=null){
                            String name=textViewNameHere.getText().toString().trim();
                            for(ProductItem item:productItemListList){
                                if(item.getName().trim().equalsIgnoreCase(name)){
                                    String itemId=String.valueOf(item.getId());
                                    System.out.println("Deleting ID "+itemId);
                                    Snackbar.make(expandedImage, "Perfroming Delete", Snackbar.LENGTH_LONG)
                                            .setAction("Action", null).show();

                                    // The item itself travels with its id so that onPostExecute
                                    // can remove that exact object from the list.
                                    new CompleteDelAsyn().execute(itemId,item);


                                }
                            }

                        }
                        dialog.dismiss();

                    }

                    @Override
                    protected void noClicked(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                };
                dailogHandler.createDialogYesNo("Delete", "Are sure you want to delete the program", "Yes", "Cancel", this);
                        break;
            default:
                break;
        }
        // Every action item counts as handled, including ones this switch does not know.
        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        if(recyclerSelectedView!=null)
            recyclerSelectedView.setBackgroundColor(Color.WHITE);
        // Clearing the field marks that no action mode is active.
        mActionMode = null;
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Each drawer entry opens its screen. Entries that load data from the network first check
        // connectivity and show a toast instead when it is missing. The drawer is closed for every
        // item.
        if (id == R.id.nav_camera) {
            // Go To My businesses
            Intent intent=new Intent(getApplicationContext(),MyBusinesses.class);
            startActivity(intent);
        } else if (id == R.id.nav_slideshow) {

            System.out.println("Loading RegisterBusiness"+RegisterBusiness.class.getName());
            Intent intent=new Intent(getApplicationContext(),RegisterBusinessTabbed.class);
            // The tabbed editor starts empty, in add mode, with no tab ordering.
            intent.putExtra("orderEnabled",false);
            intent.putExtra("orderList",new String[]{});
            intent.putExtra("action", "action_add");
            startActivity(intent);
            // Go to Register Business Tabbed
        } else if (id == R.id.nav_businesses) {
            // Businesses
            if(AppUtil.checkInternetConenction(this)){
                new LoadCategoriesAsync(this, "Businesses").execute("41");
            }
            else {
                Toast.makeText(this, "Check your Internet Connections", Toast.LENGTH_SHORT).show();
            }

        } else if (id == R.id.nav_businessCenters) {
            if(AppUtil.checkInternetConenction(this)){
                new LoadBusinessesAsync(this, "businessCenters").execute("43");
            }
            else {
                Toast.makeText(this, "Check your Internet Connections", Toast.LENGTH_SHORT).show();
            }

        } else if (id == R.id.nav_radios) {
            if(AppUtil.checkInternetConenction(this)){
                new LoadBusinessesAsync(this, "radioTV").execute("40");
            }
            else
                Toast.makeText(this, "Check your Internet Connections", Toast.LENGTH_SHORT).show();
        } else if (id == R.id.nav_names) {

            Intent intent=new Intent(getApplicationContext(),NamesTabbed.class);
            intent.putExtra("item","namesANdMeaning");
            startActivity(intent);

        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onDialogListViewClick(DialogFragment dialog, int which) {
        System.out.println("Clcik: "+which);
        dialog.dismiss();

        // which indexes the payment types offered by the dialog: 0 is "Mobile Money" and opens
        // MakePublishPayment with the cached fee and type "TVRadio". Any other choice offers a
        // call to sales instead.
        if(which==0){

            Intent intent=new Intent(RegisterTVRadioShowDetails.this,MakePublishPayment.class);
            intent.putExtra("busyID",busyId);
            intent.putExtra("amount_",hashMapCharge.get("Publishing"));
            intent.putExtra("Type","TVRadio");
            startActivity(intent);
        }
        else{

            //Dailog Indicating
            DailogHandler dailogHandler=new DailogHandler() {
                @Override
                protected void okClicked(DialogInterface dialog, int which) {
                    // Callling Admin
                    dialog.dismiss();
                    // The call goes through makeCall, so it gets the same confirmation dialog and
                    // permission handling as calls to the business.
                    makeCall("+256700000000");
                }

                @Override
                protected void noClicked(DialogInterface dialog, int which) {

                    dialog.dismiss();
                }
            };
            dailogHandler.createDialogYesNo("Contact Us", "Please contact our sales teams for Invoice on +256700000000", "Call", "Cancel", this);

        }
    }


    /**
     * Fixed list of the seven weekdays starting with Sunday, each with a display name and a
     * three-letter code. Positions 0 to 6 map to those days, which is how a row tap in onCreate
     * finds its WeekDays.
     */
    private class DaysAdapter extends RecyclerView.Adapter<DaysAdapter.MyViewHolder> {

        private ArrayList<WeekDays> productList = new ArrayList<>();

        public DaysAdapter() {

            productList.add(new WeekDays("Sunday", "sun"));
            productList.add(new WeekDays("Monday", "mon"));
            productList.add(new WeekDays("Tuesday", "tue"));
            productList.add(new WeekDays("Wednesday", "wed"));
            productList.add(new WeekDays("Thursday", "thu"));
            productList.add(new WeekDays("Friday", "fri"));
            productList.add(new WeekDays("Saturday", "sat"));


        }

        public class MyViewHolder extends RecyclerView.ViewHolder {



            public TextView textViewName;

            public MyViewHolder(View view) {
                super(view);

                // The same view id that the delete action reads to find the row's name.
                textViewName = (TextView) view.findViewById(R.id.textViewNameHere);
            }



        }


        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.days_list, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {

            WeekDays productItem = productList.get(position);
            holder.textViewName.setText(productItem.getName());

        }

        @Override
        public int getItemCount() {
            return productList.size();
        }

        public WeekDays getItemAtPosition(int position){
            return productList.get(position);
        }
    }
    /**
     * data[0] is the program id sent as "id", and data[1] is the ProductItem removed locally once
     * the server confirms.
     */
    private class CompleteDelAsyn extends AsyncTask<Object, String, String> {

        ProgressDialog progressDialog;
        private ProductItem prodItem=null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(RegisterTVRadioShowDetails.this);
            progressDialog.setIndeterminate(true);
            progressDialog.setTitle("Loading..");
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
        }

        @Override
        protected String doInBackground(Object... data) {

            JSONParser jsonParser = new JSONParser();
            HashMap<String, String> params = new HashMap<>();
            params.put("id", data[0].toString());
            prodItem = (ProductItem) data[1];



            String url = AppConstants.IP + AppConstants.PRIOJECT_FOLDER + "del_program.php";
            Log.d("MSG", "Url: "+url);
            Log.d("MSG", "Params: "+params);
            // getting JSON string from URL
            JSONObject json = jsonParser.makeHttpRequest(url, "POST", params);

            Log.d("Json", json!=null?json.toString():"Null ");
            return json!=null?json.toString():null;
        }


        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The progress dialog is dismissed only while still showing, so closing it is harmless
            // if it was already gone.
            if(progressDialog.isShowing())
                progressDialog.dismiss();

            if (s != null) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    boolean isOkay = jsonObject.getBoolean("status");
                    String resp = jsonObject.getString("response");

                    //If ok deleted


                    if(isOkay){
                        // The item is removed only when the reply's status is true. A failed or
                        // missing reply leaves the list untouched.
                        if (prodItem!= null) {
                            productItemListList.remove(prodItem);
                            mAdapter.notifyDataSetChanged();
                        }
                        Toast.makeText(RegisterTVRadioShowDetails.this, "Program deleted", Toast.LENGTH_SHORT).show();
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

    }
    /**
     * Fetches the publishing fee from get_applicable_charge.php. The progress dialog is built when
     * the task is created but shown only for a user-initiated publish.
     */
    private class LoadCharges extends AsyncTask<String, String, String> {


        ProgressDialog progressDialog = new ProgressDialog(RegisterTVRadioShowDetails.this);
        private boolean showDialog = false;
        private String loadedAmount = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // publishClicked is read once at start. A prefetch from onCreate therefore stays
            // silent, and a press of Publish shows progress and then the payment dialog.
            showDialog = publishClicked;
            if (showDialog){
                progressDialog.setIndeterminate(true);
                progressDialog.setTitle("Loading..");
                progressDialog.setMessage("Please wait...");
                progressDialog.show();
            }

        }

        @Override
        protected String doInBackground(String... paramss) {


            JSONParser jsonParser = new JSONParser();
            HashMap<String, String> params = new HashMap<>();

            // The request asks for charge type "Publishing" under category "40", and only the
            // first charge returned is used.
            params.put("category", "40");
            params.put("charge_type","Publishing");


            String url = AppConstants.IP + AppConstants.PRIOJECT_FOLDER + "get_applicable_charge.php";
            Log.d("MSG", "Url: "+url);
            Log.d("MSG", "Params: "+params);
            // getting JSON string from URL
            JSONObject json = jsonParser.makeHttpRequest(url, "POST", params);

            Log.d("Json", json!=null?json.toString():"Null ");
            boolean loaded;
            // A null reply, a missing key or an empty array all end in "false". The amount is kept
            // here and put into the map in onPostExecute on the UI thread.
            try {
                loaded=json.getBoolean("status");
                if(loaded){
                    JSONArray charges=json.getJSONArray("response");
                    // Take the first value
                    if(charges.length()>0){
                        JSONObject object=charges.getJSONObject(0);
                        loadedAmount=object.getString("amount");

                        return String.valueOf(true);
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return String.valueOf(false);

        }
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            // The cache is filled even for a silent prefetch, so a later press of Publish opens
            // the payment dialog without another request.
            if (loadedAmount != null)
                hashMapCharge.put("Publishing", loadedAmount);
            if (showDialog){

                progressDialog.dismiss();
                // doInBackground returns "true" or "false" as text, so Boolean.valueOf turns it
                // back into the flag. Only "true" opens the dialog, and anything else shows the
                // error toast.
                Boolean loaded=Boolean.valueOf(s);
                if(loaded) {
                    // open the dialog
                    String amount=hashMapCharge.get("Publishing");
                    String []types={"Mobile Money","Others"};
                    String message=busy.getName()+"\n"+"Will be published so that other users can see your business\n";
                    message+="To Complete this, you will have to make a payment of "+AppUtil.formatMoney(amount)+" /=\n";
                    message+="SELECT PAYMENT METHOD";
                    DailogPayment dailogPayment=new DailogPayment();
                    dailogPayment.setData(message,types);
                    dailogPayment.show(getSupportFragmentManager(),"Publish");
                }
                else {
                    Toast.makeText(RegisterTVRadioShowDetails.this, "Something Went wrong while loading charges", Toast.LENGTH_SHORT).show();
                }

            }


        }
    }


    /**
     * Sends the business record to register_business.php. It uses a multipart upload when a local
     * logo file exists and a plain POST otherwise. It records the server's status in registered
     * and adopts an integer reply as the new id.
     */
    private class RegisterBusyOnlineAsyn extends AsyncTask<DBBusiness, String, String> {

        private boolean registered = false;

        ProgressDialog progressDialog = new ProgressDialog(RegisterTVRadioShowDetails.this);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();


            progressDialog.setIndeterminate(true);
            progressDialog.setTitle("Loading..");
            progressDialog.setMessage("Please wait...");
            progressDialog.show();

        }

        @Override
        protected String doInBackground(DBBusiness... paramss) {

            new JSONParserSendImage();
            HashMap<String, String> params = new HashMap<>();

            //Now we serilised the object
            DBBusiness dbBusinessRemote = paramss[0];

            // serializeNulls makes Gson write every field, including null ones, so the server
            // receives a complete record.
            Gson gson = new GsonBuilder().serializeNulls().create();
            String element = gson.toJson(dbBusinessRemote);

            params.put("gson",element);
            // Only "action_edit" is sent as "edit", and any other action value is sent as "add".
            String act = action.equalsIgnoreCase("action_edit") ? "edit" : "add";
            params.put("action", act);


            System.out.println("Adding >> "+element);

            String url = AppConstants.IP + AppConstants.PRIOJECT_FOLDER + "register_business.php";
            String fileSaved=null;
            JSONObject json=null;

            String path=Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + dbBusinessRemote.getLogoPath();
            File f=new File(path);
            // Files are uploaded only when the logo path is set and that file exists. The wall
            // image is added only if its file exists too, so a wall image alone never triggers the
            // multipart path.
            if(dbBusinessRemote.getLogoPath()!=null && f.exists()){
                System.out.println("execting : With Files File exists: "+f.exists());
                System.out.println("Sending Data ***** ");
                ArrayList<String> filesToUpload=new ArrayList<>();

                filesToUpload.add(
                        Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + dbBusinessRemote.getLogoPath()
                );

                String pathW=Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + dbBusinessRemote.getWallPath();
                File fw=new File(pathW);
                if(fw.exists()){
                    filesToUpload.add(
                            Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + dbBusinessRemote.getWallPath()
                    );
                }
                System.out.println("Params Image "+params);

                fileSaved= SendFile.multipartRequest(url,params,filesToUpload);

                System.out.println("RETURN #########");


            }
            else {
                System.out.println("Request "+url);
                System.out.println("Params "+params);
                json=  new JSONParser().makeHttpRequest(url,"POST", params);
                fileSaved= json!=null ? json.toString() : null;
                System.out.println("No Image Request "+ (fileSaved!=null ? fileSaved : "NULL"));

            }

            Log.d("Json", fileSaved!=null?fileSaved:"Null ");


            System.out.println("Saving Wallpaper");
            try {
                // A null or non-JSON reply makes parsing fail. The catch blocks leave registered
                // false, so onPostExecute shows the failure toast.
                JSONObject jsonObject = new JSONObject(fileSaved);
                String savingWall=Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + dbBusinessRemote.getWallPath();


                boolean resp=jsonObject.getBoolean("status");
                registered = resp;
                String message=jsonObject.getString("response");


                // The server's "response" holds the new remote id only when it is an integer; any
                // other text leaves the ids unchanged. Note that they are written here on the
                // background thread and read later on the UI thread.
                if(AppUtil.isInteger(message)) {
                    remoteId = busyId = message;
                    dbBusinessRemote.setId(message);
                    dbBusinessRemote.setRemoteId(message);
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }
            catch (Exception e){
                e.printStackTrace();
            }

            return fileSaved;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            progressDialog.dismiss();

            System.out.println(s);
            // registered is true only when the reply parsed and its status was true.
            if (!registered)
                Toast.makeText(RegisterTVRadioShowDetails.this, "Registration failed", Toast.LENGTH_SHORT).show();


        }


    }
    /**
     * Fetches this business by busyId from get_customerbusiness.php. It drops cached entries whose
     * id equals remoteId, ignoring case, appends the fresh copy to the singleton list, and
     * prepares an edit intent for RegisterBusinessTabbed.
     */
    private class LoadTVRadioAsy extends AsyncTask<String, String, JSONObject> {

        ProgressDialog progressDialog = new ProgressDialog(RegisterTVRadioShowDetails.this);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();


            progressDialog.setIndeterminate(true);
            progressDialog.setTitle("Loading..");
            progressDialog.setMessage("Please wait...");
            progressDialog.show();

        }

        protected JSONObject doInBackground(String... args) {


            // Building Parameters

            JSONParser jsonParser = new JSONParser();
            HashMap<String, String> params = new HashMap<>();
            params.put("cust", AppUtil.getSharedPref(RegisterTVRadioShowDetails.this).getString("userRomoteId",null));
            params.put("busy", busyId);
            params.put("bus_id", busyId);

            String url = AppConstants.IP + AppConstants.PRIOJECT_FOLDER + "get_customerbusiness.php";
            Log.d("MSG", "Url: "+url);
            Log.d("MSG", "Params: "+params);
            // getting JSON string from URL
            JSONObject json = jsonParser.makeHttpRequest(url, "POST", params);

            Log.d("Json", json!=null?json.toString():"Null ");

            // Single Result
            Gson gson = new Gson();
            SingleUserBusinessResult businessResult = gson.fromJson(json.toString(), SingleUserBusinessResult.class);

            if (businessResult.isStatus()) {

                AllUserBusinesses.Owns yourBusinesse = businessResult.getResponse();

                ArrayList<AllUserBusinesses.Owns> busyList = AppSingleton.getInstance().getBusyList();

                System.out.println("Size FROM Singleton:" + (busyList != null ? busyList.size() : 0));

                if (busyList != null) {
                    for (Iterator<AllUserBusinesses.Owns> iterator = busyList.iterator(); iterator.hasNext(); ) {
                        AllUserBusinesses.Owns ownsData = iterator.next();
                        // Remove the current element from the iterator and the list.
                        if (ownsData.getId().equalsIgnoreCase(remoteId)) {
                            System.out.println("found What to remove : " + ownsData.getId() + " :ID "+remoteId);
                            iterator.remove();

                        }
                    }
                    System.out.println("Before Adding Size:" + busyList.size());
                    busyList.add(yourBusinesse);
                    System.out.println("New Size:" + busyList.size());
                    AppSingleton.getInstance().setBusyList(busyList);

                } else
                    AppSingleton.getInstance().addBusyToList(yourBusinesse);


            }
            return json;
        }


        @Override
        protected void onPostExecute(JSONObject json) {
            super.onPostExecute(json);

            progressDialog.dismiss();

            Intent intent=new Intent(getApplicationContext(),RegisterBusinessTabbed.class);
            intent.putExtra("busyID",remoteId);
            intent.putExtra("action","action_edit");

            intent.putExtra("online",fromOnline);

        }

    }
    /**
     * Loads every program of this business from get_programs.php and downloads each program's
     * wallpaper bitmap on the background thread. A failed image download leaves that program
     * without a bitmap but keeps the program.
     */
    private class LoadProgramsOnlineAsy extends AsyncTask<String, String, ArrayList<RadioTvProgram>> {


        @Override
        protected ArrayList<RadioTvProgram> doInBackground(String... params) {

            JSONParser jsonParser=new JSONParser();
            HashMap<String, String> params_ = new HashMap<>();

            params_.put("by", "busy");
            params_.put("busy_id", busyId);

            String url = AppConstants.IP + AppConstants.PRIOJECT_FOLDER + "get_programs.php";
            Log.d("MSG", "Url: "+url);
            Log.d("MSG", "Params: "+params_);
            // getting JSON string from URL
            JSONObject json = jsonParser.makeHttpRequest(url, "POST", params_);

            Log.d("Json", json!=null?json.toString():"Null ");

            try {
                Gson gson = new Gson();
                RadioTVProgramResult programResult = gson.fromJson(json.toString(), RadioTVProgramResult.class);

                if(programResult.isStatus()){

                    //Load Bitmap
                    for(RadioTvProgram item:programResult.getResponse()){

                        if(item.getWallpaper()!=null){
                            try {
                                URL urlRemote=null;
                                // The stored path loses its first character before being appended
                                // to the server base. For example, "/p/a.jpg" becomes base +
                                // "p/a.jpg". An empty path throws StringIndexOutOfBoundsException,
                                // which is caught.
                                String wallUrl = AppConstants.IP + AppConstants.PRIOJECT_FOLDER + item.getWallpaper().substring(1, item.getWallpaper().length());
                                System.out.println("Loading Image From:" + wallUrl);

                                 urlRemote=new URL(wallUrl);

                                Bitmap bitmap;
                                // try-with-resources closes the connection's stream even when
                                // decoding fails.
                                try (InputStream in = urlRemote.openConnection().getInputStream()) {
                                    bitmap = BitmapFactory.decodeStream(in);
                                }

                                item.setBitmap(bitmap);

                            }
                            catch (StringIndexOutOfBoundsException e){

                                e.printStackTrace();
                            } catch (MalformedURLException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                    }
                    return programResult.getResponse();


                }


            }
            catch (Exception e){
                e.printStackTrace();
            }
            return null;
        }




        @Override
        protected void onPostExecute(ArrayList<RadioTvProgram> strings) {
            super.onPostExecute(strings);

            allPrograms=strings;
            if(allPrograms!=null){

                // The old items are cleared only when the new list has entries, so an empty result
                // keeps the previous programs.
                if(allPrograms.size()>0){
                    productItemListList.clear();

                }
                for(RadioTvProgram program:allPrograms){
                    String name=program.getName();
                    String pres="";
                    for(Presenter presenter:program.getPresenters()){
                        // Each presenter contributes a nickname, or the name when there is none,
                        // followed by " &". The cut at the last "&" removes the final one. For
                        // example, presenters Ann and Bob give "Ann &Bob &" and then "Ann &Bob ".
                        // With no presenters, lastIndexOf returns -1, substring throws, and pres
                        // stays empty.
                        pres+= (presenter.getNickname()!=null?presenter.getNickname():presenter.getName())+" &";
                    }
                    try {
                        pres = pres.substring(0, pres.lastIndexOf("&"));
                    } catch (StringIndexOutOfBoundsException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Log.d("INFO", "DescP: "+program.getBrief_info());
                    String range=program.getFrom_time()+"-"+program.getTo_time();
                    // The program id is parsed as an int, and the time range is shown as
                    // from-time, a hyphen, then to-time.
                    ProductItem productItem=new ProductItem(Integer.parseInt(program.getId()),name,pres, range,program.getBitmap());
                    productItem.setImageUrl(program.getWallpaper());


                    productItem.setRunning(program.isRunning());
                    // A running program overwrites whatever sits at index 0, while other programs
                    // are appended in server order.
                    if(program.isRunning()){
                        productItemListList.set(0,productItem);
                    }
                    else {
                        productItemListList.add(productItem);
                    }

                    Log.d("MSG","Adding Product+");
                }

                if(mAdapter!=null)
                    mAdapter.notifyDataSetChanged();

            }

        }

    }
    /**
     * Downloads the logo into slot 0 and the banner into slot 1. Each slot is fetched
     * independently, and any failure leaves that slot null.
     */
    private class LoadImageOnlineAsy extends AsyncTask<String, String, Bitmap[]> {
        @Override
        protected Bitmap[] doInBackground(String... params) {

            JSONParserSendImage jsonParser=new JSONParserSendImage();
            HashMap<String, String> params_ = new HashMap<>();

            // I just need the Images
            Bitmap[] bitmaps=new Bitmap[2];

            if(busy.getLogoPath()!=null){
                try {
                    URL urlRemote=null;
                    String wallUrl = AppConstants.IP + AppConstants.PRIOJECT_FOLDER + busy.getLogoPath().substring(1, busy.getLogoPath().length());
                    // The logo URL is rewritten by AppUtil.getImageSize50 before download, but the
                    // banner URL is used unchanged.
                    String wallUrl2 = AppUtil.getImageSize50(wallUrl);

                    urlRemote=new URL(wallUrl2);

                   Bitmap bitmap;
                   try (InputStream inputStream = urlRemote.openConnection().getInputStream()) {
                       bitmap = BitmapFactory.decodeStream(inputStream);
                   }

                    bitmaps[0]=bitmap;
                }
                catch (StringIndexOutOfBoundsException e){
                    e.printStackTrace();
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    bitmaps[0]=null;
                } catch (IOException e) {
                    bitmaps[0]=null;
                    e.printStackTrace();
                }
                catch (Exception e){
                    e.printStackTrace();
                    bitmaps[0]=null;

                }
            }
            if(busy.getWallPath()!=null){
                try {
                    URL urlRemote=null;
                    String wallUrl = AppConstants.IP + AppConstants.PRIOJECT_FOLDER + busy.getWallPath().substring(1, busy.getWallPath().length());
                    System.out.println("Loading Image From:" + wallUrl);

                    urlRemote=new URL(wallUrl);

                    Bitmap bitmap;
                    try (InputStream inputStream = urlRemote.openConnection().getInputStream()) {
                        bitmap = BitmapFactory.decodeStream(inputStream);
                    }
                    bitmaps[1]=bitmap;
                }
                catch (StringIndexOutOfBoundsException e){

                    e.printStackTrace();
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    bitmaps[1]=null;
                } catch (IOException e) {
                    bitmaps[1]=null;
                    e.printStackTrace();
                }
            }


            return bitmaps;
        }

        @Override
        protected void onPostExecute(Bitmap[] bitmaps) {
            super.onPostExecute(bitmaps);
            // Only slots that downloaded replace their view, so a failed download keeps whatever
            // image is already shown.
            if(bitmaps[0]!=null)
                imageIcon.setImageBitmap(bitmaps[0]);
            if(bitmaps[1]!=null)
                expandedImage.setImageBitmap(bitmaps[1]);
        }
    }
}
