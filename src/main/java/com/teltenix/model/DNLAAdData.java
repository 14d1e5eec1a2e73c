/*
 * JSON model of a private cast id string and a private DebugBean. Both are reached only through
 * the four accessors, and each accessor forwards to NativeBridge with its own fixed integer tag.
 */
package com.teltenix.model;

import com.renvivel.netlib.json.JsonModel;
import com.cyvenor.nativebridge.NativeBridge;

public class DNLAAdData implements JsonModel {

    private static final long serialVersionUID = 4459105938290645684L;

    private String castid;
    private DebugBean debug;

    public String getCastid() {
        return (String) NativeBridge.invokeObject(new Object[]{645, this});
    }

    public DebugBean getDebug() {
        return (DebugBean) NativeBridge.invokeObject(new Object[]{646, this});
    }

    public void setCastid(String str) {
        NativeBridge.invokeVoid(new Object[]{647, this, str});
    }

    public void setDebug(DebugBean debugBean) {
        NativeBridge.invokeVoid(new Object[]{648, this, debugBean});
    }

}
