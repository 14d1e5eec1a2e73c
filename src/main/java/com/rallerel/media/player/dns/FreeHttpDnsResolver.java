/*
 * Another DnsResolver whose timeout and host-lookup hooks, together with private helpers that
 * build ResolveOptions for a host and derive a TTL from an int, each delegate to NativeBridge with
 * this resolver.
 */
package com.rallerel.media.player.dns;

import com.cyvenor.nativebridge.NativeBridge;

public class FreeHttpDnsResolver extends DnsResolver {
    private static final String[] DEFAULT_SERVERS = new String[]{"119.29.29.29"};

    private int computeTtl(int ttl) {
        return NativeBridge.mi(new Object[]{8601, this, ttl});
    }

    private ResolveOptions buildRequest(String host) {
        return (ResolveOptions) NativeBridge.mo(new Object[]{8602, this, host});
    }

    @Override
    protected int getTimeout() {
        return NativeBridge.mi(new Object[]{8603, this});
    }

    @Override
    protected String[] resolveHost(String host) {
        return (String[]) NativeBridge.mo(new Object[]{8604, this, host});
    }
}
