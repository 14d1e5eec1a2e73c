/*
 * Implements DnsResolver.Listener for one AsyncDns held in a final field, passing each of the four
 * resolver events, plus the address array on success, to NativeBridge with this listener.
 */
package com.rallerel.media.player.dns;

import com.cyvenor.nativebridge.NativeBridge;

class AsyncDns$1 implements DnsResolver.Listener {
    final AsyncDns dns;

    AsyncDns$1(AsyncDns dns) {
        this.dns = dns;
    }

    @Override
    public void onStart() {
        NativeBridge.mv(new Object[]{1290, this});
    }

    @Override
    public void onSuccess(String[] ips) {
        NativeBridge.mv(new Object[]{1291, this, ips});
    }

    @Override
    public void onFail() {
        NativeBridge.mv(new Object[]{1292, this});
    }

    @Override
    public void onFinish() {
        NativeBridge.mv(new Object[]{1293, this});
    }
}
