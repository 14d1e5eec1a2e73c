/*
 * Mutable static network defaults shared by callers: MIME types, retry and connection limits,
 * timeouts, buffer size, and caps on cache items and log lines.
 */
package com.cyvenor.mi.ad;

public class NetConfig {
    public static String defaultHost = "";
    public static String jsonMimeType = "application/json";
    public static int retryCount = 0;
    public static String textJsonMimeType = "text/json";
    public static int maxConnections = 10;
    public static int connectTimeout = 15;
    public static int readTimeout = 10;
    public static int writeTimeout = 30;
    public static int bufferSize = 8192;
    public static int maxCacheItems = 50;
    public static int maxLogLines = 500;
}
