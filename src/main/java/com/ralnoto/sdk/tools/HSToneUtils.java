/*
 * Writes a tone file to the given path from a content string through native code loaded when the
 * class initializes; the public overload fixes the sample rate at 48000.
 */
package com.ralnoto.sdk.tools;

import android.util.Log;

public class HSToneUtils {

    public static final int SAMPLE_RATE_44100 = 44100;
    public static final int SAMPLE_RATE_48000 = 48000;

    static {
        try {
            System.loadLibrary("HSToneUtils");
        } catch (Exception e) {
            Log.e("HSToneUtils", "static initializer: e=" + e.toString());
        }
    }

    public static int generateTone(String content, String toneFullPath) {
        return generateTone(content, SAMPLE_RATE_48000, toneFullPath);
    }
    private static native int generateTone(String content, int sample_rate, String toneFullPath);
}
