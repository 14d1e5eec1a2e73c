/*
 * Click listener that hands each click to runtime body 5602, passing itself and the clicked view.
 */
package com.cyvenor.mi.ad;

import android.view.View;

class AdViewBase$4 implements View.OnClickListener
{
    final AdViewBase owner;

    AdViewBase$4(AdViewBase paramAdViewBase)
    {
        owner = paramAdViewBase;
    }

    @Override
    public void onClick(View paramView)
    {
        com.cyvenor.g.d.mv(new Object[]{5602, this, paramView});
    }
}
