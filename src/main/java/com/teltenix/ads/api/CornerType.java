package com.teltenix.ads.api;

/**
 * The corner an ad widget is shown in.
 */
public class CornerType {
}
