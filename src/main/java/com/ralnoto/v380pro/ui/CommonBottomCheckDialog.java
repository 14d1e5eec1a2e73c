/*
 * Bottom sheet that makes the user tick a checkbox before the confirm button works. Text setters
 * store their value and also write it to the view when the view exists, so they work both before
 * and after the dialog is shown. onCreate binds the views and applies the stored texts. Each
 * onCreate starts with the box unchecked and confirm disabled, and the checkbox listener toggles
 * confirm from then on. Cancel dismisses the dialog itself, while confirm only calls the listener
 * with this dialog and leaves dismissing to it.
 */
package com.ralnoto.v380pro.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.BaseActivity;
import com.ralnoto.v380pro.utils.CustomViewUtil;

public class CommonBottomCheckDialog extends Dialog implements View.OnClickListener {
    private TextView mTvTitle;
    private TextView mTvContent;
    private CheckBox mCbCheck;
    private TextView mTvCancel;
    private TextView mTvConfirm;

    /**
     * Empty defaults let onCreate set text on every view even when a setter was never called.
     */
    private String mStrTitle = "";
    private String mStrContent = "";
    private String mStrCheck = "";
    private String mStrCancel = "";
    private String mStrConfirm = "";
    private Context mContext;
    private OnClickListener mOnClickListener = null;

    public CommonBottomCheckDialog(Context context) {
        super(context, R.style.MyDialogStyle);
        mContext = context;
    }

    public CommonBottomCheckDialog setTitleText(String strTitle) {
        mStrTitle = strTitle;
        // Views are null until onCreate runs, so before the first show only the field is updated.
        if (null != mTvTitle) {
            mTvTitle.setText(strTitle);
        }
        return this;
    }

    public CommonBottomCheckDialog setContentText(String strContent) {
        mStrContent = strContent;
        if (null != mTvContent) {
            mTvContent.setText(strContent);
            // A null or empty string hides the content line instead of leaving a blank gap.
            mTvContent.setVisibility(null != strContent && strContent.length() > 0 ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    public CommonBottomCheckDialog setCheckText(String strCheck) {
        mStrCheck = strCheck;
        if (null != mCbCheck) {
            mCbCheck.setText(strCheck);
        }
        return this;
    }

    public CommonBottomCheckDialog setCancelText(String strCancel) {
        mStrCancel = strCancel;
        if (null != mTvCancel) {
            mTvCancel.setText(strCancel);
        }
        return this;
    }

    public CommonBottomCheckDialog setConfirmText(String strConfirm) {
        mStrConfirm = strConfirm;
        if (null != mTvConfirm) {
            mTvConfirm.setText(strConfirm);
        }
        return this;
    }

    public CommonBottomCheckDialog setListener(OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common_bottom_check);

        mTvTitle = findViewById(R.id.tv_title);
        mTvContent = findViewById(R.id.tv_content);
        mCbCheck = findViewById(R.id.cb_check);
        mTvCancel = findViewById(R.id.tv_cancel);
        mTvConfirm = findViewById(R.id.tv_confirm);

        mTvTitle.setText(mStrTitle);
        if (null != mStrContent && mStrContent.length() > 0) {
            mTvContent.setText(mStrContent);
            mTvContent.setVisibility(View.VISIBLE);
        } else {
            mTvContent.setVisibility(View.GONE);
        }
        mCbCheck.setText(mStrCheck);
        mTvCancel.setText(mStrCancel);
        mTvConfirm.setText(mStrConfirm);

        // Reset on each creation so confirm always starts locked; the listener is attached only
        // afterwards, so changeConfirmEnabled is also called directly here rather than through the
        // listener.
        mCbCheck.setChecked(false);
        changeConfirmEnabled(false);
        mCbCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                changeConfirmEnabled(isChecked);
            }
        });
        mTvCancel.setOnClickListener(this);
        mTvConfirm.setOnClickListener(this);
        setLocation(mContext);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            dismiss();
        } else if (id == R.id.tv_confirm) {
            // Confirm does not dismiss; with no listener set, tapping it has no effect.
            if (null != mOnClickListener) {
                mOnClickListener.onClickConfirm(this);
            }
        }
    }

    /**
     * Needs the views bound by onCreate; calling it earlier would dereference a null mTvConfirm.
     */
    private void changeConfirmEnabled(boolean enabled) {
        mTvConfirm.setEnabled(enabled);
        // A disabled confirm stays visible but is dimmed to half opacity.
        mTvConfirm.setAlpha(enabled ? 1f : 0.5f);
    }

    private void setLocation(Context context) {
        int w = CustomViewUtil.getScreenW(context);
        int h = CustomViewUtil.getScreenH(context);
        // Width is the shorter of the two screen sizes, e.g. 1080 when the helpers return 2340 and
        // 1080, so the sheet keeps the same width in either orientation.
        int width = Math.min(w, h);
        WindowManager.LayoutParams wl = this.getWindow().getAttributes();
        wl.gravity = Gravity.BOTTOM;
        // A y offset of 0 puts the window flush against the bottom edge chosen by the gravity.
        wl.y = 0;
        wl.width = width;
        this.getWindow().setAttributes(wl);
        // 未显示底部导航栏时，让布局延伸到导航栏区域
        if (context instanceof BaseActivity && !((BaseActivity) context).hasVisibleNavigationBar) {
            final int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            getWindow().getDecorView().setSystemUiVisibility(uiOptions);
        }
    }

    public interface OnClickListener {
        /**
         * Receives the dialog so the caller can dismiss it after handling confirm.
         */
        void onClickConfirm(DialogInterface dialog);

    }
}
