/*
 * Static helpers that build a URL, a query string from a charset and a parameter Map, and related
 * key, joined-value and encrypted or decrypted parameter strings. Each method only places a fixed
 * integer tag before its arguments in an Object array, passes that array to NativeBridge.mo and
 * casts the result to String.
 */
package com.renvivel.netlib.base;

import com.cyvenor.nativebridge.NativeBridge;

import java.util.Map;

class UrlParams {

    private static String buildKey(String ua, String serverTime, int seed) {
        return (String) NativeBridge.mo(new Object[]{7222, ua, serverTime, seed});
    }

    public static String buildUrl(String baseUrl, String serverTime, String ua) {
        return (String) NativeBridge.mo(new Object[]{7223, baseUrl, serverTime, ua});
    }

    public static String buildQuery(String charset, Map params) {
        return (String) NativeBridge.mo(new Object[]{7224, charset, params});
    }

    private static String joinValues(String key, String[] values) {
        return (String) NativeBridge.mo(new Object[]{7225, key, values});
    }

    private static String encryptParams(String baseUrl, String query, String ua) {
        return (String) NativeBridge.mo(new Object[]{7226, baseUrl, query, ua});
    }

    private static String decryptParams(String baseUrl, String query, String ua) {
        return (String) NativeBridge.mo(new Object[]{7227, baseUrl, query, ua});
    }
}
