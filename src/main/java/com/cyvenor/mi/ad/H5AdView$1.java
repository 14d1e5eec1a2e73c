/*
 * Bridge handler that turns a click message from the page into an onAdClick call on the outer
 * view's clickListener. The payload is parsed as JSON into ClickPosition. When parsing succeeds,
 * its x and y go into the ViewRect. When it fails, all six ViewRect values are -999. No reply goes
 * to the callback, and a null listener turns every path into a no-op.
 */
package com.cyvenor.mi.ad;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.renvivel.brower.jsbridge.BridgeCallback;
import com.renvivel.brower.jsbridge.BridgeHandler;
import com.renvivel.mgutil.ViewRect;
import com.teltenix.model.creative.ClickPosition;

/**
 *
 * 点击action触发callback
 *
 */
class H5AdView$1 implements BridgeHandler {
    final H5AdView outer;

    H5AdView$1(H5AdView outer) {
        this.outer = outer;
    }

    @Override
    public void handle(String data, BridgeCallback function) {
        // TextUtils.isEmpty treats null and "" alike, and both still report a click, with -999 in
        // all six ViewRect values.
        if (TextUtils.isEmpty(data)) {
            if (this.outer.clickListener != null) {
                this.outer.clickListener.onAdClick(new ViewRect(-999.0f, -999.0f, -999.0f, -999.0f, -999.0f, -999.0f));
            }
            return;
        }
        ClickPosition clickPosition = null;
        // A parse exception is swallowed and leaves clickPosition null, which sends the code to
        // the -999 branch below rather than dropping the click.
        try{
            clickPosition = new Gson().fromJson(data, ClickPosition.class);
        }catch (Exception e){
        }

        try {

            if (clickPosition != null) {
                if (this.outer.clickListener == null) {
                    return;
                }
                //设置是否上报点击
                ViewRect viewRect = new ViewRect(clickPosition.x, clickPosition.y, -999.0f, -999.0f, -999.0f, -999.0f);
                // noClickReport is copied into the rect's visible flag; it is the only payload
                // field besides x and y that reaches the listener.
                viewRect.setVisible(clickPosition.noClickReport);
                this.outer.clickListener.onAdClick(viewRect);
            } else if (this.outer.clickListener == null) {
                return;
            } else {
                this.outer.clickListener.onAdClick(new ViewRect(-999.0f, -999.0f, -999.0f, -999.0f, -999.0f, -999.0f));
            }

        } catch (Exception e) {
        }
    }
}
