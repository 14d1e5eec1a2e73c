/*
 * Main-looper helpers whose results come from NativeBridge: the Looper through mo, and the post,
 * postDelayed and isMainThread booleans through mz.
 */
package com.renvivel.mgutil;

import android.os.Looper;

import com.cyvenor.nativebridge.NativeBridge;

public class LooperUtils {
    public static Looper getMainLooper() {
        return (Looper) NativeBridge.mo(new Object[]{1309});
    }

    public static boolean post(Runnable runnable) {
        return NativeBridge.mz(new Object[]{1310, runnable});
    }

    public static boolean postDelayed(Runnable runnable, long j) {
        // The delay is boxed with Long.valueOf; no unit conversion happens in Java before the
        // call.
        return NativeBridge.mz(new Object[]{1311, runnable, Long.valueOf(j)});
    }

    public static boolean isMainThread() {
        return NativeBridge.mz(new Object[]{1312});
    }
}
