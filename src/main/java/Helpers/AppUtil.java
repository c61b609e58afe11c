package Helpers;

import Models.AllProductsResult;
import Models.AllUserBusinesses;
import Models.CustomerFavours;
import Models.DBBusiness;
import Models.ProductItem;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.util.Patterns;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.garbetra.eiffelEMobileBusiness.R;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.FontAwesomeIcons;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLConnection;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Static helpers shared by the screens: preferences, network, validation, formatting, images, the
 * drawer header, the cart badge and the local favour store.
 */
public class AppUtil {

    public static SharedPreferences getSharedPref(Context context) {
        return context.getSharedPreferences(AppConstants.MyPREFERENCES, Context.MODE_PRIVATE);
    }

    public static boolean checkInternetConenction(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = (cm != null) ? cm.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }

    /**
     * A web address with or without a scheme, e.g. "www.x.com" or "https://x.com/page". A bare
     * handle such as "myshop" is not one.
     */
    public static boolean checkURL(String url) {
        return url != null && Patterns.WEB_URL.matcher(url.trim()).matches();
    }

    /**
     * Shows a toast naming the field when the trimmed value is shorter than minLength.
     */
    public static boolean isValid(Context context, String value, String fieldName, int minLength) {
        if (value != null && value.trim().length() >= minLength) {
            return true;
        }
        Toast.makeText(context, fieldName + " needs at least " + minLength + " characters", Toast.LENGTH_SHORT).show();
        return false;
    }

    /**
     * Every field must hold at least minLengths[i] characters; each failing field gets an error.
     */
    public static boolean validateAll(EditText[] fields, int[] minLengths) {
        boolean pass = true;
        for (int i = 0; i < fields.length; i++) {
            if (fields[i].getText().toString().trim().length() < minLengths[i]) {
                fields[i].setError("At least " + minLengths[i] + " characters");
                pass = false;
            }
        }
        return pass;
    }

