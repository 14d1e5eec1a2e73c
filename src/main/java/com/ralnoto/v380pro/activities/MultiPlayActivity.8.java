package com.ralnoto.v380pro.activities;

import android.view.View;
import android.widget.TextView;
import com.example.hyfisheyepano.HSDisplayViewContext;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.HSMultiPlayer;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.v380pro.databinding.ActivityMultiPlayBinding;
import com.ralnoto.v380pro.entities.Device4GCardInfo;
import com.ralnoto.v380pro.entities.MultiDeviceInfo;
import com.ralnoto.v380pro.ui.DeviceUpdatePromptDialog;
import com.ralnoto.v380pro.ui.FlowNotEnoughDialog;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.InfoCollection.DrawingTimeInfoCollectManager;
import com.ralnoto.v380pro.utils.LogUtil;
import java.util.List;

/**
 * Activity that plays a device list in pages of four windows, or one device at a time.
 * mCurrentPage, mDevicePosition and mSelectedWindowIndex must stay consistent with
 * mDeviceInfoList.
 */
public class MultiPlayActivity extends BaseActivity<ActivityMultiPlayBinding> {

    private static final String TAG = "MultiPlayActivity";
    private static final int MESSAGE_HIDE_LOW_BATTERY = 10114;

    /**
     * Index into mDeviceInfoList of the shown device; in split view it is the first device of the
     * page.
     */
    private int mDevicePosition = 0;
    private boolean mIsIntercom = false;
    private volatile List<MultiDeviceInfo> mDeviceInfoList;
    private int mDoubleChannelMainWindowChn = 0;
    private boolean mIsRecording = false;

    /**
     * Index, 0 to 3, of the selected window on the current page.
     */
    int mSelectedWindowIndex = 0;
    private boolean mIsPortrait = false;
    private boolean mIsScaleON = false;
    private boolean mIsScaleONForGunBall = false;
    private boolean mIsShowThemalData;

    LoginHandle mLoginHandle;
    public HSMultiPlayer mMultiPlayer;
    private DeviceInfo mDeviceInfo;
    private Device4GCardInfo mDevice4GCardInfo;
    private boolean mIsOpenPicInPic = false;
    private DeviceUpdatePromptDialog mDeviceUpdatePromptDialog;
    private FlowNotEnoughDialog mFlowNotEnoughDialog;
    private Runnable mHideLowBatteryRunnable;

    private static final int MESSAGE_CHANGE_WINDOW_RELOGIN = 10113;
    /**
     * Window states passed with MESSAGE_CHANGE_WINDOW_RELOGIN, after the window index.
     */
    private static final int MESSAGE_OPEN_DEVICE_PRIVATE = 5;
    private static final int MESSAGE_WINDOW_LOST_CONNECT = 2;
    private static final int MESSAGE_WINDOW_OPENNING = 4;
    private static final int MESSAGE_WINDOW_PRIVATE_MODE_ON = 3;
    private static final int MESSAGE_WINDOW_NEED_RELOGIN = 6;

    private List<View> mTempViewList;
    private List<TextView> mTv4GFlowList;
    private List<TextView> mTvCruisingList;
    private List<TextView> mTvNoPreviewPermissionList;
    private List<TextView> mTvTimeOsdList;
    /**
     * 1-based page number; each page covers four entries of mDeviceInfoList.
     */
    private int mCurrentPage;
    /**
     * True while the fisheye view's data is cleared during a switch.
     */
    private boolean mIsNeedClearData = false;

