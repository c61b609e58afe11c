/*
 * Edits the promotion held in AppSingleton. onCreate fills the form from that shared Promotion,
 * the date fields open a date picker, and the two image buttons run a camera-or-gallery choice
 * through permission checks, uCrop cropping and onActivityResult. handleCropResult shows the
 * cropped bitmap, saves it to external or internal storage, and records the saved path on the
 * promotion. Which button set clickedButton decides whether that path becomes the main image or an
 * extra image. save copies the form into the promotion and starts SavePromotionAsy, which posts
 * the promotion as JSON with its main image and, when that first post reports success, posts each
 * extra image against the returned id.
 */
package com.garbetra.eiffelEMobileBusiness;

import Helpers.AppConstants;
import Helpers.AppSingleton;
import Helpers.AppUtil;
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
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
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

import com.garbetra.eiffelEMobileBusiness.databinding.ActivityBusinessPromotionEditBinding;
import com.google.gson.Gson;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AddBusinessPromotionEdit extends   PhotoBaseActivity {
    /**
     * The static DatePickerFragment below reaches binding through its activity, and reads the static
     * edit, to write the picked date back into this form.
     */
    private ActivityBusinessPromotionEditBinding binding;
    /**
     * Holds "from" or "to", the date field that the next picked date goes to. A text watcher sets
     * it just before it shows a picker, and onDateSet reads it.
     */
    private static String edit;
    /**
     * Business id from the launching intent's busyID extra; save sends it as the promotion's
     * business_id.
     */
    private String busyId;


    /**
     * View id of the image button tapped last. handleCropResult switches on it to choose between
     * the main image and an extra image. It is 0 before any tap, which falls to that switch's
     * default branch.
     */
    private int clickedButton =0;
    private static final int REQUEST_SELECT_PICTURE = 0x01;
    private static final int REQUEST_CAMERA_PICTURE = 0x02;
    private static final int REQUEST_READ_STORAGE = 101;
    private static final int REQUEST_CAMERA = 104;
    /**
     * Computed once when the class is initialised, so every crop in the same process writes to the
     * same cache file name.
     */
    private static final String SAMPLE_CROPPED_IMAGE_NAME = "CropedImage_"+ AppUtil.currentDateTimeWithUnderscore();

    private Promotion promotion;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this,R.layout.activity_business_promotion_edit);

        // save and the checkbox listener call setters on this shared object directly; only the
        // form fill at the end of onCreate is skipped when it is null.
        this.promotion = AppSingleton.getInstance().getPromotion();

        setTitle("Edit Promotion");

        busyId = getIntent().getStringExtra("busyID");
        // The watchers are attached before the stored dates are filled in below, so that fill
        // passes through onTextChanged. A picker opens only for text under three characters.
        addTextWatcher();

        // Both image buttons share the same flow. Only the stored clickedButton differs, and it
        // later decides where the cropped image goes.
        binding.buttonAddImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickedButton =v.getId();
                openDialSelect();
            }
        });

        binding.buttonOther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickedButton =v.getId();
                openDialSelect();
            }
        });


        binding.buttonSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });


        binding.checkBoxRequestSpace.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Stored as the string "1" or "0". The setChecked call in the form fill below may
                // also fire this listener and write the loaded value back.
                promotion.setHome_request((isChecked) ?"1":"0");
            }
        });


        if (this.promotion !=null){
            binding.editTitle.setText(promotion.getTitle());
            binding.editTextDescpn.setText(promotion.getDescription());
            binding.editFrom.setText(promotion.getStart_date());
            binding.editTo.setText(promotion.getExpiry_date());

            if (promotion.getImageBitmap()!=null){
                binding.imagePromotion.setImageBitmap(promotion.getImageBitmap());
            }
            // Only "1", in any letter case, counts as checked; any other value leaves the box
            // unchecked.
            binding.checkBoxRequestSpace.setChecked(promotion.getHome_request().equalsIgnoreCase("1"));
        }

    }
    private void save() {
        // Title, from and to each go through AppUtil.validateAll with the value 2; the description
        // is not checked.
        if(AppUtil.validateAll(new EditText[]{binding.editTitle,binding. editFrom, binding.editTo},new int[]{2,2,2})){
            // A promotion without an image path is not sent. handleCropResult sets the path after
            // a crop from the main image button.
            if(promotion.getImage_path()!=null) {
                promotion.setTitle(binding.editTitle.getText().toString());
                promotion.setDescription(binding.editTextDescpn.getText().toString());
                // Both dates are turned from the picker's day-first text into the server's
                // year-first form through serverDate.
                promotion.setStart_date(serverDate(binding.editFrom.getText().toString()));
                promotion.setExpiry_date(serverDate(binding.editTo.getText().toString()));
                promotion.setSection("BusinessHome");
                promotion.setBusiness_cat("Business");
                promotion.setBusiness_id(busyId);
                // The creating user comes from the shared preference userRomoteId, and is null
                // when that key is absent.
                promotion.setCreation_user(AppUtil.getSharedPref(this).getString("userRomoteId", null));
                // The upload and the reply handling run in SavePromotionAsy, away from the main
                // thread.
                new SavePromotionAsy().execute();
            }else {
                Toast.makeText(this, "Atleast An Image", Toast.LENGTH_SHORT).show();
            }

        }
    }



    /** The picker writes dd-MM-yyyy; the server takes yyyy-MM-dd, as AddBusinessPromotion sends. */
    private static String serverDate(String date) {
        // Splits on '-'. With three parts and a two-character first part, the order is reversed,
        // so day-month-year becomes year-month-day. A value already year-first has a
        // four-character first part, and any other shape, is returned unchanged.
        String[] parts = date.split("-");
        return parts.length == 3 && parts[0].length() == 2 ? parts[2] + "-" + parts[1] + "-" + parts[0] : date;
    }

    /** A stored path under the external storage root, else as stored (the save helpers may return a full path). */
    private static String localFile(String path) {
        // Tries the path under the external storage root first, so Mobdirectory/x.jpg becomes
        // <root>/Mobdirectory/x.jpg. If no such file exists, the path is returned as given, which
        // covers a full path from the save helpers.
        String underRoot = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + path;
        return new File(underRoot).exists() ? underRoot : path;
    }

    private void openDialSelect() {
        // Index 0 is the camera and index 1 the gallery; the click handler below relies on this
        // order.
        final CharSequence[] options = {"Camera", "Gallery"};
        //Dialog
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(AddBusinessPromotionEdit.this);
        dialogBuilder.setTitle("Select Option");
        dialogBuilder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0 ) {
                    Log.d("MSg", "Picking from Camera with " + options[which]);
                    pickFromCamera();

                }else if ( which == 1){
                    Log.d("MSg", "Picking from Gallery with " + options[which]);

                    pickFromGallery();
                }
            }
        });
        dialogBuilder.show();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored here, except for the uCrop error code checked
        // at the end.
        if (resultCode == RESULT_OK) {

            // data may be null, so the gallery branch checks this uri, while the camera branch
            // uses cameraPhotoUri instead.
            Uri uri = data != null ? data.getData() : null;
            System.out.println(uri);
            Log.d("INFO", "%% *** Loading Image *** ");
            System.out.println(" Uri Is Null: " + ( uri != null));
            System.out.println(" &&& ***** %%% ***************");
            // Three request codes lead here. A gallery pick and a camera shot both go on to
            // cropping, and the crop result goes to handleCropResult.
            if (requestCode == REQUEST_SELECT_PICTURE) {
                Log.d("MSG","OnActivityResult Select Picture ");
                if (uri != null) {
                    Log.d("MSG","OnActivityResult Starting Croping ");
                    startCropActivity(data.getData());
                } else {
                    Toast.makeText(this, R.string.toast_cannot_retrieve_selected_image, Toast.LENGTH_SHORT).show();
                }
            } else if (requestCode == UCrop.REQUEST_CROP) {
                Log.d("MSG","OnActivityResult Done Cropping Calling handleCropResult ");
                handleCropResult(data);
            }else if (requestCode ==REQUEST_CAMERA_PICTURE) {
                Log.d("MSG","OnActivityResult Camera Picture ");
                // cameraPhotoUri comes from PhotoBaseActivity and is the source handed to the crop
                // for camera shots.
                if (cameraPhotoUri != null) {
                    Log.d("MSG","OnActivityResult Camera Picture Starting Croping ");

                    startCropActivity(cameraPhotoUri);
                } else {
                    Toast.makeText(this, R.string.toast_cannot_retrieve_selected_image, Toast.LENGTH_SHORT).show();
                }
            }
        }
        // Checked apart from RESULT_OK, so a failed uCrop run reports its own error.
        if (resultCode == UCrop.RESULT_ERROR) {
            handleCropError(data);
        }
    }

    private void pickFromGallery() {
        Log.d("MSG","Picking from Galler");
        // Without the storage permission, a permission request is made instead of the pick.
        // onRequestPermissionsResult calls this method again once the permission is granted, and
        // the gallery opens then.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && ActivityCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            //Build version sdk is > 16
            Log.d("MSG", " BUild:=JELLY_BEAN "+Build.VERSION_CODES.JELLY_BEAN + " And PackageManager.PERMISSION_GRANTED "+PackageManager.PERMISSION_GRANTED);
            requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE,
                    getString(R.string.permission_read_storage_rationale),
                    REQUEST_READ_STORAGE);
            Log.d("MSG","Build version sdk is > 16");
        }else {

            Log.d("MSG","Picking from Gallery Continues");
            Intent galleryIntent = new Intent();
            galleryIntent.setType("image/*");
            galleryIntent.setAction(Intent.ACTION_GET_CONTENT);
            galleryIntent.addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(Intent.createChooser(galleryIntent, getString(R.string.label_select_picture)), REQUEST_SELECT_PICTURE);
        }
    }


    private void pickFromCamera() {
        Log.d("MSG","Picking from Camerata");
        // Works the same way as pickFromGallery: without the camera permission a request is made,
        // and a grant calls this method again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && ActivityCompat.checkSelfPermission(this,
                android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            //Build version sdk is > 16
            Log.d("MSG", " Camera Picking *** BUild:=JELLY_BEAN "+Build.VERSION_CODES.JELLY_BEAN + " And PackageManager.PERMISSION_GRANTED "+PackageManager.PERMISSION_GRANTED);
            requestPermission(android.Manifest.permission.CAMERA,
                    getString(R.string.permission_camera_rationale),
                    REQUEST_CAMERA);
            Log.d("MSG","Build version sdk is > 16");
        }else {
            Log.d("MSG","Picking from Camera Continues");
            // Even with the permission, a device that does not declare a camera gets a toast
            // instead of the capture intent.
            if (checkCameraHardware(this)){
                Intent cameraIntent = cameraIntent();
                startActivityForResult(cameraIntent, REQUEST_CAMERA_PICTURE);
            }else {
                Log.d("MSG","No Camera ****");
                Toast.makeText(this, "Could not find the camera to complete this action", Toast.LENGTH_SHORT).show();
            }
        }

    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.d("MSG","Requesting Permssion Result");
        switch (requestCode) {
            case REQUEST_READ_STORAGE:
                // An empty grantResults, which Android delivers when the request is cancelled, is
                // treated like a denial, and nothing is shown.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    pickFromGallery();
                }
                break;
            case REQUEST_CAMERA:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    pickFromCamera();
                }
                break;
            // Request codes not handled here go on to PhotoBaseActivity.
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
    private void startCropActivity(Uri uri) {
        // Every crop writes to the same cache file, so each new crop overwrites the last output
        // before handleCropResult decodes it and saves a copy.
        String destinationFileName = SAMPLE_CROPPED_IMAGE_NAME;
        destinationFileName += ".jpg";
        UCrop uCrop = UCrop.of(uri, Uri.fromFile(new File(getCacheDir(), destinationFileName)));
        // basisConfig sets the source aspect ratio first, then advancedConfig adds JPEG output and
        // free-style cropping.
        uCrop = advancedConfig(basisConfig(uCrop));
        uCrop.start(AddBusinessPromotionEdit.this);
    }

    private UCrop basisConfig(@NonNull UCrop uCrop) {
        // Starts the crop frame at the source image's own aspect ratio.
        uCrop = uCrop.useSourceImageAspectRatio();

        return uCrop;
    }

    private UCrop advancedConfig(@NonNull UCrop uCrop) {
        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        // JPEG at quality 80 with the bottom controls shown. Free-style cropping lets the user
        // resize the frame freely.
        options.setCompressionQuality(80);
        options.setHideBottomControls(false);
        options.setFreeStyleCropEnabled(true);
        return uCrop.withOptions(options);
    }

    private void handleCropResult(@NonNull Intent result) {
         // The output uri is the destination file that startCropActivity set in the cache
         // directory.
         final Uri resultUri = UCrop.getOutput(result);
         String s = resultUri.getPath();
        System.out.println("PATH "+s);
        Bitmap bitmap = BitmapFactory.decodeFile(s);
         if (resultUri != null) {
            Log.d("MSG","handleCropResult Showing Image.... ***"+resultUri.toString());
             // image is true only for the main image button. It later decides whether the saved
             // path becomes image_path or is added to the extra images.
             boolean image  = clickedButton==R.id.buttonAddImage ? true:false ;

             switch (clickedButton){
                 case R.id.buttonAddImage:
                     binding.imagePromotion.setImageBitmap(bitmap);
                     image = true;
                     break;

                 // An extra image gets its own row with a remove checkbox in linearImages.
                 case R.id.buttonOther:
                     LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                     View rowView = inflater.inflate(R.layout.other_images_list, null);

                     ImageView imageView = (ImageView) rowView.findViewById(R.id.imageOtherList);
                     imageView.setImageBitmap(bitmap);

                     final CheckBox checkBox = (CheckBox)  rowView.findViewById(R.id.checkRemove);
                     // The row tag is the extra-image count before this image's path is added
                     // below, so the first row gets 0 and the second gets 1.
                     rowView.setTag(promotion.getOther_images()!=null ? promotion.getOther_images().size() :0);

                     // Unchecking the box hides the row and removes the tagged entry; checking it
                     // again does nothing.
                     checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                         @Override
                         public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                             executeremoveImageFromView(isChecked,rowView,promotion);
                         }
                     });

                     binding.linearImages.addView(rowView);
                     System.out.println("Add Row ");
                     break;
                 default:
                     Toast.makeText(this, "Failed to Load the image", Toast.LENGTH_SHORT).show();
             }

             // The image is saved to external storage when it is writable, and to internal storage
             // otherwise. Both helpers return an array whose first element is the success flag.
             if (AppUtil.isExternalStorageWritable()){
                 Log.d("MSG","Saving to External Storage");

                 Object[] returnedArray = AppUtil.SaveImageToExternal(bitmap,"Mobdirectory",resultUri.toString());
                 boolean success = (boolean) returnedArray[0];
                 if(success){
                     System.out.println(new Gson().toJson(returnedArray));
                     // A third element is taken as the full path. Otherwise the path is built from
                     // the folder and the second element, as in Mobdirectory/name.jpg; localFile
                     // later resolves either form before upload.
                     String filepath = (returnedArray.length >2) ? (String) returnedArray[2] :"Mobdirectory/"+(String) returnedArray[1];
                     if (image){
                         promotion.setImage_path(filepath);
                     }else {
                         promotion.addToOtherImages(filepath);
                     }

                 }else {
                     Toast.makeText(this, "Could not save the Image", Toast.LENGTH_SHORT).show();
                 }
             }else {
                 Log.d("MSG","Saving to Internal Storage");
                 // The internal save is given the crop file path s, where the external save gets
                 // the uri string.
                 Object[] returnedArray = AppUtil.SaveImageToInternal(bitmap,"Mobdirectory",AddBusinessPromotionEdit.this,s);
                 boolean success = (boolean) returnedArray[0];
                 if(success){
                     System.out.println(new Gson().toJson(returnedArray));
                     // The path is chosen the same way as in the external branch: a third element
                     // if present, else the folder plus the second element.
                     String filepath = (returnedArray.length >2) ? (String) returnedArray[2] :"Mobdirectory/"+(String) returnedArray[1];
                     if (image){
                         promotion.setImage_path(filepath);
                     }else {
                         promotion.addToOtherImages(filepath);
                     }
                 }else {
                     Toast.makeText(this, "Could not save the Image", Toast.LENGTH_SHORT).show();
                 }
             }
        } else {
            Toast.makeText(this, R.string.toast_cannot_retrieve_cropped_image, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Acts only when remove is false, that is when the row's box becomes unchecked. It hides the
     * row and passes the row tag, the count recorded when the row was added, to the promotion's
     * removeImage.
     */
    private void executeremoveImageFromView(boolean remove, View container, Promotion promotion ) {
        if(!remove){
            container.setVisibility(View.GONE);
            promotion.removeImage((Integer) container.getTag());
        }
    }

    /**
     * Shows uCrop's error message when there is one, and a generic toast otherwise.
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
     * Reports whether the device declares the FEATURE_CAMERA system feature.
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




    private void addTextWatcher() {



        binding.editFrom.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.d("INFO",s.toString()+" count "+ count +" start "+start);
                // A picker opens when the field changes to under three characters with the change
                // starting in the first two positions. Typing the first character into an empty
                // field (start 0, length 1) or clearing the field opens it. A ten-character date
                // set by the picker does not reopen it.
                if(s.toString().length()<3 && start<2){
                    // Set before the picker is shown, so that onDateSet writes the result into
                    // editFrom.
                    edit ="from";
                    DialogFragment newFragment = new DatePickerFragment();
                    // The tag "Select time" is also what onDateSet falls back on to choose
                    // editFrom when edit is null.
                    newFragment.show(getFragmentManager(), "Select time");
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        binding.editTo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.d("INFO",s.toString()+" count "+ count +" start "+start);
                if(s.toString().length()<3 && start<2){
                    // Set to "to" so that onDateSet writes the result into editTo; the tag "To"
                    // leads to editTo in the null fallback as well.
                    edit ="to";
                    DialogFragment newFragment = new DatePickerFragment();
                    newFragment.show(getFragmentManager(), "To");
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
    /**
     * A static nested fragment, so it holds no reference to the activity. It reaches the form
     * through its activity's binding and the static edit.
     */
    public static class DatePickerFragment extends DialogFragment
            implements DatePickerDialog.OnDateSetListener {

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default values for the picker
            final Calendar c = Calendar.getInstance();
            // The dialog opens on today's date.
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            // Create a new instance of DatePickerDialog and return it
            return new DatePickerDialog(getActivity(), this, year, month, day);
        }

        /**
         * Pads the day and month to two digits. For example, day 5 and zero-based month 2 in year
         * Y become 05-03-Y, the form that serverDate later reverses.
         */
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // Formats the picked date as dd-MM-yyyy
            String selectedDate= "";
            // DatePicker months are zero-based
            month += 1;

            if (day<10){
                selectedDate += "0"+day +"-";
            }else {
                selectedDate += day +"-";
            }


            if (month<10){
                selectedDate += "0"+month +"-";
            }else {
                selectedDate += month +"-";
            }


            selectedDate += year;

            // The activity is cast back to its own class to reach its private binding.
            AddBusinessPromotionEdit activity = (AddBusinessPromotionEdit) getActivity();
            // edit decides the field. When edit is null, a tag of "Select time" means editFrom,
            // and any other tag means editTo.
            if( edit != null ? edit.equalsIgnoreCase("from") : "Select time".equals(getTag()) ){
                activity.binding.editFrom.setText(selectedDate);
            }else {
                activity.binding.editTo.setText(selectedDate);
            }

        }
    }

    /**
     * Shows a progress dialog, posts on a background thread, and reports only the first post's
     * status back on the main thread.
     */
    private class SavePromotionAsy extends AsyncTask<String,String,String>{
        ProgressDialog progressDialog = new ProgressDialog(AddBusinessPromotionEdit.this);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setIndeterminate(true);
            progressDialog.setTitle("Saving..");
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... voids) {
            JSONParserSendImage jsonParser = new JSONParserSendImage();
            HashMap<String, Object> map = new HashMap<>();

            // The whole promotion goes as one JSON string under gson, with action save. The main
            // image file, resolved through localFile, is attached to the same post.
            map.put("gson", new Gson().toJson(promotion) );
            map.put("action", "save");


           String message =  jsonParser.postWithParams(AppConstants.IP + AppConstants.PRIOJECT_FOLDER + "save_busypromotion.php",map,
                   localFile(promotion.getImage_path()));
            Log.d("Json", message != null ? message.toString() : "Null ");
            System.out.println("Saving Wallpaper");

            // Extra images are sent only when the first reply parses and has a status of true. Its
            // response field is used as the id for them.
            if (promotion.getOther_images().size()>0){

                try {
                    // A null reply becomes an empty string, which JSONObject rejects, so the catch
                    // below skips the extra images.
                    JSONObject jb = new JSONObject(message != null ? message : "");
                    boolean success = jb.getBoolean("status");
                    String product_id  = jb.getString("response");
                if (success){
                    HashMap<String,Object> hashMap = new HashMap<>();
                    hashMap.put("product_id",product_id);
                    hashMap.put("action","addimages");
                    for (String Image : promotion.getOther_images()){
                        // Each extra image is its own post with action addimages and the same id.
                        // A failed or unparsable reply is only logged, and the loop goes on.
                        String otherimagePost =   jsonParser.postWithParams(AppConstants.IP + AppConstants.PRIOJECT_FOLDER + "save_busypromotion.php",hashMap,
                            localFile(Image));
                        System.out.println("Result For the wall papaer");
                        Log.d("Json", otherimagePost != null ? otherimagePost.toString() : "Null ");
                        boolean otherSaveSucess = false;
                        try {
                            otherSaveSucess = otherimagePost != null && new JSONObject(otherimagePost).getBoolean("status");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (otherSaveSucess){
                            Log.d("MSG","U~pdate Flag with "+otherSaveSucess);
                        }
                    }
                }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Only the first reply is returned, so the extra-image results do not change what
            // onPostExecute shows.
            return message;



        }

        @Override
        protected void onPostExecute(String message) {
            super.onPostExecute(message);
            progressDialog.dismiss();
            JSONObject jb = null;
            System.out.println(message);
            try {
                // A null or unparsable reply, or one without status, reaches the catch and shows
                // the failure toast.
                jb = new JSONObject(message != null ? message : "");
                boolean success = jb.getBoolean("status");

                if (success){
                     AlertDialog.Builder builder = new AlertDialog.Builder(AddBusinessPromotionEdit.this);
                    builder.setMessage("Promotion saved Successfully");
                    builder.setTitle("Sucess");
                    // OK only closes the dialog; the activity stays open with the saved values.
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });

                     builder.create().show();
                       } else {
                    Toast.makeText(AddBusinessPromotionEdit.this, "Could not save the promotion", Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(AddBusinessPromotionEdit.this, "Could not save the promotion", Toast.LENGTH_SHORT).show();
            }





        }
    }
}
