/*
 * Holds one waybill query result as an Android data-binding observable, so views bound to the
 * @Bindable getters refresh when a setter calls notifyPropertyChanged. Two flags are derived
 * rather than entered. setBlElectronic recomputes isEnabledPrint, and setPieceNumber recomputes
 * isPieceNumberOne from the blElectronic value already stored, so blElectronic must be set before
 * pieceNumber for that flag to reflect it. getNameAndValuesPjqd flattens a bean's fields into an
 * ordered label/value list for display. Setters without a notifyPropertyChanged call only store
 * the value and raise no change event.
 */
package cn.com.elmelor.kdy.bean;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import java.util.ArrayList;
import java.util.List;

public class DhcxBean extends BaseObservable {
	
	private String acceptMan;
	private String acceptManAddress;
	private String acceptManPhone;
	private String billCode;
	private String billCodeSub;
	/**
	 * Sub-bill kind. The text "1" marks electronic sub-bills: it enables printing and gives the
	 * list row 电子子单. Any other value, null included, is treated as traditional.
	 */
	private String blElectronic;
	private String destination;
	private String destinationCenter;
	private String dispatchMode;// 派送方式
	private String dispatchSite;
	private String goodsName;
	private String goodsPayment;
	/**
	 * Starts false, so printing stays disabled until setBlElectronic receives "1"; every
	 * setBlElectronic call overwrites it.
	 */
	private boolean isEnabledPrint = false;
	/**
	 * Starts true. setPieceNumber sets it to false only when blElectronic is "1" at the time of
	 * that call.
	 */
	private boolean isPieceNumberOne = true;
	
	/**
	 * Stored only: its setter fires no change event and getNameAndValuesPjqd does not list it, and
	 * the same holds for dispatchSite.
	 */
	private String jsonstatus;
	//包装类型
	private String packType;
	// 件数
	private String pieceNumber;
	private String productType;

	/**
	 * Reached through two accessor pairs, getRBillcode/setRBillcode and getrBillcode/setrBillcode,
	 * which all read or write this one field.
	 */
	private String rBillcode;
	private String registerDate;
	private String registerSite;
	private String remark;

	private String sendMan;
	private String sendManAddress;
	private String sendManCompany;
	private String sendManPhone;

	private String toPayment;
	private String weight;

	@Bindable
	public String getAcceptMan() {
		return acceptMan;
	}

	@Bindable
	public String getAcceptManAddress() {
		return acceptManAddress;
	}

	@Bindable
	public String getAcceptManPhone() {
		return acceptManPhone;
	}

	@Bindable
	public String getBillCode() {
		return billCode;
	}

	@Bindable
	public String getBillCodeSub() {
		return billCodeSub;
	}

	@Bindable
	public String getBlElectronic() {
		return blElectronic;
	}

	public String getDestination() {
		return destination;
	}

	@Bindable
	public String getDestinationCenter() {
		return destinationCenter;
	}

	@Bindable
	public String getDispatchMode() {
		return dispatchMode;
	}

	@Bindable
	public String getDispatchSite() {
		return dispatchSite;
	}

	public String getGoodsName() {
		return goodsName;
	}

	@Bindable
	public String getGoodsPayment() {
		return goodsPayment;
	}

	public String getJsonstatus() {
		return jsonstatus;
	}

