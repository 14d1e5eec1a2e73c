/*
 * Lists the devices bound to a cloud plan, one row per plan entry, showing the device's display
 * name with playback and setting icons. The name comes from DeviceManager's database lookup by
 * device id and falls back to the numeric id. Taps on the two icons go to an optional
 * OnClickListener. The one-argument constructor leaves the listener null, so taps then do nothing.
 */
package com.ralnoto.v380pro.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.json.UCloudPlanInfoListJsonParse;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;

import java.util.List;

public class UCloudHadBoundDeviceListAdapter extends RecyclerView.Adapter<UCloudHadBoundDeviceListAdapter.BindDeviceListViewHolder> {
    private List<UCloudPlanInfoListJsonParse.Data2Bean> mBoundDeviceList;
    private OnClickListener mListener;

    public UCloudHadBoundDeviceListAdapter(List<UCloudPlanInfoListJsonParse.Data2Bean> boundDeviceList,OnClickListener listener) {
        this.mBoundDeviceList = boundDeviceList;
        this.mListener = listener;
    }

    /**
     * No listener is set here, so both icon handlers stay silent.
     */
    public UCloudHadBoundDeviceListAdapter(List<UCloudPlanInfoListJsonParse.Data2Bean> boundDeviceList) {
        this.mBoundDeviceList = boundDeviceList;
    }

    @NonNull
    @Override
    public BindDeviceListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_ucloud_bound_device, parent, false);
        return new BindDeviceListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BindDeviceListViewHolder holder, int position) {
        // Does nothing for a null or empty list; getItemCount already returns zero rows in that
        // case.
        if ((mBoundDeviceList != null) && ( mBoundDeviceList.size() > 0)) {
            final UCloudPlanInfoListJsonParse.Data2Bean bindDevice = mBoundDeviceList.get(position);
            String deviceName; // 通过deviceID获取deviceName
            DeviceInfo deviceInfo = DeviceManager.getInstance().getDeviceFromDBByDevID(bindDevice.getDevice_id());
            // A device missing from the local database is labelled with the plan entry's device
            // id.
            if (deviceInfo == null) {
                deviceName = String.valueOf(bindDevice.getDevice_id());
            } else {
                // A null or empty name, or a name equal to the id as text, is replaced by the id.
                // For example, id 678 named "678" shows "678".
                if ((deviceInfo.getStrName() == null) || (deviceInfo.getStrName().length() == 0) || deviceInfo.getStrName().equals(String.valueOf(deviceInfo.getnDevID()))) {
                    deviceName = String.valueOf(deviceInfo.getnDevID());
                } else {
                    deviceName = deviceInfo.getStrName();
                }
            }

            holder.tvDeviceName.setText(deviceName);
            // Playback taps report the constant type 2 and the device id rather than the row
            // position.
            holder.ivPlayback.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onVideoClick(2, bindDevice.getDevice_id());
                    }
                }
            });
            // Setting taps report the position the row was bound at and the whole plan entry.
            holder.ivSetting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onSettingClick(position, bindDevice);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mBoundDeviceList == null ? 0 : mBoundDeviceList.size();
    }

    static class BindDeviceListViewHolder extends RecyclerView.ViewHolder {
        ImageView ivPlayback;
        ImageView ivSetting;
        TextView tvDeviceName;

        BindDeviceListViewHolder(View itemView) {
            super(itemView);
            ivPlayback = itemView.findViewById(R.id.iv_playback);
            ivSetting = itemView.findViewById(R.id.iv_setting);
            tvDeviceName = itemView.findViewById(R.id.tv_device_name);
        }
    }

    /**
     * Callbacks for the playback and setting icons; each call is skipped when the adapter was
     * built without a listener.
     */
    public interface OnClickListener{
        void onVideoClick(int type,int position);
        void onSettingClick(int type, UCloudPlanInfoListJsonParse.Data2Bean deviceInfo);
    }

}
