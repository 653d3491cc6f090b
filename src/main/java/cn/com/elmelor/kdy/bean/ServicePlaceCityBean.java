/*
 * Pairs a group title with the city names under it. setCityList keeps the reference it is given,
 * so later changes to that list show through getCityList.
 */
package cn.com.elmelor.kdy.bean;

import java.util.List;

/**
 * A letter group of the city list, e.g. "A-G", with its city names.
 */
public class ServicePlaceCityBean {

    private String title;
    private List<String> cityList;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<String> getCityList() {
        return cityList;
    }

    public void setCityList(List<String> cityList) {
        this.cityList = cityList;
    }
}
