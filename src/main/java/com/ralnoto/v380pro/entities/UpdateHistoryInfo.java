/*
 * Carries the fields of one update-history query: app id, timestamp, language, type, platform,
 * page, page size and sign. Every field has a plain getter and setter and nothing ties them
 * together here; the sign is stored as given and is neither computed nor checked by this class.
 */
package com.ralnoto.v380pro.entities;

/**
 * Query of the app's update history (signed), sent to the update server.
 */
public class UpdateHistoryInfo {
    private int app_id;
    private long timestamp;
    private String language;
    /**
     * The kernel type, "android".
     */
    private String type;
    private int platform;
    /**
     * Page and page size default to 0 if never set; whether pages count from 0 or from 1 is not
     * fixed here.
     */
    private int page;
    private int pageSize;
    private String sign;

    public int getApp_id() {
        return app_id;
    }

    public void setApp_id(int app_id) {
        this.app_id = app_id;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
