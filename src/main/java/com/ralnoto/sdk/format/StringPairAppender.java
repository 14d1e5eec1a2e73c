/*
 * Appends s1 and then s2 to the caller's builder and returns its whole text.
 */
package com.ralnoto.sdk.format;

public abstract class StringPairAppender {

    public static String appendStrings(StringBuilder sb, String s1, String s2) {
        sb.append(s1);
        sb.append(s2);
        return sb.toString();
    }
}
