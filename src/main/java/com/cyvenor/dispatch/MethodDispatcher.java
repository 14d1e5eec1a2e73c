package com.cyvenor.dispatch;

import com.cyvenor.nativebridge.NativeBridge;

/**
 * Hands a hidden body to the native dispatcher: the argument array goes on to NativeBridge unchanged. The
 * invoke* names and the m* names differ only in return type.
 */
public final class MethodDispatcher {
    private MethodDispatcher() {
    }

    public static void invokeVoid(Object[] args) {
        NativeBridge.mv(args);
    }

    public static Object invokeObject(Object[] args) {
        return NativeBridge.mo(args);
    }

    public static boolean invokeBoolean(Object[] args) {
        return NativeBridge.mz(args);
    }

    public static int invokeInt(Object[] args) {
        return NativeBridge.mi(args);
    }

    public static long invokeLong(Object[] args) {
        return NativeBridge.mj(args);
    }

    public static void mv(Object[] args) {
        NativeBridge.mv(args);
    }

    public static Object mo(Object[] args) {
        return NativeBridge.mo(args);
    }

    public static boolean mz(Object[] args) {
        return NativeBridge.mz(args);
    }
}
