package com.ralnoto.v380pro.utils.informationCollection;

import org.json.JSONObject;

/**
 * One collected log record as uploaded: sid (message id; holds the database row id while read back
 * from LogDatabaseManager), info (app info JSON), opty (operation type), did (device id), errMsg
 * (details JSON), errty (error type) and t (time in ms).
 */
public class LogJsonParse {
    private int sid;
    private JSONObject info;
    private int opty;
    private int did;
    private JSONObject errMsg;
    private int errty;
    private long t;

    public int getSid() {
        return sid;
    }

    public void setSid(int sid) {
        this.sid = sid;
    }

    public JSONObject getInfo() {
        return info;
    }

    public void setInfo(JSONObject info) {
        this.info = info;
    }

    public int getOpty() {
        return opty;
    }

    public void setOpty(int opty) {
        this.opty = opty;
    }

    public int getDid() {
        return did;
    }

    public void setDid(int did) {
        this.did = did;
    }

    public JSONObject getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(JSONObject errMsg) {
        this.errMsg = errMsg;
    }

    public int getErrty() {
        return errty;
    }

    public void setErrty(int errty) {
        this.errty = errty;
    }

    public long getT() {
        return t;
    }

    public void setT(long t) {
        this.t = t;
    }

    @Override
    public String toString() {
        return "LogJsonParse{" +
                "sid=" + sid +
                ", info=" + info +
                ", opty=" + opty +
                ", did=" + did +
                ", errMsg=" + errMsg +
                ", errty=" + errty +
                ", t=" + t +
                '}';
    }
}
