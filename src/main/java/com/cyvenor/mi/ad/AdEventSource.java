package com.cyvenor.mi.ad;

import android.content.Context;

/**
 * Event listener that AdDataHolder's relay hands ad events to, built for the app context.
 */
public class AdEventSource<T> implements AdEventListener {
    private final Context context;

    public AdEventSource(Context context) {
        this.context = context;
    }
}
