/*
 * A Glide bitmap transformation that shrinks the source by an integer sampling factor, blurs the
 * smaller copy and returns it as a pooled resource. transform draws the source through a scaled
 * canvas into a bitmap taken from the BitmapPool, or into a new one if the pool has none. It then
 * tries AdImageUtils.blurBitmap and uses SoftwareBlur when that throws RSRuntimeException. The
 * disk cache key is written by the native bridge.
 */
package com.cyvenor.mi.ad;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.renderscript.RSRuntimeException;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.cyvenor.nativebridge.NativeBridge;

import java.security.MessageDigest;

public class BlurTransformation implements Transformation<Bitmap> {
    private static int defaultRadius = 25;
    private BitmapPool bitmapPool;
    private static int defaultPasses = 1;
    private Context context;
    private int radius;
    private int sampling;

    public BlurTransformation(Context context, int radius, int sampling) {
        this(context, Glide.get(context).getBitmapPool(), radius, sampling);
    }

    public BlurTransformation(Context context, BitmapPool bitmapPool, int radius, int sampling) {
        this.context = context.getApplicationContext();
        this.bitmapPool = bitmapPool;
        this.radius = radius;
        this.sampling = sampling;
    }

    @Override
    public Resource<Bitmap> transform(Context context, Resource<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap source = resource.get();
        int width = source.getWidth();
        int height = source.getHeight();
        int sampling = this.sampling;
        // Integer division, so a 1080x720 source with sampling 4 gives a 270x180 bitmap, and a
        // sampling of 0 throws ArithmeticException here.
        int scaledWidth = width / sampling;
        int scaledHeight = height / sampling;
        Bitmap scaled = bitmapPool.get(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
        if (scaled == null) {
            scaled = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
        }
        // draw the source downscaled by the sampling factor before blurring
        Canvas canvas = new Canvas(scaled);
        // Float division, so sampling 4 gives a canvas scale of 0.25, which maps the whole source
        // onto the reduced bitmap.
        float scale = 1.0F / this.sampling;
        canvas.scale(scale, scale);
        Paint paint = new Paint();
        // Bilinear filtering smooths the downscale instead of simply dropping pixels.
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(source, 0.0F, 0.0F, paint);
        Bitmap blurred;
        try {
            blurred = AdImageUtils.blurBitmap(this.context, scaled, this.radius);
        } catch (RSRuntimeException e) {
            // RenderScript unavailable: fall back to the software blur
            blurred = SoftwareBlur.blur(scaled, this.radius, true);
        }
        // Wraps the blurred bitmap so that Glide can return it to the same pool when the resource
        // is released.
        return BitmapResource.obtain(blurred, bitmapPool);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        NativeBridge.mv(new Object[]{8029, this, messageDigest});
    }
}
