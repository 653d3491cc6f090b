/*
 * Thin wrappers over the DbUtils store for BillInfo and OptInfo rows. They log database errors
 * instead of throwing them, and the class also offers a leave-screen confirmation and a random id
 * generator. Callers learn of failures only through the boolean results of the OptInfo methods; a
 * failed BillInfo save shows up only in the log.
 */
package cn.com.elmelor.kdy.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.util.LogUtils;

import java.util.UUID;

import cn.com.elmelor.kdy.db.BillInfo;
import cn.com.elmelor.kdy.db.DbUtilsHelper;
import cn.com.elmelor.kdy.db.OptInfo;

/**
 * Saves and deletes the local records of the scan screens.
 */
public class BillInfoSaver {

    public static void save(Context context, BillInfo info) {
        save(DbUtilsHelper.getDbUtils(context), info);
    }

    /** A record with the same id (code and type) replaces the older one. */
    public static void save(DbUtils dbUtils, BillInfo info) {
        try {
            dbUtils.saveOrUpdate(info);
        } catch (DbException e) {
            LogUtils.e("保存记录失败 " + e);
        }
    }

    /**
     * Saves an operation record; false when a record of the same bill and operation is stored
     * already, or when it could not be saved.
     */
    public static boolean save(Context context, DbUtils dbUtils, OptInfo optInfo) {
        try {
            // Loads every stored OptInfo and compares in memory, so the cost grows with the table.
            // The pair of bill code and scan type is the uniqueness rule: the same bill with the
            // same scan type is refused the second time.
            for (OptInfo saved : dbUtils.findAll(OptInfo.class)) {
                if (optInfo.getBillCode().equals(saved.getBillCode()) && optInfo.getScanType().equals(saved.getScanType())) {
                    return false;
                }
            }
            dbUtils.save(optInfo);
            return true;
        } catch (DbException e) {
            LogUtils.e("保存记录失败 " + e);
            return false;
        }
    }

    /**
     * True when delete returns without a DbException.
     */
    public static boolean delete(Context context, DbUtils dbUtils, OptInfo optInfo) {
        try {
            dbUtils.delete(optInfo);
            return true;
        } catch (DbException e) {
            LogUtils.e("删除记录失败 " + e);
            return false;
        }
    }

    /** Asks before leaving a screen with unsaved input; yes closes it. */
    public static void confirmExit(final Activity activity) {
        new AlertDialog.Builder(activity).setMessage("当前数据未提交，确定退出吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the positive button finishes the activity; cancel just closes the
                        // dialog.
                        activity.finish();
                    }
                }).setNegativeButton("取消", null).show();
    }

    /**
     * A random UUID in its 36-character text form, used as a row id.
     */
    public static String generateId() {
        return UUID.randomUUID().toString();
    }
}
