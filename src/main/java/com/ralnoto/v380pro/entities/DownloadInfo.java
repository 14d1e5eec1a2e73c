/*
 * Read-only carrier of the update offer: name, download address, version, date, size, the two
 * descriptions, the update, address and tip types, and a package hash, with no setters, so values
 * arrive only through reflection such as Gson. Four fields take snake_case keys through
 * @SerializedName, while the others must match their JSON key by the field name itself.
 */
package com.ralnoto.v380pro.entities;

import com.google.gson.annotations.SerializedName;

/**
 * The app update offered by the update check.
 */
public class DownloadInfo {
    private String name;
    private String url;
    private String version;
    private String date;
    private int size;
    private String description_cn;
    private String description_en;
    /**
     * These annotated key names must match the reply exactly; Gson leaves a field whose key is
     * missing at 0 or null without raising an error.
     */
    @SerializedName("update_type")
    private int updateType;
    @SerializedName("url_type")
    private int urlType;
    @SerializedName("tips_type")
    private int tipsType;
    @SerializedName("pack_hash")
    private String packHash;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getVersion() {
        return version;
    }

    public String getDate() {
        return date;
    }

    public int getSize() {
        return size;
    }

    public String getDescription_cn() {
        return description_cn;
    }

    public String getDescription_en() {
        return description_en;
    }

    public int getUpdateType() {
        return updateType;
    }

    public int getUrlType() {
        return urlType;
    }

    public int getTipsType() {
        return tipsType;
    }

    public String getPackHash() {
        return packHash;
    }
}
