/*
 * Second step of registering a business center: it takes the DBBusiness JSON from the form step,
 * lets the user choose a logo and a wall image, and forwards the record to
 * RegisterBuzyCenterShowDetails once both image paths are set. clickBrowse records which browse
 * button was pressed and offers camera or gallery. Either source passes a permission check,
 * returns in onActivityResult and is cropped with UCrop into the cache directory. handleCropResult
 * then shows the bitmap, saves it through AppUtil and stores the saved path as the logo or wall
 * path. In an edit, LoadImageOnlineAsy fetches the record's existing images from the server in the
 * background to display them, and clickedButton links the button press to the crop result across
 * activity recreation.
 */
package com.garbetra.eiffelEMobileBusiness;

import Helpers.AppConstants;
import Helpers.AppUtil;
import Helpers.PhotoBaseActivity;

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

/**
 * Relies on PhotoBaseActivity for cameraPhotoUri, cameraIntent(), requestPermission and the two
 * permission request codes.
 */
public class RegisterBusyCenterPics extends PhotoBaseActivity {

    /**
     * Built once when the class loads, so every crop in the process writes to the same cache file
     * name, and each new crop replaces the file of the previous one.
     */
    private static final String SAMPLE_CROPPED_IMAGE_NAME = "CropedImage_" + AppUtil.currentDateTimeWithUnderscore();
    /**
     * Request codes for startActivityForResult. They must differ from each other and from
     * UCrop.REQUEST_CROP, since onActivityResult dispatches on them.
     */
    private static final int REQUEST_SELECT_PICTURE = 1;
    private static final int REQUEST_CAMERA_PICTURE = 2;
    private Button buttonBrowsePhoto;
    private Button buttonBrowseWallpaper;
    private Button buttonNext;
    private CircleImageView imageViewPhoto;
    private ImageView imageViewWallpaper;
    private Typeface font;
    private DBBusiness dbBusiness;
    /**
     * View id of the last browse button pressed, 0 until one is. handleCropResult uses it to
     * decide whether the image is the logo or the wall.
     */
    private int clickedButton = 0;
    private boolean fromOnline = false;
    private String action;
    private String busyId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_busy_center_pics);
        // Restores clickedButton if the activity was recreated, for example while the camera or
        // gallery app was in front, so the returning crop still goes to the right image.
        if (savedInstanceState != null) {
            clickedButton = savedInstanceState.getInt("clickedButton", 0);
        }
        font = AppUtil.createFont(this);
        setTitle("Register Business");
        Intent intent = getIntent();
        action = intent.getStringExtra("action");
        fromOnline = intent.getBooleanExtra("online", false);
        busyId = intent.getStringExtra("busyID");

        //Buttonss
        buttonBrowsePhoto = (Button) findViewById(R.id.buttonBrowseProfilePic);
        buttonBrowseWallpaper = (Button) findViewById(R.id.buttonBrowse);
        buttonNext = (Button) findViewById(R.id.buttonNextFromPics);
        //ImageViews
        imageViewPhoto = (CircleImageView) findViewById(R.id.imgProfilePicture);
        imageViewWallpaper = (ImageView) findViewById(R.id.imgWallPapaer);

        //Set Fonts
        buttonNext.setTypeface(font);
        buttonBrowsePhoto.setTypeface(font);
        buttonBrowseWallpaper.setTypeface(font);

        //Get Sent Data Json And Convert to DBBusiness Object
        String businessData = getIntent().getStringExtra("data");
        Gson gson = new Gson();
        // The record must arrive in the "data" extra. Gson returns null for a null string, and
        // later methods dereference dbBusiness.
        dbBusiness = gson.fromJson(businessData, DBBusiness.class);


        // Only an edit loads existing images. They are shown in the views, but the record keeps
        // the logo and wall paths it arrived with, and that is enough to pass nextClicked's checks
        // without choosing new images.
        if (action.equalsIgnoreCase("action_edit")) {
            //Load Business Image
            System.out.println("Edit action: " + busyId);
            new LoadImageOnlineAsy().execute(dbBusiness);

        }//EndEdit


        buttonNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nextClicked(view);
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("clickedButton", clickedButton);
    }

    public void nextClicked(View view) {
        // The logo is checked before the wall, so with neither set only the logo message appears.
        // Both paths are set either by handleCropResult or by the incoming record.
        if (dbBusiness.getLogoPath() != null) {
            if (dbBusiness.getWallPath() != null) {
                Log.d("MSG", "Next Clicked");
                String jsonBusiness = new Gson().toJson(dbBusiness);
                Intent intent = new Intent(this, RegisterBuzyCenterShowDetails.class);
                intent.putExtra("data", jsonBusiness);
                intent.putExtra("action", action);
                intent.putExtra("online", fromOnline);
                startActivity(intent);
                // The record, action and online flag go forward as extras; busyID is not sent
                // separately, since the id travels inside the record's JSON.
                finish();
            } else {
                Toast.makeText(this, "Wall Image Required", Toast.LENGTH_SHORT).show();
            }


        } else {
            Toast.makeText(this, "Logo Image Required", Toast.LENGTH_SHORT).show();
        }


    }

    public void clickBrowse(View view) {
        clickedButton = view.getId();
        // The item index picks the source, 0 for the camera and 1 for the gallery, so this array's
        // order must match the checks in the listener.
        final CharSequence options[] = {"Camera", "Gallery"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select Option");
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            //Get Image Uri
            Uri uri = data != null ? data.getData() : null;
            System.out.println(uri);

            Log.d("INFO", "%% *** Loading Image *** ");
            System.out.println(" Uri Is Null: " + (uri != null));
            System.out.println(" &&& ***** %%% ***************");


            if (requestCode == REQUEST_SELECT_PICTURE) {
                Log.d("MSG", "OnActivityResult Select Picture ");
                if (uri != null) {
                    Log.d("MSG", "OnActivityResult Starting Croping ");
                    startCropActivity(data.getData());
                } else {
                    Toast.makeText(RegisterBusyCenterPics.this, R.string.toast_cannot_retrieve_selected_image, Toast.LENGTH_SHORT).show();
                }

            } else if (requestCode == UCrop.REQUEST_CROP) {
                Log.d("MSG", "OnActivityResult Done Cropping Calling handleCropResult ");
                handleCropResult(data);
            } else if (requestCode == REQUEST_CAMERA_PICTURE) {
                Log.d("MSG", "OnActivityResult Camera Picture ");


                if (cameraPhotoUri != null) {
                    Log.d("MSG", "OnActivityResult Camera Picture Starting Croping ");
                    startCropActivity(cameraPhotoUri);
                } else {
                    Toast.makeText(RegisterBusyCenterPics.this, R.string.toast_cannot_retrieve_selected_image, Toast.LENGTH_SHORT).show();
                }
            }
        }//end Ok
        if (resultCode == UCrop.RESULT_ERROR) {
            handleCropError(data);
        }
    }

    /**
     * Makes the crop keep the aspect ratio of the source image.
     *
     * @param uCrop - ucrop builder instance
     * @return - ucrop builder instance
     */
    private UCrop basisConfig(@NonNull UCrop uCrop) {
        uCrop = uCrop.useSourceImageAspectRatio();

        return uCrop;
    }

    /**
     * Sets further options via {@link com.yalantis.ucrop.UCrop.Options}; here the JPEG compression format.
     *
     * @param uCrop - ucrop builder instance
     * @return - ucrop builder instance
     */
    private UCrop advancedConfig(@NonNull UCrop uCrop) {
        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);


        return uCrop.withOptions(options);
    }

    private void startCropActivity(@NonNull Uri uri) {
        // Output always goes to the same .jpg in getCacheDir(). UCrop reports back to
        // onActivityResult with UCrop.REQUEST_CROP.
        String destinationFileName = SAMPLE_CROPPED_IMAGE_NAME + ".jpg";

        UCrop uCrop = UCrop.of(uri, Uri.fromFile(new File(getCacheDir(), destinationFileName)));

        uCrop = basisConfig(uCrop);
        uCrop = advancedConfig(uCrop);


        uCrop.start(RegisterBusyCenterPics.this);
    }

    private void pickFromGallery() {
        Log.d("MSG", "Picking from Galler");
        // On API 16 and up without storage read permission, the permission is requested instead of
        // opening the picker. After a grant, onRequestPermissionsResult calls this method again,
        // the check passes and the picker opens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            Log.d("MSG", " BUild:=JELLY_BEAN 16 And PackageManager.PERMISSION_GRANTED " + PackageManager.PERMISSION_GRANTED);
            requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE, getString(R.string.permission_read_storage_rationale),
                    REQUEST_STORAGE_READ_ACCESS_PERMISSION);

            Log.d("MSG", "Build version sdk is > 16");
        } else {
            Log.d("MSG", "Picking from Gallery Continues");
            Intent intent = new Intent();
            intent.setType("image/*");
            // ACTION_GET_CONTENT with CATEGORY_OPENABLE asks for any image that can be opened as a
            // stream, shown through a chooser. The pick comes back under REQUEST_SELECT_PICTURE.
            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);

            startActivityForResult(Intent.createChooser(intent, getString(R.string.label_select_picture)),
                    REQUEST_SELECT_PICTURE
            );
        }
    }

    private void pickFromCamera() {
        Log.d("MSG", "Picking from Camerata");

        // Follows the same permission pattern as pickFromGallery, for CAMERA. Once the permission
        // is granted, the camera intent starts only if the device reports a camera feature.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN &&
                ActivityCompat.checkSelfPermission(RegisterBusyCenterPics.this, Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {
            Log.d("MSG", " Camera Picking *** BUild:=JELLY_BEAN 16 And PackageManager.PERMISSION_GRANTED " + PackageManager.PERMISSION_GRANTED);
            requestPermission(Manifest.permission.CAMERA, getString(R.string.permission_camera_rationale),
                    REQUEST_CAMERA_READ_ACCESS_PERMISSION);

            Log.d("MSG", "Build version sdk is > 16");


        } else {
            Log.d("MSG", "Picking from Camera Continues");

            if (checkCameraHardware(RegisterBusyCenterPics.this)) {
                startActivityForResult(cameraIntent(),
                        REQUEST_CAMERA_PICTURE);
            } else {
                Log.d("MSG", "No Camera ****");
                Toast.makeText(this, "Could not find the camera to complete this action", Toast.LENGTH_SHORT).show();
            }


        }
    }

    /**
     * Callback received when a permissions request has been completed.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        Log.d("MSG", "Requesting Permssion Result");
        switch (requestCode) {
            case REQUEST_STORAGE_READ_ACCESS_PERMISSION: {
                // A request interrupted before the user answers gives an empty grantResults, hence
                // the length check. A denial does nothing further. Codes not handled here go to
                // the base class.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    pickFromGallery();
                }
                break;
            }
            case REQUEST_CAMERA_READ_ACCESS_PERMISSION: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    pickFromCamera();
                }
                break;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Decodes the cropped cache file into a bitmap and shows it in the view chosen by
     * clickedButton. It then saves the bitmap to external storage when that is writable, otherwise
     * to internal storage. The path stored on the record is read from AppUtil's Object[] result,
     * the same way for both storage branches.
     */
    private void handleCropResult(@NonNull Intent result) {
        final Uri resultUri = UCrop.getOutput(result);
        String mCurrentPhotoPath = resultUri.getPath();
        System.out.println("PATH " + mCurrentPhotoPath);
        Bitmap bitmap = BitmapFactory.decodeFile(mCurrentPhotoPath);
        boolean isLogoImage = true;

        if (resultUri != null) {
            Log.d("MSG", "handleCropResult Showing Image.... ***" + resultUri.toString());

            switch (clickedButton) {
                case R.id.buttonBrowseProfilePic://Profile
                    imageViewPhoto.setImageBitmap(bitmap);
                    isLogoImage = true;
                    break;
                case R.id.buttonBrowse://Wall
                    imageViewWallpaper.setImageBitmap(bitmap);
                    isLogoImage = false;
                    break;
                default:
                    // An unknown clickedButton, such as 0, shows this message yet still saves the
                    // image, and isLogoImage false makes it the wall path.
                    Toast.makeText(this, "Failed to Load the image", Toast.LENGTH_SHORT).show();
                    isLogoImage = false;
                    break;
            }

            //SAVE The Image
            //Check Writablity
            boolean isExternalWritable = AppUtil.isExternalStorageWritable();
            Object[] saveResult = null;
            if (isExternalWritable) {
                Log.d("MSG", "Saving to External Storage");
                // External saves get the crop Uri string as their last argument, while internal
                // saves get the file path.
                saveResult = AppUtil.SaveImageToExternal(bitmap, "Mobdirectory", resultUri.toString());
                // Element 0 of the save result is a Boolean success flag. The stored path is
                // element 2 when present, else "Mobdirectory/" plus element 1; for example {true,
                // "a.jpg"} gives "Mobdirectory/a.jpg".
                boolean isSaved = (Boolean) saveResult[0];
                if (isSaved) {
                    String valuesICan = new Gson().toJson(saveResult);
                    System.out.println(valuesICan);
                    String realPath = saveResult.length > 2 ? (String) saveResult[2] : "Mobdirectory/" + ((String) saveResult[1]);
                    // Only the saved path goes on the record; the bitmap itself is not passed to
                    // the next screen.
                    if (isLogoImage) {
                        dbBusiness.setLogoPath(realPath);

                    } else {
                        dbBusiness.setWallPath(realPath);
                    }

                } else {
                    Toast.makeText(this, "Could not save the Image", Toast.LENGTH_SHORT).show();
                }

            } else {
                Log.d("MSG", "Saving to Internal Storage");
                saveResult = AppUtil.SaveImageToInternal(bitmap, "Mobdirectory", this, mCurrentPhotoPath);
                boolean isSaved = (Boolean) saveResult[0];
                if (isSaved) {
                    String valuesICan = new Gson().toJson(saveResult);
                    System.out.println(valuesICan);
                    String realPath = saveResult.length > 2 ? (String) saveResult[2] : "Mobdirectory/" + ((String) saveResult[1]);
                    if (isLogoImage) {
                        dbBusiness.setLogoPath(realPath);
                    } else {
                        dbBusiness.setWallPath(realPath);
                    }
                } else {
                    Toast.makeText(this, "Could not save the Image", Toast.LENGTH_SHORT).show();
                }

            }


        } else {
            Toast.makeText(RegisterBusyCenterPics.this, R.string.toast_cannot_retrieve_cropped_image, Toast.LENGTH_SHORT).show();
        }
    }

    private void handleCropError(@NonNull Intent result) {
        // UCrop.getError pulls the Throwable out of the result intent; without one a generic
        // message is shown.
        final Throwable cropError = UCrop.getError(result);
        if (cropError != null) {
            Log.e("TAG", "handleCropError: ", cropError);
            Toast.makeText(RegisterBusyCenterPics.this, cropError.getMessage(), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(RegisterBusyCenterPics.this, R.string.toast_unexpected_error, Toast.LENGTH_SHORT).show();
        }
    }

    private boolean checkCameraHardware(Context context) {
        // FEATURE_CAMERA stands for a camera facing away from the screen, so a device with only a
        // front camera reports false and gets the no-camera message.
        if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            // this device has a camera
            return true;
        } else {
            // no camera on this device
            return false;
        }
    }

    /**
     * Loading Online Images
     */
    private class LoadImageOnlineAsy extends AsyncTask<DBBusiness, String, Bitmap[]> {
        public LoadImageOnlineAsy() {
            super();
        }

        @Override
        protected void onPostExecute(Bitmap[] bitmaps) {
            super.onPostExecute(bitmaps);
            if (bitmaps[0] != null) {
                imageViewPhoto.setImageBitmap(bitmaps[0]);
            }
            if (bitmaps[1] != null) {
                imageViewWallpaper.setImageBitmap(bitmaps[1]);
            }

        }

        @Override
        protected Bitmap[] doInBackground(DBBusiness... dbBusinesses) {


            DBBusiness dbBusiness = dbBusinesses[0];
            Bitmap[] bitmaps = new Bitmap[2];
            if (dbBusiness.getLogoPath() != null) {
                try {
                    // A path is fetched only if it is longer than 3 characters. Its first
                    // character is dropped and the rest is appended to AppConstants.IP plus
                    // PRIOJECT_FOLDER, so a stored "/img/a.jpg" becomes that base followed by
                    // "img/a.jpg".
                    if (dbBusiness.getLogoPath().length() > 3) {
                        String imagePath = AppConstants.IP + AppConstants.PRIOJECT_FOLDER +
                                dbBusiness.getLogoPath().substring(1, dbBusiness.getLogoPath().length());
                        System.out.println("Loading Image From:" + imagePath);

                        URL url = new URL(imagePath);
                        URLConnection connection = url.openConnection();
                        InputStream input = connection.getInputStream();
                        // decodeStream returns null for data it cannot decode, which leaves the
                        // logo view unchanged. URL and network failures are logged and likewise
                        // leave the slot null.
                        Bitmap myBitmap = BitmapFactory.decodeStream(input);
                        input.close();


                        bitmaps[0] = myBitmap;
                    }

                } catch (StringIndexOutOfBoundsException e) {
                    e.printStackTrace();
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    bitmaps[0] = null;
                } catch (IOException e) {
                    e.printStackTrace();
                    bitmaps[0] = null;
                }
            }
            // The wall image follows the same length check and URL building as the logo, and goes
            // into slot 1.
            if (dbBusiness.getWallPath() != null) {
                try {
                    if (dbBusiness.getWallPath().length() > 3) {
                        String imagePath = AppConstants.IP + AppConstants.PRIOJECT_FOLDER +
                                dbBusiness.getWallPath().substring(1, dbBusiness.getWallPath().length());
                        System.out.println("Loading Image From:" + imagePath);


                        URL url = new URL(imagePath);
                        URLConnection connection = url.openConnection();
                        InputStream input = connection.getInputStream();
                        Bitmap myBitmap = BitmapFactory.decodeStream(input);
                        input.close();


                        bitmaps[1] = myBitmap;
                    }

                } catch (StringIndexOutOfBoundsException e) {
                    e.printStackTrace();
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    bitmaps[1] = null;
                } catch (IOException e) {
                    e.printStackTrace();
                    bitmaps[1] = null;
                }


            }

            return bitmaps;
        }
    }
}
