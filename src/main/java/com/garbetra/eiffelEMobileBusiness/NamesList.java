/*
 * Lists the names that start with a chosen letter, lets the user narrow them with a search box,
 * and opens NameHome for a tapped name. onCreate reads the letter from the "letter" extra, sets
 * the title and starts LoadNamesOnline. That task posts the letter to the server behind a progress
 * dialog and copies the returned names into the list the adapter shares. The adapter keeps the
 * full list and a filtered view of it; each keystroke in the search box replaces the filtered
 * view, and taps are resolved against it. onDestroy cancels the load and closes its dialog.
 */
package com.garbetra.eiffelEMobileBusiness;

import Helpers.AppConstants;
import Helpers.ClickListener;
import Helpers.JSONParser;
import Helpers.RecyclerTouchListener;

import Models.Name;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garbetra.eiffelEMobileBusiness.databinding.ActivityNamesListBinding;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NamesList extends AppCompatActivity {
    /**
     * The same list object is given to the adapter, so onPostExecute refills it in place and only
     * has to notify the adapter.
     */
    private ArrayList<Name> list;
    private ActivityNamesListBinding binding;
    /**
     * Stays null until a load succeeds; until then the click handler only logs.
     */
    private ArrayList<Name> nameArrayList = null;

    private NamesListAdapter adapter;

    private LoadNamesOnline loadTask;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_names_list);


        // The "letter" extra must be present, as toUpperCase is called on it directly; e.g. "b"
        // gives the title suffix " - B" while "b" itself is sent to the server.
        String alphabet = getIntent().getStringExtra("letter");

        setTitle(getString(R.string.app_name) + " - " + alphabet.toUpperCase());

        list = new ArrayList<>();

        adapter = new NamesListAdapter(list);
        // Starting the task before the adapter is attached works because onPostExecute runs on the
        // main thread, which stays busy with onCreate until it returns.
        loadTask = new LoadNamesOnline();
        loadTask.execute(alphabet);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(adapter);

        binding.recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), binding.recyclerView, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // The position is looked up in the adapter's filtered list, so it matches the row
                // shown even while a search is active.
                Name name = adapter.getSelectedItem(position);
                Log.d("MSG", "Clicked"+name.getName());
                if (null != nameArrayList) {
                    if (null != name) {
                        Intent nameHomeIntent = new Intent(getApplicationContext(), NameHome.class);
                        // The tapped Name is passed to NameHome as Gson JSON under both the "data"
                        // and "name" extras.
                        nameHomeIntent.putExtra("data", new Gson().toJson(name));
                        nameHomeIntent.putExtra("name", new Gson().toJson(name));
                        startActivity(nameHomeIntent);
                    } else {
                        Log.d("MSG", "Selected Name  is empty");
                    }
                } else {
                    Log.d("MSG", "Name List is empty");
                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));


    }

    @Override
    protected void onDestroy() {
        if (loadTask != null) {
            // cancel(true) means onPostExecute will not run, so its dismiss is skipped; the dialog
            // is closed here so it does not outlive the activity's window.
            loadTask.cancel(true);
            loadTask.progressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_name_search, menu);

        MenuItem searchItem = menu.findItem(R.id.search);

        // The search menu item hosts an AppCompat SearchView, which gets the query listener below.
        SearchView mSearchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        search(mSearchView);

        return true;
    }

    private void search(SearchView searchView) {
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to the SearchView's default handling; filtering
                // already follows each text change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String text) {
                // Each change re-filters the full list, so deleting characters widens the results
                // again.
                adapter.getFilter().filter(text);
                return true;
            }

        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        return super.onOptionsItemSelected(item);
    }


    private class LoadNamesOnline extends AsyncTask<String, String, JSONObject> {

        /**
         * Created along with the task in onCreate and shown by onPreExecute for the whole request.
         */
        ProgressDialog progressDialog = new ProgressDialog(NamesList.this);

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

            JSONParser jsonParser = new JSONParser();

            HashMap<String, String> params = new HashMap<>();

            // Only the first argument is read: the letter given to execute() is sent as
            // "startwith".
            params.put("startwith", strings[0]);

            // Runs on the background thread; the reply, null or not, is handed to onPostExecute as
            // is.
            JSONObject jsonObject = jsonParser.makeHttpRequest(AppConstants.IP + AppConstants.PRIOJECT_FOLDER + "get_names.php", "POST", params);

            Log.d("Json", (jsonObject != null) ? jsonObject.toString() : "Null ");

            return jsonObject;

        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);
            // The dialog is closed before the reply is checked, so it goes away on success,
            // failure and a null reply alike.
            progressDialog.dismiss();

            if (null != jsonObject) {

                try {
                    // With status true the names arrive as the "response" array; with false,
                    // "response" holds a message that is logged and a toast is shown.
                    Boolean status = jsonObject.getBoolean("status");


                    if (status) {
                        JSONArray jsonArray = (jsonObject.getJSONArray("response"));

                        nameArrayList = new Gson().fromJson(jsonArray.toString(), new TypeToken<ArrayList<Name>>() {
                        }.getType());

                        // The list is cleared and refilled rather than replaced, so the adapter's
                        // reference to it stays current.
                        list.clear();

                        for (Name name : nameArrayList) {
                            list.add(name);
                        }

                        if (null != adapter) {
                            adapter.notifyDataSetChanged();
                        } else {
                            adapter = new NamesListAdapter(list);
                        }


                    } else {
                        Log.d("MSG", jsonObject.getString("response"));
                        Toast.makeText(NamesList.this, "Failed to Load Results", Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    // A malformed reply, such as one without "status", is caught before the list
                    // is touched, so the list keeps its contents and a server-error toast is
                    // shown.
                    e.printStackTrace();

                    Toast.makeText(NamesList.this, "Server internal error", Toast.LENGTH_SHORT).show();
                }
            }

        }
    }

    /**
     * Keeps the full list in nameListKeyValue and the shown rows in mFilteredList; both start as
     * the same list, and row count, binding and taps all read mFilteredList.
     */
    private class NamesListAdapter extends RecyclerView.Adapter<NamesListAdapter.MyViewHolder> implements Filterable {

        private ArrayList<Name> nameListKeyValue;
        private ArrayList<Name> mFilteredList;

        public NamesListAdapter(ArrayList<Name> nameListKeyValue) {
            this.nameListKeyValue = nameListKeyValue;
            this.mFilteredList = nameListKeyValue;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.names_list, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {

            Name name = mFilteredList.get(position);
            holder.textViewName.setText(name.getName());
            holder.textViewbreifinfo.setText(name.getMeaning());
        }

        @Override
        public int getItemCount() {
            return mFilteredList.size();
        }

        @Override
        public Filter getFilter() {
            return new Filter() {
                // Runs on a worker thread and only reads nameListKeyValue; publishResults later
                // swaps the result in on the main thread.
                @Override
                protected FilterResults performFiltering(CharSequence charSequence) {
                    // Names and meanings are compared in lower case, so the query is too
                    String charString = charSequence.toString().toLowerCase();
                    ArrayList<Name> resultList;
                    // An empty query restores the full list itself rather than a copy.
                    if (charString.isEmpty()) {
                        resultList = nameListKeyValue;
                    } else {
                        ArrayList<Name> filtedList = new ArrayList<>();

                        for (Name name : nameListKeyValue) {
                            // A name matches when the query occurs anywhere in its name or
                            // meaning; e.g. "Ar" becomes "ar" and keeps "Carla" as well as any
                            // name whose meaning contains "ar".
                            if (name.getName().toLowerCase().contains(charString) || name.getMeaning().toLowerCase().contains(charString)) {
                                filtedList.add(name);
                            }
                        }
                        resultList = filtedList;
                    }

                    FilterResults filterResults = new FilterResults();
                    filterResults.values = resultList;
                    return filterResults;
                }

                @Override
                protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                    // The result replaces the shown list wholesale, and notifyDataSetChanged
                    // redraws every row.
                    mFilteredList = (ArrayList<Name>) filterResults.values;
                    notifyDataSetChanged();
                }
            };
        }

        /**
         * Reads the filtered list, so a tapped position maps to the row actually displayed.
         */
        public Name getSelectedItem(int position) {
            return mFilteredList.get(position);
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {

            public TextView textViewName;
            public TextView textViewbreifinfo;

            public MyViewHolder(View itemView) {
                super(itemView);

                textViewName = (TextView) itemView.findViewById(R.id.textViewName);
                textViewbreifinfo = itemView.findViewById(R.id.textViewbreifinfo);
            }
        }
    }
}
