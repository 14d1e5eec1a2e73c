/*
 * Holds the parameters of one request for the latest alarm messages: a long ftime, the ints did,
 * count, type and version, and the strings usr, key and pwd. It has a no-argument constructor for
 * setter-based filling and an all-argument one that assigns each field once.
 */
package com.ralnoto.v380pro.entities.network;

public class AlarmMsgLatestRequest {

    /**
     * ftime is the only long field; did, count and type are ints.
     */
    private long ftime;
    private int did;
    private int count;
    private int type;

    private String usr;
    private String key;
    private String pwd;
    private int version;

    public AlarmMsgLatestRequest() {

    }

    /**
     * Arguments are taken in the order ftime, did, count, type, usr, key, pwd, version. did, count
     * and type are all int, and usr, key and pwd are all String, so swapping two of them still
     * compiles and silently stores values in the wrong fields.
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
    }

    public void setFtime(long ftime) {
        this.ftime = ftime;
    }

    public long getFtime() {
        return ftime;
    }

    public void setDid(int did) {
        this.did = did;
    }

    public int getDid() {
        return did;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setUsr(String usr) {
        this.usr = usr;
    }

    public String getUsr() {
        return usr;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getPwd() {
        return pwd;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    /**
     * Lists all eight fields in declaration order, quoting only the three strings.
     */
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
                '}';
    }
}
