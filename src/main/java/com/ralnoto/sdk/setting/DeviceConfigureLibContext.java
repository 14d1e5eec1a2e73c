/*
 * Exposes three native methods implemented in the devicesettings library, which the static block
 * loads once when the class is initialized.
 */
package com.ralnoto.sdk.setting;

import com.ralnoto.sdk.tools.LogUtils;

public class DeviceConfigureLibContext {
    public static native boolean InitConfigureResuorce();

    public static native boolean cancel(int value);

    public static native int getDeviceConfigure(int value, String first, String second, String third, int value2, long longValue, boolean flag, boolean flag2, String fourth, int value3);

    static {
        LogUtils.w("Test_4", "static ************ ");
        try {
            System.loadLibrary("devicesettings");
        } catch (Exception | UnsatisfiedLinkError e) {
            LogUtils.w("Test_4", "static error: " + e.toString());
        }
    }
}
