/*
 * Fills a grid with demo video cards. getView reuses each row view through a ViewHolder kept in
 * the view's tag, loads the item's image URI into the rounded image view with Glide and sets the
 * item's name as the label. Taps report the item's type and position to OnItemClickListener, which
 * only the second constructor sets; with the fragment constructor the listener stays null and taps
 * do nothing. updateData swaps in a whole new list and asks the grid to redraw.
 */
package com.ralnoto.v380pro.adapters;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.entities.DemoVideoInfo;
import com.ralnoto.v380pro.fragments.VideoSquareFragment;
import com.ralnoto.v380pro.ui.textview.AutoTextView;
import com.ralnoto.v380pro.widgets.CustomRoundAngleImageView;

import java.lang.ref.WeakReference;
import java.util.List;

public class VideoSquareGridViewAdapter extends BaseAdapter {
    /**
     * Backs every row; updateData replaces it with a new list rather than changing it in place,
     * and getCount reports 0 while it is null.
     */
    private List<DemoVideoInfo> mDemoVideoInfoList;
    private WeakReference<VideoSquareFragment> mWeakReference;
    private static final String TAG = "VideoSquareGridViewAdap";
    private OnItemClickListener mListener = null;

    public VideoSquareGridViewAdapter(List<DemoVideoInfo> demoVideoInfoList, VideoSquareFragment videoSquareFragment) {
        mDemoVideoInfoList = demoVideoInfoList;
        mWeakReference = new WeakReference<>(videoSquareFragment);
    }

    public VideoSquareGridViewAdapter(List<DemoVideoInfo> mDeviceEntityList, OnItemClickListener listener) {
        mDemoVideoInfoList = mDeviceEntityList;
        mListener = listener;
    }

    @Override
    public int getCount() {
        return null == mDemoVideoInfoList ? 0 : mDemoVideoInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDemoVideoInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int pos, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A view's first use inflates the layout and stores its holder in the tag, so later binds
        // of the recycled view skip the findViewById lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_square_demo, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        DemoVideoInfo item = mDemoVideoInfoList.get(pos);
        // RGB_565 decodes at 2 bytes per pixel instead of the 4 of ARGB_8888, halving each
        // thumbnail's memory at the cost of alpha; disallowing hardware bitmaps keeps the pixels
        // in ordinary memory.
        RequestOptions options = new RequestOptions();
        options.disallowHardwareConfig();
        options.format(DecodeFormat.PREFER_RGB_565);
        Glide.with(parent.getContext())
                .load(Uri.parse(item.getImage()))
                .apply(options)
                .into(viewHolder.mIvVideoSquareGridItem);
        viewHolder.mTvVideoSquareGridItem.setText(item.getName());
        final int type = item.getType();
        // The listener is replaced on every bind so a recycled view reports the type and position
        // of the row it shows now, not the one it was first created for.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onItemClick(type, pos);
                }
                return;
            }
        });
        return convertView;
    }

    /**
     * A null list is ignored, so the rows already on screen stay as they are.
     */
    public void updateData(List<DemoVideoInfo> data) {
        if (data != null) {
            mDemoVideoInfoList = data;
            notifyDataSetChanged();
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int type, int pos);
    }

    /**
     * Caches the root view and the two child views, looked up once per inflated layout.
     */
    static class ViewHolder {
        View itemView;
        AutoTextView mTvVideoSquareGridItem;
        CustomRoundAngleImageView mIvVideoSquareGridItem;

        ViewHolder(View view) {
            itemView = view;
            mTvVideoSquareGridItem = (AutoTextView) itemView.findViewById(R.id.tv_video_square_grid_item);
            mIvVideoSquareGridItem = (CustomRoundAngleImageView) itemView.findViewById(R.id.iv_video_square_grid_item);
        }
    }
}
