/*
 * Carries a result code and the RDH and RCPK strings of a LAN password reset, with a toString that
 * prints all three and quotes both strings.
 */
package com.ralnoto.sdk.objects;

public class ResetLanPassResult {
    private String RCPK;
    private String RDH;
    private int result;

    public String getRCPK() {
        return this.RCPK;
    }

    public String getRDH() {
        return this.RDH;
    }

    public int getResult() {
        return this.result;
    }

    public void setRCPK(String rcpk) {
        this.RCPK = rcpk;
    }

    public void setRDH(String rdh) {
        this.RDH = rdh;
    }

    public void setResult(int result) {
        this.result = result;
    }

    @Override // java.lang.Object
    public String toString() {
        // Strings that were never set print as null inside the quotes.
        return new StringBuilder("ResetLanPassResult{result=").append(this.result).append(", RDH='").append(this.RDH).append("', RCPK='").append(this.RCPK).append("'}").toString();
    }
}
