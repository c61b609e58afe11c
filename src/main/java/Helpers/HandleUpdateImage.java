/*
 * Runs the photo flow for a PhotoBaseActivity. It asks for storage or camera permission when
 * missing, then opens the gallery chooser or the camera for a result and crops the returned image
 * with UCrop. When the crop comes back, handleCropResult decodes the bitmap, shows it, saves a
 * copy and uploads that copy. The caller sets the option, image view and business id through the
 * setters before a crop result arrives, because handleCropResult reads the option and view and the
 * upload task sends the id. The upload runs in an inner AsyncTask that posts a multipart request
 * and reports the server's status with toasts.
 */
package Helpers;

import Helpers.FileUploader.SendFile;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.garbetra.eiffelEMobileBusiness.R;
import com.google.gson.Gson;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class HandleUpdateImage {
    /**
     * This value is built once when the class loads. Every crop made in the same process therefore
     * writes to the same cache file name, with the timestamp taken at that moment.
     */
    private static final String SAMPLE_CROPPED_IMAGE_NAME = "CropedImage_" + AppUtil.currentDateTimeWithUnderscore();
    private int REQUEST_CAMERA_PICTURE;
    private int REQUEST_SELECT_PICTURE;
    private PhotoBaseActivity activity;
    private String optionLogoOrWall;
    private ImageView imageView;
    private String businessId;


    /**
     * The camera code is stored in a field, but pickFromCamera uses the code passed to it instead.
     * The select code is the one used for the gallery chooser.
     */
    public HandleUpdateImage(PhotoBaseActivity activity, int REQUEST_CAMERA, int REQUEST_SELECT){

        this.activity = activity;
        this.REQUEST_CAMERA_PICTURE = REQUEST_CAMERA;
        this.REQUEST_SELECT_PICTURE = REQUEST_SELECT;

    }

    public void pickFromGallery() {

        Log.d("MSG", "Picking from Galler" );

        //Check if permission was granted or not
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN &&
                ActivityCompat.checkSelfPermission(activity, android.Manifest.permission.READ_EXTERNAL_STORAGE) !=
                        PackageManager.PERMISSION_GRANTED) {
            Log.d("MSG", " BUild:=JELLY_BEAN 16 And PackageManager.PERMISSION_GRANTED " + PackageManager.PERMISSION_GRANTED);

            // When read permission is missing, no chooser opens on this call. The activity is
            // asked to request the permission with the rationale text and its own request code, so
            // the pick has to be started again after it is granted.
            activity.requestPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                    activity.getString(R.string.permission_read_storage_rationale),
                    PhotoBaseActivity.REQUEST_STORAGE_READ_ACCESS_PERMISSION);
            Log.d("MSG", "Build version sdk is > 16");

        } else {

            Log.d("MSG", "Picking from Gallery Continues" );
            Intent gallery = new Intent();
            gallery.setType("image/*");
            gallery.setAction(Intent.ACTION_GET_CONTENT);
            gallery.addCategory(Intent.CATEGORY_OPENABLE);

            activity.startActivityForResult(Intent.createChooser(gallery, activity.getString(R.string.label_select_picture)), REQUEST_SELECT_PICTURE);
        }

    }

    /**
     * Uses its own request code and capture URI. When the URI is null, the camera app starts
     * without EXTRA_OUTPUT, so no output file is named for it.
     */
    public void pickFromCamera(int REQUEST_CAMERA_PICTURE, Uri mImageCaptureUri) {

        Log.d("MSG", "Picking from Camerata" );

        //Check if permission was granted or not
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN &&
                ActivityCompat.checkSelfPermission(activity, android.Manifest.permission.CAMERA) !=
                        PackageManager.PERMISSION_GRANTED) {
            Log.d("MSG", " Camera Picking *** BUild:=JELLY_BEAN 16 And PackageManager.PERMISSION_GRANTED " + PackageManager.PERMISSION_GRANTED);

            // As with the gallery, a missing camera permission only triggers the request, and the
            // camera is not opened on this call.
            activity.requestPermission(android.Manifest.permission.CAMERA,
                    activity.getString(R.string.permission_camera_rationale),
                    PhotoBaseActivity.REQUEST_CAMERA_READ_ACCESS_PERMISSION);
            Log.d("MSG", "Build version sdk is > 16");

        } else {
            Log.d("MSG", "Picking from Camera Continues" );
            //Camera
            if (checkCameraHardware(activity)) {
                // Reached only when the device reports a camera. Otherwise a short toast is shown
                // and nothing is started.
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                if (mImageCaptureUri != null) {
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
                }
                activity.startActivityForResult(intent, REQUEST_CAMERA_PICTURE);
            }else{
                Log.d("MSG", "No Camera ****" );
                Toast.makeText(activity , "Could not find the camera to complete this action" ,
                        Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Writes the crop into the activity's cache directory as SAMPLE_CROPPED_IMAGE_NAME plus
     * ".jpg", so each new crop replaces the previous file. The basic options are applied before
     * the advanced ones, and UCrop then starts its own activity, whose result goes back to the
     * activity.
     */
    public void startCropActivity(Uri uri) {

        String destinationFileName = SAMPLE_CROPPED_IMAGE_NAME;

        destinationFileName += ".jpg";
        UCrop uCrop = UCrop.of(uri, Uri.fromFile(new File(activity.getCacheDir(), destinationFileName)));
        uCrop = advancedConfig(basisConfig(uCrop));
        uCrop.start(activity);

    }

    private UCrop basisConfig(@NonNull UCrop uCrop) {

        // Uses the source image's aspect ratio as the starting crop frame.
        uCrop = uCrop.useSourceImageAspectRatio();

        return uCrop;
    }

    /**
     * Sometimes you want to adjust more options, it's done via {@link com.yalantis.ucrop.UCrop.Options} class.
     */
    private UCrop advancedConfig(@NonNull UCrop uCrop) {
        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        // Saves the crop as JPEG at quality 80 out of 100. The bottom controls stay visible, and
        // free-style cropping lets the user change the frame's shape.
        options.setCompressionQuality(80);

        options.setHideBottomControls(false);
        options.setFreeStyleCropEnabled(true);

        return uCrop.withOptions(options);
    }

    /**
     * Reads the cropped file's path from the result, decodes it into a bitmap and shows it if an
     * option was set. It then saves a copy to external storage when that is writable, otherwise to
     * internal storage, picks the saved path and starts the upload for "logo" or "wall". Any other
     * option value saves the copy without uploading. A null output URI only shows the
     * cannot-retrieve toast.
     */
    public void handleCropResult(@NonNull Intent result) {

        Uri resultUri = UCrop.getOutput(result);
        String imagePath = resultUri != null ? resultUri.getPath() : null;
        System.out.print("PTHA LOACTION ==" + imagePath + " ######");
        // BitmapFactory.decodeFile returns null when the file cannot be decoded, and that value is
        // still shown and passed to the save call below.
        Bitmap pic = (Bitmap) BitmapFactory.decodeFile(imagePath);

        if (resultUri != null) {

            Log.d("MSG", "handleCropResult Showing Image.... ***" + resultUri.toString());

            //showing the bitmap Image
            if (optionLogoOrWall != null) {
                // The view is updated only when an option was set. The option is read again below
                // without this check, so it has to be set whenever a crop succeeds.
                imageView.setImageBitmap(pic);
            }

            //handle Saving to Internal or External
            if (AppUtil.isExternalStorageWritable()){

                Log.d("MSG", "Saving to External Storage");

                // The save helper returns an Object array. Index 0 is read as a Boolean success
                // flag; index 1 and an optional index 2 are read as String paths. The directory
                // name passed in is "Mobdirectory".
                Object[] result_image = AppUtil.SaveImageToExternal(pic, "Mobdirectory",imagePath);

                if ((Boolean) result_image[0]) {

                    System.out.println(new Gson().toJson(result_image));
                    String path_file = null;

                    // Index 2 is used when present; otherwise the path is built as "Mobdirectory/"
                    // plus index 1. For example, a two-entry result {true, "img.jpg"} gives
                    // "Mobdirectory/img.jpg".
                    if (result_image.length > 2) {
                        path_file = (String) result_image[2];
                    } else {
                        path_file = "Mobdirectory/" + (String) result_image[1];
                    }

                    //fall back to the other returned path if this file does not exist
                    if (!new File(path_file).exists()) {

                        System.out.println("Files " + path_file + " NOt exits s");
                        // If the chosen path does not exist as written, index 1 is used instead.
                        // The upload task then tries that path again under the external storage
                        // root.
                        path_file = (String) result_image[1];
                        System.out.println("Changing to  " + path_file + " ");
                    }

                    System.out.println("IMAGE >> " + path_file);

                    // Matching ignores case, so "Logo" and "LOGO" also upload as a logo. The first
                    // task argument becomes the value of the "wall" form field, and the second is
                    // the file path.
                    if(optionLogoOrWall.equalsIgnoreCase("logo")){

                        System.out.println(" >> hanling Sending oline #1 ");
                        //To make the http Sending online to server
                        new RegisterBusyOnlineAsyn().execute("logo", path_file);
                    }else if(optionLogoOrWall.equalsIgnoreCase("wall")){
                        System.out.println(" >> hanling Sending oline #2 ");
                        //To make the http Sending online to server
                        new RegisterBusyOnlineAsyn().execute("wall", path_file);
                    }


                } else {
                    Toast.makeText(activity, "Could not save the Image"
                            , Toast.LENGTH_SHORT).show();
                }


            }else {


                Log.d("MSG", "Saving to Internal Storage");

                // The internal branch passes the activity to the save helper and then repeats the
                // external branch's path selection, fallback and upload choice.
                Object[] result_image = AppUtil.SaveImageToInternal(
                        pic, "Mobdirectory",activity,imagePath);

                if ((Boolean) result_image[0]) {

                    System.out.println(new Gson().toJson(result_image));
                    String path_file = null;

                    if (result_image.length > 2) {
                        path_file = (String) result_image[2];
                    } else {
                        path_file = "Mobdirectory/" + (String) result_image[1];
                    }

                    //fall back to the other returned path if this file does not exist
                    if (!new File(path_file).exists()) {

                        System.out.println("Files " + path_file + " NOt exits s");
                        path_file = (String) result_image[1];
                        System.out.println("Changing to  " + path_file + " ");
                    }

                    boolean isProfilePic = false;
                    System.out.println("IS profile PIC: " + isProfilePic);

                    if(optionLogoOrWall.equalsIgnoreCase("logo")){
                        System.out.println(" >> hanling Sending oline #1 ");
                        //To make the http Sending online to server
                        new RegisterBusyOnlineAsyn().execute("logo", path_file);
                    }else if(optionLogoOrWall.equalsIgnoreCase("wall")) {
                        System.out.println(" >> hanling Sending oline #2 ");
                        //To make the http Sending online to server
                        new RegisterBusyOnlineAsyn().execute("wall", path_file);
                    }


                } else {
                    Toast.makeText(activity, "Could not save the Image"
                            , Toast.LENGTH_SHORT).show();
                }

            }

        } else {
            Toast.makeText(activity, R.string.toast_cannot_retrieve_cropped_image, Toast.LENGTH_SHORT).show();
        }
    }

    public void handleCropError(@NonNull Intent result) {
        final Throwable cropError = UCrop.getError(result);
        if (cropError != null) {
            Log.e("TAG", "handleCropError: ", cropError);
            Toast.makeText(activity, cropError.getMessage(), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(activity, R.string.toast_unexpected_error, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Asks the package manager for the FEATURE_CAMERA system feature; true means the device
     * reports a camera.
     */
    private boolean checkCameraHardware(Context context) {
        if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)){
            //this device has a camera
            return true;
        } else {
            //no camera on this device
            return false;
        }
    }

    public String getOptionLogoOrWall() {
        return optionLogoOrWall;
    }

    /**
     * Set this before a crop result arrives. "logo" or "wall", compared ignoring case, selects the
     * upload, and any non-null value lets the cropped image be shown in the view.
     */
    public void setOptionLogoOrWall(String optionLogoOrWall) {
        this.optionLogoOrWall = optionLogoOrWall;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public void setImageView(ImageView imageView) {
        this.imageView = imageView;
    }

    public String getBusinessId() {
        return businessId;
    }

    /**
     * Sent as the "id" field of the upload form and put into the map as is, even when null.
     */
    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    /*
* Online
* */
    private class RegisterBusyOnlineAsyn extends AsyncTask<String, String, String> {

        /**
         * Created together with the task, shown in onPreExecute and dismissed in onPostExecute.
         */
        private ProgressDialog progressDialog = new ProgressDialog(activity);
        /**
         * Set only when doInBackground catches an exception, so that onPostExecute shows the error
         * toast.
         */
        private boolean uploadFailed = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setIndeterminate(true);
            progressDialog.setTitle("Loading..");
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {

            // Runs off the UI thread with params[0] as the image kind and params[1] as the saved
            // path. It returns the request's String result, or null when no file is found or an
            // exception occurs.
            try {

                //Create Post Params
                HashMap<String, String> post = new HashMap<>();

                String NEW_USER_URL = AppConstants.IP + AppConstants.PRIOJECT_FOLDER + "register_business.php";

                // The kind is sent under the key "wall" whether it is "logo" or "wall".
                post.put("wall" , params[0]);

                post.put("id", businessId);

                File imageProfFile;
                String profFile;

                // First looks for the file under the external storage root. For example,
                // "Mobdirectory/a.jpg" becomes the root's absolute path plus
                // "/Mobdirectory/a.jpg". If that file is missing, the path is used as given, which
                // suits a path that is already absolute.
                profFile = Environment.getExternalStorageDirectory().getAbsolutePath() + "/"
                        + params[1];
                imageProfFile = new File(profFile);

                if(!imageProfFile.exists()){

                    System.out.println("File " + profFile + " Doesnot exist ");
                    //fall back to the path as given
                    profFile = params[1] ;
                    imageProfFile = new File( params[1]);
                    System.out.println("File " + params[1] + " New Used Image ");
                }else{
                    System.out.println("File " + profFile + " Exists First Check ");
                }

                System.out.println("IMAGE PROF " + profFile);

                ArrayList<String> imageArrayList = new ArrayList<>();

                if (imageProfFile.exists()) {

                    System.out.println("execting : With Files File exists: " + imageProfFile.exists());
                    imageArrayList.add(profFile);
                    System.out.println("Profile PIC exists  ");
                } else {
                    System.out.println("Profile PIC DONOT  exists  ");
                }

                // The request is sent only when a file exists. With an empty list the method falls
                // through and returns null without setting uploadFailed, so onPostExecute shows
                // neither toast.
                if (!imageArrayList.isEmpty()) {

                    System.out.println("Params Image " + post);

                    // SendFile.multipartRequest posts the form fields and the listed image to
                    // register_business.php under AppConstants.IP and the project folder. Its
                    // String result is handed to onPostExecute.
                    String RETURN = SendFile.multipartRequest(NEW_USER_URL, post, imageArrayList);

                    System.out.println("RETURN #########");
                    System.out.println(RETURN);
                    System.out.println("URL:" + NEW_USER_URL);

                    return RETURN;
                }

            } catch (Exception ex) {
                ex.printStackTrace();
                // Any exception here, including a failed request, makes the task return null, and
                // this flag triggers the error toast.
                uploadFailed = true;
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            progressDialog.dismiss();
            // The dialog is dismissed first in every case. A failure shows the generic error
            // toast, and since the result is then null, no parsing follows.
            if (uploadFailed) {
                Toast.makeText(activity, R.string.toast_unexpected_error, Toast.LENGTH_SHORT).show();
            }
            //convert Json to object
            if(s != null) {

                try {

                    JSONObject jsonObject = new JSONObject(s);
                    // The reply must be a JSON object with a boolean "status". A missing or
                    // unreadable status throws JSONException, which is only printed, and a false
                    // status shows no message.
                    boolean is_registered = jsonObject.getBoolean("status");

                    if (is_registered) {

                        Toast.makeText(activity,"Image Updated successfully",Toast.LENGTH_SHORT).show();

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
