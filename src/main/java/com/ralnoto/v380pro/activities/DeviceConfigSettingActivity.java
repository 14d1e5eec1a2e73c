/*
 * Hosts a set of device settings pages in one fragment container and holds the session state they
 * share: the device, its login handle, cached alarm linkage lists and prompt sound lists. Launch
 * helpers pack a bundle whose show type picks the first page; a few types first fetch linkage
 * lists on a worker thread, and handleMessage adds the page when the finish message arrives.
 * Background work runs on plain threads guarded by generation counters: each start or stop bumps a
 * counter, and a worker reports only while its captured id still matches. Back presses go through
 * popFragment, which hands control to the current page's own back hook.
 */
package com.ralnoto.v380pro.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentOnAttachListener;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.defines.Protocol;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.LoginHelper;
import com.ralnoto.sdk.objects.ActionResult;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.DeviceXParam;
import com.ralnoto.sdk.objects.PromptSoundFileInfo;
import com.ralnoto.sdk.objects.PromptSoundListPropertiesInfo;
import com.ralnoto.sdk.setting.AlarmActionLinkageConfigAppTrigInfo;
import com.ralnoto.sdk.setting.AlarmActionLinkageConfigAppTrigSetting;
import com.ralnoto.sdk.setting.AlarmActionLinkageConfigObjectInfo;
import com.ralnoto.sdk.setting.AlarmActionLinkageConfigObjectSetting;
import com.ralnoto.sdk.setting.AlarmActionLinkageConfigSensorInfo;
import com.ralnoto.sdk.setting.AlarmActionLinkageConfigSensorSetting;
import com.ralnoto.sdk.setting.AlarmConfigInfo;
import com.ralnoto.sdk.setting.AlarmV3ConfigInfo;
import com.ralnoto.sdk.setting.AudioCodeInfo;
import com.ralnoto.sdk.setting.DateTimeConfigInfo;
import com.ralnoto.sdk.setting.DeviceConfigInfo;
import com.ralnoto.sdk.setting.DeviceConfigSetting;
import com.ralnoto.sdk.setting.DeviceFileSetting;
import com.ralnoto.sdk.setting.DeviceParamSetting;
import com.ralnoto.sdk.setting.DeviceSDCardSetting;
import com.ralnoto.sdk.setting.IPConfigInfo;
import com.ralnoto.sdk.setting.IoTFileListCtrlRes;
import com.ralnoto.sdk.setting.IoTFileListQueryRes;
import com.ralnoto.sdk.setting.NetworkConfigInfo;
import com.ralnoto.sdk.setting.PromptSoundsInfoNewPlatform;
import com.ralnoto.sdk.setting.RecordConfigInfo;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.ad.AdControl;
import com.ralnoto.v380pro.databinding.ActivityDeviceConfigSettingBinding;
import com.ralnoto.v380pro.entities.AreaRelatedAlarmInfo;
import com.ralnoto.v380pro.entities.Device4GCardInfo;
import com.ralnoto.v380pro.fragments.DeviceConfigSettingAIHumanDetectFragment;
import com.ralnoto.v380pro.fragments.DeviceConfigSettingAdvancedSettingFragment;
import com.ralnoto.v380pro.fragments.DeviceConfigSettingAlarmSettingFragment;
import com.ralnoto.v380pro.fragments.DeviceConfigSettingAlarmTimePlanFragment;
import com.ralnoto.v380pro.fragments.DeviceConfigSettingCalibrateMultiZoomFragment;
import com.ralnoto.v380pro.fragments.DeviceConfigSettingCarDetectFragment;
import com.ralnoto.v380pro.fragments.DeviceConfigSettingContactsFragment;
import com.ralnoto.v380pro.fragments.DeviceConfigSettingDeviceAutoPwdFragment;
import com.ralnoto.v380pro.fragments.DeviceConfigSettingDeviceRecordFragment;
import com.ralnoto.v380pro.fragments.DeviceConfigSettingDeviceRecordFragment2;
import com.ralnoto.v380pro.fragments.DeviceConfigSettingDeviceTimeFragment;
import com.ralnoto.v380pro.fragments.DeviceConfigSettingHomePageFragment;
import com.ralnoto.v380pro.fragments.DeviceConfigSettingHumidityAbnormalFragment;
import com.ralnoto.v380pro.fragments.DeviceConfigSettingIPSettingFragment;
import com.ralnoto.v380pro.fragments.DeviceConfigSettingIotHardwareVersionFragment;
import com.ralnoto.v380pro.fragments.DeviceConfigSettingLinkageCalibrateFragment;
import com.ralnoto.v380pro.fragments.DeviceConfigSettingNetManagerFragment;
import com.ralnoto.v380pro.fragments.DeviceConfigSettingNetWorkFragment;
import com.ralnoto.v380pro.fragments.DeviceConfigSettingPIRFragment;
import com.ralnoto.v380pro.fragments.DeviceConfigSettingPTZFragment;
import com.ralnoto.v380pro.fragments.DeviceConfigSettingPTZXCruiseFragment;
import com.ralnoto.v380pro.fragments.DeviceConfigSettingPetDetectFragment;
import com.ralnoto.v380pro.fragments.DeviceConfigSettingPirAbnormalFragment;
import com.ralnoto.v380pro.fragments.DeviceConfigSettingPirSettingFragment;
import com.ralnoto.v380pro.fragments.DeviceConfigSettingPowerModeFragment;
import com.ralnoto.v380pro.fragments.DeviceConfigSettingPowerModeFragment2;
import com.ralnoto.v380pro.fragments.DeviceConfigSettingPowerModeFragment3;
import com.ralnoto.v380pro.fragments.DeviceConfigSettingPrivateModeFragment;
import com.ralnoto.v380pro.fragments.DeviceConfigSettingSpeakerVolFragment;
import com.ralnoto.v380pro.fragments.DeviceConfigSettingTemperatureAbnormalFragment;
import com.ralnoto.v380pro.fragments.DeviceConfigSettingTemperatureFragment;
import com.ralnoto.v380pro.fragments.DeviceConfigSettingTimeBacktrackingFragment;
import com.ralnoto.v380pro.fragments.DeviceConfigSettingWhileLightFragment;
import com.ralnoto.v380pro.fragments.DownloadOnlinePromptSoundsFragment;
import com.ralnoto.v380pro.fragments.LanDeviceSetPasswordFragment;
import com.ralnoto.v380pro.fragments.LinkageDeviceConfigSettingAlarmSettingFragment;
import com.ralnoto.v380pro.fragments.NewObjectDetectFragment;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.json.MusicJsonParse;
import com.ralnoto.v380pro.sdk.manager.DeviceTimezoneRepository;
import com.ralnoto.v380pro.ui.CommonBottomOptionsDialog;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;
import com.ralnoto.v380pro.utils.Query4gFlowUtils;
import com.ralnoto.v380pro.utils.SystemStatusBar;
import com.ralnoto.v380pro.utils.ToastUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends BaseActivity with its generated binding. Every fragment transaction below targets
 * R.id.fl_config_setting_container, so the container shows the newest page;
 * addFragmentRealToBackStack is the only path that leaves the previous page attached beneath it.
 */
public class DeviceConfigSettingActivity extends BaseActivity<ActivityDeviceConfigSettingBinding> {

    /**
     * Show types choose the first page in doInOnCreateMethod and which root page's hook
     * popFragment calls when the back stack is empty. Values 0, 5, 10, 14 and 16 have no case in
     * that switch and open the home page. Values 10, 13 and 14 are the linkage fetch types that
     * handleMessage turns into LinkageDeviceConfigSettingAlarmSettingFragment.
     */
    public static final int SHOW_TYPE_DEFAULT = 0;
    public static final int SHOW_TYPE_ALARM_SETTING = 1;
    public static final int SHOW_TYPE_NETWORK_SETTING = 2;
    public static final int SHOW_TYPE_TIME_PHOTO_SETTING = 3;
    public static final int SHOW_TYPE_SET_LAN_PASS = 4;
    public static final int SHOW_TYPE_PREVIEW = 5;
    public static final int SHOW_TYPE_RECORD_SETTING = 6;
    public static final int SHOW_TYPE_SHARE_DEVICE_QR = 7;
    public static final int SHOW_TYPE_IOT_OTA = 8;
    public static final int SHOW_TYPE_WORKING_MODE = 9;
    public static final int SHOW_TYPE_ALARM_SETTING_V3 = 10;
    public static final int SHOW_TYPE_TEMPERATURE_ABNORMAL_ALARM = 11;
    public static final int SHOW_TYPE_HUMIDITY_ABNORMAL_ALARM = 12;
    public static final int SHOW_TYPE_ALARM_SETTING_V3_FRAGMENT = 13;
    public static final int SHOW_TYPE_ALARM_SETTING_V3_POWER_MODE = 14;
    public static final int SHOW_TYPE_PIR_ANIMAL_DETECT_SETTING = 15;
    public static final int SHOW_TYPE_MANAGE_PROMPT_SOUNDS = 16;
    public static final int SHOW_TYPE_CONTACT_LIST = 17;
    public static final int MaxRecordNameByteLength = 64;

    /**
     * Bundle keys shared by the launch helpers, onSaveInstanceState and doInOnCreateMethod. The
     * lan-pass flag uses a literal key instead of a constant, so renaming it means changing all
     * three places it appears.
     */
    private static final String KEY_SETTING_DEVICEINFO = "SettingDeviceInfo";
    private static final String KEY_SETTING_DEVICEINFO_POSITION = "SettingDeviceInfoPosition";
    private static final String KEY_SETTING_FROM_ENTER = "KEY_SETTING_FROM_ENTER";
    private static final String KEY_SETTING_SHOW_TYPE = "KEY_SETTING_SHOW_TYPE";
    private static final String KEY_SETTING_LOGINHANDLE = "SettingLoginHandle";
    private static final String KEY_SETTING_TIME_PHOTO_ENTER_PARAMS = "KEY_SETTING_TIME_PHOTO_ENTER_PARAMS";
    private static final String KEY_SETTING_BUNDLE = "SettingBundle";
    private static final String KEY_LOGIN_TYPE = "KEY_LOGIN_TYPE";
    private static final String TAG = "DeviceConfigSettingActivity";
    /**
     * Static, so it is shared across instances. onDestroy resets it to false, so a value set while
     * this screen was open is cleared when the screen goes away.
     */
    public static boolean sIsModify;

    /**
     * Session state for the device being configured. onSaveInstanceState writes mDeviceInfo,
     * mInfoListPosition and mLoginHandle under the same keys that doInOnCreateMethod reads.
     * mLoginHandle can be replaced at run time by GetDeviceConfigureThread when a config request
     * returns -276 and a new setting login is made.
     */
    public DeviceInfo mDeviceInfo;
    public int mInfoListPosition;
    public LoginHandle mLoginHandle;
    public DeviceXParam mDeviceXParam;
    /**
     * True only after a launch through actionStartForLan or a restore that carries the lan-pass
     * key. Every other launch helper leaves the key out, so getBoolean falls back to false.
     */
    public boolean mIsLanPassMode = false;
    /**
     * Alarm linkage lists cached for the life of the activity.
     * startGetAlarmActionLinkageConfigInfoList fetches a list only while it is still null, so a
     * filled list is reused by later pages. A worker thread writes them, and the UI thread reads
     * them after the finish message.
     */
    public List<AlarmActionLinkageConfigSensorInfo> mAlarmActionLinkageConfigSensorInfoList;
    public List<AlarmActionLinkageConfigObjectInfo> mAlarmActionLinkageConfigObjectInfoList;
    public List<AlarmActionLinkageConfigAppTrigInfo> mAlarmActionLinkageConfigAppTrigInfoList;
    /**
     * Stays SHOW_TYPE_DEFAULT when no bundle is found, which makes the switch in
     * doInOnCreateMethod open the home page.
     */
    public int mShowType = SHOW_TYPE_DEFAULT;
    /**
     * Entry arguments for the time-backtracking page, handed unchanged to its newInstance. The
     * value is null unless actionStartForTimePhoto or saved state supplied it.
     */
    private DeviceConfigSettingTimeBacktrackingFragment.EnterParams mTimeBacktrackingFragmentEnterParams;
    /**
     * Generation counters. A start increments one and hands the value to its worker, a stop
     * increments it again, and the worker drops its result once its copy no longer matches.
     * Example: a start makes mSetThreadID 5, a cancel makes it 6, and a thread still holding 5
     * then skips its check.
     */
    private int mSetThreadID;
    private int mGetDeviceConfigureThreadID;
    /**
     * Unlike the other counters, this one is not incremented when a fetch starts. Callers pass its
     * current value, and only cancelling the loading dialog bumps it, which makes every fetch
     * already running with the old value stale.
     */
    private int GetAlarmActionLinkageConfigInfoListThreadID;
    private int mFormatSDCardThreadID;
    public boolean isAIHumanDetectionModify;
    public boolean isCarDetectionModify;
    public boolean isPetDetectionModify;
    public boolean isGoToAlarmSettingFromPowerModeSetting;
    public boolean isGoToPowerModeSettingFromAlarmSetting;
    /**
     * Login type forwarded to LanDeviceSetPasswordFragment. It is 1 when the bundle lacks the key;
     * actionStartForSetLanPass is the only launch helper that stores it.
     */
    private int mLoginType = 1;
    private int mSDCardInfoThreadID;

