package com.cyvenor.mi.ad;

/**
 * Makes the item views of a looping pager.
 */
public class LoopItemFactory {
}
