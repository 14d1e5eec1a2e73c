/*
 * Drives a device's alarm settings screen: it reads the alarm, detection and prompt configuration
 * kept in GlobalDefines.sDeviceConfigure or in the hosting DeviceConfigSettingActivity, shows it
 * in several sub-layouts of one binding that slide in and out, and writes changes back to the
 * device on worker threads. Each worker (alarm get and set, active alarm, smoke parameter, AI, car
 * and pet detection) posts a numbered Message to mBaseFragmentHandler, and handleMessage reacts,
 * often by starting the next worker. On configuration version 4 and later, turning on the main
 * alarm switch can chain up to six writes in a fixed order: AI, car, pet, smoke, active alarm,
 * then the main alarm config. The isNeedSet and isSet…Failure flags carry that plan and its
 * outcomes between steps. Every worker carries an id copied from a counter field, and starting or
 * stopping bumps the counter, so a superseded worker drops its result.
 */
package com.ralnoto.v380pro.fragments;

import android.content.Context;
import com.ralnoto.sdk.objects.DeviceXParam;
import com.ralnoto.sdk.setting.ActiveAlarmInfo;
import com.ralnoto.sdk.setting.AlarmConfigInfo;
import com.ralnoto.sdk.setting.CarDetectConfigInfo;
import com.ralnoto.sdk.setting.PetDetectConfigInfo;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.DeviceConfigSettingActivity;
import com.ralnoto.v380pro.adapters.AlarmTipsVoiceListAdapter;
import com.ralnoto.v380pro.adapters.DeviceCustomAlarmTimeListAdapter;
import com.ralnoto.v380pro.databinding.FragmentConfigDeviceAlarmSettingBinding;
import com.ralnoto.v380pro.entities.AlarmDetectionInfo;
import com.ralnoto.v380pro.entities.CustomAlarmTimeInfo;
import com.ralnoto.v380pro.entities.RecordFileInfo;
import com.ralnoto.v380pro.ui.CommonBottomDialog;
import com.ralnoto.v380pro.ui.RecordDialog;
import com.ralnoto.v380pro.ui.SelectTimeDialog10;
import com.ralnoto.v380pro.ui.SmokeContactInputDialog;
import java.util.ArrayList;
import java.util.List;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Toast;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import com.ralnoto.v380pro.activities.DeviceConfigAlarmAreaSelectActivity;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.ui.CommonInputDialog;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.RecordUtils;
import com.ralnoto.v380pro.widgets.CustomLinearLayoutManager;
import java.nio.charset.StandardCharsets;
import android.widget.CompoundButton;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.v380pro.entities.DeviceInfoWithAlarmMessage;
import com.ralnoto.v380pro.sdk.manager.DatabaseManager;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.ui.RecordButton;
import com.ralnoto.v380pro.utils.AudioFileFunc;
import com.ralnoto.v380pro.utils.RemoteConfigUtils;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.os.Message;
import android.text.TextUtils;
import java.io.IOException;
import com.ralnoto.sdk.setting.DeviceAlarmSetting;
import com.ralnoto.sdk.tools.LogUtils;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import com.ralnoto.v380pro.utils.OkHttpUtil;
import okhttp3.Call;
import okhttp3.Response;
import org.json.JSONException;
import org.json.JSONObject;
import okhttp3.Callback;
import pub.devrel.easypermissions.AfterPermissionGranted;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.setting.AIHumanDetectConfigInfo;
import com.ralnoto.sdk.setting.ActiveAlarmSetting;
import com.ralnoto.sdk.setting.DeviceConfigInfo;
import com.ralnoto.sdk.setting.DeviceConfigSetting;
import com.ralnoto.v380pro.ui.AlarmSettingDialog;
import com.ralnoto.sdk.setting.AIHumanDetectSetting;
import com.ralnoto.sdk.setting.CarDetectSetting;
import com.ralnoto.sdk.setting.DeviceParamSetting;
import com.ralnoto.sdk.setting.PetDetectSetting;
import java.lang.ref.WeakReference;

/**
 * UI callbacks and worker threads share most of the state through instance fields. Apart from
 * SmokeDetectionSettingThread, the inner thread classes are non-static, so while running they read
 * these fields directly, including the id counters and grid sizes.
 */
public class DeviceConfigSettingAlarmSettingFragment extends BaseFragment<FragmentConfigDeviceAlarmSettingBinding> {
	private final String TAG = "DeviceConfigSettingAlarmSettingFragment";
	private final int NV_LANGUAGE_CN = 1000;
	/**
	 * Generation counter for SaveConfigInfoThread. stopSaveConfigThread increments it, and a
	 * running thread compares its own id with it before each write and before posting, so a
	 * superseded thread stays silent.
	 */
	private int mSaveConfigThreadId;
	private DeviceConfigSettingActivity mActivity;
	/**
	 * Time type the user has selected, using the four constants below. refreshAlarmTimeLayout sets
	 * it, and isAlarmTimeChange compares it with mGetAlarmTimeType to decide whether a save is
	 * needed.
	 */
	private int mCurrentAlarmTimeType;
	/**
	 * Time type worked out by initCustomAlarmTimeData from the slots read from the device. It is
	 * the baseline for isAlarmTimeChange.
	 */
	private int mGetAlarmTimeType;

	/**
	 * These constants select one check mark in refreshAlarmTimeLayout and one list-building branch
	 * in addCustomTimeData.
	 */
	private static final int ALL_DAY = 0;

	private static final int DAY_TIME = 1;
	private static final int NIGHT = 2;
	private static final int CUSTOM_TIME = 3;

	// 移动侦测
	public static ArrayList<Integer> sLocalAreaArray = new ArrayList<>();

	public static int sAlarmAreaColumns = 8;

	public static int sAlarmAreaRows = 4;
	public static String sRectAreaString = "";
	public static boolean sIsReverse = false;
	/**
	 * Snapshot fields filled by recordViewStatus. checkViewStatus compares the live checkbox
	 * states with them to decide whether the device needs a write.
	 */
	private boolean mCbOpenAlarmCheck;
	private boolean mCbMotionLightCheck;

    /**
     * A value of 0 hides the motion alarm frame row. The row's listeners store 1 when checked and
     * 10 when unchecked, and the write thread sends whatever value is held.
     */
    private int mMotionAlarmFrame = 0;

	private boolean mcbOpenAlarmMotionDetectionCheck;
	private boolean mCbMotionAlarmFrameCheck;

	// AI 侦测
	private boolean mCbOpenHumanDetectionCheck;

	// 语音提示
	private boolean mCbOpenAlarmVoiceCheck;

	/**
	 * Works like mMotionAlarmFrame: 0 hides the motion light row, and the listener stores 1 for
	 * checked and 10 for unchecked.
	 */
	private int mMotionLightDetection;
	/**
	 * Slots that the next alarm write will send. The custom time adapter displays this list
	 * object, and startSetAlarmAndPromptConfigThread passes the same object to the write thread.
	 */
	private List<CustomAlarmTimeInfo> mCurrentSetAlarmTimeList;
	/**
	 * Slots as read from the device. They are not edited afterwards and serve as the baseline for
	 * isAlarmTimeChange.
	 */
	private List<CustomAlarmTimeInfo> mGetCustomAlarmTimeList;
	/**
	 * The user's custom slots. They survive while the user tries the presets, so choosing the
	 * custom option again copies them back into mCurrentSetAlarmTimeList.
	 */
	private List<CustomAlarmTimeInfo> mCustomAlarmTimeTempList;
	/**
	 * The most recent time dialog. Its listener calls dismiss on this field, so the field must
	 * still point to that dialog when the user confirms.
	 */
	private SelectTimeDialog10 selectTimeDialog = null;
	/**
	 * Generation counters for the car and pet detection writes. They follow the same
	 * stop-then-start rule as mSaveConfigThreadId.
	 */
	private int mSavePetDetectConfigThreadId;
	private int mSaveCarDetectConfigThreadId;
	/**
	 * Reads and writes of the alarm config use separate counters, although both kinds of thread
	 * are stored in mAlarmAndPromptConfigThread. Each thread checks only the counter that matches
	 * its operation type.
	 */
	private int mGetAlarmAndPromptConfigThreadID = 0;
	private int mSetAlarmAndPromptConfigThreadID = 0;
	private AlarmAndPromptConfigThread mAlarmAndPromptConfigThread;
	private SaveConfigInfoThread mSaveConfigInfoThread;
	private SaveCarDetectConfigInfoThread mSaveCarDetectConfigInfoThread;
	private SavePetDetectConfigInfoThread mSavePetDetectConfigInfoThread;
	/**
	 * The active alarm thread that startSetActiveAlarmThread started last.
	 * stopSetActivityAlarmThread interrupts it.
	 */
	private SetActiveAlarmThread setActivityThread;
	private AlarmConfigInfo mAlarmAndPromptInfo;
	/**
	 * Working copy of the active alarm settings, taken in refreshActiveAlarmLayout. Edits go here
	 * first. Comparing it with the global object through equals decides whether a write is needed.
	 * It stays unset if refreshActiveAlarmLayout returns early.
	 */
	private ActiveAlarmInfo mActiveAlarmInfo;
	/**
	 * Built in startAlarmDetectionSetting from the global config with enable set to 1. The car and
	 * pet save threads send these objects.
	 */
	private CarDetectConfigInfo mCarDetectSettingInfo;
	private PetDetectConfigInfo mPetDetectSettingInfo;

	private AlarmConfigInfo mAlarmAndPromptConfig = new AlarmConfigInfo();

	/**
	 * Values from the last AlarmConfigInfo applied by showAfterGetAlarmConfigUI. Checkbox
	 * listeners change some of them, and startSetAlarmAndPromptConfigThread passes their current
	 * values to the write thread.
	 */
	boolean mHasAlarmConfig = false;
	boolean mBMainAlarmSwitch = false;
	boolean mBMotionAlarmSwitch = false;
	boolean mBPIRAlarmSwitch = false;
	boolean mBSmokeAlarmSwitch = false;
	boolean mHasVoicePromptsConfig = false;
	boolean mBVoicePromptsMainSwitch = false;
	boolean mBAlarmVoiceSwitch = false;

	/**
	 * Starts at the same value as NV_LANGUAGE_CN. showAfterGetAlarmConfigUI replaces it with the
	 * device value, which each write sends back unchanged.
	 */
	int mLanguage = NV_LANGUAGE_CN;

	boolean mHasExIOConfig = false;
	int mIOMode = 0;
	/**
	 * Read from the device. A value of 0 hides both the alarm area rows and the alarm time rows in
	 * showAfterGetAlarmConfigUI.
	 */
	int mCanSetTimeAndArea = 0;
	/**
	 * Pending motion detection state. Both motion checkboxes write it. checkViewStatus compares
	 * this field, not a checkbox, with mcbOpenAlarmMotionDetectionCheck.
	 */
	boolean mMotionAlarmSwitch = false;
	/**
	 * mAiEnable 1 makes the older human detection row appear when no separate AI config exists.
	 * mAiSwitch follows that row's checkbox as 1 or 0 and is sent with each write.
	 */
	private int mAiSwitch = 0;
	private int mAiEnable = 0;
	private int mSmokeSwitch = 0;
	/**
	 * Default grid of 6 columns by 8 rows until a configuration is shown. The write thread reads
	 * these fields when it builds its request, not when it is created.
	 */
	private int mAlarmAreaColumns = 6;
	private int mAlarmAreaRows = 8;
	private static final String SHOULD_FRESH_ALARM_ITEM_KEY = "fresh_alarm_item";
	private static final String ALARM_VERSION_KEY = "alarm_version_key";
	private static final String ALARM_SWITCH_KEY = "alarm_open_or_close";
	/**
	 * A value of 2 replaces the custom recording option with a not-supported row in showRecordList
	 * and hideRecordList.
	 */
	private int mCustomSpeechFlag;

	// 设置自定义提示语
	private RecordDialog recordDialog = null;

	private AlarmTipsVoiceListAdapter alarmTipsVoiceListAdapter = null;
	/**
	 * Recordings shown in the voice list, newest first because addRecordFile inserts at index 0.
	 * The adapter holds this same list object, so the list is cleared and refilled, never
	 * replaced.
	 */
	private ArrayList<RecordFileInfo> recordFileInfoList = new ArrayList<>();
	/**
	 * Name of the take being recorded or just finished. The save dialog uses it, and back and
	 * onDestroyView pass it to the dialog's cancel handler.
	 */
	private String recordName = "";
	private String playingRecordName = "";
	/**
	 * True between onStartRecord and onStopRecord. While it is set, type changes, play and item
	 * taps are ignored, and hideAlarmTipVoiceTypeLayout refuses to close.
	 */
	private boolean isRecording = false;
	private static final int NV_LANGUAGE_EN = 1100;
	/**
	 * mCurAlarmAudioType is the speech type the device reported or accepted. mSetAlarmAudioType is
	 * the user's pick: 1 from the default row, 2 from the custom row, 0 for nothing pending.
	 * backMethodOld sends the pick when the two differ.
	 */
	private int mCurAlarmAudioType = 0;
	private int mSetAlarmAudioType = 0;
	private DeviceCustomAlarmTimeListAdapter mCustomAlarmTimeAdapter;
	/**
	 * Set from the loaded config. The motion rows and the motion checks in checkViewStatus and
	 * backMethodOld apply only when this is true.
	 */
	private boolean mHasMotionAlarmConfig = false;
	private CommonBottomDialog mAlarmSettingDialog = null;
	/**
	 * Track which V4 sub-layout is open. backMethodOld and the 262 branch of handleMessage branch
	 * on them.
	 */
	private boolean isShowMotionDetectionLayout = false;
	private boolean isShowSmokeDetectionLayout = false;
	/**
	 * Set just before mActivity.startGetDeviceConfigure is called. The 10609 branch acts only when
	 * this is true and clears it, so other refreshes are ignored there.
	 */
	private boolean isGetConfigAfterModifyDetection = false;
	private SmokeContactInputDialog mSmokeContactInputDialog = null;

	/**
	 * Keeps the SD card format offer in initView to a single showing per fragment instance.
	 */
	private boolean mIsNeedShowTFCardFormatDialog = true;

	/**
	 * Generation counter for SmokeDetectionSettingThread. The thread compares its id with it
	 * before posting.
	 */
	private int mSetThreadID = 0;
	/**
	 * Working smoke parameter object, taken from the global DeviceXParam through copy().
	 * backMethodOld compares its sensitivity with the global one before sending.
	 */
	private DeviceXParam mDeviceXParam = null;
	/**
	 * Raised while showSmokeSettingLayout sets cbSmokeSwitch, so that checkbox's listener does not
	 * send a change made by code.
	 */
	private boolean initView = false;
	/**
	 * Marks that detection options exist. It decides whether the old motion row is shown and how
	 * the write thread sets the motion switch on older versions.
	 */
	private boolean isShowAlarmDetection = false;
	/**
	 * Set after a smoke-only save on version 4 and later, so that the rebuild in
	 * initOldVersionView may turn the main switch on.
	 */
	private boolean isSmokeDetectionModify = false;

	//智能高级报警
	private List<AlarmDetectionInfo> mAlarmDetectionInfoList = null;

	/**
	 * True while the custom slot list is in delete mode. The add button is disabled during that
	 * time.
	 */
	private boolean showDelete = false;
	private int setActiveAlarmThreadId = 0;

	/**
	 * Plan for the detection chain, filled in by startAlarmDetectionSetting. Each result branch in
	 * handleMessage reads these flags to choose the next step.
	 */
	private boolean isNeedSetMainAlarmSwitch = false;

	private boolean isNeedSetMotionDetection = false;
	private boolean isNeedSetSmokeDetection = false;
	private boolean isNeedSetAIDetection = false;
	private boolean isNeedSetActiveAlarm = false;
	private boolean isNeedSetCarDetection = false;
	private boolean isNeedSetPetDetection = false;
	/**
	 * Outcomes of chain steps. They decide whether the chain continues and whether the final toast
	 * reports partial success.
	 */
	private boolean isSetSmokeDetectionFailure = false;
	private boolean isSetAIDetectionFailure = false;
	private boolean isSetActiveAlarmFailure = false;
	private boolean isSetCarDetectionFailure = false;
	private boolean isSetPetDetectionFailure = false;

	public static DeviceConfigSettingAlarmSettingFragment newInstance() {
		return new DeviceConfigSettingAlarmSettingFragment();
	}

