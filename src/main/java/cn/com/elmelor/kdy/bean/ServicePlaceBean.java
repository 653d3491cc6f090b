/*
 * Plain holder of one site's code, name, province, city, sales phone, address and dispatch range,
 * all text, each with its own getter and setter. No field is validated or defaulted, so each one
 * stays null until it is set.
 */
package cn.com.elmelor.kdy.bean;

/**
 * One site of a site list (also a row of DDPPS_SITE_INFO).
 */
public class ServicePlaceBean {

    private String siteCode;
    private String siteName;
    /**
     * Province and city are stored as fields separate from siteAddress; nothing here derives one
     * from the other.
     */
    private String province;
    private String city;
    private String salePhone;
    private String siteAddress;
    /**
     * Free text, stored as given with no format check.
     */
    private String dispatchRange;

    public String getSiteCode() {
        return siteCode;
    }

    public void setSiteCode(String siteCode) {
        this.siteCode = siteCode;
    }

    public String getSiteName() {
        return siteName;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getSalePhone() {
        return salePhone;
    }

    public void setSalePhone(String salePhone) {
        this.salePhone = salePhone;
    }

    public String getSiteAddress() {
        return siteAddress;
    }

    public void setSiteAddress(String siteAddress) {
        this.siteAddress = siteAddress;
    }

    public String getDispatchRange() {
        return dispatchRange;
    }

    public void setDispatchRange(String dispatchRange) {
        this.dispatchRange = dispatchRange;
    }
}
