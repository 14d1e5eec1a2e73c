package com.ralnoto.v380pro.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.DialogLanDeviceInputPasswordBinding;

/**
 * 局域网设备密码输入框：标题、说明、可显示/隐藏的密码输入。确认时把输入交给监听（由调用方关闭弹框），
 * 取消时关闭弹框并通知 OnClickLister2。
 */
public class LanDeviceInputPasswordDialog extends Dialog {

    private final DialogLanDeviceInputPasswordBinding binding;
    private OnClickLister mListener;
    private OnClickLister2 mListener2;

    public LanDeviceInputPasswordDialog(Context context) {
        super(context, R.style.MyDialogStyle);
        // Inflating in the constructor lets the setters below work even before onCreate has run.
        binding = DialogLanDeviceInputPasswordBinding.inflate(LayoutInflater.from(context));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(binding.getRoot());
        binding.btnDialogBaseConfirm.setOnClickListener(v -> {
            // A null Editable is read as an empty string, so listeners always get a non-null
            // password.
            String password = binding.etEditInput.getText() == null ? "" : binding.etEditInput.getText().toString();
            if (mListener != null) {
                mListener.onClickConfirm(password);
            }
            if (mListener2 != null) {
                mListener2.onClickConfirm(password);
            }
        });
        binding.btnDialogBaseCancel.setOnClickListener(v -> {
            // Cancel dismisses before notifying, and the first listener type has no cancel
            // callback at all.
            dismiss();
            if (mListener2 != null) {
                mListener2.onClickCancel();
            }
        });
        binding.ivDelete.setOnClickListener(v -> binding.etEditInput.setText(""));
        binding.cbEditInputPasswordVisible.setOnCheckedChangeListener((buttonView, isChecked) -> {
            binding.etEditInput.setTransformationMethod(isChecked
                    ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
            // After switching between masked and plain display, the cursor is put back after the
            // last character so further typing appends.
            binding.etEditInput.setSelection(binding.etEditInput.length());
        });
        binding.etEditInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This runs after every edit, including the clear tap, so clearing also hides the
                // icon.
                binding.ivDelete.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    public LanDeviceInputPasswordDialog setTitle(String title) {
        binding.tvDialogBaseTitle.setText(title);
        return this;
    }

    public LanDeviceInputPasswordDialog setContent(String content) {
        binding.tvDialogBaseContent.setText(content);
        return this;
    }

    public LanDeviceInputPasswordDialog setContentGravity(int gravity) {
        binding.tvDialogBaseContent.setGravity(gravity);
        return this;
    }

    public LanDeviceInputPasswordDialog setInputHint(String hint) {
        binding.etEditInput.setHint(hint);
        return this;
    }

    /**
     * Both listeners may be set at once, and each confirm tap then calls the first one and then
     * the second.
     */
    public LanDeviceInputPasswordDialog setListener(OnClickLister listener) {
        mListener = listener;
        return this;
    }

    public LanDeviceInputPasswordDialog setListener2(OnClickLister2 listener) {
        mListener2 = listener;
        return this;
    }

    public interface OnClickLister {
        void onClickConfirm(String password);
    }

    public interface OnClickLister2 {
        void onClickConfirm(String password);

        void onClickCancel();
    }
}
