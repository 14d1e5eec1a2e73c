/*
 * Click listener kept with a MessageDialog. Each onClick sends this listener and the clicked view
 * to NativeBridge.mv.
 */
package com.cyvenor.mi.ad;

import android.view.View;

import com.cyvenor.nativebridge.NativeBridge;

class MessageDialog$4 implements View.OnClickListener {
    final MessageDialog this$0;

    MessageDialog$4(MessageDialog messageDialog) {
        this.this$0 = messageDialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        NativeBridge.mv(new Object[]{1076, this, v});
    }
}
