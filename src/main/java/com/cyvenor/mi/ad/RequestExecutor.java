/*
 * Abstract contract for a request backend: execute sends a RequestConfig with a JsonCallback,
 * handle does the same for a RequestConfig2, and cancel takes a TaskKey. DefaultRequestExecutor
 * implements all three.
 */
package com.cyvenor.mi.ad;

import android.content.Context;

import com.renvivel.netlib.base.JsonCallback;

public abstract class RequestExecutor {
    public abstract void execute(Context context, RequestConfig request, JsonCallback callback);

    public abstract void cancel(TaskKey callback);

    public abstract void handle(RequestConfig2 request, JsonCallback callback);
}
