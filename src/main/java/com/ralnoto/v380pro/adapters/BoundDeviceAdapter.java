/*
 * Binds one row per bound device, showing the nickname, or the id when there is none, and a line
 * about when its plan ends. The list and the click listener are given once at construction. Each
 * bind attaches a new row listener that reports the position and entry when the listener and list
 * are set and the position is within the list.
 */
package com.ralnoto.v380pro.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.sdk.tools.DatetimeUtils;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.json.TimePackageListJsonParse;

import java.util.List;

/**
 * Devices that a time-lapse plan is bound to: the device's name (or id) and when its plan ends.
 */
public class BoundDeviceAdapter extends RecyclerView.Adapter<BoundDeviceAdapter.ViewHolder> {

    private List<ItemInfo> mDataList;
    private ClickListener mClickListener;

    public BoundDeviceAdapter(List<ItemInfo> dataList, ClickListener clickListener) {
        this.mDataList = dataList;
        this.mClickListener = clickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bound_device, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // A null list, an out-of-range position or a null entry returns early, leaving the row's
        // views as they were.
        if (mDataList == null || position < 0 || position >= mDataList.size()) {
            return;
        }
        // With a null or empty nickname and id 12345, the name line shows "12345".
        ItemInfo info = mDataList.get(position);
        if (info == null) {
            return;
        }
        // 没有昵称时显示设备ID
        holder.tvDeviceName.setText(info.getNickName() == null || info.getNickName().length() == 0 ? String.valueOf(info.getDid()) : info.getNickName());
        TimePackageListJsonParse.DataBean dataBean = info.getDataBean();
        // 7 * 24 * 3600 is 604800 seconds, one week. With now at 1000000 and end_time 1500000,
        // 1500000 - 604800 = 895200 is not above now, so the row reads as expiring soon in red; an
        // end time already past also lands here, and one more than a week away shows its date in
        // gray.
        if (dataBean != null) {
            // end_time 为秒
            if (dataBean.getEnd_time() - 7 * 24 * 3600 <= System.currentTimeMillis() / 1000) {
                // Text and colour are set in both branches so a recycled row never keeps the other
                // branch's look.
                holder.tvExpirationTime.setText(R.string.expiring_soon);
                holder.tvExpirationTime.setTextColor(holder.tvExpirationTime.getContext().getResources().getColor(R.color.ColorRed));
            } else {
                holder.tvExpirationTime.setText(holder.tvExpirationTime.getContext().getString(R.string.ucloud_overdue_time, DatetimeUtils.getUcloudDate(dataBean.getEnd_time())));
                holder.tvExpirationTime.setTextColor(holder.tvExpirationTime.getContext().getResources().getColor(R.color.ColorGrayHeavy));
            }
        }

        // The listener is replaced on each bind; before reporting, it checks the listener, the
        // list and the position against the list's current size.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null && mDataList != null && position < mDataList.size()) {
                    mClickListener.onItemClick(position, mDataList.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataList != null ? mDataList.size() : 0;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvDeviceName;
        TextView tvExpirationTime;

        public ViewHolder(View itemView) {
            super(itemView);
            tvDeviceName = itemView.findViewById(R.id.tv_device_name);
            tvExpirationTime = itemView.findViewById(R.id.tv_expiration_time);
        }
    }

    /**
     * A bound device: its id, its name on this phone and the plan it is bound to.
     */
    public static class ItemInfo {
        /**
         * Stays 0 until set, so an entry without setDid shows "0" as its name when its nickname is
         * also empty.
         */
        private int did;
        private String nickName;
        private TimePackageListJsonParse.DataBean dataBean;

        public int getDid() {
            return did;
        }

        public void setDid(int did) {
            this.did = did;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public TimePackageListJsonParse.DataBean getDataBean() {
            return dataBean;
        }

        public void setDataBean(TimePackageListJsonParse.DataBean dataBean) {
            this.dataBean = dataBean;
        }
    }

    public interface ClickListener {
        void onItemClick(int position, ItemInfo info);
    }
}
