/*
 * Click listener for one FlipRelative that passes id 4407, itself and the clicked View to
 * MethodDispatcher.invokeVoid, keeping the owner in a final field.
 */
package com.renvivel.viewgroup.dynamicview;

import android.view.View;

import com.cyvenor.dispatch.MethodDispatcher;

class FlipRelative$3
        implements View.OnClickListener {
    final FlipRelative owner;

    FlipRelative$3(FlipRelative paramFlipRelative) {
        owner = paramFlipRelative;
    }

    @Override
    public void onClick(View paramView) {
        MethodDispatcher.invokeVoid(new Object[]{4407, this, paramView});
    }
}
