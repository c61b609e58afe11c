/*
 * Shows an account's name, balance, bonus and transaction list, either for the signed-in customer
 * or for a business chosen in a spinner. LoadStatementAsyn posts to get_statement.php and parses
 * the reply with Gson into StatementResult. setUpstatementResult then fills the header texts,
 * rebuilds the spinner from the reply's businesses and refills the shared liststatement rows
 * behind a new StatementAdapter. The spinner starts with one SELF entry whose id is "ID". An own
 * reply with a true status is kept in statementResultOwn, and choosing SELF again redraws that
 * copy instead of fetching. The host context must implement OnFragmentInteractionListener, or
 * onAttach throws.
 */
package com.garbetra.eiffelEMobileBusiness;

import Helpers.AppConstants;
import Helpers.AppUtil;
import Helpers.ClickListener;
import Helpers.JSONParser;
import Helpers.OnFragmentInteractionListener;
import Helpers.RecyclerTouchListener;
import Helpers.StatementAdapter;
import Helpers.StatementList;

import Models.AllUserBusinesses;
import Models.StatementResult;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link MyAccountBalanceFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MyAccountBalanceFragment extends Fragment implements AdapterView.OnItemSelectedListener {
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    /**
     * The two argument keys pair newInstance, which stores the values, with onCreate, which reads
     * them back into mParam1 and mParam2.
     */
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private TextView textviewAccountName;
    private TextView textviewBalance;
    private TextView textviewBonus;
    private ArrayAdapter<AllUserBusinesses.Owns> adapter;
    private AppCompatSpinner spinner;
    /**
     * Rows behind the recycler; setUpstatementResult clears and refills this same list on each
     * render and wraps it in a new StatementAdapter.
     */
    private ArrayList<StatementList> liststatement = new ArrayList<>();

    private OnFragmentInteractionListener mListener;
    private RecyclerView recyclerView;
    private SharedPreferences sharedPreferences;
    /**
     * Read from shared preferences in onCreateView and sent only on own-statement requests; either
     * is null when its preference key is absent.
     */
    private String custId;

    private String phone;
    /**
     * Latest parsed reply of any kind, own or business; onPostExecute assigns it before checking
     * its status.
     */
    private StatementResult statementResult = null;
    /**
     * Last response fetched without a business id, which is the user's own statement. It is reused
     * when SELF is picked again, and it is stored only when its status is true.
     */
    private StatementResult statementResultOwn = null;


    public MyAccountBalanceFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 First initialization parameter.
     * @param param2 Second initialization parameter.
     * @return A new instance of fragment MyAccountBalanceFragment.
     */
    public static MyAccountBalanceFragment newInstance(String param1, String param2) {
        MyAccountBalanceFragment fragment = new MyAccountBalanceFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        // Arguments set here are kept by the framework when it re-creates the fragment, which is
        // why onCreate reads them from the bundle instead of from constructor parameters.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_my_account_balance, container, false);

        textviewAccountName = (TextView) view.findViewById(R.id.textviewAccountName);
        textviewBalance = (TextView) view.findViewById(R.id.textviewBalance);
        textviewBonus = (TextView) view.findViewById(R.id.textviewBonus);
        spinner = (AppCompatSpinner) view.findViewById(R.id.spinner);
        // onItemSelected casts every entry to AllUserBusinesses.Owns, so the adapter must only
        // ever hold that type.
        spinner.setOnItemSelectedListener(this);


        List<AllUserBusinesses.Owns> ownList = new ArrayList<AllUserBusinesses.Owns>();
        // The SELF entry uses the sentinel id "ID"; onItemSelected treats that id as the own
        // statement and sends any other id as a business id.
        ownList.add(new AllUserBusinesses.Owns("ID", "SELF"));
        adapter = new ArrayAdapter<AllUserBusinesses.Owns>(getActivity(), android.R.layout.simple_spinner_item, ownList);
        // Drop down layout style - list view with radio button
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);


        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        sharedPreferences = AppUtil.getSharedPref(getActivity());
        custId = sharedPreferences.getString("userRomoteId", null);
        phone = sharedPreferences.getString("phone_mo", null);


        // This first adapter wraps a still-empty list; rows appear only after setUpstatementResult
        // installs a new adapter over the refilled list.
        StatementAdapter statementAdapter = new StatementAdapter(liststatement, getActivity());
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(statementAdapter);




        // Both callbacks are empty, so tapping or long-pressing a statement row does nothing.
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), recyclerView, new ClickListener() {
            @Override
            public void onClick(View view, int position) {

            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));


        // The first load has no business id, so it is the own request that can fill
        // statementResultOwn and the spinner's business entries.
        if(AppUtil.checkInternetConenction(getActivity())){
            new LoadStatementAsyn().execute();
        }else{
            Toast.makeText(getActivity(), "Check Internet Connection", Toast.LENGTH_SHORT).show();
        }


        return view;
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        AllUserBusinesses.Owns owns = (AllUserBusinesses.Owns) parent.getItemAtPosition(position);
        // Example: choosing SELF after an own load succeeded redraws statementResultOwn with no
        // request; choosing a business whose id is 7 starts a request carrying busy_id 7.
        if(owns.getId().equals("ID")){
            if(statementResultOwn != null){
                if(AppUtil.checkInternetConenction(getActivity())){
                    // This task is never executed; it only serves to reach setUpstatementResult,
                    // so no dialog appears, and since its is_own stays false the empty-business
                    // branch will not hide the spinner.
                    LoadStatementAsyn loadStatementAsyn = new LoadStatementAsyn();
                    loadStatementAsyn.setUpstatementResult(statementResultOwn);
                }else{
                    Toast.makeText(getActivity(), "Check Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }else{
                // With nothing cached yet, the own statement is fetched and cached.
                new LoadStatementAsyn().execute();
            }

        }else{
            if(AppUtil.checkInternetConenction(getActivity())){
                new LoadStatementAsyn().execute(owns.getId());
            }else{
                Toast.makeText(getActivity(), "Check Internet Connection", Toast.LENGTH_SHORT).show();
            }

        }


    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // Logs the first spinner entry, which is the SELF entry because the initial list and every
        // rebuild put it first.
        System.out.println("Nothing selected ...." + parent.getAdapter().getItem(0));
    }



    /**
     * Each instance runs one request: execute() with no argument loads the own statement,
     * execute(id) loads that business. Its UI-thread callbacks write the fragment's views and
     * statement fields directly.
     */
    private class LoadStatementAsyn extends AsyncTask<String,String,JSONObject>{
        private ProgressDialog progressDialog;
        private boolean is_own = false;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is tied to the activity at start and dismissed first thing in
            // onPostExecute, on success and on failure alike.
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setIndeterminate(true);
            progressDialog.setTitle("Loading..");
            progressDialog.setMessage("Please wait...");
            progressDialog.show();

        }

        @Override
        protected JSONObject doInBackground(String... strings) {
            JSONParser jsonParser = new JSONParser();
            HashMap<String, String> hashMap = new HashMap<>();
            // The argument count picks the request: none sends cust_id and phone and marks the
            // task as own; one or more sends only busy_id from the first argument.
            if(strings.length == 0){
                hashMap.put("cust_id", custId);
                hashMap.put("phone", phone);
                // Read in onPostExecute, which AsyncTask runs after this method returns, to decide
                // caching and spinner hiding.
                is_own = true;

            }else{
                hashMap.put("busy_id", strings[0]);
            }


            Log.d("MSG", hashMap.toString());

            // The endpoint is AppConstants.IP plus the project folder plus get_statement.php; a
            // null result from the parser reaches onPostExecute as the generic failure toast.
            JSONObject jsonObject = jsonParser.makeHttpRequest(AppConstants.IP + AppConstants.PRIOJECT_FOLDER + "get_statement.php", "POST", hashMap);
            Log.d("Json", jsonObject != null ? jsonObject.toString() : "Null ");
            return jsonObject;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);
            progressDialog.dismiss();
            if (jsonObject != null) {
                try {
                    Gson gson = new Gson();
                    // Gson maps the whole reply onto StatementResult; its status flag then decides
                    // between rendering it and logging the response field.
                    statementResult  = gson.fromJson(jsonObject.toString(), StatementResult.class);

                    // Only an own response with a true status is cached.
                    if(is_own && statementResult.isStatus()){
                        statementResultOwn = statementResult;
                    }

                    if(statementResult.isStatus()){
                        setUpstatementResult(statementResult);

                    }else{

                        // getString throws JSONException when response is missing, which the catch
                        // below turns into the server-error toast.
                        Log.d("MSG ERROR ...", jsonObject.getString("response"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "Server internal error", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getActivity(), "Sorry, something went wrong, please try again later", Toast.LENGTH_SHORT).show();
            }
        }



        /**
         * Renders one StatementResult into the header texts, spinner entries and statement rows;
         * it is also called on a task that was never executed to replay the cached own result.
         */
        public void setUpstatementResult(StatementResult statementResult){

            textviewAccountName.setText(statementResult.getName());
            // Balance and bonus are shown as the raw values after a UGX prefix, with no number
            // formatting here.
            textviewBalance.setText("UGX"+statementResult.getBalance() );
            textviewBonus.setText("Bonus: UGX"+ statementResult.getBonus());

            ArrayList<HashMap<String, String>> listresultStatementList = statementResult.getStatement();

            // Clearing first keeps rows from the previously shown account out of the new list.
            liststatement.clear();

            // Three cases: null businesses leave the spinner unchanged; a non-empty list replaces
            // every entry with SELF followed by the businesses; an empty list hides the spinner
            // only on a task that fetched the own statement.
            if(statementResult.getBusinesses() != null){
                if(!statementResult.getBusinesses().isEmpty()){
                    // SELF is added back first so position 0 stays the own-statement entry after
                    // the rebuild.
                    adapter.clear();
                    adapter.add(new AllUserBusinesses.Owns("ID", "SELF"));
                    adapter.addAll(statementResult.getBusinesses());

                    adapter.notifyDataSetChanged();
                }else{
                    if(is_own)
                        spinner.setVisibility(View.GONE);

                }

            }

                // Each map is read for amount, narration, value_date and ccy, and amount is parsed
                // from text into a Double.
                if (listresultStatementList.size() > 0) {
                    for (HashMap<String, String> stateMap : listresultStatementList) {
                        Double amount = Double.parseDouble(stateMap.get("amount"));
                        liststatement.add(new StatementList(stateMap.get("narration"), amount,
                                stateMap.get("value_date"), stateMap.get("ccy")));
                    }

                }else{
                    // An empty statement still produces one placeholder row with amount 0.0, so
                    // the list never shows blank.
                    liststatement.add(new StatementList("No transcations yet", 0.0,
                            "0", "0"));
                }


            // A fresh adapter is installed rather than notifying the old one; both wrap the same
            // liststatement object.
            StatementAdapter statementAdapter = new StatementAdapter(liststatement, getActivity());
            recyclerView.setAdapter(statementAdapter);
        }

    }
}
