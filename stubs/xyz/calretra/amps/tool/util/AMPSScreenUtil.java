// Stand-in for xyz.calretra.amps.tool.util.AMPSScreenUtil (AMPS ad SDK core: not in the tree, not served by Maven Central).
package xyz.calretra.amps.tool.util;

import android.content.Context;

public class AMPSScreenUtil {
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
