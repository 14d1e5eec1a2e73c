/*
 * Click listener holding a BasePopupWindow and a further click listener. onClick passes itself and
 * the clicked view to NativeBridge.mv, so any use of the two stored fields happens inside that
 * call.
 */
package com.cyvenor.mi.ad;

import android.view.View;

import com.cyvenor.nativebridge.NativeBridge;

class BasePopupWindow$1 implements View.OnClickListener {
    final BasePopupWindow this$0;
    final View.OnClickListener val$listener;

    BasePopupWindow$1(BasePopupWindow basePopupWindow, View.OnClickListener onClickListener) {
        this.this$0 = basePopupWindow;
        this.val$listener = onClickListener;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        NativeBridge.mv(new Object[]{7041, this, v});
    }
}
