/*
 * Returns s followed by the IOException's toString, or "null" when the exception is null.
 */
package com.ralnoto.sdk.format;

import java.io.IOException;

public abstract class StringIoExceptionConcat {

    public static String concatIoException(String s, IOException ioException) {
        StringBuilder sb = new StringBuilder(s);
        sb.append(ioException);
        return sb.toString();
    }
}
