/*
 * Lists the user's cloud storage plans, one row per DataBean, showing its capacity, its length in
 * days between begin and end time, and its end date. The renew button on each row reports only
 * that plan's disk ID to the IOnClickCallBack. A bottom divider separates rows and is hidden on
 * the last one.
 */
package com.ralnoto.v380pro.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.sdk.tools.DatetimeUtils;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.json.UCloudPlanInfoJsonParse;
import com.ralnoto.v380pro.utils.CanClickUtil;

import java.util.List;

public class UCloudRenewUserPlanAdapter extends RecyclerView.Adapter<UCloudRenewUserPlanAdapter.UCloudRenewViewHolder> {
    private Context mContext;
    private List<UCloudPlanInfoJsonParse.DataBean> mDataBeanList;
    private IOnClickCallBack mOnClickCallBack;

    public UCloudRenewUserPlanAdapter(Context context, List<UCloudPlanInfoJsonParse.DataBean> dataBeanList, IOnClickCallBack onClickCallBack) {
        this.mContext = context;
        this.mDataBeanList = dataBeanList;
        this.mOnClickCallBack = onClickCallBack;
    }

    @NonNull
    @Override
    public UCloudRenewViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ucloud_renew_plan, parent, false);
        return new UCloudRenewViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull UCloudRenewViewHolder holder, int position) {
        // Unlike the other checks in this file, this one also covers a null list before calling
        // size().
        if (mDataBeanList == null || mDataBeanList.size() <= 0) {
            return;
        }
        UCloudPlanInfoJsonParse.DataBean dataBean = mDataBeanList.get(position);
        String endTime = DatetimeUtils.getUcloudDate(dataBean.getEnd_time());
        // The day count comes from DatetimeUtils.getIntervalDay over the plan's own begin and end
        // times, not from the current time, so it shows the full plan length rather than the days
        // left.
        int days = DatetimeUtils.getIntervalDay(dataBean.getBegin_time(),dataBean.getEnd_time());
        holder.tvCapacity.setText(mContext.getResources().getString(R.string.str_ucloud_package_capacity, dataBean.getDisk()));
        holder.tvDuration.setText(mContext.getResources().getString(R.string.str_ucloud_package_duration, days));
        // The overdue-date string resource goes through Html.fromHtml, so any markup in it is
        // rendered as styled text rather than shown literally.
        holder.tvOverdueDate.setText(Html.fromHtml(mContext.getResources().getString(R.string.str_ucloud_package_overdue_date, endTime)));
        holder.tvRenew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickCallBack != null) {
                    // Taps are dropped when CanClickUtil.isCanClick(100) returns false; this
                    // adapter passes 100 where the catalog adapter passes 500.
                    if (!CanClickUtil.isCanClick(100)) {
                        return;
                    }
                    // Only the disk ID leaves the adapter; the callback gets no position or bean,
                    // so the receiver must find the plan by that ID.
                    mOnClickCallBack.onClick(dataBean.getDisk_id());
                }
            }
        });
        // Both branches are needed because holders are recycled; the last row hides its divider
        // with INVISIBLE so the layout height stays the same.
        if (position >= mDataBeanList.size() - 1) {
            if (holder.viewLineButtom.getVisibility() == View.VISIBLE) {
                holder.viewLineButtom.setVisibility(View.INVISIBLE);
            }
        } else {
            if (holder.viewLineButtom.getVisibility() != View.VISIBLE) {
                holder.viewLineButtom.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mDataBeanList == null ? 0 : mDataBeanList.size();
    }

    static class UCloudRenewViewHolder extends RecyclerView.ViewHolder {
        TextView tvRenew;
        TextView tvOverdueDate;
        TextView tvDuration;
        TextView tvCapacity;
        View viewLineButtom;

        UCloudRenewViewHolder(@NonNull View itemView) {
            super(itemView);
            viewLineButtom = itemView.findViewById(R.id.view_line_buttom);
            tvRenew = itemView.findViewById(R.id.tv_renew_ucloud_package);
            tvOverdueDate = itemView.findViewById(R.id.tv_package_overdue_date);
            tvDuration = itemView.findViewById(R.id.tv_package_duration);
            tvCapacity = itemView.findViewById(R.id.tv_package_capacity);
        }
    }

    public interface IOnClickCallBack {
        void onClick(int disk_id);
    }


}
