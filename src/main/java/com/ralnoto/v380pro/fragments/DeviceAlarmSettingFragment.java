/*
 * Shows and edits a camera's alarm settings: the main alarm switch, the alarm voice switch, one of
 * four time modes (all day, daytime, night, or up to three custom periods) and the alarm area. A
 * config object comes either from the cached GlobalDefines device config or from the host
 * activity. showAfterGetAlarmConfigUI applies it: it copies the values into fields, fills the two
 * period lists, detects the mode, and snapshots the view state for later change detection. User
 * edits change the mode, the three slot switches and mCustomTimeInfoList, whose maps are what a
 * save sends to the device. Saving runs AlarmAndPromptConfigThread, which logs in, calls the SDK,
 * retries once after a -276 result and posts codes 261 to 264 to the fragment's handler; start and
 * stop calls bump a per-operation thread ID so an outdated thread drops its result.
 */
package com.ralnoto.v380pro.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralnoto.sdk.custom.DeviceInfo;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.setting.AlarmConfigInfo;
import com.ralnoto.sdk.setting.DeviceAlarmAndPromptSettingEX;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.AlarmAreaSelectionlPlayerActivity;
import com.ralnoto.v380pro.activities.DeviceSettingActivity;
import com.ralnoto.v380pro.activities.HomePageActivity;
import com.ralnoto.v380pro.adapters.DeviceCustomTimeListAdapter;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.sdk.manager.DatabaseManager;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.TimePickerDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 描述：设备报警设置
 */
public class DeviceAlarmSettingFragment extends BaseFragment {
    private final String TAG = "DeviceAlarmSetting";
    /**
     * Intent extra keys sent to HomePageActivity after a successful save, next to the two literal
     * KEY_REFRESH_LIST_SINGLE_ITEM keys.
     */
    static final private String ALARM_VERSION_KEY = "alarm_version_key";
    static final private String ALARM_SWITCH_KEY = "alarm_open_or_close";
    static final private String SHOULD_FRESH_ALARM_ITEM_KEY = "fresh_alarm_item";
    /**
     * Default language code held in mLanguage and in the worker thread until an applied config
     * supplies the device's value through getnLanguage.
     */
    private static final int NV_LANGUAGE_CN = 1000;
    private static final int NV_LANGUAGE_EN = 1100;
    public static int sAlarmAreaColumns = 8;
    public static int sAlarmAreaRows = 4;
    public static boolean sIsReverse = false;
    public static String sRectAreaString = "";
    /**
     * Alarm area list held in a public static field, so its contents outlive any one fragment.
     * showAfterGetAlarmConfigUI refills it from DeviceAlarmAndPromptSettingEX.ServerAlarmAreaList.
     * A save passes this same list object to the worker thread, and when the list is empty the
     * thread sends ServerAlarmAreaList instead.
     */
    public static ArrayList<Integer> sLocalAreaArray = new ArrayList<>();
    TimePickerDialog mTimeDialog;
    /**
     * Views below are bound by ButterKnife from fragment_device_alarm_setting and can only be used
     * after that binding has run.
     */
    @BindView(R.id.cb_open_alarm_switch)
    CheckBox mCbOpenAlarm;
    @BindView(R.id.cb_alarm_tip_voice)
    CheckBox mCbOpenAlarmVoice;
    @BindView(R.id.btn_save)
    Button mBtnSave;
    @BindView(R.id.iv_all_day_alarm)
    ImageView mIvAllDayAlarm;
    @BindView(R.id.iv_day_time_alarm)
    ImageView mIvDayTimeAlarm;
    @BindView(R.id.iv_night_alarm)
    ImageView mIvNightAlarm;
    @BindView(R.id.iv_custom_alarm)
    ImageView mIvCustomAlarm;
    /**
     * Holds the custom period list. The custom mode click shows it, and so does an applied config
     * in custom mode; the three preset clicks hide it.
     */
    @BindView(R.id.ll_user_alarm_time)
    LinearLayout mLlUserTime;
    @BindView(R.id.rl_all_day_alarm)
    RelativeLayout mRlAllDayAlarm;
    @BindView(R.id.rl_daytime_alarm)
    RelativeLayout mRlDayTimeAlarm;
    @BindView(R.id.rl_night_alarm)
    RelativeLayout mRlNightAlarm;
    @BindView(R.id.rl_custom_alarm)
    RelativeLayout mRlCustomAlarm;
    /**
     * Row that opens the time picker dialog. It is hidden once three periods are listed and shown
     * again after a deletion, which keeps custom periods to three.
     */
    @BindView(R.id.rl_add_custom_time)
    RelativeLayout mRlAddCustomTime;
    /**
     * Opens the time mode panel mClAlarmTimeSetting in place of the main layout. It is hidden when
     * the config says time and area cannot be set, and when the main switch is unchecked.
     */
    @BindView(R.id.rl_select_alarm_time)
    RelativeLayout mRlSelectAlarmTime;
    /**
     * 选择报警区域
     */
    @BindView(R.id.rl_alarm_area)
    RelativeLayout mRlAlarmArea;
    @BindView(R.id.rl_open_alarm)
    RelativeLayout mRlOpenAlarm;
    @BindView(R.id.recycler_custom_time_list)
    RecyclerView mRecyclerView;
    /**
     * Time mode panel, swapped with mDevSettingMainLayout so only one of them is visible. Both
     * back paths close this panel first when it is showing, before leaving or saving.
     */
    @BindView(R.id.cl_alarm_time_setting)
    public ConstraintLayout mClAlarmTimeSetting;
    /**
     * Host activity, cast in onAttach. The fragment reads its login handle, device info, cached
     * alarm info and list position, and uses its loading dialog and toasts.
     */
    private DeviceSettingActivity mActivity;
    /**
     * Looked up from the dialog each time the add row is clicked. initCustomTimeData reads them,
     * so it is only valid after that dialog has been built.
     */
    private TimePicker mStartTimePicker;
    private TimePicker mEndTimePicker;
    /**
     * Display strings for the custom list, each formatted HH:MM-HH:MM with zero padding, e.g.
     * 06:05-18:30. The delete callback removes the same index here and in mCustomTimeInfoList.
     */
    private ArrayList<String> mCustomTimeList = new ArrayList<>();
    /**
     * Periods sent to the device on save. Each map holds start and end hour and minute under the
     * keys alarmStratHour, alarmStratMin, alarmEndHour and alarmEndMin, spelled the same wherever
     * an entry is built. Its size becomes the period count given to the worker thread, and each
     * preset click replaces it with one entry.
     */
    private ArrayList<HashMap<String, Integer>> mCustomTimeInfoList = new ArrayList<>();
    private Map<String, Integer> mCustomTimeMap = new HashMap<>();
    private DeviceCustomTimeListAdapter mAdapter;
    /**
     * Hour and minute of the last chosen period, set by the preset clicks and by
     * initCustomTimeData from the pickers.
     */
    private int mStartAlarmHour;
    private int mStartAlarmMin;
    private int mEndAlarmHour;
    private int mEndAlarmMin;
    /**
     * Size of mCustomTimeInfoList right after a config was applied; checkViewStatus compares the
     * current size against it.
     */
    private int mGetCustomTimeListSize;
    private Dialog mTimePickDialog;
    /**
     * 获取设备报警及语音设置线程的ID
     */
    private int mGetAlarmAndPromptConfigThreadID = 0;
    /**
     * 设备报警及语音设置线程的ID
     */
    private int mSetAlarmAndPromptConfigThreadID = 0;
    /**
     * One field holds whichever worker was started last, read or save, and each stop method
     * interrupts it whatever its type.
     */
    private AlarmAndPromptConfigThread mAlarmAndPromptConfigThread;
    /**
     * Mirror of the applied flags, language, IO mode and area grid size, written in
     * showAfterGetAlarmConfigUI.
     */
    private AlarmConfigInfo mAlarmAndPromptConfig = new AlarmConfigInfo();
    /**
     * Config last applied by initViews or by a successful read; the custom mode click rebuilds the
     * period maps from it.
     */
    private AlarmConfigInfo mAlarmAndPromptInfo;
    /**
     * Flags and values copied from the applied config. The save worker receives the config flags,
     * the main and voice switches, the language and the IO mode from these fields at the moment it
     * is built.
     */
    boolean mHasAlarmConfig = false;
    boolean mBMainAlarmSwitch = false;
    boolean mBMotionAlarmSwitch = false;
    boolean mBPIRAlarmSwitch = false;
    boolean mBSmokeAlarmSwitch = false;
    boolean mHasVoicePromptsConfig = false;
    boolean mBVoicePromptsMainSwitch = false;
    boolean mBAlarmVoiceSwitch = false;
    int mLanguage = NV_LANGUAGE_CN;
    boolean mHasExIOConfig = false;
    int mIOMode = 0;
    /**
     * Copied from the config. A value of 0 hides the time and area rows, and the main switch
     * listener shows them again on check only when this value is non-zero.
     */
    int mCanSetTimeAndArea = 0;
    /**
     * 用于判断是否有"移动侦测"开关开
     */
    boolean mMotionAlarmSwitch = false;
    /**
     * On and off flags, 1 or 0, for period slots one to three. If all three read back as 0,
     * showAfterGetAlarmConfigUI selects all-day mode.
     */
    private int mCustomAlarmSwitch1 = 0;
    private int mCustomAlarmSwitch2 = 0;
    private int mCustomAlarmSwitch3 = 0;
    /**
     * Current mode, one of ALL_DAY, DAY_TIME, NIGHT or CUSTOM_TIME. mGetAlarmTimeType keeps the
     * mode detected from the applied config, so checkViewStatus can tell whether the user changed
     * it.
     */
    private int mAlarmTimeType;
    private int mGetAlarmTimeType;
    /**
     * Area grid size passed to the area selection activity. The defaults of 6 columns and 8 rows
     * stay unless the config reports a non-zero value.
     */
    private int mAlarmAreaColumns = 6;
    private int mAlarmAreaRows = 8;

