/*
 * Lists BindUCloudDeviceInfo entries with a selection icon and lets the user pick devices for
 * cloud-storage binding. The selected state lives on each entry, and getSelectedDevice rebuilds
 * the selection by scanning the list, so the click handler, the icon in onBindViewHolder and the
 * caller all read the same flags. Devices with a nonzero product ID are drawn as disabled with a
 * tip and ignore taps. A max count above 1 allows several picks up to that count; otherwise
 * picking one clears the rest. After each tap on an enabled row, the listener learns whether
 * anything is selected.
 */
package com.ralnoto.v380pro.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.entities.BindUCloudDeviceInfo;
import com.ralnoto.v380pro.entities.DeviceInfoWithAlarmMessage;
import com.ralnoto.v380pro.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 支持绑定云存储设备列表适配器
 */
public class SupportBindUCloudDeviceAdapter extends RecyclerView.Adapter<SupportBindUCloudDeviceAdapter.SupportBindUCloudDeviceViewHolder> {

    private static final String TAG = "SupportBindUCloudDeviceAdapter";

    private List<BindUCloudDeviceInfo> mData;
    private OnItemClickListener mListener;

    // 可选择数量
    private int mMaxCount;

    /**
     * The list is kept as passed in and the selection flags are written onto its entries; a
     * maxCount of 1 or less means single choice.
     */
    public SupportBindUCloudDeviceAdapter(List<BindUCloudDeviceInfo> data, int maxCount, OnItemClickListener listener) {
        mData = data;
        mMaxCount = maxCount;
        mListener = listener;
    }

    @NonNull
    @Override
    public SupportBindUCloudDeviceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_support_bind_ucloud, parent, false);
        return new SupportBindUCloudDeviceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final SupportBindUCloudDeviceViewHolder holder, int position) {

        if (mData.size() <= 0) {
            return;
        }

        final BindUCloudDeviceInfo ucloudDevice = mData.get(position);

        final DeviceInfo deviceInfo = ucloudDevice.getDeviceInfo();

        // 设备产品id
        final int deviceProductID = deviceInfo != null ? deviceInfo.getProductID() : 0;

        // 设置设备名称 或 id
        if (deviceInfo != null) {

            LogUtil.i(TAG, "deviceName: " + deviceInfo.getStrName()
                    + ", deviceID: " + deviceInfo.getnDevID()
                    + ", deviceProductID = " + deviceInfo.getProductID());

            // Falls back to the ID when the name is null, empty or equal to the ID's text, so a
            // device named 12345 with ID 12345 shows "ID: 12345".
            holder.tvDeviceName.setText(deviceInfo.getStrName() != null && deviceInfo.getStrName().length() != 0 && !deviceInfo.getStrName().equals(String.valueOf(deviceInfo.getnDevID())) ?
                    deviceInfo.getStrName() : "ID: " + String.valueOf(deviceInfo.getnDevID()));
        } else {
            // Cleared explicitly because holders are reused and would otherwise keep the previous
            // row's name.
            holder.tvDeviceName.setText("");
        }

        // The handler is replaced on every bind and captures this bind's entry and product ID,
        // while the position is read from the holder at tap time.
        holder.clItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // 产品id不为0的设备不支持绑定云存储
                if (deviceProductID != 0) {
                    return;
                }

                if (mMaxCount > 1) { // 多选

                    // With a maximum of 3 and 2 already selected, a tap may toggle either way.
                    // Once 3 are selected, only an already-selected row can be cleared, and other
                    // taps change nothing.
                    if (mMaxCount > getSelectedDevice().size()) {
                        ucloudDevice.setSelected(!ucloudDevice.isSelected());
                        notifyItemChanged(holder.getAdapterPosition());
                    } else {
                        LogUtil.e(TAG, "onclick 超出支持数量");
                        if (ucloudDevice.isSelected()) { //之前选中，可以取消
                            ucloudDevice.setSelected(!ucloudDevice.isSelected());
                            notifyItemChanged(holder.getAdapterPosition());
                        }
                    }
                } else { // 单选
                    // Tapping the one selected row clears it, leaving nothing selected.
                    if (ucloudDevice.isSelected()) {
                        ucloudDevice.setSelected(!ucloudDevice.isSelected());
                        notifyItemChanged(holder.getAdapterPosition());
                    } else {
                        // Marks only the tapped position and clears every other entry, then
                        // refreshes all rows because the previously selected row may be anywhere
                        // in the list.
                        for (int i = 0; i < mData.size(); i++) {
                            BindUCloudDeviceInfo deviceInfo = mData.get(i);
                            if (i == holder.getAdapterPosition()) {
                                deviceInfo.setSelected(true);
                            } else {
                                deviceInfo.setSelected(false);
                            }
                        }
                        notifyDataSetChanged();
                    }
                }

                if (mListener != null) {
                    // Reports true when at least one entry is selected after this tap, including
                    // taps that changed nothing.
                    mListener.onItemClick(getSelectedDevice().size() > 0);
                }
            }
        });

        // Disabled devices show the disabled icon and the tip whatever their selected flag; both
        // branches set the tip's visibility so recycled rows do not keep the other state.
        if (deviceProductID != 0) {
            holder.ivSelection.setImageResource(R.drawable.common_btn_unselect_dis);
            holder.tvBindCloudTips.setVisibility(View.VISIBLE);
        } else {
            holder.ivSelection.setImageResource(ucloudDevice.isSelected() ? R.drawable.common_btn_select_nor : R.drawable.common_btn_unselect_nor);
            holder.tvBindCloudTips.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mData != null ? mData.size() : 0;
    }

    /**
     * 获取已选中的设备列表
     * @return 已选中的设备列表
     */
    public List<DeviceInfoWithAlarmMessage> getSelectedDevice() {
        // Builds a new list in list order on each call, so every call is a full scan; each tap
        // runs it at least once.
        List<DeviceInfoWithAlarmMessage> selectedDeviceList = new ArrayList<>();

        if (mData != null) {
            for (BindUCloudDeviceInfo bindUCloudDeviceInfo : mData) {
                if (bindUCloudDeviceInfo.isSelected()) {
                    selectedDeviceList.add(bindUCloudDeviceInfo.getDeviceInfo());
                }
            }
        }

        return selectedDeviceList;
    }

    public interface OnItemClickListener {
        void onItemClick(boolean isSelected);
    }

    static class SupportBindUCloudDeviceViewHolder extends RecyclerView.ViewHolder {
        ConstraintLayout clItemLayout;
        ImageView ivSelection;
        TextView tvDeviceName;
        TextView tvBindCloudTips;

        public SupportBindUCloudDeviceViewHolder(@NonNull View itemView) {
            super(itemView);

            clItemLayout = itemView.findViewById(R.id.cl_item_layout);
            ivSelection = itemView.findViewById(R.id.iv_selection);
            tvDeviceName = itemView.findViewById(R.id.tv_device_name);
            tvBindCloudTips = itemView.findViewById(R.id.tv_bind_cloud_tips);
        }
    }

}
