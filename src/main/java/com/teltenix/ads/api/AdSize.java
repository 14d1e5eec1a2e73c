package com.teltenix.ads.api;

/**
 * The size of an ad.
 */
public class AdSize {
}
