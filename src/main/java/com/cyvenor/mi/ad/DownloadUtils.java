/*
 * Static entry points for URL and path resolution, for sending a RequestConfig or dispatching a
 * RequestConfig2, and for cancel notices keyed by a TaskKey. Each method passes its arguments
 * straight to NativeBridge, and the class holds no state. send, report and notifyCancel take the
 * same parameter types as RequestExecutor's execute, handle and cancel.
 */
package com.cyvenor.mi.ad;

import android.content.Context;

import com.renvivel.netlib.base.JsonCallback;
import com.cyvenor.nativebridge.NativeBridge;

public class DownloadUtils {

    public static String resolveUrl(String url) {
        return (String) NativeBridge.mo(new Object[]{6603, url});
    }

    public static String resolvePathFor(String url, Context context) {
        return (String) NativeBridge.mo(new Object[]{6604, url, context});
    }

    public static void send(Context context, RequestConfig request, JsonCallback callback) {
        NativeBridge.mv(new Object[]{6605, context, request, callback});
    }

    public static void dispatch(Context context, RequestConfig2 request) {
        NativeBridge.mv(new Object[]{6606, context, request});
    }

    public static void notifyCancel(TaskKey callback) {
        NativeBridge.mv(new Object[]{6607, callback});
    }

    public static void report(RequestConfig2 request, JsonCallback callback) {
        NativeBridge.mv(new Object[]{6608, request, callback});
    }
}
