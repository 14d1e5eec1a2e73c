package com.cyvenor.mi.ad;

/**
 * Makes the item views of a banner.
 */
public class BannerItemFactory {
}
