/*
 * Hosts the cloud-device management screens in one fragment container. It picks add-device,
 * bound-device or device-settings content from a nested bundle that actionStart builds. For
 * new-platform devices whose ability is missing or marks long-power AOV recording, it first shows
 * a loading dialog and runs a background thread. That thread logs in over MQ, P2P or a plain
 * login, fetches the device configuration and SD-card record info, and stores them in
 * GlobalDefines. It then posts to the UI thread to open the settings fragment, or to show a toast
 * and go back. A generation counter lets a stopped or replaced thread drop its results, and back
 * presses pop the fragment back stack before the activity finishes.
 */
package com.ralnoto.v380pro.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.LoginHelper;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.org.eclipse.paho.mqttv5.util.MqttHelper;
import com.ralnoto.sdk.org.eclipse.paho.mqttv5.util.ObserverHelper;
import com.ralnoto.sdk.setting.DeviceConfigInfo;
import com.ralnoto.sdk.setting.DeviceConfigSetting;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.sdk.tools.InfoCollectManager;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.AcitvityUcloudDeviceManagerBinding;
import com.ralnoto.v380pro.fragments.UCloudAddDeviceFragment;
import com.ralnoto.v380pro.fragments.UCloudBoundDeviceFragment;
import com.ralnoto.v380pro.fragments.UCloudDeviceSettingsFragment;
import com.ralnoto.v380pro.json.UCloudPlanInfoListJsonParse;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;

import java.io.IOException;

public class UCloudDeviceManagerActivity extends BaseActivity<AcitvityUcloudDeviceManagerBinding> {

    /**
     * These three public keys are written only by the nine-argument actionStart. The other
     * overloads leave them to the defaults that doInOnCreateMethod reads.
     */
    public static final String KEY_BRAIN = "key_brain";
    public static final String KEY_RECORD_MINIATURE = "key_record_miniature";
    public static final String KEY_DEVICE_TYPE = "key_device_type";
    /**
     * Every extra travels inside one nested Bundle under this key. The no-argument actionStart
     * sends none, so with it this class adds no fragment and sets no title.
     */
    private static final String KEY_BUNDLE_EXTRAS = "key_bundle_extras";
    private static final String KEY_VIEW_TYPE = "key_view_type";
    /**
     * View types are read from KEY_VIEW_TYPE. initView treats any value other than these three as
     * the add-device view.
     */
    public static final int VIEW_TYPE_ADD_DEVICE = 0;
    public static final int VIEW_TYPE_BIND_DEVICE = 1;
    public static final int VIEW_TYPE_DEVICE_SETTING = 2;

    private static final String KEY_DEVICE_ID = "key_device_id";
    private static final String KEY_POSITION = "key_position";
    private static final String KEY_RECORD_STATUS = "key_record_status";
    private static final String KEY_RECORD_RESOLUTION = "key_record_resolution";
    /**
     * These values are copied from the extras and handed unchanged to UCloudDeviceSettingsFragment
     * by initDeviceSettingsView. mBindDeviceID also selects the DeviceInfo loaded from
     * DeviceManager, both in gotoDeviceSettingPage and when the model is saved.
     */
    private int mBindDeviceID;
    private int mBindDeviceListPosition;
    private int mBindDeviceRecordStatus;
    private int mRecodeResoulation;
    private int mMiniatureStatus;
    private int mBrainStatus;
    private int mDeviceType;

    /**
     * The config thread writes these from its worker thread before posting its result to the UI
     * thread. It writes them only while its generation is still current.
     */
    public LoginHandle mBindDeviceLoginHandle;
    public DeviceInfo mBindDeviceInfo;
    /**
     * Stays at its previous value when the device reports no ability object, because the thread
     * updates it only when getDevAbility() is non-null.
     */
    public boolean mBindDeviceIsLongPowerAovDevice = false;

