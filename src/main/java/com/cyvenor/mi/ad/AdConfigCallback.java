/*
 * A JsonCallback subclass that keeps the AdConfig and Context it was built with; its error,
 * success and list handlers each pass themselves and their arguments to NativeBridge.mv under a
 * distinct code.
 */
package com.cyvenor.mi.ad;

import android.content.Context;

import com.renvivel.netlib.base.JsonCallback;
import com.cyvenor.nativebridge.NativeBridge;

import java.util.List;

class AdConfigCallback extends JsonCallback {
    final AdConfig config;
    final Context context;

    AdConfigCallback(AdConfig config, Context context) {
        this.config = config;
        this.context = context;
    }

    @Override
    public void onError(int code, int subCode, String message, Throwable error, String detail) {
        // All five error details go through unchanged, with the two int codes autoboxed to Integer
        // inside the array.
        NativeBridge.mv(new Object[]{6600, this, code, subCode, message, error, detail});
    }

    public void handleList(List list) { NativeBridge.mv(new Object[]{6601, this, list}); }

    @Override
    public void onSuccess(Object result) { NativeBridge.mv(new Object[]{6602, this, result}); }
}
