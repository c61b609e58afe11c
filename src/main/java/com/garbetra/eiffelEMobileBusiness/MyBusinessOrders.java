/*
 * Lists a business's orders fetched from the server. onCreate reads the business id from the
 * launching intent, wires up a list view and starts LoadOrdersAsyn with that id. The task posts to
 * get_orders.php off the main thread. Back on the main thread, it copies each returned order into
 * valuePairArrayList and attaches a new OrdersAdapter over that same list. Because the click
 * listener and the adapter read one shared list, a tapped position matches the row shown. Server
 * or parse failures end in a short toast instead of a list.
 */
package com.garbetra.eiffelEMobileBusiness;

import Helpers.AppConstants;
import Helpers.AppUtil;
import Helpers.ClickListener;
import Helpers.JSONParser;
import Helpers.RecyclerTouchListener;

import Models.KeyValuePair;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyBusinessOrders extends AppCompatActivity {
    private RecyclerView recyclerView;
    private ArrayList<KeyValuePair> valuePairArrayList;
    private String custId, phone;
    private OrdersAdapter adapter;
    private String busyId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_business_orders);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        valuePairArrayList = new ArrayList<KeyValuePair>();
        // Null when the intent carries no "busyId" extra.
        busyId=getIntent().getStringExtra("busyId");
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), recyclerView, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // Indexes the shared list that the adapter also renders, so the position maps
                // straight to the tapped order.
                Log.d("MSG", "Clicked" + valuePairArrayList.get(position).getId());
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));
        // One argument is always passed, even a null id, so doInBackground takes its busy_id
        // branch.
        new LoadOrdersAsyn().execute(busyId);

        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
        });
    }

    public class OrdersAdapter extends RecyclerView.Adapter<OrdersAdapter.MyViewHolderHere> {
        private ArrayList<KeyValuePair> itemsList;
        Typeface font;
        @NonNull
        @Override
        public OrdersAdapter.MyViewHolderHere onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View itemView = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.card_order_item, viewGroup, false);

            return new MyViewHolderHere(itemView);
        }
        /**
         * Loads the icon font from the app's assets once per adapter rather than once per row.
         */
        public OrdersAdapter(ArrayList<KeyValuePair> itemsList, Context context) {
            this.itemsList = itemsList;
            font = Typeface.createFromAsset(context.getAssets(), "fontawesome-webfont.ttf");
        }

        @Override
        public void onBindViewHolder(@NonNull OrdersAdapter.MyViewHolderHere viewHolder, int i) {
            KeyValuePair data = itemsList.get(i);
            viewHolder.textViewOrderDate.setText(data.getKey());
            // Pad the id to a fixed width and show its last six digits as the order number
            String id=String.valueOf(Integer.parseInt(data.getId())+1000000000);
            id=id.substring(id.length()-6,id.length());
            viewHolder.textViewOrderNo.setText("#"+id);
            viewHolder.textVieworderPrice.setText("UGX" + AppUtil.formatMoney(data.getValue()));
            viewHolder.textViewIcon.setTypeface(font);


        }

        @Override
        public int getItemCount() {
            return itemsList.size();
        }

        public class MyViewHolderHere extends RecyclerView.ViewHolder {
            public TextView textViewOrderNo, textViewOrderDate, textVieworderPrice, textViewIcon;

            public MyViewHolderHere(View view) {
                super(view);
                textViewOrderNo = (TextView) view.findViewById(R.id.textViewOrderNo);
                textViewOrderDate = (TextView) view.findViewById(R.id.textViewOrderDate);
                textVieworderPrice = (TextView) view.findViewById(R.id.textVieworderPrice);
                textViewIcon = (TextView) view.findViewById(R.id.textViewIcon);
            }
        }
    }

    /**
     * Runs the order request in the background and fills the list on the main thread; the dialog
     * opened in onPreExecute is closed in onPostExecute on every path.
     */
    private class LoadOrdersAsyn extends AsyncTask<String, String, JSONObject> {
        private ProgressDialog progressDialog;
        private boolean is_own = false;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(MyBusinessOrders.this);
            progressDialog.setIndeterminate(true);
            progressDialog.setTitle("Loading..");
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
        }

        @Override
        protected JSONObject doInBackground(String... params) {
            JSONParser jsonParser = new JSONParser();
            HashMap<String, String> androidJson = new HashMap<>();
            // With no argument, the request is keyed by the customer's id and phone instead of a
            // business id, and is_own records that choice.
            if (params.length == 0) {
                androidJson.put("cust_id", custId);
                androidJson.put("phone", phone);
                is_own = true;
            } else {
                androidJson.put("busy_id", params[0]);
            }
            Log.d("MSG", androidJson.toString());
            // The returned object may be null, which onPostExecute treats as a failed request.
            return jsonParser.makeHttpRequest(AppConstants.IP + AppConstants.PRIOJECT_FOLDER + "get_orders.php", "POST", androidJson);
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);
            progressDialog.dismiss();
            if (jsonObject != null) {
                try {
                    // A missing or non-boolean "status" throws JSONException and lands in the
                    // catch below.
                    if (jsonObject.getBoolean("status")) {
                        JSONArray orders = jsonObject.getJSONArray("response");
                        // Cleared before refilling, so a repeated load replaces the rows instead
                        // of appending duplicates.
                        valuePairArrayList.clear();
                        for (int i = 0; i < orders.length() ; i++) {
                            JSONObject o = orders.getJSONObject(i);
                            String id = o.getString("id");
                            String date = o.getString("key_");
                            String price = o.getString("value");
                            // "key_" holds the date and "value" the price; KeyValuePair stores
                            // them as key and value, with the order id third.
                            valuePairArrayList.add(new KeyValuePair(date, price, id));
                        }
                        // A fresh adapter over the same list makes the rows match the data just
                        // loaded.
                        adapter = new OrdersAdapter(valuePairArrayList, MyBusinessOrders.this);
                        recyclerView.setAdapter(adapter);
                    } else {
                        // When status is false, the "response" field is read as a plain message
                        // rather than an array.
                        Log.d("MSG", jsonObject.getString("response"));
                        Toast.makeText(MyBusinessOrders.this, "No orders Found  ", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException jsonExc) {
                    jsonExc.printStackTrace();
                    Toast.makeText(MyBusinessOrders.this, "Server internal error", Toast.LENGTH_SHORT).show();
                }

            } else {
                Toast.makeText(MyBusinessOrders.this, "Sorry, something went wrong, please try again later", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
