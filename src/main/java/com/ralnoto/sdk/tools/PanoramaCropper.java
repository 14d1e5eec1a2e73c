/*
 * Makes a circular crop of a frame on an opaque black background, at the input's size, and can
 * also stamp a time string in the top-right corner. Both methods recycle the input bitmap on
 * success, so callers must switch to the returned bitmap. A non-positive center or radius falls
 * back to the image center and half the shorter side.
 */
package com.ralnoto.sdk.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

public class PanoramaCropper {

    public static Bitmap cropToCircle(Bitmap bitmap, float centerX, float centerY, float radius) {
        if (bitmap == null || bitmap.isRecycled()) {
            // A null or already recycled input is returned as it is, without any drawing.
            return bitmap;
        }

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float cx = centerX <= 0 ? width / 2f : centerX;
        float cy = centerY <= 0 ? height / 2f : centerY;
        // For example, a 1920x1080 frame with all zeros gives center (960, 540) and radius 540.
        float r = radius <= 0 ? Math.min(width, height) / 2f : radius;

        Bitmap outputBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(outputBitmap);

        canvas.drawARGB(255, 0, 0, 0);

        Paint paint = new Paint();
        paint.setAntiAlias(true);

        // The shader maps the source at the canvas origin, so the circle shows pixels at the same
        // positions. Parts of the circle beyond the source repeat its edge pixels, and the area
        // outside the circle stays black.
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);

        canvas.drawCircle(cx, cy, r, paint);

        // After this the caller's reference to the input can no longer be drawn.
        bitmap.recycle();

        return outputBitmap;
    }

    public static Bitmap cropToCircleAndAddTimeOSD(Bitmap bitmap, float centerX, float centerY, float radius, String timeText) {
        if (bitmap == null || bitmap.isRecycled()) {
            return bitmap;
        }

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        LogUtils.d("PanoramaCropper", "cropToCircleAndAddTimeOSD: w=" + width + ", h=" + height + ", x=" + centerX + ", y=" + centerY + ", r=" + radius + ", osd=" + timeText);
        float cx = centerX <= 0 ? width / 2f : centerX;
        float cy = centerY <= 0 ? height / 2f : centerY;
        float r = radius <= 0 ? Math.min(width, height) / 2f : radius;

        Bitmap outputBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(outputBitmap);

        canvas.drawARGB(255, 0, 0, 0);

        Paint paint = new Paint();
        paint.setAntiAlias(true);

        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);

        canvas.drawCircle(cx, cy, r, paint);

        if (timeText != null && !timeText.isEmpty()) {
            // Text size and margins scale with width relative to 1440 px. For example, a 2880 px
            // wide frame gives density 2, 80 px text and a 40 px margin.
            float density = (float) width / 1440f;

            Paint textPaint = new Paint();
            textPaint.setColor(android.graphics.Color.WHITE);
            textPaint.setStrokeWidth(4f);
            textPaint.setTextSize(40f * density);
            textPaint.setStyle(Paint.Style.FILL);

            Paint.FontMetrics fm = textPaint.getFontMetrics();
            float textWidth = textPaint.measureText(timeText);
            // Right-aligned: the text ends one margin short of the right edge. The ascent is
            // negative, so subtracting it moves the baseline down until the top of the text sits
            // one margin below the top edge.
            float textX = width - (20 * density) - textWidth;
            float textY = (20 * density) + -fm.ascent;

            canvas.drawText(timeText, textX, textY, textPaint);
        }

        bitmap.recycle();

        return outputBitmap;
    }
}
