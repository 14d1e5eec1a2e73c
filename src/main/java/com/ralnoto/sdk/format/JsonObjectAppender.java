/*
 * Appends the JSONObject's JSON text to the caller's builder and returns the builder's whole text.
 */
package com.ralnoto.sdk.format;

import org.json.JSONObject;

public abstract class JsonObjectAppender {

    public static String appendJsonObject(JSONObject jsonObject, StringBuilder sb) {
        sb.append(jsonObject.toString());
        return sb.toString();
    }
}
