/*
 * Holds process-wide player settings in public static fields and exposes getters and setters that
 * forward to NativeBridge. The instance part keeps a play mode and builds a URL from a Context and
 * a type. The static fields are shared by all instances.
 */
package com.rallerel.media.player.util;

import android.content.Context;

import com.cyvenor.nativebridge.NativeBridge;

public class PlayerConfig {
    private static String appVersion;
    private static String deviceId = null;
    public static Boolean isDebug = false;
    public static int maxRetryCount = 3;
    private String playMode = "0";
    public static int streamType = 0;
    public static String userAgent;

    public static String getDeviceId() {
        return (String) NativeBridge.mo(new Object[]{1150});
    }

    public static String getAppVersion(Context context) {
        return (String) NativeBridge.mo(new Object[]{1151, context});
    }

    /**
     * These setters pass the value on instead of assigning the matching static field here. A
     * direct write to streamType, isDebug or maxRetryCount and a setter call are therefore
     * separate paths.
     */
    public static void setStreamType(int type) {
        NativeBridge.mv(new Object[]{1152, type});
    }

    public static void setDebug(boolean debug) {
        NativeBridge.mv(new Object[]{1153, debug});
    }

    public static String getChannelId(Context context) {
        return (String) NativeBridge.mo(new Object[]{1154, context});
    }

    public static void setMaxRetryCount(int count) {
        NativeBridge.mv(new Object[]{1155, count});
    }

    public String buildUrl(Context context, int type) {
        return (String) NativeBridge.mo(new Object[]{1156, this, context, type});
    }

    public void setPlayMode(String mode) {
        NativeBridge.mv(new Object[]{1157, this, mode});
    }
}
