package com.cyvenor.net;

/**
 * Performs a request over the network.
 */
public interface Network {
}
