/*
 * Screen for creating a business promotion: the user fills a title, description and a from/to date
 * range, attaches one main image and any number of extra images, then submits everything to a
 * server script. Images come from the camera or the gallery after a runtime permission check, pass
 * through a UCrop crop step, are decoded to a bitmap, shown in the layout, copied to storage, and
 * their stored paths are recorded on a single Promotion object. The clickedButton field carries
 * which button started the pick across the dialog, permission, picker and crop callbacks, so it
 * decides whether the result becomes the main image or an extra row. Date fields are filled by a
 * picker dialog that writes day-month-year, which save() reorders to year-month-day before
 * starting the background upload.
 */
package com.garbetra.eiffelEMobileBusiness;

import Helpers.AppConstants;
import Helpers.AppSingleton;
import Helpers.AppUtil;
import Helpers.FileUploader.SendFile;
import Helpers.JSONParser;
import Helpers.JSONParserSendImage;
import Helpers.PhotoBaseActivity;

import Models.Promotion.Promotion;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.databinding.DataBindingUtil;

import com.garbetra.eiffelEMobileBusiness.databinding.ActivityBusinessPromotionBinding;
import com.google.gson.Gson;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AddBusinessPromotion extends PhotoBaseActivity {

    //DECLARING VARIABLES
    private ActivityBusinessPromotionBinding binding;

    /**
     * Built once when the class is initialised, so every crop in the same process writes to the
     * same cache file name and each crop output is overwritten by the next.
     */
    private static final String SAMPLE_CROPPED_IMAGE_NAME = "CropedImage_"+AppUtil.currentDateTimeWithUnderscore();

    /**
     * Request codes that onActivityResult uses to tell a gallery pick from a camera capture;
     * UCrop's own REQUEST_CROP marks the crop result.
     */
    private static final int REQUEST_SELECT_PICTURE = 0x01;
    private static final int REQUEST_CAMERA_PICTURE = 0x02;
    /**
     * Business id passed in the launching intent under "busyID"; copied into the promotion on
     * save, and null if the extra is absent.
     */
    private String busyId;

    /**
     * View id of the add-image button last tapped; zero until one is tapped, and read in
     * handleCropResult once the whole pick-and-crop chain has come back.
     */
    private int clickedButton = 0;

    private static String edit ; // STORE THE TEXT FIELD WHICH OPENED THE DATE SELECTOR WHETHER FROM OR TO

    /**
     * Single object that collects image paths as they are picked and the form values on save, then
     * is serialised whole for upload.
     */
    private Promotion promotion;

    /**
     * Binds the layout, starts an empty Promotion and wires the listeners; both image buttons
     * share openDialSelect and differ only in the id they store.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        binding = DataBindingUtil.setContentView(this, R.layout.activity_business_promotion);

        promotion = new Promotion();

        setTitle("Add Promotion");

        busyId = getIntent().getStringExtra("busyID");

        // Installed before any typing so the first keystroke in either date field opens the
        // picker.
        addTextWatcher();

        binding.buttonAddImage.setOnClickListener ( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recorded before the dialog opens because the image arrives several callbacks
                // later with no other link back to the button that asked for it.
                clickedButton = v.getId();
                openDialSelect();
            }
        });

        binding.buttonOther.setOnClickListener ( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickedButton = v.getId();
                openDialSelect();
            }
        });

        binding.buttonSave.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });

        binding.checkBoxRequestSpace.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Stored as the string "1" or "0"; if the box is never toggled the field keeps
                // whatever default Promotion has.
                promotion.setHome_request( isChecked ? "1" : "0"  ) ;
            }
        });


    }

    /**
     * Validates the three required fields, demands a main image, copies the form into the
     * promotion and starts the upload; extra images are optional. A failed date check returns
     * after title and description were already copied, and the next attempt simply sets them
     * again.
     */
    private void save ()
    {
        // Each field is paired by position with the value 2 in the second array; nothing continues
        // unless validateAll accepts all three.
        if( AppUtil.validateAll(new EditText[]{ binding.editTitle, binding.editFrom, binding.editTo}, new int[] { 2 , 2, 2} )) {
            // The main image path is set only after a successful crop and save from the main
            // button, so this blocks submission without one.
            if (promotion.getImage_path() != null) {

                //INITIALIZE THE PROMOTION OBJECT
                promotion.setTitle(binding.editTitle.getText().toString());
                promotion.setDescription(binding.editTextDescpn.getText().toString());

                // The picker writes dd-MM-yyyy, so a valid field splits into exactly three parts;
                // text entered with another separator fails here.
                String[] fromSplitted = binding.editFrom.getText().toString().split("-");
                if( fromSplitted.length != 3 ) {
                    binding.editFrom.setTextColor(Color.RED);
                    Toast.makeText(this, "Wrong date format", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Reorders day, month, year to year-month-day: parts [09, 03, Y] become Y-03-09.
                promotion.setStart_date( fromSplitted[2] +"-"+ fromSplitted[1] +"-"+ fromSplitted[0] );

                String[] toSplitted = binding.editTo.getText().toString().split("-");

                if( toSplitted.length != 3 ) {
                    binding.editTo.setTextColor(Color.RED);
                    Toast.makeText(this, "Wrong date format", Toast.LENGTH_SHORT).show();
                    return;
                }

                promotion.setExpiry_date( toSplitted[2] +"-"+ toSplitted[1] +"-"+ toSplitted[0] );

                promotion.setSection("BusinessHome");
                promotion.setBusiness_cat("Business");
                promotion.setBusiness_id(busyId);

                // Reads the remote user id from shared preferences; null when it was never stored,
                // and the promotion is then sent with no creator.
                promotion.setCreation_user(AppUtil.getSharedPref(this).getString("userRomoteId", null));

                 // Runs the upload off the main thread; the task reads the promotion field
                 // directly, so it must be fully filled before this call.
                 new SavePromotionAsy().execute();


            } else {
                Toast.makeText(this, "Atleast An Image", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Offers the two sources; option index 0 maps to the camera and 1 to the gallery, and
     * dismissing the dialog starts nothing.
     */
    private void openDialSelect ()
    {
        final CharSequence[] options = { "Camera", "Gallery"};
        AlertDialog.Builder adb = new AlertDialog.Builder(this);
        adb.setTitle("Select Option");

        adb.setItems(options, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if ( which == 0 )
                {
                    Log.d("MSg" , "Picking from Camera with " + options[which]);
                    pickFromCamera();
                }
                else if ( which == 1 )
                {
                    Log.d("MSg" , "Picking from Gallery with " + options[which]);
                    pickFromGallery();
                }
            }
        });
        adb.show();
    }

    /**
     * Routes each finished activity: a gallery pick and a camera capture both go into the crop
     * screen, and a finished crop is handed to handleCropResult.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (resultCode == RESULT_OK) {
            // Guarded because a result can arrive without an intent; camera captures are read from
            // the inherited cameraPhotoUri instead of the intent.
            Uri resultUri = intent != null ? intent.getData() : null;
            System.out.println(resultUri);
            Log.d("INFO", "%% *** Loading Image *** ");

            System.out.println(  " Uri Is Null: "+ (resultUri != null) );
            System.out.println( " &&& ***** %%% ***************") ;

            if ( requestCode == REQUEST_SELECT_PICTURE ) {

                Log.d("MSG" , "OnActivityResult Select Picture ");
                if (resultUri !=null ) {
                    Log.d("MSG" , "OnActivityResult Starting Croping " );
                    startCropActivity(intent.getData());
                } else {
                    Toast.makeText(this, R.string.toast_cannot_retrieve_selected_image, Toast.LENGTH_SHORT).show();
                }
            } else if (requestCode == UCrop.REQUEST_CROP) {
                Log.d("MSG" , "OnActivityResult Done Cropping Calling handleCropResult " );
                handleCropResult(intent);
            }
            else if ( requestCode == REQUEST_CAMERA_PICTURE )
            {
                Log.d("MSG" , "OnActivityResult Camera Picture " );
                if (cameraPhotoUri != null) {
                    Log.d("MSG" , "OnActivityResult Camera Picture Starting Croping " );
                    startCropActivity(cameraPhotoUri);
                } else {
                    Toast.makeText(this, R.string.toast_cannot_retrieve_selected_image, Toast.LENGTH_SHORT).show();
                }
            }
        }
        // Checked outside the RESULT_OK block since a failed crop reports UCrop.RESULT_ERROR
        // rather than RESULT_OK.
        if (resultCode == UCrop.RESULT_ERROR) {
            handleCropError(intent);
        }
    }


    /**
     * Opens the system chooser for any image type when the read-storage permission is held;
     * otherwise it asks for it, and onRequestPermissionsResult calls this method again once
     * granted.
     */
    private void pickFromGallery() {
        Log.d("MSG" , "Picking from Galler" );
        // On API 16 and above a missing permission stops the pick here; below that the check is
        // skipped and the chooser opens directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            Log.d("MSG" , " BUild:=JELLY_BEAN 16 And PackageManager.PERMISSION_GRANTED "+ PackageManager.PERMISSION_GRANTED );

            requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE,
                    getString(R.string.permission_read_storage_rationale),
                    REQUEST_STORAGE_READ_ACCESS_PERMISSION);

            Log.d("MSG" , "Build version sdk is > 16");

        } else {
            Log.d("MSG" , "Picking from Gallery Continues");
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(Intent.createChooser(intent, getString(R.string.label_select_picture)), REQUEST_SELECT_PICTURE);
        }
    }

    /**
     * Same pattern as the gallery path but for the camera permission, plus a hardware check so a
     * device without a camera gets a message instead of a capture intent.
     */
    private void pickFromCamera() {
        Log.d("MSG" , "Picking from Camerata");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {

            Log.d("MSG" , " Camera Picking *** BUild:=JELLY_BEAN 16 And PackageManager.PERMISSION_GRANTED "+ PackageManager.PERMISSION_GRANTED );

            requestPermission(Manifest.permission.CAMERA,
                    getString(R.string.permission_camera_rationale),
                    REQUEST_CAMERA_READ_ACCESS_PERMISSION);

            Log.d("MSG" , "Build version sdk is > 16");

        } else {
            Log.d("MSG" , "Picking from Camera Continues");
            //Camera integration
            if (checkCameraHardware(this)){
                // cameraIntent comes from the base activity; the capture comes back under
                // REQUEST_CAMERA_PICTURE.
                Intent camera = cameraIntent();
                startActivityForResult(camera, REQUEST_CAMERA_PICTURE);
            }
            else{
                Log.d("MSG" , "No Camera ****");
                Toast.makeText(this, "Could not find the camera to complete this action", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Resumes the pick that asked for a permission once it is granted. A denial or an empty result
     * array ends the flow with no message, and unknown codes go to the superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Log.d("MSG" , "Requesting Permssion Result");
        switch (requestCode) {
            case REQUEST_STORAGE_READ_ACCESS_PERMISSION:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    pickFromGallery();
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
     * Sends the chosen image to UCrop with an output file in the app cache directory; the crop
     * result returns through onActivityResult with UCrop.REQUEST_CROP.
     */
    private void startCropActivity(@NonNull Uri uri) {

        String destinationFileName = SAMPLE_CROPPED_IMAGE_NAME+".jpg";

        UCrop uCrop = UCrop.of(uri, Uri.fromFile(new File(getCacheDir(), destinationFileName)));

        uCrop = basisConfig(uCrop);
        uCrop = advancedConfig(uCrop);

        uCrop.start(AddBusinessPromotion.this);
    }


    /**
     * Starts the crop frame at the source image's own aspect ratio.
     */
    private UCrop basisConfig(@NonNull UCrop uCrop) {

        uCrop = uCrop.useSourceImageAspectRatio();

        return uCrop;
    }

    /**
     * Sometimes you want to adjust more options, it's done via {@link com.yalantis.ucrop.UCrop.Options} class.
     */
    private UCrop advancedConfig(@NonNull UCrop uCrop) {
        // JPEG at quality 80 compresses the crop output; free-style cropping lets the user resize
        // the frame away from the source ratio set in basisConfig, and the bottom controls stay
        // visible.
        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        options.setCompressionQuality(80);
        options.setHideBottomControls( false );
        options.setFreeStyleCropEnabled(true);

        return uCrop.withOptions(options);
    }

    /**
     * Decodes the cropped file into a bitmap, shows it either as the main image or as a new
     * removable row, then copies the bitmap to storage and records the stored path on the
     * promotion.
     */
    private void handleCropResult(@NonNull Intent result) {

        Uri uri = UCrop.getOutput(result);
        String path = uri.getPath();
        System.out.println("PATH "+path);

        // Decoded once and used both for display and for the stored copy.
        Bitmap bm= BitmapFactory.decodeFile(path);

        if (uri != null) {
            Log.d("MSG" , "handleCropResult Showing Image.... ***" + uri.toString());

            // Only the main button sets this, so every other branch records the path as an extra
            // image.
            boolean mainImageSet = false ;

            switch ( clickedButton )
            {
                case R.id.buttonAddImage :

                    mainImageSet = true;
                    binding.imagePromotion.setImageBitmap(bm); // MAKE IT APPEARS IN THE IMAGE VIEW

                    break;

                case R.id.buttonOther :

                    LayoutInflater layoutInflater =  (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    final View rowView = layoutInflater.inflate(R.layout.other_images_list, null);
                    ImageView imgView = (ImageView) rowView.findViewById(R.id.imageOtherList);
                    imgView.setImageBitmap(bm);

                    CheckBox checkBoxRemove = (CheckBox) rowView.findViewById(R.id.checkRemove);

                    // Tag is the index this image will take in the extra-images list: its current
                    // size, read before the path is appended below. The first extra row gets 0,
                    // and the list then has size 1.
                    rowView.setTag( promotion.getOther_images() != null ? promotion.getOther_images().size() : 0 );

                    // Removal uses the row's own tag, so each row targets the entry it was added
                    // with.
                    checkBoxRemove.setOnCheckedChangeListener( new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                            executeremoveImageFromView(isChecked, rowView, promotion);
                        }
                    });

                    binding.linearImages.addView(rowView);

                    System.out.println("Add Row ");

                    break;

                default:
                    Toast.makeText(this, "Failed to Load the image", Toast.LENGTH_SHORT).show();

            }

            //saving the image to the specific folder that we want

            if ( AppUtil.isExternalStorageWritable()) {
                // External storage is used when writable; otherwise the internal branch below
                // saves under the same directory name, passing the crop file path.
                Log.d("MSG" , "Saving to External Storage");
                // result0[0] is the success flag, result0[1] a file name and an optional
                // result0[2] a full path.
                Object[] result0 = AppUtil.SaveImageToExternal(bm, "Mobdirectory", uri.toString());


                if ((boolean) result0[0]) {
                    System.out.println(new Gson().toJson(result0));

                    // With three entries the full path is kept; with two, the path is rebuilt
                    // relative to the directory, for example "Mobdirectory/name.jpg", and the
                    // upload later resolves it against the external storage root.
                    String imgPath = result0.length > 2 ?  (String)result0[2] : "Mobdirectory"+"/"+result0[1];

                    if ( mainImageSet )
                        promotion.setImage_path(imgPath);
                    else
                        promotion.addToOtherImages(imgPath);

                } else {
                    Toast.makeText(this, "Could not save the Image", Toast.LENGTH_SHORT).show();
                }
            }
            else {  // FOR THE INTERNAL STORAGE OF ANDROID

                Log.d("MSG" , "Saving to Internal Storage");
                // Same result layout and path choice as the external branch.
                Object[] result0 = AppUtil.SaveImageToInternal(bm, "Mobdirectory", this, path);

                if ((boolean) result0[0]) {
                    System.out.println(new Gson().toJson(result0));

                    String imgPath = result0.length > 2 ?  (String)result0[2] : "Mobdirectory"+"/"+result0[1];

                    if ( mainImageSet )
                        promotion.setImage_path(imgPath);
                    else
                        promotion.addToOtherImages(imgPath);

                } else {
                    Toast.makeText(this, "Could not save the Image", Toast.LENGTH_SHORT).show();
                }
            }

        } else {
            Toast.makeText(this, R.string.toast_cannot_retrieve_cropped_image, Toast.LENGTH_SHORT).show();
        }
    }

    // Function to remove the added image from view and from the promotion
    private void executeremoveImageFromView(boolean isChecked, View rowView, Promotion promotion) {
        // Acts only when the box becomes unchecked: the row is hidden, not removed from the
        // layout, and the list entry at the row's tag index is dropped.
        if (!isChecked) {
            rowView.setVisibility(View.GONE);
            promotion.removeImage( (Integer)rowView.getTag() );
        }
    }

    /**
     * Shows the crop library's error message when it provides one, else a generic message.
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
     * Reports whether the device declares the camera system feature.
     */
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
     * Both watchers open the date picker when the field is near empty. Setting the full picked
     * text (ten characters) does not match, since the length is then above two, so the picker does
     * not reopen itself.
     */
    private void addTextWatcher()
    {
        binding.editFrom.addTextChangedListener( new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.d("INFO", s.toString()+" count "+count+" start "+start);

                // Typing the first character gives start 0 and length 1, which opens the picker;
                // any edit within the first two positions while the field holds at most two
                // characters also opens it.
                if ( start < 2 && s.toString().length() < 3 )
                {
                    // Set before showing so the shared static field tells the picker which field
                    // to fill.
                    edit = "from";
                    DatePickerFragment datePicker = new DatePickerFragment();
                    // The tag "Select time" is what onDateSet falls back on to choose this field
                    // when edit is null.
                    datePicker.show(getFragmentManager(), "Select time");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });

        binding.editTo.addTextChangedListener( new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.d("INFO", s.toString() + " count " + count + " start " + start);

                if (start < 2 && s.toString().length() < 3) {

                    edit = "to";

                    DatePickerFragment datePicker = new DatePickerFragment();
                    datePicker.show(getFragmentManager(), "To");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });
    }

    //DATE PICKER IMPLEMENTATION
    public static class DatePickerFragment extends DialogFragment
            implements DatePickerDialog.OnDateSetListener {

        /**
         * Opens on today's date each time; the field's current text is not parsed back into the
         * picker.
         */
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            // Create a new instance of DatePickerDialog and return it
            return new DatePickerDialog(getActivity(), this, year, month, day);
        }

        /**
         * Picker months start at 0, so month is incremented before formatting; day and month are
         * zero-padded to two digits. Day 9 of month index 2 gives "09-03-" followed by the year.
         */
        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {

            month++;
            String dayText = day < 10 ? "0" + day : String.valueOf(day);
            String monthText = month < 10 ? "0" + month : String.valueOf(month);
            String date = dayText+"-"+monthText+"-"+year;

            // Reaches the hosting activity's binding directly, so this fragment works only inside
            // AddBusinessPromotion.
            AddBusinessPromotion activity = (AddBusinessPromotion) getActivity();
            // The static edit field decides the target; when it is null the fragment tag decides,
            // with "Select time" meaning the from field and anything else the to field.
            if( edit != null ? edit.equalsIgnoreCase("from") : "Select time".equals(getTag()) )
                activity.binding.editFrom.setText(date);
            else
                activity.binding.editTo.setText(date);
        }

    }


    /**
     * Uploads the promotion on a background thread and reports the server's status on the main
     * thread; doInBackground returns the raw response text, or null on any failure.
     */
    private class SavePromotionAsy extends AsyncTask<String, String, String> {

        /**
         * Created with the task, which save() constructs on the main thread.
         */
        ProgressDialog progressDialog = new ProgressDialog( AddBusinessPromotion.this );

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog.setIndeterminate(true);
            progressDialog.setTitle( "Saving.." );
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {

            String str = null;

            try {

                new JSONParserSendImage();

                HashMap<String, String> param = new HashMap<>();

                // The whole promotion, including its stored image paths, goes as one JSON string
                // under the key "gson", with action "save".
                param.put("gson", new Gson().toJson(promotion) );
                param.put("action", "save");

                // Stored paths are tried against the external storage root first, then as stored
                // (the save helpers may return a full path).
                String imgPath = Environment.getExternalStorageDirectory().getAbsolutePath()+"/"+promotion.getImage_path();
                if (!new File(imgPath).exists()) imgPath = promotion.getImage_path();

                // Only when the main image file is found is a multipart request sent; otherwise
                // the same fields go as a plain POST with no images.
                if( new File( imgPath ).exists() ) {

                    ArrayList<String> imgPaths = new ArrayList<>();
                    imgPaths.add( imgPath );

                    if( promotion.getOther_images() != null && promotion.getOther_images().size() > 0 ) {

                        // Extra images whose file cannot be found under either form are skipped
                        // rather than failing the upload.
                        for (String storedPath : promotion.getOther_images()) {
                            String otherImgPath = Environment.getExternalStorageDirectory().getAbsolutePath()+"/"+storedPath;
                            if (!new File(otherImgPath).exists()) otherImgPath = storedPath;
                            if ( new File( otherImgPath ).exists() )
                                imgPaths.add(otherImgPath);
                        }

                    }

                    System.out.println("Params Image " + param);

                    // Files are sent with the main image first, then the found extras in list
                    // order.
                    str = SendFile.multipartRequest(AppConstants.IP + AppConstants.PRIOJECT_FOLDER + "save_busypromotion.php", param,
                            imgPaths);
                }
                else {

                    JSONObject json = new JSONParser().makeHttpRequest(AppConstants.IP + AppConstants.PRIOJECT_FOLDER + "save_busypromotion.php", "POST", param);
                    // A null parsed response stays null and leads to the failure toast.
                    str = json != null ? json.toString() : null;
                }

                Log.d("Json", str != null ? str.toString() : "Null ");
                System.out.println("Saving Wallpaper");

            } catch (Exception e) {

                // Any failure leaves str null, which onPostExecute treats as a failed save.
                e.printStackTrace();
            }

            return str;
        }

        @Override
        protected void onPostExecute(String str) {
            super.onPostExecute(str);

            // Dismissed before parsing so the dialog closes on every outcome.
            progressDialog.dismiss();

            System.out.println(str);

            if (str != null) {
                try {
                    JSONObject jsonObject = new JSONObject(str);

                    // Only a true status shows the dialog. A false or missing status shows a
                    // failure message.
                    if ( jsonObject.getBoolean("status") ) {
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder( AddBusinessPromotion.this );
                        alertDialog.setMessage("Promotion saved Successfully");
                        alertDialog.setTitle("Sucess");
                        alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface arg0, int arg1) {

                                // Leaves the screen after the user confirms, then sets the
                                // singleton's product-added flag.
                                onBackPressed();
                                finish();
                                AppSingleton.getInstance().setProductAdded(true);
                            }
                        });

                        alertDialog.create().show();
                    } else {
                        Toast.makeText(AddBusinessPromotion.this, "Something went Wrong", Toast.LENGTH_SHORT).show();
                    }
                } catch ( JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(AddBusinessPromotion.this, "Something went Wrong", Toast.LENGTH_SHORT).show();
                }

            }
            else {
                Toast.makeText(AddBusinessPromotion.this, "Something went Wrong", Toast.LENGTH_SHORT).show();
            }

        }
    }
}
