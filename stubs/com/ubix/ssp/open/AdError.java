// Stand-in for com.ubix.ssp.open.AdError (UBiX ad SDK, not on Maven Central): no ad is filled here.
package com.ubix.ssp.open;

/** An ad error: code and message. */
public class AdError {

    /** No ad was filled: the ad network is not reachable. */
    public static final int NO_FILL = -1;

    private final int errorCode;
    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    /** The error every load ends with here. */
    public static AdError noFill() {
        return new AdError(NO_FILL, "no ad filled: ad network not reachable");
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
