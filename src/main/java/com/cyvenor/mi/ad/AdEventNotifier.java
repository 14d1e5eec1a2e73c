/*
 * Keeps two lists and an Android Handler bound to the looper of the thread that constructs it, and
 * forwards every public and private operation, plus the Handler's message handling, to
 * NativeBridge with the receiver and its argument. EventData is a plain mutable holder passed
 * through these calls, and the three nested interfaces describe the callbacks that can be
 * supplied.
 */
package com.cyvenor.mi.ad;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.cyvenor.nativebridge.NativeBridge;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class AdEventNotifier {
    private List<Listener> listeners;
    private List<Callback2> pendingEvents;
    private EventHandler handler;

    /**
     * Public mutable fields with only Java defaults: urls and type start null, position 0 and
     * skippable false.
     */
    public static class EventData {
        public ArrayList<String> urls;
        public String type;
        public int position;
        public boolean skippable;
    }

    public interface Listener {
        void onStart(EventData data);
        void onPause(EventData data);
        void onEnd(EventData data);
    }

    public interface Callback2 {
        void onReady(EventData data);
        void onFailed(EventData data);
    }

    /**
     * Handles a posted event, and is told when one is queued.
     */
    public interface EventCallback {
        void handleEvent(EventData data);
        void onEventQueued(EventData data);
    }

    public AdEventNotifier() {
        listeners = new ArrayList<>();
        pendingEvents = new ArrayList<>();
        // Looper.myLooper() returns null on a thread without a prepared looper, and
        // Handler(Looper) then throws, so the notifier must be built on a looper thread such as
        // the main thread.
        handler = new EventHandler(Looper.myLooper(), this);
    }

    private void dispatchStart(EventData data) { NativeBridge.mv(new Object[]{1538, this, data}); }
    private void dispatchPause(EventData data) { NativeBridge.mv(new Object[]{1540, this, data}); }
    private void dispatchResume(EventData data) { NativeBridge.mv(new Object[]{1542, this, data}); }
    private void dispatchStop(EventData data) { NativeBridge.mv(new Object[]{1543, this, data}); }
    private void dispatchError(EventData data) { NativeBridge.mv(new Object[]{1544, this, data}); }

    public void addListener(Listener listener) { NativeBridge.mv(new Object[]{1545, this, listener}); }
    public void post(EventData data) { NativeBridge.mv(new Object[]{1546, this, data}); }
    public void removeListener(Listener listener) { NativeBridge.mv(new Object[]{1547, this, listener}); }
    public void cancel(EventData data) { NativeBridge.mv(new Object[]{1548, this, data}); }
    public void dispatch(EventData data) { NativeBridge.mv(new Object[]{1549, this, data}); }

    /**
     * Holds the notifier only weakly, so a queued message does not keep it reachable after its
     * owner lets it go.
     */
    private static class EventHandler extends Handler {
        WeakReference<AdEventNotifier> notifierRef;
        public EventHandler(Looper looper, AdEventNotifier notifier) {
            super(looper);
            notifierRef = new WeakReference<>(notifier);
        }
        /**
         * Passes itself and the message to NativeBridge; because notifierRef is weak, its get()
         * can return null once the notifier has been collected.
         */
        @Override
        public void handleMessage(Message message) { NativeBridge.mv(new Object[]{6925, this, message}); }
    }
}
