/*
 * Lets each list item slide left to reveal a menu held in its last child. onInterceptTouchEvent
 * records where the finger went down, snaps any other open item shut, and picks the touched item
 * and its menu width. Once a drag is clearly horizontal, it takes over the gesture. onTouchEvent
 * then scrolls that item's content, and on release starts mScroller toward fully open or closed.
 * computeScroll replays the scroller's position onto the same item. mFlingView, mMenuViewWidth and
 * mIsSlide carry the gesture across these calls.
 */
package com.ralnoto.v380pro.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 可左滑露出菜单的列表：每项布局的最后一个子 View 是菜单（初始在右侧屏幕外），
 * 向左滑动项目露出菜单，松手时按滑过的距离展开或收起。
 */
public class SlideRecyclerView extends RecyclerView {
    /**
     * System touch slop in pixels; a horizontal drag must pass it before the list claims the
     * gesture.
     */
    private final int mTouchSlop;
    /**
     * Drives the settle animation after release; computeScroll reads its offsets frame by frame.
     */
    private final Scroller mScroller;
    /**
     * The item under the latest ACTION_DOWN, or null; its scrollX is how far its menu is showing.
     */
    private ViewGroup mFlingView;
    /**
     * Width of the touched item's last child; it stays 0 when there is no item or the item has a
     * single child, and then sliding never starts.
     */
    private int mMenuViewWidth;
    private float mFirstX;
    private float mFirstY;
    private float mLastX;
    /**
     * Set when a drag is claimed, and cleared on up or cancel; while set, onTouchEvent moves
     * mFlingView instead of scrolling the list.
     */
    private boolean mIsSlide;
    private final Rect mTouchFrame = new Rect();

    public SlideRecyclerView(Context context) {
        this(context, null);
    }

    public SlideRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mScroller = new Scroller(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        float x = e.getX();
        float y = e.getY();
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops a running settle, so the old animation does not fight the new
                // drag.
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                mFirstX = mLastX = x;
                mFirstY = y;
                ViewGroup touched = findTouchedItem((int) x, (int) y);
                // Touching a different item closes the open one at once, with no animation.
                if (mFlingView != null && mFlingView != touched && mFlingView.getScrollX() != 0) {
                    closeMenu();
                }
                mFlingView = touched;
                mMenuViewWidth = mFlingView != null && mFlingView.getChildCount() > 1
                        ? mFlingView.getChildAt(mFlingView.getChildCount() - 1).getWidth() : 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(x - mFirstX);
                float dy = Math.abs(y - mFirstY);
                // With a slop of 8, a move of dx 20 and dy 5 is claimed; dx 20 and dy 25 goes to
                // RecyclerView as a vertical scroll.
                if (mMenuViewWidth > 0 && dx > mTouchSlop && dx > dy) {
                    mIsSlide = true;
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (mIsSlide && mFlingView != null) {
            float x = e.getX();
            switch (e.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    // Finger motion to the left raises scrollX. For example, scrollX 50 and a 30
                    // px move left gives 80, and the result is clamped to the range 0 to the menu
                    // width.
                    int scrollX = (int) (mFlingView.getScrollX() + (mLastX - x));
                    mFlingView.scrollTo(Math.max(0, Math.min(mMenuViewWidth, scrollX)), 0);
                    mLastX = x;
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    int current = mFlingView.getScrollX();
                    // For a 120 px menu, 61 settles open at 120, while 60 settles closed at 0,
                    // because the half is an integer and the test is strict.
                    int target = current > mMenuViewWidth / 2 ? mMenuViewWidth : 0;
                    mScroller.startScroll(current, 0, target - current, 0);
                    // Requests a redraw so that computeScroll runs and steps the scroller.
                    invalidate();
                    mIsSlide = false;
                    return true;
                default:
                    // Other actions are consumed while sliding, so the list does not scroll
                    // underneath.
                    return true;
            }
        }
        return super.onTouchEvent(e);
    }

    @Override
    public void computeScroll() {
        // Runs only while the scroller still has frames left.
        if (mScroller.computeScrollOffset() && mFlingView != null) {
            mFlingView.scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            invalidate();
        }
    }

    /**
     * 收起已展开的菜单
     */
    private void closeMenu() {
        if (mFlingView != null && mFlingView.getScrollX() != 0) {
            mFlingView.scrollTo(0, 0);
        }
    }

    private ViewGroup findTouchedItem(int x, int y) {
        // Searches from the last child so that the topmost drawn item wins. Only visible ViewGroup
        // children count.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child.getVisibility() == VISIBLE && child instanceof ViewGroup) {
                // The hit rect is in this view's coordinates, the same space as the event's x and
                // y.
                child.getHitRect(mTouchFrame);
                if (mTouchFrame.contains(x, y)) {
                    return (ViewGroup) child;
                }
            }
        }
        return null;
    }
}
