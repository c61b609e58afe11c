package com.garbetra.eiffelEMobileBusiness;

import Helpers.AppSingleton;
import Helpers.AppUtil;
import Helpers.ClickListener;
import Helpers.DailogHandler;
import Helpers.LoadBusinessesAsync;
import Helpers.LoadCategoriesAsync;
import Helpers.MainActivityAdapter;
import Helpers.RecyclerTouchListener;

import Models.KeyValuePair;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;

/**
 * The home screen RegisterPop opens once the phone is registered: the four directory entries, the
 * drawer and the country/language menu. Each entry runs the drawer item of the same name.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    private NavigationView navigationView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_radiotv_select_drawer);

        // Parallel to the rows: the drawer item each row runs.
        final int[] entries = {R.id.nav_businesses, R.id.nav_businessCenters, R.id.nav_radios, R.id.nav_names};
        ArrayList<KeyValuePair> keyValuePairs = new ArrayList<>();
        keyValuePairs.add(new KeyValuePair("Businesses", getString(R.string.fa_briefcase)));
        keyValuePairs.add(new KeyValuePair("Business centres", getString(R.string.fa_building)));
        keyValuePairs.add(new KeyValuePair("Radio & TV", getString(R.string.fa_tv)));
        keyValuePairs.add(new KeyValuePair("Names and meanings", getString(R.string.fa_book)));

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new MainActivityAdapter(keyValuePairs, this));
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), recyclerView, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                onNavigationItemSelected(navigationView.getMenu().findItem(entries[position]));
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        AppUtil.setHeaderNavigationDrawer(navigationView, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppUtil.updateUIBalance(navigationView, this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_change_lang_country, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_language || id == R.id.action_country) {
            final boolean language = id == R.id.action_language;
            final String[] choices = getResources().getStringArray(language ? R.array.language_list : R.array.country_list);
            new DailogHandler() {
                @Override
                protected void okClicked(DialogInterface dialog, int which) {
                    if (language) {
                        AppSingleton.getInstance().setLangauge(choices[which]);
                    } else {
                        AppSingleton.getInstance().setCountry(choices[which]);
                    }
                }

                @Override
                protected void noClicked(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }.createLikeListViewSelection(choices, language ? "Select Language" : "Select Country", this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.nav_statement) {
            startActivity(new Intent(getApplicationContext(), MyAccountTabbed.class));
        } else if (id == R.id.nav_loadcredit) {
            startActivity(new Intent(getApplicationContext(), TopUpActivity.class));
        } else if (id == R.id.nav_camera) {
            startActivity(new Intent(getApplicationContext(), MyBusinesses.class));
        } else if (id == R.id.nav_slideshow) {
            Intent intent = new Intent(getApplicationContext(), RegisterBusinessTabbed.class);
            intent.putExtra("orderEnabled", false);
            intent.putExtra("orderList", new String[]{});
            intent.putExtra("action", "action_add");
            startActivity(intent);
        } else if (id == R.id.nav_names) {
            Intent intent = new Intent(getApplicationContext(), NamesTabbed.class);
            intent.putExtra("item", "namesANdMeaning");
            startActivity(intent);
        } else if (!AppUtil.checkInternetConenction(this)) {
            Toast.makeText(this, "Check your Internet Connections", Toast.LENGTH_SHORT).show();
        } else if (id == R.id.nav_businesses) {
            new LoadCategoriesAsync(this, "Businesses").execute("41");
        } else if (id == R.id.nav_businessCenters) {
            new LoadBusinessesAsync(this, "businessCenters").execute("43");
        } else if (id == R.id.nav_radios) {
            new LoadBusinessesAsync(this, "radioTV").execute("40");
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
}
