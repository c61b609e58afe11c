/*
 * Builds the home screen: a toolbar with a drawer toggle, a navigation drawer whose items open
 * other activities or start background loaders, and a three-tab ViewPager holding the Categories,
 * Promos and Favourites fragments. onCreate wires the drawer, pager and tabs and loads the shared
 * preferences. onCreateOptionsMenu then hands the cart badge view to AppSingleton and attaches the
 * search listener, so badge and search exist only after the menu is inflated. Each change of
 * search text filters the list of whichever tab is visible, through that fragment's adapter
 * Filter. onResume refreshes the drawer balance and the cart badge whenever the screen comes back.
 */
package com.garbetra.eiffelEMobileBusiness;

import Helpers.AppSingleton;
import Helpers.AppUtil;
import Helpers.LoadBusinessesAsync;
import Helpers.LoadCategoriesAsync;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.core.view.MenuItemCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class HomeNavDrawer extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    private Typeface font;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private NavigationView navigationView;
    /**
     * Set in setupViewPager, then overwritten by the search listener with the visible fragment
     * whenever that fragment is a ProductCategories.
     */
    private ProductCategories productCategoriesFragment=null;

    /**
     * Same pattern as the categories field: created in setupViewPager and reassigned by the search
     * listener when the Favourites tab is visible.
     */
    private MyFavourites myFavouritesFragmt=null;
    private Businesses businessesFrag=null;


    private SharedPreferences sharedPreferences;
    /**
     * Badge text view taken from the cart action view; it stays null until onCreateOptionsMenu has
     * run.
     */
    private TextView textCartItemCount;
    /**
     * Never changed in this class; onCreateOptionsMenu passes it to AppUtil.setupBadge, while
     * onResume passes a literal 0 in the same position.
     */
    private int mCartItemCount = 0;

    /**
     * Written by onAttachFragment and read only by the search listener's fallback branch, which
     * logs it.
     */
    private Fragment selectedFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_nav_drawer);
        Toolbar toolbar = findViewById(R.id.toolbar);
        // The toolbar must become the action bar before the toggle is built and before the menu is
        // inflated, so the hamburger icon and the cart and search items appear in it.
        setSupportActionBar(toolbar);

        font = AppUtil.createFont(this);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        // syncState makes the hamburger icon match the drawer's current open or closed state.
        toggle.syncState();

        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        viewPager = findViewById(R.id.viewpager);
        // The adapter must be set before setupWithViewPager below, because the tab layout builds
        // its tabs from the adapter's page titles.
        setupViewPager(viewPager);

        tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);

        // Loaded here because onCreateOptionsMenu and onResume pass these preferences to
        // AppUtil.setupBadge.
        sharedPreferences = AppUtil.getSharedPref(HomeNavDrawer.this);

        AppUtil.setHeaderNavigationDrawer(navigationView, this);
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Back first closes an open drawer; only when the drawer is already closed does the
        // default behaviour, finishing the activity, run.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);

        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.home_nav_drawer, menu);
        // setup item cart
        MenuItem menuItem = menu.findItem(R.id.action_cart);

        // The cart item uses a custom action view, so taps on it do not reach
        // onOptionsItemSelected by themselves; the listener below forwards them.
        View actionView = menuItem.getActionView();

        textCartItemCount = actionView.findViewById(R.id.cart_badge);

        // Stores the badge view in the app-wide singleton, where code outside this activity can
        // reach it.
        AppSingleton.getInstance().setTextCartItemCount(textCartItemCount);
        AppUtil.setupBadge(0, textCartItemCount, mCartItemCount, sharedPreferences);

        actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onOptionsItemSelected(menuItem);
            }
        });

        final MenuItem myActionMenuItem =  menu.findItem(R.id.search);
        // The search item's action view is the SearchView whose text changes drive filtering of
        // the visible tab.
        final SearchView searchView = (SearchView) MenuItemCompat.getActionView(myActionMenuItem);
        search(searchView);

        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppUtil.updateUIBalance(navigationView, this);
        AppUtil.setupBadge(0, textCartItemCount, 0, sharedPreferences);
    }

    /**
     * Scans the fragment manager's fragments in order and returns the first one whose user-visible
     * hint is true. FragmentPagerAdapter sets that hint only on the current page, so with all
     * three tabs kept alive this is the selected tab; it returns null if none qualifies.
     */
    public Fragment getVisibleFragment(){
        FragmentManager fragmentManager = HomeNavDrawer.this.getSupportFragmentManager();
        List<Fragment> fragments = fragmentManager.getFragments();
        for(Fragment fragment : fragments){
            if(fragment != null && fragment.getUserVisibleHint()) {
                return fragment;
            }
        }
        return null;
    }

    private void search(SearchView searchView) {
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to the SearchView's default handling; filtering
                // happens on every text change instead.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // filter the list shown by the currently visible tab
                Fragment fgm = getVisibleFragment();
                if(fgm!=null) {
                    // Chooses which adapter to filter by the runtime type of the visible fragment;
                    // any other type only gets logged.
                    if(fgm instanceof ProductCategories) {
                        Log.d("MSG", "On product Categories");
                        productCategoriesFragment = (ProductCategories) fgm;
                        if(productCategoriesFragment!=null) {
                            // ProductCategories can hold a plain adapter or an icon adapter. The
                            // plain one is filtered when present, otherwise the icon one; when
                            // both are null nothing is filtered.
                            if((productCategoriesFragment.getAdapter()==null) && (productCategoriesFragment.getAdapterIcons()==null)){
                                Log.d("MSG "+getApplicationContext().getClass().toString(),"Adapter in Prod Categoriess Frgament is Null");

                                Log.d("MSG "+getApplicationContext().getClass().toString(),"productCategoriesFragment.getAdapter() "+productCategoriesFragment.getAdapter());
                                Log.d("MSG "+getApplicationContext().getClass().toString()," productCategoriesFragment.getAdapterIcons() "+productCategoriesFragment.getAdapterIcons());

                            }else {
                                Log.d("MSG", "Tyring Filter");
                                if(productCategoriesFragment.getAdapter()!=null)
                                    productCategoriesFragment.getAdapter().getFilter().filter(newText);
                                else productCategoriesFragment.getAdapterIcons().getFilter().filter(newText);
                            }
                        }
                        else Log.d("MSG "+getApplicationContext().getClass().toString(),"Product Categoriess Frgament is Null");
                    }

                    else if(fgm instanceof  MyFavourites) {
                        Log.d("MSG "+getApplicationContext().getClass().toString()," On MY Favourites");
                        myFavouritesFragmt = (MyFavourites) fgm;
                        if(myFavouritesFragmt!=null) {
                            if (myFavouritesFragmt.getAdapter() != null) {
                                Log.d("MSG "+getApplicationContext().getClass().toString(),"Tyring Filter");
                                myFavouritesFragmt.getAdapter().getFilter().filter(newText);
                            }  else Log.d("MSG "+getApplicationContext().getClass().toString(),"Adapter in Prods is Null");

                        } else Log.d("MSG "+getApplicationContext().getClass().toString(),"Products  is Null");

                    } else if (fgm instanceof  Businesses) {
                        Log.d("MSG "+getApplicationContext().getClass().toString()," ON Business ## Taken as products");
                        businessesFrag = (Businesses) fgm;
                        if(businessesFrag!=null) {
                            if (businessesFrag.getAdapter() != null) {
                                Log.d("MSG "+getApplicationContext().getClass().toString(),"Tyring Filter");
                                businessesFrag.getAdapter().getFilter().filter(newText);
                            }  else Log.d("MSG "+getApplicationContext().getClass().toString(),"Adapter in Prod Categoriess Frgament is Null");

                        } else Log.d("MSG "+getApplicationContext().getClass().toString(),"Product Categoriess Frgament is Null");
                    }else {

                        Log.d("MSG "+getApplicationContext().getClass().toString(),"Instance of"+selectedFragment.getClass().getName());
                        Log.d("MSG "+getApplicationContext().getClass().toString(),selectedFragment.toString());
                    }

                } else Log.d("MSG "+getApplicationContext().getClass().toString(),"Selectef Fragment is null");

                // Returning true marks the text change as handled.
                return true;
            }
        });
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Reached both from the cart menu item and from the action view's click listener, and in
        // either case opens CartItems.
        if (item.getItemId() == R.id.action_cart) {
            Log.d("MSG "+getApplicationContext().getClass().toString(),"Items in the cart Vi");
            // launch cart activity
            System.out.println("III >>>");
            Intent intent = new Intent(getApplicationContext(), CartItems.class);
            startActivity(intent);
        }

        // Every item, including the cart, is still passed on to the superclass.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Each drawer id either starts an activity or runs a background loader; an id matching
        // none of the branches does nothing except close the drawer.
        if (id == R.id.nav_statement) {
            Intent intent = new Intent(getApplicationContext(), MyAccountTabbed.class);
            startActivity(intent);
        } else if (id == R.id.nav_loadcredit) {
            Intent intent = new Intent(getApplicationContext(), TopUpActivity.class);
            startActivity(intent);
        } else if (id == R.id.nav_camera) {
            Intent intent = new Intent(getApplicationContext(), MyBusinesses.class);
            startActivity(intent);
        } else if (id == R.id.nav_slideshow) {
            System.out.println(this.getApplicationContext().getClass().toString()+"Loading RegisterBusiness"+RegisterBusiness.class.getName());
            Intent intent = new Intent(getApplicationContext(), RegisterBusinessTabbed.class);
            // Opens business registration in add mode with ordering disabled and an empty order
            // list.
            intent.putExtra("orderEnabled",false);
            intent.putExtra("orderList", new String[]{});
            intent.putExtra("action", "action_add");
            startActivity(intent);
        } else if (id == R.id.nav_businesses) {
            // Unlike the two loaders below, this loader is started without first checking the
            // internet connection.
            LoadCategoriesAsync loadCategoriesAsync = new LoadCategoriesAsync(this, "Businesses");
            loadCategoriesAsync.execute("41");
        } else if (id == R.id.nav_businessCenters) {
            if(AppUtil.checkInternetConenction(HomeNavDrawer.this)){
                // Runs only when AppUtil reports a connection; otherwise a toast asks the user to
                // check it. The loader gets a label and a string argument for execute.
                LoadBusinessesAsync loadCategoriesAsync = new LoadBusinessesAsync(this, "businessCenters");
                loadCategoriesAsync.execute("43");
            }else{
                Toast.makeText(HomeNavDrawer.this, "Check your Internet Connections", Toast.LENGTH_SHORT).show();
            }
        }
        else if (id == R.id.nav_radios) {
            if(AppUtil.checkInternetConenction(HomeNavDrawer.this)){
                LoadBusinessesAsync loadCategoriesAsync = new LoadBusinessesAsync(this, "radioTV");
                loadCategoriesAsync.execute("40");
            }else{
                Toast.makeText(HomeNavDrawer.this, "Check your Internet Connections", Toast.LENGTH_SHORT).show();
            }
        }
        else if (id == R.id.nav_names) {
            Intent intent = new Intent(getApplicationContext(), NamesTabbed.class);
            intent.putExtra("item", "namesANdMeaning");
            startActivity(intent);
        }

        // The drawer closes after any selection; returning true tells NavigationView to show the
        // item as selected.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        // The fragments are kept in fields as well as in the adapter. Tab order is Categories,
        // Promos (the Businesses fragment), then Favourites.
        myFavouritesFragmt =  MyFavourites.newInstance("param1", "param2");
        productCategoriesFragment =  ProductCategories.newInstance("Para1", "Para2");
        businessesFrag =  Businesses.newInstance("Para1", "Para2");
        adapter.addFragment(productCategoriesFragment, "Categories");
        adapter.addFragment(businessesFrag, "Promos");
        adapter.addFragment(myFavouritesFragmt, "Favourites");

        viewPager.setAdapter(adapter);
        // With three pages the limit is 3 - 1 = 2, so every tab stays alive and keeps its adapter
        // while the user swipes. A single page gives 1, since the limit cannot go below 1.
        viewPager.setOffscreenPageLimit(adapter.getCount()>1? adapter.getCount()-1:1);
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // The field holds whichever fragment attached last to this activity instance.
        selectedFragment = fragment;
    }

    /**
     * Holds two parallel lists in which index i of each describes one page. addFragment appends to
     * both so they stay aligned.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);

        }

        @Override
        public Fragment getItem(int position) {
            // Returns the stored instance rather than creating a new one; a position outside 0 to
            // count - 1 throws IndexOutOfBoundsException.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The title at the same index as the fragment is the text TabLayout shows on that
            // page's tab.
            return mFragmentTitleList.get(position);
        }
    }
}
