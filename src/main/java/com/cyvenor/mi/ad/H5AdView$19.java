/*
 * Bridge handler that turns a state message into notifyState on the outer view. Empty data sends
 * an empty type and state 1. Parsed JSON sends its type with the listener's getState(), or 1 when
 * no listener is set.
 */
package com.cyvenor.mi.ad;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.renvivel.brower.jsbridge.BridgeCallback;
import com.renvivel.brower.jsbridge.BridgeHandler;
import com.teltenix.model.creative.ClickPosition;

class H5AdView$19 implements BridgeHandler {
    final H5AdView this$0;

    H5AdView$19(final H5AdView adView) {
        this.this$0 = adView;
    }

    @Override
    public void handle(String data, BridgeCallback function) {
        if (TextUtils.isEmpty(data)) {
            this.this$0.notifyState("", 1);
            return;
        }
        // Parse errors are caught and ignored, so malformed input produces no notifyState call.
        try {
            final ClickPosition clickPosition = new Gson().fromJson(data, ClickPosition.class);
            if (clickPosition != null) {
                this.this$0.notifyState(clickPosition.type, this.this$0.clickListener != null ? this.this$0.clickListener.getState() : 1);
            }
        } catch (Exception ex) {
        }
    }
}
