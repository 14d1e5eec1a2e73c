package com.ralnoto.v380pro.ui.rulerview.utils;

import android.content.res.Resources;

/**
 * 刻度尺的尺寸换算（按系统屏幕密度）
 */
public class CUtils {

    public static int dip2px(float dp) {
        // Adding 0.5 before the int cast rounds to nearest; example 10 dp at density 2.75 is 27.5,
        // giving 28.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
