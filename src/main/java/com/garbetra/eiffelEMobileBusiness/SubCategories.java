/*
 * Lists the categories stored in AppSingleton, filtered by a search box, and opens ShopList for
 * the tapped category. The title comes from the name extra.
 */
package com.garbetra.eiffelEMobileBusiness;

import Helpers.AppSingleton;
import Helpers.CategoryListAdapterIcons;

import Models.CategoryItem;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;

import java.util.ArrayList;

public class SubCategories extends AppCompatActivity implements AdapterView.OnItemClickListener {

    private ListView listView;
    private CategoryListAdapterIcons adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_categories);
        listView = (ListView) findViewById(R.id.listViewSubcat);

        Intent intent = getIntent();
        String name = intent.getStringExtra("name");
        if(name != null){
            setTitle(name);
        }

        ArrayList<CategoryItem> extras;

        // The category list is shared through AppSingleton, not the intent; null becomes an empty
        // list so the adapter always has data.
        ArrayList<CategoryItem> list = AppSingleton.getInstance().getCatList();
        if (list != null)
            extras = list;
        else
            extras = new ArrayList<>();
        adapter = new CategoryListAdapterIcons(this, R.layout.category_list, extras);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(this);



    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Log.d("MSG", " LIST HAS: " + parent.getCount() + " Adapter: " + adapter.getCount());

        // The item is taken from this adapter by position rather than from parent.
        CategoryItem item = adapter.getSelectedItem(position);

        Intent intent = new Intent(SubCategories.this, ShopList.class);
        // ShopList uses name as its screen title.
        intent.putExtra("name", item.getName());
        // The id goes as a String because ShopList reads cat_id with getStringExtra.
        intent.putExtra("cat_id", String.valueOf(item.getId()));
        SubCategories.this.startActivity(intent);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.home_nav_drawer, menu);
        MenuItem item = menu.findItem(R.id.search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(item);
        search(searchView);

        return true;
    }

    private void search(SearchView searchView) {
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // false leaves submit to the SearchView default; filtering already happens as the
                // text changes.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {

                // No null check here because adapter is set in onCreate, which runs before the
                // menu is created.
                adapter.getFilter().filter(s);
                return true;
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }
}
