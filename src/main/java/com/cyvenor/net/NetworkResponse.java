package com.cyvenor.net;

/**
 * Raw response of a request, handed to Request.parseNetworkResponse.
 */
public class NetworkResponse {
}
