/*
 * Classifies and checks network connectivity through the native bridge. The constructor looks up
 * the ConnectivityManager from the ad app context once, and getInstance obtains an instance
 * through the bridge. The type and state codes are plain integer constants.
 */
package com.renvivel.mgutil;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;

import com.teltenix.ads.api.AdContext;
import com.cyvenor.nativebridge.NativeBridge;

public class NetworkUtil {
  /**
   * The type codes 1 to 3 and state codes 1 to 2 are public and not final, so they are mutable
   * process-wide.
   */
  public static int NETWORK_WIFI = 1;
  public static int NETWORK_MOBILE = 2;
  public static int NETWORK_ETHERNET = 3;
  public static int STATE_CONNECTED = 1;
  public static int STATE_DISCONNECTED = 2;
  private static NetworkUtil instance;
  private ConnectivityManager connectivityManager;
  /**
   * Starts null; no constructor assigns it.
   */
  private Network network = null;

  /**
   * If the app context is null, or getSystemService throws, connectivityManager stays null because
   * the Throwable is swallowed.
   */
  public NetworkUtil() {
    Context context = AdContext.getAppContext();
    if (context != null) {
      try {
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
      } catch (Throwable e) {
      }
    }
  }

  private static int pickHigher(int a, int b) {
    return NativeBridge.mi(new Object[]{2640, a, b});
  }

  public static int getNetworkType(Context context) {
    return NativeBridge.mi(new Object[]{2641, context});
  }

  public static NetworkInfo getActiveNetworkInfo(ConnectivityManager cm) {
    return (NetworkInfo) NativeBridge.mo(new Object[]{2642, cm});
  }

  public static NetworkUtil getInstance() {
    return (NetworkUtil) NativeBridge.mo(new Object[]{2643});
  }

  public static int getNetworkState(Context context) {
    return NativeBridge.mi(new Object[]{2644, context});
  }

  public static boolean isNetworkAvailable(Context context) {
    return NativeBridge.mz(new Object[]{2645, context});
  }

  public Network getActiveNetwork() {
    return (Network) NativeBridge.mo(new Object[]{2646, this});
  }
}
