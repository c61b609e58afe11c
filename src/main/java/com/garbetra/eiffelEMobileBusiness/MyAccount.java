/*
 * Account home screen with a navigation drawer. onCreate titles the collapsing toolbar with the
 * stored user name and registers this activity as the drawer's item listener.
 * onNavigationItemSelected then sends each drawer item either to another activity or to a
 * background loader from Helpers, and closes the drawer afterwards.
 */
package com.garbetra.eiffelEMobileBusiness;

import Helpers.AppUtil;
import Helpers.LoadBusinessesAsync;
import Helpers.LoadCategoriesAsync;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.navigation.NavigationView;

public class MyAccount extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    private TextView textCartItemCount;
    private NavigationView navigationView;

    /**
     * default cart item count
     */
    private int mCartItemCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_account);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        SharedPreferences sharedPref = AppUtil.getSharedPref(this);
        // The empty default leaves the toolbar title blank when no name is stored.
        String userName = sharedPref.getString("NameKey", "");

        CollapsingToolbarLayout ctl = findViewById(R.id.toolbar_layout);
        ctl.setTitle(userName);

        navigationView = findViewById(R.id.nav_view);

        // Drawer taps reach onNavigationItemSelected only because of this registration.
        navigationView.setNavigationItemSelectedListener(this);
        AppUtil.setHeaderNavigationDrawer(navigationView, this);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.my_account, menu);
        return true;
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Each branch handles a single drawer id; an id that matches none of them only closes the
        // drawer.
        if (id == R.id.nav_statement) {

            Intent accountIntent = new Intent(getApplicationContext(), MyAccountTabbed.class);
            startActivity(accountIntent);

        } else if (id == R.id.nav_loadcredit) {
            Intent intent = new Intent(getApplicationContext(), TopUpActivity.class);
            startActivity(intent);

        } else if (id == R.id.nav_camera) {
            Intent intent = new Intent(getApplicationContext(), MyBusinesses.class);
            startActivity(intent);

        } else if (id == R.id.nav_slideshow) {
            System.out.println("Loading RegisterBusiness" + RegisterBusiness.class.getName());

            Intent intent = new Intent(getApplicationContext(), RegisterBusinessTabbed.class);
            // Opens RegisterBusinessTabbed in add mode, with ordering disabled and an empty order
            // list.
            intent.putExtra("orderEnabled", false);
            intent.putExtra("orderList", new String[0]);
            intent.putExtra("action", "action_add");
            startActivity(intent);

        } else if (id == R.id.nav_businesses) {
            // The categories loader gets the "Businesses" label and the argument "41" as given;
            // what it does with the result is up to the loader.
            LoadCategoriesAsync loadCategoriesAsyn = new LoadCategoriesAsync(this, "Businesses");
            loadCategoriesAsyn.execute("41");

        } else if (id == R.id.nav_businessCenters) {

            // Business centers and radio/TV start LoadBusinessesAsync only when
            // AppUtil.checkInternetConenction reports a connection; otherwise they show a toast
            // and start nothing.
            if (AppUtil.checkInternetConenction(MyAccount.this)) {
                LoadBusinessesAsync loadPubBusinesses = new LoadBusinessesAsync(this, "businessCenters");
                loadPubBusinesses.execute("43");
            } else {
                Toast.makeText(MyAccount.this, "Check your Internet Connections", Toast.LENGTH_SHORT).show();
            }

        } else if (id == R.id.nav_radios) {
            if (AppUtil.checkInternetConenction(MyAccount.this)) {
                LoadBusinessesAsync loadPubBusinesses = new LoadBusinessesAsync(this, "radioTV");
                loadPubBusinesses.execute("40");
            } else {
                Toast.makeText(MyAccount.this, "Check your Internet Connections", Toast.LENGTH_SHORT).show();
            }

        } else if (id == R.id.nav_names) {
            Intent intent = new Intent(getApplicationContext(), NamesTabbed.class);
            // The "item" extra tells NamesTabbed what content to show.
            intent.putExtra("item", "namesANdMeaning");
            startActivity(intent);
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The drawer is closed after every selection, and returning true marks the tapped item as
        // handled.
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
}
