/*
 * Shows a dialog anchored to the bottom of the screen at full screen width that lists devices and
 * lets the user pick one before confirming. The layout binding is inflated in the constructor and
 * installed in onCreate. onCreate also sizes the window and creates the list adapter with a
 * row-click callback. That callback marks one entry selected, clears the rest, remembers its
 * DeviceInfo and enables the confirm button. Confirm hands the remembered DeviceInfo to the
 * listener, cancel calls the cancel callback, and both dismiss the dialog.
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

import androidx.recyclerview.widget.LinearLayoutManager;

import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.BaseActivity;
import com.ralnoto.v380pro.adapters.ExchangeServiceSelectDeviceAdapter;
import com.ralnoto.v380pro.databinding.DialogExchangeServiceSelectDeviceBinding;
import com.ralnoto.v380pro.entities.ExchangeServiceDeviceInfo;

import java.util.List;

public class ExchangeServiceSelectDeviceDialog extends Dialog implements View.OnClickListener {
    private DialogExchangeServiceSelectDeviceBinding mBinding;
    private Context mContext;
    /**
     * The list is held by reference, so the selection flags are written into the caller's own
     * entries.
     */
    private List<ExchangeServiceDeviceInfo> mDeviceList;
    private OnClickedListener mListener;
    /**
     * Stays null until a row with device info is tapped. Confirm passes whatever it holds.
     */
    private DeviceInfo mDeviceInfo;
    private ExchangeServiceSelectDeviceAdapter mAdapter;

    public interface OnClickedListener {
        void OnConfirmClicked(DeviceInfo deviceInfo);

        void OnCancelClicked();
    }

    public ExchangeServiceSelectDeviceDialog(Context context, List<ExchangeServiceDeviceInfo> deviceList, OnClickedListener listener) {
        super(context, R.style.MyDialogStyle);
        mContext = context;
        // The binding is inflated here, before onCreate, so it already exists when onCreate sets
        // the content view.
        mBinding = DialogExchangeServiceSelectDeviceBinding.inflate(getLayoutInflater());
        mDeviceList = deviceList;
        mListener = listener;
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
                // navigation bar; otherwise the decor view keeps its defaults.
                dialogWindow.getDecorView().setSystemUiVisibility(flags);
            }
        }

        mAdapter = new ExchangeServiceSelectDeviceAdapter(mDeviceList, position -> {
            // Out-of-range positions are ignored, leaving the selection and the confirm button
            // unchanged.
            if (position < 0 || position >= mDeviceList.size()) {
                return;
            }

            // Example: tapping position 2 of four rows selects entry 2, clears entries 0, 1 and 3,
            // and stores entry 2's DeviceInfo.
            for (int i = 0; i < mDeviceList.size(); i++) {
                if (i == position) {
                    mDeviceList.get(i).setSelected(true);
                    mDeviceInfo = mDeviceList.get(i).getDeviceInfo();
                } else {
                    mDeviceList.get(i).setSelected(false);
                }
            }

            // This dialog only enables confirm and never disables it, and only once a chosen entry
            // has supplied a DeviceInfo.
            if (mDeviceInfo != null) {
                mBinding.tvConfirm.setEnabled(true);
            }
            // A full refresh redraws both the newly selected row and the one that lost its
            // selection.
            mAdapter.notifyDataSetChanged();
        });
        mBinding.rvDeviceList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mBinding.rvDeviceList.setAdapter(mAdapter);

        mBinding.tvCancel.setOnClickListener(this);
        mBinding.tvConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.tv_cancel) {
            if (mListener != null) {
                mListener.OnCancelClicked();
            }
            // The listener runs before dismiss, so it sees the dialog still showing.
            dismiss();
        } else if (viewId == R.id.tv_confirm) {
            if (mListener != null) {
                mListener.OnConfirmClicked(mDeviceInfo);
            }
            dismiss();
        }
    }
}
