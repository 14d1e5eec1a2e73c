/*
 * Reads an integer setting by key through the native bridge, with a default value supplied by the
 * caller.
 */
package com.renvivel.mgutil;

import com.cyvenor.nativebridge.NativeBridge;

public final class PreferenceUtil {
  public static int getIntValue(String key, int defaultValue) {
    return NativeBridge.mi(new Object[]{2581, key, defaultValue});
  }
}
