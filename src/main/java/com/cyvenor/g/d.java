package com.cyvenor.g;

import com.cyvenor.nativebridge.NativeBridge;

/**
 * Hands a hidden body to the native dispatcher: the argument array goes on to NativeBridge unchanged (its
 * numbers share one range with the NativeBridge calls). The m* methods differ only in return type, as in
 * NativeBridge.
 */
public final class d {
    private d() {
    }

    public static Object mo(Object[] args) {
        return NativeBridge.mo(args);
    }

    public static int mi(Object[] args) {
        return NativeBridge.mi(args);
    }

    public static void mv(Object[] args) {
        NativeBridge.mv(args);
    }

    public static boolean mz(Object[] args) {
        return NativeBridge.mz(args);
    }
}
