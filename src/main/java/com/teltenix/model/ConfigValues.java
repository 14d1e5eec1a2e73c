/*
 * Static lookups of int and float values by string key, each with a variant that takes a default.
 * NativeBridge runs them from an array holding the index, the key and, for the default variants,
 * the boxed default.
 */
package com.teltenix.model;

import com.cyvenor.nativebridge.NativeBridge;

// Method bodies are executed by NativeBridge, selected by the method index.
public final class ConfigValues {

    public static float getFloatOrDefault(String adboot, float defaultValue) {
        return NativeBridge.mf(new Object[]{8169, adboot, defaultValue});
    }

    public static int getInt(String key) {
        return NativeBridge.mi(new Object[]{8170, key});
    }

    public static int getIntOrDefault(String frequency, int defaultValue) {
        return NativeBridge.mi(new Object[]{8171, frequency, defaultValue});
    }

    public static float getFloat(String key) {
        return NativeBridge.mf(new Object[]{8172, key});
    }


}
