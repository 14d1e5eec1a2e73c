/*
 * Backs a grid of local video files that is split into sections by day, with one header per day.
 * getHeaderId parses each item's formatted date back to the millisecond value of that day, so
 * items of the same day get the same id and share a header; getHeaderView shows the date text.
 * getView reuses row views through a tag-held holder and adds top spacing inside a section. It
 * shows check icons only while edit mode is on, loads a cached thumbnail and prints the duration.
 * The caller's list is stored as given, and nothing here calls notifyDataSetChanged, so the caller
 * must refresh the grid after changing the list or calling setEditMode.
 */
package com.ralnoto.v380pro.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.entities.AlbumVideoInfo;
import com.ralnoto.v380pro.glide.VideoThumbnailLoader;
import com.ralnoto.v380pro.widgets.CustomRoundAngleImageView;
import com.trustyapp.gridheaders.TrustyGridSimpleAdapter;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class AlbumVideoAdapter extends BaseAdapter implements TrustyGridSimpleAdapter {

    private Context mContext;
    private List<AlbumVideoInfo> mVideoInfoList;
    /**
     * When true, getView shows each item's check icon in its selected or unselected form; when
     * false the icon is made INVISIBLE, so it still takes up space.
     */
    private boolean isEditMode;

    public AlbumVideoAdapter(Context mContext, List<AlbumVideoInfo> videoInfoList) {
        this.mContext = mContext;
        this.mVideoInfoList = videoInfoList;
    }

    @Override
    public int getCount() {
        return mVideoInfoList == null ? 0 : mVideoInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        return mVideoInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            // A new row is inflated only when there is no recycled view; its child views are then
            // found once and kept in the tag.
            convertView = View.inflate(mContext, R.layout.item_album, null);
            viewHolder = new ViewHolder();
            viewHolder.ivVideoThumb = (CustomRoundAngleImageView) convertView.findViewById(R.id.iv_album_thumbnail);
            viewHolder.ivSelection = (ImageView) convertView.findViewById(R.id.iv_album_check);
            viewHolder.tvDuration = (TextView) convertView.findViewById(R.id.tv_album_video_duration);
            viewHolder.ivPlay = (ImageView) convertView.findViewById(R.id.iv_play);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (mVideoInfoList != null && mVideoInfoList.size() > 0) {
            if (position >= 0 && position < mVideoInfoList.size()) {
                // getView casts its parent to GridView, so this adapter must be attached to a
                // GridView or a subclass of one. A column count below 1 is treated as one column
                // so that position - numColumns stays a valid index.
                int numColumns = ((GridView) parent).getNumColumns();
                if (numColumns < 1) {
                    numColumns = 1;
                }
                // The 8dp gap is converted to pixels; at density 2.0 it is Math.round(16.0) = 16
                // px.
                int verticalSpacingPx = Math.round(8f * mContext.getResources().getDisplayMetrics().density);
                // Despite its name, this is true for every item past the first numColumns
                // positions; with 3 columns, position 3 is the first where it holds.
                boolean isTopRow = position >= numColumns;
                // Compares this item's day with the item numColumns positions earlier; with 3
                // columns and positions 0 to 4 on one day, position 4 checks position 1, matches
                // and gets the 16 px top padding, while an item whose earlier neighbour has
                // another day gets 0.
                boolean sameHeaderAsUpper = isTopRow && getHeaderId(position) == getHeaderId(position - numColumns);
                convertView.setPadding(0, (isTopRow && sameHeaderAsUpper) ? verticalSpacingPx : 0, 0, 0);

                AlbumVideoInfo videoInfo = mVideoInfoList.get(position);
                if (isEditMode) {
                    viewHolder.ivSelection.setVisibility(View.VISIBLE);
                    if (videoInfo.isSelected()) {
                        viewHolder.ivSelection.setImageResource(R.drawable.icon_choose_sel_20);
                    } else {
                        viewHolder.ivSelection.setImageResource(R.drawable.icon_choose_w_nor_20);
                    }
                } else {
                    viewHolder.ivSelection.setVisibility(View.INVISIBLE);
                }
                // File.length() and lastModified() return 0 for a missing file, so a missing file
                // still yields a fixed cache key and falls back to the error drawable if loading
                // fails.
                File videoFile = new File(videoInfo.getFilePath());
                long fileSize = videoFile.length();
                long lastModifiedTime = videoFile.lastModified();
                RequestOptions requestOptions = new RequestOptions();
                requestOptions.dontAnimate();
                requestOptions.disallowHardwareConfig();
                requestOptions.format(DecodeFormat.PREFER_ARGB_8888);
                requestOptions.optionalCenterInside();
                requestOptions.error(R.drawable.my_album_icon_videodefault);
                requestOptions.placeholder(R.drawable.my_album_icon_videodefault);
                requestOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                // The cache key combines size and modification time, for example "2048:5000", so a
                // file rewritten in place gets a new key and a fresh thumbnail instead of the
                // cached one.
                requestOptions.signature(new ObjectKey(fileSize + ":" + lastModifiedTime));
                VideoThumbnailLoader.load(mContext, videoFile, viewHolder.ivVideoThumb, requestOptions);
                viewHolder.tvDuration.setVisibility(View.VISIBLE);
                viewHolder.ivPlay.setVisibility(View.VISIBLE);
                long duration = videoInfo.getDuration();
                // Durations under one hour show as mm:ss, longer ones as HH:mm:ss.
                String durationText = getVideoDurationFormatText(duration);
                viewHolder.tvDuration.setText(durationText);
            }
        }
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // The header id is the millisecond value of the item's day, so all items dated the same
        // day fall into one section.
        String date = mVideoInfoList.get(position).formatDate();
        return formatDate(date);
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderView viewHolder = null;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_album_date, null);
            viewHolder = new HeaderView();
            viewHolder.ivTitleDot = (ImageView) convertView.findViewById(R.id.iv_date_dot);
            viewHolder.tvTitleDate = (TextView) convertView.findViewById(R.id.tv_date);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (HeaderView) convertView.getTag();
        }
        if (mVideoInfoList != null && mVideoInfoList.size() > 0) {
            if (position >= 0 && position < mVideoInfoList.size()) {
                AlbumVideoInfo videoInfo = mVideoInfoList.get(position);
                String date = videoInfo.formatDate();
                viewHolder.tvTitleDate.setText(date);

            }
        }
        return convertView;
    }

    /**
     * The text is parsed as yyyy-MM-dd in the device's default time zone, giving the start of that
     * day; parse reads from the front, so text after the date part is ignored.
     */
    public long formatDate(String strDate) {
        SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = simpleDate.parse(strDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();
    }

    /**
     * The duration in milliseconds is formatted as a time of day in GMT so that no zone offset is
     * added; the hour field wraps after 24 hours.
     */
    public String formatDuration(long duration) {
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
        formatter.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        String hms = formatter.format(new Date(duration));
        return hms;
    }

    /**
     * 65,000 ms takes the short branch and gives "01:05"; 3,725,000 ms reaches the one-hour limit
     * of 3,600,000 and gives "01:02:05".
     */
    public String getVideoDurationFormatText(long duration) {
        String durationText;
        if (duration >= 60 * 60 * 1000) {
            SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
            formatter.setTimeZone(TimeZone.getTimeZone("GMT+0"));
            durationText = formatter.format(new Date(duration));
        } else {
            SimpleDateFormat formatter = new SimpleDateFormat("mm:ss");
            formatter.setTimeZone(TimeZone.getTimeZone("GMT+0"));
            durationText = formatter.format(new Date(duration));
        }
        return durationText;
    }

    public void setEditMode(boolean editMode) {
        isEditMode = editMode;
    }

    /**
     * Holds a row's child views in its tag, so recycled rows skip findViewById.
     */
    class ViewHolder {
        CustomRoundAngleImageView ivVideoThumb;
        ImageView ivSelection;
        TextView tvDuration;
        ImageView ivPlay;
    }

    /**
     * Holds a header row's views in its tag; only the date text is set during binding.
     */
    class HeaderView {
        ImageView ivTitleDot;
        TextView tvTitleDate;
    }
}
