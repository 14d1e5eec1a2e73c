/*
 * Click listener for one FlipFramelayout that passes id 7664, itself and the clicked View to
 * MethodDispatcher.invokeVoid, keeping the owner in a final field.
 */
package com.renvivel.viewgroup.dynamicview;

import android.view.View;

import com.cyvenor.dispatch.MethodDispatcher;

class FlipFramelayout$3
        implements View.OnClickListener {
    final FlipFramelayout owner;

    FlipFramelayout$3(FlipFramelayout paramFlipFramelayout) {
        owner = paramFlipFramelayout;
    }

    @Override
    public void onClick(View paramView) {
        MethodDispatcher.invokeVoid(new Object[]{7664, this, paramView});
    }
}
