/*
 * Stacks a live video view, a still-image view, a channel label and a rectangle-selector overlay,
 * and fits the video and image into a centred box of a set aspect ratio. On each measure pass that
 * sees a new size, the box is rebuilt from the ratio and horizontal padding and applied to the
 * video and image. The leftover margins go to the overlay and the label so they line up with the
 * box. setScreenShot swaps live playback for a bitmap by releasing the player first, and
 * setLayoutParams changes ratio and padding and clears the cached size so the box is rebuilt.
 */
package com.ralnoto.v380pro.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.utils.DimenUtil;
import com.ralnoto.v380pro.utils.LogUtil;

public class RectAreaSelectorLayout extends ConstraintLayout {
    private static final String TAG = "RectAreaSelectorLayout";
    private LiveVideoView mLiveVideoView;
    private RectAreaSelectorView mRectAreaSelectorView;
    private ImageView mImageView;
    private TextView mTvChannelId;

    /**
     * Last measured size, cached so the box is only rebuilt when the size actually changes.
     */
    private int mViewWidth;
    private int mViewHeight;

    /**
     * Width part of the box's width:height ratio, 16:9 by default; if it is zero the box height
     * becomes 0.
     */
    private int mRateWidth = 16;
    private int mRateHeight = 9;

    /**
     * Pixels kept free on both the left and right before the ratio is applied.
     */
    private int mPaddingH = 40;

    public RectAreaSelectorLayout(Context context) {
        super(context);
        init();
    }

    public RectAreaSelectorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RectAreaSelectorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Children are added in drawing order: video at the bottom, then the image, then the label,
     * with the selector overlay added last so it draws above all of them.
     */
    private void init() {
        mLiveVideoView = new LiveVideoView(getContext());
        addView(mLiveVideoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mImageView = new ImageView(getContext());
        addView(mImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mRectAreaSelectorView = new RectAreaSelectorView(getContext());

        mTvChannelId = new TextView(getContext());
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.topToTop = LayoutParams.PARENT_ID;
        lp.endToEnd = LayoutParams.PARENT_ID;
        mTvChannelId.setLayoutParams(lp);
        mTvChannelId.setTextColor(getContext().getResources().getColor(R.color.color_invariant_ffffff));
        mTvChannelId.setTextSize(14);
        mTvChannelId.setBackgroundResource(R.drawable.shape_b3000000_r0_0_8_0);
        mTvChannelId.setVisibility(GONE);
        mTvChannelId.setPadding(DimenUtil.dp2pxInt(getContext(), 12), DimenUtil.dp2pxInt(getContext(), 6), DimenUtil.dp2pxInt(getContext(), 12), DimenUtil.dp2pxInt(getContext(), 6));
        addView(mTvChannelId);

        addView(mRectAreaSelectorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setScreenShot(Bitmap bitmap) {
        // Stops and releases every stream and drops the player reference; clearing it makes a
        // repeat call skip this block and just replace the bitmap.
        if (mLiveVideoView.getmMultiPlayer() != null) {
            mLiveVideoView.getmMultiPlayer().stopPlayAll();
            mLiveVideoView.getmMultiPlayer().releaseAll();
            mLiveVideoView.setmMultiPlayer(null);
        }
        mImageView.setImageBitmap(bitmap);
    }

    public void setChannelID(String channelID) {
        mTvChannelId.setText(channelID);
        mTvChannelId.setVisibility(VISIBLE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();

        if (measuredWidth > 0 && measuredHeight > 0) {
            // Rebuilding the params only on a size change stops them being replaced on every
            // measure pass with the same size.
            if (mViewWidth != measuredWidth || mViewHeight != measuredHeight) {
                mViewWidth = measuredWidth;
                mViewHeight = measuredHeight;

                //根据测量的尺寸和比例重新计算
                int rw = mRateWidth;
                int rh = mRateHeight;
                int vw = mViewWidth;
                int vh = mViewHeight;
                // Example: view 1080x1920, padding 40, ratio 16:9 gives width 1000 and height
                // 1000*9/16=562, so offsets are 40 and 679. For a 1080x400 view, 562 exceeds 400,
                // so height becomes 400 and width 400*16/9=711, giving offsets 184 and 0.
                int realViewWidth = Math.max(0, vw - mPaddingH * 2);
                int realViewHeight = rw > 0 ? (realViewWidth * rh / rw) : 0;
                if (realViewHeight > vh) {
                    realViewHeight = vh;
                    realViewWidth = rh > 0 ? (realViewHeight * rw / rh) : realViewWidth;
                }
                int wOffset = (vw - realViewWidth) / 2;
                int hOffset = (vh - realViewHeight) / 2;
                // Clamped at zero so a box wider than the view never gets negative margins.
                int wMargin = Math.max(0, wOffset);
                int hMargin = Math.max(0, hOffset);
                LayoutParams lp = new LayoutParams(realViewWidth, realViewHeight);
                lp.setMargins(wMargin, hMargin, wMargin, hMargin);
                lp.startToStart = LayoutParams.PARENT_ID;
                lp.endToEnd = LayoutParams.PARENT_ID;
                lp.topToTop = LayoutParams.PARENT_ID;
                lp.bottomToBottom = LayoutParams.PARENT_ID;
                mLiveVideoView.setLayoutParams(lp);
                // Both views get equal params, so the still image covers exactly the same
                // box as the video.
                mImageView.setLayoutParams(new LayoutParams(lp));
                // The overlay still fills the whole layout and only receives the margins around
                // the box.
                mRectAreaSelectorView.setOutsidePadding(wMargin, hMargin);

                // The label keeps its top and end constraints; the same margins move it into the
                // box's top-end corner.
                LayoutParams lp2 = (LayoutParams) mTvChannelId.getLayoutParams();
                lp2.setMargins(wMargin, hMargin, wMargin, hMargin);
                mTvChannelId.setLayoutParams(lp2);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Logs the new and old sizes together with the video view's measured size.
        LogUtil.i(TAG, "onSizeChanged: " + w + ", " + h + " " + oldw + ", " + oldh + " " + mLiveVideoView.getMeasuredWidth() + ", " + mLiveVideoView.getMeasuredHeight());
    }

    public LiveVideoView getLiveVideoView() {
        return mLiveVideoView;
    }

    public RectAreaSelectorView getRectAreaSelectorView() {
        return mRectAreaSelectorView;
    }

    //重新设置布局参数。限制指定宽高中
    public void setLayoutParams(int rateW, int rateH, int paddingH) {
        // Takes effect on the next measure; a zero rateW gives a zero-height box.
        mRateWidth = rateW;
        mRateHeight = rateH;
        mPaddingH = paddingH;
        // Force onMeasure to recalculate even when the view size is unchanged
        mViewWidth = 0;
        mViewHeight = 0;
        requestLayout();
    }



}
