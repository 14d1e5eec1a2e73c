package com.teltenix.ads.api;

/**
 * The status of a network ad.
 */
public class AdStatus {
}
