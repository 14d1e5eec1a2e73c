/*
 * Feeds an AdapterView with cloud recording file rows. Each row shows the start time, the length,
 * a thumbnail, a type marker and a selection state. getView reuses convert views through a
 * ViewHolder kept in the view's tag. It turns the numeric time into HH:mm text and the length in
 * seconds into minutes′seconds″ text, loads the thumbnail with Glide, and sets the alpha and tick
 * icon from the select status. updateData swaps in a new list and asks the attached view to
 * redraw.
 */
package com.ralnoto.v380pro.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.entities.UCloudRecFileInfo;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.glideTransformation.ThreeCamBitmapTransformation;
import com.ralnoto.v380pro.widgets.UCloudRecRoundRectImageView;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * @类名: 云录像文件条目 ListView Adapter
 * @功能描述: 云录像文件条目 ListView Adapter
 */

public class UCloudRecFileExpandItemListAdapter extends BaseAdapter {

    private final static String TAG = "UCloudRecFileExpandItemListAdapter";
    // 录像时间
    private SimpleDateFormat mRecDateFormat = new SimpleDateFormat("HH:mm");

    // 上下文
    private Context mContext;

    // 数据源
    private List<UCloudRecFileInfo> mDatas;

    public UCloudRecFileExpandItemListAdapter(Context context, List<UCloudRecFileInfo> datas) {
        mContext = context;
        mDatas = datas;
    }

    /**
     * Replaces the list reference outright and calls notifyDataSetChanged so the attached view
     * rebuilds its rows.
     */
    public void updateData(List<UCloudRecFileInfo> datas) {
        mDatas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return mDatas != null ? mDatas.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across updateData calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ucloud_rec_file, null);
            viewHolder = new ViewHolder(convertView);
            // Storing the holder in the tag lets a recycled convertView skip the findViewById
            // lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        UCloudRecFileInfo curRecFileInfo = mDatas.get(position);
        // 时间:按字符串长度切割出前后两段
        String timeStr = String.valueOf(curRecFileInfo.getDataBean().getTime());
        // Both parts default to "00", so a time of two digits or fewer shows "00:00".
        String hourStr = "00", minuteStr = "00";
        // The time is read as digits with leading zeros dropped, and the minutes are cut from just
        // before the last two digits. 512 gives "00:05", 1230 gives "00:12", 93015 gives "09:30"
        // and 143015 gives "14:30". Values longer than six digits fall through and show "00:00".
        if (timeStr.length() > 2) {
            if (timeStr.length() <= 3) {
                minuteStr = "0".concat(timeStr.substring(0, 1));
            } else if (timeStr.length() <= 4) {
                minuteStr = timeStr.substring(0, 2);
            } else if (timeStr.length() == 5) {
                hourStr = "0".concat(timeStr.substring(0, 1));
                minuteStr = timeStr.substring(1, 3);
            } else if (timeStr.length() == 6) {
                hourStr = timeStr.substring(0, 2);
                minuteStr = timeStr.substring(2, 4);
            }
        }

        timeStr = hourStr.concat(":").concat(minuteStr);
        viewHolder.mTvRecTime.setText(timeStr);

        // The length is taken in seconds and split into whole minutes and a remainder, each padded
        // to two digits. 125 gives "02′05″" and 754 gives "12′34″". Minutes are not wrapped into
        // hours, so 3725 gives "62′05″".
        int duration = curRecFileInfo.getDataBean().getRec_time_length();
        int duration_s = duration % 60;

        String durationStr = "";
        if (duration_s < 10) {
            //秒数不足两位时补0
            int duration_m = duration / 60;
            if (duration_m < 10) {
                durationStr = "0" + duration_m + "′0" + duration_s + "″";
            } else {
                durationStr = duration_m + "′0" + duration_s + "″";
            }

        } else {
            //秒数为两位
            int duration_m = duration / 60;
            if (duration_m < 10) {
                durationStr = "0" + duration_m + "′" + duration_s + "″";
            } else {
                durationStr = duration_m + "′" + duration_s + "″";
            }
        }
        viewHolder.mTvRecDuration.setText(durationStr);

