/*
 * Opens the app's local SQLite database through xUtils DbUtils and keeps its schema current.
 * getDbUtils registers an upgrade listener. When the stored and declared versions differ, the
 * listener makes sure each entity table exists and then calls upgradeDB, which walks the version
 * range and runs that version's ALTER and UPDATE statements. After the open, the same table
 * creation runs again on every call. Every DbException in this class is caught and printed, never
 * rethrown, so a failed step leaves the schema partly changed and execution goes on.
 */
package cn.com.elmelor.kdy.db;

import android.content.Context;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;

/**
 * 数据操作类
 */
public class DbUtilsHelper {

	/**
	 * Database file name passed to DbUtils.create; a different name opens a different database, so
	 * rows saved under the old name are no longer seen.
	 */
	public final static String DBNAMESTRING = "elmelor.db";

	/**
	 * Declared schema version; raising it makes the listener run on the next open. A new
	 * upgradeToVersionN step also needs its own case in upgradeDB. At 15 it is above the highest
	 * handled case, 13, so versions 14 and 15 only get the table creation.
	 */
	public final static int DBVERSION =15;

	public static DbUtils getDbUtils(Context context) {
		// Each call builds a new listener and passes the same name and version.
		DbUtils dbUtils = DbUtils.create(context, DBNAMESTRING, DBVERSION,
				new DbUtils.DbUpgradeListener() {
					@Override
					public void onUpgrade(DbUtils db, int oldVersion,
							int newVersion) {
						// Equal versions mean there is nothing to migrate, so neither table
						// creation nor upgrade steps run inside the listener.
						if (oldVersion != newVersion) {
							try {
								// Tables are created before the ALTER steps because ALTER TABLE on
								// a missing table throws. One failure here skips the remaining
								// creations in this block, but upgradeDB below still runs.
								db.createTableIfNotExist(IdCardInfo.class);
								db.createTableIfNotExist(OptImg.class);
								db.createTableIfNotExist(Problem.class);
								db.createTableIfNotExist(WtjsmImgInfo.class);
								db.createTableIfNotExist(OptInfo.class);
								db.createTableIfNotExist(LuDanInfo.class);
								db.createTableIfNotExist(CheckInfo.class);
								db.createTableIfNotExist(LcjInto.class);
								db.createTableIfNotExist(ZjlrInfo.class);
							} catch (DbException e) {
								e.printStackTrace();
							}
							upgradeDB(db, oldVersion, newVersion);
						}
					}
				});
		try {
			// Runs whether or not the listener fired, so a freshly created database also gets
			// every entity table.
			dbUtils.createTableIfNotExist(IdCardInfo.class);
			dbUtils.createTableIfNotExist(OptImg.class);
			dbUtils.createTableIfNotExist(Problem.class);
			dbUtils.createTableIfNotExist(WtjsmImgInfo.class);
			dbUtils.createTableIfNotExist(OptInfo.class);
			dbUtils.createTableIfNotExist(LuDanInfo.class);
			dbUtils.createTableIfNotExist(CheckInfo.class);
			dbUtils.createTableIfNotExist(LcjInto.class);
			dbUtils.createTableIfNotExist(ZjlrInfo.class);
		} catch (DbException e) {
			e.printStackTrace();
		}

		return dbUtils;
	}

	/**
	 * Both ends of the range are inclusive, and the step numbered oldVersion runs too. For
	 * example, old 9 and new 15 visits i = 9 to 15: steps 9, 10, 11, 12 and 13 run in that order,
	 * and 14 and 15 fall to default. Versions 1 and 3 have no step.
	 */
	public static void upgradeDB(DbUtils db, int oldVersion, int newVersion) {
		for (int i = oldVersion; i <= newVersion; ++i) {
			switch (i) {
			case 2:
				upgradeToVersion2(db);
				break;
			case 4:
				upgradeToVersion4(db);
				break;
			case 5:
				upgradeToVersion5(db);
				break;
			case 6:
				upgradeToVersion6(db);
				break;
			case 7:
				upgradeToVersion7(db);
				break;
			case 8:
				upgradeToVersion8(db);
				break;
			case 9:
				upgradeToVersion9(db);
				break;
			case 10:
				upgradeToVersion10(db);
				break;
			case 11:
				upgradeToVersion11(db);
				break;
			case 12:
				upgradeToVersion12(db);
				break;
			case 13:
				upgradeToVersion13(db);
				break;
			default:
				break;
			}
		}
	}

