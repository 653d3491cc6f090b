/*
 * Holds a site, an employee name and the remaining count leftSub, each set and read through plain
 * accessors. leftSub is a primitive int, so unlike the text fields it can never be null.
 */
package cn.com.elmelor.kdy.bean;

/**
 * Electronic sub-bill quota of a site; an empty bean has a quota of 0.
 */
public class ElectronQuotaBean {

    private String site;
    private String empName;
    private int leftSub;

    public String getSite() {
        return site;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public String getEmpName() {
        return empName;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }

    public int getLeftSub() {
        return leftSub;
    }

    public void setLeftSub(int leftSub) {
        this.leftSub = leftSub;
    }
}
