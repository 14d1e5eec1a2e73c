package com.ralnoto.v380pro.fragments;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Toast;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.HSMediaPlayer;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.org.eclipse.paho.mqttv5.util.MqttHelper;
import com.ralnoto.sdk.tools.SaveLogToDisk;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.MediaPlayerActivity;
import com.ralnoto.v380pro.databinding.FragmentReplaySdCardBinding;
import com.ralnoto.v380pro.entities.Device4GCardInfo;
import com.ralnoto.v380pro.entities.SDCardRecFileInfo;
import com.ralnoto.v380pro.json.AiObject;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.autoTest.AutoTestManager;
import java.util.List;

/**
 * Plays back SD card recordings of a device and reacts to player, search, download and 4G flow
 * messages.
 */
public class ReplaySDCardFragment extends BaseFragment<FragmentReplaySdCardBinding> {
    private MediaPlayerActivity mActivity;
    private LoginHandle mLoginHandle;
    private DeviceInfo mDeviceInfo;
    private int mDeviceID;
    private int mRecDataRefreshType;
    private boolean mIsTimeRulerMode;
    private boolean mIsReplaying;
    private boolean mReplaySearchInProgress;
    private boolean mIsSearchingRecData;
    private boolean mIsFirstReplay;
    private boolean mIsEnterOperation;
    private long mCurrentReplayPositionTime;
    private HSMediaPlayer mHSMediaPlayer;
    private Device4GCardInfo.DataBean mDevice4GDataBean;
    private List<SDCardRecFileInfo> mAllRecInfoList;
    private SDCardRecFileInfo mSdCardRecFileInfo;
    private boolean mIsRecording;
    private AiObject mAiObject;
    private volatile int mGetRecFileThreadID;

