// Stand-in for xyz.calretra.amps.ad.nativead.adapter.AMPSNativeAdExpressListener (AMPS ad SDK core: not in the tree, not served by Maven Central).
package xyz.calretra.amps.ad.nativead.adapter;

import android.view.View;

public interface AMPSNativeAdExpressListener {
    void onAdShow();

    void onAdClicked();

    void onAdClosed(View view);

    void onRenderFail(View view, String message, int code);

    /**
     * The adapters report a render failure with their String error code; there is no int code for it, so
     * this form does not reach onRenderFail(View, String, int).
     */
    default void onRenderFail(View view, String message, String code) {
    }

    void onRenderSuccess(View view, float width, float height);
}
