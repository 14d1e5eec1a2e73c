/*
 * Interleaves text and numbers as str1, i1, str2, i2, str3, so "(", ",", ")", 1, 2 give "(1,2)",
 * and returns the builder.
 */
package com.ralnoto.sdk.format;

public abstract class StringIntJoiner {

    public static StringBuilder joinStringsAndInts(String str1, String str2, String str3, int i1, int i2) {
        StringBuilder sb = new StringBuilder(str1);
        
        sb.append(i1);
        sb.append(str2);
        sb.append(i2);
        sb.append(str3);
        
        return sb;
    }
}
