/*
 * Builds s1, s2, s3, i1 and then s4, so the number comes before the last string, and returns the
 * builder.
 */
package com.ralnoto.sdk.format;

public abstract class StringsIntConcat {

    public static StringBuilder concatStringsAndInt(String s1, String s2, String s3, String s4, int i1) {
        StringBuilder sb = new StringBuilder(s1);
        sb.append(s2);
        sb.append(s3);
        sb.append(i1);
        sb.append(s4);
        return sb;
    }
}
