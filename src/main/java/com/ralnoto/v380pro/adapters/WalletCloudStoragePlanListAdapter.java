/*
 * Shows the user's cloud storage plans in a RecyclerView, one card per entry. Each bind picks the
 * bound or unbound badge image, label and colour from the entry's bind status. It then fills in
 * the plan name, the record retention days and an effective period built from the server begin and
 * end times. The list and context come in through the constructor and are read on every bind; no
 * method replaces the list.
 */
package com.ralnoto.v380pro.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.sdk.tools.DatetimeUtils;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.json.CloudStorageUserListJsonParse;

import java.util.List;

public class WalletCloudStoragePlanListAdapter extends RecyclerView.Adapter<WalletCloudStoragePlanListAdapter.ViewHolder> {
    private List<CloudStorageUserListJsonParse.DataBean> mData;
    private Context mContext;
    /**
     * Bind status value that marks a plan as already bound; every other value is shown as not
     * bound.
     */
    private final int STATUS_ALREADY_BIND = 20;

    public WalletCloudStoragePlanListAdapter(Context context, List<CloudStorageUserListJsonParse.DataBean> data) {
        mContext = context;
        mData = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wallet_cloud_storage_plan, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // getItemCount returns 0 for a null list, so binding only ever happens once mData holds at
        // least one entry.
        if (mData.size() > 0) {
            // Both branches set the image, the label and the colour, so a recycled holder never
            // keeps the look of the row it showed before.
            if (mData.get(position).getBind_status() == STATUS_ALREADY_BIND) {
                holder.ivActivationStatus.setImageResource(R.drawable.my_wallet_activation);
                holder.tvPlanStatus.setText(mContext.getResources().getString(R.string.str_bound));
                holder.tvPlanStatus.setTextColor(mContext.getResources().getColor(R.color.color_0081e2));
            } else {
                holder.ivActivationStatus.setImageResource(R.drawable.my_wallet_inactivated);
                holder.tvPlanStatus.setText(mContext.getResources().getString(R.string.str_no_bound));
                holder.tvPlanStatus.setTextColor(mContext.getResources().getColor(R.color.color_7f000000));
            }
            // The introduction is trimmed so that whitespace around the server text doesn't shift
            // the plan name.
            holder.tvPlanName.setText(mData.get(position).getIntroduction().trim());
            // Record_save_day is formatted into the effect time template, giving the number of
            // days recordings are kept.
            holder.tvPlanEffectTime.setText(mContext.getResources().getString(R.string.str_cloud_package_effect_time, mData.get(position).getRecord_save_day()));
            // Both ends go through DatetimeUtils.changeServerDate and are joined with a hyphen;
            // the result is appended after the localized effective time prefix.
            String planEffectDate = DatetimeUtils.changeServerDate(mData.get(position).getBegin_time())
                    + "-"
                    + DatetimeUtils.changeServerDate(mData.get(position).getEnd_time());
            holder.tvPlanEffectDate.setText(mContext.getResources().getString(R.string.str_effective_time) + planEffectDate);
        }
    }

    @Override
    public int getItemCount() {
        return null != mData ? mData.size() : 0;
    }

    /**
     * Holds the five row views found once per inflated item.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvPlanStatus;
        TextView tvPlanEffectDate;
        TextView tvPlanEffectTime;
        TextView tvPlanName;
        ImageView ivActivationStatus;

        ViewHolder(View view) {
            super(view);
            tvPlanStatus = (TextView) view.findViewById(R.id.tv_plan_status);
            tvPlanEffectDate = (TextView) view.findViewById(R.id.tv_plan_effect_date);
            tvPlanEffectTime = (TextView) view.findViewById(R.id.tv_plan_effect_time);
            tvPlanName = (TextView) view.findViewById(R.id.tv_plan_name);
            ivActivationStatus = (ImageView) view.findViewById(R.id.iv_activation_status);
        }
    }
}
