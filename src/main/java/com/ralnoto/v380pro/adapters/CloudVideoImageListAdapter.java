/*
 * Shows up to six cloud-recording thumbnails in a RecyclerView, each with a GMT+8 time label, and
 * reports taps to the caller. ItemInfo holds one recording's data, and setTime derives the label
 * shown. The bind step reads that label and the image URL, then loads the image through Glide. The
 * device model, platform type and VS position passed at construction decide whether a
 * ThreeCamBitmapTransformation is applied to each loaded image. Taps go to OnClickItemListener
 * with the device ID parsed from ItemInfo.
 */
package com.ralnoto.v380pro.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.json.S3TokenJsonParse;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.utils.CanClickUtil;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.glideTransformation.ThreeCamBitmapTransformation;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

public class CloudVideoImageListAdapter extends RecyclerView.Adapter<CloudVideoImageListAdapter.GroupViewHolder> {
    private ArrayList<ItemInfo> data;
    private Context mContext;
    /**
     * Used only in onBindViewHolder. A triple-channel model, or a platform type at or above
     * Defines.DEVICE_PLATFORM_TYPE_NEW, switches on the ThreeCamBitmapTransformation, which also
     * receives mPlatformType and mVsPos.
     */
    private int mDeviceModel;
    private int mPlatformType;
    private int mVsPos;
    private View.OnClickListener onClickListener = null;
    private static final String TAG = "CloudVideoImageListAdapter";

    private OnClickItemListener mListener;

    /**
     * This adapter always passes 4 as pos, then the item's deviceID parsed as an int, the item's
     * time in seconds, and the item's id (not its adapter position) as the last argument.
     */
    public interface OnClickItemListener {
        void onClickItem(int pos, int nDevID, int recTime, int position);
    }

    public CloudVideoImageListAdapter(Context context, ArrayList<ItemInfo> data, int deviceModel, int nPlatformType, int nVsPos, OnClickItemListener listener) {
        this.mContext = context;
        this.data = data;
        this.mListener = listener;
        this.mDeviceModel = deviceModel;
        this.mPlatformType = nPlatformType;
        this.mVsPos = nVsPos;
    }

