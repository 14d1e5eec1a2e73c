/*
 * Runs DNS work through Android's message loop. DnsHandler is a Handler built on a given Looper,
 * so its handleMessage executes on that looper's thread. DnsHandler also keeps a synchronized map
 * from host to address list and its own lock and running flag. DnsManager pairs a HandlerThread
 * field with a DnsHandler field and exposes start, resolve, setEnabled and stop. Results are
 * described by IpUpdateListener as a host plus its address list, and a default listener is created
 * with every manager.
 */
package com.rallerel.media.player.dns;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.cyvenor.nativebridge.NativeBridge;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DnsManager {

    public interface IpUpdateListener {
        void updateIPs(String host, List<String> ips);
    }

    static class DnsHandler extends Handler {
        private boolean async;
        /**
         * synchronizedMap makes each single get or put atomic, but iterating over the map still
         * needs a synchronized block on the map itself.
         */
        private Map<String, List<String>> cache = Collections.synchronizedMap(new HashMap<>());
        private Object lock= new Object();
        private IpUpdateListener listener;
        /**
         * Volatile, so a stop requested from another thread is seen by the looper thread without
         * locking.
         */
        private volatile boolean running = false;

        /**
         * Handler(Looper) delivers every message sent to this handler to handleMessage on the
         * given looper's thread.
         */
        public DnsHandler(Looper looper, boolean async){
            super(looper);
            this.async = async;
        }

        static Object access$21500(DnsHandler handler) {
            return NativeBridge.mo(new Object[]{4081, handler});
        }

        public void stop(){
            NativeBridge.mv(new Object[]{4083, this});
        }

        public void setListener(IpUpdateListener listener){
            NativeBridge.mv(new Object[]{4084, this, listener});
        }

        public void resolve(String host){
            NativeBridge.mv(new Object[]{4085, this, host});
        }

        private String getHost(){
            return (String) NativeBridge.mo(new Object[]{4082, this});
        }

        public boolean isRunning(){
            return NativeBridge.mz(new Object[]{4086, this});
        }

        @Override
        public void handleMessage(Message msg) {
            // Runs on the looper thread chosen in the constructor, and the Message is handed to
            // the bridge as received.
            NativeBridge.mv(new Object[]{4087, this, msg});
        }
    }
    /**
     * As an anonymous inner class created in a field initializer, it holds an implicit reference
     * to the DnsManager that built it.
     */
    private IpUpdateListener defaultListener = new IpUpdateListener() {
        @Override
        public void updateIPs(String host, List<String> ips) {
            NativeBridge.mv(new Object[]{773, this, host, ips});
        }
    };
    private DnsHandler handler;
    /**
     * A HandlerThread is a Thread with its own Looper, and it must be started before getLooper
     * returns a usable looper.
     */
    private HandlerThread handlerThread;
    private IpUpdateListener listener;
    private boolean started = false;
    private Object lock = new Object();

    static IpUpdateListener access$21500(DnsManager manager) {
        return (IpUpdateListener) NativeBridge.mo(new Object[]{7945, manager});
    }

    private String getHost(){
        return (String) NativeBridge.mo(new Object[]{7946, this});
    }

    public DnsManager setListener(IpUpdateListener listener){
        // The return type allows chained calls, but whether it is the same manager depends on what
        // the bridge returns.
        return (DnsManager) NativeBridge.mo(new Object[]{7947, this, listener});
    }

    public DnsManager() {
    }

    public void start(){
        NativeBridge.mv(new Object[]{7948, this});
    }

    public void resolve(String host){
        NativeBridge.mv(new Object[]{7949, this, host});
    }

    public void setEnabled(boolean enabled){
        NativeBridge.mv(new Object[]{7950, this, enabled});
    }

    public void stop(){
        NativeBridge.mv(new Object[]{7951, this});
    }
}