    @BindView(R.id.btn_left_common_top_bar)
    Button mBtnLeftCommonTopBar;
    @BindView(R.id.cl_alarm_setting_main_layout)
    public ConstraintLayout mDevSettingMainLayout;
    @BindView(R.id.tv_text_common_top_bar)
    TextView mTxtCommonTopBar;

    /**
     * Mode codes 0 to 3 stored in mAlarmTimeType and mGetAlarmTimeType. They are private, so only
     * this class uses them.
     */
    private int ALL_DAY = 0;
    private int DAY_TIME = 1;
    private int NIGHT = 2;
    private int CUSTOM_TIME = 3;

    /**
     * Checkbox states saved by recordViewStatus, the baseline that checkViewStatus compares the
     * live checkboxes against.
     */
    private boolean mCbOpenAlarmVoiceCheck;
    private boolean mCbOpenAlarmCheck;

    public static DeviceAlarmSettingFragment newInstance() {
        DeviceAlarmSettingFragment fragment = new DeviceAlarmSettingFragment();
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host is not a DeviceSettingActivity. Every other method
        // reaches the host through this field.
        mActivity = (DeviceSettingActivity) context;
    }

    @Override
    public View getLayoutView(LayoutInflater inflater, @Nullable ViewGroup container) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_device_alarm_setting, container, false);
    }

    /**
     * Sets the title, wires both checkboxes to the fields a save sends, then applies whichever
     * config is at hand. When the login handle's version is 3 or more, only the cached
     * GlobalDefines config is tried, and only if sIsSuccessfullyGetDeviceInfoV60 is set and it
     * holds alarm info. Otherwise the host's mAlarmInfo is used. If neither applies, no config is
     * applied and the area row stays disabled.
     */
    @Override
    public void initViews(View rootView) {

        mTxtCommonTopBar.setText(getResources().getString(R.string.str_device_alarm_setting));

        /**
         * 开启/关闭 报警
         */
        mCbOpenAlarm.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Also fires when showAfterGetAlarmConfigUI calls setChecked with a changed value,
                // so mBMainAlarmSwitch and the row visibility follow the applied config. That
                // method sets mCanSetTimeAndArea before calling setChecked, and this check relies
                // on that order.
                if (!isChecked) {
                    mRlSelectAlarmTime.setVisibility(View.GONE);
                    mRlAlarmArea.setVisibility(View.GONE);
                    mBMainAlarmSwitch = false;
                } else {
                    if (0 != mCanSetTimeAndArea) {
                        mRlSelectAlarmTime.setVisibility(View.VISIBLE);
                        mRlAlarmArea.setVisibility(View.VISIBLE);
                    }
                    mBMainAlarmSwitch = true;
                }

            }
        });
        /**
         * 开启/关闭 报警语音
         */
        mCbOpenAlarmVoice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Keeps mBAlarmVoiceSwitch equal to the checkbox, including when
                // showAfterGetAlarmConfigUI sets the box from the config.
                if (!isChecked) {
                    mBAlarmVoiceSwitch = false;
                } else {
                    mBAlarmVoiceSwitch = true;
                }
            }
        });

        // Disabled until a config is applied; changeViewEnable in showAfterGetAlarmConfigUI and a
        // successful read result enable it again.
        mRlAlarmArea.setEnabled(false);

        if (mActivity.mLoginHandle.getVersion() >= 3) {
            if (GlobalDefines.sIsSuccessfullyGetDeviceInfoV60 && GlobalDefines.sDeviceConfigure.getAlarmInfo() != null) {
                mRlAlarmArea.setEnabled(true);
                mAlarmAndPromptInfo = GlobalDefines.sDeviceConfigure.getAlarmInfo();
                showAfterGetAlarmConfigUI(GlobalDefines.sDeviceConfigure.getAlarmInfo());
                if (null != mActivity.mDeviceInfo) {
                    // An isAlarmOn value of 1 or 2 selects updateServerInfoOneKeyAlarmSetting, and
                    // any other value selects the other update. Both store the applied main switch
                    // for the device ID, and the same test chooses ALARM_VERSION_KEY after a save.
                    if (mActivity.mDeviceInfo.getIsAlarmOn() == 1 || mActivity.mDeviceInfo.getIsAlarmOn() == 2) {
                        DatabaseManager.updateServerInfoOneKeyAlarmSetting(mActivity.mDeviceInfo.getnDevID(),
                                GlobalDefines.sDeviceConfigure.getAlarmInfo().isbMainAlarmSwitch());
                    } else {
                        DatabaseManager.updateServerInfoOneKeyDeviceAlarmAndPromptSetting(mActivity.mDeviceInfo.getnDevID(),
                                GlobalDefines.sDeviceConfigure.getAlarmInfo().isbMainAlarmSwitch());
                    }
                }
                LogUtil.i("LYQ", "initViews_1");
            }
        } else {
            LogUtil.i("LYQ", "initViews_2");
            if (mActivity.mAlarmInfo != null) {
                mAlarmAndPromptInfo = mActivity.mAlarmInfo;
                showAfterGetAlarmConfigUI(mActivity.mAlarmInfo);
                if (mActivity.mDeviceInfo.getIsAlarmOn() == 1 ||
                        mActivity.mDeviceInfo.getIsAlarmOn() == 2) {
                    DatabaseManager.updateServerInfoOneKeyAlarmSetting(mActivity.mDeviceInfo.getnDevID(),
                            mActivity.mAlarmInfo.isbMainAlarmSwitch());
                } else {
                    DatabaseManager.updateServerInfoOneKeyDeviceAlarmAndPromptSetting(mActivity.mDeviceInfo.getnDevID(),
                            mActivity.mAlarmInfo.isbMainAlarmSwitch());
                }
                LogUtil.i("LYQ", "initViews_3");
            }
        }

        // Snapshots the checkbox states as the baseline. showAfterGetAlarmConfigUI records one
        // too, so this call is what sets the baseline when no config was applied.
        recordViewStatus();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Bumping both thread IDs makes any running worker drop its result instead of posting it
        // for a destroyed fragment. Both calls interrupt the same held thread.
        stopGetAlarmAndPromptConfigThread();
        stopSetAlarmAndPromptConfigThread();
    }

    /**
     * Handles clicks on the title back button, save, the four mode rows, the add-period row, the
     * time panel row and the area row.
     */
    @OnClick({R.id.btn_left_common_top_bar,
            R.id.btn_save,
            R.id.rl_daytime_alarm,  // 白天报警
            R.id.rl_night_alarm,  // 夜晚报警
            R.id.rl_all_day_alarm,   // 全天报警
            R.id.rl_custom_alarm,  // 自定义报警
            R.id.rl_add_custom_time,  // 添加自定义时间
            R.id.rl_select_alarm_time,  // 选择报警时间

            // 报警区域设置
            R.id.rl_alarm_area,    // 点击 报警区域进入新的布局进行设置
    })
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.btn_left_common_top_bar:

                // Back from the time panel only swaps the layouts. From the main layout, unchanged
                // settings return to the settings list through showSettingFragment(9). Changed
                // settings are saved first, and cancelling the loading dialog stops that save.
                if (mClAlarmTimeSetting.getVisibility() == View.VISIBLE) {
                    mClAlarmTimeSetting.setVisibility(View.GONE);
                    mDevSettingMainLayout.setVisibility(View.VISIBLE);
                } else {
                    if (!checkViewStatus()) {
                        mActivity.showSettingFragment(9);
                    } else {
                        mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                            @Override
                            public void onCancel() {
                                stopSetAlarmAndPromptConfigThread();
                            }
                        });
                        startSetAlarmAndPromptConfigThread();
                    }

                }
                break;
            case R.id.btn_save:
                // 保存 报警 语音的设置 点击之后跳转会首页
                mActivity.showLoadingDialog(false, "", null);
                // Save is disabled while a save runs so a second tap cannot start another worker;
                // the 261 and 262 result handlers enable it again.
                mBtnSave.setEnabled(false);
                startSetAlarmAndPromptConfigThread();
                break;
            // Shows the time mode panel in place of the main layout; the back handling reverses
            // this swap.
            case R.id.rl_select_alarm_time:
                mDevSettingMainLayout.setVisibility(View.GONE);
                mClAlarmTimeSetting.setVisibility(View.VISIBLE);
                break;
            case R.id.rl_daytime_alarm:  // 白天报警

                mIvAllDayAlarm.setBackgroundResource(R.drawable.ic_circular_uncheck);
                mIvDayTimeAlarm.setBackgroundResource(R.drawable.ic_circular_check);
                mIvNightAlarm.setBackgroundResource(R.drawable.ic_circular_uncheck);
                mIvCustomAlarm.setBackgroundResource(R.drawable.ic_circular_uncheck);
                mLlUserTime.setVisibility(View.GONE);

                // Daytime preset: one period from 08:00 to 20:00, with slot one on and slots two
                // and three off. These are the exact values showAfterGetAlarmConfigUI checks to
                // detect daytime when the config is read back. The display list is left alone
                // because mLlUserTime is hidden.
                mAlarmTimeType = DAY_TIME;
                mStartAlarmHour = 8;
                mStartAlarmMin = 0;
                mEndAlarmHour = 20;
                mEndAlarmMin = 0;
                mCustomAlarmSwitch1 = 1;
                mCustomAlarmSwitch2 = 0;
                mCustomAlarmSwitch3 = 0;
                if (null != mCustomTimeInfoList) {
                    mCustomTimeInfoList.clear();
                    // 时间分界点
                    HashMap<String, Integer> timeMap = new HashMap<>();
                    timeMap.put("alarmStratHour", mStartAlarmHour);
                    timeMap.put("alarmStratMin", mStartAlarmMin);
                    timeMap.put("alarmEndHour", mEndAlarmHour);
                    timeMap.put("alarmEndMin", mEndAlarmMin);
                    mCustomTimeInfoList.add(timeMap);
                } else {
                    mCustomTimeInfoList = new ArrayList<>();
                    HashMap<String, Integer> timeMap = new HashMap<>();
                    timeMap.put("alarmStratHour", mStartAlarmHour);
                    timeMap.put("alarmStratMin", mStartAlarmMin);
                    timeMap.put("alarmEndHour", mEndAlarmHour);
                    timeMap.put("alarmEndMin", mEndAlarmMin);
                    mCustomTimeInfoList.add(timeMap);
                }
                break;
            case R.id.rl_night_alarm:  // 夜晚报警

                mIvAllDayAlarm.setBackgroundResource(R.drawable.ic_circular_uncheck);
                mIvDayTimeAlarm.setBackgroundResource(R.drawable.ic_circular_uncheck);
                mIvNightAlarm.setBackgroundResource(R.drawable.ic_circular_check);
                mIvCustomAlarm.setBackgroundResource(R.drawable.ic_circular_uncheck);
                mLlUserTime.setVisibility(View.GONE);

                // Night preset: 22:00 to 08:00, an end earlier than the start, so the single
                // period runs across midnight. showAfterGetAlarmConfigUI detects night from
                // exactly these values with switches 1, 0, 0.
                mAlarmTimeType = NIGHT;
                mStartAlarmHour = 22;
                mStartAlarmMin = 0;
                mEndAlarmHour = 8;
                mEndAlarmMin = 0;
                mCustomAlarmSwitch1 = 1;
                mCustomAlarmSwitch2 = 0;
                mCustomAlarmSwitch3 = 0;
                if (null != mCustomTimeInfoList) {
                    mCustomTimeInfoList.clear();
                    // 时间分界点
                    HashMap<String, Integer> timeMap = new HashMap<>();
                    timeMap.put("alarmStratHour", mStartAlarmHour);
                    timeMap.put("alarmStratMin", mStartAlarmMin);
                    timeMap.put("alarmEndHour", mEndAlarmHour);
                    timeMap.put("alarmEndMin", mEndAlarmMin);
                    mCustomTimeInfoList.add(timeMap);
                } else {
                    mCustomTimeInfoList = new ArrayList<>();
                    HashMap<String, Integer> timeMap = new HashMap<>();
                    timeMap.put("alarmStratHour", mStartAlarmHour);
                    timeMap.put("alarmStratMin", mStartAlarmMin);
                    timeMap.put("alarmEndHour", mEndAlarmHour);
                    timeMap.put("alarmEndMin", mEndAlarmMin);
                    mCustomTimeInfoList.add(timeMap);
                }
                break;
            // Reloads the slots from the last applied config, mAlarmAndPromptInfo, discarding any
            // preset entry in the info list. When no config has been applied by initViews or by a
            // read, the info list is left empty.
            case R.id.rl_custom_alarm:  // 自定义报警

                // Only the period maps are reloaded here. The three slot switches and the display
                // list keep whatever the last preset, edit or applied config left in them.
                mAlarmTimeType = CUSTOM_TIME;
                initCustomData(mAlarmAndPromptInfo);

                mIvAllDayAlarm.setBackgroundResource(R.drawable.ic_circular_uncheck);
                mIvDayTimeAlarm.setBackgroundResource(R.drawable.ic_circular_uncheck);
                mIvNightAlarm.setBackgroundResource(R.drawable.ic_circular_uncheck);
                mIvCustomAlarm.setBackgroundResource(R.drawable.ic_circular_check);
                mLlUserTime.setVisibility(View.VISIBLE);

                break;
            case R.id.rl_all_day_alarm:  // 全天报警

                mIvAllDayAlarm.setBackgroundResource(R.drawable.ic_circular_check);
                mIvDayTimeAlarm.setBackgroundResource(R.drawable.ic_circular_uncheck);
                mIvNightAlarm.setBackgroundResource(R.drawable.ic_circular_uncheck);
                mIvCustomAlarm.setBackgroundResource(R.drawable.ic_circular_uncheck);
                mLlUserTime.setVisibility(View.GONE);

                // All-day preset: one period from 00:00 to 23:59, with all three slot switches 0.
                // When a config is read back, all switches at 0 is what selects all-day mode,
                // whatever the stored times are.
                mAlarmTimeType = ALL_DAY;
                mStartAlarmHour = 0;
                mStartAlarmMin = 0;
                mEndAlarmHour = 23;
                mEndAlarmMin = 59;
                mCustomAlarmSwitch1 = 0;
                mCustomAlarmSwitch2 = 0;
                mCustomAlarmSwitch3 = 0;
                if (null != mCustomTimeInfoList) {
                    mCustomTimeInfoList.clear();
                    // 时间分界点
                    HashMap<String, Integer> timeMap = new HashMap<>();
                    timeMap.put("alarmStratHour", mStartAlarmHour);
                    timeMap.put("alarmStratMin", mStartAlarmMin);
                    timeMap.put("alarmEndHour", mEndAlarmHour);
                    timeMap.put("alarmEndMin", mEndAlarmMin);
                    mCustomTimeInfoList.add(timeMap);
                } else {
                    mCustomTimeInfoList = new ArrayList<>();
                    HashMap<String, Integer> timeMap = new HashMap<>();
                    timeMap.put("alarmStratHour", mStartAlarmHour);
                    timeMap.put("alarmStratMin", mStartAlarmMin);
                    timeMap.put("alarmEndHour", mEndAlarmHour);
                    timeMap.put("alarmEndMin", mEndAlarmMin);
                    mCustomTimeInfoList.add(timeMap);
                }

                break;
            case R.id.rl_add_custom_time:  // 添加自定义时间
                // A new dialog is built on each click, and the pickers are looked up from it right
                // after show, so the confirm listener below reads this dialog's pickers.
                mTimePickDialog = new TimePickerDialog(mAttachActivity, R.layout.dialog_alarm_timepicker_layout).showTimePickerDialog();
                mTimePickDialog.show();
                mStartTimePicker = (TimePicker) mTimePickDialog.findViewById(R.id.start_time_picker);
                mEndTimePicker = (TimePicker) mTimePickDialog.findViewById(R.id.end_time_picker);
                ((Button) mTimePickDialog.findViewById(R.id.btn_cancel)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mTimePickDialog.dismiss();
                    }
                });
                ((Button) mTimePickDialog.findViewById(R.id.btn_confirm)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Rejects a zero-length period: e.g. 09:30 to 09:30 shows a notice and
                        // keeps the dialog open. An end earlier than the start, such as 22:00 to
                        // 06:00, is accepted.
                        if (mEndTimePicker.getCurrentHour() == mStartTimePicker.getCurrentHour()
                                && mEndTimePicker.getCurrentMinute() == mStartTimePicker.getCurrentMinute()) {
                            mActivity.showToast(getString(R.string.str_setting_end_time_match_start_time), Toast.LENGTH_SHORT);
                            return;
                        }
                        mTimePickDialog.dismiss();

                        LogUtil.i("TimeDialog", "mStartHour and mStartMinute" + mStartTimePicker.getCurrentHour() + " " + mStartTimePicker.getCurrentMinute());
                        LogUtil.i("TimeDialog", "mEndHour and mEndMinute" + mEndTimePicker.getCurrentHour() + " " + mEndTimePicker.getCurrentMinute());

                        // Checked before the new period is added; initCustomTimeView also hides
                        // the row once the list reaches three after the add.
                        if (mCustomTimeList.size() >= 3) {
                            mRlAddCustomTime.setVisibility(View.GONE);
                        }

                        // Setting CUSTOM_TIME before initCustomTimeData is what makes it add the
                        // period, since it adds nothing in ALL_DAY mode. sIsModify makes
                        // checkViewStatus report a change even if the list size later returns to
                        // its fetched value.
                        mAlarmTimeType = CUSTOM_TIME;
                        DeviceSettingActivity.sIsModify = true;
                        initCustomTimeData();
                        initCustomTimeView();
                    }
                });
                break;
            case R.id.rl_alarm_area:    // 点击 报警区域进入新的布局进行设置
                // Passes the device ID, the host's login handle and the grid size from the applied
                // config to the area selection activity.
                AlarmAreaSelectionlPlayerActivity.actionStart(mAttachActivity,
                        mActivity.mDeviceInfo.getnDevID(), mActivity.mLoginHandle,
                        mAlarmAreaColumns, mAlarmAreaRows);
                break;
            default:
                break;
        }
    }

    /**
     * 用于自定义报警时间 刷新数据
     */
    public void initCustomTimeData() {

        // Reads the two pickers into the period fields and builds both a zero-padded display
        // string and a period map. For example, 7:05 to 19:00 gives 07:05-19:00. Unless the mode
        // is ALL_DAY, both are then appended to their lists.
        mStartAlarmHour = mStartTimePicker.getCurrentHour();
        mStartAlarmMin = mStartTimePicker.getCurrentMinute();
        mEndAlarmHour = mEndTimePicker.getCurrentHour();
        mEndAlarmMin = mEndTimePicker.getCurrentMinute();

        String stStartHour = "" + mStartAlarmHour;
        String stStartMin = "" + mStartAlarmMin;
        String stEndHour = "" + mEndAlarmHour;
        String stEndMin = "" + mEndAlarmMin;
        if (mStartAlarmHour < 10) {
            stStartHour = "0" + mStartAlarmHour;
        }
        if (mEndAlarmHour < 10) {
            stEndHour = "0" + mEndAlarmHour;
        }
        if (mStartAlarmMin < 10) {
            stStartMin = "0" + mStartAlarmMin;
        }
        if (mEndAlarmMin < 10) {
            stEndMin = "0" + mEndAlarmMin;
        }
        // 时间分界点
        HashMap<String, Integer> timeMap = new HashMap<>();
        timeMap.put("alarmStratHour", mStartAlarmHour);
        timeMap.put("alarmStratMin", mStartAlarmMin);
        timeMap.put("alarmEndHour", mEndAlarmHour);
        timeMap.put("alarmEndMin", mEndAlarmMin);

        if (mAlarmTimeType != ALL_DAY) {
            if (mCustomTimeInfoList != null && mCustomTimeInfoList.size() > 0) {
                // The switch for the new slot is chosen by the size before the add. One existing
                // entry means the new one lands at index 1 and turns on mCustomAlarmSwitch2; two
                // existing entries turn on mCustomAlarmSwitch3.
                if (mCustomTimeInfoList.size() == 1) {
                    mCustomAlarmSwitch2 = 1;
                }
                if (mCustomTimeInfoList.size() == 2) {
                    mCustomAlarmSwitch3 = 1;
                }

                mCustomTimeInfoList.add(mCustomTimeInfoList.size(), timeMap);
            } else {
                // With an empty list the new period becomes slot one and turns it on.
                mCustomTimeInfoList.add(0, timeMap);
                // 开启第一个
                mCustomAlarmSwitch1 = 1;
            }

            if (mCustomTimeList != null && mCustomTimeList.size() > 0) {
                mCustomTimeList.add(mCustomTimeList.size(), stStartHour + ":" + stStartMin + "-" + stEndHour + ":" + stEndMin);
            } else {
                mCustomTimeList.add(0, stStartHour + ":" + stStartMin + "-" + stEndHour + ":" + stEndMin);
            }

        }
    }

    /**
     * 用于自定义报警时间 设置界面
     */
    public void initCustomTimeView() {
        // Builds a fresh adapter from the display list and the current slot switches on each call,
        // so the switches must be up to date beforehand. With an empty display list nothing is
        // rebuilt, and the RecyclerView keeps its current adapter.
        if (mCustomTimeList != null && mCustomTimeList.size() > 0) {
            mAdapter = new DeviceCustomTimeListAdapter(mAttachActivity, mCustomTimeList,
                    mCustomAlarmSwitch1, mCustomAlarmSwitch2, mCustomAlarmSwitch3);
            mAdapter.setOnClickChangeListener(new DeviceCustomTimeListAdapter.OnClickListener() {
                @Override
                public void OnClickListener(int currentPosition) {
                    // Deleting removes the same index from both lists and shifts the later slot
                    // switches down, so each switch stays with its period. For example, switches
                    // 1, 0, 1 with index 0 deleted become 0, 1, 0.
                    mCustomTimeList.remove(currentPosition);
                    mCustomTimeInfoList.remove(currentPosition);
                    if (currentPosition == 2) {
                        mCustomAlarmSwitch3 = 0;
                    } else if (currentPosition == 1) {
                        mCustomAlarmSwitch2 = mCustomAlarmSwitch3;
                        mCustomAlarmSwitch3 = 0;

                    } else if (currentPosition == 0) {
                        mCustomAlarmSwitch1 = mCustomAlarmSwitch2;
                        mCustomAlarmSwitch2 = mCustomAlarmSwitch3;
                        mCustomAlarmSwitch3 = 0;
                    }
                    // 切换为相对应的删除动画
                    mAdapter.notifyItemRemoved(currentPosition);

                    // After a deletion at most two periods remain, so adding is offered again; the
                    // list is then rebuilt with the shifted switches.
                    mRlAddCustomTime.setVisibility(View.VISIBLE);
                    initCustomTimeView();
                }
            }, new DeviceCustomTimeListAdapter.OnCheckedChangeListener() {
                @Override
                public void OnCheckedChangeListener(int currentPosition, boolean isChecked) {
                    // Maps the row position to its slot switch; positions above 2 change nothing.
                    if (currentPosition == 0) {
                        if (isChecked) {
                            mCustomAlarmSwitch1 = 1;
                        } else {
                            mCustomAlarmSwitch1 = 0;
                        }
                    } else if (currentPosition == 1) {
                        if (isChecked) {
                            mCustomAlarmSwitch2 = 1;
                        } else {
                            mCustomAlarmSwitch2 = 0;
                        }
                    } else if (currentPosition == 2) {
                        if (isChecked) {
                            mCustomAlarmSwitch3 = 1;
                        } else {
                            mCustomAlarmSwitch3 = 0;
                        }
                    }


                }
            });
            // Vertical list with the default animator, which plays the removal animation started
            // in the delete callback.
            mRecyclerView.setLayoutManager(new LinearLayoutManager(mAttachActivity, LinearLayoutManager.VERTICAL, false));
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            mRecyclerView.setVisibility(View.VISIBLE);
            mRecyclerView.setAdapter(mAdapter);

            if (mCustomTimeList.size() >= 3) {
                mRlAddCustomTime.setVisibility(View.GONE);
            }

        }


    }

    /**
     * Handles what the worker posts: 261 is a read result, 262 a save result, 263 a login failure
     * before a read and 264 a login failure before a save. arg1 carries the SDK or login result
     * code, where 256 is success and -276 starts a background re-login without repeating the
     * operation. Other listed codes show their matching notice; unlisted codes fall to default,
     * which also clears sIsModify.
     */
    @Override
    protected void handleMessage(android.os.Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 261:  // 获取报警与语音设置的结果
                AlarmConfigInfo alarmAndPromptHandler = null;
                LogUtil.i("backsave", "run:" + "HANDLE_MSG_CODE_GET_ALARM_PROMPTS_RESULT" + "--" + "msg.arg1=" + msg.arg1);
                // The loading dialog is dismissed before arg1 is examined, so every read outcome
                // closes it.
                mActivity.dismissLoadingDialog();
                LogUtil.i(TAG, "HANDLE_MSG_CODE_GET_ALARM_PROMPTS_RESULT " + msg.arg1);
                switch (msg.arg1) {
                    case -257:
                        DeviceSettingActivity.sIsModify = false;
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT).show();
                        break;
                    case 256:
                        // A successful read enables save and the area row before the result is
                        // applied.
                        mBtnSave.setEnabled(true);
                        mRlAlarmArea.setEnabled(true);

                        Bundle data = msg.getData();
                        if (data == null) {
                            return;
                        }

                        // Read under device_param, the key the worker uses when it stores the
                        // result parcel.
                        alarmAndPromptHandler = (AlarmConfigInfo) data.get("device_param");

                        if (alarmAndPromptHandler != null) {
                            // Storing the result lets a later custom mode click rebuild the
                            // periods from it. The local database is then synced with the main
                            // switch, as in initViews.
                            mAlarmAndPromptInfo = alarmAndPromptHandler;
                            showAfterGetAlarmConfigUI(alarmAndPromptHandler);
                            LogUtil.i("LYQ", "mActivity.mDeviceInfo.getIsAlarmOn() == " + mActivity.mDeviceInfo.getIsAlarmOn());
                            LogUtil.i("LYQ", "alarmAndPromptHandler.isbMainAlarmSwitch()) == " + alarmAndPromptHandler.isbMainAlarmSwitch());
                            if (mActivity.mDeviceInfo.getIsAlarmOn() == 1 || mActivity.mDeviceInfo.getIsAlarmOn() == 2) {
                                DatabaseManager.updateServerInfoOneKeyAlarmSetting(mActivity.mDeviceInfo.getnDevID(),
                                        alarmAndPromptHandler.isbMainAlarmSwitch());
                            } else {
                                DatabaseManager.updateServerInfoOneKeyDeviceAlarmAndPromptSetting(mActivity.mDeviceInfo.getnDevID(),
                                        alarmAndPromptHandler.isbMainAlarmSwitch());
                            }
                        }

                        /**
                         * 获取成功不提示用户
                         */
                        break;
                    case -259:
                        /**
                         * 只有管理员才有权限
                         */
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_nopri), Toast.LENGTH_SHORT).show();
                        break;
                    case -261:
                        /**
                         * 密码错误
                         */
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_pwd_error), Toast.LENGTH_SHORT).show();
                        break;
                    case -260:
                        /**
                         * 该用户不存在
                         */
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_user_no_exist), Toast.LENGTH_SHORT).show();
                        break;
                    case -262:
                        /**
                         * 协议版本低
                         */
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_old_version), Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        DeviceSettingActivity.sIsModify = false;
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT).show();
                        break;
                    // This case comes after default but still matches -276, since case order does
                    // not matter when every case ends with break. The login runs on a new thread
                    // to keep it off the main thread, and its result is not used here.
                    case -276:
                        /**
                         * 重新登录设备
                         */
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
                }
                break;
            case 262:  // 设置报警与语音的结果
                LogUtil.i("backsave", "run:" + "HANDLE_MSG_CODE_SET_ALARM_PROMPTS_RESULT" + "--" + "msg.arg1=" + msg.arg1);
                mActivity.dismissLoadingDialog();
                mBtnSave.setEnabled(true);
                switch (msg.arg1) {
                    case -257:
                        DeviceSettingActivity.sIsModify = false;
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT).show();
                        // A network error during a save also closes the host activity, unlike the
                        // same code after a read.
                        mActivity.finish();
                        break;
                    case 256:
                        LogUtil.i("LYQ", "handleMessage()_sRectAreaString = " + sRectAreaString);
                        /**
                         * 提示用户设置成功，并返回首页
                         */
                        Intent intent = new Intent(mAttachActivity, HomePageActivity.class);
                        // Home page extras: refresh one list item at the host's mInfoListPosition,
                        // and pass the new main switch state and whether isAlarmOn was 1 or 2.
                        intent.putExtra("KEY_REFRESH_LIST_SINGLE_ITEM", true);
                        // 传递是否打开 报警开关 的布尔值
                        intent.putExtra(ALARM_SWITCH_KEY, mCbOpenAlarm.isChecked());
                        // 通知首页该控件需要刷新
                        intent.putExtra(SHOULD_FRESH_ALARM_ITEM_KEY, true);
                        intent.putExtra("KEY_REFRESH_LIST_SINGLE_ITEM_POSITION", mActivity.mInfoListPosition);

                        int isAlarmOn = mActivity.mDeviceInfo.getIsAlarmOn();
                        LogUtil.i(TAG, "thread -> isAlarmOn = " + isAlarmOn);

                        if (isAlarmOn == 1 || isAlarmOn == 2) {
                            intent.putExtra(ALARM_VERSION_KEY, true);
                        } else {
                            intent.putExtra(ALARM_VERSION_KEY, false);
                        }
                        // The host is finished after the home page starts, and the success notice
                        // is shown after that.
                        mAttachActivity.startActivity(intent);
                        mAttachActivity.finish();
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_alert_set_config_ok), Toast.LENGTH_SHORT).show();
                        break;
                    case -259:
                        /**
                         * 只有管理员才有权限
                         */
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_nopri), Toast.LENGTH_SHORT).show();
                        break;
                    case -261:
                        /**
                         * 密码错误
                         */
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_pwd_error), Toast.LENGTH_SHORT).show();
                        break;
                    case -260:
                        /**
                         * 该用户不存在
                         */
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_user_no_exist), Toast.LENGTH_SHORT).show();
                        break;
                    case -262:
                        /**
                         * 协议版本低
                         */
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_old_version), Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        DeviceSettingActivity.sIsModify = false;
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT).show();
                        break;
                    case -276:
                        /**
                         * 重新登录设备
                         */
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

                }
                break;
            case 263:  // 获取设置前登录失败
                LogUtil.i("backsave", "run:" + "HANDLE_MSG_CODE_SETTING_LOGIN_RESULT_FOR_GET" + "--" + "msg.arg1=" + msg.arg1);
                mActivity.dismissLoadingDialog();
                // Login result codes: 4097 to 4099 share the connection notice, and 4100 to 4103
                // map to the verification, user, password and version notices.
                switch (msg.arg1) {
                    case -261:
                        /**
                         * 密码错误
                         */
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_pwd_error), Toast.LENGTH_SHORT).show();
                        break;
                    case -260:
                        /**
                         * 该用户不存在
                         */
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_user_no_exist), Toast.LENGTH_SHORT).show();
                        break;
                    case 4097:
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_alert_connect_tips), Toast.LENGTH_SHORT).show();
                        break;
                    case 4098:
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_alert_connect_tips), Toast.LENGTH_SHORT).show();
                        break;
                    case 4099:
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_alert_connect_tips), Toast.LENGTH_SHORT).show();
                        break;
                    case 4100:
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_verifyfailed), Toast.LENGTH_SHORT).show();
                        break;
                    case 4101:
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_user_no_exist), Toast.LENGTH_SHORT).show();
                        break;
                    case 4102:
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_pwd_error), Toast.LENGTH_SHORT).show();
                        break;
                    case 4103:
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_old_version), Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        DeviceSettingActivity.sIsModify = false;
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT).show();
                        break;
                }
                break;
            case 264:  // 保存设置前登录失败
                mActivity.dismissLoadingDialog();
                LogUtil.i("backsave", "msg.arg1=" + msg.arg1);

                // Same code mapping as the 263 case, here for a login that failed before a save.
                switch (msg.arg1) {
                    case -261:
                        /**
                         * 密码错误
                         */
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_pwd_error), Toast.LENGTH_SHORT).show();
                        break;
                    case -260:
                        /**
                         * 该用户不存在
                         */
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_user_no_exist), Toast.LENGTH_SHORT).show();
                        break;
                    case 4097:
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_alert_connect_tips), Toast.LENGTH_SHORT).show();
                        break;
                    case 4098:
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_alert_connect_tips), Toast.LENGTH_SHORT).show();
                        break;
                    case 4099:
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_alert_connect_tips), Toast.LENGTH_SHORT).show();
                        break;
                    case 4100:
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_verifyfailed), Toast.LENGTH_SHORT).show();
                        break;
                    case 4101:
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_user_no_exist), Toast.LENGTH_SHORT).show();
                        break;
                    case 4102:
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_pwd_error), Toast.LENGTH_SHORT).show();
                        break;
                    case 4103:
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_old_version), Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        DeviceSettingActivity.sIsModify = false;
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT).show();
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Bumps the read ID and starts a read worker carrying it, so any older read worker fails its
     * next ID check. Nothing starts if the host has no device info.
     */
    public void startGetAlarmAndPromptConfigThread() {
        if (mActivity.mDeviceInfo != null) {
            mGetAlarmAndPromptConfigThreadID++;
            mAlarmAndPromptConfigThread = new AlarmAndPromptConfigThread(mActivity.mDeviceInfo, mGetAlarmAndPromptConfigThreadID);
            mAlarmAndPromptConfigThread.start();
        }

    }

    /**
     * Bumping the ID makes a running read worker fail its next check. The interrupt goes to the
     * held worker, which may be a save worker, since both share one field.
     */
    public void stopGetAlarmAndPromptConfigThread() {
        mGetAlarmAndPromptConfigThreadID++;
        if (mAlarmAndPromptConfigThread != null) {
            mAlarmAndPromptConfigThread.interrupt();
        }

    }

    /**
     * Bumps the save ID and gives the new worker a snapshot of the flags and slot switches.
     * mCustomTimeInfoList and sLocalAreaArray are passed as the same list objects. The period
     * count is their size at this moment, e.g. two custom periods give 2. The 0 argument fills
     * securityType, which the constructor does not store.
     */
    public void startSetAlarmAndPromptConfigThread() {
        if (mActivity.mDeviceInfo != null) {
            mSetAlarmAndPromptConfigThreadID++;
            mAlarmAndPromptConfigThread = new AlarmAndPromptConfigThread(mHasAlarmConfig, mBMainAlarmSwitch,
                    mHasVoicePromptsConfig, mBAlarmVoiceSwitch, mBVoicePromptsMainSwitch, mLanguage,
                    mHasExIOConfig, mIOMode, 0, mCustomTimeInfoList.size(),
                    mCustomAlarmSwitch1, mCustomAlarmSwitch2, mCustomAlarmSwitch3,
                    mCustomTimeInfoList, sLocalAreaArray, mActivity.mDeviceInfo, mSetAlarmAndPromptConfigThreadID);
            LogUtil.i(TAG, "startSetAlarmAndPromptConfigThread mCustomTimeInfoList = " + mCustomTimeInfoList);
            mAlarmAndPromptConfigThread.start();
        }

    }

    /**
     * Same cancel scheme as the read stop, on the save ID. It runs when the loading dialog is
     * cancelled and in onDestroy.
     */
    public void stopSetAlarmAndPromptConfigThread() {
        mSetAlarmAndPromptConfigThreadID++;
        if (mAlarmAndPromptConfigThread != null) {
            mAlarmAndPromptConfigThread.interrupt();
        }

    }

    /**
     * Applies a read config: refills the shared area list, enables the controls, copies every flag
     * into fields and into mAlarmAndPromptConfig, and sets both checkboxes. It then rebuilds the
     * display list and the period maps from the three time slots and detects the mode from slot
     * one and the switches. It ends by recording the fetched mode, list size and checkbox states
     * that checkViewStatus compares against.
     */
    public void showAfterGetAlarmConfigUI(AlarmConfigInfo getAlarmHandler) {
        sLocalAreaArray.clear();
        sLocalAreaArray.addAll(DeviceAlarmAndPromptSettingEX.ServerAlarmAreaList);
        LogUtil.i("LYQ", "showAfterGetAlarmConfigUI()" + "_" + "sLocalAreaArray:" + sLocalAreaArray.toString());
        changeViewEnable();
        mBtnSave.setEnabled(true);
        mHasAlarmConfig = getAlarmHandler.isHasAlarmConfig();
        mBMainAlarmSwitch = getAlarmHandler.isbMainAlarmSwitch();
        mBMotionAlarmSwitch = getAlarmHandler.isbMotionAlarmSwitch();
        mBPIRAlarmSwitch = getAlarmHandler.isbPIRAlarmSwitch();
        mBSmokeAlarmSwitch = getAlarmHandler.isbSmokeAlarmSwitch();
        mHasVoicePromptsConfig = getAlarmHandler.isHasVoicePromptsConfig();
        mBVoicePromptsMainSwitch = getAlarmHandler.isbVoicePromptsMainSwitch();
        mBAlarmVoiceSwitch = getAlarmHandler.isbAlarmVoiceSwitch();
        mLanguage = getAlarmHandler.getnLanguage();
        mHasExIOConfig = getAlarmHandler.isHasExIOConfig();
        mIOMode = getAlarmHandler.getnIOMode();

        mCanSetTimeAndArea = getAlarmHandler.getCanSetTimeAndArea();
        if (getAlarmHandler.isbMotionAlarmSwitch()) {
            mMotionAlarmSwitch = true;
        } else {
            mMotionAlarmSwitch = false;
        }

        // Only hides the rows. A non-zero value does not show them here; the main switch listener
        // does that when the box is checked.
        if (mCanSetTimeAndArea == 0) {
            mRlAlarmArea.setVisibility(View.GONE);
            mRlSelectAlarmTime.setVisibility(View.GONE);
        }

        mCustomAlarmSwitch1 = getAlarmHandler.getServerAlarmSwitch1();
        mCustomAlarmSwitch2 = getAlarmHandler.getServerAlarmSwitch2();
        mCustomAlarmSwitch3 = getAlarmHandler.getServerAlarmSwitch3();
        // A zero count keeps the previous grid size, e.g. the defaults 6 and 8 on a first apply.
        if (getAlarmHandler.getAlarmcolumns() != 0) {
            mAlarmAreaColumns = getAlarmHandler.getAlarmcolumns();
            LogUtil.i("LYQ", "showAfterGetAlarmConfigUI()" + "_" + "mAlarmAreaColumns:" + mAlarmAreaColumns);
        }
        if (getAlarmHandler.getAlarmrows() != 0) {
            mAlarmAreaRows = getAlarmHandler.getAlarmrows();
            LogUtil.i("LYQ", "showAfterGetAlarmConfigUI()" + "_" + "mAlarmAreaRows:" + mAlarmAreaRows);
        }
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

        LogUtil.i(TAG, "alarmAndPromptHandler.isbMainAlarmSwitch() = " + getAlarmHandler.isbMainAlarmSwitch() + "alarmAndPromptHandler.isbMainAlarmSwitch() = " + getAlarmHandler.isbMainAlarmSwitch());


        /**
         * 开启/关闭 报警开关
         */
        if (getAlarmHandler.isHasAlarmConfig()) {
            // setChecked fires the listener set in initViews only if the state changes. Without
            // alarm config the checkbox keeps its current state.
            mCbOpenAlarm.setChecked(getAlarmHandler.isbMainAlarmSwitch());
        }
        /**
         * 开启/关闭 语音提示开关
         */
        if (getAlarmHandler.isHasVoicePromptsConfig()) {
            if (getAlarmHandler.isbAlarmVoiceSwitch()) {
                mCbOpenAlarmVoice.setChecked(true);
            } else {
                mCbOpenAlarmVoice.setChecked(false);
            }
        } else {
            // This disable comes after changeViewEnable enabled the box above, so a device without
            // voice prompt config ends with the voice box disabled.
            mCbOpenAlarmVoice.setEnabled(false);
        }

        // Zero-pads each slot's hour and minute to two digits, e.g. 8 becomes 08 and 30 stays 30.
        String stStartHour = getAlarmHandler.getStarthour1() < 10 ? ("0" + getAlarmHandler.getStarthour1()) : ("" + getAlarmHandler.getStarthour1());
        String stStartMin = getAlarmHandler.getStartmin1() < 10 ? ("0" + getAlarmHandler.getStartmin1()) : ("" + getAlarmHandler.getStartmin1());
        String nsStartHour2 = getAlarmHandler.getStarthour2() < 10 ? ("0" + getAlarmHandler.getStarthour2()) : ("" + getAlarmHandler.getStarthour2());
        String nsStartMin2 = getAlarmHandler.getStartmin2() < 10 ? ("0" + getAlarmHandler.getStartmin2()) : ("" + getAlarmHandler.getStartmin2());
        String nsStartHour3 = getAlarmHandler.getStarthour3() < 10 ? ("0" + getAlarmHandler.getStarthour3()) : ("" + getAlarmHandler.getStarthour3());
        String nsStartMin3 = getAlarmHandler.getStartmin3() < 10 ? ("0" + getAlarmHandler.getStartmin3()) : ("" + getAlarmHandler.getStartmin3());

        String stEndHour = getAlarmHandler.getEndhour1() < 10 ? ("0" + getAlarmHandler.getEndhour1()) : ("" + getAlarmHandler.getEndhour1());
        String stEndMin = getAlarmHandler.getEndmin1() < 10 ? ("0" + getAlarmHandler.getEndmin1()) : ("" + getAlarmHandler.getEndmin1());
        String stEndHour2 = getAlarmHandler.getEndhour2() < 10 ? ("0" + getAlarmHandler.getEndhour2()) : ("" + getAlarmHandler.getEndhour2());
        String stEndMin2 = getAlarmHandler.getEndmin2() < 10 ? ("0" + getAlarmHandler.getEndmin2()) : ("" + getAlarmHandler.getEndmin2());
        String stEndHour3 = getAlarmHandler.getEndhour3() < 10 ? ("0" + getAlarmHandler.getEndhour3()) : ("" + getAlarmHandler.getEndhour3());
        String stEndMin3 = getAlarmHandler.getEndmin3() < 10 ? ("0" + getAlarmHandler.getEndmin3()) : ("" + getAlarmHandler.getEndmin3());

        if (mCustomTimeList != null) {
            mCustomTimeList.clear();
            // A slot whose four values are all 0 counts as empty and is skipped, so later slots
            // move up. For example, slots one and three set give two entries, with slot three at
            // index 1. A 00:00 to 00:00 period cannot be told apart from an empty slot.
            if (getAlarmHandler.getStarthour1() != 0 ||
                    getAlarmHandler.getStartmin1() != 0 ||
                    getAlarmHandler.getEndhour1() != 0 ||
                    getAlarmHandler.getEndmin1() != 0) {
                mCustomTimeList.add(stStartHour + ":" + stStartMin + "-" + stEndHour + ":" + stEndMin);
            }
            if (getAlarmHandler.getStarthour2() != 0 ||
                    getAlarmHandler.getStartmin2() != 0 ||
                    getAlarmHandler.getEndhour2() != 0 ||
                    getAlarmHandler.getEndmin2() != 0) {
                mCustomTimeList.add(nsStartHour2 + ":" + nsStartMin2 + "-" + stEndHour2 + ":" + stEndMin2);
            }
            if (getAlarmHandler.getStarthour3() != 0 ||
                    getAlarmHandler.getStartmin3() != 0 ||
                    getAlarmHandler.getEndhour3() != 0 ||
                    getAlarmHandler.getEndmin3() != 0) {
                mCustomTimeList.add(nsStartHour3 + ":" + nsStartMin3 + "-" + stEndHour3 + ":" + stEndMin3);
            }
        }

        // Builds mCustomTimeInfoList with the same skip rule, so its entries line up with the
        // display list.
        initCustomData(getAlarmHandler);

        LogUtil.i(TAG, "显示的时间数据 " + mCustomTimeList);
        LogUtil.i(TAG, "传递的时间数据 " + mCustomTimeInfoList);
        LogUtil.i(TAG, "开关一， 二， 三 " + getAlarmHandler.getServerAlarmSwitch1() + " " + getAlarmHandler.getServerAlarmSwitch2() + " " + getAlarmHandler.getServerAlarmSwitch3());
        // 8点到20点 表示白天报警
        if (getAlarmHandler.getStarthour1() == 8 &&
                getAlarmHandler.getStartmin1() == 0 &&
                getAlarmHandler.getEndhour1() == 20 &&
                getAlarmHandler.getEndmin1() == 0 &&
                mCustomAlarmSwitch1 == 1 &&
                mCustomAlarmSwitch2 == 0 &&
                mCustomAlarmSwitch3 == 0) {
            // Daytime is recognised only when slot one is exactly 08:00 to 20:00 with switches 1,
            // 0, 0; any other shape falls to the next tests. Both the current and the fetched mode
            // are set, so an untouched screen compares as unchanged.
            LogUtil.i(TAG, "白天报警");
            mIvAllDayAlarm.setBackgroundResource(R.drawable.ic_circular_uncheck);
            mIvDayTimeAlarm.setBackgroundResource(R.drawable.ic_circular_check);
            mIvNightAlarm.setBackgroundResource(R.drawable.ic_circular_uncheck);
            mIvCustomAlarm.setBackgroundResource(R.drawable.ic_circular_uncheck);

            mGetAlarmTimeType = DAY_TIME;
            mAlarmTimeType = DAY_TIME;
            // 22点到8点 表示夜间报警
        } else if (getAlarmHandler.getStarthour1() == 22 &&
                getAlarmHandler.getStartmin1() == 0 &&
                getAlarmHandler.getEndhour1() == 8 &&
                getAlarmHandler.getEndmin1() == 0 &&
                mCustomAlarmSwitch1 == 1 &&
                mCustomAlarmSwitch2 == 0 &&
                mCustomAlarmSwitch3 == 0) {
            // Night is matched the same way, for slot one at 22:00 to 08:00 with switches 1, 0, 0.
            LogUtil.i(TAG, "夜晚报警");
            mIvAllDayAlarm.setBackgroundResource(R.drawable.ic_circular_uncheck);
            mIvDayTimeAlarm.setBackgroundResource(R.drawable.ic_circular_uncheck);
            mIvNightAlarm.setBackgroundResource(R.drawable.ic_circular_check);
            mIvCustomAlarm.setBackgroundResource(R.drawable.ic_circular_uncheck);

            mGetAlarmTimeType = NIGHT;
            mAlarmTimeType = NIGHT;
            //三个自定义全都为 0 时 ，则表示全天报警
        } else if (mCustomAlarmSwitch1 == 0 &&
                mCustomAlarmSwitch2 == 0 &&
                mCustomAlarmSwitch3 == 0) {
            // All switches at 0 means all-day whatever the stored times, and both lists are
            // cleared, so a save from this state sends zero periods.
            LogUtil.i(TAG, "全天报警");
            mIvAllDayAlarm.setBackgroundResource(R.drawable.ic_circular_check);
            mIvDayTimeAlarm.setBackgroundResource(R.drawable.ic_circular_uncheck);
            mIvNightAlarm.setBackgroundResource(R.drawable.ic_circular_uncheck);
            mIvCustomAlarm.setBackgroundResource(R.drawable.ic_circular_uncheck);

            mGetAlarmTimeType = ALL_DAY;
            mAlarmTimeType = ALL_DAY;
            mCustomTimeList.clear();
            mCustomTimeInfoList.clear();
        } else {
            LogUtil.i(TAG, "自定义报警");
            mIvAllDayAlarm.setBackgroundResource(R.drawable.ic_circular_uncheck);
            mIvDayTimeAlarm.setBackgroundResource(R.drawable.ic_circular_uncheck);
            mIvNightAlarm.setBackgroundResource(R.drawable.ic_circular_uncheck);
            mIvCustomAlarm.setBackgroundResource(R.drawable.ic_circular_check);

            // The custom container is shown only when there is something to list or a slot is
            // switched on; otherwise it keeps its current visibility.
            if (mCustomTimeList.size() > 0 ||
                    mCustomAlarmSwitch1 != 0 ||
                    mCustomAlarmSwitch2 != 0 ||
                    mCustomAlarmSwitch3 != 0) {
                mLlUserTime.setVisibility(View.VISIBLE);
            }
            mGetAlarmTimeType = CUSTOM_TIME;
            mAlarmTimeType = CUSTOM_TIME;
        }

        // 记录获取到的数据
        mGetCustomTimeListSize = mCustomTimeInfoList.size();
        // Rebuilds the list view with the new switches, then takes the checkbox baseline after
        // setChecked above has settled both boxes.
        initCustomTimeView();
        recordViewStatus();

    }

    /**
     * Clears mCustomTimeInfoList, then rebuilds it from the three time slots of the given config,
     * skipping any slot whose four values are all 0. A null config leaves the list empty.
     */
    private void initCustomData(AlarmConfigInfo getAlarmHandler) {
        if (mCustomTimeInfoList == null) {
            mCustomTimeInfoList = new ArrayList<>();
        }
        if (null != mCustomTimeInfoList) {
            mCustomTimeInfoList.clear();
            if (getAlarmHandler == null) {
                return;
            }

            if (getAlarmHandler.getStarthour1() != 0 ||
                    getAlarmHandler.getStartmin1() != 0 ||
                    getAlarmHandler.getEndhour1() != 0 ||
                    getAlarmHandler.getEndmin1() != 0) {
                // 时间开始分界点
                HashMap<String, Integer> timeMap = new HashMap<>();
                timeMap.put("alarmStratHour", getAlarmHandler.getStarthour1());
                timeMap.put("alarmStratMin", getAlarmHandler.getStartmin1());
                timeMap.put("alarmEndHour", getAlarmHandler.getEndhour1());
                timeMap.put("alarmEndMin", getAlarmHandler.getEndmin1());
                mCustomTimeInfoList.add(timeMap);
            }
            if (getAlarmHandler.getStarthour2() != 0 ||
                    getAlarmHandler.getStartmin2() != 0 ||
                    getAlarmHandler.getEndhour2() != 0 ||
                    getAlarmHandler.getEndmin2() != 0) {
                // 时间开始分界点
                HashMap<String, Integer> timeMap2 = new HashMap<>();
                timeMap2.put("alarmStratHour", getAlarmHandler.getStarthour2());
                timeMap2.put("alarmStratMin", getAlarmHandler.getStartmin2());
                timeMap2.put("alarmEndHour", getAlarmHandler.getEndhour2());
                timeMap2.put("alarmEndMin", getAlarmHandler.getEndmin2());
                mCustomTimeInfoList.add(timeMap2);
            }
            if (getAlarmHandler.getStarthour3() != 0 ||
                    getAlarmHandler.getStartmin3() != 0 ||
                    getAlarmHandler.getEndhour3() != 0 ||
                    getAlarmHandler.getEndmin3() != 0) {
                // 时间开始分界点
                HashMap<String, Integer> timeMap3 = new HashMap<>();
                timeMap3.put("alarmStratHour", getAlarmHandler.getStarthour3());
                timeMap3.put("alarmStratMin", getAlarmHandler.getStartmin3());
                timeMap3.put("alarmEndHour", getAlarmHandler.getEndhour3());
                timeMap3.put("alarmEndMin", getAlarmHandler.getEndmin3());
                mCustomTimeInfoList.add(timeMap3);
            }

        }
    }

    /**
     * Worker for both a read and a save, chosen by which constructor is used. run logs in, checks
     * that it is still the current worker, calls the SDK at most runCount times and posts the
     * result to mBaseFragmentHandler. It reads the fragment's thread IDs, mActivity and
     * mMotionAlarmSwitch directly, so their values at run time are what count.
     */
    private class AlarmAndPromptConfigThread extends Thread {
        static final int OP_TYPE_GET = 10;
        static final int OP_TYPE_SET = 11;
        private boolean hasAlarmConfig = false;
        private boolean bMainAlarmSwitch = false;
        private boolean hasVoicePromptsConfig = false;
        private boolean bVoicePromptsMainSwitch = false;
        private boolean bAlarmVoiceSwitch = false;
        private int nLanguage = NV_LANGUAGE_CN;
        private boolean hasExIOConfig = false;
        private int nIOMode = 0;
        private DeviceInfo info = null;

        private int nOPType = OP_TYPE_GET;

        /**
         * Two attempts; the second is made only after a -276 result and a re-login.
         */
        private int runCount = 2;
        private int mThreadID;
        private int alarmSwitch1;
        private int alarmSwitch2;
        private int alarmSwitch3;
        /**
         * These are the same list objects the fragment holds, so any change the fragment makes to
         * them before the SDK call is part of what gets sent.
         */
        private ArrayList<Integer> alarmArea;
        private int ntimequantum;
        private ArrayList<HashMap<String, Integer>> timeInfoList;

        /**
         * Read constructor: only the device info and thread ID are set, and the flags keep their
         * defaults.
         */
        public AlarmAndPromptConfigThread(DeviceInfo info, int threadID) {
            nOPType = OP_TYPE_GET;
            mThreadID = threadID;
            this.info = info;
        }

        /**
         * Save constructor; securityType is accepted but not kept.
         */
        public AlarmAndPromptConfigThread(boolean hasAlarmConfig, boolean bMainAlarmSwitch, boolean hasVoicePromptsConfig,
                                          boolean bAlarmVoiceSwitch, boolean bVoicePromptsMainSwitch, int nLanguage,
                                          boolean hasExIOConfig, int nIOMode, int securityType, int ntimequantum,
                                          int alarmSwitch1, int alarmSwitch2, int alarmSwitch3,
                                          ArrayList<HashMap<String, Integer>> getCustomTimeInfoList,
                                          ArrayList<Integer> localAreaArray,
                                          DeviceInfo info, int threadID) {
            nOPType = OP_TYPE_SET;

            this.hasAlarmConfig = hasAlarmConfig;
            this.bMainAlarmSwitch = bMainAlarmSwitch;
            this.hasVoicePromptsConfig = hasVoicePromptsConfig;
            this.bAlarmVoiceSwitch = bAlarmVoiceSwitch;
            this.bVoicePromptsMainSwitch = bVoicePromptsMainSwitch;
            this.nLanguage = nLanguage;
            this.hasExIOConfig = hasExIOConfig;
            this.nIOMode = nIOMode;
            this.alarmSwitch1 = alarmSwitch1;
            this.alarmSwitch2 = alarmSwitch2;
            this.alarmSwitch3 = alarmSwitch3;

            this.info = info;

            this.alarmArea = localAreaArray;

            this.ntimequantum = ntimequantum;
            this.timeInfoList = getCustomTimeInfoList;

            this.mThreadID = threadID;
        }

        @Override
        public void run() {
            // Login happens first for both operations, before the staleness check, and uses the
            // host's current device info rather than this.info.
            LoginHandle loginHandle = GlobalDefines.loginForSetting(mAttachActivity, mActivity.mDeviceInfo);
            AlarmConfigInfo alarmAndPromptHandler = null;
            switch (nOPType) {
                case OP_TYPE_GET:
                    /**
                     * 如果不是最新的线程，不必执行后续的操作
                     */
                    if (mThreadID != mGetAlarmAndPromptConfigThreadID || interrupted()) {
                        // Stale or interrupted, so return without posting. Thread.interrupted()
                        // also clears the interrupt flag, so a later check sees only a new
                        // interrupt.
                        return;
                    }
                    /**
                     * 登录成功后直接使用该handle
                     */
                    if (loginHandle != null && loginHandle.getnResult() == 256) {

                        /**
                         * 该处必须用runCount，不能用无限while循环
                         */
                        for (int i = 0; i < runCount; i++) {
                            /**
                             * 使用该handle来取得报警与语音设置
                             */
                            alarmAndPromptHandler = DeviceAlarmAndPromptSettingEX.getAlarmAndPropmt(info, loginHandle);
                            /**
                             * 结果为 -276 时重新登录后再试，否则跳出该循环
                             */
                            if (alarmAndPromptHandler != null
                                    && alarmAndPromptHandler.getnResult() == -276) {
                                // Reached only for a -276 result: log in again and let the loop
                                // retry with the new handle. If that login throws, the old handle
                                // is used for the retry. A second -276 still ends the loop and is
                                // posted, which makes the handler start its own re-login.
                                try {
                                    loginHandle = Functions.SettingLogin(info, getActivity());
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                break;
                            }
                        }
                        if (mThreadID != mGetAlarmAndPromptConfigThreadID || interrupted()) {
                            return;
                        }
                        if (alarmAndPromptHandler != null) {
                            Message msg = mBaseFragmentHandler.obtainMessage();
                            msg.what = 261;
                            msg.arg1 = alarmAndPromptHandler.getnResult();
                            Bundle data = new Bundle();
                            data.putParcelable("device_param", alarmAndPromptHandler);
                            msg.setData(data);
                            mBaseFragmentHandler.sendMessage(msg);
                        }
                    } else {
                        /**
                         * 如果不是最新的线程，不必执行后续的操作
                         */
                        if (mThreadID != mGetAlarmAndPromptConfigThreadID || interrupted()) {
                            return;
                        }
                        /**
                         * 如果由于无法登录而取数据失败,则返回登录失败的结果
                         */
                        if (loginHandle != null) {
                            // The login failed or returned a code other than 256, so post 263 with
                            // the login's code. A null handle posts nothing.
                            Message msg = mBaseFragmentHandler.obtainMessage();
                            msg.what = 263;
                            msg.arg1 = loginHandle.getnResult();
                            mBaseFragmentHandler.sendMessage(msg);
                        }
                    }
                    break;
                case OP_TYPE_SET:
                    /**
                     * 如果不是最新的线程，不必执行后续的操作
                     */
                    if (mThreadID != mSetAlarmAndPromptConfigThreadID || interrupted()) {
                        return;
                    }
                    // A non-empty local area list is sent; when it is empty, the SDK's
                    // ServerAlarmAreaList is sent in its place. The two branches are otherwise the
                    // same, including the fixed value 1 and mMotionAlarmSwitch, which is read from
                    // the fragment at this point.
                    if (alarmArea != null && alarmArea.size() > 0) {
                        /**
                         * 登录成功后直接使用该handle
                         */
                        if (loginHandle != null && loginHandle.getnResult() == 256) {

                            /**
                             * 该处必须用runCount，不能用无限while循环
                             */
                            for (int i = 0; i < runCount; i++) {
                                /**
                                 * 使用该handle来保存报警与语音设置
                                 */
                                alarmAndPromptHandler = DeviceAlarmAndPromptSettingEX.setAlarmAndPropmt(info, hasAlarmConfig,
                                        bMainAlarmSwitch, hasVoicePromptsConfig,
                                        bAlarmVoiceSwitch, bVoicePromptsMainSwitch, nLanguage, hasExIOConfig, nIOMode,
                                        mMotionAlarmSwitch, 1, ntimequantum, alarmSwitch1, alarmSwitch2, alarmSwitch3,
                                        timeInfoList, alarmArea,
                                        loginHandle);
                                LogUtil.i("LocalArea", "DeviceAlarmSettingFragment.alarmArea size = " + alarmArea.size() + "alarmArea = " + alarmArea.toString());
                                /**
                                 * 结果为 -276 时重新登录后再试，否则跳出该循环
                                 */
                                if (alarmAndPromptHandler != null
                                        && alarmAndPromptHandler.getnResult() == -276) {
                                    try {
                                        // The save re-login uses the host's current device info,
                                        // while the read worker uses this.info.
                                        loginHandle = Functions.SettingLogin(mActivity.mDeviceInfo, getActivity());
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    break;
                                }

                            }

                        } else {
                            /**
                             * 如果不是最新的线程，不必执行后续的操作
                             */
                            if (mThreadID != mSetAlarmAndPromptConfigThreadID || interrupted()) {
                                return;
                            }
                            /**
                             * 如果由于无法登录而设置失败,则返回登录失败的结果
                             */
                            if (loginHandle != null) {
                                // Login failure before a save: post 264 with the login's code,
                                // then return so the final 262 post is skipped.
                                Message msg = mBaseFragmentHandler.obtainMessage();
                                msg.what = 264;
                                msg.arg1 = loginHandle.getnResult();
                                mBaseFragmentHandler.sendMessage(msg);
                            }
                            return;
                        }
                    } else {
                        if (loginHandle != null && loginHandle.getnResult() == 256) {
                            /**
                             * 该处必须用runCount，不能用无限while循环
                             */
                            for (int i = 0; i < runCount; i++) {
                                /**
                                 * 使用该handle来保存报警与语音设置
                                 */
                                alarmAndPromptHandler = DeviceAlarmAndPromptSettingEX.setAlarmAndPropmt(info, hasAlarmConfig,
                                        bMainAlarmSwitch, hasVoicePromptsConfig,
                                        bAlarmVoiceSwitch, bVoicePromptsMainSwitch, nLanguage, hasExIOConfig, nIOMode,
                                        mMotionAlarmSwitch, 1, ntimequantum, alarmSwitch1, alarmSwitch2, alarmSwitch3,
                                        timeInfoList, DeviceAlarmAndPromptSettingEX.ServerAlarmAreaList,
                                        loginHandle);
                                /**
                                 * 结果为 -276 时重新登录后再试，否则跳出该循环
                                 */
                                if (alarmAndPromptHandler != null
                                        && alarmAndPromptHandler.getnResult() == -276) {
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
                            /**
                             * 如果不是最新的线程，不必执行后续的操作
                             */
                            if (mThreadID != mSetAlarmAndPromptConfigThreadID || interrupted()) {
                                return;
                            }
                            /**
                             * 如果由于无法登录而设置失败,则返回登录失败的结果
                             */
                            if (loginHandle != null) {
                                Message msg = mBaseFragmentHandler.obtainMessage();
                                msg.what = 264;
                                msg.arg1 = loginHandle.getnResult();
                                mBaseFragmentHandler.sendMessage(msg);
                            }
                            return;
                        }
                    }

                    // Posts 262 only when a result exists and this worker is still current and not
                    // interrupted.
                    if (alarmAndPromptHandler != null && mThreadID == mSetAlarmAndPromptConfigThreadID && !interrupted()) {
                        Message msg = mBaseFragmentHandler.obtainMessage();
                        msg.what = 262;
                        msg.arg1 = alarmAndPromptHandler.getnResult();
                        Bundle data = new Bundle();
                        data.putParcelable("device_param", alarmAndPromptHandler);
                        msg.setData(data);
                        mBaseFragmentHandler.sendMessage(msg);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 用于获取 初始状态值 对比
     */
    private void recordViewStatus() {
        // Only the two checkbox states are saved here; the mode and list size baselines are set in
        // showAfterGetAlarmConfigUI.
        mCbOpenAlarmVoiceCheck = mCbOpenAlarmVoice.isChecked();
        mCbOpenAlarmCheck = mCbOpenAlarm.isChecked();
    }

    /**
     * 检查当前View的状态是否与初始化的数据一致,不一致，则更新服务器，一致则不进行操作
     */
    private boolean checkViewStatus() {
        // When sIsModify is already set, this returns true without comparing anything, so the
        // screen counts as changed until some code sets the flag to false.
        if (DeviceSettingActivity.sIsModify) {
            LogUtil.i("checkViewStatus", "1111111111");
            return true;
        } else {
            LogUtil.i("checkViewStatus", "mAlarmTimeType = " + mAlarmTimeType + " mGetAlarmTimeType  = " + mGetAlarmTimeType);
            LogUtil.i("checkViewStatus", "mCustomTimeInfoList.size() = " + mCustomTimeInfoList.size() + " mGetCustomTimeListSize  = " + mGetCustomTimeListSize);
            // Only these four values are compared. Example: with daytime fetched and one period, a
            // night click changes the mode from 1 to 2, so the screen counts as changed. Clicking
            // daytime again restores mode 1 and size 1, and the screen counts as unchanged.
            if (mCbOpenAlarmVoice.isChecked() == mCbOpenAlarmVoiceCheck &&
                    mCbOpenAlarm.isChecked() == mCbOpenAlarmCheck &&
                    mAlarmTimeType == mGetAlarmTimeType &&
                    mCustomTimeInfoList.size() == mGetCustomTimeListSize) {
                LogUtil.i("checkViewStatus", "3333333333");
                DeviceSettingActivity.sIsModify = false;
            } else {
                DeviceSettingActivity.sIsModify = true;
                LogUtil.i("checkViewStatus", "2222222222");
            }
        }


        return DeviceSettingActivity.sIsModify;
    }

    /**
     * 获取数据错误添加控件无法改变状态
     */
    private void initViewEnable() {
        mCbOpenAlarm.setEnabled(false);
        mCbOpenAlarmVoice.setEnabled(false);
        mRlSelectAlarmTime.setEnabled(false);
        mRlAlarmArea.setEnabled(false);
    }

    /**
     * 获取报警数据后  让控件都可以点击
     */
    private void changeViewEnable() {
        // Called by showAfterGetAlarmConfigUI before it may disable the voice box, so that later
        // disable takes effect.
        mCbOpenAlarm.setEnabled(true);
        mCbOpenAlarmVoice.setEnabled(true);
        mRlSelectAlarmTime.setEnabled(true);
        mRlAlarmArea.setEnabled(true);
    }

    /**
     * Returns true when the back press is handled here. If nothing changed, it closes the time
     * panel if open and sets the host's isNotBack; otherwise it returns false so the host handles
     * the press. If something changed, it closes the panel if open; otherwise it starts a save
     * behind a cancellable loading dialog, and the save result then moves to the home page.
     */
    @Override
    public boolean onBackPressed() {
        if (!checkViewStatus()) {
            LogUtil.i("test_xhm", "Alarm fragment !checkViewStatus");
            if (mClAlarmTimeSetting.getVisibility() == View.VISIBLE) {
                mActivity.isNotBack = true;
                mClAlarmTimeSetting.setVisibility(View.GONE);
                mDevSettingMainLayout.setVisibility(View.VISIBLE);
                return true;
            }

            return false;
        } else {
            LogUtil.i("test_xhm", "Alarm fragment checkViewStatus");
            if (mClAlarmTimeSetting.getVisibility() == View.VISIBLE) {
                mClAlarmTimeSetting.setVisibility(View.GONE);
                mDevSettingMainLayout.setVisibility(View.VISIBLE);
                return true;
            }
            mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                    stopSetAlarmAndPromptConfigThread();
                }
            });
            startSetAlarmAndPromptConfigThread();
        }


        return true;
    }

}
