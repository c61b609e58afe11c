/*
 * A form screen that creates or edits one radio or TV program and posts it as JSON to the
 * save_program.php endpoint. In edit mode the form is filled from the program held in
 * AppSingleton; otherwise a new RadioTvProgram is built. The wallpaper image comes from the camera
 * or gallery after a permission check, passes through UCrop, is decoded and saved to storage, and
 * the stored path becomes the program's wallpaper. SaveProgramAsync uploads that file as multipart
 * data when it exists at the resolved path, or sends a plain POST otherwise. Categories load in
 * the background, and a flag defers selecting the edited program's category until they arrive.
 */
package com.garbetra.eiffelEMobileBusiness;

import Helpers.AppConstants;
import Helpers.AppSingleton;
import Helpers.AppUtil;
import Helpers.FileUploader.SendFile;
import Helpers.JSONParser;
import Helpers.JSONParserSendImage;
import Helpers.PhotoBaseActivity;

import Models.KeyValuePair;
import Models.TvRadio.Presenter;
import Models.TvRadio.Program_days;
import Models.TvRadio.RadioTvProgram;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.FontAwesomeIcons;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddRadioTVProgram extends PhotoBaseActivity {

    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult; each must
     * differ from every other code handled there, including UCrop.REQUEST_CROP.
     */
    private static final int REQUEST_SELECT_PICTURE = 0x01;
    private static final int REQUEST_CAMERA_PICTURE = 2;
    /**
     * Being static, the timestamp is taken once when the class loads, so every crop in the same
     * process writes to the same cache file name.
     */
    private static final String SAMPLE_CROPPED_IMAGE_NAME = "CropedImage_"+ AppUtil.currentDateTimeWithUnderscore();
    private TextInputEditText editName;
    private TextInputEditText editBriefInfo;
    /**
     * The time fields are static so the static TimePickerFragment, which has no reference to this
     * activity, can write the picked time into them; onDestroy nulls them.
     */
    private static TextInputEditText editTimeFrom;
    private static TextInputEditText editTimeTo;
    /**
     * Set to "from" or "to" by the text watchers just before a picker opens;
     * TimePickerFragment.onTimeSet reads it to choose which time field gets the value.
     */
    private static String edit;
    private Button buttonBrowse;
    private Button buttonSave;
    private Button buttonAddPresenter;
    private ImageView imageViewWall;
    private Spinner spinnerCategory;
    private TextInputEditText editPresname;
    private TextInputEditText editPresNickname;
    private LinearLayout linearLayout;
    /**
     * In edit mode this is the same object AppSingleton returned, so saveData changes that shared
     * instance in place rather than a copy.
     */
    private RadioTvProgram program;
    private int clickedButton = 0;
    private TextInputEditText editTextFacenook;
    private TextInputEditText editTextWhatsapp;
    private TextInputEditText editTextTwitter;
    private TextInputEditText editTextInstagram;
    private TextInputEditText editTextYoutube;
    private String busyId;
    private String action;

    private CheckBox checkboxFri, checkboxMon, checkboxSaturd,checkboxSun,checkboxThurs,checkboxTues,checkboxWed;

    private Typeface font;
    private TextView textViewError;
    /**
     * Set by loadUI when the category spinner has no adapter yet, telling LoadProgramCategories to
     * select program_cateId once it has filled the spinner.
     */
    private boolean loadItemsInSelected = false;
    private String program_cateId =null;
    /**
     * Name and nickname fields for presenters after the first; the first presenter always uses
     * editPresname and editPresNickname. loadUI and addpresenter append to this list and saveData
     * reads it.
     */
    private ArrayList<PresenterEditText> listPresEditsTexts = new ArrayList<PresenterEditText>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_radio_tvprogram);
        setTitle("Add Program");
        font = AppUtil.createFont(this);
        // Sent to the server as the program's business id when saving.
        busyId = getIntent().getStringExtra("busyID");

        Log.d("INFO",  "Loading ... ** "+ busyId);


        action = getIntent().getStringExtra("action");
        editName = (TextInputEditText) findViewById(R.id.editName);
        editBriefInfo = (TextInputEditText) findViewById(R.id.editBriefInfo);
        editTimeFrom = (TextInputEditText) findViewById(R.id.editTimeFrom);
        editTimeTo = (TextInputEditText) findViewById(R.id.editTimeTo);
        editPresname = (TextInputEditText) findViewById(R.id.editPresname);
        editPresNickname = (TextInputEditText) findViewById(R.id.editPresNickname);
        editTextFacenook = (TextInputEditText) findViewById(R.id.editTextFacenook);
        editTextWhatsapp = (TextInputEditText) findViewById(R.id.editTextWhatsapp);
        editTextTwitter = (TextInputEditText) findViewById(R.id.editTextTwitter);
        editTextInstagram = (TextInputEditText) findViewById(R.id.editTextInstagram);
        editTextYoutube= (TextInputEditText) findViewById(R.id.editTextYoutube);
        textViewError = (TextView)findViewById(R.id.textViewError);

        spinnerCategory = (Spinner) findViewById(R.id.spinnerCategory);
        buttonBrowse = (Button) findViewById(R.id.buttonBrowse);
        buttonAddPresenter = (Button) findViewById(R.id.buttonAddPresenter);
        buttonSave = (Button) findViewById(R.id.buttonSave);
        imageViewWall = (ImageView) findViewById(R.id.imageViewWall);
        linearLayout = (LinearLayout) findViewById(R.id.linearPresenters);
        checkboxSaturd = (CheckBox)findViewById(R.id.checkboxSaturd);
        checkboxSun = (CheckBox)findViewById(R.id.checkboxSun);
        checkboxMon = (CheckBox)findViewById(R.id.checkboxMon);
        checkboxTues = (CheckBox)findViewById(R.id.checkboxTues);
        checkboxWed = (CheckBox)findViewById(R.id.checkboxWed);
        checkboxThurs = (CheckBox)findViewById(R.id.checkboxThurs);
        checkboxFri = (CheckBox)findViewById(R.id.checkboxFri);

        editTextFacenook.setCompoundDrawables(
                new IconDrawable(this, FontAwesomeIcons.fa_facebook)
                        .actionBarSize()
                        .colorRes(R.color.colorText),
                null, null, null
        );

        editTextWhatsapp.setCompoundDrawables(
                new IconDrawable(this, FontAwesomeIcons.fa_whatsapp)
                        .actionBarSize()
                        .colorRes(R.color.colorText),
                null, null, null
        );

        editTextTwitter.setCompoundDrawables(
                new IconDrawable(this, FontAwesomeIcons.fa_twitter)
                        .actionBarSize()
                        .colorRes(R.color.colorText),
                null, null, null
        );


        editTextInstagram.setCompoundDrawables(
                new IconDrawable(this, FontAwesomeIcons.fa_instagram)
                        .actionBarSize()
                        .colorRes(R.color.colorText),
                null, null, null
        );


        editTextYoutube.setCompoundDrawables(
                new IconDrawable(this, FontAwesomeIcons.fa_youtube)
                        .actionBarSize()
                        .colorRes(R.color.colorText),
                null, null, null
        );


        // Only the value "action_edit" (any case) opens edit mode; any other value starts a new,
        // empty program.
        if(action.equalsIgnoreCase("action_edit")){
           program = AppSingleton.getInstance().getRadioTvProgram();
            // loadUI runs before addTextWatcher, so its setText calls on the time fields fire no
            // watcher and open no time picker.
            loadUI();
        }else {
            program = new RadioTvProgram();
        }

        buttonBrowse.setTypeface(font);
        buttonAddPresenter.setTypeface(font);


        buttonBrowse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickBrowse(view);
            }
        });
        buttonSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveData(view);
            }
        });

        buttonAddPresenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addpresenter();
            }
        });

        // Must stay after loadUI; registering earlier would make the edit-mode setText calls reach
        // onTextChanged.
        addTextWatcher();

        // The category request starts only after loadUI, so in edit mode the spinner is still
        // empty there and the selection is applied later in onPostExecute.
        new LoadProgramCategories().execute();

    }

    /**
     * Copies the program's stored values into the form: text fields, wallpaper bitmap, social
     * handles with null shown as empty text, weekday checkboxes, category and presenters.
     */
    private void loadUI() {
        editName.setText(program.getName());
        editBriefInfo.setText(program.getBrief_info());
        editTimeFrom.setText(program.getFrom_time());
        editTimeTo.setText(program.getTo_time());
        imageViewWall.setImageBitmap(program.getBitmap());

        editTextFacenook.setText((program.getFacebook() != null)? program.getFacebook(): "");
        editTextTwitter.setText((program.getTwitter() != null)? program.getTwitter(): "");
        editTextWhatsapp.setText((program.getWhatsapp() != null)? program.getWhatsapp(): "");
        editTextInstagram.setText((program.getInstagram() != null)? program.getInstagram(): "");
        editTextYoutube.setText((program.getYoutube() != null)? program.getYoutube(): "");

        // Each day is stored as a string; only "1" (case-insensitive) checks its box, and any
        // other value leaves the box as it was.
        Program_days days = program.getProgram_days();
        if (days != null){
            if(days.getMon().equalsIgnoreCase("1")){
                checkboxMon.setChecked(true);
            }
            if(days.getMon().equalsIgnoreCase("1")){
                checkboxMon.setChecked(true);
            }
            if(days.getTue().equalsIgnoreCase("1")){
                checkboxTues.setChecked(true);
            }
            if(days.getWed().equalsIgnoreCase("1")){
                checkboxWed.setChecked(true);
            }
            if(days.getThu().equalsIgnoreCase("1")){
                checkboxThurs.setChecked(true);
            }
            if(days.getFri().equalsIgnoreCase("1")){
                checkboxFri.setChecked(true);
            }
            if(days.getSat().equalsIgnoreCase("1")){
                checkboxSaturd.setChecked(true);
            }
            if(days.getSun().equalsIgnoreCase("1")){
                checkboxSun.setChecked(true);
            }
        }



        // The id is kept in a field so the deferred selection in LoadProgramCategories can use it;
        // if several items share the id, the last match stays selected.
        program_cateId = program.getCategory_id();
        if(spinnerCategory.getAdapter()!= null){
            for(int a =0; a < spinnerCategory.getAdapter().getCount(); a++){
                if (((KeyValuePair)spinnerCategory.getAdapter().getItem(a)).getId().equalsIgnoreCase(program_cateId)){
                    spinnerCategory.setSelection(a);
                }
            }
        }else {
            // categories not loaded yet; select once they arrive
            loadItemsInSelected = true;
            System.out.println("######   ADAPTER NULL >>> #####");
        }

        ArrayList<Presenter>presenters = program.getPresenters();
        System.out.println("######  PRESENTERS #####");
        System.out.println(new Gson().toJson(presenters));


        // The first presenter goes into the fixed fields; each later one gets a newly inflated row
        // that is added to the layout and to listPresEditsTexts. With two presenters, one extra
        // row is created.
        for (int a = 0; a<presenters.size(); a++){
            Presenter presenter = presenters.get(a);
            if (a==0){
                editPresname.setText(presenter.getName());
                editPresNickname.setText(presenter.getNickname());
            }else {
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View view = inflater.inflate(R.layout.presenter_item_layout, null);
                TextInputEditText editPresname= (TextInputEditText) view.findViewById(R.id.editPresentername);
                TextInputEditText editPresNickname = (TextInputEditText) view.findViewById(R.id.editPresenterNickname);
                editPresname.setText(presenter.getName());
                editPresNickname.setText(presenter.getNickname());
                listPresEditsTexts.add(new PresenterEditText(editPresname, editPresNickname));
                linearLayout.addView(view);
            }

        }

    }

    /**
     * Appends one empty presenter row and tracks its fields so saveData can read them; rows are
     * never removed here, so each tap adds another row.
     */
    private void addpresenter() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.presenter_item_layout, null);
        TextInputEditText editPresname= (TextInputEditText) view.findViewById(R.id.editPresentername);
        TextInputEditText editPresNickname = (TextInputEditText) view.findViewById(R.id.editPresenterNickname);
        listPresEditsTexts.add(new PresenterEditText(editPresname, editPresNickname));
        linearLayout.addView(view);

    }

    /**
     * Validates the required fields, copies the form into program, builds the presenter list and
     * day flags, then serializes the program with Gson and hands it to SaveProgramAsync.
     */
    private void saveData(View v) {

        String name = editName.getText().toString();
        String briefInfo = editBriefInfo.getText().toString();
        String timefrom = editTimeFrom.getText().toString();
        String timeTo = editTimeTo.getText().toString();
        String presentName = editPresname.getText().toString();
        String presentNickName =  editPresNickname.getText().toString();

        // The three arrays are parallel: index i of values, names and validators describes one
        // field. validateAll writes its message to textViewError; brief info, nickname and social
        // fields are not validated.
        String[] values = {name, timefrom, timeTo, presentName};
        String[] names = {"name", "From Time", "To time", "Presenter name"};
        int[] validators = {2, 2, 2, 3};

        boolean pass = AppUtil.validateAll(values, validators, names, textViewError);

        if (pass){

            program.setName(name);
            program.setBrief_info(briefInfo);
            program.setFrom_time(timefrom);
            program.setTo_time(timeTo);
            program.setBusiness_id(busyId);
            // The selected item is null when the spinner has no entries, for example when category
            // loading failed, so the save stops here with a toast.
            KeyValuePair category = (KeyValuePair) spinnerCategory.getSelectedItem();
            if (category == null){
                Toast.makeText(this, "Please select a category", Toast.LENGTH_SHORT).show();
                return;
            }
            program.setCategory_id(category.getId());

            program.setFacebook(editTextFacenook.getText().toString());
            program.setTwitter(editTextTwitter.getText().toString());
            program.setInstagram(editTextInstagram.getText().toString());
            program.setYoutube(editTextYoutube.getText().toString());
            program.setWhatsapp(editTextWhatsapp.getText().toString());


            SharedPreferences sharedPreferences = AppUtil.getSharedPref(this);
            // The creation user comes from shared preferences and falls back to "1" when the key
            // is absent.
            String user = sharedPreferences.getString("userRomoteId", "1");
            program.setCreation_user(user);

            // The first presenter is always included because its name passed validation above.
            Presenter presenter = new Presenter();
            presenter.setName(presentName);
            presenter.setNickname(presentNickName);
            ArrayList<Presenter>presenters = new ArrayList<Presenter>();
            presenters.add(presenter);


            if(!listPresEditsTexts.isEmpty()){
                for (PresenterEditText presenterEditText : listPresEditsTexts){

                    String name_ = presenterEditText.getEditTextPresName().getText().toString();
                    String nickName_ = presenterEditText.getEditTextPresNickName().getText().toString();

                    // An extra row is kept only if its name has at least two characters, so an
                    // empty row or one named "A" is dropped; its nickname is not checked.
                    if (name_!= null && name_.length()> 1){
                        Presenter presenter_ = new Presenter();
                        presenter_.setName(name_);
                        presenter_.setNickname(nickName_);
                        presenters.add(presenter_);
                    }

                }
            }

            program.setPresenters(presenters);

            // Each checkbox maps to "1" or "0"; with only Monday and Friday checked, mon and fri
            // are "1" and the other five are "0".
            Program_days days = new Program_days();

            days.setMon(checkboxMon.isChecked() ? "1": "0");
            days.setTue(checkboxTues.isChecked() ? "1": "0");
            days.setWed(checkboxWed.isChecked() ? "1": "0");
            days.setThu(checkboxThurs.isChecked() ? "1": "0");
            days.setFri(checkboxFri.isChecked() ? "1": "0");
            days.setSat(checkboxSaturd.isChecked() ? "1": "0");
            days.setSun(checkboxSun.isChecked() ? "1": "0");

            program.setProgram_days(days);

            // Clearing the bitmap keeps the image out of the JSON, since the image travels as a
            // separate file; in edit mode the shared program loses its bitmap as a result.
            if (program.getBitmap() != null){
                program.setBitmap(null);
            }
            String inString= new Gson().toJson(program);

            System.out.println("IN: "+ inString);
            new SaveProgramAsync().execute(inString);

        }




    }



    /**
     * Opens a two-item chooser; the option index matches the options array, so 0 starts the camera
     * flow and 1 the gallery flow.
     */
    private void clickBrowse(View view) {
        clickedButton = view.getId();
            final CharSequence[] options = { "Camera", "Gallery" };
              AlertDialog.Builder builder = new AlertDialog.Builder(this);
                 builder.setTitle("Select Option");
            builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int option) {
                if (option == 0) {
                    Log.d("MSg", "Picking from Camera with " + options[option]);
                    pickFromCamera();
                } else if (option == 1) {
                    Log.d("MSg", "Picking from Gallery with " + options[option]);
                    pickFromGallery();
                }

            }
        });
        builder.show();

    }





    /**
     * Opens the time picker when a time field is nearly empty: the text must be shorter than three
     * characters and the change must start before index 2. Typing a first digit into an empty
     * field (length 1, start 0) opens it, while the picker's own "09:05" (length 5) does not
     * reopen it.
     */
    private void addTextWatcher() {

        editTimeFrom.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                Log.d("INFO", charSequence.toString()+ " count "+ count +  " start "+ start);

                // Deleting "09:05" down to "0" (length 1, start 1) also meets this test and opens
                // the picker again.
                if (charSequence.toString().length() < 3 && start < 2){
                    edit = "from";
                    TimePickerFragment fragment = new TimePickerFragment();
                    fragment.show(getFragmentManager(), "Select time");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        editTimeTo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                Log.d("INFO", charSequence.toString()+ " count "+ count +  " start "+ start);

                // Same rule as the start field, but it marks edit as "to" so the picked time lands
                // in editTimeTo.
                if (charSequence.toString().length() < 3 && start < 2){
                    edit = "to";
                    TimePickerFragment fragment = new TimePickerFragment();
                    fragment.show(getFragmentManager(), "Select time");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


    }


    /**
     * Routes results by request code: a gallery pick or a camera shot starts cropping, and a
     * finished crop is handled by handleCropResult. All of these are acted on only when the result
     * is RESULT_OK.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {



        if (resultCode == RESULT_OK) {

            // The camera flow may return no intent data, so data is checked for null before
            // reading its Uri.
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
                    Toast.makeText(this, getString(R.string.toast_cannot_retrieve_selected_image), Toast.LENGTH_SHORT).show();
                }


            } else if (requestCode == UCrop.REQUEST_CROP) {

                Log.d("MSG", "OnActivityResult Done Cropping Calling handleCropResult ");

                handleCropResult(data);

            } else if (requestCode == REQUEST_CAMERA_PICTURE) {
                Log.d("MSG", "OnActivityResult Camera Picture ");
                // The camera photo is read from cameraPhotoUri, inherited from PhotoBaseActivity,
                // rather than from the returned intent.
                if (cameraPhotoUri != null) {
                    Log.d("MSG", "OnActivityResult Camera Picture Starting Croping ");
                    startCropActivity(cameraPhotoUri);
                }else{
                    Toast.makeText(this, getString(R.string.toast_cannot_retrieve_selected_image), Toast.LENGTH_SHORT).show();
                }

            }
        }
        // A crop failure arrives with UCrop.RESULT_ERROR instead of RESULT_OK, so it is checked
        // outside the block above.
        if (resultCode == UCrop.RESULT_ERROR) {
            handleCropError(data);
        }
    }

    /**
     * Without read-storage permission this asks for it and returns; onRequestPermissionsResult
     * calls this method again after a grant. With permission it opens a chooser for any openable
     * image.
     */
    private void pickFromGallery() {
        Log.d("MSG", "Picking from Galler");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            Log.d("MSG", " BUild:=JELLY_BEAN " + Build.VERSION_CODES.JELLY_BEAN + " And PackageManager.PERMISSION_GRANTED " + PackageManager.PERMISSION_GRANTED);
            requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE, getString(R.string.permission_read_storage_rationale), REQUEST_STORAGE_READ_ACCESS_PERMISSION);
            Log.d("MSG", "Build version sdk is > 16");
        } else {

            Log.d("MSG", "Picking from Gallery Continues");
            Intent openGalleryIntent = new Intent();
            openGalleryIntent.setType("image/*");
            openGalleryIntent.setAction(Intent.ACTION_GET_CONTENT);
            openGalleryIntent.addCategory(Intent.CATEGORY_OPENABLE);

            startActivityForResult(Intent.createChooser(openGalleryIntent, getString(R.string.label_select_picture)), REQUEST_SELECT_PICTURE);

        }

    }


    /**
     * Same permission pattern as pickFromGallery, using the camera permission; the capture intent
     * from the base class is started only if the device reports a camera.
     */
    private void pickFromCamera() {
        Log.d("MSG", "Picking from Camerata");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            Log.d("MSG", " Camera Picking *** BUild:=JELLY_BEAN " + Build.VERSION_CODES.JELLY_BEAN + " And PackageManager.PERMISSION_GRANTED " + PackageManager.PERMISSION_GRANTED);
            requestPermission(Manifest.permission.CAMERA, getString(R.string.permission_camera_rationale), REQUEST_CAMERA_READ_ACCESS_PERMISSION);
            Log.d("MSG", "Build version sdk is > 16");
        } else{
            Log.d("MSG", "Picking from Camera Continues");
            Intent takePictureFromCamera = cameraIntent();
            if (checkCameraHardware(this)) {
                this.startActivityForResult(takePictureFromCamera, REQUEST_CAMERA_PICTURE);
            } else {
                Log.d("MSG", "No Camera ****");
                Toast.makeText(this, "Could not find the camera to complete this action", Toast.LENGTH_SHORT).show();
            }

        }
    }



    /**
     * A grant re-runs the matching pick method, which now passes its permission check. A denial or
     * a cancelled request (empty grantResults) does nothing, and any other request code goes to
     * the base class.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Log.d("MSG", "Requesting Permssion Result");
        switch (requestCode) {
            case REQUEST_STORAGE_READ_ACCESS_PERMISSION: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Load with Gallery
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
                break;
        }
    }



    /**
     * The crop output goes to the app cache directory under the fixed static name plus ".jpg", so
     * each new crop overwrites the previous output file.
     */
    private void startCropActivity(Uri selectedUri) {
        String destinationFileName = SAMPLE_CROPPED_IMAGE_NAME;
        destinationFileName += ".jpg";
         UCrop uCrop = UCrop.of(selectedUri, Uri.fromFile(new File(getCacheDir(), destinationFileName)));
        uCrop = basisConfig(uCrop);
        uCrop = advancedConfig(uCrop);

        uCrop.start(AddRadioTVProgram.this);

    }

    /**
     * Starts the crop frame at the source image's own aspect ratio.
     */
    private UCrop basisConfig(@NonNull UCrop uCrop) {

        uCrop = uCrop.useSourceImageAspectRatio();
        return uCrop;
    }



    /**
     * Saves the crop as JPEG at quality 80 and, with free-style crop on, lets the user resize the
     * frame freely; the bottom controls stay visible.
     */
    private UCrop advancedConfig(@NonNull UCrop uCrop) {
        UCrop.Options options = new UCrop.Options();

        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        options.setCompressionQuality(80);
        options.setHideBottomControls(false);
        options.setFreeStyleCropEnabled(true);

        uCrop = uCrop.withOptions(options);

        return uCrop;
    }




    /**
     * Decodes the cropped file, shows it in imageViewWall, stores a copy in external storage when
     * it is writable or in internal storage otherwise, and records the stored location as the
     * program's wallpaper.
     */
    private void handleCropResult(@NonNull Intent result) {

        final Uri resultUri = UCrop.getOutput(result);
        String path = resultUri.getPath();
        System.out.println("PATH "+path);
        Bitmap bitmap = BitmapFactory.decodeFile(path);

        if (resultUri != null) {
            Log.d("MSG","handleCropResult Showing Image.... ***"+ resultUri.toString());
               imageViewWall.setImageBitmap(bitmap);

            if (AppUtil.isExternalStorageWritable()) {
                Log.d("MSG", "Saving to External Storage");
                // The result array holds a Boolean success flag at index 0 and a file name at
                // index 1; index 2, when present, is used as the wallpaper string, otherwise
                // "Mobdirectory/" plus the name. SaveProgramAsync later resolves that string
                // against the external storage root.
                Object[] savedImage = AppUtil.SaveImageToExternal(bitmap, "Mobdirectory", resultUri.toString());
                Boolean saved = (Boolean) savedImage[0];
                if (saved) {
                    System.out.println(new Gson().toJson(savedImage));
                    String uriString = null;
                    if (savedImage.length > 2){
                        uriString = (String) savedImage[2];
                    }else{
                        uriString = "Mobdirectory/"+ (String) savedImage[1];
                    }

                    program.setWallpaper(uriString);

                } else {
                    Toast.makeText(this, "Could not save the Image", Toast.LENGTH_SHORT).show();
                }

            } else {
                Log.d("MSG", "Saving to Internal Storage");
                // Same result handling as the external branch, passing the cropped file's path
                // instead of the Uri string.
                Object[] savedImage = AppUtil.SaveImageToInternal(bitmap, "Mobdirectory", this, path);
                Boolean saved = (Boolean) savedImage[0];
                if (saved) {
                    System.out.println(new Gson().toJson(savedImage));
                    String uriString = null;
                    if (savedImage.length > 2){
                        uriString = (String) savedImage[2];
                    }else{
                        uriString = "Mobdirectory/"+ (String) savedImage[1];
                    }
                    program.setWallpaper(uriString);
                } else {
                    Toast.makeText(this, "Could not save the Image", Toast.LENGTH_SHORT).show();
                }
            }

        } else {
            Toast.makeText(this, R.string.toast_cannot_retrieve_cropped_image, Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Shows UCrop's error message when one is attached to the result, otherwise a generic error
     * toast.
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





    @Override
    protected void onDestroy() {
        // The static fields are cleared only while they still hold this activity's views, so an
        // instance that has already reassigned them keeps its own fields.
        if (editTimeFrom == findViewById(R.id.editTimeFrom)) {
            editTimeFrom = null;
            editTimeTo = null;
        }
        super.onDestroy();
    }

    /**
     * Reports whether the package manager lists the camera feature; pickFromCamera uses it to
     * avoid starting a capture on a device without a camera.
     */
    private  boolean checkCameraHardware(Context context) {
        if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)){
            // this device has a camera
            return true;
        } else {
            // no camera on this device
            return false;
        }
    }



    /**
     * A time picker dialog that opens at the current hour and minute, uses the device's 12- or
     * 24-hour setting, and writes the chosen time into the static field selected by edit.
     */
    public static class TimePickerFragment extends DialogFragment implements TimePickerDialog.OnTimeSetListener {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current time as the default values for the picker
            final Calendar c = Calendar.getInstance();
            int hour = c.get(Calendar.HOUR_OF_DAY);
            int minute = c.get(Calendar.MINUTE);

            // Create a new instance of TimePickerDialog and return it
            return new TimePickerDialog(getActivity(), this, hour, minute,
                    DateFormat.is24HourFormat(getActivity()));
        }

        public void onTimeSet(TimePicker view, int hour, int min) {

            // Single digits are zero-padded: hour 9 and minute 5 give "09:05", and hour 14 and
            // minute 30 give "14:30".
            String time = (hour < 10 ? "0"+ hour:hour) +":"+ (min < 10 ? "0"+ min:min);
            if (edit.equalsIgnoreCase("from")){
                editTimeFrom.setText(time);
            }else{
                editTimeTo.setText(time);
            }

        }
    }



    /**
     * Sends the serialized program to save_program.php behind a progress dialog and shows a
     * success dialog when the server reports a true status.
     */
    private class SaveProgramAsync extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog = new ProgressDialog(AddRadioTVProgram.this);
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setIndeterminate(true);
            progressDialog.setTitle("Saving..");
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            JSONParser jParser = new JSONParser();
            HashMap<String, String> params = new HashMap<>();
            params.put("gson", strings[0]);
            // The server is told "edit" in edit mode and "save" otherwise, using the same action
            // the activity started with.
            params.put("action", (action.equalsIgnoreCase("action_edit")) ? "edit" : "save");

            // The wallpaper string is appended to the external storage root. If a file exists
            // there it is sent with the JSON as a multipart request; otherwise only the JSON is
            // posted, which is also what happens when no wallpaper was chosen and the path ends in
            // "null".
            String filePath = Environment.getExternalStorageDirectory().getAbsolutePath()+"/"+program.getWallpaper();
            String res = null;
            Log.d("INFO",  AppConstants.IP + AppConstants.PRIOJECT_FOLDER + "save_program.php");
            if (new File(filePath).exists()){
                ArrayList<String> filesPaths = new ArrayList<String>();
                filesPaths.add(filePath);
                System.out.println("Params Image "+ params);
                res = SendFile.multipartRequest(AppConstants.IP + AppConstants.PRIOJECT_FOLDER + "save_program.php", params, filesPaths);
            }else{
                JSONObject jobjRes = jParser.makeHttpRequest(AppConstants.IP + AppConstants.PRIOJECT_FOLDER + "save_program.php", "POST", params);
                if (jobjRes != null){
                    res = jobjRes.toString();
                }
            }

            Log.d("Json", (res != null)? res.toString(): "Null ");
            return res;
        }

        @Override
        protected void onPostExecute(String json) {
            super.onPostExecute(json);
            progressDialog.dismiss();
            // A null response shows a toast; a false status shows nothing; a malformed response
            // only prints the exception.
            if (json != null){
                try {
                    JSONObject res = new JSONObject(json);
                    boolean status = res.getBoolean("status");
                    if (status){
                        AlertDialog.Builder alert = new AlertDialog.Builder(AddRadioTVProgram.this);
                        alert.setMessage("Program saved Successfully");
                        alert.setTitle("Sucess");
                        alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Confirming leaves the screen and sets the AppSingleton flags
                                // that tell other screens something changed.
                                onBackPressed();
                                finish();
                                AppSingleton.getInstance().setNewChangesMade(true);
                                AppSingleton.getInstance().setProductAdded(true);
                            }
                        });
                        alert.create().show();
                    }
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }else{
                Toast.makeText(AddRadioTVProgram.this, "Something Went Wrong", Toast.LENGTH_SHORT).show();
            }


        }
    }








    /**
     * Holds the name and nickname fields of one extra presenter row so saveData can read them
     * after the row has been inflated.
     */
    private  class PresenterEditText{

        private TextInputEditText editTextPresName;
        private TextInputEditText editTextPresNickName;

        public PresenterEditText(TextInputEditText editTextPresName, TextInputEditText editTextPresNickName) {
            this.editTextPresName = editTextPresName;
            this.editTextPresNickName = editTextPresNickName;
        }

        public TextInputEditText getEditTextPresName() {
            return editTextPresName;
        }

        public void setEditTextPresName(TextInputEditText editTextPresName) {
            this.editTextPresName = editTextPresName;
        }

        public TextInputEditText getEditTextPresNickName() {
            return editTextPresNickName;
        }

        public void setEditTextPresNickName(TextInputEditText editTextPresNickName) {
            this.editTextPresNickName = editTextPresNickName;
        }


    }



    /**
     * Fetches the program categories, fills the spinner with them and, in edit mode, selects the
     * program's saved category once the items exist.
     */
    private  class LoadProgramCategories extends AsyncTask<String, String, JSONObject> {
        ProgressDialog progressDialog = new ProgressDialog(AddRadioTVProgram.this);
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
            new JSONParserSendImage();
            HashMap<String, String> params = new HashMap<>();
               Log.d("INFO",  AppConstants.IP + AppConstants.PRIOJECT_FOLDER + "get_program_categories.php");
            JSONObject jobjRes = new JSONParser().makeHttpRequest(AppConstants.IP + AppConstants.PRIOJECT_FOLDER + "get_program_categories.php", "POST", params);
            Log.d("Json", (jobjRes != null)? jobjRes.toString(): "Null ");
            return jobjRes;
        }

        @Override
        protected void onPostExecute(JSONObject jobjRes) {
            super.onPostExecute(jobjRes);
            progressDialog.dismiss();
            System.out.println(jobjRes);
            if (jobjRes != null){
                try {
                    boolean status = jobjRes.getBoolean("status");
                    if (status){
                        JSONArray jArray = jobjRes.getJSONArray("response");
                        ArrayList<KeyValuePair> categories = new ArrayList<>();
                        for (int a =0; a < jArray.length(); a++){
                            JSONObject jcat = jArray.getJSONObject(a);
                            // Each item keeps the category name twice and its id; the id is what
                            // loadUI and saveData match and send as category_id.
                            categories.add(new KeyValuePair(jcat.getString("name"), jcat.getString("name"), jcat.getString("id")));
                        }
                       final ArrayAdapter<KeyValuePair> adapter = new ArrayAdapter<>(AddRadioTVProgram.this, android.R.layout.select_dialog_item, categories);
                                spinnerCategory.setAdapter(adapter);

                                // The selection runs only when loadUI found no adapter earlier; in
                                // add mode the flag stays false and the spinner keeps its default
                                // first item.
                                if (loadItemsInSelected){
                                    if(program_cateId != null){
                                        for(int a =0; a < spinnerCategory.getAdapter().getCount(); a++){
                                            if (((KeyValuePair)spinnerCategory.getAdapter().getItem(a)).getId().equalsIgnoreCase(program_cateId)){
                                                spinnerCategory.setSelection(a);
                                            }
                                        }

                                    }else{
                                        System.out.println("%%%% PROG CAT IS NULL >>> &&&&");
                                    }
                                }
                    }
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }


}
