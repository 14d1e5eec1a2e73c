/*
 * Offers the same public reporting and request methods as AdManager under its own indices, 8011 to
 * 8021. Each call is forwarded to NativeBridge with this and its arguments. Unlike AdManager it
 * has a public constructor that only stores the context and builds no request queue, and it adds
 * sendRequestUrl.
 */
package com.cyvenor.mi.ad;

import android.content.Context;

import com.cyvenor.nativebridge.NativeBridge;
import com.cyvenor.net.k;

import org.json.JSONObject;

/**
 * Method bodies run natively through {@link NativeBridge}, selected by index.
 */
public class AdReporter {

    private Context context;

    private static AdReporter instance;

    /**
     * Public, so callers may create instances directly as well as through getInstance. Only the
     * context is kept.
     */
    public AdReporter(Context context) {
        this.context = context;
    }

    public static AdReporter getInstance(Context context) {
        // Static, so index 8011 is followed by the context with no receiver.
        return (AdReporter) NativeBridge.mo(new Object[]{8011, context});
    }

    //== public method ==


    public void report(TrackingInfo info,String url,String v){
        NativeBridge.mv(new Object[]{8012, this, info, url, v});
    }
    public void request(k.b listener,k.a error){
        NativeBridge.mv(new Object[]{8013, this, listener, error});
    }
    public void requestWithTag(k.b listener,k.a error,String tag){
        NativeBridge.mv(new Object[]{8014, this, listener, error, tag});
    }
    public void requestUrl(String url,k.b listener,k.a error){
        NativeBridge.mv(new Object[]{8015, this, url, listener, error});
    }
    public void requestUrlWithTag(String url,k.b listener,k.a error,String tag){
        NativeBridge.mv(new Object[]{8016, this, url, listener, error, tag});
    }

    public void track(String text, String table, String field){
        NativeBridge.mv(new Object[]{8017, this, text, table, field});
    }

    /**
     * The parameter names differ from AdManager.trackEvent, but the array still carries five
     * strings in declared order after this.
     */
    public void trackEvent(String eventId, String videoId, String CpnId, String startTime, String endTime) {
        NativeBridge.mv(new Object[]{8018, this, eventId, videoId, CpnId, startTime, endTime});
    }


    public void reportJson(JSONObject values, String tag) {
        NativeBridge.mv(new Object[]{8019, this, values, tag});
    }

    public void sendRequest(k.b listener,k.a error){
        NativeBridge.mv(new Object[]{8020, this, listener, error});
    }

    /**
     * Only this class has a URL-taking variant of sendRequest; AdManager's sendRequest takes just
     * the two listeners.
     */
    public void sendRequestUrl(String url,k.b listener,k.a error){
        NativeBridge.mv(new Object[]{8021, this, url, listener, error});
    }

}
