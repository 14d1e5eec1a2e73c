/*
 * Shows a device's current software and hardware versions, works out whether the device reports a
 * newer version and, on request, asks the device to upgrade while a 30-second timed progress label
 * runs. The device work runs on two background threads. VersionInfoThread starts when the views
 * are set up, and VersionUpdateThread starts from the upgrade button. Each thread logs in for
 * settings, calls DeviceVersionSetting and posts a Message to mBaseFragmentHandler, and
 * handleMessage turns that Message into view changes and toasts. The handler and the threads share
 * DEVICE_UPDATE and mVerInfo, and thread-ID counters let a stopped or replaced thread drop its
 * result. The threads and several handler cases cast the host to DeviceSettingActivity and read
 * its mDeviceInfo.
 */
package com.ralnoto.v380pro.fragments;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import androidx.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.setting.DeviceVersionSetting;
import com.ralnoto.sdk.setting.VersionConfigInfo;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.DeviceSettingActivity;
import com.ralnoto.v380pro.utils.CircularProgressBar;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;

import java.io.IOException;
import java.lang.ref.WeakReference;

/**
 * Screen state is kept in the visibility of the bound views plus DEVICE_UPDATE. The check runs
 * once from initViews, and the upgrade path runs only after a check has set DEVICE_UPDATE to
 * HAS_NEW_VERSION.
 */
public class CheckHardwareVersionFragment extends BaseFragment {

    public static final String TAG = "CheckHardwareVersion";
    /**
     * These are the values DEVICE_UPDATE takes once the device has answered. HAS_NEW_VERSION sends
     * VersionUpdateThread to setVersionUpdate, and HAS_NOT_NEW_VERSION sends it to
     * getVersionUpdate.
     */
    public static final int HAS_NEW_VERSION = 100;
    public static final int HAS_NOT_NEW_VERSION = 200;
    @BindView(R.id.tv_text_common_top_bar)
    TextView mTxtCommonTopBar;
    @BindView(R.id.btn_left_common_top_bar)
    Button mBtnLeftCommonTopBar;
    @BindView(R.id.circularpb_upgrade_progress)
    CircularProgressBar mCircularPB;
    @BindView(R.id.txt_check_status)
    TextView mTxtCheckStatus;
    @BindView(R.id.txt_hardware_version)
    TextView mTxtCurrentHardwareVer;
    @BindView(R.id.txt_software_version)
    TextView mTxtCurrentSoftwareVer;
    @BindView(R.id.btn_upgrade_now)
    Button mbtnUpgradeNow;
    @BindView(R.id.pb_waiting_for_check)
    ProgressBar mProgressBarChecking;
    @BindView(R.id.iv_finish_check)
    ImageView mIvFinishCheck;
    @BindView(R.id.iv_update_completed)
    ImageView mIvUpdateCompleted;
    @BindView(R.id.txt_upgrade_status)
    TextView mTxtUpgradingStatus;
    @BindView(R.id.txt_latest_hardware_version)
    TextView mTxtLatestHardwareVer;
    @BindView(R.id.txt_latest_software_version)
    TextView mTxtLatestSoftwareVer;
    @BindView(R.id.txt_upgrading)
    TextView mTxtUpgrading;
    @BindView(R.id.tv_upgrade_progress)
    TextView mTvUpgradeProgress;
    @BindView(R.id.iv_upgrade_finish)
    ImageView mIvUpgradeFinish;
    Unbinder unbinder;
    /**
     * The thread references are kept only so the stop methods can interrupt them. The ID counters
     * below decide whether a result is posted.
     */
    private VersionUpdateThread mVersionUpdateThread;
    private VersionInfoThread mVersionInfoThread;
    private VersionConfigInfo mVerInfo = new VersionConfigInfo();
    /**
     * These are generation counters: each start and each stop increments the counter, and a thread
     * posts only while the ID it captured still equals the counter. Example: start gives thread 1,
     * onDestroyView raises the counter to 2, so when thread 1 finishes it sees 1 != 2 and sends
     * nothing.
     */
    private int mVersionInfoThreadID = 0;
    private int mVersionUpdateThreadID = 0;
    /**
     * It starts at 0, meaning no answer yet. At 0, an upgrade click only disables the button, and
     * VersionUpdateThread logs in and then posts nothing. It is written on the main thread and
     * read from VersionUpdateThread.
     */
    private int DEVICE_UPDATE = 0;
    /**
     * Holds the timer so stopUpgradeProgressTimer can cancel it. A new timer is built on each
     * start.
     */
    private UpgradeProgressCountDownTimer mUpgradeProgressCountDownTimer;


