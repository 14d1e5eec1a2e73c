/*
 * Shows devices reported by a repeater station, one row per RepeaterStationDeviceInfo, with the
 * device id as text and an online or offline look chosen by isAlive. It binds the caller's list as
 * given and handles no clicks.
 */
package com.ralnoto.v380pro.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.sdk.setting.RepeaterStationDeviceInfo;
import com.ralnoto.v380pro.R;

import java.util.List;

public class RepeaterStationConnectDeviceAdapter extends RecyclerView.Adapter<RepeaterStationConnectDeviceAdapter.ViewHolder> {
    private List<RepeaterStationDeviceInfo> mDataList;

    public RepeaterStationConnectDeviceAdapter(List<RepeaterStationDeviceInfo> dataList) {
        mDataList = dataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_repeater_station_connect_device, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Bad positions, a null list or a null entry return early without touching the views.
        if (position < 0 || mDataList == null || position >= mDataList.size()) {
            return;
        }

        RepeaterStationDeviceInfo itemInfo = mDataList.get(position);
        if (itemInfo == null) {
            return;
        }

        // The id is turned into text with String.valueOf before it is shown.
        holder.tvDevice.setText(String.valueOf(itemInfo.getDid()));
        // Both branches set the icon and both status markers, so a recycled row never keeps the
        // look of the other state.
        if (itemInfo.isAlive()) {
            holder.ivIcon.setImageResource(R.drawable.icon_cam_nor_20);
            holder.tvOffline.setVisibility(View.GONE);
            holder.ivOnline.setVisibility(View.VISIBLE);
        } else {
            holder.ivIcon.setImageResource(R.drawable.icon_cam_dis_20);
            holder.tvOffline.setVisibility(View.VISIBLE);
            holder.ivOnline.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields no rows.
        return mDataList != null ? mDataList.size() : 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivIcon;
        TextView tvDevice;
        TextView tvOffline;
        ImageView ivOnline;

        public ViewHolder(View itemView) {
            super(itemView);
            ivIcon = (ImageView) itemView.findViewById(R.id.iv_icon);
            tvDevice = (TextView) itemView.findViewById(R.id.tv_device);
            tvOffline = (TextView) itemView.findViewById(R.id.tv_offline);
            ivOnline = (ImageView) itemView.findViewById(R.id.iv_online);
        }
    }
}