	private static void upgradeToVersion10(DbUtils db) {
		try {
			db.execNonQuery("ALTER TABLE DDPPS_LUDAN ADD COLUMN jsonStatus VARCHAR");
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	private static void upgradeToVersion11(DbUtils db) {
		try {
			db.execNonQuery("ALTER TABLE DDPPS_CHECK ADD COLUMN PIC4 VARCHAR");
			db.execNonQuery("ALTER TABLE DDPPS_CHECK ADD COLUMN PIC5 VARCHAR");

		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 绑定新版的字段
	 * @param db
	 */
	private static void upgradeToVersion12(DbUtils db) {
		try {
			db.execNonQuery("ALTER TABLE DDPPS_LUDAN ADD COLUMN senderCompany VARCHAR");
		} catch (DbException e) {
			e.printStackTrace();
		}

	}


	/**
	 * 增加一单多件的数据
	 * @param db
	 */
	private static void upgradeToVersion13(DbUtils db) {
		try {
			// The four ALTERs share one try, so if the id2 column cannot be added, column6 to
			// column8 are skipped as well.
			db.execNonQuery("ALTER TABLE DDPPS_OPT_INFO ADD COLUMN id2 VARCHAR");
			db.execNonQuery("ALTER TABLE DDPPS_OPT_INFO ADD COLUMN column6 VARCHAR");
			db.execNonQuery("ALTER TABLE DDPPS_OPT_INFO ADD COLUMN column7 VARCHAR");
			db.execNonQuery("ALTER TABLE DDPPS_OPT_INFO ADD COLUMN column8 VARCHAR");
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public static void upgradeToVersion2(DbUtils db) {
		try {
			// The column must exist before the UPDATE below can copy column1 into it for existing
			// rows.
			db.execNonQuery("ALTER TABLE problem ADD COLUMN opTime VARCHAR");
			db.execNonQuery("UPDATE problem SET opTime = column1");
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public static void upgradeToVersion4(DbUtils db) {
		// 更新扫描类型
		try {
			db.execNonQuery("ALTER TABLE DDPPS_IDCARDINFO ADD COLUMN scanType VARCHAR");
			// Every pre-existing row gets the same scan type, whatever it held before.
			db.execNonQuery("UPDATE DDPPS_IDCARDINFO SET scanType = '12'");
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public static void upgradeToVersion5(DbUtils db) {
		try {
			// The order matters: dispatchSite must be added before the UPDATE fills it from
			// destination.
			db.execNonQuery("ALTER TABLE DDPPS_IDCARDINFO ADD COLUMN dispatchSite VARCHAR");
			// 将收件网点更新为发件网点
			db.execNonQuery("UPDATE DDPPS_IDCARDINFO SET dispatchSite = destination");
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public static void upgradeToVersion6(DbUtils db) {
		// 添加扫描类型字段
		try {
			db.execNonQuery("ALTER TABLE DDPPS_LUDAN ADD COLUMN scanType VARCHAR");
			// Every pre-existing waybill row gets one fixed scan type label.
			db.execNonQuery("UPDATE DDPPS_LUDAN SET scanType = '杭州录单'");
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public static void upgradeToVersion7(DbUtils db) {
		try {
			db.execNonQuery("ALTER TABLE DDPPS_LUDAN ADD COLUMN blElectronic VARCHAR");
			db.execNonQuery("ALTER TABLE DDPPS_OPT_INFO ADD COLUMN qryType VARCHAR");
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 代收货款的字段
	 *
	 * @param db
	 */
	public static void upgradeToVersion8(DbUtils db) {
		try {
			// The three ALTERs share one try; the first failure skips the rest.
			db.execNonQuery("ALTER TABLE DDPPS_SITE_INFO ADD COLUMN blAllowAgentMoney VARCHAR");
			db.execNonQuery("ALTER TABLE DDPPS_SITE_INFO ADD COLUMN blAllowTopayment VARCHAR");
			db.execNonQuery("ALTER TABLE DDPPS_SITE_INFO ADD COLUMN goodsPaymentLimited VARCHAR");
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	/**
	 * 契约内外字段
	 *
	 * @param db
	 */
	private static void upgradeToVersion9(DbUtils db) {
		try {
			db.execNonQuery("ALTER TABLE DDPPS_LUDAN ADD COLUMN contractArea VARCHAR");
		} catch (DbException e) {
			e.printStackTrace();
		}

	}
}