    /**
     * Message what codes for the base activity handler. handleMessage acts on
     * FINISH_GET_ALARM_ACTION_LINKAGE_CONFIG_INFO_LIST, with arg1 carrying the show type that
     * asked for the fetch.
     */
    public static final int FINISH_GET_ALARM_ACTION_LINKAGE_CONFIG_INFO_LIST = 1;
    public static final int FINISH_GET_ALARM_ACTION_LINKAGE_APP_TRIG_CONFIG_INFO_LIST = 2;
    /**
     * Request code compared in onActivityResult. A result with any other code, or with null data,
     * is ignored there.
     */
    public final int mActivityResult = 100057;
    public List<AccessRecordInfo> mAccessRecordInfoList = new ArrayList<>();
    public RecordConfigInfo mRecordInfo;
    public AudioCodeInfo mAudioCodeInfo;
    public Device4GCardInfo mDevice4GCardInfo;//如果不是4G的设备，这个值就是null
    /**
     * FROM_ENTER_CLOUD_STORAGE makes initConfigSettingRecordSetting pass 3 to
     * DeviceConfigSettingDeviceRecordFragment2.newInstance. Any other value uses its no-argument
     * factory.
     */
    private int mFromEnter = 0;
    public static final int FROM_ENTER_DEFAULT = 0;
    public static final int FROM_ENTER_CLOUD_STORAGE = 1;

    public NetworkConfigInfo mNetworkInformation;
    public AlarmConfigInfo mAlarmInfo;
    public IPConfigInfo mIPConfigInfo;
    public DateTimeConfigInfo mDateTimeInfo;
    //for 新协议
    public List<PromptSoundFileInfo> mDevicePromptSoundsList = null;
    /**
     * Built together with mDevicePromptSoundsList and mPromptSoundListPropertiesInfo by
     * initPromptSoundList. Files whose storage position is not INTERNAL land here. All three stay
     * null until that method finds prompt sound data in the shared config.
     */
    public List<PromptSoundFileInfo> mSdcardPromptSoundsList = null;
    public PromptSoundListPropertiesInfo mPromptSoundListPropertiesInfo = null;

    /**
     * Filled by startGetOnlineMusic. Each successful response clears the list and refills it, so
     * entries from earlier responses are not kept.
     */
    public List<MusicJsonParse.Music> onlineMusicList = null;
    /**
     * Built lazily on the first showLightSensitivityDialog call and reused afterwards.
     */
    private CommonBottomOptionsDialog lightSensitivityDialog = null;
    private ArrayList<CommonBottomOptionsDialog.OptionsInfo> optionsInfoList;

    @Override
    protected void onClicked(View v) {

    }

    /**
     * Returns an empty array, so no view ids are registered for onClicked.
     */
    @Override
    protected int[] bindClickId() {
        return new int[0];
    }

