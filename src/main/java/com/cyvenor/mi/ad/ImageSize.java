/*
 * Holds a width and a height whose getters both read through NativeBridge.mi, with ids 8167 and
 * 8168.
 */
package com.cyvenor.mi.ad;

import com.cyvenor.nativebridge.NativeBridge;

/**
 * 图片大小
 */
public class ImageSize {
    private int width;
    private int height;

    public int getWidth() {
        return NativeBridge.mi(new Object[]{8167, this});
    }

    public int getHeight() {
        return NativeBridge.mi(new Object[]{8168, this});
    }
}
