/*
 * Appends the int and then the string to the caller's builder and returns its whole text; a null
 * string adds "null".
 */
package com.ralnoto.sdk.format;

public abstract class BuilderIntStringAppender {

    public static String appendIntAndString(StringBuilder sb, int i, String s2) {
        sb.append(i);
        sb.append(s2);
        return sb.toString();
    }
}
