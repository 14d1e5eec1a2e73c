/*
 * Puts the text before the number whatever the argument order, so concatIntString(5, "id") gives
 * "id5".
 */
package com.ralnoto.sdk.format;

public abstract class IntStringConcat {

    public static String concatIntString(int i, String sb) {
        StringBuilder builder = new StringBuilder(sb);
        builder.append(i);
        return builder.toString();
    }
}
