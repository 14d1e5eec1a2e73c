/*
 * Models one ad element. The constructor maps a type string to an int code, and every getter and
 * setter sends NativeBridge an Object array holding a numeric id, this element and any argument,
 * then casts what comes back. Example: new AdElement("text") gives type 1 and "image" gives 2,
 * while "video", "" or null keep the default 3.
 */
package com.renvivel.viewgroup.dynamicview;

import android.text.TextUtils;

import com.cyvenor.nativebridge.NativeBridge;

public class AdElement {
    private String label;
    private String hint;
    private String icon;
    private String url;
    private String color;
    private String typeName;
    private String extra;
    /**
     * Default code 3, kept whenever typeName matches neither "text" nor "image".
     */
    private int type = 3;

    public AdElement(String type) {
        this.typeName = type;
        // TextUtils.isEmpty is true for both null and "", so equals runs only on a non-empty
        // string and cannot throw on null.
        if (!TextUtils.isEmpty(typeName)) {
            if (typeName.equals("text")) {
                this.type = 1;
            } else if (typeName.equals("image")) {
                this.type = 2;
            }
        }
    }

    /**
     * The returned AdElement is whatever NativeBridge.mo yields, cast to AdElement; a result of
     * any other type throws ClassCastException here.
     */
    public AdElement setLabel(String label) {
        return (AdElement)NativeBridge.mo(new Object[]{6632, this, label});
    }

    public String getLabel() {
        return (String)NativeBridge.mo(new Object[]{6633, this});
    }

    public AdElement setHint(String hint) {
        return (AdElement)NativeBridge.mo(new Object[]{6634, this, hint});
    }

    public String getHint() {
        return (String)NativeBridge.mo(new Object[]{6635, this});
    }

    public AdElement setIcon(String icon) {
        return (AdElement)NativeBridge.mo(new Object[]{6636, this, icon});
    }

    public String getIcon() {
        return (String)NativeBridge.mo(new Object[]{6637, this});
    }

    public AdElement setUrl(String url) {
        return (AdElement)NativeBridge.mo(new Object[]{6638, this, url});
    }

    public String getUrl() {
        return (String)NativeBridge.mo(new Object[]{6639, this});
    }

    /**
     * The int comes from NativeBridge.mi with id 6640, not from the type field that the
     * constructor sets.
     */
    public int getType() {
        return NativeBridge.mi(new Object[]{6640, this});
    }

    public AdElement setColor(String color) {
        return (AdElement)NativeBridge.mo(new Object[]{6641, this, color});
    }

    public String getExtra() {
        return (String)NativeBridge.mo(new Object[]{6642, this});
    }


    public String getTypeName() {
        return (String)NativeBridge.mo(new Object[]{6643, this});
    }

}
