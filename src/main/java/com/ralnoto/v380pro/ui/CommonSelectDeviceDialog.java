/*
 * Shows a list of devices, pinned to the bottom of the screen, for the user to pick from, with
 * confirm and cancel buttons reported through OnBtnClickListener. The view binding is inflated
 * when the object is built, so setTitleText works before show(). The list adapter is only created
 * in onCreate. The adapter reports how many rows are selected, and that count enables or disables
 * confirm. Confirm then returns the first selected device and its index.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.adapters.CommonSelectDeviceAdapter;
import com.ralnoto.v380pro.databinding.DialogCommonSelectDeviceBinding;
import com.ralnoto.v380pro.entities.DeviceInfoWithAlarmMessage;
import com.ralnoto.v380pro.utils.DialogUtil;
import com.ralnoto.v380pro.utils.LogUtil;

import java.util.List;

public class CommonSelectDeviceDialog extends Dialog {


    /**
     * Inflated in a field initializer, which runs after the Dialog constructor, so getContext()
     * already returns the dialog's context here.
     */
    private DialogCommonSelectDeviceBinding binding = DialogCommonSelectDeviceBinding.inflate(LayoutInflater.from(getContext()));
    private List<DeviceInfoWithAlarmMessage> mDeviceInfoList;
    private OnBtnClickListener mOnBtnClickListener;
    private CommonSelectDeviceAdapter mAdapter;

    public interface OnBtnClickListener {
        void onClickConfirm(Dialog dialog, DeviceInfoWithAlarmMessage deviceInfo, int position);
        void onClickCancel(Dialog dialog);
    }

    public CommonSelectDeviceDialog(Context context) {
        this(context, R.style.PopUpDialogStyle);
        DialogUtil.setNavigationBarImmerse(this, binding.getRoot());
    }

    public CommonSelectDeviceDialog(Context context, int themeResId) {
        super(context, themeResId);
        DialogUtil.setNavigationBarImmerse(this, binding.getRoot());
    }

    /**
     * Stores the list and the listener directly. The list reference is later shared with the
     * adapter built in onCreate.
     */
    public CommonSelectDeviceDialog(Context context, List<DeviceInfoWithAlarmMessage> deviceInfoList, OnBtnClickListener listener) {
        super(context, R.style.PopUpDialogStyle);
        mDeviceInfoList = deviceInfoList;
        mOnBtnClickListener = listener;
        DialogUtil.setNavigationBarImmerse(this, binding.getRoot());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(binding.getRoot());
        setCanceledOnTouchOutside(true);
        binding.rvDeviceList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        // The adapter is built from whatever list is set at first show. Later calls to
        // setDeviceInfoList forward new data to it.
        mAdapter = new CommonSelectDeviceAdapter(mDeviceInfoList);
        mAdapter.setOnSelectCountChangeListener(new CommonSelectDeviceAdapter.onSelectCountChangeListener() {
            @Override
            public void onSelectCountChange(int selectCount) {
                LogUtil.d("CommonSelectDeviceDialog", "onSelectCountChange: " + selectCount);
                // A count of 0 disables confirm; any positive count enables it.
                binding.btnConfirm.setEnabled(selectCount > 0);
            }
        });
        binding.rvDeviceList.setAdapter(mAdapter);
        ((SimpleItemAnimator)binding.rvDeviceList.getItemAnimator()).setSupportsChangeAnimations(false);
        // With two or more devices, confirm starts disabled until something is selected. With zero
        // or one device, it keeps its layout state until the adapter reports a count.
        if (mDeviceInfoList != null && mDeviceInfoList.size() > 1) {
            binding.btnConfirm.setEnabled(false);
        }
        binding.btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnBtnClickListener != null) {
                    // Only the first entry of the selected list is used. If the list is empty, no
                    // callback is made, but the dialog still closes.
                    if (!mAdapter.getSelectedPositionList().isEmpty()) {
                        int selectPosition = (Integer) mAdapter.getSelectedPositionList().get(0);
                        mOnBtnClickListener.onClickConfirm(CommonSelectDeviceDialog.this, mDeviceInfoList.get(selectPosition), selectPosition);
                    }
                }
                // Closes the dialog even when there is no listener or no selection.
                dismiss();
            }
        });
        binding.btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnBtnClickListener != null) {
                    mOnBtnClickListener.onClickCancel(CommonSelectDeviceDialog.this);
                }
                // Uses cancel() rather than dismiss(), so any OnCancelListener set on the dialog
                // also runs.
                cancel();
            }
        });
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            Window thisWindow = getWindow();
            if (thisWindow == null) {
                // Without a window, the sizing and animation steps below are skipped.
                return;
            }
            //设置window尺寸与位置
            DisplayMetrics dm = new DisplayMetrics();
            thisWindow.getWindowManager().getDefaultDisplay().getMetrics(dm);
            Integer width = dm.widthPixels;
            //设置弹窗宽为全屏
            WindowManager.LayoutParams params = thisWindow.getAttributes(); //获取对话框当前的参数值
            params.gravity = Gravity.BOTTOM;
            params.y = 0;
            params.width = width;
            // Full display width with wrap-content height, so the sheet grows with the list up to
            // the window's limits.
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            getWindow().setAttributes(params);
            //设置弹窗进入退出动画
            thisWindow.setWindowAnimations(R.style.PopUpDialogStyle);
        }
    }

    public void setDeviceInfoList(List<DeviceInfoWithAlarmMessage> deviceInfoList) {
        mDeviceInfoList = deviceInfoList;
        // Before onCreate the adapter is still null, so the list is only stored here and picked up
        // when the adapter is built.
        if (mAdapter != null) {
            mAdapter.setDeviceInfoList(deviceInfoList);
        }
    }

    public void setTitleText(String text) {
        // Works before show(), because the binding already exists when the object is built.
        binding.tvTitle.setText(text);
    }

    public void setOnBtnClickListener(OnBtnClickListener onBtnClickListener) {
        mOnBtnClickListener = onBtnClickListener;
    }

}
