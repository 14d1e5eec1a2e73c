/*
 * Runs a two-step screen after a device is set up: step 0 offers to turn on the device alarm, and
 * step 1 offers cloud storage and a finish or home button. Turning on the alarm runs on a
 * background thread, and the result is posted back to the main thread into completeAlarmWrite,
 * which moves to step 1 on success and updates the stored and in-memory alarm state. The step and
 * a write-pending flag are saved across recreation. The running write is handed to the new
 * instance as its non-configuration instance and waited on. Finishing marks step 2 as done, then
 * after 150 ms sets RESULT_OK with a flag saying whether to go to the home page.
 */
package com.ralnoto.v380pro.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.setting.DeviceAlarmSetting;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.ActivityDeviceNetworkConfigSetupBinding;
import com.ralnoto.v380pro.sdk.manager.DatabaseManager;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.ui.DeviceNetworkConfigStorageDialog;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;

public class DeviceNetworkConfigSetupActivity extends BaseActivity<ActivityDeviceNetworkConfigSetupBinding> {

    private static final String EXTRA_IS_DOORBELL = "setup_is_doorbell";
    public static final String EXTRA_RETURN_TO_HOME_PAGE = "setup_return_to_home_page";
    private static final String KEY_STEP = "setup_step";
    private static final String KEY_ALARM_WRITE_PENDING = "setup_alarm_write_pending";

    private int deviceId;
    private DeviceInfo setupDeviceInfo;
    private LoginHandle deviceLoginHandle;
    /**
     * The write currently in flight. completeAlarmWrite compares this by identity with the state
     * it receives, so results from an older or abandoned write are dropped.
     */
    private AlarmWriteState alarmWriteState;
    private final Handler setupUiHandler = new Handler(Looper.getMainLooper());
    private DeviceNetworkConfigStorageDialog cloudStorageDialog;
    private int currentSetupStep;
    /**
     * -1 means no step layout has been shown yet, which makes the first switchSetupStepLayout call
     * show the page without animation.
     */
    private int displayedSetupStep = -1;
    private boolean isEnablingDeviceAlarm;
    private boolean isDeviceOperationLoadingShown;
    private boolean isStepTransitionRunning;
    private boolean isCompletingDeviceAddition;
    /**
     * Set in onDestroy and checked by the posted and delayed callbacks, so they do nothing once
     * the activity is torn down.
     */
    private volatile boolean isActivityDestroyed;

    public static Intent newIntent(Context context, int deviceId, boolean isDoorbell) {
        return new Intent(context, DeviceNetworkConfigSetupActivity.class)
                .putExtra("KEY_DEVICE_ID", deviceId)
                .putExtra(EXTRA_IS_DOORBELL, isDoorbell);
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{
                R.id.btn_setup_enable_alarm,
                R.id.btn_setup_skip,
                R.id.btn_setup_finish,
                R.id.btn_setup_home,
                R.id.btn_storage_button
        };
    }

    @Override
    protected void doInOnCreateMethod(Bundle savedInstanceState, Intent intent) {
        setRootViewPaddingVerticalForAndroid15(binding.getRoot(), true, true);
        binding.commonTopBar.tvTextCommonTopBar.setText(R.string.cofing_setting_function);
        binding.commonTopBar.btnLeftCommonTopBar.setVisibility(View.INVISIBLE);
        binding.commonTopBar.viewSplitBottom.setVisibility(View.GONE);
        // A missing intent or an id of 0 closes the screen at once. onClicked and
        // finishSetupWithResult also treat an id of 0 as having no device.
        deviceId = intent == null ? 0 : intent.getIntExtra("KEY_DEVICE_ID", 0);
        if (deviceId == 0) {
            finish();
            return;
        }
        setupDeviceInfo = DeviceManager.getInstance().getDeviceFromDBByDevID(deviceId);
        if (savedInstanceState != null) {
            currentSetupStep = savedInstanceState.getInt(KEY_STEP, 0);
        }
        // The intent is non-null here, because a non-zero deviceId could only come from it.
        boolean isDoorbell = intent.getBooleanExtra(EXTRA_IS_DOORBELL, false);
        if (isDoorbell) {
            binding.llRecordPage.btnSetupFinish.setText(R.string.str_enter_install_guide);
        }
        // Restores a write that was still running when the activity was recreated. If the retained
        // object is not an AlarmWriteState, the flag stays false and the user can press enable
        // again.
        if (savedInstanceState != null && savedInstanceState.getBoolean(KEY_ALARM_WRITE_PENDING)) {
            Object retainedState = getLastCustomNonConfigurationInstance();
            if (retainedState instanceof AlarmWriteState) {
                alarmWriteState = (AlarmWriteState) retainedState;
                isEnablingDeviceAlarm = true;
                awaitPendingAlarmWrite(alarmWriteState);
            }
        }
        updateSetupPageUi();
    }

