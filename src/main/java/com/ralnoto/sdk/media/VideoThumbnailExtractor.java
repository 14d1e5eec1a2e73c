/*
 * Loads a native bridge library once when the class initializes. It exposes a checked call that
 * returns one video frame as a Bitmap, or null on bad input or any native failure.
 */
package com.ralnoto.sdk.media;

import android.graphics.Bitmap;
import android.util.Log;

public final class VideoThumbnailExtractor {
    public static final boolean libraryLoaded;

    static {
        // Catching LinkageError keeps the class usable without the library; libraryLoaded then
        // stays false.
        boolean loaded = false;
        try {
            System.loadLibrary("hsFfmpegBridge");
            loaded = true;
        } catch (LinkageError ignored) {
            Log.e("VideoThumbnailExtractor", "Unable to load software thumbnail decoder", ignored);
        }
        libraryLoaded = loaded;
    }

    public static Bitmap extractFrame(String path, long requestedTimeUs, int maxWidth, int maxHeight) {
        // Bad arguments or a missing library return null before the native code is reached.
        if (!libraryLoaded
                || path == null
                || path.length() == 0
                || maxWidth <= 0
                || maxHeight <= 0) {
            return null;
        }
        try {
            // A negative time is clamped, e.g. -5 becomes 0.
            return nativeExtractFrame(path, Math.max(0L, requestedTimeUs), maxWidth, maxHeight);
        } catch (RuntimeException | LinkageError | OutOfMemoryError ignored) {
            Log.e("VideoThumbnailExtractor", "Software thumbnail extraction failed: " + path, ignored);
            return null;
        }
    }

    private static native Bitmap nativeExtractFrame(String path, long requestedTimeUs, int maxWidth, int maxHeight);
}
