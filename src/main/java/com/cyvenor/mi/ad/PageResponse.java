package com.cyvenor.mi.ad;

/**
 * The result of a status request.
 */
public class PageResponse {
}
