/*
 * Carries an int result, an int p_count and four strings (p_set, param, server, image) through
 * plain getters and setters. No link between the fields is enforced, so unset ints stay 0 and
 * unset strings stay null.
 */
package com.ralnoto.sdk.objects;

public class AlarmMsgImageResponse {
    private int result;
    private int p_count;
    private String p_set;
    private String param;
    private String server;
    private String image;

    public String getImage() {
        return image;
    }

    /**
     * Returns p_count exactly as set; nothing ties it to the contents of p_set.
     */
    public int getP_count() {
        return p_count;
    }

    public String getP_set() {
        return p_set;
    }

    public String getParam() {
        return param;
    }

    public int getResult() {
        return result;
    }

    public String getServer() {
        return server;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setP_count(int p_count) {
        this.p_count = p_count;
    }

    public void setP_set(String p_set) {
        this.p_set = p_set;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setServer(String server) {
        this.server = server;
    }

    @Override
    public String toString() {
        // Wraps each string field in single quotes, so a null field prints as 'null', while the
        // two ints print unquoted.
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
