/*
 * Six static getters each return a String from NativeBridge.mo, passing only an id from 281 to
 * 286. The class keeps no state of its own.
 */
package com.cyvenor.rept.webview;

import com.cyvenor.nativebridge.NativeBridge;

// Method bodies are executed by NativeBridge, selected by a numeric id.
public class WebViewInfo {

    /**
     * A non-String result would throw ClassCastException at this cast, while null passes through
     * unchanged.
     */
    public static String getVersionName() {
        return (String) NativeBridge.mo(new Object[]{281});
    }

    public static String getChannelId() {
        return (String) NativeBridge.mo(new Object[]{282});
    }

    public static String getDeviceModel() {
        return (String) NativeBridge.mo(new Object[]{283});
    }

    public static String getOsVersion() {
        return (String) NativeBridge.mo(new Object[]{284});
    }

    public static String getNetworkType() {
        return (String) NativeBridge.mo(new Object[]{285});
    }

    public static String getSessionId() {
        return (String) NativeBridge.mo(new Object[]{286});
    }
}
