/*
 * Shows purchased cloud storage plans in a RecyclerView, with one row per DataBean in the list
 * passed to the constructor. onCreateViewHolder inflates the row, and the holder looks up its
 * views once. onBindViewHolder then fills in the capacity, a day count worked out from the begin
 * and end times, and an HTML-formatted expiry date. It also hides the bottom divider on the last
 * row. The adapter stores the caller's list reference, not a copy.
 */
package com.ralnoto.v380pro.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.sdk.tools.DatetimeUtils;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.json.UCloudPlanInfoJsonParse;

import java.util.List;

public class UCloudPlanListAdapter extends RecyclerView.Adapter<UCloudPlanListAdapter.UCloudPackageListViewHolder> {
    /**
     * Used only to reach string resources when rows are bound.
     */
    private Context mContext;
    // 数据源
    private List<UCloudPlanInfoJsonParse.DataBean> mDataBeanList;

    public UCloudPlanListAdapter(Context context, List<UCloudPlanInfoJsonParse.DataBean> dataBeanList) {
        mContext = context;
        mDataBeanList = dataBeanList;
    }

    @Override
    public UCloudPackageListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ucloud_plan_list
                , parent, false);
        return new UCloudPackageListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(UCloudPackageListViewHolder holder, final int position) {
        // Binds nothing for a null or empty list; getItemCount already reports 0 rows in those
        // cases.
        if (mDataBeanList != null && mDataBeanList.size() > 0) {
            UCloudPlanInfoJsonParse.DataBean currentBean = mDataBeanList.get(position);
            String expiryDate = DatetimeUtils.getUcloudDate(currentBean.getEnd_time());

            // 开始和结束时间戳获取到 天数
            int dayCount = DatetimeUtils.getIntervalDay(currentBean.getBegin_time(), currentBean.getEnd_time());

            holder.mTvCapacity.setText(mContext.getResources().getString(R.string.str_ucloud_package_capacity
                    , currentBean.getDisk() ));
            holder.mTvDuration.setText(mContext.getResources().getString(R.string.str_ucloud_package_duration
                    , dayCount));

            // The expiry string is passed through Html.fromHtml, so any markup in the resource
            // text is rendered as styling rather than shown as literal tags.
            holder.mTvOverdueDate.setText(Html.fromHtml(
                    mContext.getResources().getString(R.string.str_ucloud_package_overdue_date, expiryDate)
            ));

            // The divider is set in both directions because holders are recycled, and a view that
            // was once the last row can come back in the middle. With three plans, position 2
            // hides the line and positions 0 and 1 show it. The visibility checks only skip calls
            // that would change nothing.
            if (position == mDataBeanList.size() - 1) {
                if (holder.viewLineButtom.getVisibility() == View.VISIBLE) {
                    holder.viewLineButtom.setVisibility(View.INVISIBLE);
                }
            } else {
                if (holder.viewLineButtom.getVisibility() != View.VISIBLE) {
                    holder.viewLineButtom.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is never asked for a position.
        return mDataBeanList == null ? 0 : mDataBeanList.size();
    }

    /**
     * Caches the four child views found in item_ucloud_plan_list, so binding never searches the
     * view tree.
     */
    static class UCloudPackageListViewHolder extends RecyclerView.ViewHolder {
        TextView mTvOverdueDate;
        TextView mTvDuration;
        TextView mTvCapacity;
        View viewLineButtom;

        UCloudPackageListViewHolder(View itemView) {
            super(itemView);
            viewLineButtom = itemView.findViewById(R.id.view_line_buttom);
            mTvOverdueDate = itemView.findViewById(R.id.tv_package_overdue_date);
            mTvDuration = itemView.findViewById(R.id.tv_package_duration);
            mTvCapacity = itemView.findViewById(R.id.tv_package_capacity);

        }
    }
}
