/*
 * Appends e.toString() to the caller's builder and returns its whole text; a null e throws.
 */
package com.ralnoto.sdk.format;

public abstract class ExceptionToBuilder {

    public static String appendExceptionString(Exception e, StringBuilder sb) {
        sb.append(e.toString());
        return sb.toString();
    }
}
