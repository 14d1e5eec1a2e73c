/*
 * Appends the JSONException's toString to the caller's builder and returns the builder's whole
 * text.
 */
package com.ralnoto.sdk.format;

import org.json.JSONException;

public abstract class JsonExceptionAppender {

    public static String appendJsonException(JSONException e, StringBuilder sb) {
        sb.append(e.toString());
        return sb.toString();
    }
}
