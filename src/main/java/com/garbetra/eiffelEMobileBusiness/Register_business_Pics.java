/*
 * Lets the user pick or photograph a logo and a wallpaper image for a business being added or
 * edited, crops each with UCrop, saves the cropped file and records its path on the business
 * before moving on to the details screen. onCreate reads the business id, action and online flag
 * from the launching intent, chooses which business object to fill, and in edit mode shows the
 * existing images from local files or by downloading them on a background task. A browse click
 * runs through clickBrowse, a permission check, a camera-or-gallery dialog, onActivityResult,
 * startCropActivity and handleCropResult, with clickedButton remembering which image the result
 * belongs to. The busy object and currentBusiness are the shared state that handleCropResult
 * updates and the Next button publishes to AppSingleton.
 */
package com.garbetra.eiffelEMobileBusiness;

import Helpers.AppConstants;
import Helpers.AppSingleton;
import Helpers.AppUtil;
import Helpers.DBhelper;
import Helpers.FileUploader.SendFile;
import Helpers.JSONParserSendImage;
import Helpers.PhotoBaseActivity;

import Models.AllUserBusinesses;
import Models.DBBusiness;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.yalantis.ucrop.UCrop;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

public class Register_business_Pics extends PhotoBaseActivity {

    /**
     * Request code handed to startActivityForResult for the gallery chooser and matched again in
     * onActivityResult.
     */
    private static final int REQUEST_SELECT_PICTURE = 0x01;
    /**
     * onActivityResult matches camera results against the literal 2, which has the same value as
     * this constant, so changing only this value would stop camera photos from reaching the crop
     * step.
     */
    private static final int REQUEST_CAMERA_PICTURE = 0x02;

    /**
     * Being static, the timestamp is computed once when the class is initialised, so every crop
     * started in the same process targets the same file name in the cache directory.
     */
    private static final String SAMPLE_CROPPED_IMAGE_NAME = "CropedImage_" + AppUtil.currentDateTimeWithUnderscore();

    private Typeface font;

    private Button buttonBrowsePhoto,buttonBrowseWallpaper,buttonNext;

    private CircleImageView imageViewPhoto;
    private ImageView imageViewWallpaper;

