// Stand-in for com.ubix.ssp.open.UBiXAdPrivacyManager (UBiX ad SDK, not on Maven Central): no ad is filled here.
package com.ubix.ssp.open;

import java.util.List;

/** What the ad SDK may read from the phone. Nothing is read here, so the builder keeps nothing. */
public class UBiXAdPrivacyManager {

    public static class Builder {

        public Builder setCanUseLocation(boolean can) {
            return this;
        }

        public Builder setCanUseWifiState(boolean can) {
            return this;
        }

        public Builder setCanUseWriteExternal(boolean can) {
            return this;
        }

        public Builder setCanUseMacAddress(boolean can) {
            return this;
        }

        public Builder setCanUseOaid(boolean can) {
            return this;
        }

        public Builder setCanUsePhoneState(boolean can) {
            return this;
        }

        public Builder setCanGetAppList(boolean can) {
            return this;
        }

        public Builder setCanUseAndroidId(boolean can) {
            return this;
        }

        public Builder setLocation(double longitude, double latitude) {
            return this;
        }

        public Builder setAppList(List<String> packageNames) {
            return this;
        }

        public Builder setDevImei(String imei) {
            return this;
        }

        public Builder setDevOaid(String oaid) {
            return this;
        }

        public Builder setAndroidId(String androidId) {
            return this;
        }

        public Builder setMacAddress(String macAddress) {
            return this;
        }

        public Builder setPersonalizedState(int state) {
            return this;
        }

        public UBiXAdPrivacyManager build() {
            return new UBiXAdPrivacyManager();
        }
    }
}
