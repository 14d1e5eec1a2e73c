/*
 * Relays the three DownloadCallback events for a DownloadListener2, sending each event with this
 * forwarder to the native bridge.
 */
package com.renvivel.mgutil;

import com.cyvenor.mi.ad.DownloadCallback;
import com.cyvenor.nativebridge.NativeBridge;

class DownloadListenerForwarder implements DownloadCallback {
  /**
   * This back-reference is the forwarder's only state, and it travels to the bridge only as part
   * of this object.
   */
  final DownloadListener2 outer;

  DownloadListenerForwarder(DownloadListener2 outer) {
    this.outer = outer;
  }

  @Override
  public void onError(int code, String msg) {
    NativeBridge.mv(new Object[]{7654, this, code, msg});
  }

  @Override
  public void onProgress(long current, long total, String info) {
    NativeBridge.mv(new Object[]{7655, this, current, total, info});
  }

  @Override
  public void onSuccess(String content) {
    NativeBridge.mv(new Object[]{7656, this, content});
  }
}
