package com.ralnoto.v380pro.activities;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.media.HSMultiPlayer;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.setting.DevicePrivateControlSetting;
import com.ralnoto.sdk.setting.PrivateModeInfo;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.ActivityMultiPlayBinding;
import com.ralnoto.v380pro.entities.MultiDeviceInfo;
import com.ralnoto.v380pro.utils.DimenUtil;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import java.util.ArrayList;
import java.util.List;

public class MultiPlayActivity extends BaseActivity<ActivityMultiPlayBinding> {
	public static final int MAX_MULTI_WND_COUNT = 4;
	private int mDevicePosition = 0;

	public HSMultiPlayer mMultiPlayer;

	LoginHandle mLoginHandle;

	private DeviceInfo mDeviceInfo;

	int mSelectedWindowIndex = 0;

	private boolean mIsIntercom;

	private boolean mIsPortrait;

	private boolean mIsMultiMode;

	private int mCurrentPage;
	private volatile List<MultiDeviceInfo> mDeviceInfoList;

	private List<ImageView> mIvPrivateMode;
	private List<ConstraintLayout> mClPrivateModeList;
	private List<TextView> mTvPrivateTips, mTvExitPrivateMode;
	private HideViewCountDownTimer mHideViewCountDownTimer;

	private boolean mIsYtOperating, mIsYtLeftPressed, mIsYtRightPressed, mIsYtUpPressed, mIsYtDownPressed;

	/**
	 * 4G设备预览时长
	 */
	private long mPreview4GInterval;

	private List<PlayTimer> playTimerList;

	/**
	 * 预览定时操作
	 *
	 * @param iType       0：添加该设备计时，1：取消该设备计时，2：取消所有设备计时，3：取消除该设备外的所有设备计时
	 * @param windowIndex 窗口序号
	 */
	private synchronized void previewTimerOperation(int iType, int windowIndex) {
		LogUtil.i("PlayTimer", "operationType" + iType + ", windowIndex = " + windowIndex + ", mIsMultiMode = " + mIsMultiMode + ", mPreview4GInterval = " + mPreview4GInterval + ", GlobalConfiguration.sIsLimitContinuousPreview = " + GlobalConfiguration.sIsLimitContinuousPreview);
		if (!GlobalConfiguration.sIsLimitContinuousPreview) {
			return;
		}
		if (mPreview4GInterval == 0) {
			return;
		}
		if (iType == 0) {
			MultiDeviceInfo multiDeviceInfo = getMultiDeviceInfo(windowIndex);
			if (multiDeviceInfo == null || multiDeviceInfo.getLoginHandle() == null) {
				return;
			}
			// Only 4G devices and the "HsXMPlCD" model are timed. Other devices never get a timer.
			if (!GlobalDefines.is4GDevice(multiDeviceInfo.getLoginHandle().getNewDeviceType())
				&& !"HsXMPlCD".equals(multiDeviceInfo.getDeviceInfo().getModel())) {
				LogUtil.e("PlayTimer", "非4G设备");
				return;
			}
			int currentDeviceID = multiDeviceInfo.getDeviceInfo().getnDevID();
			LogUtil.i("PlayTimer", "4G设备 ID: " + currentDeviceID);
			if (playTimerList == null) {
				playTimerList = new ArrayList<>();
			}
			boolean isExisted = false;
			if (playTimerList.size() > 0) {
				// The list holds at most one timer per device ID. A repeated add cancels the old
				// timer and puts a fresh full-length one in the same slot, so the countdown
				// restarts.
				for (int i = playTimerList.size() - 1; i >= 0; i--) {
					PlayTimer playTimer = playTimerList.get(i);
					if (playTimer != null) {
						if (currentDeviceID == playTimer.getDeviceID()) {
							isExisted = true;

							// 已经存在就重新计时
							playTimer.cancel();
							PlayTimer playTimerRestart = new PlayTimer(currentDeviceID, windowIndex, mPreview4GInterval, 1000L);
							playTimerRestart.start();

							LogUtil.e("PlayTimer", "重新计时 i = " + i + ", size = " + playTimerList.size());
							if (i >= 0 && i < playTimerList.size()) {
								playTimerList.remove(i);
								playTimerList.add(i, playTimerRestart);
							} else {
								playTimerList.add(playTimerRestart);
							}
							break;
						}
					}
				}
			}
			LogUtil.i("PlayTimer", "isExisted = " + isExisted);
			if (!isExisted) {
				PlayTimer playTimer = new PlayTimer(currentDeviceID, windowIndex, mPreview4GInterval, 1000L);
				playTimer.start();
				playTimerList.add(playTimer);
				LogUtil.e("PlayTimer", "添加设备计时 ID：" + currentDeviceID);
			}
		} else {
			if (playTimerList == null) {
				LogUtil.e("PlayTimer", "playTimerList = null!!");
				return;
			}
			// With an empty list there is nothing to cancel, so every cancel type returns here.
			if (playTimerList.size() > 0) {
				if (iType == 2) {
					//取消所有设备计时
					for (int i = 0; i < playTimerList.size(); i++) {
						PlayTimer playTimer = playTimerList.get(i);
						if (playTimer != null) {
							playTimer.cancel();
						}
					}
					playTimerList.clear();
					LogUtil.e("PlayTimer", "取消所有计时");
				} else {
					MultiDeviceInfo multiDeviceInfo = getMultiDeviceInfo(windowIndex);
					if (multiDeviceInfo == null) {
						return;
					}
					int currentDeviceID = multiDeviceInfo.getDeviceInfo().getnDevID();
					LogUtil.i("PlayTimer", "currentDeviceID = " + currentDeviceID);
					// Walking backwards lets type 3 remove several entries in one pass without
					// skipping any. Type 1 stops at the first match, which is the only one.
					for (int i = playTimerList.size() - 1; i >= 0; i--) {
						PlayTimer playTimer = playTimerList.get(i);
						if (playTimer != null) {
							if (currentDeviceID == playTimer.getDeviceID()) {
								if (iType == 1) {
									//取消指定设备计时
									playTimer.cancel();

									LogUtil.e("PlayTimer", "取消指定设备计时 ID：" + currentDeviceID + ", i = " + i + ", size = " + playTimerList.size());
									if (i >= 0 && i < playTimerList.size()) {
										playTimerList.remove(i);
									}
									break;
								}
							} else {
								if (iType == 3) {
									//取消除该设备外的所有设备计时
									playTimer.cancel();
									LogUtil.e("PlayTimer", "取消其他设备计时 ID：" + playTimer.getDeviceID() + ", i = " + i + ", size = " + playTimerList.size());
									if (i >= 0 && i < playTimerList.size()) {
										playTimerList.remove(i);
									}
								}
							}
						}
					}
				}
			} else {
				LogUtil.e("PlayTimer", "playTimerList size = 0!!");
				return;
			}
		}
	}

