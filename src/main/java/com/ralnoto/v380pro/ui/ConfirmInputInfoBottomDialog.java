/*
 * A bottom sheet that shows four entered values (APN, user name, password, verification method)
 * for review, and lets the user either go back to edit or confirm. The chained setters can be
 * called before or after the dialog is shown. They always store the value, and once onCreate has
 * found the views they also write it straight to the view. onCreate fills each view from the
 * stored value, substituting the "none" string when the value is null or empty. Confirm hands this
 * dialog to the listener and then dismisses; edit only dismisses.
 */
package com.ralnoto.v380pro.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.BaseActivity;
import com.ralnoto.v380pro.utils.CustomViewUtil;

public class ConfirmInputInfoBottomDialog extends Dialog implements View.OnClickListener {

    /**
     * Values held until onCreate creates the views; they are read only there.
     */
    private String mAPN, mUserName, mPassword, mVerifyWay;
    private TextView tvAPN, tvUserName, tvPassword, tvVerifyWay, tvReEdit, tvConfirm;
    private OnClickListener mOnClickListener = null;
    private Context mContext;


    public ConfirmInputInfoBottomDialog(Context context) {
        super(context, R.style.MyDialogStyle);
        mContext = context;
    }

    /**
     * Before onCreate the TextView is still null, so only the field is kept. After onCreate the
     * text is written exactly as given, without the "none" substitution.
     */
    public ConfirmInputInfoBottomDialog setAPNText(String text) {
        mAPN = text;
        if (tvAPN != null) {
            tvAPN.setText(text);
        }
        return this;
    }

    public ConfirmInputInfoBottomDialog setUsernameText(String text) {
        mUserName = text;
        if (tvUserName != null) {
            tvUserName.setText(text);
        }
        return this;
    }

    public ConfirmInputInfoBottomDialog setPasswordText(String text) {
        mPassword = text;
        if (tvPassword != null) {
            tvPassword.setText(text);
        }
        return this;
    }

    public ConfirmInputInfoBottomDialog setVerifyWayText(String text) {
        mVerifyWay = text;
        if (tvVerifyWay != null) {
            tvVerifyWay.setText(text);
        }
        return this;
    }

    /**
     * Optional; with no listener set, Confirm simply dismisses.
     */
    public ConfirmInputInfoBottomDialog setListener(OnClickListener listener) {
        this.mOnClickListener = listener;
        return this;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_confirm_input_info_bottom);
        tvAPN = findViewById(R.id.tv_apn);
        tvUserName = findViewById(R.id.tv_username);
        tvPassword = findViewById(R.id.tv_password);
        tvVerifyWay = findViewById(R.id.tv_verify_way);
        tvReEdit = findViewById(R.id.tv_edit);
        tvConfirm = findViewById(R.id.tv_confirm);

        // TextUtils.isEmpty is true for both null and "", so either case shows the "none" string
        // rather than a blank row.
        tvAPN.setText(TextUtils.isEmpty(mAPN) ? mContext.getResources().getString(R.string.str_none) : mAPN);
        tvUserName.setText(TextUtils.isEmpty(mUserName) ? mContext.getResources().getString(R.string.str_none) : mUserName);
        tvPassword.setText(TextUtils.isEmpty(mPassword) ? mContext.getResources().getString(R.string.str_none) : mPassword);
        tvVerifyWay.setText(TextUtils.isEmpty(mVerifyWay) ? mContext.getResources().getString(R.string.str_none) : mVerifyWay);

        tvReEdit.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        // Window placement runs after setContentView so getWindow applies to the inflated layout.
        setLocation(mContext);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Edit only closes the sheet. The stored values are unchanged, so reopening the same
        // instance shows them again.
        if (id == R.id.tv_edit) {
            dismiss();
        } else if (id == R.id.tv_confirm) {
            // The listener runs before dismiss, so it receives the dialog while it is still
            // showing and may read or dismiss it itself.
            if (mOnClickListener != null) {
                mOnClickListener.onClickConfirm(this);
            }
            dismiss();
        }
    }

    public interface OnClickListener {
        void onClickConfirm(DialogInterface dialog);
    }

    /**
     * Width is the smaller screen dimension, so on a 1080x2340 screen the sheet is 1080 px wide in
     * either orientation instead of spanning the full landscape width.
     */
    private void setLocation(Context context) {
        int width = Math.min(CustomViewUtil.getScreenW(context), CustomViewUtil.getScreenH(context));
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM;//设置Dialog位置在底部
        lp.y = 0;//设置Dialog距离底部的距离
        lp.width = width; //设置宽
        getWindow().setAttributes(lp);
        if (context instanceof BaseActivity && !((BaseActivity) context).hasVisibleNavigationBar) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        }
    }
}
