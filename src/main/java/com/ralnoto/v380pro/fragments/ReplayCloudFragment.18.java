package com.ralnoto.v380pro.fragments;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Toast;
import com.ralnoto.sdk.media.HSMediaPlayer;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.MediaPlayerActivity;
import com.ralnoto.v380pro.adapters.ReplayAiTagAdapter;
import com.ralnoto.v380pro.adapters.ReplayCloudAdapter;
import com.ralnoto.v380pro.databinding.FragmentReplayCloudBinding;
import com.ralnoto.v380pro.entities.AiTagInfo;
import com.ralnoto.v380pro.entities.DeviceCloudServiceInfo;
import com.ralnoto.v380pro.entities.DeviceS3Info;
import com.ralnoto.v380pro.entities.UCloudRecFileInfo;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.json.DeviceUCloudInfoParse;
import com.ralnoto.v380pro.json.UCloudRecHostListJsonParse;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.SPUtil;
import com.ralnoto.v380pro.utils.playerState.realDoubleEye.RealDoubleEyePlayContext;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import org.libpag.PAGFile;

public class ReplayCloudFragment extends BaseFragment<FragmentReplayCloudBinding> {
    private static final String TAG = "ReplayCloudFragment";
    private static final String KEY_DOUBLE_CHANNEL_PIC_IN_PIC_POS = "key_double_channel_pic_in_pic_pos_";
    private static final int DOUBLE_CHANNEL_MAIN_WINDOW_CHN_DEFAULT = 0;
    // PAG资源文件名
    private static final String PAG_LOADING_RESOURCE = "vid_loading_1_nor_64.pag";
    private final RealDoubleEyePlayContext mRealDoubleEyePlayContext;

    private MediaPlayerActivity mActivity;
    private SharedPreferences.Editor mEditor;
    private DeviceInfo mDeviceInfo;
    private HSMediaPlayer mHSMediaPlayer;
    private ReplayCloudAdapter mReplayCloudAdapter;
    private ReplayAiTagAdapter mReplayAiTagAdapter;
    private int mDeviceID, mAction, mCameraMode;
    private int mCurrentReplayPositionTime;
    private int mGoPayCloudServiceDid;
    /**
     * 1 is normal speed, and recording is allowed only at this speed.
     */
    private float mPlaySpeed = 1;
    private boolean mIsCheckWhetherS3;
    private DeviceS3Info mDeviceS3Info;
    private String mGetRecFileHost;

    private int mRecListPosition;
    private List<UCloudRecFileInfo> mPeriodRecInfoList, mSelectedRecFileList;
    private List<AiTagInfo> mAiDetectionRecInfoList;

    private boolean mAwaitingCloudService; // true: 等待远程返回, false: 已拿到云服务查询结果，不再重复等待
    private boolean mApplyingCloudEntry; // 正在执行云服务结果分发
    private boolean mTimezoneReady; // 设备时区未就绪时禁止云服务流程
    private long mCloudEntryGeneration; // 当前云服务查询代次
    private long lSelectedAiTagTimestamp;
    private boolean mIsReplaying, mIsOpenPicInPic, mIsOpenCloudService, mIsViewEnable;
    private int mDoubleChannelMainWindowChn;
    private int mDoubleChannelPicInPicPos;
    private int mDoubleChannelModeType;
    private UCloudRecFileInfo mUCloudRecFileInfo;

