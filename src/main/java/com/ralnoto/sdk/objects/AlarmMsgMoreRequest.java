/*
 * Bundles one request's fields: a time range stime and etime, int did, count, type, version and
 * asc, strings usr, key and pwd, and optional filter_tag and filter_summary. Three constructors
 * build it in one step, each taking the previous one's arguments plus more. The nine-argument form
 * sets asc to 0, the ten-argument form takes asc, and the twelve-argument form also takes both
 * filters. The no-argument form leaves every field at its default for setters to fill. No code
 * compares stime with etime or checks count.
 */
package com.ralnoto.sdk.objects;

public class AlarmMsgMoreRequest {

    private long stime;
    private long etime;
    private int did;
    private int count;
    private int type;
    private String usr;
    private String key;
    private String pwd;
    private int version;
    private int asc;
    private String[] filter_tag;
    private String filter_summary;

    public int getAsc() {
        return asc;
    }

    public int getCount() {
        return count;
    }

    public int getDid() {
        return did;
    }

    public long getEtime() {
        return etime;
    }

    public String getFilter_summary() {
        return filter_summary;
    }

    /**
     * Returns the array itself, so edits to its elements change this request.
     */
    public String[] getFilter_tag() {
        return filter_tag;
    }

    public String getKey() {
        return key;
    }

    public String getPwd() {
        return pwd;
    }

    public long getStime() {
        return stime;
    }

    public int getType() {
        return type;
    }

    public String getUsr() {
        return usr;
    }

    public int getVersion() {
        return version;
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

    public void setEtime(long etime) {
        this.etime = etime;
    }

    public void setFilter_summary(String filter_summary) {
        this.filter_summary = filter_summary;
    }

    public void setFilter_tag(String[] filter_tag) {
        this.filter_tag = filter_tag;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setStime(long stime) {
        this.stime = stime;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUsr(String usr) {
        this.usr = usr;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    @Override
    public String toString() {
        // Unlike the other string fields, filter_summary is not quoted here, so a null summary
        // prints as bare null.
        return "AlarmMsgMoreRequest{" +
                "stime=" + stime +
                ", etime=" + etime +
                ", did=" + did +
                ", count=" + count +
                ", type=" + type +
                ", usr='" + usr + '\'' +
                ", key='" + key + '\'' +
                ", pwd='" + pwd + '\'' +
                ", version=" + version +
                ", asc=" + asc +
                ", filter_tag=" + filter_tag +
                ", filter_summary=" + filter_summary +
                '}';
    }

    /**
     * Leaves the filters null and asc at 0. For example, new AlarmMsgMoreRequest(s, e, d, 10, t,
     * u, k, p, v) yields count 10, asc 0 and filter_tag null.
     */
    public AlarmMsgMoreRequest(long stime, long etime, int did, int count, int type, String usr, String key, String pwd, int version) {
        this.stime = stime;
        this.etime = etime;
        this.did = did;
        this.count = count;
        this.type = type;
        this.usr = usr;
        this.key = key;
        this.pwd = pwd;
        this.version = version;
        this.asc = 0;
        this.filter_tag = null;
        this.filter_summary = null;
    }

    /**
     * Same as the nine-argument form except that asc comes from the caller instead of being fixed
     * at 0; the filters still start null.
     */
    public AlarmMsgMoreRequest(long stime, long etime, int did, int count, int type, String usr, String key, String pwd, int version, int asc) {
        this.stime = stime;
        this.etime = etime;
        this.did = did;
        this.count = count;
        this.type = type;
        this.usr = usr;
        this.key = key;
        this.pwd = pwd;
        this.version = version;
        this.asc = asc;
        this.filter_tag = null;
        this.filter_summary = null;
    }

    /**
     * Stores filter_tag by reference, so the caller's array stays shared with this object.
     */
    public AlarmMsgMoreRequest(long stime, long etime, int did, int count, int type, String usr, String key, String pwd, int version, int asc, String[] filter_tag, String filter_summary) {
        this.stime = stime;
        this.etime = etime;
        this.did = did;
        this.count = count;
        this.type = type;
        this.usr = usr;
        this.key = key;
        this.pwd = pwd;
        this.version = version;
        this.asc = asc;
        this.filter_summary = filter_summary;
        this.filter_tag = filter_tag;
    }

    /**
     * Fields stay at Java defaults: 0 for the numbers, asc included, and null for the strings and
     * the array.
     */
    public AlarmMsgMoreRequest() {
    }
}
