/*
 * Converts a dip value to pixels for a Context by passing the boxed float to NativeBridge.mi.
 */
package com.renvivel.mgutil;

import android.content.Context;

import com.cyvenor.nativebridge.NativeBridge;

public class DensityUtils {
    public static int dipToPx(Context context, float f) {
        return NativeBridge.mi(new Object[]{1434, context, Float.valueOf(f)});
    }
}
