/*
 * Checks a host name against a TLS session for an HttpsDnsResolver, passing itself, the name and
 * the session to NativeBridge and returning its boolean as the verdict.
 */
package com.cyvenor.mi.ad;

import com.cyvenor.nativebridge.NativeBridge;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

class HostVerifier implements HostnameVerifier {
    final HttpsDnsResolver resolver;

    HostVerifier(HttpsDnsResolver resolver) {
        this.resolver = resolver;
    }

    @Override
    public boolean verify(String hostname, SSLSession session) {
        return NativeBridge.mz(new Object[]{3350, this, hostname, session});
    }
}
