/*
 * Starts a new builder with s1, i1 and s2 in that order and returns the builder for further
 * appends.
 */
package com.ralnoto.sdk.format;

public abstract class StringIntStringBuilderFactory {

    public static StringBuilder newBuilderWithIntAndString(String s1, int i1, String s2) {
        StringBuilder sb = new StringBuilder(s1);
        
        sb.append(i1);
        sb.append(s2);
        
        return sb;
    }
}
