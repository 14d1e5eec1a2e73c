/*
 * Pairs a device record with a changeable selection flag, so a list can track which devices are
 * picked without touching the DeviceInfo itself.
 */
package com.ralnoto.v380pro.entities;

import com.ralnoto.sdk.objects.DeviceInfo;

public class ExchangeServiceDeviceInfo {
    private DeviceInfo deviceInfo;
    private boolean isSelected;

    public ExchangeServiceDeviceInfo(DeviceInfo deviceInfo, boolean isSelected) {
        this.deviceInfo = deviceInfo;
        this.isSelected = isSelected;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
