/*
 * Turns a bitmap grey by drawing it through a zero-saturation color matrix onto a bitmap of the
 * same size and config. The target bitmap is taken from the pool stored at construction when
 * available, or created. The result is wrapped as a Glide resource tied to that pool, and the
 * cache key update goes to NativeBridge.
 */
package com.cyvenor.mi.ad;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.cyvenor.nativebridge.NativeBridge;

import java.security.MessageDigest;

public class GrayscaleTransformation implements Transformation<Bitmap> {

    private BitmapPool bitmapPool;

    public GrayscaleTransformation(Context context) {
        this(Glide.get(context).getBitmapPool());
    }

    public GrayscaleTransformation(BitmapPool pool) {
        this.bitmapPool = pool;
    }

    @Override
    public Resource<Bitmap> transform(Context context, Resource<Bitmap> resource, int outWidth,
        int outHeight) {
        Bitmap toTransform = resource.get();
        // The output keeps the source dimensions; outWidth and outHeight are not used.
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();

        // Bitmap.getConfig can return null, so ARGB_8888 is used then and both the pool lookup and
        // createBitmap get a valid config.
        Bitmap.Config config =
                toTransform.getConfig() != null ? toTransform.getConfig() : Bitmap.Config.ARGB_8888;
        Bitmap result = bitmapPool.get(width, height, config);
        if (result == null) {
            result = Bitmap.createBitmap(width, height, config);
        }

        Canvas canvas = new Canvas(result);
        ColorMatrix saturation = new ColorMatrix();
        // Saturation 0 maps red, green and blue of every pixel to the same luminance value and
        // leaves alpha unchanged.
        saturation.setSaturation(0);

        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(saturation));
        // Drawing at (0, 0) fills the whole result because both bitmaps have the same size.
        canvas.drawBitmap(toTransform, 0, 0, paint);

        // BitmapResource.obtain ties the result to the pool so Glide can hand it back to the pool
        // when the resource is released.
        return BitmapResource.obtain(result, bitmapPool);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // NativeBridge.mv receives id 9057, this transformation and the digest to update the cache
        // key.
        NativeBridge.mv(new Object[]{9057, this, messageDigest});
    }
}