	private MultiDeviceInfo getMultiDeviceInfo(int windowIndex) {
		int position;
		if (mIsMultiMode) {
			// mCurrentPage is 1-based. In multi mode each page holds MAX_MULTI_WND_COUNT devices,
			// so page 2, window 3 gives (2-1)*4+3 = 7. In single mode each page holds one device,
			// so page 1 gives 0.
			position = (mCurrentPage - 1) * MAX_MULTI_WND_COUNT + windowIndex;
		} else {
			position = mCurrentPage - 1;
		}
		LogUtil.i("PlayTimer", "position = " + position + ", deviceInfoList size = " + mDeviceInfoList.size());
		// An index outside the list, including a page of 0 or an empty list, gives null instead of
		// throwing.
		if (position < 0 || position >= mDeviceInfoList.size()) {
			return null;
		}
		return mDeviceInfoList.get(position);
	}

	private void openPrivateMode() {
		LogUtil.d("MultiPlayActivity", "openPrivateMode() called");
		showLoadingDialog(false, "", null);

		// The window is captured before the worker starts. The result is then applied to the
		// window that was selected when the request was made, even if the selection changes
		// meanwhile.
		int playWnd = mSelectedWindowIndex;
		new Thread(new Runnable() {
			@Override
			public void run() {
				PrivateModeInfo privateModeInfo = new PrivateModeInfo();
				privateModeInfo.setAction(1);
				int result = DevicePrivateControlSetting.setPrivateControlConfig(mDeviceInfo, mLoginHandle, privateModeInfo);
				LogUtil.d("MultiPlayActivity", "openPrivateMode-run: result=" + result);
				mBaseActivityHandler.post(new Runnable() {
					@Override
					public void run() {
						dismissLoadingDialog();
						// The UI thread may run this after the activity has begun finishing. Views
						// are not touched in that case.
						if (isFinishing()) {
							return;
						}
						// 256 is treated as success. Any other value only shows a failure toast
						// and leaves playback and state unchanged.
						if (result == 256) {
							int newDevicePosition = getNewDevicePosition(mDevicePosition, mSelectedWindowIndex, playWnd);
							if (newDevicePosition >= 0 && newDevicePosition < mDeviceInfoList.size()) {
								MultiDeviceInfo multiDeviceInfo = mDeviceInfoList.get(newDevicePosition);
								if (multiDeviceInfo != null) {
									DeviceInfo deviceInfo = multiDeviceInfo.getDeviceInfo();
									LoginHandle loginHandle = multiDeviceInfo.getLoginHandle();
									if (deviceInfo != null && loginHandle != null) {
										updateDeviceFace(playWnd, deviceInfo.getnDevID(), deviceInfo.isLanPassMode(), loginHandle.getVideoSplicing());
									}
								}
							}

							// 关闭UI和播放
							stopPlay(playWnd);
							changeViewEnable(false, false);

							changePrivateModeVisible(playWnd, true);

							if (newDevicePosition >= 0 && mDeviceInfoList != null && newDevicePosition < mDeviceInfoList.size()) {
								int privateMode = mDeviceInfoList.get(newDevicePosition).getLoginHandle().getPrivateMode();
								int newPrivateMode = getNewPrivateMode(privateMode, true);
								mDeviceInfoList.get(newDevicePosition).getLoginHandle().setPrivateMode(newPrivateMode);
							}
						} else {
							showToast(R.string.str_operation_failed);
						}
					}
				});
			}
		}).start();
	}

