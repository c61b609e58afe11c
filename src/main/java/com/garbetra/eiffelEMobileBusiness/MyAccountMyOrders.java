/*
 * Lists orders for the signed-in customer or for a business picked in a spinner, and opens an
 * order's detail screen on tap. LoadOrdersAsyn posts cust_id and phone, plus busy_id for a
 * business, to get_orders.php and turns each response entry into a KeyValuePair carrying an order
 * status. OrdersAdapter shows those entries. For the own request, the task copies the list into
 * statementResultOwn and fills the spinner from the businesses array. valuePairArrayList is shared
 * by the adapter and the touch listener, so a tapped row index picks its entry from that list, and
 * the cached SELF path refills the list to keep that match. The host context must implement
 * OnFragmentInteractionListener.
 */
package com.garbetra.eiffelEMobileBusiness;

import Helpers.AppConstants;
import Helpers.AppUtil;
import Helpers.ClickListener;
import Helpers.JSONParser;
import Helpers.OnFragmentInteractionListener;
import Helpers.RecyclerTouchListener;

import Models.AllUserBusinesses;
import Models.KeyValuePair;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link MyAccountMyOrders#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MyAccountMyOrders extends Fragment implements AdapterView.OnItemSelectedListener {
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "custId";
    /**
     * Keys under which newInstance stores custId and phone and onCreate reads them back.
     */
    private static final String ARG_PARAM2 = "phone";


    private OnFragmentInteractionListener mListener;
    private RecyclerView recyclerView;
    private OrdersAdapter adapter;
    private SharedPreferences sharedPreferences;
    /**
     * Filled from arguments in onCreate, then replaced in onCreateView by the values held in
     * shared preferences.
     */
    private String custId, phone;
    /**
     * valuePairArrayList is the list shown and tapped; statementResultOwn is a separate copy of
     * the last own order list and stays null until an own load succeeds.
     */
    private ArrayList<KeyValuePair> valuePairArrayList, statementResultOwn;
    /**
     * Holds SELF first, then the businesses from the last successful own reply that listed any.
     */
    private ArrayAdapter<AllUserBusinesses.Owns> spinnerAdapter;
    private AppCompatSpinner spinner;

    public MyAccountMyOrders() {
        // Required empty public constructor
    }


    /**
     * The only path that sets arguments; both values can still be replaced by preference values
     * once the view is created.
     */
    public static MyAccountMyOrders newInstance(String custId, String phone) {
        MyAccountMyOrders fragment = new MyAccountMyOrders();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, custId);
        args.putString(ARG_PARAM2, phone);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            custId = getArguments().getString(ARG_PARAM1);
            phone = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_my_account_my_orders, container, false);



        sharedPreferences = AppUtil.getSharedPref(getActivity());
        // These reads run after onCreate and replace any values taken from the arguments; a
        // missing key gives null, which then goes into the request map.
        custId = sharedPreferences.getString("userRomoteId", null);
        phone = sharedPreferences.getString("phone_mo", null);

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        // Created before the touch listener is attached, since onClick indexes into it.
        valuePairArrayList = new ArrayList<>();


        spinner = (AppCompatSpinner) view.findViewById(R.id.spinner);
        spinner.setOnItemSelectedListener(this);


        List<AllUserBusinesses.Owns> ownList = new ArrayList<AllUserBusinesses.Owns>();
        // The SELF entry uses the sentinel id "ID", which onItemSelected treats as the customer's
        // own orders.
        ownList.add(new AllUserBusinesses.Owns("ID", "SELF"));
        spinnerAdapter = new ArrayAdapter<AllUserBusinesses.Owns>(getActivity(), android.R.layout.simple_spinner_item, ownList);
        // Drop down layout style - list view with radio button
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(spinnerAdapter);




        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // The tapped position is looked up in valuePairArrayList, so that list must hold the same
        // entries, in the same order, as the adapter currently on the recycler.
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), recyclerView, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                KeyValuePair keyValuePair = valuePairArrayList.get(position);
                Log.d(getClass().toString(), "Clicked >> " + keyValuePair.getId());
                // The order id travels to OrderDetailsActivityDa under the extra key order_id_.
                Intent intent = new Intent(getActivity().getApplicationContext(), OrderDetailsActivityDa.class);
                intent.putExtra("order_id_", keyValuePair.getId());
                startActivity(intent);
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        //My Orders load

        new LoadOrdersAsyn().execute();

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
        // SELF with a cached list redraws from the cache with no request or connectivity check;
        // SELF with nothing cached fetches; any other entry fetches that business by its id.
        if (owns.getId().equals("ID")) {
            if (statementResultOwn == null) {
                if (AppUtil.checkInternetConenction(getActivity())) {
                    new LoadOrdersAsyn().execute();
                } else {
                    Toast.makeText(getActivity(), "Check Internet Connection", Toast.LENGTH_SHORT).show();
                }
            } else {
                // keep the clickable list in step with the cached own orders
                valuePairArrayList.clear();
                valuePairArrayList.addAll(statementResultOwn);
                // The adapter wraps the cache list itself, while taps read valuePairArrayList,
                // which now holds the same entries in the same order.
                adapter = new OrdersAdapter(statementResultOwn, getActivity());
                recyclerView.setAdapter(adapter);
            }

        } else {
            if (AppUtil.checkInternetConenction(getActivity())) {
                new LoadOrdersAsyn().execute(owns.getId());
            } else {
                Toast.makeText(getActivity(), "Check Internet Connection", Toast.LENGTH_SHORT).show();
            }

        }


    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // Logs the first spinner entry, which is SELF because every fill of the spinner adds it
        // first.
        System.out.println("Nothing selected ...." + parent.getAdapter().getItem(0));
    }


    /**
     * Binds each KeyValuePair to a card_order_item view: key as the date, id as the order number,
     * value as the price, and the status when one is set.
     */
    public class OrdersAdapter extends RecyclerView.Adapter<OrdersAdapter.MyViewHolderHere> {

        private ArrayList<KeyValuePair> itemsList;
        Typeface font;

        public OrdersAdapter(ArrayList<KeyValuePair> itemsList, android.content.Context context) {
            this.itemsList = itemsList;
            // The icon font is loaded from assets once per adapter and applied to each row's icon
            // view.
            font = Typeface.createFromAsset(context.getAssets(), "fontawesome-webfont.ttf");
        }


        @Override
        public MyViewHolderHere onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_order_item, parent, false);


            return new MyViewHolderHere(view);
        }

        @Override
        public void onBindViewHolder(MyViewHolderHere holder, int position) {
            KeyValuePair keyValuePair = itemsList.get(position);

            holder.textViewOrderDate.setText(keyValuePair.getKey());
            // The id goes through AppUtil.formatOrder and is shown after a #; the value goes
            // through AppUtil.formatMoney and is shown after UGX.
            String orderNO = AppUtil.formatOrder(keyValuePair.getId());
            holder.textViewOrderNo.setText("#" + orderNO);
            holder.textVieworderPrice.setText("UGX" + AppUtil.formatMoney(keyValuePair.getValue()));
            holder.textViewIcon.setTypeface(font);

            // A null status hides the status view; rows built by LoadOrdersAsyn take status from
            // getString, which does not return null, so they always carry one.
            if (keyValuePair.getStatus() != null) {
                holder.textViewStatus.setText(keyValuePair.getStatus());
            } else {
                holder.textViewStatus.setVisibility(View.GONE);
            }


        }

        @Override
        public int getItemCount() {
            // The count follows the list this adapter wraps, which on the fetch path is
            // valuePairArrayList itself.
            return itemsList.size();
        }

        public class MyViewHolderHere extends RecyclerView.ViewHolder {
            public TextView textViewOrderNo;
            public TextView textViewOrderDate;
            public TextView textVieworderPrice;
            public TextView textViewIcon;
            public TextView textViewStatus;


            /**
             * Looks up the five row views once per inflated card so binding only sets text and
             * typeface.
             */
            public MyViewHolderHere(View itemView) {
                super(itemView);

                textViewOrderNo = (TextView) itemView.findViewById(R.id.textViewOrderNo);
                textViewOrderDate = (TextView) itemView.findViewById(R.id.textViewOrderDate);
                textVieworderPrice = (TextView) itemView.findViewById(R.id.textVieworderPrice);
                textViewIcon = (TextView) itemView.findViewById(R.id.textViewIcon);
                textViewStatus = (TextView) itemView.findViewById(R.id.textViewStatus);
            }
        }
    }


    /**
     * Each instance runs one request: execute() loads the customer's own orders, execute(id) loads
     * one business's orders. Its UI-thread callbacks write into the fragment's lists, recycler and
     * spinner.
     */
    private class LoadOrdersAsyn extends AsyncTask<String, String, JSONObject> {
        private ProgressDialog progressDialog;
        private boolean is_own = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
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

            // Both forms send cust_id and phone; the business form adds busy_id from the first
            // argument, and only the no-argument form marks the task as own.
            if (strings.length == 0) {
                hashMap.put("cust_id", custId);
                hashMap.put("phone", phone);
                is_own = true;

            } else {

                hashMap.put("cust_id", custId);
                hashMap.put("phone", phone);
                hashMap.put("busy_id", strings[0]);
            }

            Log.d("MSG", hashMap.toString());

            // A null result from the parser reaches onPostExecute as the generic failure toast.
            JSONObject jsonObject = jsonParser.makeHttpRequest(AppConstants.IP + AppConstants.PRIOJECT_FOLDER + "get_orders.php", "POST", hashMap);

            return jsonObject;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);
            // The dialog is dismissed before the activity check so it never stays on screen; once
            // the fragment has left its activity, nothing else is touched.
            progressDialog.dismiss();
            if (getActivity() == null) {
                return;
            }
            if (jsonObject != null) {
                try {
                    // getBoolean, getJSONArray and getString throw JSONException on a missing key,
                    // and the catch turns that into the server-error toast.
                    if (jsonObject.getBoolean("status")) {
                        JSONArray jsonArrayResponse = jsonObject.getJSONArray("response");

                        // Cleared in place so the list the touch listener reads stays the same
                        // object the new adapter wraps.
                        valuePairArrayList.clear();


                        if (jsonArrayResponse.length() > 0) {
                            for (int i = 0; i < jsonArrayResponse.length(); i++) {
                                JSONObject jsonObjectOrder = jsonArrayResponse.getJSONObject(i);

                                // Each entry needs id, key_, value and order_status; one missing
                                // field throws at that entry, before the new adapter is set,
                                // leaving only the entries parsed so far in the list.
                                String id = jsonObjectOrder.getString("id");
                                String key = jsonObjectOrder.getString("key_");
                                String value = jsonObjectOrder.getString("value");
                                String orderStatus = jsonObjectOrder.getString("order_status");

                                // KeyValuePair takes key, value, id in that order: key is the date
                                // text and value the price that the adapter shows.
                                KeyValuePair keyValuePair = new KeyValuePair(key, value, id);
                                keyValuePair.setStatus(orderStatus);
                                valuePairArrayList.add(keyValuePair);
                            }
                        }else{
                            // An empty list still falls through to set an empty adapter, which
                            // clears the rows of the previous selection.
                            Toast.makeText(getActivity().getApplicationContext(), "No Orders yet for this business", Toast.LENGTH_SHORT).show();
                        }

                        adapter = new OrdersAdapter(valuePairArrayList, getActivity());
                        recyclerView.setAdapter(adapter);


                        if(is_own){
                            // A copy rather than the same list, so the cache survives when
                            // valuePairArrayList is later cleared and refilled for a business.
                            statementResultOwn = new ArrayList<>(valuePairArrayList);
                            //setup spinner


                            JSONArray jsonArrayBusinesses = jsonObject.getJSONArray("businesses");
                            // The spinner is rebuilt only for a non-empty businesses array, with
                            // SELF kept at position 0; an empty array leaves the entries as they
                            // are. A missing businesses key throws after the orders are already
                            // shown and gives the server-error toast.
                            if(jsonArrayBusinesses.length() > 0){
                                spinnerAdapter.clear();
                                spinnerAdapter.add(new AllUserBusinesses.Owns("ID", "SELF"));

                                for(int i=0; i<jsonArrayBusinesses.length(); i++){
                                    JSONObject jsonObjectBu = jsonArrayBusinesses.getJSONObject(i);
                                    String Bid = jsonObjectBu.getString("id");
                                    String BName = jsonObjectBu.getString("name");
                                    AllUserBusinesses.Owns owns = new AllUserBusinesses.Owns(Bid, BName);
                                    spinnerAdapter.add(owns);
                                }

                                spinnerAdapter.notifyDataSetChanged();
                            }
                        }

                    } else {
                        Log.d("MSG", jsonObject.getString("response"));
                        // A false status logs the response field and shows a failure toast,
                        // leaving the displayed list as it was.
                        Toast.makeText(getActivity(), "Failed to load Orders   ", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "Server internal error", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getActivity(), "Sorry, something went wrong, please try again later", Toast.LENGTH_SHORT).show();
            }
        }
    }


}
