/*
 * Reads typed values out of a loosely typed String-to-Object map, falling back to a default, or
 * null for lists, when the key is missing or holds a value of another type.
 */
package com.ralnoto.v380pro.utils;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class MapUtil {

    /**
     * Any Number subtype is accepted and narrowed with intValue, so a Double 3.9 yields 3 and a
     * Long beyond int range wraps.
     */
    public static int getIntFromMap(Map<String, Object> mapParam, String key, int defaultValue) {
        Object value = mapParam.get(key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        return defaultValue;
    }

    public static List<Integer> getIntListFromMap(Map<String, Object> mapParam, String key) {
        Object value = mapParam.get(key);
        if (value instanceof List<?>) {
            List<?> list = (List<?>) value;
            // Only the first element's type is checked. An empty list passes and yields an empty
            // list, while a non-number first element yields null.
            if (!list.isEmpty() && !(list.get(0) instanceof Number)) {
                return null;
            }
            return list.stream().map(o -> ((Number) o).intValue()).collect(Collectors.toList());
        }
        return null;
    }

    private static long getLongFromMap(Map<String, Object> mapParam, String key, long defaultValue) {
        Object value = mapParam.get(key);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        return defaultValue;
    }

    private static String getStringFromMap(Map<String, Object> mapParam, String key, String defaultValue) {
        Object value = mapParam.get(key);
        if (value instanceof String) {
            return (String) value;
        }
        return defaultValue;
    }
}
