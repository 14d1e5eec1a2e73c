/*
 * Dialog listener for AdCallback flows that stores the dialog and callback and sends cancel and
 * confirm to NativeBridge.mv under their own ids. The constructor first passes its first dialog
 * argument to the superclass and only then fills its fields.
 */
package com.cyvenor.mi.ad;

import com.renvivel.mgutil.AdCallback;
import com.cyvenor.nativebridge.NativeBridge;

class AdController$8 extends MessageDialog.SimpleDialogListener {
    final MessageDialog dialog;

    final AdCallback listener;
    final AdController controller;
    AdController$8(AdController controller, MessageDialog superDialog, MessageDialog dialog, AdCallback listener) {
        super(superDialog);
        this.controller = controller;
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onCancel() {
        NativeBridge.mv(new Object[]{787, this});
    }

    @Override
    public void onConfirm() {
        NativeBridge.mv(new Object[]{788, this});
    }
}
