// Stand-in for com.google.libyuv.LibYuvUtils (a libyuv JNI wrapper, native, not on Maven Central): I420 scaling and cropping in plain Java.
package com.google.libyuv;

/** I420 frames: a Y plane of w*h bytes, then U and V planes of (w/2)*(h/2) bytes each. */
public class LibYuvUtils {

    /** Scales src (srcWidth x srcHeight) into dst (dstWidth x dstHeight), nearest sample per plane. */
    public static void scaleI420(byte[] src, int srcWidth, int srcHeight, byte[] dst, int dstWidth, int dstHeight) {
        int srcY = srcWidth * srcHeight;
        int dstY = dstWidth * dstHeight;
        int srcC = (srcWidth / 2) * (srcHeight / 2);
        int dstC = (dstWidth / 2) * (dstHeight / 2);
        scalePlane(src, 0, srcWidth, srcHeight, dst, 0, dstWidth, dstHeight);
        scalePlane(src, srcY, srcWidth / 2, srcHeight / 2, dst, dstY, dstWidth / 2, dstHeight / 2);
        scalePlane(src, srcY + srcC, srcWidth / 2, srcHeight / 2, dst, dstY + dstC, dstWidth / 2, dstHeight / 2);
    }

    private static void scalePlane(byte[] src, int srcOff, int srcW, int srcH, byte[] dst, int dstOff, int dstW, int dstH) {
        for (int y = 0; y < dstH; y++) {
            int sy = (int) ((long) y * srcH / dstH);
            for (int x = 0; x < dstW; x++) {
                int sx = (int) ((long) x * srcW / dstW);
                dst[dstOff + y * dstW + x] = src[srcOff + sy * srcW + sx];
            }
        }
    }

    /** Copies the dstWidth x dstHeight area of src (srcWidth x srcHeight) at (offsetX, offsetY) into dst. */
    public static void cropI420(byte[] src, int srcWidth, int srcHeight, byte[] dst, int dstWidth, int dstHeight,
            int offsetX, int offsetY) {
        int srcY = srcWidth * srcHeight;
        int dstY = dstWidth * dstHeight;
        int srcC = (srcWidth / 2) * (srcHeight / 2);
        int dstC = (dstWidth / 2) * (dstHeight / 2);
        cropPlane(src, 0, srcWidth, dst, 0, dstWidth, dstHeight, offsetX, offsetY);
        cropPlane(src, srcY, srcWidth / 2, dst, dstY, dstWidth / 2, dstHeight / 2, offsetX / 2, offsetY / 2);
        cropPlane(src, srcY + srcC, srcWidth / 2, dst, dstY + dstC, dstWidth / 2, dstHeight / 2, offsetX / 2, offsetY / 2);
    }

    private static void cropPlane(byte[] src, int srcOff, int srcW, byte[] dst, int dstOff, int dstW, int dstH, int x0, int y0) {
        for (int y = 0; y < dstH; y++) {
            System.arraycopy(src, srcOff + (y0 + y) * srcW + x0, dst, dstOff + y * dstW, dstW);
        }
    }
}
