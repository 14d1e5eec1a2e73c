/*
 * Joins string, call, string2, response and string3 in that order into new text, writing the Call
 * and Response through their toString and null ones as "null".
 */
package com.ralnoto.sdk.format;

import okhttp3.Call;
import okhttp3.Response;

public abstract class CallResponseConcat {

    public static String concatCallAndResponse(String string, Call call, String string2, Response response, String string3) {
        StringBuilder sb = new StringBuilder(string);
        sb.append(call);
        sb.append(string2);
        sb.append(response);
        sb.append(string3);
        return sb.toString();
    }
}
