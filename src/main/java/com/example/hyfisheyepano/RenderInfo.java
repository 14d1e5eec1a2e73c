/*
 * Plain value holder for one frame's render output, with public fields the native side fills.
 * Equality and hashing cover every field, including the contents of the four viewer arrays, so two
 * frames with the same layout compare equal even when they use different array instances.
 */
package com.example.hyfisheyepano;

import android.util.Pair;

import java.util.Arrays;

/**
 * What the native renderer drew in a frame (returned by HSOpenGLESDisplayLibrary.GLYUVRender): the GL view
 * size, the number of cameras shown and, for each, the origin and size of its viewer.
 */
public class RenderInfo {
    public boolean hasNewData;
    public float glViewWidth;
    public float glViewHeight;
    public int usedCamNum;
    public int[] viewerX;
    public int[] viewerY;
    public int[] viewerWidth;
    public int[] viewerHeight;

    public int getUsedCamNum() {
        return usedCamNum;
    }

    /**
     * The index is not checked against usedCamNum. It must be below the array's length, or the
     * array access throws; a null array throws as well.
     */
    public Pair<Integer, Integer> getViewerXY(int index) {
        return new Pair<>(viewerX[index], viewerY[index]);
    }

    public Pair<Integer, Integer> getViewerSize(int index) {
        return new Pair<>(viewerWidth[index], viewerHeight[index]);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof RenderInfo)) {
            return false;
        }
        RenderInfo other = (RenderInfo) o;
        // Floats are compared with ==. Arrays.equals compares arrays element by element and treats
        // two null arrays as equal.
        return hasNewData == other.hasNewData && glViewWidth == other.glViewWidth
                && glViewHeight == other.glViewHeight && usedCamNum == other.usedCamNum
                && Arrays.equals(viewerX, other.viewerX) && Arrays.equals(viewerY, other.viewerY)
                && Arrays.equals(viewerWidth, other.viewerWidth) && Arrays.equals(viewerHeight, other.viewerHeight);
    }

    @Override
    public int hashCode() {
        // The four scalars are boxed into one Object array so Arrays.hashCode can combine them.
        // Each viewer array is then folded in with the usual factor of 31, and a null array adds
        // 0.
        int result = Arrays.hashCode(new Object[]{hasNewData, glViewWidth, glViewHeight, usedCamNum});
        result = 31 * result + Arrays.hashCode(viewerX);
        result = 31 * result + Arrays.hashCode(viewerY);
        result = 31 * result + Arrays.hashCode(viewerWidth);
        return 31 * result + Arrays.hashCode(viewerHeight);
    }

    @Override
    public String toString() {
        // Only the viewer origins are written out; viewer widths and heights do not appear in the
        // text.
        return "RenderInfo{hasNewData=" + hasNewData + ", glView=" + glViewWidth + "x" + glViewHeight
                + ", usedCamNum=" + usedCamNum + ", viewerX=" + Arrays.toString(viewerX)
                + ", viewerY=" + Arrays.toString(viewerY) + "}";
    }
}
