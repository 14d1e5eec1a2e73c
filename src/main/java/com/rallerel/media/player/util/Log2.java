/*
 * Static logging facade with info, debug, warn, error and verbose levels plus formatted variants.
 * Every method forwards its tag, text and any throwable to NativeBridge under a per-level
 * selector, and no formatting is done in Java.
 */
package com.rallerel.media.player.util;

import com.cyvenor.nativebridge.NativeBridge;

public class Log2 {
    private static void printLog(int level, String tag, String arg) {
        NativeBridge.mv(new Object[]{927, level, tag, arg});
    }

    public static void info(String tag, String arg) {
        NativeBridge.mv(new Object[]{928, tag, arg});
    }

    public static void error(String tag, String message, Throwable tr) {
        NativeBridge.mv(new Object[]{929, tag, message, tr});
    }

    /**
     * The varargs array goes into the Object array as one element, not spread out. The bridge
     * therefore receives tag, format and the whole args array, which is an empty array when no
     * arguments are given.
     */
    public static void infof(String tag, String format, Object... args) {
        NativeBridge.mv(new Object[]{930, tag, format, args});
    }

    public static void logException(Throwable e) {
        NativeBridge.mv(new Object[]{931, e});
    }

    public static void debug(String tag, String arg) {
        NativeBridge.mv(new Object[]{932, tag, arg});
    }

    public static void debugf(String tag, String format, Object... args) {
        NativeBridge.mv(new Object[]{933, tag, format, args});
    }

    public static void warn(String tag, String arg) {
        NativeBridge.mv(new Object[]{934, tag, arg});
    }

    public static void warnf(String tag, String format, Object... args) {
        NativeBridge.mv(new Object[]{935, tag, format, args});
    }

    public static void verbose(String tag, String arg) {
        NativeBridge.mv(new Object[]{936, tag, arg});
    }
}
