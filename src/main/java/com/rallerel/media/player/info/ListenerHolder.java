/*
 * Wraps a MediaInfo.StreamInfo for the InfoSource interface. The constructor only stores it, and
 * describe, setValue and toString each hand this object to NativeBridge with a fixed integer
 * selector instead of working in Java.
 */
package com.rallerel.media.player.info;

import com.rallerel.media.player.MediaInfo;
import com.cyvenor.nativebridge.NativeBridge;

public class ListenerHolder implements InfoSource {

    private MediaInfo.StreamInfo listener;
    private int value = 0;

    public ListenerHolder(MediaInfo.StreamInfo listener) {
        this.listener = listener;
    }

    public String describe() {
        return (String) NativeBridge.mo(new Object[]{Integer.valueOf(5563), this});
    }

    public void setValue(int value) {
        NativeBridge.mv(new Object[]{Integer.valueOf(5564), this, Integer.valueOf(value)});
    }

    @Override
    public String toString() {
        return (String) NativeBridge.mo(new Object[]{Integer.valueOf(5565), this});
    }

}
