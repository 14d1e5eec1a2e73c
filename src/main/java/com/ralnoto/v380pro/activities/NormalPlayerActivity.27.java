package com.ralnoto.v380pro.activities;
import android.os.CountDownTimer;
import android.os.Message;
import android.view.View;
import android.widget.SeekBar;
import com.ralnoto.sdk.media.CloudServiceHelper;
import com.ralnoto.sdk.media.HSMediaPlayer;
import com.ralnoto.sdk.media.IPlaybackCallback;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.RecordFileHelper;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.setting.DeviceVersionSetting;
import com.ralnoto.sdk.setting.VersionConfigInfo;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.v380pro.databinding.ActivityNormalPlayerBinding;
import com.ralnoto.v380pro.defines.HttpUrlDefines;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import java.io.IOException;
import java.lang.ref.WeakReference;

/**
 * Activity for live playback and PTZ control of one device. Each background worker below captures
 * an ID and compares it with its matching field (mYzwSetID, mPtzTimerThreadID and so on). Changing
 * that field makes a running worker drop its result, so only the newest request reports.
 */
public class NormalPlayerActivity extends BaseActivity<ActivityNormalPlayerBinding>
	implements  IPlaybackCallback, View.OnTouchListener, SeekBar.OnSeekBarChangeListener {
	private HSMediaPlayer mPanoPlayer;
	private LoginHandle mLoginHandle;
	private boolean mIsRecording;
	private int mDeviceID;
	private int mYzwSetID;
	private int mVersionInfoThreadID;
 	private int mCheckDeviceVersionThreadID;
	private int mPtzTimerThreadID;
	private boolean mIsLeftPressed;
	private boolean mIsRightPressed;
	private boolean mIsUpPressed;
	private boolean mIsDownPressed;
	private boolean mSettingZoom;
	private boolean mEnlarge;
	private boolean mNarrow;

	private enum YtAction {
		LEFT, RIGHT,TOP,DOWN
	}



	private static class YzwSetThread extends Thread {
		private int mYzwSetThreadID;
		private WeakReference<NormalPlayerActivity> mWeakReference;
		private int mYzwPTZXID;
		private int mDeviceID;
		private LoginHandle mLoginHandle;

		public YzwSetThread(int nYzwSetThreadID, NormalPlayerActivity activity, int PTZX, int deviceId,
				LoginHandle loginHandle) {
			this.mYzwSetThreadID = nYzwSetThreadID;
			this.mWeakReference = new WeakReference(activity);
			this.mYzwPTZXID = PTZX;
			this.mDeviceID = deviceId;
			this.mLoginHandle = loginHandle;
		}

		@Override
		public void run() {
			NormalPlayerActivity activity = (NormalPlayerActivity) this.mWeakReference.get();
			if (activity != null) {
				int nReturn = activity.mPanoPlayer.setPTZXLocation(0, this.mYzwPTZXID, mLoginHandle, this.mDeviceID);
				// Posts arg1 = 3 only while mYzwSetID still matches this thread. On 256 the preset
				// number is carried in msg.obj; otherwise obj is left unset and arg2 holds the
				// code.
				if ((activity.mYzwSetID == this.mYzwSetThreadID) && (nReturn == 256)) {
					Message msg = activity.mBaseActivityHandler.obtainMessage();
					msg.arg1 = 3;
					msg.arg2 = nReturn;
					msg.obj = Integer.valueOf(this.mYzwPTZXID);
					activity.mBaseActivityHandler.sendMessage(msg);
				} else if (activity.mYzwSetID == this.mYzwSetThreadID) {
					Message msg = activity.mBaseActivityHandler.obtainMessage();
					msg.arg1 = 3;
					msg.arg2 = nReturn;
					activity.mBaseActivityHandler.sendMessage(msg);
				}
			}
		}
	}

	/**
	 * Stops an ongoing recording when the countdown ends; ticks are ignored. Finishing does
	 * nothing if recording already stopped or the activity is gone.
	 */
	static class RecordCountDownTimer extends CountDownTimer {
		WeakReference<NormalPlayerActivity> mWeakReference;
		public RecordCountDownTimer(NormalPlayerActivity activity, long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
			mWeakReference = new WeakReference(activity);
		}

		@Override
		public void onTick(long millisUntilFinished) {

		}

		@Override
		public void onFinish() {
			NormalPlayerActivity activity = mWeakReference.get();
			LogUtil.i("NormalPlayerActivity", "countDownTimer auto stopRecord");
			if (activity != null && activity.mIsRecording) {
				activity.stopRecord();
				activity.dismissConfirmAndCancelDialog();
			}
		}
	}

	/**
	 * Checks for a device firmware update. Posts what = 257 with arg2 = 1000 when the check
	 * returns 256, and arg2 = 1001 when login fails or no version info comes back.
	 */
	private class checkDeviceVersionThread extends Thread {
		private int mThreadID;
		private int runCount = 2;

		public checkDeviceVersionThread(int threadID) {
			this.mThreadID = threadID;
		}

		@Override
		public void run() {
			super.run();
			LoginHandle loginHandle = GlobalDefines.loginForSetting(NormalPlayerActivity.this, mDeviceInfo);
			// Login blocks, so the ID and interrupt check afterwards discards the work if a newer
			// check started meanwhile.
			if ((mThreadID != mCheckDeviceVersionThreadID) || interrupted()) return;
			LogUtil.i("UPDATETEST", "run 200");
			VersionConfigInfo versionConfigInfo = null;
			if (loginHandle != null && loginHandle.getnResult() == 256) {
				LogUtil.i("UPDATETEST", "login RESULT_CODE_SUCCESS -> ResultCode.RESULT_CODE_SUCCESS = 256");
				LogUtil.i("UPDATETEST", "version update loginHandle " + loginHandle.getnResult());
				//登录成功  -- 继续执行检测更新
				for (int i = 0; i < runCount; i++) {
					// A -276 result triggers a re-login and another query, up to runCount (2)
					// queries. Two -276 replies in a row end the loop with a non-null result,
					// which posts nothing.
					versionConfigInfo = DeviceVersionSetting.getVersionUpdate(mDeviceInfo, loginHandle);
					if (versionConfigInfo != null && versionConfigInfo.getnResult() == -276) {
						LogUtil.i("UPDATETEST", "getVersionUpdate" + versionConfigInfo.getnResult());
						try {
							loginHandle = Functions.SettingLogin(mDeviceInfo, NormalPlayerActivity.this);
						} catch (IOException e) {
							e.printStackTrace();
						}
					} else {
						break;
					}
				}
			} else if (mThreadID == mCheckDeviceVersionThreadID && !interrupted()) {
				// 登录失败 -- 不执行版本更新检测
				LogUtil.i("UPDATETEST", "run: normal -> checkDeviceVersionUpdate -> 失败");
				Message msg = mBaseActivityHandler.obtainMessage();
				msg.what = 257;
				msg.arg2 = 1001;
				mBaseActivityHandler.sendMessage(msg);
				return;
			}
			if (versionConfigInfo != null) {
				if (mThreadID != mCheckDeviceVersionThreadID || interrupted()) return;
				int versionCheckResult = versionConfigInfo.getnResult();
				LogUtil.i("UPDATETEST", "HANDLE_UPDATE_CHECK_RESPONSE1 -> getnResult = " + versionCheckResult);
				if (versionCheckResult == 256) {
					sendMsg(257, versionCheckResult, 1000);
				}
			} else {
				if (mThreadID == mCheckDeviceVersionThreadID  && !interrupted()) {
					LogUtil.i("UPDATETEST", "HANDLE_UPDATE_CHECK_RESPONSE2");
					sendMsg(257, 0, 1001);
				}
			}
		}
	}

	/**
	 * Repeats pan/tilt or zoom commands while a direction or zoom control is held. Runs until
	 * mPtzTimerThreadID changes, and the activity is held strongly for the whole loop once
	 * fetched.
	 */
	private static class PTZTimerThread extends Thread {
	 	private int mThreadID;
		private WeakReference<NormalPlayerActivity> mWeakReference;
		public PTZTimerThread(int threadID, NormalPlayerActivity activity) {
			this.mThreadID = threadID;
			this.mWeakReference = new WeakReference(activity);
		}

		@Override
		public void run() {
			NormalPlayerActivity activity =  mWeakReference.get();
			if ( activity == null) return;
			while (mThreadID == activity.mPtzTimerThreadID) {
				boolean isLeft = activity.mIsLeftPressed;
				boolean isRight = activity.mIsRightPressed;
				boolean isTop = activity.mIsUpPressed;
				boolean isDown = activity.mIsDownPressed;

				// Opposite directions pressed together cancel out. For example, left+right+up
				// sends only up.
				if (isLeft && isRight) {
					isLeft = false;
					isRight = false;
				}

				if (isTop && isDown) {
					isTop = false;
					isDown = false;
				}
				boolean isZoom = activity.mSettingZoom;
				boolean enlarge = activity.mEnlarge;
				boolean narrow = activity.mNarrow;

				// Pacing: zoom is resent every 200 ms, pan/tilt every 100 ms, and idle polling
				// runs every 50 ms. An interrupt only cuts one sleep short; the loop still exits
				// only when the ID changes.
				if (!isLeft && !isRight && !isTop && !isDown  ) {
					if (isZoom) {
						LogUtil.i("spsp", "send CMD enlarge = " + enlarge + "narrow = " + narrow);
						activity.mPanoPlayer.SendZoomAction(enlarge, narrow, 1);
						try {
							Thread.sleep(200);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					} else {
						try {
							Thread.sleep(50);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				} else {
					activity.mPanoPlayer.setPTZAction(isLeft, isRight, isTop, isDown, 0);
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	private int mGetTokenThreadID;
	private int mRecFileSearcherThreadID;
	private int mGetRecordFilesSegmentThreadID;
	private int mSearchCloudRecThreadID;
	private DeviceInfo mDeviceInfo;

	private class GetTokenThread extends Thread {
		private int mThreadID;
		private WeakReference<NormalPlayerActivity> mWeakReference;
		private DeviceInfo mDeviceInfo;

		public GetTokenThread(int threadID, NormalPlayerActivity activity, DeviceInfo deviceInfo) {
			this.mThreadID = threadID;
			this.mWeakReference = new WeakReference(activity);
			this.mDeviceInfo = deviceInfo;
		}

		public void run() {
			super.run();
			NormalPlayerActivity activity = (NormalPlayerActivity) this.mWeakReference.get();
			// The stale check comes before the login, so a superseded request skips the network
			// round trip.
			if (this.mThreadID != NormalPlayerActivity.this.mGetTokenThreadID) {
				return;
			}
			if (activity == null) {
				return;
			}
			LoginHandle loginHandle = GlobalDefines.loginForSetting(activity, this.mDeviceInfo);
			// The token result goes through mBaseActivityHandler. A failed login posts arg1 = 263
			// with the login code, and a null handle posts nothing.
			if ((loginHandle != null) && (loginHandle.getnResult() == 256)) {
				CloudServiceHelper.getDeviceToken_V60(0, this.mDeviceInfo.getnDevID(),
						this.mDeviceInfo.getStrUsername(), this.mDeviceInfo.getStrPassword(),
						GlobalDefines.sAccessToken, GlobalDefines.sLoginUserId, 99999, mBaseActivityHandler,
						this.mDeviceInfo, loginHandle, HttpUrlDefines.BILLING_SYSTEM_REQUEST_PREFIX);
			} else if (loginHandle != null) {
				Message msg = NormalPlayerActivity.this.mBaseActivityHandler.obtainMessage();
				msg.arg1 = 263;
				msg.arg2 = loginHandle.getnResult();
				NormalPlayerActivity.this.mBaseActivityHandler.sendMessage(msg);
			}
		}
	}

	public class RecFileSearcherThread extends Thread {
		private DeviceInfo info;
		private int mSearchID;
		private int mThreadID;
		private WeakReference<NormalPlayerActivity> mWeakReference;
		private int mRecMonth;
		private int mRecDay;
		private int mRecYear;
		public RecFileSearcherThread(DeviceInfo deviceInfo, int searchID, int thredID, NormalPlayerActivity activity, int recYear, int recMonth, int recDay) {
			this.mSearchID = searchID;
			this.info = deviceInfo;
			this.mThreadID = thredID;
			this.mRecMonth = recMonth;
			this.mRecDay = recDay;
			this.mRecYear = recYear;
			this.mWeakReference = new WeakReference(activity);
		}
		public void run() {
			super.run();
			NormalPlayerActivity activity = (NormalPlayerActivity) this.mWeakReference.get();
			LogUtil.i("RecSeacher", " Rec search data Year = " + mRecYear + " Month = " + mRecMonth + " Day = " + mRecDay);
			// -257 remains the result when the search is skipped (stale ID, interrupt or no login
			// handle), so a skipped search also posts the failure message.
			int result = -257;
			if ((this.mThreadID == NormalPlayerActivity.this.mRecFileSearcherThreadID) && (!interrupted())
					&& (NormalPlayerActivity.this.mLoginHandle != null)) {
				LogUtil.e("NormalPlayerActivity", "mLoginHandle=" + String.valueOf(NormalPlayerActivity.this.mLoginHandle));
				// The month is passed zero-based, so recMonth 3 is sent as 2. The range 00:00:00
				// to 23:59:59 covers the whole day.
				result = RecordFileHelper.getRecordFiles(NormalPlayerActivity.this.mLoginHandle, activity.mBaseActivityHandler, 0, this.mSearchID, (short) this.mRecYear, (short) (this.mRecMonth - 1), (short) this.mRecDay, (short) 0, (short) 0, (short) 0, (short) 23, (short) 59, (short) 59, this.info.getnDevID(), this.info.getP2pIdx());
			}
			LogUtil.i("NormalPlayerActivity", "RecFileSearcherThread: result = " + result);
			// Both -257 and 259 are posted as what = 10600, arg1 = 262, arg2 = -257. No message is
			// posted here for other results.
			if (result == -257 || result == 259) {
				Message msg = NormalPlayerActivity.this.mBaseActivityHandler.obtainMessage();
				msg.what = 10600;
				msg.arg1 = 262;
				msg.arg2 = -257;
				NormalPlayerActivity.this.mBaseActivityHandler.sendMessage(msg);
			}
		}
	}

	private class GetRecordFilesSegmentThread extends Thread {
		private int runCount = 2;
		private int mThreadID;
		private WeakReference<NormalPlayerActivity> mWeakReference;
		private int mRecMonth;
		private int mRecDay;
		private int mRecYear;
		public GetRecordFilesSegmentThread(int threadID, NormalPlayerActivity activity, int recYear, int recMonth, int recDay) {
			this.mThreadID = threadID;
			this.mWeakReference = new WeakReference(activity);
			this.mRecMonth = recMonth;
			this.mRecDay = recDay;
			this.mRecYear = recYear;
		}

		public void run() {
			NormalPlayerActivity activity = (NormalPlayerActivity) this.mWeakReference.get();
			LogUtil.w("RecSegment", "start searc rec segments");
			int recordSegmentResult = -257;
			if ((this.mThreadID != NormalPlayerActivity.this.mGetRecordFilesSegmentThreadID) || (interrupted())) {
				return;
			}
			if ((NormalPlayerActivity.this.mLoginHandle != null)
					&& (NormalPlayerActivity.this.mLoginHandle.getnResult() == 256)) {
				// A -5 result triggers a re-login into mLoginHandle and one more attempt. runCount
				// caps this at two queries.
				for (int i = 0; i < this.runCount; i++) {
					recordSegmentResult = RecordFileHelper.getRecordFilesSegment(
							NormalPlayerActivity.this.mLoginHandle, activity.mBaseActivityHandler, 0, 0,
							(short) this.mRecYear, (short) (this.mRecMonth - 1), (short) this.mRecDay, (short) 0,
							(short) 0, (short) 0, (short) 23, (short) 59, (short) 59,
							NormalPlayerActivity.this.mDeviceInfo != null ? NormalPlayerActivity.this.mDeviceInfo.getP2pIdx() : 0);

					LogUtil.w("RecSegment", "recordSegmentResult (" + i + ")= " + recordSegmentResult);
					if (recordSegmentResult == -5) {
						try {
							NormalPlayerActivity.this.mLoginHandle = Functions
									.SettingLogin(NormalPlayerActivity.this.mDeviceInfo, activity);
						} catch (IOException e) {
							e.printStackTrace();
						}
					} else {
						break;
					}
				}
				LogUtil.w("RecSegment", "recordSegmentResult  " + recordSegmentResult);

				if ((this.mThreadID != NormalPlayerActivity.this.mGetRecordFilesSegmentThreadID) || (interrupted())) {
					return;
				} else {
					// Only failures are posted here, as arg1 = 273 with the result code.
					if (recordSegmentResult != 256) {
						Message msg = activity.mBaseActivityHandler.obtainMessage();
						msg.arg1 = 273;
						msg.arg2 = recordSegmentResult;
						activity.mBaseActivityHandler.sendMessage(msg);
					}
				}
			} else if ((NormalPlayerActivity.this.mLoginHandle != null)
					&& (this.mThreadID == NormalPlayerActivity.this.mGetRecordFilesSegmentThreadID)
					&& (!interrupted())) {
				// A login handle exists but did not succeed, so arg1 = 263 is posted with its
				// code.
				Message msg = activity.mBaseActivityHandler.obtainMessage();
				msg.arg1 = 263;
				msg.arg2 = NormalPlayerActivity.this.mLoginHandle.getnResult();
				activity.mBaseActivityHandler.sendMessage(msg);
			}
		}
	}

	public class SearchCloudRecThread extends Thread {
		private String mAccessToken;
		private int mDeviceID;
		private int mThreadID;
		private WeakReference<NormalPlayerActivity> mWeakReference;
		private int mRecMonth;
		private int mRecDay;
		private int mRecYear;
		public SearchCloudRecThread(int threadID, int deviceID, String accessToken, NormalPlayerActivity activity, int recYear, int recMonth, int recDay) {
			this.mAccessToken = accessToken;
			this.mDeviceID = deviceID;
			this.mThreadID = threadID;
			this.mWeakReference = new WeakReference(activity);
			this.mRecMonth = recMonth;
			this.mRecDay = recDay;
			this.mRecYear = recYear;
		}

		public void run() {
			super.run();
			LogUtil.i("CloudRec", "run ");
			NormalPlayerActivity activity = (NormalPlayerActivity) this.mWeakReference.get();
			int result = -257;
			if ((activity == null) || (this.mThreadID != NormalPlayerActivity.this.mSearchCloudRecThreadID)) {
				return;
			}
			LogUtil.i("CloudRec", "test 2");
			LogUtil.i("CloudRec", "test 3");
			LogUtil.i("CloudRec", " CloudRec search data Year = " + mRecYear + " Month = " + mRecMonth + " Day = " + mRecDay);

			LogUtil.i("CloudRec", " CloudRec search IP = " + GlobalDefines.sEcsIP + " Port = " + GlobalDefines.sEcsPort);

			// Uses the same zero-based month and whole-day range as the device search, but queries
			// the cloud record server at sEcsIP:sEcsPort.
			result = CloudServiceHelper.Cloud_getRecordFileServer(0, this.mAccessToken, GlobalDefines.sLoginUserId, activity.mBaseActivityHandler, NormalPlayerActivity.this.mDeviceInfo.getnDevID(), GlobalDefines.sEcsIP, GlobalDefines.sEcsPort, 0, 0, (short) this.mRecYear, (short) (this.mRecMonth - 1), (short) this.mRecDay, (short) 0, (short) 0, (short) 0, (short) 23, (short) 59, (short) 59);

			if (activity != null) {
				if ((this.mThreadID == NormalPlayerActivity.this.mSearchCloudRecThreadID)
						&& ((result == -257) || (result == 259))) {
					Message msg = activity.mBaseActivityHandler.obtainMessage();
					msg.what = 10601;
					msg.arg1 = 262;
					msg.arg2 = -257;
					activity.mBaseActivityHandler.sendMessage(msg);
				}
			}
		}
	}

	/**
	 * Reads device version info. While the handle is null or -257, login is retried with
	 * getNewLoginHandle up to two more times. If the result is still not 256, loginForSetting is
	 * tried once.
	 */
	private class VersionInfoThread extends Thread {
		private int mThreadID;
		private int runCount = 2;

		public VersionInfoThread(int threadID) {
			this.mThreadID = threadID;
		}

		public void run() {
			LoginHandle loginHandle = GlobalDefines.getNewLoginHandle(NormalPlayerActivity.this,
					NormalPlayerActivity.this.mDeviceInfo);
			int i = 0;
			while ((i < this.runCount) && ((loginHandle == null) || (loginHandle.getnResult() == -257))) {
				loginHandle = GlobalDefines.getNewLoginHandle(NormalPlayerActivity.this,
						NormalPlayerActivity.this.mDeviceInfo);
					i++;
			}
			if ((loginHandle == null) || (loginHandle.getnResult() != 256)) {
				loginHandle = GlobalDefines.loginForSetting(NormalPlayerActivity.this,
						NormalPlayerActivity.this.mDeviceInfo);
			}
			VersionConfigInfo versionConfigInfo = null;
			if ((this.mThreadID != NormalPlayerActivity.this.mVersionInfoThreadID) || (interrupted()) || (loginHandle == null)
					|| (loginHandle.getnResult() != 256)) {
				return;
			}
			// A -276 result forces a re-login (up to three SettingLogin calls while the result is
			// -257) and another query. A re-login that does not end in 256 stops the loop.
			for (int j = 0; j < this.runCount; j++) {
				versionConfigInfo = DeviceVersionSetting.getVersionInfo(NormalPlayerActivity.this.mDeviceInfo,
						loginHandle);
				if ((versionConfigInfo != null) && (versionConfigInfo.getnResult() == -276)) {
					try {
						loginHandle = Functions.SettingLogin(NormalPlayerActivity.this.mDeviceInfo,
								NormalPlayerActivity.this);
						for (int k = 0; k < this.runCount; k++) {
							if ((loginHandle != null) && (loginHandle.getnResult() != -257)) {
								break;
							}
							loginHandle = Functions.SettingLogin(NormalPlayerActivity.this.mDeviceInfo,
									NormalPlayerActivity.this);
						}
						if ((loginHandle == null) || (loginHandle.getnResult() != 256)) {
							break;
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				} else if ((versionConfigInfo != null) && (versionConfigInfo.getnResult() == 256)) {
					break;
				}
			}
			if ((versionConfigInfo == null) || (this.mThreadID != NormalPlayerActivity.this.mVersionInfoThreadID)
					|| (interrupted())) {
				return;
			}
			int nConfigResult = versionConfigInfo.getnResult();
			LogUtil.i("UPDATETEST",
					"run: version > 3  -> nConfigResult = " + nConfigResult + " versionUpdate = " + versionConfigInfo.getnDeviceVersionUpdate());
			// Only a 256 result is posted, with arg2 = getnDeviceVersionUpdate().
			if (nConfigResult == 256) {
				NormalPlayerActivity.this.sendMsg(257, nConfigResult,
						versionConfigInfo.getnDeviceVersionUpdate());
			}
		}
	}
}
