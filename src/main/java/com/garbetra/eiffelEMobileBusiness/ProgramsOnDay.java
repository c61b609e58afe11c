/*
 * Shows the programmes one business airs on a single weekday as a list loaded from a server. The
 * user can open a programme or add it to a cart kept in shared preferences, and when the activity
 * is launched with an "action" extra, long-press a row to edit or delete it. onCreate decodes the
 * day from the "data" extra, builds the adapter and touch handlers, then starts
 * LoadProgramsOnlineAsy, whose onPostExecute fills allPrograms and turns each programme into a
 * ProductItem row. Clicks map a row back to its programme by comparing the item id with the
 * programme id parsed as an integer, and pass it on through AppSingleton. A long press stores the
 * chosen programme and row view in fields that the edit and delete handlers read later, and
 * CompleteDelAsyn removes a row only after the server reports success.
 */
package com.garbetra.eiffelEMobileBusiness;

import Helpers.AppConstants;
import Helpers.AppSingleton;
import Helpers.AppUtil;
import Helpers.ClickListener;
import Helpers.DailogHandler;
import Helpers.JSONParser;
import Helpers.LoadBusinessesAsync;
import Helpers.LoadCategoriesAsync;
import Helpers.ProductAdapter;
import Helpers.RecyclerTouchListener;

import Models.AllUserBusinesses;
import Models.ProductItem;
import Models.TvRadio.Presenter;
import Models.TvRadio.RadioTVProgramResult;
import Models.TvRadio.RadioTvProgram;
import Models.TvRadio.WeekDays;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.databinding.DataBindingUtil;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.garbetra.eiffelEMobileBusiness.databinding.ActivityProgramsOnDayBinding;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own drawer listener and as the callback for the long-press contextual action bar, so
 * onCreateActionMode through onDestroyActionMode all run on this instance.
 */
public class ProgramsOnDay extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener, ActionMode.Callback {

    /**
     * Badge view inside the cart menu item; it stays null until onCreateOptionsMenu runs, and
     * setupBadge does nothing while it is null.
     */
    private TextView textCartItemCount;
    /**
     * Last badge value computed by setupBadge; it is only recomputed for a non-zero update,
     * otherwise the stored value is shown again.
     */
    private int mCartItemCount = 0;
    private ActivityProgramsOnDayBinding binding;

    private ProductAdapter mAdapter;
    /**
     * Rows shown by mAdapter; the adapter is built over this same list object, so rows are added
     * or removed here and then notifyDataSetChanged is called.
     */
    private List<ProductItem> productItemListList = new ArrayList<>();
    private SharedPreferences sharedPreferences;

    /**
     * Id of the business selected in AppSingleton, sent as busy_id when programmes are loaded.
     */
    private String busyId;
    private AllUserBusinesses.Owns ownBusy;
    /**
     * Programmes behind the rows, replaced wholesale by the loader result; click handlers look
     * rows up here by id.
     */
    private ArrayList<RadioTvProgram> allPrograms = new ArrayList<>();

    /**
     * Non-null when the launching intent carried an action extra; it enables long-press editing
     * and sends clicks to ProgramHome rather than ProgramHomeCustomer.
     */
    private String action = null;
    /**
     * Programme chosen by the last long press; edit reads it, so it is only meaningful while an
     * action mode was started.
     */
    private RadioTvProgram selectedProg;
    /**
     * Row view that was long-pressed; delete reads its name text and onDestroyActionMode resets
     * its colour.
     */
    private View recyclerSelectedView = null;
    /**
     * Non-null while the contextual bar is shown; clearing it in onDestroyActionMode lets the next
     * long press start a new one.
     */
    private ActionMode mActionMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
         binding = DataBindingUtil.setContentView(this,R.layout.activity_programs_on_day);
        Toolbar toolbar = binding.appBar.toolbar;
        setSupportActionBar(toolbar);
        Intent intent = getIntent();
        if (intent.hasExtra("action")) {
            action = intent.getStringExtra("action");
        }
        // The "data" extra holds a WeekDays as JSON; its name builds the title and its short
        // reference is the day sent to the server.
        String json = intent.getStringExtra("data");
        WeekDays day = new Gson().fromJson(json, WeekDays.class);
        sharedPreferences = AppUtil.getSharedPref(getApplicationContext());
        AppSingleton appSingleton = AppSingleton.getInstance();
        // A business must already be selected in AppSingleton, since its id and name are read
        // straight away.
        ownBusy = appSingleton.getSelectedBusy();
        busyId = ownBusy.getId();