    private void updateSetupPageUi() {
        // The loading dialog is shown or dismissed only when the flag changes, so repeated UI
        // refreshes do not stack dialogs or dismiss one twice.
        if (isEnablingDeviceAlarm != isDeviceOperationLoadingShown) {
            isDeviceOperationLoadingShown = isEnablingDeviceAlarm;
            if (isEnablingDeviceAlarm) {
                showLoadingDialog(false, "", null);
            } else {
                dismissLoadingDialog();
            }
        }
        binding.llAlarmPage.btnSetupEnableAlarm.setEnabled(setupDeviceInfo != null && !isEnablingDeviceAlarm);
        binding.llAlarmPage.btnSetupSkip.setEnabled(!isEnablingDeviceAlarm);

        // Step 1 means the alarm step is over, whether it was enabled or skipped. The first badge
        // becomes a check mark, and the second badge and the dots are drawn as selected.
        boolean isAlarmCompleted = currentSetupStep == 1;
        binding.tvStepAlarm.setText(isAlarmCompleted ? "" : "1");
        binding.tvStepAlarm.setBackgroundResource(isAlarmCompleted
                ? R.drawable.layer_fill_ff4b89ff_ff3774e5_double_oval_check
                : R.drawable.selector_fill_ff4b89ff_ff3774e5_ff999999_ff666666_double_oval);
        binding.tvStepAlarm.setSelected(true);
        binding.tvStepRecord.setText("2");
        binding.tvStepRecord.setBackgroundResource(R.drawable.selector_fill_ff4b89ff_ff3774e5_ff999999_ff666666_double_oval);
        binding.tvStepRecord.setSelected(isAlarmCompleted);
        binding.ivStepDots.setSelected(isAlarmCompleted);
        // The page layout is swapped only when the shown step differs from the current one, so
        // plain refreshes do not restart the slide animation.
        if (displayedSetupStep != currentSetupStep) {
            switchSetupStepLayout(currentSetupStep);
        }
    }

    private void switchSetupStepLayout(int targetStep) {
        View inView = targetStep == 0 ? binding.llAlarmPage.getRoot() : binding.llRecordPage.getRoot();
        View outView = targetStep == 0 ? binding.llRecordPage.getRoot() : binding.llAlarmPage.getRoot();
        // For example, after a restore with step 1, displayedSetupStep is still -1, so the record
        // page appears at once with no slide.
        boolean shouldAnimate = displayedSetupStep != -1;
        displayedSetupStep = targetStep;

        outView.clearAnimation();
        inView.clearAnimation();
        outView.setVisibility(View.GONE);
        inView.setVisibility(View.VISIBLE);
        if (!shouldAnimate) {
            return;
        }

        // While this is true, onClicked ignores every button, until onAnimationEnd clears it.
        isStepTransitionRunning = true;
        // Moving forward to step 1 slides in from the right, and moving back to step 0 slides in
        // from the left.
        Animation animation = AnimationUtils.loadAnimation(this, targetStep == 1 ? R.anim.slide_right_in : R.anim.slide_left_in);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                isStepTransitionRunning = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        inView.startAnimation(animation);
    }

    @Override
    protected void onClicked(View view) {
        // Clicks are ignored while a slide, the finish delay or an alarm write is in progress.
        if (deviceId == 0 || isStepTransitionRunning || isCompletingDeviceAddition || isEnablingDeviceAlarm) {
            return;
        }
        int clickedId = view.getId();
        if (clickedId == R.id.btn_setup_enable_alarm) {
            enableDeviceAlarm();
        } else if (clickedId == R.id.btn_setup_skip) {
            // Skipping moves to step 1 without writing anything to the device.
            currentSetupStep = 1;
            updateSetupPageUi();
        } else if (clickedId == R.id.btn_storage_button) {
            showCloudStorageDialog();
        } else if (clickedId == R.id.btn_setup_finish || clickedId == R.id.btn_setup_home) {
            finishSetupWithResult(clickedId == R.id.btn_setup_home);
        }
    }

