/*
 * Appends the list's toString and then ch, so an ArrayList of a and b with ';' adds "[a, b];".
 */
package com.ralnoto.sdk.format;

import java.util.List;

public abstract class ListCharAppender {

    public static String appendListAndChar(StringBuilder sb, List<?> objList, char ch) {
        sb.append(objList);
        sb.append(ch);
        return sb.toString();
    }
}
