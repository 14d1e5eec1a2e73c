/*
 * Edits the alarm settings of one detection object (motion, human, car or pet, chosen by the
 * constructor's type) on a camera: master switch, active time periods, push interval, alarm light
 * and sound, detection frame, sensitivity and prompt sound. All edits go into two working copies:
 * mAlarmV3ConfigInfo, copied from the global alarm config, and objectLinkageConfig, copied from
 * this object's entry in the host activity's linkage list. When the user goes back, backMethod
 * either closes an open sub-page or compares the copies with the stored originals. If anything
 * changed, it starts up to two background save threads, whose results return through handleMessage
 * to checkAndFinalize before the fragment pops or navigates. The host activity supplies the
 * device, login handle, linkage list and prompt sound lists.
 */
package com.ralnoto.v380pro.fragments;

import android.content.Context;
import android.os.Message;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.defines.IoTDevAbilityDefines;
import com.ralnoto.sdk.objects.PromptSoundFileInfo;
import com.ralnoto.sdk.setting.AlarmActionLinkageConfigObjectInfo;
import com.ralnoto.sdk.setting.AlarmActionLinkageConfigObjectSetting;
import com.ralnoto.sdk.setting.AlarmV3ConfigInfo;
import com.ralnoto.sdk.setting.DeviceAlarmV3NewPlatformSetting;
import com.ralnoto.sdk.setting.timePeriod;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.DeviceConfigAlarmAreaRectActivity;
import com.ralnoto.v380pro.activities.DeviceConfigSettingActivity;
import com.ralnoto.v380pro.activities.NewDeviceConfigAlarmAreaSelectorActivity;
import com.ralnoto.v380pro.adapters.NewAlarmCustomTimeAdapter;
import com.ralnoto.v380pro.databinding.LayoutNewObjectDetectBinding;
import com.ralnoto.v380pro.entities.AreaRelatedAlarmInfo;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.ui.CommonBottomOptionsDialog3;
import com.ralnoto.v380pro.ui.SelectTimeDialog10;
import com.ralnoto.v380pro.ui.SelectTimeDialog11;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.widgets.CustomLinearLayoutManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * The visible page is known only through view visibility: llSetCustomTime is the time period page,
 * llSensitivitySetting the motion seekbar page, and svAlarmSettingMainLayout the main page.
 * backMethod tests them in that order to decide what going back means.
 */
public class NewObjectDetectFragment extends BaseFragment<LayoutNewObjectDetectBinding> {

	private static final String TAG = "NewObjectDetectFragment";
	/**
	 * Object type ids that must equal the ids of entries in the activity's linkage list, because
	 * initViews and onResume select the entry by getId() == type; gotoCoorAreaActivity also turns
	 * them into bits with 1 << (id - 1).
	 */
	public static final int MOTION_TYPE = 1;
	public static final int HUMAN_TYPE = 2;
	public static final int CAR_TYPE = 3;
	public static final int PET_TYPE = 4;
	private DeviceConfigSettingActivity mActivity;
	private AlarmV3ConfigInfo mAlarmV3ConfigInfo;
	/**
	 * Working copy of this object's linkage config; it stays null if no list entry has this type's
	 * id, and the init and save methods dereference it without a null check.
	 */
	private AlarmActionLinkageConfigObjectInfo objectLinkageConfig = null;
	private CommonBottomOptionsDialog3 mBottomSensitivityDialog;

	/**
	 * Time modes of the time page: ALL_DAY is saved as an empty period list, DAY as
	 * 08:00:00–20:00:00, NIGHT as 20:00:00–08:00:00, and any other stored set of periods is read
	 * back as CUSTOM.
	 */
	private final int ALL_DAY = 0, DAY = 1, NIGHT = 2, CUSTOM = 3;
	/**
	 * Mode currently picked on the time page; -1 until initAlarmTime first runs.
	 */
	private int currentTimeType = -1;
	/**
	 * Mode last known to be on the device: set on the first opening of the time page and again
	 * after a successful DA save that included times; backMethod compares it with currentTimeType
	 * to decide whether times must be sent.
	 */
	private int deviceTimeType = -1;
	/**
	 * True while the custom period list is in delete mode, during which adding periods is
	 * disabled.
	 */
	private boolean isShowDelete = false;
	private NewAlarmCustomTimeAdapter mAlarmCustomTimeAdapter;

	private int type = 0;
	/**
	 * Index of this object's entry in mActivity.mAlarmActionLinkageConfigObjectInfoList, used by
	 * backMethod, compareTimePeriod, showAlarmDivDialog and handleMessage to reach the stored
	 * baseline.
	 */
	private int typePosition = 0;
	/**
	 * Save states for the two requests: 0 nothing to send, 1 sent and waiting, 2 succeeded, 3
	 * failed. DP covers the detect properties in mAlarmV3ConfigInfo and DA the object linkage
	 * config; checkAndFinalize proceeds only once neither is 1.
	 */
	private int isNeedModifyDp = 0;
	private int isNeedModifyDa;
	/**
	 * These flags tell the save threads which parts of the config changed, so only those parts are
	 * passed as modified.
	 */
	private boolean isNeedModifyObjectSwitch = false;
	private boolean isNeedModifyFrame = false;
	private boolean isNeedModifySwitch = false;
	private boolean isNeedModifySensitivity = false;
	private boolean isNeedModifyObjectTime = false;
	private boolean isNeedModifyObjectSound = false;
	private boolean isNeedModifyObjectSw = false;
	private boolean isNeedModifyAlarmDiv = false;
	/**
	 * Set once the human object reports more than one sensitivity level, so a click on the master
	 * switch can show or hide that row.
	 */
	private boolean isHasHumanSensitivity = false;
	/**
	 * Lets onResume tell a return from another page (layout rebuilt) from the first resume right
	 * after initViews (already built).
	 */
	private boolean isOnPause = false;
	private SelectTimeDialog10 selectTimeDialog;
	private SelectTimeDialog11 divTimeDialog;
	/**
	 * Message ids for save results; MSG_DA_SETTING is 2, the literal what that
	 * SaveOnjectInfoThread sends.
	 */
	private final int MSG_DP_SETTING = 1;
	private final int MSG_DA_SETTING = 2;
	/**
	 * Generation counters for the save threads: each start increments the counter and hands the
	 * new value to the thread, which works only if the value still matches when it runs. The
	 * loading dialog's cancel also increments both, so threads that have not reached that check do
	 * nothing.
	 */
	private int mObjectInfoSaveThreadId = 0;
	private int mAlarmV3InfoSaveThreadID = 0;
	/**
	 * Count of failed saves; once it reaches 3, backMethod pops the fragment at once without
	 * comparing or saving.
	 */
	private int mErrorNum = 0;
	/**
	 * Editable list of custom periods shown by the adapter; initAlarmTime refills it and
	 * backMethod writes it into objectLinkageConfig when CUSTOM is chosen.
	 */
	private List<timePeriod> tempTimePeriods = new ArrayList<>();
	/**
	 * Limit on custom periods; 3 unless the linkage config reports a nonzero maxPeriod.
	 */
	private int MAX_TIME_PERIOD = 3;
	/**
	 * Where to go after saving: 0 pops the fragment, 1 opens the area editor, 2 opens prompt
	 * sounds. Click handlers set it before calling backMethod so navigation waits for the saves,
	 * and onResume resets it to 0.
	 */
	private int isSetConfig = 0;

	/**
	 * Stores the object type; initViews reads it to pick the linkage entry and layout. newInstance
	 * below only wraps this constructor.
	 */
	public NewObjectDetectFragment(int type) {
		this.type = type;
	}

	@Override
	public void onAttach(Context context) {
		// The host must be DeviceConfigSettingActivity, or this cast throws; every later access to
		// device info, login handle and linkage list goes through mActivity.
		mActivity = (DeviceConfigSettingActivity) context;
		super.onAttach(context);
	}

	@Override
	public void initViews(View view) {
		// A new view starts with a fresh failure count, so earlier failures no longer force an
		// exit.
		mErrorNum = 0;
		// Works on a copy, so edits stay local until the DP save succeeds and handleMessage writes
		// them back with update().
		mAlarmV3ConfigInfo = new AlarmV3ConfigInfo(GlobalDefines.sDeviceConfigure.getAlarmV3ConfigInfo());
		// The area setting row is only useful when the config has coordinate areas or a matrix,
		// which are the two editors the area click can open.
		if (mAlarmV3ConfigInfo.getCoor() == null && mAlarmV3ConfigInfo.getMatrix() == null) {
			binding.clObjectDetectSettingArea.setVisibility(View.GONE);
		}
		// Finds the entry for this type, copies it, then builds the type's layout; with no match
		// nothing is initialised and objectLinkageConfig stays null.
		for (int i = 0; i < mActivity.mAlarmActionLinkageConfigObjectInfoList.size(); i++) {
			AlarmActionLinkageConfigObjectInfo linkageConfigObjectInfo = mActivity.mAlarmActionLinkageConfigObjectInfoList.get(i);
			if (linkageConfigObjectInfo.getId() == type) {
				typePosition = i;
				objectLinkageConfig = new AlarmActionLinkageConfigObjectInfo(linkageConfigObjectInfo);
				// A maxPeriod of 0 keeps the default limit of 3.
				if (objectLinkageConfig.getMaxPeriod() != 0) {
					MAX_TIME_PERIOD = objectLinkageConfig.getMaxPeriod();
				}
				LogUtil.feedback().i(TAG, "init type =" + type + ",config =" + (objectLinkageConfig != null ? objectLinkageConfig.toString() : "null") + ",time_max = " + MAX_TIME_PERIOD);
				switch (type) {
					case MOTION_TYPE:
						initMotionLayout();
						break;
					case HUMAN_TYPE:
						initAiHumanLayout();
						break;
					case CAR_TYPE:
						initAICarLayout();
						break;
					case PET_TYPE:
						initAIPetLayout();
						break;
				}
				// The prompt sound label is filled after the layout, which has already decided
				// whether its row is visible.
				initCurrentPromptSound();
				break;
			}
		}
	}

