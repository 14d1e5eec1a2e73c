/*
 * Shows a two-button dialog with an optional title and content, built and inflated entirely inside
 * the constructor. Each constructor ends in init, which inflates the layout, fills the text, shows
 * or hides title and content by their flags, and, when asked, pins the window to the bottom at
 * full screen width. Both buttons notify the optional listener and then dismiss.
 */
package com.ralnoto.v380pro.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.utils.DimenUtil;

public class CommonDialog extends Dialog implements View.OnClickListener {
    private TextView tvTitle, tvContent, tvCancel, tvConfirm;
    private String strTitle, strContent;
    private boolean isHaveTitle = true;
    private boolean isHaveContent = true;
    private boolean isShowAsBottom = false;
    private OnClickListener mOnClickListener;
    private Context mContext;

    /**
     * This and the next constructor run init with the field defaults: title and content visible
     * but empty, no listener, and window placement left to the theme.
     */
    public CommonDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        init();
    }

    protected CommonDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init();
    }

    /**
     * Fields are assigned before init because init reads them at once; calling init first would
     * show the defaults instead.
     */
    public CommonDialog(Context context, boolean isHaveTitle, String strTitle, boolean isHaveContent, String strContent, boolean isShowAsBottom, OnClickListener onClickListener) {
        super(context, R.style.MyDialogStyle);

        this.isHaveTitle = isHaveTitle;
        this.strTitle = strTitle;
        this.isHaveContent = isHaveContent;
        this.strContent = strContent;
        this.isShowAsBottom = isShowAsBottom;
        mOnClickListener = onClickListener;
        this.mContext = context;
        init();
    }


    private void init() {
        setContentView(R.layout.dialog_common);
        tvTitle = findViewById(R.id.tv_title);
        tvContent = findViewById(R.id.tv_content);
        tvCancel = findViewById(R.id.tv_cancel);
        tvConfirm = findViewById(R.id.tv_confirm);
        // Null text is shown as an empty string; visibility depends only on the isHave flags, so a
        // visible view may be blank.
        tvTitle.setText(strTitle == null ? "" : strTitle);
        tvContent.setText(strContent == null ? "" : strContent);
        tvCancel.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);

        if (isHaveTitle) {
            tvTitle.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setVisibility(View.GONE);
        }

        if (isHaveContent) {
            tvContent.setVisibility(View.VISIBLE);
        } else {
            tvContent.setVisibility(View.GONE);
        }
        // Bottom mode sets the width to the full display width in pixels and y lifts the window
        // 10dp above the bottom edge, for example 30 px at a density of 3.
        if (isShowAsBottom) {
            WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            if (windowManager != null) {
                Window window = this.getWindow();
                if (window != null) {
                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    window.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                    int screenWidth = displayMetrics.widthPixels;
                    WindowManager.LayoutParams params = window.getAttributes();
                    params.gravity = Gravity.BOTTOM;
                    params.y = DimenUtil.dp2pxInt(getContext(), 10.0F);
                    params.width = screenWidth;
                    this.getWindow().setAttributes(params);
                }

            }
        }
    }

    @Override
    public void onClick(View v) {
        // Unlike CommonCenterDialog, both buttons always dismiss after notifying the listener,
        // which may be null.
        switch (v.getId()) {
            case R.id.tv_cancel:
                if (mOnClickListener != null) {
                    mOnClickListener.onClickCancel();
                }
                dismiss();
                break;
            case R.id.tv_confirm:
                if (mOnClickListener != null) {
                    mOnClickListener.onClickConfirm();
                }
                dismiss();
                break;
        }
    }

    public interface OnClickListener {
        void onClickCancel();

        void onClickConfirm();
    }
}
