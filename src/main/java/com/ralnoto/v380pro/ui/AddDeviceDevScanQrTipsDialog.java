package com.ralnoto.v380pro.ui;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.ralnoto.v380pro.R;

import org.libpag.PAGFile;
import org.libpag.PAGImageView;

/**
 * Shows the scan-QR tips as a dialog pinned to the bottom at full display width, pairing an
 * HTML-formatted hint text with a PAG animation loaded from the app assets. Everything is set up
 * in the constructor, and the animation starts playing there, before the dialog is shown.
 */
public class AddDeviceDevScanQrTipsDialog extends Dialog {

    public AddDeviceDevScanQrTipsDialog(Context context) {
        super(context, R.style.PopUpDialogStyle);
        init(context);
    }

    private void init(Context context) {
        setContentView(R.layout.dialog_add_device_dev_scan_qr_tips);
        ((TextView) findViewById(R.id.tv_scan_qr_code_tips)).setText(Html.fromHtml(context.getString(R.string.add_device_scan_qr_code_tips)));
        // Loaded synchronously in the constructor, on the thread that creates the dialog.
        PAGFile pag = PAGFile.Load(context.getAssets(), "dev_scan_qr_tip.pag");
        PAGImageView ivPIV = (PAGImageView) findViewById(R.id.piv_scan_qr_code_tips);
        ivPIV.setComposition(pag);
        ivPIV.setRepeatCount(-1);
        ivPIV.play();
        final WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        int width;
        width = wm.getDefaultDisplay().getWidth();
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.y = 0;
        lp.width = width;
        this.getWindow().setAttributes(lp);
        setCanceledOnTouchOutside(true);

        findViewById(R.id.tv_i_known).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onBackPressed cancels the dialog as the back key would.
                AddDeviceDevScanQrTipsDialog.this.onBackPressed();
            }
        });
    }
}