    /**
     * Moves to the previous or next page (split view) or device (single view)
     * and restarts playback for the windows that are shown afterwards.
     */
    private void clickSwitchPage(boolean isPrevious, boolean ifSplit) {
        LogUtil.d(TAG, "clickSwitchPage: " + isPrevious + " " + ifSplit + " " + mCurrentPage);
        // Without a player nothing changes, including mCurrentPage.
        if (mMultiPlayer == null) return;
        if (isPrevious) {
            // Pages start at 1, so page 1 has no previous page. The edge checks run first, so
            // recording or intercom state is only reported when a move is possible.
            if (mCurrentPage <= 1) return;
            // While recording, the page stays and a dialog is shown. During intercom the switch is
            // ignored without a message.
            if (mIsRecording) {
                showAlterRecordingDialog();
                return;
            }
            if (mIsIntercom) {
                return;
            }
            mCurrentPage--;
        } else {
            if (mCurrentPage >= getTotalPage(ifSplit)) return;
            if (mIsRecording) {
                showAlterRecordingDialog();
                return;
            }
            if (mIsIntercom) {
                return;
            }
            mCurrentPage++;
        }
        showAll4gCardShade(false);
        binding.weatherBallView.setVisibility(View.GONE);
        showExpansionLayout(false, false);
        clickTouchAlarm(false, mSelectedWindowIndex);
        //关闭流量不足弹框
        if (mFlowNotEnoughDialog != null) {
            mFlowNotEnoughDialog.clearData();
        }
        if (mDeviceUpdatePromptDialog != null) {
            mDeviceUpdatePromptDialog.clearData();
        }
        binding.tvZoomScale.setText("");
        // The pending low-battery hide is dropped so it does not run after the switch.
        if (mHideLowBatteryRunnable != null) {
            mBaseActivityHandler.removeCallbacks(mHideLowBatteryRunnable);
        }
        if (binding.llLowBattery != null) {
            binding.llLowBattery.setVisibility(View.GONE);
        }
        binding.llPortraitVideoZoomScale.setVisibility(View.GONE);
        binding.llLandscapeVideoZoomScale.setVisibility(View.GONE);
        binding.tvVideoZoomScale.setVisibility(View.GONE);
        binding.tvVideoZoom.setVisibility(View.GONE);
        binding.llDoubleZoom.setVisibility(View.GONE);
        binding.llFullDoubleZoom.setVisibility(View.GONE);
        binding.rvFocusZoom.setVisibility(View.GONE);
        binding.clZoomRouletteView.setVisibility(View.GONE);
        binding.llFocusZoomSmall.setVisibility(View.GONE);
        DrawingTimeInfoCollectManager.getInstance().clearLoginDrawingInfo();
        // Preview-permission notices belong to the old devices, so they are hidden for every
        // window.
        for (int i = 0; i < mTvNoPreviewPermissionList.size(); i++) {
            mTvNoPreviewPermissionList.get(i).setVisibility(View.GONE);
        }
        if (ifSplit) {
            // This is done for each of the four windows before their players are stopped and
            // reset.
            for (int i = 0; i < 4; i++) {
                getLoginThreadID(i, true);
                getQuery4GFlowThreadID(i, true);
                getCheckDeviceUpdateThreadID(i, true);
                getUpdateSessionThreadID(i, true);
            }
            stopPlayAll();
            // The view's clear-data state and mIsNeedClearData are set together here, and both are
            // reset after the windows are rebuilt.
            mMultiPlayer.getGLFisheyeView().clearData(true);
            mIsNeedClearData = true;
            mBaseActivityHandler.removeMessages(MESSAGE_HIDE_LOW_BATTERY);
            for (int i = 0; i < 4; i++) {
                mMultiPlayer.getGLFisheyeView().setPositionON(i, false);
                mMultiPlayer.getGLFisheyeView().clean(i);
                mMultiPlayer.resetPlayer(i);
            }
            for (int i = 0; i < mTvTimeOsdList.size(); i++) {
                mTvTimeOsdList.get(i).setText("");
            }
            for (int i = 0; i < mTv4GFlowList.size(); i++) {
                mTv4GFlowList.get(i).setText("");
            }
            for (int i = 0; i < mTvCruisingList.size(); i++) {
                mTvCruisingList.get(i).setVisibility(View.GONE);
            }
            binding.lavCruising.setVisibility(View.GONE);
            binding.lavCruisingSmall.setVisibility(View.GONE);
            mMultiPlayer.getGLFisheyeView().clearSurface();
            mMultiPlayer.getGLFisheyeView().reStartRender();
            changeViewEnable(false, false);
            // Pages are 1-based and hold four windows each, so page 3 starts at device 8 and shows
            // devices 8 to 11.
            int currentWindow = (mCurrentPage - 1) * 4;
            mSelectedWindowIndex = 0;
            mDevicePosition = currentWindow;
            for (int i = 0; i < 4; i++) {
                int windowNo = currentWindow + i;
                // The last page may be only partly filled. With 6 devices, page 2 maps windows 0
                // and 1 to devices 4 and 5, while windows 2 and 3 fall outside the list.
                if (windowNo >= 0 && windowNo < mDeviceInfoList.size()) {
                    LoginHandle loginHandle = mDeviceInfoList.get(windowNo).getLoginHandle();
                    DeviceInfo deviceInfo = mDeviceInfoList.get(windowNo).getDeviceInfo();
                    Device4GCardInfo device4GCardInfo = mDeviceInfoList.get(windowNo).getDevice4GCardInfo();
                    LogUtil.d(TAG, "clickSwitchPage: loginHandle = " + loginHandle);
                    // mSelectedWindowIndex was just reset to 0, so the first window of the new
                    // page becomes the selected one. The member login handle, device info and card
                    // info follow that window.
                    if (i == mSelectedWindowIndex) {
                        mLoginHandle = loginHandle;
                        mDeviceInfo = deviceInfo;
                        mDevice4GCardInfo = device4GCardInfo;
                        mMultiPlayer.getGLFisheyeView().setPositionON(mSelectedWindowIndex, true);
                        mMultiPlayer.getGLFisheyeView().setSelect(mSelectedWindowIndex);
                        changeTitleByDevice();
                        mIsOpenPicInPic = false;
                        // A null login handle counts as splicing 0. Three-camera devices use
                        // channel 0 as the main window; otherwise a splicing value of 3 selects
                        // channel 1.
                        int videoSplicing = mLoginHandle != null ? mLoginHandle.getVideoSplicing() : 0;
                        if (isThreeCam(videoSplicing)) {
                            mDoubleChannelMainWindowChn = 0;
                        } else {
                            mDoubleChannelMainWindowChn = mLoginHandle != null && mLoginHandle.getVideoSplicing() == 3 ? 1 : 0;
                        }
                        changeViewByDeviceType();
                        changeStreamView(false, mMultiPlayer.getStream(mSelectedWindowIndex));
                    }
                    if (loginHandle != null) {
                        LogUtil.d(TAG, "clickSwitchPage: loginHandle.getnResult() = " + loginHandle.getnResult());
                        // A result of 256 is handled as a completed login: the window plays at
                        // once or prompts, and the continue skips the failure handling after this
                        // block.
                        if (loginHandle.getnResult() == 256) {
                            // An admin login with an empty password, on a device that is not
                            // shared, is sent to MESSAGE_OPEN_DEVICE_PRIVATE instead of starting
                            // playback. 4G flow is still handled below.
                            if ("admin".equals(loginHandle.getStrUsername()) && "".equals(loginHandle.getStrPassword()) && deviceInfo.getnSaveType() != Defines.SERVER_SAVE_TYPE_SHARE) {
                                sendMsg(MESSAGE_CHANGE_WINDOW_RELOGIN, i, MESSAGE_OPEN_DEVICE_PRIVATE, true);
                            } else {
                                initSomeBeforePlay(i, loginHandle, i == mSelectedWindowIndex, true);
                                LogUtil.d(TAG, "clickSwitchPage: playResult = " + startPlay(i, loginHandle, GlobalDefines.isPanoramicDevice(loginHandle), deviceInfo.getnSaveType(), deviceInfo.getP2pIdx()));
                            }
                            if (GlobalDefines.is4GDevice(loginHandle.getNewDeviceType()) || "HsXMPlCD".equals(loginHandle.getModel())) {
                                if (device4GCardInfo != null) {
                                    show4GFlowView(i, deviceInfo, device4GCardInfo);
                                } else {
                                    if (i == mSelectedWindowIndex) {
                                        show4GPay(false);
                                    }
                                    query4GFlow(i, windowNo, deviceInfo);
                                }
                            } else {
                                if (i == mSelectedWindowIndex) {
                                    show4GPay(false);
                                }
                            }

                            continue;
                        }
                        int loginResult = loginHandle.getnResult();
                        // Any other result maps to a window status: -277 to private mode, -261 and
                        // -260 to opening, and everything else to lost connection.
                        switch (loginResult) {
                            case -277:
                                sendMsg(MESSAGE_CHANGE_WINDOW_RELOGIN, i, MESSAGE_WINDOW_PRIVATE_MODE_ON, true);
                                break;
                            case -261:
                            case -260:
                                sendMsg(MESSAGE_CHANGE_WINDOW_RELOGIN, i, MESSAGE_WINDOW_OPENNING, true);
                                break;
                            default:
                                sendMsg(MESSAGE_CHANGE_WINDOW_RELOGIN, i, MESSAGE_WINDOW_LOST_CONNECT, true);
                                break;
                        }
                        if (device4GCardInfo != null) {
                            show4GFlowView(i, deviceInfo, device4GCardInfo);
                        } else {
                            // On this path the 4G check reads the model from deviceInfo, while the
                            // success path reads the device type from the login handle.
                            if (GlobalDefines.is4GDevice(deviceInfo.getDeviceModel()) || "HsXMPlCD".equals(deviceInfo.getModel())) {
                                if (i == mSelectedWindowIndex) {
                                    show4GPay(false);
                                }
                                query4GFlow(i, windowNo, deviceInfo);
                            } else {
                                if (i == mSelectedWindowIndex) {
                                    show4GPay(false);
                                }
                            }
                        }
                        changePrivateModeVisible(i, false);
                    } else {
                        if (i == mSelectedWindowIndex) {
                            show4GPay(false);
                        }
                        changePrivateModeVisible(i, false);
                        loginDevice(i, windowNo, mDeviceInfoList.get(windowNo).getDeviceInfo());
                    }
                } else {
                    // A window past the end of the list gets MESSAGE_WINDOW_NEED_RELOGIN with the
                    // last argument false, unlike the windows that have a device.
                    sendMsg(MESSAGE_CHANGE_WINDOW_RELOGIN, i, MESSAGE_WINDOW_NEED_RELOGIN, false);
                }
            }
            // This ends the clear-data phase opened before the windows were rebuilt; the flag must
            // keep following the view.
            mMultiPlayer.getGLFisheyeView().clearData(false);
            mIsNeedClearData = false;
            if (mMultiPlayer != null && mMultiPlayer.getGLFisheyeView() != null) {
                mMultiPlayer.getGLFisheyeView().resetZoomView();
            }
            // After playback has started, windows whose 4G card is locked or whose tips time is -1
            // are stopped again. Only a locked card also gets the shade.
            for (int i = 0; i < mTempViewList.size(); i++) {
                LogUtil.i("xdt_test_20211122", "position = " + (((mCurrentPage - 1) * 4 + i)));
                if (mDeviceInfoList != null && (mCurrentPage - 1) * 4 + i >= 0 && (mCurrentPage - 1) * 4 + i < mDeviceInfoList.size() && mDeviceInfoList.get((mCurrentPage - 1) * 4 + i) != null
                        && mDeviceInfoList.get((mCurrentPage - 1) * 4 + i).getDevice4GCardInfo() != null && mDeviceInfoList.get((mCurrentPage - 1) * 4 + i).getDevice4GCardInfo().getFirstData() != null
                        && (mDeviceInfoList.get((mCurrentPage - 1) * 4 + i).getDevice4GCardInfo().getFirstData().isLockCard()
                        || mDeviceInfoList.get((mCurrentPage - 1) * 4 + i).getDevice4GCardInfo().getFirstData().getTipsTime() == -1)) {
                    LogUtil.i("xdt_test_20211122", "stopPlay(index) = " + true);
                    stopPlay(i);
                    if (mDeviceInfoList.get((mCurrentPage - 1) * 4 + i).getDevice4GCardInfo().getFirstData().isLockCard()) {
                        show4gCardShade(i, true);
                    }
                }
            }
        } else {
            // Single view moves one device at a time, and playback stops first.
            stopPlayAll();
            // Portrait full screen and stretch are reset so the next device starts unstretched.
            // They are set again below for three-camera devices.
            if (mIsPortrait) {
                HSDisplayViewContext.setFullScreen(false, 0);
                HSDisplayViewContext.setDisplayImageStretch(false);
            }
            // When this goes out of range, before the first or past the last device, only the
            // clear-data reset and the page text below run.
            mDevicePosition = isPrevious ? mDevicePosition - 1 : mDevicePosition + 1;
            if (mDevicePosition >= 0 && mDevicePosition < mDeviceInfoList.size()) {
                mDeviceInfo = mDeviceInfoList.get(mDevicePosition).getDeviceInfo();
                mLoginHandle = mDeviceInfoList.get(mDevicePosition).getLoginHandle();
                mDevice4GCardInfo = mDeviceInfoList.get(mDevicePosition).getDevice4GCardInfo();
                changeTitleByDevice();
                int oldWindowIndex = mSelectedWindowIndex;
                int newWindowIndex = getWindowIndex(mDevicePosition);
                // Stepping back from window 0 or forward from window 3 leaves the current group of
                // four, so all four windows are torn down. Any other step stays inside the group,
                // and only the selected window's work is stopped.
                if ((isPrevious && mSelectedWindowIndex == 0) || (!isPrevious && mSelectedWindowIndex == 3)) {
                    // Thermal data is switched off before the windows are cleared.
                    if (mIsShowThemalData) {
                        clickThemalDataSwitch();
                    }
                    mMultiPlayer.getGLFisheyeView().clearData(true);
                    mIsNeedClearData = true;
                    mBaseActivityHandler.removeMessages(MESSAGE_HIDE_LOW_BATTERY);
                    for (int i = 0; i < 4; i++) {
                        getLoginThreadID(i, true);
                        getQuery4GFlowThreadID(i, true);
                        getCheckDeviceUpdateThreadID(i, true);
                        getUpdateSessionThreadID(i, true);
                    }
                    stopPlayAll();
                    for (int i = 0; i < 4; i++) {
                        mMultiPlayer.getGLFisheyeView().setPositionON(i, false);
                        mMultiPlayer.getGLFisheyeView().clean(i);
                        mMultiPlayer.resetPlayer(i);
                    }
                    for (int i = 0; i < mTvTimeOsdList.size(); i++) {
                        mTvTimeOsdList.get(i).setText("");
                    }
                    for (int i = 0; i < mTv4GFlowList.size(); i++) {
                        mTv4GFlowList.get(i).setText("");
                    }
                    for (int i = 0; i < mTvCruisingList.size(); i++) {
                        mTvCruisingList.get(i).setVisibility(View.GONE);
                    }
                    binding.lavCruising.setVisibility(View.GONE);
                    binding.lavCruisingSmall.setVisibility(View.GONE);
                    mMultiPlayer.getGLFisheyeView().clearSurface();
                    mMultiPlayer.getGLFisheyeView().reStartRender();
                } else {
                    getLoginThreadID(mSelectedWindowIndex, true);
                    getQuery4GFlowThreadID(mSelectedWindowIndex, true);
                    getCheckDeviceUpdateThreadID(mSelectedWindowIndex, true);
                    getUpdateSessionThreadID(mSelectedWindowIndex, true);
                    stopPlayAll();
                    // With thermal data shown, the selected window is fully reset as on a group
                    // change, but only that window.
                    if (mIsShowThemalData) {
                        clickThemalDataSwitch();
                        mMultiPlayer.getGLFisheyeView().clearData(true);
                        mIsNeedClearData = true;
                        mBaseActivityHandler.removeMessages(MESSAGE_HIDE_LOW_BATTERY);
                        mMultiPlayer.getGLFisheyeView().setPositionON(mSelectedWindowIndex, false);
                        mMultiPlayer.getGLFisheyeView().clean(mSelectedWindowIndex);
                        mMultiPlayer.resetPlayer(mSelectedWindowIndex);
                        if (mSelectedWindowIndex >= 0 && mSelectedWindowIndex < mTvTimeOsdList.size()) {
                            mTvTimeOsdList.get(mSelectedWindowIndex).setText("");
                        }
                        mMultiPlayer.getGLFisheyeView().clearSurface();
                        mMultiPlayer.getGLFisheyeView().reStartRender();
                    } else {
                        // In double mode, or for a double-channel device, windows 0 and 1 are
                        // cleaned together.
                        if (isDoubleMode()) {
                            mMultiPlayer.getGLFisheyeView().clearData(true);
                            mMultiPlayer.getGLFisheyeView().clean(0);
                            mMultiPlayer.getGLFisheyeView().clean(1);
                        }
                        if (mLoginHandle != null && GlobalDefines.isDoubleChannelDevice(mLoginHandle.getNewDeviceType())) {
                            mMultiPlayer.getGLFisheyeView().clearData(true);
                            mMultiPlayer.getGLFisheyeView().clean(0);
                            mMultiPlayer.getGLFisheyeView().clean(1);
                        }
                    }
                    binding.lavCruising.setVisibility(View.GONE);
                    binding.lavCruisingSmall.setVisibility(View.GONE);
                }
                // The selection changes before the overlay views move. Each relocation call gets
                // the old index so it can move its view away from the previous window.
                mSelectedWindowIndex = newWindowIndex;
                mMultiPlayer.getGLFisheyeView().setPositionON(newWindowIndex, true);
                mMultiPlayer.getGLFisheyeView().setSelect(newWindowIndex);
                changeTimeOsdViewLocation(oldWindowIndex, true);
                change4GFlowViewLocation(oldWindowIndex, true);
                changeDeviceStatusViewLocation(oldWindowIndex, true);
                changeIbtPlayViewLocation(oldWindowIndex, true);
                changeCruisingViewLocation(oldWindowIndex, true);
                changePrivateModeViewLocation(oldWindowIndex, true);
                changeNoPreviewPermissionViewLocation(oldWindowIndex, true);
                mMultiPlayer.getGLFisheyeView().setFisheyeON(newWindowIndex);
                if (mLoginHandle != null) {
                    if (mIsPortrait) {
                        if (isThreeCam(mLoginHandle.getVideoSplicing())) {
                            HSDisplayViewContext.setDisplayImageStretch(true);
                        }
                    } else {
                        // Landscape scale uses a separate saved flag for double-channel devices.
                        if (GlobalDefines.isDoubleChannelDevice(mLoginHandle.getNewDeviceType())) {
                            setScaleON(mIsScaleONForGunBall, true);
                        } else {
                            setScaleON(mIsScaleON, true);
                        }
                    }
                    // Inside the same group the new window may still be playing from before, so
                    // playback starts only when it is not.
                    if (!mMultiPlayer.isPlaying(newWindowIndex)) {
                        if (mLoginHandle.getnResult() == 256) {
                            if ("admin".equals(mLoginHandle.getStrUsername()) && "".equals(mLoginHandle.getStrPassword()) && mDeviceInfo.getnSaveType() != Defines.SERVER_SAVE_TYPE_SHARE) {
                                sendMsg(MESSAGE_CHANGE_WINDOW_RELOGIN, newWindowIndex, MESSAGE_OPEN_DEVICE_PRIVATE, true);
                            } else {
                                LogUtil.d(TAG, "clickSwitchPage: playResult = " + startPlay(newWindowIndex, mLoginHandle, GlobalDefines.isPanoramicDevice(mLoginHandle), mDeviceInfo.getnSaveType(), mDeviceInfo.getP2pIdx()));
                            }
                            if (GlobalDefines.is4GDevice(mLoginHandle.getNewDeviceType()) || "HsXMPlCD".equals(mLoginHandle.getModel())) {
                                if (mDevice4GCardInfo != null) {
                                    show4GFlowView(mSelectedWindowIndex, mDeviceInfo, mDevice4GCardInfo);
                                } else {
                                    show4GPay(false);
                                    query4GFlow(mSelectedWindowIndex, mDevicePosition, mDeviceInfo);
                                }
                            } else {
                                show4GPay(false);
                            }
                        } else {
                            int loginResult = mLoginHandle.getnResult();
                            switch (loginResult) {
                                case -277:
                                    sendMsg(MESSAGE_CHANGE_WINDOW_RELOGIN, newWindowIndex, MESSAGE_WINDOW_PRIVATE_MODE_ON, true);
                                    break;
                                case -261:
                                case -260:
                                    sendMsg(MESSAGE_CHANGE_WINDOW_RELOGIN, newWindowIndex, MESSAGE_WINDOW_OPENNING, true);
                                    break;
                                default:
                                    sendMsg(MESSAGE_CHANGE_WINDOW_RELOGIN, newWindowIndex, MESSAGE_WINDOW_LOST_CONNECT, true);
                                    break;
                            }
                            if (mDevice4GCardInfo != null) {
                                show4GFlowView(mSelectedWindowIndex, mDeviceInfo, mDevice4GCardInfo);
                            } else {
                                if (GlobalDefines.is4GDevice(mDeviceInfo.getDeviceModel()) || "HsXMPlCD".equals(mDeviceInfo.getModel())) {
                                    show4GPay(false);
                                    query4GFlow(mSelectedWindowIndex, mDevicePosition, mDeviceInfo);
                                } else {
                                    show4GPay(false);
                                }
                            }
                            changePrivateModeVisible(newWindowIndex, false);
                        }
                    }
                    initWeatherBallView(mSelectedWindowIndex);
                    show4CountDownDialog(mSelectedWindowIndex);
                } else {
                    show4GPay(false);
                    changePrivateModeVisible(newWindowIndex, false);
                    loginDevice(newWindowIndex, mDevicePosition, mDeviceInfoList.get(mDevicePosition).getDeviceInfo());
                }
            }
            // This runs even when the position was out of range, so the view never stays in the
            // clear-data state.
            mMultiPlayer.getGLFisheyeView().clearData(false);
            mIsNeedClearData = false;
            LogUtil.i("FACE_TEST", "run: gone 07");
            binding.ivThermalFace.setVisibility(View.GONE);
        }
        // The page label is refreshed on every completed switch, in single view as well.
        changePageText(mCurrentPage, getTotalPage(ifSplit));
    }



}
