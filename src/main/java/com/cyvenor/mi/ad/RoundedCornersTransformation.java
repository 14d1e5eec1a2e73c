/*
 * Glide bitmap transformation that keeps a float radius from its constructor. Both the bitmap
 * transform and the disk cache key update pass this object and their arguments to NativeBridge,
 * under ids 8560 and 8561.
 */
package com.cyvenor.mi.ad;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.cyvenor.nativebridge.NativeBridge;

import java.security.MessageDigest;

/**
 * 圆角
 */
public class RoundedCornersTransformation extends BitmapTransformation {
    private float radius;

    public RoundedCornersTransformation(final Context context, final float radiusDp) {
        // The radiusDp value is stored unchanged; no dp-to-pixel conversion happens here.
        radius = radiusDp;
    }

    @Override
    protected Bitmap transform(final BitmapPool pool, final Bitmap toTransform, final int outWidth, final int outHeight) {
        return (Bitmap) NativeBridge.mo(new Object[]{8560, this, pool, toTransform, outWidth, outHeight});
    }

    @Override
    public void updateDiskCacheKey(final MessageDigest messageDigest) {
        NativeBridge.mv(new Object[]{8561, this, messageDigest});
    }
}