    /**
     * Saves the launch fields under the same keys the launch helpers use. On restore,
     * doInOnCreateMethod reads these values only when it receives no intent; when an intent is
     * present, the launch bundle wins.
     */
    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putParcelable(KEY_SETTING_DEVICEINFO, mDeviceInfo);
        outState.putInt(KEY_SETTING_DEVICEINFO_POSITION, mInfoListPosition);
        outState.putInt(KEY_SETTING_FROM_ENTER, mFromEnter);
        outState.putInt(KEY_SETTING_SHOW_TYPE, mShowType);
        outState.putParcelable(KEY_SETTING_LOGINHANDLE, mLoginHandle);
        outState.putInt(KEY_LOGIN_TYPE, mLoginType);
        outState.putBoolean("KEY_IS_LAN_PASS_MODE", mIsLanPassMode);
        outState.putParcelable(KEY_SETTING_TIME_PHOTO_ENTER_PARAMS, mTimeBacktrackingFragmentEnterParams);
        super.onSaveInstanceState(outState);
    }

    /**
     * Restores session fields, starts the optional 4G data query, installs the status bar
     * listeners, raises the config version for new-platform logins and then adds the first page
     * for mShowType. The listeners are installed before any page is committed, so the first page's
     * attach also styles the status bar.
     */
    @Override
    protected void doInOnCreateMethod(@Nullable Bundle bundle, @Nullable Intent intent) {
        setRootViewPaddingVerticalForAndroid15(binding.getRoot(), true, true);
        AdControl.setBackFromFunction(2);
        // The intent's bundle extra takes precedence. A recreated activity still has its launch
        // intent, so it reads the launch bundle. getBundleExtra returns null when the extra is
        // missing, and the restore block below is then skipped, leaving every field at its
        // default.
        if (intent != null) {
            bundle = intent.getBundleExtra(KEY_SETTING_BUNDLE);
        } else {
            if (bundle != null) {
                bundle = bundle;
            } else {
                bundle = null;
            }
        }
        if (bundle != null) {
            // Each field is read with the same key and default that the launch helpers and
            // onSaveInstanceState use. Missing ints fall back to 0 or the named default, and
            // missing parcelables to null.
            mIsLanPassMode = bundle.getBoolean("KEY_IS_LAN_PASS_MODE", false);
            mDeviceInfo = bundle.getParcelable(KEY_SETTING_DEVICEINFO);
            LogUtil.i("xdt_test_20200617_1", "mDeviceInfo.isCanUpdateDevice() = " + mDeviceInfo.isCanUpdateDevice());
            mInfoListPosition = bundle.getInt(KEY_SETTING_DEVICEINFO_POSITION);
            mFromEnter = bundle.getInt(KEY_SETTING_FROM_ENTER, FROM_ENTER_DEFAULT);
            mShowType = bundle.getInt(KEY_SETTING_SHOW_TYPE, SHOW_TYPE_DEFAULT);
            mLoginHandle = bundle.getParcelable(KEY_SETTING_LOGINHANDLE);
            mTimeBacktrackingFragmentEnterParams = bundle.getParcelable(KEY_SETTING_TIME_PHOTO_ENTER_PARAMS);
            mLoginType = bundle.getInt(KEY_LOGIN_TYPE, 1);
            if (mDeviceInfo != null) {
                // Either the model check or the new-platform ability check marks the device as 4G;
                // the data-flow query starts only then.
                if (GlobalDefines.is4GDevice(mDeviceInfo.getDeviceModel())
                        || GlobalDefines.is4GDeviceNewPlatform(mDeviceInfo.getDevAbility())) {
                    LogUtil.d("ability_1", "155 " + "mDeviceInfo.getDevAbility()= " + mDeviceInfo.getDevAbility());
                    // The query answers asynchronously. mDevice4GCardInfo stays null until
                    // onResponse runs, and it then takes whatever that returns, possibly null. A
                    // failure leaves the field as it was, so a null value covers a non-4G device
                    // as well as a query that has not answered or has failed.
                    Query4gFlowUtils.query4GFlow(mDeviceInfo.getnDevID(), new Query4gFlowUtils.OnQuery4GFlow() {
                        @Override
                        public void onResponse(@Nullable Device4GCardInfo device4GCardInfo) {
                            mDevice4GCardInfo = device4GCardInfo;
                        }

                        @Override
                        public void onFailure(@NonNull Call call, @NonNull IOException e) {

                        }
                    });
                }
            }
        }

        //监听 Fragment 生命周期，然后修改状态栏
        getSupportFragmentManager().addFragmentOnAttachListener(new FragmentOnAttachListener() {
            @Override
            public void onAttachFragment(@NonNull FragmentManager fragmentManager, @NonNull Fragment fragment) {
                LogUtil.d(TAG, "onAttachFragment() called with: fragmentManager = [" + fragmentManager + "], fragment = [" + fragment + "]");
                // Dialog fragments are skipped, so opening a dialog over a page keeps the status
                // bar styled for that page.
                if (fragment instanceof DialogFragment) {
                    return;
                }
                // Passes the attaching fragment itself instead of looking up the container's
                // current fragment.
                initSystemStatusBar(fragment); // 修改状态栏颜色
            }
        });
        //监听回退栈
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                LogUtil.d(TAG, "onBackStackChanged() called");
                // Null makes initSystemStatusBar read the container's current fragment, so a push
                // or pop applies the colour of the page now showing.
                initSystemStatusBar(null);
            }
        });

        // For new-platform logins the shared config version is raised to at least 4: a stored 3
        // becomes 4, and 4 or 5 is left alone. GetDeviceConfigureThread applies the same floor to
        // freshly fetched configs.
        if (mLoginHandle != null && mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
            if (GlobalDefines.sDeviceConfigure != null && GlobalDefines.sDeviceConfigure.getnVersion() < 4) {
                GlobalDefines.sDeviceConfigure.setnVersion(4);
            }
        }

        // Pages added from this switch use add without a back stack entry, so each becomes the
        // root page that popFragment sees when the stack is empty.
        switch (mShowType) {
            case SHOW_TYPE_ALARM_SETTING_V3_FRAGMENT:
                // The V3 fragment, temperature and humidity types add no page here. They fetch
                // linkage lists first, and handleMessage adds the page when the fetch reports
                // back; the loading dialog shown by the fetch covers the wait.
                startGetAlarmActionLinkageConfigInfoList(SHOW_TYPE_ALARM_SETTING_V3_FRAGMENT, getGetAlarmActionLinkageConfigInfoListThreadID());
                break;
            case SHOW_TYPE_SHARE_DEVICE_QR:
                initShareDeviceQrPage();
                break;
            case SHOW_TYPE_ALARM_SETTING:
                // The alarm, record and working-mode pages need a login handle of version 3 or
                // more; older handles fall back to the home page.
                if (mLoginHandle.getVersion() >= 3) {
                    initConfigSettingAlarmSetting();
                } else {
                    initConfigSettingHomePage();
                }
                break;
            case SHOW_TYPE_NETWORK_SETTING:
                initConfigSettingNetworkSetting();
                break;
            case SHOW_TYPE_TIME_PHOTO_SETTING:
                initConfigSettingTimeBacktrackingSetting();
                break;
            case SHOW_TYPE_SET_LAN_PASS:
                initConfigSettingLanPassSetting();
                break;
            case SHOW_TYPE_RECORD_SETTING:
                if (mLoginHandle.getVersion() >= 3) {
                    initConfigSettingRecordSetting();
                } else {
                    initConfigSettingHomePage();
                }
                break;
            case SHOW_TYPE_IOT_OTA:
                initIotOtaUpdatePage();
                break;
            case SHOW_TYPE_WORKING_MODE:
                if (mLoginHandle.getVersion() >= 3) {
                    initConfigSettingWorkingModeSetting();
                } else {
                    initConfigSettingHomePage();
                }
                break;
            case SHOW_TYPE_TEMPERATURE_ABNORMAL_ALARM:
                startGetAlarmActionLinkageConfigInfoList(SHOW_TYPE_TEMPERATURE_ABNORMAL_ALARM, getGetAlarmActionLinkageConfigInfoListThreadID());
                break;
            case SHOW_TYPE_HUMIDITY_ABNORMAL_ALARM:
                startGetAlarmActionLinkageConfigInfoList(SHOW_TYPE_HUMIDITY_ABNORMAL_ALARM, getGetAlarmActionLinkageConfigInfoListThreadID());
                break;
            case SHOW_TYPE_PIR_ANIMAL_DETECT_SETTING:
                initConfigSettingPirSetting();
                break;

            case SHOW_TYPE_CONTACT_LIST:
                // Passes true as the isGoToManagePromptSounds argument of
                // DeviceConfigSettingContactsFragment.newInstance.
                initConfigSettingContactList(true);
                break;

            // Covers SHOW_TYPE_DEFAULT and every type without its own case, including the LAN
            // password launch from actionStartForLan, which stores SHOW_TYPE_DEFAULT.
            default:
                initConfigSettingHomePage();
                break;
        }
    }

    /**
     * Completes the deferred start of a linkage fetch. arg1 carries the show type that was passed
     * to startGetAlarmActionLinkageConfigInfoList, and each case adds the page for that type.
     * Messages with any other what value are only logged.
     */
    @Override
    protected void handleMessage(Message msg) {
        LogUtil.d(TAG, "handleMessage() called with: msg = [" + msg + "]");
        if (msg.what == FINISH_GET_ALARM_ACTION_LINKAGE_CONFIG_INFO_LIST) {
            switch (msg.arg1) {
                case SHOW_TYPE_ALARM_SETTING_V3_FRAGMENT:
                case SHOW_TYPE_ALARM_SETTING_V3:
                case SHOW_TYPE_ALARM_SETTING_V3_POWER_MODE:
                    initLinkageDeviceConfigSettingAlarmSettingFragment(msg.arg1);
                    break;
                case SHOW_TYPE_TEMPERATURE_ABNORMAL_ALARM:
                    LogUtil.d(TAG, "SHOW_TYPE_TEMPERATURE_ABNORMAL_ALARM");
                    initConfigSettingTemperatureAbnormalAlarm();
                    break;
                case SHOW_TYPE_HUMIDITY_ABNORMAL_ALARM:
                    LogUtil.d(TAG, "SHOW_TYPE_HUMIDITY_ABNORMAL_ALARM");
                    initConfigSettingHumidityAbnormalAlarm();
                    break;

            }
            // The loading dialog is dismissed after every finish message, including one whose arg1
            // matches no case.
            dismissLoadingDialog();
        }
    }

    /**
     * Starts the screen with no bundle. Every field keeps its default, so the home page opens with
     * mDeviceInfo and mLoginHandle null.
     */
    public static void actionStart(Context context) {
        context.startActivity(new Intent(context, DeviceConfigSettingActivity.class));
    }

    /**
     * General launch. The show type picks the first page, and the from-enter value is left at
     * FROM_ENTER_DEFAULT.
     */
    public static void actionStart(@NonNull Context context, DeviceInfo deviceInfo, int deviceInfoPosition, int showType, LoginHandle loginHandle) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_SETTING_DEVICEINFO, deviceInfo);
        bundle.putInt(KEY_SETTING_DEVICEINFO_POSITION, deviceInfoPosition);
        bundle.putInt(KEY_SETTING_SHOW_TYPE, showType);
        bundle.putParcelable(KEY_SETTING_LOGINHANDLE, loginHandle);
        context.startActivity(new Intent(context, DeviceConfigSettingActivity.class).putExtra(KEY_SETTING_BUNDLE, bundle));
    }

    /**
     * Same as the five-argument form, but it also stores where the user came from; only
     * initConfigSettingRecordSetting reads that value.
     */
    public static void actionStart(Context context, DeviceInfo deviceInfo, int deviceInfoPosition, int fromEnter, int showType, LoginHandle loginHandle) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_SETTING_DEVICEINFO, deviceInfo);
        bundle.putInt(KEY_SETTING_DEVICEINFO_POSITION, deviceInfoPosition);
        bundle.putInt(KEY_SETTING_FROM_ENTER, fromEnter);
        bundle.putInt(KEY_SETTING_SHOW_TYPE, showType);
        bundle.putParcelable(KEY_SETTING_LOGINHANDLE, loginHandle);
        context.startActivity(new Intent(context, DeviceConfigSettingActivity.class).putExtra(KEY_SETTING_BUNDLE, bundle));
    }

    /**
     * Always opens the time-backtracking page. No list position is stored, so mInfoListPosition
     * restores as 0.
     */
    public static void actionStartForTimePhoto(Context context, DeviceInfo deviceInfo, LoginHandle loginHandle, DeviceConfigSettingTimeBacktrackingFragment.EnterParams enterParams) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_SETTING_SHOW_TYPE, DeviceConfigSettingActivity.SHOW_TYPE_TIME_PHOTO_SETTING);
        bundle.putParcelable(KEY_SETTING_DEVICEINFO, deviceInfo);
        bundle.putParcelable(KEY_SETTING_LOGINHANDLE, loginHandle);
        bundle.putParcelable(KEY_SETTING_TIME_PHOTO_ENTER_PARAMS, enterParams);
        context.startActivity(new Intent(context, DeviceConfigSettingActivity.class).putExtra(KEY_SETTING_BUNDLE, bundle));
    }

    /**
     * Opens the home page in LAN password mode: the lan-pass flag is set and the show type is
     * SHOW_TYPE_DEFAULT.
     */
    public static void actionStartForLan(Context context, int requestCode, DeviceInfo deviceInfo, LoginHandle loginHandle, int deviceInfoPosition) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("KEY_IS_LAN_PASS_MODE", true);
        bundle.putInt(KEY_SETTING_SHOW_TYPE, DeviceConfigSettingActivity.SHOW_TYPE_DEFAULT);
        bundle.putParcelable(KEY_SETTING_DEVICEINFO, deviceInfo);
        bundle.putParcelable(KEY_SETTING_LOGINHANDLE, loginHandle);
        bundle.putInt(KEY_SETTING_DEVICEINFO_POSITION, deviceInfoPosition);
        context.startActivity(new Intent(context, DeviceConfigSettingActivity.class).putExtra(KEY_SETTING_BUNDLE, bundle));
    }
    /**
     * The only launch helper that stores a login type. With showType SHOW_TYPE_SET_LAN_PASS, that
     * value reaches LanDeviceSetPasswordFragment.
     */
    public static void actionStartForSetLanPass(Context context, DeviceInfo deviceInfo, int deviceInfoPosition, int showType, LoginHandle loginHandle, int loginType) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_SETTING_DEVICEINFO, deviceInfo);
        bundle.putInt(KEY_SETTING_DEVICEINFO_POSITION, deviceInfoPosition);
        bundle.putInt(KEY_SETTING_SHOW_TYPE, showType);
        bundle.putParcelable(KEY_SETTING_LOGINHANDLE, loginHandle);
        bundle.putInt(KEY_LOGIN_TYPE, loginType);
        context.startActivity(new Intent(context, DeviceConfigSettingActivity.class).putExtra(KEY_SETTING_BUNDLE, bundle));
    }
    /**
     * Opens the auto-password page with true as its argument. No login handle is stored, so
     * mLoginHandle is null on this path and the version floor in doInOnCreateMethod is skipped.
     */
    public static void actionStartForShareDeviceQr(Context context, DeviceInfo deviceInfo) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_SETTING_SHOW_TYPE, SHOW_TYPE_SHARE_DEVICE_QR);
        bundle.putParcelable(KEY_SETTING_DEVICEINFO, deviceInfo);
        context.startActivity(new Intent(context, DeviceConfigSettingActivity.class).putExtra(KEY_SETTING_BUNDLE, bundle));
    }

    /**
     * Opens the IoT hardware version page with both the device and the login handle restored.
     */
    public static void actionStartForIotOta(Context context, DeviceInfo deviceInfo, LoginHandle loginHandle) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_SETTING_SHOW_TYPE, SHOW_TYPE_IOT_OTA);
        bundle.putParcelable(KEY_SETTING_DEVICEINFO, deviceInfo);
        bundle.putParcelable(KEY_SETTING_LOGINHANDLE, loginHandle);
        context.startActivity(new Intent(context, DeviceConfigSettingActivity.class).putExtra(KEY_SETTING_BUNDLE, bundle));
    }

    /**
     * Root pages are added without addToBackStack, so they stay until the activity finishes. Back
     * from them goes through the empty-stack branch of popFragment.
     */
    private void initConfigSettingHomePage() {
        getSupportFragmentManager().beginTransaction().
                add(R.id.fl_config_setting_container,
                        DeviceConfigSettingHomePageFragment.newInstance()).commit();
    }

    private void initConfigSettingAlarmSetting() {
        getSupportFragmentManager().beginTransaction().
                add(R.id.fl_config_setting_container,
                        DeviceConfigSettingAlarmSettingFragment.newInstance()).commit();
    }

    private void initConfigSettingNetworkSetting() {
        getSupportFragmentManager().beginTransaction().
                add(R.id.fl_config_setting_container,
                        DeviceConfigSettingNetWorkFragment.newInstance()).commit();
    }

    /**
     * Hands the stored entry params through unchanged, null included.
     */
    private void initConfigSettingTimeBacktrackingSetting() {
        getSupportFragmentManager().beginTransaction().
                add(R.id.fl_config_setting_container,
                        DeviceConfigSettingTimeBacktrackingFragment.newInstance(mTimeBacktrackingFragmentEnterParams)).commit();
    }

    /**
     * Passes 3 as the first argument, together with the device, the login handle and the login
     * type read from the bundle.
     */
    private void initConfigSettingLanPassSetting() {
        getSupportFragmentManager().beginTransaction().
                add(R.id.fl_config_setting_container,
                        LanDeviceSetPasswordFragment.newInstance(3, mDeviceInfo, mLoginHandle, mLoginType)).commit();
    }

    /**
     * Both branches build DeviceConfigSettingDeviceRecordFragment2; only the factory arguments
     * differ.
     */
    private void initConfigSettingRecordSetting() {
        if (mFromEnter == FROM_ENTER_CLOUD_STORAGE) {
            getSupportFragmentManager().beginTransaction().
                    add(R.id.fl_config_setting_container,
                            DeviceConfigSettingDeviceRecordFragment2.newInstance(3)).commit();
        } else {
            getSupportFragmentManager().beginTransaction().
                    add(R.id.fl_config_setting_container,
                            DeviceConfigSettingDeviceRecordFragment2.newInstance()).commit();
        }
    }

    private void initShareDeviceQrPage() {
        getSupportFragmentManager().beginTransaction().
                add(R.id.fl_config_setting_container,
                        DeviceConfigSettingDeviceAutoPwdFragment.newInstance(true)).commit();
    }

    private void initIotOtaUpdatePage() {
        getSupportFragmentManager().beginTransaction().
                add(R.id.fl_config_setting_container,
                        DeviceConfigSettingIotHardwareVersionFragment.newInstance()).commit();
    }

    private void initConfigSettingWorkingModeSetting() {
        getSupportFragmentManager().beginTransaction().
                add(R.id.fl_config_setting_container,
                        DeviceConfigSettingPowerModeFragment3.newInstance()).commit();
    }

    /**
     * The V3 fragment type adds the page as root with a plain commit, so back on it reaches its
     * backMethod through popFragment's empty-stack branch. The V3 and V3 power-mode types replace
     * the current page through addFragmentToBackStack, so back pops to the page underneath. Any
     * other show type adds nothing.
     */
    private void initLinkageDeviceConfigSettingAlarmSettingFragment(int showType) {
        LogUtil.d(TAG, "initLinkageDeviceConfigSettingAlarmSettingFragment showType=" + showType);
        if (showType == SHOW_TYPE_ALARM_SETTING_V3_FRAGMENT) {
            getSupportFragmentManager().beginTransaction().
                    add(R.id.fl_config_setting_container,
                            LinkageDeviceConfigSettingAlarmSettingFragment.newInstance()).commit();
        } else if (showType == SHOW_TYPE_ALARM_SETTING_V3 || showType == SHOW_TYPE_ALARM_SETTING_V3_POWER_MODE) {
            addFragmentToBackStack(LinkageDeviceConfigSettingAlarmSettingFragment.newInstance());
        }
    }

    private void initConfigSettingTemperatureAbnormalAlarm() {
        getSupportFragmentManager().beginTransaction().
                add(R.id.fl_config_setting_container,
                        DeviceConfigSettingTemperatureAbnormalFragment.newInstance()).commit();
    }

    private void initConfigSettingHumidityAbnormalAlarm() {
        getSupportFragmentManager().beginTransaction().
                add(R.id.fl_config_setting_container,
                        DeviceConfigSettingHumidityAbnormalFragment.newInstance()).commit();
    }


    private void initConfigSettingPirSetting() {
        getSupportFragmentManager().beginTransaction().
                add(R.id.fl_config_setting_container,
                        DeviceConfigSettingPirSettingFragment.newInstance()).commit();
    }

    private void initConfigSettingContactList(boolean isGoToManagePromptSounds) {
        getSupportFragmentManager().beginTransaction().
                add(R.id.fl_config_setting_container,
                        DeviceConfigSettingContactsFragment.newInstance(isGoToManagePromptSounds)).commit();
    }

    /**
     * Replaces the current page and records the transaction, so popBackStack brings the previous
     * page back with the reverse animations. setCustomAnimations comes before replace because it
     * only applies to operations added after it. The tag is the fragment's simple class name, so
     * two pages of one class share a tag. commitAllowingStateLoss lets this run after state is
     * saved, but such a transaction can be missing from restored state.
     */
    public void addFragmentToBackStack(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().addToBackStack(null)
                .setCustomAnimations(R.anim.slide_right_in, R.anim.slide_left_out, R.anim.slide_left_in, R.anim.slide_right_out)
                .replace(R.id.fl_config_setting_container, fragment, fragment.getClass().getSimpleName())
                .commitAllowingStateLoss();
    }

    /**
     * The same transaction, but with add instead of replace. The previous page stays attached with
     * its view beneath the new one, and popping removes only the added page.
     */
    public void addFragmentRealToBackStack(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().addToBackStack(null)
                .setCustomAnimations(R.anim.slide_right_in, R.anim.slide_left_out, R.anim.slide_left_in, R.anim.slide_right_out)
                .add(R.id.fl_config_setting_container, fragment, fragment.getClass().getSimpleName())
                .commitAllowingStateLoss();
    }

    /**
     * Every system back press goes through popFragment instead of the default handling, so the
     * current page's own back hook runs first.
     */
    @Override
    public void onBackPressed() {
        LogUtil.d(TAG, "onBackPressed() called");
        popFragment();
    }

    /**
     * Routes back to the page in the container. With an empty back stack, only root pages that
     * match mShowType get their hook; anything else falls to the default back handling, which
     * finishes the activity. With a non-empty stack, the listed page classes get their backMethod
     * or onBackPressed, and after such a hook this method neither pops nor finishes. An unlisted
     * page is popped directly.
     */
    public void popFragment() {
        LogUtil.d(TAG, "backMethod popFragment: " + "BackStackEntryCount = " + getSupportFragmentManager().getBackStackEntryCount() + " mShowType=" + mShowType);
        // Looked up before branching, so both halves test the page currently shown in the
        // container.
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.fl_config_setting_container);
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            if (mShowType == SHOW_TYPE_ALARM_SETTING && currentFragment instanceof DeviceConfigSettingAlarmSettingFragment) {
                DeviceConfigSettingAlarmSettingFragment fragment = (DeviceConfigSettingAlarmSettingFragment) currentFragment;
                fragment.backMethod();
            } else if (mShowType == SHOW_TYPE_RECORD_SETTING) {
                if (currentFragment instanceof DeviceConfigSettingDeviceRecordFragment2) {
                    DeviceConfigSettingDeviceRecordFragment2 fragment = (DeviceConfigSettingDeviceRecordFragment2) currentFragment;
                    fragment.onBackPressed();
                } else if (currentFragment instanceof DeviceConfigSettingPowerModeFragment3) {
                    DeviceConfigSettingPowerModeFragment3 fragment = (DeviceConfigSettingPowerModeFragment3) currentFragment;
                    fragment.onBackPressed();
                } else {
                    super.onBackPressed();
                }
            } else if (mShowType == SHOW_TYPE_WORKING_MODE && currentFragment instanceof DeviceConfigSettingPowerModeFragment3) {
                DeviceConfigSettingPowerModeFragment3 fragment = (DeviceConfigSettingPowerModeFragment3) currentFragment;
                fragment.onBackPressed();
            } else if (mShowType == SHOW_TYPE_TEMPERATURE_ABNORMAL_ALARM && currentFragment instanceof DeviceConfigSettingTemperatureAbnormalFragment) {
                DeviceConfigSettingTemperatureAbnormalFragment fragment = (DeviceConfigSettingTemperatureAbnormalFragment) currentFragment;
                fragment.backMethod();
            } else if (mShowType == SHOW_TYPE_HUMIDITY_ABNORMAL_ALARM && currentFragment instanceof DeviceConfigSettingHumidityAbnormalFragment) {
                DeviceConfigSettingHumidityAbnormalFragment fragment = (DeviceConfigSettingHumidityAbnormalFragment) currentFragment;
                fragment.backMethod();
            } else if (mShowType == SHOW_TYPE_ALARM_SETTING_V3_FRAGMENT && currentFragment instanceof LinkageDeviceConfigSettingAlarmSettingFragment) {
                LinkageDeviceConfigSettingAlarmSettingFragment fragment = (LinkageDeviceConfigSettingAlarmSettingFragment) currentFragment;
                fragment.backMethod();
            } else {
                super.onBackPressed();
            }
        } else {
            // The first matching instanceof wins, so order only matters if one listed class
            // extends another.
            if (currentFragment instanceof DeviceConfigSettingDeviceTimeFragment) {
                DeviceConfigSettingDeviceTimeFragment fragment = (DeviceConfigSettingDeviceTimeFragment) currentFragment;
                fragment.backMethod();
            } else if (currentFragment instanceof DeviceConfigSettingAlarmSettingFragment) {
                DeviceConfigSettingAlarmSettingFragment fragment = (DeviceConfigSettingAlarmSettingFragment) currentFragment;
                fragment.backMethod();
            } else if (currentFragment instanceof DeviceConfigSettingAdvancedSettingFragment) {
                DeviceConfigSettingAdvancedSettingFragment fragment = (DeviceConfigSettingAdvancedSettingFragment) currentFragment;
                fragment.onBackPressed();
            } else if (currentFragment instanceof DeviceConfigSettingWhileLightFragment) {
                DeviceConfigSettingWhileLightFragment fragment = (DeviceConfigSettingWhileLightFragment) currentFragment;
                fragment.onBackPressed();
            } else if (currentFragment instanceof DeviceConfigSettingIPSettingFragment) {
                DeviceConfigSettingIPSettingFragment fragment = (DeviceConfigSettingIPSettingFragment) currentFragment;
                fragment.onBackPressed();
            } else if (currentFragment instanceof DeviceConfigSettingPTZXCruiseFragment) {
                DeviceConfigSettingPTZXCruiseFragment fragment = (DeviceConfigSettingPTZXCruiseFragment) currentFragment;
                fragment.onBackPressed();
            } else if (currentFragment instanceof DeviceConfigSettingDeviceRecordFragment) {
                DeviceConfigSettingDeviceRecordFragment fragment = (DeviceConfigSettingDeviceRecordFragment) currentFragment;
                fragment.onBackPressed();
            } else if (currentFragment instanceof DeviceConfigSettingDeviceRecordFragment2) {
                DeviceConfigSettingDeviceRecordFragment2 fragment = (DeviceConfigSettingDeviceRecordFragment2) currentFragment;
                fragment.onBackPressed();
            } else if (currentFragment instanceof DeviceConfigSettingTemperatureFragment) {
                DeviceConfigSettingTemperatureFragment fragment = (DeviceConfigSettingTemperatureFragment) currentFragment;
                fragment.onBackPressed();
            } else if (currentFragment instanceof DeviceConfigSettingPIRFragment) {
                DeviceConfigSettingPIRFragment fragment = (DeviceConfigSettingPIRFragment) currentFragment;
                fragment.onBackPressed();
            } else if (currentFragment instanceof DeviceConfigSettingPirSettingFragment) {
                DeviceConfigSettingPirSettingFragment fragment = (DeviceConfigSettingPirSettingFragment) currentFragment;
                fragment.onBackPressed();
            } else if (currentFragment instanceof DeviceConfigSettingPTZFragment) {
                DeviceConfigSettingPTZFragment fragment = (DeviceConfigSettingPTZFragment) currentFragment;
                fragment.onBackPressed();
            } else if (currentFragment instanceof DeviceConfigSettingPrivateModeFragment) {
                DeviceConfigSettingPrivateModeFragment fragment = (DeviceConfigSettingPrivateModeFragment) currentFragment;
                fragment.onBackPressed();
            } else if (currentFragment instanceof DeviceConfigSettingSpeakerVolFragment) {
                DeviceConfigSettingSpeakerVolFragment fragment = (DeviceConfigSettingSpeakerVolFragment) currentFragment;
                fragment.onBackPressed();
            } else if (currentFragment instanceof DeviceConfigSettingPowerModeFragment) {
                DeviceConfigSettingPowerModeFragment fragment = (DeviceConfigSettingPowerModeFragment) currentFragment;
                fragment.onBackPressed();
            } else if (currentFragment instanceof DeviceConfigSettingPowerModeFragment2) {
                DeviceConfigSettingPowerModeFragment2 fragment = (DeviceConfigSettingPowerModeFragment2) currentFragment;
                fragment.onBackPressed();
            } else if (currentFragment instanceof DeviceConfigSettingPowerModeFragment3) {
                DeviceConfigSettingPowerModeFragment3 fragment = (DeviceConfigSettingPowerModeFragment3) currentFragment;
                fragment.onBackPressed();
            } else if (currentFragment instanceof DeviceConfigSettingAIHumanDetectFragment) {
                DeviceConfigSettingAIHumanDetectFragment fragment = (DeviceConfigSettingAIHumanDetectFragment) currentFragment;
                fragment.backMethod();
            } else if (currentFragment instanceof DeviceConfigSettingCalibrateMultiZoomFragment) {
                DeviceConfigSettingCalibrateMultiZoomFragment fragment = (DeviceConfigSettingCalibrateMultiZoomFragment) currentFragment;
                fragment.onBackPressed();
            } else if (currentFragment instanceof DeviceConfigSettingTimeBacktrackingFragment) {
                DeviceConfigSettingTimeBacktrackingFragment fragment = (DeviceConfigSettingTimeBacktrackingFragment) currentFragment;
                fragment.onBackPressed();
            } else if (currentFragment instanceof DeviceConfigSettingAlarmTimePlanFragment) {
                DeviceConfigSettingAlarmTimePlanFragment fragment = (DeviceConfigSettingAlarmTimePlanFragment) currentFragment;
                fragment.backMethod();
            } else if (currentFragment instanceof DeviceConfigSettingLinkageCalibrateFragment) {
                DeviceConfigSettingLinkageCalibrateFragment fragment = (DeviceConfigSettingLinkageCalibrateFragment) currentFragment;
                fragment.onBackPressed();
            } else if (currentFragment instanceof DeviceConfigSettingDeviceAutoPwdFragment) {
                DeviceConfigSettingDeviceAutoPwdFragment fragment = (DeviceConfigSettingDeviceAutoPwdFragment) currentFragment;
                fragment.backMethod();
            } else if (currentFragment instanceof DeviceConfigSettingCarDetectFragment) {
                DeviceConfigSettingCarDetectFragment fragment = (DeviceConfigSettingCarDetectFragment) currentFragment;
                fragment.backMethod();
            } else if (currentFragment instanceof DeviceConfigSettingPetDetectFragment) {
                DeviceConfigSettingPetDetectFragment fragment = (DeviceConfigSettingPetDetectFragment) currentFragment;
                fragment.backMethod();
            } else if (currentFragment instanceof DeviceConfigSettingTemperatureAbnormalFragment) {
                DeviceConfigSettingTemperatureAbnormalFragment fragment = (DeviceConfigSettingTemperatureAbnormalFragment) currentFragment;
                fragment.backMethod();
            } else if (currentFragment instanceof DeviceConfigSettingHumidityAbnormalFragment) {
                DeviceConfigSettingHumidityAbnormalFragment fragment = (DeviceConfigSettingHumidityAbnormalFragment) currentFragment;
                fragment.backMethod();
            } else if (currentFragment instanceof NewObjectDetectFragment) {
                NewObjectDetectFragment fragment = (NewObjectDetectFragment) currentFragment;
                fragment.backMethod();
            } else if (currentFragment instanceof LinkageDeviceConfigSettingAlarmSettingFragment) {
                LinkageDeviceConfigSettingAlarmSettingFragment fragment = (LinkageDeviceConfigSettingAlarmSettingFragment) currentFragment;
                fragment.backMethod();
            } else if (currentFragment instanceof DeviceConfigSettingPirAbnormalFragment) {
                DeviceConfigSettingPirAbnormalFragment fragment = (DeviceConfigSettingPirAbnormalFragment) currentFragment;
                fragment.backMethod();
            } else {
                // Pages with no back hook are popped directly, which returns to the page beneath.
                getSupportFragmentManager().popBackStack();
            }
        }
    }

    /**
     * Closes the config socket for the login's MR mode, sets
     * GlobalDefines.sIsGetDeviceConfigureManager to true, clears sIsModify and dismisses any
     * loading dialog a worker left up. The socket close is skipped when no login handle was
     * restored.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mLoginHandle != null) {
            LoginHelper.closeDeviceConfigSocket(mLoginHandle.isMRMode());
        }
        GlobalDefines.sIsGetDeviceConfigureManager = true;
        LogUtil.e(TAG, "onDestroy sIsSuccessfullyGetDeviceInfoV60 = " + GlobalDefines.sIsSuccessfullyGetDeviceInfoV60);
        sIsModify = false;
        dismissLoadingDialog();
    }

    /**
     * On API 35 and later, with a binding present, the colour goes to the root view's background.
     * Otherwise it is applied to the system status bar through SystemStatusBar.
     */
    @Override
    public void setStatusBarColor(int color) {
        if (Build.VERSION.SDK_INT >= 35 && binding != null) {
            binding.getRoot().setBackgroundColor(color);
        } else {
            SystemStatusBar.setStatusBarColor(DeviceConfigSettingActivity.this, color);
        }
    }

    /**
     * Acts only on API 35 and later with a binding; on older versions it does nothing, which is
     * why initSystemStatusBar also sets a plain colour for the record page.
     */
    public void setStatusBarDrawable(Drawable color) {
        if (Build.VERSION.SDK_INT >= 35 && binding != null) {
            binding.getRoot().setBackgroundDrawable(color);
        }
    }

    /**
     * A null fragment means the container's current page. The home, network-manager and online
     * prompt sound pages always set ColorBackgroundNew directly through SystemStatusBar. Every
     * unlisted page gets the same colour through setStatusBarColor, which paints the root
     * background instead on API 35 and later.
     */
    private void initSystemStatusBar(Fragment fragment) {
        if (fragment == null) {
            fragment = getSupportFragmentManager().findFragmentById(R.id.fl_config_setting_container);
        }
        LogUtil.d(TAG, "initSystemStatusBar: fragment=" + fragment);
        if (fragment instanceof DeviceConfigSettingHomePageFragment ||
                fragment instanceof DeviceConfigSettingNetManagerFragment ||
                fragment instanceof DownloadOnlinePromptSoundsFragment) {
            SystemStatusBar.setStatusBarColor(DeviceConfigSettingActivity.this, getResources().getColor(R.color.ColorBackgroundNew));
        } else if (fragment instanceof com.ralnoto.v380pro.fragments.DeviceConfigSettingDeviceRecordFragment) {
            SystemStatusBar.setStatusBarColor(DeviceConfigSettingActivity.this, getResources().getColor(R.color.ColorBlue));
            setStatusBarDrawable(getResources().getDrawable(R.drawable.background_colorblue_colorbackgroundnew));
        } else {
            setStatusBarColor(getResources().getColor(R.color.ColorBackgroundNew));
        }
    }

    /**
     * Formats the SD card on a fresh setting login. The format runs even if the id has gone stale
     * in the meantime; the id check only decides whether the result is posted. A completed format
     * posts what 1 with arg1 set to the format result. A failed login posts arg1 1 and arg2 -1
     * with what left at its default, whatever the id.
     */
    private class ThreadSDCard extends Thread {
        private int nSDCareID;
        private Handler mHandler;

        public ThreadSDCard(int formatSDCardThreadID, Handler handlerWhat) {
            nSDCareID = formatSDCardThreadID;
            mHandler = handlerWhat;
        }

        public void run() {
            DeviceConfigSettingActivity activity = DeviceConfigSettingActivity.this;
            // A separate login is made for formatting instead of reusing mLoginHandle.
            LoginHandle loginHandle = GlobalDefines.loginForSetting(activity, activity.mDeviceInfo);
            if (loginHandle != null && loginHandle.getnResult() == 256) {
                int mRet = DeviceSDCardSetting.setSDCardFormat(mDeviceInfo, loginHandle);
                if (nSDCareID == mFormatSDCardThreadID) {
                    if (mHandler != null) {
                        Message msg = mHandler.obtainMessage();
                        msg.what = 1;
                        msg.arg1 = mRet;
                        mHandler.sendMessage(msg);
                    }
                }
            } else if (mHandler != null) {
                Message msg = mHandler.obtainMessage();
                msg.arg1 = 1;
                msg.arg2 = -1;
                mHandler.sendMessage(msg);
            }

        }
    }

    /**
     * Builds three options with codes 1, 2 and 3 for low, normal and high, and marks the option
     * whose code equals the given value. Example: 2 selects normal. Values outside 1 to 3 leave
     * every option unselected. Call it before showLightSensitivityDialog, which hands this list to
     * the dialog.
     */
    public void initLightSensitivityDialogData(int lightSensitivityValue) {
        LogUtil.i("xdt_test_20200923", "initLightSensitivityDialogData().lightSensitivity = " + lightSensitivityValue);
        optionsInfoList = new ArrayList<>();
        optionsInfoList.add(new CommonBottomOptionsDialog.OptionsInfo(1, getString(R.string.str_sensitivity_low), false));
        optionsInfoList.add(new CommonBottomOptionsDialog.OptionsInfo(2, getString(R.string.str_sensitivity_normal), false));
        optionsInfoList.add(new CommonBottomOptionsDialog.OptionsInfo(3, getString(R.string.str_sensitivity_high), false));
        for (int i = 0; i < optionsInfoList.size(); i++) {
            if (lightSensitivityValue == optionsInfoList.get(i).getHomologousCode()) {
                optionsInfoList.get(i).setSelect(true);
                return;
            }
        }
    }

    /**
     * The dialog is created once and reused. deviceInfo and deviceXParam from the first call are
     * captured for every later selection, and onSelect reads codes from whatever optionsInfoList
     * holds when the user picks.
     */
    public void showLightSensitivityDialog(final DeviceInfo deviceInfo, final DeviceXParam deviceXParam) {
        if (lightSensitivityDialog == null) {
            lightSensitivityDialog = new CommonBottomOptionsDialog(DeviceConfigSettingActivity.this, getString(R.string.str_motion_sensitivity_setting), optionsInfoList, new CommonBottomOptionsDialog.OnSenectListener() {
                @Override
                public void onSelect(int posting) {
                    try {
                        // posting is the list index, and the code stored at that index is what
                        // gets saved: index 0 saves 1 and index 2 saves 3. The dialog is dismissed
                        // only if starting the save does not throw.
                        startSaveParams(deviceInfo, deviceXParam, posting, optionsInfoList.get(posting).getHomologousCode());
                        lightSensitivityDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        lightSensitivityDialog.show();
    }

    /**
     * Bumps mSetThreadID so any earlier save becomes stale, then shows a loading dialog whose
     * cancel calls stopSaveParams. The parameters shadow the activity fields of the same names, so
     * the values passed in are the ones saved.
     */
    private void startSaveParams(DeviceInfo mDeviceInfo, DeviceXParam mDeviceXParam, int posting, int lightSensitivity) {
        LogUtil.d(TAG, "startSaveParams");
        mSetThreadID++;
        showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                DeviceConfigSettingActivity.this.stopSaveParams();
            }
        });
        new MotionSensitivitySetThread(mSetThreadID, DeviceConfigSettingActivity.this, mDeviceXParam, mDeviceInfo, posting, lightSensitivity).start();
    }

    /**
     * Bumping the id makes the running save thread stale and closes the loading dialog.
     */
    private void stopSaveParams() {
        mSetThreadID++;
        dismissLoadingDialog();
    }

    /**
     * Static so it holds no implicit reference to the activity; it keeps an explicit one and reads
     * the activity's fields through it.
     */
    private static class MotionSensitivitySetThread extends Thread {
        private int mThreadID;
        private DeviceConfigSettingActivity activity;
        /**
         * At most two set attempts. The second runs only when the first returns -276 and a new
         * setting login has been tried.
         */
        private int runCount = 2;
        private DeviceXParam mDeviceXParam;
        private DeviceInfo mDeviceInfo;
        private int posting;
        private int lightSensitivity;
        private int lightSensitivityTemp = 0;

        /**
         * Applies the new sensitivity to the shared DeviceXParam right away, on the caller's
         * thread, and keeps the old value so that a failed or abandoned save can put it back. A
         * null DeviceXParam skips both steps, and the restore branches then do nothing.
         */
        public MotionSensitivitySetThread(int threadID, DeviceConfigSettingActivity activity, DeviceXParam deviceXParam,
                                          DeviceInfo deviceInfo, int posting, int lightSensitivity) {
            this.mThreadID = threadID;
            this.activity = activity;
            this.mDeviceXParam = deviceXParam;
            this.mDeviceInfo = deviceInfo;
            this.posting = posting;
            this.lightSensitivity = lightSensitivity;
            if (deviceXParam != null) {
                this.lightSensitivityTemp = deviceXParam.getnLightSensitivity();
                this.mDeviceXParam.setnLightSensitivity(lightSensitivity);
            }
        }

        @Override
        public void run() {
            if (activity != null) {
                LoginHandle loginHandle;
                // New-platform devices reuse the activity's login handle; older platforms log in
                // again just for this save.
                if (mDeviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                    loginHandle = activity.mLoginHandle;
                } else {
                    loginHandle = GlobalDefines.loginForSetting(activity, mDeviceInfo);
                }
                // The id is checked once, after the login and before the set. A cancel that lands
                // during the set does not stop the result from being posted.
                if (mThreadID == activity.mSetThreadID && !interrupted()) {
                    int setResultCode = 0;
                    if (loginHandle != null && loginHandle.getnResult() == 256) {
                        // Example: the first call returns -276, SettingLogin runs, and the second
                        // call's result ends the loop whatever it is. If SettingLogin throws, the
                        // retry uses the old handle. A failed or missing login leaves
                        // setResultCode at 0, which takes the failure branch below.
                        for (int i = 0; i < runCount; ++i) {
                            setResultCode = DeviceParamSetting.setDeviceParam(mDeviceInfo, mDeviceXParam, loginHandle, false);
                            if (setResultCode == -276) {
                                try {
                                    loginHandle = Functions.SettingLogin(mDeviceInfo, activity);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                break;
                            }
                        }
                    }
                    // The outcome is handled on the UI thread through the base activity handler.
                    if (activity != null && activity.mBaseActivityHandler != null) {
                        final int setResultCodeTemp = setResultCode;
                        activity.mBaseActivityHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                activity.dismissLoadingDialog();
                                // On 256 the dialog marks the chosen index. The toast and
                                // follow-up only run while lightSensitivityDialog exists. If the
                                // current page is DeviceConfigSettingWhileLightFragment it is
                                // updated in place; otherwise the activity finishes.
                                if (setResultCodeTemp == 256) {
                                    if (activity.lightSensitivityDialog != null) {
                                        activity.lightSensitivityDialog.notifySelect(posting);
                                        Fragment currentFragment = activity.getSupportFragmentManager().findFragmentById(R.id.fl_config_setting_container);
                                        if (currentFragment instanceof DeviceConfigSettingWhileLightFragment) {
                                            DeviceConfigSettingWhileLightFragment fragment = (DeviceConfigSettingWhileLightFragment) currentFragment;
                                            fragment.updateLightSensitivity(posting);
                                            activity.showToast(R.string.str_setting_success);
                                        } else {
                                            activity.showToast(R.string.str_setting_success);
                                            activity.finish();
                                        }
                                    }

                                } else {
                                    // Failure puts back the sensitivity captured in the
                                    // constructor.
                                    if (mDeviceXParam != null) {
                                        mDeviceXParam.setnLightSensitivity(lightSensitivityTemp);
                                    }
                                    activity.showToast(R.string.str_setting_failure);
                                }
                            }
                        });
                    }
                } else if (mDeviceXParam != null && mDeviceXParam.getnLightSensitivity() == lightSensitivity) {
                    // Stale thread: the old value is restored only if the shared object still
                    // holds this thread's value, so a newer save that wrote a different value is
                    // not overwritten. Example: this thread set 2 and a newer one set 3; the check
                    // fails and 3 stays.
                    mDeviceXParam.setnLightSensitivity(lightSensitivityTemp);
                }
            }
        }
    }

    /**
     * Each start bumps the id, so only the newest format thread posts a result.
     */
    public void startSDCardFormatThread(Handler handlerWhat) {
        ++mFormatSDCardThreadID;
        new ThreadSDCard(mFormatSDCardThreadID, handlerWhat).start();
    }

    /**
     * Bumping the id stops a running format thread from posting its result; the format request
     * itself is not stopped.
     */
    public void stopSDCardFormatThread() {
        ++mFormatSDCardThreadID;
    }

    /**
     * Bumps the id and starts a fetch that reports to handlerWhat with what 10609.
     * stopGetDeviceConfigure makes it stale.
     */
    public void startGetDeviceConfigure(Handler handlerWhat) {
        mGetDeviceConfigureThreadID++;
        new GetDeviceConfigureThread(mDeviceInfo, handlerWhat, mGetDeviceConfigureThreadID).start();
    }

    private class GetDeviceConfigureThread extends Thread {
        private int runCount = 2;
        private DeviceInfo mDeviceInfo;
        private Handler mHandler = null;
        private int mThreadID;

        private final DeviceTimezoneRepository timezoneRepository;
        private final DeviceTimezoneRepository.ConfigUpdateToken timezoneUpdateToken;

        public GetDeviceConfigureThread(DeviceInfo deviceInfo, Handler handlerWhat, int threadID) {
            mDeviceInfo = deviceInfo;
            // The timezone update token is taken in the constructor, on the thread that starts the
            // fetch. It is handed back to updateFromConfig only after a fetch whose result is 256.
            timezoneRepository = DeviceTimezoneRepository.getInstance(DeviceConfigSettingActivity.this);
            timezoneUpdateToken = timezoneRepository.beginConfigUpdate(mDeviceInfo);
            mHandler = handlerWhat;
            mThreadID = threadID;
        }

        public void run() {
            LogUtil.i(TAG, "GetDeviceConfigureThread loginHandle.getResult = " + (mLoginHandle != null ? mLoginHandle.getnResult() : "null") + ", loginHandle.getVersion = " + (mLoginHandle != null ? mLoginHandle.getVersion() : "null"));
            // A null handle passes this test, but the inner branches need a non-null handle, so a
            // null handle ends the thread without posting any message.
            if (mLoginHandle == null || mLoginHandle.getVersion() >= 3) {
                LogUtil.i(TAG, "GetDeviceConfigureThread enter configure run");
                if (mThreadID == mGetDeviceConfigureThreadID && !interrupted()) {
                    if (mLoginHandle != null && mLoginHandle.getnResult() == 256) {
                        LogUtil.i(TAG, "GetDeviceConfigureThread  新协议设备");
                        DeviceConfigInfo configInfo = null;
                        // Up to two fetches. A null config, or any result other than -276, ends
                        // the loop. On -276 a new setting login is stored into mLoginHandle, which
                        // the rest of the activity shares, and one more fetch runs. Example: the
                        // first fetch gives -276, the login runs, and a second fetch returning 256
                        // takes the success path.
                        for (int i = 0; i < runCount; ++i) {
                            if (mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                                configInfo = DeviceConfigSetting.getDeviceConfigureNewPlatform(mDeviceInfo, mLoginHandle, DeviceConfigSettingActivity.this);
                                // Same version floor as in doInOnCreateMethod: a fetched version
                                // below 4 becomes 4.
                                if (configInfo != null && configInfo.getnVersion() < 4) {
                                    configInfo.setnVersion(4);
                                }
                            } else {
                                configInfo = DeviceConfigSetting.getDeviceConfigure(mDeviceInfo, mLoginHandle);
                            }
                            if (configInfo == null || configInfo.getnResult() != -276) {
                                break;
                            } else {
                                try {
                                    mLoginHandle = Functions.SettingLogin(mDeviceInfo, DeviceConfigSettingActivity.this);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // Timezone data is stored whenever the fetch returned 256, even if the id
                        // has gone stale since.
                        if (configInfo != null && configInfo.getnResult() == 256) {
                            timezoneRepository.updateFromConfig(timezoneUpdateToken, configInfo.getmDateTimeInfo());
                        }
                        // The id is checked again after the network work, so a stop during the
                        // fetch suppresses the message.
                        if (mThreadID == mGetDeviceConfigureThreadID && !interrupted()) {
                            if (configInfo != null) {
                                int result = configInfo.getnResult();
                                {
                                    Object[] logArgs = new Object[1];
                                    logArgs[0] = "GetDeviceConfigureThread 新设备 3 result = " + result;
                                    LogUtil.i(TAG, logArgs);
                                    // Result 256 stores the config in
                                    // GlobalDefines.sDeviceConfigure, which the linkage fetch, the
                                    // SD card query and the prompt sound methods read, and sends
                                    // 10000. Any other result, or no config at all, sends 10001.
                                    if (result == 256) {
                                        GlobalDefines.sDeviceConfigure = configInfo;
                                        sendGetConfigureMsg(10000);
                                    } else {
                                        sendGetConfigureMsg(10001);
                                    }
                                }
                            } else {
                                sendGetConfigureMsg(10001);
                            }
                        }
                    } else if (mThreadID == mGetDeviceConfigureThreadID && !interrupted() && mLoginHandle != null) {
                        // A login is present but its result is not 256, so no fetch runs and 10001
                        // is reported.
                        LogUtil.i(TAG, "GetDeviceConfigureThread 新设备 2");
                        sendGetConfigureMsg(10001);
                    }
                }
            } else {
                // Handles older than version 3 never fetch; they report 10001 while the id is
                // current.
                LogUtil.i(TAG, "GetDeviceConfigureThread 旧协议设备");
                if (mThreadID == mGetDeviceConfigureThreadID && !interrupted()) {
                    if (mLoginHandle != null) {
                        sendGetConfigureMsg(10001);
                    }
                }
            }
        }

        /**
         * Posts what 10609 to the caller's handler, with arg1 set to 10000 or 10001 as chosen
         * above.
         */
        private void sendGetConfigureMsg(int successOrFailed) {
            Message msg = mHandler.obtainMessage();
            msg.what = 10609;
            msg.arg1 = successOrFailed;
            mHandler.sendMessage(msg);
        }
    }

    /**
     * Makes a running config fetch stale; it still finishes its network work but sends nothing.
     */
    public void stopGetDeviceConfigure() {
        mGetDeviceConfigureThreadID++;
    }

    /**
     * Callers read the current value and pass it back to startGetAlarmActionLinkageConfigInfoList;
     * only a cancel changes it.
     */
    public int getGetAlarmActionLinkageConfigInfoListThreadID() {
        return GetAlarmActionLinkageConfigInfoListThreadID;
    }

    /**
     * Fetches the object, app-trigger and sensor linkage lists on a worker thread, skipping any
     * list already cached. Every fetch reads GlobalDefines.sDeviceConfigure, so the device config
     * must already be loaded. On success it sends the finish message with the show type; when a
     * fetch yields null it toasts, dismisses the dialog and returns without sending.
     */
    public void startGetAlarmActionLinkageConfigInfoList(int showType, int threadID) {
        LogUtil.i(TAG, "startGetAlarmActionLinkageConfigInfoList: showType =  " + showType);
        showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                // Cancelling the dialog makes every fetch started with the old id stale.
                GetAlarmActionLinkageConfigInfoListThreadID++;
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Only the three V3 alarm types need the object and app-trigger lists; temperature
                // and humidity go straight to the sensor list. Example: showType 11 fetches only
                // sensors, then sends the finish message with arg1 11.
                if (showType == SHOW_TYPE_ALARM_SETTING_V3 || showType == SHOW_TYPE_ALARM_SETTING_V3_POWER_MODE || showType == SHOW_TYPE_ALARM_SETTING_V3_FRAGMENT) {
                    // The id is checked before each fetch, so after a cancel the thread stops
                    // fetching further lists and never sends the finish message.
                    if (mAlarmActionLinkageConfigObjectInfoList == null && threadID == GetAlarmActionLinkageConfigInfoListThreadID) {
                        LogUtil.d(TAG, "获取mAlarmActionLinkageConfigObjectInfoList");
                        mAlarmActionLinkageConfigObjectInfoList =
                                AlarmActionLinkageConfigObjectSetting.getAlarmActionLinkageConfigObjectInfoList(
                                        GlobalDefines.sDeviceConfigure.getAlarmV3ConfigInfo(),
                                        mDeviceInfo, mLoginHandle
                                );
                        LogUtil.d(TAG, "mAlarmActionLinkageConfigObjectInfoList = " + mAlarmActionLinkageConfigObjectInfoList);
                        // A null result leaves the field null, so the next call tries again.
                        if (mAlarmActionLinkageConfigObjectInfoList == null && threadID == GetAlarmActionLinkageConfigInfoListThreadID) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showToast(getResources().getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                                    dismissLoadingDialog();
                                    // The V3 and V3 power-mode pages are pushed over an existing
                                    // page, so the activity stays open on failure. The other types
                                    // finish it, because no page has been added for them yet.
                                    if (showType != SHOW_TYPE_ALARM_SETTING_V3 && showType != SHOW_TYPE_ALARM_SETTING_V3_POWER_MODE) {
                                        finish();
                                    }
                                }
                            });
                            return;
                        }
                    } else {
                        LogUtil.d(TAG, "已存在mAlarmActionLinkageConfigObjectInfoList = " + mAlarmActionLinkageConfigObjectInfoList);
                    }
                    if (mAlarmActionLinkageConfigAppTrigInfoList == null && threadID == GetAlarmActionLinkageConfigInfoListThreadID) {
                        LogUtil.d(TAG, "获取mAlarmActionLinkageConfigAppTrigInfoList");
                        mAlarmActionLinkageConfigAppTrigInfoList =
                                AlarmActionLinkageConfigAppTrigSetting.getAlarmActionLinkageConfigAppTrigInfoList(
                                        GlobalDefines.sDeviceConfigure.getAlarmV3ConfigInfo(),
                                        mDeviceInfo, mLoginHandle
                                );
                        LogUtil.d(TAG, "mAlarmActionLinkageConfigAppTrigInfoList = " + mAlarmActionLinkageConfigAppTrigInfoList);
                        // A missing app-trigger list never finishes the activity, whatever the
                        // show type.
                        if (mAlarmActionLinkageConfigAppTrigInfoList == null && threadID == GetAlarmActionLinkageConfigInfoListThreadID) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showToast(getResources().getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                                    dismissLoadingDialog();
                                }
                            });
                            return;
                        }
                    } else {
                        LogUtil.d(TAG, "已存在mAlarmActionLinkageConfigAppTrigInfoList = " + mAlarmActionLinkageConfigAppTrigInfoList);
                    }
                }
                // Every fetch type, including temperature and humidity, needs the sensor list.
                if (showType == SHOW_TYPE_HUMIDITY_ABNORMAL_ALARM || showType == SHOW_TYPE_TEMPERATURE_ABNORMAL_ALARM
                        || showType == SHOW_TYPE_ALARM_SETTING_V3 || showType == SHOW_TYPE_ALARM_SETTING_V3_POWER_MODE || showType == SHOW_TYPE_ALARM_SETTING_V3_FRAGMENT) {
                    if (mAlarmActionLinkageConfigSensorInfoList == null && threadID == GetAlarmActionLinkageConfigInfoListThreadID) {
                        LogUtil.d(TAG, "获取mAlarmActionLinkageConfigSensorInfoList");
                        mAlarmActionLinkageConfigSensorInfoList =
                                AlarmActionLinkageConfigSensorSetting.getAlarmActionLinkageConfigSensorInfoList(
                                        GlobalDefines.sDeviceConfigure.getAlarmV3ConfigInfo(),
                                        mDeviceInfo, mLoginHandle
                                );
                        LogUtil.d(TAG, "mAlarmActionLinkageConfigSensorInfoList = " + mAlarmActionLinkageConfigSensorInfoList);
                        if (mAlarmActionLinkageConfigSensorInfoList == null && threadID == GetAlarmActionLinkageConfigInfoListThreadID) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showToast(getResources().getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                                    dismissLoadingDialog();
                                    if (showType != SHOW_TYPE_ALARM_SETTING_V3 && showType != SHOW_TYPE_ALARM_SETTING_V3_POWER_MODE) {
                                        finish();
                                    }
                                }
                            });
                            return;
                        }
                    } else {
                        LogUtil.d(TAG, "已存在mAlarmActionLinkageConfigSensorInfoList = " + mAlarmActionLinkageConfigSensorInfoList);
                    }
                }
                // Sent only if no cancel happened; handleMessage then adds the page and dismisses
                // the dialog.
                if (threadID == GetAlarmActionLinkageConfigInfoListThreadID) {
                    sendMsg(FINISH_GET_ALARM_ACTION_LINKAGE_CONFIG_INFO_LIST, showType, 0);
                }
            }
        }).start();
    }

    /**
     * Returns true when the combined on-state of the supported event switches in the edited config
     * differs from the stored master switch. Each event counts only if it is supported and its
     * switch is 1. Example: PIR supported with switch 1 and a stored master switch of 0 gives
     * true; a stored master of 1 gives false. GlobalDefines.sDeviceConfigure must be loaded.
     */
    public boolean checkAlarmEventSwitch(AlarmV3ConfigInfo alarmV3ConfigInfo) {
        AlarmV3ConfigInfo alarmV3ConfigInfoOld = GlobalDefines.sDeviceConfigure.getAlarmV3ConfigInfo();
        boolean temperature = alarmV3ConfigInfo.isSupportTemperature() && alarmV3ConfigInfo.getAlarmEventTemperatureSwitch() == 1;
        boolean humidity = alarmV3ConfigInfo.isSupportHumidity() && alarmV3ConfigInfo.getAlarmEventHumidSwitch() == 1;
        boolean pirHuman = alarmV3ConfigInfo.isSupportPir() && alarmV3ConfigInfo.getAlarmEventPirSwitch() == 1;
        boolean animalPir = alarmV3ConfigInfo.isSupportAnimalPir() && alarmV3ConfigInfo.getAlarmEventAnimalPirSwitch() == 1;
        boolean anonymousObject = alarmV3ConfigInfo.isSupportAnymousObject() && alarmV3ConfigInfo.getAlarmEventAnymousObjectSwitch() == 1;
        boolean humanObject = alarmV3ConfigInfo.isSupportHumanObject() && alarmV3ConfigInfo.getAlarmEventHumanObjectSwitch() == 1;
        return (temperature || humidity || pirHuman || anonymousObject || humanObject || animalPir) != (alarmV3ConfigInfoOld.getAlarmEventSwitch() == 1);
    }

    /**
     * Returns whether any supported event switch in the given config is 1, without comparing
     * against the stored config.
     */
    public boolean checkOtherAlarmEventSwitch(AlarmV3ConfigInfo alarmV3ConfigInfo) {
        GlobalDefines.sDeviceConfigure.getAlarmV3ConfigInfo();
        boolean temperature = alarmV3ConfigInfo.isSupportTemperature() && alarmV3ConfigInfo.getAlarmEventTemperatureSwitch() == 1;
        boolean humidity = alarmV3ConfigInfo.isSupportHumidity() && alarmV3ConfigInfo.getAlarmEventHumidSwitch() == 1;
        boolean pirHuman = alarmV3ConfigInfo.isSupportPir() && alarmV3ConfigInfo.getAlarmEventPirSwitch() == 1;
        boolean animalPir = alarmV3ConfigInfo.isSupportAnimalPir() && alarmV3ConfigInfo.getAlarmEventAnimalPirSwitch() == 1;
        boolean anonymousObject = alarmV3ConfigInfo.isSupportAnymousObject() && alarmV3ConfigInfo.getAlarmEventAnymousObjectSwitch() == 1;
        boolean humanObject = alarmV3ConfigInfo.isSupportHumanObject() && alarmV3ConfigInfo.getAlarmEventHumanObjectSwitch() == 1;
        return temperature || humidity || pirHuman || anonymousObject || humanObject || animalPir;
    }

    /**
     * Maps the area list returned under key "key" onto the cached object linkage list. A null list
     * leaves the objects untouched.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == mActivityResult && data != null) {
            List<AreaRelatedAlarmInfo> list = data.getParcelableArrayListExtra("key");
            if (list == null) {
                return;
            }
            LogUtil.d(TAG, "onActivityResult =" + list);
            // An area is attached to an object when every bit of the object's id is set in the
            // area's alarm id. Example: alarm id 6 with object id 2 gives 6 & 2 = 2, a match;
            // object id 1 gives 0, no match. An object id of 0 matches every area. An empty
            // returned list sets each object's areas to null; a non-empty one with no matches sets
            // an empty list.
            for (int i = 0; i < mAlarmActionLinkageConfigObjectInfoList.size(); i++) {
                if (list.isEmpty()) {
                    mAlarmActionLinkageConfigObjectInfoList.get(i).setAreaProperties(null);
                } else {
                    List<AlarmActionLinkageConfigObjectInfo.areaProperty> areaProperties = new ArrayList<>();
                    for (int j = 0; j < list.size(); j++) {
                        if ((list.get(j).getAlarmId() &
                                mAlarmActionLinkageConfigObjectInfoList.get(i).getId()) == mAlarmActionLinkageConfigObjectInfoList.get(i).getId()) {
                            // Only the area id is carried over; the other two fields are 0.
                            areaProperties.add(new AlarmActionLinkageConfigObjectInfo.areaProperty(list.get(j).getAreaId(), 0, 0));
                        }
                    }
                    mAlarmActionLinkageConfigObjectInfoList.get(i).setAreaProperties(areaProperties);
                }
            }
        }
    }

    /**
     * Bumps the id so only this query reports. getType is echoed back in arg2, so the caller can
     * tell which request answered.
     */
    public void startNewPlatformGetSDCardThread(int getType, Handler handlerWhat) {
        ++mSDCardInfoThreadID;
        new ThreadGetSDCard(mSDCardInfoThreadID, getType, handlerWhat).start();
    }

    /**
     * Makes a running SD card query stale.
     */
    public void stopNewPlatformGetSDCardThread() {
        ++mSDCardInfoThreadID;
    }

    /**
     * Refreshes the record info in the shared config and reports to the handler with what 2, arg1
     * 256 or -1, and arg2 set to the caller's type.
     */
    private class ThreadGetSDCard extends Thread {
        private final int nSDCareID;
        private final int type;

        private final Handler handler;

        public ThreadGetSDCard(
                int nSDCareID,
                int type,
                final Handler handlerWhat) {
            this.nSDCareID = nSDCareID;
            this.type = type;
            this.handler = handlerWhat;
        }

        public void run() {  // 新协议
            // A thread that is already stale when it starts sends nothing.
            if (nSDCareID == mSDCardInfoThreadID) {
                if (GlobalDefines.sDeviceConfigure != null) {
                    // A missing device or login, or a protocol version below 5, reports 256
                    // without querying, so callers keep the cached record info.
                    if (mDeviceInfo == null || mLoginHandle == null || mLoginHandle.getPver() < 5) {

                        if (nSDCareID == mSDCardInfoThreadID) {
                            Message msg = handler.obtainMessage();
                            msg.what = 2;
                            msg.arg1 = 256;
                            msg.arg2 = type;
                            handler.sendMessage(msg);
                        }
                        return;
                    }
                    DeviceConfigInfo getInfo = DeviceConfigSetting.getDeviceSDCardInfo(mLoginHandle, GlobalDefines.sDeviceConfigure, mDeviceInfo, DeviceConfigSettingActivity.this);
                    LogUtil.feedback().d(TAG, "getDeviceSDCardInfo: configInfo=" + (getInfo != null ? getInfo.toString() : "null"));
                    // Only the record info is copied into the shared config; the rest of the
                    // returned config is discarded.
                    if (getInfo != null && nSDCareID == mSDCardInfoThreadID) {
                        GlobalDefines.sDeviceConfigure.setmRecordInfo(getInfo.getmRecordInfo());
                        if (nSDCareID == mSDCardInfoThreadID) {
                            Message msg = handler.obtainMessage();
                            msg.what = 2;
                            msg.arg1 = 256;
                            msg.arg2 = type;
                            handler.sendMessage(msg);
                        }
                    } else {
                        // Failures are posted whether or not the id is still current; success is
                        // posted only while it matches.
                        Message msg = handler.obtainMessage();
                        msg.what = 2;
                        msg.arg1 = -1;
                        msg.arg2 = type;
                        handler.sendMessage(msg);
                    }
                } else {
                    Message msg = handler.obtainMessage();
                    msg.what = 2;
                    msg.arg1 = -1;
                    msg.arg2 = type;
                    handler.sendMessage(msg);
                }
            }
        }
    }

    /**
     * Reports whether prompt sound data has been stored in the shared config;
     * GlobalDefines.sDeviceConfigure must be non-null.
     */
    public boolean checkPromptSoundPropertiesExist() {
        if (GlobalDefines.sDeviceConfigure.getPromptSoundsInfoNewPlatform() != null) {
            return true;
        }
        return false;
    }

    /**
     * Queries the custom prompt sound list on a worker thread and caches it in the shared config
     * as file infos plus list properties, then posts runnable to the UI thread. The loading dialog
     * is left up on success; only the failure path dismisses it here.
     */
    public void getPromptSoundProperties(final Runnable runnable) {
        LogUtil.d(TAG, "getPromptSoundProperties");
        showLoadingDialog(false, "", null);
        new Thread(new Runnable() {
            @Override
            public void run() {
                IoTFileListQueryRes fileListQueryRes = null;
                int nResult = 0;
                // Asks for file size, storage location and type in one request by OR-ing the three
                // field flags.
                int flag = Protocol.FileListFi.FILE_SIZE.getValue() | Protocol.FileListFi.FILE_STORAGE.getValue() | Protocol.FileListFi.FILE_TYPE.getValue();
                // Protocol version 5 or later uses the MQ variant of the file list query; older
                // versions use the plain one. Both take the custom prompt audio directory id, the
                // flags, -1 and null.
                if (mLoginHandle.getPver() >= 5) {
                    fileListQueryRes = DeviceFileSetting.fileListQueryByMq(mLoginHandle.isMRMode(), mLoginHandle, Protocol.DFID_AUDIO_CUSTOM_PROMPT,
                            flag, -1, null);
                    if (fileListQueryRes != null) {
                        nResult = fileListQueryRes.getResult();
                    }
                } else {
                    fileListQueryRes = DeviceFileSetting.fileListQuery(mLoginHandle.isMRMode(), mLoginHandle, Protocol.DFID_AUDIO_CUSTOM_PROMPT,
                            flag, -1, null);
                    if (fileListQueryRes != null) {
                        nResult = fileListQueryRes.getResult();
                    }
                }
                // nResult stays 0 when no response arrives, so a null response takes the failure
                // path.
                if (nResult == 256) {//获取提示音列表成功
                    PromptSoundsInfoNewPlatform promptSoundsInfoNewPlatform = new PromptSoundsInfoNewPlatform();
                    promptSoundsInfoNewPlatform.promptSoundFileInfoList = new LinkedList<>();
                    LogUtil.d(TAG, "getPromptSoundProperties success  fileListQueryRes= " + fileListQueryRes);
                    // Each raw list entry is wrapped in a PromptSoundFileInfo in reply order.
                    for (Object object : fileListQueryRes.getList()) {
                        PromptSoundFileInfo fileInfo = new PromptSoundFileInfo(object);
                        promptSoundsInfoNewPlatform.promptSoundFileInfoList.add(fileInfo);
                    }
                    promptSoundsInfoNewPlatform.promptSoundListPropertiesInfo = new PromptSoundListPropertiesInfo(fileListQueryRes.getAttr(), fileListQueryRes.getSpec());
                    GlobalDefines.sDeviceConfigure.setPromptSoundsInfoNewPlatform(promptSoundsInfoNewPlatform);
                    // A null runnable means the data is only cached.
                    if (runnable != null) {
                        runOnUiThread(runnable);
                    }
                } else {
                    LogUtil.d(TAG, "getPromptSoundProperties()  nResult= " + nResult);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoadingDialog();
                            ToastUtils.showToast(DeviceConfigSettingActivity.this, R.string.str_network_error);
                        }
                    });

                }

            }
        }).start();
    }

    /**
     * Re-runs the file list query on the calling thread and copies only the available device space
     * into the existing properties. It does nothing until initPromptSoundList has set
     * mPromptSoundListPropertiesInfo.
     */
    public void refreshPromptSoundDeviceSpace() {
        if (mPromptSoundListPropertiesInfo == null) {
            return;
        }
        IoTFileListQueryRes fileListQueryRes = null;
        int flag = Protocol.FileListFi.FILE_SIZE.getValue() | Protocol.FileListFi.FILE_STORAGE.getValue() | Protocol.FileListFi.FILE_TYPE.getValue();
        if (mLoginHandle.getPver() >= 5) {
            fileListQueryRes = DeviceFileSetting.fileListQueryByMq(mLoginHandle.isMRMode(), mLoginHandle, Protocol.DFID_AUDIO_CUSTOM_PROMPT,
                    flag, -1, null);
        } else {
            fileListQueryRes = DeviceFileSetting.fileListQuery(mLoginHandle.isMRMode(), mLoginHandle, Protocol.DFID_AUDIO_CUSTOM_PROMPT,
                    flag, -1, null);
        }
        if (fileListQueryRes != null && fileListQueryRes.getResult() == 256) {
            PromptSoundListPropertiesInfo info = new PromptSoundListPropertiesInfo(fileListQueryRes.getAttr(), fileListQueryRes.getSpec());
            // A negative space value is ignored, and the old value is kept.
            if (info.availableDeviceSpace >= 0) {
                mPromptSoundListPropertiesInfo.availableDeviceSpace = info.availableDeviceSpace;
                LogUtil.feedback().d(TAG, "refreshPromptSoundDeviceSpace lfr=" + info.availableDeviceSpace);
            }
        } else {
            LogUtil.feedback().d(TAG, "refreshPromptSoundDeviceSpace failed result=" + (fileListQueryRes == null ? "null" : fileListQueryRes.getResult()));
        }
    }

    /**
     * Splits the cached prompt sounds into device and SD card lists, but only while one of the
     * three fields is null; once all are set, later changes to the shared config are not picked up
     * here. It returns early, leaving fields null, when no prompt sound data is cached.
     */
    public void initPromptSoundList() {
        if (mPromptSoundListPropertiesInfo == null || mDevicePromptSoundsList == null || mSdcardPromptSoundsList == null) {
            LogUtil.d(TAG, "initPromptSoundList() called " + " GlobalDefines.sDeviceConfigure.getPromptSoundsInfoNewPlatform= " + (GlobalDefines.sDeviceConfigure != null ? GlobalDefines.sDeviceConfigure.getPromptSoundsInfoNewPlatform() : null));
            if (GlobalDefines.sDeviceConfigure == null || GlobalDefines.sDeviceConfigure.getPromptSoundsInfoNewPlatform() == null) {
                return;
            }
            mPromptSoundListPropertiesInfo = GlobalDefines.sDeviceConfigure.getPromptSoundsInfoNewPlatform().promptSoundListPropertiesInfo;
            mDevicePromptSoundsList = new ArrayList<>();
            mSdcardPromptSoundsList = new ArrayList<>();
            for (PromptSoundFileInfo promptSoundFileInfo : GlobalDefines.sDeviceConfigure.getPromptSoundsInfoNewPlatform().promptSoundFileInfoList) {
                if (promptSoundFileInfo.getStoragePosition() == Protocol.FileListStorage.INTERNAL.getValue()) {
                    // Inserting at index 0 reverses the order. Example: [a internal, b card, c
                    // internal] gives device [c, a] and card [b].
                    mDevicePromptSoundsList.add(0, promptSoundFileInfo);
                } else {
                    mSdcardPromptSoundsList.add(0, promptSoundFileInfo);
                }
            }
        }
    }

    /**
     * Fetches the online music list for the app language and, on a parsed result of 0, replaces
     * onlineMusicList and runs runnable. Cancelling the loading dialog cancels the request.
     */
    public void startGetOnlineMusic(Runnable runnable) {
        LogUtil.i(TAG, "startGetOnlineMusic");
        showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                stopGetOnlineMusic();
            }
        });
        OkHttpUtil.getOnlineMusic(GlobalDefines.getLanguageType(DeviceConfigSettingActivity.this), new okhttp3.Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                LogUtil.e(TAG, "getOnlineMusic onFailure exception: " + e.toString());
                // A cancelled call fails silently, with no toast and no dismissal here.
                if (!call.isCanceled()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoadingDialog();
                            ToastUtils.showToast(DeviceConfigSettingActivity.this, R.string.str_network_error);
                        }
                    });
                }
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                if (response.isSuccessful()) {
                    String responseData = null;
                    if (response.body() != null) {
                        responseData = response.body().string();
                    }
                    if (responseData != null && !call.isCanceled()) {
                        LogUtil.i(TAG, "getOnlineMusic onResponse responseData: " + responseData);
                        try {
                            MusicJsonParse musicJsonParse = new Gson().fromJson(responseData, MusicJsonParse.class);
                            // A non-zero result leaves the list and runnable untouched and shows
                            // no error; the final step still dismisses the dialog.
                            if (musicJsonParse.getResult() == 0) {
                                LogUtil.d(TAG, "musicJsonParse = " + musicJsonParse);
                                if (onlineMusicList == null) {
                                    onlineMusicList = new ArrayList<>();
                                }
                                onlineMusicList.clear();
                                onlineMusicList.addAll(musicJsonParse.getMusic());
                                // The runnable runs right here in the callback, not posted through
                                // runOnUiThread.
                                runnable.run();
                            }
                        } catch (JsonSyntaxException e) {
                            LogUtil.e(TAG, "getOnlineMusic onResponse exception: " + e.toString());
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.showToast(DeviceConfigSettingActivity.this, R.string.str_network_error);
                                }
                            });
                        }
                    } else {
                        if (call.isCanceled()) {
                            LogUtil.e(TAG, "getOnlineMusic onResponse canceled");
                        } else {
                            LogUtil.e(TAG, "getOnlineMusic onResponse responseData null");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.showToast(DeviceConfigSettingActivity.this, R.string.str_network_error);
                                }
                            });
                        }
                    }
                } else {
                    LogUtil.e(TAG, "getOnlineMusic onResponse not success");
                    response.close();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showToast(DeviceConfigSettingActivity.this, R.string.str_network_error);
                        }
                    });
                }
                // Runs after every response branch, so the dialog closes whether parsing succeeded
                // or not.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                    }
                });
            }
        });
    }

    private void stopGetOnlineMusic() {
        OkHttpUtil.cancelGetOnlineMusic();
    }

    //改名
    public int doRenamePromptSound(int id, String newName) {
        // Renames a custom prompt sound by file id, blocking the calling thread for the request.
        // The args array holds one object with the id and, under key n64, the Base64 of the name's
        // bytes in the platform default charset, without line breaks. It returns -257 when no
        // response arrives, and otherwise the response's own result.
        LogUtil.feedback().d(TAG, "doRenamePromptSound 自定义提示音重命名" + " id=" + id + ", name=" + newName);
        Protocol.FileListCtrl ctrl = Protocol.FileListCtrl.RENAME;
        JSONArray args = new JSONArray();
        JSONObject object = new JSONObject();
        try {
            object.put("id", id);
            object.put("n64", Base64.encodeToString(newName.getBytes(), Base64.NO_WRAP));
            args.put(object);
        } catch (JSONException e) {
            LogUtil.feedback().e(TAG, "doRenamePromptSound JSONException=" + e);
        }
        int nResult = -257;
        // Protocol version 5 or later sends through the MQ control call; older versions use the
        // plain one.
        if (mLoginHandle.getPver() >= 5) {
            IoTFileListCtrlRes response = DeviceFileSetting.fileListCtrlByMq(mLoginHandle.isMRMode(), mLoginHandle, Protocol.DFID_AUDIO_CUSTOM_PROMPT, ctrl, args);
            if (response != null) {
                nResult = response.getResult();
            }
        } else {
            IoTFileListCtrlRes response = DeviceFileSetting.fileListCtrl(mLoginHandle.isMRMode(), mLoginHandle, Protocol.DFID_AUDIO_CUSTOM_PROMPT, ctrl, args);
            if (response != null) {
                nResult = response.getResult();
            }
        }
        LogUtil.feedback().d(TAG, "doPromptSoundRename: nResult = " + nResult);
        return nResult;
    }

    //删除
    public int doDeletePromptSounds(JSONArray args) {
        // Sends the caller's args unchanged with the DELETE control, using the same version split
        // and -257 default as rename, and blocks the calling thread.
        LogUtil.feedback().d(TAG, "doDeletePromptSounds " + " 删除一组自定义提示音" + " list=" + args);
        Protocol.FileListCtrl ctrl = Protocol.FileListCtrl.DELETE;
        int nResult = -257;
        if (mLoginHandle.getPver() >= 5) {
            IoTFileListCtrlRes response = DeviceFileSetting.fileListCtrlByMq(mLoginHandle.isMRMode(), mLoginHandle, Protocol.DFID_AUDIO_CUSTOM_PROMPT, ctrl, args);
            if (response != null) {
                nResult = response.getResult();
            }
        } else {
            IoTFileListCtrlRes response = DeviceFileSetting.fileListCtrl(mLoginHandle.isMRMode(), mLoginHandle, Protocol.DFID_AUDIO_CUSTOM_PROMPT, ctrl, args);
            if (response != null) {
                nResult = response.getResult();
            }
        }
        LogUtil.feedback().d(TAG, "doDeletePromptSounds: nResult = " + nResult);
        return nResult;
    }

    /**
     * Applies a prompt sound to one object, sensor or app-trigger entry. The filter holds only
     * that entry's id, so only it is sent. The listener and dismissal run once per entry in the
     * reply, on the UI thread. A null or unparsable reply, or one with no entries, reports
     * failure.
     */
    public void doApplyPromptSound(Object data, onPromptSoundApplyListener listener) {
        LogUtil.d(TAG, "doApplyPromptSound: object= " + data);
        LogUtil.d(TAG, "doApplyPromptSound: 应用一个自定义提示音 " + ",object= " + data);
        showLoadDialogWithCancelControl(false, false, "", null);
        if (data != null) {
            if (data instanceof AlarmActionLinkageConfigObjectInfo) {
                AlarmActionLinkageConfigObjectInfo alarmActionLinkageConfigObjInfo = (AlarmActionLinkageConfigObjectInfo) data;
                List<AlarmActionLinkageConfigObjectInfo> objects = new LinkedList<>();
                objects.add(alarmActionLinkageConfigObjInfo);
                List<Integer> filter = new LinkedList<>();
                filter.add(alarmActionLinkageConfigObjInfo.getId());
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        AlarmActionLinkageConfigObjectSetting.ObjectReslut objectReslut = AlarmActionLinkageConfigObjectSetting.setSound(objects, mDeviceInfo, mLoginHandle, filter);
                        LogUtil.d(TAG, "doApplyPromptSound: objectReslut=" + new Gson().toJson(objectReslut));
                        LogUtil.d(TAG, "doApplyPromptSound: 应用一个自定义提示音,结果objectReslut=" + new Gson().toJson(objectReslut));
                        // posted records whether any UI callback was queued; when none was,
                        // postApplyPromptSoundFailed reports failure instead.
                        boolean posted = false;
                        if (objectReslut != null && objectReslut.getObj() != null) {
                            for (AlarmActionLinkageConfigObjectSetting.ObjectReslut.Objs objs1 : objectReslut.getObj()) {
                                posted = true;
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Code 1000 reports success; any other code toasts and
                                        // reports failure.
                                        if (objs1.getCode() != 1000) {
                                            showToast(getString(R.string.apply_fail_please_check_network), Toast.LENGTH_SHORT);
                                            listener.onPromptSoundApply(false);
                                        } else {
                                            listener.onPromptSoundApply(true);
                                        }
                                        dismissLoadingDialog();
                                    }
                                });
                            }
                        }
                        if (!posted) {
                            postApplyPromptSoundFailed(listener);
                        }
                    }
                }).start();
            } else if (data instanceof AlarmActionLinkageConfigSensorInfo) {
                AlarmActionLinkageConfigSensorInfo sensorInfo = (AlarmActionLinkageConfigSensorInfo) data;
                List<AlarmActionLinkageConfigSensorInfo> sensors = new LinkedList<>();
                sensors.add(sensorInfo);
                List<Integer> filter = new LinkedList<>();
                filter.add(sensorInfo.getId());
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The sensor setter returns a plain object; its string form is parsed as
                        // JSON and the sens array is read from it.
                        Object result = AlarmActionLinkageConfigSensorSetting.setSound(sensors, mDeviceInfo, mLoginHandle, filter);
                        LogUtil.d(TAG, "doApplyPromptSound result=" + new Gson().toJson(result));
                        LogUtil.d(TAG, "doApplyPromptSound: 应用一个自定义提示音,结果result=" + new Gson().toJson(result));
                        if (result == null) {
                            postApplyPromptSoundFailed(listener);
                            return;
                        }
                        JSONObject jsonObject;
                        JSONArray jsonArray;
                        boolean posted = false;
                        try {
                            jsonObject = new JSONObject(result.toString());
                            jsonArray = jsonObject.getJSONArray("sens");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject sensorEntry = jsonArray.getJSONObject(i);
                                posted = true;
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            if (sensorEntry.getInt("code") != 1000) {
                                                showToast(getString(R.string.apply_fail_please_check_network), Toast.LENGTH_SHORT);
                                                listener.onPromptSoundApply(false);
                                            } else {
                                                listener.onPromptSoundApply(true);
                                            }
                                            dismissLoadingDialog();
                                        } catch (JSONException e) {
                                            LogUtil.e(TAG, "doApplyPromptSound alarmActionLinkageConfigSensorInfo != null " + " JSONException: " + e);
                                            showToast(getString(R.string.apply_fail_please_check_network), Toast.LENGTH_SHORT);
                                            listener.onPromptSoundApply(false);
                                            dismissLoadingDialog();
                                        }
                                    }
                                });
                            }
                        } catch (JSONException e) {
                            // If parsing fails after some entries were queued, those still run and
                            // no extra failure is sent. If it fails before any were queued, posted
                            // stays false.
                            LogUtil.e(TAG, "doApplyPromptSound JSONException: " + e);
                        }
                        if (!posted) {
                            postApplyPromptSoundFailed(listener);
                        }
                    }
                }).start();
            } else if (data instanceof AlarmActionLinkageConfigAppTrigInfo) {
                AlarmActionLinkageConfigAppTrigInfo appTrigInfo = (AlarmActionLinkageConfigAppTrigInfo) data;
                List<AlarmActionLinkageConfigAppTrigInfo> appTriggers = new LinkedList<>();
                appTriggers.add(appTrigInfo);
                List<Integer> filter = new LinkedList<>();
                filter.add(appTrigInfo.getId());
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        AlarmActionLinkageConfigAppTrigSetting.AppResult appResult = AlarmActionLinkageConfigAppTrigSetting.setSound(appTriggers, mDeviceInfo, mLoginHandle, filter);
                        LogUtil.d(TAG, "doApplyPromptSound: appResult=" + new Gson().toJson(appResult));
                        LogUtil.d(TAG, "doApplyPromptSound: 应用一个自定义提示音,结果appResult=" + new Gson().toJson(appResult));
                        boolean posted = false;
                        if (appResult != null && appResult.getApps() != null) {
                            for (AlarmActionLinkageConfigAppTrigSetting.AppResult.Objs objs1 : appResult.getApps()) {
                                posted = true;
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (objs1.getCode() != 1000) {
                                            showToast(getString(R.string.apply_fail_please_check_network), Toast.LENGTH_SHORT);
                                            listener.onPromptSoundApply(false);
                                        } else {
                                            // Only the app-trigger branch shows a toast on
                                            // success.
                                            showToast(getString(R.string.apply_succeed), Toast.LENGTH_SHORT);
                                            listener.onPromptSoundApply(true);
                                        }
                                        dismissLoadingDialog();
                                    }
                                });
                            }
                        }
                        if (!posted) {
                            postApplyPromptSoundFailed(listener);
                        }
                    }
                }).start();
            }
        }
    }

    /**
     * Shared failure path: toast, listener with false, then dismissal, all on the UI thread.
     */
    private void postApplyPromptSoundFailed(onPromptSoundApplyListener listener) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showToast(getString(R.string.apply_fail_please_check_network), Toast.LENGTH_SHORT);
                listener.onPromptSoundApply(false);
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Asks the device to play prompt file id of the given type through the V3 action call. The
     * listener gets true only for result 256, and it is called only when an action result comes
     * back; a null result makes no listener call.
     */
    public void doDevicePlayPromptSound(int id, int type, onPromptSoundPlayListener listener) {
        LogUtil.d(TAG, "doDevicePlayPromptSound " + " 让设备执行播放提示音动作" + " id=" + id + "  type=" + type);
        showLoadingDialog(false, "", null);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A JSON failure is only logged, and the action is still sent with whatever args
                // were put.
                JSONObject args = new JSONObject();
                try {
                    args.put("type", type);
                    args.put("id", id);
                } catch (JSONException e) {
                    LogUtil.feedback().e(TAG, "doDevicePlayPromptSound e= " + e);
                }
                ActionResult actionResult = DeviceConfigSetting.startActionNewPlatformV3(mDeviceInfo, mLoginHandle, Protocol.DAID_AUDIO_PROMPT_PLAY, args, false);
                LogUtil.feedback().d(TAG, "doDevicePlayPromptSound result=" + new Gson().toJson(actionResult));
                if (actionResult != null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            listener.onPromptSoundPlay(actionResult.getResult() == 256);
                            dismissLoadingDialog();
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Same flow as play, with an empty args object. The dismissal is skipped when activity() is
     * null, finishing or destroyed by the time the result arrives.
     */
    public void doDeviceStopPromptSound(onPromptSoundStopListener listener) {
        LogUtil.d(TAG, "doDeviceStopPromptSound " + " 让设备执行停止播放动作");
        showLoadingDialog(false, "", null);
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject args = new JSONObject();
                ActionResult actionResult = DeviceConfigSetting.startActionNewPlatformV3(mDeviceInfo, mLoginHandle, Protocol.DAID_AUDIO_PROMPT_STOP, args, false);
                LogUtil.feedback().d(TAG, "doDeviceStopPromptSound " + "让设备执行停止播放动作 result=" + new Gson().toJson(actionResult));
                LogUtil.d(TAG, "doDeviceStopPromptSound result=" + new Gson().toJson(actionResult));
                if (actionResult != null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            listener.onPromptSoundStop(actionResult.getResult() == 256);
                            if (activity() != null && activity().isFinishing() == false && !activity().isDestroyed()) {
                                dismissLoadingDialog();
                            }
                        }
                    });

                }
            }
        }).start();
    }

    public enum PromptSoundTarget {
        AlARM_HUMAN,//形似人体报警
        AlARM_MOTION,//运动检测报警
        AlARM_PIR,//人体报警
        ALARM_ANIMAL_PIR,//宠物报警
        AlARM_TEMPERATURE,//温度异常报警
        AlARM_HUMIDITY,//湿度异常报警
        ALARM_CAR,//车辆检测
        ALARM_PET,//宠物检测
        ALARM_ACTIVE,//主动提醒
    }

    /**
     * All three listeners are called on the UI thread by doApplyPromptSound,
     * doDevicePlayPromptSound and doDeviceStopPromptSound.
     */
    public interface onPromptSoundApplyListener {
        void onPromptSoundApply(boolean bSuccess);
    }

    public interface onPromptSoundPlayListener {
        void onPromptSoundPlay(boolean bSuccess);
    }

    public interface onPromptSoundStopListener {
        void onPromptSoundStop(boolean bSuccess);
    }

    /**
     * Plain value holder for one access record, kept in mAccessRecordInfoList; toString prints all
     * three fields.
     */
    public static class AccessRecordInfo {
        public String userName;
        public String ip;
        public long timeStamp;

        public AccessRecordInfo(String userName, String ip, long timeStamp) {
            this.userName = userName;
            this.ip = ip;
            this.timeStamp = timeStamp;
        }

        @Override
        public String toString() {
            return "AccessRecordInfo{" +
                    "userName='" + userName + '\'' +
                    ", ip='" + ip + '\'' +
                    ", timeStamp=" + timeStamp +
                    '}';
        }
    }
}
