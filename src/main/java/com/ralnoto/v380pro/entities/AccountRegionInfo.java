/*
 * Pairs a region name with a user position string, both set in the constructor and changeable
 * later through setters.
 */
package com.ralnoto.v380pro.entities;

public class AccountRegionInfo {

    private String regionName;

    private String userPosition;

    /**
     * Neither argument is checked, so either field may hold null.
     */
    public AccountRegionInfo(String regionName, String userPosition) {
        this.regionName = regionName;
        this.userPosition = userPosition;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public String getUserPosition() {
        return userPosition;
    }

    public void setUserPosition(String userPosition) {
        this.userPosition = userPosition;
    }
}
