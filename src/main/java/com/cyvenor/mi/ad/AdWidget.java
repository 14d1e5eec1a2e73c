package com.cyvenor.mi.ad;

/**
 * One view of an ad (content, cover, close, float) that AdViewBuilder builds.
 */
public class AdWidget {
}
