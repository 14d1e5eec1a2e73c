/*
 * Keeps a list of host names and offers add, remove, block and unblock operations on hosts, plus
 * host resolution on a chosen Network and setup of an HttpsURLConnection. Every method forwards to
 * NativeBridge, with checkHost as a static entry that takes the resolver as an argument.
 */
package com.cyvenor.mi.ad;

import android.net.Network;

import com.cyvenor.nativebridge.NativeBridge;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

public class HttpsDnsResolver {
    /**
     * Starts as an empty, unsynchronized ArrayList, so concurrent callers of add and remove need
     * outside coordination.
     */
    private List<String> hosts = new ArrayList<>();
    /**
     * Returns an InetAddress for the name on the given Network, cast from the bridge result.
     */
    private InetAddress resolveHost(String hostname, Network network) { return (InetAddress)NativeBridge.mo(new Object[]{7239, this, hostname, network}); }
    private void configureConnection(HttpsURLConnection connection) { NativeBridge.mv(new Object[]{7240, this ,connection}); }
    /**
     * Static form of the host check so classes in this package can call it with an explicit
     * resolver.
     */
    static boolean checkHost(HttpsDnsResolver resolver, String hostname) { return NativeBridge.mz(new Object[]{7241, resolver, hostname}); }
    private boolean isAllowedHost(String hostname) { return NativeBridge.mz(new Object[]{7242, this ,hostname}); }
    public void addHost(String hostname) { NativeBridge.mv(new Object[]{7243, this ,hostname}); }
    public void removeHost(String hostname) { NativeBridge.mv(new Object[]{7244, this ,hostname}); }
    public void blockHost(String hostname) { NativeBridge.mv(new Object[]{7245, this ,hostname}); }
    public void unblockHost(String hostname) { NativeBridge.mv(new Object[]{7246, this ,hostname}); }
}
