/*
 * Sends each message to NativeBridge.mv under code 5423.
 */
package com.cyvenor.mi.ad;

import com.cyvenor.nativebridge.NativeBridge;

public class AdLogger {

  public static void log(String msg) {
    NativeBridge.mv(new Object[]{5423, msg});
  }

}
