/*
 * Table entity for DDPPS_BILL_INFO, stored and read through xUtils' DbUtils, with id as the key
 * column. Every value is text, including updateTime and type. Apart from isUpload, which has only
 * a setter, each field has plain accessors.
 */
package cn.com.elmelor.kdy.db;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

/**
 * A bill code (or a receiver) entered on a screen, kept under its type ("01" bill query, "04"/"05"
 * site searches, "06" receivers, "07" site by bill) as a suggestion for the next entry.
 */
@Table(name = "DDPPS_BILL_INFO")
public class BillInfo {

    /**
     * A String key, so the saving code has to supply it, for example a random UUID, as
     * BaseTitleActivity does for OptImg.
     */
    @Id(column = "id")
    private String id;
    private String billCode;
    private String type;
    private String updateTime;
    private String isUpload;
    private String remark1;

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setIsUpload(String isUpload) {
        this.isUpload = isUpload;
    }

    public String getRemark1() {
        return remark1;
    }

    public void setRemark1(String remark1) {
        this.remark1 = remark1;
    }
}
