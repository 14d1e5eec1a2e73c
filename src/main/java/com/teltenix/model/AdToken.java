package com.teltenix.model;

import com.cyvenor.nativebridge.NativeBridge;

// Method bodies are executed by NativeBridge, selected by the method index.
public class AdToken {
    /**
     * token has no getter here. Only setToken, at index 7884, is exposed.
     */
    private String token;

    public void setToken(String token) {
        NativeBridge.mv(new Object[]{7884, this, token});
    }

}
