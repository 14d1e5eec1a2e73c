/*
 * Shows a captcha image drawn from a string, lets the user type it, and compares the typed text
 * with that string. The dialog never creates a new string itself. The refresh taps and a wrong
 * answer only call the listener's onRefresh. A new image appears only when refreshCaptcha is
 * called with a new string, which also decides whether the error text shows.
 */
package com.ralnoto.v380pro.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.DialogCaptchaBinding;
import com.ralnoto.v380pro.utils.CaptchaGenerator;

import java.util.Objects;

/**
 * 生成验证码弹窗
 */
public class CaptchaDialog extends Dialog {
    /**
     * The expected answer. It is replaced on every refreshCaptcha call, so the confirm check
     * always compares against the string behind the image currently shown.
     */
    private String captcha;
    private final OnConfirmListener listener;

    private final DialogCaptchaBinding binding;

    private Context mContext;

    public CaptchaDialog(Context context, String captcha, OnConfirmListener listener) {
        super(context, R.style.MyDialogStyle);
        this.captcha = captcha;
        // The binding is inflated once here and kept for the dialog's lifetime, so refreshCaptcha
        // can touch the views before onCreate runs.
        binding = DialogCaptchaBinding.inflate(getLayoutInflater());
        this.listener = listener;
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(binding.getRoot());
        WindowManager manager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        // Uses the current window bounds on Android R and later and the older display width below
        // it. Either way the dialog spans the full screen width.
        int width = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            width = manager.getCurrentWindowMetrics().getBounds().width();
        } else {
            width = manager.getDefaultDisplay().getWidth();
        }
        Window window = this.getWindow();
        if (window != null) {
            android.view.WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            params.y = 0;
            params.width = width;
            window.setAttributes(params);
        }

        // Only touches outside the dialog are ignored; the back key can still cancel it because
        // setCancelable is left at its default.
        setCanceledOnTouchOutside(false);

        initView();
    }

    private void initView() {
        // Clears the input on dismiss, so showing the same instance again starts with an empty
        // field and a disabled confirm button.
        setOnDismissListener(dialog -> binding.etCaptcha.setText(""));

        binding.ivCaptcha.setOnClickListener((v) -> {
            binding.etCaptcha.setText("");
            if (listener != null) {
                listener.onRefresh(false);
            }
        });

        binding.tvRefresh.setOnClickListener((v) -> {
            binding.etCaptcha.setText("");
            if (listener != null) {
                listener.onRefresh(false);
            }
        });

        binding.etCaptcha.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                binding.tvError.setVisibility(View.INVISIBLE);
                // Confirm is enabled only while the field holds at least one character. Each
                // programmatic clear (setText("")) disables it again.
                boolean enable = s.length() > 0;
                binding.tvConfirm.setEnabled(enable);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        binding.tvCancel.setOnClickListener((v) -> {
            this.cancel();
        });

        binding.tvConfirm.setOnClickListener((v) -> {
            if (listener != null) {
                // The comparison is exact and case-sensitive. If captcha is null it never matches,
                // because the typed text is never null.
                if (Objects.equals(captcha, binding.etCaptcha.getText().toString())) {
                    // 验证码正确
                    listener.onConfirm(captcha);
                } else {
                    // 验证码错误
                    binding.tvError.setVisibility(View.GONE);
                    listener.onRefresh(true);
                }
            }
        });

        // Draws the image for the string given to the constructor, with no error shown.
        refreshCaptcha(captcha, false);
    }

    public void refreshCaptcha(String captcha, boolean showError) {
        // The input is cleared before the error visibility is set at the end. Clearing fires
        // onTextChanged, which hides tvError, so reversing the order would hide the error on every
        // refresh.
        binding.etCaptcha.setText("");
        this.captcha = captcha;
        CaptchaGenerator generator = new CaptchaGenerator(captcha, 285, 70, 20, 8);
        Bitmap bitmap = generator.generateCaptcha();
        binding.ivCaptcha.setImageBitmap(bitmap);
        binding.tvError.setVisibility(showError ? View.VISIBLE : View.GONE);
    }

    public interface OnConfirmListener {
        void onConfirm(String captcha);

        void onRefresh(boolean showError);
    }
}
