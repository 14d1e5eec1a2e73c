/*
 * Registers Glide's path from a SoftwareVideoFrame to a Bitmap: the software loader yields
 * OwnedBitmapData, and an OwnedBitmapDecoder that uses Glide's bitmap pool decodes it.
 */
package com.ralnoto.v380pro.glide;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.module.AppGlideModule;

public final class V380AppGlideModule extends AppGlideModule {
    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        registry.append(
                SoftwareVideoFrame.class,
                OwnedBitmapData.class,
                new SoftwareVideoFrameLoader.Factory());
        registry.append(OwnedBitmapData.class, Bitmap.class,
                new OwnedBitmapDecoder(glide.getBitmapPool()));
    }
}
