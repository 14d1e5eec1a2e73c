package com.teltenix.ads.api;

/**
 * The API a float ad is shown through.
 */
public class AdApi {
}
