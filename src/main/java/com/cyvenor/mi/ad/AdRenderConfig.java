package com.cyvenor.mi.ad;

/**
 * What an ad view renders and where (BaseAdView, AdUrlBuilder read it).
 */
public class AdRenderConfig {
}
