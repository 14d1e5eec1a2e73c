/*
 * The single entry point to the native library, which the static initializer loads the first time
 * any member is used; a failed load throws UnsatisfiedLinkError at that point. The m* methods take
 * an argument array and differ only in return type, and callers here put an integer selector
 * first, followed by the receiver and the arguments. The invoke* and call* wrappers pass the array
 * on unchanged.
 */
package com.cyvenor.nativebridge;

import android.content.Context;

public class NativeBridge {
    static {
        System.loadLibrary("mgzyd");
    }

    public static native void it(Context context);

    public static native String pi();

    public static native String pe();

    public static native void ri(long cookie, long core, long mode, String timestamp);

    public static native void re(String handler);

    public static native Object mo(Object[] args);

    public static native byte mb(Object[] args);

    public static native short ms(Object[] args);

    public static native int mi(Object[] args);

    public static native long mj(Object[] args);

    public static native float mf(Object[] args);

    public static native double md(Object[] args);

    public static native char mc(Object[] args);

    public static native void mv(Object[] args);

    public static native boolean mz(Object[] args);

    /**
     * Other names for the m* methods, used by some callers: invoke* and call* hand on the same array.
     */
    public static Object invokeObject(Object[] args) {
        return mo(args);
    }

    public static void invokeVoid(Object[] args) {
        mv(args);
    }

    public static boolean invokeBoolean(Object[] args) {
        return mz(args);
    }

    public static int invokeInt(Object[] args) {
        return mi(args);
    }

    public static long invokeLong(Object[] args) {
        return mj(args);
    }

    public static Object call(Object[] args) {
        return mo(args);
    }

    public static void callVoid(Object[] args) {
        mv(args);
    }

    /**
     * The cast truncates toward zero, so d2i(-2.7) gives -2 and NaN gives 0; values out of range
     * clamp to Integer.MIN_VALUE or Integer.MAX_VALUE.
     */
    private static int d2i(double value) {
        return (int) value;
    }

    private static long d2j(double value) {
        return (long) value;
    }

    /**
     * Large longs lose precision here, for example 16777217 becomes 16777216.0f.
     */
    private static float j2f(long value) {
        return (float) value;
    }

    private static double j2d(long value) {
        return (double) value;
    }

    private static int f2i(float value) {
        return (int) value;
    }

    private static long f2j(float value) {
        return (long) value;
    }

    private static double i2d(int value) {
        return (double) value;
    }

    private static float i2f(int value) {
        return (float) value;
    }
}
