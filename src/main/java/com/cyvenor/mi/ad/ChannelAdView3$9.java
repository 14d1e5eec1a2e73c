/*
 * Click listener that keeps a target view fixed at construction, apart from the clicked view that
 * each click passes to body 7446.
 */
package com.cyvenor.mi.ad;

import android.view.View;

class ChannelAdView3$9 implements View.OnClickListener {
    final ChannelAdView3 owner;
    final View targetView;

    ChannelAdView3$9(ChannelAdView3 paramChannelAdView3, View view) {
        owner = paramChannelAdView3;
        targetView = view;
    }

    @Override
    public void onClick(View paramView) {
        com.cyvenor.g.d.mv(new Object[]{7446, this, paramView});
    }
}
