package com.teltenix.model;

import com.cyvenor.nativebridge.NativeBridge;

import java.util.List;

// Method bodies are executed by NativeBridge, selected by the method index.
public class ParamList {

    /**
     * items has no initializer, so it is null until something assigns it.
     */
    public List<NameValuePair2> items;

    public void addItem(NameValuePair2 item) {
        NativeBridge.mv(new Object[]{7885, this, item});
    }

}
