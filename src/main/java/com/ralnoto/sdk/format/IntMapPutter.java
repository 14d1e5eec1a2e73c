package com.ralnoto.sdk.format;

import java.util.HashMap;

public abstract class IntMapPutter {

    /**
     * Values autobox to Integer; if key1 equals key2, only i2 remains.
     */
    public static void addToHashMap_Int_Int(int i, HashMap map, String key1, int i2, String key2) {
        map.put(key1, i);
        map.put(key2, i2);
    }
}
