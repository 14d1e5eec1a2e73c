/*
 * Click listener tied to a MessageDialog. onClick hands this listener and the clicked view to
 * NativeBridge.mv.
 */
package com.cyvenor.mi.ad;

import android.view.View;

import com.cyvenor.nativebridge.NativeBridge;

class MessageDialog$2 implements View.OnClickListener {
    final MessageDialog this$0;

    MessageDialog$2(MessageDialog messageDialog) {
        this.this$0 = messageDialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        NativeBridge.mv(new Object[]{1228, this, v});
    }
}
