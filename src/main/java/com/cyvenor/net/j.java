package com.cyvenor.net;

/**
 * Queue that runs requests.
 */
public class j {
}
