/*
 * Shows the outcome of a device update as an icon, a title, prompt text and an acknowledge button.
 * Every constructor calls init, which sets the layout and looks the views up at once, so the view
 * fields are usable right after construction. They are package-private, so code in the same
 * package can fill them in before showing the dialog.
 */
package com.ralnoto.v380pro.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

import com.ralnoto.v380pro.R;

/**
 * 更新升级结果提示对话框
 */

public class DeviceUpdateResultDialog extends Dialog {

    private static final String TAG = "DeviceUpdateResultDialog";

    private Context mContext;
    ImageView ivUpdateIcon;
    TextView tvUpdateTitle;
    TextView tvUpdatePrompt;
    TextView tvIKnow;

    public DeviceUpdateResultDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        mContext = context;
        init();
    }

    public DeviceUpdateResultDialog(@NonNull Context context) {
        // Uses the LoginDlg style when no theme is supplied.
        super(context, R.style.LoginDlg);
        this.mContext = context;
        init();
    }

    protected DeviceUpdateResultDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
        init();
    }

    private void init() {
        setContentView(R.layout.dialog_device_update_result);
        ivUpdateIcon = findViewById(R.id.iv_update_icon);
        tvUpdateTitle = findViewById(R.id.tv_update_title);
        tvUpdatePrompt = findViewById(R.id.tv_update_prompt);
        tvIKnow = findViewById(R.id.tv_i_know);
        // The acknowledge button only dismisses; nothing is reported back.
        tvIKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

}
