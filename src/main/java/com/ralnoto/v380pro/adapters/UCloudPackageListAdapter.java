/*
 * Shows the user's cloud plans, one row per entry, with the plan name, the supported bind count,
 * and either a permanent layout or an expiry date with remaining days and a renew action. The end
 * time decides which layout a row uses: one fixed value selects the permanent layout. Any other
 * value is formatted by DatetimeUtils and compared with the current time in seconds. Renew taps
 * pass the plan's disk id to an optional RenewClickListener.
 */
package com.ralnoto.v380pro.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.sdk.tools.DatetimeUtils;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.json.UCloudPlanInfoJsonParse;
import com.ralnoto.v380pro.utils.LogUtil;

import java.util.List;

public class UCloudPackageListAdapter extends RecyclerView.Adapter<UCloudPackageListAdapter.UCloudPackageListViewHolder> {
    private static final String TAG = "UCloudPackageListAdapter";
    private Context mContext;
    /**
     * Kept by reference; a null or empty list yields no rows.
     */
    private List<UCloudPlanInfoJsonParse.DataBean> mDataBeanList;
    private RenewClickListener mListner;

    public UCloudPackageListAdapter(Context context, List<UCloudPlanInfoJsonParse.DataBean> dataBeanList, RenewClickListener listener) {
        this.mContext = context;
        this.mDataBeanList = dataBeanList;
        this.mListner = listener;
    }

    @NonNull
    @Override
    public UCloudPackageListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_ucloud_plan, parent, false);
        return new UCloudPackageListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull UCloudPackageListViewHolder holder, int position) {
        if ((mDataBeanList != null) && (mDataBeanList.size() > 0)) {
            UCloudPlanInfoJsonParse.DataBean dataBean = mDataBeanList.get(position);
            holder.tvName.setText(dataBean.getDisk_name());
            // The bind count fills the single format argument of ucloud_support_bind_count.
            holder.tvSupportCount.setText(mContext.getResources().getString(R.string.ucloud_support_bind_count, dataBean.getBind_sum()));
            long endTime = dataBean.getEnd_time();
            LogUtil.i(TAG, "onBindViewHolder endTime: " + endTime);
            // this end time marks a permanent plan
            if (endTime == 4102415999L) {
                // Permanent plans hide the expiry date and show the permanent layout in place of
                // the right-side layout that holds the remaining days.
                holder.tvOverdueDate.setVisibility(View.GONE);
                holder.llLayoutRightPermanent.setVisibility(View.VISIBLE);
                holder.llLayoutRight.setVisibility(View.GONE);
            } else {
                holder.tvOverdueDate.setVisibility(View.VISIBLE);
                holder.llLayoutRightPermanent.setVisibility(View.GONE);
                holder.llLayoutRight.setVisibility(View.VISIBLE);
                String endTimeStr = DatetimeUtils.getUcloudDate(endTime);
                // The current time is divided by 1000 into seconds before the interval is taken.
                // For example, 1,700,000,000,500 ms becomes 1,700,000,000.
                int surplusDay = DatetimeUtils.getIntervalDayNew(System.currentTimeMillis() / 1000, endTime);
                LogUtil.i(TAG, "surplusDay = " + surplusDay);
                // A zero interval is shown as 1, so the label never reads 0; any other result,
                // including a negative one, is shown unchanged.
                if (surplusDay == 0) {
                    surplusDay = 1;
                }
                LogUtil.i(TAG, "surplusDay = " + surplusDay);
                holder.tvOverdueDate.setText(mContext.getResources().getString(R.string.ucloud_overdue_time, endTimeStr));
                holder.tvSurplusDay.setText(String.valueOf(surplusDay));
                // The listener is set only for dated plans. It captures this row's entry, so the
                // disk id it sends belongs to the plan bound here.
                holder.tvRenew.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListner != null) {
                            mListner.onRenewClick(dataBean.getDisk_id());
                        }
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        return mDataBeanList == null ? 0 : mDataBeanList.size();
    }

    static class UCloudPackageListViewHolder extends RecyclerView.ViewHolder {
        TextView tvRenew;
        TextView tvSurplusDay;
        TextView tvOverdueDate;
        TextView tvSupportCount;
        TextView tvName;
        LinearLayout llLayoutRight;
        LinearLayout llLayoutRightPermanent;

        UCloudPackageListViewHolder(View view) {
            super(view);
            tvRenew = view.findViewById(R.id.tv_renew);
            tvSurplusDay = view.findViewById(R.id.tv_surplus_day);
            tvOverdueDate = view.findViewById(R.id.tv_overdue_date);
            tvSupportCount = view.findViewById(R.id.tv_support_count);
            tvName = view.findViewById(R.id.tv_name);
            llLayoutRight = view.findViewById(R.id.ll_layout_right);
            llLayoutRightPermanent = view.findViewById(R.id.ll_layout_right_permanent_package);
        }
    }

    /**
     * Receives the disk id of the plan whose renew label was tapped.
     */
    public interface RenewClickListener {
        void onRenewClick(int diskID);
    }
}
