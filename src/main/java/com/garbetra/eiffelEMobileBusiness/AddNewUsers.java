/*
 * A fragment form that adds a user to a business. addUser reads the phone, name and the spinner's
 * role, and checks the phone first and then the name. If both pass, it runs AddUserAsyn, which
 * posts them with the business id and the creating user's id to add_businessuser.php away from the
 * main thread. The reply's status decides between a confirmation dialog that clears the fields and
 * a failure toast.
 */
package com.garbetra.eiffelEMobileBusiness;

import Helpers.AppConstants;
import Helpers.AppUtil;
import Helpers.JSONParser;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AddNewUsers extends Fragment {
    private TextInputEditText editTextPhone,editTextName;
    private Spinner spinner;
    private String busyId;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
          // Business id from the hosting activity's intent extra busyID, later sent as busy_id.
          busyId =   getActivity().getIntent().getStringExtra("busyID");


        View view = inflater.inflate(R.layout.fragment_add_new_users, container, false);
        editTextPhone = (TextInputEditText) view.findViewById(R.id.editTextPhone);
        editTextName = (TextInputEditText) view.findViewById(R.id.editTextName);
        Button buttonAdd = (Button) view.findViewById(R.id.buttonAdd);

        spinner = (Spinner ) view.findViewById(R.id.spinner);

        buttonAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addUser(v);
            }
        });
        return view;
    }

    public void addUser(View v){
        String phone = editTextPhone.getText().toString();
        String name = editTextName.getText().toString();
        String role = spinner.getSelectedItem().toString();
        // The creating user's id from the shared preference userRomoteId, empty when that key is
        // absent.
        String creationId =AppUtil.getSharedPref(getActivity()).getString("userRomoteId", "");
        if (AppUtil.isPhoneNoValid(phone)){
            // Only a bad phone gets a toast here. The name check is handed the activity, the label
            // "name" and the value 2, and no message is shown from this method when it fails.
            if (AppUtil.isValid(getActivity(),name,"name", 2)){
                String formatedPhone = AppUtil.formatPhoneNo(phone);
                System.out.println("Number Saved is +"+formatedPhone);
                // Arguments are positional: name, formatted phone, role and creation id, read back
                // as strings[0] to strings[3] in doInBackground.
                new AddUserAsyn().execute(name,formatedPhone,role,creationId);
            }
        }else {
            Toast.makeText(getActivity(), "Enter Valid Phone number", Toast.LENGTH_SHORT).show();
        }
    }
    private class AddUserAsyn extends AsyncTask<String,String,JSONObject> {
        ProgressDialog progressDialog = new ProgressDialog(getActivity());

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setIndeterminate(true);
            progressDialog.setTitle("Saving..");
            progressDialog.setMessage("Please wait...");
            progressDialog.show();

        }

        @Override
        protected JSONObject doInBackground(String... strings) {
            JSONParser jsonParser = new JSONParser();
            HashMap<String, String> map = new HashMap<>();

            map.put("name",strings[0]);
            map.put("phone",strings[1]);
            map.put("role",strings[2]);
            map.put("busy_id",busyId);
            map.put("creation_user",strings[3]);

            // The reply comes back as a JSONObject that may be null; it is logged and passed on
            // unchanged.
            JSONObject json = jsonParser.makeHttpRequest(AppConstants.IP + AppConstants.PRIOJECT_FOLDER + "add_businessuser.php","POST",map);
            Log.d("Json", json!=null ? json.toString() : "Null ");
            return json;
        }

        @Override
        protected void onPostExecute(JSONObject s) {
            super.onPostExecute(s);
            progressDialog.dismiss();

            try {
                // A null reply only closes the progress dialog, with no message.
                if (s!=null) {
                    if (s.getBoolean("status")) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setMessage("User Added Successfully");
                        builder.setTitle("User Added");
                        // OK clears both fields so that another user can be entered; the chosen
                        // role stays selected.
                        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                editTextPhone.setText("");
                                editTextPhone.clearFocus();
                                editTextName.setText("");
                                editTextName.clearFocus();
                            }
                        });
                        builder.create().show();
                    } else {
                        Log.d("MSG",s.getString("response"));
                        Toast.makeText(getActivity(), "Failed to Save details\nTry again later", Toast.LENGTH_SHORT).show();
                    }
                }

            }catch (JSONException e) {
                // Reached when the reply lacks status, or lacks response in the failure branch.
                e.printStackTrace();
                Toast.makeText(getActivity(), "Server internal error", Toast.LENGTH_SHORT).show();

            }
        }

    }
}
