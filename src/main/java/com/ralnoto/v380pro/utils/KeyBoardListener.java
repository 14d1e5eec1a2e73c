/*
 * Shrinks an activity's content view while the soft keyboard is visible and restores it when the
 * keyboard goes away. init takes the first child of android.R.id.content, registers a
 * global-layout listener on it and remembers its layout-param height. From then on, each layout
 * pass compares the visible window height with the root view height and calls either
 * handleKeyboardShown or handleKeyboardHidden. The two handlers share keyboardState,
 * originalHeight and the saved layout param so the original size can be put back. init must run
 * once the content view has a child, or no listener is registered.
 */
package com.ralnoto.v380pro.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.ralnoto.v380pro.activities.BaseActivity;

public class KeyBoardListener {
    private static final String TAG = "KeyBoardListener";

    /**
     * Holds only the most recently created listener, because getInstance builds a new one on every
     * call.
     */
    private static KeyBoardListener keyBoardListener;
    private View mChildOfContent;
    /**
     * Starts at 0, so the first layout pass always counts as a change and runs the show/hide
     * logic.
     */
    private int usableHeightPrevious;
    private FrameLayout.LayoutParams frameLayoutParams;
    private Activity activity;

    private static final int KEYBOARD_STATE_UNKNOWN = 0;
    private static final int KEYBOARD_STATE_HIDDEN = 1;
    private static final int KEYBOARD_STATE_SHOWN = 2;
    /**
     * Guards handleKeyboardHidden and the shown-detection in handleKeyboardShown so each runs once
     * per transition. A shown keyboard's height is applied again on every change of it.
     */
    private int keyboardState = KEYBOARD_STATE_UNKNOWN;

    // 保存原始布局高度
    private int originalHeight = 0;
    /**
     * Overwritten in init with the child's declared height, for example MATCH_PARENT or a pixel
     * value. It is used when no positive original height was captured.
     */
    private int originalLayoutHeightParam = FrameLayout.LayoutParams.MATCH_PARENT;
    private boolean hasMeasuredOriginalHeight = false;

    // 窗口装饰区域高度
    public int mStatusHeight = 0;
    public int mNavBarHeight = 0;

    public KeyBoardListener(Activity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Each call replaces the stored instance, and the caller still has to call init on the result.
     */
    public static KeyBoardListener getInstance(Activity contextObj) {
        keyBoardListener = new KeyBoardListener(contextObj);
        return keyBoardListener;
    }

    public void init() {
        FrameLayout content = activity.findViewById(android.R.id.content);
        if (content != null && content.getChildCount() != 0) {
            mChildOfContent = content.getChildAt(0);
            mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    possiblyResizeChildOfContent();
                }
            });

