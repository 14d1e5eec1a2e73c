package com.cyvenor.mi.ad;

/**
 * The result of a configuration request.
 */
public class Identity {
}
