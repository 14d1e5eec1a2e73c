/*
 * Typed get and put wrappers over SharedPreferences, each handing the Context, key and value or
 * fallback to NativeBridge under a fixed integer per method. Getters return the NativeBridge
 * result directly and put methods return the boolean from NativeBridge.mz; getPrefs and commit are
 * private helpers. The public static prefsName field is mutable by any caller.
 */
package com.renvivel.mgutil;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyvenor.nativebridge.NativeBridge;

public class PrefsUtils {
    public static String prefsName = "MGMICommon";

    private static SharedPreferences getPrefs(Context context, String str) {
        return (SharedPreferences) NativeBridge.mo(new Object[]{7060, context, str});
    }

    /**
     * The third String goes into the call unchanged; what comes back for a missing key is decided
     * inside NativeBridge.
     */
    public static String getString(Context context, String str, String str2) {
        return (String) NativeBridge.mo(new Object[]{7061, context, str, str2});
    }

    /**
     * The int is boxed with Integer.valueOf; the boolean result is whatever NativeBridge.mz
     * reports.
     */
    public static boolean putInt(Context context, String str, int i) {
        return NativeBridge.mz(new Object[]{7062, context, str, Integer.valueOf(i)});
    }

    public static boolean putBoolean(Context context, String str, boolean z) {
        return NativeBridge.mz(new Object[]{7063, context, str, Boolean.valueOf(z)});
    }

    private static boolean commit(SharedPreferences.Editor editor) {
        return NativeBridge.mz(new Object[]{7064, editor});
    }

    /**
     * The fallback int is boxed with Integer.valueOf before the call.
     */
    public static int getInt(Context context, String str, int i) {
        return NativeBridge.mi(new Object[]{7065, context, str, Integer.valueOf(i)});
    }

    public static boolean putString(Context context, String str, String str2) {
        return NativeBridge.mz(new Object[]{7066, context, str, str2});
    }

    public static boolean getBoolean(Context context, String str, boolean z) {
        return NativeBridge.mz(new Object[]{7067, context, str, Boolean.valueOf(z)});
    }
}
