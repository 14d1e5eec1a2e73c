/*
 * Runs work as an Android AsyncTask whose lifecycle hooks all forward to the native bridge along
 * with the task. Each task is built with a TaskCallback for start, progress, success, error and
 * cancel events, a TaskWorker that computes the result, a tag and a retry count. AsyncTask calls
 * onPreExecute first, then doInBackground on a worker thread, then either onPostExecute or
 * onCancelled, with onProgressUpdate running between them for any progress that is published.
 */
package com.renvivel.mgutil;

import android.os.AsyncTask;

import com.cyvenor.nativebridge.NativeBridge;

public class LoadTask<Param, Progress, Result> extends AsyncTask<Param, Progress, Result> {
  private LoadTask.TaskCallback<Result, Progress> callback;
  private LoadTask.TaskWorker<Param, Result> worker;
  private String tag;
  private int retryCount;
  /**
   * The constructor sets this to null explicitly before storing the other arguments.
   */
  private Exception exception;

  public LoadTask(LoadTask.TaskCallback<Result, Progress> callback,
                  LoadTask.TaskWorker<Param, Result> worker,
                  String tag, int retryCount) {
    this.exception = null;
    this.callback = callback;
    this.worker = worker;
    this.tag = tag;
    this.retryCount = retryCount;
  }

  /**
   * The parameters use raw types, so the compiler does not check that the new callback and worker
   * match the task's generic types.
   */
  public void setCallbacks(LoadTask.TaskCallback callback, LoadTask.TaskWorker worker) {
    NativeBridge.mv(new Object[]{3492, this, callback, worker});
  }

  public void setCancelable(boolean cancelable) {
    NativeBridge.mv(new Object[]{3493, this, cancelable});
  }

  public void reportProgress(Progress... values) {
    NativeBridge.mv(new Object[]{3494, this, values});
  }

  @Override
  protected Result doInBackground(Param... params) {
    // The cast to Result is unchecked because of erasure, so a wrongly typed value fails only
    // where the caller uses it.
    return (Result) NativeBridge.mo(new Object[]{3495, this, params});
  }

  @Override
  protected void onCancelled() {
    NativeBridge.mv(new Object[]{3496, this});
  }

  @Override
  protected void onPostExecute(Result result) {
    NativeBridge.mv(new Object[]{3497, this, result});
  }

  @Override
  protected void onPreExecute() {
    NativeBridge.mv(new Object[]{3498, this});
  }

  @Override
  protected void onProgressUpdate(Progress... values) {
    NativeBridge.mv(new Object[]{3499, this, values});
  }

  /**
   * onProgress and onSuccess use the same Progress and Result types that the task declares.
   */
  public interface TaskCallback<Result, Progress> {
    void onSuccess(Result result);
    void onError(Exception exception);
    void onProgress(Progress... values);
    void onStart();
    void onCancel();
  }

  public static abstract interface TaskWorker<Param, Result> {
    Result call(Param... params);
  }
}
