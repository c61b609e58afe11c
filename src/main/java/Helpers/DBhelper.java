/*
 * Owns the app's local SQLite store and moves business records between DBBusiness objects and
 * table rows. The nested classes hold the table and column names that both the CREATE strings and
 * every query use, so a column is renamed in one place. A business is written in stages:
 * saveBusinessStepOne inserts the row, then saveBusinessStepTw0, saveBusinessPics, the flag
 * updates and updateBusinessStepOne fill in the rest, matching on the local _id or, for server
 * data, on remote_id. The readers rebuild a DBBusiness with its category rows, linked by busy_id.
 * Several readers close the database, and every writer asks getWritableDatabase for a fresh
 * handle.
 */
package Helpers;

import Models.DBBusiness;
import Models.DBBusinessProductCat;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

import java.util.ArrayList;

public class DBhelper extends SQLiteOpenHelper{
    /**
     * The file name inside the app's database directory; a different name opens a separate, empty
     * database and copies nothing across.
     */
    public static final String DATABASE_NAME = "effeil.db";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade on the next open, which deletes all
     * stored rows; lowering it goes through onDowngrade to the same result.
     */
    public static final int DATABASE_VERSION = 1;

    public DBhelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * SQLiteOpenHelper runs this only when the database file does not exist yet, and again from
     * onUpgrade after the tables are dropped.
     */
    public void onCreate(SQLiteDatabase db) {

        db.execSQL(SQL_CREATE_BUSINESS);
        db.execSQL(SQL_CREATE_BUZYPRODCAT);
        db.execSQL(SQL_CREATE_USERLOGS);

    }

    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drops every table and creates them again, discarding the stored data
        db.execSQL(SQL_DELETE_BUZY);
        db.execSQL(SQL_DELETE_USERLOGS);
        db.execSQL(SQL_DELETE_BUZYPROD_CAT);
        // Rebuilding with the same statements as a fresh install keeps the schema in line with the
        // column constants below.
        onCreate(db);
    }
    /**
     * The default SQLiteOpenHelper downgrade throws and the database fails to open; routing it to
     * onUpgrade wipes and rebuilds the tables instead.
     */
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onUpgrade(db, oldVersion, newVersion);
    }


    //TABLE OPERATIONS

    private static final String TEXT_TYPE = " TEXT";
    /**
     * Used right after TEXT_TYPE, and the quoted literal must follow it, as the edit_flag column
     * does.
     */
    private static final String TEXT_NOTNULLDEFAULT = " NOT NULL DEFAULT ";
    private static final String COMMA_SEP = ",";
    /**
     * Every column except _id is TEXT, so ids, flags and dates are read back as strings. Readers
     * look columns up by name through getColumnIndex, so their order here does not matter.
     * edit_flag is the only column with a default, so a row from saveBusinessStepOne, which does
     * not set it, starts with the text 'false'.
     */
    private static final String SQL_CREATE_BUSINESS =
            "CREATE TABLE " + Business.TABLE_NAME + " (" +
                    Business._ID + " INTEGER PRIMARY KEY autoincrement" + COMMA_SEP +
                    Business.COL_BREIFINFO + TEXT_TYPE + COMMA_SEP +
                    Business.COL_BUZY_CENTRE + TEXT_TYPE + COMMA_SEP +
                    Business.COL_CATEGORY_ID + TEXT_TYPE + COMMA_SEP +
                    Business.COL_CITY + TEXT_TYPE + COMMA_SEP +
                    Business.COL_CREATION_DATE + TEXT_TYPE + COMMA_SEP +
                    Business.COL_DISTRICT + TEXT_TYPE + COMMA_SEP +
                    Business.COL_FACEBOOK + TEXT_TYPE + COMMA_SEP +
                    Business.COL_INSTAGRAM + TEXT_TYPE + COMMA_SEP +
                    Business.COL_WHATSAPP + TEXT_TYPE + COMMA_SEP +
                    Business.COL_WALL_PATH + TEXT_TYPE + COMMA_SEP +
                    Business.COL_LOGO_PATH + TEXT_TYPE + COMMA_SEP +
                    Business.COL_REMOTEID + TEXT_TYPE + COMMA_SEP +
                    Business.COL_ROOM + TEXT_TYPE + COMMA_SEP +
                    Business.COL_STREET + TEXT_TYPE + COMMA_SEP +
                    Business.COL_PLOTNO + TEXT_TYPE + COMMA_SEP +
                    Business.COL_MOBILE + TEXT_TYPE + COMMA_SEP +
                    Business.COL_TEL + TEXT_TYPE + COMMA_SEP +
                    Business.COL_SLOGAN + TEXT_TYPE + COMMA_SEP +
                    Business.COL_WEBSITE + TEXT_TYPE + COMMA_SEP +
                    Business.COL_TWITTER + TEXT_TYPE + COMMA_SEP +
                    Business.COL_NAME + TEXT_TYPE + COMMA_SEP +
                    Business.COL_SYNCFLAG + TEXT_TYPE + COMMA_SEP +
                    Business.COL_EDITFLAG + TEXT_TYPE + TEXT_NOTNULLDEFAULT + " 'false' " + COMMA_SEP +
                    Business.COL_PUBLISH_FLAG + TEXT_TYPE + COMMA_SEP +
                    Business.COL_USERPHONE_NO + TEXT_TYPE + COMMA_SEP +
                    Business.COL_PARENT_ID + TEXT_TYPE + COMMA_SEP +
                    Business.COL_PAYID + TEXT_TYPE + COMMA_SEP +
                    Business.COL_FIELD1 + TEXT_TYPE + COMMA_SEP +
                    Business.COL_FIELD2 + TEXT_TYPE + COMMA_SEP +
                    Business.COL_EMAIL + TEXT_TYPE +

                    " )";
    /**
     * One row per recorded user action; like the other tables it keys on an autoincrement _id, and
     * every other column is nullable TEXT.
     */
    private static final String SQL_CREATE_USERLOGS =
            "CREATE TABLE " + UserLogs.TABLE_NAME + " (" +
                    UserLogs._ID + " INTEGER PRIMARY KEY autoincrement" + COMMA_SEP +
                    UserLogs.COL_USERID + TEXT_TYPE + COMMA_SEP +
                    UserLogs.COL_ACTIVITY + TEXT_TYPE + COMMA_SEP +
                    UserLogs.COL_LOGTIME + TEXT_TYPE + COMMA_SEP +
                    UserLogs.COL_FIELD1 + TEXT_TYPE + COMMA_SEP +
                    UserLogs.COL_FIELD2 + TEXT_TYPE + COMMA_SEP +
                    UserLogs.COL_FIELD3 + TEXT_TYPE + COMMA_SEP +
                    UserLogs.COL_FIELD4 + TEXT_TYPE +
                    " )";
    /**
     * Each row ties one product category to a business; readers find a business's rows by
     * comparing busy_id with the business's local _id.
     */
    private static final String SQL_CREATE_BUZYPRODCAT =
            "CREATE TABLE " + BusinessProductCat.TABLE_NAME + " (" +
                    BusinessProductCat._ID + " INTEGER PRIMARY KEY autoincrement" + COMMA_SEP +
                    BusinessProductCat.COL_BUSYID + TEXT_TYPE + COMMA_SEP +
                    BusinessProductCat.COL_CAT_NAME + TEXT_TYPE + COMMA_SEP +
                    BusinessProductCat.COL_CATEGORY_ID + TEXT_TYPE + COMMA_SEP +
                    BusinessProductCat.COL_REMOTE_BUSY_ID + TEXT_TYPE +
                    " )";
    /**
     * IF EXISTS lets onUpgrade run even when a table is absent, so dropping never fails on a
     * missing table.
     */
    private static final String SQL_DELETE_BUZY =
            "DROP TABLE IF EXISTS " + Business.TABLE_NAME;
    private static final String SQL_DELETE_USERLOGS =
            "DROP TABLE IF EXISTS " + UserLogs.TABLE_NAME;
    private static final String SQL_DELETE_BUZYPROD_CAT =
            "DROP TABLE IF EXISTS " + BusinessProductCat.TABLE_NAME;

    private static final String SQL_DELETE_PRODCTS =
            "DROP TABLE IF EXISTS " + Product.TABLE_NAME;

    /**
     * Implementing BaseColumns supplies _ID ("_id"), which the CREATE strings use as the primary
     * key.
     */
    public static class UserLogs implements BaseColumns {
        public static final String TABLE_NAME = "userLogs";
        public static final String COL_USERID = "userid";
        public static final String COL_ACTIVITY = "activity";
        public static final String COL_LOGTIME = "logTime";
        public static final String COL_FIELD1 = "field1";
        public static final String COL_FIELD2 = "field2";
        public static final String COL_FIELD3 = "field3";
        public static final String COL_FIELD4 = "field4";
    }

    /**
     * _ID is the local key used when a caller passes fromServer false; remote_id is the server key
     * used when fromServer is true.
     */
    public static class Business implements BaseColumns {
        public static final String TABLE_NAME = "_business";
        public static final String COL_NAME = "name";
        public static final String COL_SLOGAN = "slogan";
        public static final String COL_CITY = "city";
        public static final String COL_BREIFINFO = "briefInfo";
        public static final String COL_BUZY_CENTRE = "business_centre";
        public static final String COL_CATEGORY_ID = "category_id";
        public static final String COL_CREATION_DATE = "creation_date";
        public static final String COL_DISTRICT = "district";
        public static final String COL_TEL = "telephone";
        public static final String COL_MOBILE = "mobile";
        public static final String COL_WEBSITE = "website";
        public static final String COL_FACEBOOK = "facebook";
        public static final String COL_INSTAGRAM = "instagram";
        public static final String COL_TWITTER = "twitter";
        public static final String COL_WHATSAPP = "whatsapp";
        public static final String COL_USERPHONE_NO = "userphone_no";
        public static final String COL_WALL_PATH = "wall_path";
        public static final String COL_LOGO_PATH = "logo_path";
        public static final String COL_REMOTEID = "remote_id";
        public static final String COL_ROOM = "room";
        public static final String COL_STREET = "street";
        public static final String COL_PLOTNO = "plotno";
        public static final String COL_SYNCFLAG = "sync_flag";
        public static final String COL_PARENT_ID = "parent_id";
        public static final String COL_PUBLISH_FLAG = "publish_flag";
        public static final String COL_EDITFLAG = "edit_flag";
        public static final String COL_PAYID = "payment_id";
        public static final String COL_FIELD1 = "field1";
        public static final String COL_FIELD2 = "field2";
        public static final String COL_EMAIL = "email";
    }

    /**
     * busy_id and remote_busy_id let a category row be matched by the business's local id or by
     * its server id.
     */
    public static class BusinessProductCat implements BaseColumns {
        public static final String TABLE_NAME = "busy_productCategories";
        public static final String COL_BUSYID = "busy_id";
        public static final String COL_CAT_NAME = "cat_name";
        public static final String COL_CATEGORY_ID = "category_id";
        public static final String COL_REMOTE_BUSY_ID = "remote_busy_id";
    }

    /**
     * Column names for a product table; onCreate builds only the business, category and userLogs
     * tables.
     */
    public static class Product implements BaseColumns {
        public static final String TABLE_NAME = "busy_products";
        public static final String COL_BUSYID = "busy_id";
        public static final String COL_CAT_NAME = "cat_name";
        public static final String COL_REMOTE_BUSY_ID = "remote_busy_id";
        public static final String COL_PX = "price";
        public static final String COL_DESCRIPTION = "description";
        public static final String COL_NAME = "name";
        public static final String COL_MAIN_IMAGE = "main_image";
        public static final String COL_OTHERIMAGES = "other_images";
    }

    //insert business step one, with the remote id when it is known
    public long saveBusinessStepOne(DBBusiness buzy) {
        // Returns the new row id from SQLiteDatabase.insert, or -1 when the insert fails.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(DBhelper.Business.COL_NAME, buzy.getName());
        values.put(DBhelper.Business.COL_SLOGAN, buzy.getSlogan());
        values.put(DBhelper.Business.COL_BREIFINFO, buzy.getBreifInfo());
        values.put(DBhelper.Business.COL_TEL, buzy.getTel());
        values.put(DBhelper.Business.COL_MOBILE, buzy.getMobile());
        values.put(DBhelper.Business.COL_EMAIL, buzy.getEmail());
        values.put(DBhelper.Business.COL_WEBSITE, buzy.getWebsite());
        values.put(DBhelper.Business.COL_FACEBOOK, buzy.getFacebook());
        values.put(DBhelper.Business.COL_INSTAGRAM, buzy.getInstagram());
        values.put(DBhelper.Business.COL_TWITTER, buzy.getTwitter());
        values.put(DBhelper.Business.COL_WHATSAPP, buzy.getWhatsapp());
        values.put(DBhelper.Business.COL_USERPHONE_NO, buzy.getUserPhoneno());
        values.put(DBhelper.Business.COL_CREATION_DATE, buzy.getCreationDate());

        // Leaving remote_id out when it is null keeps a locally created business NULL there until
        // updateBusinessSyncFlag writes a server id.
        if ((buzy.getRemoteId()) != null) {
            values.put(DBhelper.Business.COL_REMOTEID, buzy.getRemoteId());
        }
        return db.insert(DBhelper.Business.TABLE_NAME, null, values);
    }

    /**
     * Local edits match the row on _id; server records match on remote_id. When a server record
     * has no local row yet it is inserted instead, and the return value is the new row id cast to
     * int, not a count of updated rows.
     */
    public int updateBusinessStepOne(DBBusiness busy, boolean fromServer) {
        String where = Business._ID + "=?";
        String[] whereArgs = new String[]{busy.getId()};

        if (fromServer) {
            System.out.println("Update Business from Online");

            // businessExistsLocally closes the database, so the getWritableDatabase call below
            // opens a new handle.
            if (!businessExistsLocally(busy.getRemoteId())) {
                System.out.println("Online Business not available Locally: Just Saved New");
                long id = saveBusinessStepOne(busy);
                return (int) id;
            } else {
                System.out.println("Online Business Also available Locally");
                // Every local row carrying this remote id is updated, so the returned count can be
                // above 1.
                whereArgs = new String[]{busy.getRemoteId()};
                where = Business.COL_REMOTEID + "=?";
            }

        }

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(DBhelper.Business.COL_NAME, busy.getName());
        values.put(DBhelper.Business.COL_SLOGAN, busy.getSlogan());
        values.put(DBhelper.Business.COL_BREIFINFO, busy.getBreifInfo());
        values.put(DBhelper.Business.COL_TEL, busy.getTel());
        values.put(DBhelper.Business.COL_MOBILE, busy.getMobile());
        values.put(DBhelper.Business.COL_EMAIL, busy.getEmail());
        values.put(DBhelper.Business.COL_WEBSITE, busy.getWebsite());
        values.put(DBhelper.Business.COL_FACEBOOK, busy.getFacebook());
        values.put(DBhelper.Business.COL_INSTAGRAM, busy.getInstagram());
        values.put(DBhelper.Business.COL_TWITTER, busy.getTwitter());
        values.put(DBhelper.Business.COL_WHATSAPP, busy.getWhatsapp());
        values.put(DBhelper.Business.COL_USERPHONE_NO, busy.getUserPhoneno());
        values.put(DBhelper.Business.COL_CREATION_DATE, busy.getCreationDate());
        // Unlike the insert, this writes edit_flag, so the caller's value replaces the 'false'
        // default.
        values.put(Business.COL_EDITFLAG, busy.getEditFlag());

        return db.update(DBhelper.Business.TABLE_NAME, values,
                where, whereArgs);
    }

    /**
     * Writes only the address fields, matched by _id or by remote_id when fromServer is true;
     * returns the number of rows changed, 0 when nothing matches.
     */
    public int saveBusinessStepTw0(DBBusiness busy, boolean fromServer) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(DBhelper.Business.COL_ROOM, busy.getRoom());
        values.put(DBhelper.Business.COL_STREET, busy.getStreet());
        values.put(DBhelper.Business.COL_PLOTNO, busy.getPlotno());
        values.put(DBhelper.Business.COL_CITY, busy.getCity());
        values.put(DBhelper.Business.COL_BUZY_CENTRE, busy.getBusyCenter());
        values.put(DBhelper.Business.COL_DISTRICT, busy.getDistrict());
        String where = Business._ID + "=?";
        String[] whereArgs = new String[]{busy.getId()};

        // A server record carries the remote id, so the row is found by remote_id instead of the
        // local _id.
        if (fromServer) {
            where = Business.COL_REMOTEID + "=?";
            whereArgs = new String[]{busy.getRemoteId()};
        }


        return db.update(Business.TABLE_NAME, values,
                where, whereArgs);
    }

    /**
     * Stores the logo and wall paths as given, with the same choice of match column as the other
     * stage updates.
     */
    public int saveBusinessPics(DBBusiness busy, boolean fromServer) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(DBhelper.Business.COL_LOGO_PATH, busy.getLogoPath());
        values.put(DBhelper.Business.COL_WALL_PATH, busy.getWallPath());

        String where = Business._ID + "=?";
        String[] whereArgs = new String[]{busy.getId()};

        if (fromServer) {
            where = Business.COL_REMOTEID + "=?";
            whereArgs = new String[]{busy.getRemoteId()};
        }

        return db.update(Business.TABLE_NAME, values,
                where, whereArgs);
    }

    /**
     * Inserts one category row per entry in the business's list and only prints each new row id;
     * it returns 1 whatever the inserts did. Rows already stored for the business stay, so a
     * second call adds a second set.
     */
    public long saveBusinessProductCat(DBBusiness buzy) {

        SQLiteDatabase db = this.getWritableDatabase();
        for (DBBusinessProductCat prodcat : buzy.getProductCategories()) {
            ContentValues values = new ContentValues();
            values.put(BusinessProductCat.COL_BUSYID, buzy.getName());
            values.put(BusinessProductCat.COL_CAT_NAME, prodcat.getCateName());
            values.put(BusinessProductCat.COL_CATEGORY_ID, prodcat.getCategoryId());
            // ContentValues keeps one value per key, so this replaces the busy_id put two lines
            // above; the stored busy_id is the category's own busy id.
            values.put(BusinessProductCat.COL_BUSYID, prodcat.getBusyId());
            values.put(BusinessProductCat.COL_REMOTE_BUSY_ID, prodcat.getRemoteBusyId());

            long id = db.insert(BusinessProductCat.TABLE_NAME, null, values);
            System.out.println("Cat " + prodcat.getCateName() + " Inserted With " + id);
        }
        return 1;
    }

    /**
     * Records a finished sync. The remoteId argument goes into sync_flag, customId into remote_id,
     * and edit_flag returns to "false". With fromServer the row is found by remote_id = customId,
     * so remote_id keeps its value; otherwise the row is found by localId, e.g. localId "7" and
     * customId "B12" give row 7 remote_id "B12".
     */
    public int updateBusinessSyncFlag(String localId, String remoteId, String customId, boolean fromServer) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put(DBhelper.Business.COL_SYNCFLAG, remoteId);
        values.put(DBhelper.Business.COL_REMOTEID, customId);
        values.put(DBhelper.Business.COL_EDITFLAG, "false");

        String where = Business._ID + "=?";
        String[] whereArgs = new String[]{localId};

        if (fromServer) {
            where = DBhelper.Business.COL_REMOTEID + "=?";
            whereArgs = new String[]{customId};
        }

        return db.update(DBhelper.Business.TABLE_NAME, values,
                where, whereArgs);
    }

    /**
     * Sets publish_flag to "1" and stores the payment id, matching only on remote_id; a row that
     * has no remote id yet is not changed, and 0 is returned.
     */
    public int updateBusinessPublishFlag(String customId, String payId) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put(DBhelper.Business.COL_PUBLISH_FLAG, "1");
        values.put(DBhelper.Business.COL_PAYID, payId);

        String where = DBhelper.Business.COL_REMOTEID + "=?";
        String[] whereArgs = new String[]{customId};


        return db.update(DBhelper.Business.TABLE_NAME, values,
                where, whereArgs);
    }

    /**
     * Returns true when at least one row has this remote id; the loop only walks the rows, and any
     * row found sets the result.
     */
    public boolean businessExistsLocally(String remoteId) {
        boolean ret = false;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from " + Business.TABLE_NAME + " where  " + Business.COL_REMOTEID + "=?", new String[]{remoteId});

        while (cursor.moveToNext()) {
            ret = true;
        }
        cursor.close();
        // Closing here means a database handle a caller got before this call should not be used
        // afterwards.
        db.close();
        return ret;
    }

    /**
     * Reads one business by local _id. With no matching row the DBBusiness keeps whatever its
     * constructor set, apart from an empty category list; with several rows the last one read
     * wins. Categories are those whose busy_id equals busyId.
     */
    public DBBusiness getBusinessDetails(String busyId) {
        DBBusiness buzy = new DBBusiness();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from " + Business.TABLE_NAME + " where  " + Business._ID + "=?", new String[]{busyId});

        while (cursor.moveToNext()) {
            buzy.setId(cursor.getString(cursor.getColumnIndex(Business._ID)));
            buzy.setName(cursor.getString(cursor.getColumnIndex(Business.COL_NAME)));
            buzy.setSlogan(cursor.getString(cursor.getColumnIndex(Business.COL_SLOGAN)));
            buzy.setBreifInfo(cursor.getString(cursor.getColumnIndex(Business.COL_BREIFINFO)));

            buzy.setBusyCenter(cursor.getString(cursor.getColumnIndex(Business.COL_BUZY_CENTRE)));
            buzy.setCategoryId(cursor.getString(cursor.getColumnIndex(Business.COL_CATEGORY_ID)));
            buzy.setFacebook(cursor.getString(cursor.getColumnIndex(Business.COL_FACEBOOK)));
            buzy.setWebsite(cursor.getString(cursor.getColumnIndex(Business.COL_WEBSITE)));
            buzy.setWhatsapp(cursor.getString(cursor.getColumnIndex(Business.COL_WHATSAPP)));
            buzy.setInstagram(cursor.getString(cursor.getColumnIndex(Business.COL_INSTAGRAM)));
            buzy.setTwitter(cursor.getString(cursor.getColumnIndex(Business.COL_TWITTER)));
            buzy.setTel(cursor.getString(cursor.getColumnIndex(Business.COL_TEL)));
            buzy.setMobile(cursor.getString(cursor.getColumnIndex(Business.COL_MOBILE)));
            buzy.setUserPhoneno(cursor.getString(cursor.getColumnIndex(Business.COL_USERPHONE_NO)));
            buzy.setCreationDate(cursor.getString(cursor.getColumnIndex(Business.COL_CREATION_DATE)));
            buzy.setEmail(cursor.getString(cursor.getColumnIndex(Business.COL_EMAIL)));

            buzy.setCity(cursor.getString(cursor.getColumnIndex(Business.COL_CITY)));
            buzy.setDistrict(cursor.getString(cursor.getColumnIndex(Business.COL_DISTRICT)));
            buzy.setPlotno(cursor.getString(cursor.getColumnIndex(Business.COL_PLOTNO)));
            buzy.setStreet(cursor.getString(cursor.getColumnIndex(Business.COL_STREET)));
            buzy.setLogoPath(cursor.getString(cursor.getColumnIndex(Business.COL_LOGO_PATH)));
            buzy.setWallPath(cursor.getString(cursor.getColumnIndex(Business.COL_WALL_PATH)));
            buzy.setRoom(cursor.getString(cursor.getColumnIndex(Business.COL_ROOM)));
            buzy.setRemoteId(cursor.getString(cursor.getColumnIndex(Business.COL_REMOTEID)));
            buzy.setParent_id(cursor.getString(cursor.getColumnIndex(Business.COL_PARENT_ID)));
            buzy.setPublishFlag(cursor.getString(cursor.getColumnIndex(Business.COL_PUBLISH_FLAG)));
            buzy.setEditFlag(cursor.getString(cursor.getColumnIndex(Business.COL_EDITFLAG)));
            buzy.setSyncFlag(cursor.getString(cursor.getColumnIndex(Business.COL_SYNCFLAG)));
        }
        cursor.close();
        // The category query reuses the open handle, so it has to run before db.close below.
        Cursor prodCat_cursor = db.rawQuery("select * from " + BusinessProductCat.TABLE_NAME + " where " +
                BusinessProductCat.COL_BUSYID + "=?", new String[]{busyId});

        ArrayList<DBBusinessProductCat> productCats = new ArrayList<>();
        while (prodCat_cursor.moveToNext()) {
            DBBusinessProductCat prcat = new DBBusinessProductCat();
            prcat.setBusyId(prodCat_cursor.getString(prodCat_cursor.getColumnIndex(BusinessProductCat.COL_BUSYID)));
            prcat.setCategoryId(prodCat_cursor.getString(prodCat_cursor.getColumnIndex(BusinessProductCat.COL_CATEGORY_ID)));
            prcat.setCateName(prodCat_cursor.getString(prodCat_cursor.getColumnIndex(BusinessProductCat.COL_CAT_NAME)));
            prcat.setRemoteBusyId(prodCat_cursor.getString(prodCat_cursor.getColumnIndex(BusinessProductCat.COL_REMOTE_BUSY_ID)));

            prcat.setId(prodCat_cursor.getString(prodCat_cursor.getColumnIndex(BusinessProductCat._ID)));
            productCats.add(prcat);
        }
        buzy.setProductCategories(productCats);
        prodCat_cursor.close();

        db.close();
        return buzy;
    }

    /**
     * The local row whose remote_id is the given server id, read as getBusinessDetails reads it;
     * an empty DBBusiness when this device has none.
     */
    public DBBusiness getBusinessByRemoteId(String remoteId) {
        // Selects only _id, takes the first row when several share the remote id, and lets
        // getBusinessDetails read the full record and its categories.
        Cursor cursor = this.getReadableDatabase().rawQuery("select " + Business._ID + " from " + Business.TABLE_NAME
                + " where " + Business.COL_REMOTEID + "=?", new String[]{remoteId});
        String localId = cursor.moveToFirst() ? cursor.getString(0) : "";
        cursor.close();
        return getBusinessDetails(localId);
    }

    /**
     * Builds a DBBusiness for every row, each with its own category list. One extra query per
     * business runs on the same handle while the outer cursor is still open, so the database is
     * closed only after the loop.
     */
    public ArrayList<DBBusiness> getAllBusinesses() {
        ArrayList<DBBusiness> AllBusiness = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from " + Business.TABLE_NAME,null);

        while (cursor.moveToNext()) {
            DBBusiness buzy = new DBBusiness();
            buzy.setId(cursor.getString(cursor.getColumnIndex(Business._ID)));
            buzy.setName(cursor.getString(cursor.getColumnIndex(Business.COL_NAME)));
            buzy.setSlogan(cursor.getString(cursor.getColumnIndex(Business.COL_SLOGAN)));
            buzy.setBreifInfo(cursor.getString(cursor.getColumnIndex(Business.COL_BREIFINFO)));

            buzy.setBusyCenter(cursor.getString(cursor.getColumnIndex(Business.COL_BUZY_CENTRE)));
            buzy.setCategoryId(cursor.getString(cursor.getColumnIndex(Business.COL_CATEGORY_ID)));
            buzy.setFacebook(cursor.getString(cursor.getColumnIndex(Business.COL_FACEBOOK)));
            buzy.setWebsite(cursor.getString(cursor.getColumnIndex(Business.COL_WEBSITE)));
            buzy.setWhatsapp(cursor.getString(cursor.getColumnIndex(Business.COL_WHATSAPP)));
            buzy.setInstagram(cursor.getString(cursor.getColumnIndex(Business.COL_INSTAGRAM)));
            buzy.setTwitter(cursor.getString(cursor.getColumnIndex(Business.COL_TWITTER)));
            buzy.setTel(cursor.getString(cursor.getColumnIndex(Business.COL_TEL)));
            buzy.setMobile(cursor.getString(cursor.getColumnIndex(Business.COL_MOBILE)));
            buzy.setUserPhoneno(cursor.getString(cursor.getColumnIndex(Business.COL_USERPHONE_NO)));
            buzy.setCreationDate(cursor.getString(cursor.getColumnIndex(Business.COL_CREATION_DATE)));
            buzy.setEmail(cursor.getString(cursor.getColumnIndex(Business.COL_EMAIL)));

            buzy.setCity(cursor.getString(cursor.getColumnIndex(Business.COL_CITY)));
            buzy.setDistrict(cursor.getString(cursor.getColumnIndex(Business.COL_DISTRICT)));
            buzy.setPlotno(cursor.getString(cursor.getColumnIndex(Business.COL_PLOTNO)));
            buzy.setStreet(cursor.getString(cursor.getColumnIndex(Business.COL_STREET)));
            buzy.setLogoPath(cursor.getString(cursor.getColumnIndex(Business.COL_LOGO_PATH)));
            buzy.setWallPath(cursor.getString(cursor.getColumnIndex(Business.COL_WALL_PATH)));
            buzy.setRoom(cursor.getString(cursor.getColumnIndex(Business.COL_ROOM)));
            buzy.setRemoteId(cursor.getString(cursor.getColumnIndex(Business.COL_REMOTEID)));
            buzy.setParent_id(cursor.getString(cursor.getColumnIndex(Business.COL_PARENT_ID)));
            buzy.setPublishFlag(cursor.getString(cursor.getColumnIndex(Business.COL_PUBLISH_FLAG)));
            buzy.setEditFlag(cursor.getString(cursor.getColumnIndex(Business.COL_EDITFLAG)));
            buzy.setSyncFlag(cursor.getString(cursor.getColumnIndex(Business.COL_SYNCFLAG)));

            // Categories are matched on the local _id just read into buzy, not on remote_id.
            Cursor Buissness_prodcats_cursor = db.rawQuery("select * from " + BusinessProductCat.TABLE_NAME + " where " +
                    BusinessProductCat.COL_BUSYID + "=?", new String[]{buzy.getId()});

            ArrayList<DBBusinessProductCat> productCats = new ArrayList<>();
            while (Buissness_prodcats_cursor.moveToNext()) {
                DBBusinessProductCat prcat = new DBBusinessProductCat();
                prcat.setBusyId(Buissness_prodcats_cursor.getString(Buissness_prodcats_cursor.getColumnIndex(BusinessProductCat.COL_BUSYID)));
                prcat.setCategoryId(Buissness_prodcats_cursor.getString(Buissness_prodcats_cursor.getColumnIndex(BusinessProductCat.COL_CATEGORY_ID)));
                prcat.setCateName(Buissness_prodcats_cursor.getString(Buissness_prodcats_cursor.getColumnIndex(BusinessProductCat.COL_CAT_NAME)));
                prcat.setRemoteBusyId(Buissness_prodcats_cursor.getString(Buissness_prodcats_cursor.getColumnIndex(BusinessProductCat.COL_REMOTE_BUSY_ID)));
                prcat.setId(Buissness_prodcats_cursor.getString(Buissness_prodcats_cursor.getColumnIndex(BusinessProductCat._ID)));
                productCats.add(prcat);
            }
            buzy.setProductCategories(productCats);
            Buissness_prodcats_cursor.close();
            AllBusiness.add(buzy);
        }

        // Both cursors and the handle are released here, and the returned objects no longer depend
        // on them.
        cursor.close();
        db.close();
        return AllBusiness;
    }

}
