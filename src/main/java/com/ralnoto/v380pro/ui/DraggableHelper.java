/*
 * Makes a view draggable inside its parent by finger and, on release, animates it to the nearest
 * enabled edge of that parent. The constructor registers the helper as the view's touch listener
 * and posts a read of the parent's width and height. The drag clamp, the edge choice and the snap
 * target all use that size. A gesture runs down, then moves, then up or cancel. Down records where
 * the finger sits, a move past the system touch slop turns the gesture into a drag, and the end of
 * a drag picks an edge, animates to it and reports it to the listener.
 */
package com.ralnoto.v380pro.ui;

import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;

public class DraggableHelper implements View.OnTouchListener {
    // 方向常量
    public static final int NONE   = 0;
    /**
     * Each direction is a distinct bit, so several can be OR-ed into the mask passed to
     * setEnabledDirections. For example, LEFT | RIGHT = 3.
     */
    public static final int LEFT   = 1;
    public static final int RIGHT  = 2;
    public static final int TOP    = 4;
    public static final int BOTTOM = 8;

    // 回调接口
    public interface OnSnapListener {
        /**
         * 吸附完成回调
         * @param direction 吸附到的方向 (LEFT, RIGHT, TOP, BOTTOM)
         */
        void onSnap(int direction);
    }

    // 成员变量
    private final int[] parentSize = new int[2]; // [0]: width, [1]: height

    private View  targetView;
    /**
     * Finger position inside the view at touch-down. It is subtracted from raw coordinates so the
     * view keeps the same point under the finger while it moves.
     */
    private float touchOffsetX;
    private float touchOffsetY;
    /**
     * Screen position at touch-down, compared with later moves to decide when the movement exceeds
     * the touch slop.
     */
    private float initialTouchX;
    private float initialTouchY;
    /**
     * Bit mask of LEFT, RIGHT, TOP and BOTTOM. With its default of 0 no edge qualifies, so a drag
     * ends with NONE and the view stays where it was dropped.
     */
    private int               enabledDirections;
    private OnSnapListener    snapListener;
    private int               statusBarHeight;
    /**
     * isTouchStarted marks a gesture whose down was seen. isDragging turns true only after the
     * slop is passed, and it separates a drag from a tap.
     */
    private boolean           isDragging;
    private boolean           isTouchStarted;

    /**
     * 构造函数
     * @param targetView 需要设置拖拽和吸附功能的目标 View
     */
    public DraggableHelper(View targetView) {
        this.targetView = targetView;
        // This replaces any touch listener already on the view. The parent size is read in a
        // posted runnable because sizes are zero before layout; until that runnable runs,
        // parentSize stays at zero.
        this.targetView.setOnTouchListener(this);

        // 等布局完成后再读取父容器的尺寸
        this.targetView.post(this::updateParentSize);
    }

    /**
     * 设置允许吸附的方向
     */
    public void setEnabledDirections(int directions) {
        this.enabledDirections = directions;
    }

    /**
     * 设置吸附监听器
     */
    public void setOnSnapListener(OnSnapListener listener) {
        this.snapListener = listener;
    }

