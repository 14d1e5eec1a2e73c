/*
 * Shows a pickable list of devices, each row labelled by its name or, failing that, its numeric
 * ID. A tap on the row's bind text calls DeviceSelectListener.onDeviceSelect with that row's
 * device. The list and listener are fixed at construction.
 */
package com.ralnoto.v380pro.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.entities.DeviceInfoWithAlarmMessage;
import com.ralnoto.v380pro.ui.textview.AutoTextView;

import java.util.List;

public class CloudStorageDeviceSelectListAdapter extends RecyclerView.Adapter<CloudStorageDeviceSelectListAdapter.ViewHolder> {

    private List<DeviceInfoWithAlarmMessage> mDatas;
    private DeviceSelectListener mListener;

    public CloudStorageDeviceSelectListAdapter(List<DeviceInfoWithAlarmMessage> datas, DeviceSelectListener listener){
        mDatas = datas;
        mListener = listener;
    }

    @NonNull
    @Override
    public CloudStorageDeviceSelectListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cloud_storage_device_select_list, parent,false);
        return new CloudStorageDeviceSelectListAdapter.ViewHolder(contentView);
    }

    @Override
    public void onBindViewHolder(@NonNull CloudStorageDeviceSelectListAdapter.ViewHolder holder, int position) {
        // mDatas is read without a null check here, while getItemCount treats null as zero rows.
        if (mDatas.size() > 0){
            final DeviceInfo deviceInfo = mDatas.get(position);
            String devName;
            // A null or empty name falls back to the device ID. Unlike the bound-device list, a
            // name equal to the ID is shown as is.
            if (deviceInfo.getStrName() == null || deviceInfo.getStrName().length() == 0) {
                devName = String.valueOf(deviceInfo.getnDevID());
            } else {
                devName = deviceInfo.getStrName();
            }
            holder.tvDeviceName.setText(devName);

            // The listener is reattached on each bind, so a recycled holder reports the device it
            // currently shows, captured as the final local.
            holder.tvBind.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null){
                        mListener.onDeviceSelect(deviceInfo);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mDatas != null ? mDatas.size() : 0;
    }

    /**
     * Caches the name text and the AutoTextView used as the select button.
     */
    static class ViewHolder extends RecyclerView.ViewHolder{
        TextView tvDeviceName;
        AutoTextView tvBind;
        ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvDeviceName = itemView.findViewById(R.id.tv_device_name);
            tvBind = itemView.findViewById(R.id.tv_bind);
        }
    }

    public interface DeviceSelectListener{
        void onDeviceSelect(DeviceInfo deviceInfo);
    }
}
