/*
 * Holds a device binding-status reply: result and error code, a service type with expiry day and
 * time, service, disk and user ids, AI settings (ai, ai_type, free_ai_device, an ai_label list and
 * an AiObject), an s3_url, and the free, mini and norm values. It has no behaviour beyond get/set
 * pairs and a toString that prints every field.
 */
package com.ralnoto.v380pro.json;

import java.util.List;

public class DeviceBindingStatus2Parse {

    /**
     * Fields keep snake_case names, while most accessors use camelCase (getErrorCode for
     * error_code). Renaming a field does not rename its accessor, and the reverse holds too.
     */
    private int result;
    private int error_code;
    private String type;
    private int expire_day;
    private int service_id;
    private int disk_id;
    private int expire_time;
    private int user_id;
    private int ai;
    private String ai_type;
    private int free_ai_device;
    /**
     * The list reference is stored and returned as given, with no copy, so changes made through
     * getAiLabel show up in this object.
     */
    private List<String> ai_label;
    private String s3_url;
    private AiObject ai_obj;
    private int free;
    private int mini;
    /**
     * free, mini and norm default to 0 here, unlike DeviceUCloudInfoParse, where mini and norm
     * start at -1.
     */
    private int norm;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public int getErrorCode() {
        return error_code;
    }

    public void setErrorCode(int error_code) {
        this.error_code = error_code;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getExpireDay() {
        return expire_day;
    }

    public void setExpireDay(int expire_day) {
        this.expire_day = expire_day;
    }

    public int getServiceId() {
        return service_id;
    }

    public void setServiceId(int service_id) {
        this.service_id = service_id;
    }

    public int getDiskId() {
        return disk_id;
    }

    public void setDiskId(int disk_id) {
        this.disk_id = disk_id;
    }

    public int getExpireTime() {
        return expire_time;
    }

    public void setExpireTime(int expire_time) {
        this.expire_time = expire_time;
    }

    public int getUserId() {
        return user_id;
    }

    public void setUserId(int user_id) {
        this.user_id = user_id;
    }

    public int getAi() {
        return ai;
    }

    public void setAi(int ai) {
        this.ai = ai;
    }

    public String getAiType() {
        return ai_type;
    }

    public void setAiType(String ai_type) {
        this.ai_type = ai_type;
    }

    public int getFreeAiDevice() {
        return free_ai_device;
    }

    public void setFreeAiDevice(int free_ai_device) {
        this.free_ai_device = free_ai_device;
    }

    public List<String> getAiLabel() {
        return ai_label;
    }

    public void setAiLabel(List<String> ai_label) {
        this.ai_label = ai_label;
    }

    public String getS3_url() {
        return s3_url;
    }

    public void setS3_url(String s3_url) {
        this.s3_url = s3_url;
    }

    public AiObject getAiObj() {
        return ai_obj;
    }

    public void setAiObj(AiObject ai_obj) {
        this.ai_obj = ai_obj;
    }

    public int getFree() {
        return free;
    }

    public void setFree(int free) {
        this.free = free;
    }

    public int getMini() {
        return mini;
    }

    public void setMini(int mini) {
        this.mini = mini;
    }

    public int getNorm() {
        return norm;
    }

    public void setNorm(int norm) {
        this.norm = norm;
    }

    /**
     * Prints every field by name. String fields are wrapped in single quotes, and a null one
     * prints as 'null' inside them. ai_label and ai_obj use their own toString.
     */
    @Override
    public String toString() {
        return "DeviceBindingStatus2Parse{" +
                "result=" + result +
                ", error_code=" + error_code +
                ", type='" + type + '\'' +
                ", expire_day=" + expire_day +
                ", service_id=" + service_id +
                ", disk_id=" + disk_id +
                ", expire_time=" + expire_time +
                ", user_id=" + user_id +
                ", ai=" + ai +
                ", ai_type='" + ai_type + '\'' +
                ", free_ai_device=" + free_ai_device +
                ", ai_label=" + ai_label +
                ", s3_url='" + s3_url + '\'' +
                ", ai_obj=" + ai_obj +
                ", free=" + free +
                ", mini=" + mini +
                ", norm=" + norm +
                '}';
    }
}
