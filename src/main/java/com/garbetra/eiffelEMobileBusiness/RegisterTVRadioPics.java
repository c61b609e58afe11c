/*
 * Collects a logo and a wallpaper image for a TV or radio business being registered or edited,
 * then passes the business on to the show-details step. The shared DBBusiness comes from the
 * app-wide singleton, and the Next button writes it back there. A browse button opens a
 * camera-or-gallery dialog, and the chosen image is sent to UCrop. The crop result is decoded,
 * shown and saved to storage, and the saved path is recorded on the business. In edit mode a
 * background task downloads the existing logo and wallpaper from the server and displays them.
 */
package com.garbetra.eiffelEMobileBusiness;

import Helpers.AppConstants;
import Helpers.AppSingleton;
import Helpers.AppUtil;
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
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.google.gson.Gson;
import com.yalantis.ucrop.UCrop;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class RegisterTVRadioPics extends PhotoBaseActivity {


    /**
     * Static, so the timestamp is taken once when the class is loaded; every crop in the same
     * process writes to the same cache file name.
     */
    private static final String SAMPLE_CROPPED_IMAGE_NAME = "CropedImage_" + AppUtil.currentDateTimeWithUnderscore();

    private Typeface font;
    private Button buttonBrowsePhoto;
    private Button buttonBrowseWallpaper;
    private Button buttonNext;
    private CircleImageView imageViewPhoto;
    private ImageView imageViewWallpaper;
    /**
     * Business carried through the registration steps; several steps read and replace it, and the
     * Next button stores it back into the singleton.
     */
    private DBBusiness busy;
    private String action;

    private String busyId;

    private boolean fromOnline;

    /**
     * View id of the browse button last pressed, set in clickBrowse; handleCropResult uses it
     * after the camera, gallery and crop round trips to decide whether the image is the logo or
     * the wallpaper.
     */
    private int clickedButton;

    /**
     * Only written through when not null; while it stays null, the logo and wallpaper updates in
     * handleCropResult are skipped for it.
     */
    private AllUserBusinesses.Owns currentBusiness = null;

    /**
     * Request codes that tell onActivityResult which launch returned; UCrop uses its own
     * UCrop.REQUEST_CROP.
     */
    private static final int REQUEST_CAMERA_PICTURE = 2;
    private static final int REQUEST_SELECT_PICTURE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_tvradio_pics);

        font = AppUtil.createFont(this);

        setTitle("Register Radio/TV");

        Intent intent = getIntent();

        // All three string extras come from the previous step; action is compared without case to
        // "action_add" and "action_edit" below.
        busyId = intent.getStringExtra("busyID");
        action = intent.getStringExtra("action");



        fromOnline = intent.getBooleanExtra("online", false);

        System.out.println("BusyID: " + busyId);


        // Any action other than "action_add" starts with an empty business; "action_edit" replaces
        // it with the singleton's copy further down.
        if (action.equalsIgnoreCase("action_add")) {
            //get it from Appsessions singleton ***
            busy = AppSingleton.getInstance().getDbBusiness();

        } else {
            busy = new DBBusiness();

        }


        buttonBrowsePhoto = (Button) findViewById(R.id.buttonBrowseProfilePic);
        buttonBrowseWallpaper = (Button) findViewById(R.id.buttonBrowse);
        buttonNext = (Button) findViewById(R.id.buttonNextFromPics);

        imageViewPhoto = (CircleImageView) findViewById(R.id.imgProfilePicture);
        imageViewWallpaper = (ImageView) findViewById(R.id.imgWallPapaer);

        buttonNext.setTypeface(font);
        buttonBrowsePhoto.setTypeface(font);
        buttonBrowseWallpaper.setTypeface(font);


        // The listener reads the busy field when clicked, not when registered, so it uses
        // whichever object the edit branch below assigns.
        buttonNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //busy was initialized in at top from session singleton ***

                busy.setId(busyId);
                // Both the local id and the remote id are set to the id received from the intent.
                busy.setRemoteId(busyId);

                AppSingleton.getInstance().setDbBusiness(busy);


                Intent startNewActivityOpen = new Intent(getApplicationContext(), RegisterTVRadioShowDetails.class);

                startNewActivityOpen.putExtra("busyID", busyId);
                startNewActivityOpen.putExtra("data", new Gson().toJson(busy));
                startNewActivityOpen.putExtra("online", fromOnline);
                startNewActivityOpen.putExtra("action", action);


                // The activity is finished before the next one starts, so Back from the
                // show-details step does not return to this screen.
                finish();
                startActivity(startNewActivityOpen);

            }
        });


        // In edit mode the business comes from the singleton set by the previous step rather than
        // from its "data" extra.
        if (action.equalsIgnoreCase("action_edit")) {
            System.out.println("Edit action: " + busyId);

            busy = AppSingleton.getInstance().getDbBusiness();

            // Downloads the saved logo and wallpaper off the UI thread; each image appears only if
            // it downloaded and decoded.
            new LoadImageOnlineAsy().execute(busy);

        }


    }

    public void clickBrowse(View view) {
        // The id is stored before the dialog is shown because the crop result comes back much
        // later, with no link to the button that started it.
        clickedButton = view.getId();


        final CharSequence[] options = {"Camera", "Gallery"};


        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select Option");
        // Index 0 is "Camera" and index 1 is "Gallery", matching the order of options.
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //pick from Camera
                if (which == 0) {
                    Log.d("MSg", "Picking from Camera with " + options[which]);
                    pickFromCamera();
                } else if (which == 1) {
                    Log.d("MSg", "Picking from Gallery with " + options[which]);
                    pickFromGallery();
                }
            }
        });
        builder.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only successful results are routed by request code; a UCrop error arrives with its own
        // result code and is checked separately below.
        if (resultCode == RESULT_OK) {
            Uri uri = intent != null ? intent.getData() : null;
            System.out.println(uri);
            Log.d("INFO", "%% *** Loading Image *** ");
            System.out.println(" Uri Is Null: " + (uri != null));
            System.out.println(" &&& ***** %%% ***************");

            if (requestCode == REQUEST_SELECT_PICTURE) {
                Log.d("MSG", "OnActivityResult Select Picture ");

                if (uri != null) {
                    Log.d("MSG", "OnActivityResult Starting Croping ");

                    // The gallery returns a content URI in the intent data, and that URI becomes
                    // the crop source.
                    startCropActivity(intent.getData());
                } else {
                    Toast.makeText(this, R.string.toast_cannot_retrieve_selected_image, Toast.LENGTH_SHORT).show();
                }


            } else if (requestCode == UCrop.REQUEST_CROP) {
                Log.d("MSG", "OnActivityResult Done Cropping Calling handleCropResult ");

                // A finished crop comes back here under UCrop.REQUEST_CROP and is shown and saved.
                handleCropResult(intent);
            } else if (requestCode == REQUEST_CAMERA_PICTURE) {
                Log.d("MSG", "OnActivityResult Camera Picture ");
                // For the camera, the intent's data is not used; the crop source is
                // cameraPhotoUri, which is not declared in this class.
                if (cameraPhotoUri != null) {
                    Log.d("MSG", "OnActivityResult Camera Picture Starting Croping ");
                    startCropActivity(cameraPhotoUri);
                } else {
                    Toast.makeText(this, R.string.toast_cannot_retrieve_selected_image, Toast.LENGTH_SHORT).show();
                }
            }
        }
        // Crop failures are reported through UCrop's error result code and handled here.
        if (resultCode == UCrop.RESULT_ERROR) {
            handleCropError(intent);
        }

    }


    /**
     * If storage permission is missing, it asks for it and returns without picking;
     * onRequestPermissionsResult calls this method again once permission is granted.
     */
    private void pickFromGallery() {
        Log.d("MSG", "Picking from Galler");

        //check if 16 and above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && ActivityCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            Log.d("MSG", " BUild:=JELLY_BEAN 16 And PackageManager.PERMISSION_GRANTED " + PackageManager.PERMISSION_GRANTED);
            requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE, getString(R.string.permission_read_storage_rationale), REQUEST_STORAGE_READ_ACCESS_PERMISSION);
            Log.d("MSG", "Build version sdk is > 16");
        } else {
            Log.d("MSG", "Picking from Gallery Continues");

            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);


            startActivityForResult(Intent.createChooser(intent, getString(R.string.label_select_picture)), REQUEST_SELECT_PICTURE);
        }
    }

    /**
     * Mirrors pickFromGallery for the camera permission: if the permission is missing it only
     * asks, and the grant callback calls this method again.
     */
    private void pickFromCamera() {
        Log.d("MSG", "Picking from Camerata");

        //check if Android api above or equal Jelly Bean 16
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && ActivityCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            Log.d("MSG", " Camera Picking *** BUild:=JELLY_BEAN 16 And PackageManager.PERMISSION_GRANTED " + PackageManager.PERMISSION_GRANTED);

            requestPermission(Manifest.permission.CAMERA, getString(R.string.permission_camera_rationale), REQUEST_CAMERA_READ_ACCESS_PERMISSION);
            Log.d("MSG", "Build version sdk is > 16");
        } else {
            Log.d("MSG", "Picking from Camera Continues");

            // The camera is launched only if the device reports a camera feature; otherwise the
            // user gets a toast.
            if (checkCameraHardware(this)) {
                Intent takePictureIntent = cameraIntent();

                //in request code logic is the same as selecting an image from Gallery
                startActivityForResult(takePictureIntent, REQUEST_CAMERA_PICTURE);

            } else {
                Log.d("MSG", "No Camera ****");

                Toast.makeText(this, "Could not find the camera to complete this action", Toast.LENGTH_SHORT).show();
            }

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        Log.d("MSG", "Requesting Permssion Result");
        // When permission is granted, the pick method for that request code runs again; if it is
        // denied or cancelled, nothing happens.
        switch (requestCode) {
            case REQUEST_STORAGE_READ_ACCESS_PERMISSION: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // permission was granted, continue picking from the gallery
                    pickFromGallery();

                }
                break;
            }
            case REQUEST_CAMERA_READ_ACCESS_PERMISSION: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // permission was granted, continue picking from the camera
                    pickFromCamera();


                }
                break;
            }
            default: {
                // Request codes this activity does not handle are passed to the superclass.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);

            }
        }
    }


    /**
     * Runs the crop for both sources; the output goes into the app cache directory and comes back
     * through onActivityResult.
     */
    private void startCropActivity(@NonNull Uri uri) {
        String destinationFileName = SAMPLE_CROPPED_IMAGE_NAME + ".jpg";

        // Source and destination URIs; since the name is fixed, each crop overwrites the previous
        // cached output.
        UCrop uCrop = UCrop.of(uri, Uri.fromFile(new File(getCacheDir(), destinationFileName)));
        uCrop = basisConfig(uCrop);
        uCrop = advancedConfig(uCrop);

        // UCrop launches its own activity for result, with UCrop.REQUEST_CROP as the request code.
        uCrop.start(RegisterTVRadioPics.this);
    }

    /**
     * Sometimes you want to adjust more options, it's optional methods for that.
     *
     * @param uCrop - ucrop builder instance
     * @return - ucrop builder instance
     */
    private UCrop advancedConfig(@NonNull UCrop uCrop) {
        UCrop.Options options = new UCrop.Options();
        // JPEG output at quality 80 out of 100; free-style crop lets the user resize the crop box
        // without a fixed ratio.
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        options.setCompressionQuality(80);
        options.setHideBottomControls(false);


        options.setFreeStyleCropEnabled(true);

        return uCrop.withOptions(options);
    }

    /**
     * Starts the crop box at the source image's own aspect ratio.
     */
    private UCrop basisConfig(@NonNull UCrop uCrop) {

        return uCrop.useSourceImageAspectRatio();

    }

    /**
     * Decodes the cropped file, shows it in the view that matches clickedButton, saves it, and
     * records the saved path as either the logo path or the wallpaper path.
     */
    private void handleCropResult(@NonNull Intent result) {
        final Uri resultUri = UCrop.getOutput(result);

        String path = resultUri.getPath();

        // The bitmap is decoded from the cache file UCrop wrote; this same bitmap is both shown
        // and saved.
        Bitmap bitmap = BitmapFactory.decodeFile(path);

        if (resultUri != null) {
            Log.d("MSG", "handleCropResult Showing Image.... ***" + resultUri.toString());


            // the profile picture is stored as the logo, everything else as the wallpaper
            boolean isLogo;
            // The profile-picture button marks the image as the logo; the wallpaper button and any
            // other id mark it as not the logo.
            switch (clickedButton) {
                case R.id.buttonBrowse:
                    imageViewWallpaper.setImageBitmap(bitmap);
                    isLogo = false;
                    break;
                case R.id.buttonBrowseProfilePic:
                    imageViewPhoto.setImageBitmap(bitmap);
                    isLogo = true;
                    break;
                default:
                    Toast.makeText(this, "Failed to Load the image", Toast.LENGTH_SHORT).show();
                    isLogo = false;
                    break;
            }

            // External storage is used when it is writable; otherwise the image is saved
            // internally, where the original cache path is also passed.
            if (AppUtil.isExternalStorageWritable()) {
                Log.d("MSG", "Saving to External Storage");
                Object[] resultObj = AppUtil.SaveImageToExternal(bitmap,
                        "Mobdirectory", resultUri.toString());

                String pathLoc;

                // The result array holds a success flag at index 0. If it has more than two
                // entries, index 2 is the path; otherwise the path is "Mobdirectory/" plus index
                // 1. For example, {true, "a.jpg"} gives "Mobdirectory/a.jpg".
                if ((boolean) resultObj[0]) {
                    System.out.println(new Gson().toJson(resultObj));
                    //File saved Successfuly

                    if (resultObj.length > 2) {
                        pathLoc = (String) resultObj[2];
                    } else {
                        pathLoc = "Mobdirectory/" + (String) resultObj[1];
                    }


                    // The flag set by the switch above decides which field of the business
                    // receives the saved path.
                    if (isLogo) {
                        busy.setLogoPath(pathLoc);
                        if (currentBusiness != null) {
                            currentBusiness.setLogo(pathLoc);
                        }

                    } else {
                        busy.setWallPath(pathLoc);
                        if (currentBusiness != null) {
                            currentBusiness.setWallpaper(pathLoc);
                        }
                    }


                } else {
                    //file not Saved
                    Toast.makeText(this, "Could not save the Image", Toast.LENGTH_SHORT).show();
                }

            } else {
                Log.d("MSG", "Saving to Internal Storage");
                // Same result-array rules as the external branch; only the save call differs.
                Object[] resultObj = AppUtil.SaveImageToInternal(bitmap, "Mobdirectory", this, path);

                String pathLoc;

                //check the returned Boolean Value
                if ((boolean) resultObj[0]) {
                    System.out.println(new Gson().toJson(resultObj));
                    //File saved Successfuly

                    if (resultObj.length > 2) {
                        pathLoc = (String) resultObj[2];
                    } else {
                        pathLoc = "Mobdirectory/" + (String) resultObj[1];
                    }


                    if (isLogo) {
                        busy.setLogoPath(pathLoc);
                        if (currentBusiness != null) {
                            currentBusiness.setLogo(pathLoc);
                        }

                    } else {
                        busy.setWallPath(pathLoc);
                        if (currentBusiness != null) {
                            currentBusiness.setWallpaper(pathLoc);
                        }
                    }


                } else {
                    //file not Saved
                    Toast.makeText(this, "Could not save the Image", Toast.LENGTH_SHORT).show();
                }


            }

        } else {
            Toast.makeText(this, R.string.toast_cannot_retrieve_cropped_image, Toast.LENGTH_SHORT).show();
        }
    }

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
     * Check if this device has a camera
     */
    private boolean checkCameraHardware(Context context) {
        // Reports whether the package manager lists the camera system feature.
        if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            // this device has a camera
            return true;
        } else {
            // no camera on this device
            return false;
        }
    }

    /**
     * Loads both images for edit mode: doInBackground performs the network reads, and
     * onPostExecute updates the views on the UI thread.
     */
    private class LoadImageOnlineAsy extends AsyncTask<DBBusiness, String, Bitmap[]> {

        @Override
        protected Bitmap[] doInBackground(DBBusiness... details) {

            DBBusiness busy = details[0];

            // Slot 0 is the logo and slot 1 is the wallpaper; a slot stays null when its path is
            // null or its load fails.
            Bitmap pics[] = new Bitmap[2];


            //load Logo
            if (busy.getLogoPath() != null) {
                try {
                    // The stored path loses its first character before being appended to the
                    // server base; for example, "/img/a.jpg" becomes "img/a.jpg" after the base
                    // and folder.
                    String path = AppConstants.IP + AppConstants.PRIOJECT_FOLDER + busy.getLogoPath().substring(1, busy.getLogoPath().length());

                    System.out.println("Loading Image From:" + path);

                    URL url = new URL(path);

                    URLConnection connection = url.openConnection();

                    // The stream is closed automatically; decodeStream gives null when the data is
                    // not a decodable image, which leaves the slot null.
                    try (InputStream input = connection.getInputStream()) {
                        Bitmap myBitmap = BitmapFactory.decodeStream(input);

                        pics[0] = myBitmap;
                    }


                } catch (StringIndexOutOfBoundsException exCepe) {
                    // An empty stored path makes substring(1, 0) throw; the exception is only
                    // logged, and the slot stays null.
                    exCepe.printStackTrace();
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    pics[0] = null;
                } catch (IOException e) {
                    e.printStackTrace();
                    pics[0] = null;

                }
            }

            //load Wallpaper
            if (busy.getWallPath() != null) {
                try {
                    // Built the same way as the logo URL, with the leading character removed from
                    // the stored wallpaper path.
                    String path = AppConstants.IP + AppConstants.PRIOJECT_FOLDER + busy.getWallPath().substring(1, busy.getWallPath().length());

                    System.out.println("Loading Image From:" + path);

                    URL url = new URL(path);

                    URLConnection connection = url.openConnection();

                    try (InputStream input = connection.getInputStream()) {
                        Bitmap myBitmap = BitmapFactory.decodeStream(input);

                        pics[1] = myBitmap;
                    }


                } catch (StringIndexOutOfBoundsException exCepe) {
                    exCepe.printStackTrace();
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    pics[1] = null;
                } catch (IOException e) {
                    e.printStackTrace();
                    pics[1] = null;

                }
            }


            // Returning the array hands both results to onPostExecute together.
            return pics;

        }


        @Override
        protected void onPostExecute(Bitmap[] pictures) {
            super.onPostExecute(pictures);

            // Each view is updated only for a non-null bitmap, so a failed download leaves its
            // view as it was.
            if (pictures[0] != null) {
                imageViewPhoto.setImageBitmap(pictures[0]);
            }
            if (pictures[1] != null) {
                imageViewWallpaper.setImageBitmap(pictures[1]);
            }
        }
    }
}
