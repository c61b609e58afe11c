package Helpers;

import Models.AllUserBusinesses;
import Models.CategoryItem;
import Models.CustomerFavours;
import Models.DBBusiness;
import Models.Promotion.Promotion;
import Models.TvRadio.RadioTvProgram;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.TextView;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * Process-wide holder of the current selection and account figures. Balance, credit and bonus days
 * are written through to SharedPreferences so they survive a restart. Every other field lives only
 * in memory and is lost when the process ends.
 */
public class AppSingleton {
    /**
     * Created eagerly when the class loads. The private constructor keeps this the only instance.
     */
    private static AppSingleton ourInstance = new AppSingleton();
    private DBBusiness dbBusiness;
    private AllUserBusinesses.Owns selectedBusy;
    private JSONArray productCatJson;
    private boolean productAdded;
    private String jsonStore;
    private RadioTvProgram radioTvProgram;

    private String country;
    private String langauge;
    private ArrayList<CategoryItem> catList;
    private ArrayList<AllUserBusinesses.Owns> busyList;

    private Context context;
    private String balance;
    private String credit;
    private int bonus_days;
    private TextView textCartItemCount;
    private AllUserBusinesses.Owns editBusiness;
    private ArrayList<CustomerFavours> listFavours;
    private Promotion promotion;

    private boolean newChangesMade = false;

    public static AppSingleton getInstance() {
        return ourInstance;
    }

    private AppSingleton() {
    }

    /**
     * The in-memory value wins unless it is 0, which is treated as unset. A stored value is
     * returned but not copied into the field, so preferences are read on each call until
     * setBonus_days runs. With nothing stored, 0 is returned.
     */
    public int getBonus_days(Context context) {
        SharedPreferences sharedPreferences = AppUtil.getSharedPref(context);
        if (bonus_days != 0) {
            return bonus_days;
        } else if (sharedPreferences.contains(AppConstants.KEY_DAYS)) {
            return sharedPreferences.getInt(AppConstants.KEY_DAYS, 0);
        } else {
            System.out.println("### Having Data in the Memory for Bonus ###### " + this.bonus_days);
        }
        return bonus_days;
    }

    public TextView getTextCartItemCount() {
        return textCartItemCount;
    }

    public void setTextCartItemCount(TextView textCartItemCount) {
        this.textCartItemCount = textCartItemCount;
    }

