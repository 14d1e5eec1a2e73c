/*
 * Builds a single process-wide OkHttpClient from a ClientConfig. initDefault makes a config with a
 * device-serial user agent and a CookieStore-backed cookie interceptor, then calls initWithConfig.
 * initWithConfig adds the config's interceptors, a user-agent interceptor and an optional cookie
 * jar, and keeps the config. Once a client exists, later calls return at once, and getClient
 * returns null until the first build.
 */
package com.renvivel.netlib.base;

import android.text.TextUtils;

import com.cyvenor.mi.ad.DeviceInfo2;
import com.cyvenor.nativebridge.NativeBridge;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.CookieJar;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class NetClient {
  private static OkHttpClient client;
  private static ClientConfig config;
  private static String[]        emptyHosts = new String[0];

  public static void initDefault() {
    HashMap headers = new HashMap();
    ClientConfig config = new ClientConfig();
    config.addHeaders(headers);
    // The user-agent interceptor in initWithConfig reads this value back through getUserAgent.
    config.setUserAgent(DeviceInfo2.getSerial());
    // Sends the cookie stored for the host and keeps the one the response sets.
    config.addInterceptor(new Interceptor() {
      public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        String host = request.url().host();
        CookieStore cookieStore = CookieStore.getInstance();
        Request.Builder builder = request.newBuilder();
        String cookie = cookieStore.getCookie(host);
        // With no stored cookie the request is sent unchanged. A stored cookie replaces any Cookie
        // header already on the request.
        if (cookie != null) {
          builder.header("Cookie", cookie);
          request = builder.build();
        }
        Response response = chain.proceed(request);
        // Because the cookie is saved after proceed, a cookie set by this response goes out on the
        // next request to the same host, not on this one.
        cookieStore.storeCookies(host, response.headers());
        return response;
      }
    });
    initWithConfig(config);
  }

  public static void initWithConfig(ClientConfig config) {
    // A second call, including one made from initDefault, keeps the first client and ignores its
    // config.
    if (client != null) {
      return;
    }
    OkHttpClient.Builder builder = new OkHttpClient.Builder();
    if (config != null) {
      if (config.getInterceptors() != null) {
        for (Interceptor interceptor : (ArrayList<Interceptor>) config.getInterceptors()) {
          builder.addInterceptor(interceptor);
        }
      }
      // This interceptor is added after the config's interceptors, so it sees the headers they
      // set. A User-Agent they add is kept, and ua is added only when it is non-empty and the
      // request has none.
      builder.addInterceptor(new Interceptor() {
        public Response intercept(Interceptor.Chain chain) throws IOException {
          Request old = chain.request();
          String ua = config.getUserAgent();
          if (!TextUtils.isEmpty(ua) && TextUtils.isEmpty(old.header("User-Agent"))) {
            Request.Builder builder = chain.request().newBuilder();
            builder.addHeader("User-Agent", ua);
            return chain.proceed(builder.build());
          }
          return chain.proceed(chain.request());
        }
      });
      if (config.getCookieJar() != null) {
        builder.cookieJar(config.getCookieJar());
      }
      NetClient.config = config;
    }
    // A null config gives a default client with no added interceptors, and NetClient.config stays
    // unset.
    client = builder.build();
  }

  public static OkHttpClient getClient() {
    return client;
  }

  /**
   * Gathers the settings initWithConfig reads: interceptors, user agent and cookie jar.
   */
  public static class ClientConfig {
    private ArrayList<Interceptor>  interceptors = new ArrayList();
    private HashMap<String, String> headers = new HashMap();
    private HashMap<String, String> params = new HashMap();
    private String userAgent = "okhttp/imgotv";
    private CookieJar cookieJar;
    private boolean enabled = true;

    public ClientConfig addHeaders(HashMap paramHashMap) {
      return (ClientConfig) NativeBridge.mo(new Object[]{9079, this, paramHashMap});
    }

    public ClientConfig addInterceptor(Interceptor interceptor) {
      return (ClientConfig) NativeBridge.mo(new Object[]{9080, this, interceptor});
    }

    public String getUserAgent() {
      return (String) NativeBridge.mo(new Object[]{9081, this});
    }

    public void setUserAgent(String ua) {
      NativeBridge.mv(new Object[]{9082, this, ua});
    }

    public CookieJar getCookieJar() {
      return cookieJar;
    }

    public ArrayList getInterceptors() {
      return (ArrayList) NativeBridge.mo(new Object[]{9083, this});
    }
  }
}
