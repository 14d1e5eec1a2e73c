package com.cyvenor.mi.ad;

/**
 * The configuration of the ad tracking (ConfigManager loads it).
 */
public class TrackingConfig {
}
