/*
 * Sets the window's status bar or navigation bar background color and picks dark or light bar
 * icons to match. Both public methods share the same brightness test and only toggle their own
 * light-bar flag, so other system UI flags on the decor view are kept.
 */
package com.ralnoto.v380pro.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏、导航栏颜色；颜色较浅时图标用深色
 */
public class SystemStatusBar {

    public static void setStatusBarColor(Activity activity, int color) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // The bar color is only drawn by the window when FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is
        // added first.
        window.setStatusBarColor(color);
        setLightFlag(window.getDecorView(), View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, isLightColor(color));
    }

    public static void setNavigationBarColor(Activity activity, int color) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setNavigationBarColor(color);
        setLightFlag(window.getDecorView(), View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR, isLightColor(color));
    }

    /**
     * OR-ing sets the flag and AND-ing with its complement clears it, so all other visibility bits
     * stay as they were.
     */
    private static void setLightFlag(View decorView, int flag, boolean isLight) {
        int flags = decorView.getSystemUiVisibility();
        decorView.setSystemUiVisibility(isLight ? flags | flag : flags & ~flag);
    }

    private static boolean isLightColor(int color) {
        // Weighted luma of the RGB channels, 0 to 255. White gives 255, so it counts as light and
        // gets dark icons. Pure red gives about 76, so it keeps light icons.
        double luminance = 0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color);
        return luminance > 186;
    }
}
