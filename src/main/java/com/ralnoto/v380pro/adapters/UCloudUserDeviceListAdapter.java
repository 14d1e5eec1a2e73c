/*
 * Lists the user's devices, each row showing the device name or, when there is no name, its
 * numeric ID. Tapping a row's bind button hands that row's DeviceInfo to the OnClickBindListener.
 * A divider shows under every row but the last.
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

import java.util.List;

public class UCloudUserDeviceListAdapter extends RecyclerView.Adapter<UCloudUserDeviceListAdapter.UserDeviceListViewHolder> {
    private List<DeviceInfoWithAlarmMessage> mDatas;
    private OnClickBindListener mListener;

    public UCloudUserDeviceListAdapter(List<DeviceInfoWithAlarmMessage> datas, OnClickBindListener listener) {
        this.mDatas = datas;
        this.mListener = listener;
    }

    @NonNull
    @Override
    public UserDeviceListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ucloud_user_device, parent, false);
        return new UserDeviceListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull UserDeviceListViewHolder holder, int position) {
        if (mDatas.size() <= 0) {
            return;
        }

        // The list holds DeviceInfoWithAlarmMessage entries, which are assigned to DeviceInfo
        // here, so the listener receives them as plain DeviceInfo.
        final DeviceInfo deviceInfo = mDatas.get(position);
        // Here a non-empty name is shown alone, without the ID appended as in the catalog adapter.
        if (deviceInfo.getStrName() == null || deviceInfo.getStrName().length() == 0) {
            holder.mTvDeviceId.setText(String.valueOf(deviceInfo.getnDevID()));
        } else {
            holder.mTvDeviceId.setText(deviceInfo.getStrName());
        }
        // This button has no CanClickUtil check, so every tap reaches the listener.
        holder.mTvBand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.UCloudBind(deviceInfo);
                }
            }
        });
        // Hides the divider on the last row and restores it on the others, since a recycled holder
        // may carry the state from another row.
        if (position >= mDatas.size() - 1) {
            if (holder.viewLine.getVisibility() == View.VISIBLE) {
                holder.viewLine.setVisibility(View.INVISIBLE);
            }
        } else {
            if (holder.viewLine.getVisibility() != View.VISIBLE) {
                holder.viewLine.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    public interface OnClickBindListener {
        void UCloudBind(DeviceInfo deviceInfo);
    }

    static class UserDeviceListViewHolder extends RecyclerView.ViewHolder {
        View viewLine;
        TextView mTvDeviceId;
        TextView mTvBand;

        UserDeviceListViewHolder(@NonNull View itemView) {
            super(itemView);
            viewLine = itemView.findViewById(R.id.view_line);
            mTvBand = itemView.findViewById(R.id.tv_ban);
            mTvDeviceId = itemView.findViewById(R.id.tv_user_device_id);
        }
    }
}
