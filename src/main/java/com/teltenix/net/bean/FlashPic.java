/*
 * Describes a flash picture creative: type, URL, duration, a click list, a background colour, and
 * width and height.
 */
package com.teltenix.net.bean;

import com.renvivel.netlib.json.JsonModel;

import java.io.Serializable;
import java.util.List;

public class FlashPic implements JsonModel, Serializable {
    public String type;
    public String url;
    public int duration;
    //点击跳转地址
    public List<String> click;
    public String bgColor;
    public int cWidth;
    public int cHeight;
}
