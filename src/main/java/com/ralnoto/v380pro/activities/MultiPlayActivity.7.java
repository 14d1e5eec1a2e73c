package com.ralnoto.v380pro.activities;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.media.HSMultiPlayer;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.ActivityMultiPlayBinding;
import com.ralnoto.v380pro.entities.Device4GCardInfo;
import com.ralnoto.v380pro.entities.MultiDeviceInfo;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;
import com.ralnoto.v380pro.utils.Query4gFlowUtils;
import java.util.List;

public class MultiPlayActivity extends BaseActivity<ActivityMultiPlayBinding> {
    public HSMultiPlayer mMultiPlayer;
    int mSelectedWindowIndex;
    LoginHandle mLoginHandle;
    private int mDevicePosition;
    private int mCurrentExpansionControlMode;
    private volatile List<MultiDeviceInfo> mDeviceInfoList;
    private DeviceInfo mDeviceInfo;
    private List<TextView> mTvCruisingList;

    private boolean mIsPortrait, mIsMultiMode, mIsRecording;
    private boolean mIsIntercom;
    private boolean mIsGoToReplay;
    private boolean mIsGoTo4GRecharge;
    private List<View> mTempViewList;
    private boolean mIsUseMarkStream;
    private boolean mIsScaleON;
    private boolean mIsScaleONForGunBall;
    private boolean mIsTouchAlarming;
    private TouchAlarmCountDownTimer mTouchAlarmCountDownTimer;
    private HideViewCountDownTimer mHideViewCountDownTimer;
    private boolean mIsShowThemalData;
    private boolean isShowFace;

