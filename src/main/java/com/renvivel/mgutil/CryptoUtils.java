/*
 * Static string and byte-array transforms, each passing its arguments in an Object array with a
 * fixed integer to NativeBridge and casting the returned object to String, byte[] or int[].
 * computeChecksum takes its int result from NativeBridge.mi. The private helpers reverseBytes,
 * intsToBytes, bytesToInts, addInts, subtractInts and computeChecksum are not called from any Java
 * code in this class.
 */
package com.renvivel.mgutil;

import com.cyvenor.nativebridge.NativeBridge;

public final class CryptoUtils {
    public static final String decryptString(String str, String str2) {
        return (String) NativeBridge.mo(new Object[]{1395, str, str2});
    }

    public static final String encryptString(String str, String str2) {
        return (String) NativeBridge.mo(new Object[]{1398, str, str2});
    }

    /**
     * Unlike decryptString and encryptString, the second argument here is a raw byte array rather
     * than a String.
     */
    public static final String xorToString(String str, byte[] bArr) {
        return (String) NativeBridge.mo(new Object[]{1387, str, bArr});
    }

    private static int computeChecksum(int i, int i2, int i3, int i4, int i5, int[] iArr) {
        // The five ints are boxed with Integer.valueOf so they can sit in the Object array beside
        // the int array.
        return NativeBridge.mi(new Object[]{1386, Integer.valueOf(i), Integer.valueOf(i2), Integer.valueOf(i3), Integer.valueOf(i4), Integer.valueOf(i5), iArr});
    }

    public static final byte[] stringToBytes(String str, String str2) {
        return (byte[]) NativeBridge.mo(new Object[]{1388, str, str2});
    }

    private static byte[] reverseBytes(byte[] bArr) {
        return (byte[]) NativeBridge.mo(new Object[]{1389, bArr});
    }

    public static final byte[] encryptBytes(byte[] bArr, String str) {
        return (byte[]) NativeBridge.mo(new Object[]{1390, bArr, str});
    }

    public static final byte[] xorBytes(byte[] bArr, byte[] bArr2) {
        return (byte[]) NativeBridge.mo(new Object[]{1391, bArr, bArr2});
    }

    private static byte[] intsToBytes(int[] iArr, boolean z) {
        // The flag is boxed with Boolean.valueOf; its effect on the conversion is decided inside
        // NativeBridge.
        return (byte[]) NativeBridge.mo(new Object[]{1392, iArr, Boolean.valueOf(z)});
    }

    private static int[] bytesToInts(byte[] bArr, boolean z) {
        return (int[]) NativeBridge.mo(new Object[]{1393, bArr, Boolean.valueOf(z)});
    }

    private static int[] addInts(int[] iArr, int[] iArr2) {
        return (int[]) NativeBridge.mo(new Object[]{1394, iArr, iArr2});
    }

    /**
     * Two byte arrays go in and a new byte[] result comes back from NativeBridge.mo.
     */
    public static final byte[] combineBytes(byte[] bArr, byte[] bArr2) {
        return (byte[]) NativeBridge.mo(new Object[]{1396, bArr, bArr2});
    }

    private static int[] subtractInts(int[] iArr, int[] iArr2) {
        return (int[]) NativeBridge.mo(new Object[]{1397, iArr, iArr2});
    }
}
