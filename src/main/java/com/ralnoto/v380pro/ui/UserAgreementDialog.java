/*
 * Presents a user agreement and privacy policy consent sheet at the bottom of the screen. It has a
 * checkbox and two inline links that open each document in UserAgreementActivity. The constructor
 * builds everything, and cancel, confirm and the back key are all forwarded to the
 * OnClickListener2 callback. Confirm reports the checkbox state instead of closing the dialog, so
 * the caller decides whether to proceed. When a listener is set, cancel notifies it and then
 * dismisses.
 */
package com.ralnoto.v380pro.ui;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.BaseActivity;
import com.ralnoto.v380pro.activities.UserAgreementActivity;
import com.ralnoto.v380pro.utils.CanClickUtil;
import com.ralnoto.v380pro.utils.CustomViewUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;

/**
 * 用户协议弹框
 */
public class UserAgreementDialog extends Dialog implements View.OnClickListener {

    private TextView tvTitle;
    private TextView tvCancel;
    private TextView tvConfirm;
    private TextView tvContent;
    private CheckBox cbAgreement;

    /**
     * Receives all button and back-key events. onBackPressed calls it without a null check, so a
     * listener must be supplied.
     */
    private OnClickListener2 mOnClickListener2;

    public UserAgreementDialog(Context context, OnClickListener2 listener) {
        super(context, R.style.DialogTheme);
        mOnClickListener2 = listener;
        init(context);
    }

    private void init(Context context) {
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_user_agreement);
        tvTitle = findViewById(R.id.tv_title);
        tvCancel = findViewById(R.id.tv_cancel);
        tvConfirm = findViewById(R.id.tv_confirm);
        tvContent = findViewById(R.id.tv_content);
        cbAgreement = findViewById(R.id.cb_agreement);
        SpannableStringBuilder spannable = new SpannableStringBuilder();
        cbAgreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (tvConfirm != null) {
                    // The confirm button's selected state mirrors the checkbox, so its look shows
                    // whether consent is given. It does not stop confirm from being tapped.
                    tvConfirm.setSelected(isChecked);
                }
            }
        });
        spannable.append(getContext().getString(R.string.user_agreement_content_2));
        // Each call attaches a ClickableSpan to the part of the sentence matching the given
        // string. A tap is ignored when CanClickUtil.isCanClick(500) returns false. Otherwise it
        // opens the matching document address from OkHttpUtil with its title.
        CustomViewUtil.setPortionClickText(getContext(), spannable, getContext().getString(R.string.user_agreement_3), new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                if (!CanClickUtil.isCanClick(500)) return;
                UserAgreementActivity.actionStart(getContext(), OkHttpUtil.getUserAgreement("user", getContext()), getContext().getString(R.string.user_agreement_2));
            }
        });
        CustomViewUtil.setPortionClickText(getContext(), spannable, getContext().getString(R.string.privacy_policy_3), new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                if (!CanClickUtil.isCanClick(500)) return;
                UserAgreementActivity.actionStart(getContext(), OkHttpUtil.getUserAgreement("privacy", getContext()), getContext().getString(R.string.privacy_policy_2));
            }
        });

        // LinkMovementMethod routes taps on the text to the spans; without it the links would not
        // respond.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvContent.setText(spannable);
        tvContent.setHighlightColor(getContext().getResources().getColor(R.color.color_invariant_00000000));

        tvCancel.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Anchors the sheet to the bottom edge at full display width.
        params.gravity = Gravity.BOTTOM;
        params.y = 0;
        params.width = width;
        getWindow().setAttributes(params);

        // When the host activity keeps its navigation bar hidden, the dialog window hides it too,
        // so showing the dialog does not bring the bar back.
        if (context instanceof BaseActivity) {
            if (!((BaseActivity) context).hasVisibleNavigationBar) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            if (mOnClickListener2 != null) {
                mOnClickListener2.onClickCancel();
                this.dismiss();
            }
        } else if (id == R.id.tv_confirm) {
            // Confirm never dismisses here. The checked flag is passed so the caller can require
            // consent.
            if (mOnClickListener2 != null && cbAgreement != null) {
                mOnClickListener2.onClickConfirm(cbAgreement.isChecked());
            }
        }
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public TextView getTvContent() {
        return tvContent;
    }

    public interface OnClickListener2 {
        void onClickCancel();

        void onClickConfirm(boolean checked);

        /**
         * 手机返回键点击时触发
         */
        void onBackPressed();
    }

    /**
     * This does not call super, so the back key never closes the dialog by itself and the listener
     * decides.
     */
    @Override
    public void onBackPressed() {
        mOnClickListener2.onBackPressed();
    }
}
