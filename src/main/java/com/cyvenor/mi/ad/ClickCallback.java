package com.cyvenor.mi.ad;

/**
 * Told when a banner item is clicked.
 */
public interface ClickCallback {
}
