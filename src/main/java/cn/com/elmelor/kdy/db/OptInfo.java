/*
 * Holds one sign-off record as an xUtils entity mapped to table DDPPS_OPT_INFO. Every field is a
 * String with a plain getter and setter and no other logic. Three generic fields, column3 to
 * column5, go through fastjson under other key names, so the stored column name and the JSON key
 * differ. id2 uses Java's transient keyword, which leaves it out of Java serialization.
 */
package cn.com.elmelor.kdy.db;

import com.alibaba.fastjson.annotation.JSONField;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * 签收记录表 ： 实体
 */
@Table(name = "DDPPS_OPT_INFO")
public class OptInfo implements Serializable {
    //id
    @Id(column = "id")
    private String id;
    //分件标识
    private transient String id2;
    //运单号
    private String billCode;
    //扫描员id
    private String recMan;
    //扫描员code
    private String recManCode;
    //记录名称
    private String recordName;
    //记录代码
    private String recordCode;
    //收方人
    private String signName;
    //力证图片
    private String imgstr;
    //签收备注
    private String signRemark;
    //拍照日期
    private String signDate;
    //图片的顺序
    private String fileType;
    //是否已经上传成功
    private String isupload;
    //实际上传的时间
    private String uploadtime;
    //扫描员所在网点编号
    private String site;
    //扫描网点编号
    private String scanSiteCode;
    //扫描员所属的网点
    private String scanSite;

    /**
     * Weight kept as text; this class handles no unit or number parsing.
     */
    private String weight;
    //代收款
    private String toPayMent;

    //交接的班次
    private String classs;
    /**
     * 营业部名称
     */
    private String dispachName;

    //录入日期
    private String optDate;

    /**
     * Stored in column3 but written and read by fastjson under the key ownerBagNo.
     */
    @JSONField(name = "ownerBagNo")
    private String column3;
    /**
     * Stored in column4 but written and read by fastjson under the key classtype.
     */
    @JSONField(name = "classtype")
    private String column4;
    /**
     * Stored in column5 but written and read by fastjson under the key customerName.
     */
    @JSONField(name = "customerName")
    private String column5;

    //扫描时间
    private String opTime;
    private String preOrNext;

    //备注
    private String remark;

    //扫描的单号
    private String scanCode;
    //扫描的日期
    private String scanDate;
    //扫描的人员
    private String scanMan;
    //扫描类型
    private String scanType;


    //查询网点的类型
    private String qryType;
    //名称
    private String column6;

    //月结卡号
    private String column7;
    //月结帐号
    private String column8;

    public String getBillCode() {
        return billCode;
    }

    public String getClasss() {
        return classs;
    }

    /**
     * JSON code sees this value as ownerBagNo, not column3.
     */
    public String getColumn3() {
        return column3;
    }

    /**
     * JSON code sees this value as classtype, not column4.
     */
    public String getColumn4() {
        return column4;
    }

    /**
     * JSON code sees this value as customerName, not column5.
     */
    public String getColumn5() {
        return column5;
    }

    /**
     * The column reaches older databases through upgradeToVersion13, along with column7 and
     * column8. Older rows read back null.
     */
    public String getColumn6() {
        return column6;
    }

    /**
     * Added together with column6 in upgradeToVersion13; it has no JSON renaming, unlike column3
     * to column5.
     */
    public String getColumn7() {
        return column7;
    }

    /**
     * Added in the same step as column7, so a failure there leaves both missing.
     */
    public String getColumn8() {
        return column8;
    }

    public String getDispachName() {
        return dispachName;
    }

    public String getFileType() {
        return fileType;
    }

    public String getId() {
        return id;
    }

    /**
     * Because the field is transient, it comes back null after a Java serialization round trip.
     * Its column reaches older databases through upgradeToVersion13.
     */
    public String getId2() {
        return id2;
    }

    public String getImgstr() {
        return imgstr;
    }

    /**
     * Upload flag kept as free text; no set of values is checked here.
     */
    public String getIsupload() {
        return isupload;
    }

    public String getOpTime() {
        return opTime;
    }

    public String getOptDate() {
        return optDate;
    }

