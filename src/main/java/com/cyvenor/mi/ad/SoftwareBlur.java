package com.cyvenor.mi.ad;

import android.graphics.Bitmap;

/**
 * Blur in plain Java, for when RenderScript is not available: a box blur of the given radius, run
 * once along the rows and once along the columns.
 */
public class SoftwareBlur {

    /**
     * Blurs bitmap in place when canReuseInBitmap is true, else a mutable copy of it.
     */
    public static Bitmap blur(Bitmap bitmap, int radius, boolean canReuseInBitmap) {
        Bitmap out = canReuseInBitmap ? bitmap : bitmap.copy(bitmap.getConfig(), true);
        if (radius < 1) {
            return out;
        }
        int width = out.getWidth();
        int height = out.getHeight();
        int[] pixels = new int[width * height];
        int[] rows = new int[width * height];
        out.getPixels(pixels, 0, width, 0, 0, width, height);
        boxPass(pixels, rows, height, width, width, 1, radius);
        boxPass(rows, pixels, width, height, 1, width, radius);
        out.setPixels(pixels, 0, width, 0, 0, width, height);
        return out;
    }

    /**
     * Averages each pixel with its neighbours within radius along one direction: lines lines of
     * length pixels, lineStride apart, step apart within a line.
     */
    private static void boxPass(int[] src, int[] dst, int lines, int length, int lineStride, int step, int radius) {
        for (int line = 0; line < lines; line++) {
            int base = line * lineStride;
            for (int i = 0; i < length; i++) {
                int from = Math.max(0, i - radius);
                int to = Math.min(length - 1, i + radius);
                int a = 0, r = 0, g = 0, b = 0;
                for (int j = from; j <= to; j++) {
                    int c = src[base + j * step];
                    a += c >>> 24;
                    r += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                }
                int n = to - from + 1;
                dst[base + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }
}
