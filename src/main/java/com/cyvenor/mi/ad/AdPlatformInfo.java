/*
 * Both getters take no arguments and pass only a code, 4926 or 4927, to NativeBridge.mo, casting
 * the result to String.
 */
package com.cyvenor.mi.ad;

import com.cyvenor.nativebridge.NativeBridge;

public class AdPlatformInfo {

    private static String userAgent;

    private static String deviceModel;


    public static String getUserAgent() {
        return (String) NativeBridge.mo(new Object[]{4926});
    }

    public static String getDeviceModel() {
        return (String) NativeBridge.mo(new Object[]{4927});
    }


}
