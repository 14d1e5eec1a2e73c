/*
 * Serializable record of an ad bid: the winner, the bid type, the winning and second-highest eCPM,
 * and a result code. Each setter returns a BidInfo, so calls can be chained on the returned value.
 * Every accessor goes through NativeBridge.
 */
package com.teltenix.ssp;

import com.cyvenor.nativebridge.NativeBridge;

import java.io.Serializable;

public class BidInfo implements Serializable {
    public static final int BID_SUCCESS = 0;
    public static final int BID_FAIL_FILTER = 1;
    public static final int BID_FAIL_TIMEOUT = 2;
    public static final int BID_FAIL_ERROR = 3;

    /**
     * All five fields are private and non-transient, so Java serialization writes every one of
     * them.
     */
    private int secondECPM;
    private String bidWinner;
    private String bidType;
    private int eCPM;
    /**
     * Starts at -1, which lies outside BID_SUCCESS (0) and the failure codes (1 to 3), so a result
     * that was never set can be told apart from one that was.
     */
    private int result = -1;


    public String getBidType() {
        return (String) NativeBridge.mo(new Object[]{1751, this});
    }

    public String getBidWinner() {
        return (String) NativeBridge.mo(new Object[]{1752, this});
    }

    public int getResult() {
        return NativeBridge.mi(new Object[]{1753, this});
    }

    public int getSecondECPM() {
        return NativeBridge.mi(new Object[]{1754, this});
    }

    public int getWinECPM() {
        return NativeBridge.mi(new Object[]{1755, this});
    }

    public BidInfo setBidType(String bidType) {
        return (BidInfo) NativeBridge.mo(new Object[]{1756, this, bidType});
    }

    public BidInfo setBidWinner(String bidWinner) {
        return (BidInfo) NativeBridge.mo(new Object[]{1757, this, bidWinner});
    }

    public BidInfo setResult(int result) {
        return (BidInfo) NativeBridge.mo(new Object[]{1758, this, result});
    }

    public BidInfo setSecondECPM(int secondECPM) {
        return (BidInfo) NativeBridge.mo(new Object[]{1759, this, secondECPM});
    }

    public BidInfo setWinECMP(int winECMP) {
        return (BidInfo) NativeBridge.mo(new Object[]{1760, this, winECMP});
    }
}
