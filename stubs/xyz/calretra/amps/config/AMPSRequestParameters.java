// Stand-in for xyz.calretra.amps.config.AMPSRequestParameters (AMPS ad SDK core: not in the tree, not served by Maven Central).
package xyz.calretra.amps.config;

/**
 * What an ad request asks for: the ad space, the timeout, the size and the number of ads.
 */
public class AMPSRequestParameters {
    private String spaceId;
    private int timeOut;
    private int width;
    private int height;
    private int adCount;

    public String getSpaceId() {
        return spaceId;
    }

    public static class Builder {
        private final AMPSRequestParameters parameters = new AMPSRequestParameters();

        public Builder setSpaceId(String spaceId) {
            parameters.spaceId = spaceId;
            return this;
        }

        public Builder setTimeOut(int timeOut) {
            parameters.timeOut = timeOut;
            return this;
        }

        public Builder setWidth(int width) {
            parameters.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            parameters.height = height;
            return this;
        }

        public Builder setAdCount(int adCount) {
            parameters.adCount = adCount;
            return this;
        }

        public AMPSRequestParameters build() {
            return parameters;
        }
    }
}
