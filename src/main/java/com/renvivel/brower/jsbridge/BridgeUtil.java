/*
 * Stateless static helpers for the bridge. They read an asset file, encode a message, inject
 * script into a WebView, and encode or decode a value, each by forwarding to NativeBridge.
 */
package com.renvivel.brower.jsbridge;

import android.content.Context;
import android.webkit.WebView;

import com.cyvenor.nativebridge.NativeBridge;

public class BridgeUtil {
    public static String readAssetFile(Context context, String fileName) {
        // A Context is passed in because Android asset access is made through a Context.
        return (String) NativeBridge.mo(new Object[]{8677, context, fileName});
    }

    public static String encodeMessage(String inputMsg) {
        return (String) NativeBridge.mo(new Object[]{8678, inputMsg});
    }

    public static void injectScript(WebView view, String injectJS) {
        // Returns nothing, so the caller gets no confirmation that the script ran.
        NativeBridge.mv(new Object[]{8679, view, injectJS});
    }

    public static String decodeValue(String value) {
        return (String) NativeBridge.mo(new Object[]{8680, value});
    }

    public static String encodeValue(String data) {
        return (String) NativeBridge.mo(new Object[]{8681, data});
    }
}
