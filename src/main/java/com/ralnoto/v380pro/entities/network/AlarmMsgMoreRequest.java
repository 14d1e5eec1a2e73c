/*
 * Holds the parameters of a request for more alarm messages. It has the same ints did, count, type
 * and version and strings usr, key and pwd as the latest-message request, but two longs, stime and
 * etime, replace its single ftime. Fields are set through the all-argument constructor or through
 * setters after the no-argument one.
 */
package com.ralnoto.v380pro.entities.network;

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

    public AlarmMsgMoreRequest() {

    }

    /**
     * stime and etime are adjacent long parameters, and did, count and type are adjacent ints.
     * Passing either group in the wrong order compiles and stores the values in the wrong fields.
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
    }

    public void setStime(long stime) {
        this.stime = stime;
    }

    public long getStime() {
        return stime;
    }

    public void setEtime(long etime) {
        this.etime = etime;
    }

    public long getEtime() {
        return etime;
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


    /**
     * version reads 0 until set through its setter or the constructor.
     */
    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    @Override
    public String toString() {
        // stime and etime share one source line, but the output keeps the same "name=value, "
        // layout as the other fields.
        return "AlarmMsgMoreRequest{" +
                "stime=" + stime + ", etime=" + etime +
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
