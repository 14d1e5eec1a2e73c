/*
 * A singleton-style holder of a map from string keys to lists of TrackingRecord counters, its own
 * AdEventNotifier and a lock object; every public method, from lookups to listener registration
 * and clearing, forwards to NativeBridge with this.
 */
package com.cyvenor.mi.ad;

import com.cyvenor.nativebridge.NativeBridge;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TrackingManager {
    private static TrackingManager instance;
    private AdEventNotifier eventBus;
    private Map<String, List<TrackingRecord>> trackingMap;
    private final Object lock = new Object();
    private int count = 0;

    /**
     * Three int counters, each starting at 0 when a record is created.
     */
    public static class TrackingRecord {
        public int shown;
        public int failed;
        public int sent;
    }

    /**
     * Builds an empty HashMap and a new AdEventNotifier, whose Handler takes the current thread's
     * looper, so this constructor has to run on a looper thread.
     */
    private TrackingManager() {
        trackingMap = new HashMap<>();
        eventBus = new AdEventNotifier();
    }

    public static TrackingManager getInstance() { return (TrackingManager) NativeBridge.mo(new Object[]{825}); }

    /**
     * Returns a raw List, so callers get unchecked element types even though the map holds
     * List<TrackingRecord>.
     */
    public List getRecords(String key) { return (List) NativeBridge.mo(new Object[]{826, this, key}); }
    public void addListener(AdEventNotifier.Listener listener) { NativeBridge.mv(new Object[]{827, this, listener}); }
    public void register(AdEventNotifier.EventData data) { NativeBridge.mv(new Object[]{828, this, data}); }
    public void store(List list, String key) { NativeBridge.mv(new Object[]{829, this, list, key}); }
    public void clear() { NativeBridge.mv(new Object[]{830, this}); }
    public void removeListener(AdEventNotifier.Listener listener) { NativeBridge.mv(new Object[]{831, this, listener}); }
    public void unregister(AdEventNotifier.EventData data) { NativeBridge.mv(new Object[]{832, this, data}); }
    public int size() { return NativeBridge.mi(new Object[]{833, this}); }
    public void refresh(AdEventNotifier.EventData data) { NativeBridge.mv(new Object[]{834, this, data}); }
}
