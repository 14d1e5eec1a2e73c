/*
 * Lists screenshots in a RecyclerView, one row per ItemInfo. Each row shows a label, the full
 * screenshot, a mask rectangle sized by the item's scale and placed by its offsets, and a smaller
 * screenshot plus a cross view laid over it. Row 0 gets a different label from the rows after it,
 * and the linkage-calibrate flag picks between two sets of labels. Calling changeViewZoomState
 * rebinds every row. Each row then runs a 200 ms scale animation that grows the small screenshot
 * and cross out of the mask area and shows them, or shrinks them back into it and hides them.
 */
package com.ralnoto.v380pro.adapters;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.ui.CustomMaskView;

import java.util.List;

public class LenScreenshotAdapter extends RecyclerView.Adapter<LenScreenshotAdapter.ViewHolder> {
    private static final String TAG = "LenScreenshotAdapter";

    /**
     * Held by reference, not copied, so later changes to the caller's list show up on the next
     * bind; null gives zero rows.
     */
    private List<ItemInfo> mDataList;
    private boolean mIsZoomIn = false;
    /**
     * When true, rows use the global/detail labels instead of the short/long ones.
     */
    private boolean mIsLinkageCalibrate = false;

    public LenScreenshotAdapter(List<ItemInfo> data) {
        mDataList = data;
    }

    /**
     * 改变View缩放状态
     *
     * @param isZoomIn 是否是靠相框的状态
     */
    public void changeViewZoomState(boolean isZoomIn) {
        // Rebinding all rows is what starts the show or hide animation in each visible row.
        mIsZoomIn = isZoomIn;
        notifyDataSetChanged();
    }

