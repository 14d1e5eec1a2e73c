/*
 * Bottom sheet asking the user to confirm sending to a WhatsApp account, with options to send an
 * SMS, register by email or cancel. Views are inflated in onCreate, so setAccount and
 * setSmsBtnShow must be called before the dialog is first shown for their values to appear. Every
 * button only reports its flag, with the dialog itself, to the ClickListener. None of them
 * dismisses the dialog, which leaves that to the caller.
 */
package com.ralnoto.v380pro.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.BaseActivity;
import com.ralnoto.v380pro.databinding.DialogWhatsappConfirmBinding;

public class WhatsAppConfirmDialog extends Dialog {

    /**
     * Called on every button tap without a null check, so the constructor must receive a non-null
     * listener.
     */
    private final ClickListener listener;
    private DialogWhatsappConfirmBinding binding;
    private Context mContext;
    private String account;
    private boolean isShowSmsBtn;

    public WhatsAppConfirmDialog(Context context, ClickListener listener) {
        super(context, R.style.MyDialogStyle);
        this.listener = listener;
        this.mContext = context;
    }

    public WhatsAppConfirmDialog setAccount(String account) {
        this.account = account;
        return this;
    }

    public WhatsAppConfirmDialog setSmsBtnShow(boolean isShowSmsBtn) {
        this.isShowSmsBtn = isShowSmsBtn;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DialogWhatsappConfirmBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setCanceledOnTouchOutside(true);

        Window window = getWindow();
        if (window != null) {
            WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            // 设置对话框的宽度和位置
            WindowManager.LayoutParams params = window.getAttributes();
            // 设置对话框的宽度
            params.width = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) ? wm.getCurrentWindowMetrics().getBounds().width() : wm.getDefaultDisplay().getWidth();
            params.gravity = Gravity.BOTTOM;  // 设置对话框位于底部
            params.y = 0;  // 对话框与底部的距离为0
            window.setAttributes(params);

            // 导航栏不可见时隐藏导航栏
            if (mContext instanceof BaseActivity baseActivity) {
                if (!baseActivity.hasVisibleNavigationBar) {
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                }
            }
        }

        initView();
        initListener();
    }

    private void initView() {
        binding.tvContent.setText(getContext().getString(R.string.str_send_to_whatsapp_account, account));
        // The explanatory text and the SMS button are shown or hidden together.
        binding.tvFailureTrySms.setVisibility(isShowSmsBtn ? View.VISIBLE : View.GONE);
        binding.btnSendSms.setVisibility(isShowSmsBtn ? View.VISIBLE : View.GONE);
    }

    private void initListener() {
        binding.btnConfirmSendWhatsapp.setOnClickListener(v -> listener.onClick(this, ClickListener.CLICK_CONFIRM_WHATSAPP));
        binding.btnSendSms.setOnClickListener(v -> listener.onClick(this, ClickListener.CLICK_SEND_SMS));
        binding.btnRegisterByEmail.setOnClickListener(v -> listener.onClick(this, ClickListener.CLICK_REGISTER_BY_EMAIL));
        binding.btnCancel.setOnClickListener(v -> listener.onClick(this, ClickListener.CLICK_CANCEL));
    }

    public interface ClickListener {

        /**
         * Flags passed to onClick to say which button was tapped.
         */
        int CLICK_CONFIRM_WHATSAPP = 10;
        int CLICK_SEND_SMS = 11;
        int CLICK_REGISTER_BY_EMAIL = 12;
        int CLICK_CANCEL = 13;

        void onClick(WhatsAppConfirmDialog dialog, int flag);

    }
}
