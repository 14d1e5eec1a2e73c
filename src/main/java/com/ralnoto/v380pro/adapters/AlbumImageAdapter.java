/*
 * Feeds album thumbnails to a grid that groups them under date headers through the
 * TrustyGridSimpleAdapter contract. Each item's header id is the start of its day in milliseconds,
 * parsed from the item's yyyy-MM-dd date text, so items from the same day share a header id, and
 * the header view shows that text. In edit mode every cell shows a check icon that reflects the
 * item's selected flag. setEditMode only stores the flag, so the grid must be refreshed before the
 * change shows.
 */
package com.ralnoto.v380pro.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.entities.AlbumImageInfo;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.widgets.CustomRoundAngleImageView;
import com.trustyapp.gridheaders.TrustyGridSimpleAdapter;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class AlbumImageAdapter extends BaseAdapter implements TrustyGridSimpleAdapter {
    private Context mContext;
    private List<AlbumImageInfo> mPhotoInfoList;
    private boolean isEditMode = false;

    public AlbumImageAdapter(Context context, List<AlbumImageInfo> photoInfoList) {
        this.mContext = context;
        this.mPhotoInfoList = photoInfoList;
    }

    @Override
    public int getCount() {
        return mPhotoInfoList == null ? 0 : mPhotoInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        return mPhotoInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Cells are recycled through the view tag: a new view gets a PhotosViewHolder stored as its
     * tag, and a reused view hands the same holder back.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PhotosViewHolder holder;
        if (convertView == null) {
            holder = new PhotosViewHolder();
            convertView = View.inflate(mContext, R.layout.item_album, null);
            holder.ivPhotoItem = (CustomRoundAngleImageView) convertView.findViewById(R.id.iv_album_thumbnail);
            holder.ivPhotoSelection = (ImageView) convertView.findViewById(R.id.iv_album_check);
            convertView.setTag(holder);
        } else {
            holder = (PhotosViewHolder) convertView.getTag();
        }
        if (mPhotoInfoList != null && mPhotoInfoList.size() > 0 && position >= 0 && position < mPhotoInfoList.size()) {
            // A cell whose item one row up (column positions earlier) has the same day is not in
            // the first row of its group, so it gets an 8 dp top gap. With 3 columns, position 4
            // is compared with position 1. If both are from the same day, the gap is 8 times the
            // display density, which is 24 px at density 3; otherwise it is 0.
            int column = Math.max(1, ((GridView) parent).getNumColumns());
            boolean hasTopHeader = false;
            if (position >= column) {
                hasTopHeader = getHeaderId(position) == getHeaderId(position - column);
            }
            int top = hasTopHeader ? Math.round(8f * mContext.getResources().getDisplayMetrics().density) : 0;
            convertView.setPadding(0, top, 0, 0);

            if (isEditMode) {
                LogUtil.e("ALBUM_test", "position = " + position + ", selected = " + mPhotoInfoList.get(position).isSelected());
                holder.ivPhotoSelection.setVisibility(View.VISIBLE);
                if (mPhotoInfoList.get(position).isSelected()) {
                    holder.ivPhotoSelection.setImageResource(R.drawable.icon_choose_sel_20);
                } else {
                    holder.ivPhotoSelection.setImageResource(R.drawable.icon_choose_w_nor_20);
                }
            } else {
                holder.ivPhotoSelection.setVisibility(View.INVISIBLE);
            }
            // The thumbnail is loaded from the file path without animation, in ARGB_8888 and not
            // as a hardware bitmap. The default picture shows while loading and on error.
            File img = new File(mPhotoInfoList.get(position).getThumbPath());
            RequestOptions requestOptions = new RequestOptions();
            requestOptions.dontAnimate();
            requestOptions.disallowHardwareConfig();
            requestOptions.format(DecodeFormat.PREFER_ARGB_8888);
            requestOptions.error(R.drawable.my_album_icon_picdefault);
            requestOptions.placeholder(R.drawable.my_album_icon_picdefault);
            Glide.with(mContext).load(img).apply(requestOptions).into(holder.ivPhotoItem);
        }

        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        return formatDate(mPhotoInfoList.get(position).formatDate());
    }

    /**
     * Reuses header views the same way getView reuses cells, keeping a DateViewHolder in the tag,
     * and fills in the item's date text.
     */
    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        DateViewHolder holder;
        if (convertView == null) {
            holder = new DateViewHolder();
            convertView = View.inflate(mContext, R.layout.item_album_date, null);
            holder.ivDot = (ImageView) convertView.findViewById(R.id.iv_date_dot);
            holder.tvDate = (TextView) convertView.findViewById(R.id.tv_date);
            convertView.setTag(holder);
        } else {
            holder = (DateViewHolder) convertView.getTag();
        }
        if (mPhotoInfoList != null && mPhotoInfoList.size() > 0 && position >= 0 && position < mPhotoInfoList.size()) {
            holder.tvDate.setText(mPhotoInfoList.get(position).formatDate());
        }
        return convertView;
    }

    /**
     * Parses the date text in the default time zone, so items from the same calendar day map to
     * the same millisecond value.
     */
    public long formatDate(String headerDate) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = format.parse(headerDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();
    }

    public void setEditMode(boolean isEditMode) {
        this.isEditMode = isEditMode;
    }

    class PhotosViewHolder {
        CustomRoundAngleImageView ivPhotoItem;
        ImageView ivPhotoSelection;
    }


    class DateViewHolder {
        ImageView ivDot;
        TextView tvDate;
    }
}
