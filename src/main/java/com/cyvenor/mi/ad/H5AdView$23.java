/*
 * Bridge handler for the page-ready message. In a fixed order it calls access$30700(outer, false),
 * showImage and setTimeout(300L), then parses the payload into creativeInfo. It then passes
 * imageView with View.GONE to ViewUtils2.isViewVisibility and calls the listener's onPageReady.
 * Every step after parsing runs whether parsing succeeded or not.
 */
package com.cyvenor.mi.ad;

import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.renvivel.brower.jsbridge.BridgeCallback;
import com.renvivel.brower.jsbridge.BridgeHandler;
import com.renvivel.mgutil.ViewUtils2;
import com.teltenix.model.ADCreativeInfo;

/**
 * H5信息初始化发送到native
 */
class H5AdView$23 implements BridgeHandler {
    final H5AdView this$0;

    H5AdView$23(final H5AdView adView) {
        this.this$0 = adView;
    }

    @Override
    public void handle(final String data, final BridgeCallback function) {
        // The boolean returned here is ignored.
        H5AdView.access$30700(this.this$0, false);
        this.this$0.showImage();
        this.this$0.setTimeout(300L);
        System.out.println("comment H5 pageReady");
        try {
            if (!TextUtils.isEmpty(data)) {
                // Empty data or a parse failure leaves any earlier creativeInfo in place, and the
                // failure is only printed.
                this.this$0.creativeInfo = new Gson().fromJson(data, ADCreativeInfo.class);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        ViewUtils2.isViewVisibility(this.this$0.imageView, View.GONE);
        // onPageReady is skipped silently when no listener is set.
        if (this.this$0.listener != null) {
            this.this$0.listener.onPageReady();
        }
    }
}
