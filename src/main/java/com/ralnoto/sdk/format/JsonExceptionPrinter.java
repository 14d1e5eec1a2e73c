/*
 * Prints e's stack trace to standard error, then returns a new builder holding only s, without the
 * exception text.
 */
package com.ralnoto.sdk.format;

import org.json.JSONException;

public abstract class JsonExceptionPrinter {

    public static StringBuilder printJsonExceptionTrace(JSONException e, String s) {
        e.printStackTrace();
        return new StringBuilder(s);
    }
}
