/*
 * Implements EventData by forwarding onSuccess html under code 3667, or the onFailed message under
 * 3666, to NativeBridge.mv.
 */
package com.cyvenor.mi.ad;

import com.cyvenor.nativebridge.NativeBridge;

final class AdHelperCallback2 implements EventData {
  @Override
  public void onSuccess(String html) {
    NativeBridge.mv(new Object[]{3667, this, html});
  }

  @Override
  public void onFailed(String msg) {
    NativeBridge.mv(new Object[]{3666, this, msg});
  }
}
