/*
 * Carries one row of an order list as plain fields with getters and setters and no change
 * notification. Most setters store their argument unchanged. The four time setters (opttime,
 * pcktime, rectime, sdtime) instead store what KeyboardUtils.formatTime returns, so their getters
 * give that result rather than the raw input. Numeric fields are primitives, so a field that was
 * never set reads as 0 or 0.0.
 */
package cn.com.elmelor.kdy.bean;

import cn.com.elmelor.kdy.utils.KeyboardUtils;

public class OrderListBean {
	
	private String billcode;
	/**
	 * Primitive double: it defaults to 0.0 and cannot hold null, so an absent value and a real
	 * zero read the same.
	 */
	private double billcost;
	private String empcode;
	private String empname;
	private String fattn;
	private String fcity;
	private String fcounty;
	private String fprov;
	private String fstreet;
	private String ftel;
	private String gsdec;
	/**
	 * Like billcost, gsprc and gswt default to 0.0 when never set and take any double without a
	 * range check.
	 */
	private double gsprc;
	private double gswt;
	private String istsfe;
	private String opcode;
	private String opstat;
	private String opttime;
	/**
	 * opttime, pcktime, rectime and sdtime hold the text returned by KeyboardUtils.formatTime,
	 * never the setter's raw argument.
	 */
	private String pcktime;
	private String rectime;
	private String remark;
	/**
	 * Defaults to 0 when never set and is stored as given, with no range check.
	 */
	private int rowNum;
	private String sattn;
	private String scity;
	private String scounty;
	private String sdtime;
	private String sitecode;
	private String sitename;
	private String sprov;
	private String sstreet;
	private String stel;
	
	public String getBillcode() {
		return billcode;
	}
	public double getBillcost() {
		return billcost;
	}
	public String getEmpcode() {
		return empcode;
	}
	public String getEmpname() {
		return empname;
	}
	public String getFattn() {
		return fattn;
	}
	public String getFcity() {
		return fcity;
	}
	public String getFcounty() {
		return fcounty;
	}
	public String getFprov() {
		return fprov;
	}
	public String getFstreet() {
		return fstreet;
	}
	public String getFtel() {
		return ftel;
	}
	public String getGsdec() {
		return gsdec;
	}
	public double getGsprc() {
		return gsprc;
	}
	public double getGswt() {
		return gswt;
	}
	public String getIstsfe() {
		return istsfe;
	}
	public String getOpcode() {
		return opcode;
	}
	public String getOpstat() {
		return opstat;
	}
	public String getOpttime() {
		return opttime;
	}
	public String getPcktime() {
		return pcktime;
	}
	public String getRectime() {
		return rectime;
	}
	public String getRemark() {
		return remark;
	}
	public int getRowNum() {
		return rowNum;
	}
	public String getSattn() {
		return sattn;
	}
	public String getScity() {
		return scity;
	}
	public String getScounty() {
		return scounty;
	}
	public String getSdtime() {
		return sdtime;
	}
	public String getSitecode() {
		return sitecode;
	}
	public String getSitename() {
		return sitename;
	}
	public String getSprov() {
		return sprov;
	}
	public String getSstreet() {
		return sstreet;
	}
	public String getStel() {
		return stel;
	}
	/**
	 * Plain setters like this one store the reference they receive, null included, without
	 * trimming or validation.
	 */
	public void setBillcode(String billcode) {
		this.billcode = billcode;
	}
	public void setBillcost(double billcost) {
		this.billcost = billcost;
	}
	public void setEmpcode(String empcode) {
		this.empcode = empcode;
	}
	public void setEmpname(String empname) {
		this.empname = empname;
	}
	public void setFattn(String fattn) {
		this.fattn = fattn;
	}
	public void setFcity(String fcity) {
		this.fcity = fcity;
	}
	public void setFcounty(String fcounty) {
		this.fcounty = fcounty;
	}
	public void setFprov(String fprov) {
		this.fprov = fprov;
	}
	public void setFstreet(String fstreet) {
		this.fstreet = fstreet;
	}
	public void setFtel(String ftel) {
		this.ftel = ftel;
	}
	public void setGsdec(String gsdec) {
		this.gsdec = gsdec;
	}
	public void setGsprc(double gsprc) {
		this.gsprc = gsprc;
	}
	public void setGswt(double gswt) {
		this.gswt = gswt;
	}
	public void setIstsfe(String istsfe) {
		this.istsfe = istsfe;
	}
	public void setOpcode(String opcode) {
		this.opcode = opcode;
	}
	public void setOpstat(String opstat) {
		this.opstat = opstat;
	}
	public void setOpttime(String opttime) {
		// Formatting happens at assignment, so passing a value read from getOpttime back into
		// setOpttime runs it through formatTime a second time.
		this.opttime = KeyboardUtils.formatTime(opttime);
	}
	public void setPcktime(String pcktime) {
		this.pcktime = KeyboardUtils.formatTime(pcktime);
	}
	public void setRectime(String rectime) {
		this.rectime = KeyboardUtils.formatTime(rectime);
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public void setRowNum(int rowNum) {
		this.rowNum = rowNum;
	}
	public void setSattn(String sattn) {
		this.sattn = sattn;
	}
	public void setScity(String scity) {
		this.scity = scity;
	}
	public void setScounty(String scounty) {
		this.scounty = scounty;
	}
	public void setSdtime(String sdtime) {
		// sdtime is placed apart from the other time setters but goes through the same
		// KeyboardUtils.formatTime conversion.
		this.sdtime = KeyboardUtils.formatTime(sdtime);
	}
	public void setSitecode(String sitecode) {
		this.sitecode = sitecode;
	}
	public void setSitename(String sitename) {
		this.sitename = sitename;
	}
	public void setSprov(String sprov) {
		this.sprov = sprov;
	}
	public void setSstreet(String sstreet) {
		this.sstreet = sstreet;
	}
	public void setStel(String stel) {
		this.stel = stel;
	}
	
}
