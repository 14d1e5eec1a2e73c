package com.cyvenor.mi.ad;

import java.io.Serializable;

public class BidResult implements Serializable {

    /**
     * 0 means success. Codes 1 to 3 give the failure reason: filter, timeout or error.
     */
    public static final int BIDFAIL_ERROR = 3;
    public static final int BIDFAIL_FILTER = 1;
    public static final int BIDFAIL_TIMEOUT = 2;
    public static final int BIDSUCCESS = 0;
    /**
     * -1 matches none of the codes above, so a new object reports no outcome until setResult is
     * called.
     */
    private int result = -1;
    /**
     * Prices are held as strings, not numbers, and default to "".
     */
    private String eCPM = "";
    private String secondECPM = "";
    private String bidType = "";
    private String bidWinner = "";

    public String getBidType() {
        return (String) com.cyvenor.g.d.mo(new Object[]{9097, this});
    }

    public String getBidWinner() {
        return (String) com.cyvenor.g.d.mo(new Object[]{9098, this});
    }

    public int getResult() {
        return com.cyvenor.g.d.mi(new Object[]{9099, this});
    }

    public String getSecondECPM() {
        return (String) com.cyvenor.g.d.mo(new Object[]{9100, this});
    }

    public String getWinECPM() {
        return (String) com.cyvenor.g.d.mo(new Object[]{9101, this});
    }

    /**
     * Each setter is typed to return BidResult, which allows calls to be chained.
     */
    public BidResult setBidType(String str) {
        return (BidResult) com.cyvenor.g.d.mo(new Object[]{9102, this, str});
    }

    public BidResult setBidWinner(String str) {
        return (BidResult) com.cyvenor.g.d.mo(new Object[]{9103, this, str});
    }

    public BidResult setResult(int i) {
        return (BidResult) com.cyvenor.g.d.mo(new Object[]{9104, this, i});
    }

    public BidResult setSecondECPM(String str) {
        return (BidResult) com.cyvenor.g.d.mo(new Object[]{9105, this, str});
    }

    public BidResult setWinECPM(String str) {
        return (BidResult) com.cyvenor.g.d.mo(new Object[]{9106, this, str});
    }
}
