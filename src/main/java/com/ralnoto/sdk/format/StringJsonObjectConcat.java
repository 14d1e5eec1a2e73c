/*
 * Returns s followed by the JSONObject's text, or "null" when the object is null.
 */
package com.ralnoto.sdk.format;

import org.json.JSONObject;

public abstract class StringJsonObjectConcat {

    public static String concatJsonObject(String s, JSONObject jsonObject) {
        StringBuilder sb = new StringBuilder(s);
        sb.append(jsonObject);
        return sb.toString();
    }
}
