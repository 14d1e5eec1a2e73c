/*
 * Wraps a DeviceInfoWithAlarmMessage together with either a selection flag or an integer result
 * and device type. It has no behaviour beyond getters and setters.
 */
package com.ralnoto.v380pro.entities;

public class BindUCloudDeviceInfo {

    private DeviceInfoWithAlarmMessage deviceInfo;
    /**
     * A boxed Boolean, so it stays null when an int constructor is used; callers that unbox
     * isSelected() must check for null first.
     */
    private Boolean selected;
    private int result;
    private int deviceType;

    public BindUCloudDeviceInfo(DeviceInfoWithAlarmMessage deviceInfo, Boolean selected) {
        this.deviceInfo = deviceInfo;
        this.selected = selected;
    }

    /**
     * Leaves selected null and deviceType 0.
     */
    public BindUCloudDeviceInfo(DeviceInfoWithAlarmMessage deviceInfo, int result) {
        this.deviceInfo = deviceInfo;
        this.result = result;
    }

    public BindUCloudDeviceInfo(DeviceInfoWithAlarmMessage deviceInfo, int result, int deviceType) {
        this.deviceInfo = deviceInfo;
        this.result = result;
        this.deviceType = deviceType;
    }

    public DeviceInfoWithAlarmMessage getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(DeviceInfoWithAlarmMessage deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public Boolean isSelected() {
        return selected;
    }

    public void setSelected(Boolean selected) {
        this.selected = selected;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }
}
