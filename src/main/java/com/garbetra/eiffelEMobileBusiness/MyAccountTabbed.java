/*
 * Shows the signed-in customer's account as two swipeable tabs: a balance page and an orders page.
 * onCreate reads the customer id and phone from shared preferences. setupViewPager then builds
 * both fragments with those values and gives them to the pager adapter. Only after that is the tab
 * strip linked to the pager, so it can take its titles from the adapter. A static field tracks the
 * latest fragment attached to any instance of this screen, and it is cleared when the owning
 * instance is destroyed.
 */
package com.garbetra.eiffelEMobileBusiness;

import Helpers.AppUtil;
import Helpers.OnFragmentInteractionListener;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class MyAccountTabbed extends AppCompatActivity implements OnFragmentInteractionListener {
    private Typeface font;
    private SharedPreferences sharedPreferences;
    private ViewPager viewPager;
    private TabLayout tabLayout=null;
    private String custId, phone;
    private MyAccountBalanceFragment accountBalanceFragment=null;
    private MyAccountMyOrders accountMyOrders=null;

    private static Fragment selectedFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_account_tabbed);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The translucent status flag lets the layout draw behind the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        font= AppUtil.createFont(this);
        sharedPreferences = AppUtil.getSharedPref(this);
        // Either value is null when the key was never stored, and the fragments receive it
        // unchanged.
        custId = sharedPreferences.getString("userRomoteId", null);
        phone = sharedPreferences.getString("phone_mo", null);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        setupViewPager(viewPager);
        tabLayout = (TabLayout)  findViewById(R.id.tabs);
        // This must follow setupViewPager, because setupWithViewPager builds the tabs from the
        // adapter's page titles, "Balance" and "My Orders".
        tabLayout.setupWithViewPager(viewPager);
    }

    private void setupViewPager(ViewPager viewPager){
        ViewPagerAdapter adapter=new ViewPagerAdapter(getSupportFragmentManager());
        accountBalanceFragment=MyAccountBalanceFragment.newInstance(custId, phone);
        accountMyOrders=MyAccountMyOrders.newInstance(custId, phone);
        adapter.addFragment(accountBalanceFragment,"Balance");
        adapter.addFragment(accountMyOrders,"My Orders");
        viewPager.setAdapter(adapter);
        // Keeps every page except the current one alive off screen: with two pages the limit is 1,
        // and a single page still gets the minimum of 1.
        viewPager.setOffscreenPageLimit(adapter.getCount()>1?adapter.getCount()-1:1);
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // Runs for every fragment attached, so this holds the most recently attached one, which is
        // not necessarily the visible tab.
        selectedFragment=fragment;
    }

    @Override
    protected void onDestroy() {
        // The field is static and shared across instances, so it is cleared only when it still
        // points at a fragment of this instance.
        if (selectedFragment != null && selectedFragment.getActivity() == this) {
            selectedFragment = null;
        }
        super.onDestroy();
    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    private class ViewPagerAdapter extends FragmentPagerAdapter{
        /**
         * The two lists stay index-aligned because addFragment appends to both, so position n
         * gives the nth fragment and its title.
         */
        private final List<Fragment> mFragmentList=new ArrayList<>();
        private final List<String> mFragmentTitleList=new ArrayList<>();

        public ViewPagerAdapter(FragmentManager fm) {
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

        public void addFragment(Fragment fragment,String title){
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

}
