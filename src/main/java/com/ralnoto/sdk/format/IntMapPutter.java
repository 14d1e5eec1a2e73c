package com.ralnoto.sdk.format;

import java.util.HashMap;

public abstract class IntMapPutter {

    /**
     * Values autobox to Integer; if key1 equals key2, only value2 remains.
     */
    public static void addToHashMap_Int_Int(int value1, HashMap map, String key1, int value2, String key2) {
        map.put(key1, value1);
        map.put(key2, value2);
    }
}
