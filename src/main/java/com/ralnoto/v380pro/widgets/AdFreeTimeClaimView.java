/*
 * A floating panel that shows one of five states: a collapsed or expanded prompt to watch an ad,
 * or a countdown of remaining time that can be collapsed, expanded, or fixed with no expand
 * option. setState checks the requested state and stores it, then updateViewState animates the
 * visibility changes and restarts a timer that collapses either expanded state after 5 seconds.
 * The gesture detector sets the dragging flag on a long press, after which onInterceptTouchEvent
 * takes move events from the children. onTouchEvent then moves the view within its parent, and on
 * release it slides back to x = 0. Callers push remaining time through setCountdownTime, and both
 * ad buttons report through one listener.
 */
package com.ralnoto.v380pro.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.transition.ChangeBounds;
import androidx.transition.Fade;
import androidx.transition.TransitionManager;
import androidx.transition.TransitionSet;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.ad.AdControl;
import com.ralnoto.v380pro.utils.LogUtil;

import java.util.Locale;

public class AdFreeTimeClaimView extends ConstraintLayout {
    /**
     * The five values form the contiguous range 1 to 5, and setState rejects anything outside it,
     * so a new state has to stay inside that range or the check must change with it.
     */
    public static final int STATE_DEFAULT_COLLAPSED = 1;
    public static final int STATE_DEFAULT_EXPANDED = 2;
    public static final int STATE_COUNTDOWN_COLLAPSED = 3;
    public static final int STATE_COUNTDOWN_EXPANDED = 4;
    /**
     * Shows the countdown layout with the expand arrow kept invisible and none of the expanded
     * extras; tapping the countdown layout does nothing in this state.
     */
    public static final int STATE_COUNTDOWN_NOT_SUPPORT_EXPAND = 5;
    /**
     * Because init ends with updateViewState, the default collapsed layout is what appears first.
     */
    private int mCurrentState = STATE_DEFAULT_COLLAPSED;

    private View mLayoutDefaultCollapsed;
    private View mLayoutDefaultExpanded;
    private View mLayoutCountdown;
    private TextView mTvAdTips;
    private TextView mTvCountdownHour;
    private TextView mTvCountdownMinute;
    private TextView mTvCountdownSecond;
    private TextView mTvCountdownRemainingLabel;
    private TextView mBtnWatchAd;
    private TextView mBtnExtendTime;
    private ImageView mIvDefaultCollapseArrow;
    private ImageView mIvCountdownExpandArrow;
    private ImageView mIvCountdownCollapseArrow;
    
    private OnWatchAdClickListener mOnWatchAdClickListener;
    
    private GestureDetector mGestureDetector;
    /**
     * Raw screen coordinates, because the view itself moves during a drag and coordinates relative
     * to the view would shift with it.
     */
    private float mLastTouchX, mLastTouchY;
    /**
     * Set only by the long-press callback and cleared on UP or CANCEL; it is the one switch
     * between tap behaviour and drag behaviour.
     */
    private boolean mIsDragging = false;
    private boolean mDragEnabled = true;

    /**
     * Acts only on the two expanded states; resetCollapseTimer removes it on every state change,
     * so it fires only if no state change followed within the delay.
     */
    private final Runnable mCollapseRunnable = () -> {
        if (mCurrentState == STATE_DEFAULT_EXPANDED) {
            setState(STATE_DEFAULT_COLLAPSED);
        } else if (mCurrentState == STATE_COUNTDOWN_EXPANDED) {
            setState(STATE_COUNTDOWN_COLLAPSED);
        }
    };

    public interface OnWatchAdClickListener {
        void onWatchAdClick();
    }

    public AdFreeTimeClaimView(Context context) {
        super(context);
        init(context);
    }

