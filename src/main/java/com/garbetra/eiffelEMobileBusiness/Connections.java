/*
 * Shows a paged, searchable list of businesses linked to the business named by the launching
 * intent, and lets the user change each link's state from a button on its row. onCreate sets up
 * the list and starts the first LoadConnectionAsyn; each later page starts when the list comes to
 * rest with its last row on screen. Each page is appended to the shared list, and startIndex then
 * moves to the list's size. ConnectionsAdapter draws each row's button from the item's status and
 * statusFromOthers strings, and its click handler updates the item and button at once while
 * EstablishConnectionAsync posts the chosen action to the server. The loadingMore flag is set when
 * a loader is built and cleared when it finishes, so a scroll cannot start a load while one is
 * pending.
 */
package com.garbetra.eiffelEMobileBusiness;

import Helpers.AppConstants;
import Helpers.AppUtil;
import Helpers.DailogHandler;
import Helpers.JSONParser;

import Models.ConnectObject;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Filter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;

import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.FontAwesomeIcons;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Connections extends AppCompatActivity implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

    /**
     * Every loaded row, in server order; the adapter holds this same object as itemsList and,
     * until a search runs, as mFilteredList, so appending here and notifying the adapter shows new
     * rows.
     */
    private ArrayList<ConnectObject> list;
    private ConnectionsAdapter adapter;
    private ListView listView;
    private View footerView;
    /**
     * Read from the "busyID" intent extra; sent as busy_id when loading pages and passed as the
     * owner argument of every connection action.
     */
    private String busyId;
    /**
     * Read from the "type" intent extra and sent only as owner_busy_type with connection actions.
     */
    private String busyType;


    //LAZY LOADER STATE
    private int currentFirstVisibleItem = 0;
    /**
     * These three values are copied from onScroll so the idle check can tell whether the last row
     * is on screen.
     */
    private int currentVisibleItemCount = 0;
    private int totalItemCount = 0;
    private int currentScrollState = 0;
    /**
     * True from the moment a loader is constructed until its onPostExecute runs; the scroll check
     * starts no load while it is set.
     */
    private boolean loadingMore = false;
    /**
     * Sent as "start"; after each successful non-empty result it becomes the list size, e.g. 12
     * after a first page of 12 rows, then 17 if the next page brings 5.
     */
    private int startIndex = 0;
    /**
     * Sent unchanged as "end" on every request.
     */
    private int offset = 12;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connections);
        listView = (ListView) findViewById(R.id.recycler_view);

        Intent intent = getIntent();
        busyId = intent.getStringExtra("busyID");
        busyType= intent.getStringExtra("type");

        LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        footerView = inflater.inflate(R.layout.base_loading_footer_view, null, false);

        list = new ArrayList<>();
        // The adapter wraps the same list object that the loader appends to, rather than a copy.
        adapter = new ConnectionsAdapter(this, list);

        //CONFIG THE LISTVIEW
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(this);

        // The constructor sets loadingMore, so a scroll event that arrives before this first page
        // returns cannot start a second request.
        new LoadConnectionAsyn(Connections.this).execute();


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.search_menu, menu);

        MenuItem searchMenuItem = menu.findItem(R.id.search);
        // The search menu item's action view is the AppCompat SearchView; search wires its text
        // listener.
        SearchView searchView= (SearchView) MenuItemCompat.getActionView(searchMenuItem);
        search(searchView);

        return true;
    }

    /**
     * Wires live filtering: each change to the query text re-filters the adapter, and submitting
     * adds nothing beyond that.
     */
    private void search(SearchView searchView) {
        Log.d("MSG", "Calling Serch");
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit handling to the SearchView itself; the filter has
                // already run while typing.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Filter.filter runs performFiltering on a worker thread and publishResults back
                // on the UI thread, so the rows change a moment after the text.
                adapter.getFilter().filter(newText);
                return true;
            }
        });
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The latest scroll state is kept so the completion check can require the list to be idle.
        currentScrollState = scrollState;
        isScrollCompleted();
    }

    private void isScrollCompleted() {
        System.out.println(" ** Scroll State Changed >>> ");

        // All four conditions must hold: some rows are visible, the list has stopped, the last
        // visible position reaches the total, and no load is pending. Example: first visible 5
        // plus 7 visible equals a total of 12, so the next page is requested.
        if (currentVisibleItemCount > 0 && currentScrollState == SCROLL_STATE_IDLE && totalItemCount == (currentFirstVisibleItem + currentVisibleItemCount) && !loadingMore) {
            // Set before the task starts so that further idle events, which can arrive before the
            // task's constructor runs, see a load as pending.
            loadingMore = true;
            new LoadConnectionAsyn(Connections.this).execute();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        Log.d("MSG", "firstVisibleItem: " + firstVisibleItem + " visibleItemCount: " + visibleItemCount + " totalItemCount: " + totalItemCount);
        currentFirstVisibleItem = firstVisibleItem;
        currentVisibleItemCount = visibleItemCount;
        this.totalItemCount = totalItemCount;
    }

    /**
     * Row taps do nothing; all actions go through the button inside each row.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }

    //Load the next page of connections
    private class LoadConnectionAsyn extends AsyncTask<String, String, JSONObject> {

        /**
         * Held but not read; the task uses the outer activity's fields for its work.
         */
        private Activity activity;
        private View footer;

        /**
         * Runs on the calling UI thread, so loadingMore is set before execute returns; each task
         * inflates its own footer so it can later remove exactly that view.
         */
        private LoadConnectionAsyn(Activity activity) {
            this.activity = activity;
            loadingMore = true;
            footer = activity.getLayoutInflater().inflate(R.layout.base_loading_footer_view, null);
        }

        @Override
        protected void onPreExecute() {
            // Records which row is at the top and its pixel offset before the footer is added,
            // because setting the adapter again resets the scroll position.
            int firstPosition = listView.getFirstVisiblePosition();
            View firstChild = listView.getChildAt(0);
            int firstTop = (firstChild == null) ? 0 : firstChild.getTop();
            // Adding the footer and then setting the adapter again makes the list wrap the adapter
            // together with the footer; the saved position is then restored, e.g. row 8 at -20 px
            // stays at row 8 at -20 px, so the visible rows do not jump.
            listView.addFooterView(footer);
            listView.setAdapter(adapter);
            listView.setSelectionFromTop(firstPosition, firstTop);

            super.onPreExecute();
        }

        @Override
        protected JSONObject doInBackground(String... args) {

            JSONParser jsonParse = new JSONParser();
            HashMap<String, String> params = new HashMap<>();

            // Runs on a background thread and reads startIndex, offset and busyId as they stand
            // when the request is built.
            params.put("start", String.valueOf(startIndex));
            params.put("end", String.valueOf(offset));
            params.put("busy_id", busyId);

            // A GET to the server's connections script; the parser may return null, which
            // onPostExecute treats as nothing to add.
            JSONObject jsonObject = jsonParse.makeHttpRequest(AppConstants.IP + AppConstants.PRIOJECT_FOLDER + "get_business_connections.php", "GET", params);
            Log.d("Json", (jsonObject != null) ? jsonObject.toString() : "Null ");

            return jsonObject;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);

            // The footer is removed and the flag cleared before the response is examined, so a
            // null, failed or malformed response still lets the next scroll retry the same
            // startIndex.
            if (footer != null) {
                listView.removeFooterView(footer);
            }
            loadingMore = false;
            if (jsonObject != null) {

                try {
                    // The server reports success in the boolean "status"; a missing or mistyped
                    // key throws JSONException, which ends in the error toast below.
                    boolean success = jsonObject.getBoolean("status");
                    if (success) {
                        JSONArray jsonArray = jsonObject.getJSONArray("response");
                        // Each array element becomes one ConnectObject appended to the shared
                        // list; getString throws for any missing field, which is handled by the
                        // catch below.
                        for (int i = 0; i < jsonArray.length(); i++) {

                            JSONObject object = jsonArray.getJSONObject(i);
                            String bizId = object.getString("id");
                            String bizName = object.getString("name");
                            String bizCategory = object.getString("biz_category");
                            String profile_image = object.getString("profile_image");

                            // Two status strings arrive: status is this business's side of the
                            // link and statusFromOthers is the other business's side; the row
                            // button is chosen from both.
                            String status = object.getString("status");
                            String statusFromOther = object.getString("statusFromOthers");

                            Log.d("MSG", busyId + " Id Connected TO " + bizName + "  IS " + status+" OTHER: "+statusFromOther);

                            ConnectObject newConnectObject = new ConnectObject();
                            newConnectObject.setId(bizId);
                            newConnectObject.setName(bizName);
                            newConnectObject.setBizCat(bizCategory);
                            newConnectObject.setProfile_image(profile_image);
                            // A row counts as connected when either side's status is "1"; e.g.
                            // status "0" with statusFromOthers "1" gives connected true.
                            boolean connectd=false;
                            if(status!=null) {
                                connectd = status.equalsIgnoreCase("1");
                                if (statusFromOther.equalsIgnoreCase("1")) {
                                    connectd = true;
                                }
                            }
                            else if(statusFromOther!=null) {
                                if (statusFromOther.equalsIgnoreCase("1")||status.equalsIgnoreCase("1")) {
                                    connectd = true;
                                }
                            }

                            // The raw status strings are kept as well, because the adapter picks
                            // labels and click actions from them whenever connected is false.
                            newConnectObject.setConnected(connectd);
                            newConnectObject.setStatus(status);
                            newConnectObject.setStatusFromOthers(statusFromOther);
                            list.add(newConnectObject);
                        }

                        // Redraws with the appended rows; when no search has replaced
                        // mFilteredList, the adapter is drawing this same list.
                        adapter.notifyDataSetChanged();
                        loadingMore = false;

                        // An empty first result leaves startIndex at 0, so the next load asks for
                        // the first page again.
                        if (list.size() > 0) {
                            startIndex = list.size();
                        }
                    } else {
                        // On a false status the "response" field holds the server's message, which
                        // is logged while the user sees a generic toast.
                        Log.d("MSG", jsonObject.getString("response"));
                        Toast.makeText(Connections.this, "Failed to Load Results", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(Connections.this, "Server internal error", Toast.LENGTH_SHORT).show();
                }

            }

        }
    }

    //Send a connection action (owner, business, action) to the server
    private class EstablishConnectionAsync extends AsyncTask<String, String, JSONObject> {

        /**
         * Expects three arguments: the owning business id, the other business id, and the action
         * name; every caller in the adapter passes busyId, the row's id and one action string.
         */
        @Override
        protected JSONObject doInBackground(String... args) {

            String owner = args[0];
            String new_busy = args[1];
            String action = args[2];

            //Getting Shared Preference
            String user = AppUtil.getSharedPref(Connections.this).getString("userRomoteId", null);
            JSONParser jsonParse = new JSONParser();
            HashMap<String, String> params = new HashMap<>();

            // request_user is the id stored under "userRomoteId" in shared preferences, or null
            // when none is stored; connect_busy_type is always "busy".
            params.put("owner",owner);
            params.put("new_busy",new_busy);
            params.put("action", action);
            params.put("request_user", user);
            params.put("owner_busy_type", busyType);
            params.put("connect_busy_type", "busy");

            // Sent as a POST; like the loader, this may yield null, which onPostExecute ignores.
            JSONObject jsonObject = jsonParse.makeHttpRequest(AppConstants.IP + AppConstants.PRIOJECT_FOLDER + "make_connection.php", "POST", params);
            Log.d("Json", (jsonObject != null) ? jsonObject.toString() : "Null ");
            return jsonObject;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);
            // The row was already updated by the click handler before this task ran; whatever the
            // server answers, the row is not changed back here.
            if (jsonObject != null) {

                try {
                    boolean success = jsonObject.getBoolean("status");
                    if (success) {
                        // On success "response" carries the saved record's id, which is only
                        // logged.
                        String id = jsonObject.getString("response");
                        Log.d("MSG", "Saved With ID:" + id);
                    } else {
                        Log.d("MSG", jsonObject.getString("response"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(Connections.this, "Server internal error", Toast.LENGTH_SHORT).show();
                }

            }

        }
    }

    // Connections Adapter
    private class ConnectionsAdapter extends ArrayAdapter<ConnectObject> {

        /**
         * The Context given to the constructor, used for inflating rows, building icons and
         * showing toasts.
         */
        private Context context;
        private ArrayList<ConnectObject> itemsList;
        /**
         * The list the rows are drawn from: the full list at first, then whichever list the latest
         * filter published.
         */
        private ArrayList<ConnectObject> mFilteredList;
        /**
         * Created once per adapter and applied to every row's icon text view.
         */
        Typeface font;

        /**
         * getView and getCount are overridden to read mFilteredList, so the row layout passed to
         * the superclass is not what is drawn.
         */
        public ConnectionsAdapter(Context context, ArrayList<ConnectObject> data) {
            super(context, android.R.layout.simple_list_item_1, data);
            this.context = context;
            this.itemsList = data;
            this.mFilteredList = data;
            font = AppUtil.createFont(Connections.this);
        }

        @Override
        public View getView(final int pos, View contentView, ViewGroup parent) {

            // Recycled row views are reused as they come, so every branch below must set the
            // button's icon and text, or a row would show a label left over from another item.
            View v = contentView;
            if (v == null) {
                LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = vi.inflate(R.layout.card_connections, null);
            }
            // pos indexes the filtered list, which is the same list that getCount measures.
            final ConnectObject pair = mFilteredList.get(pos);


            TextView textName = (TextView) v.findViewById(R.id.textViewType);
            final TextView imageLogo = (TextView) v.findViewById(R.id.textViewIcon);
            TextView textViewCategory = (TextView) v.findViewById(R.id.textViewCategory);
            final Button buttonConnect = (Button) v.findViewById(R.id.buttonConnect);
            imageLogo.setTypeface(font);
            textName.setText(pair.getName());
            if(pair.getId()!=null){
                textName.setTag(pair.getId());
            }
            if(pair.getBizCat()!=null){
                textName.setTag(pair.getBizCat());
                if(textViewCategory!=null){
                    textViewCategory.setText(pair.getBizCat());
                }
            }

            System.out.println("Connection Status: "+pair.getStatus()+" Name: "+pair.getName()+" Other Status: "+pair.getStatusFromOthers()+" ISCONNECTED: "+pair.isConnected());
                // Labels are tried in a fixed order: connected first, then this side's status "0",
                // "2" or "3", then the other side's "0", "2" or "3", else Connect. Example: status
                // "3" with statusFromOthers "0" shows Disconnected, because this side is checked
                // first.
                if(pair.isConnected()){
                    //alredy connected
                    buttonConnect.setCompoundDrawables(new IconDrawable(context, FontAwesomeIcons.fa_check_circle).actionBarSize(),
                            null,null,null);
                    buttonConnect.setText("Connected");
                }else if(pair.getStatus().equalsIgnoreCase("0")){
                    //request approval
                    buttonConnect.setCompoundDrawables(new IconDrawable(context, FontAwesomeIcons.fa_spinner).actionBarSize().colorRes(R.color.colorText),
                            null,null,null);
                    buttonConnect.setText("Requested");
                }

                else if(pair.getStatus().equalsIgnoreCase("2")){
                    //Rejected Request
                    buttonConnect.setCompoundDrawables(new IconDrawable(context, FontAwesomeIcons.fa_times_circle).actionBarSize().colorRes(R.color.colorText),
                            null,null,null);
                    buttonConnect.setText("Denied");
                }

                else if(pair.getStatus().equalsIgnoreCase("3")){
                    //Record Deleted
                    buttonConnect.setCompoundDrawables(new IconDrawable(context, FontAwesomeIcons.fa_minus).actionBarSize().colorRes(R.color.colorText),
                            null,null,null);
                    buttonConnect.setText("Disconnected");
                }

                else if(pair.getStatusFromOthers().equalsIgnoreCase("0")){
                    //Ask for Confirmation
                    buttonConnect.setCompoundDrawables(new IconDrawable(context, FontAwesomeIcons.fa_spinner).actionBarSize().colorRes(R.color.colorText),
                            null,null,null);
                    buttonConnect.setText("Confirm");
                }
                else if(pair.getStatusFromOthers().equalsIgnoreCase("2")){
                    buttonConnect.setCompoundDrawables(new IconDrawable(context, FontAwesomeIcons.fa_times_circle).actionBarSize().colorRes(R.color.colorText),
                            null,null,null);
                    buttonConnect.setText("Denied");
                }

                else if(pair.getStatusFromOthers().equalsIgnoreCase("3")){
                    //Record Deleted
                    buttonConnect.setCompoundDrawables(new IconDrawable(context, FontAwesomeIcons.fa_minus).actionBarSize().colorRes(R.color.colorText),
                            null,null,null);
                    buttonConnect.setText("Disconnected");
                }
                else {
                    //No connection yet; a recycled row must not keep another row's label
                    buttonConnect.setCompoundDrawables(null,null,null,null);
                    buttonConnect.setText("Connect");
                }




            // The click order differs from the label order: connected, own "0", own "3", other
            // "0", other "1", else a new request. Example: status "2" with statusFromOthers "2"
            // shows Denied but reaches the final branch, which sends "add". Each branch updates
            // the item and button at once and posts the action in the background.
            buttonConnect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(pair.isConnected()){
                        //alredy connected, confirm before disconnecting

                        new DailogHandler(){

                            @Override
                            protected void okClicked(DialogInterface dailog, int which) {
                                // In this branch the request and UI change happen only inside the
                                // dialog's confirm callback; Cancel leaves everything as it was.
                                new EstablishConnectionAsync().execute(busyId, pair.getId(), "remove");

                                buttonConnect.setCompoundDrawables(new IconDrawable(context, FontAwesomeIcons.fa_minus).actionBarSize().colorRes(R.color.colorText),
                                        null,null,null);
                                buttonConnect.setText("Disconnected");
                                Toast.makeText(context,"Disconnected",Toast.LENGTH_SHORT).show();
                                // Status "3" with connected false routes the next click to the
                                // reconnect branch.
                                pair.setStatus("3");
                                pair.setConnected(false);

                            }

                            @Override
                            protected void noClicked(DialogInterface dailog, int which) {

                            }
                        }.createDialogYesNo("Confirm","You're about to disconnect  from this business","Continue","Cancel",Connections.this);

                    }

                    else if(pair.getStatus().equalsIgnoreCase("0")){
                        //request approval
                        //update the UI
                        new EstablishConnectionAsync().execute(busyId, pair.getId(), "remove");

                        // Sending "remove" withdraws this side's pending request; setting status
                        // "3" means the next click offers a reconnect.
                        buttonConnect.setCompoundDrawables(new IconDrawable(context, FontAwesomeIcons.fa_minus).actionBarSize().colorRes(R.color.colorText),
                                null,null,null);
                        buttonConnect.setText("Canceled");
                        Toast.makeText(context,"Canceled",Toast.LENGTH_SHORT).show();
                        pair.setStatus("3");
                    }


                    else if(pair.getStatus().equalsIgnoreCase("3")){
                        //Record Deleted
                        //Change status back to 0
                        new EstablishConnectionAsync().execute(busyId, pair.getId(),"reconnect");

                        // Status returns to "0", so another click takes the pending-request branch
                        // and cancels again.
                        buttonConnect.setCompoundDrawables(new IconDrawable(context, FontAwesomeIcons.fa_minus).actionBarSize().colorRes(R.color.colorText),
                                null,null,null);
                        buttonConnect.setText("Reconnect");
                        pair.setStatus("0");
                        Toast.makeText(context,"Reconnect",Toast.LENGTH_SHORT).show();
                    }


                    else if(pair.getStatusFromOthers().equalsIgnoreCase("0")){
                        // The list dialog reports the chosen index in which: 0 is Accept, 1 is
                        // Deny, and 2, Cancel, matches neither branch and does nothing.
                        new DailogHandler(){

                            @Override
                            protected void okClicked(DialogInterface dailog, int which) {
                                if(which==0){
                                    //accept
                                    new EstablishConnectionAsync().execute(busyId, pair.getId(),"connnect");

                                    buttonConnect.setCompoundDrawables(new IconDrawable(context, FontAwesomeIcons.fa_check_circle).actionBarSize().colorRes(R.color.colorText),
                                            null,null,null);
                                    buttonConnect.setText("Connected");
                                    Toast.makeText(context,"Connected",Toast.LENGTH_SHORT).show();
                                    // Marking the item connected makes the next redraw and the
                                    // next click take the connected branches.
                                    pair.setStatus("1");
                                    pair.setConnected(true);
                                }

                                else if(which==1){
                                    //Deny
                                    new EstablishConnectionAsync().execute(busyId, pair.getId(),"deny");

                                    buttonConnect.setCompoundDrawables(new IconDrawable(context, FontAwesomeIcons.fa_times_circle).actionBarSize().colorRes(R.color.colorText),
                                            null,null,null);
                                    buttonConnect.setText("Denied");
                                    Toast.makeText(context,"Denied",Toast.LENGTH_SHORT).show();
                                    // Only status changes here; statusFromOthers stays "0", so
                                    // this item's next click still reaches the connected check and
                                    // the status checks before the accept-or-deny branch.
                                    pair.setStatus("2");

                                }



                            }

                            @Override
                            protected void noClicked(DialogInterface dailog, int which) {

                            }
                        }.createLikeListViewSelection(new String[]{"Accept","Deny","Cancel"},"Take action",Connections.this);

                    }

                    else if(pair.getStatusFromOthers().equalsIgnoreCase("1")){
                        //other guy connected to you
                        new DailogHandler(){

                            @Override
                            protected void okClicked(DialogInterface dailog, int which) {
                                // Sends "remove_other", the action for a link the other business
                                // made; the item is then marked with status "3".
                                new EstablishConnectionAsync().execute(busyId, pair.getId(),"remove_other");

                                buttonConnect.setCompoundDrawables(new IconDrawable(context, FontAwesomeIcons.fa_minus).actionBarSize().colorRes(R.color.colorText),
                                        null,null,null);
                                buttonConnect.setText("Disconnected");
                                Toast.makeText(context,"Disconnected",Toast.LENGTH_SHORT).show();
                                pair.setStatus("3");
                            }

                            @Override
                            protected void noClicked(DialogInterface dailog, int which) {

                            }
                        }.createDialogYesNo("Confirm","You're about to disconnect  from this business","Continue","Cancel",Connections.this);

                    }


                    else {
                        //Initiate Connection
                        buttonConnect.setCompoundDrawables(new IconDrawable(context, FontAwesomeIcons.fa_spinner).actionBarSize().colorRes(R.color.colorText),
                                null,null,null);
                        buttonConnect.setText("Requested");
                        // Status is set to "0" before the request is posted, so a second tap
                        // cancels through the pending-request branch.
                        pair.setStatus("0");
                        new EstablishConnectionAsync().execute(busyId, pair.getId(),"add");
                        Toast.makeText(context,"Connection Request Sent",Toast.LENGTH_SHORT).show();
                    }
                    // The item is written back at its filtered position and the adapter redrawn,
                    // so every visible row re-reads its state from the items rather than keeping
                    // only the changed button.
                    mFilteredList.set(pos,pair);
                    adapter.notifyDataSetChanged();
                }
            });
            return v;
        }

        @Override
        public int getCount() {
            // Row count follows the filtered list, so a search narrows both what getView reads and
            // how many rows exist.
            return mFilteredList.size();
        }

        @Override
        public Filter getFilter() {
            // The full list is copied here, on the UI thread, so filtering never reads it while
            // pages are appended.
            final ArrayList<ConnectObject> snapshot = new ArrayList<>(itemsList);
            // Each call to getFilter builds a new Filter over a fresh snapshot, so every change of
            // query text filters the list as it stood at that moment.
            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence charSequence) {
                    String charString = charSequence.toString();
                    ArrayList<ConnectObject> result;
                    // An empty query publishes itemsList itself rather than the snapshot, so pages
                    // loaded later show again without re-filtering.
                    if (charString.isEmpty()) {
                        result = itemsList;
                    } else {
                        ArrayList<ConnectObject> filteredList = new ArrayList<>();
                        for (ConnectObject pair : snapshot) {
                            // Matching is a case-insensitive substring test on the name; e.g.
                            // query "CA" matches both "Cafe One" and "Arcade".
                            if (pair.getName().toLowerCase().contains(charString.toLowerCase())) {
                                filteredList.add(pair);
                            }
                        }
                        result = filteredList;
                    }

                    FilterResults filterResults = new FilterResults();
                    filterResults.values = result;
                    return filterResults;
                }

                @Override
                protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                    // The adapter switches to the published list; while a non-empty query is in
                    // effect, newly loaded pages go into the full list but not into this one.
                    mFilteredList = (ArrayList<ConnectObject>) filterResults.values;
                    notifyDataSetChanged();
                }
            };
    }


    }
}
