/*
 * Fills in DnsResolver's two abstract hooks, the timeout and the host lookup, each with one
 * NativeBridge call on this resolver.
 */
package com.rallerel.media.player.dns;

import com.cyvenor.nativebridge.NativeBridge;

public class DefaultDnsResolver extends DnsResolver {
    @Override
    protected int getTimeout() {
        return NativeBridge.mi(new Object[]{7891, this});
    }

    @Override
    protected String[] resolveHost(String host) {
        return (String[]) NativeBridge.mo(new Object[]{7892, this, host});
    }
}
