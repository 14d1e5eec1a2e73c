package com.teltenix.model;

import com.cyvenor.nativebridge.NativeBridge;

// Method bodies are executed by NativeBridge, selected by the method index.
public class NameValuePair2 {
    /**
     * Public fields sit beside the bridge-backed accessors. There is no getValue, so value is read
     * through the field.
     */
    public String name;
    public String value;

    public String getName() {
        return (String) NativeBridge.mo(new Object[]{7939, this});
    }

    public void setName(String name) {
        NativeBridge.mv(new Object[]{7940, this, name});
    }

    public void setValue(String value) {
        NativeBridge.mv(new Object[]{7941, this, value});
    }

}
