package com.renvivel.mgutil;

import com.cyvenor.nativebridge.NativeBridge;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Holds two executors built in the private constructor; getInstance, execute and both getters
 * delegate to NativeBridge, with object results cast from NativeBridge.mo.
 */
public class ThreadPools {
    private static ThreadPools instance;
    private ExecutorService downloadExecutor;
    private ExecutorService ioExecutor;

    private ThreadPools() {
        // Cached pool: no core threads, an Integer.MAX_VALUE maximum and a SynchronousQueue that
        // hands each task straight to a thread, so a burst of 10 concurrent tasks can start 10
        // threads, idle ones ending after 60 seconds.
        this.ioExecutor = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60, TimeUnit.SECONDS, new SynchronousQueue(), new NamedThreadFactory("mgmi_i"));
        // Fixed pool of exactly 3 threads with an unbounded LinkedBlockingQueue, so a fourth
        // concurrent task waits in the queue; the 0 ms keep-alive has no effect because core size
        // equals maximum size.
        this.downloadExecutor = new ThreadPoolExecutor(3, 3, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue(), new NamedThreadFactory("mgmi_d"));
    }

    public static ThreadPools getInstance() {
        return (ThreadPools) NativeBridge.mo(new Object[]{1294});
    }

    public void execute(Runnable runnable) {
        NativeBridge.mv(new Object[]{1295, this, runnable});
    }

    public ExecutorService getIoExecutor() {
        return (ExecutorService) NativeBridge.mo(new Object[]{1296, this});
    }

    public ExecutorService getDownloadExecutor() {
        return (ExecutorService) NativeBridge.mo(new Object[]{1297, this});
    }
}
