// Stand-in for the AdHub (BeiZi) ad SDK demo's UiUtil, not on Maven Central: the screen size in dp that a
// splash ad is requested with.
package com.ralnoto.v380pro.ad.adhub.domestic;

import android.content.Context;
import android.util.DisplayMetrics;

/** Screen size in dp. */
public class UiUtil {

    public static float getScreenWidthDp(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels / dm.density;
    }

    public static float getScreenHeightDp(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels / dm.density;
    }
}
