/*
 * Visibility listener that sends each boxed flag to body 7890, which is separate from the 8022
 * body that ChannelAdView3$1 uses.
 */
package com.cyvenor.mi.ad;

import com.renvivel.viewgroup.dynamicview.ContainerLayout;

class ChannelAdView3$7 implements ContainerLayout.OnVibilityListener {
    final ChannelAdView3 owner;

    ChannelAdView3$7(ChannelAdView3 paramChannelAdView3) {
        owner = paramChannelAdView3;
    }

    @Override
    public void onVisibility(boolean paramBoolean) {
        com.cyvenor.g.d.mv(new Object[]{7890, this, paramBoolean});
    }
}
