/*
 * A Downloader.Listener that keeps the downloader, URL, path and a request callback, and passes
 * itself to the native bridge when a download starts and finishes.
 */
package com.renvivel.mgutil;

import com.cyvenor.mi.ad.Downloader;
import com.cyvenor.nativebridge.NativeBridge;

final class FileDownloadListener implements Downloader.Listener {
  /**
   * Unlike DownloadListener2, this listener also carries the caller's Callback2.
   */
  final RequestUtil.Callback2 callback;
  final String url;
  final String path;
  final Downloader downloader;

  FileDownloadListener(Downloader downloader, String url, String path, RequestUtil.Callback2 callback) {
    this.downloader = downloader;
    this.url = url;
    this.path = path;
    this.callback = callback;
  }

  @Override
  public void onStart() {
    NativeBridge.mv(new Object[]{2684, this});
  }

  @Override
  public void onFinish() {
    NativeBridge.mv(new Object[]{2685, this});
  }
}
