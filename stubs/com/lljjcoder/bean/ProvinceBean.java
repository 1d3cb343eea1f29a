/*
 * Small replacement, written for this app, for the com.lljjcoder library (city picker), which no
 * registry serves: a province with its cities.
 */
package com.lljjcoder.bean;

import java.util.List;

public class ProvinceBean {

    private String name;
    private List<CityBean> cityList;

    public String getName() {
        return name;
    }

    public List<CityBean> getCityList() {
        return cityList;
    }

    @Override
    public String toString() {
        return name;
    }
}
