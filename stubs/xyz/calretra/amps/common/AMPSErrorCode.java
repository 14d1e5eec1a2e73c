// Stand-in for xyz.calretra.amps.common.AMPSErrorCode (AMPS ad SDK core: not in the tree, not served by Maven Central).
package xyz.calretra.amps.common;

public class AMPSErrorCode {

    /** errors of a channel (ad network) adapter; the code and the message are the constant's name */
    public enum ChannelErrorEnum {
        CHANNEL_ERROR_SDK_NOT_IMPORT,
        CHANNEL_ERROR_INIT_ERROR,
        CHANNEL_ERROR_REQUEST_PARAM_ERROR,
        CHANNEL_ERROR_REQUEST_FAIL,
        CHANNEL_ERROR_AD_IS_NULL,
        CHANNEL_ERROR_AD_CONTAINER_NULL,
        CHANNEL_ERROR_AD_RENDER_FAIL;

        public String getErrorCode() {
            return name();
        }

        public String getErrorMsg() {
            return name();
        }
    }

    /** the code and message that ad requests of this stand-in fail with */
    public static final String NO_AD_CODE = "NO_AD";
    public static final String NO_AD_MSG = "no ad: no ad network is configured";
}
