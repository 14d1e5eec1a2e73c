package com.renvivel.netlib.base;

import com.cyvenor.mi.ad.ResultCallback;

/**
 * Callback of a request: its result goes to onSuccess, a failure to onFailure with the codes, message,
 * cause and detail.
 */
public abstract class RequestCallback extends ResultCallback<Object> {

    public abstract void onFailure(int code, int subCode, String message, Throwable throwable, String detail);

    public abstract void onSuccess(Object result);

    @Override
    protected void onResult(Object result) {
        onSuccess(result);
    }
}
