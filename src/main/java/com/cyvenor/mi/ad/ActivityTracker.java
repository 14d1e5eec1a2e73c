/*
 * Tracks the app's activities through Android lifecycle callbacks, keeping a list of weak
 * references to them, a weak reference to the top one, a started-activity count and foreground and
 * visibility flags. The constructor fills the list and flags and then calls register(), and every
 * callback and helper forwards its receiver and arguments to NativeBridge with a fixed integer.
 * The single instance comes from getInstance(), and a nested BroadcastReceiver holds the tracker
 * only weakly.
 */
package com.cyvenor.mi.ad;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cyvenor.nativebridge.NativeBridge;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Activity lifecycle tracker, kept as a singleton.
 */
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * Volatile, so a reference written by one thread is seen by others reading getInstance's
     * shared slot.
     */
    private static volatile ActivityTracker instance;

    /**
     * Holds weak references, so listed activities can still be garbage collected; entries may
     * later return null from get().
     */
    private List<WeakReference<Activity>> activities;
    /**
     * Starts true in the constructor, before any lifecycle callback has run.
     */
    private boolean visible;
    private WeakReference<Activity> topActivity;
    /**
     * A plain int with no synchronization of its own; it is only touched through the forwarded
     * callbacks.
     */
    private int activityCount;
    private boolean inForeground;

    /**
     * Private, so instances come only through getInstance().
     */
    private ActivityTracker() {
        // Wrapped in a synchronized list because lifecycle callbacks and other callers may touch
        // it from different threads.
        this.activities = Collections.synchronizedList(new LinkedList<WeakReference<Activity>>());
        this.visible = true;
        // Runs last, after the list and flag exist, because this is handed out while still being
        // built.
        register();
    }

    public static ActivityTracker getInstance() { return (ActivityTracker)NativeBridge.mo(new Object[]{8236}); }
    private void addActivity(Activity activity) { NativeBridge.mv(new Object[]{8237, this ,activity}); }
    /**
     * Static, taking the tracker explicitly, so nested or package code can set the flag; returns a
     * boolean result.
     */
    static boolean setForeground(ActivityTracker tracker, boolean value) { return NativeBridge.mz(new Object[]{8238, tracker, value}); }
    private void removeActivity(Activity activity) { NativeBridge.mv(new Object[]{8239, this, activity}); }
    private void register() { NativeBridge.mv(new Object[]{8240, this}); }
    /**
     * Callers must check get() for null, since the activity may already be collected.
     */
    public WeakReference getTopActivity() { return (WeakReference)NativeBridge.mo(new Object[]{8241, this}); }
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        NativeBridge.mv(new Object[]{8242, this ,activity, savedInstanceState});
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        NativeBridge.mv(new Object[]{8243, this ,activity});
    }

    @Override
    public void onActivityPaused(Activity activity) { NativeBridge.mv(new Object[]{8244, this ,activity}); }
    @Override
    public void onActivityResumed(Activity activity) { NativeBridge.mv(new Object[]{8245, this ,activity}); }
    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        NativeBridge.mv(new Object[]{8246, this, activity, outState});
    }

    @Override
    public void onActivityStarted(Activity activity) { NativeBridge.mv(new Object[]{8247, this ,activity}); }
    @Override
    public void onActivityStopped(Activity activity) { NativeBridge.mv(new Object[]{8248, this ,activity}); }
    /**
     * Holds the tracker weakly, so a registered receiver does not keep the tracker alive.
     */
    private static final class ScreenReceiver extends BroadcastReceiver {
        private final WeakReference<ActivityTracker> tracker;

        private ScreenReceiver(ActivityTracker tracker) {
            this.tracker = new WeakReference<>(tracker);
        }

        @Override
        public void onReceive(Context context, Intent intent) { NativeBridge.mv(new Object[]{3246, this, context, intent});}
    }
}
