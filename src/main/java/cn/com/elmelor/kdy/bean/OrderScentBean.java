/*
 * Holds one tracking scan entry for display. setScanDate keeps the raw scan time in lastDate and
 * splits a parsed copy into a date-with-weekday string in scanDate and an HH:mm string in hh.
 * getPicPath never returns null.
 */
package cn.com.elmelor.kdy.bean;

import java.text.SimpleDateFormat;
import java.util.Date;

public class OrderScentBean {
	
	private String content;
	private String hh;
	private String lastDate;
	private boolean isHyperLink=false;
	
	private String picPath;
	private String scanDate;
	private String siteName;
	
	public String getContent() {
		return content;
	}
	public String getHh() {
		return hh;
	}
	public String getLastDate() {
		return lastDate;
	}
	public String getPicPath() {
		// Replaces a null path with an empty string and stores it, so later calls and callers need
		// no null check.
		if(picPath==null){
			picPath="";
		}
		return picPath;
	}
	public String getScanDate() {
		return scanDate;
	}
	public String getSiteName() {
		return siteName;
	}
	public boolean isHyperLink() {
		return isHyperLink;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setHh(String hh) {
		this.hh = hh;
	}
	public void setHyperLink(boolean isHyperLink) {
		this.isHyperLink = isHyperLink;
	}
	public void setLastDate(String lastDate) {
		this.lastDate = lastDate;
	}
	public void setPicPath(String picPath) {
		this.picPath = picPath;
	}
	// Splits the scan time into "yy/MM/dd 周X" and the "HH:mm" part
	public void setScanDate(String scanDate) {
		try {
			// Stored before parsing, so lastDate keeps the raw text even when the parse below
			// fails.
			setLastDate(scanDate);
			Date _date=new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(scanDate);
			// EEEE uses the default locale. The 星期→周 replacement only shortens a Chinese day name,
			// such as 星期一 to 周一; other locales keep their full day name.
			String dayOfWeek=new SimpleDateFormat("EEEE").format(_date);
			String _scandate=new SimpleDateFormat("yy/MM/dd HH:mm").format(_date);
		    
			String shortDayName=dayOfWeek.replaceAll("星期", "周");
			String[] dateParts = _scandate.split(" ");
		   this.scanDate=dateParts[0]+" "+shortDayName;
		   
		   // dateParts[1] is the "HH:mm" part. Index 1 always exists because the "yy/MM/dd HH:mm"
		   // pattern always contains one space.
		   this.hh=dateParts[1];
		   
	
		} catch (Exception e) {
			// A null input or one not matching yyyy-MM-dd HH:mm throws during parsing and ends
			// here. The error is printed and swallowed, and scanDate and hh keep their previous
			// values.
			e.printStackTrace();
		}
		
	}
	public void setSiteName(String siteName) {
		this.siteName = siteName;
	}
	
}
