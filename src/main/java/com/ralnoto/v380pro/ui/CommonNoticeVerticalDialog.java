/*
 * Shows a full-width notice dialog at the bottom of the screen, with a title, a message and two
 * stacked buttons whose taps go to an OnClickListener. The view binding is inflated when the
 * object is built and filled in the constructor. onCreate then only sets it as the content and
 * places, sizes and animates the window.
 */
package com.ralnoto.v380pro.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.ralnoto.sdk.tools.LogUtils;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.BaseActivity;
import com.ralnoto.v380pro.databinding.DialogCommonNoticeVerticalBinding;

/**
 * 自定义通用dialog，显示两个竖排按钮
 */
public class CommonNoticeVerticalDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    /**
     * Field initializers run after the Dialog constructor, so getContext() is already set here and
     * the binding exists before the constructor body fills it.
     */
    private DialogCommonNoticeVerticalBinding binding = DialogCommonNoticeVerticalBinding.inflate(LayoutInflater.from(getContext()));
    private OnClickListener mOnClickListener;

    /**
     * 点击事件回调接口
     */
    public interface OnClickListener {
        void onClickBtnTop(CommonNoticeVerticalDialog dialog);
        void onClickBtnBottom(CommonNoticeVerticalDialog dialog);
    }

    /**
     * Views are filled here rather than in onCreate, so setContentGravity works both before and
     * after show.
     */
    public CommonNoticeVerticalDialog(Context context, String title, String content, String btnTopText, String btnBottomText, OnClickListener listener) {
        super(context, R.style.MyDialogStyle); // 第二个参数是 Dialog 主题样式
        mContext = context;
        binding.tvTitle.setText(title);
        binding.tvContentSingle.setText(content);
        binding.btnTop.setText(btnTopText);
        binding.btnTop.setOnClickListener(this);
        binding.btnBottom.setText(btnBottomText);
        binding.btnBottom.setOnClickListener(this);
        mOnClickListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(binding.getRoot());
        setCanceledOnTouchOutside(true);

        if (((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)) != null) {
            Window dialogWindow = getWindow();
            if (dialogWindow != null) {
                DisplayMetrics dm = new DisplayMetrics();
                WindowManager m = dialogWindow.getWindowManager();
                m.getDefaultDisplay().getMetrics(dm);//获取屏幕尺寸
                int wp = dm.widthPixels;//屏幕宽度（像素）;

                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                lp.gravity = Gravity.BOTTOM;
                lp.y = 0;

                lp.width = wp;//设置宽度
                getWindow().setAttributes(lp);
                dialogWindow.setWindowAnimations(R.style.PopUpDialogStyle);//设置window动画，style文件中定义

                // The navigation bar is hidden for this window only when the context is a
                // BaseActivity whose navigation bar is flagged as not visible. Other contexts
                // leave the system UI unchanged.
                if (mContext instanceof BaseActivity && !((BaseActivity) mContext).hasVisibleNavigationBar) {
                    //隐藏导航栏
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Neither branch dismisses the dialog, and nothing is logged when no listener is set.
        if (view.getId() == R.id.btn_top) {
            if (mOnClickListener != null) {
                mOnClickListener.onClickBtnTop(this);
                LogUtils.d("CommonNoticeVerticalDialog", "onClickBtnTop");
            }
        } else if (view.getId() == R.id.btn_bottom) {
            if (mOnClickListener != null) {
                mOnClickListener.onClickBtnBottom(this);
                LogUtils.d("CommonNoticeVerticalDialog", "onClickBtnBottom");
            }
        }
    }

    public CommonNoticeVerticalDialog setContentGravity(int gravity) {
        binding.tvContentSingle.setGravity(gravity);
        return this;
    }
}
