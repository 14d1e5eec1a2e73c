/*
 * Packs an app id, a version id and a language string into one request object; the constructor
 * sets them and setters can change them later.
 */
package com.ralnoto.v380pro.entities.network;

public class VideoSquareDataRequest {
    private int app_id;
    private int ver_id;
    private String language;

    /**
     * Arguments go in the order app_id, ver_id, language, and there is no no-argument constructor.
     */
    public VideoSquareDataRequest(int app_id, int ver_id, String language){
        this.app_id = app_id;
        this.ver_id = ver_id;
        this.language = language;
    }

    public int getApp_id() {
        return app_id;
    }

    public void setApp_id(int app_id) {
        this.app_id = app_id;
    }

    public int getVer_id() {
        return ver_id;
    }

    public void setVer_id(int ver_id) {
        this.ver_id = ver_id;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}
