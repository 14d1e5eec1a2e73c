package com.ralnoto.sdk.format;

import com.ralnoto.sdk.tools.LogUtils;

public abstract class TimestampedLogger {

    /**
     * Appends epoch milliseconds, then text, to the caller's builder before writing the native log.
     */
    public static void logWithTimestampAndTag(StringBuilder stringBuilder, String text, String tag) {
        stringBuilder.append(System.currentTimeMillis());
        stringBuilder.append(text);
        LogUtils.writeNativeLog(tag, stringBuilder.toString());
    }
}
