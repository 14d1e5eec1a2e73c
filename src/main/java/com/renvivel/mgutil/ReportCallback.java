/*
 * A DownloadCallback with no fields that sends each error, progress and success event to the
 * native bridge with itself.
 */
package com.renvivel.mgutil;

import com.cyvenor.mi.ad.DownloadCallback;
import com.cyvenor.nativebridge.NativeBridge;

final class ReportCallback implements DownloadCallback {
  @Override
  public void onError(int code, String url) {
    NativeBridge.mv(new Object[]{3256, this, code, url});
  }

  @Override
  public void onProgress(long fileSize, long downloadedSize, String url) {
    // The parameter names put fileSize before downloadedSize and the URL last; the bridge receives
    // them in that order.
    NativeBridge.mv(new Object[]{3257, this, fileSize, downloadedSize, url});
  }

  @Override
  public void onSuccess(String url) {
    NativeBridge.mv(new Object[]{3258, this, url});
  }
}
