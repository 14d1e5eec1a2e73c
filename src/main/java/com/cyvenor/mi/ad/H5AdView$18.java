/*
 * Bridge handler for a click message. It first calls H5AdView.access$37900 on the outer view, then
 * reports the click to clickListener.onAdClick. A non-empty payload is parsed as ClickPosition and
 * passes on x, y and noClickReport, while an empty one reports -999 in all six ViewRect values.
 */
package com.cyvenor.mi.ad;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.renvivel.brower.jsbridge.BridgeCallback;
import com.renvivel.brower.jsbridge.BridgeHandler;
import com.renvivel.mgutil.ViewRect;
import com.teltenix.model.creative.ClickPosition;

class H5AdView$18 implements BridgeHandler {
    final H5AdView this$0;

    H5AdView$18(final H5AdView adView) {
        this.this$0 = adView;
    }

    @Override
    public void handle(String data, BridgeCallback function) {
        // This call runs before any check, so it happens even when no listener is set or the
        // payload cannot be parsed.
        H5AdView.access$37900(this.this$0);

        if (!TextUtils.isEmpty(data)) {
            try {
                ClickPosition clickPosition = new Gson().fromJson(data, ClickPosition.class);
                // A parse failure or a null result reports nothing here, whereas the H5AdView$1
                // handler still sends a -999 click in that case.
                if (clickPosition != null) {
                    if (this.this$0.clickListener == null) return;
                    final ViewRect viewRect = new ViewRect(clickPosition.x, clickPosition.y, -999.0f, -999.0f, -999.0f, -999.0f);
                    viewRect.setVisible(clickPosition.noClickReport);
                    this.this$0.clickListener.onAdClick(viewRect);
                }
            } catch (Exception ex) {
            }
        } else {
            if (this.this$0.clickListener == null) return;
            final ViewRect viewRect = new ViewRect(-999.0f, -999.0f, -999.0f, -999.0f, -999.0f, -999.0f);
            this.this$0.clickListener.onAdClick(viewRect);
        }
    }
}