	private void changePrivateModeVisible(int playWnd, boolean isPrivate) {
		LogUtil.d("MultiPlayActivity", "changePrivateModeVisible() called with: playWnd = [" + playWnd + "], isVisible = [" + isPrivate + "]");
		ConstraintLayout clPrivateMode = mClPrivateModeList.get(playWnd);
		clPrivateMode.setVisibility(isPrivate ? View.VISIBLE : View.GONE);
		showAppropriatePrivateMode(mIsMultiMode, mIsPortrait);
		// The shared exit bar follows only the selected window, so changing another window leaves
		// it alone.
		if (playWnd == mSelectedWindowIndex) {
			binding.llExitPrivateMode.setVisibility(isPrivate ? View.VISIBLE : View.GONE);
		}
	}

	private void showAppropriatePrivateMode(boolean isMulti, boolean isPortrait) {
		LogUtil.d("MultiPlayActivity", "isMulti:" + isMulti + "  isPortrait:" + isPortrait);
		// All three overlay lists must hold exactly MAX_MULTI_WND_COUNT views. If not, nothing
		// changes, so indexing 0 to 3 below cannot fail.
		if (mIvPrivateMode == null || mIvPrivateMode.size() != MAX_MULTI_WND_COUNT) {
			LogUtil.e("MultiPlayActivity", "showAppropriatePrivateMode -> mIvPrivateMode" + mIvPrivateMode + " size=" + (mIvPrivateMode == null ? 0 : mIvPrivateMode.size()));
			return;
		}
		if (mTvExitPrivateMode == null || mTvExitPrivateMode.size() != MAX_MULTI_WND_COUNT) {
			LogUtil.e("MultiPlayActivity", "showAppropriatePrivateMode -> mTvExitPrivateMode" + mTvExitPrivateMode + " size=" + (mTvExitPrivateMode == null ? 0 : mTvExitPrivateMode.size()));
			return;
		}
		if (mTvPrivateTips == null || mTvPrivateTips.size() != MAX_MULTI_WND_COUNT) {
			LogUtil.e("MultiPlayActivity", "showAppropriatePrivateMode -> mTvPrivateTips" + mTvPrivateTips + " size=" + (mTvPrivateTips == null ? 0 : mTvPrivateTips.size()));
			return;
		}

		// Portrait shows the tip and icon in each overlay. The exit button there is the shared bar
		// below.
		if (isPortrait) {
			for (int i = 0; i < MAX_MULTI_WND_COUNT; i++) {
				mTvPrivateTips.get(i).setVisibility(View.VISIBLE);
				mTvExitPrivateMode.get(i).setVisibility(View.GONE);
				mIvPrivateMode.get(i).setVisibility(View.VISIBLE);
			}
			return;
		}
		for (int i = 0; i < MAX_MULTI_WND_COUNT; i++) {
			mTvPrivateTips.get(i).setVisibility(View.GONE);
			TextView tvExitPrivate = mTvExitPrivateMode.get(i);
			tvExitPrivate.setVisibility(View.VISIBLE);
			ImageView ivPrivateMode = mIvPrivateMode.get(i);
			// In landscape multi mode the quarter-size cell drops the icon and uses a smaller,
			// centered exit button. A single window keeps the icon and places a larger button
			// lower.
			if (isMulti) {
				ivPrivateMode.setVisibility(View.GONE);
				ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) tvExitPrivate.getLayoutParams();
				layoutParams.verticalBias = 0.5f;
				layoutParams.height = DimenUtil.dp2pxInt(this, 30);
				tvExitPrivate.setLayoutParams(layoutParams);
				tvExitPrivate.setTextSize(15);
				tvExitPrivate.setPadding(DimenUtil.dp2pxInt(this, 11), 0, DimenUtil.dp2pxInt(this, 11), 0);
			} else {
				ivPrivateMode.setVisibility(View.VISIBLE);
				ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) tvExitPrivate.getLayoutParams();
				layoutParams.height = DimenUtil.dp2pxInt(this, 40);
				layoutParams.verticalBias = 0.7f;
				tvExitPrivate.setLayoutParams(layoutParams);
				tvExitPrivate.setTextSize(16);
				tvExitPrivate.setPadding(DimenUtil.dp2pxInt(this, 31), 0, DimenUtil.dp2pxInt(this, 31), 0);
			}
		}
	}

	/**
	 * Bit 0 and bit 1 are set as a pair, and the other bits are kept. Opening sets bit 0 and
	 * clears bit 1; closing does the reverse. For example, open(6) = 5 and close(5) = 6.
	 */
	private int getNewPrivateMode(int oldPrivateMode, boolean open) {
		LogUtil.d("MultiPlayActivity", "getNewPrivateMode() called with: oldPrivateMode = [" + oldPrivateMode + "], isOpen = [" + open + "]");
		if (open) {
			return (oldPrivateMode & ~2) | 1;
		} else {
			return (oldPrivateMode & ~1) | 2;
		}
	}

	private void exitPrivateMode() {
		exitPrivateMode(mSelectedWindowIndex, mDevicePosition);
	}

	private void exitPrivateMode(int playWnd, int devicePosition) {
		LogUtil.d("MultiPlayActivity", "exitPrivateMode() called" + "  playWnd=" + playWnd + "  devicePosition = " + devicePosition);
		showLoadingDialog(false, "", null);

		// devicePosition must be a valid index here, because this lookup runs on the calling
		// thread without a bounds check. The handle and info are read before the worker starts.
		MultiDeviceInfo deviceInfo = mDeviceInfoList.get(devicePosition);
		LoginHandle loginHandle = deviceInfo.getLoginHandle();
		DeviceInfo info = deviceInfo.getDeviceInfo();
		new Thread(new Runnable() {
			@Override
			public void run() {
				PrivateModeInfo privateModeInfo = new PrivateModeInfo();
				privateModeInfo.setAction(0);
				int result = DevicePrivateControlSetting.setPrivateControlConfig(deviceInfo.getDeviceInfo(), loginHandle, privateModeInfo);
				LogUtil.d("MultiPlayActivity", "exitPrivateMode-run: result=" + result);
				mBaseActivityHandler.post(new Runnable() {
					@Override
					public void run() {
						dismissLoadingDialog();
						if (isFinishing()) {
							return;
						}
						if (result == 256) {
							changePrivateModeVisible(playWnd, false);

							if (devicePosition >= 0 && mDeviceInfoList != null && devicePosition < mDeviceInfoList.size()) {
								int privateMode = mDeviceInfoList.get(devicePosition).getLoginHandle().getPrivateMode();
								int newPrivateMode = getNewPrivateMode(privateMode, false);
								mDeviceInfoList.get(devicePosition).getLoginHandle().setPrivateMode(newPrivateMode);
							}

							// Playback resumes on the high stream if the device is panoramic or
							// the window was already on it. Missing device info falls back to 0
							// for save type and P2P index.
							startPlay(playWnd, loginHandle, GlobalDefines.isPanoramicDevice(loginHandle) || mMultiPlayer.isHeightStream(playWnd), info != null ? info.getnSaveType() : 0, info != null ? info.getP2pIdx() : 0);
						} else {
							showToast(R.string.str_operation_failed);
						}
					}
				});
			}
		}).start();
	}

	private void doWhenSpeakTouchUp() {
		LogUtil.d("MultiPlayActivity", "doWhenSpeakTouchUp() called");
		if (mMultiPlayer == null) {
			return;
		}

		mIsIntercom = false;

		// mIsIntercom is cleared even if stopping fails, but the intercom view and screen
		// switching are restored only on success.
		boolean stopSpeak = mMultiPlayer.stopSpeak(mSelectedWindowIndex);
		LogUtil.d("MultiPlayActivity", "onTouch: stopSpeak = " + stopSpeak);
		if (stopSpeak) {
			changeIntercomView(false);
			startScreenSwitch();
		}

		// Cancel then start restarts the landscape auto-hide countdown from full length.
		if (!mIsPortrait && mHideViewCountDownTimer != null) {
			mHideViewCountDownTimer.cancel();
			mHideViewCountDownTimer.start();
		}
	}

	private void doWhenYtTouchUp() {
		LogUtil.d("MultiPlayActivity", "doWhenYtTouchUp() called");
		mIsYtOperating = false;
		// Releasing the pad clears every direction at once, so no press state carries into the
		// next touch.
		mIsYtLeftPressed = mIsYtRightPressed = mIsYtUpPressed = mIsYtDownPressed = false;

		// Each pad background is null-checked because the binding may not hold every variant.
		if (binding.ivYtBackgroundFull != null) {
			binding.ivYtBackgroundFull.setImageResource(R.drawable.preview_fullscreen_btn_yt_nor_multi);
		}
		if (binding.ivYtBackground != null) {
			binding.ivYtBackground.setImageResource(R.drawable.preview_btn_yt_nor_multi);
		}
		if (binding.ivYtBackgroundSmall != null) {
			binding.ivYtBackgroundSmall.setImageResource(R.drawable.preview_btn_yt_nor_multi);
		}
	}

	private void changePrivateModeViewLocation(int windowInex, boolean isMulti) {
		LogUtil.d("MultiPlayActivity", "changePrivateModeViewLocation: " + windowInex + " " + isMulti);

		for (int i = 0; i < mClPrivateModeList.size(); i++) {
			ConstraintLayout clPrivateMode = mClPrivateModeList.get(i);
			if (i == windowInex) {
				ConstraintLayout.LayoutParams clLp = (ConstraintLayout.LayoutParams) clPrivateMode.getLayoutParams();
				if (isMulti) {
					// Each overlay is bounded by the display frame and the two guidelines: 0
					// top-left, 1 top-right, 2 bottom-left, 3 bottom-right. The 2 px margins keep
					// neighbouring cells apart.
					switch (i) {
						case 0:
							clLp.startToStart = R.id.fl_display_multi;
							clLp.topToTop = R.id.fl_display_multi;
							clLp.endToEnd = R.id.gl_video_vertical_multi;
							clLp.bottomToBottom = R.id.gl_video_horizontal_multi;
							break;
						case 1:
							clLp.startToStart = R.id.gl_video_vertical_multi;
							clLp.topToTop = R.id.fl_display_multi;
							clLp.endToEnd = R.id.fl_display_multi;
							clLp.bottomToBottom = R.id.gl_video_horizontal_multi;
							break;
						case 2:
							clLp.startToStart = R.id.fl_display_multi;
							clLp.topToTop = R.id.gl_video_horizontal_multi;
							clLp.endToEnd = R.id.gl_video_vertical_multi;
							clLp.bottomToBottom = R.id.fl_display_multi;
							break;
						case 3:
							clLp.startToStart = R.id.gl_video_vertical_multi;
							clLp.topToTop = R.id.gl_video_horizontal_multi;
							clLp.endToEnd = R.id.fl_display_multi;
							clLp.bottomToBottom = R.id.fl_display_multi;
							break;
					}
					clLp.setMargins(2, 2, 2, 2);
				} else {
					// 还原padding和layout参数
					clPrivateMode.setPadding(0, 0, 0, 0);
					clLp.setMargins(0, 0, 0, 0);
					clLp.startToStart = R.id.fl_display_multi;
					clLp.topToTop = R.id.fl_display_multi;
					clLp.endToEnd = R.id.fl_display_multi;
					clLp.bottomToBottom = R.id.fl_display_multi;
				}
				// View changes are posted to the UI thread, so this method may be called from a
				// worker.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						clPrivateMode.setLayoutParams(clLp);
					}
				});
			} else {
				if (!isMulti) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							clPrivateMode.setVisibility(View.GONE);
						}
					});
				}
			}
		}
	}

	private int mFormatSDCardThreadID;

	private void startSDCardFormatThread(DeviceInfo deviceInfo, LoginHandle loginHandle) {
		// Every start gets a new ID. Stopping only bumps the counter and does not interrupt a
		// running thread.
		mFormatSDCardThreadID++;
		new ThreadSDCard(mFormatSDCardThreadID, deviceInfo, loginHandle).start();
	}

	public void stopSDCardFormatThread() {
		mFormatSDCardThreadID++;
	}
}
