/*
 * Holds a pair of integer calibration offsets, X and Y, both 0 until set; nothing here validates
 * or converts them.
 */
package com.ralnoto.sdk.setting;

/**
 * 联动校准的偏移量（放大 10000 倍的整数）。
 */
public class LinkageCalibrateInfo {
    private int offsetX;
    private int offsetY;

    public int getOffsetX() {
        return offsetX;
    }

    public void setOffsetX(int offsetX) {
        this.offsetX = offsetX;
    }

    public int getOffsetY() {
        return offsetY;
    }

    public void setOffsetY(int offsetY) {
        this.offsetY = offsetY;
    }
}
