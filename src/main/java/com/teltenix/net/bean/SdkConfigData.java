package com.teltenix.net.bean;

/**
 * The ad SDK's configuration, as the server sends it.
 */
public class SdkConfigData {
}