    /**
     * Does not notify, so the new labels only appear when rows are next bound.
     */
    public void setIsLinkageCalibrate(boolean isLinkageCalibrate) {
        mIsLinkageCalibrate = isLinkageCalibrate;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_len_screenshot, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Skips binding when the list is null or the position is out of range, leaving the
        // recycled row as it was.
        if (mDataList != null && position >= 0 && position < mDataList.size()) {

            if (position == 0) {
                if (mIsLinkageCalibrate) {
                    holder.tvLenName.setText(holder.tvLenName.getContext().getString(R.string.global_screen));
                } else {
                    holder.tvLenName.setText(holder.tvLenName.getContext().getString(R.string.str_short_len));
                }
            } else {
                if (mIsLinkageCalibrate) {
                    holder.tvLenName.setText(holder.tvLenName.getContext().getString(R.string.detail_screen));
                } else {
                    // The row index is appended to the label, so row 2 shows the long-label text
                    // followed by "2".
                    holder.tvLenName.setText(holder.tvLenName.getContext().getString(R.string.str_short_long_len) + position);
                }
            }
            holder.ivLenScreen.setImageBitmap(mDataList.get(position).getBitmap());
            holder.customMaskView.setRectScale(mDataList.get(position).scale);
            holder.customMaskView.setOffset(mDataList.get(position).offsetX, mDataList.get(position).getOffsetY());
            holder.ivLenScreenSmall.setImageBitmap(mDataList.get(position).getSmallBitmap());

            // 缩放动画的中心点（相对自身的比例）
            float pivotX;
            float pivotY;

            // Both branches reduce to the same value, (offsetX - scale/2) / (1 - scale), and at
            // exactly 0.5 that also gives 0.5. Taking offsetX as the mask's center, offsetX -
            // scale/2 is its left edge as a fraction of the width, and a view scaled by scale
            // around this pivot covers exactly that span. Example: offsetX 0.7 and scale 0.4 give
            // 1 - (1 - 0.9) / 0.6 ≈ 0.833, while offsetX 0.3 gives (0.3 - 0.2) / 0.6 ≈ 0.167.
            if (mDataList.get(position).getOffsetX() > 0.5) {
                pivotX = 1 - (1 - (mDataList.get(position).getOffsetX() + (mDataList.get(position).getScale() / 2))) / (1 - mDataList.get(position).getScale());
            } else if (mDataList.get(position).getOffsetX() < 0.5) {
                pivotX = (mDataList.get(position).getOffsetX() - (mDataList.get(position).getScale() / 2)) / (1 - mDataList.get(position).getScale());
            } else {
                pivotX = 0.5f;
            }
            if (mDataList.get(position).getOffsetY() > 0.5) {
                pivotY = 1 - (1 - (mDataList.get(position).getOffsetY() + (mDataList.get(position).getScale() / 2))) / (1 - mDataList.get(position).getScale());
            } else if (mDataList.get(position).getOffsetY() < 0.5) {
                pivotY = (mDataList.get(position).getOffsetY() - (mDataList.get(position).getScale() / 2)) / (1 - mDataList.get(position).getScale());
            } else {
                pivotY = 0.5f;
            }

            // Zoom in grows the views from the mask size up to full size around the pivot; zoom
            // out runs the reverse and hides them.
            if (mIsZoomIn) {
                ScaleAnimation animation = new ScaleAnimation(mDataList.get(position).getScale(), 1,
                        mDataList.get(position).getScale(), 1, Animation.RELATIVE_TO_SELF, pivotX, Animation.RELATIVE_TO_SELF, pivotY);
                animation.setDuration(200);
                // Animating only when visibility actually changes stops a rebind in the same state
                // from replaying the animation.
                if (holder.ivLenScreenSmall.getVisibility() != View.VISIBLE) {
                    holder.ivLenScreenSmall.startAnimation(animation);
                    holder.ivLenScreenSmall.setVisibility(View.VISIBLE);
                }
                if (holder.viewCross.getVisibility() != View.VISIBLE) {
                    holder.viewCross.startAnimation(animation);
                    holder.viewCross.setVisibility(View.VISIBLE);
                }
            } else {
                ScaleAnimation animation = new ScaleAnimation(1, mDataList.get(position).getScale(),
                        1, mDataList.get(position).getScale(), Animation.RELATIVE_TO_SELF, pivotX, Animation.RELATIVE_TO_SELF, pivotY);
                animation.setDuration(200);
                if (holder.ivLenScreenSmall.getVisibility() == View.VISIBLE) {
                    holder.ivLenScreenSmall.startAnimation(animation);
                    holder.ivLenScreenSmall.setVisibility(View.GONE);
                }
                if (holder.viewCross.getVisibility() == View.VISIBLE) {
                    holder.viewCross.startAnimation(animation);
                    holder.viewCross.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        if (mDataList != null) {
            return mDataList.size();
        }
        return 0;
    }

    /**
     * Looks up the five child views once per inflated row so binding does not search the layout
     * again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvLenName;
        ImageView ivLenScreen;
        CustomMaskView customMaskView;
        ImageView ivLenScreenSmall;
        View viewCross;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvLenName = itemView.findViewById(R.id.tv_len_name);
            ivLenScreen = itemView.findViewById(R.id.iv_len_screen);
            customMaskView = itemView.findViewById(R.id.custom_mask_view);
            ivLenScreenSmall = itemView.findViewById(R.id.iv_len_screen_small);
            viewCross = itemView.findViewById(R.id.view_cross);
        }
    }

    /**
     * Plain data for one row; the offsets are compared against 0.5 in the pivot math, so they are
     * fractions of the view size.
     */
    public static class ItemInfo {

        /**
         * 截图
         */
        private Bitmap bitmap;
        /**
         * 缩放率
         */
        private float scale;
        /**
         * 缩小后的截图
         */
        private Bitmap smallBitmap;
        /**
         * 缩放后的的遮罩view的x坐标
         */
        private float offsetX;
        /**
         * 缩放后的的遮罩view的y坐标
         */
        private float offsetY;

        public Bitmap getBitmap() {
            return bitmap;
        }

        public void setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public float getScale() {
            return scale;
        }

        public void setScale(float scale) {
            this.scale = scale;
        }

        public Bitmap getSmallBitmap() {
            return smallBitmap;
        }

        public void setSmallBitmap(Bitmap smallBitmap) {
            this.smallBitmap = smallBitmap;
        }

        public float getOffsetX() {
            return offsetX;
        }

        public void setOffsetX(float offsetX) {
            this.offsetX = offsetX;
        }

        public float getOffsetY() {
            return offsetY;
        }

        public void setOffsetY(float offsetY) {
            this.offsetY = offsetY;
        }
    }
}
