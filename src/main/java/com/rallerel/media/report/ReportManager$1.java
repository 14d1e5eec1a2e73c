/*
 * Requester callback that keeps the ReportManager it was built with and hands each success state
 * code, or failure code and message, to NativeBridge along with itself.
 */
package com.rallerel.media.report;

import com.rallerel.media.report.net.Requester;
import com.cyvenor.nativebridge.NativeBridge;

class ReportManager$1 implements Requester.Callback {
    final ReportManager manager;

    ReportManager$1(ReportManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(int stateCode) {
        NativeBridge.mv(new Object[]{7844, this, stateCode});
    }

    @Override
    public void onFailure(int code, String msg) { //失败
        NativeBridge.mv(new Object[]{7845, this, code, msg});
    }
}
