/*
 * Close listener for a ClosablePopupWindow. canClose returns the boolean from body 7877, and
 * onClose hands the close to body 7876.
 */
package com.cyvenor.mi.ad;

class ChannelAdView3$4 implements ClosablePopupWindow.CloseListener {
    final ChannelAdView3 owner;

    ChannelAdView3$4(ChannelAdView3 paramChannelAdView3) {
        owner = paramChannelAdView3;
    }

    @Override
    public boolean canClose() {
        return com.cyvenor.g.d.mz(new Object[]{7877, this});
    }

    @Override
    public void onClose() {
        com.cyvenor.g.d.mv(new Object[]{7876, this});
    }
}
