/*
 * Binds AreaInfo rows, each showing area and country, into a RecyclerView and forwards row taps to
 * the owning CommonSettingAreaFragment. The checkmark comes from Functions.getZoneIndex() and not
 * from any state kept in the adapter. So the row shown as selected changes only when that index
 * changes and the rows are bound again.
 */
package com.ralnoto.v380pro.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.entities.AreaInfo;
import com.ralnoto.v380pro.fragments.CommonSettingAreaFragment;

import java.util.List;

// 常规设置区域列表适配器
public class CommonSettingAreaAdapter extends RecyclerView.Adapter<CommonSettingAreaAdapter.AreaViewHolder> {
    private List<AreaInfo> mAreaInfoList;
    private CommonSettingAreaFragment mFragment;

    public CommonSettingAreaAdapter(List<AreaInfo> areaInfoList, CommonSettingAreaFragment fragment) {
        mAreaInfoList = areaInfoList;
        mFragment = fragment;
    }

    @NonNull
    @Override
    public AreaViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_common_setting_area, parent, false);
        return new AreaViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AreaViewHolder holder, int position) {
        AreaInfo areaInfo = mAreaInfoList.get(position);
        holder.mTvAreaInfoArea.setText(areaInfo.getArea());
        holder.mTvAreaInfoCountry.setText(areaInfo.getCountry());
        // The row position is compared directly with the zone index, so the list must be ordered
        // to match the indexing that getZoneIndex uses.
        if (position == Functions.getZoneIndex()) {
            holder.mIvAreaSelected.setVisibility(View.VISIBLE);
        } else {
            holder.mIvAreaSelected.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the bind-time position. The adapter never moves the checkmark itself;
                // that depends on what the fragment does next.
                mFragment.onAreaSelected(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty instead of throwing.
        return mAreaInfoList == null ? 0 : mAreaInfoList.size();
    }

    static class AreaViewHolder extends RecyclerView.ViewHolder {
        TextView mTvAreaInfoArea;
        TextView mTvAreaInfoCountry;
        ImageView mIvAreaSelected;

        public AreaViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvAreaInfoArea = itemView.findViewById(R.id.tv_area_info_area);
            mTvAreaInfoCountry = itemView.findViewById(R.id.tv_area_info_country);
            mIvAreaSelected = itemView.findViewById(R.id.iv_area_info_select);
        }
    }
}
