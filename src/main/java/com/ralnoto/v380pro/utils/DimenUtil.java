/*
 * Converts between dp, sp and pixels using the context's display metrics. The int variants add 0.5
 * before truncating, so positive values round to nearest: 10dp at density 2.75 is 27.5, which
 * gives 28, and px2dpInt turns 28px at 2.75 into 10.18, which gives 10.
 */
package com.ralnoto.v380pro.utils;

import android.content.Context;
import android.util.TypedValue;

/**
 * dp、sp 与 px 的换算
 */
public class DimenUtil {

    public static float dp2pxFloat(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static int dp2pxInt(Context context, float dp) {
        return (int) (dp2pxFloat(context, dp) + 0.5f);
    }

    public static int px2dpInt(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2pxInt(Context context, float sp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics()) + 0.5f);
    }
}
