/*
 * Shows an album as a vertical list of date groups, where each row is itself a three-column grid
 * RecyclerView filled with that Album's files by an AlbumDetailAdapter. The outer adapter owns the
 * edit-mode flag and the activity. Inner adapters and their holders reach both through weak
 * references when binding and when handling clicks. In edit mode a tap toggles the file's check
 * flag and asks the activity to refresh its selection state. Otherwise it opens the image or video
 * using the group and item positions. DateDecoration is a separate item decoration that reserves
 * space for and draws date headers, with a sticky header over the topmost visible row.
 */
package com.ralnoto.v380pro.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.AlbumActivity;
import com.ralnoto.v380pro.entities.Album;
import com.ralnoto.v380pro.entities.AlbumFile;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.widgets.GridDividerItemDecoration;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.AlbumViewHolder> {
    private static final String TAG = "AlbumAdapter";

    /**
     * Used as the Glide request owner and as the receiver for selection and viewing callbacks from
     * inner holders.
     */
    private AlbumActivity mAlbumActivity;
    private List<Album> mAlbumList;
    /**
     * Read directly by inner adapters and holders; change it only through showEdit so the rows are
     * rebound.
     */
    private boolean mEditStatus = false;

    public AlbumAdapter(final List<Album> albumList, final AlbumActivity activity) {
        this.mAlbumActivity = activity;
        this.mAlbumList = albumList;
    }

    /**
     * Each outer row is a RecyclerView built in code; its decoration and layout manager are added
     * once in the constructor, so reused holders do not stack decorations.
     */
    static class AlbumViewHolder extends RecyclerView.ViewHolder {
        RecyclerView mItemRecyclerView;

        AlbumViewHolder(View itemView) {
            super(itemView);
            mItemRecyclerView = (RecyclerView) itemView;
            GridLayoutManager gridLayoutManager = new GridLayoutManager(itemView.getContext(), 3);
            mItemRecyclerView.addItemDecoration(new GridDividerItemDecoration(10, Color.WHITE));
            mItemRecyclerView.setLayoutManager(gridLayoutManager);
        }
    }

    @Override
    public AlbumViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView itemRecyclerView = new RecyclerView(viewGroup.getContext());
        return new AlbumViewHolder(itemRecyclerView);
    }

    @Override
    public void onBindViewHolder(AlbumViewHolder viewHolder, int position) {
        // A fresh inner adapter is created on every bind. It shares the Album's file list, so
        // check flags set by taps are visible to anyone holding mAlbumList.
        AlbumDetailAdapter itemAdapter = new AlbumDetailAdapter(mAlbumList.get(position).getAlbumBeanList(), this);
        viewHolder.mItemRecyclerView.setAdapter(itemAdapter);
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return mAlbumList == null ? 0 : mAlbumList.size();
    }

    /**
     * Rebinding every row creates new inner adapters, which read the new flag and show or hide the
     * check icons.
     */
    public void showEdit(boolean editStatus) {
        this.mEditStatus = editStatus;
        notifyDataSetChanged();
    }

    /**
     * Reserves a bar of barTopGap pixels above the first item of each date group and paints the
     * group's date into it. The topmost visible child always gets a pinned bar. Adapter positions
     * of the decorated RecyclerView are used as indexes into mDataList, so both must be in the
     * same order.
     */
    public static class DateDecoration extends RecyclerView.ItemDecoration {
        private static final String TAG = "DateDecoration";

        private List<Album> mDataList;
        private Paint iconPaint;
        private Paint barPaint;
        private int barTopGap;
        private TextPaint textPaint;
        private Bitmap mDateIcon;
        private Paint.FontMetrics mFontMetrics;
        private final Context mContext;

        public DateDecoration(final Context context, final List<Album> dataList) {
            super();
            this.mContext = context;
            this.mDataList = dataList;
            // The icon is decoded once here and reused on every draw.
            mDateIcon = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_album_itemview_circle);
            iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            barPaint = new Paint();
            barPaint.setColor(Color.WHITE);
            // Bar height is 30dp and text size 16dp, both converted to pixels for this context.
            barTopGap = GlobalDefines.dp2px(context, 30);
            textPaint = new TextPaint();
            textPaint.setAntiAlias(true);
            textPaint.setTextSize(GlobalDefines.dp2px(context, 16));
            textPaint.setColor(context.getResources().getColor(R.color.font_color_hint_5));
            textPaint.setTextAlign(Paint.Align.LEFT);
            // Font metrics are cached for the baseline arithmetic in onDrawOver.
            mFontMetrics = textPaint.getFontMetrics();
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.onDraw(c, parent, state);
        }

        /**
         * Headers are drawn in onDrawOver so they paint on top of the children rather than under
         * them.
         */
        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.onDrawOver(c, parent, state);
            // Only children currently attached to the parent are visited, so headers are drawn
            // just for the visible part of the list.
            final int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View view = parent.getChildAt(i);
                int position = parent.getChildAdapterPosition(view);
                final String date = mDataList.get(position).getAlbumDate().toUpperCase();
                if (!TextUtils.isEmpty(date)) {
                    int left = parent.getPaddingLeft();
                    int right = parent.getWidth() - parent.getPaddingRight();
                    // The first attached child is the top of the viewport and always gets a
                    // header, making the date sticky.
                    if (i == 0) {
                        int bottom = view.getBottom();
                        // When the top child ends its group and its bottom has moved above
                        // barTopGap, the bar is drawn ending at that bottom so the next group
                        // pushes it off screen. Example: with barTopGap 90 and bottom 40, the bar
                        // spans -50 to 40.
                        if (isLastInGroup(position) && (bottom < barTopGap)) {
                            c.drawRect(left, bottom - barTopGap, right, bottom, barPaint);
                            c.drawBitmap(mDateIcon, left, (bottom - barTopGap) + (barTopGap - mDateIcon.getHeight()) / 2, iconPaint);
                            // Centres the text vertically in the bar: baseline = (barTop +
                            // barBottom - fm.bottom - fm.top) / 2. Example: bar 0..90 with fm.top
                            // -40 and fm.bottom 10 gives (90 - 10 + 40) / 2 = 60.
                            int baseline = (int) (((bottom - barTopGap) + (bottom - mFontMetrics.bottom - mFontMetrics.top)) / 2);
                            // Text starts 1.5 icon widths from the left edge, leaving half an
                            // icon's width of space after the icon.
                            c.drawText(date, left + mDateIcon.getWidth() * 1.5f, baseline, textPaint);
                        } else {
                            // Otherwise the bar is pinned to the top of the RecyclerView, from 0
                            // to barTopGap.
                            c.drawRect(left, 0, right, barTopGap, barPaint);
                            c.drawBitmap(mDateIcon, left, (barTopGap - mDateIcon.getHeight()) / 2, iconPaint);
                            int baseline = (int) ((barTopGap - mFontMetrics.bottom - mFontMetrics.top) / 2);
                            c.drawText(date, left + mDateIcon.getWidth() * 1.5f, baseline, textPaint);
                        }
                    } else {
                        // Any other child draws a header only when it starts a group, filling the
                        // gap that getItemOffsets reserved above its top.
                        if (isFirstInGroup(position)) {
                            int top = view.getTop();
                            c.drawRect(left, top - barTopGap, right, top, barPaint);
                            c.drawBitmap(mDateIcon, left, (top - barTopGap) + (barTopGap - mDateIcon.getHeight()) / 2, iconPaint);
                            int baseline = (int) (((top - barTopGap) + (top - mFontMetrics.bottom - mFontMetrics.top)) / 2);
                            c.drawText(date, left + mDateIcon.getWidth() * 1.5f, baseline, textPaint);
                        }
                    }
                }
            }
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Reserving the top offset here keeps the painted bar from covering the first item of
            // each group.
            int position = parent.getChildAdapterPosition(view);
            if (isFirstInGroup(position)) {
                outRect.top = barTopGap;
            } else {
                outRect.top = 0;
            }
        }

        /**
         * Position 0 always starts a group; any other position starts one when its date differs
         * from the previous item's date.
         */
        private boolean isFirstInGroup(int position) {
            if (position == 0) {
                return true;
            } else {
                String prevGroupDate = mDataList.get(position).getAlbumDate();
                String groupDate = mDataList.get(position - 1).getAlbumDate();
                return !prevGroupDate.equals(groupDate);
            }
        }

        /**
         * Treats a list of one or fewer items, and the final position, as the end of a group;
         * otherwise compares the date with the next item's date.
         */
        private boolean isLastInGroup(int position) {
            if (mDataList.size() <= 1) {
                return true;
            }
            String curGroupDate = mDataList.get(position).getAlbumDate();
            if (position + 1 >= mDataList.size()) {
                return true;
            }
            String nextGroupDate = mDataList.get(position + 1).getAlbumDate();
            return !curGroupDate.equals(nextGroupDate);
        }
    }

    /**
     * Binds one album's files into grid cells. Edit mode and the activity are read through a weak
     * reference to the outer adapter, and if that adapter has been collected, binding leaves the
     * holder as it is.
     */
    static class AlbumDetailAdapter extends RecyclerView.Adapter<AlbumDetailAdapter.AlbumDetailViewHolder> {
        private List<AlbumFile> mAlbumFileList;
        private WeakReference<AlbumAdapter> mWeakReference;

        public AlbumDetailAdapter(List<AlbumFile> albumFileList, AlbumAdapter albumAdapter) {
            this.mAlbumFileList = albumFileList;
            this.mWeakReference = new WeakReference<>(albumAdapter);
        }

        @Override
        public AlbumDetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_album_image, parent, false);
            AlbumDetailViewHolder detailViewHolder = new AlbumDetailViewHolder(view, this);
            return detailViewHolder;
        }

        @Override
        public void onBindViewHolder(AlbumDetailViewHolder holder, int position) {
            AlbumAdapter albumAdapter = mWeakReference.get();
            if (albumAdapter != null) {
                AlbumFile albumFile = mAlbumFileList.get(position);
                // In edit mode the check icon is shown and reflects the file's current check flag;
                // otherwise it is hidden.
                if (albumAdapter.mEditStatus) {
                    holder.mIvCheckStatus.setVisibility(View.VISIBLE);
                    if (albumFile.isCheck()) {
                        holder.mIvCheckStatus.setImageResource(R.drawable.ic_circular_check);
                    } else {
                        holder.mIvCheckStatus.setImageResource(R.drawable.ic_circular_uncheck);
                    }
                } else {
                    holder.mIvCheckStatus.setVisibility(View.GONE);
                }
                // The load is tied to the activity's lifecycle. RGB_565 uses 2 bytes per pixel
                // instead of 4, and centerCrop fills the cell without distortion.
                Glide.with(albumAdapter.mAlbumActivity)
                        .load(new File(albumFile.getThumbnailPath()))
                        .apply(new RequestOptions().format(DecodeFormat.PREFER_RGB_565)
                                .dontAnimate()
                                .centerCrop())
                        .into(holder.mIvThumbnail);
                // Visibility is set on both branches because holders are recycled between image
                // and video cells.
                if (albumFile.getFileType() == AlbumFile.AlbumFileType.TYPE_VIDEO) {
                    holder.mTvTimeDuration.setVisibility(View.VISIBLE);
                    holder.mTvTimeDuration.setText(albumFile.getVideoDurationFormatText(albumFile.getVideoDuration()));
                } else {
                    holder.mTvTimeDuration.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public int getItemCount() {
            return mAlbumFileList == null ? 0 : mAlbumFileList.size();
        }

        public interface OnItemClickListener {
            void onClick(AlbumDetailAdapter myAdapter, View itemView, int position);
        }

        /**
         * Holds its own adapter weakly and resolves the outer adapter through it at click time.
         */
        static class AlbumDetailViewHolder extends RecyclerView.ViewHolder {
            WeakReference<AlbumDetailAdapter> mWeakReference;
            ImageView mIvThumbnail, mIvCheckStatus;
            TextView mTvTimeDuration;

            public AlbumDetailViewHolder(View itemView, final AlbumDetailAdapter albumDetailAdapter) {
                super(itemView);
                this.mWeakReference = new WeakReference<>(albumDetailAdapter);
                mIvThumbnail = itemView.findViewById(R.id.iv_album_thumbnail);
                mIvCheckStatus = itemView.findViewById(R.id.iv_album_check);
                mTvTimeDuration = itemView.findViewById(R.id.tv_album_video_duration);
                // The listener is set once per holder and reads getAdapterPosition when tapped, so
                // it follows the holder's current position after recycling.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AlbumDetailAdapter albumDetailAdapter = mWeakReference.get();
                        if (albumDetailAdapter != null) {
                            AlbumAdapter albumAdapter = albumDetailAdapter.mWeakReference.get();
                            if (albumAdapter != null) {
                                if (albumAdapter.mEditStatus) {
                                    // Toggles the shared AlbumFile flag and swaps the icon in
                                    // place without rebinding, then lets the activity recount the
                                    // selection.
                                    AlbumFile albumFile = albumDetailAdapter.mAlbumFileList.get(getAdapterPosition());
                                    if (albumFile.isCheck()) {
                                        albumFile.setCheck(false);
                                        ((ImageView) view.findViewById(R.id.iv_album_check)).setImageResource(R.drawable.ic_circular_uncheck);
                                    } else {
                                        albumFile.setCheck(true);
                                        ((ImageView) view.findViewById(R.id.iv_album_check)).setImageResource(R.drawable.ic_circular_check);
                                    }
                                    albumAdapter.mAlbumActivity.updateSelectStatus();
                                } else {
                                    AlbumFile albumFile = albumDetailAdapter.mAlbumFileList.get(getAdapterPosition());
                                    // Recovers the group index from the view tree: the cell's
                                    // parent is the inner RecyclerView, whose parent is the outer
                                    // list. This relies on the cell being a direct child of the
                                    // inner list.
                                    RecyclerView detailRecyclerView = (RecyclerView) view.getParent();
                                    RecyclerView itemRecyclerView = (RecyclerView) detailRecyclerView.getParent();
                                    int groupPosition = itemRecyclerView.getChildAdapterPosition(detailRecyclerView);
                                    // Image files open through viewImage; all other types go to
                                    // viewVideo along with the video's duration.
                                    if (albumFile.getFileType() == AlbumFile.AlbumFileType.TYPE_IMAGE) {
                                        albumAdapter.mAlbumActivity.viewImage(groupPosition, getAdapterPosition());
                                    } else {
                                        albumAdapter.mAlbumActivity.viewVideo(groupPosition, getAdapterPosition(), albumFile.getVideoDuration());
                                    }
                                }
                            }
                        }
                    }
                });
            }
        }
    }
}
