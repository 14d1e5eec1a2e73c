/*
 * Container click callback that forwards the view and its six float values to runtime body 5557.
 * The floats are boxed and stay in parameter order.
 */
package com.cyvenor.mi.ad;

import android.view.View;

import com.renvivel.viewgroup.dynamicview.ContainerLayout;

class AdViewBase$2 implements ContainerLayout.ContainerLayoutClickEvent
{
    final AdViewBase owner;

    AdViewBase$2(AdViewBase paramAdViewBase)
    {
        owner = paramAdViewBase;
    }

    @Override
    public void onClick(View paramView, float x1, float y1, float x2, float y2, float x3, float y3)
    {
        com.cyvenor.g.d.mv(new Object[]{5557, this, paramView, x1, y1, x2, y2, x3, y3});
    }
}
