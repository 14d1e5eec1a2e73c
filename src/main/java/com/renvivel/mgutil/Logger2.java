/*
 * Level-gated logging with a static tag and a static minimum level that starts at invalid, value
 * 7. error writes to android.util.Log only when error's value 5 is at least the current level's
 * value, while logVerbose, logDebug and logInfo delegate to NativeBridge.
 */
package com.renvivel.mgutil;

import android.util.Log;

import com.cyvenor.nativebridge.NativeBridge;

public class Logger2 {
    private static String tag = "SourceKitLogger";
    private static LogLevel2 level = LogLevel2.invalid;

    /**
     * Values rise from verbose 1 to invalid 7; any level with a value above 5 blocks error output.
     */
    public enum LogLevel2 {
        verbose(1),
        debug(2),
        info(3),
        warning(4),
        error(5),
        alldebug(6),
        invalid(7);
        
        private int value;

        private LogLevel2(int value2) {
            this.value = value2;
        }

        public int getValue() {
            return this.value;
        }
    }

    public static void logVerbose(String str, String str2) {
        NativeBridge.mv(new Object[]{1566, str, str2});
    }

    public static void logDebug(String str, String str2) {
        NativeBridge.mv(new Object[]{1567, str, str2});
    }

    public static void logInfo(String str, String str2) {
        NativeBridge.mv(new Object[]{1568, str, str2});
    }

    /** logs an error when the level lets errors through */
    public static void error(String tag, String msg) {
        // With the starting level invalid, 5 >= 7 is false, so nothing is written until the level
        // is changed to one valued 5 or less, such as error or verbose.
        if (LogLevel2.error.getValue() >= level.getValue()) {
            Log.e(tag, msg);
        }
    }
}
