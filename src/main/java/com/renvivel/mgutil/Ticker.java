/*
 * Periodic tick source holding an interval, a ReferenceCache of TickListener objects and a
 * TickHandler bound to a Looper from getHandlerLooper. TickHandler keeps its Ticker only through a
 * WeakReference and passes each message to NativeBridge.mv, and start, stop, restart, addListener
 * and dispatchTick also delegate to NativeBridge. A new Ticker is marked running and not paused.
 */
package com.renvivel.mgutil;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.cyvenor.nativebridge.NativeBridge;

import java.lang.ref.WeakReference;

public class Ticker {
    /**
     * Public and mutable, so callers can change it after construction.
     */
    public long interval;
    private final ReferenceCache<TickListener> listeners;
    private Handler mHandler;
    private boolean mPaused;
    private boolean mRunning;

    public interface TickListener {
        void onTick();
    }

    private static class TickHandler extends Handler {
        /**
         * Weak, so a message queued on this handler does not keep the Ticker strongly reachable.
         */
        WeakReference<Ticker> owner;

        public TickHandler(Looper looper, Ticker ticker) {
            super(looper);
            this.owner = new WeakReference<>(ticker);
        }

        @Override
        public void handleMessage(Message message) {
            NativeBridge.mv(new Object[]{7003, this, message});
        }
    }

    static void access$21500(Ticker ticker) {
        NativeBridge.mv(new Object[]{1718, ticker});
    }

    private static Looper getHandlerLooper() {
        return (Looper) NativeBridge.mo(new Object[]{1720});
    }

    public Ticker(long interval) {
        this.interval = interval;
        this.mRunning = true;
        this.mPaused = false;
        this.listeners = new ReferenceCache<>();
        // getHandlerLooper is called during construction, so the handler's Looper is fixed once
        // the Ticker exists.
        this.mHandler = new TickHandler(getHandlerLooper(), this);
    }

    public final void start() {
        NativeBridge.mv(new Object[]{1721, this});
    }

    private void dispatchTick() {
        NativeBridge.mv(new Object[]{1719, this});
    }

    public void addListener(TickListener tickListener) {
        NativeBridge.mv(new Object[]{1722, this, tickListener});
    }

    public void stop() {
        NativeBridge.mv(new Object[]{1724, this});
    }

    /**
     * The Ticker returned is whatever NativeBridge.mo yields, cast without a Java-side check.
     */
    public final Ticker restart() {
        return (Ticker) NativeBridge.mo(new Object[]{1723, this});
    }
}
