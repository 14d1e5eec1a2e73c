package com.cyvenor.mi.ad;

import android.content.Context;

/**
 * 广告设备信息管理器
 * 方法体均经 com.cyvenor.g.d 按方法序号分发执行
 */
public class AdDeviceInfo {

    private static String deviceModel = "";
    /**
     * A static Context stays referenced as long as the class is loaded. An Application context
     * fits this, but an Activity would be kept past its destruction.
     */
    private static Context appContext;
    private static String osVersion = "";
    private static String networkType = "";
    private static String carrier = "";
    private static String appVersion = "";

    /**
     * Width and height are 0 until setScreenWidth and setScreenHeight are called.
     */
    private static int screenWidth;
    private static int screenHeight;

    /**
     * Takes a Context on every call, unlike getScreenWidth, getScreenHeight and getScreenDensity,
     * which take none.
     */
    public static int getStatusBarHeight(Context context) {
        return com.cyvenor.g.d.mi(new Object[]{7913, context});
    }

    public static Context getAppContext() {
        return (Context) com.cyvenor.g.d.mo(new Object[]{7914});
    }

    public static void setScreenWidth(int screenWidth) {
        com.cyvenor.g.d.mv(new Object[]{7915, screenWidth});
    }

    public static int getScreenHeight() {
        return com.cyvenor.g.d.mi(new Object[]{7916});
    }

    public static int getDpi(Context context) {
        return com.cyvenor.g.d.mi(new Object[]{7917, context});
    }

    public static void setScreenHeight(int screenHeight) {
        com.cyvenor.g.d.mv(new Object[]{7918, screenHeight});
    }

    public static String getNetworkType(Context context) {
        return (String) com.cyvenor.g.d.mo(new Object[]{7919, context});
    }

    public static void refresh() {
        com.cyvenor.g.d.mv(new Object[]{7920});
    }

    public static int getScreenWidth() {
        return com.cyvenor.g.d.mi(new Object[]{7921});
    }

    public static String getCarrier(Context context) {
        return (String) com.cyvenor.g.d.mo(new Object[]{7922, context});
    }

    public static int getOrientation() {
        return com.cyvenor.g.d.mi(new Object[]{7923});
    }

    public static String getAppVersion(Context context) {
        return (String) com.cyvenor.g.d.mo(new Object[]{7924, context});
    }

    public static int getScreenDensity() {
        return com.cyvenor.g.d.mi(new Object[]{7925});
    }
}
