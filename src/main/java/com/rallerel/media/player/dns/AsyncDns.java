/*
 * Models one DNS lookup task. It is set up through init with a host, a DnsType and an IPv6 flag,
 * and it is launched with start. Its Listener interface offers four callbacks, and each one
 * receives the task itself. Every method, including the static access helpers, packs its receiver
 * and arguments into an Object array led by a fixed integer and hands it to NativeBridge. The
 * result is then cast or unboxed, so no field here is read or written by the Java bodies.
 */
package com.rallerel.media.player.dns;

import com.cyvenor.nativebridge.NativeBridge;

public class AsyncDns {

    public enum DnsType
    {
        NORMAL,
        FREE_HTTP_DNS
    }

    public interface Listener {
        void onDnsStart(AsyncDns task);
        void onDnsSuc(AsyncDns task, String[] ips);
        void onDnsFail(AsyncDns task);
        void onDnsFinish(AsyncDns task);
    }

    private String[] hosts;

    private DnsResolver resolver;

    /**
     * Volatile, so a write made on one thread is seen by later reads on any other thread without a
     * lock.
     */
    private volatile boolean running = false;

    private long startTime = 0;

    /**
     * Volatile for the same cross-thread visibility as running.
     */
    private volatile int state = 0;

    private int retryCount = 0;

    private int timeout = 20;

    private Listener listener;

    private DnsType dnsType;

    /**
     * These static helpers take the task as an explicit argument rather than as a receiver. A cast
     * throws ClassCastException if the bridge returns an object of another type.
     */
    static Listener access$21500(AsyncDns dns) {
        return (Listener) NativeBridge.mo(new Object[]{5605, dns});
    }

    static boolean access$22200(AsyncDns dns, boolean running) {
        return NativeBridge.mz(new Object[]{5606, dns, running});
    }

    static String[] access$25300(AsyncDns dns, String[] hosts) {
        return (String[]) NativeBridge.mo(new Object[]{5607, dns, hosts});
    }

    static int access$30700(AsyncDns dns) {
        return NativeBridge.mi(new Object[]{5608, dns});
    }

    static String[] access$31700(AsyncDns dns) {
        return (String[]) NativeBridge.mo(new Object[]{5609, dns});
    }

    public DnsType getDnsType() {
        return (DnsType) NativeBridge.mo(new Object[]{5617, this});
    }

    public int getRetryCount() {
        return NativeBridge.mi(new Object[]{5618, this});
    }

    public long getStartTime() {
        return NativeBridge.mj(new Object[]{5619, this});
    }

    public void start(){
        NativeBridge.mv(new Object[]{5616, this});
    }

    public void setTimeout(int timeout){
        NativeBridge.mv(new Object[]{5614, this, timeout});
    }


    public String[] getHosts() {
        return (String[]) NativeBridge.mo(new Object[]{5615, this});
    }

    public boolean isRunning() {
        return NativeBridge.mz(new Object[]{5613, this});
    }

    public int getIpCount(int type){
        return NativeBridge.mi(new Object[]{5610, this, type});
    }

    public void setListener(Listener listener) {
        NativeBridge.mv(new Object[]{5611, this, listener});
    }

    /**
     * useIpv6 is autoboxed to Boolean in the argument array, while a null host or type is placed
     * in the array unchanged.
     */
    public void init(String host, DnsType type, boolean useIpv6){
        NativeBridge.mv(new Object[]{5612, this, host, type, useIpv6});
    }
}
