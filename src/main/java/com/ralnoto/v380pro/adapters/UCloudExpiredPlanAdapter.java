/*
 * Binds expired cloud plan rows from item_ucloud_renew_plan. It fills the capacity, duration and
 * overdue-date labels through format string resources and hides the renew label. The adapter holds
 * only a Context for resource lookups and takes no plan data.
 */
package com.ralnoto.v380pro.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.v380pro.R;

public class UCloudExpiredPlanAdapter extends RecyclerView.Adapter<UCloudExpiredPlanAdapter.ExpiredPackageViewHolder> {

    private Context mContext;

    public UCloudExpiredPlanAdapter(Context context) {
        // The context is used only to read the format strings in onBindViewHolder.
        this.mContext = context;
    }

    @NonNull
    @Override
    public ExpiredPackageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_ucloud_renew_plan, parent, false);
        return new ExpiredPackageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ExpiredPackageViewHolder holder, int position) {
        // Each label is built from a format resource with a single argument, so the text shown
        // depends on how those resource strings place it.
        holder.mTvCapacity.setText(mContext.getResources().getString(R.string.str_ucloud_package_capacity, 256));
        holder.mTvDuration.setText(mContext.getResources().getString(R.string.str_ucloud_package_duration, 365));
        holder.mTvOverdueDate.setText(mContext.getResources().getString(R.string.str_ucloud_package_overdue_date, "2019-01-01"));
        // The renew label is hidden on every bind, so no row in this adapter offers renewal.
        holder.mTvRenew.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return 0;
    }

    /**
     * Holds the four labels, looked up once per inflated row.
     */
    static class ExpiredPackageViewHolder extends RecyclerView.ViewHolder {
        TextView mTvRenew;
        TextView mTvOverdueDate;
        TextView mTvDuration;
        TextView mTvCapacity;

        ExpiredPackageViewHolder(View itemView) {
            super(itemView);
            mTvRenew = itemView.findViewById(R.id.tv_renew_ucloud_package);
            mTvOverdueDate = itemView.findViewById(R.id.tv_package_overdue_date);
            mTvDuration = itemView.findViewById(R.id.tv_package_duration);
            mTvCapacity = itemView.findViewById(R.id.tv_package_capacity);
        }
    }

}
