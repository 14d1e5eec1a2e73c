package com.cyvenor.mi.ad;

/**
 * Told of the result of a local broadcast report.
 */
public interface ReportCallback {
}
