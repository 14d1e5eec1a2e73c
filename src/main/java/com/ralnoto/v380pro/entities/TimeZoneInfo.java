/*
 * Holds an area and a country string; both stay null until setArea and setCountry run.
 */
package com.ralnoto.v380pro.entities;

public class TimeZoneInfo {//时区
    private String mArea;
    private String mCountry;

    public TimeZoneInfo() {
    }

    public void setArea(String area) {
        this.mArea = area;
    }

    public String getArea() {
        return mArea;
    }

    public void setCountry(String country) {
        this.mCountry = country;
    }

    public String getCountry() {
        return mCountry;
    }
}
