/*
 * Implements EventData. The html from onSuccess goes under code 3714, and the failure message
 * under 3713, to NativeBridge.mv.
 */
package com.cyvenor.mi.ad;

import com.cyvenor.nativebridge.NativeBridge;

final class AdHelperCallback3 implements EventData {
  @Override
  public void onSuccess(String html) {
    NativeBridge.mv(new Object[]{3714, this, html});
  }

  @Override
  public void onFailed(String msg) {
    NativeBridge.mv(new Object[]{3713, this, msg});
  }
}
