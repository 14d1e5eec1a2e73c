/*
 * Identifies one frame of a video file by its path and timestamp, together with the file's length
 * and last-modified time. getCacheKey joins these four values and DECODER_VERSION into one string,
 * so a resized or modified file gets a new key. equals and hashCode cover the same four fields but
 * not the version.
 */
package com.ralnoto.v380pro.glide;

import androidx.annotation.NonNull;

public final class SoftwareVideoFrame {
    /**
     * Used only in the cache key; raising it gives every frame a new key.
     */
    private static final int DECODER_VERSION = 1;

    private final String filePath;
    private final long fileLength;
    private final long lastModified;
    private final long frameTimeUs;

    public SoftwareVideoFrame(@NonNull String filePath, long fileLength, long lastModified, long frameTimeUs) {
        this.filePath = filePath;
        this.fileLength = fileLength;
        this.lastModified = lastModified;
        this.frameTimeUs = frameTimeUs;
    }

    @NonNull
    String getFilePath() {
        return filePath;
    }

    long getFrameTimeUs() {
        return frameTimeUs;
    }

    @NonNull
    String getCacheKey() {
        // For example, path /a.mp4, length 2048, lastModified 100 and frame time 500000 give
        // software-video-frame:/a.mp4:2048:100:500000:1.
        return "software-video-frame:" + filePath + ":" + fileLength + ":" + lastModified + ":" + frameTimeUs + ":" + DECODER_VERSION;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SoftwareVideoFrame)) {
            return false;
        }
        SoftwareVideoFrame that = (SoftwareVideoFrame) o;
        return fileLength == that.fileLength
                && lastModified == that.lastModified
                && frameTimeUs == that.frameTimeUs
                && filePath.equals(that.filePath);
    }

    @Override
    public int hashCode() {
        int result = filePath.hashCode();
        // Each long is hashed by XORing its high and low 32 bits, then folded in with the usual
        // multiplier of 31.
        result = 31 * result + Long.valueOf(fileLength).hashCode();
        result = 31 * result + Long.valueOf(lastModified).hashCode();
        result = 31 * result + Long.valueOf(frameTimeUs).hashCode();
        return result;
    }
}
