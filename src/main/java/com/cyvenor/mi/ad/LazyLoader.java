package com.cyvenor.mi.ad;

/**
 * The view state that an ad renderer loads lazily.
 */
public class LazyLoader {
}
