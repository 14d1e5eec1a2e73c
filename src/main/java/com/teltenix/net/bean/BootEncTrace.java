/*
 * Groups tracking string lists by playback event: impression, click, close, skip, complete and the
 * three quartile points. BootBaseReport keeps one of these in enc.
 */
package com.teltenix.net.bean;

import com.renvivel.netlib.json.JsonModel;

import java.util.List;

public class BootEncTrace implements JsonModel {
    public List<String> impression;
    public List<String> click;
    public List<String> close;
    public List<String> skip;
    public List<String> complete;
    public List<String> midpoint;
    public List<String> firstQuartile;
    public List<String> thirdQuartile;
}
