/*
 * Provides static checks that classify a string as IP, IPv4, IPv6, domain or valid host, plus
 * sorting and filtering of address arrays. Each is one NativeBridge call that receives only the
 * arguments, with no instance.
 */
package com.rallerel.media.player.dns;

import com.cyvenor.nativebridge.NativeBridge;

public class IpUtils {
    public static final boolean isIp(String host) {
        return NativeBridge.mz(new Object[]{8674, host});
    }

    public static boolean isDomain(String host) {
        return NativeBridge.mz(new Object[]{8673, host});
    }

    public static boolean isIpv4(String ip) {
        return NativeBridge.mz(new Object[]{8669, ip});
    }

    /**
     * The three ints are autoboxed to Integer in the argument array.
     */
    private static final boolean inRange(int value, int min, int max) {
        return NativeBridge.mz(new Object[]{8668, value, min, max});
    }

    public static boolean isIpv6(String ip) {
        return NativeBridge.mz(new Object[]{8671, ip});
    }

    public static boolean isValidHost(String host) {
        return NativeBridge.mz(new Object[]{8675, host});
    }

    public static String[] sortIps(String[] hosts) {
        // The array returned is whatever the bridge gives back, cast to String[]; it may or may
        // not be the input array.
        return (String[]) NativeBridge.mo(new Object[]{8670, hosts});
    }

    public static String[] filterIps(String[] source) {
        return (String[]) NativeBridge.mo(new Object[]{8672, source});
    }
}
