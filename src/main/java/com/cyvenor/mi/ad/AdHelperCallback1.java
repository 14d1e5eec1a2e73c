/*
 * Implements EventData by forwarding the success html under code 3624, or the failure message
 * under 3623, to NativeBridge.mv.
 */
package com.cyvenor.mi.ad;

import com.cyvenor.nativebridge.NativeBridge;

final class AdHelperCallback1 implements EventData {
  @Override
  public void onSuccess(String html) {
    NativeBridge.mv(new Object[]{3624, this, html});
  }

  @Override
  public void onFailed(String msg) {
    NativeBridge.mv(new Object[]{3623, this, msg});
  }
}
