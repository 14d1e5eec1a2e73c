/*
 * Lets the user choose Mandarin or English for a device and writes that choice back as part of the
 * device's full alarm and prompt configuration. initViews seeds the fields from an already fetched
 * AlarmConfigInfo, and the two language rows only change local state and the check icons. Pressing
 * back or the top-bar button starts a save only when checkViewStatus reports a change. A worker
 * thread logs in, sends every copied setting with the new language, and posts result codes to the
 * base fragment's handler, which handleMessage turns into toasts or closing the screen. Volatile
 * get and set IDs are bumped on every start and stop, so a thread that finishes after being
 * replaced or cancelled drops its result.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralnoto.sdk.custom.DeviceInfo;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.setting.AlarmConfigInfo;
import com.ralnoto.sdk.setting.DeviceAlarmAndPromptSettingEX;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.DeviceSettingActivity;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Fragment that is shown inside DeviceSettingActivity; it reads the host's login handle, cached
 * alarm info and device info directly.
 */
public class DeviceLanguageFragment extends BaseFragment {
    /**
     * Set in onAttach by a cast, so hosting this fragment in any other activity throws
     * ClassCastException at attach time.
     */
    private DeviceSettingActivity mActivity;
    @BindView(R.id.tv_text_common_top_bar)
    TextView mTxtCommonTopBar;

    @BindView(R.id.btn_left_common_top_bar)
    Button mBtnLeftCommonTopBar;

    @BindView(R.id.rl_language_mandrain)
    RelativeLayout mRlMandrain;

    @BindView(R.id.rl_language_english)
    RelativeLayout mRlEnglish;

    @BindView(R.id.iv_mandarin_check)
    ImageView mIvMandrainCheck;

    @BindView(R.id.iv_english_check)
    ImageView mIvEnglishCheck;

    /**
     * One reference shared by the get and set threads; starting either replaces it, so each stop
     * method interrupts whichever thread was started last.
     */
    private AlarmAndPromptConfigThread mAlarmAndPromptConfigThread;
    private boolean mIsReturn;
    /**
     * These flags come from the device in showAfterGetAlarmConfigUI and are sent back unchanged by
     * the set thread, so saving the language keeps the device's other alarm and prompt settings as
     * they were.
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
     * The fragment works in the 1000/1100 codes, while the device may report either 1/2 or
     * 1000/1100; showAfterGetAlarmConfigUI maps both forms onto NV_LANGUAGE_CN or NV_LANGUAGE_EN.
     */
    private final int NV_LANGUAGE_CN = 1000;
    private static final int NV_LANGUAGE_EN = 1100;
    private final int NV_SERVER_LANGUAGE_CN = 1;
    private static final int NV_SERVER_LANGUAGE_EN = 2;
    private final int NV_SERVER_LANGUAGE_CN_1000 = 1000;
    private static final int NV_SERVER_LANGUAGE_EN_1100 = 1100;
    /**
     * Current selection; it is the value passed as nLanguage when the set thread writes the
     * configuration.
     */
    int mLanguage = NV_LANGUAGE_CN;
    boolean mHasExIOConfig = false;
    int mIOMode = 0;
    int mCanSetTime = 0;
    /**
     * Opaque per-slot switches read from the device and passed through to the write as
     * alarmSwitch1 to alarmSwitch3.
     */
    private int mCustomAlarmSwitch1 = 0;
    private int mCustomAlarmSwitch2 = 0;
    private int mCustomAlarmSwitch3 = 0;
    /**
     * Default alarm grid of 6 columns by 8 rows, kept whenever the device reports 0 for either
     * dimension.
     */
    private int mAlarmAreaColumns = 6;
    private int mAlarmAreaRows = 8;
    /**
     * Language as last loaded from the device; checkViewStatus compares mLanguage against it to
     * detect a change.
     */
    private int mGetLanuage = NV_LANGUAGE_CN;
    private AlarmConfigInfo mAlarmAndPromptConfig = new AlarmConfigInfo();
    //保存的报警时间段信息
    private ArrayList<HashMap<String, Integer>> mCustomTimeInfoList = new ArrayList<HashMap<String, Integer>>();
    /**
     * Each worker stores the ID it was created with and posts a result only while its stored ID
     * still equals the matching counter.
     */
    private volatile int mGetAlarmAndPromptConfigThreadID = 0;       //获取报警及提示音设置的线程ID，取消获取配置时此ID会递增
    private volatile int mSetAlarmAndPromptConfigThreadID = 0;       //设置报警及提示音设置的线程ID，取消设置配置时此ID会递增