    private void finishSetupWithResult(boolean returnToHomePage) {
        if (isCompletingDeviceAddition || deviceId == 0) {
            return;
        }
        // Set before the delay so a second tap, or a late alarm result, cannot start another
        // finish.
        isCompletingDeviceAddition = true;
        binding.tvStepRecord.setText("");
        binding.tvStepRecord.setBackgroundResource(R.drawable.layer_fill_ff4b89ff_ff3774e5_double_oval_check);
        binding.tvStepRecord.setSelected(true);
        // The checked second badge stays visible for 150 ms before the result is set. The callback
        // does nothing if the activity was destroyed or is already finishing in the meantime.
        setupUiHandler.postDelayed(() -> {
            if (isActivityDestroyed || isFinishing()) {
                return;
            }
            setResult(Activity.RESULT_OK, new Intent().putExtra(EXTRA_RETURN_TO_HOME_PAGE, returnToHomePage));
            finish();
        }, 150L);
    }

    /**
     * Back does nothing, so the screen can be left only through the finish or home buttons.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_STEP, currentSetupStep);
        // Tells the recreated instance to look for a retained AlarmWriteState and wait for it.
        outState.putBoolean(KEY_ALARM_WRITE_PENDING, isEnablingDeviceAlarm);
    }

    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        // The write state is handed over only while a write is running. Otherwise nothing is
        // retained.
        return isEnablingDeviceAlarm ? alarmWriteState : null;
    }

    /**
     * Joins the old writer thread on a helper thread so the main thread is not blocked, then posts
     * the completion. If it is interrupted, no completion is posted.
     */
    private void awaitPendingAlarmWrite(AlarmWriteState retainedState) {
        new Thread(() -> {
            try {
                retainedState.thread.join();
            } catch (InterruptedException ignored) {
                Thread.currentThread().interrupt();
                return;
            }
            setupUiHandler.post(() -> completeAlarmWrite(retainedState));
        }, "SetupAlarmWriteRestore").start();
    }

    @Override
    protected void onDestroy() {
        isActivityDestroyed = true;
        // Drops the pending delayed finish and any posted completions.
        setupUiHandler.removeCallbacksAndMessages(null);
        if (cloudStorageDialog != null) {
            cloudStorageDialog.dismiss();
        }
        binding.llAlarmPage.getRoot().clearAnimation();
        binding.llRecordPage.getRoot().clearAnimation();
        super.onDestroy();
    }

    private void enableDeviceAlarm() {
        if (isEnablingDeviceAlarm || setupDeviceInfo == null) {
            return;
        }
        isEnablingDeviceAlarm = true;
        updateSetupPageUi();
        LogUtil.feedback().i("DeviceNetworkConfigSetup", "enable alarm requested");
        // A new state object is made for each request, which gives completeAlarmWrite a unique
        // identity to match against.
        AlarmWriteState writeState = new AlarmWriteState();
        alarmWriteState = writeState;
        writeState.loginHandle = deviceLoginHandle;
        writeState.thread = new Thread(() -> {
            // Up to three attempts. A failed result or a failed login moves on to the next
            // attempt, while an exception ends them all.
            for (int attempt = 0; attempt < 3; attempt++) {
                try {
                    // Devices with pver 5 or higher are written without a login handle, and a
                    // result of 256 counts as success.
                    if (setupDeviceInfo.getPver() >= 5) {
                        writeState.success = DeviceAlarmSetting.setOneKeyAlarmSetting(setupDeviceInfo, true)
                                == 256;
                        if (writeState.success) {
                            break;
                        }
                        continue;
                    }
                    // A handle kept from an earlier write is reused if its result is still 256.
                    // Otherwise a new login is made.
                    if (!hasValidDeviceLogin(writeState.loginHandle)) {
                        writeState.loginHandle = Functions.SettingLogin(setupDeviceInfo, getApplication());
                    }
                    if (!hasValidDeviceLogin(writeState.loginHandle)) {
                        continue;
                    }
                    int result = DeviceAlarmSetting.setOneKeyAlarmSetting(setupDeviceInfo, true, writeState.loginHandle);
                    // Handle no longer valid: log in again and retry once
                    if (result == -276) {
                        writeState.loginHandle = Functions.SettingLogin(setupDeviceInfo, getApplication());
                        if (hasValidDeviceLogin(writeState.loginHandle)) {
                            result = DeviceAlarmSetting.setOneKeyAlarmSetting(setupDeviceInfo, true, writeState.loginHandle);
                        }
                    }
                    // Any result other than 256 leaves success false, and the loop tries again
                    // while attempts remain.
                    writeState.success = result == 256;
                    if (writeState.success) {
                        break;
                    }
                } catch (Exception e) {
                    LogUtil.e("DeviceNetworkConfigSetup", "enable alarm failed: " + e);
                    break;
                }
            }
            // The completion is posted whether or not the write succeeded, so the loading state is
            // always cleared.
            setupUiHandler.post(() -> completeAlarmWrite(writeState));
        }, "SetupAlarmWrite");
        writeState.thread.start();
    }

