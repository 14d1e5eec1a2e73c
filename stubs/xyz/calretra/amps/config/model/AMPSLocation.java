// Stand-in for xyz.calretra.amps.config.model.AMPSLocation (AMPS ad SDK core: not in the tree, not served by Maven Central).
package xyz.calretra.amps.config.model;

/**
 * A location given to the ad networks in the privacy config.
 */
public class AMPSLocation {
    private double latitude;
    private double longitude;
    private int type;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getType() {
        return type;
    }
}
