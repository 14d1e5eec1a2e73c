package com.cyvenor.mi.ad;

/**
 * Told of the results of AdTracker.
 */
public interface TrackingCallback {
}
