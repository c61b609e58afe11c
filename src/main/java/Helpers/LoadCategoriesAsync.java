package Helpers;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.garbetra.eiffelEMobileBusiness.HomeNavDrawer;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the top categories under the given id (e.g. "41"), hands the response array to
 * AppSingleton.setProductCatJson and opens HomeNavDrawer with the "item" extra.
 */
public class LoadCategoriesAsync extends AsyncTask<String, String, JSONObject> {
    protected Activity activity;
    protected String item;
    private ProgressDialog progressDialog;

    public LoadCategoriesAsync(Activity activity, String item) {
        this.activity = activity;
        this.item = item;
    }

    protected String getUrl() {
        return AppConstants.IP + AppConstants.PRIOJECT_FOLDER + "get_categories.php";
    }

    protected HashMap<String, String> getParams(String id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("categories", id);
        params.put("country", AppSingleton.getInstance().getCountry(activity));
        return params;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = new ProgressDialog(activity);
        progressDialog.setIndeterminate(true);
        progressDialog.setTitle("Loading..");
        progressDialog.setMessage("Please wait...");
        progressDialog.show();
    }

    @Override
    protected JSONObject doInBackground(String... args) {
        HashMap<String, String> params = getParams(args[0]);
        Log.d("MSG", params.toString());
        JSONObject json = new JSONParser().makeHttpRequest(getUrl(), "GET", params);
        Log.d("Json", (json != null) ? json.toString() : "Null ");
        return json;
    }

    @Override
    protected void onPostExecute(JSONObject s) {
        super.onPostExecute(s);
        progressDialog.dismiss();
        if (s != null) {
            try {
                if (s.getBoolean("status")) {
                    JSONArray array = s.getJSONArray("response");
                    AppSingleton.getInstance().setProductCatJson(array);
                    Intent intent = new Intent(activity, HomeNavDrawer.class);
                    intent.putExtra("item", item);
                    activity.startActivity(intent);
                } else {
                    Log.d("MSG", s.getString("response"));
                    Toast.makeText(activity, "Failed to Load Results", Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(activity, "Server internal error", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
