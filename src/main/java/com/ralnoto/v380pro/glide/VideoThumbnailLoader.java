/*
 * Loads a video file's thumbnail into an ImageView with Glide, first from the File itself and, if
 * that fails, through a SoftwareVideoFrame request that the software loader decodes. A static LRU
 * of up to 256 keys records file revisions whose software request succeeded, and later loads of
 * those revisions go straight to the software request. A global switch turns the software path
 * off, leaving only the plain File request. Each key joins a file's path, length and modification
 * time, so a changed file gets a new key.
 */
package com.ralnoto.v380pro.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.io.File;

public final class VideoThumbnailLoader {
    private static final int FAILED_THUMBNAIL_CACHE_SIZE = 256;

    private static final LruCache<String, Boolean> FAILED_PRIMARY_THUMBNAILS =
            new LruCache<>(FAILED_THUMBNAIL_CACHE_SIZE);
    /**
     * Volatile so a change made on any thread is seen by the next load; requests already started
     * are not affected.
     */
    private static volatile boolean softwareThumbnailFallbackEnabled = true;

    private VideoThumbnailLoader() {
    }

    public static void setSoftwareThumbnailFallbackEnabled(boolean enabled) {
        softwareThumbnailFallbackEnabled = enabled;
    }

    public static boolean isSoftwareThumbnailFallbackEnabled() {
        return softwareThumbnailFallbackEnabled;
    }

    public static void load(Context context, File file, ImageView into, RequestOptions options) {
        long length = file.length();
        long lastModified = file.lastModified();
        // For example, "/v/a.mp4" with length 2048 and lastModified 1000 gives the key
        // "/v/a.mp4:2048:1000".
        String fileRevisionKey = file.getAbsolutePath() + ":" + length + ":" + lastModified;
        RequestManager requestManager = Glide.with(context);
        // With the switch off the LRU is neither read nor written.
        if (!softwareThumbnailFallbackEnabled) {
            requestManager.asBitmap().load(file).apply(options).into(into);
            return;
        }
        SoftwareVideoFrame videoFrame = new SoftwareVideoFrame(
                file.getAbsolutePath(),
                length,
                lastModified,
                0L);
        // Built before the cache check so that one request serves both as the direct load and as
        // the error fallback below.
        final RequestBuilder<Bitmap> softwareThumbnailRequest =
                requestManager.asBitmap()
                        .load(videoFrame)
                        .apply(options)
                        .listener(new RequestListener<Bitmap>() {
                                @Override
                                public boolean onLoadFailed(
                                        GlideException e,
                                        Object model,
                                        Target<Bitmap> target,
                                        boolean isFirstResource) {
                                    // A failed software load drops the key, so the next load tries
                                    // the File request first again.
                                    FAILED_PRIMARY_THUMBNAILS.remove(fileRevisionKey);
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(
                                        Bitmap resource,
                                        Object model,
                                        Target<Bitmap> target,
                                        DataSource dataSource,
                                        boolean isFirstResource) {
                                    // Returning false in these listeners lets Glide go on to
                                    // update the target as usual.
                                    FAILED_PRIMARY_THUMBNAILS.put(fileRevisionKey, Boolean.TRUE);
                                    return false;
                                }
                            });
        // A recorded revision skips the File request and loads through the software path at once.
        if (FAILED_PRIMARY_THUMBNAILS.get(fileRevisionKey) != null) {
            softwareThumbnailRequest.into(into);
            return;
        }
        requestManager.asBitmap()
                .load(file)
                .apply(options)
                .listener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(
                                GlideException e,
                                Object model,
                                Target<Bitmap> target,
                                boolean isFirstResource) {
                            // Failure is left to the error request, which Glide starts only when
                            // this request fails.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(
                                Bitmap resource,
                                Object model,
                                Target<Bitmap> target,
                                DataSource dataSource,
                                boolean isFirstResource) {
                            // A File request success removes any earlier mark for this revision.
                            FAILED_PRIMARY_THUMBNAILS.remove(fileRevisionKey);
                            return false;
                        }
                    })
                .error(softwareThumbnailRequest)
                .into(into);
    }
}
