/*
 * Small replacement, written for this app, for the com.lljjcoder library (city picker), which no
 * registry serves: a city with its districts.
 */
package com.lljjcoder.bean;

import java.util.List;

public class CityBean {

    private String name;
    private List<DistrictBean> districtList;

    public String getName() {
        return name;
    }

    public List<DistrictBean> getDistrictList() {
        return districtList;
    }

    @Override
    public String toString() {
        return name;
    }
}
