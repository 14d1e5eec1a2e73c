// Stand-in for xyz.calretra.amps.common.AMPSConstants (AMPS ad SDK core: not in the tree, not served by Maven Central).
package xyz.calretra.amps.common;

/**
 * Keys of the local extra data handed to AMPSInitConfig.Builder.setLocalExtraMap.
 */
public class AMPSConstants {
    public static final String AMPS_LOCAL_EXTRA_DATA_BD = "AMPS_LOCAL_EXTRA_DATA_BD";
    public static final String AMPS_LOCAL_EXTRA_DATA_GDT = "AMPS_LOCAL_EXTRA_DATA_GDT";
    public static final String BD_LOCAL_EXTRA_KEY_EXTRA_PARAMS = "BD_LOCAL_EXTRA_KEY_EXTRA_PARAMS";
    public static final String GDT_LOCAL_EXTRA_KEY_CONV_OPTIMIZE_INFO = "GDT_LOCAL_EXTRA_KEY_CONV_OPTIMIZE_INFO";
}
