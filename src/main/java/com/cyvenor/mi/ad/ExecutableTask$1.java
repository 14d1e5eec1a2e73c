/*
 * Progress listener bound to an ExecutableTask. Each onProgress value is boxed and passed, with
 * this listener, to NativeBridge.mv.
 */
package com.cyvenor.mi.ad;

import com.cyvenor.nativebridge.NativeBridge;

class ExecutableTask$1 implements Task.ProgressListener {
    final ExecutableTask this$0;

    ExecutableTask$1(ExecutableTask executableTask) {
        this.this$0 = executableTask;
    }

    @Override // com.cyvenor.mi.ad.Task.ProgressListener
    public void onProgress(int progess) {
        NativeBridge.mv(new Object[]{6778, this, Integer.valueOf(progess)});
    }
}
