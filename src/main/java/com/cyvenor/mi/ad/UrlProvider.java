/*
 * Hands out endpoint URLs from a single provider obtained through getInstance. The Java code only
 * blocks outside construction. The instance lookup, host lookup, URL building and the static
 * isEnabled check all run natively.
 */
package com.cyvenor.mi.ad;

import com.cyvenor.nativebridge.NativeBridge;

/**
 * Method bodies run natively through {@link NativeBridge}, selected by index.
 */
public class UrlProvider {

    private static UrlProvider instance = null;

    /**
     * Private and empty, so other classes must use getInstance to get an instance.
     */
    private UrlProvider() {
    }

    public static UrlProvider getInstance() {
        return (UrlProvider) NativeBridge.mo(new Object[]{8128});
    }

    /**
     * Takes a debugging flag along with the endpoint. Only getUrl is public, so outside callers
     * cannot pass that flag themselves.
     */
    private String buildUrl(boolean debugging, Endpoint endpoint) {
        return (String) NativeBridge.mo(new Object[]{8129, this, debugging, endpoint});
    }


    public static boolean isEnabled() {
        return NativeBridge.mz(new Object[]{8130});
    }

    private String getHost() {
        return (String) NativeBridge.mo(new Object[]{8131, this});
    }

    public String getUrl(Endpoint endpoint) {
        return (String) NativeBridge.mo(new Object[]{8132, this, endpoint});
    }


}
