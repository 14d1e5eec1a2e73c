/*
 * Lists the shares of a device, with one row per ShareBean showing the recipient's user name and a
 * coloured status label. Tapping a row's delete icon passes the row position to
 * DeviceShareActivity.deleteShare.
 */
package com.ralnoto.v380pro.adapters;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.DeviceShareActivity;
import com.ralnoto.v380pro.entities.network.DeviceShareListResponse;

import java.util.List;

public class DeviceShareListAdapter extends RecyclerView.Adapter<DeviceShareListAdapter.DeviceShareListViewHolder> {
    private List<DeviceShareListResponse.ShareBean> mShareBeanList;
    private DeviceShareActivity mDeviceShareActivity;

    public DeviceShareListAdapter(List<DeviceShareListResponse.ShareBean> shareBeanList, DeviceShareActivity deviceShareActivity) {
        mShareBeanList = shareBeanList;
        mDeviceShareActivity = deviceShareActivity;
    }

    @NonNull
    @Override
    public DeviceShareListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_device_share, parent, false);
        return new DeviceShareListViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull DeviceShareListViewHolder holder, final int pos) {
        DeviceShareListResponse.ShareBean shareBean = mShareBeanList.get(pos);
        holder.mTvShareName.setText(shareBean.getTo_username());
        // Status 30 gives the refuse text in red, 20 gives the accepted text in blue, and any
        // other value gives the untreated text in the hint colour. Each branch sets both text and
        // colour, so a recycled row keeps nothing from its previous item.
        int shareStatus = shareBean.getStatus();
        if (shareStatus == 30) {
            holder.mTvShareStatus.setText(R.string.str_refuse);
            holder.mTvShareStatus.setTextColor(mDeviceShareActivity.getResources().getColor(R.color.font_color_red));
        } else if (shareStatus == 20) {
            holder.mTvShareStatus.setText(R.string.str_accepted);
            holder.mTvShareStatus.setTextColor(mDeviceShareActivity.getResources().getColor(R.color.font_color_blue));
        } else {
            holder.mTvShareStatus.setText(R.string.str_untreated);
            holder.mTvShareStatus.setTextColor(mDeviceShareActivity.getResources().getColor(R.color.font_color_hint_5));
        }
        // pos is the position at bind time, and a new listener is set on every bind, so a recycled
        // row deletes the item it now shows.
        holder.mIvShareDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDeviceShareActivity.deleteShare(pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so nothing is bound.
        return mShareBeanList == null ? 0 : mShareBeanList.size();
    }

    static class DeviceShareListViewHolder extends RecyclerView.ViewHolder {
        TextView mTvShareName;
        TextView mTvShareStatus;
        ImageView mIvShareDelete;

        /**
         * The views are looked up once per holder and reused on every bind.
         */
        public DeviceShareListViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvShareName = (TextView) itemView.findViewById(R.id.tv_device_share_to_username);
            mTvShareStatus = (TextView) itemView.findViewById(R.id.tv_device_share_status);
            mIvShareDelete = (ImageView) itemView.findViewById(R.id.iv_device_share_delete);
        }
    }
}