	public static NewObjectDetectFragment newInstance(int type) {
		return new NewObjectDetectFragment(type);
	}

	@Override
	protected int[] bindClickId() {
		// onClicked branches on these same ids.
		return new int[]{R.id.cl_object_detect_setting_time, R.id.tv_custom_time_delete, R.id.cl_add_custom_time, R.id.cl_all_day, R.id.cl_day, R.id.cl_night, R.id.cl_custom_time, R.id.cb_open_alarm_switch, R.id.btn_left_common_top_bar, R.id.cl_object_detect_setting_div, R.id.cl_object_detect_setting_area, R.id.cl_detect_alarm_light, R.id.cl_detect_alarm_sound,
				R.id.cl_set_prompt_sounds, R.id.iv_custom_time_delete, R.id.ll_setting_sensitivity_layout, R.id.ll_setting_human_sensitivity};
	}

	@Override
	protected void onClicked(View v) {
		int id = v.getId();
		// Opens the time period page, which initAlarmTime fills from the current working config.
		if (id == R.id.cl_object_detect_setting_time) {
			initAlarmTime();
		} else if (id == R.id.tv_custom_time_delete || id == R.id.iv_custom_time_delete) {
			// Toggles delete mode on the custom period list. Entering it swaps the delete icon for
			// the text button, greys the list and disables adding. Leaving it restores these, and
			// hides both delete controls if no periods remain.
			if (mAlarmCustomTimeAdapter != null) {
				isShowDelete = !isShowDelete;
				if (!isShowDelete) {
					binding.ivCustomTimeDelete.setVisibility(View.VISIBLE);
					binding.tvCustomTimeDelete.setVisibility(View.GONE);
					binding.llCustomTime.setBackground(getResources().getDrawable(R.drawable.shape_ffffffff_ff222222_r16));
					binding.tvCustomTime.setTextColor(getResources().getColor(R.color.color_333333));
					binding.ivAddCustomTime.setEnabled(true);
					binding.clAddCustomTime.setEnabled(true);
					if (tempTimePeriods.isEmpty()) {
						binding.ivCustomTimeDelete.setVisibility(View.GONE);
						binding.tvCustomTimeDelete.setVisibility(View.GONE);
					}
				} else {
					binding.ivCustomTimeDelete.setVisibility(View.GONE);
					binding.tvCustomTimeDelete.setVisibility(View.VISIBLE);
					binding.llCustomTime.setBackground(getResources().getDrawable(R.drawable.shape_fill_e7e7e7_333333_r16));
					binding.tvCustomTime.setTextColor(getResources().getColor(R.color.color_333333));
					binding.ivAddCustomTime.setEnabled(false);
					binding.clAddCustomTime.setEnabled(false);
				}
				mAlarmCustomTimeAdapter.showDeleteButton(isShowDelete);
			}
		} else if (id == R.id.cl_add_custom_time) {
			// isNewCreate true with index -1 makes the dialog append a new period rather than
			// replace one.
			showTimeSelectDialog(true, -1);
		} else if (id == R.id.cl_all_day) {
			// Re-picking the current mode is ignored; otherwise changeChooseTimeType only updates
			// the UI, and the mode is applied when backMethod closes the page.
			if (currentTimeType != ALL_DAY)
				changeChooseTimeType(ALL_DAY);
		} else if (id == R.id.cl_day) {
			if (currentTimeType != DAY)
				changeChooseTimeType(DAY);
		} else if (id == R.id.cl_night) {
			if (currentTimeType != NIGHT)
				changeChooseTimeType(NIGHT);
		} else if (id == R.id.cl_custom_time) {
			if (currentTimeType != CUSTOM)
				changeChooseTimeType(CUSTOM);
		} else if (id == R.id.cb_open_alarm_switch) {
			// Toggling the master switch only refreshes which rows are shown; the value itself is
			// compared and saved in backMethod.
			binding.llSettingItemLayout.setVisibility(binding.cbOpenAlarmSwitch.isChecked() ? View.VISIBLE : View.GONE);
			if (type == HUMAN_TYPE) {
				// The detection frame row appears only when the object's mark array exists,
				// matching what the init methods decided.
				binding.clDetectFrame.setVisibility(binding.cbOpenAlarmSwitch.isChecked() && mAlarmV3ConfigInfo.getHumanObjectMark() != null ? View.VISIBLE : View.GONE);
			}
			if (type == MOTION_TYPE) {
				binding.clDetectFrame.setVisibility(binding.cbOpenAlarmSwitch.isChecked() && mAlarmV3ConfigInfo.getAnymousObjectMark() != null ? View.VISIBLE : View.GONE);
			}
			// The light/sound group appears only with the switch on and at least one of its two
			// rows supported.
			binding.llAlarmSound.setVisibility(binding.cbOpenAlarmSwitch.isChecked() && (binding.clDetectAlarmLight.getVisibility() == View.VISIBLE || binding.clDetectAlarmSound.getVisibility() == View.VISIBLE) ? View.VISIBLE : View.GONE);
			// A max sensitivity level of -1 means the motion sensitivity row is not offered.
			if (type == MOTION_TYPE && mAlarmV3ConfigInfo.getMaxSensitivityLevel() != -1) {
				binding.llSettingSensitivityLayout.setVisibility(binding.cbOpenAlarmSwitch.isChecked() ? View.VISIBLE : View.GONE);
			}
			if (isHasHumanSensitivity) {
				binding.llSettingHumanSensitivity.setVisibility(binding.cbOpenAlarmSwitch.isChecked() ? View.VISIBLE : View.GONE);
			}
		} else if (id == R.id.btn_left_common_top_bar) {
			backMethod();
		} else if (id == R.id.cl_object_detect_setting_div) {
			showAlarmDivDialog();
		} else if (id == R.id.cl_object_detect_setting_area) {
			LogUtil.d(TAG, "cl_object_detect_setting_area: alarmV3ConfigInfo=" + new Gson().toJson(mAlarmV3ConfigInfo.getCoor()));
			if (mAlarmV3ConfigInfo != null) {
				// Matrix configs open the grid selector directly. Coordinate configs first run
				// backMethod with isSetConfig 1, so pending changes are saved before
				// gotoCoorAreaActivity runs, either at once when nothing changed or from
				// checkAndFinalize after the saves.
				if (mAlarmV3ConfigInfo.getMatrix() != null) {
					NewDeviceConfigAlarmAreaSelectorActivity.actionStart(mActivity, mActivity.mDeviceInfo.getnDevID(), mActivity.mLoginHandle, mActivity.mDeviceInfo);
				} else if (mAlarmV3ConfigInfo.getCoor() != null) {
					isSetConfig = 1;
					backMethod();
				}
			} else {
				LogUtil.e(TAG, "click cl_object_detect_setting_area: mAlarmV3ConfigInfo is null");
			}
		} else if (id == R.id.ll_setting_sensitivity_layout) {
			// Switches to the seekbar page; the sensitivity branch of backMethod switches back and
			// refreshes the summary label.
			binding.svAlarmSettingMainLayout.setVisibility(View.GONE);
			binding.llSensitivitySetting.setVisibility(View.VISIBLE);
		} else if (id == R.id.cl_set_prompt_sounds) {
			LogUtil.d(TAG, "click cl_set_prompt_sounds");
			// Same save-then-navigate path as the area editor, ending in
			// gotoSetPromptSoundFragment.
			isSetConfig = 2;
			backMethod();
		} else if (id == R.id.ll_setting_human_sensitivity) {
			// Human sensitivity uses a bottom options dialog instead of the seekbar page.
			showBottomSensitivityDialog(IoTDevAbilityDefines._abl_detect_object_id.ABL_DETECT_OBJECT_HUMAN);
		}
	}

