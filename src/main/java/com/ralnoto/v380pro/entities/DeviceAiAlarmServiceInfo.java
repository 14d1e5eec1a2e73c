/*
 * Wraps the outcome of an AI alarm service query: a result code and the parsed binding status,
 * both set by the constructor and replaceable through setters. The class also groups int codes for
 * free AI event devices and for discount types.
 */
package com.ralnoto.v380pro.entities;

import com.ralnoto.v380pro.json.DeviceBindingStatus2Parse;

/**
 * ai报警服务信息类
 */
public class DeviceAiAlarmServiceInfo {
    public static final int IS_FREE_AI_EVENT_DEVICE = 20;
    public static final int IS_NOT_FREE_AI_EVENT_DEVICE = 10;
    private DeviceBindingStatus2Parse deviceBindingStatus;
    private int result;
    /**
     * Success is 0 and failure is -1 here, unlike DeviceCloudServiceInfo, where success is 1. Each
     * result must therefore be compared with the constants of its own class.
     */
    public static final int RESULT_QUERY_OK = 0;
    public static final int RESULT_QUERY_FAIL = -1;
    public static final int DISCOUNT_TYPE_NONE = 0;
    public static final int DISCOUNT_TYPE_FREE = 1;
    public static final int DISCOUNT_TYPE_PENNY_ACTIVE = 2;
    public static final int DISCOUNT_TYPE_PENNY_EXTEND = 3;

    public DeviceAiAlarmServiceInfo(int result, DeviceBindingStatus2Parse deviceBindingStatus) {
        this.result = result;
        this.deviceBindingStatus = deviceBindingStatus;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public DeviceBindingStatus2Parse getDeviceBindingStatus() {
        return deviceBindingStatus;
    }

    public void setDeviceBindingStatus(DeviceBindingStatus2Parse deviceBindingStatus) {
        this.deviceBindingStatus = deviceBindingStatus;
    }

    @Override
    public String toString() {
        return "DeviceAiAlarmServiceInfo{" +
                "deviceBindingStatus=" + deviceBindingStatus +
                ", result=" + result +
                '}';
    }
}
