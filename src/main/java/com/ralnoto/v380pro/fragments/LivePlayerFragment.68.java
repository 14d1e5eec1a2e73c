package com.ralnoto.v380pro.fragments;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.Toast;
import androidx.annotation.Nullable;
import com.example.hyfisheyepano.RenderInfo;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.media.HSMultiPlayer;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.IoTDevAbility;
import com.ralnoto.sdk.setting.DeviceVersionSetting;
import com.ralnoto.sdk.setting.VersionConfigInfo;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.MediaPlayerActivity;
import com.ralnoto.v380pro.adapters.PreviewRecentRecordingsAdapter;
import com.ralnoto.v380pro.databinding.FragmentLivePlayerBinding;
import com.ralnoto.v380pro.entities.InstructionInfo;
import com.ralnoto.v380pro.entities.network.InstructionRequestParams;
import com.ralnoto.v380pro.sdk.manager.DatabaseManager;
import com.ralnoto.v380pro.sdk.manager.InstructionManager;
import com.ralnoto.v380pro.ui.SaveQRCodeDialog;
import com.ralnoto.v380pro.ui.ScreenNicknameSettingDialog;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.widgets.StreamSelectPopupWindow;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Arrays;

public class LivePlayerFragment extends BaseFragment<FragmentLivePlayerBinding> {

    private MediaPlayerActivity mActivity;
    private DeviceInfo mDeviceInfo;
    private HSMultiPlayer mMultiPlayer;
    private LoginHandle mLoginHandle;
    private PreviewRecentRecordingsAdapter mRecentRecordingsAdapter;
    private StreamSelectPopupWindow mStreamSelectPopupWindow;
    /****************************多通道****************************/

    private FrameLayout mLayoutMultiCamLabelRoot;
    private ScreenNicknameSettingDialog mScreenNicknameSettingDialog;
    private final Bitmap[] mScreenBitmapArr;
    private int mSelectedWindowIndex;
    private int mDoubleChannelModeType;
    private int mDoubleChannelMainWindowChn;
    private boolean mIsIntercom;
    private boolean mSettingZoom;
    private boolean mSettingZoomMultiple;
    private boolean mIsTouchAlarming;
    private RenderInfo mRenderInfo;

