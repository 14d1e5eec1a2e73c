/*
 * Carries the result of a cloud storage query, together with the parsed cloud info when there is
 * one.
 */
package com.ralnoto.v380pro.entities;

import com.ralnoto.v380pro.json.DeviceUCloudInfoParse;

public class DeviceCloudServiceInfo {
    private DeviceUCloudInfoParse deviceUCloudInfo;
    private int result;
    /**
     * Success is 1 and every failure code is negative, so a result greater than 0 alone marks
     * success.
     */
    public static final int RESULT_QUERY_OK = 1;
    // 设备不支持云存储的查询
    public static final int RESULT_DEV_NOT_SUPPORT_QUERY = -1;
    public static final int RESULT_QUERY_FAIL = -2;

    public DeviceCloudServiceInfo(int result, DeviceUCloudInfoParse deviceUCloudInfo) {
        this.result = result;
        this.deviceUCloudInfo = deviceUCloudInfo;
    }
    /**
     * Leaves deviceUCloudInfo null, so getDeviceUCloudInfo returns null until the setter is
     * called.
     */
    public DeviceCloudServiceInfo(int result) {
        this.result = result;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public DeviceUCloudInfoParse getDeviceUCloudInfo() {
        return deviceUCloudInfo;
    }

    public void setDeviceUCloudInfo(DeviceUCloudInfoParse deviceUCloudInfo) {
        this.deviceUCloudInfo = deviceUCloudInfo;
    }
}
