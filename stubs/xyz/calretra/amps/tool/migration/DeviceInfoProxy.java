// Stand-in for xyz.calretra.amps.tool.migration.DeviceInfoProxy (AMPS ad SDK core: not in the tree, not served by Maven Central). Plain: no OAID.
package xyz.calretra.amps.tool.migration;

import android.content.Context;

/**
 * The device's advertising id (OAID). No OAID service is reachable here, so there is none.
 */
public class DeviceInfoProxy {
    public static void initOaid(Context context) {
    }

    public static String getOaid(Context context) {
        return null;
    }
}
