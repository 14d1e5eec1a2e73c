/*
 * Appends the IOException's toString to the caller's builder and returns the builder's whole text.
 */
package com.ralnoto.sdk.format;

import java.io.IOException;

public abstract class IoExceptionAppender {

    public static String appendIoException(IOException e, StringBuilder sb) {
        sb.append(e.toString());
        return sb.toString();
    }
}
