package com.ralnoto.v380pro.json;

/**
 * Common base of the billing system's replies.
 */
public class BillingSystemBaseJsonParse {
}
