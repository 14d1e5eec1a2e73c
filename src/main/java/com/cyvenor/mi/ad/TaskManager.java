/*
 * Maps TaskKeys to SerialTaskExecutors and shares one Executor among them. Lookups for single or
 * batched requests, and removal, go to NativeBridge.
 */
package com.cyvenor.mi.ad;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import com.cyvenor.nativebridge.NativeBridge;

public class TaskManager {
    /**
     * Values are weak references, so the map does not keep an executor alive, and a stored
     * reference may read as null once its executor has been collected.
     */
    private final Map<TaskKey, WeakReference<SerialTaskExecutor>> taskRefs = new HashMap();
    private Executor executor;

    public TaskManager(Executor executor) {
        this.executor = executor;
    }

    public TaskKey findTask(TaskRequest request, TaskKey key) {
        return (TaskKey) NativeBridge.mo(new Object[]{2459, this, request, key});
    }

    public TaskKey findTaskForBatch(List requests, TaskKey key) {
        return (TaskKey) NativeBridge.mo(new Object[]{2460, this, requests, key});
    }

    public boolean removeTask(TaskKey existingKey) {
        return NativeBridge.mz(new Object[]{2461, this, existingKey});
    }

}
