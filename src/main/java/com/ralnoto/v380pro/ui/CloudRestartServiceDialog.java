/*
 * Shows a full-width notice dialog whose single button closes it. All setup runs in the
 * constructor.
 */
package com.ralnoto.v380pro.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.ralnoto.v380pro.R;

public class CloudRestartServiceDialog extends Dialog {

    public CloudRestartServiceDialog(@NonNull Context context) {
        super(context, R.style.DialogTheme);
        init(context);
    }

    private void init(Context context) {
        setContentView(R.layout.dialog_cloud_restart_service_tip);

        // 我已知道
        findViewById(R.id.tv_i_known).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // 设置弹窗宽满屏
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        // The default display width is applied directly to the window, so the dialog spans the
        // screen.
        int width = windowManager.getDefaultDisplay().getWidth();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.y = 0;
        lp.width = width;
        getWindow().setAttributes(lp);
    }
}
