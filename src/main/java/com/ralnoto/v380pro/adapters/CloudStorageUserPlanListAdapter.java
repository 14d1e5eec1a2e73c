/*
 * Lists the cloud service plans a user owns, each showing its trimmed name, its effective period,
 * its record retention days and a bind state. A bind_status of 20 shows a colored "bound" label
 * and the activated icon. A status of 10, and any other value, hides the label and shows an
 * activate button instead. Button taps pass the row position to OnPlanItemClickListener. The list
 * and context are used as given at construction, and null data gives an empty list.
 */
package com.ralnoto.v380pro.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.json.CloudStorageUserListJsonParse;
import com.ralnoto.v380pro.ui.textview.RoundTextView;

import java.util.List;

/**
 * 云服务用户套餐界面套餐
 */
public class CloudStorageUserPlanListAdapter extends RecyclerView.Adapter<CloudStorageUserPlanListAdapter.ViewHolder> {

    private Context mContext;
    private List<CloudStorageUserListJsonParse.DataBean> mData;
    private OnPlanItemClickListener mListener;

    /**
     * Bind status codes compared with each plan's bind_status in onBindViewHolder.
     */
    private final int STATUS_NOT_BIND = 10;
    private final int STATUS_NOT_ACTIVATE = 15;
    private final int STATUS_ALREADY_BIND = 20;


    /**
     * The list is held by reference; changes to it show only after the caller notifies the
     * adapter.
     */
    public CloudStorageUserPlanListAdapter(Context mContext, List<CloudStorageUserListJsonParse.DataBean> data, OnPlanItemClickListener listener) {
        this.mData = data;
        this.mContext = mContext;
        this.mListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches item views itself; the adapter's
        // context is used for inflation, not the parent's.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_cloud_service_user_package_list, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // With null data getItemCount is 0, so this guard only matters if binding happens anyway.
        if (mData != null) {
            holder.txtServiceName.setText(mData.get(position).getIntroduction().trim());
            int bindStatus = mData.get(position).getBind_status();

            String startTime = mData.get(position).getBegin_time();
            String endTime = mData.get(position).getEnd_time();

            // The effective-time label is followed by the begin and end times joined by a hyphen,
            // e.g. begin A and end B show label + "A-B".
            holder.txtServiceInfo.setText(mContext.getResources().getString(R.string.str_effective_time) + startTime + "-" + endTime);
            // The record save day count is passed as the format argument of the effect-time
            // string.
            holder.txtEffectTime.setText(mContext.getResources().getString(R.string.str_cloud_package_effect_time, mData.get(position).getRecord_save_day()));
            // Each branch sets text, color, visibility and icon, so a recycled row never keeps the
            // state of the plan it showed before.
            if (bindStatus == STATUS_ALREADY_BIND) {
                holder.txtUseStatus.setText(mContext.getResources().getString(R.string.str_bound));
                holder.txtUseStatus.setTextColor(mContext.getResources().getColor(R.color.color_0081e2));

                holder.txtUseStatus.setVisibility(View.VISIBLE);
                holder.btnActivate.setVisibility(View.GONE);
                holder.ivStatusIcon.setImageResource(R.drawable.my_wallet_activation);
            } else if (bindStatus == STATUS_NOT_BIND) {
                holder.txtUseStatus.setText(mContext.getResources().getString(R.string.str_not_bind));
                holder.txtUseStatus.setTextColor(mContext.getResources().getColor(R.color.color_7f000000));

                holder.txtUseStatus.setVisibility(View.GONE);
                holder.btnActivate.setVisibility(View.VISIBLE);
                holder.ivStatusIcon.setImageResource(R.drawable.my_wallet_inactivated);
            } else {
                holder.txtUseStatus.setText(mContext.getResources().getString(R.string.str_bound));
                holder.txtUseStatus.setTextColor(mContext.getResources().getColor(R.color.color_0081e2));

                holder.txtUseStatus.setVisibility(View.GONE);
                holder.btnActivate.setVisibility(View.VISIBLE);
                holder.ivStatusIcon.setImageResource(R.drawable.my_wallet_inactivated);
            }

            // The listener receives the position captured at bind; a null listener makes the
            // button do nothing.
            holder.btnActivate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.clickToActivate(position);
                    }
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        return mData != null ? mData.size() : 0;
    }

    /**
     * Static so holders keep no reference to the adapter; all views are looked up once per
     * inflated row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        RoundTextView btnActivate;
        TextView txtUseStatus;
        TextView txtServiceName;
        TextView txtServiceInfo;
        TextView txtEffectTime;
        ImageView ivStatusIcon;

        ViewHolder(View view) {
            super(view);

            btnActivate = (RoundTextView) view.findViewById(R.id.btn_avtivate_package);
            txtUseStatus = (TextView) view.findViewById(R.id.txt_use_status);
            txtServiceName = (TextView) view.findViewById(R.id.txt_service_name);
            txtServiceInfo = (TextView) view.findViewById(R.id.txt_service_info);
            ivStatusIcon = (ImageView) view.findViewById(R.id.iv_activation_icon);
            txtEffectTime = (TextView) view.findViewById(R.id.txt_service_effect_time);
        }
    }

    /**
     * Receives the adapter position of the plan whose activate button was tapped.
     */
    public interface OnPlanItemClickListener {
        void clickToActivate(int position);
    }

}
