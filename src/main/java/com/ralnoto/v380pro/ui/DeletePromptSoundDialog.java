/*
 * A confirmation dialog for deleting a prompt sound, shown as a full-width sheet pinned to the
 * bottom of the screen with its own window animation. Confirm calls the listener and then
 * dismisses. Cancel, or a touch outside, only dismisses.
 */
package com.ralnoto.v380pro.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.WindowManager;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.DialogDeletePromptSoundBinding;

public class DeletePromptSoundDialog extends Dialog {

    private onPromptSoundDeleteConfirmListener mListener;
    private DialogDeletePromptSoundBinding binding;
    int mAdapterPosition;

    public DeletePromptSoundDialog(Context context, onPromptSoundDeleteConfirmListener listener) {
        super(context, R.style.MyDialogStyle);
        setCanceledOnTouchOutside(true);
        // Confirm calls this without a null check, so it must not be null.
        mListener = listener;

        initView();
    }

    private void initView() {
        binding = DialogDeletePromptSoundBinding.inflate(LayoutInflater.from(getContext()));
        setContentView(binding.getRoot());

        binding.tvCancel.setOnClickListener(view -> dismiss());
        binding.tvConfirm.setOnClickListener(view -> {
            mListener.onPromptSoundDeleteConfirm();
            dismiss();
        });

        //使用这个获取窗口管理器
        WindowManager m = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE));
        //获得屏幕大小的显示器， 获得屏幕的宽
        Display d = m.getDefaultDisplay();
        // The display width in pixels, assigned below so the dialog spans the whole screen.
        int width = d.getWidth();
        //获得当前dialog的属性
        WindowManager.LayoutParams params = getWindow().getAttributes();
        //设置dialog在代码中的位置
        params.gravity = Gravity.BOTTOM;
        //这是dialog距离底部的距离
        params.y = 0;
        //这是dialog的宽
        params.width = width;
        //设置dialog
        getWindow().setAttributes(params);
        //设置dialog的动画效果
        getWindow().setWindowAnimations(R.style.BottomDialogStyle);
    }

    public interface onPromptSoundDeleteConfirmListener {
        void onPromptSoundDeleteConfirm();
    }
}
