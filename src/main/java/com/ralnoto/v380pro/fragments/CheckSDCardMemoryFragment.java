/*
 * Shows a device's SD card capacity and free space on a settings screen and lets the user format
 * the card after a confirm dialog. The first figures come from a cached recording config, chosen
 * by the login version, and showAfterGetSDCardConfigUI renders them. Background threads log in,
 * make a blocking device call and post the outcome to mBaseFragmentHandler, and handleMessage
 * applies it. Each thread keeps a generation ID copied from a fragment counter, and the stop
 * methods bump that counter, so a superseded thread's config or format result is dropped instead
 * of posted. onDestroy bumps both counters.
 */
package com.ralnoto.v380pro.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.custom.DeviceInfo;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.setting.DeviceRecordSetting;
import com.ralnoto.sdk.setting.DeviceSDCardSetting;
import com.ralnoto.sdk.setting.RecordConfigInfo;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.DeviceSettingActivity;
import com.ralnoto.v380pro.fragments.dialogfragments.ConfirmAndCancelDialog;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;

import java.io.IOException;

/**
 * 描述：检查SD卡内存.
 */
public class CheckSDCardMemoryFragment extends BaseFragment {
	public static final String TAG = "CheckSDCardMemoryFragment";
	/**
	 * Host activity, cast in onAttach, so attaching to any other activity type throws
	 * ClassCastException. It supplies the device info, login handle, dialogs and toasts.
	 */
	DeviceSettingActivity mActivity;

	@BindView(R.id.btn_left_common_top_bar)
	Button mBtnLeftCommonTopBar;
	@BindView(R.id.tv_text_common_top_bar)
	TextView mTxtCommonTopBar;


	@BindView(R.id.txt_disk_space_size)
	TextView mTxtDiskSpaceSize;
	//磁盘剩余空间大小
	@BindView(R.id.txt_residual_disk_size)
	TextView mTxtResidualDiskSize;

	@BindView(R.id.btn_format_sdcard)
	Button mBtnFormatSDcard;

	private RecordConfigThread mRecordConfigThread;

	/**
	 * Generation counters: a thread posts only while the ID it was built with still equals the
	 * current counter, so incrementing a counter cancels every older thread of that kind.
	 */
	private int mGetRecordConfigThreadID = 0;
	private int mFormatSDCardThreadID = 0;//格式化sd卡线程ID

	private boolean mIsAutoRecord = false;
	private boolean mIsAlarmRecord = false;
	private int mFullRecordOP = 1300;
	/**
	 * Set to 1000 when the config reports audio enabled and 1001 otherwise.
	 */
	private int mIsOpenAudio = 1000;//以数字的方式是否开启音频
	private int mFrameSize = 0;
	/**
	 * Sizes are shown as megabytes ("M"), or divided by 1024 and shown as "G".
	 */
	private int mDiskSize = 0;
	private int mDiskRemain = 0;
	/**
	 * Recording status from the device: -11 and -12 are handled specially in
	 * showAfterGetSDCardConfigUI.
	 */
	private int mRecordStat = 0;


	public static CheckSDCardMemoryFragment newInstance() {
		return new CheckSDCardMemoryFragment();
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		mActivity = (DeviceSettingActivity) context;
	}

	@Override
	public View getLayoutView(LayoutInflater inflater, @Nullable ViewGroup container) {
		return inflater.inflate(R.layout.fragment_check_sd_card_memory,
				container, false);
	}

