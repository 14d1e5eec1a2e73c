/*
 * Reads bounded longs, hashes strings and sends requests through the native bridge, optionally
 * reporting the outcome to a Callback2.
 */
package com.renvivel.mgutil;

import com.cyvenor.nativebridge.NativeBridge;

public class RequestUtil {
  public static long readLong(String key, int max) {
    return NativeBridge.mj(new Object[]{3545, key, max});
  }

  public static final String hashString(String input) {
    return (String) NativeBridge.mo(new Object[]{3546, input});
  }

  /**
   * This overload takes no callback, so the caller gets no result or error back from it.
   */
  public static void sendRequest(final String baseUrl, final int timeout, final String params) {
    NativeBridge.mv(new Object[]{3547, baseUrl, timeout, params});
  }

  public static void sendRequest(String url, int timeout, String params, Callback2 callback) {
    NativeBridge.mv(new Object[]{3548, url, timeout, params, callback});
  }

  /**
   * Callback2 has no progress method, which is why DelegatingCallback has nothing to forward
   * progress to.
   */
  public static interface Callback2 {
    public abstract void onError(int code, String msg);
    public abstract void onSuccess(String data);
  }
}
