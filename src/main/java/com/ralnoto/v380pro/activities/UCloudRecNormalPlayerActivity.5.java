package com.ralnoto.v380pro.activities;

import android.content.res.Configuration;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import com.example.hyfisheyepano.HSDisplayViewContext;
import com.ralnoto.sdk.media.HSMediaPlayer;
import com.ralnoto.sdk.tools.LogUtils;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.ActivityCloudStorageNormalPlayerBinding;
import com.ralnoto.v380pro.entities.UCloudRecFileInfo;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.ScreenSwitchUtils;
import java.util.ArrayList;

public class UCloudRecNormalPlayerActivity extends BaseActivity<ActivityCloudStorageNormalPlayerBinding>
		implements View.OnTouchListener, SeekBar.OnSeekBarChangeListener {

	private static final String TAG = "UCloudRecNormalPlayerActivity";
	private static final int MSG_HIDE_PROGRESS_CONTROL = 1;
	private static final long DELAY_HIDE_PROGRESS_CONTROL = 3 * 1000;
	private GestureDetector mGestureDetector;
	private HSMediaPlayer mPanoPlayer;
	private int mDoubleChannelModeType;
	private int mDoubleChannelDisplayMode;
	private int mDoubleChannelPicInPicPos;
	private int mDoubleChannelMainWindowChn;
	private boolean mIsOpenPicInPic;
	private int mVideoSplicing;
	private int mRecListPosition;
	private boolean isTimeRulerMode = true;
	private boolean isSupportMiniature ;
	/**
	 * Static, so the orientation set by portrait() is shared by every instance of this activity
	 * and outlives any single one.
	 */
	private static boolean isPortrait = true;

	private ArrayList<UCloudRecFileInfo> mRecInfoList;
	private ScreenSwitchUtils mScreenSwitchUtils;
	private void toggleScreen() {
		if (mScreenSwitchUtils != null) {
			mScreenSwitchUtils.toggleScreen();
		}
	}
	/**
	 * If the controls are already showing, only the corner buttons are refreshed; otherwise the
	 * controls are toggled into view. In time-ruler mode the vertical pause button marks
	 * "showing", otherwise the horizontal progress control does.
	 */
	private void updateGunBallButtons() {
		if (isTimeRulerMode) {
			if (binding.ivCloudRecPlayerPauseVideoVertical.getVisibility() == View.VISIBLE) {
				checkShouldShowGunButtons();
			}else {
				showOrHideProgressControl();
			}
		}else {
			if(binding.llCloudRecPlayerHorizontalProgressControl.getVisibility() == View.VISIBLE){
				checkShouldShowGunButtons();
			}else{
				showOrHideProgressControl();
			}
		}
	}

	private void showOrHideProgressControl() {
		boolean isToShow = false;
		try {

			LogUtil.d(TAG,"is=" + isPortrait + ",is2=" + binding.llCloudRecPlayerHorizontalProgressControl.getVisibility() + ",is3=" + binding.llCloudRecPlayerVerticalProgressControl.getVisibility());
			// Clearing any pending hide first leaves at most one queued, so every toggle restarts
			// the 3 second auto-hide.
			mBaseActivityHandler.removeMessages(MSG_HIDE_PROGRESS_CONTROL);
			// These are made visible here so the branches below only need to hide them. Outside
			// time-ruler mode they stay visible.
			binding.seekbarCloudRecPlayerVertiial.setVisibility(View.VISIBLE);
			binding.txtCloudRecPlayerVertiialStartTime.setVisibility(View.VISIBLE);
			binding.txtCloudRecPlayerVertiialEndTime.setVisibility(View.VISIBLE);
			if (isTimeRulerMode){
				if (binding.ivCloudRecPlayerPauseVideoVertical.getVisibility() == View.VISIBLE){
					binding.ivCloudRecPlayerPauseVideoVertical.setVisibility(View.GONE);
					binding.btnPlaySpeed.setVisibility(View.GONE);
					binding.llMiniatureLayout.setVisibility(View.GONE);
					binding.ibtGunBallDisplayModeFull.setVisibility(View.GONE);
					binding.ibtSwitchFull.setVisibility(View.GONE);
					binding.ibtPictureCtrlFull.setVisibility(View.GONE);
					isToShow = false;
				} else {
					binding.ivCloudRecPlayerPauseVideoVertical.setVisibility(View.VISIBLE);
					binding.btnPlaySpeed.setVisibility(View.VISIBLE);
					if (isSupportMiniature && isTimeRulerMode){
						binding.llMiniatureLayout.setVisibility(View.VISIBLE);
					}
					if (isPortrait) {
						binding.ibtGunBallDisplayModeFull.setVisibility(View.GONE);
						binding.ibtSwitchFull.setVisibility(View.GONE);
						binding.ibtPictureCtrlFull.setVisibility(View.GONE);
					} else {
						// 在横屏模式下设置右上角的按钮显示或隐藏
						checkShouldShowGunButtons();
					}
					isToShow = true;
				}
				if (isPortrait){
					// The seekbar was made visible just above, so in portrait time-ruler mode this
					// always holds. The seekbar and its times end up INVISIBLE and keep their
					// layout space.
					if (binding.seekbarCloudRecPlayerVertiial.getVisibility() == View.VISIBLE){
						binding.seekbarCloudRecPlayerVertiial.setVisibility(View.INVISIBLE);
						binding.txtCloudRecPlayerVertiialStartTime.setVisibility(View.INVISIBLE);
						binding.txtCloudRecPlayerVertiialEndTime.setVisibility(View.INVISIBLE);
					}
					if (binding.llCloudRecPlayerVerticalProgressControl.getVisibility() != View.VISIBLE){
						binding.llCloudRecPlayerVerticalProgressControl.setVisibility(View.VISIBLE);
						isToShow = true;
					} else {
						binding.llCloudRecPlayerVerticalProgressControl.setVisibility(View.GONE);
					}
				}else {
					binding.seekbarCloudRecPlayerVertiial.setVisibility(View.GONE);
				}
			}else if (isPortrait) {
				if (binding.llCloudRecPlayerVerticalProgressControl.getVisibility() == View.VISIBLE){
					binding.llCloudRecPlayerVerticalProgressControl.setVisibility(View.GONE);
					binding.btnPlaySpeed.setVisibility(View.GONE);
					binding.llMiniatureLayout.setVisibility(View.GONE);
					isToShow = false;
				} else {
					binding.llCloudRecPlayerVerticalProgressControl.setVisibility(View.VISIBLE);
					binding.btnPlaySpeed.setVisibility(View.VISIBLE);
					if (isSupportMiniature && isTimeRulerMode){
						binding.llMiniatureLayout.setVisibility(View.VISIBLE);
					}
					isToShow = true;
				}
				binding.ibtGunBallDisplayModeFull.setVisibility(View.GONE);
				binding.ibtSwitchFull.setVisibility(View.GONE);
				binding.ibtPictureCtrlFull.setVisibility(View.GONE);
			} else {
				if (binding.llCloudRecPlayerHorizontalProgressControl.getVisibility() == View.VISIBLE){
					binding.llCloudRecPlayerHorizontalProgressControl.setVisibility(View.GONE);
					binding.btnPlaySpeed.setVisibility(View.GONE);
					binding.llMiniatureLayout.setVisibility(View.GONE);
					isToShow = false;
					binding.ibtGunBallDisplayModeFull.setVisibility(View.GONE);
					binding.ibtSwitchFull.setVisibility(View.GONE);
					binding.ibtPictureCtrlFull.setVisibility(View.GONE);

				} else {
					binding.llCloudRecPlayerHorizontalProgressControl.setVisibility(View.VISIBLE);
					binding.btnPlaySpeed.setVisibility(View.VISIBLE);
					if (isSupportMiniature && isTimeRulerMode){
						binding.llMiniatureLayout.setVisibility(View.VISIBLE);
					}
					isToShow = true;
					// 在横屏模式下设置右上角的按钮显示或隐藏
					checkShouldShowGunButtons();
				}
			}
			checkShouldShowCamTextView();
			// The auto-hide is queued only when something was just shown. A hide toggle leaves no
			// message pending.
			if (isToShow) {
				mBaseActivityHandler.sendEmptyMessageDelayed(MSG_HIDE_PROGRESS_CONTROL, DELAY_HIDE_PROGRESS_CONTROL);
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The static flag is stored before the layout calls because showOrHideProgressControl() and
	 * the cam text checks read it.
	 */
	private void portrait(boolean isPortrait) {
		LogUtil.d(TAG,"portrait() "+isPortrait);
		UCloudRecNormalPlayerActivity.isPortrait = isPortrait;
		if (isPortrait) {
			this.showPortraitView();
		} else {
			this.showLandscapeView();
		}
		setUCloudRecFileShareDialogLocation(this);
		showOrHideProgressControl();
		checkPermissionForAddReminder();
		updateConstraintOfCamTextView();
		checkShouldShowCamTextView();
	}
	@Override
	public void onConfigurationChanged(Configuration configuration) {
		super.onConfigurationChanged(configuration);
		LogUtil.i(TAG, "onConfigurationChanged: " + configuration.orientation);
		// Only ORIENTATION_LANDSCAPE counts as full screen. Any other value, including undefined,
		// takes the portrait path.
		boolean isFull = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE;
		if (mScreenSwitchUtils != null) {
			mScreenSwitchUtils.setFullScreen(isFull);
		}
		portrait(!isFull);
	}

	private void showPortraitView() {
		GlobalDefines.showUpdataAiUcloudTips(binding.llUpdataAiUcloudTips,binding.ivUpdataAiUcloudTipsClose,UCloudRecNormalPlayerActivity.this);
		binding.rlCloudRecPlayerTopBar.clUcloudReplayTopBar.setVisibility(View.VISIBLE);
		binding.llCloudRecPanoPlayerVerticalBottom2.setVisibility(View.VISIBLE);
		binding.seekbarCloudRecPlayerHorizontal.setVisibility(View.VISIBLE);
		if (isTimeRulerMode){
			binding.timerulerviewNormalPlayerVertical.setVisibility(View.VISIBLE);
			binding.timerulerviewNormalPlayerHorizontal.setVisibility(View.GONE);
		}else {
			binding.rvPlaybackList2.setVisibility(View.VISIBLE);
			binding.llCloudRecPlayerVerticalProgressControl.setVisibility(View.VISIBLE);
		}
		binding.llCloudRecPlayerHorizontalProgressControl.setVisibility(View.GONE);
		if (this.mPanoPlayer != null) {
			if (this.mPanoPlayer.getGLFisheyeView() != null) {
				// isThreeCam() is tested before isRealThreeCam(), so it wins here if both hold.
				// The landscape path tests them in the reverse order.
				if (isThreeCam()) {
					if (mVideoSplicing == 7) {
						this.mDoubleChannelModeType = 19;
					} else {
						this.mDoubleChannelModeType = 10;
					}
				} else if (isRealThreeCam()) {
					if (mVideoSplicing == 10
							|| mVideoSplicing == 9) {
						this.mDoubleChannelModeType = 21;
					} else {
						this.mDoubleChannelModeType = 20;
					}
				} else {
					this.mDoubleChannelModeType = 0;
				}

				// Portrait always puts channel 0 in the main window, whatever landscape chose.
				this.mDoubleChannelMainWindowChn = 0;
				this.mPanoPlayer.getGLFisheyeView().setSubViewType(this.mDoubleChannelModeType);
				this.mPanoPlayer.getGLFisheyeView().setDoubleChannelMainWindowChn(this.mDoubleChannelMainWindowChn);
			}

			if (this.mPanoPlayer.getGLFisheyeView() != null) {
				this.mPanoPlayer.getGLFisheyeView().setStretch(isThreeCam());
			}
		}

		ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.clCenterLayout.getLayoutParams();
		// With width and height 0 (match constraint), "h," makes the height follow the width. For
		// a 1080 px width, 16:18 gives 1215 px and 16:16 gives 1080 px.
		layoutParams.dimensionRatio = isDoubleMode() ? "h,16:18" : "h,16:16";
		layoutParams.width = 0;
		layoutParams.height = 0;
		binding.clCenterLayout.setLayoutParams(layoutParams);
	}

	private void showLandscapeView() {
		binding.llUpdataAiUcloudTips.setVisibility(View.GONE);
		binding.rlCloudRecPlayerTopBar.clUcloudReplayTopBar.setVisibility(View.GONE);
		binding.llCloudRecPanoPlayerVerticalBottom2.setVisibility(View.GONE);
		binding.llCloudRecPlayerVerticalProgressControl.setVisibility(View.GONE);
		binding.rvPlaybackList2.setVisibility(View.GONE);
		binding.llCloudRecPlayerHorizontalProgressControl.setVisibility(View.VISIBLE);
		if (isTimeRulerMode){
			binding.seekbarCloudRecPlayerHorizontal.setVisibility(View.GONE);
			binding.timerulerviewNormalPlayerHorizontal.setVisibility(View.VISIBLE);
		}
		// Landscape always starts with picture-in-picture on, so the mode types below take their
		// picture-in-picture values.
		this.mIsOpenPicInPic = true;
		boolean threeCam = isThreeCam();
		LogUtils.d(TAG, "showLandscapeView mVideoSplicing:" + this.mVideoSplicing);
		if (isRealThreeCam()) {
			this.mDoubleChannelModeType = this.mIsOpenPicInPic ? 13 : 16;
			this.mDoubleChannelMainWindowChn = 0;
			HSDisplayViewContext.setFullScreen(false, 0);
		} else if (threeCam) {
			this.mDoubleChannelModeType = this.mIsOpenPicInPic ? 12 : 16;
			this.mDoubleChannelMainWindowChn = 0;
			HSDisplayViewContext.setFullScreen(false, 0);
		} else {
			if (this.mDoubleChannelDisplayMode == 2) {
				this.mDoubleChannelModeType = this.mIsOpenPicInPic ? 2 : 3;
			} else {
				this.mDoubleChannelModeType = 1;
			}

			// Without three cameras, splicing type 3 puts channel 1 in the main window; every
			// other value uses channel 0.
			this.mDoubleChannelMainWindowChn = this.mVideoSplicing == 3 ? 1 : 0;
		}

		if (this.mPanoPlayer != null && this.mPanoPlayer.getGLFisheyeView() != null) {
			this.mPanoPlayer.getGLFisheyeView().setSubViewType(this.mDoubleChannelModeType);
			this.mPanoPlayer.getGLFisheyeView().setDoubleChannelMainWindowChn(this.mDoubleChannelMainWindowChn);
			this.mPanoPlayer.getGLFisheyeView().setPicInPicPosition(this.mDoubleChannelPicInPicPos);
			// In landscape, stretching follows !isDoubleMode(), unlike portrait, where it follows
			// isThreeCam().
			this.mPanoPlayer.getGLFisheyeView().setStretch(!isDoubleMode());
		}
		ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.clCenterLayout.getLayoutParams();
		layoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
		layoutParams.height = ConstraintLayout.LayoutParams.MATCH_PARENT;
		binding.clCenterLayout.setLayoutParams(layoutParams);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only touches on the fisheye view reach the gesture detector. Returning false leaves the
		// event unconsumed, so the view still handles it too.
		if (this.mPanoPlayer != null && v == this.mPanoPlayer.getGLFisheyeView()) {
			this.mGestureDetector.onTouchEvent(event);
		}
		return false;
	}

	private void downloadRecFile(){
		// Time-ruler mode has no single selected file, so the user is asked to pick one.
		if (isTimeRulerMode) {
			showToast(getResources().getString(R.string.str_please_select_the_rec_to_download),Toast.LENGTH_SHORT);
			return;
		}
		if (!checkPermissionForSaveScreenshotsAndVideos()) {
			return;
		}
		// Guards against an empty list or a stale position before get() is called.
		if (mRecInfoList == null || mRecInfoList.size() <= 0 || mRecListPosition < 0
				|| mRecListPosition >= mRecInfoList.size()) {
			return;
		}
		// Only a result of 0 scrolls the list to the downloaded file; any other result leaves the
		// list where it is.
		if (downloadUCloudRec(mRecListPosition, mRecInfoList.get(mRecListPosition)) == 0) {
			binding.rvPlaybackList2.scrollToPosition(mRecListPosition);
		}
	}
}
