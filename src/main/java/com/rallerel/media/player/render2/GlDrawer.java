/*
 * Forwards draw, viewport, matrix and resize requests, and two boolean placement checks against a
 * ShaderProgram, to NativeBridge. Each method passes this object and its arguments under a fixed
 * selector; intersects and isInside return the bridge's boolean, the rest return nothing.
 */
package com.rallerel.media.player.render2;

import com.rallerel.media.player.shader.ShaderProgram;
import com.cyvenor.nativebridge.NativeBridge;

public class GlDrawer {

    /**
     * Private monitor object; camera stays null after construction, since no constructor sets it.
     */
    private Object lock = new Object();
    private CameraState camera;

    public void draw() {
        NativeBridge.mv(new Object[]{Integer.valueOf(2806), this});
    }

    public void setViewport(int width, int height) {
        NativeBridge.mv(new Object[]{Integer.valueOf(2807), this, Integer.valueOf(width), Integer.valueOf(height)});
    }

    public void setMatrix(float[] matrix) {
        NativeBridge.mv(new Object[]{Integer.valueOf(2808), this, matrix});
    }

    public boolean intersects(int width, int height, int frameWidth, int frameHeight, int rotation, ShaderProgram cameraTransform) {
        return NativeBridge.mz(new Object[]{Integer.valueOf(2809), this, Integer.valueOf(width), Integer.valueOf(height), Integer.valueOf(frameWidth), Integer.valueOf(frameHeight), Integer.valueOf(rotation), cameraTransform});
    }

    public boolean isInside(ShaderProgram cameraTransform) {
        return NativeBridge.mz(new Object[]{Integer.valueOf(2810), this, cameraTransform});
    }

    public void resize(int frameWidth, int frameHeight) {
        NativeBridge.mv(new Object[]{Integer.valueOf(2811), this, Integer.valueOf(frameWidth), Integer.valueOf(frameHeight)});
    }

}
