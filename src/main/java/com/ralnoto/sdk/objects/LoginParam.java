/*
 * Holds the device to log in to and the connection type, both set only through setters;
 * connectType stays 0 unless changed.
 */
package com.ralnoto.sdk.objects;

/**
 * 登录参数：要登录的设备和连接方式。
 */
public class LoginParam {
    /** 连接方式，0为自动选择 */
    private int connectType;
    /**
     * Null until setDeviceInfo is called.
     */
    private DeviceInfo deviceInfo;

    public int getConnectType() {
        return connectType;
    }

    public void setConnectType(int connectType) {
        this.connectType = connectType;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }
}
