/*
 * Appends the value stored under key, or "null" if the key is absent or maps to null, then adds
 * suffix and returns the builder's whole text.
 */
package com.ralnoto.sdk.format;

import java.util.HashMap;

public abstract class MapValueAppender {

    public static String appendMapValue(HashMap<?, ?> mapParameter, String key, StringBuilder sb, String suffix) {
        sb.append(mapParameter.get(key));
        sb.append(suffix);
        return sb.toString();
    }
}
