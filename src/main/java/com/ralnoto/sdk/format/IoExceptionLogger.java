/*
 * Adds the IOException's text to the caller's builder, then passes the builder's whole text under
 * tag to the given feedback's e method.
 */
package com.ralnoto.sdk.format;

import com.ralnoto.sdk.tools.LogUtils;

import java.io.IOException;

public abstract class IoExceptionLogger {

    public static void logIoException(IOException ioException, StringBuilder sb, LogUtils.feedback uploadInfo, String tag) {
        sb.append(ioException.toString());
        uploadInfo.e(tag, sb.toString());
    }
}