	@Override
	public void initViews(View inflateView) {
		mTxtCommonTopBar.setText(getResources().getString(
				R.string.str_check_sdcard_memory));
		// Version 3 or higher reads the global configure only if the V60 device info fetch
		// succeeded; older versions use the activity's record info. If neither is available, the
		// views keep their layout defaults.
		if (mActivity.mLoginHandle.getVersion() >= 3) {
			if (GlobalDefines.sIsSuccessfullyGetDeviceInfoV60 && GlobalDefines.sDeviceConfigure.getmRecordInfo() != null) {
				showAfterGetSDCardConfigUI(GlobalDefines.sDeviceConfigure.getmRecordInfo());
			}
		} else {
			if (mActivity.mRecordInfo != null) {
				showAfterGetSDCardConfigUI(mActivity.mRecordInfo);
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Bumping both IDs makes threads still running after destruction discard their results.
		stopGetRecordConfigThread();
		stopSDCardFormatThread();
	}

	public CheckSDCardMemoryFragment() {
	}


	@OnClick({R.id.btn_left_common_top_bar, R.id.btn_format_sdcard})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_left_common_top_bar:
				if (mActivity != null) {
					mActivity.showSettingFragment(0);
					mActivity.isBackToDevInfoFragment = false;
				}
				break;
			//格式化SD卡
			case R.id.btn_format_sdcard:
				// Formatting starts only from onConfirmClick; cancel does nothing.
				mActivity.showConfirmAndCancelDialog(false, true, true,
						null, getString(R.string.str_format_device_sdcard),
						true,
						new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
							@Override
							public void onConfirmClick() {
								// The button stays disabled after the format result arrives. Only
								// a message 80, a failed login before the format, or
								// showAfterGetSDCardConfigUI enables it again.
								mBtnFormatSDcard.setEnabled(false);
								mActivity.showLoadingDialog(false, "", null);
								startSDCardFormatThread();
							}

							@Override
							public void onCancelClick() {
							}
						});
				break;
		}
	}

	@Override
	protected void handleMessage(Message msg) {
		super.handleMessage(msg);

		switch (msg.what) {
			//读取录像配置的结果
			case Defines.HANDLE_MSG_CODE_GET_RECORD_RESULT:
				// Every config result dismisses the loading dialog and re-enables the format
				// button before arg1 is inspected, so even an error leaves the button usable.
				mActivity.dismissLoadingDialog();
				mBtnFormatSDcard.setEnabled(true);
				switch (msg.arg1) {
					//登录超时，重新登录
					case -276:
						// -276 is a login timeout: re-login runs on a fresh thread, off the
						// handler's thread, and its returned handle is discarded here.
						if (mActivity.mDeviceInfo != null) {
							new Thread(new Runnable() {
								@Override
								public void run() {
									try {
										Functions.SettingLogin(mActivity.mDeviceInfo, getActivity());
									} catch (IOException e) {
										e.printStackTrace();
									}
								}
							}).start();
						}
						break;
					case -257:
						Toast.makeText(mAttachActivity, getResources().getString(
								R.string.str_notice_result_neterror), Toast.LENGTH_SHORT).show();
						break;
					case 256:
						Bundle data = msg.getData();
						// The config arrives under the bundle key "device_param", written by
						// RecordConfigThread.
						if (data == null) {
							return;
						}
						RecordConfigInfo info = (RecordConfigInfo) data.get("device_param");
						if (info != null) {
							showAfterGetSDCardConfigUI(info);
						}
						break;
					case -262:
						Toast.makeText(mAttachActivity, getResources().getString(
								R.string.str_notice_result_old_version), Toast.LENGTH_SHORT).show();
						break;
					case -261:
						Toast.makeText(mAttachActivity, getResources().getString(
								R.string.str_notice_result_pwd_error), Toast.LENGTH_SHORT).show();
						break;
					case -260:
						Toast.makeText(mAttachActivity, getResources().getString(
								R.string.str_notice_result_user_no_exist), Toast.LENGTH_SHORT).show();
						break;
					case -259:
						Toast.makeText(mAttachActivity, getResources().getString(
								R.string.str_notice_result_nopri), Toast.LENGTH_SHORT).show();
						break;

					// Any code not listed above, including other negative values, is reported as a
					// network error.
					default:
						Toast.makeText(mAttachActivity, getResources().getString(
								R.string.str_notice_result_neterror), Toast.LENGTH_SHORT).show();
						break;
				}
				break;
			//格式化SD卡获取到结果跳转
			case Defines.HANDLE_MSG_CODE_SDCARD_FORMAT:
				mActivity.dismissLoadingDialog();
				LogUtil.i(TAG, "HANDLE_MSG_CODE_SDCARD_FORMAT msg.arg1");
				switch (msg.arg1) {
					//格式化失败
					case 2001:
						mActivity.showToast(getString(R.string.str_format_sdcard_failed), Toast.LENGTH_SHORT);
						break;
					//格式化成功
					case 1001:
						mActivity.showToast(getString(R.string.str_format_sdcard_succeefully), Toast.LENGTH_LONG);
						// A successful format closes the whole hosting activity, not just this
						// fragment.
						mAttachActivity.finish();
						break;
					case -1:
						mActivity.showToast(getString(R.string.str_sdcard_network_fail), Toast.LENGTH_SHORT);
						break;
					case 0:
						mActivity.showToast(getString(R.string.str_sdcard_device_return_fail), Toast.LENGTH_SHORT);
						break;
					case 265:
						// 265 is posted by ThreadSDCard when login fails, and it is the only
						// format result that re-enables the button. The login result in arg2 is
						// not read here.
						mBtnFormatSDcard.setEnabled(true);
						break;
					default:
						break;
				}
				break;

		}
	}


	/**
	 * The ID is incremented before the thread is built, so any earlier config thread stops
	 * matching at once.
	 */
	public void startGetRecordConfigThread() {
		if (mActivity.mDeviceInfo != null) {
			mGetRecordConfigThreadID++;
			mRecordConfigThread = new RecordConfigThread(mActivity.mDeviceInfo, mGetRecordConfigThreadID);
			mRecordConfigThread.start();
		}
	}

	public void stopGetRecordConfigThread() {
		if (mRecordConfigThread != null) {
			mGetRecordConfigThreadID++;
			// The thread tests interrupted() only between steps, and that call clears the flag
			// when it reads it; the bumped generation ID is the check that stays in force.
			mRecordConfigThread.interrupt();
		}
	}

	/**
	 * Each confirm makes a new thread without stopping the previous one; only the newest thread's
	 * ID matches, so only its format result is posted.
	 */
	private void startSDCardFormatThread() {
		mFormatSDCardThreadID++;
		//发送格式化sd卡的命令和获取格式化sd卡的结果
		ThreadSDCard threadSDCard = new ThreadSDCard(mFormatSDCardThreadID);
		threadSDCard.start();
	}

	/**
	 * Only invalidates the running thread; the format command already sent to the device is not
	 * stopped.
	 */
	public void stopSDCardFormatThread() {
		mFormatSDCardThreadID++;
	}

	/**
	 * Stores the config, then picks one display case: status -11 or -12 first, then any size under
	 * 512 is shown as no card, otherwise free space is clamped into [0, size]. Example: size 30436
	 * and remain 2048 give 30436/1024 ≈ 29.72, shown as "29.72G", and 2048/1024 shown as "2.00G".
	 * The thresholds differ (size ≥1000, remain >1024), so a remain of 1024 shows "1024M".
	 * String.format uses the default locale, so the decimal separator may be a comma.
	 */
	public void showAfterGetSDCardConfigUI(RecordConfigInfo sdCardConfig) {
		if (sdCardConfig == null) {
			return;
		}

		mIsAutoRecord = sdCardConfig.isbAutoRecord();
		mIsAlarmRecord = sdCardConfig.isbAlarmRecord();
		mFullRecordOP = sdCardConfig.getnFullRecordOP();
		mDiskSize = sdCardConfig.getnDiskSize();
		mDiskRemain = sdCardConfig.getnDiskRemainSize();
		mRecordStat = sdCardConfig.getnRecordStat();
		LogUtil.i(TAG, "mFullRecordOP = " + sdCardConfig.getnFullRecordOP()
				+ " mDiskSize = " + sdCardConfig.getnDiskSize()
				+ " mRecordStat = " + mRecordStat);
		if (sdCardConfig.isAudioEnable()) {
			mIsOpenAudio = 1000;
		} else {
			mIsOpenAudio = 1001;
		}

		// In these error branches the residual-space text is left unchanged.
		if (mRecordStat == -11) {
			mTxtDiskSpaceSize.setText(getString(R.string.str_device_no_sdcard));
			mBtnFormatSDcard.setEnabled(false);
		} else if (mRecordStat == -12) {
			mTxtDiskSpaceSize.setText(getString(R.string.str_sdcard_write_err));
			mBtnFormatSDcard.setEnabled(false);
		} else if (mDiskSize < 512) {
			mDiskSize = 0;
			mDiskRemain = 0;
			mTxtDiskSpaceSize.setText(getString(R.string.str_device_no_sdcard));
			mBtnFormatSDcard.setEnabled(false);
		} else {
			mBtnFormatSDcard.setEnabled(true);
			if (mDiskRemain < 0) {
				mDiskRemain = 0;
			}
			if (mDiskRemain > mDiskSize) {
				mDiskRemain = mDiskSize;
			}

			if (mDiskSize >= 1000) {
				double diskSize = mDiskSize / 1024.0;
				mTxtDiskSpaceSize
						.setText(String.format("%.2f", diskSize) + "G");
			} else {
				mTxtDiskSpaceSize.setText(mDiskSize + "M");
			}

			if (mDiskRemain > 1024) {
				double diskRemain = mDiskRemain / 1024.0;
				mTxtResidualDiskSize.setText(String.format("%.2f", diskRemain)
						+ "G");
			} else {
				mTxtResidualDiskSize.setText(mDiskRemain + "M");
			}
		}
	}

	//录像配置的线程
	private class RecordConfigThread extends Thread {
		static final int OP_TYPE_GET = 10;
		static final int OP_TYPE_SET = 11;
		private boolean m_bAutoRecord = false;
		private boolean m_bAlarmRecord = false;
		private int m_nFullRecordOP = 1300;//覆盖方式
		private int m_nFrameSize = 0;
		private int m_isAudioEnable = 0;

		private int nOPType = OP_TYPE_GET;

		DeviceInfo info = null;
		/**
		 * Caps read attempts at two: the first read plus one retry after re-login.
		 */
		private int runCount = 2;
		private int mGetThreadID = 0;
		private int mSetThreadID = 0;

		public RecordConfigThread(DeviceInfo info, int nGetThreadID) {
			nOPType = OP_TYPE_GET;
			this.info = info;
			mGetThreadID = nGetThreadID;
		}

		public RecordConfigThread(boolean bAutoRecord, boolean bAlarmRecord, int nFullRecordOP, int nFrameSize, int nAudio, DeviceInfo info, int nSetThreadID) {
			nOPType = OP_TYPE_SET;
			m_bAutoRecord = bAutoRecord;
			m_bAlarmRecord = bAlarmRecord;
			m_nFullRecordOP = nFullRecordOP;
			m_nFrameSize = nFrameSize;
			m_isAudioEnable = nAudio;
			this.info = info;
			mSetThreadID = nSetThreadID;
		}

		@Override
		public void run() {
			// Login happens on this background thread before any cancellation check, so a
			// cancelled thread still pays for one login.
			LoginHandle mLoginHandle = GlobalDefines.loginForSetting(mAttachActivity, mActivity.mDeviceInfo);
			if (nOPType == OP_TYPE_GET) {
				if (mGetThreadID != mGetRecordConfigThreadID || interrupted()) {
					return;
				}

				// 256 means login succeeded. A null handle returns without posting; any other
				// result is posted as a login failure if the thread is still current.
				if (mLoginHandle == null || mLoginHandle.getnResult() != 256) {
					if (mLoginHandle != null) {
						if (mGetThreadID == mGetRecordConfigThreadID && !interrupted()) {
							Message msg = mBaseFragmentHandler.obtainMessage();
							msg.what = Defines.HANDLE_MSG_CODE_SETTING_LOGIN_RESULT_FOR_GET;
							msg.arg1 = mLoginHandle.getnResult();
							mBaseFragmentHandler.sendMessage(msg);
						}
					}
					return;
				}

				RecordConfigInfo rc = null;
				int iTime_ = 0;
				// Trace: the first read returns -276, so the thread re-logs in and iTime_ becomes
				// 1. A second -276 ends the loop with rc still -276, and that code is posted,
				// which makes handleMessage start another login. If SettingLogin throws, the old
				// handle is reused.
				while (iTime_ < runCount) {
					rc = DeviceRecordSetting.getRecordConfig(info, mLoginHandle);
					//登录超时则重新登录后再次读取
					if (rc != null && rc.getnResult() == -276) {
						try {
							mLoginHandle = Functions.SettingLogin(info, getActivity());
						} catch (IOException e) {
							e.printStackTrace();
						}
					} else {
						break;
					}
					iTime_++;
				}

				if (rc == null) {
					return;
				}

				// Rechecked after the blocking calls, so a thread superseded during them stays
				// silent.
				if (mGetThreadID != mGetRecordConfigThreadID || interrupted()) {
					return;
				}
				// 读取录像配置信息返回到主界面
				Message msg = mBaseFragmentHandler.obtainMessage();
				msg.what = Defines.HANDLE_MSG_CODE_GET_RECORD_RESULT;
				msg.arg1 = rc.getnResult();
				Bundle bd = new Bundle();
				bd.putParcelable("device_param", rc);
				msg.setData(bd);
				mBaseFragmentHandler.sendMessage(msg);
			}
		}
	}


	private class ThreadSDCard extends Thread {
		private int nSDCareID = 0;

		public ThreadSDCard(int nSDCardID) {
			nSDCareID = nSDCardID;
		}

		@Override
		public void run() {
			final LoginHandle handle = GlobalDefines.loginForSetting(mAttachActivity, mActivity.mDeviceInfo);
			// The login-failure message is posted without the ID check, unlike the format result
			// below.
			if (handle == null || handle.getnResult() != 256) {
				Message msg = mBaseFragmentHandler.obtainMessage();
				msg.what = Defines.HANDLE_MSG_CODE_SDCARD_FORMAT;
				msg.arg1 = 265;
				if (handle != null) {
					msg.arg2 = handle.getnResult();
				}
				mBaseFragmentHandler.sendMessage(msg);
				return;
			}

			// Blocking device call; its return code goes unchanged into arg1 (1001 success, 2001
			// failure, -1 or 0 as handled above).
			final int ret = DeviceSDCardSetting.setSDCardFormat(mActivity.mDeviceInfo, handle);

			if (nSDCareID == mFormatSDCardThreadID) {
				Message msg = mBaseFragmentHandler.obtainMessage();
				msg.what = Defines.HANDLE_MSG_CODE_SDCARD_FORMAT;
				msg.arg1 = ret;
				mBaseFragmentHandler.sendMessage(msg);
			}
		}
	}

	@Override
	public boolean onBackPressed() {
		return false;
	}
}
