package com.cyvenor.mi.ad;

/**
 * Base of the download items.
 */
public class BaseItem {
}
