/*
 * Returns string followed by string2; a null string2 adds "null", while a null string throws
 * NullPointerException.
 */
package com.ralnoto.sdk.format;

public abstract class StringConcat {

    public static String concatStrings(String string, String string2) {
        StringBuilder sb = new StringBuilder(string);
        sb.append(string2);
        return sb.toString();
    }
}
