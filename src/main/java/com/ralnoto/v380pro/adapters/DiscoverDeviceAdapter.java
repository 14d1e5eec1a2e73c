/*
 * Lists discovered devices by name. Every row is inflated from the same camera item layout and
 * shows an ItemInfo's name. A tap sends the row's current adapter position to the listener
 * supplied at construction.
 */
package com.ralnoto.v380pro.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.v380pro.R;

import java.util.List;

/**
 * 功能描述: 发现设备页面显示设备的列表
 */
public class DiscoverDeviceAdapter extends RecyclerView.Adapter<DiscoverDeviceAdapter.ViewHolder> {

    private List<ItemInfo> mDataList;
    private ItemClickListener mItemClickListener;
    private VIEW_TYPE mViewType = VIEW_TYPE.CAMERA;

    public enum VIEW_TYPE {
        CAMERA,//摄像机
        REPEATER_STATION//中继站
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    public static class ItemInfo {
        public String name;

        public ItemInfo(String name) {
            this.name = name;
        }
    }

    public DiscoverDeviceAdapter(VIEW_TYPE type, List<ItemInfo> data, ItemClickListener listener) {
        mViewType = type;
        mDataList = data;
        mItemClickListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_discover_camera, parent, false);
        ViewHolder viewHolder = new ViewHolder(inflate);
        // Attached once per holder, and the position is read when the tap happens, so it stays
        // current after recycling; NO_POSITION is passed on as is.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(viewHolder.getAdapterPosition());
                }
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Skips binding when the list is null or the position is out of range.
        if (position < 0 || mDataList == null || position >= mDataList.size()) {
            return;
        }
        DiscoverDeviceAdapter.ItemInfo itemInfo = mDataList.get(position);
        // A null entry returns before the text is set.
        if (itemInfo == null) {
            return;
        }
        holder.tvName.setText(itemInfo.name);
    }

    @Override
    public int getItemCount() {
        return mDataList != null ? mDataList.size() : 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView ivIcon;
        TextView tvName;

        public ViewHolder(View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            tvName = itemView.findViewById(R.id.tv_name);
        }
    }
}
