/*
 * Two static host-string helpers, one returning an IP version as an int and one returning a
 * normalized String, each a single NativeBridge call.
 */
package com.rallerel.media.player.dns;

import com.cyvenor.nativebridge.NativeBridge;

public class HostUtils {
    public static int parseIpVersion(String host) {
        return NativeBridge.mi(new Object[]{8749, host});
    }

    public static String normalizeHost(String host) {
        return (String) NativeBridge.mo(new Object[]{8750, host});
    }
}
