/*
 * Shows a full-width dialog anchored to the bottom of the window with an optional title, optional
 * tips, and confirm and cancel buttons. Callers set the texts and a Listener after construction.
 * Button taps are forwarded to the Listener, and the dialog does not dismiss itself on either
 * button. Touching outside closes it without going through onClick.
 */
package com.ralnoto.v380pro.ui;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.BaseActivity;

public class SampleBottomBespreadDialog extends Dialog implements View.OnClickListener {

    private static final String TAG = SampleBottomBespreadDialog.class.getSimpleName();

    private Context mContext;

    private Listener mListener;

    private TextView tvTitle;
    private TextView tvTips;
    private TextView tvConfirm;
    private TextView tvCancel;

    public SampleBottomBespreadDialog(Context context) {
        super(context, R.style.MyDialogStyle);
        // Stored before init runs, because init checks whether it is a BaseActivity.
        mContext = context;
        setCanceledOnTouchOutside(true);
        init();
    }

    /**
     * set listener
     * @param mListener confirm event listener
     */
    public void setListener(Listener mListener) {
        this.mListener = mListener;
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
        // A null or empty title hides the view so the layout collapses; any other text shows it.
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    public void setTips(String tips) {
        tvTips.setText(tips);
        // Same hiding rule as setTitle, applied to the tips line.
        tvTips.setVisibility(TextUtils.isEmpty(tips) ? View.GONE : View.VISIBLE);
    }

    public void setConfirmText(String confirmText) {
        tvConfirm.setText(confirmText);
    }

    public void setCancelText(String cancelText) {
        tvCancel.setText(cancelText);
    }

    /**
     * init UI
     */
    private void init() {
        setContentView(R.layout.dialog_sample_bottom_bespread);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTips = (TextView) findViewById(R.id.tv_tips);
        tvConfirm = (TextView) findViewById(R.id.tv_confirm);
        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);

        // 调整对话框大小
        WindowManager windowManager = (WindowManager) getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        int width = windowManager.getDefaultDisplay().getWidth();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.y = 0;
        layoutParams.width = width;
        getWindow().setAttributes(layoutParams);
        // Slides in with the BottomDialogStyle animation; the width is the full display width, and
        // y of 0 keeps it flush with the bottom edge.
        getWindow().setWindowAnimations(R.style.BottomDialogStyle);
        if (mContext instanceof BaseActivity) {
            // When the hosting BaseActivity reports no visible navigation bar, the layout is
            // allowed to extend under the navigation area.
            if(!((BaseActivity) mContext).hasVisibleNavigationBar) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
            }
        }

    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Neither branch dismisses; with no listener set, taps do nothing.
        if (viewId == R.id.tv_confirm) {
            // confirm
            if (null != mListener) {
                mListener.onConfirm();
            }
        } else if (viewId == R.id.tv_cancel) {
            // cancel
            if (null != mListener) {
                mListener.onCancel();
            }
        }
    }

    public interface Listener {
        void onConfirm();
        void onCancel();
    }
}
