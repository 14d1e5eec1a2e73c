/*
 * A pull-to-refresh header for SwipeToLoadLayout that shows status text, a progress bar and an
 * arrow icon that rotates when the pull crosses the header's height. onMove picks the pull or
 * release prompt and starts the matching rotation once per crossing, tracked by mIsRotate.
 * onRefresh swaps the icon for the spinner. onComplete hides both and shows the end text, and
 * onReset restores the icon and the pull prompt.
 */
package com.ralnoto.v380pro.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeRefreshTrigger;
import com.aspsine.swipetoloadlayout.SwipeTrigger;
import com.ralnoto.v380pro.R;

public class AlarmPicHeaderView extends FrameLayout implements SwipeTrigger, SwipeRefreshTrigger {

    private ImageView mIvRefreshIcon;
    private ProgressBar mPbRefreshProgressBar;
    private TextView mTvRefreshStatus;
    private Animation mRotateAnimation, mRotateAnimationReset;
    /**
     * True while the icon is in its rotated-up pose, so each rotation starts only when the pull
     * crosses the threshold rather than on every move event.
     */
    private boolean mIsRotate;

    public TextView getmTvRefreshStatus() {
        return mTvRefreshStatus;
    }

    public AlarmPicHeaderView(Context context) {
        this(context, null);
    }

    public AlarmPicHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AlarmPicHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Inflated with a null root, so the layout root's layout params are ignored and addView
        // applies defaults.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_header_alarm_pic, null);
        mIvRefreshIcon = rootView.findViewById(R.id.iv_refresh_icon);
        mPbRefreshProgressBar = rootView.findViewById(R.id.pb_refresh_progress_bar);
        mTvRefreshStatus = rootView.findViewById(R.id.tv_refresh_status);
        addView(rootView);
        // Both animations are loaded once and reused for every crossing.
        mRotateAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_rotate_up);
        mRotateAnimationReset = AnimationUtils.loadAnimation(getContext(), R.anim.anim_rotate_down);
    }

    @Override
    public void onRefresh() {
        // Any running rotation is cleared before the icon is hidden and the spinner takes its
        // place.
        mIvRefreshIcon.clearAnimation();
        mIvRefreshIcon.setVisibility(GONE);
        mPbRefreshProgressBar.setVisibility(VISIBLE);
        mTvRefreshStatus.setText(getResources().getString(R.string.str_list_refreshing_2));
    }

    @Override
    public void onPrepare() {
    }

    @Override
    public void onMove(int y, boolean isComplete, boolean automatic) {
        if (!isComplete) {
            mPbRefreshProgressBar.setVisibility(GONE);
            // Pulling down gives positive y. With a header height of 150, y = 200 shows the
            // release prompt and rotates the icon up once; y = 100 shows the pull prompt and
            // rotates it back only if it was up; y = 150 changes nothing.
            if (y > getHeight()) {
                mTvRefreshStatus.setText(getResources().getString(R.string.str_list_refresh_release_2));
                if (!mIsRotate) {
                    mIvRefreshIcon.clearAnimation();
                    mIvRefreshIcon.startAnimation(mRotateAnimation);
                    mIsRotate = true;
                }
            } else if (y < getHeight()) {
                mTvRefreshStatus.setText(getResources().getString(R.string.str_list_refresh_pull_2));
                if (mIsRotate) {
                    mIvRefreshIcon.clearAnimation();
                    mIvRefreshIcon.startAnimation(mRotateAnimationReset);
                    mIsRotate = false;
                }
            }
        }
    }

    @Override
    public void onRelease() {
    }

    @Override
    public void onComplete() {
        // Clearing the flag means the next pull past the threshold starts the up rotation again.
        mIsRotate = false;
        mIvRefreshIcon.clearAnimation();
        mIvRefreshIcon.setVisibility(GONE);
        mPbRefreshProgressBar.setVisibility(GONE);
        mTvRefreshStatus.setText(getResources().getString(R.string.str_list_refresh_end));
    }

    @Override
    public void onReset() {
        // Same reset as onComplete, but the icon is shown again and the text returns to the pull
        // prompt.
        mIsRotate = false;
        mIvRefreshIcon.clearAnimation();
        mIvRefreshIcon.setVisibility(VISIBLE);
        mPbRefreshProgressBar.setVisibility(GONE);
        mTvRefreshStatus.setText(getResources().getString(R.string.str_list_refresh_pull_2));
    }
}
