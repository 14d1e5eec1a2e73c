/*
 * Keeps a queue of TaskRequests with the task currently running, plus running and cancelled flags.
 * It offers batch submission, pending-task listing, busy and empty checks, and clearing. Every
 * method besides the constructor forwards to NativeBridge with the executor as the first argument.
 * The static access methods take the owning executor as an explicit parameter instead of using
 * this.
 */
package com.cyvenor.mi.ad;

import com.cyvenor.nativebridge.NativeBridge;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.Executor;

public class SerialTaskExecutor {
    private ExecutableTask currentTask;
    /**
     * LinkedList used as a Queue, so offer adds at the tail and poll takes from the head in
     * arrival order. The field is final, so the queue is created once and never replaced.
     */
    private final Queue<TaskRequest> queue;
    /**
     * Package-private, unlike cancelled, so other classes in this package can read or set it
     * directly.
     */
    boolean running = false;
    private boolean cancelled = false;

    public SerialTaskExecutor() {
        this.queue = new LinkedList<>();
    }

    static TaskRequest access$21500(SerialTaskExecutor owner) {
        return (TaskRequest) NativeBridge.mo(new Object[]{6563, owner});
    }

    static ExecutableTask access$22200(SerialTaskExecutor owner, ExecutableTask task) {
        return (ExecutableTask) NativeBridge.mo(new Object[]{6564, owner, task});
    }

    static void access$25300(SerialTaskExecutor owner, Executor consumer, TaskRequest task) {
        NativeBridge.mv(new Object[]{6565, owner, consumer, task});
    }

    private void runTask(final Executor consumer, TaskRequest task) {
        NativeBridge.mv(new Object[]{Integer.valueOf(6566), this, consumer, task});
    }

    static boolean access$30700(SerialTaskExecutor owner, boolean value) {
        return NativeBridge.mz(new Object[]{6567, owner, value});
    }

    private boolean runBatch(final Executor consumer, List<TaskRequest> tasks) {
        return NativeBridge.mz(new Object[]{Integer.valueOf(6568), this, consumer, tasks});
    }

    private TaskRequest pollTask() {
        return (TaskRequest) NativeBridge.mo(new Object[]{6569, this});
    }

    public boolean submitBatch(Executor consumer, List tasks) {
        return NativeBridge.mz(new Object[]{6571, this, consumer, tasks});
    }

    public boolean isBusy() {
        return NativeBridge.mz(new Object[]{6572, this});
    }

    public void clear() {
        NativeBridge.mv(new Object[]{6573, this});
    }

    public boolean isEmpty() {
        return NativeBridge.mz(new Object[]{6574, this});
    }

    public Collection getPendingTasks() {
        return (Collection) NativeBridge.mo(new Object[]{6570, this});
    }
}
