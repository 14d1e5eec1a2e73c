package com.cyvenor.net.toolbox;

import android.content.Context;

import com.cyvenor.net.j;

/**
 * Builds request queues.
 */
public class p {

    /** a request queue for the context: the one Volley.newRequestQueue builds */
    public static j a(Context context) {
        return Volley.newRequestQueue(context);
    }
}
