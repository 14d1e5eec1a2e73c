/*
 * Click listener that hands each click to runtime body 5686, passing itself and the clicked view.
 */
package com.cyvenor.mi.ad;

import android.view.View;

class AdViewBase$3 implements View.OnClickListener
{
    final AdViewBase owner;

    AdViewBase$3(AdViewBase paramAdViewBase)
    {
        owner = paramAdViewBase;
    }

    @Override
    public void onClick(View paramView)
    {
        com.cyvenor.g.d.mv(new Object[]{5686, this, paramView});
    }
}
