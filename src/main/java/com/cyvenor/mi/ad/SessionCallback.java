/*
 * Receives the JSON session request's outcome for a SessionLoader. Errors and raw successes are
 * forwarded to NativeBridge, while handleResponse decodes the encoded session data to a
 * CSessionInfo with Gson, then applies it to the loader and saves it, in that order.
 */
package com.cyvenor.mi.ad;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.renvivel.mgutil.CryptoUtils;
import com.renvivel.mgutil.CharsetUtil;
import com.renvivel.netlib.base.JsonCallback;
import com.teltenix.model.CSessionInfo;
import com.teltenix.model.CSessionResponse;
import com.cyvenor.nativebridge.NativeBridge;

class SessionCallback extends JsonCallback {
    final SessionLoader loader;

    SessionCallback(SessionLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onError(int errorCode, int responseCode, String message, Throwable error, String url) {
        NativeBridge.mv(new Object[]{4401, this, errorCode, responseCode, message, error, url});
    }

    @Override
    public void onSuccess(Object rawResponse) {
        NativeBridge.mv(new Object[]{4402, this, rawResponse});
    }

    /**
     * Decodes the encrypted session payload and hands it to the loader.
     */
    public void handleResponse(CSessionResponse response) {
        // A null response, a non-zero code or empty data each end the method quietly, leaving the
        // loader unchanged.
        if (response == null) return;
        if (response.code != 0) return;
        String data = response.data;
        if (TextUtils.isEmpty(data)) return;
        try {
            // Turns the payload into JSON text by calling CryptoUtils with a key obtained from a
            // fixed string through CharsetUtil.
            String json = CryptoUtils.encryptString(data, CharsetUtil.detectEncoding("TUN2dEAkRGFAZ012dEJveQ=="));
            // Gson yields null for empty input, which the null check below skips.
            CSessionInfo info = new Gson().fromJson(json, CSessionInfo.class);
            if (info != null) {
                // Applied before saving, so the saved session is the one just put in place.
                SessionLoader.applySessionFor(loader, info);
                // Any Throwable from decoding, parsing, applying or saving is swallowed by the
                // catch below, so a partial run may leave the session applied but not saved.
                SessionLoader.saveSessionFor(loader, info);
            }
        } catch (Throwable e) {
            // ignore
        }
    }
}
