/*
 * Reads int values out of a loosely typed String-to-Object map, falling back to a default or null
 * when the value is not numeric.
 */
package com.ralnoto.sdk.tools;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MapUtils {

    public static int getIntFromMap(Map<String, Object> map, String strKey, int defValue) {
        Object objValue = map.get(strKey);
        // Any Number is narrowed with intValue, so 3.9 gives 3; a missing key, null or non-number
        // gives defValue.
        return objValue instanceof Number ? ((Number) objValue).intValue() : defValue;
    }

    public static List<Integer> getIntListFromMap(Map<String, Object> map, String strKey) {
        Object objVal = map.get(strKey);
        if (!(objVal instanceof List)) {
            return null;
        }
        List<?> objRawValues = (List<?>) objVal;
        List<Integer> values = new ArrayList<>();
        for (Object objRawValue : objRawValues) {
            // Non-numeric items are dropped, not defaulted: [1, "2", 3.7] yields [1, 3].
            Integer itemValue = objRawValue instanceof Number ? ((Number) objRawValue).intValue() : null;
            if (itemValue != null) {
                values.add(itemValue);
            }
        }
        return values;
    }
}
