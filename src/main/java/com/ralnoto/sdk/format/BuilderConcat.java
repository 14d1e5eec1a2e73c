/*
 * Appends the first builder's text to the second, leaving the first unchanged, and returns the
 * second's whole text.
 */
package com.ralnoto.sdk.format;

public abstract class BuilderConcat {

    public static String appendBuilder(StringBuilder stringBuilder, StringBuilder stringBuilder2) {
        stringBuilder2.append(stringBuilder.toString());
        return stringBuilder2.toString();
    }
}
