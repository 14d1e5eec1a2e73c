// Stand-in for xyz.calretra.amps.tool.util.AMPSStringUtil (AMPS ad SDK core: not in the tree, not served by Maven Central).
package xyz.calretra.amps.tool.util;

import java.util.UUID;

public class AMPSStringUtil {
    /** a new random id for a request */
    public static String createRequestId() {
        return UUID.randomUUID().toString();
    }
}
