/*
 * Shows a camera's recording settings and, for low-power and long-power AOV devices, its power or
 * record mode and detection sources, and writes edits back to the device when the user leaves. The
 * UI edits working objects (mRecordConfigInfo, mDeviceXParam), while baselines
 * (mOldRecordConfigInfo, mOldDeviceXParam) come from the shared GlobalDefines.sDeviceConfigure or
 * from RecordConfigThread; isModifyRecordConfig and isModifyPowerModeConfig compare the two pairs
 * to choose what to send. Device calls run on worker threads and post to mBaseFragmentHandler, and
 * each thread compares its captured ID with a counter field so cancelled or superseded work leaves
 * the UI alone.
 */
package com.ralnoto.v380pro.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.defines.AovFrameModeEnum;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.DeviceXParam;
import com.ralnoto.sdk.objects.IoTDevAbility;
import com.ralnoto.sdk.setting.DeviceConfigInfo;
import com.ralnoto.sdk.setting.DeviceConfigSetting;
import com.ralnoto.sdk.setting.DeviceParamSetting;
import com.ralnoto.sdk.setting.DeviceRecordSetting;
import com.ralnoto.sdk.setting.DeviceSDCardSetting;
import com.ralnoto.sdk.setting.RecordConfigInfo;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.DeviceConfigSettingActivity;
import com.ralnoto.v380pro.activities.HomePageActivity;
import com.ralnoto.v380pro.databinding.FragmentConfigSettingDeviceRecord3Binding;
import com.ralnoto.v380pro.entities.AlarmDetectionInfo;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.ui.AovIntroduceDialog;
import com.ralnoto.v380pro.ui.CommonBottomDialog;
import com.ralnoto.v380pro.ui.CommonBottomOptionsNewDialog;
import com.ralnoto.v380pro.ui.NewAlarmSettingDialog;
import com.ralnoto.v380pro.ui.NewAovVideoIntervalDialog;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

/**
 * Fragment whose views come from FragmentConfigSettingDeviceRecord3Binding; onAttach must have
 * cast the host to DeviceConfigSettingActivity before initViews runs, because almost every method
 * reads mActivity's login handle and device info.
 */
