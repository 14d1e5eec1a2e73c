// Stand-in for xyz.calretra.amps.base.AMPSBidResult (AMPS ad SDK core: not in the tree, not served by Maven Central).
package xyz.calretra.amps.base;

/**
 * The outcome of a bid that a channel adapter is told about: its price, the winner's price and channel,
 * and why it lost.
 */
public class AMPSBidResult {
    private int ecpm;
    private double winPrice;
    private String channelName;
    private int reason;

    public int getEcpm() {
        return ecpm;
    }

    public double getWinPrice() {
        return winPrice;
    }

    public String getChannelName() {
        return channelName;
    }

    public int getReason() {
        return reason;
    }
}
