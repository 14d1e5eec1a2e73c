/*
 * Shows a title-less dialog with a bind button and a close icon. Both dismiss the dialog, and the
 * bind button then opens UCloudDeviceManagerActivity through its actionStart helper. Each
 * constructor stores the context and runs the same view setup.
 */
package com.ralnoto.v380pro.widgets;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.UCloudDeviceManagerActivity;

public class UCloudBindDeviceDialog extends Dialog implements View.OnClickListener {
    private Button mBtnToBind;
    private ImageView mIvClose;
    /**
     * Kept to launch the activity after the dialog is dismissed.
     */
    private Context mContext;

    public UCloudBindDeviceDialog(@NonNull Context context) {
        super(context);
        mContext = context;
        init();
    }

    public UCloudBindDeviceDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        init();
    }

    protected UCloudBindDeviceDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
        init();
    }

    private void init(){
        // Must come before setContentView, because the platform rejects window features once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_ucloud_bind_device);

        mBtnToBind = findViewById(R.id.btn_to_bind);
        mIvClose = findViewById(R.id.iv_close);

        mBtnToBind.setOnClickListener(this);
        mIvClose.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_to_bind) {
            // Dismissing before the launch means the dialog is not left open behind the new
            // activity.
            this.dismiss();
            UCloudDeviceManagerActivity.actionStart(mContext, 0, 0, 0, 0, 10);
        } else if (id == R.id.iv_close) {
            this.dismiss();
        }
    }
}
