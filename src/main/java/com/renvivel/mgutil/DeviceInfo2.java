/*
 * Reports device, app, display, memory and network facts, mostly by passing a numeric selector and
 * arguments to the native bridge and casting the result. hasPermission is the one method that runs
 * entirely in Java: it reads the app's target SDK and chooses a permission check from that value.
 * The static fields hold process-wide defaults that start as unset markers.
 */
package com.renvivel.mgutil;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Point;

import androidx.core.content.PermissionChecker;

import java.io.File;
import java.io.FileFilter;

import com.cyvenor.nativebridge.NativeBridge;

public class DeviceInfo2 {
  /**
   * Both memory figures start at zero until something assigns them.
   */
  public static long freeMemory = 0L;
  public static long totalMemory = 0L;
  /**
   * -1 matches none of NetworkUtil's NETWORK_WIFI, NETWORK_MOBILE or NETWORK_ETHERNET values (1, 2
   * and 3).
   */
  public static int networkType = -1;
  public static int osType = 1;
  /**
   * screenWidth and cpuCount start at -1 and the object fields at null, so readers must treat
   * these values as unset.
   */
  private static int screenWidth = -1;
  private static int cpuCount = -1;
  private static Point screenSize = null;
  private static String deviceId = null;
  private static String model = null;
  private static String brand = null;
  private static String imei = null;
  private static String macAddress = null;
  private static String androidId = null;

  /**
   * An instance carries no state, but an inner SystemFileFilter needs one as its enclosing object.
   */
  public DeviceInfo2() {
  }

  /**
   * Each bridge call builds a new Object array with the selector first; primitive arguments are
   * autoboxed, and mi, mj and mz return int, long and boolean directly.
   */
  public static int getAppVersionCode(Context context) {
    return NativeBridge.mi(new Object[]{3308, context});
  }

  public static String getOsVersion() {
    // Calls that take no arguments pass an array holding only the selector.
    return (String) NativeBridge.mo(new Object[]{3309});
  }

  /**
   * Returns true only when the check yields 0, the granted value; any Throwable, such as an
   * unknown package or a null context, is printed and becomes false.
   */
  public static boolean hasPermission(Context context, String permission) {
    try {
      // Flags 0 loads the basic package info; only applicationInfo.targetSdkVersion is read from
      // it.
      ApplicationInfo applicationInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo;
      // Apps targeting API 23 or above use Context.checkSelfPermission; lower targets go through
      // PermissionChecker, which also reports app-op denials as a non-zero result.
      if(applicationInfo.targetSdkVersion >= 23) {
        return context.checkSelfPermission(permission) == 0;
      }

      return PermissionChecker.checkSelfPermission(context, permission) == 0;
    } catch (Throwable e) {
      e.printStackTrace();
      return false;
    }
  }

  /**
   * A null result from the bridge passes through the cast unchanged.
   */
  public static Point getScreenSize(Context context) {
    return (Point) NativeBridge.mo(new Object[]{3310, context});
  }

  public static String getBrand() {
    return (String) NativeBridge.mo(new Object[]{3311});
  }

  public static String getMetaData(Context context, String key) {
    return (String) NativeBridge.mo(new Object[]{3312, context, key});
  }

  public static int getStatusBarHeight(Context context) {
    return NativeBridge.mi(new Object[]{3313, context});
  }

  public static String getModel() {
    return (String) NativeBridge.mo(new Object[]{3314});
  }

  public static int getDensityDpi(Context context) {
    return NativeBridge.mi(new Object[]{3315, context});
  }

  public static String getCpuAbi() {
    return (String) NativeBridge.mo(new Object[]{3316});
  }

  public static String getSerialNumber() {
    return (String) NativeBridge.mo(new Object[]{3317});
  }

  public static boolean isRooted(Context context) {
    return NativeBridge.mz(new Object[]{3318, context});
  }

  public static int getCpuCount() {
    return NativeBridge.mi(new Object[]{3319});
  }

  public static int getScreenHeight(Context context) {
    return NativeBridge.mi(new Object[]{3320, context});
  }

  public static long getTotalMemory() {
    return NativeBridge.mj(new Object[]{3321});
  }

  public static String getDeviceId(Context context) {
    return (String) NativeBridge.mo(new Object[]{3322, context});
  }

  public static int getRotation(Context context) {
    return NativeBridge.mi(new Object[]{3323, context});
  }

  public static long getFreeMemory() {
    return NativeBridge.mj(new Object[]{3324});
  }

  public static String getKernelVersion() {
    return (String) NativeBridge.mo(new Object[]{3325});
  }

  public static String getImei(Context context) {
    return (String) NativeBridge.mo(new Object[]{3326, context});
  }

  public static String getMacAddress() {
    return (String) NativeBridge.mo(new Object[]{3327});
  }

  public static String getAndroidId(Context context) {
    return (String) NativeBridge.mo(new Object[]{3328, context});
  }

  public static String getHardwareName() {
    return (String) NativeBridge.mo(new Object[]{3329});
  }

  public static String getVersionName(Context context) {
    return (String) NativeBridge.mo(new Object[]{3330, context});
  }

  public static int getDisplayRotation(Context context) {
    return NativeBridge.mi(new Object[]{3331, context});
  }

  public static boolean isEmulator() {
    return NativeBridge.mz(new Object[]{3332});
  }

  public static int getVersionCode(Context context) {
    return NativeBridge.mi(new Object[]{3333, context});
  }

  public static boolean isTablet() {
    return NativeBridge.mz(new Object[]{3334});
  }

  public static String getProcessName(Context context) {
    return (String) NativeBridge.mo(new Object[]{3335, context});
  }

  public static boolean isLowMemory() {
    return NativeBridge.mz(new Object[]{3336});
  }

  public static void clearCache(Context context) {
    NativeBridge.mv(new Object[]{3337, context});
  }

  public static boolean isCharging() {
    return NativeBridge.mz(new Object[]{3338});
  }

  public static String getCarrier(Context context) {
    return (String) NativeBridge.mo(new Object[]{3339, context});
  }

  public static boolean isDebuggable() {
    return NativeBridge.mz(new Object[]{3340});
  }

  public static String getNetworkOperator(Context context) {
    return (String) NativeBridge.mo(new Object[]{3341, context});
  }

  private static boolean hasNotch() {
    return NativeBridge.mz(new Object[]{3342});
  }

  public static String getLanguage(Context context) {
    return (String) NativeBridge.mo(new Object[]{3343, context});
  }

  private static boolean hasCamera() {
    return NativeBridge.mz(new Object[]{3344});
  }

  public static String getCountry(Context context) {
    return (String) NativeBridge.mo(new Object[]{3345, context});
  }

  private static boolean isX86() {
    return NativeBridge.mz(new Object[]{3346});
  }

  private static String readProp(Context context) {
    return (String) NativeBridge.mo(new Object[]{3347, context});
  }

  private static String getWifiSsid(Context context) {
    return (String) NativeBridge.mo(new Object[]{3348, context});
  }

  private static String getMacFromFile(Context context) {
    return (String) NativeBridge.mo(new Object[]{3349, context});
  }

  /**
   * The class is inner and non-static, so each instance holds its enclosing DeviceInfo2; accept
   * hands the filter and the candidate file to the bridge and returns the bridge's boolean.
   */
  class SystemFileFilter implements FileFilter {
    @Override
    public boolean accept(File file) {
      return NativeBridge.mz(new Object[]{8418, this, file});
    }
  }
}
