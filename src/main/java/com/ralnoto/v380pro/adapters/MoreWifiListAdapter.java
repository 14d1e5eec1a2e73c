/*
 * Lists WifiInfo entries in a RecyclerView, showing each SSID next to a signal icon. The icon is
 * chosen from the entry's flags (0 gives the open set, anything else the lock set) and from its
 * signal level in four bands. Tapping a row passes that entry's SSID to the WifiItemClickListener
 * given in the constructor.
 */
package com.ralnoto.v380pro.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.sdk.setting.WifiInfo;
import com.ralnoto.v380pro.R;

import java.util.ArrayList;

public class MoreWifiListAdapter extends RecyclerView.Adapter<MoreWifiListAdapter.ViewHolder> {

    /**
     * The empty list is replaced by the constructor argument, which is kept by reference; if that
     * argument is null, getItemCount returns 0.
     */
    private ArrayList<WifiInfo> mStringArrayList = new ArrayList<>();
    private Context mContext;
    private WifiItemClickListener mListener;

    public MoreWifiListAdapter(Context context, ArrayList<WifiInfo> arrayList, WifiItemClickListener listener) {
        mContext = context;
        mStringArrayList = arrayList;
        mListener = listener;

    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTextView;
        ImageView mImageView;
        RelativeLayout mItemLayout;

        public ViewHolder(View view) {
            super(view);
            mTextView = view.findViewById(R.id.tv_bottom_sheet_wifi_list_item_name);
            mImageView = view.findViewById(R.id.iv_bottom_sheet_wifi_list_item_signal);
            mItemLayout = view.findViewById(R.id.relative_bottom_sheet_wifi_list_item_layout);
        }
    }

    @Override
    public MoreWifiListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the context stored at construction rather than the parent's.
        View view = LayoutInflater.from(mContext).inflate(R.layout.more_wifi_list_item, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (mStringArrayList != null) {
            final WifiInfo info = mStringArrayList.get(position);
            String realSSID = info.getSsid();

            holder.mTextView.setText(realSSID);
            // A new listener is attached on each bind, capturing this row's WifiInfo so a recycled
            // row reports its current SSID.
            holder.mItemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onItemClick(info.getSsid());
                }
            });

            // Signal bands: at least -55 is level 4, at least -70 is 3, at least -85 is 2, and at
            // least -100 is 1. For example, -72 falls through to the -85 check and gets icon 2 (or
            // lock 2). Below -100, both branches use the same unlocked wifi5 icon.
            if (info.getFlags() == 0) {
                if (info.getSignalLevel() >= -55) {
                    // The icon is set as the view's background, not its image source.
                    holder.mImageView.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.devicelist_adddevice_icon_wifi4));
                } else if (info.getSignalLevel() >= -70) {
                    holder.mImageView.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.devicelist_adddevice_icon_wifi3));
                } else if (info.getSignalLevel() >= -85) {
                    holder.mImageView.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.devicelist_adddevice_icon_wifi2));
                } else if (info.getSignalLevel() >= -100) {
                    holder.mImageView.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.devicelist_adddevice_icon_wifi1));
                } else {
                    holder.mImageView.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.devicelist_adddevice_icon_wifi5));
                }
            } else {
                if (info.getSignalLevel() >= -55) {
                    holder.mImageView.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.devicelist_adddevice_icon_wifilock4));
                } else if (info.getSignalLevel() >= -70) {
                    holder.mImageView.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.devicelist_adddevice_icon_wifilock3));
                } else if (info.getSignalLevel() >= -85) {
                    holder.mImageView.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.devicelist_adddevice_icon_wifilock2));
                } else if (info.getSignalLevel() >= -100) {
                    holder.mImageView.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.devicelist_adddevice_icon_wifilock1));
                } else {
                    holder.mImageView.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.devicelist_adddevice_icon_wifi5));
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return mStringArrayList == null ? 0 : mStringArrayList.size();
    }

    public interface WifiItemClickListener {
        void onItemClick(String ssid);
    }
}
