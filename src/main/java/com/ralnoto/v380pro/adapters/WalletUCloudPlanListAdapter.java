/*
 * Lists cloud storage capacity plans. Each row puts the plan's disk value into the capacity
 * template and shows a period built from its begin and end times. Data and context are fixed at
 * construction, and getItemCount treats a null list as empty, which means binding only happens for
 * a non-empty list.
 */
package com.ralnoto.v380pro.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.sdk.tools.DatetimeUtils;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.json.UCloudPlanInfoJsonParse;

import java.util.List;

public class WalletUCloudPlanListAdapter extends RecyclerView.Adapter<WalletUCloudPlanListAdapter.ViewHolder> {
    private List<UCloudPlanInfoJsonParse.DataBean> mData;
    private Context mContext;

    public WalletUCloudPlanListAdapter(Context context, List<UCloudPlanInfoJsonParse.DataBean> data) {
        mContext = context;
        mData = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wallet_ucloud_plan, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (mData.size() > 0) {
            // getDisk fills the capacity template as a number; a plan with disk 30 shows the
            // template with 30 in its place.
            int volumn = mData.get(position).getDisk();
            // The begin and end times each go through DatetimeUtils.getPlanEffectDate and are
            // joined with a hyphen; the whole range then fills the effect date template.
            String planEffectDate = DatetimeUtils.getPlanEffectDate(mData.get(position).getBegin_time())
                    + "-"
                    + DatetimeUtils.getPlanEffectDate(mData.get(position).getEnd_time());
            holder.tvPlanTitle.setText(mContext.getResources().getString(R.string.str_ucloud_package_capacity, volumn));
            holder.tvPlanEffectDate.setText(mContext.getResources().getString(R.string.str_wallet_cloud_service_plan_effect_date, planEffectDate));
        }
    }

    @Override
    public int getItemCount() {
        return null != mData ? mData.size() : 0;
    }

    /**
     * Holds the row views, each found once per inflated item.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvPlanTitle;
        TextView tvPlanEffectDate;
        View viewLineButtom;

        ViewHolder(View view) {
            super(view);
            viewLineButtom = (View) view.findViewById(R.id.view_line_buttom);
            tvPlanEffectDate = (TextView) view.findViewById(R.id.tv_plan_effect_date);
            tvPlanTitle = (TextView) view.findViewById(R.id.tv_plan_title);
        }
    }

}
