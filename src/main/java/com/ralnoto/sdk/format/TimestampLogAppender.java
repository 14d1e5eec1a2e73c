/*
 * Appends the current epoch milliseconds to the caller's builder, which changes it, then sends the
 * builder's whole text under tag to LogUtils.writeNativeLog.
 */
package com.ralnoto.sdk.format;

import com.ralnoto.sdk.tools.LogUtils;

public abstract class TimestampLogAppender {

    public static void logTimestampedMessage(StringBuilder stringBuilder, String tag) {
        stringBuilder.append(System.currentTimeMillis());
        LogUtils.writeNativeLog(tag, stringBuilder.toString());
    }
}
