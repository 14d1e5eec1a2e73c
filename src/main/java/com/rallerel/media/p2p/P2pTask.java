/*
 * Implements IP2pTask around an ImgoP2pTask supplied to the constructor. The hash, status and task
 * getters pass a fixed number plus this instance to NativeBridge. The static build factory passes
 * a fixed number plus its argument to the bridge instead.
 */
package com.rallerel.media.p2p;

import com.cyvenor.downloader.p2p.ImgoP2pTask;
import com.cyvenor.nativebridge.NativeBridge;

class P2pTask implements IP2pTask {
    private ImgoP2pTask task;

    public P2pTask(ImgoP2pTask task) {
        this.task = task;
    }

    @Override
    public String getStrHash() {
        return (String) NativeBridge.mo(new Object[]{4606, this});
    }

    /**
     * The cast throws ClassCastException if the bridge returns anything other than a P2pTask, and
     * a null result is returned as null.
     */
    public static P2pTask build(Object obj)
    {
        return (P2pTask) NativeBridge.mo(new Object[]{4603, obj});
    }

    @Override
    public ImgoP2pTask getImgoTask() {
        return (ImgoP2pTask) NativeBridge.mo(new Object[]{4604, this});
    }

    @Override
    public int getStatus() {
        return NativeBridge.mi(new Object[]{4605, this});
    }
}
