/*
 * An immutable record of where one device sits in one group's order: all three values are fixed by
 * the constructor and only read back afterwards, since there are no setters.
 */
package com.ralnoto.v380pro.entities;

/**
 * The position of a device in a group's list.
 */
public class DeviceSortInfo {
    private String deviceid;
    private int group_id;
    private int sort;

    public DeviceSortInfo(String deviceid, int group_id, int sort) {
        this.deviceid = deviceid;
        this.group_id = group_id;
        this.sort = sort;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public int getGroup_id() {
        return group_id;
    }

    public int getSort() {
        return sort;
    }
}
