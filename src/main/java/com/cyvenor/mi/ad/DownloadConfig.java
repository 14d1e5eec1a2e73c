package com.cyvenor.mi.ad;

/**
 * How a download is split and run.
 */
public class DownloadConfig {
}