    /**
     * 显示4Gcard遮罩
     */
    private void showAll4gCardShade(boolean isShow) {
        LogUtil.i("xdt_test_20211123", "show4gCardShade.isShow = " + isShow);
        // Nothing happens outside multi mode or before the shade views exist. The change is posted
        // to the UI thread, so callers on any thread can use it.
        if (mTempViewList != null && mIsMultiMode) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < mTempViewList.size(); i++) {
                        mTempViewList.get(i).setVisibility(isShow ? View.VISIBLE : View.GONE);
                    }
                }
            });
        }
    }

    private void goTo4GRecharge(Device4GCardInfo device4GCardInfo) {
        LogUtil.d("MultiPlayActivity", "goTo4GRecharge: ");
        if (device4GCardInfo == null) return;
        // A recording in progress blocks leaving for recharge and shows the recording dialog
        // instead. A null card, a missing first entry or a binding other than 1 returns with no
        // feedback.
        if (mIsRecording) {
            showAlterRecordingDialog();
            return;
        }
        Device4GCardInfo.DataBean firstData = device4GCardInfo.getFirstData();
        if (firstData == null || firstData.getBinding() != 1) return;
        LogUtil.d("MultiPlayActivity", "goTo4GRecharge: " + firstData.getDev_id() + " " + firstData.getIccid());
        mIsGoTo4GRecharge = true;
        for (int i = 0; i < mTvCruisingList.size(); i++) {
            mTvCruisingList.get(i).setVisibility(View.GONE);
        }
        ((ActivityMultiPlayBinding) binding).lavCruising.setVisibility(View.GONE);
        ((ActivityMultiPlayBinding) binding).lavCruisingSmall.setVisibility(View.GONE);
        mMultiPlayer.getGLFisheyeView().clearData(true);
        //国外卡请求接口
        String url = !Query4gFlowUtils.is4GOverseas(firstData) ? OkHttpUtil.get4gRechargeUrl(MultiPlayActivity.this, firstData.getDev_id(), firstData.getIccid()) : OkHttpUtil.getOverseas4gRechargeUrl(MultiPlayActivity.this, firstData.getDev_id(), firstData.getIccid());
        LogUtil.i("MultiPlayActivity", "run: goTo4GRecharge -> link: " + url);
        // CPE devices always open the URL in an external browser. Other devices use the in-app H5
        // page, except on customized builds that support auto renewal, which also go to the
        // browser.
        if (GlobalDefines.isCPEDevice(firstData.getDev_id())) {
            Uri uri = Uri.parse(url);
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } else {
            if (GlobalConfiguration.sIsSupport4GAutoRenew) {
                LogUtil.i("MultiPlayActivity", "run: goTo4GRecharge -> 支持签约续费");
                if (!GlobalConfiguration.sIsCustomized) {
                    H5PayActivity.actionStart(MultiPlayActivity.this, url, 2);
                } else {
                    Uri uri = Uri.parse(url);
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                }
            } else {
                LogUtil.i("MultiPlayActivity", "run: goTo4GRecharge -> 不支持签约续费");
                H5PayActivity.actionStart(MultiPlayActivity.this, url, 2);
            }
        }
    }

    private void clickTouchAlarm(boolean alarm, int nCurrentMultiPlayIndex) {
        LogUtil.d("MultiPlayActivity", "clickAlarm: " + nCurrentMultiPlayIndex + " " + alarm + " " + mIsTouchAlarming);
        if (mMultiPlayer == null) return;
        boolean res = false;
        if (alarm) {
            // The same press toggles the alarm: if it is already sounding, this turns it off
            // instead of sending another start.
            if (mIsTouchAlarming) {
                closeTouchAlarm(nCurrentMultiPlayIndex);
            } else {
                res = mMultiPlayer.sendTouchAlarmAction(nCurrentMultiPlayIndex, true, 60, mLoginHandle.getActiveAlarmState() == 0);
                if (res) {
                    mIsTouchAlarming = true;
                    changeAlarmView(true);
                    if (((ActivityMultiPlayBinding) binding).tvTouchAlarmSmall.getVisibility() == View.VISIBLE) {
                        if (((ActivityMultiPlayBinding) binding).tvTouchAlarmCountdownSmall != null) {
                            ((ActivityMultiPlayBinding) binding).tvTouchAlarmCountdownSmall.setText("30s");
                            ((ActivityMultiPlayBinding) binding).tvTouchAlarmCountdownSmall.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (((ActivityMultiPlayBinding) binding).tvTouchAlarmCountdown != null) {
                            ((ActivityMultiPlayBinding) binding).tvTouchAlarmCountdown.setText("30s");
                            ((ActivityMultiPlayBinding) binding).tvTouchAlarmCountdown.setVisibility(View.VISIBLE);
                        }
                    }
                    if (((ActivityMultiPlayBinding) binding).tvTouchAlarmCountdownFull != null) {
                        ((ActivityMultiPlayBinding) binding).tvTouchAlarmCountdownFull.setText("30s");
                        ((ActivityMultiPlayBinding) binding).tvTouchAlarmCountdownFull.setVisibility(View.VISIBLE);
                    }
                    if (mTouchAlarmCountDownTimer == null) {
                        // The timer runs 30100 ms in 1000 ms steps to match the "30s" label just
                        // set. A running timer is cancelled and restarted, so only one countdown
                        // is ever active.
                        mTouchAlarmCountDownTimer = new TouchAlarmCountDownTimer(this, 30100L, 1000L);
                        mTouchAlarmCountDownTimer.start();
                    } else {
                        mTouchAlarmCountDownTimer.cancel();
                        mTouchAlarmCountDownTimer.start();
                    }
                }
            }
        } else {
            // With alarm false, it only closes an alarm that is running, so callers such as
            // clickReplay can call it without checking first.
            if (mIsTouchAlarming) closeTouchAlarm(nCurrentMultiPlayIndex);
        }
        LogUtil.d("MultiPlayActivity", "clickAlarm: res = " + res);
    }

    private void closeTouchAlarm(int nCurrentMultiPlayIndex) {
        LogUtil.d("MultiPlayActivity", "closeTouchAlarm: " + nCurrentMultiPlayIndex);
        mMultiPlayer.sendTouchAlarmAction(nCurrentMultiPlayIndex, false, 30, mLoginHandle.getActiveAlarmState() == 0);
        mIsTouchAlarming = false;
        changeAlarmView(false);
        if (((ActivityMultiPlayBinding) binding).tvTouchAlarmCountdown != null)
            ((ActivityMultiPlayBinding) binding).tvTouchAlarmCountdown.setVisibility(View.GONE);
        if (((ActivityMultiPlayBinding) binding).tvTouchAlarmCountdownSmall != null)
            ((ActivityMultiPlayBinding) binding).tvTouchAlarmCountdownSmall.setVisibility(View.GONE);
        if (((ActivityMultiPlayBinding) binding).tvTouchAlarmCountdownFull != null)
            ((ActivityMultiPlayBinding) binding).tvTouchAlarmCountdownFull.setVisibility(View.GONE);
        if (mTouchAlarmCountDownTimer != null) mTouchAlarmCountDownTimer.cancel();
        // In landscape, the hide-controls countdown restarts from its full length once the alarm
        // is closed, but only if that timer already exists.
        if (!mIsPortrait) {
            if(mHideViewCountDownTimer != null) {
                mHideViewCountDownTimer.cancel();
                mHideViewCountDownTimer.start();
            }
        }
    }

    private void changeAlarmView(boolean alarmState) {
        LogUtil.d("MultiPlayActivity", "changeAlarmView: " + alarmState);
        ((ActivityMultiPlayBinding) binding).tvTouchAlarm.setSelected(alarmState);
        ((ActivityMultiPlayBinding) binding).tvTouchAlarmSmall.setSelected(alarmState);
        ((ActivityMultiPlayBinding) binding).ibtTouchAlarmFull.setSelected(alarmState);
    }

    private void clickLightControlFull() {
        if (mIsIntercom) return;
        // The light panel does not open when showFuncImpose() returns true.
        if (showFuncImpose()) return;
        ((ActivityMultiPlayBinding) binding).llTitleFull.setVisibility(View.GONE);
        ((ActivityMultiPlayBinding) binding).llRightMenuFull.setVisibility(View.GONE);
        ((ActivityMultiPlayBinding) binding).clVideoBottomMenuFull.setVisibility(View.GONE);
        prepareShowVideoZoomScale(5000, false, false);
        showTemalDataSwicthFull(false);
        ((ActivityMultiPlayBinding) binding).llDoubleBallPtzFlag.setVisibility(View.GONE);
        // Mode 1 marks the light panel as the open expansion panel; clickZoomControlFull sets 7
        // for the zoom panel.
        mCurrentExpansionControlMode = 1;
        // Without a login handle, the panel shows light status 0.
        changeControlStatusViewFull(mLoginHandle != null ? mLoginHandle.getLightStatus() : 0);
        ((ActivityMultiPlayBinding) binding).rgDisplayModeFull.setVisibility(View.GONE);
        ((ActivityMultiPlayBinding) binding).llLightControlFull.setVisibility(View.VISIBLE);
        ((ActivityMultiPlayBinding) binding).llZoomControlFull.setVisibility(View.GONE);
        changeTvZoomView(80);
        ((ActivityMultiPlayBinding) binding).llBottomMoreMenuFull.setVisibility(View.VISIBLE);
    }

    private void clickZoomControlFull() {
        if (mIsIntercom) return;
        ((ActivityMultiPlayBinding) binding).llTitleFull.setVisibility(View.GONE);
        ((ActivityMultiPlayBinding) binding).llRightMenuFull.setVisibility(View.GONE);
        ((ActivityMultiPlayBinding) binding).clVideoBottomMenuFull.setVisibility(View.GONE);
        prepareShowVideoZoomScale(5000, false, false);
        showTemalDataSwicthFull(false);
        ((ActivityMultiPlayBinding) binding).llDoubleBallPtzFlag.setVisibility(View.GONE);
        mCurrentExpansionControlMode = 7;
        ((ActivityMultiPlayBinding) binding).llZoomFull.setVisibility(GlobalDefines.isSupportZoomMultiple(mLoginHandle) ? View.VISIBLE : View.GONE);
        ((ActivityMultiPlayBinding) binding).llZoomMultipleFull.setVisibility(View.VISIBLE);
        ((ActivityMultiPlayBinding) binding).rgDisplayModeFull.setVisibility(View.GONE);
        ((ActivityMultiPlayBinding) binding).llLightControlFull.setVisibility(View.GONE);
        ((ActivityMultiPlayBinding) binding).llZoomControlFull.setVisibility(View.VISIBLE);
        changeTvZoomView(80);
        ((ActivityMultiPlayBinding) binding).llBottomMoreMenuFull.setVisibility(View.VISIBLE);
    }

    private void clickScaleON() {
        LogUtil.d("MultiPlayActivity", "clickScaleON: " + mIsScaleON + ", " + mIsScaleONForGunBall + ", " + isDoubleMode());
        // Double mode keeps its own fit flag, separate from mIsScaleON, so each mode remembers its
        // own fit or tile choice.
        if (isDoubleMode()) {
            mIsScaleONForGunBall = !mIsScaleONForGunBall;
            setScaleON(mIsScaleONForGunBall, true);
        } else {
            mIsScaleON = !mIsScaleON;
            setScaleON(mIsScaleON, true);
        }
    }

    private void setScaleON(boolean scaleOn, boolean isCanSwitch) {
        LogUtil.d("MultiPlayActivity", "setScaleON -> 适应：" + scaleOn + ", 是否可切换适应/平铺：" + isCanSwitch);
        if (mMultiPlayer != null && mMultiPlayer.getGLFisheyeView() != null) {
            LogUtil.i("MultiPlayActivity", "run: setScaleON -> setSale before: " + mMultiPlayer.getGLFisheyeView().GetDisplayScale());
            // Fit and stretch are opposites: scaleOn true means fit, so stretching is turned off.
            // False means tile, so stretching is turned on.
            mMultiPlayer.getGLFisheyeView().setStretch(!scaleOn);
        }
        if (scaleOn) {
            ((ActivityMultiPlayBinding) binding).tvFitScreen.setText(R.string.adapt);
            ((ActivityMultiPlayBinding) binding).tvFitScreen.setSelected(true);
        } else {
            ((ActivityMultiPlayBinding) binding).tvFitScreen.setText(R.string.tile);
            ((ActivityMultiPlayBinding) binding).tvFitScreen.setSelected(false);
        }

        ((ActivityMultiPlayBinding) binding).tvFitScreen.setEnabled(isCanSwitch);
        if (!mIsPortrait) {
            if (mMultiPlayer == null || mMultiPlayer.getGLFisheyeView() == null) return;
            float displayScale = mMultiPlayer.getGLFisheyeView().GetDisplayScale();
            // Re-apply the face frame ratio once the display scale has settled
            mBaseActivityHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mMultiPlayer != null && mMultiPlayer.getGLFisheyeView() != null) {
                        if (displayScale != mMultiPlayer.getGLFisheyeView().GetDisplayScale()) {
                            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) ((ActivityMultiPlayBinding) binding).ivThermalFace.getLayoutParams();
                            params.height = ConstraintLayout.LayoutParams.MATCH_PARENT;
                            params.width = 0;
                            params.dimensionRatio = String.valueOf(mMultiPlayer.getGLFisheyeView().GetDisplayScale());
                            LogUtil.i("MultiPlayActivity", "run: setScaleON -> 设置人脸框比列：" + params.dimensionRatio);
                            ((ActivityMultiPlayBinding) binding).ivThermalFace.setLayoutParams(params);
                            // The face frame is shown only in single view, with the thermal data
                            // panel hidden, on devices that support thermal control. It then
                            // follows isShowFace.
                            if (!mIsMultiMode && !mIsShowThemalData && GlobalDefines.isSupportThemalDataControl(mLoginHandle))
                                ((ActivityMultiPlayBinding) binding).ivThermalFace.setVisibility(!isShowFace ? View.GONE : View.VISIBLE);
                        }
                    }
                }
            }, 300);
            // Width 0 with a dimensionRatio lets the height drive the width. A display scale of
            // 1.7777778 gives the ratio "1.7777778", so the face frame is about 1.78 times as wide
            // as it is tall.
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) ((ActivityMultiPlayBinding) binding).ivThermalFace.getLayoutParams();
            params.height = ConstraintLayout.LayoutParams.MATCH_PARENT;
            params.width = 0;
            params.dimensionRatio = String.valueOf(displayScale);
            LogUtil.i("MultiPlayActivity", "run: setScaleON -> 设置人脸框比列：" + params.dimensionRatio);
            ((ActivityMultiPlayBinding) binding).ivThermalFace.setLayoutParams(params);
            if (!mIsMultiMode && !mIsShowThemalData && GlobalDefines.isSupportThemalDataControl(mLoginHandle))
                ((ActivityMultiPlayBinding) binding).ivThermalFace.setVisibility(!isShowFace ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * The parameters shadow the fields of the same name, so bare mDeviceInfo and mLoginHandle here
     * mean the arguments, while the single-view branch below reads the fields through this.
     */
    private void clickReplay(DeviceInfo mDeviceInfo, LoginHandle mLoginHandle) {
        if (mDeviceInfo == null || mLoginHandle == null) return;
        if (mIsRecording) {
            showAlterRecordingDialog();
            return;
        }
        if (mIsIntercom) return;
        mIsGoToReplay = true;
        mIsUseMarkStream = true;
        LogUtil.i("FACE_TEST", "run: gone 06");
        ((ActivityMultiPlayBinding) binding).ivThermalFace.setVisibility(View.GONE);
        // Any touch alarm still sounding is closed before playback is torn down.
        clickTouchAlarm(false, mSelectedWindowIndex);
        for (int i = 0; i < mTvCruisingList.size(); i++) {
            mTvCruisingList.get(i).setVisibility(View.GONE);
        }
        ((ActivityMultiPlayBinding) binding).lavCruising.setVisibility(View.GONE);
        ((ActivityMultiPlayBinding) binding).lavCruisingSmall.setVisibility(View.GONE);
        boolean updateResult = false;
        if (mIsMultiMode) {
            // Each of the four windows is mapped to a list position. Positions out of range and
            // entries without device or login info are skipped. updateResult becomes true if any
            // window's face was updated.
            for (int i = 0; i < 4; i++) {
                int newDevicePosition = getNewDevicePosition(mDevicePosition, mSelectedWindowIndex, i);
                if (newDevicePosition >= 0 && mDeviceInfoList != null && newDevicePosition < mDeviceInfoList.size()) {
                    MultiDeviceInfo multiDeviceInfo = mDeviceInfoList.get(newDevicePosition);
                    if (multiDeviceInfo != null) {
                        DeviceInfo deviceInfo = multiDeviceInfo.getDeviceInfo();
                        LoginHandle loginHandle = multiDeviceInfo.getLoginHandle();
                        if (deviceInfo != null && loginHandle != null) {
                            if (updateDeviceFace(i, deviceInfo.getnDevID(), deviceInfo.isLanPassMode(), loginHandle.getVideoSplicing())) {
                                LogUtil.d("MultiPlayActivity", "onBackPressed -> onConfirmClick: " + i);
                                updateResult = true;
                            }
                        }
                    }
                }
            }
        } else {
            if (this.mDeviceInfo != null && this.mLoginHandle != null)
                updateResult = updateDeviceFace(mSelectedWindowIndex, this.mDeviceInfo.getnDevID(), this.mDeviceInfo.isLanPassMode(), this.mLoginHandle.getVideoSplicing());
        }
        LogUtil.d("MultiPlayActivity", "clickReplay -> updateResult: " + updateResult);

        // Everything tied to the live view is stopped first. The GL view is then paused and
        // removed, and the player is released last.
        stopPlayAll();
        stopLoginAll();
        stopQuery4GFlowAll();
        stopCheckDeviceUpdateAll();
        stopScreenSwitch();
        pauseGLFisheyeView();
        removeGLFisheyeView();
        releaseMultiPlayer();
        int isMjpeg = 0;
        // isMjpeg stays 0 when the list is missing or the selected window index is out of range.
        if (mDeviceInfoList != null && mSelectedWindowIndex >= 0 && mSelectedWindowIndex < mDeviceInfoList.size()) {
            isMjpeg = mDeviceInfoList.get(mSelectedWindowIndex).getIsMjpeg();
        }
        // Camera type 0 opens the normal player; any other type opens the panoramic player.
        if (mLoginHandle.getCamType() == 0) {
            NormalPlayerActivity.actionStart(MultiPlayActivity.this, mDeviceInfo.getnDevID(), mDeviceInfo.getStrName(), mLoginHandle, 0, mDeviceInfo, isMjpeg);
        } else {
            PanoPlayerActivity.actionStart(MultiPlayActivity.this, mDeviceInfo.getnDevID(), mDeviceInfo.getStrName(), mLoginHandle, 0, mDeviceInfo, isMjpeg);
        }
    }
}
