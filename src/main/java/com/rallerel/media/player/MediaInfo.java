/*
 * Describes one media source: public fields for its address, timing and an extras Bundle, plus a
 * list of per-stream records with shortcut references to one video and one audio stream. Accessors
 * and the Bundle factory pass their arguments to NativeBridge, while the fields can be read or
 * written directly.
 */
package com.rallerel.media.player;

import android.os.Bundle;

import com.cyvenor.nativebridge.NativeBridge;

import java.util.ArrayList;

/**
 * Method bodies are dispatched through {@link NativeBridge} by numeric id.
 */
public class MediaInfo {
    public String sourceUrl;
    public long startTime;
    public long duration;
    public long position;

    public Bundle extras;
    /**
     * Final reference created empty with the object, so it is never null, though its contents can
     * change. videoStream and audioStream start null.
     */
    public final ArrayList<StreamInfo> streams = new ArrayList<>();
    public StreamInfo videoStream;
    public StreamInfo audioStream;

    /**
     * Static factory with no receiver in the array. The result is cast to MediaInfo, so null
     * passes through as null.
     */
    public static MediaInfo fromBundle(Bundle from) {
        return (MediaInfo) NativeBridge.mo(new Object[]{4001, from});
    }

    /**
     * The int and long defaults are boxed to Integer and Long in the array. Changing a parameter's
     * type changes the boxed class the receiving side sees.
     */
    public int getInt(String key, int def) {
        return NativeBridge.mi(new Object[]{4002, this, key, def});
    }

    public long getLong(String key, long def) {
        return NativeBridge.mj(new Object[]{4003, this, key, def});
    }

    public String getString(String key) {
        return (String) NativeBridge.mo(new Object[]{4004, this, key});
    }

    public long getLongValue(String key) {
        return NativeBridge.mj(new Object[]{4005, this, key});
    }

    /**
     * Returns a raw ArrayList, so element types are not checked at compile time.
     */
    public ArrayList getStreamList(String key) {
        return (ArrayList) NativeBridge.mo(new Object[]{4006, this, key});
    }

    /**
     * Per-stream record in which every field except type is public and mutable. Its accessor ids
     * run 8077 to 8085 in declaration order, separate from the outer class's 4001 to 4006.
     */
    public static class StreamInfo {
        public Bundle extras;

        public long bitrate;
        public int height;
        public int width;

        public int bitDepth;
        public int channelCount;
        public int sampleRate;

        public int profile;
        public int level;

        public int index;
        public final int type;
        public int flags;

        public String language;
        public String mimeType;
        public String title;

        public String codec;
        public String url;

        public long durationUs;

        /**
         * type is final and assigned only here, so a record's type never changes after
         * construction. All other fields start at Java defaults, such as 0 and null.
         */
        public StreamInfo(int type) {
            this.type = type;
        }

        public int getInt(String key, int def) {
            return NativeBridge.mi(new Object[]{8077, this, key, def});
        }

        public long getLong(String key, long def) {
            return NativeBridge.mj(new Object[]{8078, this, key, def});
        }

        public String getCodec() {
            return (String) NativeBridge.mo(new Object[]{8079, this});
        }

        public String getString(String key) {
            return (String) NativeBridge.mo(new Object[]{8080, this, key});
        }

        public int getIntValue(String key) {
            return NativeBridge.mi(new Object[]{8081, this, key});
        }

        public String getMimeType() {
            return (String) NativeBridge.mo(new Object[]{8082, this});
        }

        public long getLongValue(String key) {
            return NativeBridge.mj(new Object[]{8083, this, key});
        }

        public String getLanguage() {
            return (String) NativeBridge.mo(new Object[]{8084, this});
        }

        public String getTitle() {
            return (String) NativeBridge.mo(new Object[]{8085, this});
        }
    }
}