    private boolean hasValidDeviceLogin(LoginHandle loginHandle) {
        // Uses the same 256 value that the alarm writes treat as success.
        return loginHandle != null && loginHandle.getnResult() == 256;
    }

    private void completeAlarmWrite(AlarmWriteState completedState) {
        // A result is dropped if the activity is gone, is finishing, is no longer waiting, or has
        // since started a different write.
        if (isActivityDestroyed || isCompletingDeviceAddition || !isEnablingDeviceAlarm || alarmWriteState != completedState) {
            return;
        }
        // The handle is kept so the next write, and the protocol check in syncEnabledAlarmStatus,
        // can reuse it.
        deviceLoginHandle = completedState.loginHandle;
        isEnablingDeviceAlarm = false;
        // On failure the step stays at 0, so the user can retry or skip.
        if (completedState.success) {
            syncEnabledAlarmStatus();
            currentSetupStep = 1;
        }
        LogUtil.feedback().i("DeviceNetworkConfigSetup", "enable alarm completed, success=" + completedState.success);
        updateSetupPageUi();
        showAlarmSettingResult(completedState.success);
        alarmWriteState = null;
    }

    private void syncEnabledAlarmStatus() {
        // The newer alarm protocol applies when pver is 5 or higher, or when the login handle
        // reports a new platform type or a version of at least SETTING_VERSION.
        boolean isNewAlarmProtocol = setupDeviceInfo.getPver() >= 5
                || (deviceLoginHandle != null && (deviceLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW
                || deviceLoginHandle.getVersion() >= Functions.SETTING_VERSION));
        // Each protocol stores its own status value, and it is applied to both the database and
        // the in-memory devices.
        int alarmStatus = isNewAlarmProtocol ? 2 : 20;
        if (isNewAlarmProtocol) {
            DatabaseManager.updateServerInfoOneKeyAlarmSetting(deviceId, true);
        } else {
            DatabaseManager.updateServerInfoOneKeyDeviceAlarmAndPromptSetting(deviceId, true);
        }
        long alarmTime = System.currentTimeMillis();
        setupDeviceInfo.setIsAlarmOn(alarmStatus);
        setupDeviceInfo.setlAlarmStatusChangeTime(alarmTime);
        // The cached copy in the device list is updated too, so it matches setupDeviceInfo.
        DeviceInfo listDeviceInfo = DeviceManager.getInstance().queryDeviceFromListByDeviceId(deviceId);
        if (listDeviceInfo != null) {
            listDeviceInfo.setIsAlarmOn(alarmStatus);
            listDeviceInfo.setlAlarmStatusChangeTime(alarmTime);
        }
        // The home page's device list is refreshed only if that activity exists and is not
        // finishing or destroyed.
        Activity homePageActivity = ActivityManager.getActivityManager().findActivity(HomePageActivity.class.getName());
        if (homePageActivity instanceof HomePageActivity
                && !homePageActivity.isFinishing()
                && !homePageActivity.isDestroyed()
                && ((HomePageActivity) homePageActivity).getmDeviceListFragment() != null) {
            ((HomePageActivity) homePageActivity).getmDeviceListFragment().updateListDataAndUI(false);
        }
        LogUtil.feedback().i("DeviceNetworkConfigSetup", "alarm status synced, deviceId=" + deviceId
                + ", alarmStatus=" + alarmStatus);
    }

    private void showAlarmSettingResult(boolean success) {
        showToastNew(
                success ? R.string.str_setting_success : R.string.str_setting_failure,
                new int[]{success ? R.drawable.icon_success_nor_20 : R.drawable.icon_delete_lose_nor_20}
        );
    }

    private void showCloudStorageDialog() {
        // A second dialog is not created while one is already showing.
        if (cloudStorageDialog != null && cloudStorageDialog.isShowing()) {
            return;
        }
        cloudStorageDialog = new DeviceNetworkConfigStorageDialog(this, () -> {
            GlobalDefines.sFromEnter = 41;
            goToNewCloudStoragePurchasePage(this, deviceId);
        });
        cloudStorageDialog.show();
    }

    /**
     * Filled in by the writer thread and read on the main thread only after the post or the join.
     * It also survives recreation through the retained instance.
     */
    private static final class AlarmWriteState {
        Thread thread;
        boolean success;
        LoginHandle loginHandle;
    }
}