	/**
	 * Fills the main page for motion detection from the two working copies; onResume calls it
	 * again after a pause to reflect data changed elsewhere.
	 */
	private void initMotionLayout() {
		binding.tvObjectName.setText(getString(R.string.str_alarm_message_type_motion));
		binding.tvDetectFrameName.setText(getString(R.string.motion_detect_alarm_frame));
		binding.tvDetectFrameDescription.setText(getString(R.string.motion_detect_alarm_frame_desc));

		binding.cbOpenAlarmSwitch.setChecked(mAlarmV3ConfigInfo.getAlarmEventAnymousObjectSwitch() == 1);
		binding.rlCommonTopBar.tvTextCommonTopBar.setText(getText(R.string.str_alarm_message_type_motion));
		binding.llSettingItemLayout.setVisibility(binding.cbOpenAlarmSwitch.isChecked() ? View.VISIBLE : View.GONE);

		// Push interval is stored in seconds and shown in minutes; a value below one minute or
		// above 30 minutes is reset to 600 seconds. Example: 45 s gives 0 minutes and 1900 s gives
		// 31 minutes, so both become 600 and show 10 minutes.
		if (objectLinkageConfig.getPushInterval() / 60 == 0 || objectLinkageConfig.getPushInterval() / 60 > 30) {
			objectLinkageConfig.setPushInterval(600);
		}
		binding.ivObjectDetectSettingDiv.setText((objectLinkageConfig.getPushInterval() / 60) + getResources().getString(R.string.str_minute));

		binding.clDetectAlarmLight.setVisibility(objectLinkageConfig.isSupportSwAlarmLight() ? View.VISIBLE : View.GONE);
		binding.cbDetectAlarmLight.setChecked(objectLinkageConfig.isSwAlarmLight());
		binding.clDetectAlarmSound.setVisibility(objectLinkageConfig.isSupportSwSound() ? View.VISIBLE : View.GONE);
		// The listener shows the prompt sound row only on a new enough platform, with custom sound
		// support, and while sound is checked.
		binding.cbDetectAlarmSound.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (mActivity.mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW
						&& mActivity.mDeviceInfo.getDevAbility().isSupportCustomPromptSounds()
						&& isChecked) {
					binding.clSetPromptSounds.setVisibility(View.VISIBLE);
				} else {
					binding.clSetPromptSounds.setVisibility(View.GONE);
				}
			}
		});
		binding.cbDetectAlarmSound.setChecked(objectLinkageConfig.isSwSound());
		// setChecked fires the listener only when the state changes, so the same rule is applied
		// directly for the initial state.
		if (mActivity.mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW
				&& mActivity.mDeviceInfo.getDevAbility().isSupportCustomPromptSounds()
				&& objectLinkageConfig.isSwSound()) {
			binding.clSetPromptSounds.setVisibility(View.VISIBLE);
		} else {
			binding.clSetPromptSounds.setVisibility(View.GONE);
		}

		if (mAlarmV3ConfigInfo.getMaxSensitivityLevel() != -1) {
			binding.tvObjectDetectSettingSensitivityStatus.setText(
					"" + mAlarmV3ConfigInfo.getCurSensitivityLevel());
			binding.llSettingSensitivityLayout.setVisibility(binding.cbOpenAlarmSwitch.isChecked() ? View.VISIBLE : View.GONE);
			// The seekbar is 0-based while levels start at 1. Example: max level 3 gives a seekbar
			// max of 2, and current level 2 gives progress 1, which highlights tv2.
			binding.sbSensitivityDegree.setMax(mAlarmV3ConfigInfo.getMaxSensitivityLevel() - 1);
			binding.sbSensitivityDegree.setProgress(mAlarmV3ConfigInfo.getCurSensitivityLevel() - 1);
			binding.tv1.setTextColor(getResources().getColor(
					mAlarmV3ConfigInfo.getCurSensitivityLevel() == 1 ? R.color.ColorBlue : R.color.color_666666));
			binding.tv2.setTextColor(getResources().getColor(
					mAlarmV3ConfigInfo.getCurSensitivityLevel() == 2 ? R.color.ColorBlue : R.color.color_666666));
			binding.tv3.setTextColor(getResources().getColor(
					mAlarmV3ConfigInfo.getCurSensitivityLevel() == 3 ? R.color.ColorBlue : R.color.color_666666));
			binding.sbSensitivityDegree.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				@Override
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
					// Three labels cover the levels; any progress of 2 or more highlights tv3.
					if (progress == 0) {
						binding.tv1.setTextColor(getResources().getColor(R.color.ColorBlue));
						binding.tv2.setTextColor(getResources().getColor(R.color.color_666666));
						binding.tv3.setTextColor(getResources().getColor(R.color.color_666666));
					} else if (progress == 1) {
						binding.tv1.setTextColor(getResources().getColor(R.color.color_666666));
						binding.tv2.setTextColor(getResources().getColor(R.color.ColorBlue));
						binding.tv3.setTextColor(getResources().getColor(R.color.color_666666));
					} else {
						binding.tv1.setTextColor(getResources().getColor(R.color.color_666666));
						binding.tv2.setTextColor(getResources().getColor(R.color.color_666666));
						binding.tv3.setTextColor(getResources().getColor(R.color.ColorBlue));
					}
					// Writes the level into the local copy only; backMethod compares it with the
					// global config to decide on a save.
					mAlarmV3ConfigInfo.setCurSensitivityLevel(progress + 1);
				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {

				}

				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {

				}
			});
		}
		binding.llAlarmSound.setVisibility(binding.cbOpenAlarmSwitch.isChecked() && (binding.clDetectAlarmLight.getVisibility() == View.VISIBLE || binding.clDetectAlarmSound.getVisibility() == View.VISIBLE) ? View.VISIBLE : View.GONE);
		// The frame checkbox is checked only when the first two mark flags are both true.
		if (mAlarmV3ConfigInfo.getAnymousObjectMark() != null) {
			binding.clDetectFrame.setVisibility(binding.cbOpenAlarmSwitch.isChecked() ? View.VISIBLE : View.GONE);
			binding.cbDetectFrame.setChecked(mAlarmV3ConfigInfo.getAnymousObjectMark()[0] && mAlarmV3ConfigInfo.getAnymousObjectMark()[1]);
		} else {
			binding.clDetectFrame.setVisibility(View.GONE);
		}
	}

	@Override
	public void onResume() {
		// Reloads both working copies from the stored data, so returning from another page shows
		// the current values.
		super.onResume();

		mAlarmV3ConfigInfo = new AlarmV3ConfigInfo(GlobalDefines.sDeviceConfigure.getAlarmV3ConfigInfo());
		for (int i = 0; i < mActivity.mAlarmActionLinkageConfigObjectInfoList.size(); i++) {
			AlarmActionLinkageConfigObjectInfo linkageConfigObjectInfo = mActivity.mAlarmActionLinkageConfigObjectInfoList.get(i);
			if (linkageConfigObjectInfo.getId() == type) {
				typePosition = i;
				objectLinkageConfig = new AlarmActionLinkageConfigObjectInfo(linkageConfigObjectInfo);
			}
		}

		// Clears any pending navigation target from a save-then-navigate click.
		isSetConfig = 0;
		// The layout is rebuilt only after a pause, since initViews already built it for the first
		// resume.
		if (isOnPause) {
			switch (type) {
				case MOTION_TYPE:
					initMotionLayout();
					break;
				case HUMAN_TYPE:
					initAiHumanLayout();
					break;
				case CAR_TYPE:
					initAICarLayout();
					break;
				case PET_TYPE:
					initAIPetLayout();
					break;
			}
			initCurrentPromptSound();
		}
		isOnPause = false;
	}

	@Override
	public void onPause() {
		super.onPause();
		// The sensitivity dialog is dropped so showBottomSensitivityDialog rebuilds it from fresh
		// config next time.
		isOnPause = true;
		if (mBottomSensitivityDialog != null && mBottomSensitivityDialog.isShowing()) {
			mBottomSensitivityDialog.dismiss();
		}
		mBottomSensitivityDialog = null;
	}

	/**
	 * Sets the prompt sound label from the stored entry for this type, not from the working copy.
	 */
	private void initCurrentPromptSound() {
		if(mActivity.mAlarmActionLinkageConfigObjectInfoList != null) {
			for (AlarmActionLinkageConfigObjectInfo info : mActivity.mAlarmActionLinkageConfigObjectInfoList) {
				LogUtil.d(TAG, "AlarmActionLinkageConfigObjectInfo = " + info);
				if (info.getId() == this.type) {
					int soundType = info.getSoundType();
					int id = info.getSoundId();
					// Sound types below the custom type show the default label.
					if (soundType < IoTDevAbilityDefines._abl_prompt_type.ABL_PROMPT_TYPE_CUSTOMISE) {
						binding.tvPromptSoundName.setText(getString(R.string.str_default));
					} else if (soundType == IoTDevAbilityDefines._abl_prompt_type.ABL_PROMPT_TYPE_CUSTOMISE) {
						// Searches device sounds then SD card sounds and stops at the first id
						// match; the shown name drops its first character.
						List<PromptSoundFileInfo> devicePromptSoundsList = new LinkedList<>(mActivity.mDevicePromptSoundsList);
						devicePromptSoundsList.addAll(mActivity.mSdcardPromptSoundsList);
						for (PromptSoundFileInfo fileInfo : devicePromptSoundsList) {
							LogUtil.d(TAG, "fileInfo= " + fileInfo);
							if (fileInfo.getId() == id) {
								binding.tvPromptSoundName.setText(fileInfo.getName().substring(1));
								return;
							}
						}
						// An unmatched id shows the default label when any sounds are listed; with
						// both lists empty the label is left unchanged.
						if (!devicePromptSoundsList.isEmpty()) {
							binding.tvPromptSoundName.setText(getString(R.string.str_default));
							return;
						}
					}
				}
			}
		}
	}

	/**
	 * Like initMotionLayout, but the seekbar row is hidden and human sensitivity, when offered, is
	 * edited through the bottom dialog.
	 */
	private void initAiHumanLayout() {
		binding.llSettingSensitivityLayout.setVisibility(View.GONE);
		binding.tvObjectName.setText(getString(R.string.ai_human_detect));
		binding.tvDetectFrameName.setText(getString(R.string.human_detect_frame));
		binding.tvDetectFrameDescription.setText(getString(R.string.motion_detect_alarm_frame_desc));
		binding.cbOpenAlarmSwitch.setChecked(mAlarmV3ConfigInfo.getAlarmEventHumanObjectSwitch() == 1);
		binding.rlCommonTopBar.tvTextCommonTopBar.setText(getText(R.string.ai_human_detect));
		binding.llSettingItemLayout.setVisibility(binding.cbOpenAlarmSwitch.isChecked() ? View.VISIBLE : View.GONE);
		if (objectLinkageConfig.getPushInterval() / 60 == 0 || objectLinkageConfig.getPushInterval() / 60 > 30) {
			objectLinkageConfig.setPushInterval(600);
		}
		binding.ivObjectDetectSettingDiv.setText((objectLinkageConfig.getPushInterval() / 60) + getResources().getString(R.string.str_minute));
		binding.clDetectAlarmLight.setVisibility(objectLinkageConfig.isSupportSwAlarmLight() ? View.VISIBLE : View.GONE);
		binding.cbDetectAlarmLight.setChecked(objectLinkageConfig.isSwAlarmLight());
		binding.clDetectAlarmSound.setVisibility(objectLinkageConfig.isSupportSwSound() ? View.VISIBLE : View.GONE);
		// Here setChecked runs before the listener is attached, so the explicit check below sets
		// the prompt sound row for the initial state.
		binding.cbDetectAlarmSound.setChecked(objectLinkageConfig.isSwSound());
		binding.cbDetectAlarmSound.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (mActivity.mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW
						&& mActivity.mDeviceInfo.getDevAbility().isSupportCustomPromptSounds()
						&& isChecked) {
					binding.clSetPromptSounds.setVisibility(View.VISIBLE);
				} else {
					binding.clSetPromptSounds.setVisibility(View.GONE);
				}
			}
		});
		if (mActivity.mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW
				&& mActivity.mDeviceInfo.getDevAbility().isSupportCustomPromptSounds()
				&& objectLinkageConfig.isSwSound()) {
			binding.clSetPromptSounds.setVisibility(View.VISIBLE);
		} else {
			binding.clSetPromptSounds.setVisibility(View.GONE);
		}
		binding.llAlarmSound.setVisibility(binding.cbOpenAlarmSwitch.isChecked() && (binding.clDetectAlarmLight.getVisibility() == View.VISIBLE || binding.clDetectAlarmSound.getVisibility() == View.VISIBLE) ? View.VISIBLE : View.GONE);
		if (mAlarmV3ConfigInfo.getHumanObjectMark() != null) {
			binding.clDetectFrame.setVisibility(binding.cbOpenAlarmSwitch.isChecked() ? View.VISIBLE : View.GONE);
			binding.cbDetectFrame.setChecked(mAlarmV3ConfigInfo.getHumanObjectMark()[0] && mAlarmV3ConfigInfo.getHumanObjectMark()[1]);
		} else {
			binding.clDetectFrame.setVisibility(View.GONE);
		}
		// The human sensitivity row stays hidden when no sensitivity item exists or its max is 1
		// or less; otherwise its label is set, and it is shown only while the switch is on.
		AlarmV3ConfigInfo.TrigsensorSens trigsensorSens = mAlarmV3ConfigInfo.getVisualObjectSensItem(IoTDevAbilityDefines._abl_detect_object_id.ABL_DETECT_OBJECT_HUMAN);
		if (trigsensorSens == null || trigsensorSens.getMax() <= 1) {
			binding.llSettingHumanSensitivity.setVisibility(View.GONE);
		} else {
			isHasHumanSensitivity = true;
			binding.tvSettingHumanSensitivity.setText(getSensitivityTxt(trigsensorSens.getSet(), trigsensorSens.getMax()));
			if (binding.cbOpenAlarmSwitch.isChecked()) {
				binding.llSettingHumanSensitivity.setVisibility(View.VISIBLE);
			}
		}
	}

	private void initAICarLayout() {

	}


	private void initAIPetLayout() {

	}


	/**
	 * Opens the time page and derives the current mode from the working config's periods.
	 */
	private void initAlarmTime() {
		// The periods for the editable list come from a new config object built from
		// objectLinkageConfig.
		AlarmActionLinkageConfigObjectInfo linkageConfigCopy = new AlarmActionLinkageConfigObjectInfo(objectLinkageConfig);
		// A fresh list and a dropped adapter make refreshCustomTimeAdapter build a new adapter
		// over the new list.
		tempTimePeriods = new ArrayList<>();
		mAlarmCustomTimeAdapter = null;
		binding.rvCustomAlarmTime.setAdapter(null);
		binding.svAlarmSettingMainLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_left_out));
		binding.svAlarmSettingMainLayout.setVisibility(View.GONE);
		binding.llSetCustomTime.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_right_in));
		binding.llSetCustomTime.setVisibility(View.VISIBLE);
		binding.rlCommonTopBar.tvTextCommonTopBar.setText(getText(R.string.config_setting_alarm_time));
		// 根据当前时间段判断时间类型
		if (objectLinkageConfig.getTimePeriods().size() == 1) {
			timePeriod curTimePeriod = objectLinkageConfig.getTimePeriods().get(0);
			if (curTimePeriod.getStartTime().equals("00:00:00") && curTimePeriod.getEndTime().equals("24:00:00")) {
				currentTimeType = ALL_DAY;
			} else if (curTimePeriod.getStartTime().equals("08:00:00") && curTimePeriod.getEndTime().equals("20:00:00")) {
				currentTimeType = DAY;
			} else if (curTimePeriod.getStartTime().equals("20:00:00") && curTimePeriod.getEndTime().equals("08:00:00")) {
				currentTimeType = NIGHT;
			} else {
				currentTimeType = CUSTOM;
			}
		} else if (objectLinkageConfig.getTimePeriods().size() > 1) {
			currentTimeType = CUSTOM;
			// With the limit already reached, no add button is offered.
			if (objectLinkageConfig.getTimePeriods().size() == MAX_TIME_PERIOD) {
				// 时间段已达上限，隐藏添加按钮
				binding.clAddCustomTime.setVisibility(View.GONE);
			}
		} else {
			currentTimeType = ALL_DAY;
		}
		// Only the first opening records the device mode; later it changes only after a successful
		// DA save.
		if (deviceTimeType == -1) {
			deviceTimeType = currentTimeType;
		}
		// Only CUSTOM preloads its periods; picking CUSTOM later from another mode starts from an
		// empty list.
		if (currentTimeType == CUSTOM) {
			tempTimePeriods.addAll(linkageConfigCopy.getTimePeriods());
			refreshCustomTimeAdapter();
		}
		// Shows how many periods exist against the limit, for example 2 of 3.
		binding.tvCustomTime.setText(getString(R.string.device_setting_add_time_period_with_limit, tempTimePeriods.size(), MAX_TIME_PERIOD));
		selectTimeType();
	}

	private void selectTimeType() {
		// Leaving CUSTOM while in delete mode clicks the delete button, which routes through
		// onClicked to exit delete mode and re-enable adding.
		if (currentTimeType != CUSTOM) {
			//清空删除状态
			if (binding.tvCustomTimeDelete.getVisibility() == View.VISIBLE) {
				binding.tvCustomTimeDelete.performClick();
			}
		}
		binding.tvAllDay.setTextColor(getResources().getColor(currentTimeType == ALL_DAY ? R.color.ColorBlue : R.color.color_333333));
		binding.tvDay.setTextColor(getResources().getColor(currentTimeType == DAY ? R.color.ColorBlue : R.color.color_333333));
		binding.tvDayDescription.setTextColor(getResources().getColor(currentTimeType == DAY ? R.color.ColorBlue : R.color.color_333333));
		binding.tvNight.setTextColor(getResources().getColor(currentTimeType == NIGHT ? R.color.ColorBlue : R.color.color_333333));
		binding.tvNightDescription.setTextColor(getResources().getColor(currentTimeType == NIGHT ? R.color.ColorBlue : R.color.color_333333));
		binding.tvCustonTime.setTextColor(getResources().getColor(currentTimeType == CUSTOM ? R.color.ColorBlue : R.color.color_333333));
		binding.ivAllDay.setVisibility(currentTimeType == ALL_DAY ? View.VISIBLE : View.GONE);
		binding.ivDay.setVisibility(currentTimeType == DAY ? View.VISIBLE : View.GONE);
		binding.ivNight.setVisibility(currentTimeType == NIGHT ? View.VISIBLE : View.GONE);
		binding.ivCustonTime.setVisibility(currentTimeType == CUSTOM ? View.VISIBLE : View.GONE);
		binding.clCustomTimeTitle.setVisibility(currentTimeType == CUSTOM ? View.VISIBLE : View.GONE);
		binding.svCustomTime.setVisibility(currentTimeType == CUSTOM ? View.VISIBLE : View.GONE);
		// The delete icon needs at least one period, and the add button needs room below
		// MAX_TIME_PERIOD.
		binding.ivCustomTimeDelete.setVisibility(currentTimeType == CUSTOM && !tempTimePeriods.isEmpty() ? View.VISIBLE : View.GONE);
		binding.clAddCustomTime.setVisibility(currentTimeType == CUSTOM && tempTimePeriods.size() < MAX_TIME_PERIOD ? View.VISIBLE : View.GONE);
	}

	/**
	 * Opens the time picker to add a period (isNewCreate) or to replace the one at periodIndex in
	 * tempTimePeriods.
	 */
	private void showTimeSelectDialog(boolean isNewCreate, int periodIndex) {
		selectTimeDialog = new SelectTimeDialog10(mActivity, new SelectTimeDialog10.OnSelectStrTime() {

			@Override
			public void getTime(String startTime, String endTime) {
				LogUtil.feedback().i(TAG, "timeselect" + startTime + " - " + endTime + " periodIndex = " + periodIndex);
				// Equal start and end times are rejected before the overlap check.
				if (startTime.equals(endTime)) {
					mActivity.showToast(getString(R.string.str_setting_end_time_match_start_time), Toast.LENGTH_SHORT);
				} else if (checkRepeatTime(startTime, endTime, isNewCreate ? -1 : periodIndex)) {
					LogUtil.feedback().e(TAG, "timeselect repeat");
					mActivity.showToast(getString(R.string.power_timer_time_overlapping), Toast.LENGTH_SHORT);
				} else {
					// New periods enable all seven week days, the same flags backMethod uses for
					// DAY and NIGHT.
					boolean[] zs = {true, true, true, true, true, true, true};
					if (isNewCreate) {
						tempTimePeriods.add(new timePeriod(startTime, endTime, zs));
					} else {
						tempTimePeriods.set(periodIndex, new timePeriod(startTime, endTime, zs));
					}

					// The add button hides at the limit and the delete icon shows once a period
					// exists; the counter is updated too.
					mActivity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (tempTimePeriods.size() >= MAX_TIME_PERIOD) {
								binding.clAddCustomTime.setVisibility(View.GONE);
							}
							if (!tempTimePeriods.isEmpty()) {
								binding.ivCustomTimeDelete.setVisibility(View.VISIBLE);
							}
							binding.tvCustomTime.setText(getString(R.string.device_setting_add_time_period_with_limit, tempTimePeriods.size(), MAX_TIME_PERIOD));
						}
					});
					refreshCustomTimeAdapter();

					// The dialog closes only after an accepted time; rejected input keeps it open
					// with a toast.
					selectTimeDialog.dismiss();
				}
			}

		});
		// Editing prefills the existing times; a new period starts at 0:00–23:59.
		if (!isNewCreate) {
			selectTimeDialog.setDialogTitle(R.string.str_modify_time_duration);
			timePeriod timePeriod = tempTimePeriods.get(periodIndex);
			String startTime = timePeriod.getStartTime();
			String endTime = timePeriod.getEndTime();
			selectTimeDialog.setDefaultData(startTime, endTime);
		} else {
			selectTimeDialog.setDefaultData(0, 0, 23, 59);
		}
		selectTimeDialog.show();
	}

	/**
	 * Builds the adapter over tempTimePeriods on first use and only notifies it afterwards.
	 */
	private void refreshCustomTimeAdapter() {
		if (mAlarmCustomTimeAdapter == null) {
			binding.rvCustomAlarmTime.setLayoutManager(new CustomLinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
			mAlarmCustomTimeAdapter = new NewAlarmCustomTimeAdapter(mActivity, tempTimePeriods, new NewAlarmCustomTimeAdapter.IClickListener() {
				@Override
				public void onItemDeleteClick(int position) {
					// Deleting removes from tempTimePeriods, the list handed to the adapter, then
					// updates the counter and shows the add button again below the limit.
					tempTimePeriods.remove(position);
					binding.tvCustomTime.setText(getString(R.string.device_setting_add_time_period_with_limit, tempTimePeriods.size(), MAX_TIME_PERIOD));
					if (tempTimePeriods.size() < MAX_TIME_PERIOD) {
						binding.clAddCustomTime.setVisibility(View.VISIBLE);
					}
					mAlarmCustomTimeAdapter.notifyDataSetChanged();
				}

				@Override
				public void onItemClick(int position) {
					// Tapping a row edits that period in place.
					showTimeSelectDialog(false, position);
				}
			});
			binding.rvCustomAlarmTime.setAdapter(mAlarmCustomTimeAdapter);
		} else {
			mAlarmCustomTimeAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Returns true when the new period equals its own end or overlaps another period. Times are
	 * HH:MM:SS strings turned into seconds, and an end before its start is pushed one day later.
	 * Example: 20:00:00–08:00:00 becomes 72000–115200.
	 */
	private boolean checkRepeatTime(String timeStart, String timeEnd, int index) {
		if (timeStart.equals(timeEnd)) {
			// 开始时间和结束时间一致
			return true;
		}
		String[] startParts = timeStart.split(":");
		int startSeconds = Integer.parseInt(startParts[0]) * 3600 + Integer.parseInt(startParts[1]) * 60 + Integer.parseInt(startParts[2]);
		String[] endParts = timeEnd.split(":");
		int endSeconds = Integer.parseInt(endParts[0]) * 3600 + Integer.parseInt(endParts[1]) * 60 + Integer.parseInt(endParts[2]);
		if (endSeconds < startSeconds) {
			endSeconds += 86400;// 结束时间小于开始时间
		}

		// position follows the list order so the entry at index, the one being edited, is skipped.
		int position = 0;
		for (timePeriod timePeriod : tempTimePeriods) {
			if (position != index) {//忽略当前修改的数据
				String[] curStartParts = timePeriod.getStartTime().split(":");
				int curStartSeconds = Integer.parseInt(curStartParts[0]) * 3600 + Integer.parseInt(curStartParts[1]) * 60 + Integer.parseInt(curStartParts[2]);
				String[] curEndParts = timePeriod.getEndTime().split(":");
				int curEndSeconds = Integer.parseInt(curEndParts[0]) * 3600 + Integer.parseInt(curEndParts[1]) * 60 + Integer.parseInt(curEndParts[2]);
				if (curEndSeconds < curStartSeconds) {
					curEndSeconds += 86400;// 结束时间小于开始时间，结束时间+24小时
				}

				if (isTimeRangeOverlapping(startSeconds, endSeconds, curStartSeconds, curEndSeconds)) {
					// 时间有重叠
					return true;
				}
			}
			position++;
		}

		return false;
	}

	/**
	 * Periods are half-open ranges in seconds, and the second range is also tested shifted one day
	 * back and forward to catch overlaps across midnight. Example: 72000–115200 against
	 * 25200–32400 fails unshifted, but shifted +86400 it is 111600–118800, and 72000 < 118800 and
	 * 111600 < 115200, so they overlap. Touching ranges such as 08:00–10:00 and 10:00–12:00 do not
	 * overlap.
	 */
	private boolean isTimeRangeOverlapping(int start1, int end1, int start2, int end2) {
		for (int i = -86400; i <= 86400; i += 86400) {//考虑跨天的情况，比如（20:00:00 - 08:00:00） 一加一减 24小时进行判断筛选
			if (start1 < end2 + i && start2 + i < end1) {
				return true;
			}
		}

		return false;
	}

	private void changeChooseTimeType(int timeType) {
		// Only the mode and the UI change here; periods are written into the config when
		// backMethod closes the page.
		currentTimeType = timeType;
		selectTimeType();
	}

	/**
	 * Handles back for every page: it closes the time page after storing its periods, or closes
	 * the sensitivity page. On the main page it works out what changed, saves it in the
	 * background, and then pops or navigates according to isSetConfig.
	 */
	public void backMethod() {
		LogUtil.d(TAG, "backMethod isNeedModifySwitch= " + isNeedModifySwitch + "  isNeedModifyDp= " + isNeedModifyDp + "  isNeedModifyDa= " + isNeedModifyDa);
		// After three failed saves the fragment exits without comparing or saving anything.
		if (mErrorNum >= 3) {
			mActivity.getSupportFragmentManager().popBackStack();
			return;
		}
		// The stored linkage entry and the global alarm config are the baselines the working
		// copies are compared against.
		AlarmActionLinkageConfigObjectInfo linkageConfigObjectInfo = mActivity.mAlarmActionLinkageConfigObjectInfoList.get(typePosition);
		AlarmV3ConfigInfo alarmV3ConfigInfo = GlobalDefines.sDeviceConfigure.getAlarmV3ConfigInfo();
		if (binding.llSetCustomTime.getVisibility() == View.VISIBLE) {// 保存时间段信息并关闭时间段设置页面
			if (currentTimeType == CUSTOM) {
				// CUSTOM with no periods blocks leaving the page.
				if (tempTimePeriods.isEmpty()) {
					showToast(getString(R.string.str_please_add_time_period), Toast.LENGTH_SHORT);
					return;
				}
				objectLinkageConfig.setTimePeriods(tempTimePeriods); // 写入选中的时间段

			} else { // 设置白天、晚上、全天时间段
				// ALL_DAY leaves the list empty, which initAlarmTime reads back as ALL_DAY.
				objectLinkageConfig.getTimePeriods().clear();
				boolean[] zs = {true, true, true, true, true, true, true};
				switch (currentTimeType) {
					case DAY:
						objectLinkageConfig.addTimePeriod("08:00:00", "20:00:00", zs);
						break;
					case NIGHT:
						objectLinkageConfig.addTimePeriod("20:00:00", "08:00:00", zs);
						break;
				}
			}

			binding.svAlarmSettingMainLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_left_in));
			binding.svAlarmSettingMainLayout.setVisibility(View.VISIBLE);
			binding.llSetCustomTime.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_right_out));
			binding.llSetCustomTime.setVisibility(View.GONE);
			// Exits delete mode so the page reopens in normal mode.
			if (binding.tvCustomTimeDelete.getVisibility() == View.VISIBLE) {
				binding.tvCustomTimeDelete.performClick();
			}
			// The adapter is dropped so initAlarmTime builds a new one over its new list.
			mAlarmCustomTimeAdapter = null;
			switch (type) {
				case MOTION_TYPE:
					binding.rlCommonTopBar.tvTextCommonTopBar.setText(getString(R.string.str_alarm_message_type_motion));
					break;
				case HUMAN_TYPE:
					binding.rlCommonTopBar.tvTextCommonTopBar.setText(getString(R.string.ai_human_detect));
					break;
				case CAR_TYPE:

					break;
				case PET_TYPE:

					break;
			}
		} else if (binding.llSensitivitySetting.getVisibility() == View.VISIBLE) {
			binding.llSensitivitySetting.setVisibility(View.GONE);
			binding.svAlarmSettingMainLayout.setVisibility(View.VISIBLE);
			// The summary label takes the level the seekbar already wrote into mAlarmV3ConfigInfo.
			binding.tvObjectDetectSettingSensitivityStatus.setText(
					"" + mAlarmV3ConfigInfo.getCurSensitivityLevel());
		} else if (binding.svAlarmSettingMainLayout.getVisibility() == View.VISIBLE) {
			// Times need saving when the mode differs from the device mode or, for CUSTOM, when
			// the periods differ from the stored entry.
			if (currentTimeType != deviceTimeType ||
					(currentTimeType == CUSTOM && compareTimePeriod()) ) {//对时间进行修改
				LogUtil.d(TAG, "NeedModifyObjectTime  currentTimeType= " + currentTimeType + " deviceTimeType= " + deviceTimeType);
				isNeedModifyObjectTime = true;
				isNeedModifyDa = 1;
			}
			//报警灯光和声音开关
			if (binding.cbDetectAlarmLight.isChecked() != linkageConfigObjectInfo.isSwAlarmLight() || binding.cbDetectAlarmSound.isChecked() != linkageConfigObjectInfo.isSwSound()) {
				// In the sw flags, index 4 is the alarm light and index 2 the alarm sound; the
				// other flags come from the stored entry.
				boolean[] isSw = linkageConfigObjectInfo.getSw();
				isSw[4] = binding.cbDetectAlarmLight.isChecked();
				isSw[2] = binding.cbDetectAlarmSound.isChecked();
				objectLinkageConfig.setSw(isSw);
				isNeedModifyObjectSw = true;
				isNeedModifyDa = 1;
				LogUtil.d(TAG, "NeedModifyObjectSw");
			}
			//保存开关
			mActivity.mAlarmActionLinkageConfigObjectInfoList.get(typePosition).setSwAll(binding.cbOpenAlarmSwitch.isChecked());
			//主开关保存
			switch (type) {
				case MOTION_TYPE:
					// Motion: the switch is compared with the global config but written into the
					// local copy.
					if (binding.cbOpenAlarmSwitch.isChecked() != (alarmV3ConfigInfo.getAlarmEventAnymousObjectSwitch() == 1)) {
						mAlarmV3ConfigInfo.setAlarmEventAnymousObjectSwitch(binding.cbOpenAlarmSwitch.isChecked() ? 1: 0);
						isNeedModifyObjectSwitch = true;
						isNeedModifyDp = 1;
					}
					// Motion frame compares the checkbox with the first global mark flag and
					// writes 3 when checked, 0 when not.
					if (alarmV3ConfigInfo.getAnymousObjectMark() != null && binding.cbDetectFrame.isChecked() != alarmV3ConfigInfo.getAnymousObjectMark()[0]) {
						mAlarmV3ConfigInfo.setAnymousObjectMark(binding.cbDetectFrame.isChecked() ?  3: 0);
						isNeedModifyFrame = true;
						isNeedModifyDp = 1;
					}
					// The seekbar changes only the local level, so a difference from the global
					// level means a sensitivity save.
					if (mAlarmV3ConfigInfo.getCurSensitivityLevel() != alarmV3ConfigInfo.getCurSensitivityLevel()) {
						isNeedModifySensitivity = true;
						isNeedModifyDp = 1;
					}
					break;
				case HUMAN_TYPE:
					if (binding.cbOpenAlarmSwitch.isChecked() != (alarmV3ConfigInfo.getAlarmEventHumanObjectSwitch() == 1)) {
						mAlarmV3ConfigInfo.setAlarmEventHumanObjectSwitch( binding.cbOpenAlarmSwitch.isChecked() ? 1 : 0);
						isNeedModifyObjectSwitch = true;
						isNeedModifyDp = 1;
					}
					// Human frame is compared only when its row is visible, against both local
					// mark flags.
					if (binding.clDetectFrame.getVisibility() == View.VISIBLE && alarmV3ConfigInfo.getHumanObjectMark() != null && binding.cbDetectFrame.isChecked() != (mAlarmV3ConfigInfo.getHumanObjectMark()[0] && mAlarmV3ConfigInfo.getHumanObjectMark()[1])) {
						mAlarmV3ConfigInfo.setHumanObjectMark(binding.cbDetectFrame.isChecked() ? 3 : 0);
						isNeedModifyFrame = true;
						isNeedModifyDp = 1;
					}
					break;
				case CAR_TYPE:

					break;
				case PET_TYPE:

					break;
			}
			// The overall event switch becomes 1 when the activity reports another event switch on
			// or this object's switch is checked; the expression reads as (a || b) ? 1 : 0.
			isNeedModifySwitch = mActivity.checkAlarmEventSwitch(mAlarmV3ConfigInfo);
			int newAlarmEventSwitch = mActivity.checkOtherAlarmEventSwitch(mAlarmV3ConfigInfo) || binding.cbOpenAlarmSwitch.isChecked() ? 1 : 0;
			LogUtil.d(TAG, "backMethod 判断是否需要修改后 isNeedModifySwitch= " + isNeedModifySwitch + "  isNeedModifyDp= " + isNeedModifyDp + "  isNeedModifyDa= " + isNeedModifyDa);
			if (isNeedModifySwitch) {
				mAlarmV3ConfigInfo.setAlarmEventSwitch(newAlarmEventSwitch);
				 isNeedModifyDp = 1;
			}
			//人形灵敏度修改
			if (isNeedModifyDp != 1 && isHumanSensitivityModify()) {
				 isNeedModifyDp = 1;
			}

			// Each start takes a new generation id, so only the newest thread of each kind does
			// its work.
			if (isNeedModifyDp == 1) {
				mAlarmV3InfoSaveThreadID++;
				new SaveAlarmV3InfoThread(mAlarmV3InfoSaveThreadID).start();
			}
			if (isNeedModifyDa == 1) {
				mObjectInfoSaveThreadId++;
				new SaveOnjectInfoThread(mObjectInfoSaveThreadId).start();
			}
			LogUtil.feedback().i(TAG, "backMethod:" + mAlarmV3ConfigInfo.toString() + "\n" + linkageConfigObjectInfo.toString());
			// While saves run a loading dialog shows; cancelling resets both states to 0 and bumps
			// both counters so threads not yet started do nothing.
			if (isNeedModifyDp == 1  || isNeedModifyDa == 1) {
				mActivity.showLoadDialogWithCancelControl(true, false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
					@Override
					public void onCancel() {
						isNeedModifyDp = 0;
						isNeedModifyDa = 0;
						mAlarmV3InfoSaveThreadID++;
						mObjectInfoSaveThreadId++;
						mActivity.dismissLoadingDialog();
					}
				});
			} else if (isSetConfig == 0) {
				mActivity.getSupportFragmentManager().popBackStack();
			} else if (isSetConfig == 1) {
				gotoCoorAreaActivity();
			} else if (isSetConfig == 2) {
				gotoSetPromptSoundFragment();
			}
		}
	}

	/**
	 * Returns true when the working periods differ from the stored entry in count, or at any
	 * position in start, end or week flags; the same periods in a new order count as a change.
	 */
	public boolean compareTimePeriod() {
		AlarmActionLinkageConfigObjectInfo linkageConfigObjectInfo = mActivity.mAlarmActionLinkageConfigObjectInfoList.get(typePosition);
		if (objectLinkageConfig.getTimePeriods().size() != linkageConfigObjectInfo.getTimePeriods().size()) {
			return true;
		}
		for (int i = 0; i < objectLinkageConfig.getTimePeriods().size(); i++) {
			timePeriod oldPeriod = objectLinkageConfig.getTimePeriods().get(i);
			timePeriod newPeriod = linkageConfigObjectInfo.getTimePeriods().get(i);
			if (!oldPeriod.getStartTime().equals(newPeriod.getStartTime()) || !oldPeriod.getEndTime().equals(newPeriod.getEndTime()) || !Arrays.equals(oldPeriod.getWeek(), newPeriod.getWeek())) {
				return true;
			}
		}
		return false;
	}

	private void showAlarmDivDialog() {
		// The dialog returns minutes, stored as seconds; the DA flag is set only when the value
		// differs from the stored entry.
		divTimeDialog = new SelectTimeDialog11(mActivity, new SelectTimeDialog11.OnSelectTime() {
			@Override
			public void getTime(int time) {
				objectLinkageConfig.setPushInterval((time * 60));
				if (objectLinkageConfig.getPushInterval() != mActivity.mAlarmActionLinkageConfigObjectInfoList.get(typePosition).getPushInterval()) {
					isNeedModifyAlarmDiv = true;
					isNeedModifyDa = 1;
				}
				binding.ivObjectDetectSettingDiv.setText(objectLinkageConfig.getPushInterval() / 60 + getResources().getString(R.string.str_minute));
				divTimeDialog.dismiss();
			}
		});
		// The dialog's default is a zero-based index: 600 s is 10 minutes, which is index 9.
		int defult = objectLinkageConfig.getPushInterval() / 60 - 1;
		divTimeDialog.setDefaultData(defult);
		divTimeDialog.show();
	}

	// 综合检查 DP 与 DA 的结果并处理最终跳转
	private void checkAndFinalize() {
		// 只有当 DP 和 DA 结果都确定后（不是 1），才进行后续流程
		if (isNeedModifyDp == 1 || isNeedModifyDa == 1) {
			// Called after each save result; while either state is still 1 it waits for the other
			// message. Example: both pending, DP replies 256 so DP becomes 2 while DA is still 1,
			// so it waits; DA then replies 10000 and both are done.
			LogUtil.d(TAG, "Wait for another task to finish... DP status: " + isNeedModifyDp + ", DA status: " + isNeedModifyDa);
			return;
		}
		// 任务全部完成，隐藏 Loading 框
		mActivity.dismissLoadingDialog();

		// 3 表示设置失败
		if (isNeedModifyDp == 3 || isNeedModifyDa == 3) {
			// A failure (3) keeps the user on this page; mErrorNum has grown, so the third failure
			// lets backMethod exit.
			LogUtil.e(TAG, "Setting failed, stop transition.");
			return;
		}

		LogUtil.d(TAG, "All tasks successful, proceeding with action: " + isSetConfig);
		// 决定后续跳转逻辑
		switch (isSetConfig) {
			case 0:
				// 返回上一个 Fragment
				mActivity.getSupportFragmentManager().popBackStack();
				break;

			case 1:
				// 跳转到 CoorAreaActivity
				gotoCoorAreaActivity();
				break;

			case 2:
				// 跳转到 SetPromptSoundFragment
				gotoSetPromptSoundFragment();
				break;
		}
	}

	// 根据错误码提示设置失败原因
	private void handleSettingError(int code) {
		// Three result codes each get their own message; any other failure code shows the network
		// error message.
		switch (code) {
			case -261:
				mActivity.showToast(getResources().getString(R.string.str_notice_result_pwd_error), Toast.LENGTH_SHORT);
				break;
			case -260:
				mActivity.showToast(getResources().getString(R.string.str_notice_result_user_no_exist), Toast.LENGTH_SHORT);
				break;
			case -259:
				mActivity.showToast(getResources().getString(R.string.str_notice_result_nopri), Toast.LENGTH_SHORT);
				break;
			default:
				mActivity.showToast(getResources().getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
				break;
		}
	}

	@Override
	protected void handleMessage(Message msg) {
		super.handleMessage(msg);
		LogUtil.feedback().i(TAG, "handle message what =:" + msg.what + ",arg1 =" + msg.arg1 + " " + isNeedModifyDp + " " + isNeedModifyDa);
		switch (msg.what) {
			case MSG_DP_SETTING:
				// 256 is the success code for the DP save; on success the global config takes the
				// local changes and becomes the new baseline.
				if (msg.arg1 == 256) {
					isNeedModifyDp = 2;
					GlobalDefines.sDeviceConfigure.getAlarmV3ConfigInfo().update(mAlarmV3ConfigInfo);
				} else {
					isNeedModifyDp = 3;
					// 错误提示
					handleSettingError(msg.arg1);
					mErrorNum++;
				}
				checkAndFinalize();
				break;

			case MSG_DA_SETTING:
				// 10000 is the value SaveOnjectInfoThread sends for success.
				if (msg.arg1 == 10000) {
					isNeedModifyDa = 2;
					// The stored entry is replaced by a copy of the working config, becoming the
					// baseline for later comparisons.
					mActivity.mAlarmActionLinkageConfigObjectInfoList.set(typePosition, new AlarmActionLinkageConfigObjectInfo(objectLinkageConfig));
					if (isNeedModifyObjectTime) {
						// The saved time mode becomes the device mode, so the next back does not
						// resend times.
						deviceTimeType = currentTimeType;// 存储刷新后的终端数据
					}
				} else {
					isNeedModifyDa = 3;
					mActivity.showToast(getResources().getString(R.string.net_connect_fail), Toast.LENGTH_SHORT);
					mErrorNum++;
				}
				checkAndFinalize();
				break;
		}
	}


	/**
	 * Builds, for each linked area, a bitmask of the objects using it plus per-object area limits
	 * and counts, then opens the area rectangle editor with them.
	 */
	private void gotoCoorAreaActivity() {
		Map<Integer, Integer> alarmIdByAreaId = new HashMap<>();
		int motionMaxCount = 0;
		int motionCount = 0;
		int humanMaxCount = 0;
		int humanCount = 0;
		int carMaxCount = 0;
		int carCount = 0;
		int petMaxCount = 0;
		int petCount = 0;
		for (AlarmActionLinkageConfigObjectInfo area : mActivity.mAlarmActionLinkageConfigObjectInfoList) {
			if (area != null) {
				LogUtil.d(TAG, "cl_object_detect_setting_area: alarmV3ConfigInfo=" + area.getAreaProperties());
				// This local type shadows the field and holds the object's bit: motion 1, human 2,
				// car 4, pet 8.
				int type = 1 << (area.getId() - 1);
				switch (area.getId()) {
					case MOTION_TYPE:
						motionMaxCount = area.getMaxAreaLinkage();
						break;
					case HUMAN_TYPE:
						humanMaxCount = area.getMaxAreaLinkage();
						break;
					case CAR_TYPE:
						carMaxCount = area.getMaxAreaLinkage();
						break;
					case PET_TYPE:
						petMaxCount = area.getMaxAreaLinkage();
						break;
				}
				// Every area property of an object counts as one linked area for that object.
				if (area.getAreaProperties() != null) {
					for (AlarmActionLinkageConfigObjectInfo.areaProperty areaProperty : area.getAreaProperties()) {
						int alarmIdSum = 0;
						switch (area.getId()) {
							case MOTION_TYPE:
								motionCount++;
								break;
							case HUMAN_TYPE:
								humanCount++;
								break;
							case CAR_TYPE:
								carCount++;
								break;
							case PET_TYPE:
								petCount++;
								break;
						}
						// Bits are summed per area id. Example: area 1 linked to motion and human
						// becomes 1 + 2 = 3.
						if (alarmIdByAreaId.get(areaProperty.getId()) != null) {
							alarmIdSum = alarmIdByAreaId.get(areaProperty.getId());
							alarmIdByAreaId.put(areaProperty.getId(), alarmIdSum + type);
						} else {
							alarmIdByAreaId.put(areaProperty.getId(), type);
						}
					}

				}
			}
		}
		LogUtil.d(TAG, "cl_object_detect_setting_area: alarmV3ConfigInfo=" + alarmIdByAreaId.toString());
		ArrayList<AreaRelatedAlarmInfo> relatedAlarmInfos = new ArrayList();
		if (!alarmIdByAreaId.isEmpty()) {
			for (Map.Entry<Integer, Integer> entry : alarmIdByAreaId.entrySet()) {
				// Only area ids that also exist among the coordinate areas produce an entry,
				// carrying that area's vertex data.
				if (mAlarmV3ConfigInfo.getCoor().getAreas() != null && !mAlarmV3ConfigInfo.getCoor().getAreas().isEmpty()) {
					for (AlarmV3ConfigInfo.Coor.CoordinatesArea area : mAlarmV3ConfigInfo.getCoor().getAreas()) {
                        if (entry.getKey().intValue() == area.getId()) {
                            AreaRelatedAlarmInfo relatedAlarmInfo = new AreaRelatedAlarmInfo();
                            relatedAlarmInfo.setAreaId(entry.getKey());
                            relatedAlarmInfo.setAlarmId(entry.getValue());
                            relatedAlarmInfo.setVos(area.getVs());
                            relatedAlarmInfos.add(relatedAlarmInfo);
                            break;
                        }
					}
				}
			}
		}
		LogUtil.d(TAG, "cl_object_detect_setting_area: alarmV3ConfigInfo=" + relatedAlarmInfos);
		// Motion on adds 1 and human on adds 2, so both on passes 3.
		int alarmEventAnymousObjectSwitch = mAlarmV3ConfigInfo.getAlarmEventAnymousObjectSwitch() == 1 ? 1 : 0;
		int alarmEventHumanObjectSwitch = mAlarmV3ConfigInfo.getAlarmEventHumanObjectSwitch() == 1 ? 2 : 0;
		// The list order is fixed: max then count for motion, human, car and pet.
		ArrayList<Integer> alarmIdsByAreaId = new ArrayList<>();
		alarmIdsByAreaId.add(motionMaxCount);
		alarmIdsByAreaId.add(motionCount);
		alarmIdsByAreaId.add(humanMaxCount);
		alarmIdsByAreaId.add(humanCount);
		alarmIdsByAreaId.add(carMaxCount);
		alarmIdsByAreaId.add(carCount);
		alarmIdsByAreaId.add(petMaxCount);
		alarmIdsByAreaId.add(petCount);
		LogUtil.feedback().i(TAG, "alarmArea id" + alarmIdsByAreaId);
		DeviceConfigAlarmAreaRectActivity.actionStart(mActivity, mActivity.mLoginHandle, mActivity.mDeviceInfo,
				relatedAlarmInfos, alarmEventAnymousObjectSwitch + alarmEventHumanObjectSwitch, 100057, alarmIdsByAreaId);
	}

	/**
	 * Sends the DP changes on a background thread and posts the result code back as
	 * MSG_DP_SETTING.
	 */
	public class SaveAlarmV3InfoThread extends Thread {
		private int threadId;

		public SaveAlarmV3InfoThread(int id) {
			threadId = id;
		}

		@Override
		public void run() {
			// A thread whose generation id is stale, because of a newer start or a cancel, sends
			// nothing.
			if (threadId == mAlarmV3InfoSaveThreadID) {
				// The modified-part flags come from backMethod; human sensitivity is rechecked at
				// run time.
				int result = DeviceAlarmV3NewPlatformSetting.setDetectProperties(mAlarmV3ConfigInfo, mActivity.mDeviceInfo, mActivity.mLoginHandle, false, false, false, isNeedModifySensitivity, 0, isNeedModifyFrame, false, false, false, isNeedModifySwitch, isNeedModifyObjectSwitch, false, false, isHumanSensitivityModify());
				sendMsg(MSG_DP_SETTING, result, result);
			}
		}
	}

	/**
	 * Sends this object's linkage config on a background thread and posts 10000 for success or
	 * 10001 for failure.
	 */
	public class SaveOnjectInfoThread extends Thread {
		private int threadId;

		public SaveOnjectInfoThread(int id) {
			threadId = id;
		}

		@Override
		public void run() {
			if (threadId == mObjectInfoSaveThreadId) {
				// Only this object's config and id are sent, along with the flags for the parts
				// that changed.
				List<AlarmActionLinkageConfigObjectInfo> model = new ArrayList<>();
				model.add(objectLinkageConfig);
				List<Integer> objs = new ArrayList<>();
				objs.add(type);
				AlarmActionLinkageConfigObjectSetting.ObjectReslut reslut =
						AlarmActionLinkageConfigObjectSetting.setAlarmActionLinkageConfigObjectInfo(
								model
								, mActivity.mDeviceInfo
								, mActivity.mLoginHandle
								, objs
								, isNeedModifyObjectTime
								, false
								, isNeedModifyAlarmDiv
								, isNeedModifyObjectSound
								, isNeedModifyObjectSw);
				// A null result, or a first entry whose code is not 1000, is reported as failure;
				// the what of 2 equals MSG_DA_SETTING.
				if (reslut == null) {
					sendMsg(2, 10001, 10001);
				} else {
					if (reslut.getObj().get(0).getCode() == 1000) {
						sendMsg(2, 10000, 10000);
					} else {
						sendMsg(2, 10001, 10001);
					}
				}
			}
		}
	}

	/**
	 * Maps the object type to its prompt sound target, with motion as the fallback, and pushes the
	 * prompt sound fragment.
	 */
	private void gotoSetPromptSoundFragment() {
		LogUtil.d(TAG, "gotoSetPromptSoundFragment");
		DeviceConfigSettingActivity.PromptSoundTarget target = DeviceConfigSettingActivity.PromptSoundTarget.AlARM_MOTION;
		if (type == HUMAN_TYPE) {
			target = DeviceConfigSettingActivity.PromptSoundTarget.AlARM_HUMAN;
		} else if (type == CAR_TYPE) {
			target = DeviceConfigSettingActivity.PromptSoundTarget.ALARM_CAR;
		} else if (type == PET_TYPE) {
			target = DeviceConfigSettingActivity.PromptSoundTarget.ALARM_PET;
		}
		// Outside LAN pass mode the online music list is loaded first when missing, and the
		// fragment is added from that callback.
		if (!mActivity.mDeviceInfo.isLanPassMode() && mActivity.onlineMusicList == null) {
			final DeviceConfigSettingActivity.PromptSoundTarget finalTarget = target;
			mActivity.startGetOnlineMusic(new Runnable() {
				@Override
				public void run() {
					mActivity.addFragmentToBackStack(SetPromptSoundsFragment.newInstance(finalTarget));
				}
			});
		} else {
			mActivity.addFragmentToBackStack(SetPromptSoundsFragment.newInstance(target));
		}
	}

	/**
	 * Shows a bottom list of sensitivity options for the given object. The dialog is built once
	 * and reused until onPause clears it.
	 */
	private void showBottomSensitivityDialog(int objId) {
		AlarmV3ConfigInfo.TrigsensorSens trigsensorSens = mAlarmV3ConfigInfo.getVisualObjectSensItem(objId);
		if (mBottomSensitivityDialog == null) {
			ArrayList<CommonBottomOptionsDialog3.OptionsInfo> infoList = new ArrayList<>();
			// Option sets by max level: 2 gives high(2) and low(1), 3 gives high, normal and low,
			// and above 3 gives numbers from max down to 1 (max 5 lists 5,4,3,2,1).
			if (trigsensorSens.getMax() == IoTDevAbilityDefines._abl_sensitivity.ABL_SENS_STANDARD_2) {
				infoList.add(new CommonBottomOptionsDialog3.OptionsInfo(2, getString(R.string.str_sensitivity_high), trigsensorSens.getSet() == 2));
				infoList.add(new CommonBottomOptionsDialog3.OptionsInfo(1, getString(R.string.str_sensitivity_low), trigsensorSens.getSet() == 1));
			} else if (trigsensorSens.getMax() == IoTDevAbilityDefines._abl_sensitivity.ABL_SENS_STANDARD_3) {
				infoList.add(new CommonBottomOptionsDialog3.OptionsInfo(3, getString(R.string.str_sensitivity_high), trigsensorSens.getSet() == 3));
				infoList.add(new CommonBottomOptionsDialog3.OptionsInfo(2, getString(R.string.str_sensitivity_normal), trigsensorSens.getSet() == 2));
				infoList.add(new CommonBottomOptionsDialog3.OptionsInfo(1, getString(R.string.str_sensitivity_low), trigsensorSens.getSet() == 1));
			} else if (trigsensorSens.getMax() > IoTDevAbilityDefines._abl_sensitivity.ABL_SENS_STANDARD_3) {
				for (int i = trigsensorSens.getMax(); i > 0; i--) {
					infoList.add(new CommonBottomOptionsDialog3.OptionsInfo(i, "" + i, trigsensorSens.getSet() == i));
				}
			}
			// No options, for example max 1, means no dialog is built and nothing is shown.
			if (!infoList.isEmpty()) {
				mBottomSensitivityDialog = new CommonBottomOptionsDialog3(mActivity)
						.setTitle(getString(R.string.accuracy))
						.setOptionsInfoList(infoList)
						.setNewCheckIcon(true)
						.setSelectListener(new CommonBottomOptionsDialog3.OnSelectListener() {
							@Override
							public void onSelect(int position) {
								LogUtil.d(TAG, "showBottomSensitivityDialog: onSelect, position=" + position + ", code=" + infoList.get(position).getHomologousCode());
								// The chosen option's code is written only into the local copy;
								// backMethod detects it through isHumanSensitivityModify.
								mAlarmV3ConfigInfo.setVisualObjectSensItem(objId, infoList.get(position).getHomologousCode());
								binding.tvSettingHumanSensitivity.setText(getSensitivityTxt(trigsensorSens.getSet(), trigsensorSens.getMax()));
								mBottomSensitivityDialog.dismiss();
							}
						});
			}
		}
		if (mBottomSensitivityDialog != null) {
			// Marks the option matching the current setting, falling back to the first option when
			// none matches.
			int currentIndex = 0;
			List<CommonBottomOptionsDialog3.OptionsInfo> infoList = mBottomSensitivityDialog.getInfoArrayList();
			for (int i = 0; i < infoList.size(); i++) {
				if (trigsensorSens.getSet() == infoList.get(i).getHomologousCode()) {
					currentIndex = i;
					break;
				}
			}
			mBottomSensitivityDialog.notifySelect(currentIndex);
			mBottomSensitivityDialog.show();
		}
	}

	/**
	 * True only when both the global and local configs have a human sensitivity item and their set
	 * values differ.
	 */
	private boolean isHumanSensitivityModify() {
		boolean bRet = false;
		AlarmV3ConfigInfo oldInfo = GlobalDefines.sDeviceConfigure.getAlarmV3ConfigInfo();
		if (mAlarmV3ConfigInfo != null && oldInfo != null) {
			AlarmV3ConfigInfo.TrigsensorSens odlItem = oldInfo.getVisualObjectSensItem(IoTDevAbilityDefines._abl_detect_object_id.ABL_DETECT_OBJECT_HUMAN);
			AlarmV3ConfigInfo.TrigsensorSens newItem = mAlarmV3ConfigInfo.getVisualObjectSensItem(IoTDevAbilityDefines._abl_detect_object_id.ABL_DETECT_OBJECT_HUMAN);
			LogUtil.d(TAG, "isHumanSensitivityModify: odlItem=" + odlItem + "\r\n" + ", newItem=" + newItem);
			if (odlItem != null && newItem != null && newItem.getSet() != odlItem.getSet()) {
				bRet = true;
			}
		}
		return bRet;
	}

	private String getSensitivityTxt(int set, int max) {
		// Label by max level: with 2, 1 is low and anything else high; with 3, 1 is low, 2 normal,
		// the rest high; above 3 the number itself; otherwise an empty string. Example: set 2, max
		// 5 gives "2".
		return max == IoTDevAbilityDefines._abl_sensitivity.ABL_SENS_STANDARD_2 ? (set == 1 ? getString(R.string.str_sensitivity_low) : getString(R.string.str_sensitivity_high)) : max == IoTDevAbilityDefines._abl_sensitivity.ABL_SENS_STANDARD_3 ?
				(set == 1 ? getString(R.string.str_sensitivity_low) : (set != 2 ? getString(R.string.str_sensitivity_high) : getString(R.string.str_sensitivity_normal))) : max > IoTDevAbilityDefines._abl_sensitivity.ABL_SENS_STANDARD_3 ? (set + "") : "";
	}
}
