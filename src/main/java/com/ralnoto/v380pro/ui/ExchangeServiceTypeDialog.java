/*
 * Shows a dialog anchored to the bottom of the screen at full width that offers two service types,
 * cloud recording and AI events, as mutually exclusive choices. onCreate sets the content, sizes
 * the window to the screen width and routes all four clickable views to onClick. Tapping a choice
 * updates the highlights and stores a code string. Confirm sends that string to the listener and
 * cancel calls onCancel, and each then dismisses the dialog.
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
import com.ralnoto.v380pro.databinding.DialogExchangeServiceTypeBinding;

public class ExchangeServiceTypeDialog extends Dialog implements View.OnClickListener {
    private DialogExchangeServiceTypeBinding mBinding;
    private Context mContext;
    /**
     * Holds the code of the last tapped choice and is handed to onConfirm unchanged. It keeps its
     * initial value if confirm is pressed before any choice.
     */
    private String mServiceCodeType = "";
    private OnConfirmClickedListener mListener;

    public interface OnConfirmClickedListener  {
        void onCancel();
        void onConfirm(String serviceCodeType);
    }

    public ExchangeServiceTypeDialog(Context context, OnConfirmClickedListener listener) {
        super(context, R.style.MyDialogStyle);
        mBinding = DialogExchangeServiceTypeBinding.inflate(getLayoutInflater());
        mListener = listener;
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mBinding.getRoot());
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        int width;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // On Android 11 and later the width comes from the current window metrics; older
            // versions use the display width.
            width = wm.getCurrentWindowMetrics().getBounds().width();
        } else {
            width = wm.getDefaultDisplay().getWidth();
        }

        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.gravity = Gravity.BOTTOM; // Dialog will be at the bottom of the screen
            lp.y = 0; // No offset from the bottom
            lp.width = width; // Dialog fills the full width of the screen
            dialogWindow.setAttributes(lp);

            // 当前 context 没有可见的导航栏时
            if (mContext instanceof BaseActivity && !((BaseActivity) mContext).hasVisibleNavigationBar) {
                // Lay out the content as if the navigation bar were hidden
                int flags = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
                // The flag is applied only when the context is a BaseActivity reporting no visible
                // navigation bar.
                dialogWindow.getDecorView().setSystemUiVisibility(flags);
            }
        }

        mBinding.llCloudRecordSelection.setOnClickListener(this);
        mBinding.llAiEventSelection.setOnClickListener(this);
        mBinding.tvConfirm.setOnClickListener(this);
        mBinding.tvCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.ll_cloud_record_selection) {
            // Both rows share one method: false selects cloud recording and true selects AI
            // events.
            onItemClicked(false);
        } else if (viewId == R.id.ll_ai_event_selection) {
            onItemClicked(true);
        } else if (viewId == R.id.tv_confirm) {
            if (mListener != null) {
                mListener.onConfirm(mServiceCodeType);
            }
            dismiss();
        } else if (viewId == R.id.tv_cancel) {
            if (mListener != null) {
                mListener.onCancel();
            }
            dismiss();
        }
    }

    private void onItemClicked(boolean isAIEvent) {
        // Each option's row and icon are set together, and the two options always get opposite
        // values, so exactly one shows as selected after any tap.
        mBinding.llCloudRecordSelection.setSelected(!isAIEvent);
        mBinding.llAiEventSelection.setSelected(isAIEvent);
        mBinding.ivCloudRecordSelection.setSelected(!isAIEvent);
        mBinding.ivAiEventSelection.setSelected(isAIEvent);
        // AI events map to "ai_free" and cloud recording to "disk". Confirm becomes enabled after
        // the first choice and stays enabled.
        mServiceCodeType = isAIEvent ? "ai_free" : "disk";
        mBinding.tvConfirm.setEnabled(true);
    }
}
