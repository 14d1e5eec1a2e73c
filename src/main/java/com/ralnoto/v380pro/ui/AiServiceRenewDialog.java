/*
 * Shows a centered, full-screen renewal prompt for an expired AI service, with a current price, a
 * struck-through original price and a payment button. Prices come in as display strings together
 * with an optional OnPaymentBtnClickListener. onCreate attaches the binding, sizes the window
 * through initDialogLocation, styles the text and wires the two controls. The payment button calls
 * the listener and then dismisses; the close icon only dismisses.
 */
package com.ralnoto.v380pro.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.BaseActivity;
import com.ralnoto.v380pro.databinding.DialogAiServiceRenewBinding;

public class AiServiceRenewDialog extends Dialog {
    private final static String TAG = "AiServiceRenewDialog";
    private String mCurrentPrice;
    private String mOriginalPrice;
    private Context mContext;
    /**
     * Runs after the Dialog super constructor has created the window, so getLayoutInflater can be
     * called in a field initializer.
     */
    private DialogAiServiceRenewBinding binding = DialogAiServiceRenewBinding.inflate(getLayoutInflater());
    private OnPaymentBtnClickListener mOnPaymentBtnClickListener;

    public AiServiceRenewDialog(Context context, String currentPrice, String originalPrice, OnPaymentBtnClickListener onPaymentBtnClickListener) {
        super(context, R.style.DialogTheme);
        this.mContext = context;
        this.mCurrentPrice = currentPrice;
        this.mOriginalPrice = originalPrice;
        this.mOnPaymentBtnClickListener = onPaymentBtnClickListener;
    }


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(binding.getRoot());
        initDialogLocation();
        binding.tvCurrentPrice.setText(mCurrentPrice);
        binding.tvOriginalPrice.setText(mOriginalPrice);
        // The flag is OR-ed into the existing paint flags so anti-aliasing stays on while the
        // original price is struck through.
        binding.tvOriginalPrice.getPaint().setAntiAlias(true);
        binding.tvOriginalPrice.getPaint().setFlags(binding.tvOriginalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        String language = mContext.getResources().getString(R.string.common_language_code);
        // The title is set to 18sp for the two listed language codes and to 14sp for every other
        // code.
        if (language.equals("cn") || language.equals("cht")) {
            binding.tvAiServiceExpiredTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        } else {
            binding.tvAiServiceExpiredTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        }
        // All four text views share one asset font, but each call loads it anew; a missing asset
        // makes createFromAsset throw.
        binding.tvAiServiceExpiredTitle.setTypeface(Typeface.createFromAsset(mContext.getResources().getAssets(), "AlimamaFangYuanTiVF-Thin.ttf"));
        binding.tvAiServicePurchaseTips.setTypeface(Typeface.createFromAsset(mContext.getResources().getAssets(), "AlimamaFangYuanTiVF-Thin.ttf"));
        binding.tvCurrentPrice.setTypeface(Typeface.createFromAsset(mContext.getResources().getAssets(), "AlimamaFangYuanTiVF-Thin.ttf"));
        binding.tvOriginalPrice.setTypeface(Typeface.createFromAsset(mContext.getResources().getAssets(), "AlimamaFangYuanTiVF-Thin.ttf"));
        binding.ivCloseDialog.setOnClickListener(view -> dismiss());
        binding.tvPaymentBtn.setOnClickListener(view -> {
            // The callback runs before dismiss, so a listener that starts payment does so while
            // the dialog is closing.
            if (mOnPaymentBtnClickListener != null) {
                mOnPaymentBtnClickListener.onPaymentBtnClick();
            }
            dismiss();
        });
    }

    private void initDialogLocation() {
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        int dialogWidth;
        // From API level R the width comes from getCurrentWindowMetrics; older versions use the
        // default display width.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            dialogWidth = windowManager.getCurrentWindowMetrics().getBounds().width();
        } else {
            dialogWidth = windowManager.getDefaultDisplay().getWidth();
        }
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams windowParams = window.getAttributes();
            windowParams.gravity = Gravity.CENTER;
            windowParams.y = 0;
            windowParams.width = dialogWidth;
            windowParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(windowParams);
            // Only a BaseActivity exposes hasVisibleNavigationBar; when that bar is not visible,
            // the decor view is laid out as if navigation were hidden, and other contexts are left
            // as they are.
            if (mContext instanceof BaseActivity) {
                boolean hasVisibleNavigationBar = ((BaseActivity) mContext).hasVisibleNavigationBar;
                if (!hasVisibleNavigationBar) {
                    View decorView = window.getDecorView();
                    decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
                }
            }
        }
    }

    public interface OnPaymentBtnClickListener {
        void onPaymentBtnClick();
    }
}
