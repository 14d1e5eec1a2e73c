/*
 * Derives a device id string for a Context through NativeBridge.mo; md5 and bytesToHex are private
 * helpers that also delegate to NativeBridge and are not called from Java here.
 */
package com.renvivel.mgutil;

import android.content.Context;

import com.cyvenor.nativebridge.NativeBridge;

public class HashUtils {
    public static String getDeviceId(Context context) {
        return (String) NativeBridge.mo(new Object[]{6904, context});
    }

    private static String md5(String str) {
        return (String) NativeBridge.mo(new Object[]{6905, str});
    }

    private static String bytesToHex(byte[] bArr) {
        return (String) NativeBridge.mo(new Object[]{6906, bArr});
    }
}
