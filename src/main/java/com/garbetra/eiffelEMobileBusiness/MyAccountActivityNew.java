/*
 * Shows an account statement: the name, balance, bonus and a list of transactions in a
 * RecyclerView, with a spinner to switch between the user's own statement and a business's
 * statement. onCreate seeds the spinner with a "SELF" entry and reads the customer id and phone
 * from shared preferences. It then starts LoadStatementAsyn with no arguments to fetch the user's
 * own statement from get_statement.php. Gson parses each response into StatementResult, and the
 * own result is kept so that choosing SELF later redraws it without a request, while choosing a
 * business starts a new task with that business's id.
 */
package com.garbetra.eiffelEMobileBusiness;

import Helpers.AppConstants;
import Helpers.AppUtil;
import Helpers.ClickListener;
import Helpers.JSONParser;
import Helpers.RecyclerTouchListener;
import Helpers.StatementAdapter;
import Helpers.StatementList;

import Models.AllUserBusinesses;
import Models.StatementResult;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyAccountActivityNew extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

    private RecyclerView recyclerView;
    private TextView textviewAccountName, textviewBalance, textviewBonus;
    /**
     * Backs the statement list; setUpstatementResult clears and refills it for every result shown.
     */
    private ArrayList<StatementList> liststatement = new ArrayList<>();
    private StatementResult statementResult = null;
    /**
     * Set only by a no-argument load, whenever its response parses, and null until then;
     * onItemSelected redraws from it when SELF is picked.
     */
    private StatementResult statementResultOwn = null;
    private String custId, phone;
    private AppCompatSpinner spinner;
    private ArrayAdapter<AllUserBusinesses.Owns> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_account_activity_new);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        textviewAccountName = findViewById(R.id.textviewAccountName);
        textviewBalance = findViewById(R.id.textviewBalance);
        textviewBonus = findViewById(R.id.textviewBonus);

        spinner = findViewById(R.id.spinner);
        spinner.setOnItemSelectedListener(this);

        List<AllUserBusinesses.Owns> spinnerBusinesses = new ArrayList<>();
        // The placeholder entry with id "ID" is how onItemSelected recognises the user's own
        // statement.
        spinnerBusinesses.add(new AllUserBusinesses.Owns("ID", "SELF"));
        adapter = new ArrayAdapter<AllUserBusinesses.Owns>(this, android.R.layout.simple_spinner_item, spinnerBusinesses);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);

        recyclerView = findViewById(R.id.recycler_view);
        custId = AppUtil.getSharedPref(this).getString("userRomoteId", null);
        phone = AppUtil.getSharedPref(this).getString("phone_mo", null);

        StatementAdapter stAdapter = new StatementAdapter(liststatement, this);
        RecyclerView.LayoutManager mLayoutManager1 = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager1);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(stAdapter);
        // Both handlers are empty, so taps and long presses on rows have no effect.
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), recyclerView, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));
        LoadStatementAsyn loadMyBusiness = new LoadStatementAsyn();
        // Calling with no arguments selects own-statement mode in doInBackground.
        loadMyBusiness.execute(); //getting statements
        /**
         * The Navigation Drawer
         */
        DrawerLayout drawer = findViewById(R.id.drawer_layout);

        NavigationView navigationView1 = findViewById(R.id.nav_view);
        AppUtil.setHeaderNavigationDrawer(navigationView1, getApplicationContext());

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.test_drawer_new_api, menu);
        return true;
    }

    /**
     * the async task
     */
    private class LoadStatementAsyn extends AsyncTask<String, String, JSONObject> {

        private ProgressDialog progressDialog;
        /**
         * Per-task flag that is true only for no-argument runs; a task created just to call
         * setUpstatementResult keeps false.
         */
        private boolean is_own = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(MyAccountActivityNew.this);
            progressDialog.setIndeterminate(true);
            progressDialog.setTitle("Loading..");
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
        }

        @Override
        protected JSONObject doInBackground(String... args) {
            JSONParser jParser = new JSONParser();
            HashMap<String, String> params = new HashMap<>();
            // The argument count picks the request: none sends cust_id and phone, one sends only
            // busy_id with that id.
            if (args.length == 0) {
                params.put("cust_id", custId);
                params.put("phone", phone);
                is_own = true;
            } else {
                params.put("busy_id", args[0]);
            }
            Log.d("MSG", params.toString());
            JSONObject json = jParser.makeHttpRequest(AppConstants.IP + AppConstants.PRIOJECT_FOLDER + "get_statement.php", "POST", params);
            Log.d("Json", json != null ? json.toString() : "Null ");
            return json;
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            super.onPostExecute(json);
            progressDialog.dismiss();
            if (json != null) {
                try {
                    Gson gson = new Gson();
                    // If status is false, the "response" key is read with getString, and if that
                    // key is missing the resulting JSONException is caught below.
                    statementResult = gson.fromJson(json.toString(), StatementResult.class);
                    if(is_own){
                        statementResultOwn = statementResult;
                    }
                    if (statementResult.isStatus()) {
                        setUpstatementResult(statementResult);
                    } else {
                        Log.d("MSG", json.getString("response"));
                        Toast.makeText(MyAccountActivityNew.this, "Failed to Load Statement", Toast.LENGTH_SHORT).show();
                        // Every failure path, whether a false status, a parse error or a null
                        // response, shows a toast and then leaves the screen.
                        onBackPressed();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(MyAccountActivityNew.this, "Server internal error", Toast.LENGTH_SHORT).show();
                    onBackPressed();
                }
            } else {
                Toast.makeText(MyAccountActivityNew.this, "Sorry, something went wrong, please try again later", Toast.LENGTH_SHORT).show();
                onBackPressed();
            }
        }

        /**
         * Runs on the UI thread. onItemSelected also calls it on a fresh task object whose is_own
         * is false, so redrawing the own statement that way never hides the spinner.
         */
        public void setUpstatementResult(StatementResult statementResult) {
            textviewAccountName.setText(statementResult.getName());
            textviewBalance.setText(("UGX" + statementResult.getBalance()));
            textviewBonus.setText(("Bonus: UGX" + statementResult.getBonus()));
            ArrayList<HashMap<String, String>> statement = statementResult.getStatement();
            liststatement.clear();
            // A non-empty business list rebuilds the spinner with SELF first and the businesses
            // after it. An empty list hides the spinner, but only on an own-statement load. A null
            // list leaves the spinner unchanged.
            if (statementResult.getBusinesses() != null) {
                if (!statementResult.getBusinesses().isEmpty()) {
                    adapter.clear();
                    adapter.add(new AllUserBusinesses.Owns("ID", "SELF"));
                    adapter.addAll(statementResult.getBusinesses());
                    adapter.notifyDataSetChanged();
                }else if(is_own){
                    spinner.setVisibility(View.GONE);
                }
            }

            if (statement.size() > 0) {
                double amount;
                for (HashMap<String, String> stat : statement) {
                    // Each entry's "amount" string is parsed to a double, for example "2500"
                    // becomes 2500.0; an empty statement instead shows a single placeholder row
                    // with an amount of 0.0.
                    amount = Double.parseDouble(stat.get("amount"));
                    liststatement.add(new StatementList(stat.get("narration"), amount, stat.get("value_date"), stat.get("ccy")));
                }
            } else {
                liststatement.add(new StatementList("No transcations yet", 0.0, "0", "0"));
            }
            // A new adapter is attached for every result instead of notifying the existing one.
            StatementAdapter stAdapter = new StatementAdapter(liststatement, MyAccountActivityNew.this);
            recyclerView.setAdapter(stAdapter);
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        AllUserBusinesses.Owns owns = (AllUserBusinesses.Owns) parent.getItemAtPosition(position);
        // The initial SELF selection can fire this before the first load finishes;
        // statementResultOwn is still null then, so nothing is drawn until the load from onCreate
        // completes.
        if(owns.getId().equals("ID")){
            if(statementResultOwn!=null)
                new LoadStatementAsyn().setUpstatementResult(statementResultOwn);
        }else{
            // Every business selection makes a fresh request; business results are not cached.
            new LoadStatementAsyn().execute(owns.getId());
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        System.out.println("Nothing selected ...." + parent.getAdapter().getItem(0));
    }
}
