/*
 * Carries one device row for an update prompt list: its window index, id, name, login handle and
 * device record. It also holds a selection flag that is gated by whether the device can be
 * selected right now.
 */
package com.ralnoto.v380pro.entities;

import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.IoTDevAbility;

public class DeviceUpdatePromptAdapterInfo {
    private int windowIndex;
    private int deviceID;
    private String deviceName;
    private boolean select;
    private LoginHandle loginHandle;
    private DeviceInfo deviceInfo;

    public DeviceUpdatePromptAdapterInfo() {
    }

    public DeviceUpdatePromptAdapterInfo(int windowIndex, int deviceID, String deviceName, boolean select, LoginHandle loginHandle, DeviceInfo deviceInfo) {
        this.windowIndex = windowIndex;
        this.deviceID = deviceID;
        this.deviceName = deviceName;
        this.loginHandle = loginHandle;
        this.deviceInfo = deviceInfo;
        // Runs after loginHandle and deviceInfo are assigned, because setSelect calls
        // isSelectable, which reads both.
        setSelect(select);
    }

    public int getWindowIndex() {
        return windowIndex;
    }

    public void setWindowIndex(int windowIndex) {
        this.windowIndex = windowIndex;
    }

    public int getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(int deviceID) {
        this.deviceID = deviceID;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    /**
     * Rechecks selectability on every read, so a stored true reads as false while the handle or
     * device record makes the row unselectable.
     */
    public boolean isSelect() {
        return select && isSelectable();
    }

    public void setSelect(boolean select) {
        // A request made while the row is unselectable stores false, and it stays false until set
        // again.
        this.select = select && isSelectable();
    }

    public boolean isSelectable() {
        // Selectable when there is no device record or ability data, when
        // isOnlySDCardExistSupportOTA() is false, or when the login handle reports SD card state
        // 1.
        IoTDevAbility devAbility = deviceInfo != null ? deviceInfo.getDevAbility() : null;
        return devAbility == null || !devAbility.isOnlySDCardExistSupportOTA()
                || (loginHandle != null && loginHandle.getSDCardState() == 1);
    }

    public LoginHandle getLoginHandle() {
        return loginHandle;
    }

    public void setLoginHandle(LoginHandle loginHandle) {
        this.loginHandle = loginHandle;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }
}
