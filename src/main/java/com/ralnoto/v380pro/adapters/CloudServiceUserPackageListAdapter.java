/*
 * Binds cloud-storage package entries to rows showing each package's introduction, its validity
 * range and how many days its recordings are kept. The begin and end times go through
 * DatetimeUtils.changeServerDate and are joined with "-" after the effective-time label. Every row
 * except the last shows a bottom divider.
 */
package com.ralnoto.v380pro.adapters;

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

import java.util.List;

public class CloudServiceUserPackageListAdapter extends RecyclerView.Adapter<CloudServiceUserPackageListAdapter.ViewHolder>{
    private final int STATUS_NOT_BIND = 10;
    private final int STATUS_NOT_ACTIVATE = 15;
    private final int STATUS_ALREADY_BIND = 20;
    private List<CloudStorageUserListJsonParse.DataBean> mData;
    private Context mContext;

    public CloudServiceUserPackageListAdapter(Context context, List<CloudStorageUserListJsonParse.DataBean> data){
        this.mData = data;
        this.mContext = context;
    }

    @NonNull
    @Override
    public CloudServiceUserPackageListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_cloud_service_user_package_list_2, parent, false);
        CloudServiceUserPackageListAdapter.ViewHolder viewHolder = new CloudServiceUserPackageListAdapter.ViewHolder(inflate);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final CloudServiceUserPackageListAdapter.ViewHolder holder, final int position) {
        // getItemCount returns 0 for a null list, so binding never runs then; this check guards
        // the get calls anyway.
        if (mData != null) {
            String txtServiceName = mData.get(position).getIntroduction();
            String start_date = DatetimeUtils.changeServerDate(mData.get(position).getBegin_time());
            String end_date = DatetimeUtils.changeServerDate(mData.get(position).getEnd_time());
            // The introduction is trimmed, so stray leading or trailing whitespace from the data
            // is not displayed.
            holder.txtServiceName.setText(txtServiceName.trim());
            holder.txtServiceInfo.setText(mContext.getResources().getString(R.string.str_effective_time) + start_date + "-" + end_date);
            int recordSaveDay = mData.get(position).getRecord_save_day();
            // The record-keeping day count is passed as a format argument to the effect-time
            // string resource.
            holder.txtEffectTime.setText(mContext.getResources().getString(R.string.str_cloud_package_effect_time, recordSaveDay));
            // INVISIBLE hides the last row's divider but keeps its space. Because holders are
            // recycled, the else branch restores the divider on any other row that previously held
            // the last position.
            if (position == mData.size() - 1){
                holder.viewLineButtom.setVisibility(View.INVISIBLE);
            } else {
                if (holder.viewLineButtom.getVisibility() != View.VISIBLE){
                    holder.viewLineButtom.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return mData != null ? mData.size() : 0;
    }

    public interface OnPlanItemClickListener{
        void clickToActivate(int position);
    }

    /**
     * Caches the row's three text views and divider so binding avoids repeated view lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtServiceName, txtServiceInfo, txtEffectTime;
        View viewLineButtom;
        ViewHolder(@NonNull View itemView) {
            super(itemView);
            txtServiceName = itemView.findViewById(R.id.txt_service_name);
            txtServiceInfo = itemView.findViewById(R.id.txt_service_info);
            txtEffectTime = itemView.findViewById(R.id.txt_service_effect_time);
            viewLineButtom = itemView.findViewById(R.id.view_line_buttom);
        }
    }
}
