/*
 * JSON and Serializable model of a clip, holding an id, a name, an image URL and a year label. The
 * fields are public, yet each getter and setter goes through NativeBridge with a fixed integer
 * tag. Reading a field directly and calling its accessor are therefore separate paths.
 */
package com.teltenix.model;

import com.renvivel.netlib.json.JsonModel;
import com.cyvenor.nativebridge.NativeBridge;

import java.io.Serializable;

public class ClipBean implements JsonModel, Serializable { //片花
    public long clipId;
    public String clipName;
    public String imgurl2;
    public String yearShow;

    public long getClipId() {
        return NativeBridge.invokeLong(new Object[]{6231, this});
    }

    public String getClipName() {
        return (String) NativeBridge.invokeObject(new Object[]{6232, this});
    }

    public String getImgurl2() {
        return (String) NativeBridge.invokeObject(new Object[]{6233, this});
    }

    public String getYearShow() {
        return (String) NativeBridge.invokeObject(new Object[]{6234, this});
    }

    /**
     * The long is boxed with Long.valueOf because the bridge takes an Object array.
     */
    public void setClipId(long clipId) {
        NativeBridge.invokeVoid(new Object[]{6235, this, Long.valueOf(clipId)});
    }

    public void setClipName(String str) {
        NativeBridge.invokeVoid(new Object[]{6236, this, str});
    }

    public void setImgurl2(String str) {
        NativeBridge.invokeVoid(new Object[]{6237, this, str});
    }

    public void setYearShow(String str) {
        NativeBridge.invokeVoid(new Object[]{6238, this, str});
    }
}
