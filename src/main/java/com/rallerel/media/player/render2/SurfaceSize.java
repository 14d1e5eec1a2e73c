/*
 * Records a surface's size, stride, offset, density, rotation and ready/dirty flags in private
 * fields, yet no method reads or writes them in Java. Getters, setters, reset and recycle each
 * pass this object and any arguments to NativeBridge with their own integer selector, so callers
 * see values only as that call returns them.
 */
package com.rallerel.media.player.render2;

import com.cyvenor.nativebridge.NativeBridge;

public class SurfaceSize {

    private boolean ready;
    private boolean dirty;
    private int width;
    private int height;
    private int stride;
    private int offsetX;
    private int offsetY;

    private int density;
    private int rotation;

    public int getWidth() {

        return NativeBridge.mi(new Object[]{Integer.valueOf(3247), this});
    }

    /**
     * Width and height are set together. There is no separate setter for either, and stride,
     * density and rotation have no setter at all.
     */
    public void setSize(int width, int height) {
        NativeBridge.mv(new Object[]{Integer.valueOf(3248), this, Integer.valueOf(width), Integer.valueOf(height)});
    }

    public void setDirty(boolean dirty) {
        NativeBridge.mv(new Object[]{Integer.valueOf(3249), this, Boolean.valueOf(dirty)});
    }

    public void setOffset(int offsetX, int offsetY) {
        NativeBridge.mv(new Object[]{Integer.valueOf(3250), this, Integer.valueOf(offsetX), Integer.valueOf(offsetY)});
    }

    public boolean isReady() {
        return NativeBridge.mz(new Object[]{Integer.valueOf(3251), this});
    }

    public void reset() {
        NativeBridge.mv(new Object[]{Integer.valueOf(3252), this});
    }

    public void recycle() {
        NativeBridge.mv(new Object[]{Integer.valueOf(3253), this});
    }

    public int getHeight() {
        return NativeBridge.mi(new Object[]{Integer.valueOf(3254), this});
    }

    public int getRotation() {
        return NativeBridge.mi(new Object[]{Integer.valueOf(3255), this});
    }
}
