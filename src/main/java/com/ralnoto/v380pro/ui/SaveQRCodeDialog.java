/*
 * Shows a bottom dialog that renders a QR code for a device or for sharing it, with a device id
 * line, tips, and cancel, save and optional instruction actions. Callers chain the setters, each
 * of which returns the dialog. Click callbacks receive the dialog itself, and nothing here
 * dismisses it, so closing is left to the caller. The view binding, built once in the constructor,
 * is the only state.
 */
package com.ralnoto.v380pro.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.ralnoto.sdk.tools.DatetimeUtils;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.BaseActivity;
import com.ralnoto.v380pro.databinding.DialogSaveQrcodeBinding;
import com.ralnoto.v380pro.utils.QRCodeUtils;

public class SaveQRCodeDialog extends Dialog {

    /**
     * Values for setContent's qrCodeType: 1 gives device styling, and 2 gives share styling with
     * an expiry line and a warning.
     */
    public static final int QR_CODE_TYPE_DEVICE = 1;
    public static final int QR_CODE_TYPE_SHARE = 2;

    private final DialogSaveQrcodeBinding binding;
    public SaveQRCodeDialog(Context context) {
        super(context, R.style.PopUpDialogStyle);
        binding = DialogSaveQrcodeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        Window window = getWindow();
        // The window is adjusted only when present: full width, content height and bottom gravity.
        if (null != window) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
            if (context instanceof BaseActivity) {
                if(!((BaseActivity) context).hasVisibleNavigationBar) {
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
                }
            }
        }

        setCanceledOnTouchOutside(false);
    }

    public SaveQRCodeDialog setOnClickInstruction(Callback listener) {
        // A null listener still installs a click handler, which then does nothing.
        binding.clInstruction.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(this);
            }
        });
        return this;
    }

    public SaveQRCodeDialog setIsShowInstruction(boolean isShow) {
        binding.clInstruction.setVisibility(isShow ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * expTime is read only for QR_CODE_TYPE_SHARE. Each branch sets the expiry and warning
     * visibility explicitly, so calling setContent again with the other type fully switches the
     * styling. Any other type keeps the previous styling but still updates the id text and the
     * code.
     */
    public SaveQRCodeDialog setContent(int qrCodeType, String devId, String qrCodeContent, long expTime) {
        if (qrCodeType == QR_CODE_TYPE_DEVICE) {
            binding.clQrcode.setBackgroundResource(R.drawable.shape_fill_ffffffff_ff222222_r32_32_0_0);
            binding.layoutSaveQrcode.tvTitle.setText(R.string.str_save_qrcode_device_title);
            binding.layoutSaveQrcode.tvTitle.setTextColor(getContext().getColor(R.color.ColorGrayHeavier));
            binding.layoutSaveQrcode.tvDid.setTextColor(getContext().getColor(R.color.ColorGrayHeavier));
            binding.layoutSaveQrcode.tvExpTime.setVisibility(View.GONE);
            binding.layoutSaveQrcode.tvTips.setText(R.string.str_save_qrcode_device_tips);
            binding.layoutSaveQrcode.tvWarn.setVisibility(View.GONE);
        } else if (qrCodeType == QR_CODE_TYPE_SHARE) {
            binding.clQrcode.setBackgroundResource(R.drawable.shape_fill_g270_ffe1edff_ff354255_ffffffff_ff222222_r32_32_0_0);
            binding.layoutSaveQrcode.tvTitle.setText(R.string.str_save_qrcode_share_title);
            binding.layoutSaveQrcode.tvTitle.setTextColor(getContext().getColor(R.color.ColorBlue));
            binding.layoutSaveQrcode.tvDid.setTextColor(getContext().getColor(R.color.ColorBlue));
            // The label and the formatted timestamp sit on two lines, joined by a newline.
            binding.layoutSaveQrcode.tvExpTime.setText(getContext().getString(R.string.str_qr_code_valid_until) + "\n" + DatetimeUtils.formatTimestamp(expTime));
            binding.layoutSaveQrcode.tvExpTime.setVisibility(View.VISIBLE);
            binding.layoutSaveQrcode.tvTips.setText(R.string.str_save_qrcode_share_tips);
            binding.layoutSaveQrcode.tvWarn.setVisibility(View.VISIBLE);
        }
        binding.layoutSaveQrcode.tvDid.setText(getContext().getResources().getString(R.string.str_save_qrcode_device_id, devId));
        // Encodes qrCodeContent with no logo, passing whether dark mode is currently on.
        Bitmap bitmap = QRCodeUtils.generateQrCodeBitmap(getContext(), qrCodeContent, null, BaseActivity.getDarkModeStatus(getContext()));
        binding.layoutSaveQrcode.ivQrCode.setImageBitmap(bitmap);
        return this;
    }

    public SaveQRCodeDialog setCancelText(int cancelTextId) {
        binding.tvCancel.setText(cancelTextId);
        return this;
    }

    public SaveQRCodeDialog setOnClickCancel(Callback listener) {
        binding.tvCancel.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(this);
            }
        });
        return this;
    }

    public SaveQRCodeDialog setOnClickSave(Callback listener) {
        binding.tvSave.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(this);
            }
        });
        return this;
    }

    public interface Callback {
        /**
         * Gets the dialog that was clicked, so the handler can dismiss it or read from it.
         */
        void onClick(SaveQRCodeDialog dialog);
    }

}
