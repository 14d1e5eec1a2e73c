/*
 * A JSON model with a single int cache flag, whose getter and setter are both handled by native
 * calls on this instance.
 */
package com.teltenix.trace;

import com.renvivel.netlib.json.JsonModel;
import com.cyvenor.nativebridge.NativeBridge;

import java.io.Serializable;

public class ExtraJson implements JsonModel, Serializable {
    private int is_cache;

    public int getIs_cache() {
        return NativeBridge.mi(new Object[]{7982, this});
    }

    public void setIs_cache(int i) {
        NativeBridge.mv(new Object[]{7983, this, Integer.valueOf(i)});
    }
}
