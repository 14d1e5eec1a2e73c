package com.ralnoto.sdk.setting;

import com.ralnoto.sdk.org.eclipse.paho.mqttv5.MqttCallInterface;
import com.ralnoto.sdk.tools.LockObj;

/**
 * Completion callback. Stores 1 for code 0 or 2 for any other code, then releases the waiting
 * lock if still held.
 */
class DeviceConfigSetting$17 implements MqttCallInterface {
    public final LockObj lock;
    public final int[] result;

    public DeviceConfigSetting$17(LockObj lock, int[] result) {
        this.lock = lock;
        this.result = result;
    }

    @Override
    public void CallComplete(int i) {
        if (i != 0) {
            this.result[0] = 2;
            if (!this.lock.isUnlock()) {
                this.lock.notifyUnlock();
            }
            return;
        }
        this.result[0] = 1;
        if (!this.lock.isUnlock()) {
            this.lock.notifyUnlock();
        }
    }
}
