/*
 * Runnable holding a SerialTaskExecutor, an Executor and one TaskRequest. run passes only itself
 * to NativeBridge.mv, so everything it does with the three stored values happens inside that call.
 */
package com.cyvenor.mi.ad;

import com.cyvenor.nativebridge.NativeBridge;

import java.util.concurrent.Executor;

class SerialTaskExecutor$2 implements Runnable {
    final SerialTaskExecutor this$0;
    final Executor val$consumer;
    final TaskRequest val$request;

    SerialTaskExecutor$2(SerialTaskExecutor serialTaskExecutor, Executor executor, TaskRequest taskRequest) {
        this.this$0 = serialTaskExecutor;
        this.val$consumer = executor;
        this.val$request = taskRequest;
    }

    @Override // java.lang.Runnable
    public void run() {
        NativeBridge.mv(new Object[]{1990, this});
    }
}
