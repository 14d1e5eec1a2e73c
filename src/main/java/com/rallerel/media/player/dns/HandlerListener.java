/*
 * Implements AsyncDns.Listener for one DnsManager.DnsHandler kept in a final field. Each of the
 * four callbacks hands this listener, the reporting AsyncDns task and, on success, its address
 * array to NativeBridge.
 */
package com.rallerel.media.player.dns;

import com.cyvenor.nativebridge.NativeBridge;

class HandlerListener implements AsyncDns.Listener {
    final DnsManager.DnsHandler handler;

    HandlerListener(DnsManager.DnsHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onDnsStart(AsyncDns dns) {
        NativeBridge.mv(new Object[]{3973, this, dns});
    }

    @Override
    public void onDnsSuc(AsyncDns dns, String[] ips) {
        NativeBridge.mv(new Object[]{3974, this, dns, ips});
    }

    @Override
    public void onDnsFail(AsyncDns dns) {
        NativeBridge.mv(new Object[]{3971, this, dns});
    }

    @Override
    public void onDnsFinish(AsyncDns dns) {
        NativeBridge.mv(new Object[]{3972, this, dns});
    }
}
