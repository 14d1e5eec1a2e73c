/*
 * Appends the int and then the char to the caller's builder and returns its whole text, so 7 and
 * 'x' add "7x".
 */
package com.ralnoto.sdk.format;

public abstract class BuilderIntCharAppender {

    public static String appendIntAndChar(StringBuilder sb, int i, char ch) {
        sb.append(i);
        sb.append(ch);
        return sb.toString();
    }
}
