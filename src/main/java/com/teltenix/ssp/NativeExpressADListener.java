package com.teltenix.ssp;

import java.util.List;

/**
 * Results of a native express (template) ad request and events of its views.
 */
public interface NativeExpressADListener {
    void onADLoaded(List<NativeExpressADView> list);

    void onRenderSuccess(NativeExpressADView view);

    void onRenderFail(NativeExpressADView view);

    void onADExposure(NativeExpressADView view);

    void onADClicked(NativeExpressADView view);

    void onADClosed(NativeExpressADView view);

    void onNoAd(AdError adError);
}
