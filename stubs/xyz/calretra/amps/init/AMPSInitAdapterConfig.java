// Stand-in for xyz.calretra.amps.init.AMPSInitAdapterConfig (AMPS ad SDK core: not in the tree, not served by Maven Central).
package xyz.calretra.amps.init;

import xyz.calretra.amps.config.AMPSPrivacyConfig;

/**
 * What a channel adapter is initialised with. This stand-in core starts no channel, so none is filled in.
 */
public class AMPSInitAdapterConfig {
    private String appId;
    private String seatAppSecret;
    private boolean personalRecommend;
    private AMPSPrivacyConfig privacyConfig;

    public String getAppId() {
        return appId;
    }

    public String getSeatAppSecret() {
        return seatAppSecret;
    }

    public boolean isPersonalRecommend() {
        return personalRecommend;
    }

    public AMPSPrivacyConfig getPrivacyConfig() {
        return privacyConfig;
    }
}
