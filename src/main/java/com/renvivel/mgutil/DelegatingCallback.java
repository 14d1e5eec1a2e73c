/*
 * Adapts a RequestUtil.Callback2 to DownloadCallback, sending each event to the native bridge
 * together with this adapter.
 */
package com.renvivel.mgutil;

import com.cyvenor.mi.ad.DownloadCallback;
import com.cyvenor.nativebridge.NativeBridge;

final class DelegatingCallback implements DownloadCallback {
  /**
   * Callback2 declares only onError and onSuccess, so onProgress events have no matching method on
   * it.
   */
  final RequestUtil.Callback2 callback;

  DelegatingCallback(RequestUtil.Callback2 callback) {
    this.callback = callback;
  }

  @Override
  public void onError(int code, String msg) {
    NativeBridge.mv(new Object[]{2761, this, code, msg});
  }

  @Override
  public void onProgress(long current, long total, String info) {
    NativeBridge.mv(new Object[]{2762, this, current, total, info});
  }

  @Override
  public void onSuccess(String content) {
    NativeBridge.mv(new Object[]{2763, this, content});
  }
}
