/*
 * JSON and Serializable model of an entry point made of from, testTag, lob and uid strings. The
 * fields are public, but each getter and setter forwards to NativeBridge under its own integer
 * tag. Code that reads or assigns the fields directly therefore bypasses whatever the bridged
 * accessors do.
 */
package com.teltenix.model;

import com.renvivel.netlib.json.JsonModel;
import com.cyvenor.nativebridge.NativeBridge;

import java.io.Serializable;

public class EntranceBean implements JsonModel, Serializable {

    public String from;
    public String testTag;
    public String lob;
    public String uid;

    public String getFrom() {
        return (String) NativeBridge.invokeObject(new Object[]{8107, this});
    }

    public String getLob() {
        return (String) NativeBridge.invokeObject(new Object[]{8108, this});
    }

    public String getTestTag() {
        return (String) NativeBridge.invokeObject(new Object[]{8109, this});
    }

    public String getUid() {
        return (String) NativeBridge.invokeObject(new Object[]{8110, this});
    }

    /**
     * Every setter here returns void, so calls cannot be chained.
     */
    public void setFrom(String str) {
        NativeBridge.invokeVoid(new Object[]{8111, this, str});
    }

    public void setLob(String str) {
        NativeBridge.invokeVoid(new Object[]{8112, this, str});
    }

    public void setTestTag(String str) {
        NativeBridge.invokeVoid(new Object[]{8113, this, str});
    }

    public void setUid(String str) {
        NativeBridge.invokeVoid(new Object[]{8114, this, str});
    }

}
