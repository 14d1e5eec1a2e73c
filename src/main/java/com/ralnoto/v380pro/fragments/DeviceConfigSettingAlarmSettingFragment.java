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

public class DeviceConfigSettingAlarmSettingFragment extends BaseFragment<FragmentConfigDeviceAlarmSettingBinding> {

	private final String TAG = "DeviceConfigSettingAlarmSettingFragment";
	private final int NV_LANGUAGE_CN = 1000;
	private int mSaveConfigThreadId;
	private DeviceConfigSettingActivity mActivity;
	private int mCurrentAlarmTimeType;
	private int mGetAlarmTimeType;
	/**
	 * The alarm time type codes run from 0 to 3, with CUSTOM_TIME as the highest.
	 */
	private static final int ALL_DAY = 0;
	private static final int DAY_TIME = 1;
	private static final int NIGHT = 2;
	private static final int CUSTOM_TIME = 3;

	// 移动侦测
	public static ArrayList<Integer> sLocalAreaArray = new ArrayList<>();
	/**
	 * The static grid defaults are 8 columns by 4 rows, while the instance fields below start at 6
	 * by 8; the two pairs are separate and are not kept in sync here.
	 */
	public static int sAlarmAreaColumns = 8;
	public static int sAlarmAreaRows = 4;
	public static String sRectAreaString = "";
	public static boolean sIsReverse = false;
	private boolean mCbOpenAlarmCheck;
	private boolean mCbMotionLightCheck;
	private int mMotionAlarmFrame;
	private boolean mcbOpenAlarmMotionDetectionCheck;
	private boolean mCbMotionAlarmFrameCheck;
	// AI 侦测
	private boolean mCbOpenHumanDetectionCheck;
	// 语音提示
	private boolean mCbOpenAlarmVoiceCheck;
	private int mMotionLightDetection;

	private List<CustomAlarmTimeInfo> mCurrentSetAlarmTimeList;
	private List<CustomAlarmTimeInfo> mGetCustomAlarmTimeList;
	private List<CustomAlarmTimeInfo> mCustomAlarmTimeTempList;
	private SelectTimeDialog10 selectTimeDialog = null;
	private int mSavePetDetectConfigThreadId;
	private int mSaveCarDetectConfigThreadId;
	private int mGetAlarmAndPromptConfigThreadID = 0;
	private int mSetAlarmAndPromptConfigThreadID = 0;
	private AlarmAndPromptConfigThread mAlarmAndPromptConfigThread;
	private SaveConfigInfoThread mSaveConfigInfoThread;
	private SaveCarDetectConfigInfoThread mSaveCarDetectConfigInfoThread;
	private SavePetDetectConfigInfoThread mSavePetDetectConfigInfoThread;
	private SetActiveAlarmThread setActivityThread;
	private AlarmConfigInfo mAlarmAndPromptInfo;
	private ActiveAlarmInfo mActiveAlarmInfo;
	private CarDetectConfigInfo mCarDetectSettingInfo;
	private PetDetectConfigInfo mPetDetectSettingInfo;
	/**
	 * Unlike mAlarmAndPromptInfo, which stays null until assigned, this config starts as an empty
	 * instance.
	 */
	private AlarmConfigInfo mAlarmAndPromptConfig = new AlarmConfigInfo();
	boolean mHasAlarmConfig = false;
	boolean mBMainAlarmSwitch = false;
	boolean mBMotionAlarmSwitch = false;
	boolean mBPIRAlarmSwitch = false;
	boolean mBSmokeAlarmSwitch = false;
	boolean mHasVoicePromptsConfig = false;
	boolean mBVoicePromptsMainSwitch = false;
	boolean mBAlarmVoiceSwitch = false;
	/**
	 * The language starts at the NV_LANGUAGE_CN value; NV_LANGUAGE_EN is the only other language
	 * code declared.
	 */
	int mLanguage = NV_LANGUAGE_CN;
	boolean mHasExIOConfig = false;
	int mIOMode = 0;
	int mCanSetTimeAndArea = 0;
	boolean mMotionAlarmSwitch = false;
	private int mAiSwitch = 0;
	private int mAiEnable = 0;
	private int mSmokeSwitch = 0;
	private int mAlarmAreaColumns = 6;
	private int mAlarmAreaRows = 8;
	private static final String SHOULD_FRESH_ALARM_ITEM_KEY = "fresh_alarm_item";
	private static final String ALARM_VERSION_KEY = "alarm_version_key";
	private static final String ALARM_SWITCH_KEY = "alarm_open_or_close";
	private int mCustomSpeechFlag;
	// 设置自定义提示语
	private RecordDialog recordDialog = null;
	private AlarmTipsVoiceListAdapter alarmTipsVoiceListAdapter = null;
	private ArrayList<RecordFileInfo> recordFileInfoList = new ArrayList<>();
	private String recordName = "";
	private String playingRecordName = "";
	private boolean isRecording = false;
	private static final int NV_LANGUAGE_EN = 1100;
	private int mCurAlarmAudioType = 0;
	private int mSetAlarmAudioType = 0;
	private DeviceCustomAlarmTimeListAdapter mCustomAlarmTimeAdapter;
	private boolean mHasMotionAlarmConfig = false;
	private CommonBottomDialog mAlarmSettingDialog = null;
	private boolean isShowMotionDetectionLayout = false;
	private boolean isShowSmokeDetectionLayout = false;
	private boolean isGetConfigAfterModifyDetection = false;
	private SmokeContactInputDialog mSmokeContactInputDialog = null;
	/**
	 * This defaults to true, so the TF card format prompt is wanted until something clears the
	 * flag.
	 */
	private boolean mIsNeedShowTFCardFormatDialog = true;
	private int mSetThreadID = 0;
	private DeviceXParam mDeviceXParam = null;

	private boolean initView = false;

	private boolean isShowAlarmDetection = false;
	private boolean isSmokeDetectionModify = false;
	//智能高级报警
	private List<AlarmDetectionInfo> mAlarmDetectionInfoList = null;

	private boolean showDelete = false;

	private int setActiveAlarmThreadId = 0;
	/**
	 * Each isNeedSet flag marks a pending write, and the matching isSet...Failure flag records
	 * whether that write failed.
	 */
	private boolean isNeedSetMainAlarmSwitch = false;
	private boolean isNeedSetMotionDetection = false;
	private boolean isNeedSetSmokeDetection = false;
	private boolean isNeedSetAIDetection = false;
	private boolean isNeedSetActiveAlarm = false;
	private boolean isNeedSetCarDetection = false;
	private boolean isNeedSetPetDetection = false;
	private boolean isSetSmokeDetectionFailure = false;
	private boolean isSetAIDetectionFailure = false;
	private boolean isSetActiveAlarmFailure = false;
	private boolean isSetCarDetectionFailure = false;
	private boolean isSetPetDetectionFailure = false;

	/**
	 * No argument bundle is attached, so all state is filled in after creation.
	 */
	public static DeviceConfigSettingAlarmSettingFragment newInstance() {
		return new DeviceConfigSettingAlarmSettingFragment();
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The cast requires the hosting activity to be a DeviceConfigSettingActivity; attaching
		// this fragment to any other context throws ClassCastException here.
		mActivity = (DeviceConfigSettingActivity) context;
	}

	@Override
	protected int[] bindClickId() {
		// A new array is built on each call. Several rows appear twice, once with a plain id and
		// once with a _v4 or _aov id, so whichever of them exists receives clicks.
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


}
