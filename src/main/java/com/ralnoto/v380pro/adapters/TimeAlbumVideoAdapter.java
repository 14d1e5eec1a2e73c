/*
 * Backs a header grid. getHeaderId groups cells by the local calendar day on which each scene was
 * created, and getHeaderView labels each group with that date. getView reuses cells through a
 * tagged holder and shows the name and, in edit mode, the check mark. Outside edit mode it
 * highlights mCurrentSelectedPosition. It shows the duration when it is zero or more, and it loads
 * a thumbnail only when the work's video file exists in the local video folder.
 */
package com.ralnoto.v380pro.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.glide.VideoThumbnailLoader;
import com.ralnoto.v380pro.json.TimeSceneListDataBean;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.trustyapp.gridheaders.TrustyGridSimpleAdapter;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Grid of time-lapse works, grouped under the day each scene was created. A downloaded work
 * shows its video's thumbnail and length; the selected work is highlighted, and in edit mode each
 * cell shows its check mark.
 */
public class TimeAlbumVideoAdapter extends BaseAdapter implements TrustyGridSimpleAdapter {

    private List<ItemInfo> mDataList;
    private boolean mIsEditMode;
    /**
     * -1 means that no cell is highlighted.
     */
    private int mCurrentSelectedPosition = -1;

    public TimeAlbumVideoAdapter(List<ItemInfo> dataList) {
        this.mDataList = dataList;
    }

    public void setEditMode(boolean editMode) {
        // Nothing is notified here, so the check marks appear on the next refresh triggered by the
        // caller.
        mIsEditMode = editMode;
    }

    public void setCurrentSelectedPosition(int position) {
        mCurrentSelectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_time_album_video, null);
            viewHolder = new ViewHolder();
            viewHolder.ivThumb = (ImageView) convertView.findViewById(R.id.iv_time_album_thumbnail);
            viewHolder.ivSelection = (ImageView) convertView.findViewById(R.id.iv_time_album_check);
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_time_album_name);
            viewHolder.tvDuration = (TextView) convertView.findViewById(R.id.tv_time_album_duration);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ItemInfo itemInfo = mDataList.get(position);
        TimeSceneListDataBean dataBean = itemInfo.getTimeSceneListDataBean();
        viewHolder.tvName.setText(dataBean != null && dataBean.getScene() != null ? dataBean.getScene().getName() : "");
        if (mIsEditMode) {
            viewHolder.ivSelection.setVisibility(View.VISIBLE);
            viewHolder.ivSelection.setImageResource(itemInfo.isSelected() ? R.drawable.icon_choose_sel_20 : R.drawable.icon_choose_w_nor_20);
        } else {
            // INVISIBLE keeps the icon's space, so the layout does not shift when edit mode
            // changes.
            viewHolder.ivSelection.setVisibility(View.INVISIBLE);
        }
        // The highlight is suppressed in edit mode, where the check marks show the selection.
        convertView.setSelected(!mIsEditMode && position == mCurrentSelectedPosition);
        // 时长为 -1 表示本地没有该作品
        if (itemInfo.getDuration() >= 0) {
            viewHolder.tvDuration.setVisibility(View.VISIBLE);
            viewHolder.tvDuration.setText(formatDuration(itemInfo.getDuration()));
        } else {
            viewHolder.tvDuration.setVisibility(View.GONE);
        }
        // The path is the video folder plus a file name built from the device id and the scene id.
        // Without a scene bean there is no file, and the default image is used.
        File videoFile = dataBean == null ? null : new File(GlobalDefines.getVideoFilePath() + File.separator + GlobalDefines.getTimeAlbumFileName(dataBean.getDid(), dataBean.getId()));
        if (videoFile != null && videoFile.exists()) {
            RequestOptions requestOptions = new RequestOptions();
            requestOptions.dontAnimate();
            requestOptions.error(R.drawable.my_album_icon_videodefault);
            requestOptions.placeholder(R.drawable.my_album_icon_videodefault);
            // RESOURCE caches the decoded thumbnail rather than the video source.
            requestOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
            VideoThumbnailLoader.load(context, videoFile, viewHolder.ivThumb, requestOptions);
        } else {
            viewHolder.ivThumb.setImageResource(R.drawable.my_album_icon_videodefault);
        }
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        TimeSceneListDataBean dataBean = mDataList.get(position).getTimeSceneListDataBean();
        if (dataBean == null) {
            // Items without a scene bean all fall into group 0.
            return 0;
        }
        // 以创建日（本地时区）作为分组
        long createMillis = dataBean.getCreate() * 1000L;
        // The creation time is in seconds, so it is multiplied by 1000. Adding the zone offset
        // turns UTC into local wall-clock time before dividing by one day. In UTC+8, 72,000,000 ms
        // plus 28,800,000 gives 100,800,000, which is day 1, that is the second local day.
        return (createMillis + TimeZone.getDefault().getOffset(createMillis)) / (24 * 3600 * 1000L);
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderView viewHolder;
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_album_date, null);
            viewHolder = new HeaderView();
            viewHolder.tvTitleDate = (TextView) convertView.findViewById(R.id.tv_date);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (HeaderView) convertView.getTag();
        }
        TimeSceneListDataBean dataBean = mDataList.get(position).getTimeSceneListDataBean();
        if (dataBean != null) {
            // Formatted in the default time zone, matching the local-day grouping in getHeaderId.
            viewHolder.tvTitleDate.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(dataBean.getCreate() * 1000L)));
        }
        return convertView;
    }

    /**
     * mm:ss under one hour, otherwise HH:mm:ss.
     */
    private String formatDuration(long duration) {
        // The pattern is chosen at one hour, and GMT+0 makes the milliseconds read as elapsed
        // time. For example, 125,000 ms gives "02:05" and 3,725,000 ms gives "01:02:05".
        SimpleDateFormat formatter = new SimpleDateFormat(duration >= 60 * 60 * 1000 ? "HH:mm:ss" : "mm:ss", Locale.getDefault());
        formatter.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        return formatter.format(new Date(duration));
    }

    class ViewHolder {
        ImageView ivThumb;
        ImageView ivSelection;
        TextView tvName;
        TextView tvDuration;
    }

    class HeaderView {
        TextView tvTitleDate;
    }

    /**
     * A time-lapse work: the scene, its local video length in ms (-1 when not downloaded) and its
     * selection in edit mode.
     */
    public static class ItemInfo {
        private TimeSceneListDataBean timeSceneListDataBean;
        private int duration;
        private boolean selected;

        public TimeSceneListDataBean getTimeSceneListDataBean() {
            return timeSceneListDataBean;
        }

        public void setTimeSceneListDataBean(TimeSceneListDataBean timeSceneListDataBean) {
            this.timeSceneListDataBean = timeSceneListDataBean;
        }

        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
