/*
 * Container click callback that forwards the view and its six boxed float values, in parameter
 * order, to runtime body 7648, together with itself.
 */
package com.cyvenor.mi.ad;

import android.view.View;

import com.renvivel.viewgroup.dynamicview.ContainerLayout;

class ChannelAdView3$5 implements ContainerLayout.ContainerLayoutClickEvent {
    final ChannelAdView3 owner;

    ChannelAdView3$5(ChannelAdView3 paramChannelAdView3) {
        owner = paramChannelAdView3;
    }

    @Override
    public void onClick(View paramView, float x1, float y1, float x2, float y2, float x3, float y3) {
        com.cyvenor.g.d.mv(new Object[]{7648, this, paramView, x1, y1, x2, y2, x3, y3});
    }
}
