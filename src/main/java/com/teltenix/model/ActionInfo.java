/*
 * Holds an action's type, name, url and value in public fields. Each setter hands this object and
 * the new value to NativeBridge.mv under a key of its own, and assigning a field directly skips
 * that call.
 */
package com.teltenix.model;

import com.cyvenor.nativebridge.NativeBridge;

public class ActionInfo {
    public int type;
    public String name;
    public String url;
    public String value;

    public void setType(int type) {
        NativeBridge.mv(new Object[]{697, this, type});
    }

    public void setUrl(String url) {
        NativeBridge.mv(new Object[]{698, this, url});
    }

    public void setName(String name) {
        NativeBridge.mv(new Object[]{699, this, name});
    }

    public void setValue(String value) {
        NativeBridge.mv(new Object[]{700, this, value});
    }
}
