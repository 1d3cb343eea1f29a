/*
 * Small replacement, written for this app, for the com.lljjcoder library (city picker), which no
 * registry serves: a district.
 */
package com.lljjcoder.bean;

public class DistrictBean {

    private String name;

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
