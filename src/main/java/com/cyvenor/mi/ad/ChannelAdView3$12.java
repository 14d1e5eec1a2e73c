/*
 * Click listener that hands each click to runtime body 581, passing itself and the clicked view.
 */
package com.cyvenor.mi.ad;

import android.view.View;

class ChannelAdView3$12 implements View.OnClickListener {
    final ChannelAdView3 owner;

    ChannelAdView3$12(ChannelAdView3 paramChannelAdView3) {
        owner = paramChannelAdView3;
    }

    @Override
    public void onClick(View paramView) {
        com.cyvenor.g.d.mv(new Object[]{581, this, paramView});
    }
}
