/*
 * A RequestExecutor whose three operations, execute, cancel and handle, each forward their
 * arguments together with the executor itself to NativeBridge. The constructor gives each instance
 * its own TaskManager built on the IO executor from ThreadPools. That TaskManager is reachable
 * only through the executor object passed along with each call.
 */
package com.cyvenor.mi.ad;

import android.content.Context;

import com.renvivel.mgutil.ThreadPools;
import com.renvivel.netlib.base.JsonCallback;
import com.cyvenor.nativebridge.NativeBridge;

public class DefaultRequestExecutor extends RequestExecutor {
    /**
     * Built once in the constructor; it is private and no shown method reassigns it.
     */
    private TaskManager cache;

    public DefaultRequestExecutor() {
        this.cache = new TaskManager(ThreadPools.getInstance().getIoExecutor());
    }

    @Override
    public void execute(Context context, RequestConfig config, JsonCallback callback) {
        NativeBridge.mv(new Object[]{6438, this, context, config, callback});
    }

    @Override
    public void cancel(TaskKey request) {
        NativeBridge.mv(new Object[]{6439, this, request});
    }

    @Override
    public void handle(RequestConfig2 request, JsonCallback callback) {
        NativeBridge.mv(new Object[]{6440, this, request, callback});
    }
}
