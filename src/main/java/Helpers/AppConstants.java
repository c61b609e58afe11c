package Helpers;

/**
 * Shared string keys and fixed values for the app. Several are SharedPreferences keys read back in
 * AppSingleton, so changing their text orphans values already stored on the device.
 */
public class AppConstants {

    public static final String IP = System.getProperty("api.base", "https://www.api-host.example/");
    public static final String PRIOJECT_FOLDER = "api/";
    public static final String DIR_IMAGES = "Mobdirectory";

    public static final String MyPREFERENCES = "com.garbetra.eiffeladvertising.mypref";


    ////charge types
    public static final String CHARGE_PROMO = "Promotion";
    public static final String CHARGE_PUBLISHING = "Publishing";


    ///businesses
    public static final String KEY_BUSY_ID = "busyID";
    public static final String KEY_PAY_ID = "payId";
    /**
     * Key for the bonus days, stored as an int by AppSingleton.setBonus_days.
     */
    public static final String KEY_DAYS = "days_rem_";
    public static final String ITEM_TYPE_PAYMENT = "makep_ayment";
    public static final String ITEM_TYPE_BUSY = "Businesses";
    public static final String ITEM_TYPE_BUSYCENTER = "BusinessCenter";
    public static final String ITEM_TYPE_NAME = "Names";
    public static final String ITEM_TYPE_RADIO = "Radio";
    /**
     * Holds the same text as ITEM_TYPE_BUSY, so the two compare equal wherever either is checked.
     */
    public static final String ITEM_BUSINESS = "Businesses";
    public static final String ITEM_BUZYCENTER = "businessCenters";
    public static final String ITEM_NAMES = "namesANdMeaning";
    public static final String ITEM_RADIOTV = "radioTV";
    public static final String ITEM_TYPE_TVRADIO = "TVRadio";
    public static final String ITEM_RADIO_PROG = "RadioProgram";
    public static final String ITEM_TV_PROG = "TvProgram";
    public static final String ITEM_TYPE_TVRADIO_PROG = "TVRadio_Program";
    public static final String ITEM_TYPE_TV = "TV";
    public static final String KEY_ACTION = "action";
    public static final String KEY_AMOUNT = "amount_";
    public static final String KEY_TYPE = "Type";
    public static final String KEY_PHONE = "phone_mo";
    public static final String KEY_PAYMENT_MTD = "payment_mtd";
    /**
     * Key for the balance, stored as a String.
     */
    public static final String KEY_BALANCE = "balance_cus_";
    public static final String KEY_PARENT = "parent";
    public static final String KEY_ITEM = "item";
    public static final String KEY_USER_REMOTEDID = "userRomoteId";
    /**
     * Key for the bonus credit. The stored type is an int when the value parses as a number and a
     * String otherwise, so readers must handle both.
     */
    public static final String KEY_BONUSCREDIT = "bonus_credit_";
    /**
     * Key for the stored country. When it is absent, AppSingleton.getCountry falls back to
     * COUNTRY_UG.
     */
    public static final String KEY_DEFAULT_COUNTRY = "defaultCountry";
    public static final String NETWORK_VODAFONEUG = "vodafoneUg";
    public static final String NETWORK_AIRTELUG = "Airtelug";
    public static final String NETWORK_MTNUG = "Mtnug";
    public static final String NETWORK_AFRICELUG = "africelug";
    public static final String NETWORK_UTL = "utl";
    public static final String KEY_PRODUCTS = "products_cart";
    public static final String KEY_CARTITEMS = "CART_items";
    public static final String KEY_STATUS = "status";
    public static final String KEY_RESPONSE = "response";
    public static final String KEY_ORDERLIST = "orderList";
    public static final String KEY_ORDERENABLED = "orderEnabled";
    public static String SALES_CONTACT = "+256700000000";
    public static final String RADIOTV_ID = "40";
    public static final String BUSINESS_ID = "41";
    public static final String BUZYCENTER_ID = "43";
    public static final String KEY_NAME = "NameKey";
    ////order constants
    public static final String ORDER_BUSIN = "busy";
    public static final String ORDER_BUZYCENTER = "busycenter";
    public static final String ORDER_RADIO = "radio";
    public static final String ORDER_ID = "order_id_";


    public static final String CHARSET = "UTF-8";

    /**
     * These flags are text, not booleans, so compare them with equals against these values.
     */
    public static final String SYNC_FINISHED = "true";
    public static final String SYNC_NOTDONE = "false";
    public static final String EDIT_FLAG_TRUE = "true";
    public static final String EDIT_FLAG_FALSE = "false";
    public static final String LOG_INFO = "INFO";
    public static final String LOG_MSG = "MSG";
    public static final String ACTION_ADD = "action_add";
    public static final String ACTION_EDIT = "action_edit";
    public static final String ACTION_VIEW = "action_View";

    ////countries
    public static final String COUNTRY_UG = "Uganda";
    public static final String COUNTRY_RW = "Rwanda";
    public static final String COUNTRY_SSU = "South Sudan";
    public static final String COUNTRY_TZ = "Tanzania";
    public static final String COUNTRY_KY = "Kenya";
    public static final String COUNTRY_BUR = "Burundi";

    //////user roles
    public static final String ROLE_ADMIN = "Administrator";
    public static final String ROLE_MAN = "Manager";
    public static final String FROM_ONLINE = "online";

    public static final String ROLE = "role";


    public enum POSSIBLE_ACTION {
        REDUCE, ADD, REMOVE
    }

}
