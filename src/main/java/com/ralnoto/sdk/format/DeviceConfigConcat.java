/*
 * Returns string followed by the DeviceConfigInfo's toString, or "null" when it is null; a null
 * string throws NullPointerException.
 */
package com.ralnoto.sdk.format;

import com.ralnoto.sdk.setting.DeviceConfigInfo;

public abstract class DeviceConfigConcat {

    public static String concatDeviceConfig(String string, DeviceConfigInfo deviceConfigInfo) {
        StringBuilder sb = new StringBuilder(string);
        sb.append(deviceConfigInfo);
        return sb.toString();
    }
}
