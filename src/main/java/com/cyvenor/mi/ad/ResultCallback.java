/*
 * Callback for a task's outcome. Subclasses must implement onResult, while the start, progress,
 * failure and cancellation hooks have default bodies that forward to NativeBridge.mv with the
 * callback first.
 */
package com.cyvenor.mi.ad;

import com.cyvenor.nativebridge.NativeBridge;

public abstract class ResultCallback<ResultType> {

    protected abstract void onResult(ResultType result);

    public void onStart() {
        NativeBridge.mv(new Object[]{2226, this});
    }

    public void onFailure(Object exception) {
        NativeBridge.mv(new Object[]{2228, this, exception});
    }

    public void onProgressUpdate(Integer... progresses) {
        NativeBridge.mv(new Object[]{2227, this, progresses});
    }

    public void onCancelled(Object result) {
        NativeBridge.mv(new Object[]{2229, this, result});
    }
}
