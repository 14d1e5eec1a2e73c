/*
 * Holds a city's name, zone string, zone index and zone offset exactly as callers set them, with
 * no conversion or checks.
 */
package com.ralnoto.v380pro.entities;

public class TimeZoneCityInfo {//时区
    private String mCityName;
    private String mCityZone;
    private int mZoneIndex;
    private int mZoneOffset;

    /**
     * Leaves both strings null and both ints 0 until the setters run.
     */
    public TimeZoneCityInfo() {
    }

    public String getCityName() {
        return mCityName;
    }

    public void setCityName(String mCityName) {
        this.mCityName = mCityName;
    }

    public String getCityZone() {
        return mCityZone;
    }

    public void setCityZone(String mCityZone) {
        this.mCityZone = mCityZone;
    }

    public int getZoneIndex() {
        return mZoneIndex;
    }

    public void setZoneIndex(int mZoneIndex) {
        this.mZoneIndex = mZoneIndex;
    }
    public int getZoneOffset() {
        return mZoneOffset;
    }

    public void setZoneOffset(int mZoneOffset) {
        this.mZoneOffset = mZoneOffset;
    }

}
