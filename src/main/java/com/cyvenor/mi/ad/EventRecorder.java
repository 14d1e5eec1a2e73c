/*
 * Records named events with their tracking data through NativeBridge. Instances come from
 * getInstance, since the constructor is private. The two caches and the params and timestamps maps
 * are static, so all instances share them.
 */
package com.cyvenor.mi.ad;

import android.content.Context;

import cn.com.britero.mobile.tracking.util.f;

import com.cyvenor.nativebridge.NativeBridge;

import java.util.HashMap;
import java.util.Map;

public class EventRecorder {

    public static f<String, EventData> widgetCache;
    public static f<String, AdTracker.TrackEvent> trackerCache;
    public static Map<String, String> params;
    public static Map<String, Long> timestamps;
    private static EventRecorder instance;
    private final Context context;
    private TrackingThread listener = null;

    private EventRecorder(Context context) {
        if (context == null) {
            throw new NullPointerException("RecordEventMessage context can`t be null!");
        }
        this.context = context;
        // Each construction replaces both static maps with empty ones, dropping whatever earlier
        // instances stored in them.
        params = new HashMap();
        timestamps = new HashMap();
    }

    private long computeDuration(EventSpan spanCache, long abs) {
        return NativeBridge.mj(new Object[]{1683, this, spanCache, Long.valueOf(abs)});
    }

    public static EventRecorder getInstance(Context context) {
        return (EventRecorder) NativeBridge.mo(new Object[]{1684, context});
    }

    protected void record(String eventName, EventData eventCache, AdTracker.TrackEvent trackEvent) {
        NativeBridge.mv(new Object[]{1685, this, eventName, eventCache, trackEvent});
    }
}
