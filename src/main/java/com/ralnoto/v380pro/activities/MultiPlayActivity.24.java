package com.ralnoto.v380pro.activities;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.HSMediaPlayer;
import com.ralnoto.sdk.media.HSMultiPlayer;
import com.ralnoto.sdk.media.ITimeTextCallback;
import com.ralnoto.sdk.media.IoTDevPermission;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.ActivityMultiPlayBinding;
import com.ralnoto.v380pro.entities.MultiDeviceInfo;
import com.ralnoto.v380pro.ui.CommonBottomDialog;
import com.ralnoto.v380pro.ui.DeviceUpdatePromptDialog;
import com.ralnoto.v380pro.ui.FlowNotEnoughDialog;
import com.ralnoto.v380pro.ui.MoreFunctionDialog;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.LowPowerDeviceElectricQuantityUtils;
import com.ralnoto.v380pro.utils.NetSpeed;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import org.json.JSONObject;

/**
 * Live view of several devices. In multi mode each page holds four windows (nPlayWnd 0..3);
 * otherwise each page holds one device. Pages are numbered from 1.
 */
public class MultiPlayActivity extends BaseActivity<ActivityMultiPlayBinding> {
    private int mDevicePosition;
    private int mCurrentPage;
    /**
     * The list is volatile because its reference can be swapped while callbacks read it.
     */
    private volatile List<MultiDeviceInfo> mDeviceInfoList;
    private List<TextView> mTvCruisingList;
    private List<TextView> mTvNoPreviewPermissionList;
    private MoreFunctionDialog mMoreFunctionDialog;
    public HSMultiPlayer mMultiPlayer;
    private DeviceUpdatePromptDialog mDeviceUpdatePromptDialog;
    private FlowNotEnoughDialog mFlowNotEnoughDialog;
    private Runnable mHideLowBatteryRunnable;
    private boolean mIsNeedReShowLowBattery;
    private boolean mIsVideoCall;
    private CommonBottomDialog certificationDialog;
    private NetSpeed mNetSpeed;
    int mSelectedWindowIndex;
    private boolean mIsMultiMode;
    private boolean mIsOpenVoice;
    private boolean mIsRecording;
    private boolean mIsNeedClearData;
    private SimpleDateFormat mCodeStreamSdf;
    private String mCodeStreamFileName;
    private int mCameraMode;
    private boolean mIsDevSpliceDoubleChannel;

    /**
     * Shows the signal icon and dBm text for a window. Any nonzero isGPRS selects the mobile icon
     * set instead of the wifi one.
     */
    public void updateWifiSignalInfoUI(int nPlayWnd, int type, int dbm, int isGPRS) {
        LogUtil.d("MultiPlayActivity", "updateWifiSignalInfoUI: " + nPlayWnd + " " + type + " " + dbm);
        if (binding.tvWifiSignal == null) {
            return;
        }
        if (binding.tvWifiSignal.getVisibility() != View.VISIBLE) {
            binding.tvWifiSignal.setVisibility(View.VISIBLE);
        }
        int imgId;
        // Type 1 maps to icon 4 and type 4 maps to icon 1. Any other type gets the default icon
        // for its set.
        switch (type) {
            case 1:
                imgId = isGPRS == 0 ? R.drawable.previw_icon_wifi4_multi : R.drawable.previw_icon_mobile4_multi;
                break;

            case 2:
                imgId = isGPRS == 0 ? R.drawable.previw_icon_wifi3_multi : R.drawable.previw_icon_mobile3_multi;
                break;

            case 3:
                imgId = isGPRS == 0 ? R.drawable.previw_icon_wifi2_multi : R.drawable.previw_icon_mobile2_multi;
                break;

            case 4:
                imgId = isGPRS == 0 ? R.drawable.previw_icon_wifi1_multi : R.drawable.previw_icon_mobile1_multi;
                break;

            default:
                imgId = isGPRS == 0 ? R.drawable.previw_icon_wifi5_multi : R.drawable.previw_icon_mobile4_multi;
                break;
        }
        binding.tvWifiSignal.setCompoundDrawablesRelativeWithIntrinsicBounds(imgId, 0, 0, 0);
        binding.tvWifiSignal.setText(dbm + " " + getString(R.string.str_wifi_signal_db_unit));
    }

