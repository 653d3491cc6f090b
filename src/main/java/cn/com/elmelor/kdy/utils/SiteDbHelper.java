/*
 * Keeps a local copy of sites in one SQLite table. saveSites replaces the whole set inside a
 * transaction, and the two finders run a filtered query ordered by siteCode. Every public call
 * opens the app database through open(), which also creates the table if it is absent, and closes
 * it before returning. No connection is held between calls, so the calls need no particular order.
 */
package cn.com.elmelor.kdy.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.com.elmelor.kdy.bean.ServicePlaceBean;
import cn.com.elmelor.kdy.db.DbUtilsHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The sites kept in table DDPPS_SITE_INFO of the app's database.
 */
public class SiteDbHelper {

    private static final String TABLE = "DDPPS_SITE_INFO";
    private Context context;

    public SiteDbHelper(Context context) {
        this.context = context;
    }

    /**
     * CREATE TABLE IF NOT EXISTS lets a finder run before any save, returning an empty list on the
     * empty table; an existing table, extra columns included, is left as it is.
     */
    private SQLiteDatabase open() {
        SQLiteDatabase db = context.openOrCreateDatabase(DbUtilsHelper.DBNAMESTRING, Context.MODE_PRIVATE, null);
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE
                + " (siteCode TEXT PRIMARY KEY, siteName TEXT, province TEXT, city TEXT)");
        return db;
    }

    /** Replaces all rows with the given sites. */
    public void saveSites(List<ServicePlaceBean> sites) {
        SQLiteDatabase db = open();
        db.beginTransaction();
        try {
            // The delete sits inside the transaction, so if any insert throws, endTransaction
            // rolls it back as well and the old rows stay.
            db.delete(TABLE, null, null);
            for (ServicePlaceBean site : sites) {
                ContentValues values = new ContentValues();
                values.put("siteCode", site.getSiteCode());
                values.put("siteName", site.getSiteName());
                values.put("province", site.getProvince());
                values.put("city", site.getCity());
                // With CONFLICT_REPLACE, a later site whose siteCode was already inserted from
                // this list overwrites the earlier one instead of failing.
                db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    /** The site of that name; an empty bean (null code) when there is none. */
    public ServicePlaceBean findSiteByName(String siteName) {
        List<ServicePlaceBean> sites = query("siteName = ?", siteName);
        // With several rows of that name, the one with the lowest siteCode is returned, since
        // query orders by it.
        return sites.isEmpty() ? new ServicePlaceBean() : sites.get(0);
    }

    /** Sites whose name or code contains the text, by code. */
    public List<ServicePlaceBean> findSites(String text) {
        // ?1 binds the single argument in both places; an empty text gives '%%', which matches
        // every row whose name or code is not null.
        return query("siteName LIKE '%' || ?1 || '%' OR siteCode LIKE '%' || ?1 || '%'", text);
    }

    /**
     * The column order of the projection fixes the cursor indexes 0 to 3 read below.
     */
    private List<ServicePlaceBean> query(String where, String arg) {
        List<ServicePlaceBean> sites = new ArrayList<ServicePlaceBean>();
        SQLiteDatabase db = open();
        Cursor cursor = db.query(TABLE, new String[]{"siteCode", "siteName", "province", "city"},
                where, new String[]{arg}, null, null, "siteCode");
        try {
            while (cursor.moveToNext()) {
                ServicePlaceBean site = new ServicePlaceBean();
                site.setSiteCode(cursor.getString(0));
                site.setSiteName(cursor.getString(1));
                site.setProvince(cursor.getString(2));
                site.setCity(cursor.getString(3));
                sites.add(site);
            }
        } finally {
            // The cursor is closed before its database on every path, including when a read
            // throws.
            cursor.close();
            db.close();
        }
        return sites;
    }
}