    public AdFreeTimeClaimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AdFreeTimeClaimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // attachToRoot is true, so the layout's views become children of this view; this must run
        // before the findViewById lookups below or they return null.
        LayoutInflater.from(context).inflate(R.layout.layout_ad_free_time_claim_view, this, true);
        
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                // With dragging disabled a long press does nothing; otherwise the parent is told
                // not to intercept, so a scrolling parent cannot steal the moves that follow.
                if (!mDragEnabled) return;
                mIsDragging = true;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
            }
        });
        
        mLayoutDefaultCollapsed = findViewById(R.id.layout_default_collapsed);
        mLayoutDefaultExpanded = findViewById(R.id.layout_default_expanded);
        mLayoutCountdown = findViewById(R.id.layout_countdown);
        
        mTvAdTips = findViewById(R.id.tv_ad_tips);
        
        mTvCountdownHour = findViewById(R.id.tv_countdown_hour);
        mTvCountdownMinute = findViewById(R.id.tv_countdown_minute);
        mTvCountdownSecond = findViewById(R.id.tv_countdown_second);
        mTvCountdownRemainingLabel = findViewById(R.id.tv_countdown_remaining_label);
        mBtnWatchAd = findViewById(R.id.btn_watch_ad);
        mBtnExtendTime = findViewById(R.id.btn_extend_time);
        
        mIvDefaultCollapseArrow = findViewById(R.id.iv_default_collapse_arrow);
        mIvCountdownExpandArrow = findViewById(R.id.iv_countdown_expand_arrow);
        mIvCountdownCollapseArrow = findViewById(R.id.iv_countdown_collapse_arrow);

        // Both calls read the fields assigned above, and updateViewState dereferences them without
        // null checks, so they must stay last.
        setupListeners();
        updateViewState();
    }

    private void setupListeners() {
        mLayoutDefaultCollapsed.setOnClickListener(v -> setState(STATE_DEFAULT_EXPANDED));
        
        mIvDefaultCollapseArrow.setOnClickListener(v -> setState(STATE_DEFAULT_COLLAPSED));
        
        // The watch-ad button and the extend-time button call the same callback; with no listener
        // set, both clicks are ignored.
        mBtnWatchAd.setOnClickListener(v -> {
            if (mOnWatchAdClickListener != null) {
                mOnWatchAdClickListener.onWatchAdClick();
            }
        });
        
        // Only COUNTDOWN_COLLAPSED expands on a tap; in COUNTDOWN_EXPANDED and
        // STATE_COUNTDOWN_NOT_SUPPORT_EXPAND the tap is swallowed with no change.
        mLayoutCountdown.setOnClickListener(v -> {
            if (mCurrentState == STATE_COUNTDOWN_COLLAPSED) {
                setState(STATE_COUNTDOWN_EXPANDED);
            }
        });
        
        mIvCountdownExpandArrow.setOnClickListener(v -> setState(STATE_COUNTDOWN_EXPANDED));
        
        mIvCountdownCollapseArrow.setOnClickListener(v -> setState(STATE_COUNTDOWN_COLLAPSED));
        
        mBtnExtendTime.setOnClickListener(v -> {
            if (mOnWatchAdClickListener != null) {
                mOnWatchAdClickListener.onWatchAdClick();
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!mDragEnabled) {
            return super.onInterceptTouchEvent(ev);
        }
        // Feeding the detector here lets a long press that starts on a child, such as a button,
        // still begin a drag; once the flag is set, the next MOVE returns true and this view takes
        // the gesture from the child.
        mGestureDetector.onTouchEvent(ev);
        
        final int action = ev.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // The down point is recorded even though the event goes on to the children, so the
                // first drag delta after interception is measured from where the press began.
                mLastTouchX = ev.getRawX();
                mLastTouchY = ev.getRawY();
                break;

            case MotionEvent.ACTION_MOVE:
                if (mIsDragging) {
                    return true;
                }
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                mIsDragging = false;
                break;
        }

        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mDragEnabled) {
            return super.onTouchEvent(event);
        }
        mGestureDetector.onTouchEvent(event);

        final int action = event.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                mLastTouchX = event.getRawX();
                mLastTouchY = event.getRawY();
                // Returning true on DOWN keeps the rest of the gesture coming to this view when no
                // child consumed it.
                return true;
            }

            case MotionEvent.ACTION_MOVE: {
                if (mIsDragging) {
                    final float rawX = event.getRawX();
                    final float rawY = event.getRawY();
                    
                    // For example, a last point of (100, 200) and a new raw point of (130, 190)
                    // give dx = 30 and dy = -10, so the view moves 30 px right and 10 px up.
                    final float dx = rawX - mLastTouchX;
                    final float dy = rawY - mLastTouchY;
                    
                    View parent = (View) getParent();
                    if (parent != null) {
                        float x = getX() + dx;
                        float y = getY() + dy;
                        
                        // With a parent 1080 px wide and this view 300 px wide, x is limited to
                        // 0..780; if the view is larger than the parent, max becomes negative and
                        // the clamp pins the position to 0.
                        float maxX = parent.getWidth() - getWidth();
                        float maxY = parent.getHeight() - getHeight();
                        
                        // Keep the view inside the parent bounds while dragging
                        x = Math.max(0, Math.min(x, maxX));
                        y = Math.max(0, Math.min(y, maxY));
                        
                        setX(x);
                        setY(y);
                    } else {
                        // With no parent there is nothing to clamp against, so the move is applied
                        // unbounded.
                        setX(getX() + dx);
                        setY(getY() + dy);
                    }
                    
                    // The reference point advances on each move, so every delta is relative to the
                    // previous event rather than to the press.
                    mLastTouchX = rawX;
                    mLastTouchY = rawY;
                    return true;
                }
                break;
            }

            case MotionEvent.ACTION_UP: {
                if (mIsDragging) {
                    // After a drag only X animates back to the left edge; Y stays where the finger
                    // left it. An UP without a drag counts as a tap and goes through performClick.
                    snapToLeft();
                } else {
                    performClick();
                }
                // Cleared after the snap so the next gesture starts as a possible tap.
                mIsDragging = false;
                break;
            }

            case MotionEvent.ACTION_CANCEL: {
                if (mIsDragging) {
                    snapToLeft();
                }
                mIsDragging = false;
                break;
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void snapToLeft() {
        // Animates the x property to 0 over 250 ms, leaving the view flush with its parent's left
        // edge.
        animate().x(0f).setDuration(250).start();
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
        // Disabling during a drag ends it and snaps back; afterwards both touch handlers fall
        // straight through to the ConstraintLayout behaviour.
        if (!enabled && mIsDragging) {
            mIsDragging = false;
            snapToLeft();
        }
    }

    public boolean isDragEnabled() {
        return mDragEnabled;
    }

    public void setState(int state) {
        // Logged before the check, so rejected values also appear in the log.
        LogUtil.i("TAG_REWARD_VIDEO_AD", "setState = " + state);
        if (state < STATE_DEFAULT_COLLAPSED || state > STATE_COUNTDOWN_NOT_SUPPORT_EXPAND) {
            LogUtil.e("TAG_REWARD_VIDEO_AD", "illegal state!!!");
            return;
        }
        // There is no same-state check: setting the current state again reruns the transition and
        // restarts the 5-second collapse timer.
        mCurrentState = state;
        updateViewState();
    }
    
    public int getViewState() {
        return mCurrentState;
    }
    
    public void setCountdownTime(long millis) {
        // Zero or negative input shows 00:00:00, and partial seconds are dropped. For example,
        // 3,725,999 ms gives 3725 s, which is 1 h, (3725 % 3600) / 60 = 2 min and 3725 % 60 = 5 s,
        // shown as 01 02 05. Hours are not capped, so 100 h shows as 100.
        long totalSeconds = millis > 0 ? millis / 1000 : 0;
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds % 3600) / 60;
        long seconds = totalSeconds % 60;
        
        // Locale.US keeps the digits ASCII whatever the device locale.
        String hourStr = String.format(Locale.US, "%02d", hours);
        String minuteStr = String.format(Locale.US, "%02d", minutes);
        String secondStr = String.format(Locale.US, "%02d", seconds);
        
        // Each field comes from findViewById, so these checks tolerate a layout that lacks one of
        // the ids.
        if (mTvCountdownHour != null) {
            mTvCountdownHour.setText(hourStr);
        }
        if (mTvCountdownMinute != null) {
            mTvCountdownMinute.setText(minuteStr);
        }
        if (mTvCountdownSecond != null) {
            mTvCountdownSecond.setText(secondStr);
        }
    }
    
    public void setOnWatchAdClickListener(OnWatchAdClickListener listener) {
        mOnWatchAdClickListener = listener;
    }
    
    // Expanded states collapse automatically after a delay
    private void resetCollapseTimer() {
        // Any pending collapse is removed first, so at most one is queued, and each expansion gets
        // the full 5000 ms from its latest state change.
        removeCallbacks(mCollapseRunnable);
        if (mCurrentState == STATE_DEFAULT_EXPANDED || mCurrentState == STATE_COUNTDOWN_EXPANDED) {
            postDelayed(mCollapseRunnable, 5000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops a pending collapse from running after the view leaves the window.
        removeCallbacks(mCollapseRunnable);
        super.onDetachedFromWindow();
    }

    private void updateViewState() {
        TransitionSet transition = new TransitionSet()
            .addTransition(new ChangeBounds())
            .addTransition(new Fade(Fade.IN))
            .addTransition(new Fade(Fade.OUT))
            .setDuration(300)
            .setInterpolator(new AccelerateDecelerateInterpolator());
        // beginDelayedTransition records the current layout before the visibility changes below,
        // so it must come first; those changes then animate over 300 ms with bounds and fade
        // transitions.
        TransitionManager.beginDelayedTransition(this, transition);
        
        mLayoutDefaultCollapsed.setVisibility(mCurrentState == STATE_DEFAULT_COLLAPSED ? View.VISIBLE : View.GONE);
        mLayoutDefaultExpanded.setVisibility(mCurrentState == STATE_DEFAULT_EXPANDED ? View.VISIBLE : View.GONE);
        if (mCurrentState == STATE_DEFAULT_EXPANDED) {
            // The tip is rebuilt each time this state is entered, so it reflects the current
            // static reward duration divided by 60 in integer arithmetic; for example, 90 becomes
            // 1.
            mTvAdTips.setText(getResources().getString(R.string.str_free_extension_of_time_tips, AdControl.sRewardVideoAdRewardDuration / 60L));
        }

        boolean isCountdownState = mCurrentState == STATE_COUNTDOWN_COLLAPSED || mCurrentState == STATE_COUNTDOWN_EXPANDED || mCurrentState == STATE_COUNTDOWN_NOT_SUPPORT_EXPAND;
        mLayoutCountdown.setVisibility(isCountdownState ? View.VISIBLE : View.GONE);
        LogUtil.i("TAG_REWARD_VIDEO_AD", "mCurrentState = " + mCurrentState + ", isCountdownState = " + isCountdownState);
        if (isCountdownState) {
            boolean isExpanded = mCurrentState == STATE_COUNTDOWN_EXPANDED;
            // The remaining-time label, the extend button and the collapse arrow appear only in
            // COUNTDOWN_EXPANDED.
            mTvCountdownRemainingLabel.setVisibility(isExpanded ? View.VISIBLE : View.GONE);
            mBtnExtendTime.setVisibility(isExpanded ? View.VISIBLE : View.GONE);
            mIvCountdownCollapseArrow.setVisibility(isExpanded ? View.VISIBLE : View.GONE);
            if (mCurrentState == STATE_COUNTDOWN_NOT_SUPPORT_EXPAND) {
                // INVISIBLE rather than GONE keeps the arrow's space, so the countdown row does
                // not shift in this state.
                mIvCountdownExpandArrow.setVisibility(INVISIBLE);
            } else {
                mIvCountdownExpandArrow.setVisibility(isExpanded ? View.GONE : View.VISIBLE);
            }
        }
        
        // Runs last so the timer sees the newly stored state.
        resetCollapseTimer();
    }
}
