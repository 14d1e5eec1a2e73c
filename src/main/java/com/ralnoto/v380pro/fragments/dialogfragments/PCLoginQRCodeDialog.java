/*
 * Dialog asking the user to confirm a login on a computer. Each bound button dismisses it, and
 * only the confirm button first calls onConfirm. Taps outside the dialog do not close it.
 */
package com.ralnoto.v380pro.fragments.dialogfragments;

import android.app.Dialog;
import android.view.View;
import android.view.Window;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.DialogPcLoginQrCodeBinding;

/**
 * 扫码登录电脑端的确认框：确认时回调 OnPCLoginClickListener，取消或关闭只关闭弹框
 */
public class PCLoginQRCodeDialog extends BaseDialogFragment<DialogPcLoginQrCodeBinding> {

    private OnPCLoginClickListener mLoginClickListener;

    /**
     * 弹框显示后再设置也有效：点击时才读取
     */
    public void setLoginClickListener(OnPCLoginClickListener listener) {
        mLoginClickListener = listener;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            Window window = dialog.getWindow();
            // Transparent window background so only the layout's own drawable shows.
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{R.id.btn_pc_login_confirm, R.id.btn_pc_login_cancel, R.id.tv_pc_login_close};
    }

    @Override
    protected void initView(View view) {
        if (getDialog() != null) {
            // Only touches outside are blocked here; setCancelable is not changed in this class.
            getDialog().setCanceledOnTouchOutside(false);
        }
    }

    @Override
    protected void onClicked(View v) {
        // Close and cancel fall through to dismiss with no callback; with a null listener, confirm
        // behaves the same way.
        if (v.getId() == R.id.btn_pc_login_confirm && mLoginClickListener != null) {
            mLoginClickListener.onConfirm();
        }
        dismiss();
    }

    public interface OnPCLoginClickListener {
        void onConfirm();
    }
}
