/*
 * Returns prefix followed by "true" or "false", so "ok=" and true give "ok=true".
 */
package com.ralnoto.sdk.format;

public abstract class StringBooleanConcat {

    public static String concatBoolean(String prefix, boolean value) {
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(value);
        return sb.toString();
    }
}
