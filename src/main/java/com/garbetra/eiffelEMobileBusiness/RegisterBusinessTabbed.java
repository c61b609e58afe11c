/*
 * Hosts a tabbed registration screen whose pages are the business, business center and TV/Radio
 * registration fragments. onCreate reads "orderEnabled" and "orderList" from its intent,
 * setupViewPager fills a SectionsPagerAdapter in the requested order, and the TabLayout then
 * builds one tab per page from the adapter's titles. Without orderEnabled the tabs are Business,
 * Business center and TV/Radio, in that order.
 */
package com.garbetra.eiffelEMobileBusiness;

import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class RegisterBusinessTabbed extends AppCompatActivity {

    private SectionsPagerAdapter mSectionsPagerAdapter;

    private ViewPager mViewPager;
    private String[] orderList;
    private boolean orderEnabled = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_business_tabbed);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // orderList is read unconditionally but used only when orderEnabled is true.
        orderEnabled = getIntent().getBooleanExtra("orderEnabled", false);
        orderList = getIntent().getStringArrayExtra("orderList");

        // Set up the ViewPager with the sections adapter.
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        // The adapter must be attached before setupWithViewPager below, because the TabLayout
        // creates its tabs from the pager's current adapter.
        setupViewPager(mViewPager);

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(mViewPager);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_register_business_tabbed, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item is consumed with no further action. Other items fall through to
            // the default handling.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * With ordering enabled, each orderList entry that matches "busy", "busycenter" or "radio"
     * (ignoring case) adds a new fragment. Unknown entries are skipped, and repeats add another
     * instance. For example, {"radio", "busy"} gives TV/Radio then Business, and an empty list
     * gives no tabs.
     */
    private void setupViewPager(ViewPager viewPager){

        SectionsPagerAdapter adapter = new SectionsPagerAdapter(getSupportFragmentManager());

        if(orderEnabled){
            Log.d("INFO", " && Executing Order Enabled *** ");
            for(String  s : orderList){

                Log.d("MSG", "******* ##### ITEM: "+s);

                if(s.equalsIgnoreCase("busy")){

                    adapter.addFragment(new RegisterBusiness(), "Business");

                }else if(s.equalsIgnoreCase("busycenter")){

                    adapter.addFragment(new RegisterBusyCenter(), "Business center");

                }else if(s.equalsIgnoreCase("radio")){

                    adapter.addFragment(new RegisterTVRadio(), "TV/Radio");
                }

            }
        }else {
            //By default add in same order
            adapter.addFragment(new RegisterBusiness(), "Business");
            adapter.addFragment(new RegisterBusyCenter(), "Business center");
            adapter.addFragment(new RegisterTVRadio(), "TV/Radio");
        }

        viewPager.setAdapter(adapter);
    }



    /**
     * Keeps fragments and titles in two parallel lists that addFragment appends to together, so
     * index i gives matching page content and tab title. All pages are added before the adapter is
     * attached.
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

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }
}
