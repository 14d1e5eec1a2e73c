/*
 * A click listener bound to one AutoplayerLayout; onClick passes itself and the clicked view to
 * MethodDispatcher.mv under id 5388.
 */
package com.renvivel.viewgroup.dynamicview;

import android.view.View;

import com.cyvenor.dispatch.MethodDispatcher;

class AutoplayerLayout$1 implements View.OnClickListener {

    final AutoplayerLayout layout;

    AutoplayerLayout$1(AutoplayerLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        MethodDispatcher.mv(new Object[]{5388, this, v});
    }
}
