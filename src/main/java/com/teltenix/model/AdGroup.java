/*
 * Groups a title, a description, two AdElement lists and a default AdElement. Every accessor hands
 * an Object[] holding an int key and this to NativeBridge, which does the actual read or write.
 */
package com.teltenix.model;

import com.renvivel.viewgroup.dynamicview.AdElement;
import com.cyvenor.nativebridge.NativeBridge;

import java.util.List;

public class AdGroup {
    private String title;
    private String description;
    private List<AdElement> items;
    private List<AdElement> extraItems;
    private int index = 0;
    /**
     * Built in Java from an empty string, so the field is non-null from construction until
     * setDefaultItem replaces it through the bridge.
     */
    private AdElement defaultItem = new AdElement("");

    /**
     * Returns a raw List cast from the bridge's result, so its elements are not checked as
     * AdElement; a non-List result throws ClassCastException.
     */
    public List getItems() {
        return (List) NativeBridge.mo(new Object[]{49, this});
    }

    public void setDefaultItem(AdElement defaultItem) {
        NativeBridge.mv(new Object[]{50, this, defaultItem});
    }

    public void setTitle(String title) {
        NativeBridge.mv(new Object[]{51, this, title});
    }

    public List getExtraItems() {
        return (List) NativeBridge.mo(new Object[]{52, this});
    }

    public void setDescription(String description) {
        NativeBridge.mv(new Object[]{53, this, description});
    }

    public AdElement getDefaultItem() {
        return (AdElement) NativeBridge.mo(new Object[]{54, this});
    }

    /**
     * The class declares no subtitle field, so the value goes only to the bridge call.
     */
    public void setSubtitle(String subtitle) {
        NativeBridge.mv(new Object[]{55, this, subtitle});
    }
}
