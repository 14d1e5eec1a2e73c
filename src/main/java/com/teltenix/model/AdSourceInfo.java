/*
 * Holds a title, url, enabled flag and AdPage config for one ad source, with accessors run by
 * NativeBridge from an array of their index, the receiver and any argument.
 */
package com.teltenix.model;

import com.cyvenor.nativebridge.NativeBridge;

// Method bodies are executed by NativeBridge, selected by the method index.
public class AdSourceInfo {
    private String title;
    private String url;
    /**
     * Public, with no accessor here; config likewise has a setter but no getter.
     */
    public boolean enabled;
    private AdPage config;

    public String getUrl() {
        return (String) NativeBridge.mo(new Object[]{8102, this});
    }

    public void setConfig(AdPage config) {
        NativeBridge.mv(new Object[]{8103, this, config});
    }

    public void setTitle(String title) {
        NativeBridge.mv(new Object[]{8104, this, title});
    }

    public String getTitle() {
        return (String) NativeBridge.mo(new Object[]{8105, this});
    }

    public void setUrl(String url) {
        NativeBridge.mv(new Object[]{8106, this, url});
    }
}
