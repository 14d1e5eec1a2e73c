package com.cyvenor.mi.ad;

/**
 * The result of a receipt request.
 */
public class RequestResult {
}
