package com.cyvenor.mi.ad;

/**
 * The image loader that ImageLoaderHolder keeps.
 */
public class ImageLoaderEngine {
}
