/*
 * Fills an adapter view with cloud storage capacity choices from plan data, showing each entry's
 * disk size and unit next to a package icon. One position at a time is marked as selected by
 * loading the selected icon in place of the unselected one. setItemSelected moves that mark and
 * redraws every row. Row views are reused through a ViewHolder stored as the view's tag.
 */
package com.ralnoto.v380pro.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.json.UCloudMallPlanInfoJsonParse;

import java.util.List;

public class UCloudCapacityTypeAdapter extends BaseAdapter {
    private List<UCloudMallPlanInfoJsonParse.Data2Bean> mDatas;
    private Context mContext;
    /**
     * No range check is made, so a value that matches no row leaves every icon unselected.
     */
    private int mSelectedPosition = 0; // 选中位置, 默认选中第一个

    public UCloudCapacityTypeAdapter(Context mContext, List<UCloudMallPlanInfoJsonParse.Data2Bean> mDatas) {
        this.mContext = mContext;
        this.mDatas = mDatas;
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A freshly inflated row stores its ViewHolder as the tag, so later reuse of that view
        // skips the findViewById lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_ucloud_capacity_type, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }
        // The options decode to ARGB_8888, skip animation, avoid hardware bitmaps and show the
        // unselected icon while the image loads.
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.format(DecodeFormat.PREFER_ARGB_8888);
        requestOptions.dontAnimate();
        requestOptions.disallowHardwareConfig();
        requestOptions.placeholder(R.drawable.ucloud_adducloud_icon_ucloudpackage_unselect);
        // Both branches load an icon on every bind, so a reused row never keeps the selection
        // state of the position it showed before.
        if (position == mSelectedPosition){
            Glide.with(mContext)
                    .load(mContext.getResources().getDrawable(R.drawable.ucloud_adducloud_icon_ucloudpackage_select))
                    .apply(requestOptions)
                    .into(holder.mIvUcloudPackage);
        } else {
            Glide.with(mContext)
                    .load(mContext.getResources().getDrawable(R.drawable.ucloud_adducloud_icon_ucloudpackage_unselect))
                    .apply(requestOptions)
                    .into(holder.mIvUcloudPackage);
        }
        // String concatenation turns the disk value into text for setText.
        holder.mTvUcloudCapacity.setText("" + mDatas.get(position).getDisk());
        holder.mTvUlcoudCapacityUnits.setText(mDatas.get(position).getUnit());
        return convertView;
    }

    static class ViewHolder{
        TextView mTvUlcoudCapacityUnits;
        TextView mTvUcloudCapacity;
        ImageView mIvUcloudPackage;

        ViewHolder(View view) {
            mTvUlcoudCapacityUnits = (TextView) view.findViewById(R.id.tv_ulcoud_capacity_units);
            mTvUcloudCapacity = (TextView) view.findViewById(R.id.tv_ucloud_capacity_count);
            mIvUcloudPackage = (ImageView) view.findViewById(R.id.iv_ucloud_package);
        }
    }

    /**
     * For example, calling this with 2 after the default 0 redraws the rows so that only row 2
     * shows the selected icon.
     */
    public void setItemSelected(int pos) {
        mSelectedPosition = pos;
        notifyDataSetChanged(); // 重新绘制布局
    }
}