	/**
	 * Reads every value from the argument, not from this instance. Each call builds a new list of
	 * exactly 24 entries in fixed order: waybill and goods data, recipient, sub-bill type,
	 * return-bill number, remark, sender, then sub-bill number. Null field values go into
	 * NameAndValue unchanged; dispatchSite, jsonstatus and the two flags are left out.
	 */
	public List<NameAndValue> getNameAndValuesPjqd(DhcxBean dhcxBean){

		List<NameAndValue> nameAndValuePjqd=new ArrayList<NameAndValue>();
		nameAndValuePjqd.add(new NameAndValue("运单编号",dhcxBean.getBillCode()));
		nameAndValuePjqd.add(new NameAndValue("货物名称",dhcxBean.getGoodsName()));
		nameAndValuePjqd.add(new NameAndValue("件数",dhcxBean.getPieceNumber()));
		nameAndValuePjqd.add(new NameAndValue("重量(kg)",dhcxBean.getWeight()));
		nameAndValuePjqd.add(new NameAndValue("包装类型",dhcxBean.getPackType()));
		nameAndValuePjqd.add(new NameAndValue("产品类型",dhcxBean.getProductType()));
		nameAndValuePjqd.add(new NameAndValue("到付款",dhcxBean.getToPayment()));
		nameAndValuePjqd.add(new NameAndValue("代收货款",dhcxBean.getGoodsPayment()));
		nameAndValuePjqd.add(new NameAndValue("录入网点",dhcxBean.getRegisterSite()));
		nameAndValuePjqd.add(new NameAndValue("录入时间",dhcxBean.getRegisterDate()));
		nameAndValuePjqd.add(new NameAndValue("派送方式",dhcxBean.getDispatchMode()));
		nameAndValuePjqd.add(new NameAndValue("目的地",dhcxBean.getDestination()));
		nameAndValuePjqd.add(new NameAndValue("目的分拨",dhcxBean.getDestinationCenter()));
		nameAndValuePjqd.add(new NameAndValue("收件人",dhcxBean.getAcceptMan()));
		nameAndValuePjqd.add(new NameAndValue("收件人电话",dhcxBean.getAcceptManPhone()));
		nameAndValuePjqd.add(new NameAndValue("收件人地址",dhcxBean.getAcceptManAddress()));
		// This row is computed rather than copied: blElectronic "1" gives 电子子单 (electronic), and
		// anything else, including null, gives 传统子单 (traditional).
		if("1".equals(dhcxBean.getBlElectronic())){
			nameAndValuePjqd.add(new NameAndValue("子单类型","电子子单"));
		}else{
			nameAndValuePjqd.add(new NameAndValue("子单类型","传统子单"));
		}
		nameAndValuePjqd.add(new NameAndValue("回单编号",dhcxBean.getrBillcode()));
		nameAndValuePjqd.add(new NameAndValue("备注",dhcxBean.getRemark()));
		nameAndValuePjqd.add(new NameAndValue("寄件人",dhcxBean.getSendMan()));
		nameAndValuePjqd.add(new NameAndValue("寄件人电话",dhcxBean.getSendManPhone()));
		nameAndValuePjqd.add(new NameAndValue("寄件人公司",dhcxBean.getSendManCompany()));
		nameAndValuePjqd.add(new NameAndValue("寄件人地址",dhcxBean.getSendManAddress()));
		nameAndValuePjqd.add(new NameAndValue("子单号",dhcxBean.getBillCodeSub()));
		return  nameAndValuePjqd;
	}

	public String getPackType() {

		return packType;
	}

	@Bindable
	public String getPieceNumber() {

		return pieceNumber;
	}

	@Bindable
	public String getProductType() {

		return productType;
	}

	/**
	 * Returns the same field as getrBillcode, which is the spelling getNameAndValuesPjqd uses.
	 */
	public String getRBillcode() {

		return rBillcode;
	}

	@Bindable
	public String getRegisterDate() {
		return registerDate;
	}

	@Bindable
	public String getRegisterSite() {
		return registerSite;
	}

	public String getRemark() {

		return remark;
	}

	public String getSendMan() {

		return sendMan;
	}

	public String getSendManAddress() {

		return sendManAddress;
	}

	public String getSendManCompany() {

		return sendManCompany;
	}

	public String getSendManPhone() {

		return sendManPhone;
	}

	@Bindable
	public String getToPayment() {
		return toPayment;
	}

	public String getWeight() {

		return weight;
	}

	public String getrBillcode() {
		return rBillcode;
	}

	@Bindable
	public boolean isEnabledPrint() {
		return isEnabledPrint;
	}

	@Bindable
	public boolean isPieceNumberOne() {
		return isPieceNumberOne;
	}

	public void setAcceptMan(String acceptMan) {
		
		this.acceptMan = acceptMan;
		// Each notifying setter passes a different integer id, and listeners receive that id to
		// tell which property changed, so an id must stay paired with its own property.
		notifyPropertyChanged(2);
	}

