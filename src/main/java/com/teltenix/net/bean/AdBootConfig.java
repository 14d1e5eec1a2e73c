package com.teltenix.net.bean;

/**
 * The configuration of the boot (splash) ads.
 */
public class AdBootConfig {
}
