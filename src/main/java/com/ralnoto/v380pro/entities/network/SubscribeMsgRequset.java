/*
 * Holds the fields of one subscribe message: access token, recipient, template id, scene, link,
 * color, title and value, each set and read through plain getters and setters. Nothing is checked
 * or defaulted beyond Java's, so an unset scene is 0 and every unset string is null.
 */
package com.ralnoto.v380pro.entities.network;

/**
 * A one-time subscribe message sent to the user through WeChat.
 */
public class SubscribeMsgRequset {
    /**
     * The token is kept as a plain string for as long as the object lives; this class neither
     * checks nor refreshes it.
     */
    private String access_token;
    private String touser;
    private String template_id;
    private int scene;
    private String url;
    /**
     * The color string is stored as given; its format is not enforced here.
     */
    private String color;
    private String title;
    private String value;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getTouser() {
        return touser;
    }

    public void setTouser(String touser) {
        this.touser = touser;
    }

    public String getTemplate_id() {
        return template_id;
    }

    public void setTemplate_id(String template_id) {
        this.template_id = template_id;
    }

    public int getScene() {
        return scene;
    }

    public void setScene(int scene) {
        this.scene = scene;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
