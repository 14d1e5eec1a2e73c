/*
 * Holds the details gathered for one device: its id string, a device info object, a device config
 * object and a parsed log-config object. Each field is read and written through a plain getter and
 * setter with no checks or copying, so every field stays null until its setter runs.
 */
package com.ralnoto.v380pro.entities.developer;

import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.setting.DeviceConfigInfo;
import com.ralnoto.v380pro.json.DevLogConfigJsonParse;

public class DeveloperDevLogConfigInfo {
    private String deviceId;
    private DeviceInfo deviceInfo;
    private DeviceConfigInfo deviceConfigInfo;
    private DevLogConfigJsonParse devLogConfigJsonParse;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public DeviceConfigInfo getDeviceConfigInfo() {
        return deviceConfigInfo;
    }

    public void setDeviceConfigInfo(DeviceConfigInfo deviceConfigInfo) {
        this.deviceConfigInfo = deviceConfigInfo;
    }

    public DevLogConfigJsonParse getDevLogConfigJsonParse() {
        return devLogConfigJsonParse;
    }

    public void setDevLogConfigJsonParse(DevLogConfigJsonParse devLogConfigJsonParse) {
        this.devLogConfigJsonParse = devLogConfigJsonParse;
    }

    @Override
    public String toString() {
        // Only deviceId is wrapped in single quotes. The three object fields are printed through
        // their own toString, and string concatenation turns a null field into the text null
        // rather than throwing.
        return "DeveloperDevLogConfigInfo{" +
                "deviceId='" + deviceId + '\'' +
                ", deviceInfo=" + deviceInfo +
                ", deviceConfigInfo=" + deviceConfigInfo +
                ", devLogConfigJsonParse=" + devLogConfigJsonParse +
                '}';
    }
}
