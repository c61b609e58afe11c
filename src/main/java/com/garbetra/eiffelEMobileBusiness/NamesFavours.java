/*
 * Shows the customer's favourited names and opens NameHome for the tapped one. Each time the view
 * is created, a background task reads the shared favourites from AppSingleton and keeps entries
 * whose item type is "Names". It encodes them into two colon-separated strings, split by status,
 * and posts them to the server. The reply's favoured and other arrays are parsed into Name
 * objects, favoured first, and handed to the adapter. listCateItem is shared by the adapter setup,
 * the click handler and the result handler.
 */
package com.garbetra.eiffelEMobileBusiness;

import Helpers.AppConstants;
import Helpers.AppSingleton;
import Helpers.JSONParser;
import Helpers.NameFavoursAdapter;

import Models.CustomerFavours;
import Models.Name;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NamesFavours extends Fragment {
    private ListView listView;
    /**
     * The click handler indexes into this list by position; it is empty until a load succeeds.
     */
    private ArrayList<Name> listCateItem = new ArrayList<Name>();
    private NameFavoursAdapter adapter;


    public NamesFavours() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_names_favours, container, false);



        listView = (ListView) view.findViewById(R.id.listViewFavourites);
        adapter = new NameFavoursAdapter(getContext(), R.layout.category_list, listCateItem);
        listView.setAdapter(adapter);
        listView.setFocusable(true);
        listView.setFocusableInTouchMode(true);
        listView.setClickable(true);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                System.out.println(listCateItem.get(position).getName());
                Name name = listCateItem.get(position);
                // The tapped Name is sent to NameHome as Gson JSON, under both the "data" and
                // "name" extras.
                Intent vIntent = new Intent(getActivity(), NameHome.class);
                vIntent.putExtra("data", new Gson().toJson(name));
                vIntent.putExtra("name", new Gson().toJson(name));
                startActivity(vIntent);
            }
        });




        new LoadCustFavoursAyn().execute();


        return view;
    }


    /**
     * Builds and sends the request off the main thread and returns the reply, or null when there
     * is nothing to ask for; onPostExecute then fills the list on the main thread.
     */
    private class LoadCustFavoursAyn extends AsyncTask<String, String, JSONObject> {

        @Override
        protected JSONObject doInBackground(String... strings) {
            JSONParser jsonParser = new JSONParser();
            HashMap<String, String> params = new HashMap<>();

            // Favourites come from the app-wide singleton; a null list makes the task return null
            // without a request.
            ArrayList<CustomerFavours> listFavours = AppSingleton.getInstance().getListFavours();

            if (null != listFavours) {
                System.out.println("List Favours: " + new Gson().toJson(listFavours));
                String favouredIds = "";
                String otherIds = "";

                for (CustomerFavours favours : listFavours) {

                    Log.d("MSG", "Comparission: Names Name: " + favours.getItem_type());

                    Log.d("MSG", favours.getItem_type()+ "  " + favours.getItem_type().equalsIgnoreCase("Names"));
                    // Only entries typed "Names", in any letter case, are sent; status 1 goes to
                    // favouredIds and any other status to otherIds.
                    if (favours.getItem_type().equalsIgnoreCase("Names")) {
                        Log.d("MSG", "Comaprission Passed: " + "" + favours.getItem_type() + " Comp:Namesfv.getStatus() " + favours.getStatus() + " Name: " + favours.getItem_type());
                        if (favours.getStatus() == 1) {
                            // Each entry is encoded as id_itemId_type plus a colon, e.g. id 5,
                            // item 12 gives "5_12_Names:", and id 7, item 3 extends it to
                            // "5_12_Names:7_3_Names:".
                            favouredIds = favouredIds + favours.getId() + "_" + favours.getItem_id() + "_"+ favours.getItem_type()+ ":";
                        } else {
                            otherIds = otherIds + favours.getId() + "_" + favours.getItem_id()+ "_" + favours.getItem_type() + ":";
                        }
                    }
                }
                Log.d("MSG", "Data : " + favouredIds + " other: " + otherIds);
                // Every encoded entry is longer than three characters, so this holds when at least
                // one Names entry landed in either group.
                if (favouredIds.length() > 3 || otherIds.length() > 3) {
                    Log.d("MSG", "Data Before: " + favouredIds);


                    // Drops the trailing colon, e.g. "5_12_Names:7_3_Names:" becomes
                    // "5_12_Names:7_3_Names"; for an empty group substring(0, -1) throws and the
                    // catch leaves it empty.
                    try {
                        favouredIds = favouredIds.substring(0, favouredIds.length() - 1);
                    } catch (IndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }

                    try {
                        otherIds = otherIds.substring(0, otherIds.length() - 1);
                    } catch (IndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }

                    Log.d("MSG", "Data After: " + favouredIds);

                    params.put("favoured", favouredIds);
                    params.put("others", otherIds);
                    Log.d("MSG", params.toString());

                    // Both strings are posted as the "favoured" and "others" fields; a null reply
                    // is passed to onPostExecute unchanged.
                    JSONObject jsonObject = jsonParser.makeHttpRequest(AppConstants.IP + AppConstants.PRIOJECT_FOLDER + "get_favoured_items_details.php", "POST", params);

                    Log.d("Json", (jsonObject != null ? jsonObject.toString() : "Null "));
                    return jsonObject;
                } else {
                    return null;
                }
            } else {
                return null;
            }

        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);

            // A null reply leaves the list as it was.
            if (null != jsonObject) {
                try {
                    // The reply must carry a boolean "status"; when false, "response" holds a
                    // message that is only logged.
                    Boolean status = jsonObject.getBoolean("status");

                    if (status) {
                        JSONObject responseObject = (jsonObject.getJSONObject("response"));
                        Log.d("MSG", "RESPONSE: " + responseObject.toString());
                        JSONArray jsonArrayFavoured = responseObject.getJSONArray("favoured");
                        JSONArray jsonArrayOther = responseObject.getJSONArray("other");
                        Log.d("MSG", "Favoured: "+jsonArrayFavoured.toString());

                        // Gson turns each array into Name objects; the favoured ones become the
                        // list and the others are appended after them, so favoured names come
                        // first.
                        ArrayList<Name> favs = new Gson().fromJson(jsonArrayFavoured.toString(), new TypeToken<ArrayList<Name>>() {
                        }.getType());
                        // clear() empties the earlier list object, then the field points at the
                        // parsed favourites, which the click handler reads from then on.
                        listCateItem.clear();
                        listCateItem = favs;

                        ArrayList<Name> others = new Gson().fromJson(jsonArrayOther.toString(), new TypeToken<ArrayList<Name>>() {
                        }.getType());
                        for (Name name: others) {
                            listCateItem.add(name);
                        }



                        adapter.addAll(listCateItem);

                        Log.d("MSG", "Adapter SIZE: "+ adapter.getCount() + " LIST SIZE :"+ listCateItem.size());

                    } else {
                        Log.d("MSG", jsonObject.getString("response"));
                        Log.d("MSG", "Failed Items to favour List");
                    }

                } catch (JSONException e) {
                    // Missing keys or wrong types in the reply end up here before the list is
                    // touched, so it keeps its earlier contents.
                    e.printStackTrace();
                    Log.d("MSG", "Error getting Items to favour List");
                }
            }
        }
    }
}