    public void setBonus_days(int bonus_days, Context context) {
        SharedPreferences sharedPreferences = AppUtil.getSharedPref(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(AppConstants.KEY_DAYS, bonus_days);
        // apply() writes in the background. The field is set at once, so later reads in this
        // process see the new value before the write lands.
        editor.apply();
        this.bonus_days = bonus_days;
    }

    /**
     * A null field means unset. The method falls back to the stored string and returns null when
     * neither exists.
     */
    public String getBalance(Context context) {
        SharedPreferences sharedPreferences = AppUtil.getSharedPref(context);
        if (balance != null) {
            return balance;
        } else if (sharedPreferences.contains(AppConstants.KEY_BALANCE)) {
            return sharedPreferences.getString(AppConstants.KEY_BALANCE, "");
        }
        System.out.println("### UNexpected .. Balance ###### " + balance);

        return balance;
    }

    public void setBalance(String balance, Context context) {
        SharedPreferences sharedPreferences = AppUtil.getSharedPref(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(AppConstants.KEY_BALANCE, balance);
        editor.apply();
        this.balance = balance;
    }

    /**
     * setCredit may have stored an int, in which case getString throws ClassCastException and the
     * int is read instead. For example, setCredit("1,500") stores 1500, so after a restart this
     * returns "1500" without the comma, while the field kept "1,500".
     */
    public String getCredit(Context context) {
        SharedPreferences sharedPreferences = AppUtil.getSharedPref(context);
        if (credit != null) {
            return credit;
        } else if (sharedPreferences.contains(AppConstants.KEY_BONUSCREDIT)) {
            try {
                return sharedPreferences.getString(AppConstants.KEY_BONUSCREDIT, "");
            } catch (ClassCastException ex) {
                ex.printStackTrace();
                return String.valueOf(sharedPreferences.getInt(AppConstants.KEY_BONUSCREDIT, 0));
            }

        }
        System.out.println("### UNexpected .. Credit ###### " + credit);

        return credit;
    }

    /**
     * credit must not be null, because replaceAll runs before the try. Commas are stripped and the
     * value is stored as an int when it fits. "3,000,000,000" exceeds the int range, so it is
     * stored as the original String instead.
     */
    public void setCredit(String credit, Context context) {
        SharedPreferences sharedPreferences = AppUtil.getSharedPref(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        try {
            int bonusCredit = Integer.parseInt(credit.replaceAll(",", ""));
            editor.putInt(AppConstants.KEY_BONUSCREDIT, bonusCredit);
        } catch (NumberFormatException nx) {
            nx.printStackTrace();
            editor.putString(AppConstants.KEY_BONUSCREDIT, credit);
        }

        editor.apply();
        this.credit = credit;
    }

    /**
     * The lookup order is the field, then the stored KEY_DEFAULT_COUNTRY, then Uganda. setCountry
     * does not persist, and a stored value is not cached into the field.
     */
    public String getCountry(Context context) {
        // getInstance() returns this same object, since only one instance exists.
        if (getInstance().country != null) {
            return country;
        } else {

            ///try getting country from sharedPreferences
            SharedPreferences sharedPreferences = AppUtil.getSharedPref(context);

            if (sharedPreferences.contains(AppConstants.KEY_DEFAULT_COUNTRY)) {
                System.out.println("Getting Country from SharedPreferences default ");
                return sharedPreferences.getString(AppConstants.KEY_DEFAULT_COUNTRY, AppConstants.COUNTRY_UG);
            } else {
                System.out.println("Getting Default Country >>> ");
                return AppConstants.COUNTRY_UG;
            }

        }
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    /**
     * "English" is returned as a default but never stored.
     */
    public String getLangauge() {
        if (getInstance().langauge != null) {
            return langauge;
        } else {
            System.out.println("Getting Default Language >>> ");
            return "English";
        }
    }

    public void setLangauge(String langauge) {
        this.langauge = langauge;
    }

    public DBBusiness getDbBusiness() {
        return dbBusiness;
    }

    public void setDbBusiness(DBBusiness dbBusiness) {
        this.dbBusiness = dbBusiness;
    }

    public AllUserBusinesses.Owns getSelectedBusy() {
        return selectedBusy;
    }

    public void setSelectedBusy(AllUserBusinesses.Owns selectedBusy) {
        this.selectedBusy = selectedBusy;
    }

    public JSONArray getProductCatJson() {
        return productCatJson;
    }

    public void setProductCatJson(JSONArray productCatJson) {
        this.productCatJson = productCatJson;
    }

    public RadioTvProgram getRadioTvProgram() {
        return radioTvProgram;
    }

    public void setRadioTvProgram(RadioTvProgram radioTvProgram) {
        this.radioTvProgram = radioTvProgram;
    }

    public boolean isProductAdded() {
        return productAdded;
    }

    public void setProductAdded(boolean productAdded) {
        this.productAdded = productAdded;
    }

    public String getJsonStore() {
        return jsonStore;
    }

    public void setJsonStore(String jsonStore) {
        this.jsonStore = jsonStore;
    }

    public ArrayList<CategoryItem> getCatList() {
        return catList;
    }

    public void setCatList(ArrayList<CategoryItem> catList) {
        this.catList = catList;
    }

    /**
     * Creates the list on first use, including after setBusyList(null). Duplicates are not
     * checked.
     */
    public void addBusyToList(AllUserBusinesses.Owns busyItem) {
        if (busyList == null) {
            busyList = new ArrayList<>();
        }
        busyList.add(busyItem);

    }

    public ArrayList<AllUserBusinesses.Owns> getBusyList() {
        return busyList;
    }

    public void setBusyList(ArrayList<AllUserBusinesses.Owns> busyList) {
        this.busyList = busyList;
    }

    public AllUserBusinesses.Owns getEditBusiness() {
        return editBusiness;
    }

    public void setEditBusiness(AllUserBusinesses.Owns editBusiness) {
        this.editBusiness = editBusiness;
    }

    public ArrayList<CustomerFavours> getListFavours() {
        return listFavours;
    }

    public void setListFavours(ArrayList<CustomerFavours> listFavours) {
        this.listFavours = listFavours;
    }

    public Promotion getPromotion() {
        return promotion;
    }

    public void setPromotion(Promotion promotion) {
        this.promotion = promotion;
    }

    public boolean isNewChangesMade() {
        return newChangesMade;
    }

    public void setNewChangesMade(boolean newChangesMade) {
        this.newChangesMade = newChangesMade;
    }
}
