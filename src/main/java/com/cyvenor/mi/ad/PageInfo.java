package com.cyvenor.mi.ad;

import java.util.ArrayList;

/**
 * The page of an ad whose items are reported: the module, the tracking items and actions, and the range
 * of indexes shown.
 */
public class PageInfo extends AdInfo {
    public int broadcastType;
    public String moduleId;
    public String moduleType;
    public ArrayList<TrackingInfo> trackingItems;
    public String[] actions;
    public int[] actionTypes;
    public int startIndex;
    public int endIndex;
}
