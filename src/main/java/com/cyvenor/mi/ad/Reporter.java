package com.cyvenor.mi.ad;

/**
 * Sends the events that AdTracker tracks.
 */
public class Reporter {
}
