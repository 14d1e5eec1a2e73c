/*
 * Holds one upgrade log record through a plain getter and setter per field: user id, platform,
 * timestamp, language, app id, kernel type, previous and target version codes with their display
 * names, result code and remarks.
 */
package com.ralnoto.v380pro.entities;

public class UpdateLogInfo {

    /**
     * userId : 12
     * platform : 1
     * timestamp : 1547103645
     * language : zh
     * app_id : 126
     * kernel_type : dynamic
     * pre_ver : 1540
     * result : 0
     * upgrade_ver : 1548
     */

    private int userId;
    private int platform;
    private long timestamp;
    private String language;
    private int app_id;
    private String kernel_type;
    private int pre_ver;
    private int result;
    private int upgrade_ver;

    /**
     * The version names sit beside the numeric pre_ver and upgrade_ver codes but are set
     * separately, so nothing keeps a name in step with its code.
     */
    private String pre_ver_name;

    private String upgrade_ver_name;

    public void setUserId(int value) {
        this.userId = value;
    }

    public int getUserId() {
        return this.userId;
    }
    public void setPre_ver_name(String pre_ver_name) {
        this.pre_ver_name = pre_ver_name;
    }


    public void setUpgrade_ver_name(String upgrade_ver_name)
    {
        this.upgrade_ver_name = upgrade_ver_name;
    }

    public String getPre_ver_name() {
        return this.pre_ver_name;
    }

    public String getUpgrade_ver_name()
    {
        return this.upgrade_ver_name;
    }

    public void setPlatform(int value) {
        this.platform = value;
    }

    public void setTimestamp(long value) {
        this.timestamp = value;
    }

    public void setLanguage(String value) {
        this.language = value;
    }

    public void setApp_id(int value) {
        this.app_id = value;
    }

    public void setKernel_type(String value) {
        this.kernel_type = value;
    }

    public void setPre_ver(int value) {
        this.pre_ver = value;
    }

    public void setResult(int value) {
        this.result = value;
    }

    public void setUpgrade_ver(int value) {
        this.upgrade_ver = value;
    }

    public String getLanguage() {
        return language;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getPlatform() {
        return platform;
    }

    public int getApp_id() {
        return this.app_id;
    }
    /**
     * Starts as null and is returned unchanged by getRemarks.
     */
    private String remarks;
    public void setRemarks(String value) {
        this.remarks = value;
    }

    public String getRemarks() {
        return this.remarks;
    }

    public int getResult() {
        return this.result;
    }

    public int getUpgrade_ver() {
        return this.upgrade_ver;
    }

    public String getKernel_type() {
        return this.kernel_type;
    }

    public int getPre_ver() {
        return this.pre_ver;
    }

    @Override
    public String toString() {
        // Prints only app_id and kernel_type, followed by a trailing space. Two records that
        // differ only in versions, user or result therefore print identically in logs.
        return "app_id=" + app_id + " kernel_type=" + kernel_type +" ";
    }
}
