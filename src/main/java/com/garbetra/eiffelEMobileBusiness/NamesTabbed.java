/*
 * Shows a tabbed names screen with a navigation drawer and a cart badge in the toolbar. onCreate
 * starts LoadNamesData, which posts to the server for per-letter counts and builds a 26-entry
 * "letter(count)" array. Its onPostExecute hands that array to NamesMain and only then calls
 * setupViewPager, so the three tabs (names, promos, favourites) exist only after the load
 * finishes. The drawer handler opens other screens or starts category and business loaders, and
 * onCreateOptionsMenu sends taps on the cart badge to onOptionsItemSelected.
 */
package com.garbetra.eiffelEMobileBusiness;

import Helpers.AppConstants;
import Helpers.AppUtil;
import Helpers.JSONParser;
import Helpers.LoadBusinessesAsync;
import Helpers.LoadCategoriesAsync;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NamesTabbed extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Cart count handed to AppUtil.setupBadge; no code in this class changes it from 0.
     */
    private int mCartItemCount = 0;
    private TextView textCartItemCount;
    /**
     * Created in onCreate before the load starts, and placed as the first tab once setupViewPager
     * runs.
     */
    private NamesMain namesMain;
    /**
     * Stored as a field because setupViewPager is called later from LoadNamesData.onPostExecute,
     * not from onCreate.
     */
    private ViewPager mViewPager;
    private SharedPreferences sharedPreferences;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_namestabbed_drawermain);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        sharedPreferences=AppUtil.getSharedPref(NamesTabbed.this);

        // Must exist before setupViewPager runs, because the adapter adds this instance as its
        // "Names" page.
        namesMain=NamesMain.newInstance();
        LoadNamesData loadNamesData=new LoadNamesData();
        // The pager gets no adapter here; setupViewPager runs in onPostExecute, after the server
        // reply or after the request fails.
        loadNamesData.execute();
        // The adapter is attached once the letter counts have loaded.
        mViewPager = (ViewPager) findViewById(R.id.container);



        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        // The tabs are linked to the pager now, but its pages are added only later, when
        // setupViewPager sets the adapter.
        tabLayout.setupWithViewPager(mViewPager);

        AppUtil.setHeaderNavigationDrawer(navigationView,this);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

         // Each branch either starts an activity or, for the three list items, starts a loader
         // only when a connection is present. Every path then falls through to close the drawer.
         if (id == R.id.nav_statement) {
             startActivity(new Intent(getApplicationContext(), MyAccountTabbed.class));
         } else if (id == R.id.nav_loadcredit) {
             startActivity(new Intent(getApplicationContext(), TopUpActivity.class));

        } else if (id == R.id.nav_camera) {
             startActivity(new Intent(getApplicationContext(), MyBusinesses.class));
        } else if (id == R.id.nav_slideshow) {
             System.out.println("Loading RegisterBusiness"+RegisterBusiness.class.getName());
             // Opens the registration screen in "add" mode with ordering switched off and an empty
             // order list.
             Intent intent=new Intent(getApplicationContext(), RegisterBusinessTabbed.class);
             intent.putExtra("orderEnabled",false);
             intent.putExtra("orderList", new String[]{});
             intent.putExtra("action","action_add");
            startActivity(intent);

        } else if (id == R.id.nav_businesses) {
             if (AppUtil.checkInternetConenction(NamesTabbed.this)) {
                 // The string passed to execute is the loader's only argument, alongside the label
                 // given to its constructor.
                 new LoadCategoriesAsync(NamesTabbed.this,"Businesses").execute("41");
             }else {
                 Toast.makeText(NamesTabbed.this, "Check your Internet Connections", Toast.LENGTH_SHORT).show();
             }

        } else if (id == R.id.nav_businessCenters) {
             if (AppUtil.checkInternetConenction(NamesTabbed.this)) {
                 new LoadBusinessesAsync(NamesTabbed.this,"businessCenters").execute("43");
             }else {
                 Toast.makeText(NamesTabbed.this, "Check your Internet Connections", Toast.LENGTH_SHORT).show();
             }

        } else if (id == R.id.nav_radios) {
             if (AppUtil.checkInternetConenction(NamesTabbed.this)) {
                 new LoadBusinessesAsync(NamesTabbed.this,"radioTV").execute("40");
             }else {
                 Toast.makeText(NamesTabbed.this, "Check your Internet Connections", Toast.LENGTH_SHORT).show();
             }

        } else if (id == R.id.nav_names) {
             // Starts a new copy of this same activity, carrying the "item" extra.
             Intent i=new Intent(getApplicationContext(), NamesTabbed.class);
             i.putExtra("item", "namesANdMeaning");
             startActivity(i);
        }


        // Runs for every selected id, including ids matched by no branch, and returning true marks
        // the item as handled.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_general, menu);
        final MenuItem menuItem = menu.findItem(R.id.action_cart);

        View actionView = menuItem.getActionView();
        // The badge is a view inside the menu item's custom action layout, so it can be reached
        // only after inflation.
        textCartItemCount = (TextView) actionView.findViewById(R.id.cart_badge);

        // The count of 0 and the saved preferences are passed on; AppUtil decides what the badge
        // shows.
        AppUtil. setupBadge(0,textCartItemCount, mCartItemCount, sharedPreferences);

        // A custom action view does not pass its clicks to onOptionsItemSelected by itself. This
        // listener forwards them so the cart tap reaches the same handler as a normal menu click.
        actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOptionsItemSelected(menuItem);
            }
        });
        return true;
    }
    private void setupBadge() {
        if (textCartItemCount != null) {
            textCartItemCount.setText(String.valueOf(mCartItemCount));
            if (textCartItemCount.getVisibility() != View.VISIBLE) {
                textCartItemCount.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        // Only the cart id starts an activity; every item, cart included, is then passed to the
        // superclass.
        if (id==R.id.action_cart){
            Log.d("MSG "+getApplicationContext().getClass().toString(), "Items in the cart Vi");
            System.out.println("III >>>");
            startActivity(new Intent(getApplicationContext(),CartItems.class));
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Tab order follows the order of the addFragment calls: position 0 Names, 1 Promos, 2
     * Favourites.
     */
    private void setupViewPager(ViewPager viewPager) {
        SectionsPagerAdapter adapter = new SectionsPagerAdapter(getSupportFragmentManager());

        adapter.addFragment(namesMain,"Names");
        adapter.addFragment(new Businesses(),"Promos");
        adapter.addFragment(new NamesFavours(),"Favourites");
        viewPager.setAdapter(adapter);
        // Keeps every page other than the current one alive. With 3 pages the limit is 3-1=2; with
        // 0 or 1 pages it falls back to 1.
        viewPager.setOffscreenPageLimit((adapter.getCount()>1) ?adapter.getCount()-1 :1);
    }
    /**
     * Holds fragments and their titles in two parallel lists, where index i of each list describes
     * page i.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
           return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }
        /**
         * Appends to both lists together so that getItem and getPageTitle stay aligned for each
         * position.
         */
        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }
    /**
     * Fetches the number of names per starting letter off the UI thread and shows a blocking
     * dialog until the reply arrives.
     */
    private class LoadNamesData extends AsyncTask<String,String,String[]>{
        private ProgressDialog progressDialog;
        LoadNamesData(){
            // Built in the constructor with the activity as context, so the task must be created
            // while the activity is alive.
            progressDialog=new ProgressDialog(NamesTabbed.this);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setTitle("Please wait");
            progressDialog.setMessage("Loading ...");
            progressDialog.setIndeterminate(true);
            progressDialog.show();
        }

        @Override
        protected String[] doInBackground(String... strings) {
            JSONParser jsonParser=new JSONParser();
            HashMap<String,String> postparam=new HashMap<>();
            // The request carries only this fixed "get" field.
            postparam.put("get","get");
            // Default entries with a count of zero, one for each letter A to Z. Any letter the
            // server leaves out keeps its "(0)".
            String [] alphaB= {"A(0)","B(0)","C(0)","D(0)","E(0)","F(0)","G(0)","H(0)","I(0)","J(0)","K(0)","L(0)","M(0)","N(0)","O(0)","P(0)",
                    "Q(0)","R(0)","S(0)","T(0)","U(0)","V(0)","W(0)","X(0)","Y(0)","Z(0)"};

            try {
                JSONObject jsonObject=jsonParser.makeHttpRequest(AppConstants.IP + AppConstants.PRIOJECT_FOLDER + "get_numberin_names.php",
                        "POST", postparam);
                Log.d("URL: ",AppConstants.IP + AppConstants.PRIOJECT_FOLDER + "get_numberin_names.php");
                Log.d("Json",jsonObject!=null? jsonObject.toString():"NULL");
                // If the request returned null, this call throws and the generic catch keeps the
                // defaults. A false status also leaves the array unchanged.
                boolean status=jsonObject.getBoolean("status");
                if (status){
                    JSONArray responseArray=jsonObject.getJSONArray("response");
                    for (int i=0;i<responseArray.length();i++){
                        JSONObject jsonObject1 =responseArray.getJSONObject(i);
                        String no=jsonObject1.getString("no");
                        String letter=jsonObject1.getString("letter");
                        // Scans all 26 slots and compares only the first character of each
                        // default, ignoring case.
                        for (int letterIndex=0;letterIndex<26;letterIndex++){
                            if (letter.equalsIgnoreCase(alphaB[letterIndex].substring(0,1))) {
                                // Example: {"letter":"b","no":"12"} matches slot 1, "B(0)", so
                                // that slot becomes "b(12)". The server's casing of the letter is
                                // kept, and a later entry for the same letter overwrites it.
                                alphaB[letterIndex]=letter+"("+no+")";
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }catch (Exception e){
                e.printStackTrace();
            }
            return alphaB;
        }

        @Override
        protected void onPostExecute(String[] strings) {
            super.onPostExecute(strings);
            progressDialog.dismiss();
            // The array goes to the object returned by NamesMain.newInstance(), and the pager is
            // built afterwards, so the tabs appear only after this point.
            NamesMain.newInstance().setAlphabet(strings);
            setupViewPager(mViewPager);
        }
    }
}
