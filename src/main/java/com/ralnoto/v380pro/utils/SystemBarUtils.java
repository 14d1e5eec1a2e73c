package com.ralnoto.v380pro.utils;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

public class SystemBarUtils {

    /**
     * Returns the bottom inset of the system bars (e.g. navigation bar),
     * or 0 if the root window insets are not available.
     */
    public static int getSystemBarHeight(View view) {
        // Only the bottom edge is read. A system bar on a side edge adds nothing to the result.
        WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(view);
        if (insets != null) {
            Insets bar = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            return bar.bottom;
        }
        return 0;
    }

    /**
     * Returns true if the navigation bar is currently visible.
     */
    public static boolean isNavigationBarVisible(View view) {
        // Also false when no insets are available.
        WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(view);
        return insets != null && insets.isVisible(WindowInsetsCompat.Type.navigationBars());
    }
}
