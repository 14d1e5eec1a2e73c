// Stand-in for com.ubix.ssp.open.UBiXAdSetting (UBiX ad SDK, not on Maven Central): no ad is filled here.
package com.ubix.ssp.open;

/** Settings of the ad SDK's launch. */
public class UBiXAdSetting {

    public static class Builder {

        public Builder setUseTextureView(boolean use) {
            return this;
        }

        public Builder setPrivacyManager(UBiXAdPrivacyManager manager) {
            return this;
        }

        public UBiXAdSetting build() {
            return new UBiXAdSetting();
        }
    }
}
