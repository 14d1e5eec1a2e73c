/*
 * Visibility listener for a container layout. It forwards each boxed visibility flag to runtime
 * body 8022, together with itself.
 */
package com.cyvenor.mi.ad;

import com.renvivel.viewgroup.dynamicview.ContainerLayout;

class ChannelAdView3$1 implements ContainerLayout.OnVibilityListener {
    final ChannelAdView3 owner;

    ChannelAdView3$1(ChannelAdView3 paramChannelAdView3) {
        owner = paramChannelAdView3;
    }

    @Override
    public void onVisibility(boolean paramBoolean) {
        com.cyvenor.g.d.mv(new Object[]{8022, this, paramBoolean});
    }
}
