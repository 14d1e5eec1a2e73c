/*
 * Carrier for a task's result and exception. Both setters return a TaskResult so they can be
 * chained, and every accessor forwards to NativeBridge with this object first.
 */
package com.cyvenor.mi.ad;

import com.cyvenor.nativebridge.NativeBridge;

public class TaskResult<RealRespondType> {

    private RealRespondType result;
    private Exception exception;

    public TaskResult setException(Exception exception) {
        return (TaskResult) NativeBridge.mo(new Object[]{2633, this, exception});
    }

    public TaskResult setResult(Object result) {
        return (TaskResult) NativeBridge.mo(new Object[]{2634, this, result});
    }

    public Exception getException() {
        return (Exception) NativeBridge.mo(new Object[]{2636, this});
    }

    public Object getResult() {
        return NativeBridge.mo(new Object[]{2635, this});
    }
}