            // This is a reference to the child's own params, so later writes to
            // frameLayoutParams.height resize the child directly. The cast expects the child to
            // have FrameLayout params.
            frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
            originalLayoutHeightParam = frameLayoutParams.height;
            LogUtil.d(TAG, "Initial layout height param: " + originalLayoutHeightParam);
        }
    }

    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        // Work is done only when the visible height changed, so the requestLayout below does not
        // keep repeating through identical layout passes.
        if (usableHeightNow != usableHeightPrevious) {
            int rootViewHeight = mChildOfContent.getRootView().getHeight();
            int heightDifference = rootViewHeight - usableHeightNow;
            // Example: a 2000 px root with 1200 px visible gives a difference of 800 and a ratio
            // of 0.4, which counts as shown. A 100 px gap gives a ratio of 0.05, which counts as
            // hidden.
            double keyboardRatio = (double) heightDifference / rootViewHeight;

            getAndroid15StatusAndNavBarHeight();

            LogUtil.i(TAG, "possiblyResizeChildOfContent\n" +
                    "rootViewHeight: " + rootViewHeight + ", usableHeightNow: " + usableHeightNow +
                    ", heightDifference: " + heightDifference + ", keyboardRatio: " + keyboardRatio +
                    "\nusableHeightPrevious: " + usableHeightPrevious +
                    ", frameLayoutParams.height: " + frameLayoutParams.height +
                    ", originalHeight: " + originalHeight +
                    "\noriginalLayoutHeightParam: " + originalLayoutHeightParam +
                    ", hasMeasuredOriginalHeight: " + hasMeasuredOriginalHeight +
                    ", keyboardState: " + keyboardState);

            // 判断键盘是否显示
            if (keyboardRatio > 0.25) {
                handleKeyboardShown(rootViewHeight, heightDifference);
            } else {
                handleKeyboardHidden();
            }

            // 确保布局更新
            mChildOfContent.requestLayout();
            // Stored after the handlers run, so the next pass compares against this height.
            usableHeightPrevious = usableHeightNow;
        }
    }

    /**
     * Captures the pre-keyboard height only once per instance, because hasMeasuredOriginalHeight
     * is never reset. It uses the measured height, then a positive layout-param height, else 0,
     * which means restore from originalLayoutHeightParam. rootViewHeight minus heightDifference
     * equals the visible height, so 1200 visible plus 80 status plus 120 nav gives 1400.
     */
    private void handleKeyboardShown(int rootViewHeight, int heightDifference) {
        if (keyboardState != KEYBOARD_STATE_SHOWN) {
            LogUtil.d(TAG, "Keyboard shown detected");

            // 更稳健地保存原始高度
            if (!hasMeasuredOriginalHeight) {
                // 只在尚未记录原始高度时保存
                int currentHeight = mChildOfContent.getHeight();
                if (currentHeight > 0) {
                    originalHeight = currentHeight;
                    hasMeasuredOriginalHeight = true;
                    LogUtil.d(TAG, "Saved original height from actual measurement: " + originalHeight);
                } else if (frameLayoutParams.height > 0) {
                    originalHeight = frameLayoutParams.height;
                    hasMeasuredOriginalHeight = true;
                    LogUtil.d(TAG, "Saved original height from layout params: " + originalHeight);
                } else {
                    // 如果无法获取有效高度，标记为无效，稍后使用layoutParams
                    originalHeight = 0;
                    hasMeasuredOriginalHeight = true;
                    LogUtil.d(TAG, "Marked original height as invalid, will use original layout param: " + originalLayoutHeightParam);
                }
            }
        }

        // 计算新高度
        frameLayoutParams.height = rootViewHeight - heightDifference + mStatusHeight + mNavBarHeight;
        keyboardState = KEYBOARD_STATE_SHOWN;

        LogUtil.d(TAG, "Adjusted height to: " + frameLayoutParams.height);
    }

    /**
     * Runs once per transition. The first layout pass without a keyboard also lands here from the
     * unknown state and writes back the layout param saved in init.
     */
    private void handleKeyboardHidden() {
        if (keyboardState != KEYBOARD_STATE_HIDDEN) {
            LogUtil.d(TAG, "Keyboard hidden detected");

            // 更稳健地恢复高度
            if (hasMeasuredOriginalHeight) {
                if (originalHeight > 0) {
                    frameLayoutParams.height = originalHeight;
                    LogUtil.d(TAG, "Restored original height value: " + originalHeight);
                } else {
                    // 如果无法获取有效的原始高度值，使用布局参数中的原始值
                    frameLayoutParams.height = originalLayoutHeightParam;
                    LogUtil.d(TAG, "Restored original layout height param: " + originalLayoutHeightParam);
                }
            } else {
                frameLayoutParams.height = originalLayoutHeightParam;
                LogUtil.d(TAG, "Fallback to original layout height param: " + originalLayoutHeightParam);
            }

            keyboardState = KEYBOARD_STATE_HIDDEN;
        }
    }

    /**
     * Height of the window's visible display frame, which shrinks by the area the soft keyboard
     * covers.
     */
    private int computeUsableHeight() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        return (r.bottom - r.top);
    }

    private void getAndroid15StatusAndNavBarHeight() {
        // API level 35 is Android 15. On earlier versions the bar heights are left untouched.
        if (Build.VERSION.SDK_INT >= 35) {
            mStatusHeight = BaseActivity.mStatusHeight;
            mNavBarHeight = BaseActivity.mNavBarHeight;
            LogUtil.d(TAG, "Android 15+ mStatusHeight: " + mStatusHeight + ", mNavBarHeight: " + mNavBarHeight);
        }
    }
}
