/*
 * Sanitizes, replaces characters in, normalizes and HTML-escapes strings, each by passing the
 * input to the native bridge and returning its String.
 */
package com.renvivel.mgutil;

import com.cyvenor.nativebridge.NativeBridge;

public class StringHelper {
  public static String sanitize(String content) {
    return (String) NativeBridge.mo(new Object[]{3126, content});
  }

  public static String replaceChars(String content, String withChar) {
    return (String) NativeBridge.mo(new Object[]{3127, content, withChar});
  }

  public static String normalize(String input) {
    return (String) NativeBridge.mo(new Object[]{3128, input});
  }

  public static String escapeHtml(String input) {
    return (String) NativeBridge.mo(new Object[]{3129, input});
  }
}
