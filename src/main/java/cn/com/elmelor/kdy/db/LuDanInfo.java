/*
 * Holds one waybill record as an xUtils entity mapped to table DDPPS_LUDAN. Every field is a
 * String column with a getter and a setter. The class also serves as a Java Serializable object
 * and as a fastjson bean, where one key is renamed. Only two accessors carry logic: getBillCodeSub
 * turns a null sub-bill code into an empty string and keeps it, and setEmpName also writes
 * contractArea. carCode stays out of the table and toString but not out of Java serialization.
 */
package cn.com.elmelor.kdy.db;

import com.alibaba.fastjson.annotation.JSONField;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.annotation.Transient;

import java.io.Serializable;

/**
 * 实体：运单表
 */
@Table(name = "DDPPS_LUDAN")
public class LuDanInfo implements Serializable {

    // 当前网点
    private String siteCode;
    // 主键
    @Id(column = "id")
    private String id;

    //分件之后的分件单号
    private String billCodeSub;
    // 派件网点
    private String scanSite;
    // 扫描员
    private String scanMan;
    // 扫描员编码
    private String scanManCode;
    // 扫描时间
    private String optTime;
    //扫描日期
    private String optDate;
    // 是否上传
    private String isupload;
    // 实际上传时间
    private String uploadtime;
    // 运单编号
    private String billCode;
    // 件数
    private String count;
    // 需要返回签收单的数量
    private String receipt;
    // 业务类型
    private String topayment;
    // 付款方式
    private String goodsPayment;
    // 保价金额
    private String insuredValue;
    // 代收货款金额
    private String goodsMoney;
    // 重量
    private String weight;
    //计抛重量
    private String volumWeight;
    // 产品代码
    private String productType;
    // 包装方式
    private String packType;
    // 物品名称
    private String goodsName;
    // 寄件人名称
    private String senderName;
    // 寄件人电话
    private String senderPhone;
    // 寄件人地址
    private String senderAddress;
    // 身份证号
    private String senderIdCard;
    // 寄件单位
    private String senderCompany;
    //派送方式
    private String dispatchMode;

    //始发网点
    private String sendSite;

    //条码始发日期
    private String sendDate;

    // 收件人名称
    private String receiverName;
    // 收件人电话
    private String receiverPhone;
    // 收件人地址
    private String receiverAddress;

    //目的网点
    private String destination;
    //目的中心
    private String destinationCenter;
    // 备注
    private String remark;

    // 收件网点
    private String registerSite;
    // 结算重量
    private String settlementWeight;
    //员工姓名
    private String empName;
    //契约内外
    private String contractArea;

    //付款方式
    private String paymentType;
    //是否电子面单
    private String blElectronic;
    //上传的状态
    @JSONField(name = "JSONSTATUS")
    private String jsonStatus;

    //派送网点
    private String dispatchSite;
    //扫描类型
    private String scanType;

    @Transient
    private String carCode;

    /**
     * Waybill number held as text; nothing here checks its format.
     */
    public String getBillCode() {
        return billCode;
    }

    /**
     * Replaces null with "" and stores it, so after the first call the field itself holds "".
     * toString then prints '' instead of 'null'. A later setBillCodeSub(null) brings null back
     * until the next get.
     */
    public String getBillCodeSub() {
        if (billCodeSub == null) {
            billCodeSub = "";
        }
        return billCodeSub;
    }

    /**
     * The column reaches older databases through upgradeToVersion7. Rows saved before that step
     * read back null.
     */
    public String getBlElectronic() {
        return blElectronic;
    }

    /**
     * Not persisted (see the field), so a record loaded from the database returns null here.
     */
    public String getCarCode() {
        return carCode;
    }

    /**
     * The column reaches older databases through upgradeToVersion9. setEmpName overwrites this
     * field, so call setContractArea after setEmpName to keep a separate value.
     */
    public String getContractArea() {
        return contractArea;
    }

    /**
     * Piece count kept as a String; callers must parse it before any arithmetic, and a non-numeric
     * value is not rejected here.
     */
    public String getCount() {
        return count;
    }

    public String getDestination() {
        return destination;
    }

    public String getDestinationCenter() {
        return destinationCenter;
    }

    public String getDispatchMode() {
        return dispatchMode;
    }

    public String getDispatchSite() {
        return dispatchSite;
    }

    public String getEmpName() {
        return empName;
    }

