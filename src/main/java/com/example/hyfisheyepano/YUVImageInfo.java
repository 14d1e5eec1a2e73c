package com.example.hyfisheyepano;

/**
 * One image for GLFisheyeView.setYUVImage(ArrayList): the values that HSOpenGLESDisplayLibrary.GLYUVSetImage
 * takes, in the order of the single-image GLFisheyeView.setYUVImage.
 */
public class YUVImageInfo {
    public int index;
    public byte[] data;
    public int width;
    public int height;
    public int colorType;
    public int stride;

    public YUVImageInfo(int index, byte[] data, int width, int height, int colorType, int stride) {
        this.index = index;
        this.data = data;
        this.width = width;
        this.height = height;
        this.colorType = colorType;
        this.stride = stride;
    }
}
