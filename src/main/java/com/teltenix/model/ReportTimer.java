package com.teltenix.model;

import com.cyvenor.nativebridge.NativeBridge;

// Method bodies are executed by NativeBridge, selected by the method index.
public class ReportTimer {
    private long startTime;

    /**
     * Bridge index 382 with this instance. No Java code here touches startTime.
     */
    public void start() {
        NativeBridge.mv(new Object[]{382, this});
    }

}
