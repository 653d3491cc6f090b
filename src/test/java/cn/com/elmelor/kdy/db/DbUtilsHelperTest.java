package cn.com.elmelor.kdy.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import cn.com.elmelor.kdy.utils.SiteDbHelper;

@RunWith(RobolectricTestRunner.class)
public class DbUtilsHelperTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private SQLiteDatabase open() {
        return context.openOrCreateDatabase(DbUtilsHelper.DBNAMESTRING, Context.MODE_PRIVATE, null);
    }

    /**
     * Collects one column of every row of a raw query as strings, in cursor order.
     */
    private static List<String> column(SQLiteDatabase db, String sql, int index) {
        List<String> values = new ArrayList<String>();
        Cursor cursor = db.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            values.add(cursor.getString(index));
        }
        cursor.close();
        return values;
    }

    private static List<String> columns(SQLiteDatabase db, String table) {
        // In table_info rows, the value at index 1 is the column name.
        return column(db, "PRAGMA table_info(" + table + ")", 1);
    }

    /**
     * The table's columns are read again for each name; a column not found fails with a
     * table.column message.
     */
    private static void assertColumns(SQLiteDatabase db, String table, String... names) {
        for (String name : names) {
            assertTrue(table + "." + name, columns(db, table).contains(name));
        }
    }

    @Test
    public void newStoreHasEveryTableWithTheColumnsOfTheUpgradeSteps() {
        // Called only for its side effect of creating or upgrading the store.
        DbUtilsHelper.getDbUtils(context);
        SQLiteDatabase db = open();
        assertEquals(DbUtilsHelper.DBVERSION, db.getVersion());
        assertColumns(db, "problem", "id", "billCode", "column1", "opTime");
        assertColumns(db, "DDPPS_IDCARDINFO", "destination", "scanType", "dispatchSite");
        assertColumns(db, "DDPPS_CHECK", "PIC4", "PIC5");
        assertColumns(db, "DDPPS_LUDAN", "scanType", "blElectronic", "contractArea", "jsonStatus", "senderCompany");
        assertColumns(db, "DDPPS_OPT_INFO", "qryType", "column6", "column7", "column8");
        assertColumns(db, "DDPPS_OPT_IMG", "billCode");
        assertColumns(db, "DDPPS_WTJSM_IMG", "imgPath");
        assertColumns(db, "DDPPS_LCJ_INFO", "opTime");
        assertColumns(db, "DDPPS_ZJLR_INFO", "opTime");
        db.close();
    }

    @Test
    public void versionOneStoreIsUpgradedStepByStep() {
        // The tables below have only their version 1 columns, and each gets one row to follow
        // through the upgrade.
        SQLiteDatabase old = open();
        old.execSQL("CREATE TABLE problem (id TEXT PRIMARY KEY, billCode TEXT, column1 TEXT)");
        old.execSQL("INSERT INTO problem VALUES ('p1', '300000000001', '2015-03-02 10:00')");
        old.execSQL("CREATE TABLE DDPPS_IDCARDINFO (id TEXT PRIMARY KEY, billCode TEXT, destination TEXT)");
        old.execSQL("INSERT INTO DDPPS_IDCARDINFO VALUES ('c1', '300000000001', '南京鼓楼')");
        old.execSQL("CREATE TABLE DDPPS_LUDAN (id TEXT PRIMARY KEY, billCode TEXT)");
        old.execSQL("INSERT INTO DDPPS_LUDAN VALUES ('l1', '300000000002')");
        // Creates DDPPS_SITE_INFO in SiteDbHelper's four-column form, so the upgrade has to add
        // the site columns to an existing table.
        new SiteDbHelper(context).findSites("");
        // Marking the store as version 1 makes getDbUtils find an old store to upgrade.
        old.setVersion(1);
        // Closed before getDbUtils opens the file again.
        old.close();

        DbUtilsHelper.getDbUtils(context);
        SQLiteDatabase db = open();
        assertEquals(DbUtilsHelper.DBVERSION, db.getVersion());
        // The new opTime column takes the old column1 value.
        assertEquals("[2015-03-02 10:00]", column(db, "SELECT opTime FROM problem", 0).toString());
        // Existing rows get fixed scanType values, and dispatchSite is copied from destination.
        assertEquals("[12]", column(db, "SELECT scanType FROM DDPPS_IDCARDINFO", 0).toString());
        assertEquals("[南京鼓楼]", column(db, "SELECT dispatchSite FROM DDPPS_IDCARDINFO", 0).toString());
        assertEquals("[杭州录单]", column(db, "SELECT scanType FROM DDPPS_LUDAN", 0).toString());
        assertColumns(db, "DDPPS_LUDAN", "blElectronic", "contractArea", "jsonStatus", "senderCompany");
        assertColumns(db, "DDPPS_SITE_INFO", "blAllowAgentMoney", "blAllowTopayment", "goodsPaymentLimited");
        assertColumns(db, "DDPPS_CHECK", "PIC4", "PIC5");
        assertColumns(db, "DDPPS_OPT_INFO", "qryType", "column8");
        db.close();
    }
}