    /**
     * Collection amount kept as text; no numeric check or rounding happens in this class.
     */
    public String getGoodsMoney() {
        return goodsMoney;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsPayment() {
        return goodsPayment;
    }

    public String getId() {
        return id;
    }

    /**
     * Insured amount kept as a String, like the other money fields.
     */
    public String getInsuredValue() {
        return insuredValue;
    }

    /**
     * Upload flag kept as free text; this class does not check its values.
     */
    public String getIsupload() {
        return isupload;
    }

    /**
     * fastjson reads and writes this property under the key JSONSTATUS, not jsonStatus. The column
     * reaches older databases through upgradeToVersion10.
     */
    public String getJsonStatus() {
        return jsonStatus;
    }

    public String getOptDate() {
        return optDate;
    }

    public String getOptTime() {
        return optTime;
    }

    public String getPackType() {
        return packType;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public String getProductType() {
        return productType;
    }

    public String getReceipt() {
        return receipt;
    }

    public String getReceiverAddress() {
        return receiverAddress;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public String getReceiverPhone() {
        return receiverPhone;
    }

    public String getRegisterSite() {
        return registerSite;
    }

    public String getRemark() {
        return remark;
    }

    public String getScanMan() {
        return scanMan;
    }

    public String getScanManCode() {
        return scanManCode;
    }

    public String getScanSite() {
        return scanSite;
    }

    /**
     * The column reaches older databases through upgradeToVersion6, which set every pre-existing
     * row to one fixed label.
     */
    public String getScanType() {
        return scanType;
    }

    public String getSendDate() {
        return sendDate;
    }

    public String getSendSite() {
        return sendSite;
    }

    public String getSenderAddress() {
        return senderAddress;
    }

    /**
     * The column reaches older databases through upgradeToVersion12; older rows read back null
     * until it is set.
     */
    public String getSenderCompany() {
        return senderCompany;
    }

    public String getSenderIdCard() {
        return senderIdCard;
    }

    public String getSenderName() {
        return senderName;
    }

    public String getSenderPhone() {
        return senderPhone;
    }

    /**
     * Settlement weight kept as text, separate from weight and volumWeight; this class does not
     * compare or combine them.
     */
    public String getSettlementWeight() {
        return settlementWeight;
    }

    public String getSiteCode() {
        return siteCode;
    }

    public String getTopayment() {
        return topayment;
    }

    public String getUploadtime() {
        return uploadtime;
    }

    /**
     * Volume weight kept as text; it is not derived from any other field here.
     */
    public String getVolumWeight() {
        return volumWeight;
    }

    /**
     * Actual weight kept as text; callers parse it before any calculation.
     */
    public String getWeight() {
        return weight;
    }

    public void setBillCode(String billCode) {
        this.billCode = billCode;
    }

    /**
     * Stores the value as given, null included; only the getter substitutes "".
     */
    public void setBillCodeSub(String billCodeSub) {
        this.billCodeSub = billCodeSub;
    }

    public void setBlElectronic(String blElectronic) {
        this.blElectronic = blElectronic;
    }

    /**
     * Only affects the in-memory and Java-serialized object, since the field is never saved to the
     * table.
     */
    public void setCarCode(String carCode) {
        this.carCode = carCode;
    }

    /**
     * The value survives only until the next setEmpName call.
     */
    public void setContractArea(String contractArea) {
        this.contractArea = contractArea;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public void setDestinationCenter(String destinationCenter) {
        this.destinationCenter = destinationCenter;
    }

    public void setDispatchMode(String dispatchMode) {
        this.dispatchMode = dispatchMode;
    }

    public void setDispatchSite(String dispatchSite) {
        this.dispatchSite = dispatchSite;
    }

    /**
     * Both fields are written, so setEmpName("A") leaves empName and contractArea as "A". Any
     * contractArea set earlier is lost.
     */
    public void setEmpName(String empName) {
        this.empName = empName;
        // 契约内外字段同步为员工姓名
        this.contractArea = empName;
    }

    public void setGoodsMoney(String goodsMoney) {
        this.goodsMoney = goodsMoney;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setGoodsPayment(String goodsPayment) {
        this.goodsPayment = goodsPayment;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInsuredValue(String insuredValue) {
        this.insuredValue = insuredValue;
    }

    public void setIsupload(String isupload) {
        this.isupload = isupload;
    }

    /**
     * The value set here is written to JSON under JSONSTATUS.
     */
    public void setJsonStatus(String jsonStatus) {
        this.jsonStatus = jsonStatus;
    }

    public void setOptDate(String optDate) {
        this.optDate = optDate;
    }

    public void setOptTime(String optTime) {
        this.optTime = optTime;
    }

    public void setPackType(String packType) {
        this.packType = packType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public void setReceipt(String receipt) {
        this.receipt = receipt;
    }

    public void setReceiverAddress(String receiverAddress) {
        this.receiverAddress = receiverAddress;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public void setReceiverPhone(String receiverPhone) {
        this.receiverPhone = receiverPhone;
    }

    public void setRegisterSite(String registerSite) {
        this.registerSite = registerSite;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setScanMan(String scanMan) {
        this.scanMan = scanMan;
    }

    public void setScanManCode(String scanManCode) {
        this.scanManCode = scanManCode;
    }

    public void setScanSite(String scanSite) {
        this.scanSite = scanSite;
    }

    /**
     * No validation; any string, null included, is stored as the scan type.
     */
    public void setScanType(String scanType) {
        this.scanType = scanType;
    }

    public void setSendDate(String sendDate) {
        this.sendDate = sendDate;
    }

    public void setSendSite(String sendSite) {
        this.sendSite = sendSite;
    }

    public void setSenderAddress(String senderAddress) {
        this.senderAddress = senderAddress;
    }

    public void setSenderCompany(String senderCompany) {
        this.senderCompany = senderCompany;
    }

    public void setSenderIdCard(String senderIdCard) {
        this.senderIdCard = senderIdCard;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public void setSenderPhone(String senderPhone) {
        this.senderPhone = senderPhone;
    }

    public void setSettlementWeight(String settlementWeight) {
        this.settlementWeight = settlementWeight;
    }

    public void setSiteCode(String siteCode) {
        this.siteCode = siteCode;
    }

    public void setTopayment(String topayment) {
        this.topayment = topayment;
    }

    public void setUploadtime(String uploadtime) {
        this.uploadtime = uploadtime;
    }

    public void setVolumWeight(String volumWeight) {
        this.volumWeight = volumWeight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    /**
     * Prints every persisted field but not carCode, in an order that differs from the
     * declarations. billCodeSub is read directly, so it shows 'null' unless getBillCodeSub ran
     * first.
     */
    @Override
    public String toString() {
        return "LuDanInfo{" +
                "id='" + id + '\'' +
                ", siteCode='" + siteCode + '\'' +
                ", scanSite='" + scanSite + '\'' +
                ", scanMan='" + scanMan + '\'' +
                ", scanManCode='" + scanManCode + '\'' +
                ", optTime='" + optTime + '\'' +
                ", optDate='" + optDate + '\'' +
                ", isupload='" + isupload + '\'' +
                ", uploadtime='" + uploadtime + '\'' +
                ", billCode='" + billCode + '\'' +
                ", count='" + count + '\'' +
                ", receipt='" + receipt + '\'' +
                ", topayment='" + topayment + '\'' +
                ", goodsPayment='" + goodsPayment + '\'' +
                ", insuredValue='" + insuredValue + '\'' +
                ", goodsMoney='" + goodsMoney + '\'' +
                ", weight='" + weight + '\'' +
                ", volumWeight='" + volumWeight + '\'' +
                ", productType='" + productType + '\'' +
                ", packType='" + packType + '\'' +
                ", goodsName='" + goodsName + '\'' +
                ", senderName='" + senderName + '\'' +
                ", senderPhone='" + senderPhone + '\'' +
                ", senderAddress='" + senderAddress + '\'' +
                ", senderIdCard='" + senderIdCard + '\'' +
                ", senderCompany='" + senderCompany + '\'' +
                ", dispatchMode='" + dispatchMode + '\'' +
                ", sendSite='" + sendSite + '\'' +
                ", sendDate='" + sendDate + '\'' +
                ", receiverName='" + receiverName + '\'' +
                ", receiverPhone='" + receiverPhone + '\'' +
                ", receiverAddress='" + receiverAddress + '\'' +
                ", destination='" + destination + '\'' +
                ", destinationCenter='" + destinationCenter + '\'' +
                ", billCodeSub='" + billCodeSub + '\'' +
                ", remark='" + remark + '\'' +
                ", registerSite='" + registerSite + '\'' +
                ", settlementWeight='" + settlementWeight + '\'' +
                ", empName='" + empName + '\'' +
                ", contractArea='" + contractArea + '\'' +
                ", paymentType='" + paymentType + '\'' +
                ", blElectronic='" + blElectronic + '\'' +
                ", jsonStatus='" + jsonStatus + '\'' +
                ", dispatchSite='" + dispatchSite + '\'' +
                ", scanType='" + scanType + '\'' +
                '}';
    }
}
