/*
 * Builds a String-typed tracking request on toolbox.m. The constructor passes the caller's method
 * code, the TrackingInfo's url and the separate url argument up to super, along with inline
 * success and error callbacks that forward to NativeBridge. It keeps the TrackingInfo, key and
 * value for the native bodies of the a, h and s overrides, and sets the same 25000 timeout value
 * as BaseRequest. The two static helpers take a message type, URL and TrackingInfo with no
 * receiver.
 */
package com.cyvenor.mi.ad;

import com.cyvenor.nativebridge.NativeBridge;
import com.cyvenor.net.VolleyError;
import com.cyvenor.net.c;
import com.cyvenor.net.h;
import com.cyvenor.net.i;
import com.cyvenor.net.k;

import java.util.Map;

/**
 * Method bodies run natively through {@link NativeBridge}, selected by index.
 */
public class TrackingRequest extends com.cyvenor.net.toolbox.m<String> {

    public static int requestCount = 0;
    /**
     * Public and static like requestCount, so one value is shared by every instance and can be
     * changed from any class.
     */
    public static int maxRetries = 1;

    /**
     * Static, so whatever is stored here is shared by every TrackingRequest.
     */
    private static Map<String, String> cachedHeaders;

    private TrackingInfo info;
    private String key;
    private String value;

    public TrackingRequest(int method, String url, String key, String value, TrackingInfo info) {
        // info.url is read while the super call is built, so a null info throws before anything is
        // stored. info.url comes before the url parameter in the argument list.
        super(method, info.url, url, new k.b() {
            @Override
            public void a(Object response) {
                NativeBridge.mv(new Object[]{7652, this, response});
            }

            public void a(String v) {
                NativeBridge.mv(new Object[]{7653, this, v});
            }
        }, new k.a() {
            @Override
            public void a(VolleyError error) {
                NativeBridge.mv(new Object[]{7843, this, error});
            }
        });
        this.info = info;
        this.key = key;
        this.value = value;
        // timeout
        a(new c(25 * 1000, 1, 1f));
    }

    /**
     * Takes the same arguments as logEvent, with an index one lower. Both helpers are static, so
     * the array starts with msgType instead of a receiver.
     */
    static void access$21500(int msgType, String requestUrl, TrackingInfo info) {
        NativeBridge.mv(new Object[]{4467, msgType, requestUrl, info});
    }

    private static void logEvent(int msgType, String requestUrl, TrackingInfo info) {
        NativeBridge.mv(new Object[]{4468, msgType, requestUrl, info});
    }

    @Override
    protected k a(h response) {
        return (k) NativeBridge.mo(new Object[]{4469, this, response});
    }

    @Override
    public Map h() {
        return (Map) NativeBridge.mo(new Object[]{4470, this});
    }

    @Override
    public i.b s() {
        return (i.b) NativeBridge.mo(new Object[]{4471, this});
    }
}
