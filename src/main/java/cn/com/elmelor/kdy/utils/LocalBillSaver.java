/*
 * Writes a LuDanInfo row through DbUtils and, only when the write succeeds, passes the saved bill
 * as JSON to the caller.
 */
package cn.com.elmelor.kdy.utils;

import android.content.Context;

import cn.com.elmelor.kdy.db.DbUtilsHelper;
import cn.com.elmelor.kdy.db.LuDanInfo;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.util.LogUtils;

/**
 * Keeps a bill in the local table DDPPS_LUDAN.
 */
public class LocalBillSaver {

    public interface UploadCallback {
        void onComplete(String json);
    }

    private Context context;

    public LocalBillSaver(Context context) {
        this.context = context;
    }

    /**
     * Stores the bill (a bill without id gets a new one; the same id replaces the stored row), then
     * gives the callback, when there is one, the bill as JSON. A failed save only shows a toast.
     */
    public void save(LuDanInfo info, UploadCallback callback) {
        // The id is set before saving, so saveOrUpdate always has a key and the JSON passed on
        // carries it. Saving the same object again updates the row rather than inserting a second
        // one.
        if (StringUtils.isEmpty(info.getId())) {
            info.setId(BillInfoSaver.generateId());
        }
        try {
            DbUtilsHelper.getDbUtils(context).saveOrUpdate(info);
        } catch (DbException e) {
            LogUtils.e("保存运单失败 " + e);
            ToastUtils.show(context, "数据保存失败");
            // On failure the callback is never called, so a caller waiting for it must not block.
            return;
        }
        if (callback != null) {
            callback.onComplete(JSON.toJSONString(info));
        }
    }
}
