/*
 * Forwards debug, error and info messages to NativeBridge.mv, each level passing its own integer
 * selector ahead of the message string.
 */
package com.cyvenor.ads;

import com.cyvenor.nativebridge.NativeBridge;

public class AdLog {
    private static final String TAG = "TAG_MI";

    public static void d(String str) {
        NativeBridge.mv(new Object[]{2278, str});
    }

    public static void e(String str) {
        NativeBridge.mv(new Object[]{2279, str});
    }

    public static void i(String str) {
        NativeBridge.mv(new Object[]{2280, str});
    }
}
