package com.cyvenor.mi.ad;

/**
 * The tracker of one ad event, with its start and duration.
 */
public class EventSpan {
}
