/*
 * Form screen that collects a section's name, brief info, sponsor and from/to times for the
 * program whose id arrives in the intent, then posts the section to the server. Typing into a time
 * field while it holds fewer than three characters opens TimePickerFragment. The static edit field
 * tells the picker which of the two fields to fill. saveClicked validates the inputs, builds a
 * Section and hands it to RegisterSectionOnlineAsyn. That task sends the section as JSON in the
 * background and, on a true status, closes the screen and flags that data changed.
 */
package com.garbetra.eiffelEMobileBusiness;

import Helpers.AppConstants;
import Helpers.AppSingleton;
import Helpers.AppUtil;
import Helpers.JSONParser;

import Models.TvRadio.Section;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.TimePicker;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.garbetra.eiffelEMobileBusiness.databinding.ActivityAddProgramSectionBinding;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;

import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AddProgramSection extends AppCompatActivity {

    private TextInputEditText editName, editBriefName, editFrom, editTo, editSponsor;
    /**
     * Taken from the "programId" intent extra, and null if the caller did not set it; it is copied
     * into every Section this screen saves.
     */
    protected String programId;
    /**
     * onCreate sets action to "action_add"; doInBackground maps "action_edit" (in any case) to
     * "edit" and anything else to "add". sectionId receives the server's response text after a
     * successful save.
     */
    protected String action,sectionId;
    /**
     * The static TimePickerFragment reaches it through its activity to write the picked time back.
     */
    private ActivityAddProgramSectionBinding binding;
    /**
     * Static, so it is shared by every instance of this activity and read by TimePickerFragment:
     * "from" targets editFrom, and any other value, including null, targets editTo.
     */
    private static  String edit;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Add Section");
        setContentView(R.layout.activity_add_program_section);
        binding = DataBindingUtil.setContentView(AddProgramSection.this,
                R.layout.activity_add_program_section);
        programId = getIntent().getStringExtra("programId");
        action = "action_add";
        addTextWatcher();

    }

    private void addTextWatcher() {
        binding.editFrom.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence inputText, int i, int i1, int count) {
                Log.d("INFO",inputText.toString()+" count "+count+" start "+i);

                // Fires when the text is under three characters and the change starts at index 0
                // or 1, e.g. typing the first digit into an empty field (length 1, start 0). A
                // picked time such as "09:30" is five characters long, so writing it back does not
                // reopen the picker.
                if(inputText.toString().length()<3 && i<2){
                    // Set before the dialog is shown so onTimeSet knows which field to write.
                    edit = "from";
                    DialogFragment newFragment = new TimePickerFragment();
                    newFragment.show(getFragmentManager(), "Select time");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        binding.editTo.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence inputText, int i, int i1, int count) {
                Log.d("INFO",inputText.toString()+" count "+count+" start "+i);

                // Same test as for editFrom, but this one marks the To field as the target.
                if(inputText.toString().length()<3 && i<2){
                    edit = "to";
                    DialogFragment newFragment = new TimePickerFragment();
                    newFragment.show(getFragmentManager(), "Select time");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    public void saveClicked(View view) {
        String name = binding.editName.getText().toString();
        String breifName = binding.editBriefName.getText().toString();
        String from = binding.editFrom.getText().toString();
        String sponsor =  binding.editSponsor.getText().toString();
        String to = binding.editTo.getText().toString();
        System.out.println("Clicked"+name+" "+breifName);
        // The three arrays line up by index, pairing each input with a requirement number and with
        // a label for the error shown in textViewError. Brief name and sponsor are not checked and
        // may be empty.
        String[] inputs = new String[] { name, from, to };
        int[] requirements = new int[] { 3, 2,2};
        String[] messages = new String[] { "Name", "From time", "To time"};
        if(AppUtil.validateAll(inputs,requirements,messages,binding.textViewError)){
            Section section =  new Section();
            section.setName(name);
            section.setFrom_time(from);
            section.setTo_time(to);
            section.setBreif_info(breifName);
            section.setSponsor(sponsor);
            section.setProgram_id(programId);
            // The creation user comes from the shared preference "userRomoteId", and is null when
            // that key has not been stored.
            section.setCreation_user(AppUtil.getSharedPref(this).getString("userRomoteId",null));
            new RegisterSectionOnlineAsyn().execute(section);
        }

    }

    private class RegisterSectionOnlineAsyn extends AsyncTask<Section, String, String> {
        /**
         * Built when the task object is created in saveClicked on the UI thread, and shown in
         * onPreExecute.
         */
        ProgressDialog progressDialog = new ProgressDialog(AddProgramSection.this);
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setIndeterminate(true);
            progressDialog.setTitle("Loading..");
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
        }

        @Override
        protected String doInBackground(Section... section) {
            JSONParser jsonParser = new JSONParser();
            HashMap<String, String> postData = new HashMap<String, String>();
            Gson gson = new Gson();
            Section section1 = section[0];
            // The whole Section goes as one Gson-serialized JSON string under the "gson" key,
            // alongside the action.
            postData.put("gson", gson.toJson(section1));
            postData.put("action",action.equalsIgnoreCase("action_edit")?"edit":"add");
            String url = AppConstants.IP + AppConstants.PRIOJECT_FOLDER + "register_program_section.php";
            JSONObject json = jsonParser.makeHttpRequest(url, "POST", postData);
            Log.d("INFO",json.toString());
            return json.toString();
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            progressDialog.dismiss();
            System.out.println(s);
            try {
                JSONObject json = new JSONObject(s);
                // The reply must hold a boolean "status" and a string "response". A missing key
                // throws JSONException, which is printed and reported to the user, after the
                // progress dialog is already closed.
                boolean status = json.getBoolean("status");
                String response = json.getString("response");
                if (status) {
                    // On success the response text is kept as the new section id, the screen is
                    // left, and the singleton flag tells other screens that data changed.
                    sectionId = response;
                    onBackPressed();
                    finish();
                    AppSingleton.getInstance().setNewChangesMade(true);
                }else{
                    Snackbar snackbar = Snackbar.make(binding.linearFromTo, "Failed to save section", Snackbar.LENGTH_LONG);
                    snackbar.setAction("Action", null).show();

                }
            } catch (JSONException e) {
                e.printStackTrace();
                Snackbar.make(binding.linearFromTo, "Failed to save section", Snackbar.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Static so the framework can recreate it without the activity. It reaches the form only
     * through its activity's binding and the static edit.
     */
    public static class TimePickerFragment extends DialogFragment
            implements TimePickerDialog.OnTimeSetListener {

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

        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            // Pads hour and minute to two digits: hour 9 and minute 5 give "09:05", while 14 and
            // 30 give "14:30".
            String time =""+(hourOfDay<10?"0"+hourOfDay:hourOfDay)+":"+(minute<10?"0"+minute:minute);
            // The cast expects the fragment to be shown from an AddProgramSection, as both text
            // watchers do.
            AddProgramSection activity = (AddProgramSection) getActivity();
            if("from".equalsIgnoreCase(edit)){
                activity.binding.editFrom.setText(time);
            }else{
                activity.binding.editTo.setText(time);
            }
        }
    }

}
