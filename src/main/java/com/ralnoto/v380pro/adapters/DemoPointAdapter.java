/*
 * Shows a list of demo videos, each row with a thumbnail loaded by Glide and a name. A tap on a
 * row asks the hosting activity to play that row's index. Only the two known player activity types
 * react to taps, and in any other activity a tap does nothing.
 */
package com.ralnoto.v380pro.adapters;

import android.app.Activity;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.DemoCoursePlayerActivity;
import com.ralnoto.v380pro.activities.DemoPointPlayerActivity;
import com.ralnoto.v380pro.entities.DemoVideoInfo;
import com.ralnoto.v380pro.ui.textview.AutoTextView;
import com.ralnoto.v380pro.widgets.AlbumRoundRectImageView;

import java.util.List;

public class DemoPointAdapter extends RecyclerView.Adapter<DemoPointAdapter.DemoPointViewHolder> {
    /**
     * The list may be null, and getItemCount then reports 0 rows.
     */
    private List<DemoVideoInfo> mDemoVideoInfoList;
    private Activity mActivity;

    public DemoPointAdapter(List<DemoVideoInfo> demoVideoInfoList, Activity activity) {
        mDemoVideoInfoList = demoVideoInfoList;
        mActivity = activity;
    }

    @Override
    public DemoPointViewHolder onCreateViewHolder(ViewGroup parent,int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_demo_point, parent, false);
        DemoPointViewHolder holder = new DemoPointViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(DemoPointViewHolder holder,final int pos) {
        final DemoVideoInfo demoVideoInfo = mDemoVideoInfoList.get(pos);
        // The options ask Glide to decode the thumbnail as RGB_565 and not to use hardware
        // bitmaps.
        RequestOptions options = new RequestOptions();
        options.format(DecodeFormat.PREFER_RGB_565);
        options.disallowHardwareConfig();
        Glide.with(mActivity)
                .load(Uri.parse(demoVideoInfo.getImage())).apply(options)
                .into(holder.mIvThumb);
        holder.mTvName.setText(demoVideoInfo.getName());
        holder.itemView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The index is the one captured when the row was bound, and it is passed
                        // to whichever player method the host activity supports.
                        if (mActivity instanceof DemoPointPlayerActivity) {
                            ((DemoPointPlayerActivity) mActivity).playDemo(pos);
                        } else if (mActivity instanceof DemoCoursePlayerActivity) {
                            ((DemoCoursePlayerActivity) mActivity).playCourse(pos);
                        }
                    }
                }
        );
    }

    @Override
    public int getItemCount() {
        return mDemoVideoInfoList == null? 0 : mDemoVideoInfoList.size();
    }

    static class DemoPointViewHolder extends RecyclerView.ViewHolder {
        AlbumRoundRectImageView mIvThumb;
        AutoTextView mTvName;

        public DemoPointViewHolder(View view) {
            super(view);
            mIvThumb = view.findViewById(R.id.iv_demo_point_item);
            mTvName = view.findViewById(R.id.tv_demo_point_item);
        }
    }
}
