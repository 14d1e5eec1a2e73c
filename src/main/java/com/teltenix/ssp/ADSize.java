/*
 * Pairs a width and a height for an ad, with -1 and -2 defined as the full-width and auto-height
 * markers. The constructor stores both values without checking them, while the getters and
 * toString take their results from NativeBridge rather than from the fields.
 */
package com.teltenix.ssp;

import com.cyvenor.nativebridge.NativeBridge;

public class ADSize {


    /**
     * 宽度填充满
     */
    public static final int FULL_WIDTH = -1;

    /**
     * 高度自适应
     */
    public static final int AUTO_HEIGHT = -2;

    private int width;
    private int height;
    public ADSize(int width, int height){
        this.width = width;
        this.height = height;
    }


    public int getHeight() {
        return NativeBridge.mi(new Object[]{8646, this});
    }

    public int getWidth() {
        return NativeBridge.mi(new Object[]{8647, this});
    }

    @Override
    public String toString() {
        return (String) com.cyvenor.nativebridge.NativeBridge.mo(new Object[]{8648, this});
    }
}
