/*
 * A fragment that lists the users of a business and offers a contextual action bar on item clicks.
 * The business id comes from the hosting activity's intent extra "busyID". LoadUsersAsyn posts it
 * to get_businessuser.php, deserializes the reply with Gson into UserListResponse and installs a
 * UserListAdapter on the list. The list is loaded when the view is created and again on every
 * resume. mActionMode holds the active action mode, so clicks start at most one at a time, and it
 * is cleared when that mode ends.
 */
package com.garbetra.eiffelEMobileBusiness;

import Helpers.AppConstants;
import Helpers.JSONParser;
import Helpers.UserListAdapter;

import Models.BusinessUser;
import Models.UserListResponse;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 */
public class ViewUsers extends Fragment implements ActionMode.Callback {

    private String busyId;
    private ListView listView;

    public ViewUsers() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_view_users, container, false);

        // Read from the activity rather than from fragment arguments, so the hosting activity must
        // have been started with this extra; otherwise busyId is null.
        busyId = getActivity().getIntent().getStringExtra("busyID");


         listView = view.findViewById(R.id.listView);
         listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
             @Override
             public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                 // The cast relies on the adapter holding BusinessUser items, as set in
                 // onPostExecute.
                 BusinessUser user = (BusinessUser) adapterView.getAdapter().getItem(i);
                 System.out.println("Selected ID "+user.getId());

                 // While a mode is active, further clicks only log the id; the view is marked
                 // selected only for the click that opened the mode.
                 if (mActionMode == null){
                     mActionMode = getActivity().startActionMode(ViewUsers.this);
                     view.setSelected(true);
                 }


             }
         });




         // onResume also runs after the view is first created, so on first show both this load and
         // the one in onResume run, and whichever finishes last sets the adapter.
         new LoadUsersAsyn().execute();

        return view;

    }

    @Override
    public void onResume() {
        super.onResume();
        new LoadUsersAsyn().execute();
    }

    /**
     * Non-null exactly while the action mode started from an item click is showing.
     */
    protected ActionMode mActionMode;

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        mode.setTitle("Actions");
        MenuInflater menuInflater = mode.getMenuInflater();
        menuInflater.inflate(R.menu.menu_viewusers,menu);


        return true;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {

        // Delete only shows a toast, and returning true marks every action item, recognised or
        // not, as handled.
        if (item.getItemId() == R.id.item_del_user){
            Toast.makeText(getContext(), "Delete", Toast.LENGTH_SHORT).show();
        }


        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // Clearing the reference lets the next item click start a new action mode.
        mActionMode = null;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Returning false tells Android the menu was not changed.
        return false;
    }

    private class LoadUsersAsyn extends AsyncTask<String,String,JSONObject> {

        /**
         * Bound to the activity that is current when the task is constructed on the UI thread.
         */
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

            HashMap<String,String> data = new HashMap<>();
            data.put("busy_id",busyId);

            System.out.println(data.toString());

            JSONObject res = jsonParser.makeHttpRequest(AppConstants.IP + AppConstants.PRIOJECT_FOLDER + "get_businessuser.php","POST",data);

            return res;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);
            progressDialog.dismiss();
            if (jsonObject != null){
                try {


                    Gson gson = new Gson();
                    UserListResponse userListResponse = gson.fromJson(jsonObject.toString(), UserListResponse.class);

                    if (userListResponse.isStatus()){

                        try {
                            List<BusinessUser> userLists = userListResponse.getResponse();
                            // Copying into a new ArrayList throws NullPointerException when the
                            // response list is null, and the inner catch turns that into the
                            // no-users toast.
                            UserListAdapter userListAdapter = new UserListAdapter(getContext(),R.layout.busy_userslist,new java.util.ArrayList<>(userLists));
                            listView.setAdapter(userListAdapter);
                        }catch (NullPointerException e){

                            e.printStackTrace();
                            Toast.makeText(getActivity(), "Sorry no users found", Toast.LENGTH_LONG).show();

                        }

                    }else{
                        // getString throws JSONException if "response" is absent, which leads to
                        // the server error toast instead.
                        Log.d("MSG",jsonObject.getString("response"));
                        Toast.makeText(getActivity(), "Sorry no users found", Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "Server internal error", Toast.LENGTH_SHORT).show();
                }
            }
        }

    }

}
