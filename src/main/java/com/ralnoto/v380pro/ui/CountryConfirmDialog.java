package com.ralnoto.v380pro.ui;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.WindowManager;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.DialogCountryConfirmBinding;

public class CountryConfirmDialog extends Dialog {
    private DialogCountryConfirmBinding binding;
    private CountryConfirmListener mListener;

    /**
     * Shown as a full-width sheet anchored to the bottom of the screen, with countryName inserted
     * into the confirm text. Cancel and tapping outside both close it without calling the listener.
     */
    public CountryConfirmDialog(Context context, String countryName, CountryConfirmListener countryConfirmListener) {
        super(context, R.style.MyDialogStyle);
        mListener = countryConfirmListener;
        setCanceledOnTouchOutside(true);
        initView(countryName);
    }

    private void initView(String countryName) {
        binding = DialogCountryConfirmBinding.inflate(LayoutInflater.from(getContext()));
        setContentView(binding.getRoot());

        // The formatted string is parsed as HTML after countryName is inserted, so any markup inside
        // countryName is rendered too.
        binding.tvAreaConfirmContent.setText(Html.fromHtml(getContext().getString(R.string.str_area_select_confirm_content, countryName)));

        binding.tvAreaConfirm.setOnClickListener(v -> {
            // The dialog is dismissed before the callback, so the listener already sees it closed.
            dismiss();
            if (mListener != null) {
                mListener.onConfirm();
            }
        });

        binding.tvAreaCancel.setOnClickListener(v -> dismiss());

        // 设置底部dialog 宽铺满
        int screenWidth = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getWidth();
        // Window params are set after setContentView so they apply to the inflated layout.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.y = 0;
        params.width = screenWidth;

        getWindow().setAttributes(params);

        getWindow().setWindowAnimations(R.style.BottomDialogStyle);
    }

    public interface CountryConfirmListener {
        void onConfirm();
    }
}
