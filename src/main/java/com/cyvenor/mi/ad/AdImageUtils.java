/*
 * Its single static method passes the context, bitmap and boxed float radius to NativeBridge.mo,
 * then casts the result to Bitmap.
 */
package com.cyvenor.mi.ad;

import android.content.Context;
import android.graphics.Bitmap;

import com.cyvenor.nativebridge.NativeBridge;

public class AdImageUtils {

    public static Bitmap blurBitmap(Context context, Bitmap bitmap, float radius) {
        return (Bitmap) NativeBridge.mo(new Object[]{4925, context, bitmap, radius});
    }
}
