/*
 * Binds recent-recording entries to RecyclerView rows, where each row gets a Glide-loaded
 * thumbnail, a time label, a divider and an optional lock overlay. Thumbnails share one
 * RequestOptions, and entries that pass the triple-channel checks also go through
 * ThreeCamBitmapTransformation built from their platformType and vsPos. DateLabelFormatter turns
 * an entry's time in seconds into a today, yesterday or month-day label, printing clock time in
 * GMT+8 but deciding today and yesterday in a separately set device zone. The lock overlay depends
 * on isBindMiniPlan and mFreeEndTime, which callers set and must refresh after themselves, since
 * only setTimeZone calls notifyDataSetChanged.
 */
package com.ralnoto.v380pro.adapters;

import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.defines.Protocol;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.glideTransformation.ThreeCamBitmapTransformation;
import com.ralnoto.v380pro.widgets.CustomRoundAngleImageView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class PreviewRecentRecordingsAdapter extends RecyclerView.Adapter<PreviewRecentRecordingsAdapter.ViewHolder> {
    private static final String TAG = PreviewRecentRecordingsAdapter.class.getSimpleName();
    private final OnItemClickListener mOnItemClickListener;
    private final DateLabelFormatter mDateLabelFormatter = new DateLabelFormatter();
    /**
     * Built once and applied to every load, including the default-image load, with the same
     * default picture as placeholder and error; disallowing hardware bitmaps keeps decoded pixels
     * readable for the transformation.
     */
    private final RequestOptions mOptions;
    private List<ItemInfo> mDataList;
    private boolean isBindMiniPlan = false;
    /**
     * Compared with System.currentTimeMillis, so it must be in milliseconds; left at 0 it is
     * always in the past, and the lock then depends only on isBindMiniPlan and position.
     */
    private long mFreeEndTime;

    public PreviewRecentRecordingsAdapter(List<ItemInfo> dataList, OnItemClickListener listener) {
        mDataList = dataList;
        mOnItemClickListener = listener;

        // Glide的Option
        mOptions = new RequestOptions()
                .format(DecodeFormat.PREFER_ARGB_8888)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .disallowHardwareConfig()
                .error(R.drawable.preview_img_video_photodefault)
                .placeholder(R.drawable.preview_img_video_photodefault);
    }

    public boolean isBindMiniPlan() {
        return isBindMiniPlan;
    }

    public void setBindMiniPlan(boolean bindMiniPlan) {
        isBindMiniPlan = bindMiniPlan;
    }

    public void setFreeEndTime(long freeEndTime) {
        this.mFreeEndTime = freeEndTime;
    }

    /**
     * 设置判断“今天/昨天”所用的时区
     *
     * @param timeZone 如果该参数为null则取本地时区
     */
    public void setTimeZone(TimeZone timeZone) {
        // The formatter clones the zone, so later changes to the passed object don't reach the
        // labels; every row is rebound because labels already on screen used the old zone.
        mDateLabelFormatter.setTimeZone(timeZone);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_preview_recent_recordings, parent, false);

        return new ViewHolder(itemView, this);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // An out-of-range position or a null entry returns without touching the holder, which
        // keeps whatever it showed before.
        if (position < 0 || mDataList == null || position >= mDataList.size()) {
            return;
        }

        ItemInfo itemInfo = mDataList.get(position);
        if (itemInfo == null) {
            return;
        }
        String imageUrl = itemInfo.getImageUrl();
        if (imageUrl != null && !imageUrl.isEmpty()) {
            int newDeviceType = itemInfo.getNewDeviceType();
            int platformType = itemInfo.getPlatformType();
            int vsPos = itemInfo.getVsPos();
            RequestBuilder<Drawable> builder = Glide.with(holder.ivThumbnail.getContext())
                    .load(imageUrl)
                    .apply(mOptions);
            // Any one of the three checks turns on the transformation; for example an entry with
            // platformType at or above DEVICE_PLATFORM_TYPE_NEW gets it whatever its device type.
            if (GlobalDefines.isTripleChannelDevice(newDeviceType) || Protocol.IS_VIDEO_SPLICING_TRIPLE_EYE_IOT(vsPos) || platformType >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                builder = builder.transform(new ThreeCamBitmapTransformation(platformType, vsPos));
            }
            builder.into(holder.ivThumbnail);
        } else {
            // A null or empty URL still goes through Glide, so any earlier request on this
            // recycled ImageView is replaced and the default picture shows instead of another
            // row's thumbnail.
            Glide.with(holder.ivThumbnail.getContext())
                    .load(R.drawable.preview_img_video_photodefault)
                    .apply(mOptions)
                    .into(holder.ivThumbnail);
        }

        // 显示时间
        holder.tvTime.setText(mDateLabelFormatter.format(itemInfo.getTime(), System.currentTimeMillis(), holder.tvTime.getContext().getString(R.string.preview_yesterday)));

        // 最后一项不显示分割线
        if (position == mDataList.size() - 1) {
            holder.viewDndDividingLine.setVisibility(View.GONE);
        } else {
            // Set back explicitly because a recycled holder may come from the last row, where the
            // line was hidden.
            holder.viewDndDividingLine.setVisibility(View.VISIBLE);
        }
        // Rows 0, 1 and 2 are never locked; from row 3 on, the overlay shows only when a mini plan
        // is bound and the free period has ended, e.g. row 5 with isBindMiniPlan true and
        // mFreeEndTime one second ago is locked.
        boolean isShowLock = isBindMiniPlan && System.currentTimeMillis() > mFreeEndTime && position > 2;
        holder.clLockStatusLayout.setVisibility(isShowLock ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return mDataList != null ? mDataList.size() : 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        CustomRoundAngleImageView ivThumbnail;
        TextView tvTime;
        View viewDndDividingLine;
        ConstraintLayout clLockStatusLayout;

        public ViewHolder(View itemView, PreviewRecentRecordingsAdapter adapter) {
            super(itemView);

            ivThumbnail = itemView.findViewById(R.id.iv_thumbnail);
            tvTime = itemView.findViewById(R.id.tv_time);
            viewDndDividingLine = itemView.findViewById(R.id.view_end_dividing_line);
            clLockStatusLayout = itemView.findViewById(R.id.cl_lock_status_layout);
            // The position is read when the tap happens, not at bind time, so it follows inserts
            // and moves; RecyclerView gives NO_POSITION (-1) for a row whose data is pending
            // removal, and that value is passed on as is.
            ivThumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (adapter != null && adapter.mOnItemClickListener != null) {
                        adapter.mOnItemClickListener.onItemClicked(getAdapterPosition());
                    }
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClicked(int position);
    }

    /**
     * 时间显示的Formatter helper
     */
    static final class DateLabelFormatter {
        /**
         * The time, month-day and first yyyy-MM-dd formats are set to GMT+8 in the constructor,
         * while the last one keeps the JVM default zone until setTimeZone is called;
         * SimpleDateFormat holds mutable state, so these must be used from one thread at a time.
         */
        private final SimpleDateFormat mSdfHm = new SimpleDateFormat("HH:mm");
        private final SimpleDateFormat mSdfMdHm = new SimpleDateFormat("MM-dd HH:mm");
        private final SimpleDateFormat mSdfYMD8TimeZone = new SimpleDateFormat("yyyy-MM-dd");
        private final SimpleDateFormat mSdfYMDDeviceTimeZone = new SimpleDateFormat("yyyy-MM-dd");

        DateLabelFormatter() {
            // 录像时间按东八区显示
            TimeZone tz = TimeZone.getTimeZone("GMT+8:00");
            mSdfHm.setTimeZone(tz);
            mSdfMdHm.setTimeZone(tz);
            mSdfYMD8TimeZone.setTimeZone(tz);
        }

        void setTimeZone(TimeZone timeZone) {
            if (timeZone == null) {
                timeZone = TimeZone.getDefault();
            }
            // Cloned because TimeZone is mutable, so the formatter keeps its own copy.
            timeZone = (TimeZone) timeZone.clone();
            mSdfYMDDeviceTimeZone.setTimeZone(timeZone);
        }

        /**
         * @param ts               时间戳，单位是秒。
         * @param nowMS            当前时间也是时间戳，单位是毫秒。
         * @param strYesterdayText 如何处理昨天这个字符串由调用者负责。
         */
        String format(long ts, long nowMS, String strYesterdayText) {
            // 1000L makes the multiplication long, so a seconds value near the int limit does not
            // overflow when it becomes milliseconds.
            Date dateObj = new Date(ts * 1000L);
            String strTsYMD = mSdfYMD8TimeZone.format(dateObj);

            // Today is taken in the device zone and the recording's day in GMT+8, and only the two
            // yyyy-MM-dd strings are compared. Example: device zone UTC, now 20:00, recording at
            // 18:00 UTC; in GMT+8 that is 02:00 the next calendar day, so it matches neither today
            // nor yesterday and shows as MM-dd HH:mm.
            Calendar calNow = Calendar.getInstance(mSdfYMDDeviceTimeZone.getTimeZone());
            calNow.setTimeInMillis(nowMS);
            String strNowYMDDT = mSdfYMDDeviceTimeZone.format(calNow.getTime());
            if (strNowYMDDT.equals(strTsYMD)) {
                return mSdfHm.format(dateObj);
            }

            // Steps the device-zone calendar back one calendar day, keeping month and year borders
            // right.
            calNow.add(Calendar.DATE, -1);  // 回到前一天
            String strNowYesterdayYMDDT = mSdfYMDDeviceTimeZone.format(calNow.getTime());
            if (strNowYesterdayYMDDT.equals(strTsYMD)) {
                // 昨天
                return strYesterdayText + mSdfHm.format(dateObj);
            } else {
                return mSdfMdHm.format(dateObj);
            }
        }
    }

    /**
     * 最近录像的数据
     */
    public static class ItemInfo implements Parcelable, Comparable<ItemInfo> {
        /**
         * Rebuilds entries from a Parcel through the protected constructor, which reads fields in
         * the order writeToParcel writes them.
         */
        public static final Creator<ItemInfo> CREATOR = new Creator<ItemInfo>() {
            @Override
            public ItemInfo createFromParcel(Parcel in) {
                return new ItemInfo(in);
            }

            @Override
            public ItemInfo[] newArray(int size) {
                return new ItemInfo[size];
            }
        };
        private int id; //录像编号
        private int did; // 设备编号
        /**
         * In seconds, since DateLabelFormatter.format multiplies it by 1000; it is also the key
         * for compareTo.
         */
        private int time; // 录像时间
        /**
         * Starts as an empty string, which onBindViewHolder treats like null by showing the
         * default picture.
         */
        private String imageUrl = ""; // 录像缩略图
        private String endpoint;
        private String bucketName;
        private int bucketId;
        private String thumbKey = null;
        private int newDeviceType; //设备类型
        private int platformType; //平台类型
        private int vsPos;
        /**
         * Reads must stay in exactly the order of writeToParcel, so a new field goes in the same
         * place in both.
         */
        protected ItemInfo(Parcel in) {
            id = in.readInt();
            did = in.readInt();
            time = in.readInt();
            imageUrl = in.readString();
            endpoint = in.readString();
            bucketName = in.readString();
            bucketId = in.readInt();
            thumbKey = in.readString();
            newDeviceType = in.readInt();
            platformType = in.readInt();
            vsPos = in.readInt();
        }

        public ItemInfo() {
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getDid() {
            return did;
        }

        public void setDid(int did) {
            this.did = did;
        }

        public int getTime() {
            return time;
        }

        public void setTime(int time) {
            this.time = time;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getEndpoint() {
            return endpoint;
        }

        public void setEndpoint(String endpoint) {
            this.endpoint = endpoint;
        }

        public String getBucketName() {
            return bucketName;
        }

        public void setBucketName(String bucketName) {
            this.bucketName = bucketName;
        }

        public int getBucketId() {
            return bucketId;
        }

        public void setBucketId(int bucketId) {
            this.bucketId = bucketId;
        }

        public String getThumbKey() {
            return thumbKey;
        }

        public void setThumbKey(String thumbKey) {
            this.thumbKey = thumbKey;
        }

        public int getNewDeviceType() { return newDeviceType; }
        public void setNewDeviceType(int newDeviceType){ this.newDeviceType = newDeviceType; }

        public int getPlatformType() {
            return platformType;
        }

        public void setPlatformType(int platformType) {
            this.platformType = platformType;
        }

        public int getVsPos() {
            return vsPos;
        }

        public void setVsPos(int vsPos) {
            this.vsPos = vsPos;
        }

        @Override
        public int compareTo(ItemInfo otherItemInfo) {
            if (otherItemInfo != null) {
                // Arguments are swapped so later times sort first: time 200 against 100 gives
                // compare(100, 200) = -1, which puts the newer entry ahead. A null other entry
                // counts as equal.
                return Integer.compare(otherItemInfo.time, this.time);
            }
            return 0;
        }

        @NonNull
        @Override
        public String toString() {
            return "ItemInfo{" +
                    "id=" + id +
                    ", did=" + did +
                    ", time=" + time +
                    ", imageUrl='" + imageUrl + '\'' +
                    ", endpoint='" + endpoint + '\'' +
                    ", bucketName='" + bucketName + '\'' +
                    ", bucketId=" + bucketId +
                    ", thumbKey='" + thumbKey + '\'' +
                    ", newDeviceType=" + newDeviceType +
                    ", platformType=" + platformType +
                    ", vsPos=" + vsPos +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(@NonNull Parcel dest, int flags) {
            // This order is the layout that the Parcel constructor reads back.
            dest.writeInt(id);
            dest.writeInt(did);
            dest.writeInt(time);
            dest.writeString(imageUrl);
            dest.writeString(endpoint);
            dest.writeString(bucketName);
            dest.writeInt(bucketId);
            dest.writeString(thumbKey);
            dest.writeInt(newDeviceType);
            dest.writeInt(platformType);
            dest.writeInt(vsPos);
        }
    }
}
