/*
 * Bridge handler that forwards a state message from the page to the outer view's notifyState.
 * Empty data sends an empty type with state 1. Otherwise the parsed type is sent with
 * clickListener.getState(), or with 1 when no listener is set.
 */
package com.cyvenor.mi.ad;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.renvivel.brower.jsbridge.BridgeCallback;
import com.renvivel.brower.jsbridge.BridgeHandler;
import com.teltenix.model.creative.ClickPosition;

class H5AdView$12 implements BridgeHandler {
    final H5AdView outer;

    H5AdView$12(H5AdView outer) {
        this.outer = outer;
    }

    @Override
    public void handle(String data, BridgeCallback function) {
        if (TextUtils.isEmpty(data)) {
            this.outer.notifyState("", 1);
            return;
        }
        // Malformed JSON, or a null parse result, sends nothing at all, unlike the empty case
        // above.
        try {
            ClickPosition p = new Gson().fromJson(data, ClickPosition.class);
            if (p != null)
                this.outer.notifyState(p.type, this.outer.clickListener != null ? this.outer.clickListener.getState() : 1);
        } catch (Exception e) {

        }
    }
}
