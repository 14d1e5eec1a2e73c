package com.cyvenor.mi.ad;

/**
 * One ad server endpoint that requests are built for.
 */
public class Endpoint {
}
