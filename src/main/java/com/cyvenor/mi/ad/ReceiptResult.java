package com.cyvenor.mi.ad;

/**
 * The result of a report (receipt) request.
 */
public class ReceiptResult {
}
