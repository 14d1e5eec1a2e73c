/*
 * Glide model loader that turns a SoftwareVideoFrame into OwnedBitmapData by decoding one frame
 * with VideoThumbnailExtractor. buildLoadData keys each load on the model's cache key and gives a
 * FrameFetcher the target size, with 512x384 used when Glide gives no usable size. All fetchers
 * share one fair two-permit semaphore, so at most two software decodes run at a time. Cancellation
 * is a volatile flag checked between steps, and a decoded bitmap is held under a lock until cancel
 * or cleanup releases it.
 */
package com.ralnoto.v380pro.glide;

import android.graphics.Bitmap;
import android.os.SystemClock;
import android.util.Log;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.ObjectKey;
import com.ralnoto.sdk.media.VideoThumbnailExtractor;

import java.io.IOException;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

final class SoftwareVideoFrameLoader implements ModelLoader<SoftwareVideoFrame, OwnedBitmapData> {
    private static final int DEFAULT_THUMBNAIL_HEIGHT = 384;
    private static final int DEFAULT_THUMBNAIL_WIDTH = 512;

    @Override
    public LoadData<OwnedBitmapData> buildLoadData(
            SoftwareVideoFrame model, int width, int height, Options options) {
        // Glide caches by this ObjectKey, so two models with equal cache keys share results.
        return new LoadData<OwnedBitmapData>(
                new ObjectKey(model.getCacheKey()),
                new FrameFetcher(
                        model,
                        normalizeDimension(width, DEFAULT_THUMBNAIL_WIDTH),
                        normalizeDimension(height, DEFAULT_THUMBNAIL_HEIGHT)));
    }

    @Override
    public boolean handles(SoftwareVideoFrame model) {
        // Every SoftwareVideoFrame is accepted; no model is passed on to other loaders.
        return true;
    }

    /**
     * For example, SIZE_ORIGINAL, 0 or -1 with fallback 512 gives 512, while 300 stays 300.
     */
    private static int normalizeDimension(int dimension, int fallback) {
        if (dimension == Target.SIZE_ORIGINAL || dimension <= 0) return fallback;
        return dimension;
    }

    private static final class FrameFetcher implements DataFetcher<OwnedBitmapData> {
        private static final String TAG = "SoftwareVideoThumb";
        private static final long CANCEL_POLL_INTERVAL_MS = 50L;
        /**
         * Static, so the limit holds across all fetchers; fairness hands permits to waiters in
         * arrival order.
         */
        private static final Semaphore DECODE_PERMITS = new Semaphore(2, true);

        private final SoftwareVideoFrame model;
        private final int width;
        private final int height;
        /**
         * Guards data so that loadData's publish and the take-and-clear in releaseFetchedData
         * cannot interleave.
         */
        private final Object dataLock = new Object();
        private volatile boolean cancelled;
        private OwnedBitmapData data;

        FrameFetcher(SoftwareVideoFrame model, int width, int height) {
            this.model = model;
            this.width = width;
            this.height = height;
        }

        @Override
        public void loadData(Priority priority, DataCallback<? super OwnedBitmapData> callback) {
            // A load cancelled before it starts reports a null result instead of a failure and
            // never decodes.
            if (cancelled) {
                callback.onDataReady(null);
                return;
            }
            long startNs = SystemClock.elapsedRealtime();
            Bitmap frame = null;
            boolean acquiredPermit = false;
            try {
                // Waits in 50 ms slices instead of blocking, so a cancel ends the wait within
                // about one slice; an interrupt leaves through the InterruptedException handler.
                while (!cancelled && !acquiredPermit) {
                    acquiredPermit = DECODE_PERMITS.tryAcquire(
                            CANCEL_POLL_INTERVAL_MS, TimeUnit.MILLISECONDS);
                }
                if (cancelled) {
                    callback.onDataReady(null);
                    return;
                }
                frame = VideoThumbnailExtractor.extractFrame(
                        model.getFilePath(), model.getFrameTimeUs(), width, height);
                // Turning a null frame into an IOException sends it to the generic handler, which
                // reports onLoadFailed unless cancelled.
                if (frame == null) {
                    throw new IOException("Software decoder failed to extract video frame");
                }
                // A cancel during decode returns here with frame still set, so the finally block
                // recycles it.
                if (cancelled) {
                    callback.onDataReady(null);
                    return;
                }
                Log.d(TAG, "extractFrame success: path=" + model.getFilePath()
                        + ", size=" + frame.getWidth() + "x" + frame.getHeight()
                        + ", cost=" + (SystemClock.elapsedRealtime() - startNs) + "ms");
                OwnedBitmapData bitmapData = new OwnedBitmapData(frame);
                // From here on the bitmap is owned by bitmapData.
                frame = null;
                // Publishes only while not cancelled; a cancel after this point finds the data
                // through releaseFetchedData.
                synchronized (dataLock) {
                    if (!cancelled) {
                        data = bitmapData;
                    }
                }
                // Rechecked outside the lock because cancel may have been set between the decode
                // and the publish.
                if (cancelled) {
                    bitmapData.recycleIfNotTaken();
                    callback.onDataReady(null);
                } else {
                    callback.onDataReady(bitmapData);
                }
            } catch (InterruptedException e) {
                // Restores the interrupt status that tryAcquire cleared on throwing.
                Thread.currentThread().interrupt();
                if (cancelled) {
                    callback.onDataReady(null);
                } else {
                    callback.onLoadFailed(new IOException(
                            "Interrupted while waiting for software decoder", e));
                }
            } catch (Exception e) {
                if (cancelled) {
                    callback.onDataReady(null);
                } else {
                    Log.w(TAG, "extractFrame failed: path=" + model.getFilePath()
                            + ", cost=" + (SystemClock.elapsedRealtime() - startNs) + "ms", e);
                    callback.onLoadFailed(e);
                }
            } finally {
                // Runs on every exit: recycles a frame that was never handed off, and returns the
                // permit only when one was taken.
                recycle(frame);
                if (acquiredPermit) DECODE_PERMITS.release();
            }
        }

        @Override
        public void cleanup() {
            releaseFetchedData();
        }

        @Override
        public void cancel() {
            cancelled = true;
            releaseFetchedData();
        }

        @Override
        public Class<OwnedBitmapData> getDataClass() {
            return OwnedBitmapData.class;
        }

        @Override
        public DataSource getDataSource() {
            return DataSource.LOCAL;
        }

        private static void recycle(Bitmap bitmap) {
            if (bitmap != null && !bitmap.isRecycled()) bitmap.recycle();
        }

        /**
         * Takes and clears the data under the lock, then calls recycleIfNotTaken outside it.
         */
        private void releaseFetchedData() {
            OwnedBitmapData bitmapData;
            synchronized (dataLock) {
                bitmapData = data;
                data = null;
            }
            if (bitmapData != null) bitmapData.recycleIfNotTaken();
        }
    }

    /**
     * build returns a new loader each time; the loader has no fields, and its only shared state is
     * the static semaphore.
     */
    static final class Factory implements ModelLoaderFactory<SoftwareVideoFrame, OwnedBitmapData> {
        @Override
        public ModelLoader<SoftwareVideoFrame, OwnedBitmapData> build(MultiModelLoaderFactory multiFactory) {
            return new SoftwareVideoFrameLoader();
        }

        @Override
        public void teardown() {
            // Stateless factory: no shared state to release.
        }
    }
}
