/*
 * Builds Android bitmaps. One method stamps two text strings onto a copy of a frame. The others
 * turn a packed RGB byte array into opaque ARGB pixels and then into a 640x640 bitmap:
 * createBitmap calls convertByteToColor, which calls convertByteToInt for each channel byte.
 */
package com.ralnoto.sdk.tools;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class NVBitmap {
    /**
     * Draws onto a new ARGB_8888 copy of the same size, so the original is untouched. The time
     * baseline sits at (20, 30) and the thermal text starts 200 px left of the right edge at 20 px
     * size, so longer text can run past the edge.
     */
    public static Bitmap AddTimeAndThermalWatermark(Bitmap originalBitmap, String thermaldata, String timeData) {
        Bitmap newBitmap;
        int marginLeft = 20;
        int marginTop = 30;
        int widthOriginalBitmap = originalBitmap.getWidth();
        newBitmap = Bitmap.createBitmap(widthOriginalBitmap, originalBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBitmap);
        canvas.drawBitmap(originalBitmap, 0, 0, null);

        Paint paint = new Paint();
        //画笔颜色为白色
        paint.setColor(Color.WHITE);
        paint.setTextSize(20);

        canvas.drawText(timeData, marginLeft, marginTop, paint);//左上画时间
        canvas.drawText(thermaldata, widthOriginalBitmap - 200, marginTop, paint);//右上画测温数据

        canvas.save();
        canvas.restore();

        return newBitmap;
    }

    /**
     * Turns a sign-extended byte into its unsigned value 0..255: high nibble times 16 plus low
     * nibble equals data & 0xFF. For example, -1 gives 15*16+15 = 255.
     */
    public static int convertByteToInt(int data) {
        int heightbit = data >> 4 & 0x0F;
        int lowbit = data&0x0F;
        return heightbit * 16 + lowbit;
    }

    /**
     * Returns null for an empty array.
     */
    public static int[] convertByteToColor(byte[] data) {
        int size = data.length;
        if (size == 0) {
            return null;
        }
        // 一般RGB字节数组的长度应该是3的倍数，
        // 不排除有特殊情况，多余的RGB数据用黑色0XFF000000填充
        int extraPixels = (size % 3) > 0 ? 1 : 0;
        int index = 0;
        int[] color = new int[size / 3 + extraPixels];
        int alpha = 0xFF << 24;
        if (extraPixels > 0) {
            int r, g, b;
            for (int i = 0; i < color.length - 1; i++) {
                r = data[index++];
                g = data[index++];
                b = data[index++];

                r = convertByteToInt(r);


                g = convertByteToInt(g);

                b = convertByteToInt(b);

                // Masks place each channel in its own byte, and alpha 0xFF000000 makes the pixel
                // opaque. For example, r=255, g=128, b=0 gives 0xFFFF8000.
                r = (r << 16) & 0x00FF0000;

                g = (g << 8) & 0x0000FF00;
                b = b & 0x000000FF;
                color[i] = alpha | r | g | b;
            }
            color[color.length - 1] = 0xFF000000;
        } else {
            int r, g, b;
            for (int i = 0; i < color.length; i++) {
                r = data[index++];
                g = data[index++];
                b = data[index++];

                r = convertByteToInt(r);

                g = convertByteToInt(g);
                b = convertByteToInt(b);

                r = (r << 16) & 0x00FF0000;
                g = (g << 8) & 0x0000FF00;
                b = b & 0x000000FF;
                color[i] = alpha | r | g | b;
            }
        }
        return color;
    }


    /**
     * 根据RGB数据生成位图，并缩放为640x640
     *
     * @param rgbData rgbData
     * @param width   width
     * @param height  height
     * @return 返回转换后的位图
     */
    public static Bitmap createBitmap(byte[] rgbData, int width, int height) {
        int[] colors = convertByteToColor(rgbData);    //取 RGB 值转换为int 数组
        if (colors == null) {
            return null;
        }
        // The stride equals width, so the color array must hold at least width*height pixels. The
        // result is then stretched to 640x640 with filtering, whatever the aspect ratio.
        Bitmap bmp = Bitmap.createBitmap(colors, 0, width, width, height,
                Bitmap.Config.ARGB_8888);
        bmp = Bitmap.createScaledBitmap(bmp, 640, 640, true);
        return bmp;
    }
}
