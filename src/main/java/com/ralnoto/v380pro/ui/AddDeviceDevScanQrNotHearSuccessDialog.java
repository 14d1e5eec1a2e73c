package com.ralnoto.v380pro.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.ralnoto.v380pro.R;

/**
 * Shows a confirmation dialog pinned to the bottom at full display width. It is built entirely in
 * the constructor, so it is ready as soon as show() is called. An outside touch or the confirm
 * text closes it.
 */
public class AddDeviceDevScanQrNotHearSuccessDialog extends Dialog {

    public AddDeviceDevScanQrNotHearSuccessDialog(Context context) {
        super(context, R.style.PopUpDialogStyle);
        init(context);
    }

    private void init(Context context) {
        setContentView(R.layout.dialog_add_device_dev_scan_qr_not_hear_success);
        final WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        int width;
        width = wm.getDefaultDisplay().getWidth();
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.y = 0;
        lp.width = width;
        this.getWindow().setAttributes(lp);
        setCanceledOnTouchOutside(true);

        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routes through onBackPressed, which cancels the dialog the same way the back key
                // does, so any cancel listener also fires.
                AddDeviceDevScanQrNotHearSuccessDialog.this.onBackPressed();
            }
        });
    }
}
