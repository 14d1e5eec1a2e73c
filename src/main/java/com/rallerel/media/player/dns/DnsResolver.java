/*
 * Defines a lookup job that runs as a Runnable, so it can go to a Thread or executor. Subclasses
 * answer two hooks: resolveHost turns one host string into an address array, and getTimeout gives
 * the time limit. The base class keeps the host, retry and timeout settings, a cancelled flag and
 * a volatile finished flag. It reports through a four-callback Listener. Fluent setters return
 * DnsResolver, so configuration can be written as a chain before run is invoked.
 */
package com.rallerel.media.player.dns;

import com.cyvenor.nativebridge.NativeBridge;

public abstract class DnsResolver implements Runnable {
    boolean cancelled;
    /**
     * Volatile, so a thread waiting on the job sees completion as soon as another thread sets it.
     */
    private volatile boolean finished = false;
    private String host;
    private String targetHost;
    private Listener listener;
    private int maxRetries = 0;
    /**
     * Starts at 0, unlike ResolveOptions, whose timeout starts at 60.
     */
    private int timeout = 0;

    public interface Listener {
        void onFail();

        void onFinish();

        void onStart();

        void onSuccess(String[] strArr);
    }

    /**
     * Carries hosts, a timeout and a TTL. Each with-method returns a ResolveOptions cast from the
     * bridge result, so options can be built in one chained expression.
     */
    public static class ResolveOptions {
        private String[] hosts;
        private int timeout = 60;
        private long ttl;

        public ResolveOptions withTimeout(int timeout) {
            return (ResolveOptions) NativeBridge.mo(new Object[]{3559, this, timeout});
        }

        public ResolveOptions withTtl(long ttl) {
            return (ResolveOptions) NativeBridge.mo(new Object[]{3560, this, ttl});
        }

        public ResolveOptions withHosts(String[] hosts) {
            return (ResolveOptions) NativeBridge.mo(new Object[]{3561, this, hosts});
        }

        public String[] getHosts() {
            return (String[]) NativeBridge.mo(new Object[]{3562, this});
        }
    }

    /**
     * Both subclasses shown here implement this hook with a single NativeBridge call.
     */
    protected abstract String[] resolveHost(String host);

    protected abstract int getTimeout();

    private void notifyStart() {
        NativeBridge.mv(new Object[]{7792, this});
    }

    private void notifySuccess(String[] ips) {
        NativeBridge.mv(new Object[]{7791, this, ips});
    }

    private void notifyFinish() {
        NativeBridge.mv(new Object[]{7793, this});
    }

    public void setRetryCount(int retryCount) {
        NativeBridge.mv(new Object[]{7798, this, retryCount});
    }

    public void setHost(String host) {
        NativeBridge.mv(new Object[]{7801, this, host});
    }

    public void setTimeout(int timeout) {
        NativeBridge.mv(new Object[]{7799, this, timeout});
    }

    public int getRetryCount() {
        return NativeBridge.mi(new Object[]{7800, this});
    }

    public DnsResolver setAsync(boolean async) {
        return (DnsResolver) NativeBridge.mo(new Object[]{7796, this, async});
    }

    public DnsResolver setListener(Listener listener) {
        return (DnsResolver) NativeBridge.mo(new Object[]{7794, this, listener});
    }

    public DnsResolver withHost(String host) {
        return (DnsResolver) NativeBridge.mo(new Object[]{7795, this, host});
    }

    protected String getHost() {
        return (String) NativeBridge.mo(new Object[]{7797, this});
    }

    public void cancel() {
        NativeBridge.mv(new Object[]{7803, this});
    }

    public int getMaxRetries() {
        return NativeBridge.mi(new Object[]{7802, this});
    }

    @Override
    public void run() {
        // Runs on whichever thread calls it: a worker thread when submitted to a Thread or
        // executor, or the caller's own thread when called directly.
        NativeBridge.mv(new Object[]{7804, this});
    }
}
