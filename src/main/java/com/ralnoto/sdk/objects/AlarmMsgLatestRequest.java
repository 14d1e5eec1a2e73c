/*
 * Bundles the fields of one request: a long ftime, int did, count, type and version, strings usr,
 * key and pwd, and two optional filters, filter_tag and filter_summary. It can be built empty and
 * filled through setters. It can also be built in one step through either of two constructors,
 * which differ only in whether the filters are supplied. No field is validated.
 */
package com.ralnoto.sdk.objects;

public class AlarmMsgLatestRequest {
    private long ftime;
    private int did;
    private int count;
    private int type;
    private String usr;
    private String key;
    private String pwd;
    private int version;
    private String[] filter_tag;
    private String filter_summary;

    /**
     * Sets ftime, the query's start time in milliseconds, to startTime.
     */
    public void setTime(long startTime) {
        this.ftime = startTime;
    }

    /**
     * The no-argument constructor leaves ftime and every int at 0, and every reference, filters
     * included, at null until setters run.
     */
    public AlarmMsgLatestRequest() {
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
     * Returns the stored array itself, not a copy, so changing its elements alters this request.
     */
    public String[] getFilter_tag() {
        return filter_tag;
    }

    public long getFtime() {
        return ftime;
    }

    public String getKey() {
        return key;
    }

    public String getPwd() {
        return pwd;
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

    /**
     * Writes the same field as setTime, so either setter can be used.
     */
    public void setFtime(long ftime) {
        this.ftime = ftime;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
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
        return "AlarmMsgLatestRequest{" +
                "ftime=" + ftime +
                ", did=" + did +
                ", count=" + count +
                ", type=" + type +
                ", usr='" + usr + '\'' +
                ", key='" + key + '\'' +
                ", pwd='" + pwd + '\'' +
                ", version=" + version +
                ", filter_tag=" + filter_tag +
                ", filter_summary='" + filter_summary + '\'' +
                '}';
    }

    /**
     * Builds a request with no filters. Both filter fields are set to null explicitly, which
     * matches their default.
     */
    public AlarmMsgLatestRequest(long ftime, int did, int count, int type, String usr, String key, String pwd, int version) {
        this.ftime = ftime;
        this.did = did;
        this.count = count;
        this.type = type;
        this.usr = usr;
        this.key = key;
        this.pwd = pwd;
        this.version = version;
        this.filter_tag = null;
        this.filter_summary = null;
    }

    /**
     * Takes the same eight values plus both filters and stores them as given. The array reference
     * is kept, so later edits to the caller's array show up here.
     */
    public AlarmMsgLatestRequest(long ftime, int did, int count, int type, String usr, String key, String pwd, int version, String[] filter_tag, String filter_summary) {
        this.ftime = ftime;
        this.did = did;
        this.count = count;
        this.type = type;
        this.usr = usr;
        this.key = key;
        this.pwd = pwd;
        this.version = version;
        this.filter_summary = filter_summary;
        this.filter_tag = filter_tag;
    }
}
