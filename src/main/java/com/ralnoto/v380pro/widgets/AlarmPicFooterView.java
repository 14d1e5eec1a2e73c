/*
 * A load-more footer for SwipeToLoadLayout that mirrors the library's callbacks in a progress bar
 * and a status text. The constructors chain to the three-argument one, which inflates the footer
 * layout and adds it as a child. onPrepare and onReset show the pull prompt. onMove switches
 * between the pull and release prompts around the footer's height, onLoadMore shows the spinner,
 * and onComplete shows the end text. Each override calls super first so the base class keeps its
 * own handling.
 */
package com.ralnoto.v380pro.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeLoadMoreFooterLayout;
import com.ralnoto.v380pro.R;

public class AlarmPicFooterView extends SwipeLoadMoreFooterLayout {

    private ProgressBar mProgressBar;
    private TextView mTvLoadMoreStatus;

    /**
     * Lets callers set the status text directly; later callbacks such as onMove or onReset
     * overwrite it.
     */
    public TextView getmTvLoadMoreStatus() {
        return mTvLoadMoreStatus;
    }

    public AlarmPicFooterView(Context context) {
        this(context, null);
    }

    public AlarmPicFooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AlarmPicFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflated with no parent, so the layout root's own layout params are dropped and addView
        // applies defaults.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_footer_alarm_pic, null, false);
        mProgressBar = rootView.findViewById(R.id.pb_load_more_progress_bar);
        mTvLoadMoreStatus = rootView.findViewById(R.id.tv_load_more_status);
        addView(rootView);
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        mProgressBar.setVisibility(VISIBLE);
        mTvLoadMoreStatus.setText(getResources().getString(R.string.str_list_loadmoring_2));
    }

    @Override
    public void onPrepare() {
        super.onPrepare();
        mProgressBar.setVisibility(GONE);
        mTvLoadMoreStatus.setText(getResources().getString(R.string.str_list_loadmore_pull));
    }

    @Override
    public void onMove(int y, boolean isComplete, boolean automatic) {
        super.onMove(y, isComplete, automatic);

        if (!isComplete) {
            mProgressBar.setVisibility(GONE);
            // Pulling up gives negative y. With a footer height of 120, y = -150 shows the release
            // prompt and y = -80 shows the pull prompt, while y = -120 leaves the text unchanged.
            if (y < -getHeight()) {
                mTvLoadMoreStatus.setText(getResources().getString(R.string.str_list_loadmore_release));
            } else if (y > -getHeight()) {
                mTvLoadMoreStatus.setText(getResources().getString(R.string.str_list_loadmore_pull));
            }
        }
    }

    @Override
    public void onRelease() {
        super.onRelease();
    }

    @Override
    public void onComplete() {
        super.onComplete();
        // Only a reset or prepare restores the pull prompt after this end text.
        mProgressBar.setVisibility(GONE);
        mTvLoadMoreStatus.setText(getResources().getString(R.string.str_list_loadmore_end));
    }

    @Override
    public void onReset() {
        super.onReset();
        mProgressBar.setVisibility(GONE);
        mTvLoadMoreStatus.setText(getResources().getString(R.string.str_list_loadmore_pull));
    }
}