    private void showScreenNicknameDialog() {
        if (mDeviceInfo == null || mLoginHandle == null || mMultiPlayer == null) {
            return;
        }
        boolean isHeightStream = mMultiPlayer.isHeightStream(mSelectedWindowIndex);
        IoTDevAbility ability = mDeviceInfo.getDevAbility();
        boolean isThreeZoomFourScenesDevice = GlobalDefines.isThreeZoomFourScenesDevice(mDeviceInfo);
        if (ability != null && (ability.isFourChannelDevice() || isThreeZoomFourScenesDevice)) {
            // When this is false, no new screenshots are taken and the array is passed to the
            // dialog as it already is.
            if (!isHeightStream || isThreeZoomFourScenesDevice) {
                // Every slot is recycled and cleared first. Only the first four are refilled, so
                // slots past the channel count never hold an earlier capture.
                for (int i = 0; i < mScreenBitmapArr.length; i++) {
                    if (mScreenBitmapArr[i] != null) {
                        mScreenBitmapArr[i].recycle();
                        mScreenBitmapArr[i] = null;
                    }
                    if (i < 4) {
                        mScreenBitmapArr[i] = mMultiPlayer.screenShotDoubleChannel(mSelectedWindowIndex, i);
                    }
                }
            }
        } else if (ability != null && ability.isTripleChannelDevice()){
            if (ability.getHDVsNum() != 1 || !isHeightStream) {
                for (int i = 0; i < mScreenBitmapArr.length; i++) {
                    if (mScreenBitmapArr[i] != null) {
                        mScreenBitmapArr[i].recycle();
                        mScreenBitmapArr[i] = null;
                    }
                    if (i < 3) {
                        mScreenBitmapArr[i] = mMultiPlayer.screenShotDoubleChannel(mSelectedWindowIndex, i);
                    }
                }
            }
        } else if (GlobalDefines.isTripleChannelDevice(mLoginHandle.getNewDeviceType())) {
            for (int i = 0; i < mScreenBitmapArr.length; i++) {
                if (mScreenBitmapArr[i] != null) {
                    mScreenBitmapArr[i].recycle();
                    mScreenBitmapArr[i] = null;
                }
                if (i < 3) {
                    mScreenBitmapArr[i] = mMultiPlayer.screenShotDoubleChannel(mSelectedWindowIndex, i);
                }
            }
        } else if (ability != null && ability.isVerticalDoubleChnDevice() && ability.isNoSplicingMultiChannelDevice()) {
            if (ability.getHDVsNum() != 1 || !isHeightStream) {
                for (int i = 0; i < mScreenBitmapArr.length; i++) {
                    if (mScreenBitmapArr[i] != null) {
                        mScreenBitmapArr[i].recycle();
                        mScreenBitmapArr[i] = null;
                    }
                    if (i < 2) {
                        mScreenBitmapArr[i] = mMultiPlayer.screenShotDoubleChannel(mSelectedWindowIndex, i);
                    }
                }
            }
        } else {
            // 非多通道设备不弹出昵称设置
            return;
        }

        // A showing dialog is closed before a new one is created.
        closeScreenNicknameSettingDialog();
        mScreenNicknameSettingDialog = new ScreenNicknameSettingDialog(mActivity, mDeviceInfo, mLoginHandle, mScreenBitmapArr, mDoubleChannelMainWindowChn, new ScreenNicknameSettingDialog.Listener() {
            @Override
            public void onConfirm() {
                // 刷新标签内容
                updateMultiCamLabelTxt();
                // In modes 23 and 17 the label positions are recomputed after layout, with 4
                // labels for mode 23 and 3 for mode 17.
                if (mDoubleChannelModeType == 23
                        || mDoubleChannelModeType == 17) {
                    if (mLayoutMultiCamLabelRoot != null) {
                        mLayoutMultiCamLabelRoot.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                // The listener stays registered until the label root is laid out
                                // visible. It then removes itself, so the reposition runs once.
                                if (mLayoutMultiCamLabelRoot.getVisibility() == View.VISIBLE) {
                                    mLayoutMultiCamLabelRoot.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                    updateChannelLabelPos(mRenderInfo, mDoubleChannelModeType == 23
                                            ? 4 : 3);
                                }
                            }
                        });
                    }
                }
                mScreenNicknameSettingDialog.dismiss();
                showToast(R.string.str_setting_success);
            }
        });
        mScreenNicknameSettingDialog.show();
    }

    private void closeScreenNicknameSettingDialog() {
        // The field is cleared only when the dialog was still showing. A dismissed dialog stays
        // referenced.
        if (mScreenNicknameSettingDialog != null && mScreenNicknameSettingDialog.isShowing()) {
            mScreenNicknameSettingDialog.dismiss();
            mScreenNicknameSettingDialog = null;
        }
    }

    private void releaseScreenBitmapArr() {
        // Every screenshot is recycled and its slot cleared, so no slot is left pointing at a
        // recycled bitmap.
        if (mScreenBitmapArr != null) {
            for (int i = 0; i < mScreenBitmapArr.length; i++) {
                if (mScreenBitmapArr[i] != null) {
                    mScreenBitmapArr[i].recycle();
                    mScreenBitmapArr[i] = null;
                }
            }
        }
    }

    @Nullable
    private InstructionRequestParams getInstructionRequestParams() {
        // Returns null when the instruction feature is off or there is no device.
        if (!InstructionManager.getInstance().getSwitch() || mDeviceInfo == null) {
            return null;
        }
        String deviceId = String.valueOf(mDeviceInfo.getnDevID());
        // An empty model or the literal text "null" is sent as null, and a sub-product ID of 0 is
        // also sent as null. For example, model "null" and sub-product ID 0 give (id, null, null).
        String model_id = TextUtils.isEmpty(mDeviceInfo.getModel()) || "null".equals(mDeviceInfo.getModel()) ? null : mDeviceInfo.getModel();
        String sub_product_id = mDeviceInfo.getSubProductId() == 0 ? null : String.valueOf(mDeviceInfo.getSubProductId());
        return new InstructionRequestParams(deviceId, model_id, sub_product_id);
    }

    private void initDialogInstruction(@Nullable final String qrcodeContent, @Nullable final SaveQRCodeDialog dialog) {
        if (!InstructionManager.getInstance().getSwitch() || TextUtils.isEmpty(qrcodeContent) || dialog == null) {
            return;
        }
        final InstructionRequestParams params = getInstructionRequestParams();
        if (params == null) {
            return;
        }

        if (GlobalConfiguration.sIsBetaMode) {
            showToast("model=" + params.getModel_id() + ",spid=" + params.getSp_id(), Toast.LENGTH_SHORT);
        }

        //  说明书查询结果回调
        final InstructionManager.FetchCallback instructionCallback = new InstructionManager.FetchCallback() {
            @Override
            public void onResult(final InstructionInfo[] instructionInfos) {
                LogUtil.d("LivePlayerFragment", "instructionCallback instructionInfos=" + Arrays.toString(instructionInfos));
                if (dialog == null) {
                    return;
                }
                // The button shows only when the first entry exists and has a non-empty URL. A
                // null or empty array hides it.
                final boolean isShowInstruction = instructionInfos != null && instructionInfos.length != 0 && instructionInfos[0] != null && !TextUtils.isEmpty(instructionInfos[0].getUrl());
                // The dialog update is always posted, including when onResult is called directly
                // below.
                mBaseFragmentHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        dialog.setIsShowInstruction(isShowInstruction);
                    }
                });
            }
        };

        //  说明书按钮点击监听
        dialog.setOnClickInstruction(saveQRCodeDialog -> {
            // The dialog closes before the URL lookup. An empty URL opens nothing.
            saveQRCodeDialog.dismiss();
            String url = InstructionManager.getInstance().getInstructionUrl(mActivity, instructionCallback, params);
            if (!TextUtils.isEmpty(url)) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(url)));
            }
        });

        // The callback is handed to the manager and is also called right away with what is
        // returned now. This means the button state is set even when nothing is available yet.
        InstructionInfo[] instructionInfos = InstructionManager.getInstance().checkAndFetchInstruction(mActivity, instructionCallback, params);
        instructionCallback.onResult(instructionInfos);
    }

    /**
     * 设置设备解锁结束时间
     *
     * @param nDeviceId 设备ID
     */
    private void setAdapterUnlockEndTimestamp(int nDeviceId) {
        long endTimeLocal = DatabaseManager.getUnlockEndTime(nDeviceId, GlobalDefines.UnlockType.Replay_Cloud_Record);
        long endTimeServer = mActivity.getServerUnlockEndTimestamp(nDeviceId);
        // -1 means the server has no end time. The local time is used for now, and a server query
        // is started with it.
        if (endTimeServer == -1) { // 服务端未查询到
            LogUtil.i("TAG_REWARD_VIDEO_AD", "未查询到服务端的解锁结束时间（实时预览）");
            if (mRecentRecordingsAdapter != null) {
                mRecentRecordingsAdapter.setFreeEndTime(endTimeLocal);
            }
            mActivity.startQueryUnlockDuration(nDeviceId, endTimeLocal);
        } else {
            LogUtil.i("TAG_REWARD_VIDEO_AD", "getReallyUnlockEndTimestamp 01");
            // The server timestamp is converted to seconds before it is reconciled with the local
            // one.
            long endTimeReal = mActivity.getReallyUnlockEndTimestamp(nDeviceId, endTimeLocal, GlobalDefines.convertToSecondsUnlockTimestamp(endTimeServer));
            if (mRecentRecordingsAdapter != null) {
                mRecentRecordingsAdapter.setFreeEndTime(endTimeReal);
            }
        }
    }

    public void doOnGetDevUnlockEndTimestampFinish(int deviceId, long endTime) {
        LogUtil.d("TAG_REWARD_VIDEO_AD", "doOnGetDevUnlockEndTimestampFinish（实时预览）" + "deviceId = " + deviceId + ", unlockEndTimestamp = " + endTime);

        // Results for other devices are ignored. This requires mDeviceInfo to be set.
        if (deviceId != mDeviceInfo.getnDevID()) {
            return;
        }
        // The list is refreshed only while the view binding exists.
        if (mRecentRecordingsAdapter != null && binding != null) {
            mRecentRecordingsAdapter.setFreeEndTime(endTime);
            mRecentRecordingsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 按新窗口与主窗口的差值换算通道位置
     */
    private int getNewDevicePosition(int chn, int primaryWindowId, int newWindowId) {
        // Both branches come to chn + (newWindowId - primaryWindowId). For example, chn 2 with
        // primary 1 gives 4 for new window 3 and 1 for new window 0. The result can be negative.
        int newChn = chn;
        if (newWindowId != primaryWindowId) {
            if (newWindowId < primaryWindowId) {
                newChn = newChn - (primaryWindowId - newWindowId);
            } else {
                newChn = newChn + (newWindowId - primaryWindowId);
            }
        }
        return newChn;
    }

    /**
     * 判断是否是球机
     */
    private boolean isBallCam(int CamType, int Movable) {
        // Types 5 and 6 always return true. Types 1 and 2 return true when Movable is 1. Types 3,
        // 4, 7 and 8 return true when Movable is 0. Any other type returns false.
        switch (CamType) {
            case 1:
                switch (Movable) {
                    case 1:
                        return true;
                }
                break;
            case 2:
                switch (Movable) {
                    case 1:
                        return true;
                }
                break;
            case 3:
                switch (Movable) {
                    case 0:
                        return true;
                }
                break;
            case 4:
                switch (Movable) {
                    case 0:
                        return true;
                }
                break;
            case 5:
            case 6:
                return true;
            case 7:
                switch (Movable) {
                    case 0:
                        return true;
                }
                break;
            case 8:
                switch (Movable) {
                    case 0:
                        return true;
                }
                break;
        }
        return false;

    }

    private boolean isThreeCam(int camType) {
        // Only types 7 and 8 return true.
        if (camType == 7 || camType == 8) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The weak reference keeps a pending timer from holding the fragment. Only onFinish does work.
     */
    private static class HideLandscapeViewCountDownTimer extends CountDownTimer {

        WeakReference<LivePlayerFragment> mWeakReference;

        public HideLandscapeViewCountDownTimer(LivePlayerFragment fragment, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            mWeakReference = new WeakReference<>(fragment);
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            LogUtil.i("LivePlayerFragment", "HideLandscapeViewCountDownTimer -> onFinish()");
            LivePlayerFragment fragment = mWeakReference.get();
            if (fragment == null) {
                return;
            }
            // The landscape controls stay visible during intercom, zoom setting, multiple-zoom
            // setting, touch alarm, or while the stream popup is showing.
            if (!fragment.mIsIntercom && !fragment.mSettingZoom && !fragment.mSettingZoomMultiple && !fragment.mIsTouchAlarming && (fragment.mStreamSelectPopupWindow == null || !fragment.mStreamSelectPopupWindow.isShowing())) {
                fragment.showOrHideLandscapeView(false);
            }
        }
    }

    private static class HidePortraitViewCountDownTimer extends CountDownTimer {

        WeakReference<LivePlayerFragment> mWeakReference;

        public HidePortraitViewCountDownTimer(LivePlayerFragment fragment, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            mWeakReference = new WeakReference<>(fragment);
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            LogUtil.i("LivePlayerFragment", "HidePortraitViewCountDownTimer -> onFinish()");
            LivePlayerFragment fragment = mWeakReference.get();
            if (fragment == null) {
                return;
            }
            // The portrait hide is blocked only by zoom setting or a showing stream popup, and it
            // is skipped once the binding is gone.
            if (fragment.mSettingZoom || (fragment.mStreamSelectPopupWindow != null && fragment.mStreamSelectPopupWindow.isShowing())) {
                return;
            }
            if (fragment.binding == null) {
                return;
            }
            fragment.showOrHidePortraitView(false);
        }
    }

    /**
     * This is an inner class, so the thread keeps the fragment reachable while it runs.
     */
    private class GetDeviceVersionUpdateThread extends Thread {
        private int threadID;
        private int windowIndex;
        private LoginHandle loginHandle;
        private final DeviceInfo deviceInfo;

        public GetDeviceVersionUpdateThread(int nThreadID, int windowIndex, LoginHandle loginHandle, DeviceInfo deviceInfo) {
            this.threadID = nThreadID;
            this.windowIndex = windowIndex;
            this.loginHandle = loginHandle;
            this.deviceInfo = deviceInfo;
        }

        @Override
        public void run() {
            super.run();
            if (loginHandle == null) {
                // With no handle supplied, the login happens on this worker thread, before the
                // staleness check.
                loginHandle = GlobalDefines.loginForSetting(mActivity.getApplicationContext(), deviceInfo);
            }
            // Only the newest check thread for this window may act on its result. The ID is
            // re-checked before every step because a newer thread can be started while this one is
            // blocked on the network, and a stale thread must then do nothing.
            if (threadID == getCheckDeviceUpdateThreadID(windowIndex, false) && !interrupted()) {
                VersionConfigInfo checkDataVersionConfigInfo = null;
                // Only a login result of 256 goes on to the version query.
                if (loginHandle != null && loginHandle.getnResult() == 256) {
                    // At most two attempts. A -276 result triggers a fresh setting login and one
                    // retry. If the retry also returns -276, the loop ends with that result, which
                    // is not 256, so no prompt is shown. If the re-login throws, the retry uses
                    // the old handle.
                    for (int retry = 0; retry < 2; retry++) {
                        checkDataVersionConfigInfo = DeviceVersionSetting.getVersionUpdate(deviceInfo, loginHandle);
                        if (checkDataVersionConfigInfo != null && checkDataVersionConfigInfo.getnResult() == -276) {
                            try {
                                loginHandle = Functions.SettingLogin(deviceInfo, mActivity);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else {
                            break;
                        }
                    }
                } else if (threadID == getCheckDeviceUpdateThreadID(windowIndex, false) && !interrupted()) {
                    LogUtil.i("LivePlayerFragment", "run: normal -> checkDeviceVersionUpdate -> 失败");
                    return;
                }
                if (checkDataVersionConfigInfo != null) {
                    if (threadID == getCheckDeviceUpdateThreadID(windowIndex, false) && !interrupted()) {
                        LogUtil.i("LivePlayerFragment", "HANDLE_UPDATE_CHECK_RESPONSE1 -> getnResult = " + checkDataVersionConfigInfo.getnResult());
                        if (checkDataVersionConfigInfo.getnResult() == 256) {
                            // The prompt is posted through mBaseFragmentHandler instead of being
                            // shown from this worker thread.
                            mBaseFragmentHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    showDeviceUpdatePromptDialog(windowIndex, loginHandle, deviceInfo);
                                }
                            });
                        }
                    }
                } else {
                    if (threadID == getCheckDeviceUpdateThreadID(windowIndex, false) && !interrupted()) {
                        LogUtil.i("LivePlayerFragment", "HANDLE_UPDATE_CHECK_RESPONSE2");
                    }
                }
            }

        }
    }
}
