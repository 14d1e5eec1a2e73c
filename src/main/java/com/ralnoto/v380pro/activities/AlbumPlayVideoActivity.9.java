package com.ralnoto.v380pro.activities;

import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import com.ralnoto.sdk.media.NVFilePlayer;
import com.ralnoto.v380pro.databinding.ActivityAlbumPlayVideoBinding;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.playerState.realFourEye.FourCamTvVisibleState;
import java.lang.ref.WeakReference;

public class AlbumPlayVideoActivity extends BaseActivity<ActivityAlbumPlayVideoBinding> implements View.OnTouchListener {

	private int mMode;
	private NVFilePlayer mNVFilePlayer; // 播放器
	private boolean isPortrait = true;
	private boolean mIsPlaying;
	private int lastPlayProgress; //上次进度
	private boolean mIsSeekBarTracking = false;

	private boolean mPauseOnRestoredFrame;
	private boolean mRestorePositionReached;
	private int mDoorbellPlaybackProgress;

	private final FourCamTvVisibleState mFourCamTvVisibleState = new FourCamTvVisibleState(new FourCamTvVisibleState.OnVisibleChangeListener() {
		@Override
		public void onVisibleChange(boolean visible) {
			mLayoutMultiCamLabelRoot.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	});

	private static class ActivityHandler extends Handler {
		/**
		 * The weak reference lets the activity be collected while messages are still pending.
		 */
		private WeakReference<AlbumPlayVideoActivity> mWeakReference;

		public ActivityHandler(AlbumPlayVideoActivity activity) {
			mWeakReference = new WeakReference<>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			LogUtil.d("AlbumPlayVideoActivity", "handleMessage() called with: msg = [" + msg.toString() + "]");
			AlbumPlayVideoActivity activity = mWeakReference.get();
			// Messages are still queued after the activity goes away or the player is released, so
			// they are ignored here.
			if (activity == null || !activity.canUseAlbumPlayer() || activity.mNVFilePlayer == null) {
				return;
			}
			// arg1: 1 = loading, 0 = loading finished, 2 = progress update (arg2 = percent)
			switch (msg.arg1) {
				case 1: {
					if (activity.binding.allLayout.pbAlbumVideoPlayProgressbar != null) {
						activity.binding.allLayout.pbAlbumVideoPlayProgressbar.setVisibility(View.VISIBLE);
					}
					if (activity.binding.allLayout.llAlbumPlayVideoPlayOrPause != null) {
						activity.binding.allLayout.llAlbumPlayVideoPlayOrPause.setEnabled(false);
					}
					if (activity.binding.allLayout.ivAlbumVideoHorizontalPlayControlPlayOrPause != null) {
						activity.binding.allLayout.ivAlbumVideoHorizontalPlayControlPlayOrPause.setEnabled(false);
					}
					break;
				}
				case 0: {
					if (activity.binding.allLayout.pbAlbumVideoPlayProgressbar != null) {
						activity.binding.allLayout.pbAlbumVideoPlayProgressbar.setVisibility(View.GONE);
					}
					if (activity.binding.allLayout.llAlbumPlayVideoPlayOrPause != null) {
						activity.binding.allLayout.llAlbumPlayVideoPlayOrPause.setEnabled(true);
					}
					if (activity.binding.allLayout.ivAlbumVideoHorizontalPlayControlPlayOrPause != null) {
						activity.binding.allLayout.ivAlbumVideoHorizontalPlayControlPlayOrPause.setEnabled(true);
					}
					break;
				}
				case 2: {
					if (activity.binding.allLayout.seekBarAlbumPlayVideo != null) {
						LogUtil.d("AlbumPlayVideoActivity", "handleMessage: progress=" + msg.arg2
								+ " lastProgress=" + activity.lastPlayProgress
								+ " seekBarTracking=" + activity.mIsSeekBarTracking);
						// Updates are dropped while the user drags the seek bar, so the thumb is
						// not pulled away from the finger, and while paused; 100 is left to the
						// end-of-file branch below.
						if (msg.arg2 != 100 && !activity.mIsSeekBarTracking && activity.mIsPlaying) {
							activity.binding.allLayout.seekBarAlbumPlayVideo.setProgress(msg.arg2);
							activity.lastPlayProgress = msg.arg2;

							// The restored frame pauses at the first update at or past the saved
							// percent, e.g. saved 40 pauses on 40 or 41, not only on exactly 40.
							if (activity.mPauseOnRestoredFrame
									&& msg.arg2 >= activity.mDoorbellPlaybackProgress) {
								activity.mRestorePositionReached = true;
								activity.pauseRestoredPlaybackIfReady();
							}
						}
						// 100 means playback ended. It runs even while tracking or paused, stops
						// the player and rewinds the bar and the last progress to 0 for the next
						// start.
						if (msg.arg2 == 100) {
							activity.binding.allLayout.seekBarAlbumPlayVideo.setProgress(msg.arg2);
							activity.lastPlayProgress = 0;
							activity.stopPlay();
							activity.binding.allLayout.tvAlbumVideoPlayTime.setVisibility(View.GONE);
							activity.binding.allLayout.seekBarAlbumPlayVideo.setProgress(0);
						}
					}
					break;
				}
			}
		}
	}

	private class SingleTapGesture extends GestureDetector.SimpleOnGestureListener {

		public SingleTapGesture() {
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			// Taps only toggle controls in landscape. The progress bar's visibility decides the
			// direction for the whole group.
			if (!isPortrait) {
				if (binding.allLayout.llAlbumPlayVideoProgressControl.getVisibility() == View.VISIBLE) {
					binding.allLayout.llAlbumPlayVideoProgressControl.setVisibility(View.GONE);
					binding.allLayout.llAlbumVideoHorizontalPlayControl.setVisibility(View.GONE);
					binding.allLayout.llAlbumVideoHorizontalRightMenu.setVisibility(View.GONE);
					binding.allLayout.clAlbumPlayVideoHorizontalShareDelete.setVisibility(View.GONE);
					binding.allLayout.clGunBallOperationBar.setVisibility(View.GONE);
				} else {
					binding.allLayout.llAlbumPlayVideoProgressControl.setVisibility(View.VISIBLE);
					binding.allLayout.llAlbumVideoHorizontalPlayControl.setVisibility(View.VISIBLE);
					// The right menu only shows in mode 1, even when the other controls are shown.
					if (mMode == 1) {
						binding.allLayout.llAlbumVideoHorizontalRightMenu.setVisibility(View.VISIBLE);
					} else {
						binding.allLayout.llAlbumVideoHorizontalRightMenu.setVisibility(View.GONE);
					}
					binding.allLayout.clAlbumPlayVideoHorizontalShareDelete.setVisibility(View.VISIBLE);
					binding.allLayout.clGunBallOperationBar.setVisibility(View.VISIBLE);
				}
				// These run after the visibility changes so both label states read the new toolbar
				// state.
				mThreeCamTvVisibleState.setLandscapeToolsBarVisible(isToolBarVisible());
				mFourCamTvVisibleState.setLandscapeToolsBarVisible(isToolBarVisible());
			}
			return false;
		}
	}
}