    /**
     * This is a generation counter shared with the worker thread. Each start and each effective
     * stop increments it. A thread compares the ID it captured against this counter before each
     * login attempt, each config fetch, each global write and the UI post, so a stale thread skips
     * all later steps.
     */
    private LoginAndGetDeviceRecordConfigThread mLoginAndGetDeviceRecordConfigThread;
    private int mLoginAndGetDeviceRecordConfigThreadID = 0;

    @Override
    protected void doInOnCreateMethod(Bundle bundle, Intent intent) {
        setRootViewPaddingVerticalForAndroid15(binding.getRoot(), true, true);
        if (intent != null) {
            Bundle bundleExtra = intent.getBundleExtra(KEY_BUNDLE_EXTRAS);
            if (bundleExtra != null) {
                // Missing entries fall back to defaults: add-device view, device ID and position
                // 0, record status 0, resolution 10, miniature and brain 30, device type 10.
                int viewType = bundleExtra.getInt(KEY_VIEW_TYPE, VIEW_TYPE_ADD_DEVICE);
                mBindDeviceID = bundleExtra.getInt(KEY_DEVICE_ID, 0);
                mBindDeviceListPosition = bundleExtra.getInt(KEY_POSITION, 0);
                mBindDeviceRecordStatus = bundleExtra.getInt(KEY_RECORD_STATUS, 0);
                mRecodeResoulation = bundleExtra.getInt(KEY_RECORD_RESOLUTION, 10);
                mMiniatureStatus = bundleExtra.getInt(KEY_RECORD_MINIATURE, 30);
                mBrainStatus = bundleExtra.getInt(KEY_BRAIN, 30);
                mDeviceType = bundleExtra.getInt(KEY_DEVICE_TYPE, 10);
                // initView runs only when the nested bundle is present.
                initView(viewType);
            }
        }
    }

    @Override
    protected int[] bindClickId() {
        // Only the top bar's left button is bound, so onClicked treats every click as a back
        // press.
        return new int[]{R.id.btn_left_common_top_bar};
    }

    @Override
    protected void onClicked(View view) {
        onBackPressed();
    }

