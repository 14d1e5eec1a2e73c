/*
 * Five native feedback logging methods, one per level suffix, backed by the hsUtils library that
 * is loaded when the class is first initialized.
 */
package com.ralnoto.sdk.tools;

public class FeedbackLogUtils {

    static {
        System.loadLibrary("hsUtils");
    }

    public FeedbackLogUtils() {
    }

    public static native void feedbackV(String tag, String msg);

    public static native void feedbackW(String tag, String msg);

    public static native void feedbackD(String tag, String msg);

    public static native void feedbackI(String tag, String msg);

    public static native void feedbackE(String tag, String msg);

}
