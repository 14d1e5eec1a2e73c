/*
 * Combines orientation, toolbar visibility, data arrival, the four-picture mode flag and the
 * current play-state tag into one visibility flag, and tells the listener only when that flag
 * flips. Each setter stores its input, logs it and calls checkShowState, so inputs may be updated
 * in any order and the result is always recomputed from every current field. The derived flag
 * starts false and isPortrait starts true, so nothing is reported until all conditions first hold
 * together. Constructing an instance never calls the listener.
 */
package com.ralnoto.v380pro.utils.playerState.realFourEye;

import com.ralnoto.v380pro.utils.LogUtil;

public class FourCamTvVisibleState {
    private boolean isLive; // 直播，还是回放
    private boolean isPortrait = true; // 横竖屏
    private boolean landscapeToolsBarVisible; // 横屏下，播放界面的工具栏
    private boolean portraitToolsBarVisible; // 竖屏下，播放界面的工具栏
    private boolean hasNewData; // 是否已经有新数据显示出来。
    private boolean isApplyFourEyeContext; // 是否应用“四画面模式”
    /**
     * Starts as TagUnknown; only TagPortraitGridState changes the outcome, and only while isLive
     * is true.
     */
    private RealFourEyePlayContext.RealFourStateTag curStateTag;
    /**
     * Last computed result; each new result is compared with it so the listener hears only
     * transitions.
     */
    private boolean mShouldShow;

    public OnVisibleChangeListener onVisibleChangeListener;
    /**
     * The hex identity hash makes log lines from several live instances distinguishable.
     */
    private String TAG = "FourCamTvVisibleState_" + Integer.toHexString(hashCode());

    /**
     * This constructor leaves isLive false, so the grid state tag can never stand in for a visible
     * toolbar.
     */
    public FourCamTvVisibleState(OnVisibleChangeListener onVisibleChangeListener) {
        landscapeToolsBarVisible = false;
        portraitToolsBarVisible = false;
        hasNewData = false;
        isApplyFourEyeContext = false;
        curStateTag = RealFourEyePlayContext.RealFourStateTag.TagUnknown;
        mShouldShow = false;
        isLive = false;

        this.onVisibleChangeListener = onVisibleChangeListener;
    }

    public FourCamTvVisibleState(boolean isLive, OnVisibleChangeListener onVisibleChangeListener) {
        landscapeToolsBarVisible = false;
        portraitToolsBarVisible = false;
        hasNewData = false;
        isApplyFourEyeContext = false;
        curStateTag = RealFourEyePlayContext.RealFourStateTag.TagUnknown;
        mShouldShow = false;
        this.isLive = isLive;
        this.onVisibleChangeListener = onVisibleChangeListener;
    }

    private void checkShowState() {
        boolean shouldShow = false;
        // In live mode with TagPortraitGridState this replaces the toolbar condition for either
        // orientation; data and the mode flag are still required.
        boolean isVerticalState = isLive && curStateTag == RealFourEyePlayContext.RealFourStateTag.TagPortraitGridState;
        // Only the toolbar flag of the current orientation counts: with isPortrait true, portrait
        // toolbar false and landscape toolbar true, a non-live instance yields false even when
        // data and the mode flag are both true.
        if (isPortrait) {
            shouldShow = (isVerticalState || portraitToolsBarVisible) && hasNewData && isApplyFourEyeContext;
        } else {
            shouldShow = (isVerticalState || landscapeToolsBarVisible) && hasNewData && isApplyFourEyeContext;
        }
        // Calling a setter again with a value that leaves the result unchanged produces no
        // callback.
        if (shouldShow != mShouldShow) {
            if (onVisibleChangeListener != null) {
                LogUtil.d(TAG, "checkShowState shouldShow:" + shouldShow + " " + LogUtil.getCallStackTraceInfo());
                onVisibleChangeListener.onVisibleChange(shouldShow);
            }
        }
        // Updated even when no listener is set, so a listener assigned later through the public
        // field hears only changes after that point.
        mShouldShow = shouldShow;
    }

    public void setLandscapeToolsBarVisible(boolean visibie) {
        LogUtil.d(TAG, "setLandscapeToolsBarVisible=" + visibie);
        landscapeToolsBarVisible = visibie;
        checkShowState();
    }

    public void setPortraitToolsBarVisible(boolean visibie) {
        LogUtil.d(TAG, "setPortraitToolsBarVisible=" + visibie);
        portraitToolsBarVisible = visibie;
        checkShowState();
    }

    public void setHasNewData(boolean hasNewData) {
        LogUtil.d(TAG, "setHasNewData=" + hasNewData);
        this.hasNewData = hasNewData;
        checkShowState();
    }

    public void setApplyFourEyeContext(boolean applyFourEyeContext) {
        LogUtil.d(TAG, "setApplyFourEyeContext=" + applyFourEyeContext);
        isApplyFourEyeContext = applyFourEyeContext;
        checkShowState();
    }

    /**
     * Flipping orientation alone can toggle visibility, because it switches which toolbar flag is
     * consulted.
     */
    public void setPortrait(boolean portrait) {
        LogUtil.d(TAG, "setPortrait=" + portrait);
        isPortrait = portrait;
        checkShowState();
    }

    public void setCurStateTag(RealFourEyePlayContext.RealFourStateTag curStateTag) {
        LogUtil.d(TAG, "setCurStateTag=" + curStateTag);
        this.curStateTag = curStateTag;
        checkShowState();
    }

    /**
     * Receives the new combined visibility value after each transition.
     */
    public interface OnVisibleChangeListener {
        void onVisibleChange(boolean visible);
    }
}
