package com.cyvenor.mi.ad;

/**
 * A source of ads for an ad view (its main and backup source).
 */
public interface AdSource {
}
