/*
 * Binds a list of repeater station devices into a RecyclerView, one row per ItemInfo, drawing an
 * icon, a name, a MAC text, a selection mark and a divider. The view type given at construction
 * picks the normal or dimmed icon set for every row, and the edit-mode flag decides whether
 * selection marks are shown. Each view holder keeps a reference to its adapter, so its click
 * handler reads the adapter's current list and listener at click time and reports the clicked
 * position and item.
 */
package com.ralnoto.v380pro.adapters;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.utils.CanClickUtil;

import java.util.List;

public class RepeaterStationDeviceAdapter extends RecyclerView.Adapter<RepeaterStationDeviceAdapter.RepeaterStationDeviceViewHolder> {
    private static final String TAG = "RepeaterStationDeviceAdapter";
    /**
     * The caller's list is kept as given, so getItemCount, binding and clicks all read it live;
     * changes show after the caller notifies the adapter.
     */
    private List<ItemInfo> mDataList;
    private boolean mIsEditMode = false;
    private OnClickListener mListener;
    /**
     * Only ONLINE selects the normal icons; OFFLINE and BLOCK both get the dimmed ones.
     */
    private VIEW_TYPE mViewType = VIEW_TYPE.ONLINE;

    public RepeaterStationDeviceAdapter(VIEW_TYPE viewType, List<ItemInfo> dataList, OnClickListener listener) {
        mViewType = viewType;
        mDataList = dataList;
        mListener = listener;
    }

    @NonNull
    @Override
    public RepeaterStationDeviceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_device_of_repeater_station, parent, false);
        return new RepeaterStationDeviceViewHolder(view, this);
    }

    @Override
    public void onBindViewHolder(@NonNull RepeaterStationDeviceViewHolder holder, int position) {
        // These guards let a null or shortened list skip binding instead of throwing; the row then
        // keeps whatever the reused view showed before.
        if (mDataList == null) {
            return;
        }
        if (position >= mDataList.size()) {
            return;
        }

        ItemInfo itemInfo = mDataList.get(position);
        // A did of 0 means no id is known: the row gets the unknown-device icon, and below it the
        // name falls back to the unknown_device string instead of a number.
        if (itemInfo.did != 0) {
            if (mViewType == VIEW_TYPE.ONLINE) {
                holder.ivIcon.setImageResource(R.drawable.icon_cam_nor_20);
            } else {
                holder.ivIcon.setImageResource(R.drawable.icon_cam_dis_20);
            }
        } else {
            if (mViewType == VIEW_TYPE.ONLINE) {
                holder.ivIcon.setImageResource(R.drawable.icon_unknown_nor_20);
            } else {
                holder.ivIcon.setImageResource(R.drawable.icon_unknown_dis_20);
            }
        }

        // Name priority is nickname, then the did as decimal text, then the unknown_device string;
        // for example, nickname "" with did 1234 shows "1234".
        if (!TextUtils.isEmpty(itemInfo.nickname)) {
            holder.tvDeviceName.setText(itemInfo.nickname);
        } else {
            if (itemInfo.did != 0) {
                holder.tvDeviceName.setText(String.valueOf(itemInfo.did));
            } else {
                holder.tvDeviceName.setText(R.string.unknown_device);
            }
        }

        if (!TextUtils.isEmpty(itemInfo.mac)) {
            holder.tvMac.setText(itemInfo.mac);
        } else {
            holder.tvMac.setText("00:00:00:00:00:00");
        }

        // Selection state is set even while hidden, so it is already right when edit mode turns
        // on; INVISIBLE rather than GONE keeps the row layout from shifting.
        holder.ivSelect.setActivated(itemInfo.isSelected);
        if (mIsEditMode) {
            holder.ivSelect.setVisibility(View.VISIBLE);
        } else {
            holder.ivSelect.setVisibility(View.INVISIBLE);
        }

        // 设置最后一个 item 的分割线
        if (position == (getItemCount() - 1)) {
            holder.viewLine.setVisibility(View.GONE);
        } else {
            holder.viewLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    /**
     * This only stores the flag; rows change when they are next bound, so visible rows redraw only
     * after the caller notifies the adapter.
     */
    public void setEditMode(boolean isEditMode) {
        mIsEditMode = isEditMode;
    }

    public static class RepeaterStationDeviceViewHolder extends RecyclerView.ViewHolder {
        ImageView ivIcon;
        ImageView ivSelect;
        TextView tvDeviceName;
        TextView tvMac;
        View viewLine;

        public RepeaterStationDeviceViewHolder(@NonNull View itemView, RepeaterStationDeviceAdapter adapter) {
            super(itemView);

            // 获取控件对象
            ivIcon = itemView.findViewById(R.id.iv_icon);
            tvDeviceName = itemView.findViewById(R.id.tv_device_name);
            tvMac = itemView.findViewById(R.id.tv_mac);
            ivSelect = itemView.findViewById(R.id.iv_select);
            viewLine = itemView.findViewById(R.id.view_horizontal_line);

            // 设置 item 点击监听
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clicks that CanClickUtil.isCanClick refuses for the 500 argument are dropped
                    // before any lookup.
                    if (!CanClickUtil.isCanClick(500)) {
                        // 防抖
                        return;
                    }

                    if (adapter == null || adapter.mListener == null) {
                        return;
                    }

                    // The position is read at click time, so it follows moves since binding;
                    // NO_POSITION (-1) appears while the item is removed or unbound and is
                    // ignored.
                    int position = getBindingAdapterPosition();
                    if (position < 0) {
                        return;
                    }

                    if (adapter.mDataList == null) {
                        return;
                    }
                    // This bound check covers a list that shrank without a notify.
                    if (position < adapter.mDataList.size()) {
                        adapter.mListener.onClick(position, adapter.mDataList.get(position));
                    }
                }
            });
        }
    }

    /**
     * Chosen once per adapter in the constructor, not per row; onCreateViewHolder ignores
     * RecyclerView's own viewType argument.
     */
    public enum VIEW_TYPE {
        ONLINE, OFFLINE, BLOCK
    }

    public static class ItemInfo {
        // 设备 id
        public int did = 0;
        // 设备昵称
        public String nickname = "";
        // 设备的 MAC 地址
        public String mac = "";
        // 该 item 是否被选中
        public boolean isSelected = false;
    }

    /**
     * Receives the adapter position and the ItemInfo at that position when a row is clicked.
     */
    public interface OnClickListener {
        void onClick(int position, ItemInfo itemInfo);
    }
}