    public DeviceLanguageFragment() {
        // Required empty public constructor
    }

    /**
     * Inflates without attaching, leaving the parent container to add the view.
     */
    @Override
    public View getLayoutView(final LayoutInflater inflater, @Nullable final ViewGroup container) {
        return inflater.inflate(R.layout.fragment_device_language, container, false);
    }

    /**
     * No arguments bundle is set; all state comes from the host activity.
     */
    public static DeviceLanguageFragment newInstance() {
        DeviceLanguageFragment fragment = new DeviceLanguageFragment();
        return fragment;
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        // Kept as the concrete type because the fragment uses its fields such as mLoginHandle,
        // mAlarmInfo and mDeviceInfo.
        mActivity = (DeviceSettingActivity)context;
    }

    @Override
    public void initViews(final View view) {
        mTxtCommonTopBar.setText(getString(R.string.str_set_device_language));
        if (mActivity.mLoginHandle.getVersion() >= 3) {
            if (GlobalDefines.sIsSuccessfullyGetDeviceInfoV60 && GlobalDefines.sDeviceConfigure.getAlarmInfo() != null) {
                showAfterGetAlarmConfigUI(GlobalDefines.sDeviceConfigure.getAlarmInfo());
            }
        } else {
            if (mActivity.mAlarmInfo != null) {
                showAfterGetAlarmConfigUI(mActivity.mAlarmInfo);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopGetAlarmAndPromptConfigThread();
        stopSetAlarmAndPromptConfigThread();
    }

    @OnClick({
            R.id.btn_left_common_top_bar,
            R.id.rl_language_mandrain, R.id.rl_language_english
    })
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left_common_top_bar:
                // With no change the host switches to its setting fragment 9; with a change the
                // loading dialog stays up until handleMessage receives a result.
                if (!checkViewStatus()) {
                    mActivity.showSettingFragment(9);
                } else {
                    mActivity.showLoadingDialog(false, "", null);
                    startSetAlarmAndPromptConfigThread();
                }
                break;
            case R.id.rl_language_mandrain:
                mLanguage = NV_LANGUAGE_CN;
                mIvMandrainCheck.setVisibility(View.VISIBLE);
                mIvEnglishCheck.setVisibility(View.GONE);
                break;
            case R.id.rl_language_english:
                mLanguage = NV_LANGUAGE_EN;
                mIvMandrainCheck.setVisibility(View.GONE);
                mIvEnglishCheck.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onBackPressed() {
        if (!checkViewStatus()) {
            LogUtil.i("LanguageFrag", "!checkViewStatus");
            return false;
        } else {
            LogUtil.i("LanguageFrag", "checkViewStatus");
            mActivity.showLoadingDialog(false, "", null);
            startSetAlarmAndPromptConfigThread();
            return true;
        }
    }

    @Override
    protected void handleMessage(final Message msg) {
        super.handleMessage(msg);
        // Every message closes the loading dialog, including codes this switch ignores, such as
        // 263.
        mActivity.dismissLoadingDialog();
        switch (msg.what) {
            case 261:
                LogUtil.i("backtest", "run:HANDLE_MSG_CODE_GET_ALARM_PROMPTS_RESULT msg.arg1=" + msg.arg1);
                // Only result 256 with a non-null bundle redraws the UI; any other get result just
                // leaves the closed dialog and the current state.
                switch (msg.arg1) {
                    case 256:
                        Bundle data = msg.getData();
                        if (null == data) {
                            return;
                        }
                        AlarmConfigInfo deviceParam = (AlarmConfigInfo) data.get("device_param");
                        if (null != deviceParam) {
                            showAfterGetAlarmConfigUI(deviceParam);
                        }
                        break;
                    default:
                        break;
                }
                break;
            case 262:
                LogUtil.i("LanguageFrag", "HANDLE_MSG_CODE_SET_ALARM_PROMPTS_RESULT + msg.arg1 = " + msg.arg1);
                LogUtil.i("backtest", "run:HANDLE_MSG_CODE_SET_ALARM_PROMPTS_RESULT msg.arg1=" + msg.arg1);
                switch (msg.arg1) {
                    case 256:
                        // On result 256 the host activity is finished before the success toast is
                        // shown.
                        mAttachActivity.finish();
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_alert_set_config_ok), Toast.LENGTH_SHORT).show();
                        break;
                    case -260:
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_user_no_exist), Toast.LENGTH_SHORT).show();
                        break;
                    case -261:
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_pwd_error), Toast.LENGTH_SHORT).show();
                        break;
                    case -259:
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_nopri), Toast.LENGTH_SHORT).show();
                        break;
                    case -262:
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_old_version), Toast.LENGTH_SHORT).show();
                        break;
                    case -257:
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT).show();
                        // A -257 result, which the set thread also posts when re-login throws,
                        // both shows the network error and closes the activity.
                        mActivity.finish();
                        break;
                    case -276:
                        //需要重新登录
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
                        // Any result code without its own case is shown as a network error.
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT).show();
                        break;
                }
                break;
            case 264:
                // On the non-empty area path the set thread posts 264 with the login result after
                // a write that is not -276; that result is 256 there, so no toast appears and the
                // following 262 decides the outcome.
                if (msg.arg1 != 256) {
                    Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT).show();
                }
                break;

            default:
                break;
        }
    }

    public void startGetAlarmAndPromptConfigThread() {
        // Does nothing without device info; otherwise the counter is bumped first so the new
        // thread's ID supersedes any earlier get thread.
        if (mActivity.mDeviceInfo != null) {
            mGetAlarmAndPromptConfigThreadID++;
            mAlarmAndPromptConfigThread = new AlarmAndPromptConfigThread(mActivity.mDeviceInfo, mGetAlarmAndPromptConfigThreadID);
            mAlarmAndPromptConfigThread.start();
        }
    }
    public void stopGetAlarmAndPromptConfigThread() {
        //取消获取配置线程的时候，让之前的线程ID递增以取消之前ID
        mGetAlarmAndPromptConfigThreadID++;
        if (mAlarmAndPromptConfigThread != null) {
            mAlarmAndPromptConfigThread.interrupt();
        }
    }
    public void startSetAlarmAndPromptConfigThread() {
        // Snapshot of the current fields is taken here; the reserved argument is 0 and the
        // time-slot count is mCustomTimeInfoList.size(), while the time list and the static area
        // list are handed over by reference, so the thread reads them as they stand when it runs.
        LogUtil.i("LanguageFrag", "startSetAlarmAndPromptConfigThread");
        if (mActivity.mDeviceInfo != null) {
            mSetAlarmAndPromptConfigThreadID++;
            mAlarmAndPromptConfigThread = new AlarmAndPromptConfigThread(mHasAlarmConfig, mBMainAlarmSwitch, mHasVoicePromptsConfig, mBAlarmVoiceSwitch, mBVoicePromptsMainSwitch, mLanguage, mHasExIOConfig, mIOMode, 0, mCustomTimeInfoList.size(), mCustomAlarmSwitch1, mCustomAlarmSwitch2, mCustomAlarmSwitch3, mCustomTimeInfoList, DeviceAlarmSettingFragment.sLocalAreaArray, mActivity.mDeviceInfo, mSetAlarmAndPromptConfigThreadID);
            mAlarmAndPromptConfigThread.start();
        }
    }
    public void stopSetAlarmAndPromptConfigThread() {
        //取消设置配置线程的时候，让之前的线程ID递增以取消之前ID
        mSetAlarmAndPromptConfigThreadID++;
        if (mAlarmAndPromptConfigThread != null) {
            mAlarmAndPromptConfigThread.interrupt();
        }
    }

    //获取到设置信息以后更新UI
    public void showAfterGetAlarmConfigUI(AlarmConfigInfo deviceParam) {//写界面 界面更新
        // A null config leaves the rows disabled or enabled as they were and changes no field.
        if (deviceParam == null) {
            return;
        }

        // The language rows are enabled only once some configuration has been applied.
        changeViewEnable();
        // Replaces the shared static area list with the SDK's current area list; this is the list
        // startSetAlarmAndPromptConfigThread later passes to the write.
        DeviceAlarmSettingFragment.sLocalAreaArray.clear();
        DeviceAlarmSettingFragment.sLocalAreaArray.addAll(DeviceAlarmAndPromptSettingEX.ServerAlarmAreaList);
        mHasAlarmConfig = deviceParam.isHasAlarmConfig();
        mBMainAlarmSwitch = deviceParam.isbMainAlarmSwitch();
        mBMotionAlarmSwitch = deviceParam.isbMotionAlarmSwitch();
        mBPIRAlarmSwitch = deviceParam.isbPIRAlarmSwitch();
        mBSmokeAlarmSwitch = deviceParam.isbSmokeAlarmSwitch();
        mHasVoicePromptsConfig = deviceParam.isHasVoicePromptsConfig();
        mBVoicePromptsMainSwitch = deviceParam.isbVoicePromptsMainSwitch();
        mBAlarmVoiceSwitch = deviceParam.isbAlarmVoiceSwitch();
        mLanguage = deviceParam.getnLanguage();
        mHasExIOConfig = deviceParam.isHasExIOConfig();
        mIOMode = deviceParam.getnIOMode();
        mCanSetTime = deviceParam.getCanSetTimeAndArea();
        mCustomAlarmSwitch1 = deviceParam.getServerAlarmSwitch1();
        mCustomAlarmSwitch2 = deviceParam.getServerAlarmSwitch2();
        mCustomAlarmSwitch3 = deviceParam.getServerAlarmSwitch3();
        // For example, a device reporting 0 columns and 10 rows gives a 6 by 10 grid.
        if (deviceParam.getAlarmcolumns() != 0) {
            mAlarmAreaColumns = deviceParam.getAlarmcolumns();
        }
        if (deviceParam.getAlarmrows() != 0) {
            mAlarmAreaRows = deviceParam.getAlarmrows();
        }

        // Copies the same values into the fragment's own AlarmConfigInfo object, with the language
        // still in the device's raw form.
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

        LogUtil.i("checkViewStatus", "mLanguage = " + mLanguage);
        // For example a device value of 2 shows the English check and sets mLanguage and
        // mGetLanuage to 1100; a value outside the four known codes leaves mLanguage raw and
        // mGetLanuage unchanged, so checkViewStatus then reports a change.
        if (mLanguage == NV_SERVER_LANGUAGE_CN || mLanguage == NV_SERVER_LANGUAGE_CN_1000) {
            mIvMandrainCheck.setVisibility(View.VISIBLE);
            mIvEnglishCheck.setVisibility(View.GONE);
            mLanguage = NV_LANGUAGE_CN;
            mGetLanuage = mLanguage;
        } else if (mLanguage == NV_SERVER_LANGUAGE_EN || mLanguage == NV_SERVER_LANGUAGE_EN_1100) {
            mIvMandrainCheck.setVisibility(View.GONE);
            mIvEnglishCheck.setVisibility(View.VISIBLE);
            mLanguage = NV_LANGUAGE_EN;
            mGetLanuage = mLanguage;
        }

        String tempStartH = "";
        String tempStartM = "";
        if(deviceParam.getStarthour1() < 10){
            tempStartH = "0" + deviceParam.getStarthour1();
        }else {
            tempStartH = deviceParam.getStarthour1() + "";
        }
        if(deviceParam.getStartmin1() < 10){
            tempStartM = "0" + deviceParam.getStartmin1();
        }else {
            tempStartM = deviceParam.getStartmin1() + "";
        }
        if(deviceParam.getStarthour2() < 10){
            tempStartH = "0" + deviceParam.getStarthour2();
        }else {
            tempStartH = deviceParam.getStarthour2() + "";
        }
        if(deviceParam.getStartmin2() < 10){
            tempStartM = "0" + deviceParam.getStartmin2();
        }else {
            tempStartM = deviceParam.getStartmin2() + "";
        }
        if(deviceParam.getStarthour3() < 10){
            tempStartH = "0" + deviceParam.getStarthour3();
        }else {
            tempStartH = deviceParam.getStarthour3() + "";
        }
        if(deviceParam.getStartmin3() < 10){
            tempStartM = "0" + deviceParam.getStartmin3();
        }else {
            tempStartM = deviceParam.getStartmin3() + "";
        }
        // Each of the three slots becomes one map appended to the list; for example slot 1 from
        // 8:00 to 18:00 with slots 2 and 3 all zero adds one entry, and the write then sends a
        // slot count of 1. The key strings must stay exactly as spelled because the list is passed
        // as is to setAlarmAndPropmt.
        if (mCustomTimeInfoList != null) {
            //0点到0点表示该段时间不生效
            if (!((deviceParam.getStarthour1() == 0) && (deviceParam.getStartmin1() == 0)
                    && (deviceParam.getEndhour1() == 0) && (deviceParam.getEndmin1() == 0))) {
                HashMap<String, Integer> timeInfoMap = new HashMap<String, Integer>();
                timeInfoMap.put("alarmStratHour", deviceParam.getStarthour1());
                timeInfoMap.put("alarmStratMin", deviceParam.getStartmin1());
                timeInfoMap.put("alarmEndHour", deviceParam.getEndhour1());
                timeInfoMap.put("alarmEndMin", deviceParam.getEndmin1());
                mCustomTimeInfoList.add(timeInfoMap);
            }

            if (!((deviceParam.getStarthour2() == 0) && (deviceParam.getStartmin2() == 0)
                    && (deviceParam.getEndhour2() == 0) && (deviceParam.getEndmin2() == 0))) {
                HashMap<String, Integer> timeInfoMap = new HashMap<String, Integer>();
                timeInfoMap.put("alarmStratHour", deviceParam.getStarthour2());
                timeInfoMap.put("alarmStratMin", deviceParam.getStartmin2());
                timeInfoMap.put("alarmEndHour", deviceParam.getEndhour2());
                timeInfoMap.put("alarmEndMin", deviceParam.getEndmin2());
                mCustomTimeInfoList.add(timeInfoMap);
            }

            if (!((deviceParam.getStarthour3() == 0) && (deviceParam.getStartmin3() == 0)
                    && (deviceParam.getEndhour3() == 0) && (deviceParam.getEndmin3() == 0))) {
                HashMap<String, Integer> timeInfoMap = new HashMap<String, Integer>();
                timeInfoMap.put("alarmStratHour", deviceParam.getStarthour3());
                timeInfoMap.put("alarmStratMin", deviceParam.getStartmin3());
                timeInfoMap.put("alarmEndHour", deviceParam.getEndhour3());
                timeInfoMap.put("alarmEndMin", deviceParam.getEndmin3());
                mCustomTimeInfoList.add(timeInfoMap);
            }
        }
    }

    //======================================================================================================
    private class AlarmAndPromptConfigThread extends Thread {
        /**
         * Settings copied from the fragment when the thread is created; the get constructor leaves
         * them at these defaults.
         */
        private boolean hasAlarmConfig = false;
        private boolean bMainAlarmSwitch = false;
        private boolean hasVoicePromptsConfig = false;
        private boolean bVoicePromptsMainSwitch = false;
        private boolean bAlarmVoiceSwitch = false;
        private int nLanguage = NV_LANGUAGE_CN;
        private boolean hasExIOConfig = false;
        private int nIOMode = 0;
        private DeviceInfo info = null;
        /**
         * Chosen by the constructor that built the thread, and it decides which branch run takes.
         */
        private int nOPType = OP_TYPE_GET;
        /**
         * Allows one first attempt and one retry after a -276 result triggers a re-login.
         */
        private int runCount = 2;
        /**
         * The fragment's get or set counter at creation time; run compares it against the live
         * counter before each post.
         */
        private int mThreadID;
        private ArrayList<HashMap<String, Integer>> timeInfoList;
        private ArrayList<Integer> alarmArea;
        static final int OP_TYPE_GET = 10;
        static final int OP_TYPE_SET = 11;
        /**
         * ntimequantum is the number of time slots in timeInfoList at creation time.
         */
        private int alarmSwitch1, alarmSwitch2, alarmSwitch3, ntimequantum;

        /**
         * Read-only job; only the device info and ID are needed.
         */
        public AlarmAndPromptConfigThread(DeviceInfo deviceInfo, int iThreadID) {
            nOPType = OP_TYPE_GET;
            mThreadID = iThreadID;
            info = deviceInfo;
        }

        /**
         * nReserved is accepted but not stored; the booleans and ints are captured by value, the
         * two lists by reference.
         */
        public AlarmAndPromptConfigThread(boolean hasAlarmConfig, boolean bMainAlarmSwitch, boolean hasVoicePromptsConfig, boolean bAlarmVoiceSwitch, boolean bVoicePromptsMainSwitch, int nLanguage, boolean hasExIOConfig, int nIOMode, int nReserved, int ntimequantum, int alarmSwitch1, int alarmSwitch2, int alarmSwitch3, ArrayList<HashMap<String, Integer>> timeInfoList, ArrayList<Integer> alarmArea, DeviceInfo deviceInfo, int iThreadID) {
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
            this.info = deviceInfo;
            this.alarmArea = alarmArea;
            this.ntimequantum = ntimequantum;
            this.timeInfoList = timeInfoList;
            mThreadID = iThreadID;
        }

        @Override
        public void run() {
            AlarmConfigInfo deviceConfig = null;
            // Every run logs in first, using the activity's device info rather than the info
            // field.
            LoginHandle loginHandle = GlobalDefines.loginForSetting(mAttachActivity, mActivity.mDeviceInfo);
            if (nOPType == OP_TYPE_GET) {
                // interrupted() is Thread's static method, which tests and clears the flag of the
                // running thread, so once it has returned true for an interrupt the later checks
                // see false unless the thread is interrupted again.
                if ((mThreadID == mGetAlarmAndPromptConfigThreadID) && !this.interrupted()) {
                    if (loginHandle != null && (loginHandle.getnResult() == 256)) {
                        // Trace: a first result of -276 leads to a re-login and a second call; if
                        // that also returns -276 the loop ends and the -276 result is still posted
                        // as 261.
                        for (int i = 0; i < runCount; i++) {
                            deviceConfig = DeviceAlarmAndPromptSettingEX.getAlarmAndPropmt(info, loginHandle);
                            //返回-276时重新登录后重试
                            if (deviceConfig != null && deviceConfig.getnResult() == -276) {
                                try {
                                    // If re-login throws, loginHandle keeps its old value and the
                                    // retry reuses it.
                                    loginHandle = Functions.SettingLogin(info, getActivity());
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                break;
                            }
                        }
                        if ((mThreadID == mGetAlarmAndPromptConfigThreadID) && !this.interrupted()) {
                            if (deviceConfig != null) {
                                // Posts the result code in arg1 and the whole config as a
                                // parcelable under "device_param", the key handleMessage reads
                                // back.
                                Message msg = mBaseFragmentHandler.obtainMessage();
                                msg.what = 261;
                                msg.arg1 = deviceConfig.getnResult();
                                Bundle data = new Bundle();
                                data.putParcelable("device_param", deviceConfig);
                                msg.setData(data);
                                mBaseFragmentHandler.sendMessage(msg);
                            }
                        }
                    } else {
                        // A login that does not return 256 is reported as 263 with the login
                        // result, and a null handle posts nothing.
                        if ((mThreadID == mGetAlarmAndPromptConfigThreadID) && !this.interrupted()) {
                            if (loginHandle != null) {
                                Message msg = mBaseFragmentHandler.obtainMessage();
                                msg.what = 263;
                                msg.arg1 = loginHandle.getnResult();
                                mBaseFragmentHandler.sendMessage(msg);
                            }
                        }
                    }
                }
            } else if (nOPType == OP_TYPE_SET) {
                if ((mThreadID == mSetAlarmAndPromptConfigThreadID) && !this.interrupted()) {
                    // Uses the area list passed in when it holds at least one entry, otherwise the
                    // SDK's ServerAlarmAreaList.
                    if ((alarmArea != null) && (alarmArea.size() > 0)) {
                        if (loginHandle != null && (loginHandle.getnResult() == 256)) {
                            for (int i = 0; i < runCount; i++) {
                                // The write sends every copied setting plus the fixed false and 1
                                // arguments, with the time list and slot count captured at start.
                                deviceConfig = DeviceAlarmAndPromptSettingEX.setAlarmAndPropmt(info, hasAlarmConfig, bMainAlarmSwitch, hasVoicePromptsConfig, bAlarmVoiceSwitch, bVoicePromptsMainSwitch, nLanguage, hasExIOConfig, nIOMode, false, 1, ntimequantum, alarmSwitch1, alarmSwitch2, alarmSwitch3, timeInfoList, alarmArea, loginHandle);
                                LogUtil.i("test_config", "alarmArea != null && alarmArea.size() > 0 alarmArea size = " + alarmArea.size() + "alarmArea = " + alarmArea.toString() + " nLanguage = " + nLanguage);

                                // On -276 the thread logs in again and loops once more; if that
                                // login throws, it reports -257 as a set result and returns
                                // without sending the final 262.
                                if (deviceConfig != null && deviceConfig.getnResult() == -276) {
                                    try {
                                        loginHandle = Functions.SettingLogin(mActivity.mDeviceInfo, getActivity());
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        if ((mThreadID == mSetAlarmAndPromptConfigThreadID) && !this.interrupted()) {
                                            Message msg = mBaseFragmentHandler.obtainMessage();
                                            msg.what = 262;
                                            msg.arg1 = -257;
                                            mBaseFragmentHandler.sendMessage(msg);
                                        }
                                        return;
                                    }
                                } else {
                                    // Any result other than -276 posts 264 with the login result
                                    // and leaves the loop, and the 262 below then carries the
                                    // write's own result.
                                    Message msg = mBaseFragmentHandler.obtainMessage();
                                    msg.what = 264;
                                    msg.arg1 = loginHandle.getnResult();
                                    mBaseFragmentHandler.sendMessage(msg);
                                    break;
                                }

                            }
                        } else {
                            // A failed login posts its result as 264; deviceConfig is still null
                            // here, so the final block sends nothing.
                            if ((mThreadID == mSetAlarmAndPromptConfigThreadID) && !this.interrupted()) {
                                if (loginHandle != null) {
                                    Message msg = mBaseFragmentHandler.obtainMessage();
                                    msg.what = 264;
                                    msg.arg1 = loginHandle.getnResult();
                                    mBaseFragmentHandler.sendMessage(msg);
                                }
                            }
                        }
                    } else {
                        // Same retry and re-login handling as above, but writing the SDK's area
                        // list and posting no 264 on a normal result.
                        if (loginHandle != null && (loginHandle.getnResult() == 256)) {
                            for (int i = 0; i < runCount; i++) {
                                deviceConfig = DeviceAlarmAndPromptSettingEX.setAlarmAndPropmt(info, hasAlarmConfig, bMainAlarmSwitch, hasVoicePromptsConfig, bAlarmVoiceSwitch, bVoicePromptsMainSwitch, nLanguage, hasExIOConfig, nIOMode, false, 1, ntimequantum, alarmSwitch1, alarmSwitch2, alarmSwitch3, timeInfoList, DeviceAlarmAndPromptSettingEX.ServerAlarmAreaList, loginHandle);
                                LogUtil.i("test_config", "alarmArea == null && alarmArea.size() = 0 alarmArea size = " + DeviceAlarmAndPromptSettingEX.ServerAlarmAreaList.size() + "alarmArea = " + DeviceAlarmAndPromptSettingEX.ServerAlarmAreaList.toString() + " nLanguage = " + nLanguage);
                                if (deviceConfig != null && deviceConfig.getnResult() == -276) {
                                    try {
                                        loginHandle = Functions.SettingLogin(mActivity.mDeviceInfo, getActivity());
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        if ((mThreadID == mSetAlarmAndPromptConfigThreadID) && !this.interrupted()) {
                                            Message msg = mBaseFragmentHandler.obtainMessage();
                                            msg.what = 262;
                                            msg.arg1 = -257;
                                            mBaseFragmentHandler.sendMessage(msg);
                                        }
                                        return;
                                    }
                                } else {
                                    break;
                                }
                            }
                        } else {
                            // A failed login here reports 264 and returns at once.
                            if ((mThreadID == mSetAlarmAndPromptConfigThreadID) && !this.interrupted()) {
                                if (loginHandle != null) {
                                    Message msg = mBaseFragmentHandler.obtainMessage();
                                    msg.what = 264;
                                    msg.arg1 = loginHandle.getnResult();
                                    mBaseFragmentHandler.sendMessage(msg);
                                }
                            }
                            return;
                        }
                    }
                    // Final set result: arg1 holds the device's result code, which handleMessage
                    // maps to closing the screen or a toast.
                    if (deviceConfig != null) {
                        if ((mThreadID == mSetAlarmAndPromptConfigThreadID) && !this.interrupted()) {
                            Message msg = mBaseFragmentHandler.obtainMessage();
                            msg.what = 262;
                            msg.arg1 = deviceConfig.getnResult();
                            Bundle data = new Bundle();
                            data.putParcelable("device_param", deviceConfig);
                            msg.setData(data);
                            mBaseFragmentHandler.sendMessage(msg);
                        }
                    }
                }
            }
        }
    }

    //检测界面状态
    private boolean checkViewStatus() {
        // The flag is only set here, never cleared, and it is static on the activity, so once it
        // is true this returns true even when the language matches the loaded one.
        if (mLanguage != mGetLanuage) {
            LogUtil.i("checkViewStatus", "1111111111 mLanguage = " + mLanguage + " mGetLanuage = " + mGetLanuage);
            DeviceSettingActivity.sIsModify = true;
        }

        return DeviceSettingActivity.sIsModify;
    }

    /**
     * Disables both language rows; changeViewEnable reverses this.
     */
    private void initViewEnable() {
        mRlMandrain.setEnabled(false);
        mRlEnglish.setEnabled(false);
    }

    /**
     * Called when a configuration is applied so the user can only pick a language after the
     * current settings are known.
     */
    private void changeViewEnable() {
        mRlMandrain.setEnabled(true);
        mRlEnglish.setEnabled(true);
    }
}
