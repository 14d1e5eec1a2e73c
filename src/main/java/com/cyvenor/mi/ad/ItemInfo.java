package com.cyvenor.mi.ad;

import com.cyvenor.nativebridge.NativeBridge;

import org.json.JSONObject;

/**
 * Method bodies run natively through {@link NativeBridge}, selected by index.
 */
public class ItemInfo {


    public int id;
    public int type;
    public String title;
    public String url;
    /**
     * extra is non-null on a new instance, while title and url start null.
     */
    public String extra = "";
    public long timestamp;
    public int width;
    public int height;


    public ItemInfo() {
    }

    public void parseJson(JSONObject data) {
        // data is passed through as given, in the slot after this. Nothing here checks it for
        // null.
        NativeBridge.mv(new Object[]{7547, this, data});
    }
}
