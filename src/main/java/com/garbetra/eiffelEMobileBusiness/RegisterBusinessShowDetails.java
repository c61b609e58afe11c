/*
 * Shows one business profile to its owner and lets them manage it. The business comes from the app
 * singleton: when the "online" extra is set it is looked up by busyID, otherwise a prepared
 * DBBusiness is used. If no business is found, the activity closes. While opening, the business is
 * pushed to the server when it is not yet synced or has been edited. Its logo and banner are
 * loaded, its product list is fetched, and the publishing charge is fetched if needed. Most clicks
 * go to two id-based dispatchers, socialIconClicked and buttonPublishClicked. Image edits go
 * through editHandler, the camera or gallery, onActivityResult and cropping. Calls go through
 * makeCall, requestMakeCall and the permission callback, which share the number to dial.
 */
package com.garbetra.eiffelEMobileBusiness;

import Helpers.AppConstants;
import Helpers.AppSingleton;
import Helpers.AppUtil;
import Helpers.ClickListener;
import Helpers.DBhelper;
import Helpers.DailogHandler;
import Helpers.DailogPayment;
import Helpers.FileUploader.SendFile;
import Helpers.HandleUpdateImage;
import Helpers.JSONParser;
import Helpers.JSONParserSendImage;
import Helpers.LoadBusinessesAsync;
import Helpers.LoadCategoriesAsync;
import Helpers.PhotoBaseActivity;
import Helpers.ProductAdapter;
import Helpers.RecyclerTouchListener;

import Models.AllProductsResult;
import Models.AllUserBusinesses;
import Models.DBBusiness;
import Models.ProductItem;
import Models.SingleUserBusinessResult;

import android.Manifest;
import android.app.Activity;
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
import android.os.Environment;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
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
import com.yalantis.ucrop.UCrop;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.FontAwesomeIcons;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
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

public class    RegisterBusinessShowDetails extends PhotoBaseActivity implements DailogPayment.PaymentDialogListener,NavigationView.OnNavigationItemSelectedListener {
    private final static String SAMPLE_CROPPED_IMAGE_NAME = "CropedImage_" + AppUtil.currentDateTimeWithUnderscore();
    private final static int REQUEST_SELECT_PICTURE = 0x01;

    /**
     * The camera path does not use this constant by name; it passes the literal 2 to
     * pickFromCamera and tests requestCode==2 in onActivityResult, which matches this value.
     */
    private final static int REQUEST_CAMERA_PICTURE = 0x02;
    /**
     * Request code for the CALL_PHONE permission prompt. When the prompt is granted,
     * onRequestPermissionsResult calls makeCall again with numberToCall.
     */
    private final static int MY_PERMISSION_MAKE_CALL = 11;
    /**
     * Business id from the "busyID" extra. It is the key used to load products and is passed to
     * every screen opened from here. RegisterBusyOnlineAsyn overwrites it with the server id when
     * registration returns a numeric id.
     */
    private String busyId;
    /**
     * Defaults to "Administrator" when the extra is missing. The nav_edit and nav_manage menu
     * actions are refused for any other role.
     */
    private String role;
    private Typeface font;
    private TextView textViewWhatsapp,textViewTwitter,textViewFacebook,textContact,textAddress,textWebsite;
    private ImageView expandedImage;
    private CircleImageView imageIcon;
    private TextView textslogan,textBriefInfo,textViewFavour;
    private Button buttonAddProducts,buttonPublish, buttonConnections,buttonEditImage,buttonOrders;
    private TextView iconInstagram,iconYoutube;
    /**
     * Set by openPublishDialog when the charge was not cached yet. LoadCharges reads it in
     * onPreExecute to decide whether to show a progress dialog and then open the payment dialog
     * itself.
     */
    private boolean publishClicked=false;
    /**
     * Whether the business is in the user's favourites. It is read from local storage in onCreate
     * and updated by CompleteFavourAsyn from the server reply. It decides whether the next tap
     * sends "save" or "remove".
     */
    private boolean isItemFavoured=false;
    /**
     * Cache of charge amounts keyed by charge type. In this activity only "Publishing" is ever
     * stored, by LoadCharges, and it is read by openPublishDialog and onDialogListViewClick.
     */
    private HashMap<String,String> hashMapCharge=new HashMap<>();
    /**
     * Target address shared between socialIconClicked and its dialog callbacks. The anonymous
     * okClicked bodies read this field at click time, so they use whichever value the last social
     * case wrote.
     */
    private String url="";
    /**
     * Server-side id of the business. It is set to busyId when the business is opened from online
     * data, or to the numeric id returned by registration. LoadMyBusinessAsy and the image editor
     * use it.
     */
    private String remoteId=null;
    private HandleUpdateImage editHandler;
    private DBhelper dBhelper;
    private String action;
    private DBBusiness busy;
    /**
     * Chooses whether loadUIData fetches images asynchronously or decodes local files. It is
     * passed to updateBusinessSyncFlag. It is forced to true before the editor is opened from the
     * menu.
     */
    private boolean fromOnline;
    private RecyclerView recyclerView;
    /**
     * The same list instance is handed to the adapter. LoadProductsOnlineAsy clears and refills it
     * in place so that notifyDataSetChanged sees the new rows. The touch listener indexes it by
     * adapter position.
     */
    private List<ProductItem> productItemListList=new ArrayList<>();
    private ProductAdapter mAdapter;
    private AllUserBusinesses.Owns currentBusiness=null;
    /**
     * Null until onCreateOptionsMenu inflates the cart action view; setupBadge does nothing while
     * it is null.
     */
    private TextView textCartItemCount;
    /**
     * Running cart total shown on the badge. setupBadge only changes it when a non-zero delta is
     * passed.
     */
    private int mCartItemCount = 0;
    private SharedPreferences sharedPreferences;
    private String currentPhotoPath;
    /**
     * Content Uri given to the camera for its output. A capture written to an output Uri usually
     * returns an Intent without data, so onActivityResult falls back to this value. The camera
     * permission callback reuses it.
     */
    private Uri cameraFile=null;
    /**
     * Kept in a field so that the number survives the asynchronous permission prompt and can be
     * redialled from onRequestPermissionsResult.
     */
    private String numberToCall;

    /**
     * Resolves the business first and exits early if none exists, because every later step
     * dereferences busy. It then starts the sync upload, binds and styles the views, and wires all
     * click handlers to the two dispatchers. It sets up the product list, starts product and
     * charge loading, and finally applies the publish and favour state to the UI.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_business_show_details_drawer);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        Intent intent=getIntent();

        busyId=intent.getStringExtra("busyID");
        fromOnline=intent.getBooleanExtra("online",false);
        role=intent.getStringExtra("role");
        // A missing role is treated as full owner access.
        if(role==null)
            role="Administrator";
        action=intent.getStringExtra("action");
        // The handler is created up front. buttonEditImageClicked configures its target view and
        // business id just before each pick.
        editHandler=new HandleUpdateImage(this,2,1);

        sharedPreferences=AppUtil.getSharedPref(getApplicationContext());
        if(fromOnline){
            // Online businesses are identified by their server id, so the incoming id doubles as
            // remoteId.
            remoteId=busyId;
             /** remote Busy begin*/

            AllUserBusinesses.Owns owns=AppSingleton.getInstance().getEditBusiness();
            // The singleton's edit business is used only when its id matches busyId, compared
            // without case; otherwise busy stays null and the list search below runs.
            if(owns!=null){
                if(busyId.equalsIgnoreCase(owns.getId())){
                    currentBusiness=owns;
                    busy = AppUtil.createDBBusiness(owns,action,this);
                }
            }else
            {
                System.out.println("Owns Object is Null");
            }