    public static ReplaySDCardFragment newInstance() {
        Bundle args = new Bundle();
        ReplaySDCardFragment fragment = new ReplaySDCardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stores the bind status and action under the BIND_STATUS and ACTION argument keys.
     */
    public static ReplaySDCardFragment newInstance(int bindStatus, int action) {
        Bundle args = new Bundle();
        args.putInt("BIND_STATUS", bindStatus);
        args.putInt("ACTION", action);
        ReplaySDCardFragment fragment = new ReplaySDCardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        LogUtil.d("ReplaySDCardFragment", "handleMessage msg.what = " + msg.what + ", msg.arg1 = " + msg.arg1 + ", msg.arg2 = " + msg.arg2);
        switch (msg.what) {
            case 1010: // playback status
                LogUtil.d("ReplaySDCardFragment", "handle message play status " + msg.arg1);
                // States 0x01 and 0x06 both mean replay is starting. A running recording is
                // stopped first, and controls stay disabled until the first frame arrives.
                if (msg.arg1 == 0x01 || msg.arg1 == 0x06) { //正在开始重放
                    if (mIsRecording) {
                        stopRecord(false);
                    }
                    startLoadingUI();
                    changeViewEnable(false);
                } else if (msg.arg1 == 0x00) { //重放成功
                    LogUtil.v("AI_REPLAY", "PlayRecordFirstFrameRendered Time:" + System.currentTimeMillis());
                    if (GlobalConfiguration.sIsShowAutoTest && AutoTestManager.getInstance().isTestingSDCardSearchReplay()) {
                        AutoTestManager.getInstance().onSDCardReplayFinish(256);
                    }
                    if (GlobalConfiguration.sIsBetaMode && GlobalConfiguration.sIsShowDeveloperOption && GlobalConfiguration.sIsOpenSearchPlaybackTime) {
                        // The elapsed time is measured from the timestamp taken when file playback
                        // was requested.
                        long time = System.currentTimeMillis() - GlobalDefines.sStartFilePlaybackTimestamp;
                        binding.tvFilePlaybackTime.setText("回放耗时:" + time + "ms");
                        binding.tvFilePlaybackTime.setVisibility(View.VISIBLE);
                        SaveLogToDisk.LogInfo logInfo = new SaveLogToDisk.LogInfo();
                        logInfo.type = 6;
                        // Beta timing logs go to a file named after the device ID, or to
                        // unknownDid.txt without a login handle.
                        logInfo.fileName = mLoginHandle != null ? mLoginHandle.getnDeviceID() + ".txt" : "unknownDid.txt";
                        logInfo.msg = "time=" + time;
                        SaveLogToDisk.getInstance().addLogInfo2(logInfo);
                    }
                    stopLoadingUI();
                    changeViewEnable(true);
                    // The operation bar is toggled only on the first successful replay, not on
                    // later file switches.
                    if (mIsFirstReplay) {
                        mIsFirstReplay = false;
                        showOrHidePlayerOperationBar();
                    }
                    if (mHSMediaPlayer != null) {
                        if (mHSMediaPlayer != null) {
                            // The denoiser uses the sample rate the player reports once the first
                            // frame has rendered.
                            int sampleRate = mHSMediaPlayer.getAudioFrequency();
                            // 降噪功能:检测到真实采样率
                            LogUtil.i("ReplaySDCardFragment", "onRecvHideProgressBar: 触发降噪同步。检测到真实采样率=" + sampleRate);
                            mHSMediaPlayer.initSpeexDenoise(sampleRate);
                        }
                    }

                    // The P2P status is set to 1 only for a device whose P2P session has already
                    // started.
                    if (MqttHelper.getInstance().isP2PStart(mDeviceInfo.getnDevID())) {
                        MqttHelper.getInstance().setP2pStatus(mDeviceInfo.getnDevID(), 1);
                    }
                } else if (msg.arg1 == 0x02) { //更新SeekBar
                    int percent = msg.arg2;
                    binding.seekbarPlayer.setProgress(percent);
                    if (mSdCardRecFileInfo != null) {
                        // The position is the file duration scaled by the percent, with integer
                        // division truncating. For example, a duration of 599 at 25 percent gives
                        // 14975 / 100 = 149.
                        mCurrentReplayPositionTime = (mSdCardRecFileInfo.getDuration() * percent) / 100L;
                    }
                    LogUtil.d("ReplaySDCardFragment", "handleMessage mCurrentReplayPositionTime = " + mCurrentReplayPositionTime);
                    if (mIsReplaying && binding.clConnectTimeoutPlayerLayout.getVisibility() == View.VISIBLE) {
                        binding.clConnectTimeoutPlayerLayout.setVisibility(View.GONE);
                    }
                }
                break;
            case 10800: // record search result
                // Drop stale search results: a result tagged with an Integer id is handled only
                // when it matches the id of the latest search, and nothing runs once the view
                // binding is gone.
                if (binding == null || (msg.obj instanceof Integer && ((int) msg.obj) != mGetRecFileThreadID)) {
                    return;
                }
                // Both search flags are cleared before any early return below, so a new search can
                // start whatever this result was.
                mReplaySearchInProgress = false;
                mIsSearchingRecData = false;
                if (msg.arg1 == 10000) {
                    LogUtil.v("AI_REPLAY", "SearchRecordSuccess Time:" + System.currentTimeMillis());
                } else {
                    LogUtil.v("AI_REPLAY", "SearchRecordFailed Time:" + System.currentTimeMillis());
                }
                if (GlobalConfiguration.sIsBetaMode) {
                    long time = System.currentTimeMillis() - GlobalDefines.sStartSearchTFRecTimestamp;
                    SaveLogToDisk.LogInfo logInfo = new SaveLogToDisk.LogInfo();
                    logInfo.type = 4;
                    logInfo.fileName = mLoginHandle != null ? mLoginHandle.getnDeviceID() + ".txt" : "unknownDid.txt";
                    logInfo.msg = "time=" + time;
                    SaveLogToDisk.getInstance().addLogInfo2(logInfo);
                }
                if (GlobalConfiguration.sIsBetaMode && GlobalConfiguration.sIsShowDeveloperOption && GlobalConfiguration.sIsOpenSearchPlaybackTime) {
                    if (msg.arg1 == 10000) {
                        binding.tvRecFileSearchTime.setText("搜索耗时:" + (System.currentTimeMillis() - GlobalDefines.sStartSearchTFRecTimestamp) + "ms");
                        binding.tvRecFileSearchTime.setVisibility(View.VISIBLE);
                    } else {
                        binding.tvRecFileSearchTime.setText("搜索未成功");
                        binding.tvRecFileSearchTime.setVisibility(View.VISIBLE);
                    }
                }
                mActivity.dismissLoadingDialog();
                // A 4G preview restriction takes precedence, so the result is neither screened nor
                // played and only the restricted status view is shown.
                if (isReplayRestrict4G()) {
                    changeDeviceStatusView(7, true);
                } else {
                    changeDeviceStatusView(-1, false);
                    if (msg.arg1 == 10000) {
                        screenRecFileByPeriod();
                        // During the auto test, its own flow plays the latest file and returns
                        // early. This skips the refresh-type handling and the AI dialog check, and
                        // mIsEnterOperation stays set.
                        if (GlobalConfiguration.sIsShowAutoTest && AutoTestManager.getInstance().isTestingSDCardSearchReplay()) {
                            if (mAllRecInfoList != null && mAllRecInfoList.size() > 0) {
                                AutoTestManager.getInstance().onSDCardSearchFinish(256);
                                AutoTestManager.getInstance().onSDCardReplayStart();
                                getLatestRecFile(true);
                            } else {
                                AutoTestManager.getInstance().onSDCardSearchFinish(-1000);
                            }
                            return;
                        }
                        LogUtil.d("ReplaySDCardFragment", "handleMessage mRecDataRefreshType = " + mRecDataRefreshType);
                        // Refresh type 0 starts the latest file. Any other value only refreshes
                        // the record data shown.
                        if (mRecDataRefreshType == 0) {
                            getLatestRecFile(true);
                        } else {
                            refreshRecData();
                        }
                    } else {
                        if (GlobalConfiguration.sIsShowAutoTest && AutoTestManager.getInstance().isTestingSDCardSearchReplay()) {
                            AutoTestManager.getInstance().onSDCardSearchFinish(msg.arg2);
                        }
                        // An arg2 of -2 means no SD card. Every other failure code goes to the
                        // no-record-file layout.
                        if (msg.arg2 == -2) {
                            showNoSDCardLayout();
                        } else {
                            showNoRecFileLayout(msg.arg2);
                        }
                    }
                    // The AI dialog is offered at most once per entered operation and never for
                    // shared devices. The flag is cleared on both paths.
                    if (GlobalConfiguration.sIsSupportAiAlertService && mIsEnterOperation && mAiObject != null
                            && mDeviceInfo != null && mDeviceInfo.getnSaveType() != Defines.SERVER_SAVE_TYPE_SHARE) {
                        mIsEnterOperation = false;
                        mActivity.showPennyDialog(mDeviceID, mAiObject, 28, true);
                        return;
                    }
                    LogUtil.e("ReplaySDCardFragment_AiTag", "不符合条件showPennyDialog");
                    mIsEnterOperation = false;
                }
                break;
            case 10169:
                updateRecFileDownloadProgressView();
                break;
            case 10315:
                showOrHidePlayerOperationBar();
                break;
            case 10602:
                handleLoginHandleExpired();
                break;
            case 10801: // hide play speed tips
                binding.llPlaySpeedTips.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.anim_alpha_out));
                binding.llPlaySpeedTips.setVisibility(View.GONE);
                break;
            case 10603: // time ruler mode: play next file
                // Only platforms below DEVICE_PLATFORM_TYPE_NEW advance to the next file here, and
                // only while replaying in time ruler mode. A running recording is closed before
                // the switch.
                if (mIsReplaying && mIsTimeRulerMode && mLoginHandle != null && mLoginHandle.getPlatformType() < Defines.DEVICE_PLATFORM_TYPE_NEW) {
                    if (mIsRecording) {
                        stopRecord(false);
                    }
                    readNextFile();
                }
                break;
            case 10180: //处理查询4G流量返回的消息
                if (msg.arg1 == 10000) {
                    Bundle bundle = msg.getData();
                    if (bundle != null) {
                        Device4GCardInfo.DataBean dataBean = (Device4GCardInfo.DataBean) bundle.getSerializable("KEY_4G_FLOW");
                        LogUtil.d("ReplaySDCardFragment", "handleMessage: get4GFlow dataBean=" + dataBean);
                        if (dataBean != null) {
                            mDevice4GDataBean = dataBean;
                            // An isAllowPreview value of 0 blocks preview and shows status 7. Any
                            // other value clears the status view.
                            if (mDevice4GDataBean.getIsAllowPreview() == 0) {
                                changeDeviceStatusView(7, true);
                            } else {
                                changeDeviceStatusView(-1, false);
                            }
                        }
                    }
                } else {
                    if (GlobalConfiguration.sIsBetaMode && GlobalConfiguration.sIsShowDeveloperOption) {
                        showToast("查询4G流量信息失败", Toast.LENGTH_SHORT);
                    }
                }
                break;
            default:
                break;
        }
    }
}
