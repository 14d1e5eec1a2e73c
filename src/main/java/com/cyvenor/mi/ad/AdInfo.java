package com.cyvenor.mi.ad;

/**
 * The ad that a report is about.
 */
public class AdInfo {
    public String adId;
}
