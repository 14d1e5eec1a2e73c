/*
 * Describes one device group: its name, id, owner user id, icon type and the devices in it, plus
 * two UI-state flags for selection and modification. Instances are plain mutable holders filled
 * through setters.
 */
package com.ralnoto.v380pro.entities;

import java.util.ArrayList;

/**
 * 设备分组信息封装类
 */
public class DeviceGroupInfo {
    public static final int GROUP_ICON_DEFAULT = 0;
    public static final int GROUP_ICON_HOME = 1;
    public static final int GROUP_ICON_OLDER = 2;
    public static final int GROUP_ICON_BABY = 3;
    public static final int GROUP_ICON_SHOP = 4;
    public static final int GROUP_ICON_CUSTOM = 5;
    public static final int GROUP_ICON_REPEATER_STATION = 7;
    /**
     * These group id constants are static but not final, so any code can reassign them and every
     * later reader sees the new value. The default group is 0 and the special groups use negative
     * ids.
     */
    public static int GROUP_ID_DEFAULT = 0;
    public static int GROUP_ID_SHARE = -2;
    public static int GROUP_ID_REPEATER_STATION = -3;
    private int iconType = GROUP_ICON_DEFAULT;
    private String groupName;

    private int groupId;
    private int userId;
    /**
     * Both flags start false and change only through their setters.
     */
    private boolean isSelect = false;
    private boolean isModify = false;
    /**
     * Starts as an empty list, so getDeviceList is non-null by default, but setDeviceList can
     * replace it with null. The getter returns the live list, so edits made by callers change the
     * group itself.
     */
    private ArrayList<DeviceInfoWithAlarmMessage> deviceList = new ArrayList<>();

    public boolean isModify() {
        return isModify;
    }

    public void setModify(boolean modify) {
        isModify = modify;
    }

    public int getIconType() {
        return iconType;
    }

    public void setIconType(int iconType) {
        this.iconType = iconType;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public ArrayList<DeviceInfoWithAlarmMessage> getDeviceList() {
        return deviceList;
    }

    public void setDeviceList(ArrayList<DeviceInfoWithAlarmMessage> deviceList) {
        this.deviceList = deviceList;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    @Override
    public String toString() {
        return "DeviceGroupInfo{" +
                "iconType=" + iconType +
                ", groupName='" + groupName + '\'' +
                ", groupId=" + groupId +
                ", userId=" + userId +
                ", isSelect=" +isSelect +
                ", isModify=" +isModify +
                ", deviceList=" + deviceList +
                '}';
    }
}
