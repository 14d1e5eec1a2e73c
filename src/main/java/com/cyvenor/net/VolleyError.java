package com.cyvenor.net;

/**
 * Error handed to a request's error listener.
 */
public class VolleyError extends Exception {
}
