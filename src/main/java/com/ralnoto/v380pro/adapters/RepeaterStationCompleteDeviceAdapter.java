/*
 * Lists the devices attached to a repeater station, each row with a camera icon, nickname,
 * optional group name and an edit button. Taps on the edit button go to the ItemClickListener
 * passed in with the data, carrying the row position.
 */
package com.ralnoto.v380pro.adapters;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.v380pro.R;

import java.util.List;

public class RepeaterStationCompleteDeviceAdapter extends RecyclerView.Adapter<RepeaterStationCompleteDeviceAdapter.ViewHolder> {
    private List<ItemInfo> mDataList;
    private ItemClickListener mItemClickListener;

    public RepeaterStationCompleteDeviceAdapter(List<ItemInfo> dataList, ItemClickListener listener) {
        mDataList = dataList;
        mItemClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_repeater_station_complete_device, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        // The listener is set once per holder and reads the position at tap time, so a recycled
        // holder reports the row it shows now; getAdapterPosition gives RecyclerView.NO_POSITION
        // (-1) when the holder is not bound to a row.
        viewHolder.ivEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onEditClick(viewHolder.getAdapterPosition());
                }
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Out-of-range positions, a null list or a null entry return early and leave the holder's
        // views untouched.
        if (position < 0 || mDataList == null || position >= mDataList.size()) {
            return;
        }

        ItemInfo itemInfo = mDataList.get(position);
        if (itemInfo == null) {
            return;
        }

        holder.ivIcon.setImageResource(R.drawable.icon_cam_nor_20);
        holder.tvNickname.setText(itemInfo.nickname);
        holder.tvGroup.setText(itemInfo.groupName);
        // A null or empty group name hides the label instead of leaving a blank line.
        holder.tvGroup.setVisibility(TextUtils.isEmpty(itemInfo.groupName) ? View.GONE : View.VISIBLE);
        holder.ivEdit.setVisibility(View.VISIBLE);
        // Every row but the last shows a divider; with three devices, rows 0 and 1 have one.
        holder.viewDivider.setVisibility(position != mDataList.size() - 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return mDataList != null ? mDataList.size() : 0;
    }

    /**
     * Plain data for one row; binding reads nickname and groupName.
     */
    public static class ItemInfo {
        public int did;
        public String nickname;
        public String groupName;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivIcon;
        TextView tvNickname;
        TextView tvGroup;
        ImageView ivEdit;
        View viewDivider;

        public ViewHolder(View itemView) {
            super(itemView);
            ivIcon = (ImageView) itemView.findViewById(R.id.iv_icon);
            tvNickname = (TextView) itemView.findViewById(R.id.tv_nickname);
            tvGroup = (TextView) itemView.findViewById(R.id.tv_group);
            ivEdit = (ImageView) itemView.findViewById(R.id.iv_edit);
            viewDivider = itemView.findViewById(R.id.view_divider);
        }
    }

    public interface ItemClickListener {
        void onEditClick(int position);
    }
}