    @Override
    public GroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cloud_video_image, parent, false);
        return new GroupViewHolder(view);
    }
    @Override
    public void onBindViewHolder(final GroupViewHolder holder, final int position) {
        // A null or empty list binds nothing. A null item returns early and leaves the recycled
        // row showing whatever it last held.
        if (data != null && data.size() > 0) {
            @SuppressLint("RecyclerView") final ItemInfo itemInfo = data.get(position);
            if (itemInfo == null) {
                return;
            }
            holder.tvTime.setText(itemInfo.getStrTime());

            LogUtil.e(TAG, "time: " + itemInfo.getTime() + ", strTime: " + itemInfo.getStrTime());

            // Each bind builds a fresh option set: ARGB_8888 decoding with hardware bitmaps off,
            // full disk caching, no animation, and the default cloud icon both as placeholder and
            // on error.
            RequestOptions requestOptions = new RequestOptions();
            requestOptions.format(DecodeFormat.PREFER_ARGB_8888);
            requestOptions.dontAnimate();
            requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
            requestOptions.disallowHardwareConfig();
            requestOptions.error(R.drawable.cloud_icon_default);
            requestOptions.placeholder(R.drawable.cloud_icon_default);

            String url = itemInfo.getImageUrl();
            LogUtil.e(TAG, "getImageUrl = " + url);
            // imageUrl starts as an empty string, so an item whose URL was never set shows the
            // default icon and no network load is made.
            if (url.isEmpty()) {
                Glide.with(mContext).load(R.drawable.cloud_icon_default).apply(requestOptions).into(holder.ivBg);
            } else {
                RequestBuilder<Drawable> requestBuilder = Glide.with(mContext).load(url).apply(requestOptions);
                if (GlobalDefines.isTripleChannelDevice(mDeviceModel) || mPlatformType >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                    requestBuilder = requestBuilder.transform(new ThreeCamBitmapTransformation(mPlatformType, mVsPos));
                }
                requestBuilder.into(holder.ivBg);
            }

            // A new listener is set on every bind so that it captures this row's ItemInfo. The
            // listener must be present and CanClickUtil.isCanClick(1000) must return true;
            // otherwise the tap is only logged. A deviceID that is not a decimal int makes
            // Integer.parseInt throw NumberFormatException here.
            holder.ivBg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LogUtil.d(TAG, "onClick");
                    if (mListener != null && CanClickUtil.isCanClick(1000)) {
                        mListener.onClickItem(4, Integer.parseInt(itemInfo.getDeviceID()), itemInfo.getTime(), itemInfo.getId());
                    } else {
                        LogUtil.e(TAG, "skip click action");
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        if (data == null) {
            return 0;
        } else if (data.size() > 6) {
            return 6;
        } else {
            return data.size();
        }
    }

    public static class GroupViewHolder extends RecyclerView.ViewHolder {
        ImageView ivBg;
        TextView tvTime;

        GroupViewHolder(View view) {
            super(view);
            ivBg = view.findViewById(R.id.iv_bg);
            tvTime = view.findViewById(R.id.tv_time);
        }
    }

    /**
     * One recording entry. compareTo orders entries newest first, so sorting a list puts the
     * latest recording on top.
     */
    public static class ItemInfo implements Comparable{
        private int id;
        private String deviceID;
        private String imageKey = "";
        private String timeBucket = "";
        private int time;
        private int bucketIndex;
        private String strTime;
        private String imageUrl = "";
        private S3TokenJsonParse.BucketConfig bucketConfig = null;
        private String thumbKey = null;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getDeviceID() {
            return deviceID;
        }

        public void setDeviceID(String deviceID) {
            this.deviceID = deviceID;
        }

        public String getImageKey() {
            return imageKey;
        }

        public void setImageKey(String imageKey) {
            this.imageKey = imageKey;
        }

        public String getTimeBucket() {
            return timeBucket;
        }

        public int getTime() {
            return time;
        }

        /**
         * Takes seconds since the epoch. Multiplying by 1000L in long arithmetic avoids int
         * overflow, since 1,700,000,000 × 1000 exceeds Integer.MAX_VALUE. strTime is always
         * formatted in GMT+8, so a time of 0 becomes "01-01 08:00". The timeBucket formatter has
         * no zone set, so it formats the hour in the JVM default zone.
         */
        public void setTime(int time) {
            this.time = time;
            Date date = new Date(time * 1000L);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd HH:mm");
            TimeZone timeZone = TimeZone.getTimeZone("GMT+8:00");
            simpleDateFormat.setTimeZone(timeZone);

            strTime = simpleDateFormat.format(date);

            SimpleDateFormat simpleDateFormatTimeBucket = new SimpleDateFormat("HH");

            timeBucket = simpleDateFormatTimeBucket.format(date);
        }

        public int getBucketIndex() {
            return bucketIndex;
        }

        public void setBucketIndex(int bucketIndex) {
            this.bucketIndex = bucketIndex;
        }

        public String getStrTime() {
            return strTime;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public S3TokenJsonParse.BucketConfig getBucketConfig() {
            return bucketConfig;
        }

        public void setBucketConfig(S3TokenJsonParse.BucketConfig bucketConfig) {
            this.bucketConfig = bucketConfig;
        }

        public String getThumbKey() {
            return thumbKey;
        }

        public void setThumbKey(String thumbKey) {
            this.thumbKey = thumbKey;
        }

        /**
         * Sorts by time, descending. If this item has time 100 and the other has 200, the result
         * is 1, so the other item sorts first. Equal times, and any object that is not an
         * ItemInfo, give 0.
         */
        @Override
        public int compareTo(@NonNull Object o) {
            int compare = 0;
            if (o instanceof ItemInfo) {
                int newTime = ((ItemInfo) o).getTime();
                if (newTime > getTime()) {
                    compare = 1;
                } else if (newTime < getTime()) {
                    compare = -1;
                }
            }
            return compare;
        }
    }
}
