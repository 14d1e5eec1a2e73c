/*
 * Static helpers that report the current network type, a name for a given type code and a user
 * agent string, each by forwarding to NativeBridge.
 */
package com.cyvenor.mi.ad;

import com.cyvenor.nativebridge.NativeBridge;

public class AdSysInfo {

    public static int getNetworkType() { return NativeBridge.mi(new Object[]{7274}); }
    public static String getNetworkName(int networkType) { return (String)NativeBridge.mo(new Object[]{7275, networkType}); }
    public static String getUserAgent() { return (String)NativeBridge.mo(new Object[]{7276}); }
}
