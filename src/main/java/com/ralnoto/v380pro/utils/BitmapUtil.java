/*
 * Decodes an image from a content Uri in two passes: the first reads only its dimensions, the
 * second decodes pixels with a power-of-two inSampleSize chosen from them.
 */
package com.ralnoto.v380pro.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/**
 * 按目标尺寸采样解码图片
 */
public class BitmapUtil {

    /**
     * 解码 uri 指向的图片，采样到不小于 reqWidth x reqHeight；失败时返回 null
     */
    public static Bitmap decodeUri(Context context, Uri uri, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            // With inJustDecodeBounds set this only fills outWidth and outHeight; the stream is
            // opened again below because this pass consumes it.
            BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            LogUtil.e("BitmapUtil", "decodeUri bounds error: " + e);
            return null;
        }
        int sampleSize = 1;
        // Doubles while the next halving still meets both requested sizes. Example: 4000×3000
        // toward 1000×700 gives 2000×1500 at 2 and 1000×750 at 4. At 8 it would be 500×375, so the
        // result is 4.
        while (options.outWidth / (sampleSize * 2) >= reqWidth && options.outHeight / (sampleSize * 2) >= reqHeight) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            // decodeStream returns null for data it cannot decode, so callers can get null here
            // too.
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            LogUtil.e("BitmapUtil", "decodeUri error: " + e);
            return null;
        }
    }
}
