/*
 * Shows each unused time package as a row whose text and color depend on how close its end time
 * is. A package ending within seven days shows a red "expiring soon" label; later ones show the
 * formatted end date in gray. A tap on a row passes its position and DataBean to the
 * ClickListener.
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

public class UnusedPackageAdapter extends RecyclerView.Adapter<UnusedPackageAdapter.ViewHolder> {

    private List<TimePackageListJsonParse.DataBean> mDataList;
    private ClickListener mClickListener;

    public UnusedPackageAdapter(List<TimePackageListJsonParse.DataBean> dataList, ClickListener clickListener) {
        this.mDataList = dataList;
        this.mClickListener = clickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_unused_package, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Covers a null list and any position outside the list, and null entries are skipped
        // below, so a bad row stays blank instead of throwing.
        if (mDataList == null || position < 0 || position >= mDataList.size()) {
            return;
        }
        TimePackageListJsonParse.DataBean dataBean = mDataList.get(position);
        if (dataBean == null) {
            return;
        }
        // expiring within the next seven days
        if (dataBean.getEnd_time() - 7 * 24 * 3600 <= System.currentTimeMillis() / 1000) {
            // end_time is compared in seconds against System.currentTimeMillis() / 1000, and 7 *
            // 24 * 3600 is 604800. With now at 1000000 and end_time at 1500000, 1500000 - 604800 =
            // 895200 is not greater than now, so this branch applies. Packages that have already
            // ended also land here.
            holder.tvExpirationTime.setText(R.string.expiring_soon);
            holder.tvExpirationTime.setTextColor(holder.tvExpirationTime.getContext().getResources().getColor(R.color.ColorRed));
        } else {
            holder.tvExpirationTime.setText(holder.tvExpirationTime.getContext().getString(R.string.ucloud_overdue_time, DatetimeUtils.getUcloudDate(dataBean.getEnd_time())));
            holder.tvExpirationTime.setTextColor(holder.tvExpirationTime.getContext().getResources().getColor(R.color.ColorGrayHeavy));
        }

        // The size check is repeated at tap time because the list is read again then and may have
        // shrunk since the bind.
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
        TextView tvExpirationTime;
        /**
         * This field hides RecyclerView.ViewHolder's own itemView; the constructor sets it to the
         * same view, so both names refer to one row.
         */
        View itemView;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            tvExpirationTime = itemView.findViewById(R.id.tv_expiration_time);
        }
    }

    public interface ClickListener {
        void onItemClick(int position, TimePackageListJsonParse.DataBean dataBean);
    }
}
