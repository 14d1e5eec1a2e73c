/*
 * Holds a reply about an alarm message image: an int result and p_count plus the strings p_set,
 * param, server and image. The underscores in p_count and p_set carry into getP_count and
 * getP_set, so anything matching by accessor name sees those exact names.
 */
package com.ralnoto.v380pro.entities.network;

public class AlarmMsgImageResponse {
    private int result;
    private int p_count;
    private String p_set;
    private String param;
    private String server;
    private String image;

    public void setResult(int result) {
        this.result = result;
    }

    public int getResult() {
        return result;
    }

    public void setP_count(int p_count) {
        this.p_count = p_count;
    }

    public int getP_count() {
        return p_count;
    }

    public void setP_set(String p_set) {
        this.p_set = p_set;
    }

    public String getP_set() {
        return p_set;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public String getParam() {
        return param;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public String getServer() {
        return server;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * Numbers are printed bare and the four strings in single quotes, so a null string shows as
     * 'null'.
     */
    @Override
    public String toString() {
        return "AlarmMsgImageResponse{" +
                "result=" + result +
                ", p_count=" + p_count +
                ", p_set='" + p_set + '\'' +
                ", param='" + param + '\'' +
                ", server='" + server + '\'' +
                ", image='" + image + '\'' +
                '}';
    }
}