            // Fallback scan of the cached business list with an exact, case-sensitive id match. If
            // several entries match, the last one wins because the loop does not break.
            if(busy==null){
                System.out.println("From online but failed to Load It:");
                ArrayList<AllUserBusinesses.Owns> myBusys= AppSingleton.getInstance().getBusyList();
                 if(myBusys!=null){
                     for (AllUserBusinesses.Owns ownsBusy:myBusys){
                         if(ownsBusy.getId().equals(busyId)){
                             busy = AppUtil.createDBBusiness(ownsBusy,action,this);
                             currentBusiness=owns;
                         }
                     }
                 }
            }else{
                Log.d("MSG","BUSY NOT NULL  ***");
                Log.d("MSG",""+new Gson().toJson(busy));
            }
        }else{
            Log.d("MSG","From OFFLINE ***");
            // Offline mode uses the DBBusiness placed in the singleton by the previous screen;
            // busyId is not used to find it.
            busy=AppSingleton.getInstance().getDbBusiness();
        }
        // The return is needed so that no view lookup or field access runs on a closing activity
        // with a null business.
        if(busy==null){
            finish();
            return;
        }



        font= AppUtil.createFont(this);
        dBhelper=new DBhelper(this);



        // Upload rule: a null sync flag or "false" means never synced, and "true" with an edit
        // flag of "true" means a pending edit. Example: syncFlag "true" with editFlag "false"
        // skips the upload and only logs.
        if(busy.getSyncFlag()==null){
            new RegisterBusyOnlineAsyn().execute(busy);
        }else
            if(busy.getSyncFlag().equals("false")){
                new RegisterBusyOnlineAsyn().execute(busy);
            }else
            {
                if(busy.getEditFlag().equalsIgnoreCase("true")){
                    new RegisterBusyOnlineAsyn().execute(busy);
                }else{
                    Log.d("MSG","Finishedd synchromising already");
                }
            }


        final CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.toolbar_layout);


        textViewWhatsapp=findViewById(R.id.textViewWhatsapp);
        textViewTwitter=findViewById(R.id.textViewTwitter);
        textViewFacebook=findViewById(R.id.textViewFacebook);
        textAddress=findViewById(R.id.imageAddress);
        textContact=findViewById(R.id.textContact);
        textWebsite=findViewById(R.id.textWebsite);
        expandedImage = findViewById(R.id.expandedImage);
        imageIcon=findViewById(R.id.imageIcon);
        textslogan=findViewById(R.id.textslogan);
        textBriefInfo=findViewById(R.id.textBriefInfo);
        textViewFavour=findViewById(R.id.textViewFavour);

        buttonAddProducts=findViewById(R.id.buttonAddProducts);
        buttonPublish=findViewById(R.id.buttonPublish);
        buttonConnections=findViewById(R.id.buttonConnections);
        buttonEditImage=findViewById(R.id.buttonEditImage);
        buttonOrders=findViewById(R.id.buttonOrders);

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
        buttonOrders.setTypeface(font);
        // Called only after the views are bound, because loadUIData writes into imageIcon,
        // expandedImage and the text views.
        loadUIData();
        collapsingToolbar.setTitle(busy.getName());
        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        // Passing null lets makeCall pick the business's own number: tel first, then mobile, then
        // the owner's phone.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Make Call
                makeCall(null);
            }
        });


        // Every contact and social view calls the same socialIconClicked, which branches on the
        // clicked view's id. A view's id must match one of its cases to do anything.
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
        // Opens a chooser between banner and logo; the choice decides which ImageView the edited
        // image lands in.
        buttonEditImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buttonEditImageClicked();

            }
        });

       /** social */

        iconYoutube=findViewById(R.id.iconYoutube);
        iconInstagram=findViewById(R.id.iconInstagram);

        // The text is cleared so that only the icon drawable shows. setCompoundDrawables draws
        // with each drawable's current bounds, unlike the intrinsic-bounds variant.
        iconYoutube.setText("");
        iconInstagram.setText("");

        iconInstagram.setCompoundDrawables(new IconDrawable(this, FontAwesomeIcons.fa_instagram)
                .colorRes(R.color.colorText).actionBarSize(), null ,null ,null);
        iconYoutube.setCompoundDrawables(new IconDrawable(this, FontAwesomeIcons.fa_youtube)
                .colorRes(R.color.colorText).actionBarSize(), null ,null ,null);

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
/** social */

      /** Buttons */
        System.out.println(buttonPublish.getId());
        // All four action buttons share buttonPublishClicked, which decides what to do from the
        // clicked view's id.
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


        /*RecyclerView*/
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        // The second constructor argument is true and paging is not used; loadMoreProducts is left
        // empty because the whole list arrives in one request.
        mAdapter = new ProductAdapter(productItemListList,true) {
            // Keeps the cart as a JSON array under "CART_items" in shared preferences and merges
            // by product id. The badge moves by the difference in count. Example: stored count 2
            // and new count 5 gives a badge delta of 3, and the stored entry becomes 5. A product
            // not in the cart adds its full count.
            @Override
            public void addTocartClicked(View view, final ProductItem productItem) {
                Toast.makeText(RegisterBusinessShowDetails.this,"Added to cart",Toast.LENGTH_SHORT).show();
                int badgeAdded = productItem.getCount();

                ArrayList<ProductItem> productItemArrayList;
                boolean itemFound=false;
                SharedPreferences sharedPreferences_itemsCart=RegisterBusinessShowDetails.this.sharedPreferences;
                String json = sharedPreferences_itemsCart.getString("CART_items", null);
                if(json!=null){
                    Type type = new TypeToken<ArrayList<ProductItem>>(){}.getType();
                    productItemArrayList = new Gson().fromJson(json, type);
                    // The bitmap is cleared before the item is serialized, so image data is never
                    // written into the preferences JSON.
                    productItem.setImageBitMap(null);
                    // index walks in step with the for-each loop so the matching stored entry can
                    // be updated by position.
                    int index=0; int prodID=productItem.getId();
                    for (ProductItem prodCart:productItemArrayList){
                        if(prodCart.getId()==prodID){

                            int oldCount=productItemArrayList.get(index).getCount();
                            badgeAdded = productItem.getCount() - oldCount;
                            productItemArrayList.get(index).setCount(productItem.getCount());
                            System.out.print("Proof Added: OLD :"+oldCount+" UPDATE: "+productItem.getCount()+" NEW : "+productItemArrayList.get(index).getCount());
                            itemFound=true;
                        }
                        index++;
                    }

                    // The item is appended only when no stored entry has its id, so a product
                    // appears at most once in the saved cart.
                    if(!itemFound){
                        productItemArrayList.add(productItem);
                    }
                }else{
                    productItem.setImageBitMap(null);
                    productItemArrayList=new ArrayList<>();
                    productItemArrayList.add(productItem);
                }

                SharedPreferences.Editor editor_itemsCart=sharedPreferences_itemsCart.edit();
                editor_itemsCart.putString("CART_items",new Gson().toJson(productItemArrayList));
                // apply writes the preferences asynchronously. The in-memory value is visible at
                // once to later reads in this process, such as the cart screen.
                editor_itemsCart.apply();
                setupBadge(badgeAdded);
            }

            @Override
            public void loadMoreProducts(int currentPage, int totalItems) {

            }
        };
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        recyclerView.setAdapter(mAdapter);

        // A tap opens ProductDetails for the product at that position, passing its numeric id as a
        // string. Because of this lookup, the list must stay in the same order as the adapter.
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), recyclerView, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                ProductItem allBusiness =productItemListList.get(position);
                Intent intent=new Intent(RegisterBusinessShowDetails.this,ProductDetails.class);
                intent.putExtra("product",String.valueOf(allBusiness.getId()));
                intent.putExtra("isUser",true);
                startActivity(intent);
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        // Products are fetched on every creation; onResume fetches again only when the singleton
        // says a product was added.
        new LoadProductsOnlineAsy().execute();



        // Preloads the publishing charge silently for unpublished businesses. publishClicked is
        // still false, so no dialog appears and the amount is only cached.
        if(busy.getPublishFlag()==null||busy.getPublishFlag().equals("0"))
            new LoadCharges().execute();


        /** Navigation Drawer */
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // The toggle links the toolbar's hamburger icon to the drawer; syncState sets the icon to
        // match the drawer's current open or closed state.
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView =  findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        AppUtil.setHeaderNavigationDrawer(navigationView,this);
        // A publish flag of "1" means the business is already published, so the publish button is
        // hidden. Null and "0" both count as unpublished throughout this class.
        if(busy.getPublishFlag()!=null&&busy.getPublishFlag().equals("1")){
            buttonPublish.setVisibility(View.GONE);
        }

        // The favour state is looked up locally by business id under the "Businesses" type; a
        // favoured business shows its heart text in red.
        isItemFavoured=AppUtil.isItemFavoured(busy.getId(),"Businesses");
        if(isItemFavoured){
            textViewFavour.setTextColor(Color.RED);
        }

    }

    /**
     * Shows a choice between banner and logo. Index 0 sends the "Wall" option and expandedImage to
     * editHandler; index 1 sends "Logo" and imageIcon. It then asks for camera or gallery. The
     * business id is the first non-null of busyId, remoteId, the business's remote id and its
     * local id. Example: opened offline with no busyID extra and never registered, it falls
     * through to busy.getRemoteId or busy.getId.
     */
    private void buttonEditImageClicked(){
        final String[] options={"Bannner","Logo"};

        new DailogHandler(){
            @Override
            protected void okClicked(DialogInterface dialog, int which) {
                System.out.println("Selected INDEAX "+which+" VL: "+options[which]);

                if(which==0){
                    editHandler.setOptionLogoOrWall("Wall");
                    editHandler.setImageView(expandedImage);

                    // The initial remoteId value is always replaced by the if chain below.
                    String bsID=remoteId ;

                    if(busyId!=null)
                        bsID=busyId;
                    else if(remoteId!=null)
                        bsID=remoteId;
                    else  if(busy.getRemoteId()!=null)
                        bsID=busy.getRemoteId();
                    else
                        bsID=busy.getId();

                    editHandler.setBusinessId(bsID);
                    selectWhereToPick();
                }else if(which==1){
                    editHandler.setOptionLogoOrWall("Logo");
                    editHandler.setImageView(imageIcon);//Original Icon

                    String bsID=remoteId ;
                    if(busyId!=null)
                        bsID=busyId;
                    else if(remoteId!=null)
                        bsID=remoteId;
                    else  if(busy.getRemoteId()!=null)
                        bsID=busy.getRemoteId();
                    else
                        bsID=busy.getId();

                    editHandler.setBusinessId(bsID);
                    selectWhereToPick();
                }
            }

            @Override
            protected void noClicked(DialogInterface dialog, int which) {

            }

        }.createLikeListViewSelection(options,"Which Image?",this);


    }

    /**
     * Camera or gallery for the image edit. For the camera, a temp file is created and turned into
     * a content Uri through FileProvider. The authority string must match a provider declared for
     * the app, or getUriForFile throws. If creating the file fails, a null Uri is passed on.
     */
    private void selectWhereToPick(){

        CharSequence[] items={"Camera","Gallery"};
        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        builder.setTitle("Select Option");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if(which==0){

                    File photoFile = null;
                    try
                    {
                        photoFile = createImageFile();
                    }
                    catch(IOException ex)
                    {
                        ex.printStackTrace();
                    }

                    Uri photoURI = null;
                    if (photoFile != null)
                    {
                        photoURI = FileProvider.getUriForFile(RegisterBusinessShowDetails.this,
                                "com.garbetra.eiffelEMobileBusiness.fileprovider",photoFile);


                    }

                    // The assignment inside the call stores the Uri in cameraFile, so that
                    // onActivityResult and the camera permission retry can use it.
                    editHandler.pickFromCamera(2,cameraFile=photoURI);
                }else if(which==1){
                    //Open Gallery
                    editHandler.pickFromGallery();
                }

            }
        });
        builder.show();

    }

    /**
     * Creates an empty file in the app's external pictures directory. createTempFile inserts a
     * generated string between the "JPEG_<yyyyMMdd_HHmmss>_" prefix and ".jpg", so two captures in
     * the same second still get different names. The absolute path is kept in currentPhotoPath.
     */
    private File createImageFile() throws IOException
    {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(imageFileName, ".jpg", storageDir);

        currentPhotoPath = image.getAbsolutePath();
        return image;
    }


    /**
     * Handles image results in stages. A gallery pick (REQUEST_SELECT_PICTURE) or camera capture
     * (2) starts the crop. A finished crop (UCrop.REQUEST_CROP) is handed to handleCropResult,
     * which updates the chosen view. When the result Intent has no data Uri, the camera file Uri
     * is used instead. Non-OK results other than 96 are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            Uri resultUri = null;

            if (data != null) {

                resultUri = data.getData();

            }
            System.out.println("camer URL");
            System.out.println(cameraFile);

            if(currentPhotoPath!=null)
                System.out.print("#################### currentPhotoPath not NULL "+currentPhotoPath);
            else
                System.out.print("#################### currentPhotoPath NULL B ");

            System.out.println(resultUri);

            Log.d("INFO","%% *** Loading Image *** ");
            System.out.println(" Uri Is Null: "+(resultUri!=null));

            System.out.println(" &&& ***** %%% ***************");

            // A camera capture with an output Uri typically has no data, so cameraFile is the
            // image source. A gallery pick returns its own Uri here.
            if(resultUri==null) {
                resultUri=cameraFile;
                System.out.println(" ^^^^^^^^^^^^^^^ Camera #############");
            }
            else
                System.out.println("Even camera is null");



             System.out.println("Agian Restult");
                    System.out.println(resultUri);

            Log.d("INFO","%% *** Loading Image * AGAIN ..** ");
            System.out.println(" Uri Is Null: "+(resultUri!=null));
            // A null Uri on either pick path shows a toast instead of starting the crop.
            if (requestCode == REQUEST_SELECT_PICTURE) {
                Log.d("MSG","OnActivityResult Select Picture ");
                if(resultUri!=null){
                    Log.d("MSG","OnActivityResult Starting Croping ");
                    editHandler.startCropActivity(resultUri);
                }else{
                    Toast.makeText(this, R.string.toast_cannot_retrieve_selected_image, Toast.LENGTH_SHORT).show();
                }

            } else if (requestCode == UCrop.REQUEST_CROP) {
                /** crop result */
                Log.d("MSG","OnActivityResult Done Cropping Calling handleCropResult ");
                editHandler.handleCropResult(data);
            }else if(requestCode==2){
                /** camera Request */
                if(resultUri!=null){
                    Log.d("MSG","OnActivityResult Camera Picture Starting Croping ");
                    editHandler.startCropActivity(resultUri);
                }else{
                    Toast.makeText(this, R.string.toast_cannot_retrieve_selected_image, Toast.LENGTH_SHORT).show();
                }

            }

        }if (resultCode == 96) {
            /** crop error */
            editHandler.handleCropError(data);
        }
    }

    /**
     * Routes the orders, publish, connections and add-products buttons by view id. Orders is
     * tested in its own if, so the else-if chain that follows finds no match for it. Connections
     * and adding are blocked with an alert until the publish flag is set to something other than
     * null or "0".
     */
    private void buttonPublishClicked(View view){
        int id=view.getId();
        System.out.println("Clicked on Me "+id);

        if(id==R.id.buttonOrders){
            Intent intent=new Intent(getApplicationContext(),MyBusinessOrders.class);
            intent.putExtra("busyId",busyId);
            startActivity(intent);
        }if(id==R.id.buttonPublish){
            openPublishDialog();
        }else  if(id==R.id.buttonConnections){
            if(busy.getPublishFlag()==null||busy.getPublishFlag().equals("0")){
                AlertDialog.Builder builder=new AlertDialog.Builder(this);
                builder.setMessage("Publish before making Connections");
                builder.setTitle("Alert");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.create().show();
            }else{
                Intent intent=new Intent(this,Connections.class);
                intent.putExtra("busyID",busyId);
                intent.putExtra("type","Businesses");
                startActivity(intent);
            }

        }else  if(id==R.id.buttonAddProducts){
            if(busy.getPublishFlag()==null||busy.getPublishFlag().equals("0")){
                AlertDialog.Builder builder=new AlertDialog.Builder(this);
                builder.setMessage("Publish before adding products");
                builder.setTitle("Alert");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.create().show();
            }else{
                // Dialog index maps to action: 0 opens AddBusinessProduct, 1 opens
                // AddBusinessPromotion, 2 opens RegisterBusinessTabbed in add mode with this
                // business as "parent", which makes the new entry a branch.
                String[] options={"Product","Promotion","Branch"};

                new DailogHandler(){
                    @Override
                    protected void okClicked(DialogInterface dialog, int which) {
                        //Adding Product
                        if(which==0){
                            Intent intent=new Intent(RegisterBusinessShowDetails.this,AddBusinessProduct.class);
                            intent.putExtra("busyID",busyId);
                            startActivity(intent);
                            Log.d("MSG","Adding Product");
                        }else if(which==1){
                            Log.d("MSG","Adding Promotion");
                            Intent intent=new Intent(RegisterBusinessShowDetails.this,AddBusinessPromotion.class);
                            intent.putExtra("busyID",busyId);
                            startActivity(intent);
                        }else if(which==2){
                            System.out.println("Loading RegisterBusiness"+RegisterBusiness.class.getName());
                            Intent intent=new Intent(getApplicationContext(),RegisterBusinessTabbed.class);
                            intent.putExtra("orderEnabled",false);
                            intent.putExtra("orderList",new String[0]);
                            intent.putExtra("parent",busyId);
                            intent.putExtra("action","action_add");
                            startActivity(intent);
                        }




                        // Only the ok path dismisses the dialog here; noClicked leaves it to the
                        // dialog helper.
                        dialog.dismiss();
                    }

                    @Override
                    protected void noClicked(DialogInterface dialog, int which) {

                    }



                }.createLikeListViewSelection(options,"Adding",this);

            }

        }



    }

    /**
     * With the publishing amount cached, the payment dialog opens at once, and the chosen method
     * arrives in onDialogListViewClick. Without it, publishClicked is set and LoadCharges fetches
     * the amount and opens the same dialog itself. A failed fetch shows a toast instead.
     */
    private void openPublishDialog(){
        String ammount=hashMapCharge.get("Publishing");
        if(ammount!=null){
            String[] paymentMethods={"Mobile Money","Others"};
            String message="";
                message=busy.getName()+"\nWill be published so that other users can see your business\n";
                message+="To Complete this, you will have to make a payment of "+ AppUtil.formatMoney(ammount)+" /=\n";
                message+="SELECT PAYMENT METHOD";
            DailogPayment payment=new DailogPayment();
            payment.setData(message,paymentMethods);
            payment.show(getSupportFragmentManager(), "Publish");
        }else {
            publishClicked=true;
            new LoadCharges().execute();
        }
    }

    /**
     * Receives the payment method chosen in the DailogPayment list. Index 0, "Mobile Money", opens
     * MakePublishPayment with the cached amount and item type. Any other index shows a contact
     * dialog whose ok button goes through makeCall with the fixed sales number.
     */
    @Override
    public void onDialogListViewClick(DialogFragment dialog, int which) {
        System.out.println("Clcik: "+which);
        dialog.dismiss();

        if(which==0){
            Intent intent=new Intent(this,MakePublishPayment.class);
            intent.putExtra("busyID",busyId);
            intent.putExtra("amount_",hashMapCharge.get("Publishing"));
            intent.putExtra("Type","Businesses");
            startActivity(intent);

        }else{
            //Contact Admin
            new DailogHandler() {
                @Override
                protected void okClicked(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    makeCall("+256700000000");
                }

                @Override
                protected void noClicked(DialogInterface dialog, int which) {
                    dialog.dismiss();

                }
            }.createDialogYesNo("Contact Us","Please contact our sales teams for Invoice on +256700000000","Call","Cancel",this);

        }




    }

    /**
     * Online businesses get their images from LoadImageOnlineAsy. Offline ones decode files stored
     * relative to the external storage root; decodeFile returns null for a missing file, which
     * leaves the view empty. Brief info longer than 20 characters becomes its first 19 plus "...".
     * Example: a 25-character text shows 19 characters and the dots, while exactly 20 shows whole.
     */
    private void loadUIData(){


        System.out.println(busy.getLogoPath()+" *** Image Icon");

        if(fromOnline){
            new LoadImageOnlineAsy().execute();


        }else{
            Bitmap bitmap= BitmapFactory.decodeFile(Environment.getExternalStorageDirectory().getAbsolutePath()+ "/"+busy.getLogoPath());
            imageIcon.setImageBitmap(bitmap);
            Bitmap bitmapBack=BitmapFactory.decodeFile(Environment.getExternalStorageDirectory().getAbsolutePath()+ "/"+busy.getWallPath());
            expandedImage.setImageBitmap(bitmapBack);
        }

        textslogan.setText(busy.getSlogan()!=null?busy.getSlogan():"");
        String breifInfi=busy.getBreifInfo()!=null?busy.getBreifInfo().length()>20?busy.getBreifInfo().substring(0,19)+"...":busy.getBreifInfo():"";

        textBriefInfo.setText(breifInfi);
    }

    /**
     * One handler for every contact and social view, switched on view id. WhatsApp and address
     * only display text. Facebook, Twitter, Instagram, YouTube and website open a browser after
     * confirmation. Contact opens an email chooser. Favour sends a save or remove request.
     */
    public void socialIconClicked(View view){
        Log.d("INFO","Social Icon Clicked: "+view.getId());
        switch (view.getId()) {
            case R.id.textViewWhatsapp:
                new DailogHandler() {
                    @Override
                    protected void okClicked(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }

                    @Override
                    protected void noClicked(DialogInterface dialog, int which) {

                    }


                }.createDialogYes("Whatsapp Number", busy.getWhatsapp()!=null?busy.getWhatsapp():"", "OK", this);
                break;
            case R.id.textViewFacebook:
                // checkURL decides whether the stored value is used; otherwise the platform's home
                // page is shown and opened.
                if(AppUtil.checkURL(busy.getFacebook())){
                    url=busy.getFacebook();
                }else{
                    url="https://www.facebook.com/";
                }
                new DailogHandler() {
                    @Override
                    protected void okClicked(DialogInterface dialog, int which) {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                        browserIntent.setData(Uri.parse((url.startsWith("http")) ? url : "https://" + url));
                        startActivity(browserIntent);

                    }

                    @Override
                    protected void noClicked(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }


                }.createDialogYesNo("Facebook",url, "Go to", "Cancel", this);
                break;
            case R.id.textViewTwitter:
                if(AppUtil.checkURL(busy.getTwitter()))
                    url=busy.getTwitter();
                else
                    url="https://www.twitter.com/";
                new DailogHandler() {
                    @Override
                    protected void okClicked(DialogInterface dialog, int which) {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                        browserIntent.setData(Uri.parse((url.startsWith("http")) ? url : "https://" + url));
                        startActivity(browserIntent);

                    }

                    @Override
                    protected void noClicked(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }


                }.createDialogYesNo("Twitter",url, "Go to", "Cancel", this);
                break;
            case R.id.iconInstagram:
                if(AppUtil.checkURL(busy.getInstagram()))
                    url=busy.getInstagram();
                else
                    url="https://www.instagram.com/";
                new DailogHandler() {
                    @Override
                    protected void okClicked(DialogInterface dialog, int which) {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                        browserIntent.setData(Uri.parse((url.startsWith("http")) ? url : "https://" + url));
                        startActivity(browserIntent);

                    }

                    @Override
                    protected void noClicked(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }


                }.createDialogYesNo("Instagram",url, "Go to", "Cancel", this);
                break;
            case R.id.iconYoutube:
                if(AppUtil.checkURL(busy.getYoutube()))
                    url=busy.getYoutube();
                else
                    url="https://www.youtube.com/";
                new DailogHandler() {
                    @Override
                    protected void okClicked(DialogInterface dialog, int which) {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                        browserIntent.setData(Uri.parse((url.startsWith("http")) ? url : "https://" + url));
                        startActivity(browserIntent);

                    }

                    @Override
                    protected void noClicked(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }


                }.createDialogYesNo("Youtube",url, "Go to", "Cancel", this);
                break;
            // The address dialog joins room, centre, street, city and brief info into one message;
            // only brief info has a null fallback.
            case R.id.imageAddress:
                new DailogHandler() {
                    @Override
                    protected void okClicked(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }

                    @Override
                    protected void noClicked(DialogInterface dialog, int which) {

                    }


                }.createDialogYes("Address", "Room:"+busy.getRoom()+", "+busy.getBusyCenter()+"\n Street:"+busy.getStreet()+" "+busy.getCity()+"\n\nBreif Info:\n"+(busy.getBreifInfo()!=null?busy.getBreifInfo():""), "Ok", this);
                break;
            case R.id.textContact:{
                // The fallback address keeps the dialog and the email Intent from receiving a null
                // recipient.
                final String email=busy.getEmail()!=null?busy.getEmail():"owner@mob.example";
                new DailogHandler() {
                    @Override
                    protected void okClicked(DialogInterface dialog, int which) {
                        Intent emailIntent = new Intent(Intent.ACTION_SEND);
                        // Put the recipient (to), subject (headline), and body
                        emailIntent.setType("message/rfc822");
                        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] {email});
                        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Mob");
                        emailIntent.putExtra(Intent.EXTRA_TEXT, "body of email");

                        try {
                            startActivity(Intent.createChooser(emailIntent, "Send mail..."));
                        } catch (ActivityNotFoundException ex) {
                            Toast.makeText(RegisterBusinessShowDetails.this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    protected void noClicked(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }


                }.createDialogYesNo("Email",email , "Send Mail", "Cancel", this);
            }

                break;
            case R.id.textWebsite:

                if(AppUtil.checkURL(busy.getWebsite()))
                {

                    url=busy.getWebsite();
                    if(!busy.getWebsite().startsWith("http"))
                        url="http://"+busy.getWebsite();

                }


                else
                    url="https://www.nosite.com/";

                new DailogHandler() {
                    @Override
                    protected void okClicked(DialogInterface dialog, int which) {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                        url=(url.startsWith("http")) ? url : "http://" + url;
                        browserIntent.setData(Uri.parse(url));
                        startActivity(browserIntent);

                    }

                    @Override
                    protected void noClicked(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }


                }.createDialogYesNo("Website",url , "Go to", "Cancel", this);
                break;
            // The heart turns red at once as feedback. CompleteFavourAsyn then resets the colour
            // from isItemFavoured and applies the server result. The action is "remove" when
            // already favoured, otherwise "save".
            case R.id.textViewFavour:
                textViewFavour.setTextColor(Color.RED);
                Toast.makeText(this,"Favour",Toast.LENGTH_SHORT).show();
                // The customer id comes from shared preferences and may be null if it was never
                // stored.
                String remote_id= AppUtil.getSharedPref(this).getString("userRomoteId",null);
                String action=isItemFavoured?"remove":"save";
                new CompleteFavourAsyn().execute(busy.getId(),"Businesses",remote_id,action);
        }
    }

    /** Menu Creation */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_register_business_show_details, menu);
        // Cart item with its badge counter
        final MenuItem menuItem = menu.findItem(R.id.action_cart);

        // A menu item with a custom action view does not trigger onOptionsItemSelected on tap, so
        // the view's click is forwarded by hand.
        View actionView = menuItem.getActionView();
        textCartItemCount = (TextView) actionView.findViewById(R.id.cart_badge);

        // A delta of 0 redraws the badge from mCartItemCount without changing it.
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
     * Reads the current badge text as an integer, so that text must always be numeric. A non-zero
     * delta sets the total to displayed value plus delta. Example: badge "3" and delta 2 gives 5.
     * Zero just rewrites mCartItemCount. The badge is made visible after any update.
     */
    private void setupBadge(int added) {
        if (textCartItemCount != null) {
            int count=Integer.parseInt(textCartItemCount.getText().toString());
            if(added!=0){
                mCartItemCount=count+added;
            }
            textCartItemCount.setText(String.valueOf(mCartItemCount));
            if (textCartItemCount.getVisibility() != View.VISIBLE) {
                textCartItemCount.setVisibility(View.VISIBLE);
            }
        }
    }
    /**
     * Handles both the toolbar menu and the nav ids it contains. The cart, customers and
     * promotions items open screens. nav_changeImage reuses the image-edit flow. nav_edit reloads
     * the business before editing. nav_manage opens user management. Only action_settings returns
     * true directly; everything else also goes to super.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.

         int id = item.getItemId();

         if(id==R.id.action_cart){
             Intent intent=new Intent(getApplicationContext(),CartItems.class);
             startActivity(intent);
         }else  if (id == R.id.nav_notifications) {
             // nothing to do for notifications here
            }else if(id==R.id.nav_changeImage){
                 buttonEditImageClicked();
        }else if(id==R.id.nav_customers){
                Intent intent=new Intent(this,MyCustomers.class);
                intent.putExtra("busyID",busyId);
                startActivity(intent);
            }

         else
         if (id == R.id.action_settings) {
            return true;
        }else if(id==R.id.nav_edit){
             // Only the Administrator role, or no role at all, may edit. LoadMyBusinessAsy
             // refreshes the singleton copy and then opens the editor in online mode.
             if (role != null) {
                 if (role.equals("Administrator")) {
                     fromOnline = true;
                     new LoadMyBusinessAsy().execute();
                 } else {
                     Toast.makeText(this, "User Cannot access this section", Toast.LENGTH_SHORT).show();
                 }
             }else{
                 fromOnline = true;
                 new LoadMyBusinessAsy().execute();
             }

         }else if(id==R.id.nav_manage) {

             if (role != null) {
                 if (role.equals("Administrator")) {
                     Intent intent=new Intent(getApplicationContext(),ManageUsers.class);
                     intent.putExtra("busyID",busyId);
                     startActivity(intent);

                 } else {
                     Toast.makeText(this, "User Cannot access this section", Toast.LENGTH_SHORT).show();
                 }
             }else{
                 Intent intent=new Intent(getApplicationContext(),ManageUsers.class);
                 intent.putExtra("busyID",busyId);
                 startActivity(intent);
             }

         }else if(id==R.id.nav_promotions){
             Intent intent=new Intent(getApplicationContext(),MyBusinessPromotions.class);
             intent.putExtra("busyID",busyId);
             startActivity(intent);
         }


        return super.onOptionsItemSelected(item);
    }

    /**
     * Replays the action that needed a permission once it is granted. The call permission redials
     * through makeCall, which shows the confirmation dialog again. Storage permissions reopen the
     * gallery. The camera permission reopens the camera with the saved cameraFile. A denial does
     * nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        switch (requestCode) {
            case MY_PERMISSION_MAKE_CALL:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    makeCall(numberToCall);
                }
                break;
            // gallery / storage permission requests
            case REQUEST_STORAGE_READ_ACCESS_PERMISSION:
            case REQUEST_STORAGE_WRITE_ACCESS_PERMISSION: {
                System.out.println("Permission Checking ...");
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    editHandler.pickFromGallery();
                }
                break;
            }
            // camera permission request
            case REQUEST_CAMERA_READ_ACCESS_PERMISSION:{

                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    editHandler.pickFromCamera(2,cameraFile);
                }

            }
        }

    }
    /**
     * When no number is given, the business tel is used, then mobile, then the owner's phone. The
     * number is stored in numberToCall before the dialog opens, because requestMakeCall and the
     * permission callback both read it later.
     */
    public void makeCall(String number){

        DailogHandler dailogHandler= new DailogHandler() {
            @Override
            protected void okClicked(DialogInterface dialog, int which) {
                requestMakeCall();
            }

            @Override
            protected void noClicked(DialogInterface dialog, int which) {
                dialog.dismiss();
            }

        };

       if(number==null){
           if(busy.getTel()!=null)
                   number=busy.getTel();
               else if(busy.getMobile()!=null)
                   number=busy.getMobile();
               else
                     number=busy.getUserPhoneno();
       }

        numberToCall=number;
        dailogHandler.createDialogYesNo("Phone Number", number, "Make Call", "Cancel", this);



    }

    /**
     * ACTION_CALL dials directly and needs the CALL_PHONE permission. Without it, the request goes
     * out and the call happens only after a grant, through onRequestPermissionsResult and a second
     * makeCall.
     */
    private void requestMakeCall(){
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, MY_PERMISSION_MAKE_CALL);
        } else {
            String phone = numberToCall;
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
            startActivity(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        System.out.println("Resuming Activity ****** ||| ");
        // The singleton flag is cleared after the reload starts, so the next resume does not fetch
        // again unless another product is added.
        if(AppSingleton.getInstance().isProductAdded()){
            new LoadProductsOnlineAsy().execute();

            AppSingleton.getInstance().setProductAdded(false);
        }

    }

    /**
     * Handles the drawer menu. Some items open screens directly. Category and business lists are
     * loaded asynchronously, only after a connectivity check. The numeric strings passed to the
     * loaders are used as given; "41" is the same category sent by LoadCharges. The drawer is
     * closed for every item and true is always returned.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.nav_camera) {

            Intent intent=new Intent(getApplicationContext(),MyBusinesses.class);
            startActivity(intent);
        } else if (id == R.id.nav_slideshow) {
            System.out.println("Loading RegisterBusiness"+RegisterBusiness.class.getName());
            Intent intent=new Intent(getApplicationContext(),RegisterBusinessTabbed.class);
            intent.putExtra("orderEnabled",false);
            intent.putExtra("orderList",new String[0]);
            intent.putExtra("action","action_add");
            startActivity(intent);

        } else if (id == R.id.nav_businesses) {

            if(AppUtil.checkInternetConenction(this)){
                new LoadCategoriesAsync(this,"Businesses").execute("41");
            }else{
                Toast.makeText(this, "Check your Internet Connections", Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.nav_businessCenters) {
            if(AppUtil.checkInternetConenction(this)){
                new LoadBusinessesAsync(this,"businessCenters").execute("43");
            }else{
                Toast.makeText(this, "Check your Internet Connections", Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.nav_radios) {
            if(AppUtil.checkInternetConenction(this)){
                new LoadBusinessesAsync(this,"radioTV").execute("40");
            }else{
                Toast.makeText(this, "Check your Internet Connections", Toast.LENGTH_SHORT).show();
            }

        } else if (id == R.id.nav_names) {
            Intent intent=new Intent(getApplicationContext(),NamesTabbed.class);
            intent.putExtra("item","namesANdMeaning");
            startActivity(intent);
        }
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Sends the favour request in the argument order item id, item type, customer id, action. It
     * returns the raw JSON text, or null when the request gives no object.
     */
    private class CompleteFavourAsyn extends AsyncTask<String,String,String> {
        @Override
        protected String doInBackground(String... strings) {
            JSONParser jsonParser=new JSONParser();
            HashMap<String,String> hashMap=new HashMap<>();

            hashMap.put("item_id",strings[0]);
            hashMap.put("item_type",strings[1]);
            hashMap.put("cust_id",strings[2]);
            hashMap.put("action",strings[3]);
            Log.d("MSG","Url: "+AppConstants.IP + AppConstants.PRIOJECT_FOLDER + "save_favour.php");
            Log.d("MSG","Params: "+hashMap);

            JSONObject json=jsonParser.makeHttpRequest(AppConstants.IP + AppConstants.PRIOJECT_FOLDER + "save_favour.php", "POST",hashMap);
            Log.d("Json",json!=null?json.toString():"Null ");
            return json!=null?json.toString():null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Resets the colour to the state before the tap, which undoes the red tint in case the
            // request fails. A successful reply then sets the final state.
            textViewFavour.setTextColor(isItemFavoured ? Color.RED : Color.BLACK);
            if(s!=null){

                try {
                    JSONObject jsonObject=new JSONObject(s);
                    boolean response=jsonObject.getBoolean("status");
                    String msg=jsonObject.getString("response");
                    if(response){
                        // The server's "removed" flag, not the requested action, decides the new
                        // state, and local storage is updated to match (0 removed, 1 saved).
                        if(jsonObject.getBoolean("removed")){//data was Removed
                            isItemFavoured=false;
                            /**remove From Local*/
                            AppUtil.updateFavourStatus(busy.getId(),"Businesses",0);
                            textViewFavour.setTextColor(Color.BLACK);
                        }else{
                            isItemFavoured=true;
                            /**Save In Local*/
                            AppUtil.updateFavourStatus(busy.getId(),"Businesses",1);
                            textViewFavour.setTextColor(Color.RED);
                        }

                        Log.d("MSG","Favoured Successfully");
                        Log.d("INFO","Resp: "+msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                }
            }
        }
    }

    /**
     * Fetches the publishing charge for category "41". showDialog is taken from publishClicked at
     * start, so only user-triggered fetches show progress and open the payment dialog. Background
     * fetches only fill hashMapCharge.
     */
    private class LoadCharges extends AsyncTask<String,String,String> {
        ProgressDialog progressDialog = new ProgressDialog(RegisterBusinessShowDetails.this);
        private boolean showDialog = false;
        private String loadedAmount = null;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showDialog = publishClicked;
            if(showDialog){
                progressDialog.setIndeterminate(true);
                progressDialog.setTitle("Loading..");
                progressDialog.setMessage("Please wait...");
                progressDialog.show();
            }

        }

        @Override
        protected String doInBackground(String... strings) {
            JSONParser jsonParser=new JSONParser();
            HashMap<String,String> hashMap=new HashMap<>();
            hashMap.put("category","41");
            hashMap.put("charge_type","Publishing");
            Log.d("MSG","Url: "+AppConstants.IP + AppConstants.PRIOJECT_FOLDER + "get_applicable_charge.php");
            Log.d("MSG","Params: "+hashMap);

            JSONObject json=jsonParser.makeHttpRequest(AppConstants.IP + AppConstants.PRIOJECT_FOLDER + "get_applicable_charge.php", "POST",hashMap);
            Log.d("Json",json!=null?json.toString():"Null ");
            try {
                // If the request returned null, this line throws; the catch then leads to "false",
                // which the dialog path reports as a failed load.
                boolean status=json.getBoolean("status");

                if(status){
                    JSONArray jsonArray=json.getJSONArray("response");
                    if(jsonArray.length()>0){
                        // Only the first charge in the response array is used.
                        JSONObject info=jsonArray.getJSONObject(0);
                        loadedAmount=info.getString("amount");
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

            // The amount is cached before any dialog, so later publish taps reuse it without
            // another request.
            if (loadedAmount != null)
                hashMapCharge.put("Publishing", loadedAmount);
            if(showDialog){
                progressDialog.dismiss();
                if(Boolean.valueOf(s)){
                    String Amount=hashMapCharge.get("Publishing");
                    String[] methods={"Mobile Money","Others"};
                    String message="";
                    message=busy.getName()+"\nWill be published so that other users can see your business\n";
                    message+="To Complete this, you will have to make a payment of "+ AppUtil.formatMoney(Amount)+" /=\n";
                    message+="SELECT PAYMENT METHOD";
                    DailogPayment payment=new DailogPayment();
                    payment.setData(message,methods);
                    payment.show(getSupportFragmentManager(), "Publish");

                }else{
                    Toast.makeText(RegisterBusinessShowDetails.this,"Something Went wrong while loading charges",Toast.LENGTH_SHORT).show();
                }
            }

        }
    }

    /**
     * Uploads the whole DBBusiness as JSON, with null fields included, under "gson". It marks the
     * business "edit" when the activity action is "action_edit", otherwise "add". Existing logo
     * and banner files are attached through a multipart request; with no images, a plain POST is
     * sent. A successful reply marks the local record as synced.
     */
    private class RegisterBusyOnlineAsyn extends AsyncTask<DBBusiness,String,String> {
        private boolean registered = false;
        ProgressDialog progressDialog = new ProgressDialog(RegisterBusinessShowDetails.this);
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setIndeterminate(true);
            progressDialog.setTitle("Loading..");
            progressDialog.setMessage("Please wait...");
            progressDialog.show();

        }

        @Override
        protected String doInBackground(DBBusiness... businesses) {
            try {
                new JSONParserSendImage();

                HashMap<String, String> hashMap = new HashMap<>();
                DBBusiness busy = businesses[0];

                // serializeNulls writes every field, even empty ones, so the server always
                // receives the full set of keys.
                Gson gson = new GsonBuilder().serializeNulls().create();

                hashMap.put("gson", gson.toJson(busy));
                String action = RegisterBusinessShowDetails.this.action.equalsIgnoreCase("action_edit") ? "edit" : "add";
                hashMap.put("action", action);
                System.out.println("Action : " + action);
                // The stored path is first tried relative to the external storage root. If no file
                // exists there, the raw value is used as an absolute path. String.valueOf turns a
                // null path into the text "null", and the getLogoPath null check below then skips
                // it.
                String logoPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + busy.getLogoPath();

                if (!new File(logoPath).exists())
                    logoPath = String.valueOf(busy.getLogoPath());

                String responseMsg = "";
                File fil = new File(logoPath);
                System.out.println("IMAGE PROF " + logoPath);
                ArrayList<String> arrayList = new ArrayList<>();


                if (busy.getLogoPath() != null) {
                    if (fil.exists()) {

                    System.out.println("execting : With Files File exists: " + fil.exists());
                    System.out.println("Profile PIC exists  ");
                    arrayList.add(logoPath);
                    }
                }
                String logoPathBack = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + busy.getWallPath();
                System.out.println("IMAGE WALL " + logoPathBack);

                if (!new File(logoPathBack).exists())
                    logoPathBack = String.valueOf(busy.getWallPath());


                File fil2 = new File(logoPathBack);

                if (busy.getWallPath() != null) {
                    if (fil2.exists()) {
                        arrayList.add(logoPathBack);
                    }
                }

                // Any attached image makes this a multipart request; otherwise the same parameters
                // go as a form POST and the reply JSON is turned back into text.
                if (!arrayList.isEmpty()) {
                    System.out.println("Params Image " + hashMap);

                    String Url = AppConstants.IP + AppConstants.PRIOJECT_FOLDER + "register_business.php";

                    responseMsg = SendFile.multipartRequest(Url, hashMap, arrayList);
                    System.out.println("RETURN #########");
                    System.out.println("URL:" + Url);
                } else {
                    System.out.println("Request " + AppConstants.IP + AppConstants.PRIOJECT_FOLDER + "register_business.php");
                    System.out.println("Params " + hashMap);
                    JSONObject json = null;
                    json = new JSONParser().makeHttpRequest(AppConstants.IP + AppConstants.PRIOJECT_FOLDER + "register_business.php", "POST", hashMap);
                    if (json != null) {
                        responseMsg = json.toString();
                        System.out.println("No Image Request " + responseMsg);
                    }

                    System.out.println("No Image Request " + responseMsg);
                }

                Log.d("Json", responseMsg != null ? responseMsg : "NULL JSON ");

                try {
                    JSONObject jsonObject = new JSONObject(responseMsg);
                    boolean status = jsonObject.getBoolean("status");
                    registered = status;
                    String mgs = jsonObject.getString("response");
                    // A numeric response is taken as the new server id and replaces both remoteId
                    // and busyId. Example: "57" makes later product loads and screens use id 57. A
                    // non-numeric message leaves both unchanged.
                    if (AppUtil.isInteger(mgs))
                        remoteId = busyId = mgs;
                    if (status) {
                        // Stores the server id with the sync flag; a row count above zero means
                        // the local record was updated.
                        boolean Update_statuts = dBhelper.updateBusinessSyncFlag(busy.getId(), "true", mgs, fromOnline) > 0;
                        Log.d("MSG", "U~pdate Flag with " + Update_statuts);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return responseMsg;
            }catch (Exception e){
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            progressDialog.dismiss();
            System.out.println(s);
            // registered reflects the server's status field. Any failure before or during parsing
            // leaves it false, so the toast shows.
            if (!registered)
                Toast.makeText(RegisterBusinessShowDetails.this, "Registration failed", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fetches this business's products by busyId. For each product with a main image longer than
     * three characters, the URL is built from the base address plus the path without its first
     * character, and the image is downloaded. A failed image download leaves only that product
     * without a bitmap. Failure to reach or parse the server returns null.
     */
    private class LoadProductsOnlineAsy extends AsyncTask<String,String,ArrayList<AllProductsResult.BusyProduct>>{
        @Override
        protected ArrayList<AllProductsResult.BusyProduct> doInBackground(String... strings) {
            JSONParser jsonParser = new JSONParser();
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("by", "busy");
            hashMap.put("busy_id", busyId);
            Log.d("MSG","Url: "+AppConstants.IP + AppConstants.PRIOJECT_FOLDER + "get_products.php");
            Log.d("MSG","Params: "+hashMap);
            JSONObject jsonObject = jsonParser.makeHttpRequest(AppConstants.IP + AppConstants.PRIOJECT_FOLDER + "get_products.php", "POST", hashMap);
            Log.d("Json",jsonObject!=null?jsonObject.toString():"Null ");
            try {
                Gson gson = new Gson();
                // A null reply makes jsonObject.toString throw here; the outer catch returns null
                // and the current list stays as it is.
                AllProductsResult result=gson.fromJson(jsonObject.toString(),AllProductsResult.class);
                if(result.isStatus()){
                    List<AllProductsResult.BusyProduct> busyProducts= result.getResponse();
                    for (AllProductsResult.BusyProduct busyProductb:busyProducts){
                        if(busyProductb.getMain_image()!=null){
                            try {
                                if(busyProductb.getMain_image().length()>3){
                                    URL url = new URL(AppConstants.IP + AppConstants.PRIOJECT_FOLDER+busyProductb.getMain_image().substring(1,busyProductb.getMain_image().length()));


                                    String urlImage=AppConstants.IP + AppConstants.PRIOJECT_FOLDER+busyProductb.getMain_image().substring(1,busyProductb.getMain_image().length());

                                    System.out.println("Loading Image From:"+urlImage);

                                    Bitmap image;
                                    try (InputStream in = url.openConnection().getInputStream()) {
                                        image = BitmapFactory.decodeStream(in);
                                    }
                                    busyProductb.setBitmap(image);
                                }
                            } catch (MalformedURLException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e. printStackTrace();
                            } catch (Exception e) {
                                e. printStackTrace();
                            }
                        }
                    }
                    return result.getResponse();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(ArrayList<AllProductsResult.BusyProduct> s) {
            super.onPostExecute(s);
            if(s!=null){

                // The list is cleared only when a result arrived, so a failed load keeps the rows
                // already shown.
                productItemListList.clear();
                ProductItem productItem;
                for (AllProductsResult.BusyProduct product:s){

                    // The id must parse as an integer, because it is parsed on the UI thread. The
                    // price is prefixed with "UGX ". The description is cut to 15 characters
                    // without dots. Example: a 20-character description shows its first 15.
                    productItem= new ProductItem(Integer.parseInt(product.getId()),  product.getName(), "UGX "+product.getPrice(), product.getDescription()!=null?product.getDescription().length()>15?product.getDescription().substring(0,15):product.getDescription():"",product.getBitmap());

                    productItemListList.add(productItem);
                    Log.d("MSG","Adding Product+");
                }

                mAdapter.notifyDataSetChanged();
            }


        }
    }

    /**
     * Reloads the business from the server by customer id and remoteId. It replaces any cached
     * entry with the same id, compared without case, with the fresh copy, or adds it to an empty
     * cache. It then opens RegisterBusinessTabbed in edit mode. The editor opens even when the
     * reload failed, using whatever the cache holds.
     */
    private class LoadMyBusinessAsy extends AsyncTask<String, String, JSONObject> {
        ProgressDialog progressDialog = new ProgressDialog(RegisterBusinessShowDetails.this);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setTitle("Loading..");
            progressDialog.setMessage("Please wait...");
        }

        @Override
        protected JSONObject doInBackground(String... strings) {
            JSONParser jsonParser = new JSONParser();
            HashMap<String, String> hashMap = new HashMap<>();
            String customerId= AppUtil.getSharedPref(RegisterBusinessShowDetails.this).getString("userRomoteId", null);
            hashMap.put("cust", customerId);
            hashMap.put("busy", remoteId);
            hashMap.put("bus_id", remoteId);
            Log.d("MSG", "Url: " + AppConstants.IP + AppConstants.PRIOJECT_FOLDER + "get_customerbusiness.php");
            Log.d("MSG", "Params: " + hashMap);
            JSONObject jsonObject = jsonParser.makeHttpRequest(AppConstants.IP + AppConstants.PRIOJECT_FOLDER + "get_customerbusiness.php", "POST", hashMap);
            Log.d("Json", jsonObject != null ? jsonObject.toString() : "Null ");
            if (jsonObject == null) return null;
            Gson gson = new Gson();
            SingleUserBusinessResult result=gson.fromJson(jsonObject.toString(),SingleUserBusinessResult.class);
            if(result.isStatus()) {
                AllUserBusinesses.Owns owns = result.getResponse();

                ArrayList<AllUserBusinesses.Owns> busyList=  AppSingleton.getInstance().getBusyList();

                System.out.println("Size FROM Singleton:"+(busyList!=null?busyList.size():0));
                if(busyList!=null){
                    // replace the stale copy of this business with the freshly loaded one
                    Iterator<AllUserBusinesses.Owns> iterator = busyList.iterator();
                    while (iterator.hasNext()) {
                        AllUserBusinesses.Owns owns2del = iterator.next();
                                // Removing through the iterator avoids a
                                // ConcurrentModificationException while the loop is still going
                                // over busyList.
                                if (owns2del.getId().equalsIgnoreCase(remoteId)) {
                                     System.out.println("found What to remove : "+owns2del.getId()+" :ID "+remoteId);
                                     iterator.remove();
                                }
                    }
                    System.out.println("Before Adding Size:"+busyList.size());
                    // The fresh copy is appended after all stale matches are removed, so the list
                    // holds exactly one entry with this id.
                    busyList.add(owns);
                    System.out.println("New Size:"+busyList.size());
                    AppSingleton.getInstance().setBusyList(busyList);
                }else{
                    AppSingleton.getInstance().addBusyToList(owns);
                }
            }
            return jsonObject;
        }

        @Override
        protected void onPostExecute(JSONObject s) {
            super.onPostExecute(s);
            progressDialog.dismiss();
            Intent intent=new Intent(getApplicationContext(),RegisterBusinessTabbed.class);
            intent.putExtra("busyID",remoteId);
            intent.putExtra("action","action_edit");
            intent.putExtra("online",RegisterBusinessShowDetails.this.fromOnline);
            intent.putExtra("item","Businesses");
            startActivity(intent);
        }
    }

   /**
    * Slot 0 holds the logo and slot 1 the banner. A file under the external storage root is used
    * when it exists; otherwise the path, without its first character, is appended to the server
    * base and downloaded. Only the logo URL goes through getImageSize50 first. Failed or skipped
    * slots stay null and leave the existing image untouched.
    */
   private class LoadImageOnlineAsy extends AsyncTask<String,String,Bitmap[]>{
       @Override
       protected Bitmap[] doInBackground(String... strings) {
           Bitmap[] bmMap = new Bitmap[2];
           if (busy.getLogoPath() != null) {
               try {

                   String path=Environment.getExternalStorageDirectory().getAbsolutePath()+ "/"+ busy.getLogoPath();
                   if(!new File(path).exists()){
                       // Paths of three characters or fewer are not fetched, and the slot stays
                       // null.
                       if (busy.getLogoPath().length() > 3) {
                           /**Change Image Size*/
                           String urlImage = AppConstants.IP + AppConstants.PRIOJECT_FOLDER + busy.getLogoPath().substring(1, busy.getLogoPath().length());
                           urlImage=  AppUtil.getImageSize50(urlImage);
                           System.out.println("Loading Image From:" + urlImage);

                           URL url = new URL(urlImage);
                           Bitmap image;
                           try (InputStream in = url.openConnection().getInputStream()) {
                               image = BitmapFactory.decodeStream(in);
                           }

                           bmMap[0] = image;

                       }
                   }else{
                       bmMap[0]= BitmapFactory.decodeFile(path);
                   }
               } catch (MalformedURLException e) {
                   e.printStackTrace();
                   bmMap[0] = null;
               } catch (IOException e) {
                   e.printStackTrace();
                   bmMap[0] = null;
               } catch (Exception e) {
                   e.printStackTrace();
                   bmMap[0] = null;
               }
           }
           if (busy.getWallPath() != null) {
               try {

                   String path=Environment.getExternalStorageDirectory().getAbsolutePath()+ "/"+ busy.getWallPath();
                   if(!new File(path).exists()){
                       if (busy.getWallPath().length() > 3) {
                           URL url = new URL(AppConstants.IP + AppConstants.PRIOJECT_FOLDER + busy.getWallPath().substring(1, busy.getWallPath().length()));


                           String urlImage = AppConstants.IP + AppConstants.PRIOJECT_FOLDER + busy.getWallPath().substring(1, busy.getWallPath().length());

                           System.out.println("Loading Image From:" + urlImage);

                           Bitmap image;
                           try (InputStream in = url.openConnection().getInputStream()) {
                               image = BitmapFactory.decodeStream(in);
                           }

                           bmMap[1] = image;

                       }
                   }else{
                       bmMap[1]= BitmapFactory.decodeFile(path);
                   }

               } catch (MalformedURLException e) {
                   e.printStackTrace();
                   bmMap[1] = null;
               } catch (IOException e) {
                   e.printStackTrace();
                   bmMap[1] = null;
               }
           }
           return bmMap;
       }

       @Override
       protected void onPostExecute(Bitmap[] bitmaps) {
           super.onPostExecute(bitmaps);
           // Each view is updated only when its slot loaded, so a missing banner does not blank
           // the header image.
           if (bitmaps[0] != null)
               imageIcon.setImageBitmap(bitmaps[0]);

           if (bitmaps[1] != null)
               expandedImage.setImageBitmap(bitmaps[1]);

       }
   }

}
