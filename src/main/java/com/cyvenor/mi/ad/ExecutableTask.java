/*
 * AsyncTask wrapper started through executeOn with an Executor, a TaskRequest and a TaskCallback.
 * Every step is forwarded to NativeBridge with the task as first argument. Under AsyncTask rules,
 * onPreExecute, onProgressUpdate, onPostExecute and onCancelled run on the main thread and
 * doInBackground on a worker thread, so work reached from doInBackground must not touch views.
 */
package com.cyvenor.mi.ad;

import android.os.AsyncTask;

import com.cyvenor.nativebridge.NativeBridge;

import java.util.concurrent.Executor;

public class ExecutableTask<Param, ResultType> extends AsyncTask {
    private TaskCallback callback;
    private TaskRequest request;

    /**
     * Single completion hook, implemented by SerialTaskExecutor$1.
     */
    public interface TaskCallback {
        void onComplete();
    }

    static void access$21500(ExecutableTask task, Object[] values) {
        NativeBridge.mv(new Object[]{2264, task, values});
    }

    protected TaskResult runTask(Object... params) {
        return (TaskResult) NativeBridge.mo(new Object[]{2265, this, params});
    }

    protected void publishResult(TaskResult result) {
        NativeBridge.mv(new Object[]{2266, this, result});
    }

    public void executeOn(Executor executor, TaskRequest request, TaskCallback callback) {
        NativeBridge.mv(new Object[]{2267, this, executor, request, callback});
    }

    protected void reportProgress(Integer... progresses) {
        NativeBridge.mv(new Object[]{2268, this, progresses});
    }

    protected void deliverResult(TaskResult resultCarrier) {
        NativeBridge.mv(new Object[]{2269, this, resultCarrier});
    }

    @Override
    protected Object doInBackground(Object[] args) {
        return NativeBridge.mo(new Object[]{2270, this, args});
    }

    @Override
    protected void onCancelled(Object result) {
        NativeBridge.mv(new Object[]{2271, this, result});
    }

    @Override
    protected void onPostExecute(Object result) {
        NativeBridge.mv(new Object[]{2272, this, result});
    }

    @Override
    protected void onPreExecute() {
        NativeBridge.mv(new Object[]{2273, this});
    }

    @Override
    protected void onProgressUpdate(Object[] values) {
        NativeBridge.mv(new Object[]{2274, this, values});
    }
}
