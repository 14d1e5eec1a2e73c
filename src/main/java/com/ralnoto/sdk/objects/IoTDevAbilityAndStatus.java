/*
 * Groups an IoT device's ability object, its DeviceConfigInfo and an integer result behind plain
 * getters and setters that do no checks.
 */
package com.ralnoto.sdk.objects;

import com.ralnoto.sdk.setting.DeviceConfigInfo;

/**
 * iot设备能力以及设备开关及电量
 */
public class IoTDevAbilityAndStatus {

    //可能存在次字段为null 的情况
    private IoTDevAbility ability;
    private DeviceConfigInfo configInfo;
    private int result;

    /**
     * Returns null until setAbility is given a non-null value, so callers need a null check before
     * using it.
     */
    public IoTDevAbility getAbility() {
        return ability;
    }

    public DeviceConfigInfo getConfigInfo() {
        return configInfo;
    }

    public int getResult() {
        return result;
    }

    public void setAbility(IoTDevAbility ability) {
        this.ability = ability;
    }

    public void setConfigInfo(DeviceConfigInfo configInfo) {
        this.configInfo = configInfo;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
