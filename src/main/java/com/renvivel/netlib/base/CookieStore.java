/*
 * Keeps one cookie string per host in a process-wide store. storeCookies records a value only for
 * hosts already in the hosts set. getInstance and getCookie go through NativeBridge.
 */
package com.renvivel.netlib.base;

import com.cyvenor.nativebridge.NativeBridge;

import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Headers;

public class CookieStore {
  private static CookieStore instance = new CookieStore();
  private ConcurrentHashMap<String, String> cookies = new ConcurrentHashMap<String, String>();
  private HashSet<String> hosts = new HashSet<String>();

  public static CookieStore getInstance() {
    return (CookieStore) NativeBridge.mo(new Object[]{8252});
  }

  public String getCookie(String paramString) {
    return (String) NativeBridge.mo(new Object[]{8253, this, paramString});
  }

  /**
   * Only the name=value part of the first Set-Cookie header is kept, and it replaces any earlier
   * value for the host; for example "sid=abc; Path=/" stores "sid=abc". An empty first segment
   * leaves the map unchanged.
   */
  public  void storeCookies(String host,Headers paramHeaders) {
    if ((!this.hosts.contains(host)) || (paramHeaders == null)) {
      return;
    }
    List<String> headers = paramHeaders.values("set-cookie");
    if ((headers != null) && (headers.size() != 0)) {
      String[] split = headers.get(0).split(";");
      String cookie = split[0];
      if (cookie.length() != 0) {
        this.cookies.put(host, cookie);
      }
    }
  }
}
