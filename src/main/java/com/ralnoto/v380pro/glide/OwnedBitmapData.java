/*
 * Holds one Bitmap so that only one party disposes of it. takeBitmap hands it over and clears the
 * field, and recycleIfNotTaken recycles whatever is left. Both methods are synchronized, so a take
 * and a recycle on different threads cannot both get the same bitmap.
 */
package com.ralnoto.v380pro.glide;

import android.graphics.Bitmap;

/**
 * 持有一张解码出的帧：取走（takeBitmap）后归取用者；没人取走时由 recycleIfNotTaken 回收
 */
final class OwnedBitmapData {
    private Bitmap bitmap;

    OwnedBitmapData(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    synchronized Bitmap takeBitmap() {
        Bitmap taken = bitmap;
        // Clearing the field makes a second take return null.
        bitmap = null;
        return taken;
    }

    synchronized void recycleIfNotTaken() {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        bitmap = null;
    }
}
