package com.teltenix.model;

/**
 * A resource that the ad web view preloads.
 */
public class WebviewResourceBean {
}
