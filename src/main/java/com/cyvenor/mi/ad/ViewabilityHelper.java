package com.cyvenor.mi.ad;

import android.content.Context;

/**
 * Measures how much of a tracked view is visible; AdTracker keeps one per context.
 */
public class ViewabilityHelper {
    private final Context context;

    public ViewabilityHelper(Context context) {
        this.context = context;
    }
}
