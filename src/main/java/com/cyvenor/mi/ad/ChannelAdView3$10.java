/*
 * Click listener that also holds a target view fixed at construction, separate from the clicked
 * view that each click passes to body 706.
 */
package com.cyvenor.mi.ad;

import android.view.View;

class ChannelAdView3$10 implements View.OnClickListener {
    final ChannelAdView3 owner;
    final View targetView;

    ChannelAdView3$10(ChannelAdView3 paramChannelAdView3, View view) {
        owner = paramChannelAdView3;
        targetView = view;
    }

    @Override
    public void onClick(View paramView) {
        com.cyvenor.g.d.mv(new Object[]{706, this, paramView});
    }
}
