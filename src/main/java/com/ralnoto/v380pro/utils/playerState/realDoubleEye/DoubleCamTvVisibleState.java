/*
 * Derives one visibility flag from five inputs and notifies the listener only when that flag
 * flips. Each setter logs, stores its value and re-evaluates through checkShowState, so callers
 * may set the inputs in any order. The result is the toolbar flag for the current orientation,
 * ANDed with hasNewData and isApplyDoubleEyeContext.
 */
package com.ralnoto.v380pro.utils.playerState.realDoubleEye;

import com.ralnoto.v380pro.utils.LogUtil;

public class DoubleCamTvVisibleState {
    /**
     * The hex hash code tells instances apart in the log.
     */
    private String TAG = "DoubleCamTvVisibleState_" + Integer.toHexString(hashCode());
    private boolean isPortrait = true;
    private boolean landscapeToolsBarVisible = false;
    private boolean portraitToolsBarVisible = false;
    private boolean hasNewData = false;
    private boolean isApplyDoubleEyeContext = false;
    private boolean mShouldShow = false;
    public OnVisibleChangeListener onVisibleChangeListener;

    public DoubleCamTvVisibleState(OnVisibleChangeListener onVisibleChangeListener) {
        this.onVisibleChangeListener = onVisibleChangeListener;
    }

    public void setLandscapeToolsBarVisible(boolean landscapeToolsBarVisible) {
        LogUtil.d(TAG, "setLandscapeToolsBarVisible=" + landscapeToolsBarVisible);
        this.landscapeToolsBarVisible = landscapeToolsBarVisible;
        checkShowState();
    }

    public void setPortraitToolsBarVisible(boolean portraitToolsBarVisible) {
        LogUtil.d(TAG, "setPortraitToolsBarVisible=" + portraitToolsBarVisible);
        this.portraitToolsBarVisible = portraitToolsBarVisible;
        checkShowState();
    }

    public void setHasNewData(boolean hasNewData) {
        LogUtil.d(TAG, "setHasNewData=" + hasNewData);
        this.hasNewData = hasNewData;
        checkShowState();
    }

    public void setApplyDoubleEyeContext(boolean applyDoubleEyeContext) {
        LogUtil.d(TAG, "setApplyDoubleEyeContext=" + applyDoubleEyeContext);
        isApplyDoubleEyeContext = applyDoubleEyeContext;
        checkShowState();
    }

    public void setPortrait(boolean portrait) {
        LogUtil.d(TAG, "setPortrait=" + portrait);
        isPortrait = portrait;
        checkShowState();
    }

    /**
     * Example: in portrait, with the portrait toolbar shown and new data but the context not
     * applied, the result is false. setApplyDoubleEyeContext(true) then makes it true and fires
     * onVisibleChange(true), while changing the landscape toolbar flag in portrait changes
     * nothing.
     */
    private void checkShowState() {
        boolean shouldShow = (isPortrait ? portraitToolsBarVisible : landscapeToolsBarVisible)
                && hasNewData && isApplyDoubleEyeContext;
        if (shouldShow != mShouldShow && onVisibleChangeListener != null) {
            LogUtil.d(TAG, "checkShowState shouldShow:" + shouldShow + " " + LogUtil.getCallStackTraceInfo());
            onVisibleChangeListener.onVisibleChange(shouldShow);
        }
        // Stored even when there is no listener, so a listener set later hears only the next
        // change, not the current state.
        mShouldShow = shouldShow;
    }

    public interface OnVisibleChangeListener {
        void onVisibleChange(boolean visible);
    }
}