    /**
     * 设置状态栏高度，用于计算 Y 轴位置
     */
    public void setStatusBarHeight(int statusBarHeight) {
        this.statusBarHeight = statusBarHeight;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the view given to the constructor is handled. Events for any other view, or any
        // view at all after detach, pass through.
        if (v != targetView) return false;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 记录触摸开始时的坐标偏移
                touchOffsetX = event.getX();
                touchOffsetY = event.getY();
                // Raw screen coordinates are kept separately for the slop test, which must measure
                // movement on screen rather than inside a view that is itself moving.
                initialTouchX = event.getRawX();
                initialTouchY = event.getRawY();
                isDragging = false;
                isTouchStarted = true;
                // 返回 false，让子View（如按钮）也能响应点击
                return false;

            case MotionEvent.ACTION_MOVE:
                // Ignores moves of a gesture whose down never reached this listener or that has
                // already ended.
                if (!isTouchStarted) return false;

                if (!isDragging && isDragStart(event)) {
                    isDragging = true;
                    // 拖拽开始时，禁用父级的拦截（避免滑动冲突）
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    // 让 View 自身结束按下状态并取消长按
                    MotionEvent cancelEvent = MotionEvent.obtain(event);
                    // The cancel is sent on a copy so the original move event stays untouched. The
                    // copy is recycled right after use.
                    cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
                    v.onTouchEvent(cancelEvent);
                    cancelEvent.recycle();
                }

                if (isDragging) {
                    updateViewPosition(v, event);
                    // Consuming moves during a drag keeps them from also reaching the view's own
                    // onTouchEvent.
                    return true;
                }
                return false;

            case MotionEvent.ACTION_UP:
                if (isTouchStarted) {
                    // A drag snaps and consumes the up. A tap only clears the flag and returns
                    // false, so the view's own click handling can still run.
                    if (isDragging) {
                        handleSnap(v);
                        isDragging = false;
                        // 恢复父级拦截
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        isTouchStarted = false;
                        return true;
                    }
                    isTouchStarted = false;
                }
                return false;

            // A cancelled drag is finished the same way as a released one, so the view still lands
            // on an edge and the parent gets interception back.
            case MotionEvent.ACTION_CANCEL:
                if (isTouchStarted) {
                    if (isDragging) {
                        handleSnap(v);
                        isDragging = false;
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        isTouchStarted = false;
                        return true;
                    }
                    isTouchStarted = false;
                }
                return false;

            default:
                return false;
        }
    }

    // 判断是否开始拖拽（移动距离超过阈值）
    private boolean isDragStart(MotionEvent event) {
        float dx = event.getRawX() - initialTouchX;
        float dy = event.getRawY() - initialTouchY;
        // Example: with a slop of 24 px, a move of 15 px across and 20 px down is 25 px from the
        // start, so the drag begins.
        int touchSlop = ViewConfiguration.get(targetView.getContext()).getScaledTouchSlop();
        return Math.hypot(dx, dy) > touchSlop;
    }

    // 更新 View 的位置
    private void updateViewPosition(View v, MotionEvent event) {
        // Subtracting the touch-down offset keeps the view's left edge at the same distance from
        // the finger as at the start.
        float newX = event.getRawX() - touchOffsetX;
        float newY;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            newY = event.getRawY() - touchOffsetY;
        } else {
            // Below Android 15 the height given to setStatusBarHeight is also removed from Y. On
            // Android 15 and later the raw Y is used as is.
            newY = event.getRawY() - touchOffsetY - statusBarHeight;
        }

        // 限制拖拽范围不超出父容器
        newX = Math.max(0, Math.min(newX, parentSize[0] - v.getWidth()));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            // edge-to-edge android 15 以上
            newY = Math.max(0, Math.min(newY, parentSize[1] - v.getHeight()));
        } else {
            newY = Math.max(0, Math.min(newY, parentSize[1] - v.getHeight()));
        }

        // Both axes are clamped to the range from 0 to the parent size minus the view size. In a
        // 1080 px wide parent, a 200 px view stays within 0 to 880; if the view is larger than the
        // parent, the max with 0 puts it at 0.
        v.setX(newX);
        v.setY(newY);
    }

    // 处理触摸抬起后的吸附逻辑
    private void handleSnap(View v) {
        // The position after the last move is the starting point. The animation is started before
        // the listener is told, so onSnap runs while the view is already moving.
        float currentX = v.getX();
        float currentY = v.getY();

        // 确定最近的边缘方向
        int finalDirection = calculateSnapDirection(currentX, currentY, v.getWidth(), v.getHeight());

        // 执行吸附动画
        snapToEdge(v, finalDirection);

        // 通知监听器
        if (snapListener != null) {
            snapListener.onSnap(finalDirection);
        }
    }

    // 计算最近的吸附方向
    private int calculateSnapDirection(float x, float y, int width, int height) {
        // The view's centre is measured against each enabled edge and the strictly smallest
        // distance wins, so on a tie the earlier check is kept (LEFT, then RIGHT, TOP, BOTTOM).
        // Example: in a parent 1080 wide, a view at x 100 that is 200 wide has its centre at 200,
        // so LEFT (200) beats RIGHT (880).
        float centerX = x + width / 2.0f;
        float centerY = y + height / 2.0f;

        float minDistance = Float.MAX_VALUE;
        int direction = NONE;

        // 根据启用的方向计算最近边
        if ((enabledDirections & LEFT) != 0 && centerX < minDistance) {
            minDistance = centerX;
            direction = LEFT;
        }
        if ((enabledDirections & RIGHT) != 0 && parentSize[0] - centerX < minDistance) {
            minDistance = parentSize[0] - centerX;
            direction = RIGHT;
        }
        if ((enabledDirections & TOP) != 0 && centerY < minDistance) {
            minDistance = centerY;
            direction = TOP;
        }
        if ((enabledDirections & BOTTOM) != 0 && parentSize[1] - centerY < minDistance) {
            // BOTTOM is the last check, so minDistance needs no update here.
            direction = BOTTOM;
        }

        return direction;
    }

    // 执行吸附动画
    private void snapToEdge(View v, int direction) {
        // Only one axis moves. A left or right edge keeps the current Y, a top or bottom edge
        // keeps the current X, and NONE animates to the current position.
        float targetX = v.getX();
        float targetY = v.getY();

        if (direction == LEFT) {
            targetX = 0;
        } else if (direction == RIGHT) {
            targetX = parentSize[0] - v.getWidth();
        } else if (direction == TOP) {
            targetY = 0;
        } else if (direction == BOTTOM) {
            targetY = parentSize[1] - v.getHeight();
        }

        // 使用 ViewPropertyAnimator 平滑过渡
        v.animate()
                .x(targetX)
                .y(targetY)
                .setDuration(200) // 动画时长 200ms
                .start();
    }

    // 更新父容器的尺寸
    private void updateParentSize() {
        // After detach the view is null, so a post still pending does nothing.
        if (this.targetView == null) return;
        ViewParent parent = this.targetView.getParent();
        // A parent that is not a View leaves the previous size, which is zero on the first call.
        if (parent instanceof View) {
            View parentView = (View) parent;
            parentSize[0] = parentView.getWidth();
            parentSize[1] = parentView.getHeight();
        }
    }

    /**
     * 取消对 View 的引用，防止内存泄漏
     */
    public void detach() {
        if (this.targetView != null) {
            // Clears the view's touch listener and drops both references, so the helper handles no
            // further touches.
            this.targetView.setOnTouchListener(null);
        }
        this.targetView = null;
        this.snapListener = null;
    }
}
