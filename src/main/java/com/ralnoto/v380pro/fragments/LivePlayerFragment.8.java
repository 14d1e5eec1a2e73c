package com.ralnoto.v380pro.fragments;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import com.app.hubert.guide.core.Controller;
import com.ralnoto.sdk.defines.Protocol;
import com.ralnoto.sdk.media.HSMultiPlayer;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.OtaInfo;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.ActivityManager;
import com.ralnoto.v380pro.activities.HomePageActivity;
import com.ralnoto.v380pro.activities.MediaPlayerActivity;
import com.ralnoto.v380pro.adapters.PreviewMoreFunctionAdapter;
import com.ralnoto.v380pro.databinding.FragmentLivePlayerBinding;
import com.ralnoto.v380pro.entities.DeviceInfoWithAlarmMessage;
import com.ralnoto.v380pro.entities.MultiDeviceInfo;
import com.ralnoto.v380pro.entities.RecentRecPollingParams;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.ui.ActivateDeviceDialog;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.ScreenNicknameUtils;
import com.ralnoto.v380pro.utils.ScreenSwitchUtils;
import java.util.List;
import java.util.TimerTask;
import org.json.JSONObject;

/**
 * Live preview screen hosted by MediaPlayerActivity; it borrows that activity's multi-player and
 * login handle rather than creating its own.
 */
public class LivePlayerFragment extends BaseFragment<FragmentLivePlayerBinding> {

	private MediaPlayerActivity mActivity;

	/**
	 * 预览更多功能列表适配器
	 */
	private PreviewMoreFunctionAdapter mMoreFuncAdapter;

	/** 多画面播放(Multi-Player) */
	private HSMultiPlayer mMultiPlayer;
	private LoginHandle mLoginHandle;
	private DeviceInfo mDeviceInfo;
	/**
	 * 当前选中窗口号
	 */
	private int mSelectedWindowIndex = 0;
	private List<TextView> mTvTimeOsdList;
	private boolean mIsMultiMode;

	private volatile List<MultiDeviceInfo> mDeviceInfoList;
	private int mDevicePosition;
	private boolean mIsUseMarkStream;
	private boolean mIsEmptyPwdSettingSuccessReturn;
	private Runnable activateTimeoutRunnable;
	private ActivateDeviceDialog activateDeviceDialog;
	private boolean mIsPortrait;
	private boolean mIsRecording; // 是否录制中，若是则弹窗确认是否停止录制
	private boolean mIsYtOperating;
	private boolean mIsNeedClearData;
	private boolean mIsOnStarted;
	private Controller mGuideController;
	private boolean mIsSkipGuide;

