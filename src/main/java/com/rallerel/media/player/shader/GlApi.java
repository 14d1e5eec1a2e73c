/*
 * Static helpers for program queries, uniform lookup, buffer creation, texture parameters and
 * vertex attributes, each forwarding its arguments to NativeBridge with an integer selector and no
 * instance, so the class holds no state of its own.
 */
package com.rallerel.media.player.shader;

import java.nio.FloatBuffer;

import com.cyvenor.nativebridge.NativeBridge;

public class GlApi {
    public static int getProgramInt(int i, int i2) {
        return NativeBridge.mi(new Object[]{161, i, i2});
    }

    public static int getUniformLocation(String str, int i) {
        return NativeBridge.mi(new Object[]{162, str, i});
    }

    public static int createBufferObject(FloatBuffer floatBuffer) {
        return NativeBridge.mi(new Object[]{163, floatBuffer});
    }

    public static int createBufferFromArray(float[] fArr) {
        return NativeBridge.mi(new Object[]{164, fArr});
    }

    public static void setTexParameter(int i, int i2, int i3) {
        NativeBridge.mv(new Object[]{165, i, i2, i3});
    }

    public static void setVertexAttribPointer(int i, FloatBuffer floatBuffer) {
        NativeBridge.mv(new Object[]{166, i, floatBuffer});
    }

    /**
     * The result comes from mo and is cast here, so a result that is not a FloatBuffer fails with
     * ClassCastException.
     */
    public static FloatBuffer toFloatBuffer(float[] fArr) {
        return (FloatBuffer) NativeBridge.mo(new Object[]{167, fArr});
    }
}