    public static CheckHardwareVersionFragment newInstance() {
        CheckHardwareVersionFragment fragment = new CheckHardwareVersionFragment();
        return fragment;
    }

    @Override
    public View getLayoutView(LayoutInflater inflater, @Nullable ViewGroup container) {
        // attachToRoot is false, so the container is used only for layout parameters and the view
        // is attached by the fragment machinery.
        View view = inflater.inflate(R.layout.fragment_check_hardware_version, container, false);
        return view;
    }

    @Override
    public void initViews(View view) {
        mTxtCommonTopBar.setText(getResources().getString(R.string.str_check_hardware_version));
        mCircularPB.setTextSize(72);
        // The version query starts as soon as the views are set up. Its answer arrives later as
        // HANDLE_MSG_CODE_GET_VERSION_RESULT or as a login-result message.
        startVersionInfoThread();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.i(TAG, "onDestroyView");
        // Raising both generation counters makes either thread that is still inside a device call
        // discard its result instead of posting it. The timer is cancelled before unbinding so its
        // ticks stop setting text on the bound views.
        stopVersionUpdateThread();
        stopVersionInfoThread();
        stopUpgradeProgressTimer();
        unbinder.unbind();
    }

    @OnClick({R.id.btn_left_common_top_bar, R.id.btn_upgrade_now})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_left_common_top_bar:
                // The cast needs the host to be a DeviceSettingActivity.
                DeviceSettingActivity DeviceActivity = (DeviceSettingActivity) mAttachActivity;
                DeviceActivity.showSettingFragment(0);
                DeviceActivity.isBackToDevInfoFragment = false;
                break;
            case R.id.btn_upgrade_now:
                // The button is disabled first, so no second tap can start another update thread.
                // showNoLatestVersionUI is the only code here that enables it again.
                mbtnUpgradeNow.setEnabled(false);
                mProgressBarChecking.setVisibility(View.VISIBLE);
                mIvFinishCheck.setVisibility(View.GONE);
                mTxtCheckStatus.setText(getResources().getString(R.string.str_checking));
                Log.i(TAG, "onClick: DEVICE_UPDATE =" + DEVICE_UPDATE);
                // Only a device reported as having a newer version gets the upgrading layout. For
                // any other DEVICE_UPDATE value the screen stays in the checking state set above.
                if (DEVICE_UPDATE == HAS_NEW_VERSION) {
                    mProgressBarChecking.setVisibility(View.GONE);
                    mCircularPB.setVisibility(View.GONE);
                    mIvFinishCheck.setVisibility(View.GONE);
                    mTxtCheckStatus.setText(getResources().getString(R.string.str_upgrading));
                    mTxtCurrentSoftwareVer.setVisibility(View.GONE);
                    mTxtCurrentHardwareVer.setVisibility(View.GONE);
                    mTxtLatestHardwareVer.setVisibility(View.GONE);
                    mTxtLatestSoftwareVer.setVisibility(View.GONE);
                    mbtnUpgradeNow.setVisibility(View.GONE);
                    mTxtUpgrading.setVisibility(View.VISIBLE);
                    // The percentage label is reset to 0 before the update thread starts. The
                    // timed progress itself begins only when the reply code is 1021.
                    showUpgradeProgressUI();
                    startVersionUpdateThread();
                }
                break;
        }
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {

            // These are replies from VersionUpdateThread. arg1 holds the device result, and the
            // bundle holds the reply under device_param.
            case Defines.NV_IP_UPDATE_CHECK_RESPONSE:
                LogUtil.i(TAG, "NV_IP_UPDATE_CHECK_RESPONSE " + msg.arg1);
                switch (msg.arg1) {
                    // Marks DEVICE_UPDATE as HAS_NEW_VERSION and finishes the host activity, then
                    // switches this fragment's views to the completed state.
                    case 256: {
                        Bundle data = msg.getData();
                        VersionConfigInfo deviceParam = data.getParcelable("device_param");
                        int nOldVersionNum = deviceParam.getnOldVersionNum();
                        String strOldVersionName = deviceParam.getStrOldVersionName();
                        String strOldVersionUpdateTime = deviceParam.getStrOldVersionUpdateTime();
                        int nNewVersionNum = deviceParam.getnNewVersionNum();
                        String strNewVersionName = deviceParam.getStrNewVersionName();
                        String strNewVersionUpdateTime = deviceParam.getStrNewVersionUpdateTime();
                        String strNewVersionFunction = deviceParam.getStrNewVersionFunction();
                        DEVICE_UPDATE = HAS_NEW_VERSION;
                        mAttachActivity.finish();
                        showAfterUpdateVersionUI();
                        break;
                    }
                    case -276:
                        // token timed out: log in again
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // SettingLogin is a blocking device call, so it runs on a new
                                    // thread rather than on the handler's thread. An IOException
                                    // is only printed.
                                    Functions.SettingLogin(((DeviceSettingActivity) mAttachActivity).mDeviceInfo, getActivity());
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                        break;
                    case -257:
                        // -257 is also what the threads send when loginForSetting returned null,
                        // so it shares the network-error text with the default case.
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT).show();
                        break;
                    // 1019 and 1020 both record that there is no new version and show a toast.
                    // Only 1019 also calls showNoLatestVersionUI, which enables the upgrade button
                    // again.
                    case 1019:
                        DEVICE_UPDATE = HAS_NOT_NEW_VERSION;
                        Toast.makeText(getActivity(), getString(R.string.str_not_new_version), Toast.LENGTH_SHORT).show();
                        showNoLatestVersionUI();
                        break;
                    case 1020:
                        DEVICE_UPDATE = HAS_NOT_NEW_VERSION;
                        Toast.makeText(getActivity(), getString(R.string.str_not_new_version), Toast.LENGTH_SHORT).show();
                        break;
                    // 1021 sets DEVICE_UPDATE to HAS_NOT_NEW_VERSION and starts the timed progress display;
                    // nothing more is asked of the device after that.
                    case 1021:
                        DEVICE_UPDATE = HAS_NOT_NEW_VERSION;
                        startUpgradeProgressTimer();
                        break;
                    // Any code not listed shows the network-error toast and leaves DEVICE_UPDATE
                    // unchanged.
                    default:
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT).show();
                        break;
                }
                break;
            // This is the reply from VersionInfoThread. The bundle with key device_version is
            // attached only when arg1 is 256.
            case Defines.HANDLE_MSG_CODE_GET_VERSION_RESULT:
                LogUtil.i(TAG, "HANDLE_MSG_CODE_GET_VERSION_RESULT " + msg.arg1);
                switch (msg.arg1) {
                    case 256:
                        Bundle data = msg.getData();
                        // A 256 reply with no data ends handling here and leaves the checking
                        // spinner showing.
                        if (data == null) {
                            return;
                        }
                        // getParcelable returns null when the key is missing, so the views are
                        // updated only when the reply object is present.
                        VersionConfigInfo deviceVersionsParam = data.getParcelable("device_version");
                        if (deviceVersionsParam != null) {
                            int nDevID = ((DeviceSettingActivity) mAttachActivity).mDeviceInfo.getnDevID();
                            String strAPPVersion = deviceVersionsParam.getStrAPPVersion();
                            String strAPPVersionDate = deviceVersionsParam.getStrAPPVersionDate();
                            String strKelVersion = deviceVersionsParam.getStrKelVersion();
                            String strKelVersionDate = deviceVersionsParam.getStrKelVersionDate();
                            String strHWVersion = deviceVersionsParam.getStrHWVersion();
                            String strHWVersionDate = deviceVersionsParam.getStrHWVersionDate();
                            int mDeviceVersionUpdateInformation = deviceVersionsParam.getnDeviceVersionUpdateInformation();
                            int nDeviceVersionUpdate = deviceVersionsParam.getnDeviceVersionUpdate();
                            String strDeviceNewVersionName = deviceVersionsParam.getStrDeviceNewVersionName();
                            // The fields are copied into the shared mVerInfo, which
                            // showAfterGetVersionUI reads instead of the local values.
                            mVerInfo.setStrAPPVersion(strAPPVersion);
                            mVerInfo.setStrAPPVersionDate(strAPPVersionDate);
                            mVerInfo.setStrKelVersion(strKelVersion);
                            mVerInfo.setStrKelVersionDate(strKelVersionDate);
                            mVerInfo.setStrHWVersion(strHWVersion);
                            mVerInfo.setStrHWVersionDate(strHWVersionDate);
                            mVerInfo.setnDeviceVersionUpdateInformation(mDeviceVersionUpdateInformation);
                            mVerInfo.setnDeviceVersionUpdate(nDeviceVersionUpdate);
                            mVerInfo.setStrDeviceNewVersionName(strDeviceNewVersionName);
                            showAfterGetVersionUI();
                        }
                        break;
                    case -276:
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Same re-login as in the update-reply branch. It runs off the
                                    // main thread because SettingLogin blocks.
                                    Functions.SettingLogin(((DeviceSettingActivity) mAttachActivity).mDeviceInfo, getActivity());
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                        break;
                    // Each remaining code maps to exactly one toast text. -257 and unknown codes
                    // share the network-error text.
                    case -262:
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_old_version), Toast.LENGTH_SHORT).show();
                        break;
                    case -261: {

                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_pwd_error), Toast.LENGTH_SHORT).show();
                        break;
                    }
                    case -260:
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_user_no_exist), Toast.LENGTH_SHORT).show();
                        break;
                    case -259: {
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_nopri), Toast.LENGTH_SHORT).show();
                        break;
                    }
                    case -257: {
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT).show();
                        break;
                    }
                    default:
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT).show();
                        break;
                }
                break;
            // Both login-result codes share one table. VersionInfoThread posts the _FOR_GET
            // variant and VersionUpdateThread posts the plain one, and each sends -257 in arg1
            // when loginForSetting returned null. Example: a null handle gives arg1 -257, no case
            // matches, and the default network-error toast shows.
            case Defines.HANDLE_MSG_CODE_SETTING_LOGIN_RESULT_FOR_GET:
            case Defines.HANDLE_MSG_CODE_SETTING_LOGIN_RESULT:
                int errorCode_login = msg.arg1;
                switch (errorCode_login) {
                    case -261:
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_pwd_error), Toast.LENGTH_SHORT).show();
                        break;
                    case -260:
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_user_no_exist), Toast.LENGTH_SHORT).show();
                        break;
                    // 4097, 4098 and 4099 all show the same connect-tips toast.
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
                    // Any other login result, including -257 from a null handle, shows the
                    // network-error toast.
                    default:
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT).show();
                        break;
                }
                break;
        }
    }

    public void startVersionInfoThread() {
        // When the host has no device info, nothing is started and no message will arrive.
        if (((DeviceSettingActivity) mAttachActivity).mDeviceInfo != null) {
            // Raising the ID before creating the thread makes any earlier VersionInfoThread stale,
            // so only the newest thread can post.
            this.mVersionInfoThreadID++;
            this.mVersionInfoThread = new VersionInfoThread(this.mVersionInfoThreadID);
            this.mVersionInfoThread.start();
        }
    }

    public void stopVersionInfoThread() {
        // The counter is raised even when no thread exists. Once a running thread reaches its
        // checks, its captured ID no longer matches, whether or not the interrupt stopped it
        // earlier.
        this.mVersionInfoThreadID++;
        if (this.mVersionInfoThread != null) {
            mVersionInfoThread.interrupt();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @BindView fields to the view built by the base class. The Unbinder is released
        // in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    public void startVersionUpdateThread() {
        // Unlike startVersionInfoThread, this does not check mDeviceInfo for null first. The
        // thread reads mDeviceInfo directly.
        this.mVersionUpdateThreadID++;
        this.mVersionUpdateThread = new VersionUpdateThread(this.mVersionUpdateThreadID);
        this.mVersionUpdateThread.start();
    }

    public void stopVersionUpdateThread() {
        this.mVersionUpdateThreadID++;
        if (this.mVersionUpdateThread != null) {
            mVersionUpdateThread.interrupt();
        }

    }

    public void showAfterGetVersionUI() {
        mProgressBarChecking.setVisibility(View.GONE);
        if (mVerInfo != null) {
            // Each label is the localized prefix followed by the version and its date joined by an
            // underscore. Example: version V1 and date D give prefix + "V1_D".
            mTxtCurrentSoftwareVer.setText(getResources().getString(R.string.str_current_software_version) + mVerInfo.getStrAPPVersion() + "_" + mVerInfo.getStrAPPVersionDate());
            mTxtCurrentHardwareVer.setText(getResources().getString(R.string.str_current_hardware_version) + mVerInfo.getStrHWVersion() + "_" + mVerInfo.getStrHWVersionDate());
            int nDeviceVersionUpdate = mVerInfo.getnDeviceVersionUpdateInformation();
            // The update code is read only when the update-information value is positive.
            // Otherwise DEVICE_UPDATE keeps its earlier value and the button is left as laid out.
            if (nDeviceVersionUpdate > 0) {
                int getnDeviceVersionUpdate = mVerInfo.getnDeviceVersionUpdate();
                LogUtil.i(TAG, " Device version = " + getnDeviceVersionUpdate);
                // 1001 and 1000 are the only codes acted on. Any other code leaves DEVICE_UPDATE
                // and the upgrade button unchanged.
                if (getnDeviceVersionUpdate == 1001) {
                    DEVICE_UPDATE = HAS_NOT_NEW_VERSION;
                    // 这是最新版本文件
                    mTxtCheckStatus.setText(getResources().getString(R.string.str_latest_version));
                    mbtnUpgradeNow.setVisibility(View.GONE);
                    mIvFinishCheck.setVisibility(View.VISIBLE);
                    mIvFinishCheck.setBackgroundResource(R.drawable.ic_finish_check);
                } else if (getnDeviceVersionUpdate == 1000) {
                    DEVICE_UPDATE = HAS_NEW_VERSION;
                    // 这不是最新的版本文件
                    mTxtCheckStatus.setText(getResources().getString(R.string.str_finish_check));
                    mbtnUpgradeNow.setText(getString(R.string.str_update_right_now));
                    mbtnUpgradeNow.setVisibility(View.VISIBLE);
                    mIvFinishCheck.setVisibility(View.VISIBLE);
                    mIvFinishCheck.setBackgroundResource(R.drawable.ic_update_completed);
                }
            }
        }
    }

    /**
     * Called after update reply 256. It restores the version labels that onClick hid and swaps the
     * circular progress for the completed icon.
     */
    public void showAfterUpdateVersionUI() {
        mCircularPB.setValue(100);
        mCircularPB.setVisibility(View.GONE);
        mIvUpdateCompleted.setVisibility(View.VISIBLE);
        mTxtCheckStatus.setText(getResources().getString(R.string.str_upgrade_completed));
        mTxtCurrentSoftwareVer.setVisibility(View.VISIBLE);
        mTxtCurrentHardwareVer.setVisibility(View.VISIBLE);
        mTxtUpgrading.setVisibility(View.GONE);
        mTxtLatestHardwareVer.setVisibility(View.VISIBLE);
        mTxtLatestSoftwareVer.setVisibility(View.VISIBLE);
    }

    /**
     * Called for reply 1019. It ends the checking spinner and is the one place that enables the
     * upgrade button again.
     */
    public void showNoLatestVersionUI() {
        mProgressBarChecking.setVisibility(View.GONE);
        mIvFinishCheck.setVisibility(View.VISIBLE);
        mTxtCheckStatus.setText(getResources().getString(R.string.str_finish_check));
        mbtnUpgradeNow.setEnabled(true);
    }

    private void showUpgradeProgressUI() {
        mTvUpgradeProgress.setVisibility(View.VISIBLE);
        // Uses the same format string as the timer's onTick with a value of 0, so the label starts
        // at zero percent.
        mTvUpgradeProgress.setText(getString(R.string.str_config_smartlink_wifi_config_progess, 0, "%"));
    }

    private void startUpgradeProgressTimer() {
        // stopUpgradeProgressTimer sets the field to null, so the null check below always passes.
        // Each call therefore builds a new 30-second timer with one-second ticks and restarts any
        // countdown already running.
        stopUpgradeProgressTimer();
        if (mUpgradeProgressCountDownTimer == null) {
            mUpgradeProgressCountDownTimer = new UpgradeProgressCountDownTimer(CheckHardwareVersionFragment.this, 30 * 1000, 1000);
        }
        mUpgradeProgressCountDownTimer.start();
    }

    private void stopUpgradeProgressTimer() {
        if (mUpgradeProgressCountDownTimer != null) {
            // Cancelling stops further onTick and onFinish calls, and setting the field to null
            // makes the next start build a new timer.
            mUpgradeProgressCountDownTimer.cancel();
            mUpgradeProgressCountDownTimer = null;
        }
    }

    /**
     * Logs in, then either requests the upgrade or queries the update status, depending on
     * DEVICE_UPDATE at the moment run reaches that check. Both branches post the device reply as
     * NV_IP_UPDATE_CHECK_RESPONSE, and a failed login is posted as
     * HANDLE_MSG_CODE_SETTING_LOGIN_RESULT.
     */
    private class VersionUpdateThread extends Thread {
        /**
         * Allows at most two device calls: the first call, and one retry after a re-login when the
         * first returned -276.
         */
        private int runCount = 2;
        private int mThreadID = 0;

        public VersionUpdateThread(int threadID) {
            this.mThreadID = threadID;
        }

        @Override
        public void run() {
            super.run();
            VersionConfigInfo versionInfoAndUpdateInfo = null;
            // The login runs before the staleness check, so a thread that has already been stopped
            // still performs it.
            LoginHandle mloginHandle = GlobalDefines.loginForSetting(mAttachActivity, ((DeviceSettingActivity) mAttachActivity).mDeviceInfo);
            if (mThreadID == mVersionUpdateThreadID && !interrupted()) {
                if (DEVICE_UPDATE == HAS_NEW_VERSION) {
                    Log.i(TAG, "run 100");
                    if (mloginHandle != null && mloginHandle.getnResult() == 256) {
                        // Example: the first call returns -276, SettingLogin replaces the handle,
                        // and the second call returns 1021, which breaks the loop. If the second
                        // call also returns -276, the loop ends after one more re-login and that
                        // -276 reply is posted.
                        for (int i = 0; i < runCount; i++) {
                            // The last argument is the current Unix time in whole seconds.
                            versionInfoAndUpdateInfo = DeviceVersionSetting.setVersionUpdate(((DeviceSettingActivity) mAttachActivity).mDeviceInfo, mloginHandle, System.currentTimeMillis() / 1000);
                            if (versionInfoAndUpdateInfo != null && versionInfoAndUpdateInfo.getnResult() == -276) {
                                try {
                                    // If the re-login throws, the old handle is kept and used for
                                    // the retry.
                                    mloginHandle = Functions.SettingLogin(((DeviceSettingActivity) mAttachActivity).mDeviceInfo, getActivity());
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                break;
                            }
                        }
                    } else {
                        if (mThreadID == mVersionUpdateThreadID && !interrupted()) {
                            // A login result other than 256, or a null handle, is reported through
                            // the login table instead. The thread then ends without any device
                            // call.
                            Message message = mBaseFragmentHandler.obtainMessage();
                            message.what = Defines.HANDLE_MSG_CODE_SETTING_LOGIN_RESULT;
                            message.arg1 = mloginHandle != null ? mloginHandle.getnResult() : -257;
                            mBaseFragmentHandler.sendMessage(message);
                        }
                        return;
                    }

                    // A null reply from the device posts nothing, so the upgrading layout stays as
                    // it is.
                    if (versionInfoAndUpdateInfo != null && mThreadID == mVersionUpdateThreadID && !interrupted()) {
                        int errorCode = versionInfoAndUpdateInfo.getnResult();
                        Message message = mBaseFragmentHandler.obtainMessage();
                        message.what = Defines.NV_IP_UPDATE_CHECK_RESPONSE;
                        message.arg1 = errorCode;
                        Bundle data = new Bundle();
                        data.putParcelable("device_param", versionInfoAndUpdateInfo);
                        message.setData(data);
                        mBaseFragmentHandler.sendMessage(message);
                    }
                } else if (DEVICE_UPDATE == HAS_NOT_NEW_VERSION) {
                    Log.i(TAG, "run 200");
                    Log.i(TAG, "version update loginHandle " + (mloginHandle != null ? mloginHandle.getnResult() : "null"));
                    if (mloginHandle != null && mloginHandle.getnResult() == 256) {
                        Log.i(TAG, "login RESULT_CODE_SUCCESS");
                        for (int i = 0; i < runCount; i++) {
                            // Same two-attempt loop as the upgrade branch, but it queries the
                            // update status instead of requesting the upgrade.
                            versionInfoAndUpdateInfo = DeviceVersionSetting.getVersionUpdate(((DeviceSettingActivity) mAttachActivity).mDeviceInfo, mloginHandle);
                            Log.i(TAG, "getVersionUpdate" + (versionInfoAndUpdateInfo != null ? versionInfoAndUpdateInfo.getnResult() : "null"));
                            if (versionInfoAndUpdateInfo != null && versionInfoAndUpdateInfo.getnResult() == -276) {
                                try {
                                    mloginHandle = Functions.SettingLogin(((DeviceSettingActivity) mAttachActivity).mDeviceInfo, getActivity());
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                break;
                            }
                        }
                        // The staleness check is repeated after the device calls, because the
                        // thread may have been stopped while they ran.
                        if (versionInfoAndUpdateInfo != null && mThreadID == mVersionUpdateThreadID && !interrupted()) {
                            Log.i(TAG, "NV_IP_UPDATE_CHECK_RESPONSE");
                            int errorCode = versionInfoAndUpdateInfo.getnResult();
                            Message message = mBaseFragmentHandler.obtainMessage();
                            message.what = Defines.NV_IP_UPDATE_CHECK_RESPONSE;
                            message.arg1 = errorCode;
                            Bundle data = new Bundle();
                            data.putParcelable("device_param", versionInfoAndUpdateInfo);
                            message.setData(data);
                            mBaseFragmentHandler.sendMessage(message);
                        }
                    } else {
                        if (mThreadID == mVersionUpdateThreadID && !interrupted()) {
                            Log.i(TAG, "HANDLE_MSG_CODE_SETTING_LOGIN_RESULT");
                            Message message = mBaseFragmentHandler.obtainMessage();
                            message.what = Defines.HANDLE_MSG_CODE_SETTING_LOGIN_RESULT;
                            message.arg1 = mloginHandle != null ? mloginHandle.getnResult() : -257;
                            mBaseFragmentHandler.sendMessage(message);
                        }
                        return;
                    }
                }
            }
        }
    }

    /**
     * Fetches the device's version details once for the initial check. It posts either a
     * login-result message or HANDLE_MSG_CODE_GET_VERSION_RESULT.
     */
    private class VersionInfoThread extends Thread {
        private int mThreadID;
        /**
         * Same retry budget as VersionUpdateThread: one re-login and retry after a -276 reply.
         */
        private int runCount = 2;

        public VersionInfoThread(int threadID) {
            this.mThreadID = threadID;
        }

        @Override
        public void run() {
            VersionConfigInfo versionInfoAndUpdateInfo = null;
            LoginHandle mloginHandle = GlobalDefines.loginForSetting(mAttachActivity, ((DeviceSettingActivity) mAttachActivity).mDeviceInfo);
            // If the thread is already stale or interrupted after the login,
            // versionInfoAndUpdateInfo stays null and the final check posts nothing.
            if (this.mThreadID == mVersionInfoThreadID && !interrupted()) {
                if (mloginHandle != null && mloginHandle.getnResult() == 256) {
                    for (int i = 0; i < this.runCount; i++) {
                        versionInfoAndUpdateInfo = DeviceVersionSetting.getVersionInfo(((DeviceSettingActivity) mAttachActivity).mDeviceInfo, mloginHandle);
                        if (versionInfoAndUpdateInfo != null && versionInfoAndUpdateInfo.getnResult() == -276) {
                            try {
                                mloginHandle = Functions.SettingLogin(((DeviceSettingActivity) mAttachActivity).mDeviceInfo, getActivity());
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else {
                            break;
                        }
                    }

                } else {
                    if (this.mThreadID == mVersionInfoThreadID && !interrupted()) {
                        Message message = mBaseFragmentHandler.obtainMessage();
                        message.what = Defines.HANDLE_MSG_CODE_SETTING_LOGIN_RESULT_FOR_GET;
                        // A null handle is sent as -257, which the login table shows as the
                        // network-error toast.
                        message.arg1 = mloginHandle != null ? mloginHandle.getnResult() : -257;
                        mBaseFragmentHandler.sendMessage(message);
                    }
                    return;
                }
            }
            // Only result 256 carries the version bundle. Any other result is sent with arg1
            // alone, and handleMessage maps it to a toast.
            if (versionInfoAndUpdateInfo != null && this.mThreadID == mVersionInfoThreadID && !interrupted()) {
                int errorCode = versionInfoAndUpdateInfo.getnResult();
                if (errorCode == 256) {
                    Message message = mBaseFragmentHandler.obtainMessage();
                    message.what = Defines.HANDLE_MSG_CODE_GET_VERSION_RESULT;
                    message.arg1 = errorCode;
                    Bundle data = new Bundle();
                    data.putParcelable("device_version", versionInfoAndUpdateInfo);
                    message.setData(data);
                    mBaseFragmentHandler.sendMessage(message);
                } else {
                    Message message = mBaseFragmentHandler.obtainMessage();
                    message.what = Defines.HANDLE_MSG_CODE_GET_VERSION_RESULT;
                    message.arg1 = errorCode;
                    mBaseFragmentHandler.sendMessage(message);
                }
            }
        }
    }

    /**
     * Drives the upgrade percentage purely from elapsed time. It reads the fragment's views
     * through a WeakReference and skips updates once the reference has been cleared.
     */
    private class UpgradeProgressCountDownTimer extends CountDownTimer {


        private WeakReference<CheckHardwareVersionFragment> mWeakReference;
        /**
         * The total duration is kept so onTick can compute the elapsed fraction.
         */
        private long                                        millisInFuture;

        public UpgradeProgressCountDownTimer(CheckHardwareVersionFragment fragment, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            mWeakReference = new WeakReference<>(fragment);
            this.millisInFuture = millisInFuture;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            CheckHardwareVersionFragment fragment = mWeakReference.get();
            if (fragment != null) {
                // This is the elapsed fraction of the total. With 30000 total and 21000 remaining,
                // (30000 - 21000) / 30000 = 0.3, shown as 30 through Math.round(0.3 * 100).
                float progress = (millisInFuture - millisUntilFinished) * 1.0f / millisInFuture;
                LogUtil.i(TAG, "onTick: progress = " + progress);
                fragment.mTvUpgradeProgress.setText(fragment.getString(R.string.str_config_smartlink_wifi_config_progess, Math.round(progress * 100), "%"));
            }
        }

        @Override
        public void onFinish() {
            LogUtil.i(TAG, "onFinish: ");
            CheckHardwareVersionFragment fragment = mWeakReference.get();
            if (fragment != null) {
                // At the end of the countdown, the percentage label is replaced by the finish icon
                // and the completed status text.
                fragment.mTvUpgradeProgress.setVisibility(View.GONE);
                fragment.mIvUpgradeFinish.setVisibility(View.VISIBLE);
                fragment.mTxtCheckStatus.setText(fragment.getString(R.string.str_upgrade_completed));
                fragment.mTxtUpgrading.setVisibility(View.GONE);
            }
        }
    }
}
