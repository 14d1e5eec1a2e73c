package com.ralnoto.sdk.objects;

/**
 * Holds a search result code, an online state and a server IP string, each with a getter and
 * setter, plus a toString for logging.
 */
public class SearchStateResult {
    /**
     * Defaults are zero and an empty string rather than null, so an unfilled result reports zero
     * codes and an empty IP.
     */
    int nOnlineStat = 0;
    String nServerIP = "";
    int nResult = 0;

    public int getnOnlineStat() {
        return this.nOnlineStat;
    }

    public int getnResult() {
        return this.nResult;
    }

    /**
     * Same value as getnResult; older callers use this spelling.
     */
    public int getnReuslt() {
        return this.nResult;
    }

    public String getnServerIP() {
        return this.nServerIP;
    }

    public void setnOnlineStat(int nOnlineStat) {
        this.nOnlineStat = nOnlineStat;
    }

    public void setnResult(int nResult) {
        this.nResult = nResult;
    }

    public void setnServerIP(String nServerIP) {
        this.nServerIP = nServerIP;
    }

    @Override // java.lang.Object
    public String toString() {
        // The IP is printed in single quotes, so an empty value still shows as ''.
        return new StringBuilder("SearchStateResult{nResult=").append(this.nResult).append(", nOnlineStat=").append(this.nOnlineStat).append(", nServerIP='").append(this.nServerIP).append("'}").toString();
    }
}
