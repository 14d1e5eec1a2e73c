/*
 * Packs app id, version id, language, type and more into one request object. The constructor
 * supplies the values, setters can overwrite them, and neither checks any of them.
 */
package com.ralnoto.v380pro.entities.network;

public class VideoSquareRequest {
    private int app_id;
    private int ver_id;
    private String language;
    private int type;
    private int more;

    /**
     * Takes five positional arguments, four of them int, so swapping app_id, ver_id, type or more
     * at a call site compiles without error; check argument order by hand.
     */
    public VideoSquareRequest(int app_id, int ver_id, String language, int type, int more){
        this.app_id = app_id;
        this.ver_id = ver_id;
        this.language = language;
        this.type = type;
        this.more = more;
    }

    public void setApp_id(int app_id) {
        this.app_id = app_id;
    }

    public int getApp_id() {
        return app_id;
    }

    public void setVer_id(int ver_id) {
        this.ver_id = ver_id;
    }

    public int getVer_id() {
        return ver_id;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getLanguage() {
        return language;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setMore(int more) {
        this.more = more;
    }

    public int getMore() {
        return more;
    }

    @Override
    public String toString() {
        // Wraps every value in single quotes, ints included, so an app_id of 3 is logged as '3'.
        return "VideoSquareRequest{" +
                "app_id='" + app_id + '\'' +
                ", ver_id='" + ver_id + '\'' +
                ", language='" + language + '\'' +
                ", type='" + type + '\'' +
                ", more='" + more + '\'' +
                '}';
    }
}