    /**
     * Parallel arrays: values[i] needs minLengths[i] characters and is called names[i] in the
     * message written to errorView.
     */
    public static boolean validateAll(String[] values, int[] minLengths, String[] names, TextView errorView) {
        StringBuilder errors = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            if (values[i] == null || values[i].trim().length() < minLengths[i]) {
                errors.append(names[i]).append(" needs at least ").append(minLengths[i]).append(" characters\n");
            }
        }
        if (errors.length() == 0) {
            errorView.setVisibility(View.GONE);
            return true;
        }
        errorView.setText(errors.toString().trim());
        errorView.setVisibility(View.VISIBLE);
        return false;
    }

    public static boolean isInteger(String value) {
        try {
            Integer.parseInt(value);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Digits only, with an optional leading '+': a local number ("0772123456" or "772123456") or
     * one with its country code ("256772123456").
     */
    public static boolean isPhoneNoValid(String phone) {
        if (phone == null) {
            return false;
        }
        String digits = phone.trim().startsWith("+") ? phone.trim().substring(1) : phone.trim();
        if (!digits.matches("\\d+")) {
            return false;
        }
        return (digits.length() == 10 && digits.startsWith("0"))
                || (digits.length() == 9 && !digits.startsWith("0"))
                || digits.length() == 12;
    }

    /**
     * The stored form: country code without '+', e.g. "0772123456" gives "256772123456".
     */
    public static String formatPhoneNo(String phone) {
        String digits = phone.trim().replace("+", "");
        if (digits.length() == 10 && digits.startsWith("0")) {
            return "256" + digits.substring(1);
        }
        if (digits.length() == 9) {
            return "256" + digits;
        }
        return digits;
    }

    /**
     * "15000" and "15000.0" give "15,000"; text that is not a number is returned unchanged.
     */
    public static String formatMoney(String amount) {
        try {
            double value = Double.parseDouble(amount.trim());
            return new DecimalFormat("#,##0.##", DecimalFormatSymbols.getInstance(Locale.US)).format(value);
        } catch (Exception e) {
            return amount;
        }
    }

    /**
     * Order numbers are shown with at least 6 digits, e.g. "42" gives "000042".
     */
    public static String formatOrder(String id) {
        if (id == null) {
            return "";
        }
        StringBuilder order = new StringBuilder(id);
        while (order.length() < 6) {
            order.insert(0, '0');
        }
        return order.toString();
    }

    public static String captializeAllFirstLetter(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder result = new StringBuilder(text.length());
        boolean wordStart = true;
        for (char c : text.toCharArray()) {
            result.append(wordStart ? Character.toUpperCase(c) : c);
            wordStart = Character.isWhitespace(c);
        }
        return result.toString();
    }

    public static Typeface createFont(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fontawesome-webfont.ttf");
    }

    public static String currentDateTimeWithUnderscore() {
        return new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.US).format(new Date());
    }

    /**
     * The 50-px variant of an image: "_50" goes before the file's extension, so
     * "/uploads/a.jpg" gives "/uploads/a_50.jpg". Works on relative paths and full URLs alike.
     */
    public static String getImageSize50(String path) {
        return imageSize(path, "_50");
    }

    /**
     * As getImageSize50, with "_100".
     */
    public static String getImageSize100(String path) {
        return imageSize(path, "_100");
    }

    private static String imageSize(String path, String suffix) {
        int dot = path.lastIndexOf('.');
        if (dot <= path.lastIndexOf('/')) {
            return path + suffix;
        }
        return path.substring(0, dot) + suffix + path.substring(dot);
    }

    public static boolean isExternalStorageWritable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Writes the bitmap as a JPEG to external storage under dirName and returns
     * {Boolean saved, path, path}, the path relative to the external storage root
     * ("Mobdirectory/x.jpg") as every caller resolves it; on failure {false, fileName}.
     */
    public static Object[] SaveImageToExternal(Bitmap bitmap, String dirName, String srcPath) {
        Object[] saved = saveImage(bitmap, new File(Environment.getExternalStorageDirectory(), dirName), srcPath);
        if (saved.length > 2) {
            saved[1] = saved[2] = dirName + "/" + saved[1];
        }
        return saved;
    }

    /**
     * As SaveImageToExternal, in the app's private files directory.
     */
    public static Object[] SaveImageToInternal(Bitmap bitmap, String dirName, Context context, String srcPath) {
        return saveImage(bitmap, new File(context.getFilesDir(), dirName), srcPath);
    }

    private static Object[] saveImage(Bitmap bitmap, File dir, String srcPath) {
        // The file keeps the source's name (e.g. the crop output "CropedImage_<time>.jpg"), with a
        // number added when taken: a screen crops every image to the same file.
        String fileName = (srcPath != null) ? srcPath.substring(srcPath.lastIndexOf('/') + 1) : "";
        if (fileName.isEmpty()) {
            fileName = "IMG_" + currentDateTimeWithUnderscore();
        }
        if (!fileName.toLowerCase(Locale.US).endsWith(".jpg")) {
            fileName += ".jpg";
        }
        try {
            if (!dir.isDirectory() && !dir.mkdirs()) {
                return new Object[]{false, fileName};
            }
            File file = new File(dir, fileName);
            for (int i = 1; file.exists(); i++) {
                file = new File(dir, fileName.substring(0, fileName.length() - 4) + "_" + i + ".jpg");
            }
            FileOutputStream out = new FileOutputStream(file);
            boolean saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            return new Object[]{saved, file.getName(), file.getAbsolutePath()};
        } catch (IOException e) {
            e.printStackTrace();
            return new Object[]{false, fileName};
        }
    }

    /**
     * A Content-Type for the file, from its extension.
     */
    public static String getMimeType(String filePath) {
        String type = URLConnection.guessContentTypeFromName(filePath);
        return (type != null) ? type : "application/octet-stream";
    }

    public static String get_balance_textV2(Context context) {
        String balance = AppSingleton.getInstance().getBalance(context);
        return "Balance: UGX " + formatMoney((balance != null && !balance.isEmpty()) ? balance : "0");
    }

    public static String bonus_text(Context context) {
        String credit = AppSingleton.getInstance().getCredit(context);
        return "Bonus: UGX " + formatMoney((credit != null && !credit.isEmpty()) ? credit : "0");
    }

    public static String bonus_days_text(Context context) {
        return "Bonus days left: " + AppSingleton.getInstance().getBonus_days(context);
    }

    /**
     * Fills the drawer header: user name and phone from the preferences, then balance, credit
     * and days, and puts icons on the menu.
     */
    public static void setHeaderNavigationDrawer(NavigationView navigationView, Context context) {
        if (navigationView.getHeaderCount() > 0) {
            View headerView = navigationView.getHeaderView(0);
            SharedPreferences sharedPreferences = getSharedPref(context);
            TextView textViewSideName = headerView.findViewById(R.id.textViewSideName);
            if (textViewSideName != null) {
                textViewSideName.setTextColor(Color.WHITE);
                textViewSideName.setText(sharedPreferences.getString(AppConstants.KEY_NAME, ""));
            }
            TextView textViewPhone = headerView.findViewById(R.id.textViewSidePhone);
            if (textViewPhone != null) {
                textViewPhone.setTextColor(Color.WHITE);
                textViewPhone.setText(sharedPreferences.getString(AppConstants.KEY_PHONE, ""));
            }
        }
        updateUIBalance(navigationView, context);
        iconifyMenu(context, navigationView);
    }

    /**
     * Refreshes the header's balance, credit and days from AppSingleton.
     */
    public static void updateUIBalance(NavigationView navigationView, Context context) {
        if (navigationView == null || navigationView.getHeaderCount() == 0) {
            return;
        }
        View headerView = navigationView.getHeaderView(0);
        TextView textViewCredit = headerView.findViewById(R.id.textViewCredit);
        if (textViewCredit != null) {
            textViewCredit.setText(bonus_text(context));
        }
        TextView textDaysRem = headerView.findViewById(R.id.textDaysRem);
        if (textDaysRem != null) {
            textDaysRem.setText(bonus_days_text(context));
        }
        TextView textViewBalance = headerView.findViewById(R.id.textViewBalance);
        if (textViewBalance != null) {
            textViewBalance.setText(get_balance_textV2(context));
        }
    }

    public static void iconifyMenu(Context context, NavigationView navigationView) {
        Menu menu = navigationView.getMenu();
        int[] ids = {R.id.nav_camera, R.id.nav_slideshow, R.id.nav_businesses, R.id.nav_businessCenters,
                R.id.nav_radios, R.id.nav_names, R.id.nav_loadcredit, R.id.nav_statement};
        FontAwesomeIcons[] icons = {FontAwesomeIcons.fa_briefcase, FontAwesomeIcons.fa_plus_circle,
                FontAwesomeIcons.fa_shopping_bag, FontAwesomeIcons.fa_building, FontAwesomeIcons.fa_microphone,
                FontAwesomeIcons.fa_book, FontAwesomeIcons.fa_credit_card, FontAwesomeIcons.fa_list_alt};
        for (int i = 0; i < ids.length; i++) {
            MenuItem item = menu.findItem(ids[i]);
            if (item != null) {
                item.setIcon(new IconDrawable(context, icons[i]).actionBarSize());
            }
        }
    }

    /**
     * With added != 0 the badge shows its number plus added. With 0 it shows the total count of
     * the cart stored under CART_items, so changes made on other screens show up.
     */
    public static void setupBadge(int added, TextView badge, int count, SharedPreferences sharedPreferences) {
        if (badge == null) {
            return;
        }
        if (added != 0) {
            try {
                count = Integer.parseInt(badge.getText().toString()) + added;
            } catch (NumberFormatException e) {
                count += added;
            }
        } else if (sharedPreferences != null) {
            count = 0;
            String json = sharedPreferences.getString(AppConstants.KEY_CARTITEMS, null);
            if (json != null) {
                ArrayList<ProductItem> cartItems = new Gson().fromJson(json, new TypeToken<ArrayList<ProductItem>>() {
                }.getType());
                for (ProductItem item : cartItems) {
                    count += item.getCount();
                }
            }
        }
        badge.setText(String.valueOf(count));
        if (badge.getVisibility() != View.VISIBLE) {
            badge.setVisibility(View.VISIBLE);
        }
    }

    /**
     * True when the local favour store holds the item with status 1.
     */
    public static boolean isItemFavoured(String itemId, String itemType) {
        ArrayList<CustomerFavours> listFavours = AppSingleton.getInstance().getListFavours();
        if (listFavours != null) {
            for (CustomerFavours favours : listFavours) {
                if (isSameItem(favours, itemId, itemType) && favours.getStatus() == 1) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Writes the status (0/1) of the item to the local favour store, adding the item when new.
     */
    public static void updateFavourStatus(String itemId, String itemType, int status) {
        ArrayList<CustomerFavours> listFavours = AppSingleton.getInstance().getListFavours();
        if (listFavours == null) {
            listFavours = new ArrayList<>();
            AppSingleton.getInstance().setListFavours(listFavours);
        }
        boolean found = false;
        for (CustomerFavours favours : listFavours) {
            if (isSameItem(favours, itemId, itemType)) {
                favours.setStatus(status);
                found = true;
            }
        }
        if (found) {
            return;
        }
        CustomerFavours favours = new CustomerFavours();
        favours.setItem_id(itemId);
        favours.setItem_type(itemType);
        favours.setStatus(status);
        listFavours.add(favours);
    }

    private static boolean isSameItem(CustomerFavours favours, String itemId, String itemType) {
        return itemType.equalsIgnoreCase(favours.getItem_type()) && itemId.equals(favours.getItem_id());
    }

    /**
     * The local form of a server record. It came from the server, so it is marked synced; it is
     * marked edited only for "action_edit".
     */
    public static DBBusiness createDBBusiness(AllUserBusinesses.Owns owns, String action, Context context) {
        DBBusiness busy = new DBBusiness();
        busy.setId(owns.getId());
        busy.setRemoteId(owns.getId());
        busy.setName(owns.getName());
        busy.setSlogan(owns.getSlogan());
        busy.setBreifInfo(owns.getBrief_info());
        busy.setTel(owns.getTel());
        busy.setMobile(owns.getMobile());
        busy.setEmail(owns.getEmail());
        busy.setWebsite(owns.getWebsite());
        busy.setFacebook(owns.getFacebook());
        busy.setTwitter(owns.getTwitter());
        busy.setInstagram(owns.getInstagram());
        busy.setWhatsapp(owns.getWhatsapp());
        busy.setYoutube(owns.getYoutube());
        busy.setLogoPath(owns.getProfile_image());
        busy.setWallPath(owns.getWallpaper());
        busy.setCategoryId(owns.getBiz_category());
        busy.setParent_id(owns.getParent_id());
        busy.setType(owns.getType());
        busy.setFrequency(owns.getFrequency());
        busy.setSmsline(owns.getSmsline());
        busy.setPublishFlag(owns.getPublish_flag());
        busy.setUserPhoneno((owns.getUserPhoneno() != null) ? owns.getUserPhoneno()
                : getSharedPref(context).getString(AppConstants.KEY_PHONE, null));
        AllUserBusinesses.Address address = owns.getAddress();
        if (address != null) {
            busy.setRoom(address.getRoom());
            busy.setBusyCenter(address.getBuilding());
            busy.setPlotno(address.getPlot_no());
            busy.setStreet(address.getStreet());
            busy.setDistrict(address.getDistrict());
            busy.setCity(address.getCity());
            busy.setCountry(address.getCountry());
        }
        busy.setSyncFlag(AppConstants.SYNC_FINISHED);
        busy.setEditFlag(AppConstants.ACTION_EDIT.equalsIgnoreCase(action) ? AppConstants.EDIT_FLAG_TRUE : AppConstants.EDIT_FLAG_FALSE);
        return busy;
    }

    /**
     * The same conversion as the product lists: price shown as "UGX <price>", the image URL from
     * main_image.
     */
    public static ProductItem toProductItem(AllProductsResult.BusyProduct product) {
        ProductItem productItem = new ProductItem(Integer.parseInt(product.getId()), product.getName(),
                "UGX " + product.getPrice(), product.getDescription(), product.getBitmap());
        productItem.setCount(product.getCount());
        if (product.getMain_image() != null && product.getMain_image().length() > 5) {
            productItem.setImageUrl(AppConstants.IP + AppConstants.PRIOJECT_FOLDER + product.getMain_image().substring(1));
        }
        return productItem;
    }
}
