/*
 * Returns s, i1, s2 and i2 in order, so "w=", 640, " h=", 480 give "w=640 h=480".
 */
package com.ralnoto.sdk.format;

public abstract class StringIntPairConcat {

    public static String concatIntPair(String s, int i1, String s2, int i2) {
        StringBuilder sb = new StringBuilder(s);
        
        sb.append(i1);
        sb.append(s2);
        sb.append(i2);
        
        return sb.toString();
    }
}
