/*
 * Contract for a cancellable unit of work that takes a parameter, reports integer progress and
 * returns a TaskResult.
 */
package com.cyvenor.mi.ad;

public interface Task<Param, ResultType> {

    interface ProgressListener {

        void onProgress(int i);
    }

    TaskResult<ResultType> execute(Param param, ProgressListener progressListener);

    boolean isCancelled();
}