    /**
     * On first creation the container is empty, so exactly one of the three views is built. On
     * recreation the FragmentManager already holds a fragment in the container, so nothing new is
     * added and only the title is set again from the fragment's type.
     */
    private void initView(int viewType) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
        Fragment topFragment = fragmentManager.findFragmentById(R.id.fl_ucloud_device_manager_container);
        if (topFragment == null) {
            switch (viewType) {
                case VIEW_TYPE_ADD_DEVICE:
                    initAddDeviceView();
                    break;
                case VIEW_TYPE_BIND_DEVICE:
                    initBoundDeviceView();
                    break;
                case VIEW_TYPE_DEVICE_SETTING:
                    // Uses entry 1 with no plan data, so the settings fragment is built from this
                    // activity's extras. This may happen only after the login thread finishes.
                    gotoDeviceSettingPage(1, mBindDeviceListPosition, null);
                    break;
                default:
                    initAddDeviceView();
                    break;
            }
        } else {
            // 显示已存在的Fragment
            beginTransaction.show(topFragment);
            // 设置标题
            if (topFragment instanceof UCloudAddDeviceFragment) {
                binding.commonTopBar.tvTextCommonTopBar.setText(getResources().getString(R.string.str_more_menu_add_device));
            } else if (topFragment instanceof UCloudBoundDeviceFragment) {
                binding.commonTopBar.tvTextCommonTopBar.setText(getResources().getString(R.string.str_banged_device));
            } else if (topFragment instanceof UCloudDeviceSettingsFragment) {
                // The titles initDeviceSettingsView (no back stack) and addFragmentToBackStack set.
                binding.commonTopBar.tvTextCommonTopBar.setText(getResources().getString(fragmentManager.getBackStackEntryCount() == 0
                        ? R.string.str_settings : R.string.str_ucloud_device_setting));
            }
        }
    }

    /**
     * Omits miniature, brain and device type, so the activity reads the defaults 30, 30 and 10 for
     * them.
     */
    public static void actionStart(Context context, int viewType, int position, int deviceID, int recordStatus, int recordResolution) {
        Intent intent = new Intent(context, UCloudDeviceManagerActivity.class);
        Bundle bundleExtra = new Bundle();
        bundleExtra.putInt(KEY_VIEW_TYPE, viewType);
        bundleExtra.putInt(KEY_POSITION, position);
        bundleExtra.putInt(KEY_DEVICE_ID, deviceID);
        bundleExtra.putInt(KEY_RECORD_STATUS, recordStatus);
        bundleExtra.putInt(KEY_RECORD_RESOLUTION, recordResolution);
        intent.putExtra(KEY_BUNDLE_EXTRAS, bundleExtra);
        context.startActivity(intent);
    }

    public static void actionStart(Context context, int viewType, int position, int deviceID, int recordStatus, int recordResolution, int miniature, int brain, int deviceType) {
        Intent intent = new Intent(context, UCloudDeviceManagerActivity.class);
        Bundle bundleExtra = new Bundle();
        bundleExtra.putInt(KEY_VIEW_TYPE, viewType);
        bundleExtra.putInt(KEY_POSITION, position);
        bundleExtra.putInt(KEY_DEVICE_ID, deviceID);
        bundleExtra.putInt(KEY_RECORD_STATUS, recordStatus);
        bundleExtra.putInt(KEY_RECORD_RESOLUTION, recordResolution);
        bundleExtra.putInt(KEY_RECORD_MINIATURE, miniature);
        bundleExtra.putInt(KEY_BRAIN, brain);
        bundleExtra.putInt(KEY_DEVICE_TYPE, deviceType);
        intent.putExtra(KEY_BUNDLE_EXTRAS, bundleExtra);
        context.startActivity(intent);
    }

    /**
     * Sends no nested bundle, so doInOnCreateMethod skips initView entirely.
     */
    public static void actionStart(Context context) {
        Intent intent = new Intent(context, UCloudDeviceManagerActivity.class);
        context.startActivity(intent);
    }

    private void initAddDeviceView() {
        UCloudAddDeviceFragment newInstance = UCloudAddDeviceFragment.newInstance();
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        // Uses plain commit, which is only valid before the activity state is saved. It is reached
        // only synchronously from initView during creation.
        beginTransaction.add(R.id.fl_ucloud_device_manager_container, newInstance, "UCloudAddDeviceFragment").commit();
        binding.commonTopBar.tvTextCommonTopBar.setText(getResources().getString(R.string.str_more_menu_add_device));
    }

    /**
     * commitAllowingStateLoss does not throw if state has already been saved. That matters here
     * because this method is also reached from the Runnable the login thread posts, which can run
     * after onSaveInstanceState.
     */
    private void initDeviceSettingsView() {
        UCloudDeviceSettingsFragment newInstance = UCloudDeviceSettingsFragment.newInstance(mBindDeviceListPosition, mBindDeviceID, mBindDeviceRecordStatus, mRecodeResoulation,
                mMiniatureStatus, mBrainStatus, mDeviceType);
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        beginTransaction.add(R.id.fl_ucloud_device_manager_container, newInstance, "UCloudDeviceSettingsFragment").commitAllowingStateLoss();
        // The title stays str_settings with no back-stack entry, which is the case initView checks
        // when it restores the title.
        binding.commonTopBar.tvTextCommonTopBar.setText(getResources().getString(R.string.str_settings));
    }

    private void initBoundDeviceView() {
        UCloudBoundDeviceFragment newInstance = UCloudBoundDeviceFragment.newInstance();
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        beginTransaction.add(R.id.fl_ucloud_device_manager_container, newInstance, "UCloudBoundDeviceFragment").commit();
        binding.commonTopBar.tvTextCommonTopBar.setText(getResources().getString(R.string.str_banged_device));
    }

    @Override
    public void onBackPressed() {
        // Back navigation always goes through popFragment, so pushed fragments are popped before
        // the activity finishes.
        popFragment();
    }

    /**
     * Sets the title only for settings and add-device fragments; any other fragment keeps the
     * current title. Popping the entry does not restore the earlier title in this class. The
     * replace removes the current fragment's view until the entry is popped.
     */
    public void addFragmentToBackStack(Fragment fragment) {
        if(fragment instanceof UCloudDeviceSettingsFragment){
            binding.commonTopBar.tvTextCommonTopBar.setText(getResources().getString(R.string.str_ucloud_device_setting));
        }else if(fragment instanceof UCloudAddDeviceFragment){
            binding.commonTopBar.tvTextCommonTopBar.setText(getResources().getString(R.string.str_more_menu_add_device));
        }
        // The four animations are enter, exit, pop-enter and pop-exit, so the slide direction
        // reverses on back. The tag is the fragment's simple class name.
        getSupportFragmentManager().beginTransaction()
                .addToBackStack(null) // 添加到返回栈，name可以用于标识这个事务
                .setCustomAnimations(R.anim.slide_right_in, R.anim.slide_left_out, R.anim.slide_left_in, R.anim.slide_right_out)
                .replace(R.id.fl_ucloud_device_manager_container, fragment, fragment.getClass().getSimpleName())
                .commitAllowingStateLoss();
    }

    /**
     * Finishes through the superclass only when no pushed fragment remains, so each back press
     * undoes one addFragmentToBackStack.
     */
    public void popFragment() {
        // 检查返回栈
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            super.onBackPressed();
        } else {
            getSupportFragmentManager().popBackStack(); // 返回到上一个Fragment
        }
    }

    /**
     * Writes the custom top-bar text, not the window title. It is an overload taking String,
     * separate from Activity's CharSequence and resource-ID versions.
     */
    public void setTitle(String title) {
        binding.commonTopBar.tvTextCommonTopBar.setText(title);
    }

    /**
     * Entry 1 builds settings from the activity's extras via initDeviceSettingsView. Entry 2
     * builds them from the plan device and pushes them onto the back stack. Any other entry, or
     * entry 2 with a null device, opens nothing. The device is always looked up by mBindDeviceID
     * and must exist in the database, because its platform type is read without a null check.
     */
    public void gotoDeviceSettingPage(int enter, int position, UCloudPlanInfoListJsonParse.Data2Bean device) {
        DeviceInfo deviceInfo = DeviceManager.getInstance().getDeviceFromDBByDevID(mBindDeviceID);
        LogUtil.i(TAG, "gotoDeviceSettingPage fromEnter=" + enter + ", deviceInfo=" + deviceInfo);
        //去获取设备录像配置信息，如果成功才能跳转设置界面
        if (deviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
            //新平台的摄像机才能获取配置
            if (null == deviceInfo.getDevAbility() || deviceInfo.getDevAbility().isLongPowerAOVRecDevice()) {
                // The dialog's cancel callback invalidates the running thread and then goes back,
                // popping or finishing. The stopped thread therefore never posts its result.
                showLoadingDialog(false, "", () -> {
                    stopLoginAndGetDeviceRecordConfigThread();
                    onBackPressed();
                });
                // The asynchronous path: the fragment is opened later by the Runnable that the
                // thread posts, and only if the configuration fetch returned 256.
                startLoginAndGetDeviceRecordConfigThread(deviceInfo, enter, position, device);
            }else{
                if (enter == 1) {
                    initDeviceSettingsView();
                } else if (enter == 2 && device != null) {
                    UCloudDeviceSettingsFragment newInstance = UCloudDeviceSettingsFragment.newInstance(position, device.getDevice_id(), device.getLong_off(),
                            device.getRecord_resolution(), device.getMiniature_off(), device.getBrain(), device.getDevice_type());
                    addFragmentToBackStack(newInstance);
                }
            }
        }else{
            // Older-platform devices skip the login and configuration fetch and open settings
            // immediately.
            if (enter == 1) {
                initDeviceSettingsView();
            } else if (enter == 2 && device != null) {
                UCloudDeviceSettingsFragment newInstance = UCloudDeviceSettingsFragment.newInstance(position, device.getDevice_id(), device.getLong_off(),
                        device.getRecord_resolution(), device.getMiniature_off(), device.getBrain(), device.getDevice_type());
                addFragmentToBackStack(newInstance);
            }
        }
    }

    /**
     * Increments the counter before constructing the thread so the new thread captures the fresh
     * ID. Any earlier thread keeps running but fails every later ID check.
     */
    private void startLoginAndGetDeviceRecordConfigThread(DeviceInfo deviceInfo, int fromEnter, int mBindDevicePos, UCloudPlanInfoListJsonParse.Data2Bean mBindDevice) {
        mLoginAndGetDeviceRecordConfigThreadID++;
        mLoginAndGetDeviceRecordConfigThread = new LoginAndGetDeviceRecordConfigThread(mLoginAndGetDeviceRecordConfigThreadID, deviceInfo, fromEnter, mBindDevicePos, mBindDevice);
        mLoginAndGetDeviceRecordConfigThread.start();
    }

    /**
     * Does not interrupt the thread, so a blocking login or fetch still completes. Bumping the ID
     * makes the thread skip every later step and its UI post. Nothing happens when no thread was
     * started.
     */
    private void stopLoginAndGetDeviceRecordConfigThread() {
        if (null != mLoginAndGetDeviceRecordConfigThread) {
            mLoginAndGetDeviceRecordConfigThreadID++;
            mLoginAndGetDeviceRecordConfigThread = null;
        }
    }

    private class LoginAndGetDeviceRecordConfigThread extends Thread {
        private DeviceInfo deviceInfo;

        private int mFromEnter;
        private int mThreadID;
        private int mPosition;
        private UCloudPlanInfoListJsonParse.Data2Bean mBindDevice;

        public LoginAndGetDeviceRecordConfigThread(
                int threadId,
                DeviceInfo deviceInfo,
                int fromEnter,
                int mBindDevicePos,
                UCloudPlanInfoListJsonParse.Data2Bean mBindDevice) {
            this.deviceInfo = deviceInfo;
            this.mThreadID = threadId;
            this.mFromEnter = fromEnter;
            this.mPosition = mBindDevicePos;
            this.mBindDevice = mBindDevice;
        }

        /**
         * The steps must run in this order: up to three login attempts, then up to two
         * configuration fetches, then the global config update, the SD-card info and the public
         * fields, and finally one post to the UI thread.
         */
        public void run() {
            InfoCollectManager.clearLoginConditionsInfo();
            boolean isP2PStart = false;
            LoginHandle loginHandle = null;
            DeviceConfigInfo deviceConfigInfo = null;
            // set after a failed login while MQ is offline, so the next attempt goes over P2P
            boolean isRetryByP2P = false;
            // Up to three attempts, ending early on success, on a break, or when the thread is
            // superseded. For example: an MQ login returns another code while the device has pver
            // 5 and MQ is offline, so isRetryByP2P is set. Attempt two then goes over P2P, and if
            // that fails with another code too, the loop breaks.
            for (int loginCnt = 0; loginCnt < 3 && mThreadID == mLoginAndGetDeviceRecordConfigThreadID; loginCnt++) {
                //判断当前状态是否是P2P状态
                if ((!MqttHelper.getInstance().isStartActiveP2P(deviceInfo.getnDevID()) && !isRetryByP2P)
                        || !MqttHelper.getInstance().isMQOffLine(deviceInfo.getDeviceMQStatus(), deviceInfo.getnDevID(), deviceInfo.getDeviceModel())) {
                    isP2PStart = false;
                } else {
                    isP2PStart = true;
                }
                // Publishes the device ID and the chosen route through ObserverHelper under code
                // 1000.
                ObserverHelper.getDefault().post(1000, deviceInfo.getnDevID() + "     " + (isP2PStart ? "当前为P2P" : "当前为MQ"));

                LogUtil.i(TAG, "run: LoginAndGetDeviceRecordConfigThread -> Setting Login " + "isP2PStart=" + isP2PStart);
                //当前不是P2P毕竟登录，优先使用MQ登录。
                if (deviceInfo.getPver() >= 5 && !isP2PStart) {
                    LoginHelper.DeviceConfigInfoAndLoginHandle deviceConfigInfoAndLoginHandle = Functions.settingLoginFromMq(UCloudDeviceManagerActivity.this, deviceInfo);
                    deviceConfigInfo = deviceConfigInfoAndLoginHandle.getDeviceConfigInfo();
                    loginHandle = deviceConfigInfoAndLoginHandle.getLoginHandle();
                } else {
                    if (isP2PStart) {
                        loginHandle = Functions.settingByP2PLogin(UCloudDeviceManagerActivity.this, deviceInfo);
                    } else {
                        loginHandle = Functions.settingLogin(UCloudDeviceManagerActivity.this, deviceInfo);
                    }
                }
                if (loginHandle != null) {
                    // Result 256 is treated as success. When success came through the P2P retry,
                    // MqttHelper records P2P status 1 for the device.
                    if (loginHandle.getnResult() == 256) {
                        LogUtil.d(TAG, "run: LoginAndGetDeviceRecordConfigThread -> 登录成功");
                        if (isRetryByP2P) {
                            MqttHelper.getInstance().setP2pStatus(deviceInfo.getnDevID(), 1);
                        }
                        break;
                    } else if (loginHandle.getnResult() == -257) {
                        LogUtil.e(TAG, "run: LoginAndGetDeviceRecordConfigThread -> 登录失败 ResultCode -257");
                    } else if (loginHandle.getnResult() == 1006) {
                        LogUtil.e(TAG, "run: LoginAndGetDeviceRecordConfigThread -> 登录失败 ResultCode 1006");
                    } else {
                        LogUtil.e(TAG, "run: LoginAndGetDeviceRecordConfigThread -> 登录失败 result = " + loginHandle.getnResult());
                        // The loop stops unless a P2P retry is still possible: the device must
                        // have pver 5 or above, be MQ-offline, and not yet have tried P2P.
                        if (deviceInfo.getPver() < 5
                                || !MqttHelper.getInstance().isMQOffLine(deviceInfo.getDeviceMQStatus(), deviceInfo.getnDevID(), deviceInfo.getDeviceModel())
                                || isRetryByP2P) {
                            break;
                        }
                        isRetryByP2P = true;
                    }
                } else {
                    // A null handle is logged and the loop tries again, as long as attempts
                    // remain.
                    LogUtil.e(TAG, "run: LoginAndGetDeviceRecordConfigThread -> LoginHandle = null!!");
                }
            }

            DeviceConfigInfo deviceConfigInfoSDCard = null;
            if (null != GlobalDefines.sDeviceConfigure) {
                // Clears the AI human-detect info on whatever configuration was stored globally
                // before this run, even when this run later fails.
                GlobalDefines.sDeviceConfigure.setAIHumanDetectConfigInfo(null);
            }
            // Fetches separately only when login succeeded and MQ login supplied no configuration.
            if (deviceConfigInfo == null && loginHandle != null && loginHandle.getnResult() == 256) {
                LogUtil.i(TAG, "run: LoginAndGetDeviceRecordConfigThread getDeviceConfigInfo  -> 新协议设备 ");
                // Two passes at most. If the first fetch returns -276, the thread logs in again
                // and fetches once more. If the second also returns -276, the thread re-logs in
                // and the loop ends, keeping that failing configuration.
                for (int i = 0; i < 2 && mThreadID == mLoginAndGetDeviceRecordConfigThreadID; i++) {
                    DeviceConfigInfo fetchedConfigInfo;
                    // The fetch route comes from the handle: new platform with pver 5 or above
                    // uses MQ, new platform below pver 5 uses the new-platform fetch, and anything
                    // else uses the generic fetch.
                    if (loginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                        //新平台设备
                        if (loginHandle.getPver() >= 5) {
                            //从MQ获取
                            fetchedConfigInfo = DeviceConfigSetting.getDeviceConfigureNewPlatformFromMQ(
                                    deviceInfo, loginHandle,
                                    null, false);
                        } else {
                            fetchedConfigInfo = DeviceConfigSetting.getDeviceConfigureNewPlatform(
                                    deviceInfo, loginHandle,
                                    null, false,
                                    false);
                        }
                    } else {
                        fetchedConfigInfo = DeviceConfigSetting.getDeviceConfigure(deviceInfo, loginHandle);
                    }
                    // Keeps the latest fetch result even when it failed or is null. The UI post
                    // decides from its result code.
                    deviceConfigInfo = fetchedConfigInfo;
                    if (null != fetchedConfigInfo && fetchedConfigInfo.getnResult() == -276) {
                        LogUtil.i(TAG, "run: LoginAndGetDeviceRecordConfigThread getDeviceConfigInfo Login Again ");
                        try {
                            loginHandle = Functions.SettingLogin(deviceInfo, UCloudDeviceManagerActivity.this);
                        } catch (IOException e) {
                            e.printStackTrace();
                            // A failed re-login leaves a null handle, so the UI shows the offline
                            // toast and goes back.
                            loginHandle = null;
                            break;
                        }
                    } else {
                        break;
                    }
                }
            }

            // Only a current, successful configuration replaces the global one and sets the two
            // GlobalDefines flags.
            if (mThreadID == mLoginAndGetDeviceRecordConfigThreadID && deviceConfigInfo != null && deviceConfigInfo.getnResult() == 256) {
                //获取远程配置信息成功
                GlobalDefines.sDeviceConfigure = deviceConfigInfo;
                GlobalDefines.sIsGetDeviceConfigureManager = false;
                GlobalDefines.sIsSuccessfullyGetDeviceInfoV60 = true;
                if (null != deviceConfigInfo.getDeviceXParam()) {
                    String modelID = deviceConfigInfo.getDeviceXParam().getModelId();
                    //根据deviceID， 保存设备的型号
                    DeviceInfo deviceFromDBByDevID = DeviceManager.getInstance().getDeviceFromDBByDevID(mBindDeviceID);
                    if (deviceFromDBByDevID != null) {
                        // The stored model is replaced when it is null, empty, the literal "null",
                        // or different from the model ID the device reported.
                        if (deviceFromDBByDevID.getModel() == null ||
                                deviceFromDBByDevID.getModel().isEmpty() ||
                                "null".equals(deviceFromDBByDevID.getModel()) ||
                                !deviceFromDBByDevID.getModel().equals(modelID)) {
                            DeviceManager.getInstance().updateDeviceStrModel(mBindDeviceID, modelID);
                        }
                    }
                }
            }
            if (mThreadID == mLoginAndGetDeviceRecordConfigThreadID && loginHandle != null) {
                // The identity check holds only if the block above stored this run's
                // configuration, that is, on success while the thread was still current.
                if (loginHandle.getPver() >= 5 && null != deviceConfigInfo && GlobalDefines.sDeviceConfigure == deviceConfigInfo) {
                    //获取SD卡容量信息
                    LogUtil.i(TAG, "run: LoginAndGetDeviceRecordConfigThread getDeviceSDCardInfo");
                    // Runs only when GlobalDefines.sDeviceConfigure holds this run's configuration,
                    // stored by the block above.
                    deviceConfigInfoSDCard = DeviceConfigSetting.getDeviceSDCardInfo(loginHandle, GlobalDefines.sDeviceConfigure, deviceInfo, UCloudDeviceManagerActivity.this);
                    if (null != deviceConfigInfoSDCard) {
                        // Copies only the record info from the SD-card query into the global
                        // configuration; everything else already stored is left as it is.
                        GlobalDefines.sDeviceConfigure.setmRecordInfo(deviceConfigInfoSDCard.getmRecordInfo());
                    }
                }
            }
            if (mThreadID == mLoginAndGetDeviceRecordConfigThreadID) {
                // The handle is published even when login failed, so readers may see a null or
                // failed handle.
                mBindDeviceLoginHandle = loginHandle;
                mBindDeviceInfo = deviceInfo;
                if (null != mBindDeviceInfo && null != mBindDeviceInfo.getDevAbility()) {
                    // Reads the ability from the local deviceInfo, which is the same object as
                    // mBindDeviceInfo.
                    mBindDeviceIsLongPowerAovDevice = deviceInfo.getDevAbility().isLongPowerAOVRecDevice();
                }
            }

            LogUtil.i(TAG, "run: LoginAndGetDeviceRecordConfigThread -> loginHandle=" + loginHandle + ",\n deviceConfigInfo=" + deviceConfigInfo);
            // At most one result is posted, and only by the current generation when the base
            // handler exists. A cancelled thread leaves the dialog to the cancel callback.
            if (mBaseActivityHandler != null && mThreadID == mLoginAndGetDeviceRecordConfigThreadID) {
                LoginHandle finalLoginHandle = loginHandle;
                DeviceConfigInfo finalDeviceConfigInfo = deviceConfigInfo;
                mBaseActivityHandler.post(new Runnable() {
                    public void run() {
                        dismissLoadingDialog();
                        // Login failure covers a null handle or codes -257 and 1006. Any other
                        // failed login code leaves the configuration null and reaches the final
                        // branch, which shows the same toast and goes back.
                        if (finalLoginHandle == null || finalLoginHandle.getnResult() == -257 || finalLoginHandle.getnResult() == 1006) {
                            LogUtil.i(TAG, "run: LoginAndGetDeviceRecordConfigThread -> 登录失败 error code = -257");
                            showToast(getString(R.string.str_device_offline_and_retry_tip), Toast.LENGTH_SHORT);
                            onBackPressed();
                        } else if (finalDeviceConfigInfo != null && finalDeviceConfigInfo.getnResult() == 256) {

                            LogUtil.i(TAG, "run: LoginAndGetDeviceRecordConfigThread -> 登录成功 跳转设备设置页面");
                            // Entry values match gotoDeviceSettingPage. Entry 2 opens nothing when
                            // no plan device was passed.
                            if (mFromEnter == 1) {
                                //设置
                                initDeviceSettingsView();
                            } else if (mFromEnter == 2 && mBindDevice != null) {
                                UCloudDeviceSettingsFragment newInstance = UCloudDeviceSettingsFragment.newInstance(mPosition, mBindDevice.getDevice_id(), mBindDevice.getLong_off(),
                                        mBindDevice.getRecord_resolution(), mBindDevice.getMiniature_off(), mBindDevice.getBrain(), mBindDevice.getDevice_type());
                                addFragmentToBackStack(newInstance);
                            }
                        } else {
                            LogUtil.i(TAG, "run: LoginAndGetDeviceRecordConfigThread -> 获取远程配置信息失败 error code = " + (finalDeviceConfigInfo == null ? "DeviceConfigInfo is null" : finalDeviceConfigInfo.getnResult()));
                            showToast(getString(R.string.str_device_offline_and_retry_tip), Toast.LENGTH_SHORT);
                            onBackPressed();
                        }
                    }

                });
            }
        }
    }



}
