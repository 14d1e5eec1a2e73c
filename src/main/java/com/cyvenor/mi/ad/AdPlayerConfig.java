package com.cyvenor.mi.ad;

/**
 * How an AdPlayerController plays its ads.
 */
public class AdPlayerConfig {
}