	public void setAcceptManAddress(String acceptManAddress) {
		
		this.acceptManAddress = acceptManAddress;
		notifyPropertyChanged(3);
	}

	public void setAcceptManPhone(String acceptManPhone) {
		
		this.acceptManPhone = acceptManPhone;
		notifyPropertyChanged(4);
	}

	public void setBillCode(String billCode) {
		
		this.billCode = billCode;
		notifyPropertyChanged(6);
	}

	public void setBillCodeSub(String billCodeSub) {
		
		this.billCodeSub = billCodeSub;
		notifyPropertyChanged(7);
	}

	public void setBlElectronic(String blElectronic) {
		
		this.blElectronic = blElectronic;
		notifyPropertyChanged(8);
		// Runs after the blElectronic event, so listeners see the sub-bill change before the print
		// flag. For example, "1" gives true, while "0" or null gives false.
		setEnabledPrint("1".equals(blElectronic));
	}

	public void setDestination(String destination) {
		this.destination = destination;
	}

	public void setDestinationCenter(String destinationCenter) {
		this.destinationCenter = destinationCenter;
		notifyPropertyChanged(10);
	}

	public void setDispatchMode(String dispatchMode) {
		this.dispatchMode = dispatchMode;
		notifyPropertyChanged(12);
	}

	public void setDispatchSite(String dispatchSite) {
		this.dispatchSite = dispatchSite;
	}

	/**
	 * Public, so a caller can override the value derived by setBlElectronic; the next
	 * setBlElectronic call replaces it again.
	 */
	public void setEnabledPrint(boolean enabledPrint) {

		this.isEnabledPrint = enabledPrint;
		notifyPropertyChanged(15);
	}

	public void setGoodsName(String goodsName) {

		this.goodsName = goodsName;
	}

	public void setGoodsPayment(String goodsPayment) {
		this.goodsPayment = goodsPayment;
		notifyPropertyChanged(16);
	}

	public void setJsonstatus(String jsonstatus) {
		this.jsonstatus = jsonstatus;
	}

	public void setPackType(String packType) {

		this.packType = packType;
	}

	public void setPieceNumber(String pieceNumber) {

		this.pieceNumber = pieceNumber;
		// The change event fires even for null, before the early return below.
		notifyPropertyChanged(21);
		// A null piece number leaves isPieceNumberOne at its previous value.
		if (pieceNumber == null) {
            return;
        }
		// The result depends only on the stored blElectronic, not on the count passed in. With
		// blElectronic "1", both "3" and "1" give false; with blElectronic null, both give true. A
		// later setBlElectronic does not recompute this flag.
		setPieceNumberOne(!"1".equals(getBlElectronic()));
	}

	public void setPieceNumberOne(boolean pieceNumberOne) {
		isPieceNumberOne = pieceNumberOne;
		notifyPropertyChanged(22);
	}

	public void setProductType(String productType) {

		this.productType = productType;
		notifyPropertyChanged(23);

	}

	/**
	 * Writes the same field as setrBillcode and fires no change event.
	 */
	public void setRBillcode(String rBillcode) {

		this.rBillcode = rBillcode;
	}

	public void setRegisterDate(String registerDate) {
		
		this.registerDate = registerDate;
		notifyPropertyChanged(29);
	}

	public void setRegisterSite(String registerSite) {
		
		this.registerSite = registerSite;
		notifyPropertyChanged(30);
	}

	public void setRemark(String remark) {
		this.remark = remark;
		
	}

	public void setSendMan(String sendMan) {

		this.sendMan = sendMan;
	}

	public void setSendManAddress(String sendManAddress) {


		this.sendManAddress = sendManAddress;

	}
	
	public void setSendManCompany(String sendManCompany) {

		this.sendManCompany = sendManCompany;
	}

	public void setSendManPhone(String sendManPhone) {

		this.sendManPhone = sendManPhone;
	}

	public void setToPayment(String toPayment) {
		
		this.toPayment = toPayment;
		notifyPropertyChanged(35);
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	public void setrBillcode(String rBillcode) {
		this.rBillcode = rBillcode;
	}
	
}
