/*
 * Lists cloud storage plans the user holds but has not activated, one row per parsed plan entry.
 * Each row shows the trimmed introduction as the name, a retention text built from
 * record_save_day, and a validity range made of the begin and end times passed through
 * DatetimeUtils.changeServerDate. Tapping the activate control hands the whole plan entry to the
 * listener, so the caller gets the object rather than a position.
 */
package com.ralnoto.v380pro.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.sdk.tools.DatetimeUtils;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.json.CloudStorageUserListJsonParse;
import com.ralnoto.v380pro.ui.textview.RoundTextView;

import java.util.List;

public class CloudStorageNoActivatePlanListAdapter extends RecyclerView.Adapter<CloudStorageNoActivatePlanListAdapter.ViewHolder>{

    private Context mContext;
    private List<CloudStorageUserListJsonParse.DataBean> mDatas;
    private OnActivateClickListener mListener;

    public CloudStorageNoActivatePlanListAdapter(Context context, List<CloudStorageUserListJsonParse.DataBean> datas, OnActivateClickListener listener) {
        mContext = context;
        mDatas = datas;
        mListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_cloud_storage_plan_not_activate, parent, false);
        ViewHolder viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }

    @SuppressLint("StringFormatMatches")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // With an empty list nothing is set, and the holder's views are left as they were.
        if (mDatas.size() > 0) {
            CloudStorageUserListJsonParse.DataBean planInfo = mDatas.get(position);
            holder.tvCloudStoragePlanName.setText(planInfo.getIntroduction().trim());
            // The retention day count fills a format argument of the string resource; the lint
            // check on format arguments is suppressed for this method.
            holder.tvCloudStoragePlanIntroduce.setText(mContext.getResources().getString(R.string.str_cloud_package_effect_time, planInfo.getRecord_save_day()));
            // The label is followed directly by the converted begin time, a hyphen and the
            // converted end time.
            holder.tvCloudStoragePlanEffectiveTime.setText(mContext.getResources().getString(R.string.str_effective_time) + DatetimeUtils.changeServerDate(planInfo.getBegin_time()) +"-"+DatetimeUtils.changeServerDate(planInfo.getEnd_time()));
            // The listener is read at click time and receives the entry bound now; a null listener
            // leaves the button without effect.
            holder.tvActivatePlan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.activatePlan(planInfo);
                    }
                }
            });

            // INVISIBLE hides the last row's divider but keeps its space; other rows restore
            // VISIBLE because a recycled holder may come from the last row.
            if (position == mDatas.size() - 1) {
                holder.viewLine.setVisibility(View.INVISIBLE);
            }else {
                if (holder.viewLine.getVisibility() == View.GONE || holder.viewLine.getVisibility() == View.INVISIBLE) {
                    holder.viewLine.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return mDatas != null ? mDatas.size() : 0;
    }


    static
    class ViewHolder extends RecyclerView.ViewHolder {

        View viewLine;
        RoundTextView tvActivatePlan;
        TextView tvCloudStoragePlanEffectiveTime, tvCloudStoragePlanIntroduce, tvCloudStoragePlanName;

        ViewHolder(View itemView) {
            super(itemView);
            viewLine = itemView.findViewById(R.id.view_line);
            tvActivatePlan = itemView.findViewById(R.id.tv_activate_plan);
            tvCloudStoragePlanEffectiveTime = itemView.findViewById(R.id.tv_cloud_storage_plan_effective_time);
            tvCloudStoragePlanIntroduce = itemView.findViewById(R.id.tv_cloud_storage_plan_introduce);
            tvCloudStoragePlanName = itemView.findViewById(R.id.tv_cloud_storage_plan_name);
        }
    }

    public interface OnActivateClickListener {
        void activatePlan(CloudStorageUserListJsonParse.DataBean planInfo);
    }
}