        // The adapter wraps productItemListList directly; paging is not used here, and only the
        // cart callback has a body.
        mAdapter = new ProductAdapter(productItemListList, false) {
            @Override
            public void loadMoreProducts(int currentPage, int totalItemCount) {

            }

            // Merges the tapped item into the cart stored as a JSON array under CART_items and
            // moves the badge by the change in quantity.
            @Override
            public void addTocartClicked(View v, ProductItem prodItem) {
                // For an item not yet in the cart the badge grows by its whole count.
                int badgeUpdate = prodItem.getCount();
                String cartListString = sharedPreferences.getString("CART_items", null);
                ArrayList<ProductItem> cartList;
                if (cartListString != null) {
                    Type listType = new TypeToken<ArrayList<ProductItem>>() {
                    }.getType();
                    cartList = new Gson().fromJson(cartListString, listType);
                    // The bitmap is cleared before serialising so no image data goes into the
                    // stored JSON.
                    prodItem.setImageBitMap(null);
                    boolean exists = false;
                    int count = 0;
                    int index = 0;
                    // Items match on id; a match takes the new count and the old count is
                    // remembered, so stored 2 and new 5 give a badge update of 3.
                    for (ProductItem exist : cartList) {
                        if (exist.getId() == prodItem.getId()) {
                            exists = true;
                            count = cartList.get(index).getCount();
                            cartList.get(index).setCount(prodItem.getCount());
                            System.out.print("Proof Added: OLD :" + count + " UPDATE: " + prodItem.getCount() + " NEW : " + cartList.get(index).getCount());
                        }
                        index++;
                    }
                    if (!exists) {
                        cartList.add(prodItem);
                    } else {
                        badgeUpdate = prodItem.getCount() - count;
                    }

                } else {
                    prodItem.setImageBitMap(null);
                    cartList = new ArrayList<>();
                    cartList.add(prodItem);
                }

                // Badge is moved before the cart is saved; apply writes the preference
                // asynchronously.
                setupBadge(badgeUpdate);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("CART_items", new Gson().toJson(cartList));
                editor.apply();
            }
        };
        setTitle(day.getName() + " on " + ownBusy.getName());
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        binding.appBar.content.recyclerView.setLayoutManager(mLayoutManager);
        binding.appBar.content.recyclerView.setItemAnimator(new DefaultItemAnimator());
        binding.appBar.content.recyclerView.setAdapter(mAdapter);
        binding.appBar.content.recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), binding.appBar.content.recyclerView, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // Owner or customer programme page; both read the programme from AppSingleton.
                for (RadioTvProgram tvProgram : allPrograms) {
                    // Integer.parseInt throws on a non-numeric programme id; the loop does not
                    // stop early, so the last match is the one stored.
                    if (productItemListList.get(position).getId() == Integer.parseInt(tvProgram.getId())) {
                        AppSingleton.getInstance().setRadioTvProgram(tvProgram);
                    }
                }
                // The business is passed as JSON and the role extra is forwarded unchanged from
                // this activity's own intent.
                Intent intent = new Intent(ProgramsOnDay.this, action != null ? ProgramHome.class : ProgramHomeCustomer.class);
                intent.putExtra("busy", new Gson().toJson(ownBusy));
                intent.putExtra("role", getIntent().getStringExtra("role"));
                startActivity(intent);
            }

            @Override
            public void onLongClick(View view, int position) {
                // Long press only opens the contextual bar when editing is enabled and no bar is
                // already showing.
                if (action != null) {
                    if (mActionMode == null) {
                        // Start the CAB using the ActionMode.Callback implemented by this activity
                        mActionMode = startActionMode(ProgramsOnDay.this);
                        // Highlights the row in grey; onDestroyActionMode turns it back to white.
                        view.setBackgroundColor(Color.LTGRAY);
                        ProductItem clickedItem = productItemListList.get(position);
                        for (RadioTvProgram tvProgram : allPrograms) {
                            if (clickedItem.getId() == Integer.parseInt(tvProgram.getId())) {
                                selectedProg = tvProgram;
                            }
                        }
                        recyclerSelectedView = view;
                    }
                }
            }
        }));

        DrawerLayout drawer = binding.drawerLayout;
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        AppUtil.setHeaderNavigationDrawer(navigationView, this);
        new LoadProgramsOnlineAsy().execute(day.getShortRef());
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // Inflate a menu resource providing context menu items
        mode.setTitle("Action");
        // The delete_item menu supplies both the delete and edit entries handled in
        // onActionItemClicked.
        mode.getMenuInflater().inflate(R.menu.delete_item, menu);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Returning false tells the framework the menu was not changed on prepare.
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        // Delete asks for confirmation first; the server call only starts after Yes.
        if (item.getItemId() == R.id.item_delete) {
            new DailogHandler() {
                @Override
                protected void okClicked(DialogInterface dialog, int index) {
                    // Delete matches by the visible name of the pressed row, trimmed and compared
                    // without case, against every row; each match starts its own CompleteDelAsyn,
                    // so two rows named "News" and "news" are both sent for deletion.
                    TextView text = recyclerSelectedView.findViewById(R.id.textViewNameHere);
                    if (text != null) {
                        String name = text.getText().toString().trim();
                        for (ProductItem i : productItemListList) {
                            if (i.getName().trim().equalsIgnoreCase(name)) {
                                String mobId = String.valueOf(i.getId());
                                System.out.println("Deleting ID " + mobId);
                                Snackbar.make(binding.appBar.content.recyclerView, "Perfroming Delete", Snackbar.LENGTH_LONG)
                                        .setAction("Action", null).show();
                                new CompleteDelAsyn().execute(mobId, i);

                            }
                        }
                    }
                    // The dialog is dismissed whether or not a matching row was found.
                    dialog.dismiss();
                }

                @Override
                protected void noClicked(DialogInterface dialog, int index) {
                    dialog.dismiss();
                }
            }.createDialogYesNo("Delete", "Are sure you want to delete the program", "Yes", "Cancel", ProgramsOnDay.this);
        } else if (item.getItemId() == R.id.item_edit) {
            // Edit hands the programme to AddRadioTVProgram through AppSingleton, with its
            // business id, and finishes this activity so the list is not left behind.
            if (selectedProg != null) {
                AppSingleton.getInstance().setRadioTvProgram(selectedProg);
                Intent i = new Intent(this, AddRadioTVProgram.class);
                i.putExtra("busyID", selectedProg.getBusiness_id());
                i.putExtra("action", "action_edit");
                startActivity(i);
                finish();
            }
        }
        // Both menu entries report the click as handled.
        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        if (recyclerSelectedView != null) {
            recyclerSelectedView.setBackgroundColor(Color.WHITE);
        }
        mActionMode = null;
    }

    /**
     * Expects two arguments: the row id as a string and the ProductItem to drop once the server
     * confirms.
     */
    private class CompleteDelAsyn extends AsyncTask<Object, String, String> {
        ProgressDialog progressDialog;
        private ProductItem prodItem = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(ProgramsOnDay.this);
            progressDialog.setIndeterminate(true);
            progressDialog.setTitle("Loading..");
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
        }

        @Override
        protected String doInBackground(Object... objects) {
            JSONParser jsonParser = new JSONParser();
            HashMap<String, String> params = new HashMap<>();
            params.put("id", objects[0].toString());
            // The item is kept so onPostExecute can remove that exact object from the list.
            prodItem = (ProductItem) objects[1];

            Log.d("MSG", "Url: " + AppConstants.IP + AppConstants.PRIOJECT_FOLDER + "del_program.php");
            Log.d("MSG", "Params: " + params);
            // Posts only the id to del_program.php and returns the raw JSON text, or null when no
            // reply object came back.
            JSONObject jsonObjResult = jsonParser.makeHttpRequest(AppConstants.IP + AppConstants.PRIOJECT_FOLDER + "del_program.php", "POST", params);
            Log.d("Json", jsonObjResult != null ? jsonObjResult.toString() : "Null ");
            return jsonObjResult != null ? jsonObjResult.toString() : null;
        }

        @Override
        protected void onPostExecute(String jsonResult) {
            super.onPostExecute(jsonResult);
            // Dialog is closed before parsing, so it goes away even when the reply is null or
            // unreadable.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (jsonResult != null) {
                try {
                    JSONObject jsonObject = new JSONObject(jsonResult);
                    // getBoolean and getString throw JSONException when status or response is
                    // absent, which lands in the catch and leaves the list unchanged.
                    boolean status = jsonObject.getBoolean("status");
                    jsonObject.getString("response");
                    if (status) {
                        if (prodItem != null) {
                            // List removal uses object equality with the item passed in, then the
                            // whole list is redrawn.
                            productItemListList.remove(prodItem);
                            mAdapter.notifyDataSetChanged();
                        }
                        Toast.makeText(ProgramsOnDay.this, "Program deleted", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer and only leaves the activity when the drawer is already
        // closed.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.programs_on_day, menu);
        // Retrieve the cart menu item
        final MenuItem menuItem = menu.findItem(R.id.action_cart);
        // The cart item uses a custom action view, so its click has to be forwarded by hand below.
        View actionView = menuItem.getActionView();
        textCartItemCount = actionView.findViewById(R.id.cart_badge);

        // An update of zero redisplays the stored count without reading a change.
        setupBadge(0);

        actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwards the badge tap so it takes the same path as selecting the cart menu
                // item.
                onOptionsItemSelected(menuItem);
            }
        });
        return true;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.action_cart) {
            startActivity(new Intent(getApplicationContext(), CartItems.class));
        } else if (id == R.id.nav_camera) {
            startActivity(new Intent(getApplicationContext(), MyBusinesses.class));
        } else if (id == R.id.nav_slideshow) {
            System.out.println("Loading RegisterBusiness" + RegisterBusiness.class.getName());
            Intent intent = new Intent(getApplicationContext(), RegisterBusinessTabbed.class);
            intent.putExtra("orderEnabled", false);
            intent.putExtra("orderList", new String[0]);
            intent.putExtra("action", "action_add");
            startActivity(intent);
        } else if (id == R.id.nav_businesses) {
            // Each remote list loader needs a network check first; without one only a toast is
            // shown.
            if (AppUtil.checkInternetConenction(ProgramsOnDay.this)) {
                new LoadCategoriesAsync(ProgramsOnDay.this, "Businesses").execute("41");
            } else {
                Toast.makeText(ProgramsOnDay.this, "Check your Internet Connections", Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.nav_businessCenters) {
            if (AppUtil.checkInternetConenction(ProgramsOnDay.this)) {
                new LoadBusinessesAsync(ProgramsOnDay.this, "businessCenters").execute("43");
            } else {
                Toast.makeText(ProgramsOnDay.this, "Check your Internet Connections", Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.nav_radios) {
            if (AppUtil.checkInternetConenction(ProgramsOnDay.this)) {
                new LoadBusinessesAsync(ProgramsOnDay.this, "radioTV").execute("40");
            } else {
                Toast.makeText(ProgramsOnDay.this, "Check your Internet Connections", Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.nav_names) {
            Intent intent = new Intent(getApplicationContext(), NamesTabbed.class);
            intent.putExtra("item", "namesANdMeaning");
            startActivity(intent);
        }
        // The drawer closes after any item, including ones that match no branch.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Reads the number shown on the badge and adds the update; Integer.parseInt throws if the text
     * is not numeric. With 4 shown and an update of 3 the badge becomes 7, while an update of 0
     * shows mCartItemCount as it stands.
     */
    private void setupBadge(int update) {
        if (textCartItemCount != null) {
            int currentCnt = Integer.parseInt(textCartItemCount.getText().toString());
            if (update != 0) {
                mCartItemCount = currentCnt + update;
            }

            textCartItemCount.setText(String.valueOf(mCartItemCount));
            // The badge is made visible on every call, even when the count is zero.
            if (textCartItemCount.getVisibility() != View.VISIBLE) {
                textCartItemCount.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_cart) {
            Log.d("MSG", "Items in the cart Vi");
            System.out.println("III >>>");
            // Opens the cart screen and still falls through to the default handling below.
            startActivity(new Intent(getApplicationContext(), CartItems.class));
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Loads the programmes for one day short reference and returns them with images attached, or
     * null when the reply is missing, unreadable or reports failure.
     */
    private class LoadProgramsOnlineAsy extends AsyncTask<String, String, ArrayList<RadioTvProgram>> {
        private ProgressDialog progressDialog;

        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(ProgramsOnDay.this);
            progressDialog.setTitle("Loading");
            progressDialog.setMessage("processing ...");
            progressDialog.setCancelable(true);
            progressDialog.setIndeterminate(true);
            progressDialog.show();
        }

        @Override
        protected ArrayList<RadioTvProgram> doInBackground(String... strings) {
            JSONParser jsonParser = new JSONParser();
            HashMap<String, String> params = new HashMap<>();
            // The server filters by business; busy_id comes from the selected business and day
            // from the argument.
            params.put("by", "busy");
            params.put("busy_id", busyId);
            params.put("day", strings[0]);
            Log.d("MSG", "Url: " + AppConstants.IP + AppConstants.PRIOJECT_FOLDER + "get_programs.php");
            Log.d("MSG", "Params: " + params);

            JSONObject jsonObjResult = jsonParser.makeHttpRequest(AppConstants.IP + AppConstants.PRIOJECT_FOLDER + "get_programs.php", "POST", params);
            Log.d("Json", jsonObjResult != null ? jsonObjResult.toString() : "Null ");
            Gson g = new Gson();
            try {
                // A null reply makes toString throw here, which the outer catch turns into a null
                // result.
                RadioTVProgramResult tvProgramResult = g.fromJson(jsonObjResult.toString(), RadioTVProgramResult.class);
                if (tvProgramResult.isStatus()) {
                    Log.d("MSG", "MSG >> DAta Size: " + tvProgramResult.getResponse().size());
                    for (RadioTvProgram p : tvProgramResult.getResponse()) {
                        System.out.println("## Loading For ## " + p.getName());
                        if (p.getWallpaper() != null) {
                            try {

                                // substring(1) drops the first character of the wallpaper path
                                // before it is joined to the base URL, so "/img/a.jpg" becomes
                                // "img/a.jpg"; an empty path throws
                                // StringIndexOutOfBoundsException and the programme simply keeps
                                // no bitmap.
                                String imagePath = AppUtil.getImageSize100(AppConstants.IP + AppConstants.PRIOJECT_FOLDER + p.getWallpaper().substring(1, p.getWallpaper().length()));
                                System.out.println("Loading Image From:" + imagePath);
                                // try-with-resources closes the stream, and a picture that cannot
                                // be decoded leaves a null bitmap.
                                try (InputStream imageStream = new URL(imagePath).openConnection().getInputStream()) {
                                    p.setBitmap(BitmapFactory.decodeStream(imageStream));
                                }
                            } catch (StringIndexOutOfBoundsException e) {
                                e.printStackTrace();
                            } catch (MalformedURLException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // The list is returned only when status is true; any other outcome falls
                    // through to null.
                    return tvProgramResult.getResponse();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(ArrayList<RadioTvProgram> tvProgramList) {
            super.onPostExecute(tvProgramList);
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // allPrograms takes the result even when it is null, but rows are only built from a
            // non-null list.
            allPrograms = tvProgramList;
            if (tvProgramList != null) {
                for (RadioTvProgram program : tvProgramList) {
                    String names = "";
                    // Presenter names are joined with " &" and the trailing ampersand is cut off:
                    // "Ann" and "Bo" give "Ann &Bo &", then "Ann &Bo ". With no presenters
                    // lastIndexOf returns -1, substring throws, and names stays empty.
                    for (Presenter presenter : program.getPresenters()) {
                        names += (presenter.getName() != null ? presenter.getName() : "No Name") + " &";
                    }
                    try {
                        names = names.substring(0, names.lastIndexOf("&"));
                    } catch (StringIndexOutOfBoundsException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Log.d("INFO", "DescP: " + program.getBrief_info());
                    String time = program.getFrom_time() + "-" + program.getTo_time();
                    // Row id is the programme id parsed as an integer, the same value the click
                    // handlers compare against.
                    ProductItem prodItem = new ProductItem(Integer.parseInt(program.getId()), program.getName(), names, time, program.getBitmap());
                    prodItem.setImageUrl(program.getWallpaper());
                    prodItem.setRunning(program.isRunning());
                    Log.d("INFO", "Program: " + program.getName() + " IS RUNNING: " + program.isRunning());
                    // A running programme is inserted at index 0; if several are running, the one
                    // processed last ends on top.
                    if (program.isRunning()) {
                        // The running program goes on top of the list
                        productItemListList.add(0, prodItem);
                    } else {
                        productItemListList.add(prodItem);
                    }

                    Log.d("MSG", "Adding Product+");
                }
                // mAdapter is created in onCreate before this task starts, so on that path the
                // list is just redrawn.
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                } else {
                    mAdapter = new ProductAdapter(productItemListList, false) {
                        @Override
                        public void addTocartClicked(View v, ProductItem prodItem) {

                        }

                        @Override
                        public void loadMoreProducts(int currentPage, int totalItemCount) {

                        }
                    };
                }
            }
        }
    }
}
