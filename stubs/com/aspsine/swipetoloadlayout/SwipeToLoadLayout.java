// Stand-in for com.aspsine.swipetoloadlayout.SwipeToLoadLayout (SwipeToLoadLayout, not on Maven Central): pull down to refresh, pull up to load more.
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Holds a header (a SwipeRefreshTrigger view), the target list and a footer (a SwipeLoadMoreFooterLayout).
 * Pulling the target down past the header's height refreshes; pulling it up past the footer's height loads more.
 * The header and footer stay hidden until pulled out; while refreshing or loading they stay shown.
 */
public class SwipeToLoadLayout extends ViewGroup {

    private View header;
    private View target;
    private View footer;
    private OnRefreshListener onRefreshListener;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean refreshEnabled = true;
    private boolean loadMoreEnabled = true;
    private boolean refreshing;
    private boolean loadingMore;
    /** Target offset: above 0 the header is pulled out, below 0 the footer. */
    private int offset;
    private float downY;
    private boolean dragging;
    private final int touchSlop;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Each child is told apart by its type here: the header by interface, the footer by class,
        // and the first other child becomes the target. The library instead finds them by the ids
        // swipe_refresh_header, swipe_target and swipe_load_more_footer.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof SwipeRefreshTrigger && child instanceof SwipeTrigger) {
                header = child;
            } else if (child instanceof SwipeLoadMoreFooterLayout) {
                footer = child;
            } else if (target == null) {
                target = child;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        if (target != null) {
            target.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        for (View trigger : new View[]{header, footer}) {
            if (trigger != null) {
                measureChild(trigger, widthMeasureSpec, heightMeasureSpec);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        if (target != null) {
            target.layout(left, top + offset, left + target.getMeasuredWidth(), top + offset + target.getMeasuredHeight());
        }
        if (header != null) {
            header.layout(left, top + offset - header.getMeasuredHeight(), left + header.getMeasuredWidth(), top + offset);
        }
        if (footer != null && target != null) {
            int bottom = top + target.getMeasuredHeight() + offset;
            footer.layout(left, bottom, left + footer.getMeasuredWidth(), bottom + footer.getMeasuredHeight());
        }
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    /** Shows or ends the refreshing state; the refresh listener is told only of the user's pulls. */
    public void setRefreshing(boolean refreshing) {
        if (header == null || this.refreshing == refreshing) {
            return;
        }
        this.refreshing = refreshing;
        SwipeTrigger trigger = (SwipeTrigger) header;
        if (refreshing) {
            trigger.onPrepare();
            trigger.onMove(header.getMeasuredHeight(), false, true);
            trigger.onRelease();
            ((SwipeRefreshTrigger) header).onRefresh();
            // The offset jumps straight to the header height with no scroll animation, and the
            // OnRefreshListener is not called. The library scrolls the header out and then calls
            // that listener too.
            setOffset(header.getMeasuredHeight());
        } else {
            trigger.onComplete();
            setOffset(0);
            trigger.onReset();
        }
    }

    /** Shows or ends the loading state; the load-more listener is told only of the user's pulls. */
    public void setLoadingMore(boolean loadingMore) {
        if (footer == null || this.loadingMore == loadingMore) {
            return;
        }
        this.loadingMore = loadingMore;
        SwipeLoadMoreFooterLayout trigger = (SwipeLoadMoreFooterLayout) footer;
        if (loadingMore) {
            trigger.onPrepare();
            trigger.onMove(footer.getMeasuredHeight(), false, true);
            trigger.onRelease();
            trigger.onLoadMore();
            // As with refreshing, the footer is shown at once without animation, and the
            // OnLoadMoreListener is not called. The library calls it after scrolling the footer
            // out.
            setOffset(-footer.getMeasuredHeight());
        } else {
            trigger.onComplete();
            setOffset(0);
            trigger.onReset();
        }
    }

    private void setOffset(int offset) {
        this.offset = offset;
        requestLayout();
    }

    /** Whether the target can still scroll towards its top (then a pull down scrolls it instead). */
    protected boolean canChildScrollUp() {
        return target != null && target.canScrollVertically(-1);
    }

    /** Whether the target can still scroll towards its bottom. */
    protected boolean canChildScrollDown() {
        return target != null && target.canScrollVertically(1);
    }

    private boolean canPullDown() {
        return refreshEnabled && header != null && !refreshing && !loadingMore && !canChildScrollUp();
    }

    private boolean canPullUp() {
        return loadMoreEnabled && footer != null && !refreshing && !loadingMore && !canChildScrollDown();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if ((dy > touchSlop && canPullDown()) || (dy < -touchSlop && canPullUp())) {
                    dragging = true;
                    ((SwipeTrigger) (dy > 0 ? header : footer)).onPrepare();
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            return super.onTouchEvent(ev);
        }
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // 拉出的距离取手指移动的一半
                int pulled = (int) (dy / 2);
                if (pulled > 0 && header != null) {
                    setOffset(pulled);
                    ((SwipeTrigger) header).onMove(pulled, false, false);
                } else if (pulled < 0 && footer != null) {
                    setOffset(pulled);
                    ((SwipeTrigger) footer).onMove(-pulled, false, false);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                release(ev.getActionMasked() == MotionEvent.ACTION_UP ? (int) (dy / 2) : 0);
                return true;
            default:
                return true;
        }
    }

    private void release(int pulled) {
        if (pulled > 0 && header != null) {
            ((SwipeTrigger) header).onRelease();
            if (pulled >= header.getMeasuredHeight()) {
                refreshing = true;
                // The offset is set at once to the header height, where the library animates the
                // header back to this position.
                setOffset(header.getMeasuredHeight());
                ((SwipeRefreshTrigger) header).onRefresh();
                if (onRefreshListener != null) {
                    onRefreshListener.onRefresh();
                }
                return;
            }
            setOffset(0);
            ((SwipeTrigger) header).onReset();
        } else if (pulled < 0 && footer != null) {
            SwipeLoadMoreFooterLayout trigger = (SwipeLoadMoreFooterLayout) footer;
            trigger.onRelease();
            if (-pulled >= footer.getMeasuredHeight()) {
                loadingMore = true;
                setOffset(-footer.getMeasuredHeight());
                trigger.onLoadMore();
                if (onLoadMoreListener != null) {
                    onLoadMoreListener.onLoadMore();
                }
                return;
            }
            setOffset(0);
            trigger.onReset();
        } else {
            setOffset(0);
        }
    }
}