	@Override
	protected void handleMessage(Message msg) {
		LogUtil.d("LivePlayerFragment", "handleMessage() called with: msg = [" + msg + "]");
		switch (msg.what) {
			case 10505:
				doOnHandleUpdateDevice(msg);
				break;
			case 10174: {
				// 设备升级检查结果
				mActivity.dismissLoadingDialog();
				if (msg.arg1 == 10000) {
					Bundle bundle = (Bundle) msg.obj;
					int window = bundle.getInt("KEY_WINDOW");
					OtaInfo otaInfo = (OtaInfo) bundle.getParcelable("KEY_OTA_INFO");
					// Maps the result's window index to an index in mDeviceInfoList. Results that
					// fall outside the list are dropped without changing any state.
					int position = getNewDevicePosition(mDevicePosition, mSelectedWindowIndex, window);
					if (position >= 0 && position < mDeviceInfoList.size()) {
						DeviceInfoWithAlarmMessage deviceInfo = mDeviceInfoList.get(position).getDeviceInfo();
						AppCompatActivity activity = ActivityManager.getActivityManager().findActivity(HomePageActivity.class.getName());
						boolean isHomePageActivity = activity instanceof HomePageActivity;
						// 在首页的升级列表中查找该设备的位置
						int otaIndex = -1;
						if (isHomePageActivity) {
							List<OtaInfo> otaInfoList = ((HomePageActivity) activity).otaInfoList;
							if (otaInfoList != null) {
								for (int i = 0; i < otaInfoList.size(); i++) {
									if (deviceInfo.getnDevID() == otaInfoList.get(i).getDev_id()) {
										otaIndex = i;
										break;
									}
								}
							}
						}
						switch (msg.arg2) {
							case 200:
								if (otaInfo != null) {
									otaInfo.setDev_id(deviceInfo.getnDevID());
									deviceInfo.setCanUpdateDevice(true);
									// Only an upgrade value of 20 marks the update as mandatory.
									deviceInfo.setMandatoryUpdate(otaInfo.getUpgrade() == 20);
									if (isHomePageActivity) {
										HomePageActivity homePageActivity = (HomePageActivity) activity;
										homePageActivity.isNeedRefreshOtaList = true;
										List<OtaInfo> otaInfoList = homePageActivity.otaInfoList;
										if (otaInfoList != null) {
											// The index is rechecked against both the list size
											// and the device id, so another device's entry is
											// never overwritten. If the check fails, the info is
											// appended instead.
											if (otaIndex != -1 && otaIndex < otaInfoList.size()
													&& otaInfoList.get(otaIndex).getDev_id() == deviceInfo.getnDevID()) {
												otaInfoList.set(otaIndex, otaInfo);
											} else {
												otaInfoList.add(otaInfo);
											}
										}
									}
									// Only an upgrade value of 10 restarts the window's login.
									// Other values leave the session running.
									if (otaInfo.getUpgrade() == 10) {
										reStartLoginDevice(window);
									}
								}
								break;
							// These result codes clear both update flags. The home page refresh
							// flag is set only when an entry was actually removed, but the login
							// restart happens in every case.
							case -1005:
							case -1004:
							case -1003:
							case -1002:
								deviceInfo.setCanUpdateDevice(false);
								deviceInfo.setMandatoryUpdate(false);
								if (isHomePageActivity) {
									HomePageActivity homePageActivity = (HomePageActivity) activity;
									List<OtaInfo> otaInfoList = homePageActivity.otaInfoList;
									if (otaIndex != -1 && otaInfoList != null && otaIndex < otaInfoList.size()
											&& otaInfoList.get(otaIndex).getDev_id() == deviceInfo.getnDevID()) {
										homePageActivity.isNeedRefreshOtaList = true;
										otaInfoList.remove(otaIndex);
									}
								}
								reStartLoginDevice(window);
								break;
							default:
								break;
						}
					}
				}
				break;
			}
			case 10602:
				doOnHandleLoginHandleExpired(msg);
				break;
			case 10114:
				// arg1 is a window index. Time updates for unselected windows, or any update while
				// mIsNeedClearData is set, leave the label untouched.
				if (msg.arg1 >= 0 && mTvTimeOsdList != null && msg.arg1 < mTvTimeOsdList.size() && mTvTimeOsdList.get(msg.arg1) != null) {
					if (msg.obj instanceof String) {
						if (!mIsNeedClearData && msg.arg1 == mSelectedWindowIndex) {
							TextView tvTimeOsd = mTvTimeOsdList.get(msg.arg1);
							tvTimeOsd.setVisibility(View.VISIBLE);
							tvTimeOsd.setText((String) msg.obj);
						}
					}
				}
				break;
			case 10113:
				// obj must be a Boolean. A null obj throws when it is unboxed.
				changeDeviceStatusView(msg.arg1, msg.arg2, (Boolean) msg.obj);
				break;
			case 1010:
				doOnHandlePlayStatus(msg);
				break;
			case 256: {
				// The pending activation timeout is cancelled first, so it cannot run after the
				// result has already arrived.
				if (mBaseFragmentHandler != null && activateTimeoutRunnable != null) {
					mBaseFragmentHandler.removeCallbacks(activateTimeoutRunnable);
				}
				if (activateDeviceDialog != null && activateDeviceDialog.isShowing()) {
					activateDeviceDialog.dismiss();
				}
				doOnHandleSetDevicePasswordResult(msg);
				break;
			}
			case 10112: {
				doOnHandleSetYzwResult(msg);
				break;
			}
			case 10166:
				loadIntegralEntrance(true);
				break;
			case 10167:
				showOrHideIntegralEntrance(false);
				break;
			case 10165:
				int currentZoom = msg.arg2;
				binding.sbPortraitVideoZoomScale.changeProgress(currentZoom);
				binding.sbLandscapeVideoZoomScale.changeProgress(currentZoom);
				binding.tvVideoZoomScale.setVisibility(View.VISIBLE);
				break;
			case 3000002:
				hideVideoZoomScale();
				break;
			case 3000003:
				if (msg.obj instanceof TimerTask) {
					showConnectTimeOutTips(msg.arg1, msg.arg2, (TimerTask) msg.obj);
				}
				break;
			case 3000001:
				if (mIsPortrait) {
					binding.llPortraitVideoZoomScale.setVisibility(View.VISIBLE);
				} else {
					binding.llLandscapeVideoZoomScale.setVisibility(View.VISIBLE);
				}
				// obj must be a non-null Boolean. It decides whether the zoom scale text is shown.
				if ((Boolean) msg.obj) {
					binding.tvVideoZoomScale.setVisibility(View.VISIBLE);
				} else {
					binding.tvVideoZoomScale.setVisibility(View.GONE);
				}
				break;
			case 10901:
				updateCloudServicePromotionCountDownUI(msg.arg1);
				break;
			case 10900:
				RecentRecPollingParams recentRecordingsInfoPollingParams = null;
				if (msg.obj instanceof RecentRecPollingParams) {
					recentRecordingsInfoPollingParams = (RecentRecPollingParams) msg.obj;
				}
				// Results for any device other than the current one are ignored. The polling
				// params stay null when obj has another type.
				if (mDeviceInfo != null && mDeviceInfo.getnDevID() == msg.arg1) {
					refreshRecentRecordings(msg.arg1, recentRecordingsInfoPollingParams, true);
				}
				break;
			case 10119:
				// The calibration entry is re-enabled whether calibration succeeded or failed.
				mMoreFuncAdapter.changeViewEnable(PreviewMoreFunctionAdapter.VIEW_TYPE.PTZ_CALIBRATION, true, true);
				if (msg.arg1 == 256) {
					JSONObject json = null;
					if (msg.obj instanceof JSONObject) {
						json = (JSONObject) msg.obj;
					}
					if (json != null) {
						int deviceId = json.optInt("deviceId");
						int devicePosition = json.optInt("vsPos");
						int videoSplice = json.optInt("videoSplicing");
						boolean isNoSplice = json.optBoolean("isNoSplice");
						int ctrlWindow = json.optInt("ctrlChn");
						int window = json.optInt("positionChn");
						// For these splice types, the nickname is built from the control channel
						// instead of the position channel.
						if (Protocol.IS_VIDEO_SPLICING_FOUR_EYE_IOT(videoSplice) || Protocol.IS_VIDEO_SPLICING_TRIPLE_EYE_IOT(devicePosition)) {
							window = ctrlWindow;
						}
						String nickname = ScreenNicknameUtils.getScreenNickname(mActivity, deviceId, null, devicePosition, videoSplice, isNoSplice, window) + getString(R.string.ptz_calibrating);
						mActivity.showToast(nickname, Toast.LENGTH_SHORT);
					} else {
						LogUtil.e("LivePlayerFragment", "handleMessage(): MSG_WHAT_PTZ_CALIBRATE json is null");
					}
				} else {
					mActivity.showToast(getString(R.string.ptz_calibrating_failed), Toast.LENGTH_SHORT);
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void onConfigurationChanged(@NonNull Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Orientation changes are ignored while another tab is selected.
		if (!mActivity.isLiveTabSelected()) {
			return;
		}
		if (mGuideController != null) {
			// Any guide overlay is dropped and marked skipped before the layout switches
			// orientation.
			mIsSkipGuide = true;
			mGuideController.remove();
			mGuideController = null;
		}
		boolean isLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
		ScreenSwitchUtils.setFullScreen(mActivity, mActivity.originalOption, isLandscape);
		portrait(!isLandscape);
		changeTimeOsdViewLocation(mSelectedWindowIndex, mIsMultiMode);
	}

	@Override
	public boolean onBackPressed() {
		// Back handling runs in priority order: leave landscape, confirm stopping the recording,
		// then swallow the press while mIsYtOperating is set. Only otherwise is playback paused
		// and false returned so the activity handles back.
		if (!mIsPortrait) {
			mActivity.toggleScreen();
			return true;
		} else if (mIsRecording) {
			showAlterRecordingDialog();
			return true;
		} else if (mIsYtOperating) {
			return true;
		} else {
			doOnPause();
			removeGLFisheyeView();
			return false;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		LogUtil.d("LivePlayerFragment", "onActivityResult() called with: requestCode = [" + requestCode + "], resultCode = [" + resultCode + "], data = [" + data + "]");
		if (requestCode == 100 && resultCode == Activity.RESULT_OK && data != null) {
			int result = data.getIntExtra("KEY_RESULT", 0);
			int window = data.getIntExtra("KEY_WINDOW", -1);
			Bundle bundle = data.getBundleExtra("KEY_BUNDLE");
			LogUtil.d("LivePlayerFragment", "onActivityResult: ret=" + result + ", window=" + window + ", bundle=" + bundle);
			// Acts only on result 256 with a valid window and bundle. A missing username falls
			// back to "admin", and a missing password becomes null.
			if (result == 256 && window != -1 && bundle != null) {
				String newUsername = bundle.getString("KEY_NEW_USERNAME", "admin");
				String newPassword = bundle.getString("KEY_NEW_PASSWORD", null);
				int position = getNewDevicePosition(mDevicePosition, mSelectedWindowIndex, window);
				if (position >= 0 && position < mDeviceInfoList.size()) {
					MultiDeviceInfo multiDeviceInfo = mDeviceInfoList.get(position);
					if (multiDeviceInfo == null) {
						return;
					}
					LoginHandle loginHandle = multiDeviceInfo.getLoginHandle();
					if (loginHandle != null) {
						loginHandle.setStrUsername(newUsername);
						loginHandle.setStrPassword(newPassword);
						// The current session's handle is updated as well when it belongs to the
						// same device id.
						if (mLoginHandle != null && mLoginHandle.getnDeviceID() == loginHandle.getnDeviceID()) {
							mLoginHandle.setStrUsername(newUsername);
							mLoginHandle.setStrPassword(newPassword);
						}
					}
					DeviceInfoWithAlarmMessage deviceInfo = multiDeviceInfo.getDeviceInfo();
					if (deviceInfo == null) {
						return;
					}
					deviceInfo.setStrUsername(newUsername);
					deviceInfo.setStrPassword(newPassword);
					if (mDeviceInfo != null && mDeviceInfo.getnDevID() == deviceInfo.getnDevID()) {
						mDeviceInfo.setStrUsername(newUsername);
						mDeviceInfo.setStrPassword(newPassword);
					}
					DeviceInfo deviceInfoWithoutImage = deviceInfo.copyDeviceInfoWithoutImage();
					int ret = DeviceManager.getInstance().modifyDeviceFromManually(deviceInfoWithoutImage);
					// The change is persisted only when the save returns 0. The sync code is set
					// to 2 unless it is already 1, and the remote update is sent only in app mode
					// 1.
					if (ret == 0) {
						int synchronizedCode = DeviceManager.getInstance().getSynchronizedCode(deviceInfo.getnDevID());
						if (synchronizedCode != 1) {
							DeviceManager.getInstance().updateSynchronizedCode(deviceInfo.getnDevID(), 2);
						}
						if (GlobalDefines.sAPPMode == 1) {
							updateDeviceInfo(deviceInfo);
						}
					}
				}
				// Set even when the window did not map to a list entry.
				mIsEmptyPwdSettingSuccessReturn = true;
				// mIsUseMarkStream is set only when the password was changed for a window other
				// than the selected one.
				if (window != mSelectedWindowIndex) {
					mIsUseMarkStream = true;
				}
				changeViewByDeviceType();
				LogUtil.d("LivePlayerFragment", "onActivityResult: set pwd finish. " + mDeviceInfo.getStrUsername() + ", " + mLoginHandle.getStrUsername());
				doOnResume();
			}
		}
	}

	public void doOnInitMultiPlayer() {
		LogUtil.d("LivePlayerFragment", "state==" + this.getLifecycle().getCurrentState());
		// The player reference is taken only while started or resumed. Calls at any other point
		// are ignored.
		if (mIsOnStarted || isResumed()) {
			mMultiPlayer = mActivity.mMultiPlayer;
		}
	}

	public void doOnReleaseMultiPlayer() {
		if (mIsOnStarted || isResumed()) {
			// Preview report sessions are cancelled before the player reference is dropped.
			cancelAllPreviewReportSessions();
			mMultiPlayer = null;
		}
	}

	/**
	 * 停止播放并释放播放器
	 */
	public void stopPlayAndReleasePlayer() {
		doOnPause();
		removeGLFisheyeView();
	}

	public int getCurrentPlayDeviceID() {
		if (mDeviceInfo != null) {
			return mDeviceInfo.getnDevID();
		} else {
			// Returns 0 when no device is being played.
			return 0;
		}
	}

	public boolean isMultiMode() {
		return mIsMultiMode;
	}

	public void updateLoginHandle() {
		mLoginHandle = mActivity.mLoginHandle;
		// The handle is stored into the list entry only when mDevicePosition is within range.
		if (mDevicePosition >= 0 && mDeviceInfoList != null && (mDevicePosition < mDeviceInfoList.size())) {
			mDeviceInfoList.get(mDevicePosition).setLoginHandle(mLoginHandle);
		}
	}
}
