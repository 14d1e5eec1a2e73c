/*
 * Describes one request by its URL and callback, both public and set by the constructor. The retry
 * count, timeout and tag accessors go through NativeBridge.
 */
package com.renvivel.netlib.base;

import com.cyvenor.mi.ad.BaseRequest;
import com.cyvenor.nativebridge.NativeBridge;

public class UrlRequest extends BaseRequest {
  private int  retryCount = 0;
  private int  timeout = 0;
  public String url;

  public RequestCallback callback;

  /**
   * There is no null check, so a null url or callback is stored as given.
   */
  public UrlRequest(String url, RequestCallback callback) {
    this.url = url;
    this.callback = callback;
  }

  public int getRetryCount() {
    return NativeBridge.mi(new Object[]{8591, this});
  }

  public UrlRequest setRetryCount(int retryCount) {
    return (UrlRequest) NativeBridge.mo(new Object[]{8592, this, retryCount});
  }

  public UrlRequest setTimeout(int timeout) {
    return (UrlRequest) NativeBridge.mo(new Object[]{8593, this, timeout});
  }

  public String getTag() {
    return (String) NativeBridge.mo(new Object[]{8594, this});
  }

  public int getTimeout() {
    return NativeBridge.mi(new Object[]{8595, this});
  }
}
