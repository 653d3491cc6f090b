/*
 * Table entity of DDPPS_OPT_IMG. BaseTitleActivity.savePhoto fills its rows with a random UUID id,
 * the bill code and photo type, the file path, the site and staff read through SpUtils, the time,
 * and an isupload of "0".
 */
package cn.com.elmelor.kdy.db;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

/**
 * A photo taken against a bill: imgType tells which photo it is, imgPath where its file is.
 */
@Table(name = "DDPPS_OPT_IMG")
public class OptImg {

    /**
     * A text key supplied by the caller; savePhoto uses a fresh UUID each time, so saving the same
     * photo twice gives two rows.
     */
    @Id(column = "id")
    private String id;
    private String billCode;
    private String imgType;
    /**
     * Only a file path is kept; the image bytes are not stored in the row.
     */
    private String imgPath;
    private String scanSite;
    private String scanMan;
    private String opTime;
    private String isupload;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBillCode() {
        return billCode;
    }

    public void setBillCode(String billCode) {
        this.billCode = billCode;
    }

    public String getImgType() {
        return imgType;
    }

    public void setImgType(String imgType) {
        this.imgType = imgType;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getScanSite() {
        return scanSite;
    }

    public void setScanSite(String scanSite) {
        this.scanSite = scanSite;
    }

    public String getScanMan() {
        return scanMan;
    }

    public void setScanMan(String scanMan) {
        this.scanMan = scanMan;
    }

    public String getOpTime() {
        return opTime;
    }

    public void setOpTime(String opTime) {
        this.opTime = opTime;
    }

    public String getIsupload() {
        return isupload;
    }

    public void setIsupload(String isupload) {
        this.isupload = isupload;
    }
}
