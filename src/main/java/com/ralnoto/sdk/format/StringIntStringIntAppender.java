/*
 * Appends str, i, str2 and i2 to the caller's builder and returns it, so i 1, i2 2, str "a", str2
 * "b" add "a1b2".
 */
package com.ralnoto.sdk.format;

public abstract class StringIntStringIntAppender {

    public static StringBuilder appendStringIntStringInt(int i, int i2, String str, String str2, StringBuilder sb) {
        sb.append(str);
        sb.append(i);
        sb.append(str2);
        sb.append(i2);
        return sb;
    }
}
