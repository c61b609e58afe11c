/*
 * Builds a screen where a user enters a product's name, description and whole-number price,
 * attaches one main picture and any number of extra pictures, and posts the product to a server
 * script. A picture button records which button was pressed and opens a camera-or-gallery dialog.
 * The chosen image goes through a permission check, the picker, a uCrop step and handleCropResult,
 * which shows it, saves a copy and stores its path in the shared dbProduct. When a "productID"
 * extra is present, LoadProduct first fills the form and dbProduct from the server, and the later
 * save is sent as an "edit" instead of a "save". SaveProductAsy uploads the picture files with the
 * product JSON when the main picture can be found on disk, and sends a plain POST otherwise.
 */
package com.garbetra.eiffelEMobileBusiness;

import Helpers.AppConstants;
import Helpers.AppSingleton;
import Helpers.AppUtil;
import Helpers.FileUploader.SendFile;
import Helpers.JSONParser;
import Helpers.PhotoBaseActivity;

import Models.DBProduct;
import Models.KeyValuePair;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddBusinessProduct extends PhotoBaseActivity {
    /**
     * Request code for the gallery chooser. onActivityResult tells it apart from
     * REQUEST_CAMERA_PICTURE and UCrop.REQUEST_CROP.
     */
    private static final int REQUEST_SELECT_PICTURE = 0x01;
    /**
     * The timestamp is taken once, when the class is initialised. Every crop in the same process
     * therefore writes to the same cache file name, and a new crop replaces the previous cropped
     * file.
     */
    private static final String SAMPLE_CROPPED_IMAGE_NAME = "CropedImage_"+ AppUtil.currentDateTimeWithUnderscore();
    private TextInputEditText editProductName, editProdDesc, editPx;
    private Spinner spinnerCategories;
    private ArrayList<KeyValuePair> listSpinner;
    /**
     * Starts as the "busyID" extra and is replaced by the server's busy_id when a product is
     * loaded. save() writes it into both busyId and busyRemoteId.
     */
    private String busyId;
    /**
     * The one product model shared by loading, cropping and saving. Image paths from crops and
     * from the server pile up here until save() sends the whole object.
     */
    private DBProduct dbProduct;
    /**
     * Camera request code. Its result is read from the inherited cameraPhotoUri field, not from
     * the returned intent's data.
     */
    private static final int REQUEST_CAMERA_PICTURE = 0x02;
    private ImageView imageViewProfile;
    private LinearLayout linearLayout;
    /**
     * Written on the background thread in LoadProduct.doInBackground and read on the UI thread in
     * its onPostExecute.
     */
    private Bitmap mainImagebitMap;

    /**
     * Holds the id of the last picture button pressed; it is 0 until one is pressed.
     * handleCropResult runs later, from an activity result, and uses this value to decide whether
     * the crop becomes the main image or one of the other images.
     */
    private int clickedButton = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_business_product);
        setTitle("Add Product");
        Intent intent = getIntent();
        busyId = intent.getStringExtra("busyID");
        // A null productId means a new product is being created.
        productId = intent.getStringExtra("productID");//get product id passed
        spinnerCategories = (Spinner)findViewById(R.id.spinnerCategories);
        // The category spinner is hidden, and save() sets a fixed category id instead.
        spinnerCategories.setVisibility(View.GONE);
        editProductName = (TextInputEditText)findViewById(R.id.editProductName);
        editProdDesc = (TextInputEditText)findViewById(R.id.editProdDesc);
        editPx = (TextInputEditText)findViewById(R.id.editPx);
        imageViewProfile = (ImageView)findViewById(R.id.imageViewProfile);
        linearLayout = (LinearLayout)findViewById(R.id.linearImages);
        dbProduct = new DBProduct();
        // Only an edit loads existing data. Without a productId the form starts empty and the save
        // action is "save".
        if(productId!=null){
            new LoadProduct().execute();
        }
    }

    /**
     * Besides choosing "edit" or "save" in SaveProductAsy, this is the "id" posted to
     * get_product_details.php.
     */
    private String productId = null;

    /**
     * Dispatches clicks by view id. The two picture buttons store their id before the dialog
     * opens, because the cropped image only comes back later through onActivityResult.
     */
    public void handleButtonClickEvents(View view) {
        switch (view.getId()) {
            case R.id.buttonSave:
                save();
                break;

            case R.id.buttonProfilPic:
                clickedButton = R.id.buttonProfilPic;
                openDialSelect();
                break;

            case R.id.buttonOtherImages:
                clickedButton = R.id.buttonOtherImages;
                openDialSelect();
                break;
        }
    }

    /**
     * The checks are nested, so the first one that fails stops the save. Only the non-integer
     * price case shows a toast here; feedback for the other checks is left to AppUtil.isValid,
     * which receives this activity.
     */
    private void save() {
        System.out.println("DB Product Image Before: " + new Gson().toJson(dbProduct));
        String productName = editProductName.getText().toString();
        String productDesc = editProdDesc.getText().toString();
        String pricePx = editPx.getText().toString();

        if (AppUtil.isValid(this, productName, "Name", 2)) {
            if (AppUtil.isValid(this, productDesc, "Description", 2)) {
                if (AppUtil.isValid(this, pricePx, "Price", 1)) {
                    // The price must pass AppUtil.isInteger, so text like "12.5" takes the toast
                    // branch. It is still stored on the product as a String.
                    if (AppUtil.isInteger(pricePx)) {
                        dbProduct.setName(productName);
                        dbProduct.setDescription(productDesc);
                        dbProduct.setPrice(pricePx);
                       dbProduct.setBusyId(busyId);
                       dbProduct.setBusyRemoteId(busyId);
                        dbProduct.setCategoryId("1");
                        SharedPreferences settings = AppUtil.getSharedPref(this);
                        // SharedPreferences.getString returns the given default, null, when the
                        // "userRomoteId" key is missing, so the product may be sent without a user
                        // id.
                        String userId = settings.getString("userRomoteId", null);
                        dbProduct.setUserId(userId);
                        // The same dbProduct instance is sent, so any image paths recorded by
                        // earlier crops go along with the form fields.
                        new SaveProductAsy().execute(dbProduct);
                    } else {
                        Toast.makeText(this, "Price must be a number", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }

    /**
     * Item index 0 is Camera and index 1 is Gallery, matching the order of the options array.
     */
    private void openDialSelect() {
        final CharSequence[] options = {"Camera", "Gallery"};
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle("Select Option");
        alertDialogBuilder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int selected) {
                if (selected == 0) {
                    Log.d("MSg", "Picking from Camera with " + String.valueOf(options[selected]));
                    pickFromCamera();
                } else if (selected == 1) {
                    Log.d("MSg", "Picking from Gallery with " + String.valueOf(options[selected]));
                    pickFromGallery();
                }
            }
        });
        alertDialogBuilder.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // data can be null, for example when the camera returns, so the Uri is read only when
            // an intent exists.
            Uri resultUri = data != null ? data.getData() : null;
            System.out.println(resultUri);
            Log.d("INFO", "%% *** Loading Image *** ");
            System.out.println(" Uri Is Null: " + (resultUri != null) + "");
            System.out.println(" &&& ***** %%% ***************");
            // A gallery pick goes on to cropping. Its finished crop comes back here under
            // UCrop.REQUEST_CROP, which leads to handleCropResult.
            if (requestCode == REQUEST_SELECT_PICTURE) {
                Log.d("MSG", "OnActivityResult Select Picture ");
                if (resultUri != null) {
                    Log.d("MSG", "OnActivityResult Starting Croping ");
                    startCropActivity(data.getData());
                } else {
                    Toast.makeText(this, R.string.toast_cannot_retrieve_selected_image, Toast.LENGTH_SHORT).show();
                }
            }else if (requestCode == UCrop.REQUEST_CROP) {
                Log.d("MSG", "OnActivityResult Done Cropping Calling handleCropResult ");
                handleCropResult(data);
            }else if(requestCode == REQUEST_CAMERA_PICTURE){
                Log.d("MSG", "OnActivityResult Camera Picture ");
                // cameraPhotoUri is an inherited field and is used because the camera result's
                // data is not read.
                if (cameraPhotoUri != null) {
                    Log.d("MSG", "OnActivityResult Camera Picture Starting Croping ");
                    startCropActivity(cameraPhotoUri);
                } else {
                    Toast.makeText(this, R.string.toast_cannot_retrieve_selected_image, Toast.LENGTH_SHORT).show();
                }
            }
        }
        if (resultCode == UCrop.RESULT_ERROR) {
            handleCropError(data);
        }
    }

    private void pickFromGallery() {
        Log.d("MSG", "Picking from Galler");
        // From API 16 up, a missing READ_EXTERNAL_STORAGE permission triggers a request for read
        // and write access and ends the attempt. onRequestPermissionsResult calls this method
        // again once the first permission is granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            Log.d("MSG", " BUild:=JELLY_BEAN 16 And PackageManager.PERMISSION_GRANTED " + PackageManager.PERMISSION_GRANTED);
            requestPermission(new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    getString(R.string.permission_read_storage_rationale), REQUEST_STORAGE_READ_ACCESS_PERMISSION);
            Log.d("MSG", "Build version sdk is > 16");
        } else {
            Log.d("MSG", "Picking from Gallery Continues");
            // Asks for any openable image through a system chooser. The pick returns to
            // onActivityResult under REQUEST_SELECT_PICTURE.
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(Intent.createChooser(intent, getString(R.string.label_select_picture)), REQUEST_SELECT_PICTURE);
        }
    }


    private void pickFromCamera(){
        Log.d("MSG", "Picking from Camerata");
        // Same pattern as the gallery path, but the CAMERA permission is checked. A grant brings
        // the flow back here through onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            Log.d("MSG", " Camera Picking *** BUild:=JELLY_BEAN 16 And PackageManager.PERMISSION_GRANTED " + PackageManager.PERMISSION_GRANTED);
            requestPermission(new String[]{android.Manifest.permission.CAMERA,  android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    getString(R.string.permission_camera_rationale),REQUEST_CAMERA_READ_ACCESS_PERMISSION);
            Log.d("MSG", "Build version sdk is > 16");
        } else {
            Log.d("MSG", "Picking from Camera Continues");
          // Only starts the camera intent when the device reports a camera; otherwise the user
          // gets a toast and nothing is launched.
          if(checkCameraHardware(this)){
              Intent intent = cameraIntent();
              startActivityForResult(intent, REQUEST_CAMERA_PICTURE);
          }else{
              Log.d("MSG", "No Camera ****");
              Toast.makeText(this, "Could not find the camera to complete this action", Toast.LENGTH_SHORT).show();
          }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Log.d("MSG", "Requesting Permssion Result");
        switch (requestCode) {
            case REQUEST_STORAGE_READ_ACCESS_PERMISSION: {
                //If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    pickFromGallery();
                }
                break;
            }

            case REQUEST_CAMERA_READ_ACCESS_PERMISSION: {
                // If result arrays is not empty and grantResult was gained
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    pickFromCamera();
                }
                break;
            }

            default:
                // Request codes not handled here go to the base activity.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Starts uCrop on the given image, writing the cropped result to the cache directory.
     *
     * @param sourceUri  - Uri for image to crop
     */
    private void   startCropActivity(@NonNull Uri sourceUri) {
        String destinationFileName = SAMPLE_CROPPED_IMAGE_NAME + ".jpg";

        // The crop output goes to the app cache directory under the fixed name, as a file Uri.
        UCrop uCrop = UCrop.of(sourceUri, Uri.fromFile(new File(getCacheDir(), destinationFileName)));

        // Each config step returns the builder it was given or a configured one, so the
        // reassignments chain the steps before start.
        uCrop = basisConfig(uCrop);
        uCrop = advancedConfig(uCrop);

        uCrop.start(AddBusinessProduct.this);
    }

    /**
     * Keeps the source image's aspect ratio as the starting crop frame.
     */
    private UCrop basisConfig(@NonNull UCrop uCrop) {
        uCrop = uCrop.useSourceImageAspectRatio();
        return uCrop;
    }

    /**
     * Sometimes you want to adjust more options, it's done via {@link com.yalantis.ucrop.UCrop.Options} class.
     *
     * @param uCrop - ucrop builder instance
     * @return - ucrop builder instance
     */
    private UCrop advancedConfig(@NonNull UCrop uCrop) {
        // Output is JPEG at quality 80 on a 0–100 scale. Free-style cropping lets the user drag
        // the frame to any ratio, and the bottom controls stay visible.
        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        options.setCompressionQuality(80);
        options.setHideBottomControls(false);
        options.setFreeStyleCropEnabled(true);


        return uCrop.withOptions(options);
    }


    /**
     * Decodes the cropped file, shows it where clickedButton points, then saves a copy through
     * AppUtil and records the copy's path on dbProduct as the main image or as an extra image.
     */
    private void handleCropResult(@NonNull Intent result) {
        final Uri resultUri = UCrop.getOutput(result);
        String path = resultUri.getPath();
        System.out.println("PATH = "+path);
        // The whole cropped file is decoded at full size, and the same bitmap is both displayed
        // and saved.
        Bitmap bitmap = BitmapFactory.decodeFile(path);

        if (resultUri != null) {
            Log.d("MSG", "handleCropResult Showing Image.... ***" + resultUri.toString());
            // pm becomes true only for the main-picture button. It decides between setMainImage
            // and addOtherImages below.
            boolean pm = false;
            switch (clickedButton){
                case R.id.buttonProfilPic:
                    imageViewProfile.setImageBitmap(bitmap);
                    pm = true;
                    break;
                case R.id.buttonOtherImages:
                    LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    // Each extra image gets its own inflated row added to linearLayout, so rows
                    // build up, one per crop.
                    View view = inflater.inflate(R.layout.other_images_list, null);
                    ImageView imageOtherList = (ImageView)view.findViewById(R.id.imageOtherList);
                    imageOtherList.setImageBitmap(bitmap);
                    linearLayout.addView(view);
                    System.out.println("Add Row ");
                    break;
                // Even after this toast, execution goes on to the saving step. With pm false, the
                // image is recorded as an extra image.
                default:
                    Toast.makeText(AddBusinessProduct.this, "Failed to Load the image", Toast.LENGTH_SHORT).show();
                    break;
            }

            // Uses external storage when it is writable and internal storage otherwise. Both
            // branches read the result array the same way.
            if(AppUtil.isExternalStorageWritable()) {
                Log.d("MSG", "Saving to External Storage");
                // As used here, res[0] is a success flag, res[1] is a name and an optional res[2]
                // is a full path.
                Object[] res = AppUtil.SaveImageToExternal(bitmap, "Mobdirectory", resultUri.toString());
                if ((boolean) res[0]) {
                    System.out.println(new Gson().toJson(res));
                    String fName = null;
                    // Example: res = {true, "a.jpg"} gives "Mobdirectory/a.jpg", a relative path.
                    // SaveProductAsy later resolves it by putting the external storage root in
                    // front. With a third element, that element's path is used as it is.
                    if (res.length > 2) {
                        fName = (String) res[2];
                    } else {
                        fName = "Mobdirectory/" + (String) res[1];
                    }
                    System.out.println("IMAGE >> " + fName);
                    File file = new File(fName);
                    // A relative path is resolved against the process working directory, so it may
                    // not be found here. In that case the code falls back to res[1], and that
                    // value is kept whether or not the file exists.
                    if (!file.exists()) {//check if exists
                        System.out.println("Files " + fName + " NOt exits s");
                        fName = (String) res[1];
                        System.out.println("Changing to  " + fName + " ");
                        file = new File(fName);
                        System.out.println("New File exists " + file.exists());
                    }
                    if (pm) {
                        dbProduct.setMainImage(fName);
                    } else {
                        dbProduct.addOtherImages(fName);
                    }
                } else {
                    Toast.makeText(AddBusinessProduct.this, "Could not save the Image", Toast.LENGTH_SHORT).show();
                }
            }else{
                Log.d("MSG", "Saving to Internal Storage");
                // The internal save also receives the cropped file's path and this activity as
                // context. Its result array is read with the same rules as the external save.
                Object[] res = AppUtil.SaveImageToInternal(bitmap, "Mobdirectory", this,path);
                if((boolean)res[0]){
                    System.out.println(new Gson().toJson(res));
                    String fName = null;
                    if(res.length>2){
                        fName = (String)res[2];
                    }else{
                        fName = "Mobdirectory/"+(String)res[1];
                    }
                    System.out.println("IMAGE >> "+fName);
                    File file = new File(fName);
                    if(!file.exists()){//check if exists
                        System.out.println("Files "+fName+" NOt exits s");
                        fName = (String)res[1];
                        System.out.println("Changing to  "+fName+" ");
                        file = new File(fName);
                        System.out.println("New File exists "+file.exists());
                    }
                    if(pm) {
                        dbProduct.setMainImage(fName);
                    }else{
                        dbProduct.addOtherImages(fName);
                    }
                }else{
                    Toast.makeText(AddBusinessProduct.this, "Could not save the Image", Toast.LENGTH_SHORT).show();
                }

            }

        } else {
            Toast.makeText(AddBusinessProduct.this, R.string.toast_cannot_retrieve_cropped_image, Toast.LENGTH_SHORT).show();
        }
    }



    /**
     * Shows uCrop's error message when one is attached to the result, and a generic toast
     * otherwise.
     */
    private void handleCropError(@NonNull Intent result) {
        final Throwable cropError = UCrop.getError(result);
        if (cropError != null) {
            Log.e("TAG", "handleCropError: ", cropError);
            Toast.makeText(AddBusinessProduct.this, cropError.getMessage(), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(AddBusinessProduct.this, R.string.toast_unexpected_error, Toast.LENGTH_SHORT).show();
        }
    }


    /** Check if this device has a camera */
    private boolean checkCameraHardware(Context context) {
        if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)){
            // this device has a camera
            return true;
        } else {
            // no camera on this device
            return false;
        }
    }


    /**
     * Sends dbProduct to save_busyproduct.php off the UI thread. The background step returns the
     * server's reply as a String, or null, and onPostExecute turns it into a success dialog or an
     * error toast.
     */
    private class SaveProductAsy extends AsyncTask<DBProduct,String,String> {
        private ProgressDialog progressDialog;

        public SaveProductAsy(){
            // The dialog is built when the task is constructed, on the UI thread where save()
            // creates it.
            progressDialog = new ProgressDialog(AddBusinessProduct.this);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setIndeterminate(true);
            progressDialog.setTitle("Saving..");
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
        }

        @Override
        protected String  doInBackground(DBProduct... params) {
            String res = null;
            try {
                HashMap<String, String > param  = new HashMap<>();
                DBProduct product = params[0];
                // The main image is first looked up relative to the external storage root.
                // Example: "Mobdirectory/a.jpg" becomes "<external root>/Mobdirectory/a.jpg". If
                // that file is missing, the stored value is tried as a path of its own.
                String mainImage = android.os.Environment.getExternalStorageDirectory().getAbsolutePath()+"/"+  product.getMainImage();
                File imgFile = new File(mainImage);
                boolean imageExists = false;
                // Keeps the product's own data order so it can be put back after serialising.
                String dataOrder = product.getDataOrder();
                if (!imgFile.exists() && product.getMainImage() != null) {//if not ext try internal
                    imgFile = new File(product.getMainImage());
                    mainImage = product.getMainImage();
                }

                if (imgFile.exists()) {
                    System.out.println("Image File Main " + mainImage+" EXists ");
                    imageExists = true;
                    // This step runs only when the main image file exists, and it changes the
                    // data order sent in the JSON. For example, null becomes "main", and "x"
                    // becomes "x_main". The product's own value is put back after serialising.
                    if(product.getDataOrder()!=null){
                        product.setDataOrder(product.getDataOrder()+"_main");
                    }else{
                        product.setDataOrder("main");
                    }
                }else {
                    System.out.println("Image File Main " + mainImage+" DOESN'T EXists ");
                }
                // serializeNulls writes null fields as JSON null instead of leaving them out of
                // the payload.
                Gson gson = new GsonBuilder().serializeNulls()
                        .create();
                String json = gson.toJson(product);
                product.setDataOrder(dataOrder);
                param.put("gson",json);
                // The same script handles both cases, and the action is chosen by whether a
                // productId was passed in.
                param.put("action",(productId!=null)?"edit":"save");
                JSONObject jsonObject = null;

                // Files are uploaded only when the main image exists. Without it, a plain form
                // POST is sent and no extra images are uploaded, even if some are recorded.
                if (imageExists){
                    ArrayList<String> files = new ArrayList<>();
                    files.add(mainImage);
                    if(product.getOtherImages()!=null){
                        if(product.getOtherImages().size()>0){

                            // Each extra image is resolved like the main one, external root first
                            // and then the raw value. s is replaced by the absolute path when the
                            // external file exists. Files that are found in neither place are
                            // dropped from the upload.
                            for (String s: product.getOtherImages()) {
                                String fn = android.os.Environment.getExternalStorageDirectory().getAbsolutePath()+"/"+  s;
                                File file = new File(fn);
                                if(!file.exists()){
                                    file = new File(s);
                                }else{
                                    s = fn;
                                }
                                if(file.exists()){
                                    System.out.println("Image File Other >> " + s+" EXists ");
                                    files.add(s);
                                }else{
                                    System.out.println("Image File Other >> " + s+" Doesn't EXists ");
                                }

                            }
                        }
                    }
                    System.out.println("Params Image "+param);
                    // The main image is always first in the file list, followed by any extra
                    // images that were found.
                    res = SendFile.multipartRequest(AppConstants.IP + AppConstants.PRIOJECT_FOLDER + "save_busyproduct.php",param,files );
                }else{
                    // makeHttpRequest yields a JSONObject or null. It is turned into a String so
                    // both branches give onPostExecute the same type.
                    JSONParser json1 = new JSONParser();
                    jsonObject = json1.makeHttpRequest(
                            AppConstants.IP + AppConstants.PRIOJECT_FOLDER + "save_busyproduct.php",
                            "POST", param);
                    if(jsonObject!=null){
                        res = jsonObject.toString();
                    }
                }
                Log.d("Json", (res!=null)?res.toString():"Null ");
                System.out.println("Saving Wallpaper");
            }catch (Exception e){
                e.printStackTrace();
            }
            return res ;
        }

        @Override
        protected void onPostExecute(String res) {
            super.onPostExecute(res);
            progressDialog.dismiss();
            System.out.println(res);
            if(res!=null){
                try {
                    JSONObject object = new JSONObject(res);
                    if(object.getBoolean("status")){
                        final AlertDialog.Builder builder = new AlertDialog.Builder(AddBusinessProduct.this);
                        builder.setMessage("Product saved Successfully");
                        builder.setTitle("Sucess");
                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // On OK the screen closes and the singleton's productAdded flag is
                                // set to true.
                                onBackPressed();
                                finish();
                                AppSingleton.getInstance().setProductAdded(true);
                            }
                        });
                        final AlertDialog alertDialog = builder.create();
                        alertDialog.show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else{
                Toast.makeText(AddBusinessProduct.this, "Something Went Wrong", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Fetches an existing product by productId, fills dbProduct and the outer busyId, and
     * downloads the main bitmap and extra-image thumbnails in the background. It returns the
     * thumbnails for onPostExecute to show.
     */
    private class LoadProduct extends AsyncTask<String, ArrayList<Bitmap>, ArrayList<Bitmap>>{
        private ProgressDialog progressDialog;

        public LoadProduct(){
            progressDialog = new ProgressDialog(AddBusinessProduct.this);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setIndeterminate(true);
            progressDialog.setTitle("Loading..");
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
            // Making the dialog cancelable lets the user dismiss it; that alone does not cancel
            // the running task.
            progressDialog.setCancelable(true);
        }

        @Override
        protected ArrayList<Bitmap> doInBackground(String... params) {
            JSONObject jsonObject = null;
            JSONParser jsonParser = new JSONParser();
            HashMap<String , String > param = new HashMap<>();
            param.put("id", productId);
            Log.d("MSG", "Url: "+AppConstants.IP + AppConstants.PRIOJECT_FOLDER + "get_product_details.php");
            Log.d("MSG", "Params: "+param);
            jsonObject = jsonParser.makeHttpRequest(AppConstants.IP + AppConstants.PRIOJECT_FOLDER + "get_product_details.php", "POST", param);
            Log.d("Json", (jsonObject!=null)?jsonObject.toString():"Null ");
            //if data was returned from the server
            if(jsonObject!=null){
                try {
                    // getBoolean and getString throw JSONException when a key is missing, so the
                    // whole parse stops and the method returns null.
                    if(jsonObject.getBoolean("status")){
                        JSONObject response = jsonObject.getJSONObject("response");
                        if(response!=null){
                            String id = response.getString("id");
                            String busyId = response.getString("busy_id");
                            // These values are read and then discarded. Because getString throws
                            // on a missing key, the response must still contain cat_id,
                            // specification, rating and reg_date, or the load fails.
                            response.getString("cat_id");
                            String name = response.getString("name");
                            String description = response.getString("description");
                            response.getString("specification");

                            String price = response.getString("price");
                            response.getString("rating");
                            String mainImg = response.getString("main_image");

                            response.getString("reg_date");
                            String ownerId = response.getString("owner_id");
                            //set the properties of the class
                            AddBusinessProduct.this.busyId = busyId;

                            dbProduct.setName(name);
                            dbProduct.setId(id);

                            dbProduct.setBusyId(busyId);
                            dbProduct.setDescription(description);
                            dbProduct.setMainImage(mainImg);
                            dbProduct.setPrice(price);
                            dbProduct.setUserId(ownerId);

                            // Each image_path is added to dbProduct's extra images, so these
                            // server paths are part of any later save.
                            JSONArray images  = response.getJSONArray("images");
                            for(int x=0;x<images.length();x++){
                                JSONObject imageListItem = images.getJSONObject(x);
                                String imagePath = imageListItem.getString("image_path");
                                dbProduct.addOtherImages(imagePath);
                            }
                            // The main image is downloaded at full size (thumb false), while the
                            // extra images go through the thumbnail path.
                            if(dbProduct.getMainImage()!=null){
                                mainImagebitMap = loadImage(dbProduct.getMainImage(),false);
                            }
                            ArrayList<Bitmap> bitmaps = new ArrayList<>();
                            if(dbProduct.getOtherImages()!=null){
                                for (String s: dbProduct.getOtherImages()) {
                                    bitmaps.add(loadImage(s,true));
                                }
                                // The list is returned only when the product has an extra-image
                                // list. Otherwise null is returned, and onPostExecute still fills
                                // the text fields from dbProduct.
                                return bitmaps;
                            }
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            return null;

        }

        @Override
        protected void onPostExecute(ArrayList<Bitmap> listInfo) {
            super.onPostExecute(listInfo);
            // The user may already have dismissed the cancelable dialog, so it is dismissed only
            // while it is showing.
            if(progressDialog.isShowing()){
                progressDialog.dismiss();
            }
            // The fields are filled from dbProduct even after a failed load, and missing values
            // become empty text.
            if(dbProduct!=null) {
                editProductName.setText((dbProduct.getName() != null) ? dbProduct.getName() : "");
                editProdDesc.setText((dbProduct.getDescription() != null) ? dbProduct.getDescription() : "");
                editPx.setText((dbProduct.getPrice() != null) ? dbProduct.getPrice() : "");
            }
            if(mainImagebitMap!=null)
                imageViewProfile.setImageBitmap(mainImagebitMap);

            if(listInfo!=null){
                // Adds one inflated row per downloaded thumbnail. A bitmap that failed to download
                // is null and gives an empty image view.
                for (Bitmap bit: listInfo ) {
                    LayoutInflater inflater = (LayoutInflater) AddBusinessProduct.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View view = inflater.inflate(R.layout.other_images_list, null);
                    final  ImageView imageViewMain = (ImageView)view.findViewById(R.id.imageOtherList);
                    imageViewMain.setImageBitmap(bit);
                    linearLayout.addView(view);
                }
            }

        }
    }

    /**
     * Turns a stored path into a server URL and downloads it as a bitmap; it returns null when the
     * input is too short or anything fails. Example: "/img/a b.jpg" with thumb false becomes
     * "img/a%20b.jpg" after the first character is dropped and spaces are encoded. It is then
     * appended to AppConstants.IP plus PRIOJECT_FOLDER.
     */
    private Bitmap loadImage(String urlItem, boolean thumb){
        String urlImage = null;
        Bitmap bitmap = null;
        if(urlItem!=null&&urlItem.length()>5) {
            System.out.println("URL IMAGE EROOR " + urlItem);
            if (thumb) {
                urlImage = AppUtil.getImageSize50(urlItem).replace(" ", "%20");
            } else {
                urlImage = urlItem.replace(" ", "%20");
            }
            URL url = null;
            try {
                if (urlImage != null && urlImage.length() > 3) {
                    urlImage = AppConstants.IP + AppConstants.PRIOJECT_FOLDER + urlImage.substring(1, urlImage.length());
                    System.out.println("Loading Image Fromv PM:" + urlImage);
                    url = new URL(urlImage);
                    // try-with-resources closes the connection's stream.
                    // BitmapFactory.decodeStream returns null for data it cannot decode.
                    try (InputStream in = url.openConnection().getInputStream()) {
                        bitmap = BitmapFactory.decodeStream(in);
                    }
                }
            }catch (MalformedURLException e) {
                e.printStackTrace();
            }catch (IOException e) {
                e.printStackTrace();
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }


}
