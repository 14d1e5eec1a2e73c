/*
 * Passes a Runnable to the native bridge and returns the bridge's boolean result.
 */
package com.renvivel.mgutil;

import com.cyvenor.nativebridge.NativeBridge;

public final class ThreadHelper {
  public static boolean runInBackground(Runnable runnable) {
    return NativeBridge.mz(new Object[]{3, runnable});
  }
}
