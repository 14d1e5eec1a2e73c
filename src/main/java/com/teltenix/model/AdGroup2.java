/*
 * Describes a group of AdItem2 entries with a title, description, url, author and enabled flag.
 * Every accessor is forwarded to NativeBridge with its own index, the receiver and, for setters,
 * the new value.
 */
package com.teltenix.model;

import com.cyvenor.nativebridge.NativeBridge;

import java.util.ArrayList;
import java.util.List;

// Method bodies are executed by NativeBridge, selected by the method index.
public class AdGroup2 {
    private boolean enabled = false;
    private String title;
    private String description;
    private String url;
    /**
     * Starts as an empty ArrayList, so the field is non-null before any addItem; getItems returns
     * whatever object the bridge gives for its index, cast to a raw List.
     */
    private List<AdItem2> items = new ArrayList<>();
    private String author;

    public List getItems() {
        return (List) NativeBridge.mo(new Object[]{9068, this});
    }

    public void addItem(AdItem2 item) {
        NativeBridge.mv(new Object[]{9069, this, item});
    }

    public void setAuthor(String author) {
        NativeBridge.mv(new Object[]{9070, this, author});
    }

    /**
     * The boolean is boxed into the argument array; enabled begins false until this runs.
     */
    public void setEnabled(boolean enabled) {
        NativeBridge.mv(new Object[]{9071, this, enabled});
    }

    public String getTitle() {
        return (String) NativeBridge.mo(new Object[]{9072, this});
    }

    public void setTitle(String title) {
        NativeBridge.mv(new Object[]{9073, this, title});
    }

    public void setUrl(String url) {
        NativeBridge.mv(new Object[]{9074, this, url});
    }

    public boolean isEnabled() {
        return NativeBridge.mz(new Object[]{9075, this});
    }

    public String getDescription() {
        return (String) NativeBridge.mo(new Object[]{9076, this});
    }

    public void setDescription(String description) {
        NativeBridge.mv(new Object[]{9077, this, description});
    }

    public String getAuthor() {
        return (String) NativeBridge.mo(new Object[]{9078, this});
    }

}
