package com.ralnoto.v380pro.activities;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import com.google.gson.Gson;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.json.CheckDevOTAJsonParse;
import com.ralnoto.sdk.media.HSMultiPlayer;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.sdk.tools.OkHttpUtils;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.ActivityMultiPlayBinding;
import com.ralnoto.v380pro.entities.DeviceUpdatePromptAdapterInfo;
import com.ralnoto.v380pro.entities.MultiDeviceInfo;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.ui.DeviceUpdatePromptDialog;
import com.ralnoto.v380pro.ui.DeviceUpdateResultDialog;
import com.ralnoto.v380pro.ui.FlowNotEnoughDialog;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;
import com.ralnoto.v380pro.utils.SPUtil;
import com.ralnoto.v380pro.utils.ScreenshotUtils;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class MultiPlayActivity extends BaseActivity<ActivityMultiPlayBinding> {
    /**
     * Static, so the zoom level is shared by every instance of this activity.
     */
    private static float mDeviceCurrentZoom = 1.0f;

    private volatile List<Integer> mCheckDeviceVersionThreadIDList;
    private DeviceInfo mDeviceInfo;
    private volatile List<MultiDeviceInfo> mDeviceInfoList;
    private int mDevicePosition;
    private DeviceUpdatePromptDialog mDeviceUpdatePromptDialog;
    private FlowNotEnoughDialog mFlowNotEnoughDialog;
    private boolean mIsNeedReShowLowBattery;
    LoginHandle mLoginHandle;

    public HSMultiPlayer mMultiPlayer;


    /**
     * Returns false when no player exists, the window is not playing, or no screenshot came back.
     * Otherwise the stored device face is replaced.
     */
    private boolean updateDeviceFace(int windowIndex, int mOnlyCurrentPlayDeviceID, boolean isFishMode,int tag) {
        HSMultiPlayer hsMultiPlayer = mMultiPlayer;
        Bitmap adjustBitmap = null;
        if (hsMultiPlayer == null || !hsMultiPlayer.isPlaying(windowIndex)) {
            return false;
        }
        // Mode 3 takes three channel shots: the first at 320x240, the other two at 213x240. They
        // are joined by the split-line helper.
        if(mCameraMode==3){
            Bitmap bitmap = mMultiPlayer.screenShotDoubleChannel(windowIndex, 0);
            if(bitmap != null){
                bitmap = Functions.zoomBitmap(bitmap, 320, 240);
            }
            Bitmap bitmap2 = mMultiPlayer.screenShotDoubleChannel(windowIndex, 1);
            if(bitmap2 != null){
                bitmap2 = Functions.zoomBitmap(bitmap2, 213, 240);
            }
            Bitmap bitmap3 = mMultiPlayer.screenShotDoubleChannel(windowIndex, 2);
            if(bitmap3 != null){
                bitmap3 = Functions.zoomBitmap(bitmap3, 213, 240);
            }
            adjustBitmap = ScreenshotUtils.addThreeCamBitmapHorizontalSplitLine(bitmap, bitmap2, bitmap3, 0);
        }else {
            // Mode 1 takes two channel shots at 320x240 each and joins them with a split line.
            if(mCameraMode==1) {
                Bitmap bitmap = mMultiPlayer.screenShotDoubleChannel(windowIndex, 0);
                if (bitmap != null) {
                    bitmap = Functions.zoomBitmap(bitmap, 320, 240);
                }
                Bitmap bitmap2 = mMultiPlayer.screenShotDoubleChannel(windowIndex, 1);
                if (bitmap2 != null) {
                    bitmap2 = Functions.zoomBitmap(bitmap2, 320, 240);
                }
                adjustBitmap = ScreenshotUtils.addBitmapHorizontalSplitLine(bitmap, bitmap2);
            }else {
                Bitmap oldBitmap = mMultiPlayer.screenShot(windowIndex);
                if (oldBitmap != null) {
                    // A portrait frame in multi mode with a non-zero tag is scaled to 320x480 and
                    // then split. Any other frame is scaled to 320x240.
                    if (mIsMultiMode && oldBitmap.getWidth() < oldBitmap.getHeight() && tag != 0) {
                        oldBitmap = Functions.zoomBitmap(oldBitmap, 320, 480);
                        if (isThreeCam(tag)) {
                            adjustBitmap = ScreenshotUtils.addThreeCamBitmapHorizontalSplitLine(oldBitmap, tag);
                        } else {
                            adjustBitmap = ScreenshotUtils.addBitmapHorizontalSplitLine(oldBitmap);
                        }
                    } else {
                        adjustBitmap = Functions.zoomBitmap(oldBitmap, 320, 240);
                    }
                }
            }
        }
        if (adjustBitmap != null) {
            // In LAN pass mode with fisheye, the face goes to the LAN device store instead of the
            // regular one.
            if (mIsLanPassMode && isFishMode) {
                return DeviceManager.getInstance().updateLanDeviceFace(mOnlyCurrentPlayDeviceID, adjustBitmap);
            }
            return DeviceManager.getInstance().updateDeviceFace(mOnlyCurrentPlayDeviceID, adjustBitmap);
        }
        return false;
    }

    private HideViewCountDownTimer mHideViewCountDownTimer;
    private boolean mIsLanPassMode;
    private boolean mIsMultiMode;
    private boolean mIsPortrait;
    int mSelectedWindowIndex;
    private List<TextView> mTvCruisingList;
    private int mCameraMode;

    private void enterFullZoomRoulette() {
        // Already visible: return so the scale-in animation does not replay.
        if (((ActivityMultiPlayBinding) binding).clFullZoomRoulette.getVisibility() == View.VISIBLE) {
            return;
        }
        // Stop the pending countdown before the landscape controls are hidden.
        if (mHideViewCountDownTimer != null) {
            mHideViewCountDownTimer.cancel();
        }
        hideLandscapeAllLayout();
        ((ActivityMultiPlayBinding) binding).fullZoomRouletteView.setCurrentMultiple(mDeviceCurrentZoom, false);
        ((ActivityMultiPlayBinding) binding).clFullZoomRoulette.startAnimation(AnimationUtils.loadAnimation(activity(), R.anim.anim_right_scale_in));
        ((ActivityMultiPlayBinding) binding).clFullZoomRoulette.setVisibility(View.VISIBLE);
    }

    private void exitFullZoomRoulette() {
        if (((ActivityMultiPlayBinding) binding).clFullZoomRoulette.getVisibility() != View.VISIBLE) {
            return;
        }
        ((ActivityMultiPlayBinding) binding).clFullZoomRoulette.startAnimation(AnimationUtils.loadAnimation(activity(), R.anim.anim_right_scale_out));
        ((ActivityMultiPlayBinding) binding).clFullZoomRoulette.setVisibility(View.GONE);
        // Restores the landscape controls that enterFullZoomRoulette hid.
        showLandscapeView(false);
    }

    void hideLandscapeAllLayout() {
        if (((ActivityMultiPlayBinding) binding).llTitleFull != null) {
            ((ActivityMultiPlayBinding) binding).llTitleFull.setVisibility(View.GONE);
        }
        if (((ActivityMultiPlayBinding) binding).clVideoBottomMenuFull != null) {
            ((ActivityMultiPlayBinding) binding).clVideoBottomMenuFull.setVisibility(View.GONE);
        }
        // The thermal switch is touched only for devices that support thermal control.
        if (((ActivityMultiPlayBinding) binding).ibtThermalDataSwitch != null && mLoginHandle != null && GlobalDefines.isSupportThemalDataControl(mLoginHandle)) {
            ((ActivityMultiPlayBinding) binding).ibtThermalDataSwitch.setVisibility(View.GONE);
        }
        if (((ActivityMultiPlayBinding) binding).llRightMenuFull != null) {
            ((ActivityMultiPlayBinding) binding).llRightMenuFull.setVisibility(View.GONE);
        }
        ((ActivityMultiPlayBinding) binding).llDoubleBallPtzFlag.setVisibility(View.GONE);
    }

    private void showDeviceUpdatePromptDialog(int index, LoginHandle loginHandle, DeviceInfo deviceInfo) {
        LogUtil.d("MultiPlayActivity", "showDeviceUpdatePromptDialog() called with: index = [" + index + "], loginHandle = [" + (loginHandle != null ? loginHandle.toString() : null) + "], deviceInfo = [" + (deviceInfo != null ? deviceInfo.toString() : null) + "]");
        // Prompts only appear in portrait. In landscape the call returns before the entry is
        // added.
        if (!mIsPortrait) {
            return;
        }
        if (deviceInfo == null) {
            return;
        }
        // The dialog and its listener are created once and reused for every later device.
        if (mDeviceUpdatePromptDialog == null) {
            mDeviceUpdatePromptDialog = new DeviceUpdatePromptDialog(this).setListener(new DeviceUpdatePromptDialog.ViewClickListener() {
                public boolean onViewClick(int viewID, List<DeviceUpdatePromptAdapterInfo> list) {
                    // Only view ID 2 starts upgrades. An empty selection shows a toast and returns
                    // true.
                    if (viewID != 2) {
                        return false;
                    }
                    if (list == null || list.size() <= 0) {
                        MultiPlayActivity.this.showToast(R.string.device_update_select_device_before);
                        return true;
                    }
                    if (list.size() > 1) {
                        for (DeviceUpdatePromptAdapterInfo item : list) {
                            // Each started upgrade bumps its window's generation, which makes any
                            // check thread still running there stale.
                            new DeviceUpdateThread(MultiPlayActivity.this.getCheckDeviceUpdateThreadID(item.getWindowIndex(), true), item.getWindowIndex(), item.getLoginHandle(), item.getDeviceInfo()).start();
                        }
                        MultiPlayActivity.this.showDeviceUpdateResultDialog();
                    } else {
                        DeviceUpdatePromptAdapterInfo item = list.get(0);
                        if (item != null) {
                            new DeviceUpdateThread(MultiPlayActivity.this.getCheckDeviceUpdateThreadID(item.getWindowIndex(), true), item.getWindowIndex(), item.getLoginHandle(), item.getDeviceInfo()).start();
                            // For a single low-power device, a loading dialog is shown instead of
                            // the result dialog.
                            if (!GlobalDefines.is4GLowPowerDevice(item.getLoginHandle().getNewDeviceType()) && !GlobalDefines.isWiFiLowPowerDevice(item.getLoginHandle().getNewDeviceType())) {
                                LogUtil.e("MultiPlayActivity", "run: 升级设备为非4G低功耗");
                                MultiPlayActivity.this.showDeviceUpdateResultDialog();
                            } else {
                                LogUtil.e("MultiPlayActivity", "run: 升级设备为4G低功耗");
                                MultiPlayActivity.this.showLoadDialogWithCancelControl(false, false, "", null);
                            }
                        }
                    }
                    return false;
                }
            });
        }
        LogUtil.e("MultiPlayActivity", "run: showDeviceUpdatePromptDialog -> mIsMultiMode = " + mIsMultiMode + ", loginHandle.getNewDeviceType() = " + loginHandle.getNewDeviceType());
        // A non-null handle is needed to read the device type. Matching devices are added to the
        // shared dialog even while it is already showing, so several windows can pile entries into
        // one prompt.
        if (loginHandle == null || !mIsMultiMode || (!GlobalDefines.is4GLowPowerDevice(loginHandle.getNewDeviceType()) && !GlobalDefines.isWiFiLowPowerDevice(loginHandle.getNewDeviceType()))) {
            mDeviceUpdatePromptDialog.addData(new DeviceUpdatePromptAdapterInfo(index, deviceInfo.getnDevID(), deviceInfo.getStrName(), true, loginHandle, deviceInfo));
            // The prompt is not shown again while it or the flow dialog is open. The entry added
            // above stays queued.
            if (mDeviceUpdatePromptDialog.isShowing() || (mFlowNotEnoughDialog != null && mFlowNotEnoughDialog.isShowing())) {
                return;
            }
            // A visible low-battery bar will be covered, so it is flagged to be shown again later.
            if (((ActivityMultiPlayBinding) binding).llLowBattery.getVisibility() == 0) {
                mIsNeedReShowLowBattery = true;
            }
            if (isFinishing()) {
                return;
            }
            mDeviceUpdatePromptDialog.show();
            return;
        }
        LogUtil.e("MultiPlayActivity", "run: showDeviceUpdatePromptDialog -> 四画面 4G低功耗 return");
    }

    private void showDeviceUpdateResultDialog() {
        new DeviceUpdateResultDialog(this).show();
    }

    private boolean isNeedCheckDeviceUpdate(int deviceID, int saveType) {
        LogUtil.d("MultiPlayActivity", "isNeedCheckDeviceUpdate() called with: deviceID = [" + deviceID + "], saveType = [" + saveType + "]");
        // Shared devices are never checked. The user setting defaults to enabled when it was never
        // saved.
        if (saveType == Defines.SERVER_SAVE_TYPE_SHARE) {
            return false;
        }
        SharedPreferences preferences = SPUtil.getAppSharePreferences(getApplicationContext());
        if (!preferences.getBoolean("KEY_IS_CHECK_DEVICE_UPGRADE", true)) {
            return false;
        }
        long lastCheckDeviceUpgradeTime = preferences.getLong("KEY_LAST_CHECK_DEVICE_UPGRADE_TIME_" + deviceID, 0);
        LogUtil.d("MultiPlayActivity", "isNeedCheckDeviceUpdate: " + System.currentTimeMillis() + " " + lastCheckDeviceUpgradeTime + " " + (System.currentTimeMillis() - lastCheckDeviceUpgradeTime));
        // 43200000 ms is 12 hours. A device never checked reads a stored time of 0, so its first
        // check always passes.
        if (System.currentTimeMillis() - lastCheckDeviceUpgradeTime > 43200000) {
            return true;
        }
        return false;
    }

    /**
     * Four slots, one per window index 0..3. getCheckDeviceUpdateThreadID returns -1 for any other
     * index.
     */
    private void initCheckDeviceUpdateThreadID() {
        mCheckDeviceVersionThreadIDList = new ArrayList();
        for (int i = 0; i < 4; i++) {
            mCheckDeviceVersionThreadIDList.add(0);
        }
    }

    /**
     * Each window keeps a generation counter, and each update thread gets the value current at its
     * start. Increasing the counter leaves every older thread holding a stale ID. Returns -1 when
     * the list has not been set up or the index is outside it.
     */
    private int getCheckDeviceUpdateThreadID(int index, boolean isIncrease) {
        if (mCheckDeviceVersionThreadIDList == null) {
            return -1;
        }
        if (index < 0 || index >= mCheckDeviceVersionThreadIDList.size()) {
            return -1;
        }
        if (isIncrease) {
            mCheckDeviceVersionThreadIDList.set(index, Integer.valueOf(mCheckDeviceVersionThreadIDList.get(index).intValue() + 1));
        }
        return mCheckDeviceVersionThreadIDList.get(index).intValue();
    }

    /**
     * This only bumps every window's generation; it interrupts no thread. The HTTP OTA path in
     * checkDeviceUpdate takes no ID, so it is not affected.
     */
    private void stopCheckDeviceUpdateAll() {
        for (int i = 0; i < mCheckDeviceVersionThreadIDList.size(); i++) {
            getCheckDeviceUpdateThreadID(i, true);
        }
    }

    private void checkDeviceUpdate(int windowIndex, LoginHandle loginHandle, DeviceInfo deviceInfo) {
        LogUtil.d("MultiPlayActivity", "checkDeviceUpdate() called with: windowIndex = [" + windowIndex + "], loginHandle = [" + (loginHandle != null ? loginHandle.toString() : null) + "], deviceInfo = [" + (deviceInfo != null ? deviceInfo.toString() : null) + "]");
        if (loginHandle != null) {
            LogUtil.e("MultiPlayActivity", "run: checkDeviceUpdate() -> mIsMultiMode = " + mIsMultiMode + ", devieType = " + loginHandle.getNewDeviceType() + ", is4GLow = " + GlobalDefines.is4GLowPowerDevice(loginHandle.getNewDeviceType()));
            // In multi-window mode, 4G and WiFi low-power devices are skipped.
            // showDeviceUpdatePromptDialog applies the same rule.
            if (!mIsMultiMode || (!GlobalDefines.is4GLowPowerDevice(loginHandle.getNewDeviceType()) && !GlobalDefines.isWiFiLowPowerDevice(loginHandle.getNewDeviceType()))) {
                // There are three check paths: new-platform devices ask the OTA server over HTTP,
                // protocol version 3 or later uses GetDeviceVersionUpdateThread, and older devices
                // use GetDeviceVersionInfoThread.
                if (loginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                    OkHttpUtils.checkDeviceOTA(loginHandle.getnDeviceID(), loginHandle.getModel(), OkHttpUtil.getLanguage(this), new Callback() {
                        public void onFailure(Call call, IOException e) {
                            LogUtil.e("MultiPlayActivity", "checkDeviceUpdate-checkDeviceOTA-onFailure() called with: call = [" + call + "], e = [" + e + "]");
                        }

                        // OkHttp calls back off the main thread, so the dialog is posted through
                        // runOnUiThread. A parse failure is swallowed and leaves the result null.
                        // Only code 200 leads to a prompt.
                        public void onResponse(Call call, final Response response) throws IOException {
                            LogUtil.d("MultiPlayActivity", "checkDeviceUpdate-checkDeviceOTA-onResponse() called with: call = [" + call + "], response = [" + response + "]");
                            if (response.isSuccessful()) {
                                String result = null;
                                if (response.body() != null) {
                                    result = response.body().string();
                                }
                                LogUtil.d("MultiPlayActivity", "checkDeviceUpdate-checkDeviceOTA-onResponse: strBody=[" + result + "]");
                                CheckDevOTAJsonParse checkDevOTAJsonParse = null;
                                try {
                                    checkDevOTAJsonParse = new Gson().fromJson(result, CheckDevOTAJsonParse.class);
                                } catch (Exception e) {
                                }
                                if (checkDevOTAJsonParse != null && checkDevOTAJsonParse.getCode() == 200) {
                                    MultiPlayActivity.this.runOnUiThread(new Runnable() {
                                        public void run() {
                                            MultiPlayActivity.this.showDeviceUpdatePromptDialog(windowIndex, loginHandle, deviceInfo);
                                        }
                                    });
                                }
                            }
                        }
                    });
                } else if (loginHandle.getVersion() >= 3) {
                    new GetDeviceVersionUpdateThread(getCheckDeviceUpdateThreadID(windowIndex, true), windowIndex, loginHandle, deviceInfo).start();
                } else {
                    new GetDeviceVersionInfoThread(getCheckDeviceUpdateThreadID(windowIndex, true), windowIndex, loginHandle, deviceInfo).start();
                }
            } else {
                LogUtil.e("MultiPlayActivity", "run: checkDeviceUpdate() -> 4G低功耗设备");
            }
        }
    }

    private boolean showFuncImpose() {
        // Returns true and shows the low-battery toast only when the selected device's live
        // low-power state is 3. An out-of-range position returns false.
        if (mDevicePosition < 0 || mDevicePosition >= mDeviceInfoList.size() || mDeviceInfoList.get(mDevicePosition).getDeviceInfo().getLiveLowPowerDeviceState() != 3) {
            return false;
        }
        showToast(getResources().getString(R.string.battery_deficiency_func_impose), 0);
        return true;
    }

    public static float getScale(float floatNum) {
        LogUtil.d("MultiPlayActivity", "getScale() called with: scale = [" + floatNum + "]");
        BigDecimal b = new BigDecimal(String.valueOf(floatNum));
        LogUtil.d("MultiPlayActivity", "getScale: b: " + b);
        // Rounding mode 1 is ROUND_DOWN, so this truncates toward zero to one decimal: 2.37 gives
        // 2.3 and -1.25 gives -1.2. Going through String.valueOf keeps the float's short decimal
        // form; new BigDecimal(2.3f) would expand to 2.2999999523… and truncate to 2.2.
        float scale = b.setScale(1, 1).floatValue();
        LogUtil.d("MultiPlayActivity", "getScale() returned: " + scale);
        return scale;
    }

    private void showDoorbellLink() {
        if (mLoginHandle != null) {
            // Checks the login handle's device type first, then falls back to the device model.
            if (GlobalDefines.isOldDoorBellDevice(mLoginHandle.getNewDeviceType())) {
                ((ActivityMultiPlayBinding) binding).btnRightCommonTopBar.setBackgroundResource(R.drawable.preview_btn_problem);
                ((ActivityMultiPlayBinding) binding).btnRightCommonTopBar.setVisibility(View.VISIBLE);
            } else if (mDeviceInfo != null && GlobalDefines.isOldDoorBellDevice(mDeviceInfo.getDeviceModel())) {
                ((ActivityMultiPlayBinding) binding).btnRightCommonTopBar.setBackgroundResource(R.drawable.preview_btn_problem);
                ((ActivityMultiPlayBinding) binding).btnRightCommonTopBar.setVisibility(View.VISIBLE);
            }
        }
    }

    public int getCurrentPlayDeviceID() {
        if (mDeviceInfo != null) {
            return mDeviceInfo.getnDevID();
        }
        // 0 means no device is selected.
        return 0;
    }

    public boolean isMultiMode() {
        return mIsMultiMode;
    }

    public void doSomeOnDoorbellFloatWindowAnswer() {
        LogUtil.d("MultiPlayActivity", "doSomeOnDoorbellFloatWindowAnswer() called");
        // Teardown order: stop playback, logins, flow queries and update checks first, then pause
        // and remove the fisheye view, and release the player last.
        if (!isFinishing()) {
            ((ActivityMultiPlayBinding) binding).ivThermalFace.setVisibility(View.GONE);
            clickTouchAlarm(false, mSelectedWindowIndex);
            for (int i = 0; i < mTvCruisingList.size(); i++) {
                mTvCruisingList.get(i).setVisibility(View.GONE);
            }
            ((ActivityMultiPlayBinding) binding).lavCruising.setVisibility(View.GONE);
            ((ActivityMultiPlayBinding) binding).lavCruisingSmall.setVisibility(View.GONE);
            stopPlayAll();
            stopLoginAll();
            stopQuery4GFlowAll();
            stopCheckDeviceUpdateAll();
            stopScreenSwitch();
            pauseGLFisheyeView();
            removeGLFisheyeView();
            releaseMultiPlayer();
        }
    }
}
