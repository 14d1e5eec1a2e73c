/*
 * Shows a full-width dialog at the bottom of the screen that lists devices as single-choice rows
 * and reports the user's choice to an OnClickListener. The constructor stores its arguments and
 * builds the views. It then turns each DeviceInfoWithAlarmMessage into a SelectDeviceInfo with
 * nothing selected and hands that list to SelectDeviceAdapter. The adapter shares the dialog's
 * confirm TextView, so tapping a row both marks the selection and enables confirm. Either button
 * dismisses the dialog: confirm passes the selected device id to the listener, and cancel calls
 * onCancelClick.
 */
package com.ralnoto.v380pro.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.sdk.tools.ScreenUtils;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.BaseActivity;
import com.ralnoto.v380pro.adapters.BaseAdapter;
import com.ralnoto.v380pro.databinding.ItemSelectDevice2Binding;
import com.ralnoto.v380pro.entities.DeviceInfoWithAlarmMessage;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.widgets.CustomLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class SelectDeviceDialog2 extends Dialog implements View.OnClickListener {
    private static final String TAG = "SelectDeviceDialog2";
    private Context mContext;
    private List<DeviceInfoWithAlarmMessage> mDeviceInfoList;
    private TextView tvCancel;
    private TextView tvConfirm;
    private RecyclerView rvDeviceList;
    private OnClickListener mListener;
    private SelectDeviceAdapter selectDeviceAdapter;

    /**
     * onConfirmClick receives the result of SelectDeviceAdapter.getSelectDeviceId, which is 0 when
     * no row was tapped.
     */
    public interface OnClickListener {
        void onCancelClick();
        void onConfirmClick(int deviceId);
    }

    /**
     * Row model for the adapter; isSelect is flipped in place by row clicks, and getSelectDeviceId
     * reads it later.
     */
    public static class SelectDeviceInfo {
        private String deviceName = "";
        private boolean isSelect = false;
        private int deviceId;
        public SelectDeviceInfo() {
        }

        public SelectDeviceInfo(int deviceId,String deviceName, boolean isSelect) {
            // A null or empty name falls back to the id as text, so device 1024 with name "" is
            // shown as "1024".
            this.setDeviceName((deviceName == null || deviceName.isEmpty()) ? String.valueOf(deviceId) : deviceName);
            this.setSelect(isSelect);
            this.setDeviceId(deviceId);
        }

        public String getDeviceName() {
            return deviceName;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public int getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(int deviceId) {
            this.deviceId = deviceId;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }
    }

    public SelectDeviceDialog2(Context context, List<DeviceInfoWithAlarmMessage> mDeviceInfoList, OnClickListener mListener) {
        super(context, R.style.DialogTheme);
        this.mContext = context;
        this.mDeviceInfoList = mDeviceInfoList;
        this.mListener = mListener;
        // init reads mContext and mDeviceInfoList, so it must run after these assignments.
        init();
    }

    private void init() {
        setContentView(R.layout.dialog_select_device_layout2);
        tvCancel = findViewById(R.id.tv_cancel);
        tvConfirm = findViewById(R.id.tv_confirm);
        rvDeviceList = findViewById(R.id.rv_device_list);
        tvCancel.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        // The window is set to the full display width with bottom gravity and no y offset, so the
        // dialog sits as a sheet along the bottom edge.
        int width = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.y = 0;
        layoutParams.width = width;
        getWindow().setAttributes(layoutParams);

        // The navigation bar is hidden only when the host is a BaseActivity whose
        // hasVisibleNavigationBar flag is false.
        if (mContext instanceof BaseActivity && !((BaseActivity) mContext).hasVisibleNavigationBar) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
        // A touch outside the dialog does not close it, so the two buttons are the way the
        // listener gets a result.
        setCanceledOnTouchOutside(false);
        initDeviceList();
    }

    private void initDeviceList() {
        // With a null list no adapter is created, so selectDeviceAdapter stays null and onClick
        // then dismisses without calling the listener.
        if(mDeviceInfoList == null){
            return;
        }
        rvDeviceList.setLayoutManager(new CustomLinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false));
        rvDeviceList.addItemDecoration(new CustomizedItemDecoration(0,0,ScreenUtils.dp2px(mContext,11),0));
        ArrayList<SelectDeviceInfo> deviceInfoList = new ArrayList<>();
        for (DeviceInfoWithAlarmMessage tmpDeviceInfo : mDeviceInfoList){
            deviceInfoList.add(new SelectDeviceInfo(tmpDeviceInfo.getnDevID(),tmpDeviceInfo.getStrName(),false));
        }
        selectDeviceAdapter = new SelectDeviceAdapter(deviceInfoList,tvConfirm);
        rvDeviceList.setAdapter(selectDeviceAdapter);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            // The dialog is dismissed before the listener runs, and the listener is skipped when
            // there is no adapter.
            dismiss();
            if (mListener != null && selectDeviceAdapter != null) {
                mListener.onCancelClick();
            }
        } else if (id == R.id.tv_confirm) {
            dismiss();
            if (mListener != null && selectDeviceAdapter != null) {
                mListener.onConfirmClick(selectDeviceAdapter.getSelectDeviceId());
            }
        }
    }

    /**
     * The same ArrayList backs the rows and the selection lookup, so the flags set by clicks are
     * what getSelectDeviceId reads.
     */
    public static class SelectDeviceAdapter extends BaseAdapter<ItemSelectDevice2Binding>{
        private ArrayList<SelectDeviceInfo> data;
        private TextView tvConfirm;

        private SelectDeviceAdapter(ArrayList<SelectDeviceInfo> data, TextView tvConfirm) {
            this.data = data;
            this.tvConfirm = tvConfirm;
        }

        @Override
        protected ArrayList getDataList() {
            return data;
        }

        @Override
        protected ItemSelectDevice2Binding getViewBinding(ViewGroup parent) {
            return ItemSelectDevice2Binding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        }

        @Override
        protected void onSuperBindViewHolder(RecyclerView.ViewHolder holder, ItemSelectDevice2Binding viewBinding, int position) {
            viewBinding.clItemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The first row tap turns on the confirm button that the adapter shares with
                    // the dialog.
                    if(!tvConfirm.isEnabled()){
                        tvConfirm.setEnabled(true);
                    }
                    // All flags are cleared before the tapped row is set, which keeps at most one
                    // row selected; notifyDataSetChanged then rebinds every row so the old row's
                    // icon resets.
                    for (int i=0;i<data.size();i++){
                        data.get(i).setSelect(false);
                    }
                    data.get(position).setSelect(true);
                    notifyDataSetChanged();
                }
            });
            viewBinding.ivSelection.setImageResource(data.get(position).isSelect()?R.drawable.common_btn_select:R.drawable.common_btn_unselect_nor);
            viewBinding.tvDeviceName.setText(data.get(position).getDeviceName());
        }

        public int getSelectDeviceId() {
            // The first selected row's id is returned; if no flag is set the loop finds nothing
            // and 0 is returned.
            int selectId = 0;
            for (int i = 0; i < data.size(); i++) {
                LogUtil.i("devx_test_20220517", "onConfirmClick.data.get(i).isSelect() = " + data.get(i).isSelect());
                if (data.get(i).isSelect()) {
                    selectId = data.get(i).getDeviceId();
                    break;
                }
            }
            return selectId;
        }
    }
}
