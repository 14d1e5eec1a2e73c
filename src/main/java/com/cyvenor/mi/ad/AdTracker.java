/*
 * Tracks ad events for one Context: it holds a callback, a TrackingConfig, a macro map, a Reporter
 * and a ViewabilityHelper, and its public start, stop, event, view, exposure and send calls hand
 * this and their arguments to NativeBridge. Private helpers resolve an EventSpan for a key and
 * build tracking URL strings from it in several variants, also through the bridge.
 */
package com.cyvenor.mi.ad;

import android.content.Context;
import android.view.View;

import com.cyvenor.nativebridge.NativeBridge;

import java.util.HashMap;

public class AdTracker {
    private Context context;
    private HashMap<String, String> macros = null;
    private TrackingCallback tracker;
    private TrackingConfig config;
    private Reporter reporter;
    private ViewabilityHelper viewabilityHelper;

    public AdTracker(Context context, TrackingCallback callback,
                     TrackingConfig config) {
        this.context = context;
        this.tracker = callback;
        // Replaces the null from the field declaration, so macros is an empty map, never null,
        // once construction ends.
        this.macros = new HashMap<>();
        this.config = config;
        // createReporter runs after context, tracker, macros and config are set but before
        // viewabilityHelper, which is still null while it runs.
        this.reporter = createReporter();
        this.viewabilityHelper = new ViewabilityHelper(context);
    }

    /**
     * Looks up the EventSpan for a key; the URL builders below take that span as input.
     */
    private EventSpan resolveTracker(String key) {
        return (EventSpan) NativeBridge.mo(new Object[]{1447, this, key});
    }

    /**
     * Static, so the Context is passed explicitly and no AdTracker instance goes to the bridge.
     */
    private static String buildUrl(Context context, String base, EventSpan evt) {
        return (String) NativeBridge.mo(new Object[]{1448, context, base, evt});
    }

    private String getUrl(EventSpan evt) {
        return (String) NativeBridge.mo(new Object[]{1449, this, evt});
    }

    /**
     * The three buildUrl variants differ only by the extra argument they pass, a TrackEvent, an
     * EventType or just the key, so each call reaches a different id.
     */
    private String buildUrlWithEvent(EventSpan evt, TrackEvent event, String key) {
        return (String) NativeBridge.mo(new Object[]{1450, this, evt, event, key});
    }

    private String buildUrlWithType(EventSpan evt, EventType type, String key) {
        return (String) NativeBridge.mo(new Object[]{1451, this, evt, type, key});
    }

    private String buildUrlForId(EventSpan evt, String key) {
        return (String) NativeBridge.mo(new Object[]{1452, this, evt, key});
    }

    private void dispatch(String key, TrackEvent event, View view, int adIndex, int delay,
                          EventData data) {
        // Integer.valueOf boxes the ints exactly as autoboxing would; the array order is key,
        // event, view, adIndex, delay, data.
        NativeBridge.mv(new Object[]{1453, this, key, event, view, Integer.valueOf(adIndex), Integer.valueOf(delay), data});
    }

    private String getTrackingUrl(EventSpan evt) {
        return (String) NativeBridge.mo(new Object[]{1454, this, evt});
    }

    private Reporter createReporter() {
        return (Reporter) NativeBridge.mo(new Object[]{1455, this});
    }

    public void startTracking() {
        NativeBridge.mv(new Object[]{1456, this});
    }

    /**
     * posInList is boxed and passed as given, with no range check here.
     */
    public void trackEvent(String key, View view, int posInList, EventData data) {
        NativeBridge.mv(new Object[]{1457, this, key, view, Integer.valueOf(posInList), data});
    }

    public void trackView(String key, View view, EventData data) {
        NativeBridge.mv(new Object[]{1458, this, key, view, data});
    }

    public void sendEvent(String key, EventData data) {
        NativeBridge.mv(new Object[]{1459, this, key, data});
    }

    public void stopTracking() {
        NativeBridge.mv(new Object[]{1460, this});
    }

    /**
     * The key arrives under the parameter name string and goes to the bridge unchanged.
     */
    public void trackExposure(String string, View view, int adIndex, EventData data) {
        NativeBridge.mv(new Object[]{1461, this, string, view, Integer.valueOf(adIndex), data});
    }

    /**
     * Seven constants with ordinals 0 for CLICK through 6 for UNMEASURED; dispatch takes one of
     * them.
     */
    public enum TrackEvent {
        CLICK,
        IMPRESSION,
        EXPOSEWITHABILITY,
        VIDEOEXPOSEWITHABILITY,
        VIEWABLE,
        NONVIEWABLE,
        UNMEASURED
    }
}
