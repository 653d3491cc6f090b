/*
 * Two-field holder; BaseBinding puts only getLabel on screen. region is kept as a single text and
 * is not split into its parts here.
 */
package cn.com.elmelor.kdy.model;

/**
 * The receiver's address on the waybill entry screen: the label shown over it and the region
 * (province, city, district).
 */
public class AddressModel {

    private String label;
    private String region;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }
}
