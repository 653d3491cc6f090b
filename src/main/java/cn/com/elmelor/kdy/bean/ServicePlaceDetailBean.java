/*
 * Plain holder of one site's detail: contacts (sales and manager phone, fax, principal), the
 * address, the ranges it serves or does not, a dispatch time limit, and flags for payment on
 * delivery and for agent signing. Every field is text, set and read through its own getter and
 * setter, with no checks or defaults, so each is null until set.
 */
package cn.com.elmelor.kdy.bean;

/**
 * Details of one site. blAllowTopayment and blAllowAgentSign are "1" when allowed.
 */
public class ServicePlaceDetailBean {

    /**
     * siteCode, siteName, salePhone, siteAddress and dispatchRange share their names with
     * ServicePlaceBean, but the two classes are unrelated types.
     */
    private String siteCode;
    private String siteName;
    private String salePhone;
    /**
     * managerPhone, salePhone and fax are stored as given; no number format is checked.
     */
    private String managerPhone;
    private String fax;
    private String siteAddress;
    /**
     * dispatchRange, specserviceRange and notDispatchRange are three separate texts, and the bean
     * keeps no link between them.
     */
    private String dispatchRange;
    private String specserviceRange;
    private String notDispatchRange;
    private String disptchTimeLimit;
    /**
     * Stored as text, not as a boolean; the bean does no conversion, so a caller must compare the
     * value with "1" itself and decide how null counts.
     */
    private String blAllowTopayment;
    private String blAllowAgentSign;
    /**
     * traditionPlace and fourRange are plain text held next to the ranges; the bean only stores
     * them.
     */
    private String traditionPlace;
    private String fourRange;
    private String principal;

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

    public String getSalePhone() {
        return salePhone;
    }

    public void setSalePhone(String salePhone) {
        this.salePhone = salePhone;
    }

    public String getManagerPhone() {
        return managerPhone;
    }

    public void setManagerPhone(String managerPhone) {
        this.managerPhone = managerPhone;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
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

    public String getSpecserviceRange() {
        return specserviceRange;
    }

    public void setSpecserviceRange(String specserviceRange) {
        this.specserviceRange = specserviceRange;
    }

    public String getNotDispatchRange() {
        return notDispatchRange;
    }

    public void setNotDispatchRange(String notDispatchRange) {
        this.notDispatchRange = notDispatchRange;
    }

    public String getDisptchTimeLimit() {
        return disptchTimeLimit;
    }

    public void setDisptchTimeLimit(String disptchTimeLimit) {
        this.disptchTimeLimit = disptchTimeLimit;
    }

    public String getBlAllowTopayment() {
        return blAllowTopayment;
    }

    public void setBlAllowTopayment(String blAllowTopayment) {
        this.blAllowTopayment = blAllowTopayment;
    }

    public String getBlAllowAgentSign() {
        return blAllowAgentSign;
    }

    public void setBlAllowAgentSign(String blAllowAgentSign) {
        this.blAllowAgentSign = blAllowAgentSign;
    }

    public String getTraditionPlace() {
        return traditionPlace;
    }

    public void setTraditionPlace(String traditionPlace) {
        this.traditionPlace = traditionPlace;
    }

    public String getFourRange() {
        return fourRange;
    }

    public void setFourRange(String fourRange) {
        this.fourRange = fourRange;
    }

    public String getPrincipal() {
        return principal;
    }

    public void setPrincipal(String principal) {
        this.principal = principal;
    }
}
