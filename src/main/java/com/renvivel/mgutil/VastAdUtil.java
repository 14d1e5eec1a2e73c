/*
 * Extracts text from a VASTAd and binds it to a TextView, both through the native bridge.
 */
package com.renvivel.mgutil;

import android.widget.TextView;

import com.teltenix.model.VASTAd;
import com.cyvenor.nativebridge.NativeBridge;

public class VastAdUtil {
  public VastAdUtil() {
  }

  public static String getAdText(VASTAd vastAd) {
    return (String) NativeBridge.mo(new Object[]{2796, vastAd});
  }

  public static void bindAdText(VASTAd vastAd, TextView textView) {
    NativeBridge.mv(new Object[]{2797, vastAd, textView});
  }
}
