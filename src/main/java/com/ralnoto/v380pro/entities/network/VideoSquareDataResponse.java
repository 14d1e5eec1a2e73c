/*
 * Models a reply with an app id, current version id, language, result value and a list of
 * DemoVideoInfo devices. All fields are read and written only through plain accessors, and
 * toString prints every field, including the whole devices list.
 */
package com.ralnoto.v380pro.entities.network;

import com.ralnoto.v380pro.entities.DemoVideoInfo;

import java.io.Serializable;
import java.util.List;

public class VideoSquareDataResponse implements Serializable {
    /**
     * Fixed at 1, so adding or removing fields keeps stored instances readable: Java fills fields
     * missing from the stream with defaults and ignores extra ones.
     */
    private static final long serialVersionUID = 1L;
    private int app_id;
    private int now_ver_id;
    private String language;
    private int result;

    /**
     * Serialization succeeds only if the list object and each DemoVideoInfo in it are
     * serializable.
     */
    private List<DemoVideoInfo> devices;

    public void setApp_id(int app_id) {
        this.app_id = app_id;
    }

    public int getApp_id() {
        return app_id;
    }

    public void setNow_ver_id(int now_ver_id) {
        this.now_ver_id = now_ver_id;
    }

    public int getNow_ver_id() {
        return now_ver_id;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getLanguage() {
        return language;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public int getResult() {
        return result;
    }

    public void setDevices(List<DemoVideoInfo> devices){
        this.devices = devices;
    }

    public List<DemoVideoInfo> getDevices(){
        return this.devices;
    }

    @Override
    public String toString() {
        return "VideoSquareDataResponse{" +
                "app_id=" + app_id +
                ", now_ver_id=" + now_ver_id +
                ", language='" + language + '\'' +
                ", result=" + result +
                ", devices=" + devices +
                '}';
    }
}
