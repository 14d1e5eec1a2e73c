/*
 * Shows a form for a user name and a new password typed twice, and hands the three trimmed strings
 * to an OnConfirmListener. The constructor inflates the layout and wires every button to the
 * shared onClick, which dispatches on view id. Text watchers on the two password fields show or
 * hide each field's clear icon. The two boolean flags remember, per password field, whether the
 * next tap on its eye icon reveals or masks the text. setInfo writes into views that init looks
 * up, so it only works after construction.
 */
package com.ralnoto.v380pro.ui;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.utils.EditTextUtil;

/**
 * 自定义dialog
 */
public class ResetPasswordDialog extends Dialog implements View.OnClickListener {

    private OnConfirmListener mOnConfirmListener;
    private TextView tvCancel, tvConfirm;
    private EditText etUseName, etNewPwd, etConfigPwd;
    private ImageView ivNewPwdDelete, ivConfigPwdShow, ivUsernamePwdDelete;
    private ImageView ivNewPwdShow, ivConfigPwdDelete;
    private EditTextUtil etuUseName;
    /**
     * True means the next tap on the new-password eye icon switches the field to plain text and
     * the pwshow icon; that tap then flips it to false.
     */
    private boolean isShowNewPwd = true;
    private boolean isShowConfigPwd = true;

    public ResetPasswordDialog(Context context) {
        super(context, R.style.MyDialogStyle);
        init();
    }

    public void setInfo(String userName) {
        // Null or empty names fall back to "admin"; in both cases the cursor is then placed after
        // the last character.
        if (TextUtils.isEmpty(userName)) {
            etUseName.setText("admin");
        } else {
            etUseName.setText(userName);
        }
        etUseName.setSelection(etUseName.getText().length());
    }

    /**
     * 设置对话框的点击的事件的监听器
     */
    public void setListener(OnConfirmListener li) {
        mOnConfirmListener = li;
    }


    /**
     * 初始化对话框布局
     */
    private void init() {
        setContentView(R.layout.dialog_reset_password);
        etUseName = findViewById(R.id.et_user_name);
        tvCancel = findViewById(R.id.tv_cancel);
        tvConfirm = findViewById(R.id.tv_confirm);
        etNewPwd = findViewById(R.id.et_new_pwd);
        etConfigPwd = findViewById(R.id.et_config_pwd);
        ivNewPwdDelete = findViewById(R.id.iv_new_pwd_delete);
        ivNewPwdShow = findViewById(R.id.iv_new_pwd_show);
        ivConfigPwdDelete = findViewById(R.id.iv_config_pwd_delete);
        ivConfigPwdShow = findViewById(R.id.iv_config_pwd_show);
        ivUsernamePwdDelete = findViewById(R.id.iv_username_pwd_delete);
        tvCancel.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        ivNewPwdDelete.setOnClickListener(this);
        ivNewPwdShow.setOnClickListener(this);
        ivConfigPwdDelete.setOnClickListener(this);
        ivConfigPwdShow.setOnClickListener(this);
        initListener();
        // Places the cursor after whatever text the layout gave the field; setInfo repeats this
        // step once a name is set.
        etUseName.setSelection(etUseName.getText().length());
        // The user name field and its clear icon are passed to EditTextUtil, and the dialog keeps
        // the result in etuUseName.
        etuUseName = new EditTextUtil(etUseName, ivUsernamePwdDelete,null);
    }

    private void initListener() {
        etNewPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text hides the clear icon and any text shows it, so the icon tracks typing
                // and also the clearing done in onClick.
                if (s == null || s.length() == 0 || "".equals(s.toString())) {
                    ivNewPwdDelete.setVisibility(View.GONE);
                } else {
                    ivNewPwdDelete.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etConfigPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same rule as the new-password watcher, applied to the confirmation field's clear
                // icon.
                if (s == null || s.length() == 0 || "".equals(s.toString())) {
                    ivConfigPwdDelete.setVisibility(View.GONE);
                } else {
                    ivConfigPwdDelete.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        if (R.id.tv_cancel == v.getId()) {
            // Cancel dismisses before notifying, so onCancel runs with the dialog already closed.
            dismiss();
            if (mOnConfirmListener != null) {
                mOnConfirmListener.onCancel();
            }
        } else if (R.id.tv_confirm == v.getId()) {
            if (mOnConfirmListener != null) {
                // Confirm does not dismiss the dialog, and the two passwords are not compared
                // here; the strings are passed as typed, trimmed of surrounding spaces.
                mOnConfirmListener.onConfirm(etUseName.getText().toString().trim(), etNewPwd.getText().toString().trim(), etConfigPwd.getText().toString().trim());
            }
        } else if (R.id.iv_new_pwd_delete == v.getId()) {
            if (etNewPwd != null) {
                // Clearing the text fires the watcher above, which hides this icon again.
                etNewPwd.setText("");
            }
        } else if (R.id.iv_new_pwd_show == v.getId()) {
            if (isShowNewPwd) {
                ivNewPwdShow.setImageResource(R.drawable.common_btn_pwshow);
                // HideReturnsTransformationMethod shows the characters as typed; the selection
                // call puts the cursor back at the end of the text.
                etNewPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                etNewPwd.setSelection(etNewPwd.getText().length());
                isShowNewPwd = false;
            } else {
                ivNewPwdShow.setImageResource(R.drawable.common_btn_pwhide);
                // PasswordTransformationMethod masks the characters again and the flag returns to
                // true, so taps alternate between the two states.
                etNewPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                etNewPwd.setSelection(etNewPwd.getText().length());
                isShowNewPwd = true;
            }
        } else if (R.id.iv_config_pwd_delete == v.getId()) {
            if (etConfigPwd != null) {
                etConfigPwd.setText("");
            }
        } else if (R.id.iv_config_pwd_show == v.getId()) {
            // Mirrors the new-password toggle, using isShowConfigPwd for the confirmation field.
            if (isShowConfigPwd) {
                ivConfigPwdShow.setImageResource(R.drawable.common_btn_pwshow);
                etConfigPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                etConfigPwd.setSelection(etConfigPwd.getText().length());
                isShowConfigPwd = false;
            } else {
                ivConfigPwdShow.setImageResource(R.drawable.common_btn_pwhide);
                etConfigPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                etConfigPwd.setSelection(etConfigPwd.getText().length());
                isShowConfigPwd = true;
            }
        }

    }

    /**
     * 点击确定按钮监听器
     */
    public interface OnConfirmListener {

        /**
         * Receives the user name, the new password and its confirmation, each trimmed; empty
         * strings are passed unchanged.
         */
        void onConfirm(String userName,String newPwd, String configPwd);

        void onCancel();
    }
}
