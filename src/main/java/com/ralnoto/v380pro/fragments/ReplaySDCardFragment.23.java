package com.ralnoto.v380pro.fragments;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;
import android.view.animation.AnimationUtils;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.defines.Protocol;
import com.ralnoto.sdk.media.HSFileDownloader;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.org.eclipse.paho.mqttv5.util.MqttHelper;
import com.ralnoto.sdk.setting.DevicePrivateControlSetting;
import com.ralnoto.sdk.setting.PrivateModeInfo;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.DeviceConfigSettingActivity;
import com.ralnoto.v380pro.activities.MediaPlayerActivity;
import com.ralnoto.v380pro.databinding.FragmentReplaySdCardBinding;
import com.ralnoto.v380pro.entities.SDCardRecDownloadInfo;
import com.ralnoto.v380pro.entities.SDCardRecFileInfo;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.ui.CommonBottomDialog;
import com.ralnoto.v380pro.ui.ConcentrateFrameSettingDialog;
import com.ralnoto.v380pro.ui.LoginFailDialog;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.SPUtil;
import com.ralnoto.v380pro.utils.autoTest.AutoTestManager;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ReplaySDCardFragment extends BaseFragment<FragmentReplaySdCardBinding> {

    private boolean mIsPortrait, mIsP2PReplaying, mIsTimeRulerMode;
    private MediaPlayerActivity mActivity;
    private boolean mIsNewDevice, mIsExpandBottomLayout;
    private SDCardRecFileInfo mSdCardRecFileInfo;
    private int mDeviceID;
    private DeviceInfo mDeviceInfo;
    private HSFileDownloader mRecFileDownloader;
    private DeviceConfigureManagerThread mGetDeviceConfigureManager;
    private int mGetDeviceConfigureManagerThreadID;
    private int mCurrentBottomExpandLayoutHeight;
    private int mOverlayTimeRulerBottomLayoutHeight;
    private int mOverlayEventGroupFirstRowLayoutHeight;
    private SharedPreferences mSP;
    private SharedPreferences.Editor mEditor;
    /**
     * 相机模式：1、3 双目，4 三目，5 四目，6 3+4
     */
    private int mCameraMode;
    private LoginHandle mLoginHandle;
    private int mOverlayTimeRulerTopLayoutHeight;
    private List<SDCardRecDownloadInfo> mRecDownloadList;
    private CommonBottomDialog mStopDownloadBottomDialog;
    private boolean mIsNeedShowConnectTimeOutDialog;
    private Timer mConnectTimeOutTimer;
    private TimerTask mConnectTimeOutTimerTask;
    private LoginFailDialog mLoginFailDialog;
    private int mDLFileListPosition;
    private int mConcentrateDownloadCurrentFrames;
    private int mConcentrateDownloadDefaultFrames;

    private void extendedShowPlayerOperationBar() {
        // Removing the pending message first restarts the 3000 ms delay instead of queueing a
        // second message.
        mBaseFragmentHandler.removeMessages(10315);
        mBaseFragmentHandler.sendEmptyMessageDelayed(10315, 3000L);
    }

    /**
     * Formats seconds as minutes and seconds with two-digit padding, e.g. 125 gives "02'05''".
     * Minutes are not capped, so 3725 gives "62'05''". Zero or negative input gives "".
     */
    private String getRecFileDuration(long recDuration) {
        LogUtil.d("ReplaySDCardFragment", "getRecFileDuration recDuration = " + recDuration);
        String duration = "";
        if (recDuration > 0) {
            long min = recDuration / 60;
            if (min >= 1) {
                duration += min >= 10 ? min + "'" : "0" + min + "'";
            } else {
                duration += "00'";
            }
            long sec = recDuration % 60;
            if (sec < 10) {
                duration += "0" + sec + "''";
            } else {
                duration += sec + "''";
            }
        }
        LogUtil.d("ReplaySDCardFragment", "getRecFileDuration duration: " + duration);
        return duration;
    }

    /**
     * Same split as getRecFileDuration with a colon, e.g. 65 gives "01:05". Zero or negative input
     * gives "00:00" rather than "".
     */
    private String getRecPositionDuration(long recPositionTimeSec) {
        LogUtil.d("ReplaySDCardFragment", "getRecPositionDuration recPositionTimeSec = " + recPositionTimeSec);
        String duration = "";
        if (recPositionTimeSec > 0) {
            long min = recPositionTimeSec / 60;
            if (min >= 1) {
                duration += min >= 10 ? min + ":" : "0" + min + ":";
            } else {
                duration += "00:";
            }
            long sec = recPositionTimeSec % 60;
            if (sec < 10) {
                duration += "0" + sec;
            } else {
                duration += sec + "";
            }
        } else {
            duration += "00:00";
        }
        LogUtil.d("ReplaySDCardFragment", "getRecPositionDuration duration: " + duration);
        return duration;
    }

    /**
     * Modes 1 and 3 both count as double mode, following mCameraMode.
     */
    private boolean isDoubleMode() {
        return mCameraMode == 1 || mCameraMode == 3;
    }

    private boolean isTrebleMode() {
        return mCameraMode == 4;
    }

    private boolean isThreeFourMode() {
        return mCameraMode == 6;
    }

    private boolean isFourMode() {
        return mCameraMode == 5;
    }

    private boolean isRealThreeCam(int videoSplicing) {
        return Defines.IS_VIDEO_SPLICING_TRIPLE_EYE(videoSplicing) ||
                Protocol.IS_VIDEO_SPLICING_TRIPLE_EYE_IOT(videoSplicing);
    }

    /**
     * A null login handle is checked as splicing value 0.
     */
    private boolean isThreeBallDevice() {
        return Defines.isThreeBallDevice(mLoginHandle == null ? 0 : mLoginHandle.getVideoSplicing());
    }

    private boolean isRealFourCam(int videoSplicing) {
        return Protocol.IS_VIDEO_SPLICING_FOUR_EYE_IOT(videoSplicing);
    }

    private void initConcentrateDownloadParam() {
        // Current and default frames both start from the saved value, or 0 if none was saved.
        // Nothing changes when mSP is null.
        if (mSP != null) {
            mConcentrateDownloadCurrentFrames = mConcentrateDownloadDefaultFrames = mSP.getInt("KEY_CONCENTRATE_DOWNLOAD_DEFAULT_FRAMES", 0);
        }
    }

    private void concentrateDownloadParamSetting(boolean isFormDownloadRec, final int downloadRecPosition) {
        new ConcentrateFrameSettingDialog(mActivity).setDefaultFrames(isFormDownloadRec ?
                        mConcentrateDownloadCurrentFrames : mConcentrateDownloadDefaultFrames)
                .setDefaultUse(isFormDownloadRec, false)
                .setClickListener(new ConcentrateFrameSettingDialog.OnClickListener() {
                    @Override
                    public void onConfirm(DialogInterface dialog, int frames, boolean isDefault) {
                        // Zero or negative frames are ignored and the dialog stays open.
                        if (frames > 0) {
                            // From the download flow the chosen frames apply to this download, are
                            // saved as the default only when isDefault is set, and then the
                            // download starts. From settings both values are updated and saved,
                            // and nothing is downloaded.
                            if (isFormDownloadRec) {
                                mConcentrateDownloadCurrentFrames = frames;
                                if (isDefault) {
                                    mConcentrateDownloadDefaultFrames = frames;
                                    if (mEditor != null) {
                                        mEditor.putInt("KEY_CONCENTRATE_DOWNLOAD_DEFAULT_FRAMES", frames).apply();
                                    }
                                }
                                dialog.dismiss();
                                startDownloadRecFile(downloadRecPosition, false);
                            } else {
                                mConcentrateDownloadCurrentFrames = frames;
                                mConcentrateDownloadDefaultFrames = frames;
                                if (mEditor != null) {
                                    mEditor.putInt("KEY_CONCENTRATE_DOWNLOAD_DEFAULT_FRAMES", frames).apply();
                                }
                                dialog.dismiss();
                            }
                        }
                    }

                    @Override
                    public void onCancel(DialogInterface dialog) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    private void concentrateRecordSetting() {
        // While a download is running, the user must confirm stopping it first. Cancel leaves the
        // download running and does not start the configuration thread.
        if (mRecFileDownloader != null && mRecFileDownloader.isDownloading()) {
            mStopDownloadBottomDialog = new CommonBottomDialog(mActivity).setCanCancelOutsize(false)
                    .setCancelText(mActivity.getResources().getString(R.string.str_cancel))
                    .setConfirmText(mActivity.getResources().getString(R.string.str_confirm))
                    .setContentText(mActivity.getResources().getString(R.string.replay_rec_file_downloading_tips))
                    .setOnClickListener(new CommonBottomDialog.OnClickListener() {
                        @Override
                        public void onClickConfirm() {
                            stopDownLoadRec(mDLFileListPosition);
                            // For new devices the download queue is emptied and the progress view
                            // reset after the stop.
                            if (mIsNewDevice) {
                                mRecDownloadList.clear();
                                updateRecFileDownloadProgress(0, null);
                            }
                            mStopDownloadBottomDialog.dismiss();
                            startDeviceConfigureManagerThread();
                        }

                        @Override
                        public void onClickCancel() {

                        }
                    });
            mStopDownloadBottomDialog.show();
        } else {
            startDeviceConfigureManagerThread();
        }
    }

    /**
     * 启动获取设备配置
     */
    public void startDeviceConfigureManagerThread() {
        LogUtil.d("ReplaySDCardFragment", "startDeviceConfigureManagerThread() called");
        // Without device info nothing starts and no loading dialog is shown.
        if (mDeviceInfo == null) {
            return;
        }
        // Replay mode 0 uses the animated loading asset. Cancelling either dialog stops the
        // configuration thread.
        if (SPUtil.getLastCardReplayMode(mActivity, mDeviceID) == 0) {
            mActivity.showLoadingDialog(false, "", "vid_loading_1_nor_64.pag", new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                    stopDeviceConfigureManagerThread();
                }
            });
        } else {
            mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                    stopDeviceConfigureManagerThread();
                }
            });
        }
        // Each start takes a new ID, so any thread started earlier holds an ID that no longer
        // matches the current one.
        mGetDeviceConfigureManagerThreadID++;
        mGetDeviceConfigureManager = new DeviceConfigureManagerThread(mDeviceInfo, mGetDeviceConfigureManagerThreadID);
        mGetDeviceConfigureManager.start();
    }

    /**
     * 停止获取设备配置
     */
    public void stopDeviceConfigureManagerThread() {
        LogUtil.d("ReplaySDCardFragment", "stopDeviceConfigureManagerThread() called");
        // Bumping the ID before interrupting means the ID held by the running thread stops
        // matching the current one, even when no thread object exists.
        mGetDeviceConfigureManagerThreadID++;
        if (mGetDeviceConfigureManager != null) {
            mGetDeviceConfigureManager.interrupt();
        }
    }

    private void gotoDeviceSettingActivity(DeviceInfo info, int position, LoginHandle loginHandle) {
        LogUtil.d("ReplaySDCardFragment", "gotoDeviceSettingActivity() called with: info = [" + info + "], position = [" + position + "], loginHandle = [" + loginHandle + "]");
        DeviceConfigSettingActivity.actionStart(mActivity, info, position, 6, loginHandle);
    }

    /**
     * 是否是微缩录像
     */
    private boolean isMiniatureRec() {
        // True only for new devices whose record segment has type 4. Any missing link in the chain
        // gives false.
        boolean isMiniatureRec = mIsNewDevice && mSdCardRecFileInfo != null && mSdCardRecFileInfo.getRecordVideoInfo() != null
                && mSdCardRecFileInfo.getRecordVideoInfo().getRecSegment() != null
                && mSdCardRecFileInfo.getRecordVideoInfo().getRecSegment().getnType() == 4;
        LogUtil.d("ReplaySDCardFragment", "isMiniatureRec() returned: " + isMiniatureRec);
        return isMiniatureRec;
    }

    private void exitPrivateMode() {
        LogUtil.d("ReplaySDCardFragment", "exitPrivateMode");
        if (SPUtil.getLastCardReplayMode(mActivity, mDeviceID) == 0) {
            mActivity.showLoadingDialog(false, "", "vid_loading_1_nor_64.pag", null);
        } else {
            mActivity.showLoadingDialog(false, "", null);
        }
        // The private mode request runs on a new thread, and the result is handled back on
        // mBaseFragmentHandler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                int result;
                PrivateModeInfo privateModeInfo = new PrivateModeInfo();
                privateModeInfo.setAction(0);
                result = DevicePrivateControlSetting.setPrivateControlConfig(mDeviceInfo, mLoginHandle, privateModeInfo);
                LogUtil.d("ReplaySDCardFragment", "exitPrivateMode result = " + result);
                mBaseFragmentHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mActivity.dismissLoadingDialog();
                        // The result is ignored when the user has left the replay tab before the
                        // request finished.
                        if (mActivity.isReplayTabSelected()) {
                            // Only 256 is treated as success: the handle leaves private mode and
                            // the normal layout reloads record data. Any other value shows a
                            // failure toast.
                            if (result == 256) {
                                if (mLoginHandle != null) {
                                    mLoginHandle.setPrivateMode(0);
                                }
                                showNormalModeLayoutAndSearchRecData();
                            } else {
                                mActivity.showToast(R.string.str_operation_failed);
                            }
                        }
                    }
                });
            }
        }).start();
    }

    private void hideOperationBar() {
        // Hides only in portrait with the bottom layout collapsed, and only while the expand
        // layout is shorter than the time ruler bottom overlay.
        if (mIsPortrait) {
            if (!mIsExpandBottomLayout) {
                if (binding.cvRecOperationBarLayout.getVisibility() == View.VISIBLE) {
                    if (isCoverTimeRulerBottom()) {
                        binding.cvRecOperationBarLayout.setAnimation(AnimationUtils.loadAnimation(
                                mActivity, R.anim.slide_bottom_out));
                        binding.cvRecOperationBarLayout.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    private void showOperationBar() {
        // Shows only in portrait time ruler mode, and only once the expand layout is at least as
        // tall as the time ruler top overlay.
        if (mIsPortrait) {
            if (mIsTimeRulerMode) {
                if (binding.cvRecOperationBarLayout.getVisibility() != View.VISIBLE) {
                    if (!isCoverTimeRulerTop()) {
                        binding.cvRecOperationBarLayout.setAnimation(AnimationUtils.loadAnimation(
                                mActivity, R.anim.slide_bottom_in));
                        binding.cvRecOperationBarLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    private boolean isCoverTimeRulerBottom() {
        LogUtil.d("ReplaySDCardFragment", "isCoverTimeRulerBottom mCurrentBottomExpandLayoutHeight = " + mCurrentBottomExpandLayoutHeight
                + "\nmOverlayTimeRulerBottomLayoutHeight = " + mOverlayTimeRulerBottomLayoutHeight);
        // Heights compare as raw ints. Equal heights count as not covering.
        return mCurrentBottomExpandLayoutHeight < mOverlayTimeRulerBottomLayoutHeight;
    }

    private boolean isCoverTimeRulerTop() {
        LogUtil.d("ReplaySDCardFragment", "isCoverTimeRulerTop mCurrentBottomExpandLayoutHeight = " + mCurrentBottomExpandLayoutHeight
                + "\nmOverlayTimeRulerTopLayoutHeight = " + mOverlayTimeRulerTopLayoutHeight);
        return mCurrentBottomExpandLayoutHeight < mOverlayTimeRulerTopLayoutHeight;
    }

    private boolean isCoverEventGroupFirstRow() {
        LogUtil.d("ReplaySDCardFragment", "isCoverEventGroupFirstRow mCurrentBottomExpandLayoutHeight = " + mCurrentBottomExpandLayoutHeight
                + "\nmOverlayEventGroupFirstRowLayoutHeight = " + mOverlayEventGroupFirstRowLayoutHeight);
        if (binding.clCloudRecordTipsLayout.getVisibility() == View.VISIBLE) {
            // While the cloud record tips are visible, the expand layout needs 50 dp more height
            // before it stops covering the first event row.
            return !(mCurrentBottomExpandLayoutHeight >= mOverlayEventGroupFirstRowLayoutHeight + GlobalDefines.dp2px(mActivity, 50.0F));
        }
        return !(mCurrentBottomExpandLayoutHeight >= mOverlayEventGroupFirstRowLayoutHeight);
    }

    /**
     * Controls whether the next connection timeout shows LoginFailDialog. It is cleared when that
     * dialog is shown.
     */
    public void setIsNeedShowConnectTimeOutDialog(boolean isNeedShowConnectTimeOutDialog) {
        LogUtil.i("ReplaySDCardFragment", "setIsNeedShowConnectTimeOutDialog " + isNeedShowConnectTimeOutDialog);
        mIsNeedShowConnectTimeOutDialog = isNeedShowConnectTimeOutDialog;
    }

    private void initConnectTimeOutTimer() {
        LogUtil.d("ReplaySDCardFragment", "initConnectTimeOutTimer");
        if (mConnectTimeOutTimer == null) {
            mConnectTimeOutTimer = new Timer();
        }
        if (mConnectTimeOutTimerTask == null) {
            mConnectTimeOutTimerTask = new TimerTask() {
                @Override
                public void run() {
                    LogUtil.i("ReplaySDCardFragment", "run task");
                    showConnectTimeOutTips();
                }
            };
        }
    }

    private void initP2PConnectTimeOutTimer() {
        LogUtil.d("ReplaySDCardFragment", "initP2PConnectTimeOutTimer");
        if (mConnectTimeOutTimer == null) {
            mConnectTimeOutTimer = new Timer();
        }
        if (mConnectTimeOutTimerTask == null) {
            mConnectTimeOutTimerTask = new TimerTask() {
                @Override
                public void run() {
                    LogUtil.i("ReplaySDCardFragment", "run task");
                    showConnectTimeOutTips();
                }
            };
        }
    }

    private void cancelConnectTimeOutTimer() {
        if (mConnectTimeOutTimerTask != null) {
            LogUtil.i("ReplaySDCardFragment", "cancelConnectTimeOutTimer task cancel");
            mConnectTimeOutTimerTask.cancel();
            mConnectTimeOutTimerTask = null;
        }
        if (mConnectTimeOutTimer != null) {
            LogUtil.i("ReplaySDCardFragment", "cancelConnectTimeOutTimer timer cancel");
            mConnectTimeOutTimer.cancel();
            mConnectTimeOutTimer = null;
        }
    }

    /**
     * A cancelled java.util.Timer cannot schedule again, and a TimerTask cannot be scheduled
     * twice, so both are cancelled and rebuilt before every start.
     */
    private void startConnectTimeOutTimer() {
        cancelConnectTimeOutTimer();
        initConnectTimeOutTimer();
        LogUtil.i("ReplaySDCardFragment", "startConnectTimeOutTimer");
        mConnectTimeOutTimer.schedule(mConnectTimeOutTimerTask, MediaPlayerActivity.sConnectTimeOutValue);
    }

    /**
     * Same restart rule as startConnectTimeOutTimer, but with a fixed 15000 ms delay instead of
     * MediaPlayerActivity.sConnectTimeOutValue.
     */
    private void startP2PConnectTimeOutTimer() {
        cancelConnectTimeOutTimer();
        initP2PConnectTimeOutTimer();
        LogUtil.i("ReplaySDCardFragment", "startConnectTimeOutTimer");
        mConnectTimeOutTimer.schedule(mConnectTimeOutTimerTask, 15000L);
    }

    /**
     * Called from the timer thread, so all view and replay changes are posted to
     * mBaseFragmentHandler instead of being made here.
     */
    private void showConnectTimeOutTips() {
        if (mActivity == null || mActivity.isFinishing() || mBaseFragmentHandler == null) {
            return;
        }
        LogUtil.i("ReplaySDCardFragment", "showConnectTimeOutDialog mIsNeedShowConnectTimeOutDialog = " + mIsNeedShowConnectTimeOutDialog);
        mBaseFragmentHandler.post(new Runnable() {
            @Override
            public void run() {
                // The 4G replay restriction takes priority: it shows status 7 and skips stopping
                // replay and the timeout layout.
                if (isReplayRestrict4G()) {
                    changeDeviceStatusView(7, true);
                    return;
                }
                changeDeviceStatusView(-1, false);
                if (mIsP2PReplaying && mDeviceInfo != null) {
                    MqttHelper.getInstance().setP2pStatus(mDeviceInfo.getnDevID(), 2);
                }
                stopReplay();
                binding.clConnectTimeoutPlayerLayout.setVisibility(View.VISIBLE);
                // During the SD card replay auto test, the test manager gets -2000 and no dialog
                // is shown.
                if (GlobalConfiguration.sIsShowAutoTest && AutoTestManager.getInstance().isTestingSDCardSearchReplay()) {
                    AutoTestManager.getInstance().onSDCardReplayFinish(-2000);
                    return;
                }
                // The flag is cleared before the dialog is shown, so one timeout shows the dialog
                // at most once until the flag is set again.
                if (mIsNeedShowConnectTimeOutDialog) {
                    setIsNeedShowConnectTimeOutDialog(false);
                    showConnectTimeOutDialog((GlobalDefines.is4GDevice(mLoginHandle.getNewDeviceType()) || "HsXMPlCD".equals(mLoginHandle.getModel()))
                                    ? 13 : 12,
                            mDeviceInfo != null ? mDeviceInfo.getConfigNetWayList() : 0);
                }
            }
        });
    }

    private void showConnectTimeOutDialog(int failType, int configNetWayList) {
        // The dialog is built once and reused, and its type and network list are updated on every
        // show. The blue button retries through playOrPauseVideo().
        if (mLoginFailDialog == null) {
            mLoginFailDialog = new LoginFailDialog(mActivity, new LoginFailDialog.OnBtnClickListener() {
                @Override
                public void onClickBlueButton() {
                    mLoginFailDialog.dismiss();
                    playOrPauseVideo();
                }

                @Override
                public void onClickGrayButton() {
                    mLoginFailDialog.dismiss();
                }
            });
        }
        mLoginFailDialog.setFailType(failType);
        mLoginFailDialog.setConfigNetWayList(configNetWayList);
        mLoginFailDialog.show();
    }

}
