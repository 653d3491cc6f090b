package cn.com.elmelor.kdy.utils;

import android.content.Context;

import cn.com.elmelor.kdy.db.DbUtilsHelper;
import cn.com.elmelor.kdy.db.LuDanInfo;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.util.LogUtils;

/**
 * Keeps a bill in the local store (DDPPS_LUDAN), replacing the row of the same id.
 */
public class LocalBillSaver {

    public interface UploadCallback {
        /** The stored bill as JSON. */
        void onComplete(String json);
    }

    private Context context;

    public LocalBillSaver(Context context) {
        this.context = context;
    }

    /** callback may be null; it is not called when the bill could not be stored. */
    public void save(LuDanInfo info, UploadCallback callback) {
        try {
            DbUtilsHelper.getDbUtils(context).saveOrUpdate(info);
        } catch (DbException e) {
            LogUtils.e("保存录单失败 " + e);
            return;
        }
        if (callback != null) {
            callback.onComplete(JSON.toJSONString(info));
        }
    }
}
