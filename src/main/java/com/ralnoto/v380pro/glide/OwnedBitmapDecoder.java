/*
 * Turns an OwnedBitmapData into a Glide bitmap resource by taking the Bitmap it carries, with no
 * decoding or scaling of its own. The pool given to the constructor is tied to each resource, so
 * the bitmap can go back to that pool when Glide releases the resource.
 */
package com.ralnoto.v380pro.glide;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import java.io.IOException;

final class OwnedBitmapDecoder implements ResourceDecoder<OwnedBitmapData, Bitmap> {
    private final BitmapPool bitmapPool;

    OwnedBitmapDecoder(BitmapPool bitmapPool) {
        this.bitmapPool = bitmapPool;
    }

    @Nullable
    @Override
    public Resource<Bitmap> decode(@NonNull OwnedBitmapData source, int width, int height, @NonNull Options options) throws IOException {
        // The requested width, height and options are ignored, and the bitmap comes back at the
        // size it was fetched.
        Bitmap bitmap = source.takeBitmap();
        if (bitmap == null) {
            // A null bitmap becomes an IOException, so Glide reports a failed load instead of
            // receiving a null resource.
            throw new IOException("Fetched Bitmap is unavailable");
        }
        return BitmapResource.obtain(bitmap, bitmapPool);
    }

    @Override
    public boolean handles(@NonNull OwnedBitmapData source, @NonNull Options options) {
        // Accepts every source of this type, whatever the options.
        return true;
    }
}
