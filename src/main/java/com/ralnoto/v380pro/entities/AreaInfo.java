package com.ralnoto.v380pro.entities;

/**
 * A server area and the countries it serves, as shown in the area list.
 */
public class AreaInfo {
    private String area;
    private String country;

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }
}
