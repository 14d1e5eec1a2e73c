/*
 * Reports an MQTT call's completion to a thread waiting on a LockObj: it stores 1 in result[0]
 * when the completion code is 0 and 2 for any other code, then calls notifyAllUnlock on the wait
 * lock.
 */
package com.ralnoto.sdk.media;

import com.ralnoto.sdk.org.eclipse.paho.mqttv5.MqttCallInterface;
import com.ralnoto.sdk.tools.LockObj;

class LoginHelper$13 implements MqttCallInterface {
    public final Object val$lock;
    public final int[] val$result;
    public final LockObj val$waitLock;

    public LoginHelper$13(Object obj, int[] iArr, LockObj lockObj) {
        this.val$lock = obj;
        this.val$result = iArr;
        this.val$waitLock = lockObj;
    }

    @Override
    public void CallComplete(int i) {
        // Writing while holding val$lock lets a reader synchronized on the same object see the
        // stored value.
        synchronized (this.val$lock) {
            if (i != 0) {
                this.val$result[0] = 2;
                this.val$waitLock.notifyAllUnlock();
            } else {
                this.val$result[0] = 1;
                this.val$waitLock.notifyAllUnlock();
            }
        }
    }
}
