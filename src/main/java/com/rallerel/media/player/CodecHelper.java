/*
 * Codec selection helpers built around Android's MediaCodecInfo. Static methods take codec info or
 * capabilities, a MIME type and sizes, levels or flags, and return a helper instance, strings, a
 * map, flags or ints. Public instance fields describe one chosen codec. Every static call passes
 * only its arguments to NativeBridge, without a receiver; setCodecName is the single instance
 * method and passes this first.
 */
package com.rallerel.media.player;

import android.media.MediaCodecInfo;

import com.cyvenor.nativebridge.NativeBridge;

import java.util.Map;

/**
 * Method bodies are dispatched through {@link NativeBridge} by numeric id.
 */
public class CodecHelper {

    /**
     * Seven public static thresholds that fall in strict descending order from 1000 to 100. They
     * are not final, so any code can reassign them at run time, and every later reader sees the
     * new value.
     */
    public static int FIRST_LIMIT = 1000;

    public static int SECOND_LIMIT = 800;

    public static int THIRD_LIMIT = 700;

    public static int FOURTH_LIMIT = 600;

    public static int FIFTH_LIMIT = 300;

    public static int SIXTH_LIMIT = 200;

    public static int SEVENTH_LIMIT = 100;

    /**
     * Class-wide count starting at 0, shared by every instance.
     */
    public static int decoderCount = 0;

    /**
     * Standard MediaCodec MIME strings for H.264/AVC, H.265/HEVC and MPEG-4 Part 2 video.
     */
    private static String MIME_AVC = "video/avc";

    private static String MIME_HEVC = "video/hevc";

    private static String MIME_MP4V = "video/mp4v-es";

    private static int MIN_SIZE = 512;

    private static int MAX_SIZE = 2048;

    private static final int PROFILE_A = 578;

    private static final int PROFILE_B = 2158;

    private static final int PROFILE_C = 2170;

    private static final int PROFILE_D = 2292;

    /**
     * Static and initially null. getLevelMap returns a raw Map, so callers get no compile-time
     * check of key or value types.
     */
    private static Map<String, Integer> levelMap;

    /**
     * Describes one codec; profile defaults to 0 and enabled to false until assigned.
     */
    public MediaCodecInfo codecInfo;

    public String codecName;

    public int profile = 0;

    public boolean enabled = false;

    /**
     * The result is cast to CodecHelper, so a non-null bridge result of another type throws
     * ClassCastException here, while null passes through the cast as null.
     */
    public static CodecHelper createInstance(MediaCodecInfo codecInfo, String mimeType, int width, int height) {
        return (CodecHelper) NativeBridge.mo(new Object[]{4566, codecInfo, mimeType, width, height});
    }

    /**
     * buildKey pairs a name with a profile, and formatKey pairs a name with a width and height,
     * each passed in that order.
     */
    public static String buildKey(String codecName, int profile) {
        return (String) NativeBridge.mo(new Object[]{4567, codecName, profile});
    }

    public static String formatKey(String codecName, int width, int height) {
        return (String) NativeBridge.mo(new Object[]{4568, codecName, width, height});
    }

    private static Map getLevelMap() {
        return (Map) NativeBridge.mo(new Object[]{4569});
    }

    public static boolean isSupported(MediaCodecInfo.CodecCapabilities codecInfo) {
        return NativeBridge.mz(new Object[]{4570, codecInfo});
    }

    private static boolean checkProfile(MediaCodecInfo codecInfo, String mimeType, int width, boolean strict) {
        return NativeBridge.mz(new Object[]{4571, codecInfo, mimeType, width, strict});
    }

    public static String selectCodec(String mimeType, int log_level) {
        return (String) NativeBridge.mo(new Object[]{4572, mimeType, log_level});
    }

    private static boolean checkCapabilities(MediaCodecInfo.CodecCapabilities caps) {
        return NativeBridge.mz(new Object[]{4573, caps});
    }

    public static String getMimeType(String mimeType, int type) {
        return (String) NativeBridge.mo(new Object[]{4574, mimeType, type});
    }

    public static String resolveName(String mimeType, int type) {
        return (String) NativeBridge.mo(new Object[]{4575, mimeType, type});
    }

    private static int getLevel(String mimeType, int level) {
        return NativeBridge.mi(new Object[]{4576, mimeType, level});
    }

    private static int getMaxCount(String mimeType, int value) {
        return NativeBridge.mi(new Object[]{4577, mimeType, value});
    }

    public void setCodecName(String name) {
        NativeBridge.mv(new Object[]{4578, this, name});
    }
}
