/*
 * Key listener bound to a BasePopupWindow. onKey forwards itself, the view, the boxed key code and
 * the event to NativeBridge.mz, and by the View.OnKeyListener contract a true result consumes the
 * key.
 */
package com.cyvenor.mi.ad;

import android.view.KeyEvent;
import android.view.View;

import com.cyvenor.nativebridge.NativeBridge;

class BasePopupWindow$2 implements View.OnKeyListener {
    final BasePopupWindow this$0;

    BasePopupWindow$2(BasePopupWindow basePopupWindow) {
        this.this$0 = basePopupWindow;
    }

    @Override // android.view.View.OnKeyListener
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        return NativeBridge.mz(new Object[]{7004, this, v, Integer.valueOf(keyCode), event});
    }
}
