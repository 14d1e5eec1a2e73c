// Stand-in for xyz.calretra.amps.init.AMPSInitConfig (AMPS ad SDK core: not in the tree, not served by Maven Central).
package xyz.calretra.amps.init;

import java.util.Map;

import xyz.calretra.amps.config.AMPSPrivacyConfig;

public class AMPSInitConfig {
    private String appId;
    private String appName;
    private String optionInfo;
    private Map<String, Map<String, Object>> localExtraMap;
    private boolean debugLog;
    private AMPSPrivacyConfig privacyConfig;
    private boolean personalRecommend;

    public void setPersonalRecommend(boolean personalRecommend) {
        this.personalRecommend = personalRecommend;
    }

    public static class Builder {
        private final AMPSInitConfig config = new AMPSInitConfig();

        public Builder setAppId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder setAppName(String appName) {
            config.appName = appName;
            return this;
        }

        public Builder setOptionInfoMap(String optionInfo) {
            config.optionInfo = optionInfo;
            return this;
        }

        public Builder setLocalExtraMap(Map<String, Map<String, Object>> localExtraMap) {
            config.localExtraMap = localExtraMap;
            return this;
        }

        public Builder openDebugLog(boolean debugLog) {
            config.debugLog = debugLog;
            return this;
        }

        public Builder setAMPSPrivacyConfig(AMPSPrivacyConfig privacyConfig) {
            config.privacyConfig = privacyConfig;
            return this;
        }

        public AMPSInitConfig build() {
            return config;
        }
    }
}
