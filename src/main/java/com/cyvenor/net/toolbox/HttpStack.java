package com.cyvenor.net.toolbox;

/**
 * HTTP client that a Network sends requests through.
 */
public interface HttpStack {
}
