/*
 * Dialog with a title, a message, an optional custom view and confirm, cancel and close buttons,
 * set up in a chained builder style. The constructor applies the transparent dialog style and
 * calls initViews before returning. Text, listener, cancel state, view refreshing and detach
 * handling are all forwarded to NativeBridge with the dialog as first argument.
 */
package com.cyvenor.mi.ad;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltenix.R;

import com.cyvenor.nativebridge.NativeBridge;

public final class MessageDialog extends Dialog {

    public LinearLayout buttonLayout;
    public TextView cancelView;
    public TextView closeView;
    public TextView confirmView;
    public LinearLayout contentLayout;
    public TextView messageView;
    public TextView titleView;
    private CharSequence messageText;
    private CharSequence titleText;
    private DialogListener listener;
    private View customView;


    public MessageDialog(Context context) {
        super(context, R.style.MgmiTransparentDialog);
        // initViews runs inside the constructor, so it has finished before any setter can be
        // called.
        initViews();
    }

    static DialogListener access$21500(MessageDialog dialog) {
        return (DialogListener) NativeBridge.mo(new Object[]{3626, dialog});
    }

    private String resolveText(int resId) {
        return (String) NativeBridge.mo(new Object[]{3627, this, Integer.valueOf(resId)});
    }

    private boolean hasCustomView() {
        return NativeBridge.mz(new Object[]{3628, this});
    }

    /**
     * Each setter returns a MessageDialog obtained from NativeBridge.mo, which lets calls be
     * chained, as in setTitleText(t).setMessage(m).
     */
    public MessageDialog setTitleRes(int resId) {
        return (MessageDialog) NativeBridge.mo(new Object[]{3629, this, Integer.valueOf(resId)});
    }

    public MessageDialog setListener(DialogListener listener) {
        return (MessageDialog) NativeBridge.mo(new Object[]{3630, this, listener});
    }

    public MessageDialog setTitleText(CharSequence text) {
        return (MessageDialog) NativeBridge.mo(new Object[]{3631, this, text});
    }

    public MessageDialog setMessage(String message) {
        return (MessageDialog) NativeBridge.mo(new Object[]{3632, this, message});
    }

    /**
     * Named apart from Dialog.setCancelable, which returns void, so that this one can return the
     * dialog and sit in a chain.
     */
    public MessageDialog setCancelableFlag(boolean result) {
        return (MessageDialog) NativeBridge.mo(new Object[]{3633, this, Boolean.valueOf(result)});
    }

    public void initViews() {
        NativeBridge.mv(new Object[]{3634, this});
    }

    public MessageDialog setConfirmTextRes(int resId) {
        return (MessageDialog) NativeBridge.mo(new Object[]{3635, this, Integer.valueOf(resId)});
    }

    public MessageDialog setConfirmText(String text) {
        return (MessageDialog) NativeBridge.mo(new Object[]{3636, this, text});
    }

    public boolean isCancelable() {
        return NativeBridge.mz(new Object[]{3637, this});
    }

    public MessageDialog setCancelTextRes(int resId) {
        return (MessageDialog) NativeBridge.mo(new Object[]{3638, this, Integer.valueOf(resId)});
    }

    public void refreshViews() {
        NativeBridge.mv(new Object[]{3639, this});
    }

    /**
     * Dialog calls this when its window is detached; the dialog is handed to NativeBridge.mv.
     */
    @Override
    public void onDetachedFromWindow() {
        NativeBridge.mv(new Object[]{3640, this});
    }

    /**
     * Private, yet implemented by the public SimpleDialogListener, which outside code can pass to
     * setListener.
     */
    private interface DialogListener {
        void onCancel();

        void onConfirm();

        void onDismiss();
    }

    /**
     * Holds the dialog it was created with. Each of the three callbacks hands only this listener
     * to NativeBridge.mv.
     */
    public static class SimpleDialogListener implements DialogListener {
        private MessageDialog dialog;

        public SimpleDialogListener(MessageDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onConfirm() {
            NativeBridge.mv(new Object[]{6992, this});
        }

        @Override
        public void onCancel() {
            NativeBridge.mv(new Object[]{6993, this});
        }

        @Override
        public void onDismiss() {
            NativeBridge.mv(new Object[]{6994, this});
        }
    }
}
