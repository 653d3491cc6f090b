/*
 * Gives title-bar screens a final initView that forwards to their initViews, a modified flag and a
 * photo-submit step. A screen fills imagePath1 and imagePath2 after taking photos and then calls
 * submitPhotos. submitPhotos checks the bill code and that at least one path is set, and saves one
 * OptImg row per path through the inherited dbUtils. Only when every save succeeds does it clear
 * modified and finish.
 */
package cn.com.elmelor.kdy.base;

import android.graphics.Bitmap;

import com.lidroid.xutils.exception.DbException;

import java.util.UUID;

import cn.com.elmelor.kdy.db.OptImg;
import cn.com.elmelor.kdy.utils.StringUtils;

import com.duoduo.lib.util.DateUtils;
import com.duoduo.lib.util.SpUtils;

/**
 * Base of the screens with the theme1 title bar. Their hook is initViews; they keep whether
 * anything was entered, and up to two photos that submitPhotos stores against a bill.
 */
public abstract class BaseTitleActivity extends BaseActivity {

    protected String imagePath1;
    protected String imagePath2;
    protected Bitmap bitmap1;
    protected Bitmap bitmap2;
    /**
     * Only cleared here, by a successful submitPhotos; setting it is left to callers of
     * setModified.
     */
    private boolean modified;

    /**
     * Final, so every subclass builds its views only through initViews.
     */
    @Override
    public final void initView() {
        initViews();
    }

    public abstract void initViews();

    /** Called by a screen once its views are set up. */
    public void afterInitViews() {
    }

    public void setModified(boolean modified) {
        this.modified = modified;
    }

    public boolean isModified() {
        return modified;
    }

    /**
     * Stores one OptImg row for each photo taken, photo 1 under type1 and photo 2 under type2,
     * then closes the screen.
     */
    public void submitPhotos(String billCode, String type1, String type2) {
        if (StringUtils.isEmpty(billCode)) {
            showMessage("请输入运单编号");
            return;
        }
        if (StringUtils.isEmpty(imagePath1) && StringUtils.isEmpty(imagePath2)) {
            showMessage("请先拍照");
            return;
        }
        try {
            // If photo 2 fails to save, the row of photo 1 is already stored; the screen then
            // stays open with modified unchanged.
            savePhoto(billCode, type1, imagePath1);
            savePhoto(billCode, type2, imagePath2);
        } catch (DbException e) {
            showMessage("保存失败");
            return;
        }
        setModified(false);
        finish();
    }

    private void savePhoto(String billCode, String type, String path) throws DbException {
        // An empty path is skipped, so a screen with only one photo stores one row.
        if (StringUtils.isEmpty(path)) {
            return;
        }
        OptImg img = new OptImg();
        img.setId(UUID.randomUUID().toString());
        img.setBillCode(billCode);
        img.setImgType(type);
        img.setImgPath(path);
        img.setScanSite(SpUtils.getString(this, "sitename"));
        img.setScanMan(SpUtils.getString(this, "empname"));
        img.setOpTime(DateUtils.getDateTime());
        img.setIsupload("0");
        dbUtils.save(img);
    }
}
