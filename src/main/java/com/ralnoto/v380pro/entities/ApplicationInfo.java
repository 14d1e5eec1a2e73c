/*
 * Fields are written only through setters; there are no getters, so the values leave the object
 * through reflection-based serialization, which uses the snake_case field names as keys. Fields
 * that are never set keep Java defaults. Under Gson's defaults, unset String fields are null and
 * omitted, while unset int and long fields are still written as 0.
 */
package com.ralnoto.v380pro.entities;

/**
 * The app's identity sent with the update check, serialized by Gson.
 */
public class ApplicationInfo {
    private int app_id;
    private int app_version;
    private String app_name;
    private int system_ver;
    private int system_id;
    private String system_lan;
    /**
     * A long, so the value is not truncated the way it could be if it were stored in one of the
     * int fields.
     */
    private long timestamp;
    private String sign;
    private int type;
    private String language;
    private String kernel_type;

    public void setApp_id(int app_id) {
        this.app_id = app_id;
    }

    public void setApp_version(int app_version) {
        this.app_version = app_version;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public void setSystem_ver(int system_ver) {
        this.system_ver = system_ver;
    }

    public void setSystem_id(int system_id) {
        this.system_id = system_id;
    }

    public void setSystem_lan(String system_lan) {
        this.system_lan = system_lan;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setKernel_type(String kernel_type) {
        this.kernel_type = kernel_type;
    }
}
