/*
 * Two static lookups that return a String and an int from NativeBridge, each under its own fixed
 * code.
 */
package com.cyvenor.mi.ad;

import com.cyvenor.nativebridge.NativeBridge;

public class SdkInfo {
    public static String getAppVersion() { return (String) NativeBridge.mo(new Object[]{1115}); }
    public static int getAppVersionCode() { return NativeBridge.mi(new Object[]{1116}); }
}
