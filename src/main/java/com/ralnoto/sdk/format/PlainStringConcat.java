/*
 * Joins the two strings with +; a null on either side becomes "null".
 */
package com.ralnoto.sdk.format;

public abstract class PlainStringConcat {

    public static String concatPlain(String string, String string2) {
        return string + string2;
    }
}
