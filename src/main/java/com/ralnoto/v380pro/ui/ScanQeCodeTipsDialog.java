/*
 * Shows help for scanning a device QR code: an HTML-formatted tip text, an animated GIF loaded
 * with Glide, and one acknowledgement button, sized to the display width.
 */
package com.ralnoto.v380pro.ui;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralnoto.v380pro.R;

public class ScanQeCodeTipsDialog extends Dialog {


    public ScanQeCodeTipsDialog(Context context) {
        super(context, R.style.DialogTheme);
        init(context);
    }

    private void init(Context context) {
        setContentView(R.layout.dialog_scan_qr_code_tips);
        findViewById(R.id.tv_i_known).setOnClickListener(v -> {
            // Routes through Dialog.onBackPressed, which cancels the dialog when it is cancelable,
            // so any cancel listener also fires.
            onBackPressed();
        });

        TextView tipsTextView = findViewById(R.id.tv_scan_qr_code_tips);
        tipsTextView.setText(Html.fromHtml(context.getString(R.string.add_device_scan_qr_code_tips)));

        ImageView ivScanGif = findViewById(R.id.iv_scan_gif);
        Glide.with(context).asGif().load(R.drawable.adddevice_scan_gif_scanqrcode).into(ivScanGif);


        /*
         * 调整对话框大小
         */
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        int width = windowManager.getDefaultDisplay().getWidth();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // Only width and y are set; gravity stays as the DialogTheme style gives it.
        layoutParams.y = 0;
        layoutParams.width = width;
        getWindow().setAttributes(layoutParams);
    }


}
