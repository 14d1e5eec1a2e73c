/*
 * Returns a new builder holding text; a null text gives "null" rather than throwing.
 */
package com.ralnoto.sdk.format;

public abstract class StringBuilderFactory {

    public static StringBuilder newBuilder(String text) {
        StringBuilder builder = new StringBuilder();
        builder.append(text);
        return builder;
    }
}