    public String getPreOrNext() {
        return preOrNext;
    }

    /**
     * The column reaches older databases through upgradeToVersion7.
     */
    public String getQryType() {
        return qryType;
    }

    public String getRecMan() {
        return recMan;
    }

    public String getRecManCode() {
        return recManCode;
    }

    public String getRecordCode() {
        return recordCode;
    }

    public String getRecordName() {
        return recordName;
    }

    public String getRemark() {
        return remark;
    }

    public String getScanCode() {
        return scanCode;
    }

    public String getScanDate() {
        return scanDate;
    }

    public String getScanMan() {
        return scanMan;
    }

    public String getScanSite() {
        return scanSite;
    }

    public String getScanSiteCode() {
        return scanSiteCode;
    }

    public String getScanType() {
        return scanType;
    }

    public String getSignDate() {
        return signDate;
    }

    public String getSignName() {
        return signName;
    }

    public String getSignRemark() {
        return signRemark;
    }

    public String getSite() {
        return site;
    }

    /**
     * Collection amount kept as a String; callers parse it.
     */
    public String getToPayMent() {
        return toPayMent;
    }

    public String getUploadtime() {
        return uploadtime;
    }

    public String getWeight() {
        return weight;
    }

    //################  setter ############################################
    public void setBillCode(String billCode) {
        this.billCode = billCode;
    }

    public void setClasss(String classs) {
        this.classs = classs;
    }

    /**
     * Sets the value that fastjson emits as ownerBagNo.
     */
    public void setColumn3(String column3) {
        this.column3 = column3;
    }

    public void setColumn4(String column4) {
        this.column4 = column4;
    }

    public void setColumn5(String column5) {
        this.column5 = column5;
    }

    public void setColumn6(String column6) {
        this.column6 = column6;
    }

    public void setColumn7(String column7) {
        this.column7 = column7;
    }

    public void setColumn8(String column8) {
        this.column8 = column8;
    }

    public void setDispachName(String dispachName) {
        this.dispachName = dispachName;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * A value set here is not carried through Java serialization of this object.
     */
    public void setId2(String id2) {
        this.id2 = id2;
    }

    public void setImgstr(String imgstr) {
        this.imgstr = imgstr;
    }

    public void setIsupload(String isupload) {
        this.isupload = isupload;
    }

    public void setOpTime(String opTime) {
        this.opTime = opTime;
    }

    public void setOptDate(String optDate) {
        this.optDate = optDate;
    }

    public void setPreOrNext(String preOrNext) {
        this.preOrNext = preOrNext;
    }

    /**
     * Stored as given; this class does not check which query types exist.
     */
    public void setQryType(String qryType) {
        this.qryType = qryType;
    }

    public void setRecMan(String recMan) {
        this.recMan = recMan;
    }

    public void setRecManCode(String recManCode) {
        this.recManCode = recManCode;
    }

    public void setRecordCode(String recordCode) {
        this.recordCode = recordCode;
    }

    public void setRecordName(String recordName) {
        this.recordName = recordName;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setScanCode(String scanCode) {
        this.scanCode = scanCode;
    }

    public void setScanDate(String scanDate) {
        this.scanDate = scanDate;
    }

    public void setScanMan(String scanMan) {
        this.scanMan = scanMan;
    }

    public void setScanSite(String scanSite) {
        this.scanSite = scanSite;
    }

    public void setScanSiteCode(String scanSiteCode) {
        this.scanSiteCode = scanSiteCode;
    }

    public void setScanType(String scanType) {
        this.scanType = scanType;
    }

    public void setSignDate(String signDate) {
        this.signDate = signDate;
    }

    public void setSignName(String signName) {
        this.signName = signName;
    }

    public void setSignRemark(String signRemark) {
        this.signRemark = signRemark;
    }

    public void setSite(String site) {
        this.site = site;
    }

    /**
     * No numeric validation; any string is stored.
     */
    public void setToPayMent(String toPayMent) {
        this.toPayMent = toPayMent;
    }

    public void setUploadtime(String uploadtime) {
        this.uploadtime = uploadtime;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }
}
