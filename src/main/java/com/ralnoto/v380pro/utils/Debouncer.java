/*
 * Delays a runnable on a Handler, by default the main thread's, so that of several quick calls
 * only the latest runs, once the threshold passes with no newer call. The one pending task is
 * shared by debounce, triggerNow and cancel.
 */
package com.ralnoto.v380pro.utils;

import android.os.Handler;
import android.os.Looper;

public class Debouncer {
    private final Handler handler;
    private final long thresholdMillis;
    private Runnable task;

    public Debouncer(long thresholdMillis) {
        this.thresholdMillis = thresholdMillis;
        this.handler = new Handler(Looper.getMainLooper());
    }

    public Debouncer(long thresholdMillis, Handler handler) {
        this.handler = handler;
        this.thresholdMillis = thresholdMillis;
    }

    public void debounce(final Runnable runnable) {
        if (task != null) {
            handler.removeCallbacks(task);
        }
        task = new Runnable() {
            @Override
            public void run() {
                runnable.run();
                // Cleared after running so a later triggerNow or cancel finds nothing pending.
                task = null;
            }
        };
        handler.postDelayed(task, thresholdMillis);
    }

    public void triggerNow() {
        if (task != null) {
            handler.removeCallbacks(task);
            // Runs the pending task on the handler's next turn; it still clears task itself when
            // it runs.
            handler.post(task);
        }
    }

    public void cancel() {
        if (task != null) {
            handler.removeCallbacks(task);
            task = null;
        }
    }
}
