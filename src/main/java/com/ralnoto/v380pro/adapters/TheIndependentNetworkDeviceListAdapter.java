/*
 * Lists devices, each row showing its id and a selected state applied to iv_select through
 * setSelected. A click passes the row's current position to OnClickItemListener. The adapter
 * itself never changes isSelect, so the listener must update the entity and refresh the list.
 */
package com.ralnoto.v380pro.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.entities.TheIndependentNetworkDeviceInfo;

import java.util.List;

/**
 * 自主网设备列表：显示设备ID与选中状态，点击一行交给 OnClickItemListener 切换选中
 */
public class TheIndependentNetworkDeviceListAdapter extends RecyclerView.Adapter<TheIndependentNetworkDeviceListAdapter.ViewHolder> {

    private Context mContext;
    private List<TheIndependentNetworkDeviceInfo> mDeviceList;
    private OnClickItemListener mListener;

    public TheIndependentNetworkDeviceListAdapter(Context context, List<TheIndependentNetworkDeviceInfo> deviceList, OnClickItemListener listener) {
        this.mContext = context;
        this.mDeviceList = deviceList;
        this.mListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the context given to the constructor rather than the parent's.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_the_independent_network_device, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TheIndependentNetworkDeviceInfo deviceInfo = mDeviceList.get(position);
        holder.tvDeviceId.setText(deviceInfo.getDeviceId());
        // setSelected switches the image through a state drawable instead of loading a different
        // resource.
        holder.ivSelect.setSelected(deviceInfo.isSelect());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // The position is read when the click happens, not captured at bind time, so
                    // it still points to the right row after items move.
                    mListener.onClickItem(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return mDeviceList != null ? mDeviceList.size() : 0;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvDeviceId;
        ImageView ivSelect;

        public ViewHolder(View itemView) {
            super(itemView);
            tvDeviceId = itemView.findViewById(R.id.tv_device_id);
            ivSelect = itemView.findViewById(R.id.iv_select);
        }
    }

    public interface OnClickItemListener {
        void onClickItem(int position);
    }
}
