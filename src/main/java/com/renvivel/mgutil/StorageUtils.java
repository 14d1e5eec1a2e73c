/*
 * Storage location helpers that return File or String results cast from NativeBridge.mo, plus
 * toMillis, which turns a double into a long through NativeBridge.mj. getInternalDir is a private
 * helper taking a Context.
 */
package com.renvivel.mgutil;

import android.content.Context;

import com.cyvenor.nativebridge.NativeBridge;

import java.io.File;

public class StorageUtils {
    public static long toMillis(double d) {
        // The double is boxed with Double.valueOf; rounding and scaling happen inside
        // NativeBridge, not in Java.
        return NativeBridge.mj(new Object[]{7028, Double.valueOf(d)});
    }

    public static File getCacheDir(Context context) {
        return (File) NativeBridge.mo(new Object[]{7029, context});
    }

    public static File getDiskCacheDir(Context context, boolean z) {
        // The boolean is boxed with Boolean.valueOf and its effect on the chosen directory is
        // decided in NativeBridge.
        return (File) NativeBridge.mo(new Object[]{7030, context, Boolean.valueOf(z)});
    }

    public static String getStoragePath() {
        return (String) NativeBridge.mo(new Object[]{7031});
    }

    public static File getExternalDir() {
        return (File) NativeBridge.mo(new Object[]{7032});
    }

    private static File getInternalDir(Context context) {
        return (File) NativeBridge.mo(new Object[]{7033, context});
    }

    public static File getTempDir() {
        return (File) NativeBridge.mo(new Object[]{7034});
    }
}
