package com.ralnoto.sdk.setting;

import com.ralnoto.sdk.org.eclipse.paho.mqttv5.MqttCallInterface;
import com.ralnoto.sdk.tools.LockObj;

/**
 * Completion callback. Releases the waiting lock if still held, then stores 1 for code 0 or 2 for
 * any other code.
 */
class DeviceConfigSetting$21 implements MqttCallInterface {
    public final LockObj lock;
    public final int[] result;

    public DeviceConfigSetting$21(LockObj lock, int[] result) {
        this.lock = lock;
        this.result = result;
    }

    @Override
    public void CallComplete(int i) {
        if (i != 0) {
            if (!this.lock.isUnlock()) {
                this.lock.notifyUnlock();
            }
            this.result[0] = 2;
            return;
        }
        if (!this.lock.isUnlock()) {
            this.lock.notifyUnlock();
        }
        this.result[0] = 1;
    }
}
