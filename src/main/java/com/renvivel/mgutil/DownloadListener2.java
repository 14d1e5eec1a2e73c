/*
 * A Downloader.Listener that keeps the downloader, URL and target path, and passes itself to the
 * native bridge on start and on finish.
 */
package com.renvivel.mgutil;

import com.cyvenor.mi.ad.Downloader;
import com.cyvenor.nativebridge.NativeBridge;

final class DownloadListener2 implements Downloader.Listener {
  final Downloader downloader;
  final String url;
  final String path;

  DownloadListener2(Downloader downloader, String url, String path) {
    this.downloader = downloader;
    this.url = url;
    this.path = path;
  }

  @Override
  public void onStart() {
    NativeBridge.mv(new Object[]{3184, this});
  }

  @Override
  public void onFinish() {
    NativeBridge.mv(new Object[]{3185, this});
  }
}
