/*
 * Collects a device id as a bottom-anchored, full-width dialog. The binding is inflated in
 * onCreate, so the views exist only once the dialog is created. A text watcher enables confirm
 * only when the field holds at least 8 characters. Confirm parses the trimmed text as an int and
 * passes it with the dialog to the listener, while cancel just dismisses. setClickListener returns
 * the dialog so it can be chained before show.
 */
package com.ralnoto.v380pro.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.BaseActivity;
import com.ralnoto.v380pro.databinding.DialogInputDevIdBinding;
import com.ralnoto.v380pro.utils.EditTextUtil;

/**
 * 输入设备id的弹框
 */
public class InputDevIdDialog extends Dialog{

    private Context mContext;
    private ClickListener mClickListener;
    /**
     * Null until onCreate runs; nothing may touch it before the dialog is created.
     */
    private DialogInputDevIdBinding binding;

    /**
     * Only stores the context; the views and listeners are set up in onCreate.
     */
    public InputDevIdDialog(Context context) {
        super(context, R.style.MyDialogStyle);
        mContext = context;
    }

    /**
     * Returns this so a caller can construct, set the listener and show in one expression.
     */
    public InputDevIdDialog setClickListener(ClickListener clickListener) {
        this.mClickListener = clickListener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DialogInputDevIdBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        //输入文本并且清空button
        new EditTextUtil(binding.etDeviceId,binding.ivDeviceIdClear,null);

        //文本监听器，在输入文本时决定是否允许提交
        TextWatcher textWatcher = new TextWatcher() {
            //这个方法用于在文本发生变化之前被调用，可以用于获取文本的变化前状态
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }// 这个方法用于在文本发生变化时被调用，可以用于获取文本的变化后状态
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Enables confirm from 8 raw characters on: 7 characters disable it and 8 enable
                // it. Spaces count here even though confirm trims them.
                if(charSequence == null || charSequence.equals("")|| charSequence.length() < 8) {
                    binding.tvConfirm.setEnabled(false);
                }else{
                    binding.tvConfirm.setEnabled(true);
                }
            }//这个方法用于在文本发生变化后被调用，可以用于处理文本变化后的逻辑。
            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        //添加文本变化监听
        binding.etDeviceId.addTextChangedListener(textWatcher);

        binding.tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String devIdstring = binding.etDeviceId.getText().toString().trim();
                // The trimmed text is read as a decimal int, so "12345678" becomes 12345678.
                int devId = Integer.parseInt(devIdstring);
                if (null != mClickListener) {
                    // The dialog stays open after confirm; the listener decides whether to dismiss
                    // it.
                    mClickListener.onConfirm(InputDevIdDialog.this, devId);
                }
            }
        });
        binding.tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the dialog without calling the listener.
                dismiss();
            }
        });

        //设置dialog样式
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        // Unlike the other bottom dialogs, the width always comes from the default display,
        // whatever the API level.
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Bottom gravity with y = 0 pins the dialog to the bottom edge across the full display
        // width.
        lp.gravity = Gravity.BOTTOM;
        lp.y = 0;
        lp.width = display.getWidth();
        getWindow().setAttributes(lp);
        // The navigation bar is hidden only for a BaseActivity host that reports no visible bar.
        if (mContext instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity)mContext;
            if (!baseActivity.hasVisibleNavigationBar) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            }
        }

    }

    public interface ClickListener {
        void onConfirm(DialogInterface dialog, int devId);
    }
}
