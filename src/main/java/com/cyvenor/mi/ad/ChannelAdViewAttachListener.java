/*
 * Adapter that lets a ChannelAdView receive ContainerLayout attach and detach notifications. It
 * keeps the view in a final owner field and forwards each notification to NativeBridge with
 * itself, so the owner is reachable through it.
 */
package com.cyvenor.mi.ad;

import com.renvivel.viewgroup.dynamicview.ContainerLayout;
import com.cyvenor.nativebridge.NativeBridge;

// Member bodies run in NativeBridge, selected by the leading method index.
class ChannelAdViewAttachListener implements ContainerLayout.AttachedToWindowListener {

    final ChannelAdView owner;

    ChannelAdViewAttachListener(ChannelAdView v) {
        this.owner = v;
    }

    @Override
    public void onAttachedToWindow() {
        NativeBridge.mv(new Object[]{2637, this});
    }

    @Override
    public void onDetachedFromWindow() {
        NativeBridge.mv(new Object[]{2638, this});
    }

}
