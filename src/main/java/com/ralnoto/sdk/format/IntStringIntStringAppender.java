/*
 * Appends i, str, i2 and str2 in that order to the caller's builder and returns it, so 3, 4, "x",
 * "y" add "3x4y".
 */
package com.ralnoto.sdk.format;

public abstract class IntStringIntStringAppender {

    public static StringBuilder appendIntStringIntString(int i, int i2, String str, String str2, StringBuilder sb) {
        sb.append(i);
        sb.append(str);
        sb.append(i2);
        sb.append(str2);
        return sb;
    }
}
