/*
 * Represents one item with an id, url, name, description, priority and two flags, and has a static
 * sortItems for lists of them; every body runs in NativeBridge, keyed by the index in the argument
 * array. Several setters are typed to return AdItem2 so calls can be chained, while the rest
 * return void.
 */
package com.teltenix.model;

import com.cyvenor.nativebridge.NativeBridge;

import java.util.List;

// Method bodies are executed by NativeBridge, selected by the method index.
public class AdItem2 {
    private String id;
    private String url;
    private String name;
    private String description;
    /**
     * Priority starts at 1 and both flags start false until a setter runs.
     */
    private int priority = 1;
    private boolean enabled = false;
    private boolean hidden = false;

    /**
     * Static, so the array holds only the index and the list, with no receiver; the raw List type
     * lets any list through at compile time.
     */
    public static void sortItems(List items) {
        NativeBridge.mv(new Object[]{9110, items});
    }

    /**
     * The int is boxed to Integer in the argument array.
     */
    public AdItem2 setPriority(int priority) {
        return (AdItem2) NativeBridge.mo(new Object[]{9111, this, priority});
    }

    public AdItem2 setId(String id) {
        return (AdItem2) NativeBridge.mo(new Object[]{9112, this, id});
    }

    public String getId() {
        return (String) NativeBridge.mo(new Object[]{9113, this});
    }

    public void setEnabled(boolean enabled) {
        NativeBridge.mv(new Object[]{9114, this, enabled});
    }

    public void setName(String name) {
        NativeBridge.mv(new Object[]{9115, this, name});
    }

    public void setHidden(boolean hidden) {
        NativeBridge.mv(new Object[]{9116, this, hidden});
    }

    public boolean isHidden() {
        return NativeBridge.mz(new Object[]{9117, this});
    }

    public AdItem2 setUrl(String url) {
        return (AdItem2) NativeBridge.mo(new Object[]{9118, this, url});
    }

    public boolean isEnabled() {
        return NativeBridge.mz(new Object[]{9119, this});
    }

    public AdItem2 setDescription(String description) {
        return (AdItem2) NativeBridge.mo(new Object[]{9120, this, description});
    }

    public String getDescription() {
        return (String) NativeBridge.mo(new Object[]{9121, this});
    }

    public String getUrl() {
        return (String) NativeBridge.mo(new Object[]{9122, this});
    }

    public int getPriority() {
        return NativeBridge.mi(new Object[]{9123, this});
    }

    public String getName() {
        return (String) NativeBridge.mo(new Object[]{9124, this});
    }
}
