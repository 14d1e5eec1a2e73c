/*
 * Completion callback that stores an outcome in the caller's one-element array, 1 for code 0 and 2
 * for any other code. It then calls notifyUnlock on the shared LockObj unless isUnlock already
 * reports true.
 */
package com.ralnoto.sdk.media;

import com.ralnoto.sdk.org.eclipse.paho.mqttv5.MqttCallInterface;
import com.ralnoto.sdk.tools.LockObj;

class RecordFileHelper$1 implements MqttCallInterface {
    public final LockObj lock;
    public final int[] nRet;

    public RecordFileHelper$1(LockObj lockObj, int[] resultHolder) {
        this.lock = lockObj;
        this.nRet = resultHolder;
    }

    @Override
    public void CallComplete(int ret) {
        // The outcome is written before the lock is released, so a caller woken by notifyUnlock
        // finds it already set.
        if (ret != 0) {
            this.nRet[0] = 2;
            if (!this.lock.isUnlock()) {
                this.lock.notifyUnlock();
            }
            return;
        }
        this.nRet[0] = 1;
        if (!this.lock.isUnlock()) {
            this.lock.notifyUnlock();
        }
    }
}