	/**
	 * The cast fails for any other host, so this fragment can only be attached to a
	 * DeviceConfigSettingActivity. All shared device state is reached through mActivity.
	 */
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		mActivity = (DeviceConfigSettingActivity) context;
	}

	/**
	 * IDs handed to BaseFragment for click handling. onClicked branches on the same IDs, so a view
	 * added here needs a matching branch there.
	 */
	@Override
	protected int[] bindClickId() {
		return new int[]{
				R.id.btn_left_common_top_bar,
				R.id.cl_select_alarm_time,
				R.id.cl_all_day_alarm,
				R.id.cl_add_custom_time,
				R.id.iv_custom_time_delete,
				R.id.tv_custom_time_delete,
				R.id.cl_custom_alarm,
				R.id.cl_daytime_alarm,
				R.id.cl_night_alarm,
				R.id.btn_save,
				R.id.cl_alarm_area,
				R.id.cl_alarm_tip_voice_type,
				R.id.cl_alarm_tip_voice_type_default,
				R.id.cl_alarm_tip_voice_type_custom_recording,
				R.id.cl_smoke_detection_contact,
				R.id.cl_ai_human_detect_setting_skip,
				R.id.cl_motion_detect_setting_skip_v4,
				R.id.cl_alarm_tip_voice_type_v4,
				R.id.cl_select_alarm_time_v4,
				R.id.cl_alarm_area_v4,
				R.id.cl_ai_human_detect_setting_skip_v4,
				R.id.cl_smoke_detect_setting_skip_v4,
				R.id.cl_smoke_detection_contact_v4,

				R.id.btn_new_alarm_test_json,
				R.id.btn_new_alarm_test_ui,

				R.id.cl_active_call_setting,
				R.id.iv_active_alarm_contact,
				R.id.tv_active_alarm_content,

				R.id.cl_car_detect_setting_skip_v4,
				R.id.cl_pet_detect_setting_skip_v4,

				R.id.cl_motion_detect_setting_skip_v4_aov,
				R.id.cl_power_mode_setting_skip,
				R.id.cl_aov_is_on_layout,
				R.id.tv_start_alarm,
		};
	}

    /**
     * Dispatches every bound click. Most branches only slide a sub-layout in or open another
     * fragment. Save, power mode and the active alarm editor can start device writes, whose
     * results come back in handleMessage.
     */
    @Override
    protected void onClicked(View view) {
        int id = view.getId();
        // Opens the area selection screen with the activity's device id, login handle and the
        // current grid size. That size is 6 by 8 until showAfterGetAlarmConfigUI replaces it.
        if (id == R.id.cl_alarm_area || id == R.id.cl_alarm_area_v4) {
            DeviceConfigAlarmAreaSelectActivity.actionStart(mActivity, mActivity.mDeviceInfo.getnDevID(), mActivity.mLoginHandle, mAlarmAreaColumns, mAlarmAreaRows, mActivity.mDeviceInfo);

        } else if (id == R.id.cl_smoke_detection_contact || id == R.id.cl_smoke_detection_contact_v4) {
            // The dialog is also built in initOldVersionView, so this lazy build only matters if
            // that has not run yet.
            if (mSmokeContactInputDialog == null) {
                initContactInputDialog();
            }
            mSmokeContactInputDialog.show();

        } else if (id == R.id.cl_ai_human_detect_setting_skip || id == R.id.cl_ai_human_detect_setting_skip_v4) {
            mActivity.addFragmentToBackStack(DeviceConfigSettingAIHumanDetectFragment.newInstance());

        } else if (id == R.id.cl_motion_detect_setting_skip_v4 || id == R.id.cl_motion_detect_setting_skip_v4_aov) {
            showMotionDetectionV4();

        } else if (id == R.id.cl_smoke_detect_setting_skip_v4) {
            showSmokeDetectionLayoutV4();

        } else if (id == R.id.btn_new_alarm_test_json) {
            mActivity.addFragmentToBackStack(NewAlarmTestFragment.newInstance());

        } else if (id == R.id.btn_new_alarm_test_ui) {
            mActivity.addFragmentToBackStack(DeviceConfigSettingAlarmTimePlanFragment.newInstance());

        } else if (id == R.id.cl_active_call_setting) {
            showActiveAlarmLayout();

        } else if (id == R.id.tv_active_alarm_content || id == R.id.iv_active_alarm_contact) {
            // Opens an editor seeded with the current active alarm message. The dialog has a limit
            // of 32 characters. The listener then applies the device's byte limit as a second
            // check.
            new CommonInputDialog(requireActivity())
                    .setType(3)
                    .setDialogTitle(R.string.str_active_alarm_content_setting)
                    .setConfirmText(R.string.save_and_apply)
                    .setCancelText(R.string.str_cancel)
                    .setEtText(mActiveAlarmInfo.getMsgContent())
                    .setIsDisableOverCharLimitSize(true, 32,
                            () -> mActivity.showToast(getString(R.string.str_active_alarm_content_oversize, 32), Toast.LENGTH_SHORT))
                    .setClickListener(new CommonInputDialog.IClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which, String... texts) {
                            // The dialog can outlive the screen. When the fragment is no longer
                            // visible the click is ignored and the dialog stays open.
                            if (!isVisible()) {
                                return;
                            }

                            // texts is a varargs array, and an empty one is treated as an empty
                            // message.
                            String editContent = texts.length > 0 ? texts[0] : "";
                            if (editContent.length() > 32) {
                                mActivity.showToast(getString(R.string.str_active_alarm_content_oversize, 32), Toast.LENGTH_LONG);
                                return;
                            }
                            // Without a working copy the text cannot be stored, so the dialog just
                            // closes.
                            if (mActiveAlarmInfo == null) {
                                LogUtil.e("DeviceConfigSettingAlarmSettingFragment", "mActivityAlarmInfo == null");
                                dialog.dismiss();
                                return;
                            }

                            // the device limit counts bytes, one of which is reserved
                            int maxByteSize = mActiveAlarmInfo.getMsgMaxLen() - 1;
                            // Worked example: if getMsgMaxLen() returns 33, maxByteSize is 32.
                            // Thirty-two ASCII letters pass, but eleven characters of three UTF-8
                            // bytes each (33 bytes) are refused, and the toast shows 32 / 4 = 8.
                            if (maxByteSize < editContent.getBytes(StandardCharsets.UTF_8).length) {
                                mActivity.showToast(getString(R.string.str_active_alarm_content_oversize, maxByteSize / 4), Toast.LENGTH_LONG);
                                return;
                            }

                            // -1 is the value of DialogInterface.BUTTON_POSITIVE, and other
                            // buttons only dismiss. On confirm the text goes into the working copy
                            // and the view at once. A write starts only when the working copy no
                            // longer equals the global one.
                            if (which == -1) {
                                mActiveAlarmInfo.setMsgContent(editContent);
                                binding.tvActiveAlarmContent.setText(editContent);
                                mActiveAlarmInfo.setEncoding(1);
                                if (!mActiveAlarmInfo.equals(GlobalDefines.sDeviceConfigure.getActiveAlarmInfo())) {
                                    startSetActiveAlarmThread(mActiveAlarmInfo);
                                }
                            }
                            dialog.dismiss();
                        }
                    }).show();

        } else if (id == R.id.cl_car_detect_setting_skip_v4) {
            mActivity.addFragmentToBackStack(DeviceConfigSettingCarDetectFragment.newInstance());

        } else if (id == R.id.cl_pet_detect_setting_skip_v4) {
            mActivity.addFragmentToBackStack(DeviceConfigSettingPetDetectFragment.newInstance());

        } else if (id == R.id.cl_power_mode_setting_skip || id == R.id.cl_aov_is_on_layout) {
            LogUtil.d("DeviceConfigSettingAlarmSettingFragment", "onClicked isGoToAlarmSettingFromPowerModeSetting = " + mActivity.isGoToAlarmSettingFromPowerModeSetting);
            // When this screen was opened from the power mode screen, going to power mode pops
            // back instead of stacking another copy.
            if (mActivity.isGoToAlarmSettingFromPowerModeSetting) {
                mActivity.getSupportFragmentManager().popBackStack();
                return;
            }
            // Set before saving, so that the 10609 branch of handleMessage opens the power mode
            // screen instead of hiding sub-layouts. onResume clears it again.
            mActivity.isGoToPowerModeSettingFromAlarmSetting = true;
            // Unsaved changes are written first. Power mode opens only after the write and a fresh
            // config fetch. Cancelling the loading dialog stops both threads and clears the
            // modified flag.
            if (checkViewStatus()) {
                mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                    @Override
                    public void onCancel() {
                        stopSetAlarmAndPromptConfigThread();
                        mActivity.stopGetDeviceConfigure();
                        DeviceConfigSettingActivity.sIsModify = false;
                    }
                });
                startSetAlarmAndPromptConfigThread();
            } else {
                mActivity.addFragmentToBackStack(DeviceConfigSettingPowerModeFragment3.newInstanceFormAlarmSetting(2));
            }

        } else if (id == R.id.cl_alarm_tip_voice_type ||
                id == R.id.cl_alarm_tip_voice_type_v4) {
            // The voice type screen opens only when the permission check passes. The
            // EasyPermissions annotation on that method runs it again once request 109 is granted.
            checkPermissionMicAndStorage();

        } else if (id == R.id.cl_alarm_tip_voice_type_default) {
            // The type cannot change during recording. Choosing default only stores 1 as the
            // pending type. The device gets it when backMethodOld sees it differ from
            // mCurAlarmAudioType.
            if (isRecording) {
                return;
            }
            mSetAlarmAudioType = 1;
            RecordUtils.getInstance().pause(playingRecordName);
            hideRecordList();

        } else if (id == R.id.cl_alarm_tip_voice_type_custom_recording) {
            // Marks custom recording as pending and shows the list. As with default, nothing is
            // sent until back is pressed.
            mSetAlarmAudioType = 2;
            showRecordList();

        } else if (id == R.id.cl_select_alarm_time || id == R.id.cl_select_alarm_time_v4) {
            // On version 4 and later the time screen replaces the V4 motion layout, on older
            // versions the main scroll view. hideAlarmTimeLayout reverses the same choice.
            binding.rlCommonTopBar.tvTextCommonTopBar.setText(getResources().getString(R.string.config_setting_alarm_time));
            if (GlobalDefines.sDeviceConfigure.getnVersion() >= 4) {
                binding.clMotionDetectionSettingLayoutV4.setVisibility(View.GONE);
                binding.clMotionDetectionSettingLayoutV4.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_left_out));
            } else {
                binding.svAlarmSettingMainLayout.setVisibility(View.GONE);
                binding.svAlarmSettingMainLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_left_out));
            }
            binding.llAlarmTimeSetting.setVisibility(View.VISIBLE);
            binding.llAlarmTimeSetting.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_right_in));

        } else if (id == R.id.cl_all_day_alarm) {
            // Presets are all day 00:00–23:59, day 08:00–20:00 and night 20:00–08:00. Night ends
            // before it starts, so checkRepeatTime treats it as crossing midnight. The all-day
            // slot is stored with its switch off. A read with all three switches off is classified
            // as ALL_DAY.
            addCustomTimeData(ALL_DAY, 0, 0, 23, 59);
        } else if (id == R.id.cl_daytime_alarm) {
            addCustomTimeData(DAY_TIME, 8, 0, 20, 0);
        } else if (id == R.id.cl_night_alarm) {
            addCustomTimeData(NIGHT, 20, 0, 8, 0);
        } else if (id == R.id.cl_custom_alarm) {
            // Choosing custom copies the saved custom slots back into the send list before showing
            // them. Any preset chosen in between is discarded.
            getUserCustomAlarmTimeList();
            refreshAlarmTimeLayout(CUSTOM_TIME);

        } else if (id == R.id.cl_add_custom_time) {
            // -1 is ignored when adding. The dialog opens at 00:00–23:59.
            showTimeSelectDialog(true, -1);
        } else if (id == R.id.btn_left_common_top_bar) {
            LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "click back button " + mSetAlarmAudioType + " " + mCurAlarmAudioType);
            backMethod();

        } else if (id == R.id.btn_save) {
            // The save button stays disabled until a 261 or 262 result enables it again, so it
            // cannot be pressed again while the write runs.
            mActivity.showLoadingDialog(false, "", null);
            binding.btnSave.setEnabled(false);
            startSetAlarmAndPromptConfigThread();
        } else if (id == R.id.tv_start_alarm) {
            // Checking the main switch runs its change listener. That shows the sub-settings and,
            // on version 4 and later, may open the detection dialog.
            binding.cbOpenAlarmSwitch.setChecked(true);
        } else if (id == R.id.iv_custom_time_delete
                || id == R.id.tv_custom_time_delete) {
            // Toggles delete mode for custom slots. While it is on, the delete text replaces the
            // icon, adding is disabled and the adapter shows delete controls. Leaving delete mode
            // with no custom slots hides both controls.
            showDelete = !showDelete;
            if (showDelete) {
                binding.tvCustomTimeDelete.setVisibility(View.VISIBLE);
                binding.ivCustomTimeDelete.setVisibility(View.INVISIBLE);
                binding.llUserAlarmTime.setBackground(getResources().getDrawable(
                        R.drawable.shape_fill_e7e7e7_333333_r16));
                binding.ivAddCustomTime.setEnabled(false);
            } else {
                binding.tvCustomTimeDelete.setVisibility(View.INVISIBLE);
                binding.ivCustomTimeDelete.setVisibility(View.VISIBLE);
                binding.llUserAlarmTime.setBackground(getResources().getDrawable(
                        R.drawable.shape_ffffffff_ff222222_r16));
                binding.ivAddCustomTime.setEnabled(true);
                if (mCustomAlarmTimeTempList.isEmpty()) {
                    binding.ivCustomTimeDelete.setVisibility(View.INVISIBLE);
                    binding.tvCustomTimeDelete.setVisibility(View.INVISIBLE);
                }
            }
            mCustomAlarmTimeAdapter.setShowDelete(showDelete);
            binding.clAddCustomTime.setClickable(!showDelete);
        }
    }

    /**
     * true adds a new slot. false edits the slot at position in mCustomAlarmTimeTempList.
     * Positions come from the adapter over mCurrentSetAlarmTimeList, so editing depends on
     * getUserCustomAlarmTimeList keeping both lists equal after each change.
     */
    private void showTimeSelectDialog(boolean isAddCustomTime, final int position) {
        selectTimeDialog = new SelectTimeDialog10(mActivity, new SelectTimeDialog10.OnSelectNumTime() {
            @Override
            public void getTime(int startHour, int startMin, int endHour, int endMin) {
                LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "selectTime = " + startHour + ":" + startMin + "-" + endHour + ":" + endMin);
                // A range with equal ends is refused and the dialog stays open. checkRepeatTime's
                // wrap rule would otherwise read it as a full 24 hours.
                if (startHour == endHour && startMin == endMin) {
                    mActivity.showToast(mActivity.getResources().getString(R.string.str_setting_end_time_match_start_time), Toast.LENGTH_SHORT);
                    return;
                }
                // When editing, the slot's own index is skipped, so its old value cannot block its
                // new one.
                if (checkRepeatTime(startHour, startMin, endHour, endMin, isAddCustomTime ? -1 : position)) {
                    mActivity.showToast(getString(R.string.power_timer_time_overlapping), Toast.LENGTH_SHORT);
                    return;
                }
                // The dialog closes only after both checks pass.
                selectTimeDialog.dismiss();
                if (isAddCustomTime) {
                    addCustomTimeData(CUSTOM_TIME, startHour, startMin, endHour, endMin);
                } else {
                    // An edited slot is stored as a new object with its switch on, even if it was
                    // off before. The lists are then synced.
                    CustomAlarmTimeInfo customAlarmTimeInfo = new CustomAlarmTimeInfo();
                    customAlarmTimeInfo.setAlarmTimeSwitch(1);
                    customAlarmTimeInfo.setStartTimeHour(startHour);
                    customAlarmTimeInfo.setStartTimeMinute(startMin);
                    customAlarmTimeInfo.setEndTimeHour(endHour);
                    customAlarmTimeInfo.setEndTimeMinute(endMin);
                    mCustomAlarmTimeTempList.set(position, customAlarmTimeInfo);
                    getUserCustomAlarmTimeList();
                }
                // The label counts custom slots against the limit of 3.
                binding.tvCustomTime.setText(getString(R.string.device_setting_add_time_period_with_limit,
                        mCustomAlarmTimeTempList.size(), 3));
            }
        });
        if (isAddCustomTime) {
            // A new slot starts as 00:00–23:59.
            selectTimeDialog.setDefaultData(0, 0, 23, 59);
        } else {
            CustomAlarmTimeInfo customAlarmTimeInfo = mCustomAlarmTimeTempList.get(position);
            selectTimeDialog.setDefaultData(customAlarmTimeInfo.getStartTimeHour(), customAlarmTimeInfo.getStartTimeMinute(),
                    customAlarmTimeInfo.getEndTimeHour(), customAlarmTimeInfo.getEndTimeMinute());
            selectTimeDialog.setDialogTitle(R.string.str_modify_time_duration);
            // Toggling the switch in the edit dialog writes into the stored slot at once, whether
            // or not the time is then confirmed.
            selectTimeDialog.setSwitchStatus(true, customAlarmTimeInfo.getAlarmTimeSwitch() == 1);
            selectTimeDialog.setGetSwitchStatusMethod(new SelectTimeDialog10.GetSwitchStatusMethod() {
                @Override
                public void getStatus(boolean switchStatus) {
                    CustomAlarmTimeInfo customAlarmTimeInfo = mCustomAlarmTimeTempList.get(position);
                    customAlarmTimeInfo.setAlarmTimeSwitch(switchStatus ? 1 : 0);
                    mCustomAlarmTimeTempList.set(position, customAlarmTimeInfo);

                    getUserCustomAlarmTimeList();
                }
            });
        }
        selectTimeDialog.show();
    }

    /**
     * 判断时间段是否与已有时间段重叠
     */
    private boolean checkRepeatTime(int startHour, int startMin, int endHour, int endMin, int modifyIndex) {
        // Times are counted in minutes from midnight, so 08:30 is 8 * 60 + 30 = 510. Two ranges
        // overlap when each starts before the other ends. Touching ranges such as 08:00–10:00 and
        // 10:00–12:00 do not overlap, because both tests are strict.
        int curMin = startHour * 60 + startMin;
        int curEndMin = endHour * 60 + endMin;

        // A range whose end is not after its start crosses midnight, so a day of minutes is added.
        // For example 22:00–02:00 becomes 1320–1560.
        if (curEndMin <= curMin) {
            curEndMin += 24 * 60;
        }

        int index = 0;
        for (CustomAlarmTimeInfo tempItem : mCustomAlarmTimeTempList) {
            // modifyIndex -1 matches no index, so nothing is skipped when adding.
            if (index == modifyIndex) {
                index++;
                continue;
            }

            int tempItemMin = tempItem.getStartTimeHour() * 60 + tempItem.getStartTimeMinute();
            int tempItemEndMin = tempItem.getEndTimeHour() * 60 + tempItem.getEndTimeMinute();
            if (tempItemEndMin <= tempItemMin) {
                tempItemEndMin += 24 * 60;
            }

            // The new range is also compared shifted one day back and one day forward. Example:
            // existing 22:00–02:00 (1320–1560) and new 01:00–03:00 (60–180) do not overlap at
            // shift 0. At +1440 the new range is 1500–1620, which starts before 1560 and ends
            // after 1320, so it overlaps.
            for (int day = -1; day <= 1; day++) {
                int dayBasedMin = 1440 * day;
                int dayBasedEndMin = 1440 * day;
                if (curMin + dayBasedMin < tempItemEndMin &&
                        curEndMin + dayBasedEndMin > tempItemMin) {
                    // 时间段有重叠
                    return true;
                }
            }

            index++;
        }

        return false;
    }

    /**
     * The id is incremented first, so any earlier active alarm thread becomes stale, and then the
     * new thread starts. The outcome arrives as 10507, or as 263 or 264 for login problems.
     * Cancelling the loading dialog makes this thread stale too.
     */
    private void startSetActiveAlarmThread(ActiveAlarmInfo activeAlarmInfo) {
        LogUtil.d("DeviceConfigSettingAlarmSettingFragment", "startSetActiveAlarmThread 开关 = " + activeAlarmInfo.isEnabled());
        setActiveAlarmThreadId++;
        setActivityThread = new SetActiveAlarmThread(setActiveAlarmThreadId, activeAlarmInfo);
        setActivityThread.start();
        mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                stopSetActivityAlarmThread();
            }
        });
    }

    /**
     * Makes any running active alarm thread stale and interrupts the one that
     * startSetActiveAlarmThread started last. That method's loading dialog calls this on cancel.
     */
    public void stopSetActivityAlarmThread() {
        setActiveAlarmThreadId++;
        setActivityThread.interrupt();
    }

    /**
     * Building is skipped when the activity reports that an AI, car or pet sub-screen changed
     * settings. onResume rebuilds in that case, so the view is built once per return.
     */
    @Override
    public void initViews(View view) {
        LogUtil.d("DeviceConfigSettingAlarmSettingFragment", "alarm initViews");
        if (!mActivity.isAIHumanDetectionModify && !mActivity.isCarDetectionModify && !mActivity.isPetDetectionModify) {
            initView();
        }
    }

    /**
     * When the view is recreated but the adapter was kept, the new RecyclerView has neither a
     * layout manager nor an adapter. Both are reattached so the custom slot list shows again.
     */
    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        LogUtil.d("DeviceConfigSettingAlarmSettingFragment", "onViewStateRestored() called with: savedInstanceState = [" + savedInstanceState + "]");
        super.onViewStateRestored(savedInstanceState);
        if (mCustomAlarmTimeAdapter != null) {
            if (binding.recyclerCustomTimeList.getLayoutManager() == null) {
                binding.recyclerCustomTimeList.setLayoutManager(
                        new CustomLinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
            }
            if (binding.recyclerCustomTimeList.getAdapter() == null) {
                binding.recyclerCustomTimeList.setAdapter(mCustomAlarmTimeAdapter);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "onResume isAIHumanDetectionModify = " + mActivity.isAIHumanDetectionModify + "\nisCarDetectionModify = " + mActivity.isCarDetectionModify + "\nisPetDetectionModify = " + mActivity.isPetDetectionModify + "\nisGoToPowerModeSettingFromAlarmSetting = " + mActivity.isGoToPowerModeSettingFromAlarmSetting);
        // Cleared on every resume, so a later save result is not routed to the power mode screen.
        mActivity.isGoToPowerModeSettingFromAlarmSetting = false;//重置
        // After a return from an AI, car or pet sub-screen, everything is rebuilt from the global
        // config and the main status goes to the database. initOldVersionView reads these flags to
        // decide whether to turn the main switch on, so they are cleared only after initView.
        if (mActivity.isAIHumanDetectionModify || mActivity.isCarDetectionModify || mActivity.isPetDetectionModify) {
            initView();
            //初始化当前告警状态
            updateAlarmStatus();
            mActivity.isAIHumanDetectionModify = false;
            mActivity.isCarDetectionModify = false;
            mActivity.isPetDetectionModify = false;
        }
    }

    /**
     * Rebuilds the screen from the current data. On new-platform devices in show type 1, it may
     * offer an SD card format once.
     */
    private void initView() {
        initOldVersionView();

        //处理：check TF卡录像状态
        if (mActivity.mShowType == 1 && mActivity.mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW && GlobalDefines.sIsSuccessfullyGetDeviceInfoV60) {
            // The flag is cleared before the dialog opens, so later rebuilds from handleMessage or
            // onResume do not show it again.
            if (GlobalDefines.sDeviceConfigure.getmRecordInfo() != null && GlobalDefines.sDeviceConfigure.getmRecordInfo().getnRecordStat() == 8 && mIsNeedShowTFCardFormatDialog) {//TF卡不能用
                //弹框提示格式化SD卡
                mIsNeedShowTFCardFormatDialog = false;
                CommonBottomDialog mDialog = new CommonBottomDialog(mActivity);
                mDialog.setTitleText(R.string.tf_card_unavailable)
                        .setContentText(R.string.tf_card_unavailable_format_tip)
                        .setCancelText(R.string.str_cancel)
                        .setConfirmText(R.string.str_format_sd_card_comfirm)
                        .setOnClickListener2(new CommonBottomDialog.OnClickListener2() {
                            @Override
                            public void onClickConfirm(CommonBottomDialog dialog) {
                                dialog.dismiss();
                                // Cancelling the loading dialog stops the format thread. The
                                // handler goes to the format thread, and the case 1 branch of
                                // handleMessage treats arg1 1001 as success.
                                mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                                    @Override
                                    public void onCancel() {
                                        mActivity.stopSDCardFormatThread();
                                    }
                                });
                                mActivity.startSDCardFormatThread(mBaseFragmentHandler);
                            }

                            @Override
                            public void onClickCancel() {

                            }
                        })
                        .show();
            }
        }
    }

    private void initNewVersionView() {
        binding.clAlarmSettingOld.setVisibility(View.GONE);
        binding.clAlarmSettingNew.setVisibility(View.VISIBLE);
        binding.clHomepage.setVisibility(View.VISIBLE);
    }

    private void showHomePageLayout(View oldLayout) {
        if (oldLayout == null) {
            binding.clHomepage.setVisibility(View.VISIBLE);
        } else {
            binding.clHomepage.setVisibility(View.VISIBLE);
            binding.clHomepage.setAnimation(AnimationUtils.loadAnimation(requireContext(), R.anim.slide_left_in));
            oldLayout.setVisibility(View.GONE);
            oldLayout.setAnimation(AnimationUtils.loadAnimation(requireContext(), R.anim.slide_right_out));
        }

        binding.rlCommonTopBarNew.tvTextCommonTopBar.setText(R.string.str_alarm_prompt_setting);
        binding.rlCommonTopBarNew.tvRightCommonTopBar.setVisibility(View.GONE);
    }

    private void showLayout(View newLayout, View oldLayout) {
        oldLayout.setVisibility(View.GONE);
        oldLayout.setAnimation(AnimationUtils.loadAnimation(requireContext(), R.anim.slide_left_out));
        newLayout.setVisibility(View.VISIBLE);
        newLayout.setAnimation(AnimationUtils.loadAnimation(requireContext(), R.anim.slide_right_in));
    }

    private void hideLayout(View newLayout, View oldLayout) {
        oldLayout.setVisibility(View.GONE);
        oldLayout.setAnimation(AnimationUtils.loadAnimation(requireContext(), R.anim.slide_right_out));
        newLayout.setVisibility(View.VISIBLE);
        newLayout.setAnimation(AnimationUtils.loadAnimation(requireContext(), R.anim.slide_left_in));
    }

    /**
     * Resets the area and recording lists and installs the checkbox listeners. It then loads the
     * alarm config from the global store (login version 3 and later) or from the activity, syncs
     * the main status to the database, and refreshes each dependent row. Listeners are attached
     * before loading, so setChecked during loading runs them.
     */
    private void initOldVersionView() {
        LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "initOldVersionView");
        initAlarmDetectionData();

        // While the V4 motion sub-layout is open, the title and containers are left alone, so a
        // rebuild does not replace the screen the user is on.
        if (binding.clMotionDetectionSettingLayoutV4.getVisibility() != View.VISIBLE) {
            binding.rlCommonTopBar.tvTextCommonTopBar.setText(getResources().getString(R.string.cofing_setting_deivce_alarm));
            binding.clAlarmSettingOld.setVisibility(View.VISIBLE);
            binding.clAlarmSettingNew.setVisibility(View.GONE);
        }

        // The area list is static, so it is cleared before showAfterGetAlarmConfigUI refills it
        // for this device.
        sLocalAreaArray.clear();
        recordFileInfoList.clear();

        // Updates mBMainAlarmSwitch, which the next write sends, and shows or hides every
        // detection row. When the switch is turned on, checkDetectionStatus may open the detection
        // dialog.
        binding.cbOpenAlarmSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {
                    mBMainAlarmSwitch = false;
                    binding.llOtherAlarmSettingOperationLayout.setVisibility(View.GONE);
                } else {
                    mBMainAlarmSwitch = true;
                    binding.llOtherAlarmSettingOperationLayout.setVisibility(View.VISIBLE);
                }

                //对应的布局设置显示/隐藏
                refreshAIHumanSettingLayout(isChecked);
                refreshCarDetectSettingLayout(isChecked);
                refreshPetDetectSettingLayout(isChecked);
                refreshAOVIsOnLayout(isChecked);

                checkDetectionStatus(isChecked);
            }
        });

        // Both voice checkboxes write mBAlarmVoiceSwitch. Only the one for the current version is
        // visible.
        binding.cbAlarmTipVoice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mBAlarmVoiceSwitch = isChecked;
                showAlarmAudioLayout();
            }
        });
        binding.cbAlarmTipVoiceV4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mBAlarmVoiceSwitch = isChecked;
                showAlarmAudioLayout();
            }
        });
        // Stored as 1 or 0 and sent by the next alarm write.
        binding.cbHumanDetection .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mAiSwitch = 1;
                } else {
                    mAiSwitch = 0;
                }
            }
        });
        binding.cbAlarmMotionDetection.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mMotionAlarmSwitch = isChecked;
            }
        });
        // The V4 checkbox also shows the motion sub-options only while detection is on.
        binding.cbAlarmMotionDetectionV4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mMotionAlarmSwitch = isChecked;
                binding.llMotionDetectionSettingLayoutV4.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });
        // The pre-version-4 smoke switch writes at once: sensitivity 1 when checked, 10 when
        // unchecked. The initView guard keeps changes made by showSmokeSettingLayout from reaching
        // the device.
        binding.cbSmokeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!initView && mDeviceXParam != null) {
                    LogUtil.d("DeviceConfigSettingAlarmSettingFragment", "startSetSmokeDetection");
                    mDeviceXParam.setnSmokeSensitivity(isChecked?1:10);
                    startSetSmokeDetection();
                }
            }
        });
        // The V4 smoke switch only edits mDeviceXParam. backMethodOld sends it on leaving the
        // smoke layout if it differs from the global value.
        binding.cbSmokeSwitchV4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (null == mDeviceXParam) {
                    return;
                }
                mDeviceXParam.setnSmokeSensitivity(isChecked?1:10);
                binding.llSmokeDetectionContactLayoutV4.setVisibility(isChecked?View.VISIBLE:View.GONE);
            }
        });
        initContactInputDialog();

        // The area row stays disabled until a config is loaded, either below or in the 261 result.
        binding.clAlarmArea.setEnabled(false);
        // refreshActiveAlarmLayout adds the active alarm entry to the detection list that
        // initAlarmDetectionData just cleared, so it runs before the other rows register theirs.
        initActiveAlarmStatus();
        // Login version 3 and later read from the config fetched through the V60 path. Older
        // logins use mActivity.mAlarmInfo.
        if (mActivity.mLoginHandle.getVersion() >= 3) {
            if (GlobalDefines.sIsSuccessfullyGetDeviceInfoV60 && GlobalDefines.sDeviceConfigure.getAlarmInfo() != null) {

                binding.clAlarmArea.setEnabled(true);
                mAlarmAndPromptInfo = GlobalDefines.sDeviceConfigure.getAlarmInfo();
                if (GlobalDefines.sDeviceConfigure.getDeviceXParam() != null) {
                    // The object returned by copy() becomes the smoke editor's working value, so
                    // edits can be compared with the global DeviceXParam before they are sent.
                    mDeviceXParam = GlobalDefines.sDeviceConfigure.getDeviceXParam().copy();
                    // Sensitivity 0 hides the smoke settings, so the contact is fetched only when
                    // the feature is present.
                    if (mDeviceXParam.getnSmokeSensitivity() != 0) {
                        startGetSmokeAlarmContact();
                    }
                }
                showAfterGetAlarmConfigUI(GlobalDefines.sDeviceConfigure.getAlarmInfo());
                //告警总开关变化，后续同步
                if (null != mActivity.mDeviceInfo
                    ) {
                    // LAN pass mode treats getIsAlarmOn() == 2 as on. When that disagrees with the
                    // device's main switch, the LAN list is flagged for reload and updated.
                    if (mActivity.mIsLanPassMode){
                        if (((mActivity.mDeviceInfo.getIsAlarmOn() ==2) != GlobalDefines.sDeviceConfigure.getAlarmInfo().isbMainAlarmSwitch())) {
                            GlobalDefines.sIsNeedReloadLanDeviceList = true;
                            LogUtil.d("DeviceConfigSettingAlarmSettingFragment", "initOldVersionView: updateAlarmRet=" + DeviceManager.getInstance().updateLanDeviceAlarmStatus(mActivity.mDeviceInfo.getnDevID(), GlobalDefines.sDeviceConfigure.getAlarmInfo().isbMainAlarmSwitch()));
                        }
                    }else{
                        // Values 1 and 2, or 0 with a login version of at least
                        // Functions.SETTING_VERSION, use updateServerInfoOneKeyAlarmSetting. Any
                        // other value uses the alarm-and-prompt variant. The 261 branch and
                        // updateAlarmStatus make the same split.
                        if (mActivity.mDeviceInfo.getIsAlarmOn() == 1
                                || mActivity.mDeviceInfo.getIsAlarmOn() == 2
                                || (mActivity.mDeviceInfo.getIsAlarmOn() == 0 && mActivity.mLoginHandle.getVersion() >= Functions.SETTING_VERSION)) {
                            DatabaseManager.updateServerInfoOneKeyAlarmSetting(mActivity.mDeviceInfo.getnDevID(), GlobalDefines.sDeviceConfigure.getAlarmInfo().isbMainAlarmSwitch());
                        } else {
                            DatabaseManager.updateServerInfoOneKeyDeviceAlarmAndPromptSetting(mActivity.mDeviceInfo.getnDevID(), GlobalDefines.sDeviceConfigure.getAlarmInfo().isbMainAlarmSwitch());
                        }
                        // The in-memory list entry gets a new change timestamp alongside the
                        // database update.
                        DeviceInfoWithAlarmMessage listedDevice = DeviceManager.getInstance().queryDeviceFromListByDeviceId((mActivity.mDeviceInfo.getnDevID()));
                        if (listedDevice != null) {
                            listedDevice.setlAlarmStatusChangeTime(System.currentTimeMillis());
                        }
                    }
                }
            }
        } else {
            if (mActivity.mAlarmInfo != null) {
                mAlarmAndPromptInfo = mActivity.mAlarmInfo;
                showAfterGetAlarmConfigUI(mActivity.mAlarmInfo);
                if (mActivity.mDeviceInfo.getIsAlarmOn() == 1
                        || mActivity.mDeviceInfo.getIsAlarmOn() == 2
                        || (mActivity.mDeviceInfo.getIsAlarmOn() == 0 && mActivity.mLoginHandle.getVersion() >= Functions.SETTING_VERSION)) {
                    DatabaseManager.updateServerInfoOneKeyAlarmSetting(mActivity.mDeviceInfo.getnDevID(), mActivity.mAlarmInfo.isbMainAlarmSwitch());
                } else {
                    DatabaseManager.updateServerInfoOneKeyDeviceAlarmAndPromptSetting(mActivity.mDeviceInfo.getnDevID(), mActivity.mAlarmInfo.isbMainAlarmSwitch());
                }
                DeviceInfoWithAlarmMessage listedDevice = DeviceManager.getInstance().queryDeviceFromListByDeviceId((mActivity.mDeviceInfo.getnDevID()));
                if (listedDevice != null) {
                    listedDevice.setlAlarmStatusChangeTime(System.currentTimeMillis());

                }
            }
        }

        // These rows depend on the main switch state set while loading, so they are refreshed
        // afterwards.
        refreshAIHumanSettingLayout(binding.cbOpenAlarmSwitch.isChecked());
        refreshCarDetectSettingLayout(binding.cbOpenAlarmSwitch.isChecked());
        refreshPetDetectSettingLayout(binding.cbOpenAlarmSwitch.isChecked());
        refreshAOVIsOnLayout(binding.cbOpenAlarmSwitch.isChecked());
        initMotionAlarmFrameLayout();
        initMotionLightDetectionLayout();
        setAlarmVoiceTipTypeContent();
        initRecordButton();
        initAlarmTipVoiceList();
        // Takes the snapshot after loading, so checkViewStatus reports only edits made from here
        // on.
        recordViewStatus();

        if (null != GlobalDefines.sDeviceConfigure) {
            LogUtil.d("DeviceConfigSettingAlarmSettingFragment", "initOldVersionView version = " + GlobalDefines.sDeviceConfigure.getnVersion() + "\nmBMainAlarmSwitch = " + mBMainAlarmSwitch + "\nisAIHumanDetectionModify = " + mActivity.isAIHumanDetectionModify + "\nisCarDetectionModify = " + mActivity.isCarDetectionModify + "\nisPetDetectionModify = " + mActivity.isPetDetectionModify + "\nisSmokeDetectionModify = " + isSmokeDetectionModify);
            // On version 4 and later, when the main switch is off and a sub-screen changed AI,
            // car, pet or smoke settings, the switch is turned on if any detection is enabled.
            // That means enable value 1, smoke sensitivity 1 or motion on. setChecked then runs
            // the main switch listener.
            if (GlobalDefines.sDeviceConfigure.getnVersion() >= 4 && !mBMainAlarmSwitch && (mActivity.isAIHumanDetectionModify || mActivity.isCarDetectionModify || mActivity.isPetDetectionModify || isSmokeDetectionModify)) {
                boolean isOpen = false;
                //只要有一个检测功能启用，则打开总开关
                if (null != GlobalDefines.sDeviceConfigure.getAIHumanDetectConfigInfo() && GlobalDefines.sDeviceConfigure.getAIHumanDetectConfigInfo().getHumanDetectEnable() == 1) {
                    isOpen = true;
                    LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "AI detection is open");
                }
                if (null != GlobalDefines.sDeviceConfigure.getCarDetectConfigInfo() && GlobalDefines.sDeviceConfigure.getCarDetectConfigInfo().getCarDetectEnable() == 1) {
                    isOpen = true;
                    LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "car detection is open");
                }
                if (null != GlobalDefines.sDeviceConfigure.getPetDetectConfigInfo() && GlobalDefines.sDeviceConfigure.getPetDetectConfigInfo().getPetDetectEnable() == 1) {
                    isOpen = true;
                    LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "pet detection is open");
                }
                if (null != mDeviceXParam && mDeviceXParam.getnSmokeSensitivity() == 1) {
                    isOpen = true;
                    LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "smoke detection is open");
                }
                if (mHasMotionAlarmConfig && mBMotionAlarmSwitch) {
                    isOpen = true;
                    LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "motion detection is open");
                }
                if (isOpen) {
                    binding.cbOpenAlarmSwitch.setChecked(true);
                }
            }
        }
    }

    /**
     * Fills the active alarm row and then attaches the listener. The listener ignores changes not
     * made by a press.
     */
    private void initActiveAlarmStatus() {
        //主动报警
        refreshActiveAlarmLayout();

        binding.cbActiveAlarmSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // isPressed is false for setChecked calls made by code, such as the one in
                // refreshActiveAlarmLayout, so those do not change mActiveAlarmInfo.
                if (!buttonView.isPressed()) {
                    return;
                }
                binding.llActiveAlarmContactLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                // Only the working copy changes. backMethodOld writes it when it no longer equals
                // the global copy.
                mActiveAlarmInfo.setEnabled(isChecked);
            }
        });
    }

    /**
     * The active alarm rows are hidden unless the platform is new, the V60 config was fetched and
     * it has active alarm info.
     */
    private void refreshActiveAlarmLayout() {
        LogUtil.d("DeviceConfigSettingAlarmSettingFragment", "refreshActiveAlarmLayout");
        if (mActivity.mLoginHandle.getPlatformType() < Defines.DEVICE_PLATFORM_TYPE_NEW
                || !GlobalDefines.sIsSuccessfullyGetDeviceInfoV60 || GlobalDefines.sDeviceConfigure.getActiveAlarmInfo() == null) {
            binding.llSettingItemLayoutNewPlatform.setVisibility(View.GONE);

            binding.clActiveCallSetting.setVisibility(View.GONE);
            return;
        }

        // A fresh working copy is taken on each refresh, which discards unsent edits. It is
        // registered as detection type 3.
        mActiveAlarmInfo = GlobalDefines.sDeviceConfigure.getActiveAlarmInfo().copy();
        LogUtil.d("DeviceConfigSettingAlarmSettingFragment", "add activeAlarmInfo");
        addDetection(new AlarmDetectionInfo(mActivity.getResources().getString(R.string.str_active_alarm_title), 3, mActiveAlarmInfo.isEnabled()));
        binding.llSettingItemLayoutNewPlatform.setVisibility(View.VISIBLE);

        binding.clActiveCallSetting.setVisibility(View.VISIBLE);
        binding.tvActiveAlarmStatus.setText(mActiveAlarmInfo.isEnabled() ? mActivity.getResources().getString(R.string.setting_status_on) : mActivity.getResources().getString(R.string.setting_status_off));
        binding.tvActiveAlarmStatus.setEnabled(mActiveAlarmInfo.isEnabled());
        binding.cbActiveAlarmSwitch.setChecked(mActiveAlarmInfo.isEnabled());
        binding.llActiveAlarmContactLayout.setVisibility(mActiveAlarmInfo.isEnabled() ? View.VISIBLE : View.GONE);
        String activeAlarmContent = mActiveAlarmInfo.getMsgContent();
        if (activeAlarmContent != null) {
            binding.tvActiveAlarmContent.setText(activeAlarmContent);
        }
    }

    /**
     * Only version 4 and later keep a detection list. On older versions it is not created here,
     * and addDetection skips a null list.
     */
    private void initAlarmDetectionData() {
        if (GlobalDefines.sDeviceConfigure != null && GlobalDefines.sDeviceConfigure.getnVersion() >= 4) {
            if (mAlarmDetectionInfoList == null) {
                mAlarmDetectionInfoList = new ArrayList<>();
            } else {
                mAlarmDetectionInfoList.clear();
            }

        }
    }

    /**
     * 设置报警语音类型内容
     */
    private void setAlarmVoiceTipTypeContent() {
        // Type 2 shows the custom recording label, and any other type shows the default label.
        DeviceXParam deviceXParam = GlobalDefines.sDeviceConfigure.getDeviceXParam();
        if (deviceXParam != null) {
            if (deviceXParam.getnSpeechPlayerType() == 2) {
                binding.tvAlarmVoiceTipTypeContent.setText(mActivity.getString(R.string.custom_recording));
                binding.tvAlarmVoiceTipTypeContentV4.setText(mActivity.getString(R.string.custom_recording));
            } else {
                binding.tvAlarmVoiceTipTypeContent.setText(mActivity.getString(R.string.str_default));
                binding.tvAlarmVoiceTipTypeContentV4.setText(mActivity.getString(R.string.str_default));
            }
            // The device value is taken only while the field is still 0, so a type accepted after
            // a send is kept.
            if (mCurAlarmAudioType == 0) {
                mCurAlarmAudioType = deviceXParam.getnSpeechPlayerType();
            }
        }
    }

    /**
     * Starting a recording picks a unique name and records. Stopping either discards a take that
     * is too short or offers to save it.
     */
    private void initRecordButton() {
        RecordUtils.getInstance().initRecording(getContext().getApplicationContext());
        binding.recordButton.setOnRecordButtonClickListening(new RecordButton.OnRecordButtonClickListening() {
            @Override
            public void onClick(boolean certain) {
                binding.tvRecordTips.setVisibility(View.GONE);
            }

            @Override
            public void onStartRecord() {

                // Clears the playing mark before recording starts. Playback is paused just after.
                refreshData(true);

                isRecording = true;
                RecordUtils.getInstance().pause(playingRecordName);

                recordName = mActivity.getString(R.string.recording);

                // Finds the highest N among names of the form prefix + N, where prefix is the
                // recording string, and names the new take N + 1. With prefix + 1 and prefix + 3
                // present, the new name is prefix + 4; with none, prefix + 1. A bare prefix or a
                // non-numeric suffix is skipped.
                int repeatMax = 0;
                for (int i = 0; i < recordFileInfoList.size(); i++) {
                    String displayName = recordFileInfoList.get(i).getDisplayName();
                    if (!displayName.isEmpty()) {
                        if (displayName.indexOf(recordName) == 0) {
                            String[] split = displayName.split(recordName);
                            if (split != null && split.length == 2) {
                                if (split[0].equals("")) {
                                    try {
                                        int repeat = Integer.parseInt(split[1]);
                                        if (repeatMax < repeat) {
                                            repeatMax = repeat;
                                        }
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }

                                }
                            }
                        }
                    }
                }
                recordName = mActivity.getString(R.string.recording) + (repeatMax + 1);

                RecordUtils.getInstance().startRecording(mActivity, recordName);
                binding.tvCountDown.setVisibility(View.VISIBLE);
            }

            @Override
            public void onStopRecord(int time) {

                // Cleared first, so list taps work again even if the take is then thrown away.
                isRecording = false;
                binding.tvRecordTips.setVisibility(View.VISIBLE);

                RecordUtils.getInstance().stopRecording(getContext());

                // The stored time is multiplied by 27 and must reach 2000. A time of 74 gives 1998
                // and the file is deleted. A time of 75 gives 2025 and the save dialog opens.
                if (time * 27 < 2000) {
                    mActivity.showToast(getString(R.string.the_recording_was_too_short), 0);

                    //删除录音文件
                    AudioFileFunc.deleteRecordFile(getContext(), recordName);
                } else {
                    // The dialog is built once and reused, and its name is updated for each take.
                    // Save adds the file, save-and-apply also sends it as type 3, and cancel
                    // deletes it.
                    if (recordDialog == null) {
                        recordDialog = new RecordDialog(mActivity, recordName, new RecordDialog.OnRecordDialogClickListening() {
                            @Override
                            public void onSave(String currentName) {
                                addRecordFile(mActivity, currentName);
                                recordDialog.dismiss();
                            }

                            @Override
                            public void onSaveAndApply(String currentName) {
                                addRecordFile(mActivity, currentName);
                                sendRecordFile(currentName, 3);
                                recordDialog.dismiss();
                            }

                            @Override
                            public void onCancel(String currentName) {
                                AudioFileFunc.deleteRecordFile(getContext(), currentName);
                                recordDialog.dismiss();
                            }
                        });
                    }
                    recordDialog.setRecordName(recordName);
                    recordDialog.show();
                }

                binding.tvCountDown.setVisibility(View.GONE);
            }

            @Override
            public void onRecordTime(int time) {
                if (time == 0) {
                    binding.tvCountDown.setText(mActivity.getString(R.string.is_recording));
                } else {
                    binding.tvCountDown.setText(mActivity.getString(R.string.is_recording) + "(" + time + "s)");
                }
            }
        });
    }

    /**
     * Refills the list object the adapter holds from storage, then redraws without a playing mark.
     */
    private void initData() {
        if (recordFileInfoList == null) {
            recordFileInfoList = new ArrayList<>();
        }

        recordFileInfoList.clear();
        recordFileInfoList.addAll(RecordUtils.getRecordInfos(mActivity));

        LogUtil.i("xdt_test_20200227", "recordFileInfoList.size() = " + recordFileInfoList.size());

        refreshData(true);
    }

    /**
     * 添加录音文件
     */
    private void addRecordFile(Context context, String currentName) {
        RecordFileInfo recordFileInfo = new RecordFileInfo();
        recordFileInfo.setDisplayName(currentName);
        recordFileInfo.setSize(AudioFileFunc.getFileSize(GlobalDefines.getRecordFilePath(context) + "/" + currentName));
        // The new take goes to the top of the list, with its size read from the record folder.
        recordFileInfoList.add(0, recordFileInfo);

        refreshData(true);
    }

    /**
     * Sends either a recording or a type choice. Type 3 sends the named file. Types 1 and 2 send
     * an empty path. Cancelling the loading dialog stops the transfer.
     */
    private void sendRecordFile(String recordFileName, int playerType) {
        mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                RemoteConfigUtils.StopSendCustomAlarmAudio();
            }
        });

        String path = GlobalDefines.getRecordFilePath(mActivity) + "/" + recordFileName;

        // types 1 and 2 send no file
        if (playerType == 1 || playerType == 2) {
            path = "";
        }

        LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "sendRecordFile: path = " + path + " " + playerType);

        RemoteConfigUtils.OnResponseCallBack responseCallBack = new RemoteConfigUtils.OnResponseCallBack() {
            @Override
            public void onResponse(int errorId, int rspCode) {

                LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "StartSendCustomAlarmAudio onResponse: " + errorId);
                mActivity.dismissLoadingDialog();
                // On success the layout is left as it is. On failure it is redrawn from the
                // device's stored type, except when rspCode is 1.
                boolean needUpdateUI = errorId != 0;

                // Types 1 and 2 become the current type. Type 3 makes the current type 2. The
                // global DeviceXParam is updated, and mSetAlarmAudioType is synced, so
                // backMethodOld sees nothing pending.
                if (errorId == 0) {
                    if (playerType == 1 || playerType == 2) {
                        mActivity.showToast(R.string.str_setting_success);
                        mCurAlarmAudioType = playerType;
                    } else {
                        mCurAlarmAudioType = 2;
                        mActivity.showToast(R.string.apply_succeed);
                    }
                    DeviceXParam deviceXParam = GlobalDefines.sDeviceConfigure.getDeviceXParam();
                    if (deviceXParam != null) {
                        deviceXParam.setnSpeechPlayerType(mCurAlarmAudioType);
                    }
                    mSetAlarmAudioType = mCurAlarmAudioType;
                } else {
                    if (rspCode == 1) {
                        needUpdateUI = false;
                        mActivity.showToast(R.string.need_add_custom_alarm_audio, 0);
                    } else if (rspCode == -99) {
                        LogUtil.e("DeviceConfigSettingAlarmSettingFragment", "cancel");
                        return;
                    } else {
                        // A failed type change resets the pending type to 0, so the next back
                        // press does not send it again.
                        if (playerType == 1 || playerType == 2) {
                            mSetAlarmAudioType = 0;
                            mActivity.showToast(R.string.str_setting_failure);

                        } else {
                            mActivity.showToast(R.string.apply_failed);
                        }
                    }
                }

                if (needUpdateUI) {
                    showAlarmAudioLayout();
                }
                // After a type change succeeds, backMethod runs again and, with the types now
                // equal, moves on. Example: pending 1 and current 2, so back sends type 1. On
                // success both are 1 and the second call passes the audio check.
                if ((playerType == 1 || playerType == 2) && errorId == 0) {
                    //设置成功返回上一级
                    backMethod();
                }
            }

        };
        // The send starts only for platforms below DEVICE_PLATFORM_TYPE_NEW.
        if (mActivity.mLoginHandle.getPlatformType() < Defines.DEVICE_PLATFORM_TYPE_NEW) {
            RemoteConfigUtils.StartSendCustomAlarmAudio(mActivity.mLoginHandle, playerType, path, responseCallBack);
        }


    }

    /**
     * Shows the list or the empty hint, and the hint appears only while the record area is
     * visible. With stopPlay, the first item marked playing is unmarked before the adapter is
     * notified.
     */
    private void refreshData(boolean stopPlay) {
        LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "refreshData: " + stopPlay + " " + recordFileInfoList.size());

        if (recordFileInfoList == null || recordFileInfoList.size() == 0) {
            if (binding.rlRecord.getVisibility() == View.VISIBLE) {
                binding.llAlarmTipVoiceNoData.setVisibility(View.VISIBLE);
            } else {
                binding.llAlarmTipVoiceNoData.setVisibility(View.GONE);
            }
            binding.rvAlarmTipVoiceList.setVisibility(View.GONE);
            return;
        }

        binding.llAlarmTipVoiceNoData.setVisibility(View.GONE);

        if (binding.rlRecord.getVisibility() == View.VISIBLE) {
            binding.rvAlarmTipVoiceList.setVisibility(View.VISIBLE);
        }

        if (alarmTipsVoiceListAdapter != null) {
            if (stopPlay) {
                for (int i = 0; i < recordFileInfoList.size(); i++) {
                    if (recordFileInfoList.get(i).isPlaying()) {
                        recordFileInfoList.get(i).setPlaying(false);
                        break;
                    }
                }
            }
            alarmTipsVoiceListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 初始化报警提示音列表
     */
    private void initAlarmTipVoiceList() {
        // Loads the recordings first, then builds the adapter on the same list. Later edits reach
        // the adapter through notify calls.
        initData();
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
        alarmTipsVoiceListAdapter = new AlarmTipsVoiceListAdapter(mActivity, recordFileInfoList, new AlarmTipsVoiceListAdapter.OnClickItemListener() {
            @Override
            public void onClickItem(int pos) {
                // Tapping a recording sends it as type 3, like save-and-apply. It is ignored while
                // recording.
                if (isRecording) {
                    return;
                }
                sendRecordFile(recordFileInfoList.get(pos).getDisplayName(), 3);

            }

            @Override
            public void onClickPlay(int pos, boolean isPlay) {
                if (isRecording) {
                    return;
                }
                // Starting a different item unmarks the previously playing one first, so one item
                // at a time is marked. For the item already marked, isPlay chooses between play
                // and pause.
                if (!recordFileInfoList.get(pos).isPlaying()) {
                    for (int i = 0; i < recordFileInfoList.size(); i++) {
                        if (recordFileInfoList.get(i).isPlaying()) {
                            recordFileInfoList.get(i).setPlaying(false);
                            if (alarmTipsVoiceListAdapter != null) {
                                alarmTipsVoiceListAdapter.notifyItemChanged(i);
                            }
                            break;
                        }
                    }
                    recordFileInfoList.get(pos).setPlaying(true);
                    playingRecordName = recordFileInfoList.get(pos).getDisplayName();

                    RecordUtils.getInstance().play(mActivity, playingRecordName);
                } else {
                    if (isPlay) {
                        playingRecordName = recordFileInfoList.get(pos).getDisplayName();
                        RecordUtils.getInstance().play(mActivity, playingRecordName);
                    } else {
                        RecordUtils.getInstance().pause(recordFileInfoList.get(pos).getDisplayName());
                    }
                }
            }

            @Override
            public void onClickDelete(int pos) {
                // Stops playback, deletes the file and removes the row before redrawing.
                RecordUtils.getInstance().pause(playingRecordName);
                AudioFileFunc.deleteRecordFile(getContext(), recordFileInfoList.get(pos).getDisplayName());
                recordFileInfoList.remove(pos);
                refreshData(true);
            }
        });
        binding.rvAlarmTipVoiceList.setOverScrollMode(View.OVER_SCROLL_NEVER);
        binding.rvAlarmTipVoiceList.setLayoutManager(mLayoutManager);
        binding.rvAlarmTipVoiceList.setAdapter(alarmTipsVoiceListAdapter);
    }

    /**
     * Incrementing the read and write ids makes those threads drop their results. Audio transfer
     * and the activity's config fetch are stopped as well.
     */
    @Override
    public void onDestroy() {
        stopGetAlarmAndPromptConfigThread();
        stopSetAlarmAndPromptConfigThread();
        RemoteConfigUtils.StopSendCustomAlarmAudio();
        mActivity.stopGetDeviceConfigure();
        super.onDestroy();
    }

    /**
     * 保存已设置好的时间段信息
     */
    private void addCustomTimeData(int alarmTimeType, int startTimeHour, int startTimeMinute, int endTimeHour, int endTimeMinute) {
        LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "addCustomTimeData " + "alarmTimeType = " + alarmTimeType + "\nstartTimeHour = " + startTimeHour + "\nstartTimeMinute = " + startTimeMinute + "\nendTimeHour = " + endTimeHour + "\nendTimeMinute = " + endTimeMinute);
        CustomAlarmTimeInfo customAlarmTimeInfo = new CustomAlarmTimeInfo();
        customAlarmTimeInfo.setAlarmTimeSwitch(1);
        customAlarmTimeInfo.setStartTimeHour(startTimeHour);
        customAlarmTimeInfo.setStartTimeMinute(startTimeMinute);
        customAlarmTimeInfo.setEndTimeHour(endTimeHour);
        customAlarmTimeInfo.setEndTimeMinute(endTimeMinute);

        // Types 0 to 2 replace the list with one entry, and 0 also turns its switch off. Type 3
        // appends to the user's working list. Any other value changes no list, but the layout
        // below is still refreshed.
        switch (alarmTimeType) {
            case ALL_DAY:
                customAlarmTimeInfo.setAlarmTimeSwitch(0);
                mCurrentSetAlarmTimeList.clear();
                mCurrentSetAlarmTimeList.add(customAlarmTimeInfo);
                break;
            case DAY_TIME:
            case NIGHT:
                mCurrentSetAlarmTimeList.clear();
                mCurrentSetAlarmTimeList.add(customAlarmTimeInfo);
                break;
            case CUSTOM_TIME:// 自定义
                mCustomAlarmTimeTempList.add(customAlarmTimeInfo);
                getUserCustomAlarmTimeList();
                break;
            default:
                break;
        }
        //切换显示列表
        refreshAlarmTimeLayout(alarmTimeType);

    }

    /**
     * 用用户设置的自定义时段刷新当前列表并更新视图
     */
    private void getUserCustomAlarmTimeList() {
        // Copies the custom slots into the list the adapter and the write thread use, then
        // redraws. It runs after every custom edit so the two lists stay equal.
        LogUtil.d("DeviceConfigSettingAlarmSettingFragment", "getUserCustomAlarmTimeList");
        mCurrentSetAlarmTimeList.clear();
        mCurrentSetAlarmTimeList.addAll(mCustomAlarmTimeTempList);
        initCustomAlarmTimeView();
    }

    /**
     * 创建自定义时间段控制
     */
    private void initCustomAlarmTimeView() {
        // The adapter is created once and bound to mCurrentSetAlarmTimeList. Later calls only post
        // a full refresh through mBaseFragmentHandler, and only if the handler exists.
        if (mCustomAlarmTimeAdapter == null) {
            mCustomAlarmTimeAdapter = new DeviceCustomAlarmTimeListAdapter(mActivity, mCurrentSetAlarmTimeList, new DeviceCustomAlarmTimeListAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    showTimeSelectDialog(false, position);
                }

                @Override
                public void onItemDelete(int position) {
                    LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "initCustomAlarmTimeView OnItemDelete position = " + position);
                    // Deletes by adapter position from the custom list and then syncs. Positions
                    // out of range are ignored.
                    if (position >= 0 && position < mCustomAlarmTimeTempList.size()) {
                        mCustomAlarmTimeTempList.remove(position);
                        getUserCustomAlarmTimeList();
                    }
                }
            });
            binding.recyclerCustomTimeList.setLayoutManager(new CustomLinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
            binding.recyclerCustomTimeList.setItemAnimator(new DefaultItemAnimator());
            binding.recyclerCustomTimeList.setAdapter(mCustomAlarmTimeAdapter);
            binding.recyclerCustomTimeList.setVisibility(View.VISIBLE);
            binding.ivCustomTimeDelete.setVisibility(mCustomAlarmTimeTempList.isEmpty() ? View.INVISIBLE : View.VISIBLE);
            binding.tvCustomTime.setText(getString(R.string.device_setting_add_time_period_with_limit, mCustomAlarmTimeTempList.size(), 3));
        } else {
            // The refresh is posted rather than run directly, so the adapter is notified on a
            // later pass of the handler's queue.
            if (mBaseFragmentHandler != null) {
                mBaseFragmentHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.d("DeviceConfigSettingAlarmSettingFragment", "initCustomAlarmTimeView notify");
                        mCustomAlarmTimeAdapter.notifyDataSetChanged();
                    }
                });
            }
        }
        LogUtil.d("DeviceConfigSettingAlarmSettingFragment", "mCurrentSetAlarmTimeList size = " + mCurrentSetAlarmTimeList.size());
        // The add row disappears at 3 slots, matching the three slots the write thread fills.
        binding.clAddCustomTime.setVisibility(mCurrentSetAlarmTimeList.size() >= 3 ? View.GONE : View.VISIBLE);
        binding.tvCustomTime.setText(getString(R.string.device_setting_add_time_period_with_limit, mCustomAlarmTimeTempList.size(), 3));
    }

    /**
     * Handles results that the workers post. msg.what picks the operation and arg1 carries the
     * result. Several branches start the next write of the detection chain instead of finishing.
     */
    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "handleMessage msg.what = " + msg.what + ", msg.arg1 = " + msg.arg1);
        switch (msg.what) {
            // Result of reading the alarm config. 256 stores and shows the info and updates the
            // database status, using the same split as initOldVersionView.
            case 261:
                mActivity.dismissLoadingDialog();
                LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "HANDLE_MSG_CODE_GET_ALARM_PROMPTS_RESULT " + msg.arg1);
                switch (msg.arg1) {
                    case -261:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_pwd_error), Toast.LENGTH_SHORT);
                        break;
                    case -262:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_old_version), Toast.LENGTH_SHORT);
                        break;
                    case -259:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_nopri), Toast.LENGTH_SHORT);
                        break;
                    case -260:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_user_no_exist), Toast.LENGTH_SHORT);
                        break;
                    case -257:
                        // -257 and unknown codes clear the sticky modified flag, so
                        // checkViewStatus recomputes it from the snapshots next time.
                        DeviceConfigSettingActivity.sIsModify = false;
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                        break;
                    case 256: {
                        binding.btnSave.setEnabled(true);
                        binding.clAlarmArea.setEnabled(true);
                        Bundle data = msg.getData();
                        // Without a bundle, the loading dialog is already gone but nothing is
                        // shown.
                        if (data == null) {
                            return;
                        }
                        AlarmConfigInfo info = (AlarmConfigInfo) data.get("device_param");
                        if (info != null) {
                            mAlarmAndPromptInfo = info;
                            showAfterGetAlarmConfigUI(info);
                            if (mActivity.mDeviceInfo.getIsAlarmOn() == 1
                                    || mActivity.mDeviceInfo.getIsAlarmOn() == 2
                                    || (mActivity.mDeviceInfo.getIsAlarmOn() == 0
                                    && mActivity.mLoginHandle.getVersion() >= Functions.SETTING_VERSION)) {
                                DatabaseManager.updateServerInfoOneKeyAlarmSetting(mActivity.mDeviceInfo.getnDevID(), info.isbMainAlarmSwitch());
                            } else {
                                DatabaseManager.updateServerInfoOneKeyDeviceAlarmAndPromptSetting(mActivity.mDeviceInfo.getnDevID(), info.isbMainAlarmSwitch());
                            }
                            DeviceInfoWithAlarmMessage deviceInfo = DeviceManager.getInstance().queryDeviceFromListByDeviceId(mActivity.mDeviceInfo.getnDevID());
                            if (deviceInfo != null) {
                                deviceInfo.setlAlarmStatusChangeTime(System.currentTimeMillis());
                            }
                        }
                        break;
                    }
                    // -276 starts a fresh login on a new thread. The read itself is not repeated
                    // here.
                    case -276:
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
                        break;
                    default:
                        DeviceConfigSettingActivity.sIsModify = false;
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                        break;
                }
                break;
            // Result of writing the alarm config.
            case 262://警报设置结果
                LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "handleMessage isShowMotionDetectionLayout = " + isShowMotionDetectionLayout
                        + "\nisGoToAlarmSettingFromPowerModeSetting = " + mActivity.isGoToAlarmSettingFromPowerModeSetting);
                // The loading dialog stays only on version 4 and later, with result 256, while the
                // motion sub-layout is open. That case refetches the config below, and 10609
                // dismisses it.
                if (GlobalDefines.sDeviceConfigure.getnVersion() < 4 || msg.arg1 != 256) {
                    mActivity.dismissLoadingDialog();
                }
                if (!isShowMotionDetectionLayout && msg.arg1 == 256){
                    mActivity.dismissLoadingDialog();
                }
                binding.btnSave.setEnabled(true);
                switch (msg.arg1) {
                    case -261:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_pwd_error), Toast.LENGTH_SHORT);
                        break;
                    case -262:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_old_version), Toast.LENGTH_SHORT);
                        break;
                    case -259:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_nopri), Toast.LENGTH_SHORT);
                        break;
                    case -260:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_user_no_exist), Toast.LENGTH_SHORT);
                        break;
                    // A network error on save closes the whole settings activity.
                    case -257:
                        DeviceConfigSettingActivity.sIsModify = false;
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                        mActivity.finish();
                        break;
                    case 256:
                        // A normal save from the main layout shows a report, redraws the rows the
                        // chain touched, clears the chain flags and closes the activity.
                        if (!isShowMotionDetectionLayout && !mActivity.isGoToAlarmSettingFromPowerModeSetting && !mActivity.isGoToPowerModeSettingFromAlarmSetting) {
                            // In LAN pass mode the main switch goes to the LAN list when it
                            // differs from getIsAlarmOn() == 2. The activity then closes.
                            if (mActivity.mIsLanPassMode) {
                                mActivity.showToast(getResources().getString(R.string.str_alert_set_config_ok), Toast.LENGTH_SHORT);
                                boolean isAlarmOpen = mActivity.mDeviceInfo.getIsAlarmOn() == 2;
                                boolean isOpen = binding.cbOpenAlarmSwitch.isChecked();
                                if (isAlarmOpen != isOpen) {
                                    GlobalDefines.sIsNeedReloadLanDeviceList = true;
                                    LogUtil.d("DeviceConfigSettingAlarmSettingFragment", "handleMessage: updateAlarmRet=" +
                                            DeviceManager.getInstance().updateLanDeviceAlarmStatus(mActivity.mDeviceInfo.getnDevID(), binding.cbOpenAlarmSwitch.isChecked()));
                                }
                                mActivity.finish();
                                break;
                            }
                            // If any requested step failed, the toast says not all settings took
                            // effect, even though this write succeeded.
                            if ((isNeedSetSmokeDetection && isSetSmokeDetectionFailure)
                                    || (isNeedSetAIDetection && isSetAIDetectionFailure)
                                    || (isNeedSetActiveAlarm && isSetActiveAlarmFailure)
                                    || (isNeedSetCarDetection && isSetCarDetectionFailure)
                                    || (isNeedSetPetDetection && isSetPetDetectionFailure)) {
                                mActivity.showToast(mActivity.getResources().getString(R.string.settings_not_all_effective), Toast.LENGTH_SHORT);
                            }else {
                                mActivity.showToast(mActivity.getResources().getString(R.string.str_alert_set_config_ok), Toast.LENGTH_SHORT);
                            }
                            if (isNeedSetMotionDetection) {
                                initMotionDetectionLayout();
                                isNeedSetMotionDetection = false;
                            }
                            if (isNeedSetAIDetection) {
                                refreshAIHumanSettingLayout(true);
                                isNeedSetAIDetection = false;
                            }
                            if (isNeedSetCarDetection) {
                                refreshCarDetectSettingLayout(true);
                                isNeedSetCarDetection = false;
                            }
                            if (isNeedSetPetDetection) {
                                refreshPetDetectSettingLayout(true);
                                isNeedSetPetDetection = false;
                            }
                            if (isNeedSetSmokeDetection) {
                                showSmokeSettingLayout();
                                isNeedSetSmokeDetection = false;
                            }
                            if (isNeedSetActiveAlarm) {
                                refreshActiveAlarmLayout();
                                isNeedSetActiveAlarm = false;
                            }
                            resetDetectionSettingMark();
                            updateAlarmStatus();
                            mActivity.finish();
                            break;
                        }
                        // From the motion sub-layout or a power mode flow the screen stays open.
                        // The config is fetched again, and 10609 decides where to go.
                        updateAlarmStatus();
                        DeviceConfigSettingActivity.sIsModify = false;
                        isGetConfigAfterModifyDetection = true;
                        mActivity.startGetDeviceConfigure(mBaseFragmentHandler);
                        break;
                    case -276:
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
                        break;
                    default:
                        DeviceConfigSettingActivity.sIsModify = false;
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                        break;
                }
                break;
            // Result of the AI write, with arg1 10000 for success. The chain goes on with car,
            // pet, smoke, active alarm, then motion through the main write.
            case 10506:
                if (msg.arg1 == 10001) {
                    isSetAIDetectionFailure = true;
                }
                if (isNeedSetCarDetection) {
                    startSaveCarDetectConfigThread();
                } else if (isNeedSetPetDetection) {
                    startSavePetDetectConfigThread();
                } else if (isNeedSetSmokeDetection) {
                    startSetSmokeDetectionWithMainAlarm();
                } else if (isNeedSetActiveAlarm) {
                    startSetActiveAlarmThread(mActiveAlarmInfo);
                } else if (isNeedSetMotionDetection) {
                    startSetAlarmAndPromptConfigThread();
                } else {
                    // With nothing else pending, a successful AI write leads to the main write. A
                    // failure ends the chain with a toast and a rebuild.
                    if (msg.arg1 == 10000) {
                        startSetAlarmAndPromptConfigThread();
                    } else {
                        mActivity.dismissLoadingDialog();
                        mActivity.showToast(mActivity.getResources().getString(R.string.str_setting_failure), Toast.LENGTH_SHORT);
                        initView();
                    }
                }
                break;
            // Result of the car write. The chain goes on from pet. With nothing pending, the main
            // write still runs if the AI step succeeded.
            case 10508:
                if (msg.arg1 == 10001) {
                    isSetCarDetectionFailure = true;
                }
                if (isNeedSetPetDetection) {
                    startSavePetDetectConfigThread();
                } else if (isNeedSetSmokeDetection) {
                    startSetSmokeDetectionWithMainAlarm();
                } else if (isNeedSetActiveAlarm) {
                    startSetActiveAlarmThread(mActiveAlarmInfo);
                } else if (isNeedSetMotionDetection) {
                    startSetAlarmAndPromptConfigThread();
                } else {
                    if (msg.arg1 == 10000) {
                        startSetAlarmAndPromptConfigThread();
                    } else {
                        if (isNeedSetAIDetection && !isSetAIDetectionFailure) {
                            startSetAlarmAndPromptConfigThread();
                        } else {
                            mActivity.dismissLoadingDialog();
                            mActivity.showToast(mActivity.getResources().getString(R.string.str_setting_failure), Toast.LENGTH_SHORT);
                            initView();
                        }

                    }
                }
                break;
            // Result of the pet write. The chain goes on from smoke, or runs the main write if the
            // AI or car step succeeded.
            case 10509:
                if (msg.arg1 == 10001) {
                    isSetPetDetectionFailure = true;
                }
                if (isNeedSetSmokeDetection) {
                    startSetSmokeDetectionWithMainAlarm();
                } else if (isNeedSetActiveAlarm) {
                    startSetActiveAlarmThread(mActiveAlarmInfo);
                } else if (isNeedSetMotionDetection) {
                    startSetAlarmAndPromptConfigThread();
                } else {
                    if (msg.arg1 == 10000) {
                        startSetAlarmAndPromptConfigThread();
                    } else {
                        if ((isNeedSetAIDetection && !isSetAIDetectionFailure)
                                || (isNeedSetCarDetection && !isSetCarDetectionFailure)) {
                            startSetAlarmAndPromptConfigThread();
                        } else {
                            mActivity.dismissLoadingDialog();
                            mActivity.showToast(mActivity.getResources().getString(R.string.str_setting_failure), Toast.LENGTH_SHORT);
                            initView();
                        }
                    }
                }
                break;
            // Result of reading the smoke contact. Empty text, and any failure other than 401,
            // show the hint text.
            case 10502:
                if (msg.arg1 == 10000) { // 获取到联系人信息
                    String contactNames = String.valueOf(msg.obj);
                    LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "contact: " + contactNames);
                    if (TextUtils.isEmpty(contactNames)) {
                        binding.tvSmokeDetectionContact.setText(mActivity.getResources().getString(R.string.setting_smoke_contact_tips));
                        binding.tvSmokeDetectionContactV4.setText(mActivity.getResources().getString(R.string.setting_smoke_contact_tips));
                    } else {
                        binding.tvSmokeDetectionContact.setText(contactNames);
                        binding.tvSmokeDetectionContactV4.setText(contactNames);
                    }
                } else {
                    if (msg.arg2 == 401) {
                        mActivity.handleToken401();
                    } else {
                        binding.tvSmokeDetectionContact.setText(mActivity.getResources().getString(R.string.setting_smoke_contact_tips));
                        binding.tvSmokeDetectionContactV4.setText(mActivity.getResources().getString(R.string.setting_smoke_contact_tips));
                    }
                }
                break;
            // Result of saving the contact. 10006 and 21002 show a format error whose wording
            // depends on the language code.
            case 10503:// 防区触警联系人
                mActivity.dismissLoadingDialog();
                if (msg.arg1 == 10000) {
                    String contactNames = String.valueOf(msg.obj);
                    LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "set contact: " + contactNames);
                    if (TextUtils.isEmpty(contactNames)) {
                        binding.tvSmokeDetectionContact.setText(mActivity.getResources().getString(R.string.setting_smoke_contact_tips));
                        binding.tvSmokeDetectionContactV4.setText(mActivity.getResources().getString(R.string.setting_smoke_contact_tips));
                    } else {
                        binding.tvSmokeDetectionContact.setText(contactNames);
                        binding.tvSmokeDetectionContactV4.setText(contactNames);
                    }
                    mActivity.showToast(getResources().getString(R.string.str_setting_success), Toast.LENGTH_SHORT);
                } else {
                    switch (msg.arg2) {
                        case 10006:
                        case 21002:
                            if (getResources().getString(R.string.common_language_code).equals("cn")) {
                                mActivity.showToast(getResources().getString(R.string.str_email_or_phone_format_error), Toast.LENGTH_SHORT);
                            } else {
                                mActivity.showToast(getResources().getString(R.string.str_email_fromat_error), Toast.LENGTH_SHORT);
                            }
                            break;
                        case 401:
                            mActivity.handleToken401();
                            break;
                        default:
                            mActivity.showToast(getResources().getString(R.string.str_setting_failure), Toast.LENGTH_SHORT);
                            break;
                    }
                }
                break;
            // Result of the smoke parameter write.
            case 10504://设置烟感开关，声光
                // Before version 4 this was a single switch change. Success commits the value
                // globally. Both outcomes then reset the working value from the global one, so a
                // failed write puts the switch back.
                if (GlobalDefines.sDeviceConfigure.getnVersion() < 4) {
                    mActivity.dismissLoadingDialog();
                    if (msg.arg1 == 10000) {
                        GlobalDefines.sDeviceConfigure.getDeviceXParam().setnSmokeSensitivity(mDeviceXParam.getnSmokeSensitivity());
                        mActivity.showToast(mActivity.getResources().getString(R.string.str_setting_success), Toast.LENGTH_SHORT);
                    } else {
                        mActivity.showToast(mActivity.getResources().getString(R.string.str_setting_failure), Toast.LENGTH_SHORT);
                    }
                    mDeviceXParam.setnSmokeSensitivity(GlobalDefines.sDeviceConfigure.getDeviceXParam().getnSmokeSensitivity());
                    showSmokeSettingLayout();
                    break;
                }
                // On version 4 and later, success commits the value and continues with active
                // alarm or the main write. With nothing pending, the config is refetched with
                // isSmokeDetectionModify set, so the rebuild may turn the main switch on.
                if (msg.arg1 == 10000) {
                    GlobalDefines.sDeviceConfigure.getDeviceXParam().setnSmokeSensitivity(mDeviceXParam.getnSmokeSensitivity());
                    if (isNeedSetActiveAlarm) {
                        startSetActiveAlarmThread(mActiveAlarmInfo);
                    } else if (isNeedSetMotionDetection || isNeedSetMainAlarmSwitch) {
                        startSetAlarmAndPromptConfigThread();
                    } else {
                        isSmokeDetectionModify = true;
                        isGetConfigAfterModifyDetection = true;
                        mActivity.startGetDeviceConfigure(mBaseFragmentHandler);
                    }
                } else {
                    // A failure still continues the chain when another step is pending or has
                    // succeeded.
                    isSetSmokeDetectionFailure = true;
                    if (isNeedSetActiveAlarm) {
                        startSetActiveAlarmThread(mActiveAlarmInfo);
                    } else if (isNeedSetMotionDetection) {
                        isSetSmokeDetectionFailure = true;
                        startSetAlarmAndPromptConfigThread();
                    } else if ((isNeedSetAIDetection && !isSetAIDetectionFailure)
                            || (isNeedSetCarDetection && !isSetCarDetectionFailure)
                            || (isNeedSetPetDetection && !isSetPetDetectionFailure)) {
                        startSetAlarmAndPromptConfigThread();
                    } else {
                        mActivity.dismissLoadingDialog();
                        mActivity.showToast(mActivity.getResources().getString(R.string.str_setting_failure), Toast.LENGTH_SHORT);
                    }
                }
                break;
            // Result of the active alarm write.
            case 10507://设置设备呼叫
                Object[] objects = new Object[1];
                objects[0] = "设备呼叫设置结果 result = " + msg.arg1;
                LogUtil.d("DeviceConfigSettingAlarmSettingFragment", objects);
                // After a failure the main write still runs if motion is pending or another step
                // succeeded.
                if (msg.arg1 != 256) {
                    isSetActiveAlarmFailure = true;
                    if (isNeedSetMotionDetection) {
                        isSetActiveAlarmFailure = true;
                        startSetAlarmAndPromptConfigThread();
                    } else if ((isNeedSetAIDetection && !isSetAIDetectionFailure)
                            || (isNeedSetSmokeDetection && !isSetSmokeDetectionFailure)
                            || (isNeedSetCarDetection && !isSetCarDetectionFailure)
                            || (isNeedSetPetDetection && !isSetPetDetectionFailure)) {
                        startSetAlarmAndPromptConfigThread();
                    } else {
                        mActivity.dismissLoadingDialog();
                        mActivity.showToast(mActivity.getResources().getString(R.string.str_setting_failure), Toast.LENGTH_SHORT);
                    }
                    break;
                }
                switch (msg.arg1) {
                    case 256:
                        // Success commits the working copy globally. With no motion or main switch
                        // change, the config is refetched, and the 10609 branch then closes the
                        // active alarm layout.
                        GlobalDefines.sDeviceConfigure.setActiveAlarmInfo(mActiveAlarmInfo.copy());
                        if (isNeedSetMotionDetection || isNeedSetMainAlarmSwitch) {
                            startSetAlarmAndPromptConfigThread();
                        } else {
                            isGetConfigAfterModifyDetection = true;
                            mActivity.startGetDeviceConfigure(mBaseFragmentHandler);
                        }
                        break;
                    case -260:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_user_no_exist), Toast.LENGTH_SHORT);
                        break;
                    case -259:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_nopri), Toast.LENGTH_SHORT);
                        break;
                    case -262:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_old_version), Toast.LENGTH_SHORT);
                        break;
                    default:
                        mActivity.showToast(getResources().getString(R.string.str_setting_failure), Toast.LENGTH_SHORT);
                        break;
                }
                break;
            // Login failures from any worker. Known codes map to toasts, and unknown ones clear
            // the modified flag.
            case 263:
            case 264:
                mActivity.dismissLoadingDialog();
                int result = msg.arg1;
                switch (result) {
                    case -260:
                    case 4101: {
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_user_no_exist), Toast.LENGTH_SHORT);
                        break;
                    }
                    case -261:
                    case 4102: {
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_pwd_error), Toast.LENGTH_SHORT);
                        break;
                    }
                    case 4103: {
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_old_version), Toast.LENGTH_SHORT);
                        break;
                    }
                    case 4100: {
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_verifyfailed), Toast.LENGTH_SHORT);
                        break;
                    }
                    case 4097:
                    case 4098:
                    case 4099: {
                        mActivity.showToast(getResources().getString(R.string.str_alert_connect_tips), Toast.LENGTH_SHORT);
                        break;
                    }
                    default:
                        DeviceConfigSettingActivity.sIsModify = false;
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                        break;
                }
                break;
            // SD format result. 1001 counts as success and sets the stored record state to 1, so
            // initView no longer matches its condition for the offer.
            case 1: {
                mActivity.dismissLoadingDialog();
                if (msg.arg1 == 1001) {
                    mActivity.showToast(getString(R.string.str_format_sdcard_succeefully), Toast.LENGTH_LONG);
                    if (GlobalDefines.sDeviceConfigure != null && GlobalDefines.sDeviceConfigure.getmRecordInfo() != null) {
                        GlobalDefines.sDeviceConfigure.getmRecordInfo().setnRecordStat(1);
                    }
                } else {
                    mActivity.showToast(mActivity.getResources().getString(R.string.str_format_sdcard_failed), Toast.LENGTH_SHORT);
                }
                break;
            }
            // Acts only on fetches this fragment asked for. On 10000 it rebuilds, then pops back
            // to power mode, opens power mode, or closes any open sub-layout. Any other result
            // closes the activity.
            case 10609:// 修改检测设置后重新获取设备配置
                if (isGetConfigAfterModifyDetection) {
                    isGetConfigAfterModifyDetection = false;
                    if (msg.arg1 == 10000) {
                        initView();
                        mActivity.dismissLoadingDialog();
                        updateAlarmStatus();
                        if (mActivity.isGoToAlarmSettingFromPowerModeSetting) {
                            mActivity.getSupportFragmentManager().popBackStack();
                        } else if (mActivity.isGoToPowerModeSettingFromAlarmSetting) {
                            mActivity.addFragmentToBackStack(DeviceConfigSettingPowerModeFragment3.newInstanceFormAlarmSetting(2));
                        } else {
                            hideMotionDetectionLayoutV4();
                            hideSmokeDetectionLayoutV4();
                            hideActiveAlarmLayout();
                        }
                    } else {
                        mActivity.dismissLoadingDialog();
                        mActivity.finish();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Starts a read and does nothing without device info. The result arrives as 261, or 263 for a
     * login failure.
     */
    public void startGetAlarmAndPromptConfigThread() {
        if (mActivity.mDeviceInfo != null) {
            mGetAlarmAndPromptConfigThreadID++;
            mAlarmAndPromptConfigThread = new AlarmAndPromptConfigThread(mActivity.mDeviceInfo, mGetAlarmAndPromptConfigThreadID);
            mAlarmAndPromptConfigThread.start();
        }
    }

    /**
     * Incrementing the read id makes a running read drop its result. The interrupt reaches
     * whichever thread mAlarmAndPromptConfigThread holds, read or write.
     */
    public void stopGetAlarmAndPromptConfigThread() {
        mGetAlarmAndPromptConfigThreadID++;
        if (mAlarmAndPromptConfigThread != null) {
            mAlarmAndPromptConfigThread.interrupt();
        }
    }

    public void startSetAlarmAndPromptConfigThread() {
        LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "startSetAlarmAndPromptConfigThread");
        if (mActivity.mDeviceInfo != null) {
            mSetAlarmAndPromptConfigThreadID++;
            // Captures the current values. The time list and sLocalAreaArray go in as live
            // objects, while grid rows and columns are read when the thread runs.
            mAlarmAndPromptConfigThread = new AlarmAndPromptConfigThread(mAiEnable, mAiSwitch, false, mHasAlarmConfig, mBMainAlarmSwitch, mMotionAlarmSwitch,
                    mHasVoicePromptsConfig, mBAlarmVoiceSwitch, mBVoicePromptsMainSwitch, mLanguage, mHasExIOConfig,
                    mIOMode, mCurrentSetAlarmTimeList, sLocalAreaArray, mMotionAlarmFrame,mMotionLightDetection,
                    mActivity.mDeviceInfo, mSetAlarmAndPromptConfigThreadID);
            mAlarmAndPromptConfigThread.start();
        }
    }

    public void stopSetAlarmAndPromptConfigThread() {
        mSetAlarmAndPromptConfigThreadID++;
        if (mAlarmAndPromptConfigThread != null) {
            mAlarmAndPromptConfigThread.interrupt();
        }
    }

    /**
     * Applies a loaded alarm config. It copies values into fields, picks rows by version and
     * capability, loads the time slots and sets the main switch. Called from initOldVersionView
     * and from the 261 result.
     */
    public void showAfterGetAlarmConfigUI(AlarmConfigInfo alarmAndPromptHandler) {
        // The area list comes from the static DeviceAlarmSetting.ServerAlarmAreaList, not from the
        // info object.
        sLocalAreaArray.clear();
        if (DeviceAlarmSetting.ServerAlarmAreaList != null) {
            sLocalAreaArray.addAll(DeviceAlarmSetting.ServerAlarmAreaList);
        }
        LogUtil.e("DeviceConfigSettingAlarmSettingFragment", "showAfterGetAlarmConfigUI sLocalAreaArray.size: " + sLocalAreaArray.size() + " " + alarmAndPromptHandler.toString());
        // Controls become usable as soon as any config has been applied.
        changeViewEnable();
        binding.btnSave.setEnabled(true);
        mHasAlarmConfig = alarmAndPromptHandler.isHasAlarmConfig();
        mBMainAlarmSwitch = alarmAndPromptHandler.isbMainAlarmSwitch();
        mHasMotionAlarmConfig = alarmAndPromptHandler.isHasMotionAlarmConfig();
        mBMotionAlarmSwitch = alarmAndPromptHandler.isbMotionAlarmSwitch();
        mBPIRAlarmSwitch = alarmAndPromptHandler.isbPIRAlarmSwitch();
        mBSmokeAlarmSwitch = alarmAndPromptHandler.isbSmokeAlarmSwitch();
        mHasVoicePromptsConfig = alarmAndPromptHandler.isHasVoicePromptsConfig();
        mBVoicePromptsMainSwitch = alarmAndPromptHandler.isbVoicePromptsMainSwitch();
        mBAlarmVoiceSwitch = alarmAndPromptHandler.isbAlarmVoiceSwitch();
        mLanguage = alarmAndPromptHandler.getnLanguage();
        mHasExIOConfig = alarmAndPromptHandler.isHasExIOConfig();
        mIOMode = alarmAndPromptHandler.getnIOMode();
        mCanSetTimeAndArea = alarmAndPromptHandler.getCanSetTimeAndArea();
        mAiSwitch = alarmAndPromptHandler.getAiSwitch();
        mAiEnable = alarmAndPromptHandler.getAiEnable();
        mMotionAlarmFrame = alarmAndPromptHandler.getMotionAlarmFrame();
        mMotionLightDetection = alarmAndPromptHandler.getMotionLightDetection();
        mCustomSpeechFlag = alarmAndPromptHandler.getCustomSpeechFlag();
        LogUtil.d("DeviceConfigSettingAlarmSettingFragment", "showAfterGetAlarmConfigUI mCustomSpeechFlag = " + mCustomSpeechFlag);
        if (alarmAndPromptHandler.isbMotionAlarmSwitch()) {
            mMotionAlarmSwitch = true;
            LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "showAfterGetAlarmConfigUI mMotionAlarmSwitch = " + mMotionAlarmSwitch);
        } else {
            mMotionAlarmSwitch = false;
            LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "showAfterGetAlarmConfigUI mMotionAlarmSwitch = " + mMotionAlarmSwitch);
        }

        initMotionDetectionLayout();

        LogUtil.e("DeviceConfigSettingAlarmSettingFragment", "showAfterGetAlarmConfigUI mCanSetTimeAndArea = " + mCanSetTimeAndArea
                + ", mHasHasMotionAlarmConfig = " + mHasMotionAlarmConfig);

        // mCanSetTimeAndArea 0无自定义时间段，1有自定义时间段和报警区域
        if (GlobalDefines.sDeviceConfigure.getnVersion() >= 4) {
            // Version 4 and later use the V4 rows, so the old ones are hidden first. The area row
            // needs both rows and columns to be nonzero.
            binding.clAlarmArea.setVisibility(View.GONE);
            binding.clSelectAlarmTime.setVisibility(View.GONE);
            if (mCanSetTimeAndArea == 0) {
                binding.clAlarmAreaV4.setVisibility(View.GONE);

                binding.clSelectAlarmTimeV4.setVisibility(View.GONE);
            } else {
                if ((alarmAndPromptHandler.getAlarmrows() != 0) && (alarmAndPromptHandler.getAlarmcolumns() != 0)) {
                    binding.clAlarmAreaV4.setVisibility(View.VISIBLE);
                } else {
                    binding.clAlarmAreaV4.setVisibility(View.GONE);
                }

                binding.clSelectAlarmTimeV4.setVisibility(View.VISIBLE);
            }
        } else {
            if (mCanSetTimeAndArea == 0) {
                binding.clAlarmArea.setVisibility(View.GONE);
                binding.clSelectAlarmTime.setVisibility(View.GONE);
            } else {
                if ((alarmAndPromptHandler.getAlarmrows() != 0) && (alarmAndPromptHandler.getAlarmcolumns() != 0)) {
                    binding.clAlarmArea.setVisibility(View.VISIBLE);
                } else {
                    binding.clAlarmArea.setVisibility(View.GONE);
                }

                binding.clSelectAlarmTime.setVisibility(View.VISIBLE);
            }
        }
        // Grid size from the device replaces the 6-by-8 default. The area screen and the write
        // thread use it.
        mAlarmAreaColumns = alarmAndPromptHandler.getAlarmcolumns();
        mAlarmAreaRows = alarmAndPromptHandler.getAlarmrows();
        LogUtil.e("DeviceConfigSettingAlarmSettingFragment", "showAfterGetAlarmConfigUI mAlarmAreaColumns: " + mAlarmAreaColumns
                + ", mAlarmAreaRows = " + mAlarmAreaRows);
        mAlarmAndPromptConfig.setHasAlarmConfig(mHasAlarmConfig);
        mAlarmAndPromptConfig.setbMainAlarmSwitch(mBMainAlarmSwitch);
        mAlarmAndPromptConfig.setbMotionAlarmSwitch(mBMotionAlarmSwitch);
        mAlarmAndPromptConfig.setbPIRAlarmSwitch(mBPIRAlarmSwitch);
        mAlarmAndPromptConfig.setbSmokeAlarmSwitch(mBSmokeAlarmSwitch);
        mAlarmAndPromptConfig.setHasVoicePromptsConfig(mHasVoicePromptsConfig);
        mAlarmAndPromptConfig.setbVoicePromptsMainSwitch(mBVoicePromptsMainSwitch);
        mAlarmAndPromptConfig.setbAlarmVoiceSwitch(mBAlarmVoiceSwitch);
        mAlarmAndPromptConfig.setnLanguage(mLanguage);
        mAlarmAndPromptConfig.setHasExIOConfig(mHasExIOConfig);
        mAlarmAndPromptConfig.setnIOMode(mIOMode);
        mAlarmAndPromptConfig.setAlarmcolumns(mAlarmAreaColumns);
        mAlarmAndPromptConfig.setAlarmrows(mAlarmAreaRows);
        mAlarmAndPromptConfig.setAiSwitch(mAiSwitch);
        mAlarmAndPromptConfig.setAiEnable(mAiEnable);
        LogUtils.e("DeviceConfigSettingAlarmSettingFragment", "mAiEnable = " + mAiEnable + ",mAiSwitch = " + mAiSwitch);
        // The old human detection checkbox appears only when AI enable is 1 and no AI config
        // exists. With an AI config, refreshAIHumanSettingLayout shows a row that links to its own
        // screen.
        if (mAiEnable == 1
                && GlobalDefines.sDeviceConfigure.getAIHumanDetectConfigInfo() == null) {
            isShowAlarmDetection = true;
            binding.clHumanDetection.setVisibility(View.VISIBLE);
            if (mAiSwitch == 1) {
                binding.cbHumanDetection.setChecked(true);
            } else {
                binding.cbHumanDetection.setChecked(false);
            }
        } else {
            binding.clHumanDetection.setVisibility(View.GONE);
        }
        binding.cbAlarmMotionDetection.setChecked(mBMotionAlarmSwitch);
        // Cry detection without temperature alarms also marks detection options as present.
        // Versions below 2 read the flags from the alarm info, later ones from the thermal info.
        if (GlobalDefines.sDeviceConfigure.getnVersion() < 2) {
            if (alarmAndPromptHandler.isHasCryDetectionConfig() && !alarmAndPromptHandler.isHasHeightTemperatureConfig() && !alarmAndPromptHandler.isHasLowTemperatureConfig()) {
                isShowAlarmDetection = true;
            }
        } else {
            if (GlobalDefines.sDeviceConfigure.getThermalInfo() != null
                    && GlobalDefines.sDeviceConfigure.getThermalInfo().isHasCryDetectionConfig()
                    && !GlobalDefines.sDeviceConfigure.getThermalInfo().isHasHeightTemperatureConfig() && !GlobalDefines.sDeviceConfigure.getThermalInfo().isHasLowTemperatureConfig()) {
                isShowAlarmDetection = true;
            }

        }
        showSmokeSettingLayout();
        binding.clAlarmTipVoiceType.setVisibility(View.GONE);
        binding.clAlarmTipVoiceTypeV4.setVisibility(View.GONE);

        // Voice rows appear only with prompt config. Version 4 and later use the V4 checkbox and
        // keep the old one disabled.
        if (GlobalDefines.sDeviceConfigure.getnVersion() >= 4) {
            binding.cbAlarmTipVoice.setEnabled(false);
            binding.clAlarmTipVoice.setVisibility(View.GONE);
            if (alarmAndPromptHandler.isHasVoicePromptsConfig()) {
                binding.clAlarmTipVoiceV4.setVisibility(View.VISIBLE);
                binding.llAlarmTipsSettingLayout.setVisibility(View.VISIBLE);
                binding.cbAlarmTipVoiceV4.setChecked(alarmAndPromptHandler.isbAlarmVoiceSwitch());
                showAlarmAudioLayout();
            } else {
                binding.cbAlarmTipVoiceV4.setEnabled(false);
                binding.clAlarmTipVoiceV4.setVisibility(View.GONE);
            }
        } else {
            if (alarmAndPromptHandler.isHasVoicePromptsConfig()) {
                binding.clAlarmTipVoice.setVisibility(View.VISIBLE);
                binding.cbAlarmTipVoice.setChecked(alarmAndPromptHandler.isbAlarmVoiceSwitch());
                showAlarmAudioLayout();
            } else {
                binding.cbAlarmTipVoice.setEnabled(false);
                binding.clAlarmTipVoice.setVisibility(View.GONE);

            }
        }

        // Loads the time slots and resets the custom list, which discards unsent custom edits.
        initCustomAlarmTimeData(alarmAndPromptHandler);

        LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "alarmAndPromptHandler.isbMainAlarmSwitch() = " + alarmAndPromptHandler.isbMainAlarmSwitch() + "alarmAndPromptHandler.isbMainAlarmSwitch() = " + alarmAndPromptHandler.isbMainAlarmSwitch());
        // setChecked runs the main switch listener, which refreshes the detection rows. Without
        // alarm config the main layout is hidden.
        if (alarmAndPromptHandler.isHasAlarmConfig()) {
            binding.cbOpenAlarmSwitch.setChecked(alarmAndPromptHandler.isbMainAlarmSwitch());
        } else {
            binding.svAlarmSettingMainLayout.setVisibility(View.GONE);
        }
        // A new snapshot makes the loaded values count as unchanged.
        recordViewStatus();
        if (isShowAlarmDetection) {
            binding.clAlarmMotionDetection.setVisibility(View.VISIBLE);
        } else {
            binding.clAlarmMotionDetection.setVisibility(View.GONE);
        }
        if (GlobalDefines.sDeviceConfigure.getnVersion() < 4 && (isShowAlarmDetection || mAiEnable == 1)) {
            binding.llAlarmModelSettingLayout.setVisibility(View.VISIBLE);
        } else {
            binding.llAlarmModelSettingLayout.setVisibility(View.GONE);
        }

        if (mBMainAlarmSwitch) {
            binding.llOtherAlarmSettingOperationLayout.setVisibility(View.VISIBLE);
        } else {
            binding.llOtherAlarmSettingOperationLayout.setVisibility(View.GONE);
        }
    }

    // Alarm time types: 0 = all day, 1 = day time, 2 = night, 3 = custom
    private void initCustomAlarmTimeData(AlarmConfigInfo alarmConfigInfo) {
        // Rebuilds all three lists from the three slots in the info. Examples: slot 1 at
        // 08:00–20:00 with switches 1, 0, 0 is DAY_TIME. Switches 0, 0, 0 is ALL_DAY whatever the
        // times. Slot 1 at 09:00–17:00 with switch 1 is CUSTOM_TIME.
        if (null == mGetCustomAlarmTimeList) {
            mGetCustomAlarmTimeList = new ArrayList<>();
        }
        mGetCustomAlarmTimeList.clear();
        if (null == mCurrentSetAlarmTimeList) {
            mCurrentSetAlarmTimeList = new ArrayList<>();
        }
        mCurrentSetAlarmTimeList.clear();
        if (null == mCustomAlarmTimeTempList) {
            mCustomAlarmTimeTempList = new ArrayList<>();
        }
        mCustomAlarmTimeTempList.clear();
        int customAlarmTimeSwitch1 = alarmConfigInfo.getServerAlarmSwitch1();
        int customAlarmTimeSwitch2 = alarmConfigInfo.getServerAlarmSwitch2();
        int customAlarmTimeSwitch3 = alarmConfigInfo.getServerAlarmSwitch3();
        LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "initCustomAlarmTimeData customAlarmTimeSwitch1 = " + customAlarmTimeSwitch1 + "\ncustomAlarmTimeSwitch2 = " + customAlarmTimeSwitch2 + "\ncustomAlarmTimeSwitch3 = " + customAlarmTimeSwitch3);
        if (alarmConfigInfo.getStarthour1() == 8 && alarmConfigInfo.getStartmin1() == 00
                && alarmConfigInfo.getEndhour1() == 20
                && alarmConfigInfo.getEndmin1() == 00
                && customAlarmTimeSwitch1 == 1
                && customAlarmTimeSwitch2 == 0
                && customAlarmTimeSwitch3 == 0) {
            LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "initCustomAlarmTimeData day");
            mGetAlarmTimeType = DAY_TIME;
        } else if (alarmConfigInfo.getStarthour1() == 20 && alarmConfigInfo.getStartmin1() == 00
                && alarmConfigInfo.getEndhour1() == 8
                && alarmConfigInfo.getEndmin1() == 00
                && customAlarmTimeSwitch1 == 1
                && customAlarmTimeSwitch2 == 0
                && customAlarmTimeSwitch3 == 0) {
            LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "initCustomAlarmTimeData night");
            mGetAlarmTimeType = NIGHT;
        } else if ((customAlarmTimeSwitch1 == 0 && customAlarmTimeSwitch2 == 0 && customAlarmTimeSwitch3 == 0)
                || (mActivity.mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW &&
                (customAlarmTimeSwitch1 == 1 && alarmConfigInfo.getStarthour1() == 0 && alarmConfigInfo.getStartmin1() == 0 && alarmConfigInfo.getEndhour1() == 23 && alarmConfigInfo.getEndmin1() == 59))) {
            LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "initCustomAlarmTimeData all");
            // ALL_DAY also covers new-platform devices whose first slot is on and spans
            // 00:00–23:59.
            mGetAlarmTimeType = ALL_DAY;
        } else {
            LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "initCustomAlarmTimeData custom");
            mGetAlarmTimeType = CUSTOM_TIME;
        }
        refreshAlarmTimeLayout(mGetAlarmTimeType);
        // A slot whose four time fields are all 0 is left out of the lists.
        if (alarmConfigInfo.getStarthour1() != 0 || alarmConfigInfo.getStartmin1() != 0 || alarmConfigInfo.getEndhour1() != 0 || alarmConfigInfo.getEndmin1() != 0) {
            CustomAlarmTimeInfo customAlarmTimeInfo = new CustomAlarmTimeInfo();
            customAlarmTimeInfo.setAlarmTimeSwitch(customAlarmTimeSwitch1);
            customAlarmTimeInfo.setStartTimeHour(alarmConfigInfo.getStarthour1());
            customAlarmTimeInfo.setStartTimeMinute(alarmConfigInfo.getStartmin1());
            customAlarmTimeInfo.setEndTimeHour(alarmConfigInfo.getEndhour1());
            customAlarmTimeInfo.setEndTimeMinute(alarmConfigInfo.getEndmin1());
            mGetCustomAlarmTimeList.add(customAlarmTimeInfo);
        }
        if (alarmConfigInfo.getStarthour2() != 0 || alarmConfigInfo.getStartmin2() != 0 || alarmConfigInfo.getEndhour2() != 0 || alarmConfigInfo.getEndmin2() != 0) {
            CustomAlarmTimeInfo customAlarmTimeInfo = new CustomAlarmTimeInfo();
            customAlarmTimeInfo.setAlarmTimeSwitch(customAlarmTimeSwitch2);
            customAlarmTimeInfo.setStartTimeHour(alarmConfigInfo.getStarthour2());
            customAlarmTimeInfo.setStartTimeMinute(alarmConfigInfo.getStartmin2());
            customAlarmTimeInfo.setEndTimeHour(alarmConfigInfo.getEndhour2());
            customAlarmTimeInfo.setEndTimeMinute(alarmConfigInfo.getEndmin2());
            mGetCustomAlarmTimeList.add(customAlarmTimeInfo);
        }
        if (alarmConfigInfo.getStarthour3() != 0 || alarmConfigInfo.getStartmin3() != 0 || alarmConfigInfo.getEndhour3() != 0 || alarmConfigInfo.getEndmin3() != 0) {
            CustomAlarmTimeInfo customAlarmTimeInfo = new CustomAlarmTimeInfo();
            customAlarmTimeInfo.setAlarmTimeSwitch(customAlarmTimeSwitch3);
            customAlarmTimeInfo.setStartTimeHour(alarmConfigInfo.getStarthour3());
            customAlarmTimeInfo.setStartTimeMinute(alarmConfigInfo.getStartmin3());
            customAlarmTimeInfo.setEndTimeHour(alarmConfigInfo.getEndhour3());
            customAlarmTimeInfo.setEndTimeMinute(alarmConfigInfo.getEndmin3());
            mGetCustomAlarmTimeList.add(customAlarmTimeInfo);
        }
        // Copies go into the send list. Only for the custom type do the same objects also go into
        // the custom list, so there a change to one slot object shows in both lists.
        if (mGetCustomAlarmTimeList.size() > 0) {
            for (CustomAlarmTimeInfo info : mGetCustomAlarmTimeList) {
                CustomAlarmTimeInfo savaInfo = new CustomAlarmTimeInfo();
                savaInfo.setAlarmTimeSwitch(info.getAlarmTimeSwitch());
                savaInfo.setStartTimeHour(info.getStartTimeHour());
                savaInfo.setStartTimeMinute(info.getStartTimeMinute());
                savaInfo.setEndTimeHour(info.getEndTimeHour());
                savaInfo.setEndTimeMinute(info.getEndTimeMinute());
                mCurrentSetAlarmTimeList.add(savaInfo);
                if (mGetAlarmTimeType == CUSTOM_TIME) {
                    mCustomAlarmTimeTempList.add(savaInfo);
                }
            }
        }
        initCustomAlarmTimeView();
    }

    /**
     * Records the selected type for isAlarmTimeChange and hideAlarmTimeLayout, and moves the check
     * mark. The slot list shows only for CUSTOM_TIME.
     */
    private void refreshAlarmTimeLayout(int alarmType) {
        LogUtil.d("DeviceConfigSettingAlarmSettingFragment", "refreshAlarmTimeLayout alarmType = " + alarmType);
        mCurrentAlarmTimeType = alarmType;
        switch (alarmType) {
            case ALL_DAY:
                // 24小时告警
                binding.ivAllDayAlarm.setVisibility(View.VISIBLE);
                binding.ivDayTimeAlarm.setVisibility(View.INVISIBLE);
                binding.ivNightAlarm.setVisibility(View.INVISIBLE);
                binding.ivCustomAlarm.setVisibility(View.INVISIBLE);
                binding.llUserAlarmTime.setVisibility(View.GONE);
                binding.clCustomTimeTitle.setVisibility(View.GONE);
                break;
            case DAY_TIME:
                // 白天告警
                binding.ivAllDayAlarm.setVisibility(View.INVISIBLE);
                binding.ivDayTimeAlarm.setVisibility(View.VISIBLE);
                binding.ivNightAlarm.setVisibility(View.INVISIBLE);
                binding.ivCustomAlarm.setVisibility(View.INVISIBLE);
                binding.llUserAlarmTime.setVisibility(View.GONE);
                binding.clCustomTimeTitle.setVisibility(View.GONE);
                break;
            case NIGHT:
                // 夜晚告警
                binding.ivAllDayAlarm.setVisibility(View.INVISIBLE);
                binding.ivDayTimeAlarm.setVisibility(View.INVISIBLE);
                binding.ivNightAlarm.setVisibility(View.VISIBLE);
                binding.ivCustomAlarm.setVisibility(View.INVISIBLE);
                binding.llUserAlarmTime.setVisibility(View.GONE);
                binding.clCustomTimeTitle.setVisibility(View.GONE);
                break;
            case CUSTOM_TIME:
                binding.ivAllDayAlarm.setVisibility(View.INVISIBLE);
                binding.ivDayTimeAlarm.setVisibility(View.INVISIBLE);
                binding.ivNightAlarm.setVisibility(View.INVISIBLE);
                binding.ivCustomAlarm.setVisibility(View.VISIBLE);
                binding.llUserAlarmTime.setVisibility(View.VISIBLE);
                binding.clCustomTimeTitle.setVisibility(View.VISIBLE);
                binding.ivCustomTimeDelete.setVisibility(mCustomAlarmTimeTempList.isEmpty() ? View.INVISIBLE : View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Starts a mono, 16-bit, 22050 Hz AudioRecord. If it stays stopped, or building or starting it
     * throws, the result is false; otherwise a second recorder is started and the result is true.
     * The finally block releases the recorder still held. Being static synchronized, two calls
     * cannot run at once.
     */
    public static synchronized boolean isVoicePermission() {
        int iAudioSource = MediaRecorder.AudioSource.MIC;
        //采样频率
        int iSampleRateInHz = 22050;
        //单声道
        int iChannelConfig = AudioFormat.CHANNEL_CONFIGURATION_MONO;
        //指定音频量化位数
        int iAudioFormat = AudioFormat.ENCODING_PCM_16BIT;
        //指定缓冲区大小。调用AudioRecord类的getMinBufferSize方法可以获得。
        int iBufferSizeInBytes = AudioRecord.getMinBufferSize(iSampleRateInHz, iChannelConfig, iAudioFormat);
        AudioRecord recorder = null;
        try {
            recorder = new AudioRecord(
                    iAudioSource,
                    iSampleRateInHz,
                    iChannelConfig,
                    iAudioFormat,
                    iBufferSizeInBytes
            );
            recorder.startRecording();
            // Recording did not start: no permission to record
            if (recorder.getRecordingState() == AudioRecord.RECORDSTATE_STOPPED) {
                return false;
            }
            recorder.release();
            recorder = new AudioRecord(
                    iAudioSource,
                    iSampleRateInHz,
                    iChannelConfig,
                    iAudioFormat,
                    iBufferSizeInBytes
            );
            recorder.startRecording();
            recorder.getRecordingState();
            return true;
        } catch (Exception e1) {
            return false;
        } finally {
            if (recorder != null) {
                recorder.release();
            }
        }
    }

    /**
     * Slides the voice type screen in over the V4 motion layout or the main scroll view, by
     * version.
     */
    private void showAlarmTipVoiceTypeLayout() {
        if (GlobalDefines.sDeviceConfigure.getnVersion() >= 4) {
            binding.clMotionDetectionSettingLayoutV4.setVisibility(View.GONE);
            binding.clMotionDetectionSettingLayoutV4.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_left_out));
        } else {
            binding.svAlarmSettingMainLayout.setVisibility(View.GONE);
            binding.svAlarmSettingMainLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_left_out));
        }
        binding.llAlarmTipVoiceTypeLayout.setVisibility(View.VISIBLE);
        binding.llAlarmTipVoiceTypeLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_right_in));
        binding.rlCommonTopBar.tvTextCommonTopBar.setText(getText(R.string.str_alarm_voice_tip_type));
    }

    /**
     * Refused while recording. Otherwise it restores the type label, pauses playback and slides
     * back to the layout that showAlarmTipVoiceTypeLayout hid.
     */
    private void hideAlarmTipVoiceTypeLayout() {
        if (isRecording) {
            return;
        }
        setAlarmVoiceTipTypeContent();
        RecordUtils.getInstance().pause(playingRecordName);
        if (GlobalDefines.sDeviceConfigure.getnVersion() >= 4) {
            binding.clMotionDetectionSettingLayoutV4.setVisibility(View.VISIBLE);
            binding.clMotionDetectionSettingLayoutV4.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_left_in));
            binding.rlCommonTopBar.tvTextCommonTopBar.setText(getText(R.string.alarm_msg_motion));
        } else {
            binding.svAlarmSettingMainLayout.setVisibility(View.VISIBLE);
            binding.svAlarmSettingMainLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_left_in));
            binding.rlCommonTopBar.tvTextCommonTopBar.setText(getText(R.string.cofing_setting_deivce_alarm));
        }
        binding.llAlarmTipVoiceTypeLayout.setVisibility(View.GONE);
        binding.llAlarmTipVoiceTypeLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_right_out));
    }

    /**
     * The active alarm screen replaces the main scroll view. hideActiveAlarmLayout reverses it.
     */
    private void showActiveAlarmLayout() {
        binding.llActiveAlarmSettingLayout.setVisibility(View.VISIBLE);
        binding.llActiveAlarmSettingLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_right_in));
        binding.svAlarmSettingMainLayout.setVisibility(View.GONE);
        binding.svAlarmSettingMainLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_left_out));
    }

    private void hideActiveAlarmLayout() {
        binding.llActiveAlarmSettingLayout.setVisibility(View.GONE);
        binding.llActiveAlarmSettingLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_right_out));
        binding.svAlarmSettingMainLayout.setVisibility(View.VISIBLE);
        binding.svAlarmSettingMainLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_left_in));
    }

    /**
     * A flag of 2 hides the recording controls and shows the not-supported row.
     */
    private void showRecordList() {
        LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "showRecordList mCustomSpeechFlag = " + mCustomSpeechFlag);
        binding.ivAlarmTipVoiceTypeDefault.setVisibility(View.INVISIBLE);
        if (mCustomSpeechFlag == 2) {
            binding.clAlarmTipVoiceTypeCustomRecording.setVisibility(View.GONE);
            binding.clAlarmTipVoiceTypeCustomRecordingNotSupport.setVisibility(View.VISIBLE);
            binding.rlRecord.setVisibility(View.GONE);
            binding.llAlarmTipVoiceNoData.setVisibility(View.GONE);
        } else {
            binding.clAlarmTipVoiceTypeCustomRecording.setVisibility(View.VISIBLE);
            binding.clAlarmTipVoiceTypeCustomRecordingNotSupport.setVisibility(View.GONE);
            binding.ivAlarmTipVoiceTypeCustomRecording.setVisibility(View.VISIBLE);
            binding.rlRecord.setVisibility(View.VISIBLE);
            refreshData(false);
        }
    }

    /**
     * Resets to the default-type view and hides the list and the empty hint. refreshData(true)
     * clears the playing mark.
     */
    private void hideRecordList() {
        LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "hideRecordList mCustomSpeechFlag = " + mCustomSpeechFlag);
        binding.ivAlarmTipVoiceTypeDefault.setVisibility(View.VISIBLE);
        binding.ivAlarmTipVoiceTypeCustomRecording.setVisibility(View.INVISIBLE);
        if (mCustomSpeechFlag == 2) {
            binding.clAlarmTipVoiceTypeCustomRecording.setVisibility(View.GONE);
            binding.clAlarmTipVoiceTypeCustomRecordingNotSupport.setVisibility(View.VISIBLE);
        } else {
            binding.clAlarmTipVoiceTypeCustomRecording.setVisibility(View.VISIBLE);
            binding.clAlarmTipVoiceTypeCustomRecordingNotSupport.setVisibility(View.GONE);
        }
        binding.llAlarmTipVoiceNoData.setVisibility(View.GONE);
        binding.rlRecord.setVisibility(View.GONE);
        refreshData(true);
        binding.rvAlarmTipVoiceList.setVisibility(View.GONE);
    }

    /**
     * Snapshots checkbox states for checkViewStatus. Version 4 and later read the V4 boxes and the
     * light switch, while older versions leave mCbMotionLightCheck as it was.
     */
    private void recordViewStatus() {
        if (GlobalDefines.sDeviceConfigure.getnVersion() >= 4) {
            mCbOpenAlarmVoiceCheck = binding.cbAlarmTipVoiceV4.isChecked();
            mcbOpenAlarmMotionDetectionCheck = binding.cbAlarmMotionDetectionV4.isChecked();
            mCbMotionAlarmFrameCheck = binding.cbMotionAlarmFrameV4.isChecked();
            mCbMotionLightCheck = binding.cbMotionLightDetectionSwitch.isChecked();
        } else {
            mCbOpenAlarmVoiceCheck = binding.cbAlarmTipVoice.isChecked();
            mcbOpenAlarmMotionDetectionCheck = binding.cbAlarmMotionDetection.isChecked();
            mCbMotionAlarmFrameCheck = binding.cbMotionAlarmFrame.isChecked();
        }
        mCbOpenAlarmCheck = binding.cbOpenAlarmSwitch.isChecked();
        mCbOpenHumanDetectionCheck = binding.cbHumanDetection.isChecked();
    }

    /**
     * Once sIsModify is true, it stays true until another path clears it. Otherwise each live
     * control is compared with its snapshot, only for rows the device supports, and the answer is
     * stored in sIsModify.
     */
    private boolean checkViewStatus() {
        LogUtil.e(TAG, "checkViewStatus isShowMotionDetectionLayout = " + isShowMotionDetectionLayout
                + "\nsIsModify = " + DeviceConfigSettingActivity.sIsModify);

        if (DeviceConfigSettingActivity.sIsModify){
            return true;
        }

        boolean isMainAlarmSwitchChange = false;
        boolean isMotionFrameChange = false;
        boolean isAlarmTipsVoiceChange = false;
        boolean isMotionLightChange = false;

        if (GlobalDefines.sDeviceConfigure.getnVersion() >= 0x04) {
            LogUtil.i(TAG, "checkViewStatus >= 4");

            // Frame, voice and light are checked only when motion config exists. The main switch
            // counts only from the main layout, not from the motion sub-layout.
            if (mHasMotionAlarmConfig) {
                if (mMotionAlarmFrame != 0 && binding.cbMotionAlarmFrameV4.isChecked() != mCbMotionAlarmFrameCheck) {
                    isMotionFrameChange = true;
                }

                if (mHasVoicePromptsConfig && binding.cbAlarmTipVoiceV4.isChecked() != mCbOpenAlarmVoiceCheck) {
                    isAlarmTipsVoiceChange = true;
                }

                if (mMotionLightDetection != 0 && binding.cbMotionLightDetectionSwitch.isChecked() != mCbMotionLightCheck) {
                    isMotionLightChange = true;
                }
            }


           if (!isShowMotionDetectionLayout && binding.cbOpenAlarmSwitch.isChecked() != mCbOpenAlarmCheck) {
                isMainAlarmSwitchChange = true;
            }
        } else {
            LogUtil.i(TAG, "checkViewStatus < 4");

            if (mMotionAlarmFrame != 0 && binding.cbMotionAlarmFrame.isChecked() != mCbMotionAlarmFrameCheck) {
                isMotionFrameChange = true;
            }

            if (mHasVoicePromptsConfig && binding.cbAlarmTipVoice.isChecked() != mCbOpenAlarmVoiceCheck) {
                isAlarmTipsVoiceChange = true;
            }

            if (binding.cbOpenAlarmSwitch.isChecked() != mCbOpenAlarmCheck) {
                isMainAlarmSwitchChange = true;
            }
        }

        LogUtil.i(TAG, "checkViewStatus isMainAlarmSwitchChange = " + isMainAlarmSwitchChange
            + "\ncheckViewStatus isMotionFrameChange = " + isMotionFrameChange
            + "\nisAlarmTipsVoiceChange = " + isAlarmTipsVoiceChange
            + "\nisMotionLightChange = " + isMotionLightChange
        );
        // Motion is compared through the field, because both the V4 and the old checkbox write
        // mMotionAlarmSwitch.
        if (binding.cbHumanDetection.isChecked() != mCbOpenHumanDetectionCheck
            || mMotionAlarmSwitch != mcbOpenAlarmMotionDetectionCheck
            || isAlarmTimeChange()
            || isMainAlarmSwitchChange
            || isMotionFrameChange
            || isAlarmTipsVoiceChange
            || isMotionLightChange) {
            DeviceConfigSettingActivity.sIsModify = true;
        } else {
            DeviceConfigSettingActivity.sIsModify = false;
        }

        return DeviceConfigSettingActivity.sIsModify;
    }

    /**
     * A different type counts as changed. With the same type, the lists must match in size and,
     * slot by slot, in switch and time string, or the time counts as changed.
     */
    private boolean isAlarmTimeChange() {
        boolean isChange = true;

        if (mCurrentAlarmTimeType == mGetAlarmTimeType) {
            // With the same type and a missing list, the time counts as unchanged
            if (mGetCustomAlarmTimeList != null && mCurrentSetAlarmTimeList != null) {

                if (mGetCustomAlarmTimeList.size() == mCurrentSetAlarmTimeList.size()) {
                    int getInfoSwitch;
                    int setInfoSwitch;
                    String getAlarmTime;
                    String setAlarmTime;

                    isChange = false;
                    for (int i = 0; i < mGetCustomAlarmTimeList.size(); i++) {
                        CustomAlarmTimeInfo getInfo = mGetCustomAlarmTimeList.get(i);
                        CustomAlarmTimeInfo setInfo = mCurrentSetAlarmTimeList.get(i);
                        getInfoSwitch = getInfo.getAlarmTimeSwitch();
                        setInfoSwitch = setInfo.getAlarmTimeSwitch();
                        getAlarmTime = getInfo.getAlarmTimeString();
                        setAlarmTime = setInfo.getAlarmTimeString();

                        LogUtil.i(TAG, "isAlarmTimeChange getInfoSwitch = " + getInfoSwitch + "\nsetInfoSwitch = " + setInfoSwitch
                            + "\ngetAlarmTime = " + getAlarmTime + "\nsetAlarmTime = " + setAlarmTime);

                        if (getInfoSwitch != setInfoSwitch
                            || !getAlarmTime.equals(setAlarmTime)) {
                            isChange = true;
                            break;
                        }
                    }
                }
            } else {
                isChange = false;
            }
        }

        LogUtil.i(TAG, "isAlarmTimeChange isChange = " + isChange);

        return isChange;
    }

    private void initViewEnable() {
        binding.cbOpenAlarmSwitch.setEnabled(false);
        binding.cbAlarmTipVoice.setEnabled(false);
        binding.clSelectAlarmTime.setEnabled(false);
        binding.clAlarmArea.setEnabled(false);
    }

    private void changeViewEnable() {
        binding.cbOpenAlarmSwitch.setEnabled(true);
        binding.cbAlarmTipVoice.setEnabled(true);
        binding.clSelectAlarmTime.setEnabled(true);
        binding.clAlarmArea.setEnabled(true);
    }

    /**
     * Pauses playback whenever focus is lost, and stops the button animation if a recording is
     * running.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
        if (!hasFocus) {
            RecordUtils.getInstance().pause(playingRecordName);
            if (isRecording) {
                if (binding.recordButton != null)
                    binding.recordButton.stopAnimation();
            }
        }
    }

    /**
     * Only devices whose touch alarm value is 1 or 3 get past the first check. It shows the voice
     * type row per the switch and picks the list view from the device's speech type. It also
     * resets both the current and pending types to that value, dropping an unsent choice.
     */
    private void showAlarmAudioLayout() {
        LogUtil.i("xdt_test_20210507", "showAlarmAudioLayout");
        if (!isSupportCustomAlarmAudio()) {
            return;
        }

        if (GlobalDefines.sDeviceConfigure.getnVersion() >= 0x04) {
            if(binding.clAlarmTipVoiceTypeV4 != null) {
                binding.clAlarmTipVoiceTypeV4.setVisibility(mBAlarmVoiceSwitch ? View.VISIBLE : View.GONE);
            }
        } else {
            if(binding.clAlarmTipVoiceType != null) {
                binding.clAlarmTipVoiceType.setVisibility(mBAlarmVoiceSwitch ? View.VISIBLE : View.GONE);
            }
        }

        if (binding.rlRecord != null) {
            binding.rlRecord.setVisibility(View.VISIBLE);
        }

        DeviceXParam deviceXParam = GlobalDefines.sDeviceConfigure.getDeviceXParam();

        if (deviceXParam != null) {
            if (deviceXParam.getnSpeechPlayerType() == 0x02) {
                showRecordList();
            } else {
                hideRecordList();
            }
            mCurAlarmAudioType = mSetAlarmAudioType = deviceXParam.getnSpeechPlayerType();
        }
        LogUtil.i(TAG, "showAlarmAudioLayout: " + this.mCurAlarmAudioType);
    }

    private boolean isSupportCustomAlarmAudio() {
        LogUtil.i("xdt_test_20210507", "isSupportCustomAlarmAudio.getTouchAlarm() = " + mActivity.mLoginHandle.getTouchAlarm());
        return mActivity.mLoginHandle.getTouchAlarm() == 1 || mActivity.mLoginHandle.getTouchAlarm() == 3;
    }

    /**
     * Sensitivity 1 shows the switch on, 10 shows it off, and 0 hides the smoke rows. Other values
     * show the row without changing the switch. Version 4 and later also register smoke as
     * detection type 2.
     */
    private void showSmokeSettingLayout() {
        LogUtil.i(TAG, "showSmokeSettingLayout mBMainAlarmSwitch = " + mBMainAlarmSwitch);
        if (mDeviceXParam != null) {
            int smokeSensitivity = mDeviceXParam.getnSmokeSensitivity();
            LogUtil.i(TAG, "smokeSensitivity = " + smokeSensitivity + "\nversion = " + GlobalDefines.sDeviceConfigure.getnVersion());
            if (GlobalDefines.sDeviceConfigure.getnVersion() >= 0x04) {
                if (smokeSensitivity != 0) {
                    if (smokeSensitivity == 1) {
                        binding.tvSmokeDetectionStatusV4.setText(mActivity.getResources().getString(R.string.setting_status_on));
                        binding.tvSmokeDetectionStatusV4.setEnabled(true);
                        binding.cbSmokeSwitchV4.setChecked(true);
                    } else if (smokeSensitivity == 10) {
                        binding.tvSmokeDetectionStatusV4.setText(mActivity.getResources().getString(R.string.setting_status_off));
                        binding.tvSmokeDetectionStatusV4.setEnabled(false);
                        binding.cbSmokeSwitchV4.setChecked(false);
                    }
                    binding.clSmokeDetectSettingSkipV4.setVisibility(View.VISIBLE);
                    binding.llSettingItemLayoutV4.setVisibility(View.VISIBLE);
                    AlarmDetectionInfo smokeDetection = new AlarmDetectionInfo(mActivity.getResources().getString(R.string.alarm_setting_smoke_detection_title), 2, smokeSensitivity == 1);
                    LogUtil.d(TAG, "add smokeDetection");
                    addDetection(smokeDetection);
                } else {
                    binding.clSmokeDetectSettingSkipV4.setVisibility(View.GONE);
                }
            } else {
                if (smokeSensitivity == 0) {
                    binding.llSmokeDetectionLayout.setVisibility(View.GONE);
                    return;
                }
                // Raising the flag around setChecked stops cbSmokeSwitch's listener from sending
                // this change, which is made by code.
                initView = true;
                binding.clSmokeDetection.setVisibility(View.VISIBLE);
                switch (smokeSensitivity) {
                    case 1:
                        binding.cbSmokeSwitch.setChecked(true);
                        binding.clSmokeDetectionContact.setVisibility(View.VISIBLE);
                        break;
                    case 10:
                        binding.cbSmokeSwitch.setChecked(false);
                        binding.clSmokeDetectionContact.setVisibility(View.GONE);
                        break;
                    default: break;
                }
                initView = false;
                isShowAlarmDetection = true;
                binding.llSmokeDetectionLayout.setVisibility(View.VISIBLE);
            }
        } else {
            LogUtil.e(TAG, "mDeviceXParam = null");
            binding.llSmokeDetectionLayout.setVisibility(View.GONE);
            binding.clSmokeDetectSettingSkipV4.setVisibility(View.GONE);
        }
    }

    /**
     * A contact is accepted only when both entries match and it is numeric or a valid email. The
     * input is cleared before the send.
     */
    private void initContactInputDialog() {
        mSmokeContactInputDialog = new SmokeContactInputDialog(mActivity).setOnClickedListener(new SmokeContactInputDialog.OnConfirmClickListener() {
            @Override
            public void OnConfirmClicked(String content, final String hasInputContent) {
                if (!TextUtils.isEmpty(content)) {
                    if (hasInputContent.equals(content)) {
                        if (GlobalDefines.isNumeric(content) || GlobalDefines.checkEmailValidity(content)) {
                            mSmokeContactInputDialog.clearInputContent();
                            mSmokeContactInputDialog.dismiss();
                            startSetSmokeAlarmContact(content);
                        } else {
                            mActivity.showToast(getResources().getString(R.string.smoke_contact_setting_tips), Toast.LENGTH_SHORT);
                        }
                    } else {
                        mActivity.showToast(getResources().getString(R.string.input_difference), Toast.LENGTH_SHORT);
                    }

                } else {
                    mActivity.showToast(getResources().getString(R.string.smoke_contact_setting_tips), Toast.LENGTH_SHORT);
                }
            }
        });
    }

    /**
     * Reads the contact over HTTP and posts 10502. OkHttp runs these callbacks off the UI thread,
     * so results go through sendMsg, and cancelled calls post nothing.
     */
    private void startGetSmokeAlarmContact() {
        LogUtil.d("WIFI_TAG", "101");
        if (GlobalDefines.canRequestDataFromNetwork(mActivity) && mActivity.mDeviceInfo != null) {
            OkHttpUtil.getAlarmContact(mActivity.mDeviceInfo.getnDevID(), new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (!call.isCanceled()) {
                        sendFailureMsg(-1);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // Success needs an HTTP success plus result and error_code both 0 in the JSON.
                    // contact_details is posted as the message object. A JSON error counts as
                    // failure -1.
                    if (response.isSuccessful()) {
                        String responseData = null;
                        if (response.body() != null) {
                            responseData = response.body().string();
                        }
                        LogUtil.i(TAG, "getSmokeAlarmContact responseData: " + responseData);
                        if (!call.isCanceled() && responseData != null) {
                            try {
                                JSONObject jContactDetails = new JSONObject(responseData);
                                int result = jContactDetails.getInt("result");
                                int error_code = jContactDetails.getInt("error_code");

                                if (result == 0 && error_code == 0) {
                                    String contactDetails = jContactDetails.getString("contact_details");
                                    sendMsg(10502, 10000, error_code, contactDetails);
                                } else {
                                    sendFailureMsg(error_code);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                sendFailureMsg(-1);
                            }
                        } else {
                            if (!call.isCanceled()) {
                                sendFailureMsg(-1);
                            }
                        }
                    } else {
                        response.close();
                        if (!call.isCanceled()) {
                            sendFailureMsg(response.code());
                        }
                    }
                }

                private void sendFailureMsg(int errorCode) {
                    sendMsg(10502, 10001, errorCode);
                }
            });
        }
    }

    /**
     * If the save dialog is still open, its cancel handler runs, so the unsaved recording file is
     * deleted.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (recordDialog != null && recordDialog.isShowing() && recordDialog.getOnRecordDialogClickListening() != null) {
            recordDialog.getOnRecordDialogClickListening().onCancel(recordName);
        }
    }

    /**
     * Saves the contact with the app's language code and posts 10503. Cancelling the loading
     * dialog cancels the request, and the callbacks skip cancelled calls.
     */
    private void startSetSmokeAlarmContact(final String accountTel) {
        LogUtil.d("WIFI_TAG","102");
        if (GlobalDefines.canRequestDataFromNetwork(mActivity)){
            mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                    stopSetSmokeAlarmContact();
                }
            });
            OkHttpUtil.setAlarmContact(mActivity.mDeviceInfo.getnDevID(), getResources().getString(R.string.common_language_code), accountTel, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (!call.isCanceled()) {
                        sendFailureMsg(-1);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        String responseData = null;
                        if (response.body() != null) {
                            responseData = response.body().string();
                        }
                        LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "startSetSmokeAlarmContact responseData: " + responseData);
                        if (responseData == null || call.isCanceled()) {
                            if (!call.isCanceled()) {
                                sendFailureMsg(-1);
                            }
                        } else {
                            try {
                                JSONObject jsonObject = new JSONObject(responseData);
                                int result = jsonObject.getInt("result");
                                int error_code = jsonObject.getInt("error_code");
                                if (result == 0 && error_code == 0) {
                                    String contact_details = jsonObject.getString("contact_details");
                                    sendMsg(10503, 10000, error_code, contact_details);
                                } else {
                                    sendFailureMsg(error_code);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                sendFailureMsg(-1);
                            }
                        }
                    } else {
                        response.close();
                        if (!call.isCanceled()) {
                            sendFailureMsg(response.code());
                        }
                    }
                }

                private void sendFailureMsg(int msg) {
                    sendMsg(10503, 10001, msg);
                }
            });
        }
    }

    private void stopSetSmokeAlarmContact() {
        OkHttpUtil.cancelSetAlarmContact();
    }

    /**
     * Standalone smoke write. It checks the network, increments mSetThreadID and shows a loading
     * dialog that can be cancelled. The result arrives as 10504.
     */
    private void startSetSmokeDetection(){
        if (mDeviceXParam != null) {
            LogUtil.d("WIFI_TAG","103");
            if (GlobalDefines.canRequestDataFromNetwork(mActivity)){
                mSetThreadID++;
                mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                    @Override
                    public void onCancel() {
                        stopSetSmokeDetection();
                    }
                });
                new SmokeDetectionSettingThread(mSetThreadID, this,mDeviceXParam, mActivity.mDeviceInfo).start();
            }else {
                mActivity.showToast(mActivity.getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
            }
        }
    }

    /**
     * Variant used by the chain. It has no network check or dialog of its own, because
     * startAlarmDetectionSetting already shows one.
     */
    private void startSetSmokeDetectionWithMainAlarm(){
        if (mDeviceXParam != null) {
            mSetThreadID++;
            new SmokeDetectionSettingThread(mSetThreadID, this,mDeviceXParam, mActivity.mDeviceInfo).start();
        }
    }

    /**
     * Incrementing the id makes the running thread drop its result.
     */
    private void stopSetSmokeDetection(){
        mSetThreadID++;
        mActivity.dismissLoadingDialog();
    }

    //设置->设备设置->报警设置->返回键
    public void backMethod() {
        backMethodOld();
    }

    /**
     * Works in priority order: pending voice type, then the open sub-layout (active alarm, voice
     * type, time, motion, smoke), then the main layout. A save started here finishes in
     * handleMessage, which decides where to go.
     */
    private void backMethodOld() {
        if (recordDialog != null && recordDialog.isShowing() && recordDialog.getOnRecordDialogClickListening() != null) {
            recordDialog.getOnRecordDialogClickListening().onCancel(recordName);
        }
        // A pending voice type is sent first and back stops here. The send callback calls
        // backMethod again on success.
        if (mSetAlarmAudioType != 0) {
            if (mSetAlarmAudioType != mCurAlarmAudioType) {
                //保存三种报警提示音录制文件
                sendRecordFile("", mSetAlarmAudioType);
                return;
            }
        }
        if (binding.llActiveAlarmSettingLayout.getVisibility() == View.VISIBLE) {
            LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "backMethod origin" + GlobalDefines.sDeviceConfigure.getActiveAlarmInfo());
            LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "backMethod new" + mActiveAlarmInfo);
            // Unchanged settings just close the layout. Changed ones are written, and 10507 then
            // leads through a refetch to 10609, which closes it.
            if (GlobalDefines.sDeviceConfigure.getActiveAlarmInfo().equals(mActiveAlarmInfo)) {
                hideActiveAlarmLayout();
                binding.tvActiveAlarmStatus.setText(mActivity.getResources().getString(mActiveAlarmInfo.isEnabled() ? R.string.setting_status_on : R.string.setting_status_off));
                binding.tvActiveAlarmStatus.setEnabled(mActiveAlarmInfo.isEnabled());
            } else {
                startSetActiveAlarmThread(mActiveAlarmInfo);
            }
        } else if (binding.llAlarmTipVoiceTypeLayout.getVisibility() == View.VISIBLE) {
            hideAlarmTipVoiceTypeLayout();//报警提示音设置
        } else if (binding.llAlarmTimeSetting.getVisibility() == View.VISIBLE) {
            hideAlarmTimeLayout();//布防时间段设置
        } else if (isShowMotionDetectionLayout) {
            // A motion change is saved first. The 262 result then refetches, and 10609 closes the
            // sub-layout.
            if (checkViewStatus()) {
                mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                    @Override
                    public void onCancel() {
                        stopSetAlarmAndPromptConfigThread();
                        mActivity.stopGetDeviceConfigure();
                        DeviceConfigSettingActivity.sIsModify = false;
                    }
                });
                startSetAlarmAndPromptConfigThread();
            }else {
                hideMotionDetectionLayoutV4();
            }
        } else if (isShowSmokeDetectionLayout
                && GlobalDefines.sDeviceConfigure.getDeviceXParam() != null && mDeviceXParam != null) {
            // The smoke value is sent only if it differs from the global one. On version 4 and
            // later, a successful 10504 with nothing else pending refetches and closes the layout
            // through 10609.
            if (GlobalDefines.sDeviceConfigure.getDeviceXParam().getnSmokeSensitivity() != mDeviceXParam.getnSmokeSensitivity()) {
                mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                    @Override
                    public void onCancel() {
                        stopSetSmokeDetection();
                    }
                });
                startSetSmokeDetection();
            }else {
                hideSmokeDetectionLayoutV4();
            }
        }  else if (GlobalDefines.sDeviceConfigure.getnVersion() >= 4 && binding.cbOpenAlarmSwitch.isChecked()) {
            // 若没有任何检测开启，则弹窗提示设置检测
            boolean isShowAlertDevice = true;
            // In the main layout on version 4 and later with the switch on, the detection dialog
            // is offered instead of saving when no detection is enabled. Without motion config,
            // motion does not count.
            if (mHasMotionAlarmConfig) {
                isShowAlertDevice = !mBMotionAlarmSwitch;
            }
            if (GlobalDefines.sDeviceConfigure.getAIHumanDetectConfigInfo() != null) {
                switch (GlobalDefines.sDeviceConfigure.getAIHumanDetectConfigInfo().getHumanDetectEnable()) {
                    case 0:
                        break;
                    case 1:
                        isShowAlertDevice = false;
                        break;
                }
            }
            if (mDeviceXParam != null) {
                switch (mDeviceXParam.getnSmokeSensitivity()) {
                    case 0:
                        break;
                    case 1:
                        isShowAlertDevice = false;
                        break;
                }
            }
            if (mActivity.mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW && GlobalDefines.sIsSuccessfullyGetDeviceInfoV60) {
                if (GlobalDefines.sDeviceConfigure.getActiveAlarmInfo() != null ) {
                    if (GlobalDefines.sDeviceConfigure.getActiveAlarmInfo().isEnabled()) {
                        isShowAlertDevice = false;
                    }
                }
            }
            if (GlobalDefines.sDeviceConfigure.getCarDetectConfigInfo() != null) {
                switch (GlobalDefines.sDeviceConfigure.getCarDetectConfigInfo().getCarDetectEnable()) {
                    case 0:
                        break;
                    case 1:
                        isShowAlertDevice = false;
                        break;
                }
            }
            if (GlobalDefines.sDeviceConfigure.getPetDetectConfigInfo() != null) {
                switch (GlobalDefines.sDeviceConfigure.getPetDetectConfigInfo().getPetDetectEnable()) {
                    case 0:
                        break;
                    case 1:
                        isShowAlertDevice = false;
                        break;
                }
            }

            if (isShowAlertDevice) {
                showSetDetectionDialog();
            }else {
                if (checkViewStatus()) {
                    mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                        @Override
                        public void onCancel() {
                            stopSetAlarmAndPromptConfigThread();
                            mActivity.stopGetDeviceConfigure();
                            DeviceConfigSettingActivity.sIsModify = false;
                        }
                    });
                    startSetAlarmAndPromptConfigThread();
                } else {
                    // With nothing to save, show type 1 closes the activity; otherwise the
                    // fragment pops.
                    if (mActivity.mShowType == 1) {
                        mActivity.finish();
                    } else {
                        mActivity.getSupportFragmentManager().popBackStack();
                    }
                }
            }
        }else {
            if (checkViewStatus()) {//设备设置->报警设置->返回键
                mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                    @Override
                    public void onCancel() {
                        stopSetAlarmAndPromptConfigThread();
                        mActivity.stopGetDeviceConfigure();
                        DeviceConfigSettingActivity.sIsModify = false;
                    }
                });
                startSetAlarmAndPromptConfigThread();
            } else {
                if (mActivity.mShowType == 1) {
                    mActivity.finish();
                } else {
                    mActivity.getSupportFragmentManager().popBackStack();
                }
            }
        }
    }

    private void backMethodNew(){
        if (binding.clHomepage.getVisibility() == View.VISIBLE){
            mActivity.getSupportFragmentManager().popBackStack();
        }
    }

    /**
     * With motion config on version 4 and later, both status labels and the switch are updated. In
     * micro power mode the AOV row is used instead, and motion is registered as detection type 0.
     */
    private void initMotionDetectionLayout() {
        if (GlobalDefines.sDeviceConfigure.getnVersion() >= 4 && mHasMotionAlarmConfig) {
            binding.tvMotionDetectionStatusV4.setText(mActivity.getResources().getString(mMotionAlarmSwitch ? R.string.setting_status_on : R.string.setting_status_off));
            binding.tvMotionDetectionStatusV4.setEnabled(mMotionAlarmSwitch);
            binding.cbAlarmMotionDetectionV4.setChecked(mMotionAlarmSwitch);
            binding.llMotionDetectionSettingLayoutV4.setVisibility(mMotionAlarmSwitch ? View.VISIBLE : View.GONE);
            binding.tvMotionDetectionStatusV4Aov.setText(mActivity.getResources().getString(mMotionAlarmSwitch ? R.string.setting_status_on : R.string.setting_status_off));
            binding.tvMotionDetectionStatusV4Aov.setEnabled(mMotionAlarmSwitch);
            if (isMicroPowerMode()){
                binding.clMotionDetectSettingSkipV4.setVisibility(View.GONE);
                binding.clMotionDetectSettingSkipV4Aov.setVisibility(View.VISIBLE);
            }else {
                binding.clMotionDetectSettingSkipV4.setVisibility(View.VISIBLE);
                binding.clMotionDetectSettingSkipV4Aov.setVisibility(View.GONE);
            }
            binding.llSettingItemLayoutV4.setVisibility(View.VISIBLE);
            AlarmDetectionInfo alarmDetectionInfo = new AlarmDetectionInfo(mActivity.getResources().getString(R.string.alarm_msg_motion), 0, mMotionAlarmSwitch);
            LogUtil.d("DeviceConfigSettingAlarmSettingFragment","add motionDetection");
            addDetection(alarmDetectionInfo);
        } else {
            binding.clMotionDetectSettingSkipV4.setVisibility(View.GONE);
            binding.clMotionDetectSettingSkipV4Aov.setVisibility(View.GONE);
        }
    }

    /**
     * Version 4 and later use the V4 frame row. Both listeners store 1 or 10.
     */
    private void initMotionAlarmFrameLayout() {
        if (GlobalDefines.sDeviceConfigure.getnVersion() >= 4) {
            binding.clMotionAlarmFrame.setVisibility(View.GONE);
            if (mMotionAlarmFrame == 0) {
                binding.clMotionAlarmFrameV4.setVisibility(View.GONE);
            } else {
                binding.clMotionAlarmFrameV4.setVisibility(View.VISIBLE);
                binding.cbMotionAlarmFrameV4.setChecked(mMotionAlarmFrame == 1);
                binding.cbMotionAlarmFrameV4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "onCheckedChanged: motion alarm frame isChecked " + isChecked);
                        mMotionAlarmFrame = isChecked ? 1 : 10;
                    }
                });
            }
        } else {
            if (mMotionAlarmFrame == 0) {
                binding.clMotionAlarmFrame.setVisibility(View.GONE);
            } else {
                binding.clMotionAlarmFrame.setVisibility(View.VISIBLE);
                binding.cbMotionAlarmFrame.setChecked(mMotionAlarmFrame == 1);
                binding.cbMotionAlarmFrame.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "onCheckedChanged: motion alarm frame isChecked " + isChecked);
                        mMotionAlarmFrame = isChecked ? 1 : 10;
                    }
                });
            }
            // Older versions refresh the AI row here.
            refreshAIHumanSettingLayout(true);
        }

    }

    /**
     * Shown on version 4 and later only when the light value is nonzero. The divider follows the
     * voice prompt config.
     */
    private void initMotionLightDetectionLayout() {
        if (GlobalDefines.sDeviceConfigure.getnVersion() >= 4 && mMotionLightDetection != 0) {
            binding.cbMotionLightDetectionSwitch.setChecked(mMotionLightDetection == 1);
            binding.cbMotionLightDetectionSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    mMotionLightDetection = isChecked ? 1 : 10;
                }
            });
            binding.clMotionLightDetectionSwitch.setVisibility(View.VISIBLE);
            binding.viewMotionLightDetection.setVisibility(mHasVoicePromptsConfig ? View.VISIBLE : View.GONE);
            binding.llAlarmTipsSettingLayout.setVisibility(View.VISIBLE);
        } else {
            binding.clMotionLightDetectionSwitch.setVisibility(View.GONE);
        }

    }

    // 隐藏自定义报警时段布局，显示移动侦测布局
    private void hideAlarmTimeLayout() {
        // Leaving the time screen with custom selected needs at least one slot that is switched
        // on. Otherwise a toast appears and the screen stays.
        if (mCurrentAlarmTimeType == CUSTOM_TIME) {
            if (mCurrentSetAlarmTimeList.size() <= 0) {
                mActivity.showToast(mActivity.getResources().getString(R.string.str_please_add_time_period), Toast.LENGTH_SHORT);
                return;
            } else {
                boolean isEnable = false;
                for (CustomAlarmTimeInfo customAlarmTimeInfo : mCurrentSetAlarmTimeList) {
                    if (customAlarmTimeInfo.getAlarmTimeSwitch() == 1) {
                        isEnable = true;
                        break;
                    }
                }
                if (!isEnable) {
                    mActivity.showToast(mActivity.getResources().getString(R.string.str_please_add_time_period), Toast.LENGTH_SHORT);
                    return;
                }
            }
        }
        binding.llAlarmTimeSetting.setVisibility(View.GONE);
        binding.llAlarmTimeSetting.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_right_out));
        // 根据版本控制显示布局。
        if (GlobalDefines.sDeviceConfigure.getnVersion() >= 4) {
            binding.clMotionDetectionSettingLayoutV4.setVisibility(View.VISIBLE);
            binding.clMotionDetectionSettingLayoutV4.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_left_in));
            binding.rlCommonTopBar.tvTextCommonTopBar.setText(getText(R.string.alarm_msg_motion));
        } else {
            binding.svAlarmSettingMainLayout.setVisibility(View.VISIBLE);
            binding.svAlarmSettingMainLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_left_in));
            binding.rlCommonTopBar.tvTextCommonTopBar.setText(getText(R.string.cofing_setting_deivce_alarm));
        }
    }

    /**
     * The row shows only when isShow is true, an AI config exists and the main switch is on.
     * Enable 0 hides both rows, 1 shows on and 10 shows off. Version 4 and later also set the
     * power mode row and the divider and register AI as type 1.
     */
    private void refreshAIHumanSettingLayout(boolean isShow) {
        LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "refreshAIHumanSettingLayout isShow = " + isShow);
        if (isShow && GlobalDefines.sDeviceConfigure.getAIHumanDetectConfigInfo() != null && binding.cbOpenAlarmSwitch.isChecked()) {
            int humanDetectEnable = GlobalDefines.sDeviceConfigure.getAIHumanDetectConfigInfo().getHumanDetectEnable();
            LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "refreshAIHumanSettingLayout humanDetectEnable = " + humanDetectEnable);
            if (humanDetectEnable == 0) {
                binding.clAiHumanDetectSettingSkip.setVisibility(View.GONE);
                binding.clAiHumanDetectSettingSkipV4.setVisibility(View.GONE);
            } else {
                int humanDetectEnableValue = GlobalDefines.sDeviceConfigure.getAIHumanDetectConfigInfo().getHumanDetectEnable();
                if (GlobalDefines.sDeviceConfigure.getnVersion() >= 4) {
                    if (humanDetectEnableValue == 1) {
                        binding.tvAiDetectionStatusV4.setText(mActivity.getResources().getString(R.string.setting_status_on));
                        binding.tvAiDetectionStatusV4.setEnabled(true);
                    } else if (humanDetectEnableValue == 10) {
                        binding.tvAiDetectionStatusV4.setText(mActivity.getResources().getString(R.string.setting_status_off));
                        binding.tvAiDetectionStatusV4.setEnabled(false);
                    }
                    binding.clAiHumanDetectSettingSkipV4.setVisibility(View.VISIBLE);
                    binding.clPowerModeSettingSkip.setVisibility(isMicroPowerMode() ? View.VISIBLE : View.GONE);
                    // The divider is shown when a row above it is visible.
                    if (binding.clMotionDetectSettingSkipV4.getVisibility() == View.VISIBLE
                            || binding.clPowerModeSettingSkip.getVisibility() == View.VISIBLE) {
                        binding.viewAiHumanDetectSettingSkipV4.setVisibility(View.VISIBLE);
                    } else {
                        binding.viewAiHumanDetectSettingSkipV4.setVisibility(View.GONE);
                    }
                    binding.llSettingItemLayoutV4.setVisibility(View.VISIBLE);
                    AlarmDetectionInfo aiDetection = new AlarmDetectionInfo(mActivity.getResources().getString(R.string.ai_human_detect),
                            1, humanDetectEnableValue == 1);
                    LogUtil.d("DeviceConfigSettingAlarmSettingFragment", "add AIDetection");
                    addDetection(aiDetection);
                } else {
                    if (humanDetectEnableValue == 1) {
                        binding.tvAiDetectionStatus.setText(mActivity.getResources().getString(R.string.setting_status_on));
                        binding.tvAiDetectionStatus.setEnabled(true);
                    } else if (humanDetectEnableValue == 10) {
                        binding.tvAiDetectionStatus.setText(mActivity.getResources().getString(R.string.setting_status_off));
                        binding.tvAiDetectionStatus.setEnabled(false);
                    }
                    binding.clAiHumanDetectSettingSkip.setVisibility(View.VISIBLE);
                }
            }
        } else {
            LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "refreshAIHumanSettingLayout else");
            binding.clAiHumanDetectSettingSkip.setVisibility(View.GONE);
        }
    }

    /**
     * Same rules as the AI row with type 4, but there is only a V4 row, so older versions show
     * nothing.
     */
    private void refreshCarDetectSettingLayout(boolean isShow) {
        LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "refreshCarDetectSettingLayout isShow = " + isShow);
        if (isShow && GlobalDefines.sDeviceConfigure.getCarDetectConfigInfo() != null && binding.cbOpenAlarmSwitch.isChecked()) {
            int carDetectEnable = GlobalDefines.sDeviceConfigure.getCarDetectConfigInfo().getCarDetectEnable();
            LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "refreshCarDetectSettingLayout carDetectEnable = " + carDetectEnable);
            if (carDetectEnable == 0) {
                binding.clCarDetectSettingSkipV4.setVisibility(View.GONE);
            } else {
                int carDetectEnableValue = GlobalDefines.sDeviceConfigure.getCarDetectConfigInfo().getCarDetectEnable();
                if (GlobalDefines.sDeviceConfigure.getnVersion() >= 4) {
                    if (carDetectEnableValue == 1) {
                        binding.tvCarDetectionStatusV4.setText(mActivity.getResources().getString(R.string.setting_status_on));
                        binding.tvCarDetectionStatusV4.setEnabled(true);
                    } else if (carDetectEnableValue == 10) {
                        binding.tvCarDetectionStatusV4.setText(mActivity.getResources().getString(R.string.setting_status_off));
                        binding.tvCarDetectionStatusV4.setEnabled(false);
                    }
                    binding.clCarDetectSettingSkipV4.setVisibility(View.VISIBLE);
                    binding.clPowerModeSettingSkip.setVisibility(isMicroPowerMode() ? View.VISIBLE : View.GONE);
                    if (binding.clMotionDetectSettingSkipV4.getVisibility() == View.VISIBLE
                            || binding.clPowerModeSettingSkip.getVisibility() == View.VISIBLE
                            || binding.clAiHumanDetectSettingSkipV4.getVisibility() == View.VISIBLE) {
                        binding.viewCarDetectSettingSkipV4.setVisibility(View.VISIBLE);
                    } else {
                        binding.viewCarDetectSettingSkipV4.setVisibility(View.GONE);
                    }
                    binding.llSettingItemLayoutV4.setVisibility(View.VISIBLE);
                    AlarmDetectionInfo carDetection = new AlarmDetectionInfo(mActivity.getResources().getString(R.string.car_detect_alarm),
                            4, carDetectEnableValue == 1);
                    LogUtil.d("DeviceConfigSettingAlarmSettingFragment", "add carDetection");
                    addDetection(carDetection);
                }
            }
        } else {
            LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "refreshCarDetectSettingLayout else");
            binding.clCarDetectSettingSkipV4.setVisibility(View.GONE);
        }
    }

    /**
     * Same rules as the car row, with pet as type 5.
     */
    private void refreshPetDetectSettingLayout(boolean isShow) {
        LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "refreshPetDetectSettingLayout isShow = " + isShow);
        if (isShow && GlobalDefines.sDeviceConfigure.getPetDetectConfigInfo() != null && binding.cbOpenAlarmSwitch.isChecked()) {
            int petDetectEnable = GlobalDefines.sDeviceConfigure.getPetDetectConfigInfo().getPetDetectEnable();
            LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "refreshPetDetectSettingLayout petDetectEnable = " + petDetectEnable);
            if (petDetectEnable == 0) {
                binding.clPetDetectSettingSkipV4.setVisibility(View.GONE);
            } else {
                int petDetectEnableValue = GlobalDefines.sDeviceConfigure.getPetDetectConfigInfo().getPetDetectEnable();
                if (GlobalDefines.sDeviceConfigure.getnVersion() >= 4) {
                    if (petDetectEnableValue == 1) {
                        binding.tvPetDetectionStatusV4.setText(mActivity.getResources().getString(R.string.setting_status_on));
                        binding.tvPetDetectionStatusV4.setEnabled(true);
                    } else if (petDetectEnableValue == 10) {
                        binding.tvPetDetectionStatusV4.setText(mActivity.getResources().getString(R.string.setting_status_off));
                        binding.tvPetDetectionStatusV4.setEnabled(false);
                    }
                    binding.clPetDetectSettingSkipV4.setVisibility(View.VISIBLE);
                    binding.clPowerModeSettingSkip.setVisibility(isMicroPowerMode() ? View.VISIBLE : View.GONE);
                    if (binding.clMotionDetectSettingSkipV4.getVisibility() == View.VISIBLE
                            || binding.clPowerModeSettingSkip.getVisibility() == View.VISIBLE
                            || binding.clAiHumanDetectSettingSkipV4.getVisibility() == View.VISIBLE
                            || binding.clCarDetectSettingSkipV4.getVisibility() == View.VISIBLE) {
                        binding.viewPetDetectSettingSkipV4.setVisibility(View.VISIBLE);
                    } else {
                        binding.viewPetDetectSettingSkipV4.setVisibility(View.GONE);
                    }
                    binding.llSettingItemLayoutV4.setVisibility(View.VISIBLE);
                    AlarmDetectionInfo petDetection = new AlarmDetectionInfo(mActivity.getResources().getString(R.string.pet_detect_alarm),
                            5, petDetectEnableValue == 1);
                    LogUtil.d("DeviceConfigSettingAlarmSettingFragment", "add petDetection");
                    addDetection(petDetection);
                }
            }
        } else {
            LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "refreshPetDetectSettingLayout else");
            binding.clPetDetectSettingSkipV4.setVisibility(View.GONE);
        }
    }

    /**
     * 主报警开关关闭，同时设备处于微功耗模式，并且支持人形唤醒才显示此选项
     */
    private void refreshAOVIsOnLayout(boolean isMainAlarmSwitchON) {
        LogUtil.d("DeviceConfigSettingAlarmSettingFragment", "refreshAOVIsOnLayout isMainAlarmSwitchON = " + isMainAlarmSwitchON +
                "\nisMicroPowerMode = " + isMicroPowerMode()
                + "\nisSupportHumanWake = " + isSupportHumanWake());
        // Shown only when the main switch is off, the device is in micro power mode and it
        // supports human wake.
        if (!isMainAlarmSwitchON && isMicroPowerMode() && isSupportHumanWake()) {
            binding.clAovIsOnLayout.setVisibility(View.VISIBLE);
        } else {
            binding.clAovIsOnLayout.setVisibility(View.GONE);
        }
    }

    @AfterPermissionGranted(109)
    public void checkPermissionMicAndStorage() {
        boolean hasPermissions = checkPermissionForRecordCustomAlarmVoice(mActivity);
        if (hasPermissions) {
            showAlarmTipVoiceTypeLayout();
        }
    }

    /**
     * Slides the V4 motion layout over the main view and marks it open.
     */
    private void showMotionDetectionV4() {
        binding.clMotionDetectionSettingLayoutV4.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_right_in));
        binding.clMotionDetectionSettingLayoutV4.setVisibility(View.VISIBLE);
        binding.svAlarmSettingMainLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_left_out));
        binding.svAlarmSettingMainLayout.setVisibility(View.GONE);
        binding.rlCommonTopBar.tvTextCommonTopBar.setText(mActivity.getResources().getText(R.string.alarm_msg_motion));
        isShowMotionDetectionLayout = true;
        // Clearing the flag makes checkViewStatus start again from the snapshots.
        DeviceConfigSettingActivity.sIsModify = false;
        LogUtil.d("DeviceConfigSettingAlarmSettingFragment", "showMotionDetectionV4 isShowMotionDetectionLayout = " + isShowMotionDetectionLayout);
    }

    private void hideMotionDetectionLayoutV4() {
        if (isShowMotionDetectionLayout) {
            binding.clMotionDetectionSettingLayoutV4.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_right_out));
            binding.clMotionDetectionSettingLayoutV4.setVisibility(View.GONE);
            binding.svAlarmSettingMainLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_left_in));
            binding.svAlarmSettingMainLayout.setVisibility(View.VISIBLE);
            binding.rlCommonTopBar.tvTextCommonTopBar.setText(mActivity.getResources().getText(R.string.cofing_setting_deivce_alarm));
            isShowMotionDetectionLayout = false;
        }
        LogUtil.d("DeviceConfigSettingAlarmSettingFragment", "hideMotionDetectionLayoutV4 isShowMotionDetectionLayout = " + isShowMotionDetectionLayout);
    }

    /**
     * Skipped in LAN pass mode. It pushes mBMainAlarmSwitch to the database, using the same split
     * on getIsAlarmOn() as elsewhere, and stamps the list entry.
     */
    private void updateAlarmStatus() {
        if (mActivity.mIsLanPassMode) {
            return;
        }
        int isAlarmOn = mActivity.mDeviceInfo.getIsAlarmOn();
        LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "handleMessage MSG_WHAT_GET_SETTING_CONFIGURE isAlarmOn = "
                + isAlarmOn
                + ", bf = " + mBMainAlarmSwitch);

        if (isAlarmOn == 1
                || isAlarmOn == 2
                || (isAlarmOn == 0
                && mActivity.mLoginHandle.getVersion() >= Functions.SETTING_VERSION)) {
            DatabaseManager.updateServerInfoOneKeyAlarmSetting(mActivity.mDeviceInfo.getnDevID(), mBMainAlarmSwitch);
        } else {
            DatabaseManager.updateServerInfoOneKeyDeviceAlarmAndPromptSetting(mActivity.mDeviceInfo.getnDevID(), mBMainAlarmSwitch);
        }
        DeviceInfoWithAlarmMessage deviceInfoWithAlarmMessage = DeviceManager.getInstance().queryDeviceFromListByDeviceId(mActivity.mDeviceInfo.getnDevID());
        if (deviceInfoWithAlarmMessage != null) {
            long lUpdateTimeTemp = System.currentTimeMillis();
            LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "updateAlarmStatus update status timestamp = " + lUpdateTimeTemp);
            deviceInfoWithAlarmMessage.setlAlarmStatusChangeTime(lUpdateTimeTemp);
        }
    }

    /**
     * 打开v4布局
     */
    private void showSmokeDetectionLayoutV4() {
        binding.llSmokeDetectionSettingLayoutV4.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_right_in));
        binding.llSmokeDetectionSettingLayoutV4.setVisibility(View.VISIBLE);
        binding.svAlarmSettingMainLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_left_out));
        binding.svAlarmSettingMainLayout.setVisibility(View.GONE);
        binding.rlCommonTopBar.tvTextCommonTopBar.setText(mActivity.getResources().getText(R.string.alarm_setting_smoke_detection_title));

        // backMethodOld uses this flag to send or close the smoke layout.
        isShowSmokeDetectionLayout = true;
    }

    /**
     * 隐藏v4布局
     */
    private void hideSmokeDetectionLayoutV4() {
        if (isShowSmokeDetectionLayout) {
            binding.llSmokeDetectionSettingLayoutV4.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_right_out));
            binding.llSmokeDetectionSettingLayoutV4.setVisibility(View.GONE);
            binding.svAlarmSettingMainLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_left_in));
            binding.svAlarmSettingMainLayout.setVisibility(View.VISIBLE);
            binding.rlCommonTopBar.tvTextCommonTopBar.setText(mActivity.getResources().getText(R.string.cofing_setting_deivce_alarm));

            isShowSmokeDetectionLayout = false;
        }

        LogUtil.d("DeviceConfigSettingAlarmSettingFragment", "hideSmokeDetectionLayoutV4 isShowSmokeDetectionLayout = " + isShowSmokeDetectionLayout);
    }

    /**
     * Clears every chain flag. It runs at the start of each chain and after a successful main
     * save.
     */
    private void resetDetectionSettingMark() {
        isNeedSetMainAlarmSwitch = false;
        isNeedSetMotionDetection = false;
        isNeedSetSmokeDetection = false;
        isNeedSetAIDetection = false;
        isNeedSetActiveAlarm = false;
        isSetSmokeDetectionFailure = false;
        isSetAIDetectionFailure = false;
        isSetActiveAlarmFailure = false;
        isNeedSetCarDetection = false;
        isNeedSetPetDetection = false;
        isSetCarDetectionFailure = false;
        isSetPetDetectionFailure = false;
    }

    /**
     * Adds the detection to the list, or updates the on state of the entry with the same type.
     */
    private void addDetection(AlarmDetectionInfo info) {
        // Entries are unique by type. A repeated add only updates isOn, so repeated refreshes do
        // not grow the list.
        if (info != null && mAlarmDetectionInfoList != null) {
            LogUtil.d("DeviceConfigSettingAlarmSettingFragment", "addDetection info: \nname: " + info.getDetectionName()
                    + "\ntype = " + info.getDetectionType() + "\nisOn = " + info.isOn());
            for (AlarmDetectionInfo existing : mAlarmDetectionInfoList) {
                if (existing.getDetectionType() == info.getDetectionType()) {
                    existing.setOn(info.isOn());
                    return;
                }
            }
            mAlarmDetectionInfoList.add(info);
        }
    }

    /**
     * Turning the switch on, on version 4 and later, opens the dialog only if no listed detection
     * is on. Turning it off just clears the chain flags.
     */
    private void checkDetectionStatus(boolean isCheck) {
        LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "checkDetectionStatus isCheck = " + isCheck);
        resetDetectionSettingMark();
        if (isCheck && GlobalDefines.sDeviceConfigure != null && GlobalDefines.sDeviceConfigure.getnVersion() >= 4
                && mAlarmDetectionInfoList != null) {
            LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "mAlarmDetectionInfoList size = " + mAlarmDetectionInfoList.size());
            // Only prompt for detections when none of them is on yet
            for (AlarmDetectionInfo info : mAlarmDetectionInfoList) {
                LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "detectionInfo: \nname: " + info.getDetectionName()
                        + "\ntype = " + info.getDetectionType() + "\nisOn = " + info.isOn());
                if (info.isOn()) {
                    return;
                }
            }
            showSetDetectionDialog();
        }
    }

    /**
     * Offers every listed detection as selected. Cancel, or a null selection, turns the main
     * switch back off, which runs its listener again.
     */
    private void showSetDetectionDialog() {
        LogUtil.d("DeviceConfigSettingAlarmSettingFragment", "showSetDetectionDialog");
        List<AlarmDetectionInfo> list = new ArrayList<>();
        for (AlarmDetectionInfo info : mAlarmDetectionInfoList) {
            if (info != null) {
                list.add(new AlarmDetectionInfo(info.getDetectionName(), info.getDetectionType(), true));
            }
        }
        new AlarmSettingDialog(mActivity, list, new AlarmSettingDialog.OnDialogClickListener() {
            @Override
            public void onCancelClick() {
                binding.cbOpenAlarmSwitch.setChecked(false);
            }

            @Override
            public void onConfirmClick(List<AlarmDetectionInfo> selectedList) {
                if (selectedList != null) {
                    startAlarmDetectionSetting(selectedList);
                } else {
                    binding.cbOpenAlarmSwitch.setChecked(false);
                }
            }
        }).show();
    }

    /**
     * Types are 0 motion, 1 AI, 2 smoke, 3 active alarm, 4 car and 5 pet. Each sets its flag.
     * Motion and smoke also set their V4 checkboxes, and car and pet build configs with enable 1.
     * The first pending step starts in the order AI, car, pet, smoke, active alarm, main write.
     */
    private void startAlarmDetectionSetting(List<AlarmDetectionInfo> list) {
        if (list == null) {
            return;
        }
        mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                stopSetAlarmAndPromptConfigThread();
            }
        });
        // The main switch flag makes the smoke and active alarm results still run the main write.
        resetDetectionSettingMark();
        isNeedSetMainAlarmSwitch = true;
        for (AlarmDetectionInfo info : list) {
            LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "startAlarmDetectionSetting info: \nname: " + info.getDetectionName()
                    + "\ntype = " + info.getDetectionType() + "\nisOn = " + info.isOn());
            switch (info.getDetectionType()) {
                case 0:
                    binding.cbAlarmMotionDetectionV4.setChecked(info.isOn());
                    isNeedSetMotionDetection = info.isOn();
                    break;
                case 1:
                    isNeedSetAIDetection = info.isOn();
                    break;
                case 2:
                    binding.cbSmokeSwitchV4.setChecked(info.isOn());
                    isNeedSetSmokeDetection = info.isOn();
                    break;
                case 3:
                    mActiveAlarmInfo.setEnabled(info.isOn());
                    isNeedSetActiveAlarm = info.isOn();
                    break;
                case 4:
                    isNeedSetCarDetection = info.isOn();
                    if (isNeedSetCarDetection) {
                        mCarDetectSettingInfo = CarDetectConfigInfo.copy(GlobalDefines.sDeviceConfigure.getCarDetectConfigInfo());
                        mCarDetectSettingInfo.setCarDetectEnable(1);
                    }
                    break;
                case 5:
                    isNeedSetPetDetection = info.isOn();
                    if (isNeedSetPetDetection) {
                        mPetDetectSettingInfo = PetDetectConfigInfo.copy(GlobalDefines.sDeviceConfigure.getPetDetectConfigInfo());
                        mPetDetectSettingInfo.setPetDetectEnable(1);
                    }
                    break;
                default:
                    break;
            }
        }
        LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "startAlarmDetectionSetting \nisNeedSetMotionDetection = " + isNeedSetMotionDetection
                + "\nneedSetAIDetection = " + isNeedSetAIDetection + "\nisNeedSetSmokeDetection = " + isNeedSetSmokeDetection
                + "\nisNeedSetActiveAlarm = " + isNeedSetActiveAlarm + "\nisNeedSetCarDetection = " + isNeedSetCarDetection
                + "\nisNeedSetPetDetection = " + isNeedSetPetDetection);
        // The AI config is copied from the global one and enabled. Unlike car and pet, it is not
        // kept in a field.
        if (isNeedSetAIDetection) {
            LogUtil.d("DeviceConfigSettingAlarmSettingFragment", "\u6267\u884cAI\u8bbe\u7f6e");
            AIHumanDetectConfigInfo aiInfo = AIHumanDetectConfigInfo.copy(GlobalDefines.sDeviceConfigure.getAIHumanDetectConfigInfo());
            aiInfo.setHumanDetectEnable(1);
            startSaveConfigThread(aiInfo);
        } else if (isNeedSetCarDetection) {
            LogUtil.d("DeviceConfigSettingAlarmSettingFragment", "\u6267\u884c\u8f66\u8f86\u8bbe\u7f6e");
            if (mCarDetectSettingInfo == null) {
                mCarDetectSettingInfo = CarDetectConfigInfo.copy(GlobalDefines.sDeviceConfigure.getCarDetectConfigInfo());
                mCarDetectSettingInfo.setCarDetectEnable(1);
            }
            startSaveCarDetectConfigThread();
        } else if (isNeedSetPetDetection) {
            LogUtil.d("DeviceConfigSettingAlarmSettingFragment", "\u6267\u884c\u5ba0\u7269\u8bbe\u7f6e");
            if (mPetDetectSettingInfo == null) {
                mPetDetectSettingInfo = PetDetectConfigInfo.copy(GlobalDefines.sDeviceConfigure.getPetDetectConfigInfo());
                mPetDetectSettingInfo.setPetDetectEnable(1);
            }
            startSavePetDetectConfigThread();
        } else if (isNeedSetSmokeDetection) {
            LogUtil.d("DeviceConfigSettingAlarmSettingFragment", "\u6267\u884c\u70df\u611f\u8bbe\u7f6e");
            startSetSmokeDetectionWithMainAlarm();
        } else if (isNeedSetActiveAlarm) {
            LogUtil.d("DeviceConfigSettingAlarmSettingFragment", "\u6267\u884c\u8bbe\u5907\u547c\u53eb\u8bbe\u7f6e");
            startSetActiveAlarmThread(mActiveAlarmInfo);
        } else {
            LogUtil.d("DeviceConfigSettingAlarmSettingFragment", "\u6267\u884c\u62a5\u8b66\u8bbe\u7f6e");
            startSetAlarmAndPromptConfigThread();
        }
    }

    /**
     * Stopping first increments the id, so the new thread gets the current id and any previous
     * thread becomes stale.
     */
    private void startSaveConfigThread(AIHumanDetectConfigInfo info) {
        stopSaveConfigThread();
        mSaveConfigInfoThread = new SaveConfigInfoThread(mSaveConfigThreadId, mActivity.mDeviceInfo, info);
        mSaveConfigInfoThread.start();
    }

    private void stopSaveConfigThread() {
        mSaveConfigThreadId++;
        if (mSaveConfigInfoThread != null) {
            mSaveConfigInfoThread.interrupt();
            mSaveConfigInfoThread = null;
        }
    }

    private void startSaveCarDetectConfigThread() {
        if (mCarDetectSettingInfo != null) {
            stopSaveCarDetectConfigThread();
            mSaveCarDetectConfigInfoThread = new SaveCarDetectConfigInfoThread(mSaveCarDetectConfigThreadId,
                    mActivity.mDeviceInfo, mCarDetectSettingInfo);
            mSaveCarDetectConfigInfoThread.start();
        }
    }

    private void stopSaveCarDetectConfigThread() {
        mSaveCarDetectConfigThreadId++;
        if (mSaveCarDetectConfigInfoThread != null) {
            mSaveCarDetectConfigInfoThread.interrupt();
            mSaveCarDetectConfigInfoThread = null;
        }
    }

    private void startSavePetDetectConfigThread() {
        if (mPetDetectSettingInfo != null) {
            stopSavePetDetectConfigThread();
            mSavePetDetectConfigInfoThread = new SavePetDetectConfigInfoThread(mSavePetDetectConfigThreadId,
                    mActivity.mDeviceInfo, mPetDetectSettingInfo);
            mSavePetDetectConfigInfoThread.start();
        }
    }

    private void stopSavePetDetectConfigThread() {
        mSavePetDetectConfigThreadId++;
        if (mSavePetDetectConfigInfoThread != null) {
            mSavePetDetectConfigInfoThread.interrupt();
            mSavePetDetectConfigInfoThread = null;
        }
    }

    /**
     * Requires a low-power model, a DeviceXParam, and a nonzero power source or mode. Example:
     * mode 0x21 (33) gives 33 & 0x20 = 32, so the result is true; 0x11 (17) gives 0.
     */
    private boolean isMicroPowerMode() {
        DeviceInfo deviceInfo = mActivity.mDeviceInfo;
        boolean isMicroPower = false;
        if (deviceInfo != null && GlobalDefines.isLowPowerDevice(mActivity.mDeviceInfo.getDeviceModel(),
                mActivity.mLoginHandle.getDeviceModelType()) && GlobalDefines.sDeviceConfigure != null
                && GlobalDefines.sDeviceConfigure.getDeviceXParam() != null
                && (GlobalDefines.sDeviceConfigure.getDeviceXParam().getPowerSource() != 0
                || GlobalDefines.sDeviceConfigure.getDeviceXParam().getPowerMode() != 0)) {
            int powerMode = GlobalDefines.sDeviceConfigure.getDeviceXParam().getPowerMode();
            LogUtil.d("DeviceConfigSettingAlarmSettingFragment", "isMicroPowerMode powerMode = " + powerMode);
            // Bit 0x20 of the power mode marks micro power mode
            if (powerMode != 0 && (powerMode & 0x20) == 32) {
                isMicroPower = true;
            }
        }
        return isMicroPower;
    }

    /**
     * True when the detection list value is nonzero and DeviceXParam.isSupportHumanDetectionMode
     * accepts it.
     */
    private boolean isSupportHumanWake() {
        return mDeviceXParam != null && mDeviceXParam.getDetectionList() != 0
                && DeviceXParam.isSupportHumanDetectionMode(mDeviceXParam.getDetectionList());
    }

    /**
     * Writes active alarm settings on new-platform devices and posts 10507.
     */
    private class SetActiveAlarmThread extends Thread {
        private ActiveAlarmInfo activeAlarmInfo;

        private int runCount = 2;

        int threadId;

        public SetActiveAlarmThread(int threadId, ActiveAlarmInfo activeAlarmInfo) {
            super("SetActiveAlarmThread");
            this.threadId = threadId;
            this.activeAlarmInfo = activeAlarmInfo;
        }

        @Override
        public void run() {
            super.run();
            DeviceInfo deviceInfo = mActivity.mDeviceInfo;
            if (deviceInfo != null && deviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                // A stale or interrupted thread quits before doing any work.
                if (threadId != setActiveAlarmThreadId || interrupted()) {
                    return;
                }
                LoginHandle loginHandle = mActivity.mLoginHandle;
                // A login that did not return 256 is posted as 263, and the thread stops.
                if (loginHandle != null && loginHandle.getnResult() != 256) {
                    Message message = mBaseFragmentHandler.obtainMessage();
                    message.what = 263;
                    message.arg1 = loginHandle.getnResult();
                    mBaseFragmentHandler.sendMessage(message);
                    return;
                }

                if (loginHandle == null || loginHandle.getnResult() != 256) {
                    Message message = mBaseFragmentHandler.obtainMessage();
                    message.what = 264;
                    if (loginHandle != null) {
                        message.arg1 = loginHandle.getnResult();
                    } else {
                        message.arg1 = -1;
                    }
                    mBaseFragmentHandler.sendMessage(message);
                }

                DeviceConfigInfo deviceConfigInfo = null;
                // At most two attempts. Any result other than -276 ends the loop at once.
                for (int i = 0; i < runCount; i++) {
                    LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "setAlarmConfig: getActiveAlarmInfo " + activeAlarmInfo);
                    deviceConfigInfo = DeviceConfigSetting.setConfigInfoNewPlatform(deviceInfo, loginHandle,
                            ActiveAlarmSetting.createActiveAlarmConfigPidList(activeAlarmInfo));
                    // -276: authentication failed, log in again and retry
                    if (deviceConfigInfo != null && deviceConfigInfo.getnResult() == -276) {
                        try {
                            loginHandle = Functions.SettingLogin(deviceInfo, getActivity());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else {
                        break;
                    }
                }

                if (deviceConfigInfo != null) {
                    // Checked again after the network call, because a cancel may have come in
                    // while it ran.
                    if (threadId != setActiveAlarmThreadId || interrupted()) {
                        return;
                    }

                    Message message = mBaseFragmentHandler.obtainMessage();
                    message.what = 10507;
                    message.arg1 = deviceConfigInfo.getnResult();
                    mBaseFragmentHandler.sendMessage(message);
                } else {
                    Message message = mBaseFragmentHandler.obtainMessage();
                    message.what = 264;
                    message.arg1 = -1;
                    mBaseFragmentHandler.sendMessage(message);
                }
            }
        }
    }

    /**
     * One class both reads and writes the alarm config, and the constructor chosen sets nOPType.
     * Reads post 261, writes post 262, and login problems post 263 or 264.
     */
    private class AlarmAndPromptConfigThread extends Thread {
        static final int OP_TYPE_GET = 10;

        static final int OP_TYPE_SET = 11;
        private int nOPType;
        private int aiEnable;
        private int aiSwitch;
        private int runCount;

        private boolean bMainAlarmSwitch;
        private boolean bMotionDetection;
        private boolean bAlarmVoiceSwitch;
        private boolean bVoicePromptsMainSwitch;
        private int nLanguage;
        private int nIOMode;
        private int mThreadID;
        private DeviceInfo info;
        private boolean isTemperatureSetting;
        private boolean hasAlarmConfig;
        private boolean hasVoicePromptsConfig;
        private boolean hasExIOConfig;
        private ArrayList<Integer> alarmArea;
        private List<CustomAlarmTimeInfo> mCustomAlarmTimeInfoList;
        private int motionAlarmFrame;
        private int motionLightDetection;

        /**
         * Write constructor: sets OP_TYPE_SET and captures every value to send. The area list and
         * time list are stored as given, not copied.
         */
        public AlarmAndPromptConfigThread(int aiEnable, int aiSwitch, boolean isTemperatureSetting, boolean hasAlarmConfig, boolean bMainAlarmSwitch, boolean bMotionDetection, boolean hasVoicePromptsConfig, boolean bAlarmVoiceSwitch, boolean bVoicePromptsMainSwitch, int nLanguage, boolean hasExIOConfig, int nIOMode, List<CustomAlarmTimeInfo> mCustomAlarmTimeInfoList,
                                          ArrayList<Integer> alarmArea, int motionAlarmFrame, int motionLightDetection,
                                          DeviceInfo info, int mThreadID) {
            // runCount 2 allows one more attempt after a -276 result.
            this.runCount = 2;
            this.nOPType = OP_TYPE_SET;
            this.aiEnable = aiEnable;
            this.aiSwitch = aiSwitch;
            this.isTemperatureSetting = isTemperatureSetting;
            this.hasAlarmConfig = hasAlarmConfig;
            this.bMainAlarmSwitch = bMainAlarmSwitch;
            this.bMotionDetection = bMotionDetection;

            this.hasVoicePromptsConfig = hasVoicePromptsConfig;
            this.bAlarmVoiceSwitch = bAlarmVoiceSwitch;
            this.bVoicePromptsMainSwitch = bVoicePromptsMainSwitch;
            this.nLanguage = nLanguage;

            this.hasExIOConfig = hasExIOConfig;
            this.nIOMode = nIOMode;
            this.mCustomAlarmTimeInfoList = mCustomAlarmTimeInfoList;
            this.alarmArea = alarmArea;
            this.motionAlarmFrame = motionAlarmFrame;
            this.motionLightDetection = motionLightDetection;

            this.info = info;
            this.mThreadID = mThreadID;
        }

        /**
         * Read constructor: sets OP_TYPE_GET. The alarm, prompt and IO fields get placeholder
         * values, since only the write path sends them.
         */
        public AlarmAndPromptConfigThread(DeviceInfo info, int mThreadID) {
            this.hasAlarmConfig = false;
            this.bMainAlarmSwitch = false;
            this.bMotionDetection = false;

            this.hasVoicePromptsConfig = false;
            this.bVoicePromptsMainSwitch = false;
            this.bAlarmVoiceSwitch = false;
            this.nLanguage = 1000;

            this.hasExIOConfig = false;
            this.nIOMode = 0;

            this.runCount = 2;
            this.nOPType = OP_TYPE_GET;
            this.mThreadID = mThreadID;
            this.info = info;
        }

        /**
         * New-platform devices reuse the activity's login handle. Others log in again for
         * settings.
         */
        @Override
        public void run() {
            LoginHandle loginHandle;
            if (mActivity.mDeviceInfo != null
                    && mActivity.mDeviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                loginHandle = mActivity.mLoginHandle;
            } else {
                loginHandle = GlobalDefines.loginForSetting(mActivity, mActivity.mDeviceInfo);
            }
            LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "AlarmAndPromptConfigThread123,nOPType=" + nOPType);
            if (nOPType == OP_TYPE_GET) {
                // Reads check the read counter and writes the write counter, so stopping one kind
                // leaves the other running.
                if (mThreadID != mGetAlarmAndPromptConfigThreadID || interrupted()) {
                    return;
                }
                // Up to two reads. -276 leads to a fresh login before the second read, and any
                // other result or null ends the loop.
                if (loginHandle != null && loginHandle.getnResult() == 256) {
                    AlarmConfigInfo info = null;
                    for (int i = 0; i < runCount; i++) {
                        info = DeviceAlarmSetting.getAlarmConfig(this.info, loginHandle);
                        if (info != null) {
                            // -276: the session has to be logged in again before retrying
                            if (info.getnResult() != -276) {
                                break;
                            }
                            try {
                                loginHandle = Functions.SettingLogin(this.info, getActivity());
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else {
                            break;
                        }
                    }
                    // A null result posts nothing.
                    if (mThreadID != mGetAlarmAndPromptConfigThreadID || interrupted() || info == null) {
                        return;
                    }
                    Message msg = mBaseFragmentHandler.obtainMessage();
                    msg.what = 261;
                    msg.arg1 = info.getnResult();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("device_param", info);
                    msg.setData(bundle);
                    mBaseFragmentHandler.sendMessage(msg);
                } else {
                    if (mThreadID != mGetAlarmAndPromptConfigThreadID || interrupted()) {
                        return;
                    }
                    if (loginHandle != null) {
                        Message msg = mBaseFragmentHandler.obtainMessage();
                        msg.what = 263;
                        msg.arg1 = loginHandle.getnResult();
                        mBaseFragmentHandler.sendMessage(msg);
                    }
                }
            } else if (nOPType == OP_TYPE_SET) {
                LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "AlarmAndPromptConfigThread123,mThreadID=" + mThreadID + "," + mSetAlarmAndPromptConfigThreadID);
                // The staleness check runs before building any request.
                if (mThreadID != mSetAlarmAndPromptConfigThreadID || interrupted()) {
                    return;
                }
                AlarmConfigInfo info = null;
                LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "AlarmAndPromptConfigThread123,alarmArea.size()=" + (alarmArea != null ? alarmArea.size() : 0) + ",runCount=" + runCount);
                // A nonempty passed list is sent. Otherwise DeviceAlarmSetting.ServerAlarmAreaList
                // is sent. Apart from that and logging, both branches build the same request.
                if (alarmArea != null && alarmArea.size() > 0) {
                    if (loginHandle != null && loginHandle.getnResult() == 256) {
                        for (int i = 0; i < runCount; i++) {
                            LogUtil.i("AlarmSettingTest","settingThread mMotionAlarmSwitch = " + mMotionAlarmSwitch);
                            AlarmConfigInfo alarmConfigInfo = new AlarmConfigInfo();
                            alarmConfigInfo.setAiEnable(aiEnable);
                            alarmConfigInfo.setAiSwitch(aiSwitch);
                            alarmConfigInfo.setTemperatureSetting(isTemperatureSetting);
                            alarmConfigInfo.setHasAlarmConfig(hasAlarmConfig);
                            alarmConfigInfo.setbMainAlarmSwitch(bMainAlarmSwitch);
                            alarmConfigInfo.setHasVoicePromptsConfig(hasVoicePromptsConfig);
                            alarmConfigInfo.setbAlarmVoiceSwitch(bAlarmVoiceSwitch);
                            alarmConfigInfo.setbVoicePromptsMainSwitch(bVoicePromptsMainSwitch);
                            alarmConfigInfo.setnLanguage(nLanguage);
                            alarmConfigInfo.setHasExIOConfig(hasExIOConfig);
                            alarmConfigInfo.setnIOMode(nIOMode);
                            // On versions below 4 without detection options, the main switch being
                            // on forces motion on. Otherwise motion is sent as set.
                            if (isShowAlarmDetection || GlobalDefines.sDeviceConfigure.getnVersion() >= 4) {
                                alarmConfigInfo.setbMotionAlarmSwitch(bMotionDetection);
                            } else {
                                if (bMainAlarmSwitch) {
                                    alarmConfigInfo.setbMotionAlarmSwitch(true);
                                } else {
                                    alarmConfigInfo.setbMotionAlarmSwitch(bMotionDetection);
                                }
                            }
                            // CanSetTimeAndArea is sent as 1, and the grid size is read from
                            // fragment fields at this moment.
                            alarmConfigInfo.setCanSetTimeAndArea(1);
                            alarmConfigInfo.setAlarmrows(mAlarmAreaRows);
                            alarmConfigInfo.setAlarmcolumns(mAlarmAreaColumns);
                            alarmConfigInfo.setAlarmAreaList(this.alarmArea);
                            alarmConfigInfo.setMotionAlarmFrame(motionAlarmFrame);
                            alarmConfigInfo.setMotionLightDetection(motionLightDetection);
                            // The count is the full list size, but only the first three entries
                            // fill slots 1 to 3.
                            alarmConfigInfo.setCustomAlarmTimeNumber(mCustomAlarmTimeInfoList != null ? mCustomAlarmTimeInfoList.size() : 0);
                            if (mCustomAlarmTimeInfoList != null) {
                                for (int t = 0; t < mCustomAlarmTimeInfoList.size(); t++) {
                                    CustomAlarmTimeInfo customAlarmTimeInfo = mCustomAlarmTimeInfoList.get(t);
                                    int alarmTimeSwitch = customAlarmTimeInfo.getAlarmTimeSwitch();
                                    int startHour        = customAlarmTimeInfo.getStartTimeHour();
                                    int startMin         = customAlarmTimeInfo.getStartTimeMinute();
                                    int endHour          = customAlarmTimeInfo.getEndTimeHour();
                                    int endMin           = customAlarmTimeInfo.getEndTimeMinute();

                                    LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "AlarmAndPromptConfigThread alarmTimeSwitch = " + alarmTimeSwitch +
                                            "\nstartHour: " + startHour +
                                            "\nstartMin: " + startMin +
                                            "\nendHour: " + endHour +
                                            "\nendMin: " + endMin);
                                    switch (t) {
                                        case 0:
                                            alarmConfigInfo.setServerAlarmSwitch1(alarmTimeSwitch);
                                            alarmConfigInfo.setCustomAlarmStartTime1(startHour, startMin, 0);
                                            alarmConfigInfo.setCustomAlarmEndTime1(endHour, endMin, 0);
                                            break;
                                        case 1:
                                            alarmConfigInfo.setServerAlarmSwitch2(alarmTimeSwitch);
                                            alarmConfigInfo.setCustomAlarmStartTime2(startHour, startMin, 0);
                                            alarmConfigInfo.setCustomAlarmEndTime2(endHour, endMin, 0);
                                            break;
                                        case 2:
                                            alarmConfigInfo.setServerAlarmSwitch3(alarmTimeSwitch);
                                            alarmConfigInfo.setCustomAlarmStartTime3(startHour, startMin, 0);
                                            alarmConfigInfo.setCustomAlarmEndTime3(endHour, endMin, 0);
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            }

                            LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "setAlarmConfig: alarmConfigInfo " + alarmConfigInfo.toString());
                            // -276 means a fresh login and another attempt. Any other result or
                            // null ends the loop.
                            info = DeviceAlarmSetting.setAlarmConfig(this.info, alarmConfigInfo, loginHandle);
                            if (info != null) {
                                if (info.getnResult() != -276) {
                                    break;
                                }
                                try {
                                    loginHandle = Functions.SettingLogin(mActivity.mDeviceInfo, getActivity());
                                } catch (IOException e) {
                                }
                            } else {
                                break;
                            }
                        }
                    } else {
                        if (mThreadID == mSetAlarmAndPromptConfigThreadID && !interrupted()) {
                            if (loginHandle != null) {
                                Message msg = mBaseFragmentHandler.obtainMessage();
                                msg.what = 264;
                                msg.arg1 = loginHandle.getnResult();
                                mBaseFragmentHandler.sendMessage(msg);
                            } else {
                                Message msg = mBaseFragmentHandler.obtainMessage();
                                msg.what = 264;
                                msg.arg1 = -1;
                                mBaseFragmentHandler.sendMessage(msg);
                            }
                            return;
                        }
                        info = null;
                    }
                } else if (loginHandle != null && loginHandle.getnResult() == 256) {
                    for (int i = 0; i < runCount; i++) {
                        LogUtil.i("AlarmSettingTest", "setAlarm mMotionAlrmSwitch = " + mMotionAlarmSwitch);
                        AlarmConfigInfo alarmConfigInfo = new AlarmConfigInfo();
                        alarmConfigInfo.setAiEnable(aiEnable);
                        alarmConfigInfo.setAiSwitch(aiSwitch);
                        alarmConfigInfo.setTemperatureSetting(isTemperatureSetting);
                        alarmConfigInfo.setHasAlarmConfig(hasAlarmConfig);
                        alarmConfigInfo.setbMainAlarmSwitch(bMainAlarmSwitch);
                        alarmConfigInfo.setHasVoicePromptsConfig(hasVoicePromptsConfig);
                        alarmConfigInfo.setbAlarmVoiceSwitch(bAlarmVoiceSwitch);
                        alarmConfigInfo.setbVoicePromptsMainSwitch(bVoicePromptsMainSwitch);
                        alarmConfigInfo.setnLanguage(nLanguage);
                        alarmConfigInfo.setHasExIOConfig(hasExIOConfig);
                        alarmConfigInfo.setnIOMode(nIOMode);
                        if (isShowAlarmDetection || GlobalDefines.sDeviceConfigure.getnVersion() >= 4) {
                            alarmConfigInfo.setbMotionAlarmSwitch(bMotionDetection);
                        } else {
                            if (bMainAlarmSwitch) {
                                alarmConfigInfo.setbMotionAlarmSwitch(true);
                            } else {
                                alarmConfigInfo.setbMotionAlarmSwitch(bMotionDetection);
                            }
                        }
                        alarmConfigInfo.setCanSetTimeAndArea(1);
                        alarmConfigInfo.setAlarmrows(mAlarmAreaRows);
                        alarmConfigInfo.setAlarmcolumns(mAlarmAreaColumns);
                        alarmConfigInfo.setMotionAlarmFrame(motionAlarmFrame);
                        alarmConfigInfo.setMotionLightDetection(motionLightDetection);
                        alarmConfigInfo.setAlarmAreaList(DeviceAlarmSetting.ServerAlarmAreaList);
                        alarmConfigInfo.setCustomAlarmTimeNumber(mCustomAlarmTimeInfoList != null ? mCustomAlarmTimeInfoList.size() : 0);
                        if (mCustomAlarmTimeInfoList != null) {
                            for (int t = 0; t < mCustomAlarmTimeInfoList.size(); t++) {
                                CustomAlarmTimeInfo customAlarmTimeInfo = mCustomAlarmTimeInfoList.get(t);
                                int alarmTimeSwitch = customAlarmTimeInfo.getAlarmTimeSwitch();
                                int startHour        = customAlarmTimeInfo.getStartTimeHour();
                                int startMin         = customAlarmTimeInfo.getStartTimeMinute();
                                int endHour          = customAlarmTimeInfo.getEndTimeHour();
                                int endMin           = customAlarmTimeInfo.getEndTimeMinute();

                                LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "AlarmAndPromptConfigThread alarmTimeSwitch = " + alarmTimeSwitch +
                                        "\nstartHour: " + startHour +
                                        "\nstartMin: " + startMin +
                                        "\nendHour: " + endHour +
                                        "\nendMin: " + endMin);
                                switch (t) {
                                    case 0:
                                        alarmConfigInfo.setServerAlarmSwitch1(alarmTimeSwitch);
                                        alarmConfigInfo.setCustomAlarmStartTime1(startHour, startMin, 0);
                                        alarmConfigInfo.setCustomAlarmEndTime1(endHour, endMin, 0);
                                        break;
                                    case 1:
                                        alarmConfigInfo.setServerAlarmSwitch2(alarmTimeSwitch);
                                        alarmConfigInfo.setCustomAlarmStartTime2(startHour, startMin, 0);
                                        alarmConfigInfo.setCustomAlarmEndTime2(endHour, endMin, 0);
                                        break;
                                    case 2:
                                        alarmConfigInfo.setServerAlarmSwitch3(alarmTimeSwitch);
                                        alarmConfigInfo.setCustomAlarmStartTime3(startHour, startMin, 0);
                                        alarmConfigInfo.setCustomAlarmEndTime3(endHour, endMin, 0);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }

                        info = DeviceAlarmSetting.setAlarmConfig(this.info, alarmConfigInfo, loginHandle);
                        if (info != null) {
                            if (info.getnResult() != -276) {
                                break;
                            }
                            try {
                                loginHandle = Functions.SettingLogin(mActivity.mDeviceInfo, getActivity());
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else {
                            break;
                        }
                    }
                } else {
                    if (mThreadID == mSetAlarmAndPromptConfigThreadID && !interrupted()) {
                        if (loginHandle != null) {
                            Message msg = mBaseFragmentHandler.obtainMessage();
                            msg.what = 264;
                            msg.arg1 = loginHandle.getnResult();
                            mBaseFragmentHandler.sendMessage(msg);
                        } else {
                            Message msg = mBaseFragmentHandler.obtainMessage();
                            msg.what = 264;
                            msg.arg1 = -1;
                            mBaseFragmentHandler.sendMessage(msg);
                        }
                        return;
                    }
                    info = null;
                }
                // A result is posted as 262 unless the thread is stale. No result posts 264 with
                // -1.
                if (info != null) {
                    if (mThreadID != mSetAlarmAndPromptConfigThreadID || interrupted()) {
                        return;
                    }
                    Message msg = mBaseFragmentHandler.obtainMessage();
                    msg.what = 262;
                    msg.arg1 = info.getnResult();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("device_param", info);
                    msg.setData(bundle);
                    mBaseFragmentHandler.sendMessage(msg);
                } else {
                    Message msg = mBaseFragmentHandler.obtainMessage();
                    msg.what = 264;
                    msg.arg1 = -1;
                    mBaseFragmentHandler.sendMessage(msg);
                }
            }
        }
    }

    /**
     * Static and holding only a WeakReference, so a pending smoke write does not keep the fragment
     * alive, and it quits if the fragment is gone. It posts 10504 with 10000 and the device's
     * return value, or 10001 and the login result.
     */
    private static class SmokeDetectionSettingThread extends Thread {
        private int mThreadID;
        private DeviceXParam mDeviceXParam;
        private DeviceInfo mDeviceInfo;
        private WeakReference<DeviceConfigSettingAlarmSettingFragment> mWeakReference;

        private int runCount = 2;

        public SmokeDetectionSettingThread(int threadID, DeviceConfigSettingAlarmSettingFragment fragment,
                                           DeviceXParam deviceXParam, DeviceInfo deviceInfo) {
            this.mThreadID = threadID;
            this.mWeakReference = new WeakReference<>(fragment);
            mDeviceXParam = deviceXParam;
            mDeviceInfo = deviceInfo;
        }

        @Override
        public void run() {
            int nRet = 0;
            final DeviceConfigSettingAlarmSettingFragment fragment = mWeakReference.get();
            if (fragment == null) {
                return;
            }
            LoginHandle loginHandle = GlobalDefines.loginForSetting(fragment.mActivity, mDeviceInfo);
            // Stale or interrupted threads skip the write entirely.
            if (mThreadID == fragment.mSetThreadID && !Thread.interrupted()) {
                if (loginHandle != null && loginHandle.getnResult() == 256) {
                    // At most two attempts, with a new login after -276.
                    for (int i = 0; i < runCount; i++) {
                        nRet = DeviceParamSetting.setDeviceParam(mDeviceInfo, mDeviceXParam, loginHandle, false);

                        // -276: the login expired, log in again and retry
                        if (nRet == -276) {
                            try {
                                loginHandle = Functions.SettingLogin(mDeviceInfo, fragment.getActivity());
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else {
                            break;
                        }
                    }
                    if (mThreadID != fragment.mSetThreadID || Thread.interrupted()) {
                        return;
                    }
                    fragment.sendMsg(10504, 10000, nRet);
                } else if (loginHandle != null) {
                    if (mThreadID != fragment.mSetThreadID || Thread.interrupted()) {
                        fragment.sendMsg(10504, 10001, -1);
                        return;
                    }
                    fragment.sendMsg(10504, 10001, loginHandle.getnResult());
                }
            }

        }
    }

    /**
     * Writes the AI detection config. On 256 it commits the config globally and posts 10506 with
     * 10000; otherwise it posts 10001.
     */
    public class SaveConfigInfoThread extends Thread {
        private final int threadId;
        private final DeviceInfo deviceInfo;
        private final AIHumanDetectConfigInfo configInfo;

        public SaveConfigInfoThread(int threadId, DeviceInfo deviceInfo, AIHumanDetectConfigInfo configInfo) {
            this.threadId = threadId;
            this.deviceInfo = deviceInfo;
            this.configInfo = configInfo;
        }

        @Override
        public void run() {
            AIHumanDetectConfigInfo setConfigInfo = null;
            LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "SaveConfigInfoThread info: " + configInfo.toString());
            LoginHandle mSettingLoginHandle = GlobalDefines.loginForSetting(mActivity, deviceInfo);
            if (mSettingLoginHandle == null) {
                sendMsg(264, -1, -1);
                return;
            }
            if (mSettingLoginHandle.getnResult() != 256) {
                sendMsg(264, mSettingLoginHandle.getnResult(), mSettingLoginHandle.getnResult());
                return;
            }
            // At most two attempts. -276 logs in again, while -257 or a null result goes on to the
            // next attempt. Any other result ends the loop. A stale thread skips the call but
            // still loops.
            for (int i = 0; i < 2; i++) {
                if (threadId == mSaveConfigThreadId && !Thread.interrupted()) {
                    setConfigInfo = AIHumanDetectSetting.setConfig(deviceInfo, configInfo, mSettingLoginHandle);
                }
                if (setConfigInfo != null) {
                    LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "SaveConfigInfoThread: setConfig result " + setConfigInfo.toString());
                    if (setConfigInfo.getResultVal() == -276) {
                        try {
                            mSettingLoginHandle = Functions.SettingLogin(deviceInfo, mActivity);
                        } catch (IOException e) {
                            e.printStackTrace();
                            LogUtil.e("DeviceConfigSettingAlarmSettingFragment", "SaveConfigInfoThread exception: " + e.toString());
                        }
                    } else if (!(setConfigInfo.getResultVal() == -257)) {
                        break;
                    }
                } else {
                    LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "SaveConfigInfoThread: setConfig result null");
                }
            }
            if (threadId == mSaveConfigThreadId && !Thread.interrupted()) {
                if (setConfigInfo == null) {
                    sendFailureMsg(-1);
                    return;
                }
                int result = setConfigInfo.getResultVal();
                LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "SaveConfigInfoThread result = " + result);
                // The global config is updated before the message, so later chain steps and
                // redraws see the new AI state.
                if (result == 256) {
                    GlobalDefines.sDeviceConfigure.setAIHumanDetectConfigInfo(configInfo);
                    sendMsg(10506, 10000, result);
                } else {
                    sendFailureMsg(result);
                }
            }
        }

        private void sendFailureMsg(int result) {
            sendMsg(10506, 10001, result);
        }
    }

    /**
     * Same flow as SaveConfigInfoThread for car detection, posting 10508.
     */
    public class SaveCarDetectConfigInfoThread extends Thread {
        private final int threadId;
        private final DeviceInfo deviceInfo;
        private final CarDetectConfigInfo configInfo;

        public SaveCarDetectConfigInfoThread(int threadId, DeviceInfo deviceInfo, CarDetectConfigInfo configInfo) {
            this.threadId = threadId;
            this.deviceInfo = deviceInfo;
            this.configInfo = configInfo;
        }

        @Override
        public void run() {
            CarDetectConfigInfo setConfigInfo = null;
            LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "SaveCarDetectConfigInfoThread info: " + configInfo.toString());
            LoginHandle mSettingLoginHandle = GlobalDefines.loginForSetting(mActivity, deviceInfo);
            if (mSettingLoginHandle == null) {
                sendMsg(264, -1, -1);
                return;
            }
            if (mSettingLoginHandle.getnResult() != 256) {
                sendMsg(264, mSettingLoginHandle.getnResult(), mSettingLoginHandle.getnResult());
                return;
            }
            LogUtil.d("DeviceConfigSettingAlarmSettingFragment", "SaveCarDetectConfigInfoThread threadId = " + threadId
                    + "\nmSaveCarDetectConfigThreadId = " + mSaveCarDetectConfigThreadId);
            // Same retry rules: -276 logs in again, -257 or null try again, anything else stops.
            for (int i = 0; i < 2; i++) {
                if (threadId == mSaveCarDetectConfigThreadId && !Thread.interrupted()) {
                    setConfigInfo = CarDetectSetting.setConfig(deviceInfo, configInfo, mSettingLoginHandle);
                }
                if (setConfigInfo != null) {
                    LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "SaveCarDetectConfigInfoThread: setConfig result " + setConfigInfo.toString());
                    if (setConfigInfo.getResultVal() == -276) {
                        try {
                            mSettingLoginHandle = Functions.SettingLogin(deviceInfo, mActivity);
                        } catch (IOException e) {
                            e.printStackTrace();
                            LogUtil.e("DeviceConfigSettingAlarmSettingFragment", "SaveCarDetectConfigInfoThread exception: " + e.toString());
                        }
                    } else if (!(setConfigInfo.getResultVal() == -257)) {
                        break;
                    }
                } else {
                    LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "SaveCarDetectConfigInfoThread: setConfig result null");
                }
            }
            if (threadId == mSaveCarDetectConfigThreadId && !Thread.interrupted()) {
                if (setConfigInfo == null) {
                    sendFailureMsg(-1);
                    return;
                }
                int result = setConfigInfo.getResultVal();
                LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "SaveCarDetectConfigInfoThread result = " + result);
                // The global car config is committed before 10508, so
                // refreshCarDetectSettingLayout shows the new state.
                if (result == 256) {
                    GlobalDefines.sDeviceConfigure.setCarDetectConfigInfo(configInfo);
                    sendMsg(10508, 10000, result);
                } else {
                    sendFailureMsg(result);
                }
            }
        }

        private void sendFailureMsg(int result) {
            sendMsg(10508, 10001, result);
        }
    }

    /**
     * Same flow for pet detection, posting 10509.
     */
    public class SavePetDetectConfigInfoThread extends Thread {
        private final int threadId;
        private final DeviceInfo deviceInfo;
        private final PetDetectConfigInfo configInfo;

        public SavePetDetectConfigInfoThread(int threadId, DeviceInfo deviceInfo, PetDetectConfigInfo configInfo) {
            this.threadId = threadId;
            this.deviceInfo = deviceInfo;
            this.configInfo = configInfo;
        }

        @Override
        public void run() {
            PetDetectConfigInfo setConfigInfo = null;
            LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "SavePetDetectConfigInfoThread info: " + configInfo.toString());
            LoginHandle mSettingLoginHandle = GlobalDefines.loginForSetting(mActivity, deviceInfo);
            if (mSettingLoginHandle == null) {
                sendMsg(264, -1, -1);
                return;
            }
            if (mSettingLoginHandle.getnResult() != 256) {
                sendMsg(264, mSettingLoginHandle.getnResult(), mSettingLoginHandle.getnResult());
                return;
            }
            LogUtil.d("DeviceConfigSettingAlarmSettingFragment", "SavePetDetectConfigInfoThread threadId = " + threadId
                    + "\nmSavePetDetectConfigThreadId = " + mSavePetDetectConfigThreadId);
            // Same retry rules as the car thread, checked against the pet counter.
            for (int i = 0; i < 2; i++) {
                if (threadId == mSavePetDetectConfigThreadId && !Thread.interrupted()) {
                    setConfigInfo = PetDetectSetting.setConfig(deviceInfo, configInfo, mSettingLoginHandle);
                }
                if (setConfigInfo != null) {
                    LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "SavePetDetectConfigInfoThread: setConfig result " + setConfigInfo.toString());
                    if (setConfigInfo.getResultVal() == -276) {
                        try {
                            mSettingLoginHandle = Functions.SettingLogin(deviceInfo, mActivity);
                        } catch (IOException e) {
                            e.printStackTrace();
                            LogUtil.e("DeviceConfigSettingAlarmSettingFragment", "SavePetDetectConfigInfoThread exception: " + e.toString());
                        }
                    } else if (!(setConfigInfo.getResultVal() == -257)) {
                        break;
                    }
                } else {
                    LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "SavePetDetectConfigInfoThread: setConfig result null");
                }
            }
            if (threadId == mSavePetDetectConfigThreadId && !Thread.interrupted()) {
                if (setConfigInfo == null) {
                    sendFailureMsg(-1);
                    return;
                }
                int result = setConfigInfo.getResultVal();
                LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "SavePetDetectConfigInfoThread result = " + result);
                // The pet config is committed globally before 10509 reaches handleMessage.
                if (result == 256) {
                    GlobalDefines.sDeviceConfigure.setPetDetectConfigInfo(configInfo);
                    sendMsg(10509, 10000, result);
                } else {
                    sendFailureMsg(result);
                }
            }
        }

        private void sendFailureMsg(int result) {
            sendMsg(10509, 10001, result);
        }
    }
}
