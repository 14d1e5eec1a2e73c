/*
 * Holds ad feature switches as static flags and per-instance playback state as volatile flags,
 * with all accessors delegating to NativeBridge. Static methods send only the id and, for setters,
 * the value, with no receiver; instance methods add this. getInstance also sends only its id and
 * casts the result, so the instance it yields comes from the bridge.
 */
package com.cyvenor.mi.ad;

import com.cyvenor.nativebridge.NativeBridge;

// Every method body runs in native code, selected by the numeric id.
public class AdSwitch3 {
    private static AdSwitch3 instance;
    /**
     * enabled and debugMode are public, so other code can write them directly without the bridge;
     * the remaining static switches are private.
     */
    public static boolean enabled = true;
    private static boolean preloadEnabled = true;
    /**
     * Starts false, unlike the other private feature switches, which start true.
     */
    private static boolean trackingEnabled = false;
    public static boolean debugMode = false;
    private static boolean bootAdEnabled = true;
    private static boolean vastEnabled = true;
    private static boolean barrageEnabled = true;
    private static boolean floatEnabled = true;
    /**
     * Volatile, so a write from one thread is seen by reads on other threads without locking.
     * retryCount below is not volatile and has no such guarantee.
     */
    public volatile boolean playing;
    public volatile boolean paused;
    public volatile boolean loaded;
    public volatile boolean ready;
    public volatile boolean running;
    public volatile boolean muted;
    public volatile boolean closed;
    public volatile boolean failed;
    public int retryCount;

    public static AdSwitch3 getInstance() {
        return (AdSwitch3) NativeBridge.mo(new Object[]{5237});
    }

    public static boolean isAdEnabled() {
        return NativeBridge.mz(new Object[]{5238});
    }

    public static void setPreloadEnabled(boolean value) {
        NativeBridge.mv(new Object[]{5239, value});
    }

    public static boolean isPreloadEnabled() {
        return NativeBridge.mz(new Object[]{5240});
    }

    public static void setTrackingEnabled(boolean value) {
        NativeBridge.mv(new Object[]{5241, value});
    }

    public static boolean isTrackingEnabled() {
        return NativeBridge.mz(new Object[]{5242});
    }

    public static void setBootAdEnabled(boolean value) {
        NativeBridge.mv(new Object[]{5243, value});
    }

    public static void setVastEnabled(boolean value) {
        NativeBridge.mv(new Object[]{5244, value});
    }

    public static boolean isVastEnabled() {
        return NativeBridge.mz(new Object[]{5245});
    }

    public static void setBarrageEnabled(boolean value) {
        NativeBridge.mv(new Object[]{5246, value});
    }

    public static boolean isBarrageEnabled() {
        return NativeBridge.mz(new Object[]{5247});
    }

    public void setRetryCount(int count) {
        NativeBridge.mv(new Object[]{5248, this, count});
    }

    public void setPlaying(boolean value) {
        NativeBridge.mv(new Object[]{5249, this, value});
    }

    public void setPaused(boolean value) {
        NativeBridge.mv(new Object[]{5250, this, value});
    }

    public boolean isRunning() {
        return NativeBridge.mz(new Object[]{5251, this});
    }

    public void setMuted(boolean value) {
        NativeBridge.mv(new Object[]{5252, this, value});
    }

    public boolean isMuted() {
        return NativeBridge.mz(new Object[]{5253, this});
    }

    public int getRetryCount() {
        return NativeBridge.mi(new Object[]{5254, this});
    }

    public void setClosed(boolean value) {
        NativeBridge.mv(new Object[]{5255, this, value});
    }
}
