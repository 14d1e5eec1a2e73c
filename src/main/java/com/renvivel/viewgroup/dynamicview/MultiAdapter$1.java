/*
 * Click listener for one adapter row. It captures the MultiAdapter and that row's AdSourceInfo,
 * and on click forwards itself and the clicked View to NativeBridge.mv.
 */
package com.renvivel.viewgroup.dynamicview;

import android.view.View;

import com.teltenix.model.AdSourceInfo;
import com.cyvenor.nativebridge.NativeBridge;

class MultiAdapter$1 implements View.OnClickListener {
    final MultiAdapter this$0;
    final AdSourceInfo val$item;

    MultiAdapter$1(MultiAdapter adapter, AdSourceInfo item) {
        this$0 = adapter;
        val$item = item;
    }

    @Override
    public void onClick(View view) {
        NativeBridge.mv(new Object[]{6777, this, view});
    }
}