    /**
     * Battery callback for a window. In multi mode the battery view is not forced visible here.
     */
    public void changeBatteryUI(int nPlayWnd, int battery, int isCharge) {
        LogUtil.d("MultiPlayActivity", "changeBatteryUI() called with: " + "index = [" + nPlayWnd + "], batteryCapacity = [" + battery + "], powerState = [" + isCharge + "]");
        if (binding.tvBatterySignal == null) {
            return;
        }
        if (!mIsMultiMode) {
            if (binding.tvBatterySignal.getVisibility() != View.VISIBLE) {
                binding.tvBatterySignal.setVisibility(View.VISIBLE);
            }
        }
        String lowPowerDeviceEq = null;
        // If the position is outside the list, lowPowerDeviceEq stays null and the default
        // thresholds and prompt level are used.
        final int realIndex = getNewDevicePosition(mDevicePosition, mSelectedWindowIndex, nPlayWnd);
        if (realIndex >= 0 && realIndex < mDeviceInfoList.size()) {
            lowPowerDeviceEq = mDeviceInfoList.get(realIndex).getDeviceInfo().getLowPowerDeviceEq();
        }
        int electricQuantityType = LowPowerDeviceElectricQuantityUtils.getElectricQuantityType(battery, lowPowerDeviceEq, isCharge);
        // Type 0 hides the view. A type outside 0..11 leaves the previous icon in place.
        switch (electricQuantityType) {
            case 0:
                binding.tvBatterySignal.setVisibility(View.GONE);
                break;

            case 1:
                binding.tvBatterySignal.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.preview_icon_longpower, 0, 0, 0);
                break;

            case 2:
                binding.tvBatterySignal.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.preview_icon_charging1, 0, 0, 0);
                break;

