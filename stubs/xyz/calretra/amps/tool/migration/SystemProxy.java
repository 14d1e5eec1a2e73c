// Stand-in for xyz.calretra.amps.tool.migration.SystemProxy (AMPS ad SDK core: not in the tree, not served by Maven Central).
package xyz.calretra.amps.tool.migration;

public class SystemProxy {
    /** whether a class of the named SDK is on the class path */
    public static boolean hasSdk(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }
}
