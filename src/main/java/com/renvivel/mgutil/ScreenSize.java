/*
 * Keeps screen height and width in public static fields that start at 0; initScreenSize passes the
 * Context to NativeBridge.mv.
 */
package com.renvivel.mgutil;

import android.content.Context;

import com.cyvenor.nativebridge.NativeBridge;

public final class ScreenSize {
    public static int height;
    public static int width;

    public static void initScreenSize(Context context) {
        NativeBridge.mv(new Object[]{1516, context});
    }
}
