/*
 * A JSON model holding four strings, CPU and memory values under the 201 and 203 prefixes, and
 * every getter and setter goes through the native bridge with this instance.
 */
package com.teltenix.trace;

import com.google.gson.annotations.SerializedName;
import com.renvivel.netlib.json.JsonModel;
import com.cyvenor.nativebridge.NativeBridge;

import java.io.Serializable;

public class PerformanceBean implements JsonModel, Serializable {
    /**
     * Gson maps the JSON key 201_cpu to this field. The $ prefix is needed because a Java
     * identifier cannot start with a digit, and the same holds for the three fields below.
     */
    @SerializedName("201_cpu")
    private String $201Cpu;
    @SerializedName("201_mem")
    private String $201Mem;
    @SerializedName("203_cpu")
    private String $203Cpu;
    @SerializedName("203_mem")
    private String $203Mem;

    public String get$201Cpu() {
        return (String) NativeBridge.mo(new Object[]{2088, this});
    }

    public String get$201Mem() {
        return (String) NativeBridge.mo(new Object[]{2089, this});
    }

    public String get$203Cpu() {
        return (String) NativeBridge.mo(new Object[]{2090, this});
    }

    public String get$203Mem() {
        return (String) NativeBridge.mo(new Object[]{2091, this});
    }

    public void set$201Cpu(String str) {
        NativeBridge.mv(new Object[]{2092, this, str});
    }

    public void set$201Mem(String str) {
        NativeBridge.mv(new Object[]{2093, this, str});
    }

    public void set$203Cpu(String str) {
        NativeBridge.mv(new Object[]{2094, this, str});
    }

    public void set$203Mem(String str) {
        NativeBridge.mv(new Object[]{2095, this, str});
    }
}
