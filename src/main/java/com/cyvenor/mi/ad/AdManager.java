/*
 * Gives one entry point for ad requests, event tracking and report posting. Each method packs an
 * integer index, the receiver and its arguments into an Object[] and passes it to NativeBridge.
 * The bridge call matches the return type: mo for object results, which are cast at the call site,
 * mv for void and mj for the long timestamp. Java itself runs only the constructor and the static
 * field initializers. getInstance returns its instance from native code, and the private helpers
 * for request building, device id, encryption, headers and params share the same bridge as the
 * public request and tracking methods.
 */
package com.cyvenor.mi.ad;

import android.content.Context;

import com.cyvenor.nativebridge.NativeBridge;
import com.cyvenor.net.j;
import com.cyvenor.net.k;

import java.util.Map;

import org.json.JSONObject;

/**
 * Method bodies run natively through {@link NativeBridge}, selected by index.
 */
public class AdManager {

    /**
     * Set in the constructor from p.a(context). It stays null if that call throws, because the
     * catch block drops the Throwable without rethrowing.
     */
    private j requestQueue;

    private final String salt = "YOUR_SALT";
    /**
     * Computed once, when the class is initialized, by passing the fixed string to
     * StringUtil.decodeText. Every caller then reads that same value.
     */
    public static final String decodedText = StringUtil.decodeText("TWFnaWNBZCMxMjM0NTY3IQ==");

    private Context context;

    private static AdManager instance = null;

    /**
     * Private, so other Java classes cannot construct an AdManager and must call getInstance.
     */
    private AdManager(Context context) {
        try {
            this.context = context;
            requestQueue = com.cyvenor.net.toolbox.p.a(context);
        } catch (Throwable e) {
        }
    }

    public static AdManager getInstance(Context context) {
        // Static, so the array carries no receiver: index 8216 is followed directly by the
        // context.
        return (AdManager) NativeBridge.mo(new Object[]{8216, context});
    }


    private ParamsBuilder buildRequest(Endpoint endpoint, Map params) {
        return (ParamsBuilder) NativeBridge.mo(new Object[]{8217, this, endpoint, params});
    }

    private String getDeviceId() {
        return (String) NativeBridge.mo(new Object[]{8218, this});
    }

    private long getTimestamp() {
        // Uses mj, which returns a long directly, so unlike the mo calls no cast is needed.
        return NativeBridge.mj(new Object[]{8223, this});
    }

    private String encrypt(String data) {
        return (String) NativeBridge.mo(new Object[]{8219, this, data});
    }

    private void handleResponse(JSONObject json) {
        NativeBridge.mv(new Object[]{8220, this, json});
    }

    private Map getHeaders() {
        return (Map) NativeBridge.mo(new Object[]{8221, this});
    }

    private Map buildParams(String url, String actionType, String deviceId, String eventId, String startTime) {
        return (Map) NativeBridge.mo(new Object[]{8222, this, url, actionType, deviceId, eventId, startTime});
    }

    /**
     * The array order is index, receiver, then the parameters as declared. Keep that order if a
     * parameter is added or moved.
     */
    public void report(TrackingInfo info, String url, String v) {
        NativeBridge.mv(new Object[]{8224, this, info, url, v});
    }

    public void request(k.b listener, k.a error) {
        NativeBridge.mv(new Object[]{8225, this, listener, error});
    }

    public void requestWithTag(k.b listener, k.a error, String tag) {
        NativeBridge.mv(new Object[]{8226, this, listener, error, tag});
    }

    public void requestUrl(String url, k.b listener, k.a error) {
        NativeBridge.mv(new Object[]{8227, this, url, listener, error});
    }

    public void requestUrlWithTag(String url, k.b listener, k.a error, String tag) {
        NativeBridge.mv(new Object[]{8228, this, url, listener, error, tag});
    }

    public void track(String url, String table, String field) {
        NativeBridge.mv(new Object[]{8229, this, url, table, field});
    }

    public void trackEvent(String eventId, String actionType, String url, String startTime, String endTime) {
        NativeBridge.mv(new Object[]{8230, this, eventId, actionType, url, startTime, endTime});
    }

    public void reportJson(JSONObject json, String tag) {
        NativeBridge.mv(new Object[]{8231, this, json, tag});
    }

    public void sendRequest(k.b listener, k.a error) {
        NativeBridge.mv(new Object[]{8232, this, listener, error});
    }
}
