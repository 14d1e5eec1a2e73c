// Stand-in for xyz.calretra.amps.tool.AMPSLogUtil (AMPS ad SDK core: not in the tree, not served by Maven Central).
package xyz.calretra.amps.tool;

import android.util.Log;

public class AMPSLogUtil {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
