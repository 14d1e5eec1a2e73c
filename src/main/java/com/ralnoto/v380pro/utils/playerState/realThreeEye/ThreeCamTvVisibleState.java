/*
 * Decides whether a view should be visible by combining five flags, and notifies the listener only
 * when that decision changes. Each setter stores its flag and re-evaluates at once, so the order
 * of the calls does not matter. Only the final combination counts.
 */
package com.ralnoto.v380pro.utils.playerState.realThreeEye;

import com.ralnoto.v380pro.utils.LogUtil;

public class ThreeCamTvVisibleState {
	/**
	 * The hex hashCode in the tag tells apart the logs of separate instances.
	 */
	private String TAG = "ThreeCamTvVisibleState_" + Integer.toHexString(hashCode());
	private boolean isPortrait = true;
	private boolean landscapeToolsBarVisible = false;
	private boolean portraitToolsBarVisible = false;
	private boolean hasNewData = false;
	private boolean isApplyThreeEyeContext = false;
	private boolean mShouldShow = false;


	public ThreeCamTvVisibleState(OnVisibleChangeListener onVisibleChangeListener) {
		this.onVisibleChangeListener = onVisibleChangeListener;
	}


	public OnVisibleChangeListener onVisibleChangeListener;

	/**
	 * Shows only if the toolbar of the current orientation is visible, new data has arrived and
	 * the context has been applied. For example, with all of these true in portrait,
	 * setPortrait(false) while the landscape toolbar is hidden gives false, and the listener is
	 * called once with false.
	 */
	private void checkShowState() {
		boolean shouldShow;
		if ((isPortrait ? portraitToolsBarVisible : landscapeToolsBarVisible)
				&& hasNewData
				&& isApplyThreeEyeContext) {
			shouldShow = true;
		} else {
			shouldShow = false;
		}
		// Repeated calls that produce the same result do not notify, which keeps the listener from
		// being called for unchanged values.
		if (shouldShow != mShouldShow) {
			if (onVisibleChangeListener != null) {
				LogUtil.d(TAG, "checkShowState " + "shouldShow:" + shouldShow + " " + LogUtil.getCallStackTraceInfo());
				onVisibleChangeListener.onVisibleChange(shouldShow);
			}
		}
		// The result is stored even when no listener is set, so later changes are compared with
		// the real last state.
		mShouldShow = shouldShow;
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

	public void setApplyThreeEyeContext(boolean applyThreeEyeContext) {
		LogUtil.d(TAG, "setApplyThreeEyeContext=" + applyThreeEyeContext);
		isApplyThreeEyeContext = applyThreeEyeContext;
		checkShowState();
	}

	/**
	 * Switching orientation re-checks visibility against the other toolbar's flag, so it can
	 * change visibility without any toolbar call.
	 */
	public void setPortrait(boolean portrait) {
		LogUtil.d(TAG, "setPortrait=" + portrait);
		isPortrait = portrait;
		checkShowState();
	}

	public interface OnVisibleChangeListener {
		void onVisibleChange(boolean visible);
	}
}
