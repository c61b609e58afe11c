package Helpers;

import android.app.Activity;

import java.util.HashMap;

/**
 * Loads every business of a category (e.g. "43" business centres, "40" radio/TV) the way
 * LoadCategoriesAsync loads categories, then opens HomeNavDrawer with the "item" extra.
 */
public class LoadBusinessesAsync extends LoadCategoriesAsync {

    public LoadBusinessesAsync(Activity activity, String item) {
        super(activity, item);
    }

    @Override
    protected String getUrl() {
        return AppConstants.IP + AppConstants.PRIOJECT_FOLDER + "get_businesses.php";
    }

    @Override
    protected HashMap<String, String> getParams(String id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("cat_id", id);
        params.put("cat", "all");
        params.put("country", AppSingleton.getInstance().getCountry(activity));
        return params;
    }
}
