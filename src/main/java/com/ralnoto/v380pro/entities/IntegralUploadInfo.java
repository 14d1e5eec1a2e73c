/*
 * Plain bean that gathers the fields of a sign-in points upload: app origin and version,
 * timestamp, phone type, access token, cloud-user flag, user id, position, reminder setting, sign
 * type, and the latest point data from the sign-in parse result. Each snake_case field has a
 * matching getter and setter, and nothing is validated or derived here.
 */
package com.ralnoto.v380pro.entities;

import com.ralnoto.v380pro.json.SignInInfoJsonParse;

public class IntegralUploadInfo {

    private String from_app;
    private String app_version;
    /**
     * Stored as a long with no unit enforced here; whatever the caller supplies is kept unchanged.
     */
    private long timestamp;
    private int phone_type;
    private String access_token;
    private int cloud_user;
    private int user_id;
    /**
     * Free-form location string; no format is checked.
     */
    private String user_position;//定位
    /**
     * Int flag for whether the sign-in reminder is on; its values are not checked here.
     */
    private int sign_remind;//是否提醒
    private int sign_type;
    /**
     * Holds a nested type from SignInInfoJsonParse directly, so this bean depends on the shape of
     * that parser's classes.
     */
    private SignInInfoJsonParse.DataData.UserLatestPointData user_latest_point;

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getUser_position() {
        return user_position;
    }

    public void setUser_position(String user_position) {
        this.user_position = user_position;
    }

    public String getFrom_app() {
        return from_app;
    }

    public void setFrom_app(String from_app) {
        this.from_app = from_app;
    }

    public String getApp_version() {
        return app_version;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public int getPhone_type() {
        return phone_type;
    }

    public void setPhone_type(int phone_type) {
        this.phone_type = phone_type;
    }

    public int getCloud_user() {
        return cloud_user;
    }

    public void setCloud_user(int cloud_user) {
        this.cloud_user = cloud_user;
    }

    public int getSign_remind() {
        return sign_remind;
    }

    public void setSign_remind(int sign_remind) {
        this.sign_remind = sign_remind;
    }

    public int getSign_type() {
        return sign_type;
    }

    public void setSign_type(int sign_type) {
        this.sign_type = sign_type;
    }

    public SignInInfoJsonParse.DataData.UserLatestPointData getUser_latest_point() {
        return user_latest_point;
    }

    public void setUser_latest_point(SignInInfoJsonParse.DataData.UserLatestPointData user_latest_point) {
        this.user_latest_point = user_latest_point;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
