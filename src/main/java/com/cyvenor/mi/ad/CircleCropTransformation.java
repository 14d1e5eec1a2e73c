/*
 * Crops a bitmap to a circle by taking the largest centered square of the source and painting it,
 * through a bitmap shader, as an anti-aliased filled circle on a square ARGB_8888 bitmap. That
 * bitmap comes from the pool stored at construction when one is available, or is newly created.
 * The disk cache key update is passed to NativeBridge.
 */
package com.cyvenor.mi.ad;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.cyvenor.nativebridge.NativeBridge;

import java.security.MessageDigest;

public class CircleCropTransformation extends BitmapTransformation {

    private BitmapPool bitmapPool;

    public CircleCropTransformation(Context context) {
        // Uses Glide's shared bitmap pool for the given context.
        this(Glide.get(context).getBitmapPool());
    }

    public CircleCropTransformation(BitmapPool pool) {
        this.bitmapPool = pool;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // The output side is the shorter source side; a 300x200 source gives 200.
        int size = Math.min(toTransform.getWidth(), toTransform.getHeight());

        // offset of the centered square inside the source bitmap
        int x = (toTransform.getWidth() - size) / 2;
        // For that 300x200 example, x = (300 - 200) / 2 = 50 and y = 0.
        int y = (toTransform.getHeight() - size) / 2;

        Bitmap result = bitmapPool.get(size, size, Bitmap.Config.ARGB_8888);
        // The pool lookup can return null when it has no matching bitmap, so a new one is created
        // instead.
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        BitmapShader shader =
                new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // The shift is needed only for a non-square source; translating the shader by (-x, -y)
        // puts the centered square at the canvas origin, so the circle samples the middle of the
        // image. CLAMP repeats edge pixels for any area outside the source.
        if (x != 0 || y != 0) {
            Matrix matrix = new Matrix();
            matrix.setTranslate(-x, -y);
            shader.setLocalMatrix(matrix);
        }
        paint.setShader(shader);
        paint.setAntiAlias(true);

        // Centre and radius are both half the side, so the circle touches all four edges; a side
        // of 200 gives centre (100, 100) and radius 100.
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);

        return result;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The disk cache key is fed by NativeBridge.mv, which receives id 8251, this
        // transformation and the digest.
        NativeBridge.mv(new Object[]{8251, this, messageDigest});
    }
}
