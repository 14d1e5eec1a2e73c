package com.renvivel.mgutil;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.cyvenor.nativebridge.NativeBridge;

/**
 * Static helpers that take a Context or Application, plus a package name, path or Intent where
 * needed, and hand them to NativeBridge under a fixed integer per method. Boolean answers come
 * from NativeBridge.mz, object results from NativeBridge.mo cast to Activity, ResolveInfo or
 * String, and the install, launch and uninstall methods return nothing.
 */
public class AppUtils {
    public static Activity getActivity(Context context) {
        // The cast to Activity is unchecked in Java, so a non-Activity result would throw
        // ClassCastException here.
        return (Activity) NativeBridge.mo(new Object[]{271, context});
    }

    public static ResolveInfo resolveActivityInfo(Context context, String str) {
        return (ResolveInfo) NativeBridge.mo(new Object[]{272, context, str});
    }

    public static String getProcessName(Application application) {
        return (String) NativeBridge.mo(new Object[]{273, application});
    }

    /**
     * No Java-side null check of the Context or Intent runs before the call.
     */
    public static boolean canHandleIntent(Context context, Intent intent) {
        return NativeBridge.mz(new Object[]{274, context, intent});
    }

    public static void launchPackage(Context context, String str) {
        NativeBridge.mv(new Object[]{275, context, str});
    }

    public static boolean isInForeground(Application application) {
        return NativeBridge.mz(new Object[]{276, application});
    }

    public static boolean isLauncherVisible(Context context) {
        return NativeBridge.mz(new Object[]{277, context});
    }

    /**
     * The String argument is passed through unchanged; how it is interpreted is decided inside
     * NativeBridge.
     */
    public static void installApk(Context context, String str) {
        NativeBridge.mv(new Object[]{278, context, str});
    }

    public static boolean isNetworkAvailable(Context context) {
        return NativeBridge.mz(new Object[]{279, context});
    }

    public static void uninstallApp(Context context, String str) {
        NativeBridge.mv(new Object[]{280, context, str});
    }
}
