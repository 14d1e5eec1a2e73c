/*
 * Passes the string and the boxed maxLen to NativeBridge.mo under code 5284, casting the result to
 * String.
 */
package com.cyvenor.mi.ad;

import com.cyvenor.nativebridge.NativeBridge;

public class AdStringUtils {


  public static String truncate(String str, int maxLen) {
    return (String) NativeBridge.mo(new Object[]{5284, str, maxLen});
  }
}
