package com.cyvenor.net;

/**
 * Queue that runs requests; built by Volley.newRequestQueue.
 */
public class RequestQueue extends j {
}
