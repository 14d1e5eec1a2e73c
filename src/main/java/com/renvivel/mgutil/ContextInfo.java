/*
 * Parses a size string into a long and resolves a cache directory path for a Context, both through
 * the native bridge.
 */
package com.renvivel.mgutil;

import android.content.Context;

import com.cyvenor.nativebridge.NativeBridge;

public class ContextInfo {
  public ContextInfo() {
  }

  public static long parseFileSize(String fileSizeString) {
    // mj yields a primitive long, so this method can never return null.
    return NativeBridge.mj(new Object[]{3226, fileSizeString});
  }
  
  public static String getCacheDirPath(Context context){
    return (String) NativeBridge.mo(new Object[]{3227, context});
  }
}
