package com.ralnoto.sdk.objects;

/**
 * Request body for one alarm image, serialized with Gson; the field names are the JSON keys.
 */
public class AlarmMsgImageRequest {

    private int did;
    private long aid;
    private int type;
    private String usr;
    private String key;
    private String pwd;
    private boolean ai;
    private long itime;

    public AlarmMsgImageRequest(int did, long aid, int type, String usr, String key, String pwd, boolean ai, long itime) {
        this.did = did;
        this.aid = aid;
        this.type = type;
        this.usr = usr;
        this.key = key;
        this.pwd = pwd;
        this.ai = ai;
        this.itime = itime;
    }
}
