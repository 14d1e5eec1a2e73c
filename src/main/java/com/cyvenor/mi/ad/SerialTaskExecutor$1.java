/*
 * Completion callback that keeps its SerialTaskExecutor and an Executor. onComplete passes only
 * itself to NativeBridge.mv, so both stored values are reached through its fields inside that
 * call.
 */
package com.cyvenor.mi.ad;

import com.cyvenor.nativebridge.NativeBridge;

import java.util.concurrent.Executor;

class SerialTaskExecutor$1 implements ExecutableTask.TaskCallback {
    final SerialTaskExecutor this$0;
    final Executor val$consumer;

    SerialTaskExecutor$1(SerialTaskExecutor serialTaskExecutor, Executor executor) {
        this.this$0 = serialTaskExecutor;
        this.val$consumer = executor;
    }

    @Override // com.cyvenor.mi.ad.ExecutableTask.TaskCallback
    public void onComplete() {
        NativeBridge.mv(new Object[]{2086, this});
    }
}