    public void queryCloudServiceInfo(int actionType) {
        LogUtil.d(TAG + "_AiTag", "queryCloudServiceInfo() called actionType = " + actionType);
        // The pay-return marker is consumed here. It is set again below only if this same device
        // still needs a query, so the loading dialog appears at most once per marker.
        final int goPayCloudServiceDid = mGoPayCloudServiceDid;
        mGoPayCloudServiceDid = 0;
        final int deviceId = mDeviceInfo.getnDevID();
        final int deviceKind = mDeviceInfo.getnSaveType();
        final int deviceModel = mDeviceInfo.getDeviceModel();
        final DeviceCloudServiceInfo deviceCloudServiceInfo = mActivity.mDevCloudServiceInfoMap.get(deviceId);

        // A missing entry or result -2 means no answer is known yet, so a query is needed.
        if (deviceCloudServiceInfo == null || deviceCloudServiceInfo.getResult() == -2) { // 标记为等待云服务信息查询
            mAwaitingCloudService = true;
            // A request for this device is already in flight, so no second one is started.
            // mAwaitingCloudService stays true so the later result is accepted even if its
            // generation is stale.
            if (Boolean.TRUE.equals(mActivity.mDevCloudServiceInfoGettingMap.get(deviceId))) {
                return;
            }
            if (deviceId == goPayCloudServiceDid) {
                mGoPayCloudServiceDid = deviceId;
                // Replay mode 0 uses the PAG loading animation, and other modes use the default
                // dialog.
                if (SPUtil.getLastCloudReplayMode(mActivity, mDeviceID) == 0) {
                    mActivity.showLoadingDialog(false, "", PAG_LOADING_RESOURCE, new LoadingDialog.LoadingDialogOnCancelListener() {
                        @Override
                        public void onCancel() {
                            mGoPayCloudServiceDid = 0;
                        }
                    });
                } else {
                    mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                        @Override
                        public void onCancel() {
                            mGoPayCloudServiceDid = 0;
                        }
                    });
                }
            }
            mActivity.startGetDeviceUCloudInfo(deviceId, deviceKind, deviceModel, 0, actionType);
        } else {
            // A cached result is used directly. Clearing the flag makes a late result from an
            // older generation be ignored.
            mAwaitingCloudService = false;
            // Only result 1 is dispatched. Any other result is logged and nothing else happens.
            if (deviceCloudServiceInfo.getResult() == 1) {
                dealWhitCloudService(deviceId, deviceCloudServiceInfo.getDeviceUCloudInfo(), actionType);
            } else { // 当前设备不支持云服务
                LogUtil.e(TAG, "queryCloudServiceInfo 设备不支持查询");
            }
        }
    }

    /**
     * 执行云服务结果
     * @param did
     * @param result
     * @param deviceUCloudInfoParse
     * @param action
     * @param generation
     */
    public void doOnGetDevCloudServiceInfoFinish(final int did, final int result, final DeviceUCloudInfoParse deviceUCloudInfoParse, final int action, final long generation) {
        // Results are dropped when the entry check fails or before the device timezone is ready.
        if (!isCloudEntryCurrent(mCloudEntryGeneration, did) || !mTimezoneReady) {
            return;
        }
        // A result from an older generation is still applied if nothing has been applied since the
        // query started, because the in-flight request may be the only answer coming. Once a
        // result has been applied, stale ones are dropped.
        if (generation != mCloudEntryGeneration) {
            if (!mAwaitingCloudService) {
                return;
            }
        }
        // A stale result carries the action of its old request, so the fragment's current mAction
        // is used instead.
        int cloudServiceAction = generation == mCloudEntryGeneration ? action : mAction;
        mAwaitingCloudService = false;
        // The previous flag is saved and restored rather than reset to false, so a nested dispatch
        // does not clear the outer one's state. The finally block restores it and refreshes the
        // tips even if applying the result throws.
        boolean previousApplyingState = mApplyingCloudEntry;
        mApplyingCloudEntry = true;
        try {
            applyCloudServiceResult(did, result, deviceUCloudInfoParse, cloudServiceAction);
        } finally {
            mApplyingCloudEntry = previousApplyingState;
            refreshUnlockOfficialPlanTipsLayout();
        }
    }

    /**
     * 刷新回放状态
     *
     * @param statusId
     *            0：无状态 1：正常 2： 未选择录像，或录像暂不可播放，或当前设备暂不支持该功能 3： loading中
     */
    private void refreshRecPlayStatus(int statusId) {
        if (mPeriodRecInfoList == null) {
            return;
        }
        if (mReplayCloudAdapter == null) {
            return;
        }
        // An out-of-range position changes nothing, not even the AI tags.
        if (mRecListPosition < 0 || mRecListPosition >= mPeriodRecInfoList.size()) {
            return;
        }

        // Exactly one period entry gets statusId and all others are reset to 0.
        for (int i = 0; i < mPeriodRecInfoList.size(); i++) {
            if (i == mRecListPosition) {
                LogUtil.d(TAG, "refreshRecPlayStatus playStatus = " + statusId);
                mPeriodRecInfoList.get(i).setPlayStatus(statusId);
            } else {
                mPeriodRecInfoList.get(i).setPlayStatus(0);
            }
        }

        if (mAiDetectionRecInfoList != null && !mAiDetectionRecInfoList.isEmpty() && mReplayAiTagAdapter != null) {
            for (AiTagInfo aiTagInfo : mAiDetectionRecInfoList) {
                // When an AI tag was chosen, the status follows the tag with that timestamp.
                // Otherwise it goes to the first detection (index 0) of the current period.
                if (lSelectedAiTagTimestamp > 0) {
                    if (aiTagInfo.getAiTimestamp() == lSelectedAiTagTimestamp) {
                        aiTagInfo.setPlayStatus(statusId);
                    } else {
                        aiTagInfo.setPlayStatus(0);
                    }
                } else {
                    if (aiTagInfo.getPeriodListIndex() == mRecListPosition) {
                        if (aiTagInfo.getDetectionTimeIndex() == 0) {
                            aiTagInfo.setPlayStatus(statusId);
                        } else {
                            aiTagInfo.setPlayStatus(0);
                        }
                    } else {
                        aiTagInfo.setPlayStatus(0);
                    }
                }
            }
        }
        LogUtil.d(TAG, "notifyAdapter 07");
        notifyAdapter();
    }

    private void refreshDeleteBtnStatus() {
        // A null selection list leaves the button as it is.
        if (mSelectedRecFileList != null) {
            binding.tvDelete.setEnabled(mSelectedRecFileList.size() > 0);
        }
    }

    private void startLoadingUI() {
        // Mode 0 uses the PAG overlay and other modes use the progress animation. Each is started
        // only while hidden, so repeated calls do not restart it.
        if (SPUtil.getLastCloudReplayMode(mActivity, mDeviceID) == 0) {
            if (binding.connectingDialogLayout == null) {
                return;
            }
            if (binding.connectingDialogLayout.getVisibility() == View.GONE) {
                if (binding.ivPlayCenter.getVisibility() == View.VISIBLE) {
                    binding.ivPlayCenter.setVisibility(View.GONE);
                }
                binding.connectingDialogLayout.setVisibility(View.VISIBLE);
                PAGFile pagFile = PAGFile.Load(mActivity.getAssets(), PAG_LOADING_RESOURCE);
                binding.pagLoadingWithoutCancel.setComposition(pagFile);
                binding.pagLoadingWithoutCancel.setRepeatCount(-1);
                binding.pagLoadingWithoutCancel.play();
                refreshRecPlayStatus(3);
            }
        } else {
            if (binding.lavRecPlayerProgressbar == null) {
                return;
            }
            if (binding.lavRecPlayerProgressbar.getVisibility() == View.GONE) {
                // 加载时隐藏中间的播放按钮
                if (binding.ivPlayCenter.getVisibility() == View.VISIBLE) {
                    binding.ivPlayCenter.setVisibility(View.GONE);
                }
                binding.lavRecPlayerProgressbar.setVisibility(View.VISIBLE);
                binding.lavRecPlayerProgressbar.setAnimation("loading.json");
                binding.lavRecPlayerProgressbar.playAnimation();
                refreshRecPlayStatus(3);
            }
        }
    }

    private void stopLoadingUI() {
        // Both overlays are checked separately because either may still be showing after the
        // replay mode changes.
        if (binding != null && binding.connectingDialogLayout != null) {
            if (binding.connectingDialogLayout.getVisibility() == View.VISIBLE) {
                binding.connectingDialogLayout.setVisibility(View.GONE);
                binding.pagLoadingWithoutCancel.pause();
                refreshRecPlayStatus(mIsReplaying ? 1 : 2);
            }
            if (binding != null && binding.lavRecPlayerProgressbar != null && binding.lavRecPlayerProgressbar.getVisibility() == View.VISIBLE) {
                binding.lavRecPlayerProgressbar.setVisibility(View.GONE);
                binding.lavRecPlayerProgressbar.pauseAnimation();
                refreshRecPlayStatus(mIsReplaying ? 1 : 2);
            }
        }
    }

    private void changeViewEnable(boolean isViewEnable) {
        // The stored value is the requested one, before the speed restriction below is applied.
        mIsViewEnable = isViewEnable;
        binding.ivPanoDeviceMode.setEnabled(isViewEnable);
        binding.ivPanoDevicePlayMode.setEnabled(isViewEnable);
        binding.ivPlaySpeed.setEnabled(isViewEnable);
        binding.tvSpeed05.setEnabled(isViewEnable);
        binding.tvSpeed1.setEnabled(isViewEnable);
        binding.tvSpeed2.setEnabled(isViewEnable);
        binding.tvSpeed4.setEnabled(isViewEnable);
        binding.llSpeedCtrl.setAlpha(isViewEnable ? 1.0f : 0.5f);

        binding.ivPlayMode0.setEnabled(isViewEnable);
        binding.ivPlayMode4.setEnabled(isViewEnable);
        binding.ivGunBallDisplayModeFull.setEnabled(isViewEnable);
        binding.ivPictureCtrlFull.setEnabled(isViewEnable);
        binding.ivSwitchFull.setEnabled(isViewEnable);
        binding.ivScreenshotHorizontal.setEnabled(isViewEnable);
        binding.ivFallBack.setEnabled(isViewEnable);
        binding.ivVoiceSetting.setEnabled(isViewEnable);
        binding.tvScreenshot.setEnabled(isViewEnable);
        binding.screenNameView.setEnabled(isViewEnable);

        // Recording controls stay disabled at any speed other than 1, even when the rest of the
        // view is enabled.
        isViewEnable = isViewEnable && mPlaySpeed == 1; // 视频倍数不为1时，视频录制禁用
        binding.tvRecording.setEnabled(isViewEnable);
        binding.llRecording.setEnabled(isViewEnable);
        if (isViewEnable) {
            binding.pagRecordingNor.setAlpha(1);
            binding.pagRecordingFull.setAlpha(1);
        } else {
            binding.pagRecordingNor.setAlpha(0.5f);
            binding.pagRecordingFull.setAlpha(0.5f);
        }
        binding.pagRecordingFull.setEnabled(isViewEnable);
    }

    private void handleGetTargetBucketIndexSuccessful(Bundle bundle) {
        int type = bundle.getInt("TYPE");
        LogUtil.d(TAG, "handleGetTargetBucketIndexSuccessful type = " + type);
        // Type 0 replays from SEEK_TIME, 1 downloads the entry at DOWNLOAD_POSITION, and 2
        // re-fetches the bucket index host. Other types are ignored.
        switch (type) {
            case 0:
                int seekTime = bundle.getInt("SEEK_TIME");
                LogUtil.d(TAG, "startReplay 05");
                startReplay(mRecListPosition, mUCloudRecFileInfo, seekTime);
                break;
            case 1:
                int downloadPosition = bundle.getInt("DOWNLOAD_POSITION");
                // Positions outside the current list are ignored.
                if (downloadPosition >= 0 && downloadPosition < mPeriodRecInfoList.size()) {
                    downloadRecFile(mPeriodRecInfoList.get(downloadPosition));
                }
                break;
            case 2:
                startGetRecFileBucketIndexHost();
                break;
        }
    }

    private void handleSeekbarStopTrackingTouch(SeekBar seekBar) {
        if (seekBar == null || mUCloudRecFileInfo == null) return;

        int progress = seekBar.getProgress();
        // Progress is a percentage of rec_time_length, and the result is in the same units.
        // Multiplying before dividing keeps precision: progress 25 with length 120 gives
        // 25*120/100 = 30, while 25/100*120 would give 0.
        mCurrentReplayPositionTime = progress * mUCloudRecFileInfo.getDataBean().getRec_time_length() / 100;
        if (mIsReplaying) {
            setSeekTimePlay(mUCloudRecFileInfo.getDataBean().getId(), mCurrentReplayPositionTime);
        } else {
            LogUtil.d(TAG, "startReplay 06");
            startReplay(mRecListPosition, mUCloudRecFileInfo, mCurrentReplayPositionTime);
        }
    }

    private void startGetCurrentSelectedDayRecFile(Date mDate, int mStartPeriod, int mEndPeriod) {
        invalidateCloudQuery();
        LogUtil.i(TAG, "startGetCurrentSelectedDayRecFile mIsNeedRefreshRecHost = " + mActivity.mIsNeedRefreshRecHost);
        LogUtil.d("WIFI_TAG", "122");
        if (!GlobalDefines.canRequestDataFromNetwork(mActivity)) {
            showNoRecFileLayout(-1);
            mActivity.showToast(mActivity.getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
        } else {
            setSearchRecFileDate(mDate, mStartPeriod, mEndPeriod);
            stopReplay();
            resetRecList();
            // On this entry path the cloud service state is queried first, and no record request
            // is made from here.
            if (mActivity.mIsEnterFromViewCloudPlayback && !mIsCheckWhetherS3) {
                queryCloudServiceInfo(0);
                return;
            }
            if (mDeviceS3Info != null) { // S3设备
                // Without a bucket config, the S3 token must be fetched before records can be
                // requested.
                if (mDeviceS3Info.getBucketConfigList() == null) {
                    startGetUCloudS3Token(mDeviceS3Info.getDid(), mDeviceS3Info.getS3Url(), mDeviceS3Info.getBuckList());
                } else {
                    startGetRecDataNew(0);
                }
            } else { // 非S3设备
                if (GlobalDefines.sUCloudRecHostList == null) {
                    // Replaced with an empty list before fetching, so a repeat call takes the
                    // empty-list branch and fetches again.
                    GlobalDefines.sUCloudRecHostList = new ArrayList<>();
                    LogUtil.e(TAG, "startGetCurrentSelectedDayRecFile GlobalDefines.sUCloudRecHostList is null!!");
                    startGetRecHostList();
                } else if (GlobalDefines.sUCloudRecHostList.size() > 0) {
                    for (UCloudRecHostListJsonParse.DataBean recHostInfo : GlobalDefines.sUCloudRecHostList) {
                        if (recHostInfo == null) {
                            continue;
                        }
                        LogUtil.d(TAG, "startGetCurrentSelectedDayRecFile recHostInfo: " + recHostInfo.toString());
                        // The assignment sits inside the test. If no entry has a non-empty list,
                        // mGetRecFileHost ends as the last non-null entry's value, or keeps its
                        // old value if every entry is null.
                        if (!TextUtils.isEmpty(mGetRecFileHost = recHostInfo.getList())) {
                            LogUtil.d(TAG, "startGetCurrentSelectedDayRecFile mGetRecFileHost = " + mGetRecFileHost);
                            break;
                        }
                    }
                    // The refresh flag forces a new host list fetch even when a host is already
                    // known.
                    if (!TextUtils.isEmpty(mGetRecFileHost) && !mActivity.mIsNeedRefreshRecHost) {
                        startGetRecDataNew(0);
                    } else {
                        LogUtil.e(TAG, "startGetCurrentSelectedDayRecFile mGetRecFileHost is null or mIsNeedRefreshRecHost = " + mActivity.mIsNeedRefreshRecHost);
                        startGetRecHostList();
                    }
                } else {
                    LogUtil.e(TAG, "startGetCurrentSelectedDayRecFile GlobalDefines.sUCloudRecHostList is empty!!");
                    startGetRecHostList();
                }
            }
        }
        // Reached on every path except the early return for view-cloud-playback entry, which
        // leaves the refresh flag set.
        mActivity.mIsNeedRefreshRecHost = false;
    }

    private void gunBallDisplayModeSetting(){
        if (mCameraMode == 1) {
            mRealDoubleEyePlayContext.landscapeDisplayModeSwitch();
        }
    }

    private void imageSwitch() {
        if (!isDoubleMode() || mHSMediaPlayer == null || mHSMediaPlayer.getGLFisheyeView() == null) return;
        if (!isThreeCam()) return;
        // 三摄设备在各子画面布局之间切换
        if (mIsOpenPicInPic) {
            if (mDoubleChannelModeType == 12) {
                mDoubleChannelModeType = 13;
            } else {
                mDoubleChannelModeType = 12;
            }
        } else {
            if (mDoubleChannelModeType == 16) {
                if (mDoubleChannelMainWindowChn != 0) {
                    mDoubleChannelMainWindowChn = DOUBLE_CHANNEL_MAIN_WINDOW_CHN_DEFAULT;
                }
                mDoubleChannelModeType = 18;
            } else {
                mDoubleChannelModeType = 16;
            }
        }
        // The main window channel is applied before the sub view type.
        mHSMediaPlayer.getGLFisheyeView().setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
        mHSMediaPlayer.getGLFisheyeView().setSubViewType(mDoubleChannelModeType);
    }

    private void picInPicSetting() {
        if (!isDoubleMode() || mHSMediaPlayer == null || mHSMediaPlayer.getGLFisheyeView() == null)
            return;
        mIsOpenPicInPic = !mIsOpenPicInPic;
        // Opening maps 16 to 12 and anything else to 13. Closing maps 12 to 16 and anything else
        // to 18. Other devices only flip the flag, and the current type is reapplied.
        if (isThreeCam()) {
            if (mIsOpenPicInPic) {
                if (mDoubleChannelModeType == 16) {
                    mDoubleChannelModeType = 12;
                } else {
                    mDoubleChannelModeType = 13;
                }
            } else {
                if (mDoubleChannelModeType == 12) {
                    mDoubleChannelModeType = 16;
                } else {
                    mDoubleChannelModeType = 18;
                }
            }
        }
        mHSMediaPlayer.getGLFisheyeView().setSubViewType(mDoubleChannelModeType);
    }

    private void picInPicPositionSetting() {
        if (!isDoubleMode() && !isTrebleMode()) return;
        // The position changes only during replay with picture-in-picture open. The new position
        // is persisted so it carries over.
        if (mHSMediaPlayer != null && mHSMediaPlayer.getGLFisheyeView() != null && mIsReplaying) {
            if (mIsOpenPicInPic) {
                mDoubleChannelPicInPicPos = GlobalDefines.switchPicInPicLocation(mDoubleChannelPicInPicPos);
                mHSMediaPlayer.getGLFisheyeView().setPicInPicPosition(mDoubleChannelPicInPicPos);
                mEditor.putInt(KEY_DOUBLE_CHANNEL_PIC_IN_PIC_POS, mDoubleChannelPicInPicPos).apply();
            }
        }
    }

    private void openCloudService() {
        mIsOpenCloudService = true;
        DeviceCloudServiceInfo deviceCloudServiceInfo = mActivity.mDevCloudServiceInfoMap.get(mDeviceID);
        if (deviceCloudServiceInfo != null){
            DeviceUCloudInfoParse deviceUCloudInfoParse = deviceCloudServiceInfo.getDeviceUCloudInfo();
            if (deviceUCloudInfoParse != null) {
                // getFree() is compared against the current Unix time in seconds. The low-price
                // trial link is used only while more than 5 seconds remain. The > 1000 test keeps
                // small values such as 20 out of this branch.
                if (deviceUCloudInfoParse.getFree() > 1000 && System.currentTimeMillis() / 1000 + 5 < deviceUCloudInfoParse.getFree()) {
                    //低价试用
                    LogUtil.d(TAG, "openCloudService 0.01");
                    mActivity.startGetH5PayLinkPreview(mDeviceID, "penny");
                    return ;
                } else if (deviceUCloudInfoParse.getFree() == 20) {
                    //免费用户
                    LogUtil.d(TAG, "openCloudService free");
                    mActivity.startGetH5PayLinkPreview(mDeviceID, "free");
                    return ;
                }
            }
        }
        //购买
        LogUtil.d(TAG, "openCloudService buy");
        mActivity.startGetH5PayLink();
    }
}
