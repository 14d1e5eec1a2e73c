package com.cyvenor.mi.ad;

/**
 * The view that AdViewRegistry holds (weakly) for the ads attached to it.
 */
public class AdHostView {
}
