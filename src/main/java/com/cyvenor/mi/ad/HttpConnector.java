package com.cyvenor.mi.ad;

/**
 * The HTTP connection of a download task.
 */
public class HttpConnector {
}
