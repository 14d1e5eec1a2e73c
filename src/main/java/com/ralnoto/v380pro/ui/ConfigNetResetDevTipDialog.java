/*
 * Confirmation dialog that makes the user tick an acknowledgement line before the confirm button
 * can be used. onCreate fills fixed texts from string resources. Tapping the content line flips
 * mIsSelected, and changeViewEnable then redraws its check icon and enables confirm to match.
 * Cancel dismisses the dialog, while confirm only calls the registered listener, which is left to
 * close it.
 */
package com.ralnoto.v380pro.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.utils.CustomViewUtil;

public class ConfigNetResetDevTipDialog extends Dialog {

    /**
     * Starts false, so confirm is disabled when the dialog first appears; nothing in this class
     * resets it afterwards.
     */
    private boolean mIsSelected = false;

    public ConfigNetResetDevTipDialog(@NonNull Context context) {
        super(context, R.style.MyDialogStyle);
    }

    public ConfigNetResetDevTipDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected ConfigNetResetDevTipDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public interface OnClickListener {
        void onClickConfirm(DialogInterface dialog);
    }
    private OnClickListener mOnClickListener;
    public ConfigNetResetDevTipDialog setOnClickListener(OnClickListener listener) {
        this.mOnClickListener = listener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Context context = this.getContext();
        setContentView(R.layout.dialog_config_net_reset_dev_tip);

        TextView tvTitle = findViewById(R.id.tv_title);
        TextView tvContent = findViewById(R.id.tv_content);
        TextView tvCancel = findViewById(R.id.tv_cancel);
        TextView tvConfirm = findViewById(R.id.tv_confirm);

        tvTitle.setText(R.string.pls_reset_dev_before_reactivate);
        tvContent.setText(R.string.i_already_reset_device);
        tvCancel.setText(R.string.str_cancel);
        tvConfirm.setText(R.string.str_confirm);

        // Syncs the icon and the confirm button with the initial unselected state before any
        // click.
        changeViewEnable(context, tvContent, tvConfirm);

        tvContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mIsSelected = !mIsSelected;
                changeViewEnable(context, tvContent, tvConfirm);
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null listener makes confirm a no-op, and the dialog is not dismissed here.
                if (mOnClickListener != null) {
                    mOnClickListener.onClickConfirm(ConfigNetResetDevTipDialog.this);
                }
            }
        });

        // Uses the smaller of the two CustomViewUtil screen dimensions, so the width stays the
        // same in either orientation. For example, values of 1080 and 2340 give 1080.
        final int windowWidth = Math.min(CustomViewUtil.getScreenW(context), CustomViewUtil.getScreenH(context));
        final WindowManager.LayoutParams p = getWindow().getAttributes(); //获取对话框当前的参数值
        p.width = windowWidth; //宽度
        getWindow().setAttributes(p); //设置生效
    }

    /**
     * Only the content line's start icon and the confirm button's enabled flag depend on
     * mIsSelected. Confirm is clickable exactly when the line is selected.
     */
    private void changeViewEnable(Context context, TextView tvContent, TextView tvConfirm) {
        if(mIsSelected) {
            tvContent.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.common_btn_select_nor, 0, 0, 0);
        } else {
            tvContent.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.common_btn_unselect_nor, 0, 0, 0);
        }
        tvConfirm.setEnabled(mIsSelected);
    }
}
