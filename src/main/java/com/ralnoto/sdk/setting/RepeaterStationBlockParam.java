/*
 * Carries one request to block or unblock a station: an id, a MAC string and the desired block
 * state. The fields are public and are also reachable through getters and setters.
 */
package com.ralnoto.sdk.setting;

public class RepeaterStationBlockParam {
    public int did;
    public String mac;
    public boolean block;

    /**
     * Stores all three values as given, with no checks, so a null mac is kept as null.
     */
    public RepeaterStationBlockParam(int did, String mac, boolean block) {
        this.did = did;
        this.mac = mac;
        this.block = block;
    }

    public int getDid() {
        return did;
    }

    public String getMac() {
        return mac;
    }

    public boolean isBlock() {
        return block;
    }

    public void setBlock(boolean block) {
        this.block = block;
    }

    public void setDid(int did) {
        this.did = did;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    @Override
    public String toString() {
        return "RepeaterStationBlockParam{" +
                "did=" + did +
                ", mac='" + mac + '\'' +
                ", block=" + block +
                '}';
    }
}