public class DeviceConfigSettingDeviceRecordFragment2 extends
		BaseFragment<FragmentConfigSettingDeviceRecord3Binding> {

	/**
	 * Writes the static mFromEnter rather than a fragment argument, so the entry mode is whatever
	 * the most recent factory call chose, for every instance, until another factory call changes
	 * it.
	 */
	public static DeviceConfigSettingDeviceRecordFragment2 newInstance() {
		mFromEnter = FROM_ENTER_DEVICE_RECORD_SETTING;
		DeviceConfigSettingDeviceRecordFragment2 fragment = new DeviceConfigSettingDeviceRecordFragment2();
		return fragment;
	}

	/**
	 * Accepts any int; only FROM_ENTER_POWER_MODE_SETTING and FROM_ENTER_CLOUD_STORAGE have
	 * branches of their own, and every other value takes the plain record-settings paths.
	 */
	public static DeviceConfigSettingDeviceRecordFragment2 newInstance(int fromEnter) {
		mFromEnter = fromEnter;
		DeviceConfigSettingDeviceRecordFragment2 fragment = new DeviceConfigSettingDeviceRecordFragment2();
		return fragment;
	}

	/**
	 * With this entry, goToPowerModeSetting pops the back stack to return to the power-mode page
	 * instead of pushing a new one on top.
	 */
	public static DeviceConfigSettingDeviceRecordFragment2 newInstanceFormPowerModeSetting() {
		mFromEnter = FROM_ENTER_POWER_MODE_SETTING;
		DeviceConfigSettingDeviceRecordFragment2 fragment = new DeviceConfigSettingDeviceRecordFragment2();
		return fragment;
	}

	private final static String TAG = "DeviceConfigSettingDeviceRecordFragment2";
	private final static int FROM_ENTER_DEVICE_RECORD_SETTING = 1;
	private final static int FROM_ENTER_POWER_MODE_SETTING = 2;
	public final static int FROM_ENTER_CLOUD_STORAGE = 3;
	/**
	 * Static, so it survives fragment recreation and is shared by all instances; initViews, the
	 * setup methods and the detection helpers read it to hide the cloud-entrance rows.
	 */
	private static int mFromEnter = FROM_ENTER_DEVICE_RECORD_SETTING;

	private DeviceConfigSettingActivity mActivity = null;
	/**
	 * Baseline and working copy: the checkbox listeners and dialogs edit mRecordConfigInfo, and
	 * isModifyRecordConfig diffs it against mOldRecordConfigInfo to decide whether anything must
	 * be sent.
	 */
	private RecordConfigInfo mRecordConfigInfo, mOldRecordConfigInfo;

	/**
	 * One field serves both the fetch and the save thread, so a stop method interrupts whichever
	 * of the two was started last.
	 */
	private RecordConfigThread mRecordConfigThread;

	/**
	 * Same baseline/working pair for power mode, timers and detection bits;
	 * isModifyPowerModeConfig compares them, and a save copies the working values into the
	 * baseline.
	 */
	private DeviceXParam mDeviceXParam, mOldDeviceXParam;
	/**
	 * Generation counters: a start increments one and hands the value to its thread, and a cancel
	 * increments it again, so the thread's captured value no longer matches and its posted UI work
	 * returns early. For example, start gives ID 1, cancelling raises the counter to 2, and thread
	 * 1's result is then dropped.
	 */
	private int mGetRecordConfigThreadID = 0;
	private int mSetRecordConfigThreadID = 0;
	private int mSetPowerModeConfigThreadID = 0;
	private int mSetPowerModeAndRecordConfigThreadID = 0;
	private int mFormatSDCardThreadID = 0;
	/**
	 * Built on the first format tap and reused afterwards, so its content reflects nRecordStat at
	 * that moment and is not rebuilt if the card state changes.
	 */
	private CommonBottomDialog mFormatSDCardDialog = null;

	/**
	 * Device capability flags, filled in by initViews from the activity's device info and ability
	 * object; they stay false when mDeviceInfo is null.
	 */
	private boolean mIsIoTDevice = false;
	private boolean mIsLowPowerDevice = false;
	private boolean mIsNewLowPowerDevice = false;
	/**
	 * Long-power AOV devices get the efficient/normal record-mode layout in place of the
	 * power-mode panels.
	 */
	private boolean mIsLongPowerAOVRecDevice = false;
	/**
	 * Set when the ability object lists detect entries; the human and alarm helpers then read the
	 * AlarmV3 configuration instead of the older AI and alarm objects.
	 */
	private boolean mIsIoTNewAlarmDevice = false;

	public void onAttach(Context context) {
		super.onAttach(context);
		// The cast throws ClassCastException for any other host activity.
		mActivity = (DeviceConfigSettingActivity) context;
	}

	@Override
	public void initViews(View view) {
		LogUtil.d(TAG, "initViews() called with: view = [" + view + "]");
		binding.commonTopBarNew.tvTextCommonTopBar.setText(getString(R.string.cofing_setting_deivce_record));
		// Controls stay disabled until record data is known; showAfterGetRecordConfigUI enables
		// them again.
		changeViewEnable(false);
		LogUtil.d(TAG, "initViews: mActivity.mLoginHandle.getVersion()=" + mActivity.mLoginHandle.getVersion() + " mFromEnter=" + mFromEnter);
		if (mActivity.mLoginHandle.getVersion() >= 3) {
			// When the cache is missing, both working objects stay null and the null-checked
			// blocks below skip their setup.
			if (GlobalDefines.sIsSuccessfullyGetDeviceInfoV60 && GlobalDefines.sDeviceConfigure != null) {
				mOldDeviceXParam = GlobalDefines.sDeviceConfigure.getDeviceXParam();
				mOldRecordConfigInfo = GlobalDefines.sDeviceConfigure.getmRecordInfo();
				// Edits go to the copy() results while the baselines keep the cached objects, so a
				// later diff against the baselines reveals what the user changed.
				mDeviceXParam = mOldDeviceXParam.copy();
				mRecordConfigInfo = mOldRecordConfigInfo.copy();
				showAfterGetRecordConfigUI();
			}

			LogUtil.d(TAG, "initViews: mDeviceXParam=" + mDeviceXParam);
			LogUtil.d(TAG, "initViews: mRecordConfigInfo=" + mRecordConfigInfo);

			if (mActivity.mDeviceInfo != null) {
				// A platform type at or above DEVICE_PLATFORM_TYPE_NEW marks an IoT device; the
				// detection helpers then read detection bits from mDeviceXParam instead of the
				// global alarm objects.
				mIsIoTDevice = mActivity.mDeviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW;
				IoTDevAbility iotDevAbility = null;
				if (mActivity.mDeviceInfo.getDevAbility() != null) {
					iotDevAbility = mActivity.mDeviceInfo.getDevAbility();
					if (iotDevAbility != null) {
						mIsNewLowPowerDevice = iotDevAbility.isLowPowerDevice();
						mIsLongPowerAOVRecDevice = iotDevAbility.isLongPowerAOVRecDevice();
						mIsIoTNewAlarmDevice = (iotDevAbility.getDetect() != null && !iotDevAbility.getDetect().isEmpty());
					}
				}
				// Decided from the model and model type, independently of the ability flag above;
				// a device can be new low-power by ability yet take this branch only if this check
				// is also true.
				mIsLowPowerDevice =
						GlobalDefines.isLowPowerDevice(mActivity.mDeviceInfo.getDeviceModel(), mActivity.mLoginHandle.getDeviceModelType());
				// The -1 defaults stand for no parameter object: then powerMode > 0 is false and
				// the source matches neither 1 nor 2.
				int devicePowerSourceType = -1;
				int devicePowerMode = -1;
				if (mDeviceXParam != null) {
					devicePowerSourceType = mDeviceXParam.getPowerSource();
					devicePowerMode = mDeviceXParam.getPowerMode();
				}
				LogUtil.d(TAG, "initViews: iotDevAbility=" + iotDevAbility);
				LogUtil.d(TAG, "initViews: isLowPowerDevice=" + mIsLowPowerDevice + ", isNewLowPowerDevice=" + mIsNewLowPowerDevice
						+ ", isLongPowerAOVRecDevice=" + mIsLongPowerAOVRecDevice + ", powerSource=" + devicePowerSourceType + ", powerMode="
						+ devicePowerMode);
				// Power mode is a bit field and the first matching test wins, so order sets
				// priority. On a new low-power device a devicePowerStatus of 1 means long power
				// before any bit is read; on older devices micro power (0x20) is tested first.
				// Example: an older device with powerMode 0x06 has 0x20 clear, then matches 0x04
				// and shows smart mode, and the battery bit 0x02 is never reached.
				if (mIsLowPowerDevice) {
					if (devicePowerMode > 0) {
						if (mIsNewLowPowerDevice) {
							// New low-power devices test long power and micro power first because
							// those two use devicePowerStatus and bit 0x10 on this hardware, not
							// the bits the older branch tests.
							if (isLongPowerMode(mDeviceXParam)) {
								setupLongPowerMode();
							} else if (isMicroPowerMode(mDeviceXParam)) {
								setupMicroPowerMode();
							} else if ((devicePowerMode & 0x04) == 0x04) {
								setupSmartMode();
							} else if ((devicePowerMode & 0x08) == 0x08) {
								setupSuperStandbyMode();
							} else if ((devicePowerMode & 0x02) == 0x02) {
								setupBatteryMode();
							} else if (isNonSleepMode(mDeviceXParam)) {
								setupNonSleepMode();
							}
						} else {
							if (isMicroPowerMode(mDeviceXParam)) {
								setupMicroPowerMode();
							} else if ((devicePowerMode & 0x04) == 0x04) {
								setupSmartMode();
							} else if ((devicePowerMode & 0x08) == 0x08) {
								setupSuperStandbyMode();
							} else if ((devicePowerMode & 0x02) == 0x02) {
								setupBatteryMode();
							} else if (isLongPowerMode(mDeviceXParam)) {
								setupLongPowerMode();
							} else if (isNonSleepMode(mDeviceXParam)) {
								setupNonSleepMode();
							}
						}
					} else {
						// With no power mode reported, only the power source is labelled and the
						// mode row is made non-clickable by hiding its arrow and disabling it;
						// source 2 also hides the auto and alarm record rows.
						if (devicePowerSourceType == 0x01) {
							binding.tvCurrentModeValue.setText(R.string.record_setting_powerSource_value1);
						} else if (devicePowerSourceType == 0x02) {
							binding.tvCurrentModeValue.setText(R.string.record_setting_powerSource_value2);
							binding.clAutoRecord.setVisibility(View.GONE);
							binding.clAlarmRecord.setVisibility(View.GONE);
						}

						binding.tvRecordPlanTitle.setVisibility(View.VISIBLE);
						binding.tvLongPowerModeTitle.setVisibility(View.GONE);
						binding.ivCurrentModeSwitch.setVisibility(View.GONE);
						binding.clCurrentMode.setEnabled(false);
						binding.clCurrentMode.setVisibility(View.VISIBLE);
					}
					// Neither value reported: 4G and Wi-Fi low-power models still lose the auto
					// and alarm record rows.
					if (devicePowerSourceType <= 0 && devicePowerMode <= 0) {
						if (GlobalDefines.is4GLowPowerDevice(mActivity.mDeviceInfo.getDeviceModel())
								|| GlobalDefines.isWiFiLowPowerDevice(mActivity.mLoginHandle.getNewDeviceType())) {
							binding.clAutoRecord.setVisibility(View.GONE);
							binding.clAlarmRecord.setVisibility(View.GONE);
						}
					}
				} else if (mIsLongPowerAOVRecDevice) {
					// Cloud-entrance hiding runs before the mode setup; setupNormalRecordMode and
					// setupEfficientRecordMode check mFromEnter themselves so they do not show
					// those rows again.
					if (mFromEnter == FROM_ENTER_CLOUD_STORAGE) {
						setLayoutFromCloudEntrance();
					}
					// Bit 0x10 picks efficient mode on these devices; for example powerMode 0x11
					// shows efficient mode and 0x01 shows normal mode.
					if (devicePowerMode > 0 && (devicePowerMode & 0x10) == 0x10) {
						setupEfficientRecordMode();
					} else {
						setupNormalRecordMode();
					}
				}
			}
			// Repeats the card check of showAfterGetRecordConfigUI because that method ran before
			// the mode setup above, which can show plan and mode views again; this pass hides them
			// after the setup.
			if (mRecordConfigInfo != null) {
				boolean isNeedUpdateSDCardInfo = false;
				int nRecordStat = mRecordConfigInfo.getnRecordStat();
				int nDiskSize = mRecordConfigInfo.getnDiskSize();
				// Status -11 and a disk under 512 both count as no card. -12 keeps the format
				// button whatever the disk size.
				if (nRecordStat == -11) {
					isNeedUpdateSDCardInfo = true;
				} else if (nDiskSize < 512 && nRecordStat != -12) {
					isNeedUpdateSDCardInfo = true;
				} else if (nRecordStat == -12) {
					goneSomeViewWhenNoSDCard(true);
				}
				if (isNeedUpdateSDCardInfo) {
					goneSomeViewWhenNoSDCard(false);
				}
			}
		} else {
			// Older login versions keep the record info on the activity; without it the fetch
			// thread fills both copies and calls showAfterGetRecordConfigUI from the main thread.
			if (mActivity.mRecordInfo != null) {
				mOldRecordConfigInfo = mActivity.mRecordInfo;
				mRecordConfigInfo = mActivity.mRecordInfo.copy();
				showAfterGetRecordConfigUI();
			} else {
				// Cancelling the loading dialog raises the fetch counter so the thread's result is
				// ignored.
				mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
					@Override
					public void onCancel() {
						stopGetRecordConfigThread();
					}
				});
				startGetRecordConfigThread();
			}

			// Reads mDeviceInfo without a null check, unlike the version 3 branch.
			if (GlobalDefines.is4GLowPowerDevice(mActivity.mDeviceInfo.getDeviceModel()) || GlobalDefines.isWiFiLowPowerDevice(mActivity.mLoginHandle.getNewDeviceType())) {
				binding.clAutoRecord.setVisibility(View.GONE);
				binding.clAlarmRecord.setVisibility(View.GONE);
			}
		}
		// The listeners only change the working copy; nothing reaches the device until
		// onBackPressed or the mode row triggers a save. They are attached after the initial
		// setChecked calls, so those calls do not fire them, while a later
		// showAfterGetRecordConfigUI writes the same values back through them.
		binding.cbAutoRecord.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				mRecordConfigInfo.setbAutoRecord(isChecked);
			}
		});
		binding.cbAlarmRecord.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				mRecordConfigInfo.setbAlarmRecord(isChecked);
			}
		});
		// The efficient-mode alarm switch also shows or hides its audio row (except from the cloud
		// entrance) and refreshes the PIR and detection rows, which depend on alarm recording
		// being on.
		binding.cbAlarmRecord2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				LogUtil.d(TAG, "cbAlarmRecord2 onCheckedChanged isChecked = " + isChecked);
				mRecordConfigInfo.setbAlarmRecord(isChecked);
				if (mFromEnter != FROM_ENTER_CLOUD_STORAGE) {
					binding.clRecordAudio2.setVisibility(mRecordConfigInfo.isbAlarmRecord() ? View.VISIBLE : View.GONE);
				}
				updatePirDetection(isChecked);
				updateDetectionList(isChecked);
			}
		});
		// Both forms of the audio flag are kept in step: setRecordConfig sends the int code 1000
		// or 1001, while isModifyRecordConfig compares the boolean.
		binding.cbRecordAudio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				mRecordConfigInfo.setAudioEnable(isChecked);
				mRecordConfigInfo.setnAudioEnable(isChecked ? 1000 : 1001);
			}
		});
		binding.cbRecordAudio2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				mRecordConfigInfo.setAudioEnable(isChecked);
				mRecordConfigInfo.setnAudioEnable(isChecked ? 1000 : 1001);
			}
		});
	}

	/**
	 * Each id listed here is routed to onClicked; a view missing from this list gets no click
	 * handling.
	 */
	protected int[] bindClickId() {
		return new int[]{R.id.btn_left_common_top_bar, R.id.ll_open_ucloud_tips, R.id.iv_close, R.id.cl_current_mode,
				R.id.tv_detailed_recording_settings, R.id.tv_record_resolution_sd, R.id.tv_record_resolution_hd, R.id.btn_format_sd_card,
				R.id.tv_efficient_record_setting_title, R.id.cl_video_interval, R.id.cl_detection_mode_layout};
	}

	@Override
	protected void onClicked(View v) {
		int viewId = v.getId();
		if (viewId == R.id.btn_left_common_top_bar) {
			onBackPressed();
		} else if (viewId == R.id.ll_open_ucloud_tips) {
			// Sets the global GlobalDefines.sFromEnter to 8 before leaving so the destination can
			// tell where it was opened from.
			GlobalDefines.sFromEnter = 8;
			LogUtil.i("CloudClicked", "run: 点击远程配置-录像设置云服务提示 -> sFromEnter = " + GlobalDefines.sFromEnter);
			if (GlobalDefines.isSupportNewCloudStorage()) {
				// Device id 0 is passed when the activity has no device info.
				int deviceId = 0;
				if (mActivity.mDeviceInfo != null) {
					deviceId = mActivity.mDeviceInfo.getnDevID();
				}
				mActivity.goToNewCloudStoragePurchasePage(mActivity, deviceId);
			} else {
				// Without new cloud storage support, opens the home page with show_index 1 and
				// sets GlobalDefines.isChangeFragment.
				Intent intent = new Intent(mActivity, HomePageActivity.class);
				GlobalDefines.isChangeFragment = true;
				intent.putExtra("show_index", 1);
				mActivity.startActivity(intent);
			}
		} else if (viewId == R.id.iv_close) {
			binding.llOpenUcloudTips.setVisibility(View.GONE);
		} else if (viewId == R.id.cl_current_mode) {
			// For long-power AOV devices the row opens the efficient/normal chooser. For others,
			// pending record edits are saved first with mIsGoToPowerModeSetting set, so the save
			// thread's success branch opens the power-mode page instead of finishing the activity;
			// with nothing changed it navigates at once.
			if (mIsLongPowerAOVRecDevice) {
				showLongPowerAOVSelectRecordModeDialog();
			} else {
				if (isModifyRecordConfig()) {
					mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
						@Override
						public void onCancel() {
							// Clearing the flag on cancel keeps a dropped save from navigating
							// later.
							mIsGoToPowerModeSetting = false;
							stopSetRecordConfigThread();
						}
					});
					mIsGoToPowerModeSetting = true;
					startSetRecordConfigThread();
				} else {
					goToPowerModeSetting(0);
				}
			}
		} else if (viewId == R.id.tv_detailed_recording_settings) {
			// The page type follows whichever panel is visible: micro power gives 2, smart gives
			// 1, anything else 0.
			if (binding.clMicroPowerMode.getVisibility() == View.VISIBLE) {
				goToPowerModeSetting(2);
			} else if (binding.clSmartMode.getVisibility() == View.VISIBLE) {
				goToPowerModeSetting(1);
			} else {
				goToPowerModeSetting(0);
			}
		} else if (viewId == R.id.tv_record_resolution_sd) {
			// The tick moves at once, and nFrameSize becomes the first enabled SD size in the
			// order D1 1002, VGA 1003, CIF 1004, QVGA 1005. Example: with D1 off and VGA on, 1003
			// is stored. If none is enabled, the frame size keeps its old value.
			selectRecordSolution(false);
			if (mRecordConfigInfo.isD1Enable()) {
				mRecordConfigInfo.setnFrameSize(1002);
			} else if (mRecordConfigInfo.isVGAEnable()) {
				mRecordConfigInfo.setnFrameSize(1003);
			} else if (mRecordConfigInfo.isCIFEnable()) {
				mRecordConfigInfo.setnFrameSize(1004);
			} else if (mRecordConfigInfo.isQVGAEnable()) {
				mRecordConfigInfo.setnFrameSize(1005);
			}
		} else if (viewId == R.id.tv_record_resolution_hd) {
			// Same for HD, in the order 720 1001, 960P 1007, 1080P 1000.
			selectRecordSolution(true);
			if (mRecordConfigInfo.isIs720Enable()) {
				mRecordConfigInfo.setnFrameSize(1001);
			} else if (mRecordConfigInfo.isIs960PEnable()) {
				mRecordConfigInfo.setnFrameSize(1007);
			} else if (mRecordConfigInfo.isIs1080PEnable()) {
				mRecordConfigInfo.setnFrameSize(1000);
			}
		} else if (viewId == R.id.btn_format_sd_card) {
			showFormatSDCardDialog();
		} else if (viewId == R.id.tv_efficient_record_setting_title) {
			// Opens an explanatory dialog; nothing in the settings changes.
			AovIntroduceDialog aovIntroduceDialog = new AovIntroduceDialog(mActivity, true);
			aovIntroduceDialog.show();
		} else if (viewId == R.id.cl_video_interval) {
			showVideoIntervalDialog();
		} else if (viewId == R.id.cl_detection_mode_layout) {
			showSelectDetectionObjectDialog();
		}
	}

	/**
	 * Fills card usage, record switches and the resolution ticks from mRecordConfigInfo, and does
	 * nothing for a null config or the cloud entrance. It enables controls first, then disables
	 * them again in the no-card states, and ends by hiding the plan and mode views when no card is
	 * usable.
	 */
	public void showAfterGetRecordConfigUI() {
		LogUtil.d(TAG, "showAfterGetRecordConfigUI() called with: recordConfigInfo = [" + mRecordConfigInfo + "]");
		if (mRecordConfigInfo != null && mFromEnter != FROM_ENTER_CLOUD_STORAGE) {
			boolean isNeedUpdateSDCardInfo = false;
			changeViewEnable(true);
			int nRecordStat = mRecordConfigInfo.getnRecordStat();
			int nDiskSize = mRecordConfigInfo.getnDiskSize();
			int nDiskRemainSize = mRecordConfigInfo.getnDiskRemainSize();
			// The cloud tips start visible and are hidden when a usable card is found or, below,
			// for 4G devices in the mainland region.
			binding.llOpenUcloudTips.setVisibility(View.VISIBLE);
			if (nRecordStat == -11) {
				binding.rlHaveSdcard.setVisibility(View.GONE);
				binding.tvNoSdcard.setText(getString(R.string.str_no_sd_card));
				binding.rlNoSdcard.setVisibility(View.VISIBLE);
				changeViewEnable(false);
				isNeedUpdateSDCardInfo = true;
			} else if (nRecordStat == -12) {
				binding.rlHaveSdcard.setVisibility(View.GONE);
				binding.tvNoSdcard.setText(getString(R.string.str_sdcard_write_err));
				binding.rlNoSdcard.setVisibility(View.VISIBLE);
			} else if (nDiskSize < 512) {
				binding.rlHaveSdcard.setVisibility(View.GONE);
				binding.tvNoSdcard.setText(getString(R.string.str_no_sd_card));
				binding.rlNoSdcard.setVisibility(View.VISIBLE);
				changeViewEnable(false);
				isNeedUpdateSDCardInfo = true;
			} else {
				binding.rlHaveSdcard.setVisibility(View.VISIBLE);
				binding.rlNoSdcard.setVisibility(View.GONE);
				binding.llOpenUcloudTips.setVisibility(View.GONE);
				// Clamps the remaining size into 0..nDiskSize, so the used figure and the progress
				// bar never go negative: a remaining of -5 becomes 0, and 1200 on a 1000 disk
				// becomes 1000.
				nDiskRemainSize = nDiskRemainSize < 0 ? 0 : nDiskRemainSize;
				nDiskRemainSize = nDiskRemainSize > nDiskSize ? nDiskSize : nDiskRemainSize;
				// Share of the disk that is used, rounded HALF_UP to two decimals and scaled to
				// percent: 700 used of 1000 gives 0.70, then 70. This branch is reached only with
				// nDiskSize of at least 512, so the division never sees zero.
				BigDecimal b = new BigDecimal((float) (nDiskSize - nDiskRemainSize) / nDiskSize);
				float temp = b.setScale(2, RoundingMode.HALF_UP).floatValue() * 100;
				int usedDisk = 0;
				// A share that works out between 0 and 1 percent shows as 1% rather than 0%; any
				// other value is truncated to an int.
				if (temp > 0 && temp < 1) {
					usedDisk = 1;
				} else {
					usedDisk = (int) temp;
				}
				// The bar works on raw sizes, so the percent label and the bar are derived
				// separately from the same clamped numbers.
				binding.pbSdStorage.setMax(nDiskSize);
				binding.pbSdStorage.setProgress(nDiskSize - nDiskRemainSize);
				binding.tvAlreadyUsedDiskValue.setText(usedDisk + "%");
				LogUtil.i(TAG, "showAfterGetRecordConfigUI mDiskRemain = " + nDiskRemainSize + ", mDiskSize = " + nDiskSize + ", temp = " + temp
						+ ", usedDisk = " + usedDisk);
			}
			binding.cbAutoRecord.setChecked(mRecordConfigInfo.isbAutoRecord());
			binding.cbAlarmRecord.setChecked(mRecordConfigInfo.isbAlarmRecord());
			binding.cbAlarmRecord2.setChecked(mRecordConfigInfo.isbAlarmRecord());
			binding.cbRecordAudio.setChecked(mRecordConfigInfo.isAudioEnable());
			binding.cbRecordAudio2.setChecked(mRecordConfigInfo.isAudioEnable());

			// The resolution row stays only when at least one HD and one SD option are enabled and
			// the camera type is neither 1 nor 2; otherwise there is nothing to choose between.
			if (!(mRecordConfigInfo.isIs720Enable() || mRecordConfigInfo.isIs960PEnable() || mRecordConfigInfo.isIs1080PEnable())
					|| !(mRecordConfigInfo.isD1Enable() || mRecordConfigInfo.isVGAEnable() || mRecordConfigInfo.isCIFEnable()
							|| mRecordConfigInfo.isQVGAEnable())
					|| mActivity.mLoginHandle.getCamType() == 1
					|| mActivity.mLoginHandle.getCamType() == 2) {
				binding.llRecordResolution.setVisibility(View.GONE);
			}
			// Frame-size codes 1000, 1001 and 1007 tick HD and 1002 to 1005 tick SD; any other
			// code leaves both ticks as they were.
			switch (mRecordConfigInfo.getnFrameSize()) {
				case 1000:
				case 1001:
				case 1007:
					selectRecordSolution(true);
					break;
				case 1002:
				case 1003:
				case 1004:
				case 1005:
					selectRecordSolution(false);
					break;
			}
			// Only for the domestic build in region cn: 4G devices, old-style by model or
			// new-platform by ability, hide the cloud tips.
			if (!GlobalConfiguration.sIsOversea && GlobalDefines.sArea.equals("cn")) {
				if (mActivity.mDeviceInfo != null) {
					if (GlobalDefines.is4GDevice(mActivity.mDeviceInfo.getDeviceModel()) || GlobalDefines.is4GDeviceNewPlatform(mActivity.mDeviceInfo.getDevAbility())) {
						LogUtil.d("ability_1", "471 mActivity.mDeviceInfo.getDevAbility()= " + mActivity.mDeviceInfo.getDevAbility());
						binding.llOpenUcloudTips.setVisibility(View.GONE);
					}
				}
			}
			// No card or a small disk hides the views without a format button; a write error hides
			// them but offers formatting.
			if (isNeedUpdateSDCardInfo) {
				goneSomeViewWhenNoSDCard(false);
			} else if (nRecordStat == -12) {
				goneSomeViewWhenNoSDCard(true);
			}
		}
	}

	/**
	 * Hides the card-usage block and every plan, mode and resolution view that the setup methods
	 * may have shown; the flag decides only the format button.
	 */
	private void goneSomeViewWhenNoSDCard(boolean isShowFormatSDCardBtn) {
		binding.rlHaveSdcard.setVisibility(View.GONE);
		binding.tvRecordPlanTitle.setVisibility(View.GONE);
		binding.tvLongPowerModeTitle.setVisibility(View.GONE);
		binding.clCurrentMode.setVisibility(View.GONE);
		binding.clSuperStandbyMode.setVisibility(View.GONE);
		binding.clBatteryMode.setVisibility(View.GONE);
		binding.clSmartMode.setVisibility(View.GONE);
		binding.clMicroPowerMode.setVisibility(View.GONE);
		binding.tvDetailedRecordingSettings.setVisibility(View.GONE);
		binding.clNormalRecordMode.setVisibility(View.GONE);
		binding.llEfficientRecordMode.setVisibility(View.GONE);
		binding.tvRecordModeTitle.setVisibility(View.GONE);
		binding.llRecordMode.setVisibility(View.GONE);
		binding.llRecordResolution.setVisibility(View.GONE);
		if (isShowFormatSDCardBtn) {
			binding.btnFormatSdCard.setVisibility(View.VISIBLE);
		} else {
			binding.btnFormatSdCard.setVisibility(View.GONE);
		}
	}

	/**
	 * Moves only the tick drawable; callers set nFrameSize themselves.
	 */
	private void selectRecordSolution(boolean isHD) {
		LogUtil.d(TAG, "selectRecordSolution() called with: isHD = [" + isHD + "]");
		if (isHD) {
			binding.tvRecordResolutionHd.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.common_btn_tick, 0);
			binding.tvRecordResolutionSd.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
		} else {
			binding.tvRecordResolutionHd.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
			binding.tvRecordResolutionSd.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.common_btn_tick, 0);
		}
	}

	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		LogUtil.d(TAG, "onViewStateRestored() called with: savedInstanceState = [" + savedInstanceState + "]");
		super.onViewStateRestored(savedInstanceState);
		if (mOldRecordConfigInfo != null) {
			binding.cbAutoRecord.setChecked(mOldRecordConfigInfo.isbAutoRecord());
			binding.cbAlarmRecord.setChecked(mOldRecordConfigInfo.isbAlarmRecord());
			binding.cbRecordAudio.setChecked(mOldRecordConfigInfo.isAudioEnable());
		}
	}

	/**
	 * Tells the save thread's success branch to open the power-mode page instead of finishing;
	 * onResume clears it so a return to this page starts clean.
	 */
	private boolean mIsGoToPowerModeSetting = false;

	@Override
	public void onResume() {
		super.onResume();
		mIsGoToPowerModeSetting = false;
	}

	/**
	 * Covers only these six controls; the efficient-mode checkboxes keep their state.
	 */
	private void changeViewEnable(boolean isEnable) {
		LogUtil.d(TAG, "changeViewEnable() called with: isEnable = [" + isEnable + "]");
		binding.cbAutoRecord.setEnabled(isEnable);
		binding.cbAlarmRecord.setEnabled(isEnable);
		binding.cbRecordAudio.setEnabled(isEnable);
		binding.tvRecordResolutionSd.setEnabled(isEnable);
		binding.tvRecordResolutionHd.setEnabled(isEnable);
		binding.btnFormatSdCard.setEnabled(isEnable);
	}

	/**
	 * Does nothing when the activity has no device info.
	 */
	public void startGetRecordConfigThread() {
		LogUtil.d(TAG, "startGetRecordConfigThread() called");
		if (this.mActivity.mDeviceInfo != null) {
			this.mGetRecordConfigThreadID++;
			this.mRecordConfigThread = new RecordConfigThread(this.mActivity.mDeviceInfo, this.mGetRecordConfigThreadID);
			this.mRecordConfigThread.start();
		}
	}

	/**
	 * Raises the counter only when a thread exists, then interrupts the shared field.
	 */
	public void stopGetRecordConfigThread() {
		LogUtil.d(TAG, "stopGetRecordConfigThread() called");
		if (this.mRecordConfigThread != null) {
			this.mGetRecordConfigThreadID++;
			this.mRecordConfigThread.interrupt();
		}
	}

	/**
	 * The device call uses the values captured here, so edits made while the save runs are not
	 * sent.
	 */
	public void startSetRecordConfigThread() {
		LogUtil.d(TAG, "startSetRecordConfigThread() called");
		if (this.mActivity.mDeviceInfo != null) {
			mSetRecordConfigThreadID++;
			this.mRecordConfigThread = new RecordConfigThread(mRecordConfigInfo.isbAutoRecord(), mRecordConfigInfo.isbAlarmRecord(),
					mRecordConfigInfo.getnFullRecordOP(), mRecordConfigInfo.getnFrameSize(), mRecordConfigInfo.getnAudioEnable(),
					mRecordConfigInfo.getRetrenchRecordEnable(), mRecordConfigInfo.getAovFrameMode(), mRecordConfigInfo.getRetrenchTime(),
					mRecordConfigInfo.getFrameRate(), this.mActivity.mDeviceInfo, mSetRecordConfigThreadID);
			this.mRecordConfigThread.start();
		}
	}

	/**
	 * Raises the counter even with no thread, and interrupts whatever mRecordConfigThread holds,
	 * which may be a fetch thread.
	 */
	public void stopSetRecordConfigThread() {
		LogUtil.d(TAG, "stopSetRecordConfigThread() called");
		this.mSetRecordConfigThreadID++;
		if (this.mRecordConfigThread != null) {
			this.mRecordConfigThread.interrupt();
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			// Redraws the usage bar after the fragment is shown again.
			binding.pbSdStorage.invalidate();
		}
	}

	@Override
	public boolean onBackPressed() {
		final boolean isModifyPowerModeConfig = isModifyPowerModeConfig();
		final boolean isModifyRecordConfig = isModifyRecordConfig();
		// A null timer list is replaced with an empty one so the clear() calls below and the
		// parameter save do not meet null.
		if (mDeviceXParam != null && mDeviceXParam.getPowerModeTimerInfoList() == null) {
			mDeviceXParam.setPowerModeTimerInfoList(new ArrayList<>());
		}
		LogUtil.d(TAG, "onBackPressed: isModifyPowerModeConfig=" + isModifyPowerModeConfig + ", isModifyRecordConfig=" + isModifyRecordConfig);
		if (isModifyPowerModeConfig && isModifyRecordConfig) {
			// With no timers, stale entries are cleared so the save does not carry them.
			if (mDeviceXParam.getTimerCount() == 0) {
				mDeviceXParam.getPowerModeTimerInfoList().clear();
			}
			setPowerModeAndRecordConfig();
			return true;
		} else if (isModifyPowerModeConfig) {
			if (mDeviceXParam.getTimerCount() == 0) {
				mDeviceXParam.getPowerModeTimerInfoList().clear();
			}
			setPowerModeConfig();
			return true;
		} else if (isModifyRecordConfig) {
			mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
				@Override
				public void onCancel() {
					stopSetRecordConfigThread();
				}
			});
			startSetRecordConfigThread();
			return true;
		} else {
			mActivity.setStatusBarColor(getResources().getColor(R.color.ColorBackgroundNew));
			if (mActivity.mShowType == 6) {
				mActivity.finish();
			} else {
				mActivity.getSupportFragmentManager().popBackStack();
			}
		}
		return false;
	}

	private class RecordConfigThread extends Thread {
		/**
		 * Worker for both fetching and saving record config; nOPType decides which, and the
		 * constructor used sets it. Each result is posted to the main thread only when the
		 * matching counter still equals the captured ID.
		 */
		private static final int OP_TYPE_GET = 10;
		private static final int OP_TYPE_SET = 11;
		private boolean m_bAutoRecord = false;
		private boolean m_bAlarmRecord = false;
		private int m_nFullRecordOP = 1300;
		private int m_nFrameSize = 0;
		private int m_isAudioEnable = 0;
		DeviceInfo info;
		/**
		 * Each operation makes at most this many attempts.
		 */
		private int runCount = 2;
		private int mGetThreadID = 0;
		private int mSetThreadID = 0;
		private int nOPType = OP_TYPE_GET;
		private int mRetrenchRecordEnable = 0;
		private int mAovFrameMode = 0;
		private int mRetrenchTime = 0;
		private int mFrameRate = 0;

		/**
		 * Fetch constructor; the record fields keep their defaults and are not used.
		 */
		public RecordConfigThread(DeviceInfo info, int nGetThreadID) {
			this.info = info;
			this.mGetThreadID = nGetThreadID;
		}

		/**
		 * Save constructor: snapshots every value to send, so the worker never reads the UI's
		 * working copy for them.
		 */
		public RecordConfigThread(boolean bAutoRecord, boolean bAlarmRecord, int nFullRecordOP, int nFrameSize, int nAudioEnable,
								  int retrenchRecordEnable, int aovFrameMode, int retrenchTime, int frameRate, DeviceInfo info, int mSetThreadID) {
			this.nOPType = OP_TYPE_SET;
			this.m_bAutoRecord = bAutoRecord;
			this.m_bAlarmRecord = bAlarmRecord;
			this.m_nFullRecordOP = nFullRecordOP;
			this.m_nFrameSize = nFrameSize;
			this.m_isAudioEnable = nAudioEnable;
			this.mRetrenchRecordEnable = retrenchRecordEnable;
			this.mAovFrameMode = aovFrameMode;
			this.mRetrenchTime = retrenchTime;
			this.mFrameRate = frameRate;
			this.info = info;
			this.mSetThreadID = mSetThreadID;
		}

		@Override
		public void run() {
			LoginHandle loginHandle = null;
			RecordConfigInfo recordConfigInfo = null;
			// New-platform devices reuse the activity's session; older ones get a fresh login
			// handle for this thread.
			if (mActivity.mDeviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
				loginHandle = mActivity.mLoginHandle;
			} else {
				loginHandle = GlobalDefines.getNewLoginHandle(getActivity(), info);
			}
			if (nOPType == OP_TYPE_GET) {
				// The counter and interrupt flag are checked once before the loop; inside it only
				// the counter is checked.
				if (mGetThreadID == mGetRecordConfigThreadID && !interrupted()) {
					if (loginHandle != null && loginHandle.getnResult() == 256) {
						// Up to two fetches: -276 triggers SettingLogin and a second try, and any
						// other result, including null, ends the loop. Example: -276 then -276
						// again leaves -276 as the result, which shows the network-error toast.
						for (int i = 0; i < runCount; i++) {
							if (mGetThreadID == mGetRecordConfigThreadID) {
								recordConfigInfo = DeviceRecordSetting.getRecordConfig(info, loginHandle);
								LogUtil.feedback().i(TAG, "getRecordConfig() called. result="
										+ (recordConfigInfo != null ? recordConfigInfo.getnResult() : "null"));
								if (recordConfigInfo != null && recordConfigInfo.getnResult() == -276) {
									try {
										LogUtil.feedback().e(TAG, "getRecordConfig() login RESULT_CODE_LOGIN_AGAIN");
										loginHandle = Functions.SettingLogin(info, getActivity());
										LogUtil.feedback().i(TAG, "getRecordConfig() login RESULT_CODE_LOGIN_AGAIN result="
												+ (loginHandle != null ? loginHandle.getnResult() : "null")
										);
									} catch (IOException e) {
										e.printStackTrace();
									}
								} else {
									break;
								}
							} else {
								break;
							}
						}
						LogUtil.feedback().d(TAG, "RecordConfigThread-run: get recordConfigInfo=" + recordConfigInfo);
						if (mBaseFragmentHandler != null) {
							// -257 stands for no response object and shares the network-error
							// toast with unknown codes.
							int nResult = -257;
							if (recordConfigInfo != null) {
								nResult = recordConfigInfo.getnResult();
							}
							RecordConfigInfo finalRecordConfigInfo = recordConfigInfo;
							int finalNResult = nResult;
							mBaseFragmentHandler.post(new Runnable() {
								@Override
								public void run() {
									// Rechecked on the main thread so a cancelled fetch does not
									// dismiss a newer dialog or replace data.
									if (mGetThreadID == mGetRecordConfigThreadID && !Thread.interrupted()) {
										mActivity.dismissLoadingDialog();
										switch (finalNResult) {
											case -257:
												mActivity.showToast(
														getResources().getString(R.string.str_notice_result_neterror),
														Toast.LENGTH_SHORT
												);
												break;
											case 256:
												// The device response becomes the baseline and a
												// copy of it the working object, then the UI is
												// filled.
												mOldRecordConfigInfo = finalRecordConfigInfo;
												mRecordConfigInfo = mOldRecordConfigInfo.copy();
												showAfterGetRecordConfigUI();
												break;
											case -259:
												mActivity.showToast(
														getResources().getString(R.string.str_notice_result_nopri),
														Toast.LENGTH_SHORT);
												break;
											case -262:
												mActivity.showToast(
														getResources().getString(R.string.str_notice_result_old_version),
														Toast.LENGTH_SHORT);
												break;
											case -260:
												mActivity.showToast(
														getResources().getString(R.string.str_notice_result_user_no_exist),
														Toast.LENGTH_SHORT);
												break;
											case -261:
												mActivity.showToast(
														getResources().getString(R.string.str_notice_result_pwd_error),
														Toast.LENGTH_SHORT);
												break;
											default:
												mActivity.showToast(getResources().getString(R.string.str_notice_result_neterror),
														Toast.LENGTH_SHORT);
												break;
										}
									}
								}
							});
						}
					} else {
						// Login did not yield result 256, so no fetch was tried.
						if (mBaseFragmentHandler != null) {
							mBaseFragmentHandler.post(new Runnable() {
								@Override
								public void run() {
									if (mGetThreadID == mGetRecordConfigThreadID && !Thread.interrupted()) {
										mActivity.dismissLoadingDialog();
										mActivity.showToast(getResources().getString(R.string.str_notice_result_neterror),
												Toast.LENGTH_SHORT);
									}
								}
							});
						}
					}
				}
			} else if (nOPType == OP_TYPE_SET) {
				if (mSetThreadID == mSetRecordConfigThreadID && !interrupted()) {
					for (int i = 0; i < runCount; i++) {
						if (mSetThreadID == mSetRecordConfigThreadID) {
							// With a bad handle, or a record status of -11, the attempt only logs
							// in again. With -11 both attempts do that, recordConfigInfo stays
							// null, and the UI path reports -257 and finishes the activity.
							if (loginHandle != null && loginHandle.getnResult() == 256
									&& mRecordConfigInfo.getnRecordStat() != -11) {
								recordConfigInfo = DeviceRecordSetting.setRecordConfig(info, m_bAutoRecord, m_bAlarmRecord, m_nFullRecordOP,
										m_nFrameSize, m_isAudioEnable, loginHandle, mRetrenchRecordEnable, mAovFrameMode, mRetrenchTime, mFrameRate);
								// 256 ends the loop, -276 logs in again before the next try, and
								// other codes retry with the same handle.
								if (recordConfigInfo != null && recordConfigInfo.getnResult() == 256) {
									break;
								} else if (recordConfigInfo != null && recordConfigInfo.getnResult() == -276) {
									try {
										loginHandle = Functions.SettingLogin(info, getActivity());
									} catch (IOException e) {
										e.printStackTrace();
									}
								}
							} else {
								try {
									loginHandle = Functions.SettingLogin(info, getActivity());
								} catch (IOException e) {
									e.printStackTrace();
								}
							}
						} else {
							break;
						}
					}
					LogUtil.feedback().d(TAG, "RecordConfigThread-run: set recordConfigInfo=" + recordConfigInfo);
					if (mBaseFragmentHandler != null) {
						int nResult = -257;
						if (recordConfigInfo != null) {
							nResult = recordConfigInfo.getnResult();
						}
						// The baseline and the cached record info are updated on the worker thread
						// before posting, and only these six fields are copied; the AOV fields of
						// the baseline keep their earlier values.
						if (nResult == 256 && mSetThreadID == mSetRecordConfigThreadID) {
							mOldRecordConfigInfo.setbAutoRecord(recordConfigInfo.isbAutoRecord());
							mOldRecordConfigInfo.setbAlarmRecord(recordConfigInfo.isbAlarmRecord());
							mOldRecordConfigInfo.setnAudioEnable(recordConfigInfo.getnAudioEnable());
							mOldRecordConfigInfo.setAudioEnable(recordConfigInfo.isAudioEnable());
							mOldRecordConfigInfo.setnFrameSize(recordConfigInfo.getnFrameSize());
							mOldRecordConfigInfo.setnFullRecordOP(recordConfigInfo.getnFullRecordOP());
							mRecordConfigInfo = mOldRecordConfigInfo.copy();
							if (GlobalDefines.sDeviceConfigure != null && GlobalDefines.sDeviceConfigure.getmRecordInfo() != null) {
								GlobalDefines.sDeviceConfigure.getmRecordInfo().setbAutoRecord(recordConfigInfo.isbAutoRecord());
								GlobalDefines.sDeviceConfigure.getmRecordInfo().setbAlarmRecord(recordConfigInfo.isbAlarmRecord());
								GlobalDefines.sDeviceConfigure.getmRecordInfo().setnAudioEnable(recordConfigInfo.getnAudioEnable());
								GlobalDefines.sDeviceConfigure.getmRecordInfo().setAudioEnable(recordConfigInfo.isAudioEnable());
								GlobalDefines.sDeviceConfigure.getmRecordInfo().setnFrameSize(recordConfigInfo.getnFrameSize());
								GlobalDefines.sDeviceConfigure.getmRecordInfo().setnFullRecordOP(recordConfigInfo.getnFullRecordOP());
							}
						}
						int finalNResult = nResult;
						mBaseFragmentHandler.post(new Runnable() {
							@Override
							public void run() {
								// A cancelled or superseded save leaves the UI alone.
								if (mActivity == null || mSetThreadID != mSetRecordConfigThreadID) {
									return;
								}
								mActivity.dismissLoadingDialog();
								switch (finalNResult) {
									// -257 and 2001 finish the activity after the toast; the
									// permission, version, user and password codes keep the page
									// open so the user can retry.
									case -257:
										mActivity.showToast(
												getResources().getString(R.string.str_notice_result_neterror),
												Toast.LENGTH_SHORT
										);
										mAttachActivity.finish();
										break;
									case 256:
										mActivity.showToast(
												getResources().getString(R.string.str_alert_set_config_ok), Toast.LENGTH_SHORT);
										// Set by the mode-row tap, so a successful save continues
										// to the power-mode page.
										if (mIsGoToPowerModeSetting) {
											goToPowerModeSetting(0);
										} else {
											mAttachActivity.finish();
										}
										break;
									case -259:
										mActivity.showToast(
												getResources().getString(R.string.str_notice_result_nopri), Toast.LENGTH_SHORT);
										break;
									case -262:
										mActivity.showToast(
												getResources().getString(R.string.str_notice_result_old_version),
												Toast.LENGTH_SHORT);
										break;
									case -260:
										mActivity.showToast(
												getResources().getString(R.string.str_notice_result_user_no_exist),
												Toast.LENGTH_SHORT);
										break;
									case -261:
										mActivity.showToast(
												getResources().getString(R.string.str_notice_result_pwd_error),
												Toast.LENGTH_SHORT);
										break;
									case 2001:
										mActivity.showToast(
												getResources().getString(R.string.str_setting_failure),
												Toast.LENGTH_SHORT);
										mAttachActivity.finish();
										break;
									default:
										mActivity.showToast(getResources().getString(R.string.str_notice_result_neterror),
												Toast.LENGTH_SHORT);
										break;
								}
							}
						});
					}
				}
			}
		}

	}

	private void showFormatSDCardDialog() {
		// -12 builds a write-error dialog whose cancel button starts formatting and whose confirm
		// does nothing; any other status builds the usual dialog where confirm formats and cancel
		// closes.
		LogUtil.d(TAG, "showFormatSDCardDialog() called");
		if (mFormatSDCardDialog == null) {
			if (mRecordConfigInfo.getnRecordStat() == -12) {
				mFormatSDCardDialog = new CommonBottomDialog(mActivity).setTitleText(R.string.tf_rw_error).setContentText(R.string.tf_rw_error_content).setContentTextGravity(3).setCancelText(R.string.tf_rw_error_close).setCancelTextColor(R.color.ColorBlue).setOnClickListener(new CommonBottomDialog.OnClickListener() {
					@Override
					public void onClickCancel() {
						mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
							@Override
							public void onCancel() {
								stopSDCardFormatThread();
							}
						});
						startSDCardFormatThread();
						mFormatSDCardDialog.dismiss();
					}

					@Override
					public void onClickConfirm() {

					}
				});
			} else {
				mFormatSDCardDialog = new CommonBottomDialog(mActivity).setCancelText(R.string.str_cancel).setConfirmText(R.string.str_format_sd_card_comfirm).setContentText(R.string.str_format_sd_card_content).setTitleText(R.string.str_format_memory_card).setConfirmTextColor(R.color.ColorRed).setOnClickListener(new CommonBottomDialog.OnClickListener() {
					@Override
					public void onClickCancel() {
						mFormatSDCardDialog.dismiss();
					}

					@Override
					public void onClickConfirm() {
						mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
							@Override
							public void onCancel() {
								stopSDCardFormatThread();
							}
						});
						startSDCardFormatThread();
						mFormatSDCardDialog.dismiss();
					}
				});
			}
		}
		mFormatSDCardDialog.show();
	}

	/**
	 * Each format gets a new ID, so only the newest request's result reaches the UI.
	 */
	private void startSDCardFormatThread() {
		LogUtil.d(TAG, "startSDCardFormatThread() called");
		mFormatSDCardThreadID++;
		FormatSDCardThread formatSDCardThread = new FormatSDCardThread(mFormatSDCardThreadID);
		formatSDCardThread.start();
	}

	/**
	 * Raises the counter without interrupting: if the thread has already passed its ID check, the
	 * format call still runs and only its UI result is dropped.
	 */
	public void stopSDCardFormatThread() {
		LogUtil.d(TAG, "stopSDCardFormatThread() called");
		mFormatSDCardThreadID++;
	}

	private class FormatSDCardThread extends Thread {
		private int nSDCareID;

		public FormatSDCardThread(int nSDCareID) {
			this.nSDCareID = nSDCareID;
		}

		@Override
		public void run() {
			// Stays 0 when the ID no longer matches at the call, but the posted check then drops
			// it, so no toast appears.
			int result = 0;
			LoginHandle loginHandle = null;
			// New-platform devices reuse the activity's session; others log in for this format
			// only.
			if (mActivity != null && mActivity.mLoginHandle != null
					&& mActivity.mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
				loginHandle = mActivity.mLoginHandle;
				LogUtil.feedback().i(TAG, "FormatSDCardThread-run: loginHandle=" + (loginHandle != null ? loginHandle.toString() : "null"));
			} else {
				loginHandle = GlobalDefines.loginForSetting(mAttachActivity, mActivity.mDeviceInfo);
				LogUtil.feedback().i(TAG, "loginForSetting() called. result=" + (loginHandle != null ? loginHandle.getnResult() : "null"));
			}

			if (loginHandle != null && loginHandle.getnResult() == 256) {
				if (nSDCareID == mFormatSDCardThreadID) {
					result = DeviceSDCardSetting.setSDCardFormat(mActivity.mDeviceInfo, loginHandle);
					LogUtil.feedback().i(TAG, "setSDCardFormat() called. result=" + result);
				}
			} else {
				if (mBaseFragmentHandler != null) {
					mBaseFragmentHandler.post(new Runnable() {
						@Override
						public void run() {
							if (nSDCareID == mFormatSDCardThreadID) {
								mActivity.dismissLoadingDialog();
								mActivity.showToast(getResources().getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
							}
						}
					});
				}
				return;
			}

			LogUtil.d(TAG, "FormatSDCardThread-run: result=" + result);
			if (mBaseFragmentHandler != null) {
				int finalNResult = result;
				mBaseFragmentHandler.post(new Runnable() {
					@Override
					public void run() {
						if (nSDCareID == mFormatSDCardThreadID) {
							mActivity.dismissLoadingDialog();
							switch (finalNResult) {
							// 1001 sets the replay-refresh flag and finishes the activity; 2001, 0
							// and -1 show their own toasts; any other code only dismisses the
							// loading dialog.
							case 1001:
								GlobalDefines.sIsNeedRefreshCardReplayDataAfterFormatCard = true;
								mActivity.showToast(getString(R.string.str_format_sdcard_succeefully), Toast.LENGTH_LONG);
								mAttachActivity.finish();
								break;
							case 2001:
								mActivity.showToast(getString(R.string.str_format_sdcard_failed), Toast.LENGTH_SHORT);
								break;
							case 0:
								mActivity.showToast(getString(R.string.str_sdcard_device_return_fail), Toast.LENGTH_SHORT);
								break;
							case -1:
								mActivity.showToast(getString(R.string.str_sdcard_network_fail), Toast.LENGTH_SHORT);
								break;
							}
						}
					}
				});
			}
		}
	}

	/**
	 * New low-power devices report long power as devicePowerStatus 1; older ones use bit 0x01 of
	 * the power mode. A null parameter gives false.
	 */
	private boolean isLongPowerMode(DeviceXParam deviceXParam) {
		boolean result = false;
		if (deviceXParam == null) {
			return false;
		}
		if (mIsNewLowPowerDevice) {
			result = (deviceXParam.getDevicePowerStatus() == 1);
		} else {
			int powerMode = deviceXParam.getPowerMode();
			result = ((powerMode & 0x01) == 0x01);
		}
		return result;
	}

	/**
	 * New devices need bit 0x01 together with status 2 or 4; older ones use bit 0x10. Because
	 * initViews tests long power first, a new device with status 1 never reaches this test.
	 */
	private boolean isNonSleepMode(DeviceXParam deviceXParam) {
		boolean result = false;
		if (deviceXParam == null) {
			return false;
		}
		int powerMode = deviceXParam.getPowerMode();
		int devicePowerStatus = deviceXParam.getDevicePowerStatus();
		if (mIsNewLowPowerDevice) {
			result = ((powerMode & 0x01) == 0x01) && ((devicePowerStatus == 2)
					|| (devicePowerStatus == 4));
		} else {
			result = ((powerMode & 0x10) == 0x10);
		}
		return result;
	}

	/**
	 * Bit 0x10 means micro power on new low-power devices, non-sleep on older ones and efficient
	 * mode on AOV devices, so the device class must be known before a bit is read.
	 */
	private boolean isMicroPowerMode(DeviceXParam deviceXParam) {
		boolean result = false;
		if (deviceXParam == null) {
			return false;
		}
		int powerMode = deviceXParam.getPowerMode();
		if (mIsNewLowPowerDevice) { // 新低功耗设备微功耗模式用bit位所在的位置变成了非休眠模式的bit位
			result = ((powerMode & 0x10) == 0x10);
		} else {
			result = ((powerMode & 0x20) == 0x20);
		}
		return result;
	}

	/**
	 * False for anything but a long-power AOV device with parameters, even when bit 0x10 is set.
	 */
	private boolean isEfficientRecordMode() {
		boolean result = false;
		if (mIsLongPowerAOVRecDevice && mDeviceXParam != null) {
			result = (mDeviceXParam.getPowerMode() & 0x10) == 0x10;
		}
		return result;
	}

	/**
	 * From the power-mode page, going back returns to the existing page; otherwise a power-mode
	 * fragment is pushed with the page type chosen by the caller.
	 */
	private void goToPowerModeSetting(int goToPowerSettingPageType) {
		LogUtil.d(TAG, "goToPowerModeSetting() called with: goToPowerSettingPageType = ["
				+ goToPowerSettingPageType + "]");
		if (mFromEnter == FROM_ENTER_POWER_MODE_SETTING) {
			mActivity.getSupportFragmentManager().popBackStack();
		} else {
			mActivity.addFragmentToBackStack(DeviceConfigSettingPowerModeFragment3.newInstanceFormRecordSetting(goToPowerSettingPageType));
		}
	}

	/**
	 * Each setup method sets the title, mode label and panel for one mode; other panels are left
	 * as they are, which is why initViews calls exactly one of them.
	 */
	private void setupLongPowerMode() {
		binding.tvRecordPlanTitle.setVisibility(View.GONE);
		binding.tvLongPowerModeTitle.setVisibility(View.VISIBLE);
		binding.tvLongPowerModeTitle.setText(Html.fromHtml(mActivity.getResources().getString(R.string.record_setting_power_mode_title)));
		binding.clCurrentMode.setVisibility(View.VISIBLE);
		binding.tvCurrentModeValue.setText(R.string.long_power_mode);
		binding.tvDetailedRecordingSettings.setVisibility(View.GONE);
	}

	/**
	 * Battery mode also hides the auto and alarm record rows; devices that pass isHuntDevice get
	 * their own description.
	 */
	private void setupBatteryMode() {
		binding.tvRecordPlanTitle.setVisibility(View.VISIBLE);
		binding.tvLongPowerModeTitle.setVisibility(View.GONE);
		binding.clCurrentMode.setVisibility(View.VISIBLE);
		binding.tvCurrentModeValue.setText(R.string.power_mode_battery);
		binding.clBatteryMode.setVisibility(View.VISIBLE);
		binding.tvBatteryDesc1.setText(Html.fromHtml(getString(R.string.battery_mode_desc1), Html.FROM_HTML_MODE_LEGACY));
		if (isHuntDevice(mActivity.mDeviceInfo)) {
			binding.tvBatteryDesc1.setText(Html.fromHtml(getString(R.string.battery_mode_desc1_hunt), Html.FROM_HTML_MODE_LEGACY));
		}
		binding.tvDetailedRecordingSettings.setVisibility(View.GONE);
		binding.tvRecordModeTitle.setVisibility(View.GONE);
		binding.clAutoRecord.setVisibility(View.GONE);
		binding.clAlarmRecord.setVisibility(View.GONE);
	}

	/**
	 * Smart and micro-power modes show the detailed-settings link, whose target page type
	 * onClicked derives from the visible panel.
	 */
	private void setupSmartMode() {
		binding.tvRecordPlanTitle.setVisibility(View.VISIBLE);
		binding.tvLongPowerModeTitle.setVisibility(View.GONE);
		binding.clCurrentMode.setVisibility(View.VISIBLE);
		binding.tvCurrentModeValue.setText(R.string.power_mode_smart);
		binding.clSmartMode.setVisibility(View.VISIBLE);
		binding.tvSmartDesc1.setText(Html.fromHtml(getString(R.string.smart_power_mode_desc3), Html.FROM_HTML_MODE_LEGACY));
		binding.tvDetailedRecordingSettings.setVisibility(View.VISIBLE);
		binding.tvRecordModeTitle.setVisibility(View.GONE);
		binding.llRecordMode.setVisibility(View.GONE);
		binding.llRecordResolution.setVisibility(View.GONE);
	}

	private void setupSuperStandbyMode() {
		binding.tvRecordPlanTitle.setVisibility(View.VISIBLE);
		binding.tvLongPowerModeTitle.setVisibility(View.GONE);
		binding.clCurrentMode.setVisibility(View.VISIBLE);
		binding.tvCurrentModeValue.setText(R.string.super_standby_mode);
		binding.clSuperStandbyMode.setVisibility(View.VISIBLE);
		binding.tvSuperStandbyDesc1.setText(Html.fromHtml(getString(R.string.super_standby_mode_desc1), Html.FROM_HTML_MODE_LEGACY));
		binding.tvDetailedRecordingSettings.setVisibility(View.GONE);
		binding.tvRecordModeTitle.setVisibility(View.GONE);
		binding.llRecordMode.setVisibility(View.GONE);
		binding.llRecordResolution.setVisibility(View.GONE);
	}

	/**
	 * Shares the long-power title with setupLongPowerMode and differs only in its label.
	 */
	private void setupNonSleepMode() {
		binding.tvRecordPlanTitle.setVisibility(View.GONE);
		binding.tvLongPowerModeTitle.setText(Html.fromHtml(mActivity.getResources().getString(R.string.record_setting_power_mode_title)));
		binding.tvLongPowerModeTitle.setVisibility(View.VISIBLE);
		binding.clCurrentMode.setVisibility(View.VISIBLE);
		binding.tvCurrentModeValue.setText(R.string.non_sleep_mode);
		binding.tvDetailedRecordingSettings.setVisibility(View.GONE);
	}

	private void setupMicroPowerMode() {
		binding.tvRecordPlanTitle.setVisibility(View.VISIBLE);
		binding.tvLongPowerModeTitle.setVisibility(View.GONE);
		binding.clCurrentMode.setVisibility(View.VISIBLE);
		binding.tvCurrentModeValue.setText(R.string.micro_power_mode);
		binding.clMicroPowerMode.setVisibility(View.VISIBLE);
		binding.tvMicroPowerDesc1.setText(Html.fromHtml(getString(R.string.micro_power_mode_desc1), Html.FROM_HTML_MODE_LEGACY));
		if (isHuntDevice(mActivity.mDeviceInfo)) {
			binding.tvMicroPowerDesc1.setText(Html.fromHtml(getString(R.string.micro_power_mode_desc1_hunt), Html.FROM_HTML_MODE_LEGACY));
		}
		binding.tvDetailedRecordingSettings.setVisibility(View.VISIBLE);
		binding.tvRecordModeTitle.setVisibility(View.GONE);
		binding.llRecordMode.setVisibility(View.GONE);
		binding.llRecordResolution.setVisibility(View.GONE);
	}

	/**
	 * Hides the card, tips and resolution blocks for the cloud entrance; the alarm title stays
	 * only when more than one detection source can be set.
	 */
	private void setLayoutFromCloudEntrance() {
		binding.llOpenUcloudTips.setVisibility(View.GONE);
		binding.rlDeviceRecordSettingTop.setVisibility(View.GONE);
		binding.tvRecordModeTitle.setVisibility(View.GONE);
		binding.llRecordMode.setVisibility(View.GONE);
		binding.llRecordResolution.setVisibility(View.GONE);
		binding.llTfCardTips.setVisibility(View.GONE);
		binding.btnFormatSdCard.setVisibility(View.GONE);
		if (!isSupportInterruptSourceSetting()) {
			binding.tvAlarmSettingTitle.setVisibility(View.GONE);
		}
		binding.clAlarmRecord2.setVisibility(View.GONE);
		binding.clRecordAudio2.setVisibility(View.GONE);
	}

	/**
	 * Chooses which option the record-mode dialog shows as selected.
	 */
	private boolean mIsLongPowerAOVEfficientRecordMode = false;

	/**
	 * Switching to normal mode also syncs the first-mode checkboxes from the working copy; their
	 * listeners then write the same values back.
	 */
	private void setupNormalRecordMode() {
		mIsLongPowerAOVEfficientRecordMode = false;
		binding.tvRecordPlanTitle.setVisibility(View.VISIBLE);
		binding.tvLongPowerModeTitle.setVisibility(View.GONE);
		binding.clCurrentMode.setVisibility(View.VISIBLE);
		binding.tvCurrentModeValue.setText(R.string.str_normal_record_mode);
		binding.tvDetailedRecordingSettings.setVisibility(View.GONE);
		binding.llEfficientRecordMode.setVisibility(View.GONE);
		binding.clNormalRecordMode.setVisibility(View.VISIBLE);
		binding.tvNormalRecordDesc1.setText(Html.fromHtml(getString(R.string.str_normal_record_mode_desc1), Html.FROM_HTML_MODE_LEGACY));
		if (mFromEnter != FROM_ENTER_CLOUD_STORAGE) {
			binding.tvRecordModeTitle.setVisibility(View.VISIBLE);
			binding.llRecordMode.setVisibility(View.VISIBLE);
		}
		binding.cbAlarmRecord.setChecked(mRecordConfigInfo != null && mRecordConfigInfo.isbAlarmRecord());
		binding.cbRecordAudio.setChecked(mRecordConfigInfo != null && mRecordConfigInfo.isAudioEnable());
	}

	/**
	 * Efficient mode shows the interval row only for IoT devices whose record info supports an
	 * interval or frame-rate setting, then refreshes PIR and detection rows from the alarm switch
	 * before attaching the PIR listener.
	 */
	private void setupEfficientRecordMode() {
		mIsLongPowerAOVEfficientRecordMode = true;
		binding.tvRecordPlanTitle.setVisibility(View.VISIBLE);
		binding.tvLongPowerModeTitle.setVisibility(View.GONE);
		binding.clCurrentMode.setVisibility(View.VISIBLE);
		binding.tvCurrentModeValue.setText(R.string.str_efficient_record_mode);
		binding.tvDetailedRecordingSettings.setVisibility(View.GONE);
		binding.clNormalRecordMode.setVisibility(View.GONE);
		binding.llEfficientRecordMode.setVisibility(View.VISIBLE);
		binding.tvEfficientRecordDesc1.setText(Html.fromHtml(getString(R.string.str_efficient_record_mode_desc1), Html.FROM_HTML_MODE_LEGACY));
		binding.tvRecordModeTitle.setVisibility(View.GONE);
		binding.llRecordMode.setVisibility(View.GONE);
		if (mFromEnter != FROM_ENTER_CLOUD_STORAGE) {
			binding.clRecordAudio2.setVisibility(mRecordConfigInfo != null && mRecordConfigInfo.isbAlarmRecord() ? View.VISIBLE : View.GONE);
		}
		binding.cbAlarmRecord2.setChecked(mRecordConfigInfo != null && mRecordConfigInfo.isbAlarmRecord());
		binding.cbRecordAudio2.setChecked(mRecordConfigInfo != null && mRecordConfigInfo.isAudioEnable());
		if (mIsIoTDevice) {
			if (isSupportConcentrationIntervalSetting() || isSupportShootingFrameRateSetting()) {
				binding.tvEfficientRecordSettingTitle.setVisibility(View.VISIBLE);
				binding.clVideoInterval.setVisibility(View.VISIBLE);
			} else {
				binding.tvEfficientRecordSettingTitle.setVisibility(View.GONE);
				binding.clVideoInterval.setVisibility(View.GONE);
			}
		} else {
			binding.tvEfficientRecordSettingTitle.setVisibility(View.GONE);
			binding.clVideoInterval.setVisibility(View.GONE);
		}

		// On the first call the PIR box is set before its listener exists; on later calls the
		// earlier listener fires but finds the bit already matching, so nothing changes.
		updatePirDetection(binding.cbAlarmRecord2.isChecked());
		updateDetectionList(binding.cbAlarmRecord2.isChecked());
		// A new listener replaces the previous one each time this method runs.
		if (isSupportPirDetection()) {
			binding.cbPirDetection.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (mDeviceXParam != null) {
						int currentSelectedDetection = mDeviceXParam.getDetection();
						boolean isOpenPirDetection = DeviceXParam.isSupportPIRDetectionMode(currentSelectedDetection);
						LogUtil.d(TAG, "PIR detection onCheckedChanged isChecked = " + isChecked
								+ ", currentSelectedDetection = " + currentSelectedDetection + ", isOpenPirDetection = " + isOpenPirDetection
						);
						if (isChecked) { // 选中
							// The bit state is tested before adding or subtracting, so each change
							// moves exactly bit 0x01 without carrying into 0x02.
							if (!isOpenPirDetection) {  // "关" 状态，需要改为开，即在原本值上加0x01
								mDeviceXParam.setDetection(currentSelectedDetection += 0x01);
							}
						} else if (isOpenPirDetection) { // 未选中且为"开" 状态，需要改为关，即在原本值上减0x01
							mDeviceXParam.setDetection(currentSelectedDetection -= 0x01);
						}
					} else {
						LogUtil.e(TAG, "PIR detection onCheckedChanged mDeviceXParam is null");
					}
				}
			});
		}
	}

	private CommonBottomOptionsNewDialog mLongPowerAOVSelectRecordModeDialog;
	/**
	 * Offers efficient (index 0) and normal (index 1); onSelect only enables confirm, and the
	 * choice applies on confirm.
	 */
	private void showLongPowerAOVSelectRecordModeDialog() {
		if (mLongPowerAOVSelectRecordModeDialog != null) {
			mLongPowerAOVSelectRecordModeDialog = null;
		}
		ArrayList<CommonBottomOptionsNewDialog.OptionsInfo> tempList = new ArrayList<>();
		tempList.add(new CommonBottomOptionsNewDialog.OptionsInfo(0, getResources().getString(R.string.str_efficient_record_mode), mIsLongPowerAOVEfficientRecordMode));
		tempList.add(new CommonBottomOptionsNewDialog.OptionsInfo(0, getResources().getString(R.string.str_normal_record_mode), !mIsLongPowerAOVEfficientRecordMode));
		mLongPowerAOVSelectRecordModeDialog = new CommonBottomOptionsNewDialog(mActivity)
				.setTitle(getResources().getString(R.string.str_select_record_mode)).setOptionsInfoList(tempList)
				.setTickSelection(true).setSelectListener(new CommonBottomOptionsNewDialog.OnSelectListener() {
					@Override
					public void onSelect(int index) {
						LogUtil.d(TAG, "mLongPowerAOVSelectRecordModeDialog onSelect() called with: " + index);
						mLongPowerAOVSelectRecordModeDialog.updateConfirmBtnEnable(true);
					}

					@Override
					public void onConfirm(int index) {
						LogUtil.d(TAG, "mLongPowerAOVSelectRecordModeDialog onConfirm() called with: " + index);
						mLongPowerAOVSelectRecordModeDialog.dismiss();
						if (index == 0) {
							// The whole power-mode word is replaced, 16 for efficient and 1 for
							// normal, so isModifyPowerModeConfig sees a change and the back press
							// saves it.
							mDeviceXParam.setPowerMode(16);
							// Unless the device is both IoT and new low-power, a nonzero retrench
							// value follows the mode: 1 for efficient, 10 for normal. Example:
							// baseline 10, choosing efficient sets 1, and isModifyRecordConfig
							// reports a change because the baseline is 1 or 10.
							if (!mIsIoTDevice
								||
								!mIsNewLowPowerDevice) {
								if (mRecordConfigInfo != null && mRecordConfigInfo.getRetrenchRecordEnable() != 0) {
									mRecordConfigInfo.setRetrenchRecordEnable(1);
								}
							}
							setupEfficientRecordMode();
						} else if (index == 1) {
							mDeviceXParam.setPowerMode(1);
							if (!mIsIoTDevice
								||
								!mIsNewLowPowerDevice) {
								if (mRecordConfigInfo != null && mRecordConfigInfo.getRetrenchRecordEnable() != 0) {
									mRecordConfigInfo.setRetrenchRecordEnable(10);
								}
							}
							setupNormalRecordMode();
						}
					}

					@Override
					public void onCancel() {
						LogUtil.d(TAG, "mLongPowerAOVSelectRecordModeDialog onCancel() called");
						mLongPowerAOVSelectRecordModeDialog.dismiss();
					}
				});
		mLongPowerAOVSelectRecordModeDialog.show();
	}

	private void showVideoIntervalDialog() {
		// Opens in FPS mode when the stored AOV frame mode equals FPS.ordinal(), otherwise in SPF,
		// with each setting's current, minimum and maximum values and whether it is offered.
		final NewAovVideoIntervalDialog newAovVideoIntervalDialog = new NewAovVideoIntervalDialog(
				mActivity, mRecordConfigInfo.getAovFrameMode() == AovFrameModeEnum.FPS.ordinal() ? AovFrameModeEnum.FPS : AovFrameModeEnum.SPF,
				isSupportShootingFrameRateSetting(), mRecordConfigInfo.getFrameRate(), mRecordConfigInfo.getMinFrameRate(), mRecordConfigInfo.getMaxFrameRate(),
				isSupportConcentrationIntervalSetting(), mRecordConfigInfo.getRetrenchTime(), mRecordConfigInfo.getMinRetrenchTime(), mRecordConfigInfo.getMaxRetrenchTime(),
				true, new NewAovVideoIntervalDialog.OnDialogClickedListener() {
					@Override
					public void onConfirmClicked(AovFrameModeEnum afme, int value) {
						LogUtil.d(TAG, "onConfirmClicked() called with: value = [" + value + "], mode = [" + afme + "]");
						// FPS confirms write the frame rate and SPF confirms the retrench time;
						// either way the mode ordinal is stored, which isModifyRecordConfig
						// compares.
						if (afme == AovFrameModeEnum.FPS) {
							mRecordConfigInfo.setFrameRate(value);
						} else {
							mRecordConfigInfo.setRetrenchTime(value);
						}
						mRecordConfigInfo.setAovFrameMode(afme.ordinal());
					}
				});
		newAovVideoIntervalDialog.show();
	}

	/**
	 * Offered only when current, minimum and maximum frame rate are all positive.
	 */
	private boolean isSupportShootingFrameRateSetting() {
		boolean result = false;
		if (mRecordConfigInfo != null) {
			int frameRate = mRecordConfigInfo.getFrameRate();
			int minFrameRate = mRecordConfigInfo.getMinFrameRate();
			int maxFrameRate = mRecordConfigInfo.getMaxFrameRate();
			LogUtil.d(TAG, "isSupportShootingFrameRateSetting:\n" +
					"frameRate = " + frameRate + "\n" +
					"minFrameRate = " + minFrameRate + "\n" +
					"maxFrameRate = " + maxFrameRate
			);
			result = frameRate > 0 && minFrameRate > 0 && maxFrameRate > 0;
		}
		return result;
	}

	/**
	 * Requires a nonzero retrench enable, then rules out two cases: all three times 0, or all
	 * three 1 while frame rate can be set. Example: times 1,1,1 with frame rate 15 in 1..30 give
	 * false, so only frame rate is offered.
	 */
	private boolean isSupportConcentrationIntervalSetting() {
		boolean result = false;
		if (mRecordConfigInfo != null) {
			if (mRecordConfigInfo.getRetrenchRecordEnable() != 0) {
				int retrenchTime = mRecordConfigInfo.getRetrenchTime();
				int minRetrenchTime = mRecordConfigInfo.getMinRetrenchTime();
				int maxRetrenchTime = mRecordConfigInfo.getMaxRetrenchTime();
				LogUtil.d(TAG, "isSupportConcentrationIntervalSetting:\n" +
						"retrenchTime = " + retrenchTime + "\n" +
						"minRetrenchTime = " + minRetrenchTime + "\n" +
						"maxRetrenchTime = " + maxRetrenchTime
				);
				result = !(
						(retrenchTime == 0 && minRetrenchTime == 0 && maxRetrenchTime == 0)
								||
								(retrenchTime == 1 && minRetrenchTime == 1 && maxRetrenchTime == 1 && isSupportShootingFrameRateSetting())
				);
			}
		}

		return result;
	}

	/**
	 * mDeviceXParam is read only after isSupportPirDetection confirmed it exists. The row needs
	 * more than one detection source; outside the cloud entrance it also needs alarm recording on.
	 */
	private void updatePirDetection(boolean isAlarmRecordChecked) {
		if (isSupportPirDetection()) {
			binding.cbPirDetection.setChecked(DeviceXParam.isSupportPIRDetectionMode(mDeviceXParam.getDetection()));
			if (mFromEnter == FROM_ENTER_CLOUD_STORAGE) { // 云存储流程隐藏报警设置标题，但需要显示报警源设置选项
				binding.clPirDetection.setVisibility(isSupportInterruptSourceSetting() ? View.VISIBLE : View.GONE);
			} else {
				binding.clPirDetection.setVisibility(isSupportInterruptSourceSetting() && isAlarmRecordChecked ? View.VISIBLE : View.GONE);
			}
		} else {
			binding.clPirDetection.setVisibility(View.GONE);
		}
	}

	/**
	 * Shows an icon per supported source, selected or dimmed by its on state. IoT devices show the
	 * list when any source is on; others follow the main alarm switch and otherwise show the off
	 * label. The row itself needs more than one source in detectionList, at least one supported
	 * type, and, outside the cloud entrance, alarm recording on.
	 */
	private void updateDetectionList(boolean isAlarmRecordChecked) {
		LogUtil.d(TAG, "updateDetectionList isSupportHumanDetection=" + isSupportHumanDetection() + ", \n"
				+ "isSupportCarDetection =" + isSupportCarDetection() + ", \n"
				+ "isSupportPetDetection =" + isSupportPetDetection() + ", \n"
				+ "isSupportMoveDetection =" + isSupportMoveDetection());
		boolean isSupportDetectionMode = false;
		if (isSupportHumanDetection()) {
			binding.ivDetectionHuman.setVisibility(View.VISIBLE);
			isSupportDetectionMode = true;
			binding.ivDetectionHuman.setImageResource(isOpenHumanDetection() ? R.drawable.icon_people_sel_24 : R.drawable.icon_people_dis_24);
		} else {
			binding.ivDetectionHuman.setVisibility(View.GONE);
		}
		if (isSupportCarDetection()) {
			binding.ivDetectionCar.setVisibility(View.VISIBLE);
			isSupportDetectionMode = true;
			binding.ivDetectionCar.setImageResource(isOpenCarDetection() ? R.drawable.icon_vehicle_sel_24 : R.drawable.icon_vehicle_dis_24);
		} else {
			binding.ivDetectionCar.setVisibility(View.GONE);
		}
		if (isSupportPetDetection()) {
			binding.ivDetectionPet.setVisibility(View.VISIBLE);
			isSupportDetectionMode = true;
			binding.ivDetectionPet.setImageResource(isOpenPetDetection() ? R.drawable.icon_pet_sel_24 : R.drawable.icon_pet_dis_24);
		} else {
			binding.ivDetectionPet.setVisibility(View.GONE);
		}
		if (isSupportMoveDetection()) {
			binding.ivDetectionMove.setVisibility(View.VISIBLE);
			isSupportDetectionMode = true;
			binding.ivDetectionMove.setImageResource(isOpenMoveDetection() ? R.drawable.icon_move_sel_24 : R.drawable.icon_move_dis_24);
		} else {
			binding.ivDetectionMove.setVisibility(View.GONE);
		}
		if (mIsIoTDevice) {
			if (!(isOpenHumanDetection() || isOpenCarDetection() || isOpenPetDetection() || isOpenMoveDetection())) {
				binding.llDetectionList.setVisibility(View.GONE);
				binding.tvOff.setVisibility(View.VISIBLE);
			} else {
				binding.llDetectionList.setVisibility(View.VISIBLE);
				binding.tvOff.setVisibility(View.GONE);
			}
		} else {
			if (!isOpenMainAlarmSwitch()) {
				binding.llDetectionList.setVisibility(View.GONE);
				binding.tvOff.setVisibility(View.VISIBLE);
			} else {
				binding.llDetectionList.setVisibility(View.VISIBLE);
				binding.tvOff.setVisibility(View.GONE);
			}
		}

		if (mFromEnter == FROM_ENTER_CLOUD_STORAGE) { // 云存储流程隐藏报警设置标题，但需要显示报警源设置选项
			binding.clDetectionModeLayout.setVisibility(
					(isSupportInterruptSourceSetting() && isSupportDetectionMode) ? View.VISIBLE : View.GONE);
		} else {
			binding.clDetectionModeLayout.setVisibility((isSupportInterruptSourceSetting() && isAlarmRecordChecked && isSupportDetectionMode ? View.VISIBLE : View.GONE));
		}
	}

	/**
	 * Same pattern as updatePirDetection for the motion row.
	 */
	private void updateMoveDetection(boolean isAlarmRecordChecked) {
		if (isSupportMoveDetection()) {
			binding.cbMoveDetection.setChecked(DeviceXParam.isSupportMoveDetectionMode(mDeviceXParam.getDetection()));
			if (mFromEnter == FROM_ENTER_CLOUD_STORAGE) { // 云存储流程隐藏报警设置标题，但需要显示报警源设置选项
				binding.clMoveDetection.setVisibility(isSupportInterruptSourceSetting() ? View.VISIBLE : View.GONE);
			} else {
				binding.clMoveDetection.setVisibility(isSupportInterruptSourceSetting() && isAlarmRecordChecked ? View.VISIBLE : View.GONE);
			}
		} else {
			binding.clMoveDetection.setVisibility(View.GONE);
		}
	}

	/**
	 * More than one source in the detectionList mask means the user has a choice to make.
	 */
	private boolean isSupportInterruptSourceSetting() {
		if (mDeviceXParam != null) {
			int detectionList = mDeviceXParam.getDetectionList();
			return DeviceXParam.getDetectionModeCount(detectionList) > 1;
		}
		return false;
	}

	private boolean isSupportPirDetection() {
		if (mDeviceXParam != null && mDeviceXParam.getDetectionList() != 0) {
			return DeviceXParam.isSupportPIRDetectionMode(mDeviceXParam.getDetectionList());
		}
		return false;
	}

	/**
	 * IoT devices decide from the detectionList bit alone; others also need camera support, from
	 * the AlarmV3 human flag for new-alarm devices or a nonzero AI human enable value otherwise.
	 */
	private boolean isSupportHumanDetection() {
		if (mIsIoTDevice) { // 根据detectionList字段的值判断
			if (mDeviceXParam != null && mDeviceXParam.getDetectionList() != 0) {
				return DeviceXParam.isSupportHumanDetectionMode(mDeviceXParam.getDetectionList());
			}
			return false;
		} else { // 根据对应设备信息返回的参数判断
			boolean isCameraSupport = mIsIoTNewAlarmDevice ? (GlobalDefines.sDeviceConfigure != null &&
					GlobalDefines.sDeviceConfigure.getAlarmV3ConfigInfo() != null &&
					GlobalDefines.sDeviceConfigure.getAlarmV3ConfigInfo().isSupportHumanObject())
					: ((GlobalDefines.sDeviceConfigure != null) && (GlobalDefines.sDeviceConfigure.getAIHumanDetectConfigInfo() != null)
					&& (GlobalDefines.sDeviceConfigure.getAIHumanDetectConfigInfo().getHumanDetectEnable()
					!= 0));
			if (mDeviceXParam != null && mDeviceXParam.getDetectionList() != 0) {
				return DeviceXParam.isSupportHumanDetectionMode(mDeviceXParam.getDetectionList()) && isCameraSupport;
			}
			return false;
		}
	}

	/**
	 * Car and pet follow the IoT/detectionList pattern of human detection, and non-IoT devices
	 * also need a nonzero enable value in their own cached config.
	 */
	private boolean isSupportCarDetection() {
		if (mIsIoTDevice) { // 根据detectionList字段的值判断
			if (mDeviceXParam != null && mDeviceXParam.getDetectionList() != 0) {
				return DeviceXParam.isSupportCarDetectionMode(mDeviceXParam.getDetectionList());
			}
			return false;
		} else { // 根据对应设备信息返回的参数判断
			if (mDeviceXParam != null && mDeviceXParam.getDetectionList() != 0) {
				return DeviceXParam.isSupportCarDetectionMode(mDeviceXParam.getDetectionList())
						&& (GlobalDefines.sDeviceConfigure != null)
						&& (GlobalDefines.sDeviceConfigure.getCarDetectConfigInfo() != null)
						&& (GlobalDefines.sDeviceConfigure.getCarDetectConfigInfo().getCarDetectEnable()
						!= 0);
			}
			return false;
		}
	}

	private boolean isSupportPetDetection() {
		if (mIsIoTDevice) { // 根据detectionList字段的值判断
			if (mDeviceXParam != null && mDeviceXParam.getDetectionList() != 0) {
				return DeviceXParam.isSupportPetDetectionMode(mDeviceXParam.getDetectionList());
			}
			return false;
		} else { // 根据对应设备信息返回的参数判断
			if (mDeviceXParam != null && mDeviceXParam.getDetectionList() != 0) {
				return DeviceXParam.isSupportPetDetectionMode(mDeviceXParam.getDetectionList())
						&& (GlobalDefines.sDeviceConfigure != null)
						&& (GlobalDefines.sDeviceConfigure.getPetDetectConfigInfo() != null)
						&& (GlobalDefines.sDeviceConfigure.getPetDetectConfigInfo().getPetDetectEnable()
						!= 0);
			}
			return false;
		}
	}

	private boolean isSupportMoveDetection() {
		if (mDeviceXParam != null && mDeviceXParam.getDetectionList() != 0) {
			return DeviceXParam.isSupportMoveDetectionMode(mDeviceXParam.getDetectionList());
		}
		return false;
	}

	/**
	 * New-alarm devices use the AlarmV3 event switch equal to 1; others use the older main alarm
	 * switch.
	 */
	private boolean isOpenMainAlarmSwitch() {
		if (mIsIoTNewAlarmDevice) {
			return GlobalDefines.sDeviceConfigure != null && GlobalDefines.sDeviceConfigure.getAlarmV3ConfigInfo() != null
					&& GlobalDefines.sDeviceConfigure.getAlarmV3ConfigInfo().getAlarmEventSwitch() == 1;
		} else {
			return GlobalDefines.sDeviceConfigure != null && GlobalDefines.sDeviceConfigure.getAlarmInfo() != null
					&& GlobalDefines.sDeviceConfigure.getAlarmInfo().isbMainAlarmSwitch();
		}
	}

	/**
	 * IoT devices read the live detection bits but guard on detectionList being nonzero. Non-IoT
	 * devices need an enable value of exactly 1, while support only needs nonzero, so a value of 2
	 * counts as supported but off.
	 */
	private boolean isOpenHumanDetection() {
		if (mIsIoTDevice) { // 根据detection字段的值判断
			if (mDeviceXParam != null && mDeviceXParam.getDetectionList() != 0) {
				return DeviceXParam.isSupportHumanDetectionMode(mDeviceXParam.getDetection());
			}
			return false;
		} else if (mIsIoTNewAlarmDevice) { // 新人形检测判断是否开启
			return GlobalDefines.sDeviceConfigure != null && GlobalDefines.sDeviceConfigure.getAlarmV3ConfigInfo() != null
					&& GlobalDefines.sDeviceConfigure.getAlarmV3ConfigInfo().getAlarmEventHumanObjectSwitch() == 1;
		} else { // 老版人形检测判断是否开启
			return (GlobalDefines.sDeviceConfigure != null) && (GlobalDefines.sDeviceConfigure.getAIHumanDetectConfigInfo() != null)
					&& (GlobalDefines.sDeviceConfigure.getAIHumanDetectConfigInfo().getHumanDetectEnable()
					== 1);
		}
	}

	private boolean isOpenCarDetection() {
		if (mIsIoTDevice) { // 根据detection字段的值判断
			if (mDeviceXParam != null && mDeviceXParam.getDetectionList() != 0) {
				return DeviceXParam.isSupportCarDetectionMode(mDeviceXParam.getDetection());
			}
			return false;
		} else { // 根据对应设备信息返回的参数判断
			return (GlobalDefines.sDeviceConfigure != null)
					&& (GlobalDefines.sDeviceConfigure.getCarDetectConfigInfo() != null)
					&& (GlobalDefines.sDeviceConfigure.getCarDetectConfigInfo().getCarDetectEnable()
					== 1);
		}
	}

	private boolean isOpenPetDetection() {
		if (mIsIoTDevice) { // 根据detection字段的值判断
			if (mDeviceXParam != null && mDeviceXParam.getDetectionList() != 0) {
				return DeviceXParam.isSupportPetDetectionMode(mDeviceXParam.getDetection());
			}
			return false;
		} else { // 根据对应设备信息返回的参数判断
			return (GlobalDefines.sDeviceConfigure != null)
					&& (GlobalDefines.sDeviceConfigure.getPetDetectConfigInfo() != null)
					&& (GlobalDefines.sDeviceConfigure.getPetDetectConfigInfo().getPetDetectEnable()
					== 1);
		}
	}

	private boolean isOpenMoveDetection() {
		if (mDeviceXParam != null && mDeviceXParam.getDetectionList() != 0) {
			return DeviceXParam.isSupportMoveDetectionMode(mDeviceXParam.getDetection());
		}
		return false;
	}

	/**
	 * Lists the supported sources with type values 2, 4, 8 and 16, which are also the detection
	 * bits confirm sets or clears.
	 */
	private void showSelectDetectionObjectDialog() {
		List<AlarmDetectionInfo> detectionInfoList = new ArrayList<>();
		if (isSupportHumanDetection()) {
			detectionInfoList.add(new AlarmDetectionInfo(getString(R.string.human_detection),
					2, isOpenHumanDetection()));
		}
		if (isSupportCarDetection()) {
			detectionInfoList.add(new AlarmDetectionInfo(getString(R.string.aov_detection_car_detect),
					4, isOpenCarDetection()));
		}
		if (isSupportPetDetection()) {
			detectionInfoList.add(new AlarmDetectionInfo(getString(R.string.aov_detection_pet_detect),
					8, isOpenPetDetection()));
		}
		if (isSupportMoveDetection()) {
			detectionInfoList.add(new AlarmDetectionInfo(getString(R.string.setting_motion),
					16, isOpenMoveDetection()));
		}

		NewAlarmSettingDialog newAlarmSettingDialog = new NewAlarmSettingDialog(mActivity, detectionInfoList, true,
				new NewAlarmSettingDialog.OnDialogClickListener() {
					@Override
					public void onConfirmClick(List<AlarmDetectionInfo> checkedList) {
						if (mDeviceXParam == null) {
							return;
						}
						// Only the bits of listed types change, so PIR bit 0x01 and other bits
						// survive. Example: detection 0x03 with human off and car on becomes 0x01,
						// then 0x05. For non-IoT devices the on states were read from the global
						// config, but the change is written into detection.
						int currentDetectionValue = mDeviceXParam.getDetection();
						for (AlarmDetectionInfo alarmDetectionInfo : checkedList) {
							if (alarmDetectionInfo.getDetectionType() == 2) {
								if (alarmDetectionInfo.isOn()) {
									currentDetectionValue |= 2;
								} else {
									currentDetectionValue &= ~2;
								}
							} else if (alarmDetectionInfo.getDetectionType() == 4) {
								if (alarmDetectionInfo.isOn()) {
									currentDetectionValue |= 4;
								} else {
									currentDetectionValue &= ~4;
								}
							} else if (alarmDetectionInfo.getDetectionType() == 8) {
								if (alarmDetectionInfo.isOn()) {
									currentDetectionValue |= 8;
								} else {
									currentDetectionValue &= ~8;
								}
							} else if (alarmDetectionInfo.getDetectionType() == 16) {
								if (alarmDetectionInfo.isOn()) {
									currentDetectionValue |= 0x10;
								} else {
									currentDetectionValue &= ~0x10;
								}
							}
						}
						mDeviceXParam.setDetection(currentDetectionValue);
						// The change sits in mDeviceXParam until a back press saves it through the
						// power-mode path, since isModifyPowerModeConfig also compares detection.
						updateDetectionList(binding.cbAlarmRecord2.isChecked());
					}

					@Override
					public void onCancelClick() {

					}
				}
		);
		newAlarmSettingDialog.show();

	}

	/**
	 * Reports a change in power mode, timer count or detection first; with timers present it
	 * compares each entry's start and end time, and null lists count as no change.
	 */
	private boolean isModifyPowerModeConfig() {
		LogUtil.d(TAG, "isModifyPowerModeConfig() called");
		if (mDeviceXParam == null || mOldDeviceXParam == null) {
			return false;
		}
		if (mDeviceXParam.getPowerMode() != mOldDeviceXParam.getPowerMode()) {
			return true;
		}
		if (mDeviceXParam.getTimerCount() != mOldDeviceXParam.getTimerCount()) {
			return true;
		}
		if (mDeviceXParam.getDetection() != mOldDeviceXParam.getDetection()) {
			return true;
		}
		if (mDeviceXParam.getTimerCount() != 0) {
			if (mDeviceXParam.getPowerModeTimerInfoList() == null || mOldDeviceXParam.getPowerModeTimerInfoList() == null) {
				return false;
			}
			for (int i = 0; i < mDeviceXParam.getPowerModeTimerInfoList().size(); i++) {
				if (mDeviceXParam.getPowerModeTimerInfoList().get(i).getStartH() != mOldDeviceXParam.getPowerModeTimerInfoList().get(i).getStartH()
						|| mDeviceXParam.getPowerModeTimerInfoList().get(i).getStartM() != mOldDeviceXParam.getPowerModeTimerInfoList().get(i).getStartM()
						|| mDeviceXParam.getPowerModeTimerInfoList().get(i).getStartS() != mOldDeviceXParam.getPowerModeTimerInfoList().get(i).getStartS()
						|| mDeviceXParam.getPowerModeTimerInfoList().get(i).getEndH() != mOldDeviceXParam.getPowerModeTimerInfoList().get(i).getEndH()
						|| mDeviceXParam.getPowerModeTimerInfoList().get(i).getEndM() != mOldDeviceXParam.getPowerModeTimerInfoList().get(i).getEndM()
						|| mDeviceXParam.getPowerModeTimerInfoList().get(i).getEndS() != mOldDeviceXParam.getPowerModeTimerInfoList().get(i).getEndS()) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Retrench values are compared only when the baseline is 1 or 10. Frame size is compared by
	 * group, so 1001 to 1000 (both HD) is no change, while 1001 to 1003 is.
	 */
	private boolean isModifyRecordConfig() {
		LogUtil.d(TAG, "isModifyRecordConfig() called");
		if (mRecordConfigInfo == null || mOldRecordConfigInfo == null) {
			return false;
		}
		if (mRecordConfigInfo.getAovFrameMode() != mOldRecordConfigInfo.getAovFrameMode()) {
			return true;
		}
		if (mOldRecordConfigInfo.getRetrenchRecordEnable() == 1 || mOldRecordConfigInfo.getRetrenchRecordEnable() == 10) {
			if (mRecordConfigInfo.getRetrenchRecordEnable() != mOldRecordConfigInfo.getRetrenchRecordEnable()) {
				return true;
			}
			if (mRecordConfigInfo.getRetrenchTime() != mOldRecordConfigInfo.getRetrenchTime()) {
				return true;
			}
		}
		if (mRecordConfigInfo.getFrameRate() != mOldRecordConfigInfo.getFrameRate()) {
			return true;
		}
		if (mRecordConfigInfo.isbAutoRecord() != mOldRecordConfigInfo.isbAutoRecord()) {
			return true;
		}
		if (mRecordConfigInfo.isbAlarmRecord() != mOldRecordConfigInfo.isbAlarmRecord()) {
			return true;
		}
		if (mRecordConfigInfo.isAudioEnable() != mOldRecordConfigInfo.isAudioEnable()) {
			return true;
		}
		boolean isRecordConfigInfo720 = mRecordConfigInfo.getnFrameSize() == 1001
				|| mRecordConfigInfo.getnFrameSize() == 1007
				|| mRecordConfigInfo.getnFrameSize() == 1000;
		boolean isMOldRecordConfigInfo720 = mOldRecordConfigInfo.getnFrameSize() == 1001
				|| mOldRecordConfigInfo.getnFrameSize() == 1007
				|| mOldRecordConfigInfo.getnFrameSize() == 1000;
		if (isRecordConfigInfo720 != isMOldRecordConfigInfo720) {
			return true;
		}
		return false;
	}

	/**
	 * True for one fixed model string or for an ability that supports animal PIR; it only selects
	 * the description texts.
	 */
	private boolean isHuntDevice(DeviceInfo deviceInfo) {
		if (deviceInfo == null) {
			return false;
		}
		if ("HsRKHTDW".equals(deviceInfo.getModel())) {
			return true;
		}
		if (deviceInfo.getDevAbility() != null && deviceInfo.getDevAbility().isSupportAnimalPIR()) {
			return true;
		}
		return false;
	}

	/**
	 * Sends mDeviceXParam up to three times, logging in again on -276 or a bad handle and retrying
	 * other codes with the same handle. On success for IoT new low-power devices it reloads record
	 * info into the cache and both record copies, then on the main thread updates the parameter
	 * baseline and cache and finishes.
	 */
	private void setPowerModeConfig() {
		LogUtil.d(TAG, "setPowerModeConfig() called. mDeviceXParam=" + mDeviceXParam);
		mSetPowerModeConfigThreadID++; // 防止二次点击按钮，或快速退出当前页面，需要停止上一次的线程或不操作UI
		mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
			@Override
			public void onCancel() {
				mSetPowerModeConfigThreadID++;
			}
		});
		Thread setPowerModeConfigThread = new Thread(new Runnable() {
			final int threadID = mSetPowerModeConfigThreadID;

			@Override
			public void run() {
				// A missing activity session falls back to a login made only for this save.
				LoginHandle loginHandle = mActivity.mLoginHandle;

				if (loginHandle == null) {
					loginHandle = GlobalDefines.loginForSetting(mActivity, mActivity.mDeviceInfo);
				}
				int result = -257;
				if (threadID == mSetPowerModeConfigThreadID) {
					if (!Thread.interrupted()) {
						for (int i = 0; i < 3; i++) {
							if (threadID == mSetPowerModeConfigThreadID) {
								if (loginHandle != null && loginHandle.getnResult() == 256) {
									result = DeviceParamSetting.setDeviceParam(mActivity.mDeviceInfo, mDeviceXParam, loginHandle, false, true);
									if (result == 256) {
										break;
									} else if (result == -276 && threadID == mSetPowerModeConfigThreadID) {
										try {
											loginHandle = Functions.SettingLogin(mActivity.mDeviceInfo, mActivity);
										} catch (IOException e) {
											e.printStackTrace();
										}
									}
								} else {
									try {
										loginHandle = Functions.SettingLogin(mActivity.mDeviceInfo, mActivity);
									} catch (IOException e) {
										e.printStackTrace();
									}
								}
							}
						}

						if (mIsIoTDevice && mIsNewLowPowerDevice) { // 需要重新获取下录像配置
							if (result == 256 && threadID == mSetPowerModeConfigThreadID) {
								DeviceConfigInfo deviceConfigInfo =
										DeviceConfigSetting.getDeviceSDCardInfo(loginHandle, GlobalDefines.sDeviceConfigure, mActivity.mDeviceInfo,
												mActivity);
								LogUtil.d(TAG, "setPowerModeConfig run: get record config configInfo=" + deviceConfigInfo);
								if (deviceConfigInfo != null) {
									if (deviceConfigInfo.getnResult() == 256 && deviceConfigInfo.getmRecordInfo() != null) {
										if (GlobalDefines.sDeviceConfigure != null) {
											GlobalDefines.sDeviceConfigure.setmRecordInfo(deviceConfigInfo.getmRecordInfo());
										}
										mOldRecordConfigInfo = deviceConfigInfo.getmRecordInfo();
										mRecordConfigInfo = mOldRecordConfigInfo.copy();
									}
								}
							}
						}
					}
				}
				LogUtil.d(TAG, "setPowerModeConfig run: result=" + result);
				if (mBaseFragmentHandler != null) {
					int finalResult = result;
					mBaseFragmentHandler.post(new Runnable() {
						@Override
						public void run() {
							if (mActivity == null || threadID != mSetPowerModeConfigThreadID) {
								return;
							}
							mActivity.dismissLoadingDialog();
							if (finalResult == 256) {
								mActivity.showToast(R.string.str_setting_success);
								int devicePowerMode = mDeviceXParam.getPowerMode();
								// When both old and new modes carry bit 0x04, the top byte comes
								// from the new mode and the low 24 bits from the old: new
								// 0x01000004 with old 0x00000F04 gives 0x01000F04. Otherwise the
								// new mode is kept.
								int newDevicePowerMode = ((mDeviceXParam.getPowerMode() & 0x04) == 0x04 && (mOldDeviceXParam.getPowerMode() & 0x04) == 0x04) ?
										(mDeviceXParam.getPowerMode() & 0xFF000000) | (mOldDeviceXParam.getPowerMode() & 0x00FFFFFF) : devicePowerMode;
								// Copies all working values into the baseline and then overrides
								// the power mode with the merged value.
								mOldDeviceXParam.copyForm(mDeviceXParam);
								mOldDeviceXParam.setPowerMode(newDevicePowerMode);
								GlobalDefines.sDeviceConfigure.setDeviceXParam(mOldDeviceXParam);
								mActivity.finish();
							} else {
								mActivity.showToast(R.string.str_setting_failure);
							}
						}
					});
				}
			}
		});
		setPowerModeConfigThread.start();
	}

	private void setPowerModeAndRecordConfig() {
		// Sends power mode first and then record config, each with up to three attempts; the
		// record phase runs whatever the power result, unless the card status is -11 or nothing in
		// the record config changed.
		LogUtil.d(TAG, "setPowerModeAndRecordConfig() called. deviceXParam=" + mDeviceXParam + ", \n" + "recordConfigInfo=" + mRecordConfigInfo);
		mSetPowerModeAndRecordConfigThreadID++; // 防止二次点击按钮，或快速退出当前页面，需要停止上一次的线程或不操作UI
		mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
			@Override
			public void onCancel() {
				mSetPowerModeAndRecordConfigThreadID++;
			}
		});
		Thread setPowerModeAndRecordConfigThread = new Thread(new Runnable() {
			final int threadID = mSetPowerModeAndRecordConfigThreadID;

			@Override
			public void run() {
				LoginHandle loginHandle = mActivity.mLoginHandle;

				if (loginHandle == null) {
					loginHandle = GlobalDefines.loginForSetting(mActivity, mActivity.mDeviceInfo);
				}
				int result = -257;
				if (threadID == mSetPowerModeAndRecordConfigThreadID) {
					if (!Thread.interrupted()) {
						for (int i = 0; i < 3; i++) {
							if (threadID == mSetPowerModeAndRecordConfigThreadID) {
								if (loginHandle != null && loginHandle.getnResult() == 256) {
									result = DeviceParamSetting.setDeviceParam(mActivity.mDeviceInfo, mDeviceXParam, loginHandle, false, true);
									if (result == 256) {
										break;
									} else if (result == -276 && threadID == mSetPowerModeAndRecordConfigThreadID) {
										try {
											loginHandle = Functions.SettingLogin(mActivity.mDeviceInfo, mActivity);
										} catch (IOException e) {
											e.printStackTrace();
										}
									}
								} else {
									try {
										loginHandle = Functions.SettingLogin(mActivity.mDeviceInfo, mActivity);
									} catch (IOException e) {
										e.printStackTrace();
									}
								}
							}
						}
					}
				}
				RecordConfigInfo recordConfigInfo = null;
				if (threadID == mSetPowerModeAndRecordConfigThreadID) {
					if (!Thread.interrupted()) {
						// Checks for record changes on the worker thread, against the same objects
						// the UI edits.
						if (mRecordConfigInfo.getnRecordStat() != -11 && isModifyRecordConfig()) {
							for (int i = 0; i < 3; i++) {
								if (threadID == mSetPowerModeAndRecordConfigThreadID) {
									if (loginHandle != null && loginHandle.getnResult() == 256) {
										recordConfigInfo = DeviceRecordSetting.setRecordConfig(mActivity.mDeviceInfo, mRecordConfigInfo.isbAutoRecord(),
												mRecordConfigInfo.isbAlarmRecord(), mRecordConfigInfo.getnFullRecordOP(),
												mRecordConfigInfo.getnFrameSize(), mRecordConfigInfo.getnAudioEnable(), loginHandle,
												mRecordConfigInfo.getRetrenchRecordEnable(), mRecordConfigInfo.getAovFrameMode(),
												mRecordConfigInfo.getRetrenchTime(), mRecordConfigInfo.getFrameRate());
										if (recordConfigInfo != null && recordConfigInfo.getnResult() == 256) {
											break;
										} else if (recordConfigInfo != null && recordConfigInfo.getnResult() == -276
												&& threadID == mSetPowerModeAndRecordConfigThreadID) {
											try {
												loginHandle = Functions.SettingLogin(mActivity.mDeviceInfo, mActivity);
											} catch (IOException e) {
												e.printStackTrace();
											}
										}
									} else {
										try {
											loginHandle = Functions.SettingLogin(mActivity.mDeviceInfo, mActivity);
										} catch (IOException e) {
											e.printStackTrace();
										}
									}
								}
							}
						}
					}
				}
				LogUtil.d(TAG, "setPowerModeAndRecordConfig run: result=" + result + ", recordConfigInfo=" + recordConfigInfo);
				if (mBaseFragmentHandler != null) {
					int finalResult = result;
					RecordConfigInfo finalRecordConfigInfo = recordConfigInfo;
					mBaseFragmentHandler.post(new Runnable() {
						@Override
						public void run() {
							if (mActivity == null || threadID != mSetPowerModeAndRecordConfigThreadID) {
								return;
							}
							mActivity.dismissLoadingDialog();
							// Both settings count as saved when the power mode was set (or unchanged) and the record config was set (or the disk is missing)
							boolean isSetSuccess = (finalResult == 256 || !isModifyPowerModeConfig())
									&& ((finalRecordConfigInfo != null && finalRecordConfigInfo.getnResult() == 256)
									|| mRecordConfigInfo.getnRecordStat() == -11);
							// Failure path: a failed power save shows one generic toast; otherwise
							// the record result picks the toast. Example: power 256 with record
							// -259 shows the permission toast and the page stays open.
							if (!isSetSuccess && isModifyRecordConfig()) {
								if (finalResult != 256) {
									mActivity.showToast(R.string.str_setting_failure);
									return;
								}
								int nResult = finalRecordConfigInfo != null ? finalRecordConfigInfo.getnResult() : -257;
								switch (nResult) {
									case -257:
										mActivity.showToast(
												getResources().getString(R.string.str_notice_result_neterror),
												Toast.LENGTH_SHORT
										);
										mAttachActivity.finish();
										break;
									case 2001:
										mActivity.showToast(
												getResources().getString(R.string.str_setting_failure),
												Toast.LENGTH_SHORT
										);
										mAttachActivity.finish();
										break;
									case -259:
										mActivity.showToast(
												getResources().getString(R.string.str_notice_result_nopri),
												Toast.LENGTH_SHORT
										);
										break;
									case -262:
										mActivity.showToast(
												getResources().getString(R.string.str_notice_result_old_version),
												Toast.LENGTH_SHORT
										);
										break;
									case -260:
										mActivity.showToast(
												getResources().getString(R.string.str_notice_result_user_no_exist),
												Toast.LENGTH_SHORT
										);
										break;
									case -261:
										mActivity.showToast(
												getResources().getString(R.string.str_notice_result_pwd_error),
												Toast.LENGTH_SHORT
										);
										break;
									default:
										mActivity.showToast(
												getResources().getString(R.string.str_setting_failure),
												Toast.LENGTH_SHORT
										);
										break;
								}
								return;
							}
							int devicePowerMode = mDeviceXParam.getPowerMode();
							// Same power-mode merge as setPowerModeConfig.
							int newDevicePowerMode = ((mDeviceXParam.getPowerMode() & 0x04) == 0x04 && (mOldDeviceXParam.getPowerMode() & 0x04) == 0x04) ?
									(mDeviceXParam.getPowerMode() & 0xFF000000) | (mOldDeviceXParam.getPowerMode() & 0x00FFFFFF) : devicePowerMode;
							mOldDeviceXParam.copyForm(mDeviceXParam);
							mOldDeviceXParam.setPowerMode(newDevicePowerMode);
							GlobalDefines.sDeviceConfigure.setDeviceXParam(mOldDeviceXParam);
							// Unlike the save thread, the whole working record object becomes the
							// new baseline and cached record info, AOV fields included.
							mOldRecordConfigInfo = mRecordConfigInfo.copy();
							GlobalDefines.sDeviceConfigure.setmRecordInfo(mOldRecordConfigInfo);
							mActivity.showToast(getResources().getString(R.string.str_alert_set_config_ok), Toast.LENGTH_SHORT);
							mAttachActivity.finish();
						}
					});
				}
			}
		});
		setPowerModeAndRecordConfigThread.start();
	}
}
