package com.ralnoto.sdk.format;

import com.ralnoto.sdk.tools.LogUtils;

public abstract class TimestampedLogger {

    /**
     * Appends epoch milliseconds, then str, to the caller's builder before writing the native log.
     */
    public static void logWithTimestampAndTag(StringBuilder stringBuilder, String str, String tag) {
        stringBuilder.append(System.currentTimeMillis());
        stringBuilder.append(str);
        LogUtils.writeNativeLog(tag, stringBuilder.toString());
    }
}