    private DBhelper dBhelper;
    /**
     * action is compared case-insensitively against "action_add" and "action_edit"; busyId is
     * looked up as a remote id when the record comes from online.
     */
    private String busyId,action;
    private boolean fromOnline;
    /**
     * Business record that handleCropResult fills with the saved logo and wallpaper paths and that
     * the Next button stores in AppSingleton.
     */
    private DBBusiness busy;
    /**
     * Stays null unless the record is online and the singleton's edit business has the same id;
     * when null, the image path updates only touch busy.
     */
    private AllUserBusinesses.Owns currentBusiness = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_register_business__pics);

        font = AppUtil.createFont(this);
        dBhelper = new DBhelper(this);

        setTitle("Register Business");

        Intent intent=getIntent();
        busyId=intent.getStringExtra("busyID");
        action=intent.getStringExtra("action");

        fromOnline=intent.getBooleanExtra("online",false);

        System.out.println("BusyID: " + busyId);

        // action must be present in the intent: a missing "action" extra makes this call throw
        // NullPointerException.
        if(action.equalsIgnoreCase("action_add")){

            // In add mode the object built by the earlier registration steps is continued, so
            // paths set here are added to details already collected.
            busy= AppSingleton.getInstance().getDbBusiness();

        }else{
            //Editing
            busy=new DBBusiness();
        }

        // For online records the local database row registered under this remote id replaces busy
        // even when adding, so the value taken from the singleton in the add branch is discarded.
        if(fromOnline){
            busy=dBhelper.getBusinessByRemoteId(busyId);

            AllUserBusinesses.Owns editBusiness=AppSingleton.getInstance().getEditBusiness();
            // The id match is case-insensitive and guards against carrying forward an edit
            // business that belongs to a different record.
            if(editBusiness!=null && editBusiness.getId().equalsIgnoreCase(busyId)){
                currentBusiness=editBusiness;
            }
        }

        buttonBrowsePhoto=(Button) findViewById(R.id.buttonBrowseProfilePic);
        buttonBrowseWallpaper=(Button) findViewById(R.id.buttonBrowse);

        buttonNext=(Button) findViewById(R.id.buttonNextFromPics);

        imageViewPhoto=(CircleImageView) findViewById(R.id.imgProfilePicture);
        imageViewWallpaper=(ImageView) findViewById(R.id.imgWallPapaer);

        //Set Font

        buttonNext.setTypeface(font);

        buttonBrowsePhoto.setTypeface(font);
        buttonBrowseWallpaper.setTypeface(font);


        buttonNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // busyId is written both as local id and remote id just before the object is
                // shared, overriding whatever ids the loaded record held.
                busy.setId(busyId);
                busy.setRemoteId(busyId);

                AppSingleton.getInstance().setDbBusiness(busy);

                // The edit business is written back only when it was matched in onCreate, so its
                // logo, profile image and wallpaper changes reach the next screen.
                if(currentBusiness!=null){
                    AppSingleton.getInstance().setEditBusiness(currentBusiness);
                }

                Intent intent=new Intent(getApplicationContext(),RegisterBusinessShowDetails.class);

                intent.putExtra("busyID",busyId);
                intent.putExtra("online",fromOnline);
                intent.putExtra("action",action);

                //finish this activity
                finish();

                //Start the next Activity
                startActivity(intent);

            }
        });



        // Only edit mode preloads existing images; in add mode both views stay empty until the
        // user picks an image.
        if(action.equalsIgnoreCase("action_edit")){

            System.out.println("Edit action: " + busyId);



            if(fromOnline){

                System.out.println("From Online: " + busyId);

                DBBusiness business=null;

                // The loop does not stop at the first hit, so when several entries share the id,
                // the last matching one is converted.
                for(AllUserBusinesses.Owns o:AppSingleton.getInstance().getBusyList()){
                    if(o.getId().equalsIgnoreCase(busyId)){
                        business=AppUtil.createDBBusiness(o,action,this);
                    }
                }


                if(business!=null){
                    // The download runs on a background thread; the views are updated later in
                    // onPostExecute, and nothing is loaded when no list entry matched.
                    new LoadImageOnlineAsy().execute(business);

                }
            }else{
                //Pick details from the local database
                DBBusiness b = dBhelper.getBusinessDetails(busyId);
                // Uses the locally stored logo and wallpaper paths, which loadUIData resolves
                // against external storage.
                loadUIData(b);
            }



        }


    }

    /**
     * Stored paths are treated as relative to the external storage root and joined with "/"; for
     * example a logo path "Mobdirectory/a.jpg" is read from "<root>/Mobdirectory/a.jpg".
     * decodeFile returns null when a file is missing or cannot be decoded.
     */
    private void loadUIData(DBBusiness busy){


        //Load the photos

        Bitmap b = BitmapFactory.decodeFile(Environment
                .getExternalStorageDirectory().getAbsolutePath() + "/"+busy.getLogoPath());

        imageViewPhoto.setImageBitmap(b);


        Bitmap bi = BitmapFactory.decodeFile(Environment
                .getExternalStorageDirectory().getAbsolutePath() + "/"+busy.getWallPath());

        imageViewWallpaper.setImageBitmap(bi);



    }

    /**
     * Id of the browse button that started the current pick; handleCropResult reads it after the
     * picker and the crop activity have returned, to decide between logo and wallpaper.
     */
    private int clickedButton;
    /**
     * Kept so that a granted storage permission can re-run clickBrowse with the same view.
     */
    private View clickedView;

    /**
     * When read-storage permission is missing the request is sent under
     * REQUEST_STORAGE_WRITE_ACCESS_PERMISSION, which onRequestPermissionsResult maps back to
     * clickBrowse, so granting it reopens the option dialog for the same button.
     */
    public void clickBrowse(View view) {

        clickedButton = view.getId();
        clickedView=view;

        //Ask for permissions
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
        {
            Log.d("MSG"," BUild:=JELLY_BEAN 16 And PackageManager.PERMISSION_GRANTED 0");
            requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE, getString(R.string.permission_write_storage_rationale), REQUEST_STORAGE_WRITE_ACCESS_PERMISSION);
            Log.d("MSG", "Build version sdk is > 16");
            Toast.makeText(this, "Allow Permission for read storage", Toast.LENGTH_SHORT).show();
        }
        else {


            // onClick compares the tapped index with 0 and 1, so reordering or adding options
            // needs the branches below changed to match.
            final CharSequence[] options = {"Camera", "Gallery"};

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Select Option");
            builder.setItems(options, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int item) {

                    if (item == 0) {
                        Log.d("MSg", "Picking from Camera with " + String.valueOf(options[item]));
                        pickFromCamera();
                    } else if(item == 1) {
                        Log.d("MSg", "Picking from Gallery with " + String.valueOf(options[item]));
                        pickFromGallery();
                    }

                }
            });
            builder.show();




        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        // Only successful results are processed, so a cancelled pick or crop leaves the views and
        // busy unchanged.
        if (resultCode == RESULT_OK) {

            // The intent can be null for camera results, since the photo is read from
            // cameraPhotoUri rather than from the returned data.
            Uri uri = intent != null ? intent.getData() : null;
            System.out.println(uri);

            Log.d("INFO", "%% *** Loading Image *** ");
            System.out.println(" Uri Is Null: " + (uri != null));
            System.out.println(" &&& ***** %%% ***************");

            // Gallery results carry the chosen image's URI, which is handed straight to the crop
            // activity.
            if (requestCode == REQUEST_SELECT_PICTURE) {
                Log.d("MSG", "OnActivityResult Select Picture ");
                if (uri != null) {
                   Log.d("MSG", "OnActivityResult Starting Croping ");
                    startCropActivity(intent.getData());
                } else {
                    Toast.makeText(this, R.string.toast_cannot_retrieve_selected_image, Toast.LENGTH_SHORT).show();
                }
            } else if (requestCode == UCrop.REQUEST_CROP) {
                Log.d("MSG", "OnActivityResult Done Cropping Calling handleCropResult ");
                handleCropResult(intent);
            }else if(requestCode == 2){
                Log.d("MSG", "OnActivityResult Camera Picture ");
                // The camera branch crops cameraPhotoUri instead of the result intent's data;
                // without that URI a toast is shown and nothing is cropped.
                if (cameraPhotoUri != null) {
                    Log.d("MSG", "OnActivityResult Camera Picture Starting Croping ");
                    startCropActivity(cameraPhotoUri);
                } else {
                    Toast.makeText(this, R.string.toast_cannot_retrieve_selected_image, Toast.LENGTH_SHORT).show();
                }
            }
        }


        // UCrop reports failures with its own result code, so this is checked separately from
        // RESULT_OK.
        if (resultCode == UCrop.RESULT_ERROR) {
            handleCropError(intent);
        }
    }

    /**
     * Asks for write permission under the request code the caller passes, so the grant lands in
     * whichever onRequestPermissionsResult case uses that code.
     */
    private void writeToStorage(int Camera_requestcode) {

        Log.d("MSG", "Enabling Wriring to storage ...");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
        {
            Log.d("MSG"," BUild:=JELLY_BEAN 16 And PackageManager.PERMISSION_GRANTED 0");
            requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, getString(R.string.permission_write_storage_rationale), Camera_requestcode);
            Log.d("MSG", "Build version sdk is > 16");
        }
        System.out.println("Has Write permissions already ..");

    }

    /**
     * Without read permission it asks under REQUEST_STORAGE_READ_ACCESS_PERMISSION, and a grant
     * calls this method again to open the picker.
     */
    private void pickFromGallery() {

        Log.d("MSG", "Picking from Galler");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
        {
            Log.d("MSG", " BUild:=JELLY_BEAN 16 And PackageManager.PERMISSION_GRANTED 0");
            requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE, getString(R.string.permission_read_storage_rationale), REQUEST_STORAGE_READ_ACCESS_PERMISSION);
            Log.d("MSG", "Build version sdk is > 16");
        }else {
            Log.d("MSG", "Picking from Gallery Continues");
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            // ACTION_GET_CONTENT with the openable category, wrapped in a chooser, returns a
            // content URI that onActivityResult receives under REQUEST_SELECT_PICTURE.
            startActivityForResult(Intent.createChooser(intent, getString(R.string.label_select_picture)), REQUEST_SELECT_PICTURE);
        }
    }

    /**
     * Without camera permission it asks under REQUEST_CAMERA_READ_ACCESS_PERMISSION, and a grant
     * re-enters this method.
     */
    private void pickFromCamera() {

        Log.d("MSG" , "Picking from Camerata");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
        {
            Log.d("MSG", " Camera Picking *** BUild:=JELLY_BEAN 16 And PackageManager.PERMISSION_GRANTED 0");
            requestPermission(Manifest.permission.CAMERA, getString(R.string.permission_camera_rationale), REQUEST_CAMERA_READ_ACCESS_PERMISSION);
            Log.d("MSG", "Build version sdk is > 16");
        }else {

            Log.d("MSG" , "Picking from Camera Continues");

            // Devices without a camera feature get a toast instead of the camera intent.
            if(checkCameraHardware(this)){
                Intent camera = cameraIntent();
                startActivityForResult(camera, REQUEST_CAMERA_PICTURE);
            }else{
                Log.d("MSG" , "No Camera ****");
                Toast.makeText(this,"Could not find the camera to complete this action",Toast.LENGTH_SHORT).show();
            }

        }
    }

    //Handling Permission Results

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){

        Log.d("MSG","Requesting Permssion Result");
        // Each case repeats the action the missing permission blocked; a denial or an empty
        // grantResults array, which Android delivers when a request is interrupted, does nothing,
        // and unknown codes go to the superclass.
        switch (requestCode) {
            case REQUEST_STORAGE_READ_ACCESS_PERMISSION:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    pickFromGallery();
                }
                break;
            case REQUEST_STORAGE_WRITE_ACCESS_PERMISSION:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    clickBrowse(this.clickedView);
                }
                break;
            case REQUEST_CAMERA_READ_ACCESS_PERMISSION:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    pickFromCamera();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }

    }


    /**
     * The crop output goes to the app cache directory under the shared name plus ".jpg", so each
     * new crop reuses the same destination file.
     */
    private void startCropActivity(@NonNull Uri uri) {
        String destinationFileName = SAMPLE_CROPPED_IMAGE_NAME;
        destinationFileName += ".jpg";

        UCrop uCrop = UCrop.of(uri, Uri.fromFile(new File(getCacheDir(), destinationFileName)));
        // The basic setup is applied first and the options second; each returns the configured
        // UCrop that start launches.
        uCrop = basisConfig(uCrop);
        uCrop = advancedConfig(uCrop);

        uCrop.start(Register_business_Pics.this);
    }

    private UCrop basisConfig(@NonNull UCrop uCrop) {

            // The crop frame starts at the source image's own aspect ratio.
            return uCrop.useSourceImageAspectRatio();

    }

    /**
     * Output is JPEG at quality 80; free-style cropping lets the user resize the frame away from
     * the starting ratio, and the bottom controls stay visible.
     */
    private UCrop advancedConfig(@NonNull UCrop uCrop) {
        UCrop.Options options = new UCrop.Options();

            options.setCompressionFormat(Bitmap.CompressFormat.JPEG);

        options.setCompressionQuality(80);

        options.setHideBottomControls(false);
        options.setFreeStyleCropEnabled(true);


        return uCrop.withOptions(options);
    }

    /**
     * Once UCrop complete the task it gives output and store the location of croped Image.
     * And this function is use to load that image into the Image View and save a copy of it.
     *
     * @param data result intent returned by UCrop
     */
    private void handleCropResult(@NonNull Intent data) {
        Uri resultUri = UCrop.getOutput(data);
        // The output is a file URI, so getPath gives the absolute cache path used for decoding and
        // for the internal-storage save.
        String path=resultUri.getPath();

        System.out.println("PATH " + path);

        try {

            // The whole image is decoded at full size; an OutOfMemoryError here or below is caught
            // at the end and turned into a toast.
            Bitmap image = BitmapFactory.decodeFile(path);

            if (resultUri != null) {

                Log.d("MSG", "handleCropResult Showing Image.... ***" + resultUri.toString());

                boolean isProfilePic=true;

                // When clickedButton matches neither browse button the image is not shown, but
                // isProfilePic is false and saving still goes ahead, so the path is stored as the
                // wallpaper.
                switch (clickedButton){
                    case R.id.buttonBrowseProfilePic:
                        isProfilePic=true;
                        imageViewPhoto.setImageBitmap(image);
                        break;
                    case R.id.buttonBrowse:
                        isProfilePic=false;
                        imageViewWallpaper.setImageBitmap(image);
                        break;
                    default:
                        isProfilePic=false;
                        Toast.makeText(this,"Failed to Load the image",Toast.LENGTH_SHORT).show();
                        break;
                }


                //Save the object to external memory

                if(AppUtil.isExternalStorageWritable()){

                    Log.d("MSG","Saving to External Storage");
                    //Save to External
                    Object[] saved = AppUtil.SaveImageToExternal(image,"Mobdirectory",resultUri.toString());
                    // The returned array is read as a Boolean success flag at index 0, a name at
                    // index 1 and, when present, a path at index 2.
                    if((Boolean)saved[0]){

                        Gson gson=new Gson();
                        System.out.println(gson.toJson(saved));


                        String filepath="";
                        // With only two entries the path is built from the folder name; for
                        // example a name "a.jpg" gives "Mobdirectory/a.jpg".
                        if(saved.length>2){
                            filepath=(String)saved[2];
                        }else{
                            filepath= "Mobdirectory/"+(String)saved[1];
                        }

                        System.out.println("IMAGE >> " + filepath);

                        //Check if file Exists
                        boolean exis=new File(filepath).exists();

                        // A relative path is checked against the process working directory; when
                        // nothing exists there, the bare name from index 1 is stored instead.
                        if(!exis){
                            System.out.println("Files "+  filepath +" NOt exits s");
                            filepath= (String)saved[1];
                            System.out.println("Changing to  " + filepath + " ");
                        }



                        System.out.println("IS profile PIC: " + isProfilePic);

                        // A logo path is copied to the matched edit business as both logo and
                        // profile image, while a wallpaper path only updates its wallpaper.
                        if(isProfilePic){

                            busy.setLogoPath(filepath);

                            if(currentBusiness!=null){
                                currentBusiness.setLogo(filepath);
                                currentBusiness.setProfile_image(filepath);
                            }

                        }else{

                            busy.setWallPath(filepath);

                            if(currentBusiness!=null){
                                currentBusiness.setWallpaper(filepath);
                            }
                        }

                    }else{
                        Toast.makeText(this,"Could not save the Image",Toast.LENGTH_SHORT).show();
                    }


                }else{


                    Log.d("MSG","Saving to Internal Storage");
                    //Save to Internal storage
                    Object[] results= AppUtil.SaveImageToInternal(image,"Mobdirectory",this,path);

                    // Follows the same steps as the external branch, except that the cache file
                    // path, not the URI string, is passed to the save call.
                    if((Boolean)results[0]){

                        Gson gson=new Gson();
                        System.out.println(gson.toJson(results));

                        //Keep the saved image file path on the business

                        String filepath="";
                        if(results.length>2){
                            filepath=(String)results[2];

                        }else{
                            filepath= "Mobdirectory/"+(String)results[1];
                        }

                        System.out.println("Image == " + filepath);

                        //Check if file Exists
                        boolean exis=new File(filepath).exists();

                        if(!exis){
                            System.out.println("Files "+  filepath +" NOt exits s");
                            filepath= (String)results[1];
                            System.out.println("Changing to  " + filepath + " ");
                        }


                        System.out.println("IS profile PIC: " + isProfilePic);

                        if(isProfilePic){

                            busy.setLogoPath(filepath);

                            if(currentBusiness!=null){
                                currentBusiness.setLogo(filepath);
                                currentBusiness.setProfile_image(filepath);
                            }

                        }else{

                            busy.setWallPath(filepath);

                            if(currentBusiness!=null){
                                currentBusiness.setWallpaper(filepath);
                            }
                        }

                    }else{
                        Toast.makeText(this,"Could not save the Image",Toast.LENGTH_SHORT).show();
                    }


                }


            } else {
                // Shown when UCrop returns no output URI.
                Toast.makeText(this, R.string.toast_cannot_retrieve_cropped_image, Toast.LENGTH_SHORT).show();
            }
        }catch (OutOfMemoryError e){
            e.printStackTrace();
            Toast.makeText(this, "Sorry, Image size too big", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows UCrop's own error message for a long duration when one is attached, or a generic
     * message when the result carries no error.
     */
    private void handleCropError(@NonNull Intent result) {
        final Throwable cropError = UCrop.getError(result);
        if (cropError != null) {
            Log.e("TAG", "handleCropError: ", cropError);
            Toast.makeText(this, cropError.getMessage(), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, R.string.toast_unexpected_error, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Uses the FEATURE_CAMERA system feature to decide whether pickFromCamera launches the camera
     * intent.
     */
    private boolean checkCameraHardware(Context context) { if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)){
            // this device has a camera
            return true;
        } else {
            // no camera on this device
            return false;
        }
    }

    /**
     * Sends a multipart request to register_business.php with the given file path repeated four
     * times, a fixed "Key1" value and a newly constructed DBBusiness as JSON; the server reply is
     * only printed and doInBackground returns null.
     */
    private class Load extends AsyncTask<String,String,String>
    {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.d("MSG","Loading ****");
        }

        @Override
        protected String doInBackground(String... strings) {




            // strings[0] must be supplied, since all four file entries read it and an empty
            // argument list throws here.
            ArrayList<String> a = new ArrayList<>();

            a.add(strings[0]);
            a.add(strings[0]);
            a.add(strings[0]);
            a.add(strings[0]);


            System.out.println("Sending Data ***** ");

            HashMap<String,String> map=new HashMap<>();
            map.put("Key1","data1");

            DBBusiness business = new DBBusiness();
            // serializeNulls keeps unset fields in the JSON as explicit null values instead of
            // dropping them.
            Gson gson = new GsonBuilder().serializeNulls().create();
            map.put("gson",gson.toJson(business));

            Log.d("MSG","Params: " + map);

            String result = SendFile.multipartRequest(AppConstants.IP + AppConstants.PRIOJECT_FOLDER + "register_business.php", map, a);

            System.out.println("RETURN #########");

            System.out.println(result);


            return null;
        }
    }


    /**
     * Downloads the logo and wallpaper of an online business on a background thread and shows them
     * on the main thread once both attempts have finished.
     */
    private class LoadImageOnlineAsy extends AsyncTask<DBBusiness, String, Bitmap[]> {


        @Override
        protected Bitmap[] doInBackground(DBBusiness... businesses) {

            DBBusiness business=businesses[0];

            JSONParserSendImage jsonParser = new JSONParserSendImage();

            HashMap<String, String> params = new HashMap<>();

            // Index 0 holds the logo and index 1 the wallpaper; an entry stays null when its path
            // is null or its download fails.
            Bitmap images[]=new Bitmap[2];

           if(business.getLogoPath()!=null) {
               try {

                   // The first character of the stored path is dropped before it is appended to
                   // the server base, so "/img/a.jpg" becomes "img/a.jpg"; an empty path throws
                   // StringIndexOutOfBoundsException, which is caught and leaves the slot null.
                   String ur=AppConstants.IP + AppConstants.PRIOJECT_FOLDER+business.getLogoPath().substring(1,business.getLogoPath().length());

                   System.out.println("Loading Image From:" + ur);

                   URL url = new URL(ur);
                   // try-with-resources closes the stream after decoding; decodeStream returns
                   // null when the data is not an image.
                   try (InputStream input = url.openConnection().getInputStream()) {
                       Bitmap myBitmap = BitmapFactory.decodeStream(input);
                       images[0]=myBitmap;
                   }
               } catch (StringIndexOutOfBoundsException e) {
                   e.printStackTrace();
               } catch (MalformedURLException e) {
                   e.printStackTrace();
                   images[0]=null;
               } catch (IOException e) {
                   e.printStackTrace();
                   images[0]=null;
               }
           }

            // Same download steps as for the logo, applied to the wallpaper path and stored in
            // slot 1.
            if(business.getWallPath()!=null) {
                try {

                    String ur=AppConstants.IP + AppConstants.PRIOJECT_FOLDER+business.getWallPath().substring(1,business.getWallPath().length());

                    System.out.println("Loading Image From:" + ur);

                    URL url = new URL(ur);
                    try (InputStream input = url.openConnection().getInputStream()) {
                        Bitmap myBitmap = BitmapFactory.decodeStream(input);
                        images[1]=myBitmap;
                    }
                } catch (StringIndexOutOfBoundsException e) {
                    e.printStackTrace();
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    images[1]=null;
                } catch (IOException e) {
                    e.printStackTrace();
                    images[1]=null;
                }
            }
            return images;
        }

        @Override
        protected void onPostExecute(Bitmap[] images) {
            super.onPostExecute(images);

            // onPostExecute runs on the main thread, and only non-null bitmaps replace the view
            // content, so a failed download leaves each view as it was.
            if (images[0]!= null) {
                imageViewPhoto.setImageBitmap(images[0]);
            }

            if (images[1]!= null) {
                imageViewWallpaper.setImageBitmap(images[1]);
            }
        }
    }


}