            case 3:
                binding.tvBatterySignal.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.preview_icon_charging2, 0, 0, 0);
                break;

            case 4:
                binding.tvBatterySignal.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.preview_icon_charging3, 0, 0, 0);
                break;

            case 5:
                binding.tvBatterySignal.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.preview_icon_charging4, 0, 0, 0);
                break;

            case 6:
                binding.tvBatterySignal.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.preview_icon_charging5, 0, 0, 0);
                break;

            case 7:
                binding.tvBatterySignal.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.preview_icon_electriy1, 0, 0, 0);
                break;

            case 8:
                binding.tvBatterySignal.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.preview_icon_electriy2, 0, 0, 0);
                break;

            case 9:
                binding.tvBatterySignal.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.preview_icon_electriy3, 0, 0, 0);
                break;

            case 10:
                binding.tvBatterySignal.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.preview_icon_electriy4, 0, 0, 0);
                break;

            case 11:
                binding.tvBatterySignal.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.preview_icon_electriy5, 0, 0, 0);
                break;
        }

        // The low-battery prompt applies only when the device is not charging and reports 1..99.
        // It is skipped while an update, flow or certification dialog is showing.
        if (isCharge == 0 && battery > 0 && battery < 100) {
            if (mFlowNotEnoughDialog != null && mFlowNotEnoughDialog.isShowing()) {
                return;
            }
            if (mDeviceUpdatePromptDialog != null && mDeviceUpdatePromptDialog.isShowing()) {
                return;
            }
            if (certificationDialog != null && certificationDialog.isShowing()) {
                return;
            }
            // Default prompt level, used when there is no eq string or it fails to parse.
            int promptSign = 20;
            if (lowPowerDeviceEq != null) {
                try {
                    // A missing "discharge_mode" makes dischargeModeObj null. The resulting
                    // exception is caught and the default of 20 stays.
                    JSONObject jsonObject = new JSONObject(lowPowerDeviceEq);
                    JSONObject dischargeModeObj = jsonObject.optJSONObject("discharge_mode");
                    // A missing "ps" key yields 0, so no battery value will fall below it and the
                    // prompt never shows.
                    promptSign = dischargeModeObj.optInt("ps");
                } catch (Exception e) {
                    LogUtil.e("MultiPlayActivity", "changeBatteryUI: parse power eq exception " + e.toString());
                }
            }
            // Example in multi mode: page 2, window 1 gives (2-1)*4+1 = 5. In single mode page 3
            // gives 2.
            int index;
            if (mIsMultiMode) {
                index = (mCurrentPage - 1) * 4 + nPlayWnd;
            } else {
                index = mCurrentPage - 1;
            }
            if (index < 0 || index >= mDeviceInfoList.size()) {
                return;
            }
            if (battery < promptSign) {
                // Shown once per device, unless mIsNeedReShowLowBattery asks for it again. That
                // flag is cleared after one showing.
                if (!mDeviceInfoList.get(index).isAlreadyShowBattery()
                        || mIsNeedReShowLowBattery) {
                    if (binding.llLowBattery != null) {
                        binding.llLowBattery.setAnimation(AnimationUtils.loadAnimation(MultiPlayActivity.this, R.anim.slide_bottom_in));
                        binding.llLowBattery.setVisibility(View.VISIBLE);
                        mDeviceInfoList.get(index).setAlreadyShowBattery(true);
                        mIsNeedReShowLowBattery = false;
                        // Created once and reused, so every prompt schedules the same hide action.
                        if (mHideLowBatteryRunnable == null) {
                            mHideLowBatteryRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    if (isFinishing()) {
                                        return;
                                    }
                                    if (binding.llLowBattery != null) {
                                        binding.llLowBattery.setAnimation(AnimationUtils.loadAnimation(MultiPlayActivity.this, R.anim.slide_bottom_out));
                                        binding.llLowBattery.setVisibility(View.GONE);
                                    }
                                }
                            };
                        }
                        // Hides the banner 3 s later. The finishing check in run() skips view work
                        // on a closing activity.
                        mBaseActivityHandler.postDelayed(mHideLowBatteryRunnable, 3000L);
                    }
                }
            }
        }
    }

    /**
     * Cruise state callback. State 1 and state 2 show the indicators, and state 3 hides them.
     * Out-of-range windows are ignored.
     */
    private void updateCruisingUI(int nPlayWnd, int type, int state, int ptzxID) {
        LogUtil.d("MultiPlayActivity", "updateCruisingUI() called with: nPlayWnd = [" + nPlayWnd + "], type = [" + type + "], state = [" + state + "], ptzxID = [" + ptzxID + "]");
        if (mTvCruisingList == null || nPlayWnd < 0 || nPlayWnd >= mTvCruisingList.size()
                || mTvCruisingList.get(nPlayWnd) == null || binding.lavCruising == null) {
            return;
        }
        switch (state) {
            case 1: {
                final int realIndex = getNewDevicePosition(mDevicePosition, mSelectedWindowIndex, nPlayWnd);
                if (realIndex >= 0 && mDeviceInfoList != null && realIndex < mDeviceInfoList.size()) {
                    mDeviceInfoList.get(realIndex).setCruiseState(1);
                }
                showToast(R.string.ptzx_cruising);
                // The per-window label shows for every window in multi mode, but only for the
                // selected window in single mode.
                if (mIsMultiMode || nPlayWnd == mSelectedWindowIndex) {
                    mTvCruisingList.get(nPlayWnd).setVisibility(View.VISIBLE);
                }
                // The large and small animations track only the selected window.
                if (nPlayWnd == mSelectedWindowIndex) {
                    if (binding.lavCruising.getVisibility() == View.GONE) {
                        binding.lavCruising.setVisibility(View.VISIBLE);
                    }

                    if (binding.lavCruisingSmall.getVisibility() == View.GONE) {
                        binding.lavCruisingSmall.setVisibility(View.VISIBLE);
                    }
                }
            }
            break;

            case 2: {
                if (mTvCruisingList.get(nPlayWnd).getVisibility() == View.GONE) {
                    if (mIsMultiMode || nPlayWnd == mSelectedWindowIndex) {
                        mTvCruisingList.get(nPlayWnd).setVisibility(View.VISIBLE);
                    }
                }
                if (nPlayWnd == mSelectedWindowIndex) {
                    // The toast fires only on the first state-2 report for the device. Recording 2
                    // afterwards stops it from repeating.
                    final int realIndex = getNewDevicePosition(mDevicePosition, mSelectedWindowIndex, nPlayWnd);
                    // -1: no cruise state recorded for this device yet
                    if (realIndex >= 0 && mDeviceInfoList != null && realIndex < mDeviceInfoList.size() && mDeviceInfoList.get(realIndex).getCruiseState() == -1) {
                        showToast(R.string.ptzx_cruising);
                        mDeviceInfoList.get(realIndex).setCruiseState(2);
                    }
                    if (binding.lavCruising.getVisibility() == View.GONE) {
                        binding.lavCruising.setVisibility(View.VISIBLE);
                    }

                    if (binding.lavCruisingSmall.getVisibility() == View.GONE) {
                        binding.lavCruisingSmall.setVisibility(View.VISIBLE);
                    }
                }
            }
            break;

            // State 3 records the stop and hides all three indicators, whichever window is
            // selected.
            case 3: {
                final int realIndex = getNewDevicePosition(mDevicePosition, mSelectedWindowIndex, nPlayWnd);
                if (realIndex >= 0 && mDeviceInfoList != null && realIndex < mDeviceInfoList.size()) {
                    mDeviceInfoList.get(realIndex).setCruiseState(3);
                }
                mTvCruisingList.get(nPlayWnd).setVisibility(View.GONE);
                binding.lavCruising.setVisibility(View.GONE);
                binding.lavCruisingSmall.setVisibility(View.GONE);
            }
            break;
        }
    }

    /**
     * Registers the time overlay callback for a window. Devices with camType 0 get no overlay.
     */
    private void setTimeOsd(final int index, final LoginHandle loginHandle) {
        LogUtil.d("MultiPlayActivity", "timeOSD setTimeOsd: " + index + " "
                + (loginHandle != null ? Integer.valueOf(loginHandle.getnDeviceID()) : null));
        if (mMultiPlayer != null && loginHandle != null && loginHandle.getCamType() != 0) {
            mMultiPlayer.setTvTimeOSD(index, new ITimeTextCallback() {
                @Override
                public void setTimeText(String timeText) {
                    LogUtil.d("MultiPlayActivity", "setTimeText: " + index + " " + loginHandle.getnDeviceID() + " " + timeText + " " + mIsNeedClearData);
                    // Drops time updates while data is being cleared, so stale text is not posted.
                    if (mIsNeedClearData) {
                        return;
                    }
                    // The text is padded with two spaces on each side. The window index travels as
                    // the first message argument.
                    sendMsg(10114, index, 0, "  " + timeText + "  ");
                }
            });
        }
    }

    /**
     * Slot within a page. Example: device 6 goes to window 2.
     */
    private int getWindowIndex(int index) {
        LogUtil.d("MultiPlayActivity", "getWindowIndex: " + index);
        return index % 4;
    }

    /**
     * In multi mode this is ceil((index+1)/4). Example: index 3 is page 1, and index 4 is page 2.
     * In single mode the page is index+1.
     */
    private int getCurrentPage(boolean isMultiMode, int index) {
        LogUtil.d("MultiPlayActivity", "getCurrentPage: " + isMultiMode + " " + index);
        if (isMultiMode) {
            return (index + 1) % 4 > 0 ? (index + 1) / 4 + 1 : (index + 1) / 4;
        } else {
            return index + 1;
        }
    }

    /**
     * In multi mode this is ceil(size/4). Example: 5 devices give 2 pages. A null list gives 0.
     */
    private int getTotalPage(boolean isMultiMode) {
        if (mDeviceInfoList == null) {
            return 0;
        } else {
            if (isMultiMode) {
                return mDeviceInfoList.size() % 4 > 0 ? mDeviceInfoList.size() / 4 + 1 : mDeviceInfoList.size() / 4;
            } else {
                return mDeviceInfoList.size();
            }
        }
    }

    /**
     * Nulling the field makes every later call guarded by mMultiPlayer != null skip player work.
     */
    private void releaseMultiPlayer() {
        if (mMultiPlayer != null) {
            mMultiPlayer.releaseAll();
            mMultiPlayer = null;
        }
    }

    /**
     * Starts a window's stream. Returns false when there is no player or handle, and also when
     * private mode or a missing live permission means nothing is started.
     */
    private boolean startPlay(int nPlayWnd, LoginHandle loginHandle, boolean isSubStream, int shareType, int decodeType) {
        LogUtil.d("MultiPlayActivity", "startPlay: " + nPlayWnd + " " + isSubStream + " " + shareType);
        if (mMultiPlayer == null || loginHandle == null) {
            return false;
        }
        boolean isNoPreviewPermission = false;
        boolean isOpenPrivateMode = false;
        mMultiPlayer.enableRender(nPlayWnd);
        boolean result = false;
        // Private mode takes priority over the permission check. Shared devices on the new
        // platform need live permission. All other devices play directly.
        if (GlobalDefines.isSupportPrivateMode(loginHandle) &&
                GlobalDefines.isOpenPrivateMode(loginHandle.getPrivateMode())) {
            isOpenPrivateMode = true;
        } else if (loginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW
                && shareType == Defines.SERVER_SAVE_TYPE_SHARE) {
            IoTDevPermission ioTDevPermission = new IoTDevPermission(loginHandle.getPermission());
            if (!ioTDevPermission.isHasLive()) {
                isNoPreviewPermission = true;
            } else {
                HSMediaPlayer player = mMultiPlayer.getPlayer(nPlayWnd);
                if (player != null) {
                    int realIndex = getNewDevicePosition(mDevicePosition, mSelectedWindowIndex, nPlayWnd);
                    MultiDeviceInfo multiDeviceInfo = null;
                    if (realIndex >= 0 && realIndex < mDeviceInfoList.size()) {
                        multiDeviceInfo = mDeviceInfoList.get(realIndex);
                    }
                    // The cached ability version is passed only when the listed device has the
                    // same ID as the handle and its ability result is 256. Otherwise -1 is passed.
                    player.setCachedDevAbilityVersion((multiDeviceInfo != null
                            && multiDeviceInfo.getDeviceInfo() != null
                            && multiDeviceInfo.getDeviceInfo().getnDevID() == loginHandle.getnDeviceID()
                            && multiDeviceInfo.getDeviceInfo().getDevAbility() != null
                            && multiDeviceInfo.getDeviceInfo().getDevAbility().getResult() == 256)
                            ? multiDeviceInfo.getDeviceInfo().getDevAbility().getVer() : -1);
                }
                result = mMultiPlayer.startPlayEX(nPlayWnd, 0, isSubStream ? 1 : 0,
                        mIsOpenVoice, mCameraMode, mIsDevSpliceDoubleChannel, loginHandle, decodeType);
            }
        } else {
            HSMediaPlayer player = mMultiPlayer.getPlayer(nPlayWnd);
            if (player != null) {
                int realIndex = getNewDevicePosition(mDevicePosition, mSelectedWindowIndex, nPlayWnd);
                MultiDeviceInfo multiDeviceInfo = null;
                if (realIndex >= 0 && realIndex < mDeviceInfoList.size()) {
                    multiDeviceInfo = mDeviceInfoList.get(realIndex);
                }
                player.setCachedDevAbilityVersion((multiDeviceInfo != null
                        && multiDeviceInfo.getDeviceInfo() != null
                        && multiDeviceInfo.getDeviceInfo().getnDevID() == loginHandle.getnDeviceID()
                        && multiDeviceInfo.getDeviceInfo().getDevAbility() != null
                        && multiDeviceInfo.getDeviceInfo().getDevAbility().getResult() == 256)
                        ? multiDeviceInfo.getDeviceInfo().getDevAbility().getVer() : -1);
            }
            result = mMultiPlayer.startPlayEX(nPlayWnd, 0, isSubStream ? 1 : 0,
                    mIsOpenVoice, mCameraMode, mIsDevSpliceDoubleChannel, loginHandle, decodeType);
        }
        LogUtil.d("MultiPlayActivity", "startPlay: result = " + result + " isOpenPrivateMode=" + isOpenPrivateMode + ", isNoPreviewPermission=" + isNoPreviewPermission);
        // Enables the fisheye position for the window. stopPlay turns it off again.
        if (mMultiPlayer != null && mMultiPlayer.getGLFisheyeView() != null) {
            mMultiPlayer.getGLFisheyeView().setPositionON(nPlayWnd, true);
        }
        // The private-mode and stream views belong to the selected window only. They are posted so
        // the change runs on the handler.
        if (nPlayWnd == mSelectedWindowIndex) {
            final int index = nPlayWnd;
            final boolean finalIsOpenPrivateMode = isOpenPrivateMode;
            mBaseActivityHandler.post(new Runnable() {
                @Override
                public void run() {
                    changePrivateModeVisible(index, finalIsOpenPrivateMode);
                    if (mMultiPlayer != null) {
                        changeStreamView(false, mMultiPlayer.getStream(mSelectedWindowIndex));
                    }
                }
            });
        }
        final int index = nPlayWnd;
        final boolean finalIsNoPreviewPermission = isNoPreviewPermission;
        // Every window's no-permission label is updated, so a label set by an earlier device is
        // cleared when the new one has permission.
        mBaseActivityHandler.post(new Runnable() {
            @Override
            public void run() {
                mTvNoPreviewPermissionList.get(index).setVisibility(finalIsNoPreviewPermission ? View.VISIBLE : View.GONE);
                if (finalIsNoPreviewPermission) {
                    sendMsg(10113, index, 1, false);
                }
            }
        });

        // The stats file name is the device ID plus a timestamp, and it is renewed on every start.
        if (mNetSpeed != null) {
            mCodeStreamFileName = loginHandle.getnDeviceID() + "_" + mCodeStreamSdf.format(new Date(System.currentTimeMillis())) + ".txt";
            mNetSpeed.start();
        }
        return result;
    }

    /**
     * Stops a window and resets its cruise indicators. Selected-window controls are disabled only
     * when the stopped window is the selected one.
     */
    private void stopPlay(int nPlayWnd) {
        LogUtil.d("MultiPlayActivity", "stopPlay() called with: index = [" + nPlayWnd + "]");
        // Any recording or video call is ended first, whichever window is being stopped.
        if (mIsRecording) {
            stopRecord(false);
        }
        if (mIsVideoCall) {
            stopVideoCall();
        }
        // Only the stopped window's cruise label is hidden.
        for (int i = 0; i < mTvCruisingList.size(); i++) {
            if (i == nPlayWnd) {
                mTvCruisingList.get(i).setVisibility(View.GONE);
            }
        }
        binding.lavCruising.setVisibility(View.GONE);
        binding.lavCruisingSmall.setVisibility(View.GONE);
        LogUtil.e("PlayTimer", "stopPlay call");
        previewTimerOperation(1, nPlayWnd);
        getUpdateSessionThreadID(nPlayWnd, true);
        if (mMultiPlayer != null) {
            mMultiPlayer.stopPlay(nPlayWnd);
            mMultiPlayer.getGLFisheyeView().setPositionON(nPlayWnd, false);
        }
        // Disables controls and closes panels and dialogs that act on the selected stream.
        if (nPlayWnd == mSelectedWindowIndex) {
            changeViewEnable(false, true);
            showExpansionLayout(false, true);
            showExpansionLayoutFull(false, false, true);
            if (mMoreFunctionDialog != null && mMoreFunctionDialog.isShowing()) {
                mMoreFunctionDialog.dismiss();
            }
            if (binding.ibtMoreFull != null) {
                binding.ibtMoreFull.setEnabled(false);
            }
            if (binding.clZoomRouletteView.getVisibility() == View.VISIBLE) {
                binding.clZoomRouletteView.setVisibility(View.GONE);
                binding.tvVideoZoom.setVisibility(View.GONE);
                binding.llFocusZoomSmall.setVisibility(View.GONE);
            }
        }

        // Clearing the file name stops stats from being written against a stopped stream.
        if (mNetSpeed != null) {
            mCodeStreamFileName = null;
            mNetSpeed.stop();
        }
    }

}
