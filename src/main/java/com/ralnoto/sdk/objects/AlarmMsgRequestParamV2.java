/*
 * Bundles one request's fields: a token and int uid, did, type and count, a time range sTime and
 * eTime, an int asc, and optional filter_tag and filter_summary. Unlike the other request types
 * here, it carries no usr, key, pwd or version. Every constructor sets asc, to 0 unless an asc
 * argument is given. The three multi-argument forms build on each other, adding asc and then both
 * filters.
 */
package com.ralnoto.sdk.objects;

public class AlarmMsgRequestParamV2 {
    private int asc;
    private String token;
    private int uid;
    private int did;
    private int type;
    private int count;
    private long sTime;
    private long eTime;
    private String[] filter_tag;
    private String filter_summary;

    /**
     * Sets asc to 0 explicitly, the same as its default; every other field stays 0 or null.
     */
    public AlarmMsgRequestParamV2() {
        asc = 0;
    }

    public int getAsc() {
        return asc;
    }

    public int getCount() {
        return count;
    }

    public int getDid() {
        return did;
    }

    public String getFilter_summary() {
        return filter_summary;
    }

    /**
     * Returns the stored array itself, not a copy.
     */
    public String[] getFilter_tag() {
        return filter_tag;
    }

    public String getToken() {
        return token;
    }

    public int getType() {
        return type;
    }

    public int getUid() {
        return uid;
    }

    /**
     * The time accessors are spelled geteTime, getsTime, seteTime and setsTime, and callers must
     * use these exact names.
     */
    public long geteTime() {
        return eTime;
    }

    public long getsTime() {
        return sTime;
    }

    public void setAsc(int asc) {
        this.asc = asc;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDid(int did) {
        this.did = did;
    }

    public void setFilter_summary(String filter_summary) {
        this.filter_summary = filter_summary;
    }

    public void setFilter_tag(String[] filter_tag) {
        this.filter_tag = filter_tag;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void seteTime(long eTime) {
        this.eTime = eTime;
    }

    public void setsTime(long sTime) {
        this.sTime = sTime;
    }

    @Override
    public String toString() {
        // The printed field order differs from the declaration order, with asc printed after eTime
        // instead of first.
        return "AlarmMsgRequestParamV2{" +
                "token='" + token + '\'' +
                ", uid=" + uid +
                ", did=" + did +
                ", type=" + type +
                ", count=" + count +
                ", sTime=" + sTime +
                ", eTime=" + eTime +
                ", asc=" + asc +
                ", filter_tag=" + filter_tag +
                ", filter_summary='" + filter_summary + '\'' +
                '}';
    }

    public AlarmMsgRequestParamV2(String token, int uid, int did, int type, int count, long sTime, long eTime) {
        this.token = token;
        this.uid = uid;
        this.did = did;
        this.type = type;
        this.count = count;
        this.sTime = sTime;
        this.eTime = eTime;
        asc = 0;
        this.filter_tag = null;
        this.filter_summary = null;
    }

    /**
     * Same as the seven-argument form, but asc is taken from the caller; the filters still start
     * null.
     */
    public AlarmMsgRequestParamV2(String token, int uid, int did, int type, int count, long sTime, long eTime, int asc) {
        this.token = token;
        this.uid = uid;
        this.did = did;
        this.type = type;
        this.count = count;
        this.sTime = sTime;
        this.eTime = eTime;
        this.asc = asc;
        this.filter_tag = null;
        this.filter_summary = null;
    }

    /**
     * Keeps the filter_tag reference as given, so later edits to the caller's array show through
     * getFilter_tag.
     */
    public AlarmMsgRequestParamV2(String token, int uid, int did, int type, int count, long sTime, long eTime, int asc, String[] filter_tag, String filter_summary) {
        this.token = token;
        this.uid = uid;
        this.did = did;
        this.type = type;
        this.count = count;
        this.sTime = sTime;
        this.eTime = eTime;
        this.asc = asc;
        this.filter_summary = filter_summary;
        this.filter_tag = filter_tag;
    }
}