        // Thumbnails are decoded as ARGB_8888 software bitmaps, with no fade, and skip the disk
        // cache. The same default drawable is used while loading and on failure.
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.format(DecodeFormat.PREFER_ARGB_8888);
        requestOptions.dontAnimate();
        requestOptions.diskCacheStrategy(DiskCacheStrategy.NONE);
        requestOptions.disallowHardwareConfig();
        requestOptions.error(R.drawable.ucloud_replay_icon_defaultfigure1);
        requestOptions.placeholder(R.drawable.ucloud_replay_icon_defaultfigure1);

        LogUtil.i(TAG,  "加载缩略图 -> link: " + curRecFileInfo.getDataBean().getImage_link());
        RequestBuilder target = Glide.with(mContext)
                .load(curRecFileInfo.getDataBean().getImage_link())
                .apply(requestOptions);
        // The three-camera transform is applied when the model is recognised as triple-channel or
        // the platform type is at or above DEVICE_PLATFORM_TYPE_NEW. It receives the platform type
        // and mVsPos.
        boolean isTripleChannelDevice = GlobalDefines.isTripleChannelDevice(curRecFileInfo.getDeviceModel()) || curRecFileInfo.getmPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW;
        if (isTripleChannelDevice) {
            target = (RequestBuilder) target.transform(new ThreeCamBitmapTransformation(curRecFileInfo.getmPlatformType(), curRecFileInfo.getmVsPos()));
        }
        // Glide ties the request to this ImageView, so a recycled row's earlier load is replaced
        // by this one.
        target.into(viewHolder.mIvRecBitmap);

        // 显示缩略图的标识
        if (curRecFileInfo.getDataBean().getRec_type() == 4) {
            // Only rec_type 4 shows the marker. Every other value hides it, which also clears the
            // marker on recycled rows.
            viewHolder.mIvMiniatureIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mIvMiniatureIcon.setVisibility(View.GONE);
        }

        // 是否已选中 所有布局是否透明化
        int selectStatus = curRecFileInfo.getSelectStatus();
        // Status 2 dims the whole row to half opacity and hides the tick. Status 1 shows the row
        // at full opacity with the tick. Any other value shows full opacity without the tick.
        if (selectStatus == 2) {
            // 不可选择
            viewHolder.mClAllLayout.setAlpha(0.5f);
            viewHolder.mIvIsSelect.setVisibility(View.GONE);
        } else {
            viewHolder.mClAllLayout.setAlpha(1.0f);
            if (selectStatus == 1) {
                //选中
                viewHolder.mIvIsSelect.setVisibility(View.VISIBLE);
            } else {
                //未选中
                viewHolder.mIvIsSelect.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    /**
     * Holds the row's child views found once in item_ucloud_rec_file and is kept in the convert
     * view's tag.
     */
    static class ViewHolder {
        TextView mTvRecDuration;
        TextView mTvRecTime;
        // 圆角图片
        UCloudRecRoundRectImageView mIvRecBitmap;
        // 是否是缩略图类型的icon
        ImageView mIvMiniatureIcon;
        // 选中标识
        ImageView mIvIsSelect;
        // 所有布局
        ConstraintLayout mClAllLayout;

        ViewHolder(View convertView) {
            mClAllLayout = convertView.findViewById(R.id.cl_all_layout);
            mIvIsSelect = convertView.findViewById(R.id.iv_is_select);
            mIvMiniatureIcon = convertView.findViewById(R.id.iv_miniature_icon);
            mTvRecDuration = convertView.findViewById(R.id.tv_ucloud_rec_duration);
            mTvRecTime = convertView.findViewById(R.id.tv_ucloud_rec_time);
            mIvRecBitmap = convertView.findViewById(R.id.iv_ucloud_rec_bitmap);
        }
    }
}
