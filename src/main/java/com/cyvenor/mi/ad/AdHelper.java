/*
 * Static entry points for SDK version lookup, initialization and URL loading. Each method builds
 * an Object array led by a code from 5293 to 5298. It then calls NativeBridge.mo, casting the
 * result to String, when it returns a value, and NativeBridge.mv otherwise.
 */
package com.cyvenor.mi.ad;

import android.content.Context;

import java.util.List;

import com.cyvenor.nativebridge.NativeBridge;

public final class AdHelper {
  public static String getSdkVersion() {
    return (String) NativeBridge.mo(new Object[]{5293});
  }

  public static void init(Context context) {
    NativeBridge.mv(new Object[]{5294, context});
  }

  /**
   * perFg is boxed to Boolean and placed after url. The list and backup variants below keep the
   * same argument layout.
   */
  public static void loadUrl(String url, boolean perFg) {
    NativeBridge.mv(new Object[]{5295, url, perFg});
  }

  public static void loadUrls(List urls, boolean perFg) {
    NativeBridge.mv(new Object[]{5296, urls, perFg});
  }

  public static void loadBackupUrl(String url, boolean perFg) {
    NativeBridge.mv(new Object[]{5297, url, perFg});
  }

  private static String fetchContent(String url, boolean perFg) {
    return (String) NativeBridge.mo(new Object[]{5298, url, perFg});
  }
}
