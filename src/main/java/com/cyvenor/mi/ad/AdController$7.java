/*
 * Dialog listener that stores the dialog, an AdEventListener, a Context and a URL, and reports
 * cancel and confirm to NativeBridge.mv under separate ids. It receives two dialog references: the
 * first goes to the SimpleDialogListener constructor and the second is kept in a field here.
 */
package com.cyvenor.mi.ad;

import android.content.Context;

import com.cyvenor.mi.ad.AdEventListener;
import com.cyvenor.nativebridge.NativeBridge;

class AdController$7 extends MessageDialog.SimpleDialogListener {
    final AdEventListener listener;
    final Context context;
    final MessageDialog dialog;
    final String url;
    final AdController controller;
    AdController$7(AdController controller, MessageDialog superDialog, MessageDialog dialog, AdEventListener listener, Context context, String url) {
        super(superDialog);
        this.controller = controller;
        this.dialog = dialog;
        this.listener = listener;
        this.context = context;
        this.url = url;
    }

    @Override
    public void onCancel() {
        NativeBridge.mv(new Object[]{1093, this});
    }

    @Override
    public void onConfirm() {
        NativeBridge.mv(new Object[]{1094, this});
    }
}
