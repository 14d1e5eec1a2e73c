/*
 * Keeps a private constructor and an initialized flag that starts false, while instance lookup,
 * URL formatting and init each pass a fixed code and their arguments to NativeBridge.
 */
package com.cyvenor.mi.ad;

import android.content.Context;

import com.cyvenor.nativebridge.NativeBridge;

public class AdConfig {
    private static AdConfig instance;
    private boolean initialized = false;

    private AdConfig() {}

    /**
     * The cast expects NativeBridge.mo to return an AdConfig or null; any other type throws
     * ClassCastException here.
     */
    public static AdConfig getInstance() { return (AdConfig) NativeBridge.mo(new Object[]{915}); }
    public static String formatUrl(String url) { return (String) NativeBridge.mo(new Object[]{916, url}); }

    public void init(Context context, long time) { NativeBridge.mv(new Object[]{917, this, context, time}); }
}
