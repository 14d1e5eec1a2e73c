/*
 * Builds text from string, call, string2, ioException and string3 in that order, writing each
 * object through its toString; a null object appears as "null", but a null first string throws
 * NullPointerException.
 */
package com.ralnoto.sdk.format;

import java.io.IOException;

import okhttp3.Call;

public abstract class CallIoExceptionConcat {

    public static String concatCallAndIoException(String string, Call call, String string2, IOException ioException, String string3) {
        StringBuilder sb = new StringBuilder(string);
        sb.append(call);
        sb.append(string2);
        sb.append(ioException);
        sb.append(string3);
        return sb.toString();
    }
}
