/*
 * Describes a flash video creative: type, URL, duration, width and height, plus impression,
 * midpoint and click string lists.
 */
package com.teltenix.net.bean;

import com.renvivel.netlib.json.JsonModel;

import java.io.Serializable;
import java.util.List;

public class FlashVideo implements JsonModel, Serializable {
    public String type;
    public String url;
    public List<String> impression;
    public List<String> midpoint;
    public List<String> click;
    public int duration;
    public int cWidth;
    public int cHeight;
}
