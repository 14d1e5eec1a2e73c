/*
 * String parsing, validation and formatting helpers, each boxing its arguments into an Object
 * array with a fixed integer and returning NativeBridge's result: mo results cast to String or
 * String[], mz for boolean checks, mi for int and mf for float. isSdcardMounted also sits here
 * though it takes no string. No Java-side null or empty check runs before any call, so handling of
 * null, blank or malformed input is decided inside NativeBridge.
 */
package com.renvivel.mgutil;

import com.cyvenor.nativebridge.NativeBridge;

public class StringUtils {
    public static String getUuid() {
        // Takes no arguments; the Object array holds only the fixed integer.
        return (String) NativeBridge.mo(new Object[]{1658});
    }

    public static String escapeHtml(String str) {
        return (String) NativeBridge.mo(new Object[]{1659, str});
    }

    /**
     * Takes exactly two strings; joining more needs repeated calls.
     */
    public static String join(String str, String str2) {
        return (String) NativeBridge.mo(new Object[]{1660, str, str2});
    }

    public static String replace(String str, String str2, String str3) {
        return (String) NativeBridge.mo(new Object[]{1661, str, str2, str3});
    }

    private static String bytesToString(byte[] bArr) {
        return (String) NativeBridge.mo(new Object[]{1662, bArr});
    }

    /**
     * Both strings are passed unchanged; what comes back when the second is absent from the first
     * is decided inside NativeBridge.
     */
    public static String substringAfter(String str, String str2) {
        return (String) NativeBridge.mo(new Object[]{1663, str, str2});
    }

    public static boolean isSdcardMounted() {
        return NativeBridge.mz(new Object[]{1664});
    }

    public static boolean isEmpty(String str) {
        return NativeBridge.mz(new Object[]{1665, str});
    }

    /**
     * The String[] result is cast without a Java-side check.
     */
    public static String[] split(String str) {
        return (String[]) NativeBridge.mo(new Object[]{1666, str});
    }

    public static String reverse(String str) {
        return (String) NativeBridge.mo(new Object[]{1667, str});
    }

    /**
     * The int comes from NativeBridge.mi; unparsable text is not caught or defaulted in Java.
     */
    public static int parseInt(String str) {
        return NativeBridge.mi(new Object[]{1668, str});
    }

    /**
     * The float comes from NativeBridge.mf; as with parseInt, no Java-side fallback exists.
     */
    public static float parseFloat(String str) {
        return NativeBridge.mf(new Object[]{1669, str});
    }

    public static String[] splitLines(String str) {
        return (String[]) NativeBridge.mo(new Object[]{1670, str});
    }

    public static boolean isNumeric(String str) {
        return NativeBridge.mz(new Object[]{1671, str});
    }

    public static boolean isEmail(String str) {
        return NativeBridge.mz(new Object[]{1672, str});
    }

    public static boolean isUrl(String str) {
        return NativeBridge.mz(new Object[]{1673, str});
    }

    public static boolean isIpAddress(String str) {
        return NativeBridge.mz(new Object[]{1674, str});
    }

    public static boolean isPhone(String str) {
        return NativeBridge.mz(new Object[]{1675, str});
    }

    public static boolean isAlphanumeric(String str) {
        return NativeBridge.mz(new Object[]{1676, str});
    }

    /**
     * Separate from isEmpty, which has its own integer key in the call.
     */
    public static boolean isBlank(String str) {
        return NativeBridge.mz(new Object[]{1677, str});
    }

    public static boolean isJson(String str) {
        return NativeBridge.mz(new Object[]{1678, str});
    }

    public static boolean isHex(String str) {
        return NativeBridge.mz(new Object[]{1679, str});
    }

    /**
     * Returns the int from NativeBridge.mi for the given string.
     */
    public static int countChars(String str) {
        return NativeBridge.mi(new Object[]{1680, str});
    }

    public static String capitalize(String str) {
        return (String) NativeBridge.mo(new Object[]{1681, str});
    }

    public static String encodeUrl(String str) {
        return (String) NativeBridge.mo(new Object[]{1682, str});
    }
}
