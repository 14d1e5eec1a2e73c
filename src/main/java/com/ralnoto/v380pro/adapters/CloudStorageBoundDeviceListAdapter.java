/*
 * Lists the devices bound to cloud storage. Each row gets a display name resolved from the local
 * device database, plus an icon chosen by whether the entry's ProductID is positive. Taps on the
 * whole row and on the setting text go to OnClickListener.onItemClick and onSettingClick, each
 * with the list entry for that row. The last row hides its divider, and recycled rows get it back.
 */
package com.ralnoto.v380pro.adapters;

import android.content.Context;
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
import com.ralnoto.v380pro.entities.DeviceInfoWithAlarmMessage;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;

import java.util.List;

public class CloudStorageBoundDeviceListAdapter extends RecyclerView.Adapter<CloudStorageBoundDeviceListAdapter.BindDeviceListViewHolder>{
    private List<DeviceInfoWithAlarmMessage> mBoundDeviceList;
    private OnClickListener mListener;
    private Context mContext;

    public CloudStorageBoundDeviceListAdapter(List<DeviceInfoWithAlarmMessage> boundDeviceList, OnClickListener listener, Context context){
        this.mBoundDeviceList = boundDeviceList;
        this.mListener = listener;
        this.mContext = context;
    }

    @NonNull
    @Override
    public BindDeviceListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cloud_bind_device, parent,false);
        return new BindDeviceListViewHolder(contentView);
    }

    @Override
    public void onBindViewHolder(@NonNull BindDeviceListViewHolder holder, final int position) {
        if (mBoundDeviceList != null && mBoundDeviceList.size() > 0){
            final DeviceInfoWithAlarmMessage deviceInfoWithAlarmMessage = mBoundDeviceList.get(position);
            // The name comes from DeviceManager's stored device record for this ID rather than
            // from the list entry itself.
            final DeviceInfo deviceInfo = DeviceManager.getInstance().getDeviceFromDBByDevID(deviceInfoWithAlarmMessage.getnDevID());
            String devName;
            // With no stored record, the numeric device ID is shown instead of a name.
            if (deviceInfo == null){
                devName = String.valueOf(deviceInfoWithAlarmMessage.getnDevID());
            } else {
                // A null or empty name, or a name that only repeats the ID, falls back to the ID.
                // For example, device 12345 named "" or "12345" both display "12345".
                if (deviceInfo.getStrName() == null || deviceInfo.getStrName().length() == 0 || deviceInfo.getStrName().equals(String.valueOf(deviceInfo.getnDevID()))) {
                    devName = String.valueOf(deviceInfo.getnDevID());
                } else {
                    devName = deviceInfo.getStrName();
                }
            }

            holder.tvDeviceId.setVisibility(View.VISIBLE);
            holder.ivPlaybackIcon.setVisibility(View.VISIBLE);
            holder.tvDeviceId.setText(devName);
            holder.viewNoMargeinDivider.setVisibility(View.GONE);
            // A positive ProductID selects the in-use cloud icon; zero or negative selects the
            // overdue icon.
            if (deviceInfoWithAlarmMessage.getProductID() > 0){
                holder.ivLieftIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.cloudstorage_icon_inuse));
            } else {
                holder.ivLieftIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.cloudstorage_icon_overdue));
            }

            // The last position hides the inset divider. Other positions re-show it if a recycled
            // holder had it hidden or gone.
            if (position >= mBoundDeviceList.size() - 1){
                holder.viewWithMargeinDivider.setVisibility(View.INVISIBLE);
            }else {
                if (holder.viewWithMargeinDivider.getVisibility() == View.INVISIBLE || holder.viewWithMargeinDivider.getVisibility() == View.GONE) {
                    holder.viewWithMargeinDivider.setVisibility(View.VISIBLE);
                }
            }
            // Click listeners are reattached on every bind. They look up the entry by the position
            // captured in this bind call and pass it to the listener.
            holder.clAllLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        // The list entry is handed over where a DeviceInfo is expected, so
                        // DeviceInfoWithAlarmMessage is used as a DeviceInfo here.
                        mListener.onItemClick(mBoundDeviceList.get(position));
                    }
                }
            });
            holder.tvBind.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onSettingClick(mBoundDeviceList.get(position));
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mBoundDeviceList == null ? 0 : mBoundDeviceList.size();
    }



    /**
     * Row-body taps and setting-text taps are reported separately, both with the bound device
     * entry.
     */
    public interface OnClickListener{
        void onItemClick(DeviceInfo deviceInfo);
        void onSettingClick(DeviceInfo deviceInfo);
    }

    /**
     * Holds every view the bind step touches, including both divider variants and the status icon.
     */
    static class BindDeviceListViewHolder extends RecyclerView.ViewHolder{
        TextView tvDeviceId;
        TextView tvBind;
        ImageView ivPlaybackIcon;
        ConstraintLayout clAllLayout;
        View viewNoMargeinDivider;
        View viewWithMargeinDivider;
        ImageView ivLieftIcon;
        BindDeviceListViewHolder(@NonNull View itemView) {
            super(itemView);
            tvDeviceId = itemView.findViewById(R.id.tv_bind_device_id);
            tvBind = itemView.findViewById(R.id.tv_setting);
            ivPlaybackIcon = itemView.findViewById(R.id.iv_playback_icon);
            clAllLayout = itemView.findViewById(R.id.cl_all);
            viewNoMargeinDivider = itemView.findViewById(R.id.view_no_margein_divider);
            viewWithMargeinDivider = itemView.findViewById(R.id.view_with_margein_divider);
            ivLieftIcon = itemView.findViewById(R.id.iv_lieft_icon);
        }
    }
}
