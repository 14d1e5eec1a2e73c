/*
 * Click listener that hands each click to runtime body 5599, passing itself and the clicked view.
 */
package com.cyvenor.mi.ad;

import android.view.View;

class AdViewBase$1 implements View.OnClickListener
{
    final AdViewBase owner;

    AdViewBase$1(AdViewBase paramAdViewBase)
    {
        owner = paramAdViewBase;
    }

    @Override
    public void onClick(View paramView)
    {
        com.cyvenor.g.d.mv(new Object[]{5599, this, paramView});
    }
}
