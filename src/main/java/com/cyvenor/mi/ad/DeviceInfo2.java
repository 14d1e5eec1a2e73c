/*
 * Exposes device and app details (network, signal, version, channel, identifiers, screen, battery,
 * locale and hardware figures) as static methods that each forward to NativeBridge. Methods taking
 * a Context pass it as the only argument after the id; for example, getNetworkType(ctx) sends
 * {6182, ctx}, while the others send the id alone. The return type picks the bridge call: mi for
 * int, mo with a String cast for text, and mz for isRooted. The private static fields hold initial
 * values only, and no code in this class touches them afterwards.
 */
package com.cyvenor.mi.ad;

import android.content.Context;

import com.cyvenor.nativebridge.NativeBridge;

// Every method body runs in native code, selected by the numeric id.
public class DeviceInfo2 {
    /**
     * Declared static final with a constant initializer, so true is a compile-time constant
     * inlined wherever it is read.
     */
    static final boolean debug = true;
    /**
     * The four String fields from here down start as "", while model and brand start null and both
     * screen sizes start at 0.
     */
    private static String appVersion = "";
    private static String channel = "";
    private static String imei = "";
    private static String osVersion = "";
    private static String model;
    private static String brand;
    private static int screenWidth = 0;
    private static int screenHeight = 0;

    public static int getNetworkType(Context context) {
        // The Context is placed in the array without any check, so a null Context reaches the
        // bridge as is.
        return NativeBridge.mi(new Object[]{6182, context});
    }

    public static String getChannel() {
        return (String) NativeBridge.mo(new Object[]{6183});
    }

    public static int getSignalLevel(Context context) {
        return NativeBridge.mi(new Object[]{6184, context});
    }

    public static String getAppVersion() {
        // The Object from mo is cast to String; a non-String result throws ClassCastException,
        // while null passes the cast.
        return (String) NativeBridge.mo(new Object[]{6185});
    }

    public static String getImei() {
        return (String) NativeBridge.mo(new Object[]{6186});
    }

    public static String getWifiMac(Context context) {
        return (String) NativeBridge.mo(new Object[]{6187, context});
    }

    public static String getOsVersion() {
        return (String) NativeBridge.mo(new Object[]{6188});
    }

    public static String getCarrier(Context context) {
        return (String) NativeBridge.mo(new Object[]{6189, context});
    }

    public static int getDisplayWidth(Context context) {
        // Needs a Context, while getDensityDpi further down sends only its id.
        return NativeBridge.mi(new Object[]{6190, context});
    }

    public static String getModel() {
        return (String) NativeBridge.mo(new Object[]{6191});
    }

    public static String getBrand() {
        return (String) NativeBridge.mo(new Object[]{6192});
    }

    public static String getSimOperator(Context context) {
        return (String) NativeBridge.mo(new Object[]{6193, context});
    }

    public static String getRegion() {
        return (String) NativeBridge.mo(new Object[]{6194});
    }

    public static String getIpAddress(Context context) {
        return (String) NativeBridge.mo(new Object[]{6195, context});
    }

    public static int getBatteryLevel(Context context) {
        return NativeBridge.mi(new Object[]{6196, context});
    }

    public static String getDeviceId() {
        return (String) NativeBridge.mo(new Object[]{6197});
    }

    public static int getOrientation(Context context) {
        return NativeBridge.mi(new Object[]{6198, context});
    }

    public static boolean isRooted() {
        // The one boolean query, so it alone goes through mz.
        return NativeBridge.mz(new Object[]{6199});
    }

    public static String getSerial() {
        return (String) NativeBridge.mo(new Object[]{6200});
    }

    public static String getUserAgent(Context context) {
        return (String) NativeBridge.mo(new Object[]{6201, context});
    }

    public static String getAndroidId() {
        return (String) NativeBridge.mo(new Object[]{6202});
    }

    public static String getPackageName(Context context) {
        return (String) NativeBridge.mo(new Object[]{6203, context});
    }

    public static String getLanguage() {
        return (String) NativeBridge.mo(new Object[]{6204});
    }

    public static String getTimezone(Context context) {
        return (String) NativeBridge.mo(new Object[]{6205, context});
    }

    public static String getKernelVersion() {
        return (String) NativeBridge.mo(new Object[]{6206});
    }

    public static String getNetworkName(Context context) {
        return (String) NativeBridge.mo(new Object[]{6207, context});
    }

    public static String getProcessName() {
        return (String) NativeBridge.mo(new Object[]{6208});
    }

    public static int getCpuCount() {
        return NativeBridge.mi(new Object[]{6209});
    }

    public static int getMemoryMb() {
        return NativeBridge.mi(new Object[]{6210});
    }

    public static String getCountryCode() {
        return (String) NativeBridge.mo(new Object[]{6211});
    }

    public static int getStorageMb() {
        return NativeBridge.mi(new Object[]{6212});
    }

    public static String getMacAddress() {
        return (String) NativeBridge.mo(new Object[]{6213});
    }

    public static int getDensityDpi() {
        return NativeBridge.mi(new Object[]{6214});
    }

    public static int getUptime() {
        return NativeBridge.mi(new Object[]{6215});
    }
}
