/*
 * Returns tag followed by the exception's toString, which is its class name plus any message.
 */
package com.ralnoto.sdk.format;

public abstract class ExceptionAppender {

    public static String appendException(String tag, Exception exception) {
        StringBuilder data = new StringBuilder(tag);
        data.append(exception);
        return data.toString();
    }
}
