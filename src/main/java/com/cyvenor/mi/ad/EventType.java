package com.cyvenor.mi.ad;

/**
 * The type of a tracked ad event.
 */
public class EventType {
}
