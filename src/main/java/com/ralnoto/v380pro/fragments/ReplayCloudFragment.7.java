package com.ralnoto.v380pro.fragments;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.example.hyfisheyepano.HSDisplayUtils;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.defines.Protocol;
import com.ralnoto.sdk.media.HSMediaPlayer;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.IoTDevAbility;
import com.ralnoto.sdk.tools.DatetimeUtils;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.MediaPlayerActivity;
import com.ralnoto.v380pro.ad.AdControl;
import com.ralnoto.v380pro.adapters.PreviewRecentRecordingsAdapter;
import com.ralnoto.v380pro.adapters.ReplayAiTagAdapter;
import com.ralnoto.v380pro.adapters.ReplayCloudAdapter;
import com.ralnoto.v380pro.adapters.ReplayRecDownloadListAdapter;
import com.ralnoto.v380pro.databinding.FragmentReplayCloudBinding;
import com.ralnoto.v380pro.entities.DeviceCloudServiceInfo;
import com.ralnoto.v380pro.entities.UCloudRecFileInfo;
import com.ralnoto.v380pro.json.AiObject;
import com.ralnoto.v380pro.ui.rulerview.bean.TimeSlot;
import com.ralnoto.v380pro.ui.rulerview.utils.DateUtils;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.ReplayTimeContext;
import com.ralnoto.v380pro.utils.SPUtil;
import com.ralnoto.v380pro.utils.ScreenNicknameUtils;
import com.ralnoto.v380pro.utils.playerState.realDoubleEye.RealDoubleEyePlayContext;
import com.ralnoto.v380pro.utils.playerState.realFourEye.RealFourEyePlayContext;
import com.ralnoto.v380pro.utils.playerState.realThreeEye.RealThreeEyePlayContext;
import com.ralnoto.v380pro.widgets.ScreenNameView;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ReplayCloudFragment extends BaseFragment<FragmentReplayCloudBinding> {
    private MediaPlayerActivity mActivity;
    private DeviceInfo mDeviceInfo;
    private LoginHandle mLoginHandle;
    private boolean mIsPlayVoice;
    private int mDeviceID;
    private int mAction;
    private boolean mIsDevSpliceDoubleChannel;
    private int mVideoSplicing;
    private int mVsPos;
    private int mPlayMode;
    private boolean mIsPortrait;
    private int mDoubleChannelMainWindowChn;
    private int mCamType;
    private int mMode;
    private HSMediaPlayer mHSMediaPlayer;
    private boolean mIsLockFileSelected;
    private List<UCloudRecFileInfo> mPeriodRecInfoList;
    private List<UCloudRecFileInfo> mRecDownloadList;
    private int mRecListPosition;
    private ReplayRecDownloadListAdapter mRecDownloadListAdapter;
    private Date mDate;
    private int mStartPeriod;
    private int mEndPeriod;
    private ReplayTimeContext mReplayTimeContext;
    private ReplayCloudAdapter mReplayCloudAdapter;
    private ReplayAiTagAdapter mReplayAiTagAdapter;
    private boolean mHasSelectedReplayDate;
    private PreviewRecentRecordingsAdapter.ItemInfo mActionInfo;
    private AiObject mAiObject;

    private int mBindStatus;
    private int mNormalPlanStatus;
    private int mMiniPlanStatus;
    private boolean mIsNeedChangeToEventGroup;
    private int mCameraMode;
    private int mAiStatus;
    private int mAiFilterTag;
    private List<TextView> mTvMultiCamLabelList;
    private final RealDoubleEyePlayContext mRealDoubleEyePlayContext;
    private final RealThreeEyePlayContext mRealThreeEyePlayContext;
    private final RealFourEyePlayContext mRealFourEyePlayContext;
    private int mCloudServiceStatusRetryCount;

    /**
     * 更新多通道时的摄像头名称控件显示文案
     */
    private void updateMultiCamLabelTxt() {
        // Camera count: 2 when mCameraMode is 1, 3 for treble mode, 4 for four or three-four mode.
        // Any other mode has no labels to set.
        int iCamCount = -1;
        if (mCameraMode == 1) { // 多目设备
            iCamCount = 2;
        } else if (isTrebleMode()) {
            iCamCount = 3;
        } else if (isFourMode() || isThreeFourMode()) {
            iCamCount = 4;
        }
        if (iCamCount <= 0) {
            return;
        }
        // Each label is fetched by index below, so a list shorter than the camera count would
        // overflow; labels are left untouched instead.
        if (mTvMultiCamLabelList == null || mTvMultiCamLabelList.size() < iCamCount) {
            return;
        }

        // Device ID fallback order is DeviceInfo, then LoginHandle, then the stored mDeviceID.
        int deviceID = mDeviceInfo != null ? mDeviceInfo.getnDevID() : mLoginHandle != null ? mLoginHandle.getnDeviceID() : mDeviceID;
        IoTDevAbility devAbility = mDeviceInfo != null ? mDeviceInfo.getDevAbility() : null;
        int splicingType = devAbility != null ? devAbility.getVsPos() : mVsPos;
        int videoSplicing = mLoginHandle != null ?
                mLoginHandle.getVideoSplicing() : mVideoSplicing;
        // Treated as no-splicing when the ability says so or when the device does not splice a
        // double channel.
        boolean isDoubleNoSplicingMode = (devAbility != null && devAbility.isNoSplicingMultiChannelDevice())
                || !mIsDevSpliceDoubleChannel;
        boolean isThreeZoomFour = GlobalDefines.isThreeZoomFourScenesDevice(mDeviceInfo);
        int zoomSupportCamChn = 0;
        // Picks the first of channels 0 to 2 that supports zoom control; it stays 0 when none
        // does.
        if (isThreeZoomFour && devAbility != null) {
            for (int i = 0; i < 3; i++) {
                if (devAbility.isSupportZoomCtrl(i)) {
                    zoomSupportCamChn = i;
                    break;
                }
            }
        }
        LogUtil.d("ReplayCloudFragment", "updateMultiCamLabelTxt: vsPos=" + splicingType + ", " + videoSplicing +
                ", " + isDoubleNoSplicingMode + ", " + isThreeZoomFour + ", "
                + zoomSupportCamChn + "\n" + devAbility);
        for (int i = 0; i < iCamCount; i++) {
            int vsChn = HSDisplayUtils.getVsChn(splicingType, videoSplicing,
                    i, isThreeZoomFour, zoomSupportCamChn);
            boolean isThreeZoomCrop = isThreeZoomFour
                    && HSDisplayUtils.isThreeZoomFourScenesZoomCrop(splicingType,
                    zoomSupportCamChn, i);
            LogUtil.d("ReplayCloudFragment", "updateMultiCamLabelTxt: vsChn=" + vsChn +
                    ", isZoomCrop=" + isThreeZoomCrop);
            // For a zoom crop screen the label index 3 is used in place of the computed channel.
            String nickname = ScreenNicknameUtils.getScreenNickname(mActivity,
                    deviceID, devAbility, splicingType, videoSplicing,
                    isDoubleNoSplicingMode, isThreeZoomCrop
                            ? 3 : vsChn, isThreeZoomFour);
            mTvMultiCamLabelList.get(i).setText(nickname);
        }

        binding.screenNameView.initData(deviceID, splicingType, mDoubleChannelMainWindowChn);
        binding.screenNameView.collapse(false);
        // The listener captures splicingType from this call. Any type that is neither double nor
        // triple eye is routed to the four-eye context, and in portrait that context uses
        // portraitSwitchScreen.
        binding.screenNameView.setItemClickListener(new ScreenNameView.ItemClickListener() {
            @Override
            public void onItemClicked(ScreenNameView.ItemInfo info) {
                if (Protocol.IS_VIDEO_SPLICING_DOUBLE_EYE_IOT(splicingType)) {
                    if (mIsPortrait) {
                        mRealDoubleEyePlayContext.portraitSwitchSingleScreen(info.viewerWnd);
                    } else {
                        mRealDoubleEyePlayContext.landscapeSwitchSingleScreen(info.viewerWnd);
                    }
                } else if (Protocol.IS_VIDEO_SPLICING_TRIPLE_EYE_IOT(splicingType)) {
                    if (mIsPortrait) {
                        mRealThreeEyePlayContext.portraitSwitchSingleScreen(info.viewerWnd);
                    } else {
                        mRealThreeEyePlayContext.landscapeSwitchSingleScreen(info.viewerWnd);
                    }
                } else {
                    if (mIsPortrait) {
                        mRealFourEyePlayContext.portraitSwitchScreen(info.viewerWnd);
                    } else {
                        mRealFourEyePlayContext.landscapeSwitchSingleScreen(info.viewerWnd);
                    }
                }
            }
        });

    }

    private void initPlayModeLayout() {
        int lastReplayMode = SPUtil.getLastCloudReplayMode(mActivity, mDeviceID);
        LogUtil.d("ReplayCloudFragment", "initPlayModeLayout lastReplayMode = " + lastReplayMode);
        // 按时间轴查询
        if (lastReplayMode == 0) {
            showTimeRulerMode();
        } else {
            showEventGroupMode();
        }

        binding.ivVoiceSetting.setSelected(mIsPlayVoice);
    }

    private void initTimeRulerDownloadLayout() {
        hideTimeRulerRecDownloadProgressLayout();
        // Progress is shown as a percentage; the bars are made non-interactive so they only
        // display progress.
        binding.seekbarDownloadProgress.setMax(100);
        binding.seekbarDownloadProgress.setClickable(false);
        binding.seekbarDownloadProgress.setEnabled(false);
        binding.seekbarDownloadProgress.setFocusable(false);

        binding.seekbarDownloadProgressMulti.setClickable(false);
        binding.seekbarDownloadProgressMulti.setEnabled(false);
        binding.seekbarDownloadProgressMulti.setFocusable(false);
    }

    public void initCloudRecordView() {
        LogUtil.d("ReplayCloudFragment_AiTag", "initCloudRecordView mBindStatus = " + mBindStatus + ", mAction = " + mAction + ", mIsNeedChangeToEventGroup = " + mIsNeedChangeToEventGroup);

        DeviceCloudServiceInfo deviceCloudServiceInfo = mActivity.mDevCloudServiceInfoMap.get(mDeviceID);

        if (deviceCloudServiceInfo == null || deviceCloudServiceInfo.getDeviceUCloudInfo() == null) {
            LogUtil.e("ReplayCloudFragment_AiTag", "initCloudRecordView deviceCloudServiceInfo is null 需查询云服务套餐状态 \n mCloudServiceStatusRetryCount = "
                    + mCloudServiceStatusRetryCount);
            // While the counter is above zero, each missing service info costs one retry and
            // queries again. At zero the no-record layout is shown with -1 and no further query is
            // made.
            if (mCloudServiceStatusRetryCount > 0) {
                mCloudServiceStatusRetryCount--;
                queryCloudServiceInfo(mAction);
            } else {
                showNoRecFileLayout(-1);
            }

            // Returns before the plan fields are read, so they keep their earlier values. The
            // reward video check below is also skipped.
            return;
        }
        mMiniPlanStatus = deviceCloudServiceInfo.getDeviceUCloudInfo().getMini();
        mNormalPlanStatus = deviceCloudServiceInfo.getDeviceUCloudInfo().getNorm();
        mAiObject = deviceCloudServiceInfo.getDeviceUCloudInfo().getAiObj();
        LogUtil.d("ReplayCloudFragment_AiTag", "initCloudRecordView mMiniPlanStatus = " + mMiniPlanStatus + ", mNormalPlanStatus = " + mNormalPlanStatus + ", mAction = " + mAction);

        if (mBindStatus == 20) {
            if (GlobalDefines.isBindMiniPlan(mMiniPlanStatus)) {
                binding.llRecDaySelectLayout.setVisibility(View.INVISIBLE);
                initUnLockBtn(deviceCloudServiceInfo.getDeviceUCloudInfo());

                if (mIsNeedChangeToEventGroup) {
                    // The flag is cleared before switching, so the jump to event group mode
                    // happens only once.
                    mIsNeedChangeToEventGroup = false;
                    switchToEventGroupMode();
                }
            } else {
                // Without the mini plan, any lock file selection is dropped and the day selector
                // is shown again.
                mIsLockFileSelected = false;
                binding.llRecDaySelectLayout.setVisibility(View.VISIBLE);
            }
            if (mReplayCloudAdapter != null) {
                mReplayCloudAdapter.setBindMiniPlan(GlobalDefines.isBindMiniPlan(mMiniPlanStatus));
                notifyAdapter();
            }

            showWithRecFileLayout();

            if (mAction == 2 || mAction == 3
                    || mAction == 4
                    || mAction == 10) {
                if (mActionInfo != null) {
                    // The item time is in seconds and is scaled to milliseconds, so 1700000000
                    // becomes 1700000000000.
                    long recTime = mActionInfo.getTime() * 1000L;
                    String recDate = DatetimeUtils.getRecDateFormat(recTime);
                    LogUtil.d("ReplayCloudFragment", "initCloudRecordView recTime = " + recTime + "\n" +
                            "recDate : " + recDate);
                    Date date = null;
                    try {
                        // Parses the day back in the replay time zone, so the calendar opens on
                        // the recording's day as the device sees it, not the phone's day.
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        simpleDateFormat.setTimeZone(mReplayTimeContext.getTimeZone());
                        date = simpleDateFormat.parse(recDate);
                    } catch (ParseException e) {
                        LogUtil.e("ReplayCloudFragment", "initCloudRecordView", "exception: " + e.toString());
                    }
                    if (date == null) {
                        LogUtil.e("ReplayCloudFragment", "initCloudRecordView date is null!!!");
                        // A parse failure or null result falls back to the current date, so the
                        // calendar always gets a day.
                        date = new Date();
                    }
                    mHasSelectedReplayDate = true;
                    initCalendarWithPeriodDialog(date);
                }
            }
            // Runs for every action and reads mDate and the period fields as they stand after the
            // calendar step above.
            startGetCurrentSelectedDayRecFile(mDate, mStartPeriod, mEndPeriod);
        } else {
            // Action 8 gets the leisure layout; every other unbound action gets the not-yet-open
            // layout. The service dialog follows in both cases.
            if (mAction == 8) {
                showWithLeisureCloudServiceLayout();
            } else {
                showNotYetOpenCloudServiceLayout();
            }
            showServiceDialog();
        }

        // 绑定了小套餐且激励视频开关打开时，预加载激励视频
        if (GlobalDefines.isBindMiniPlan(mMiniPlanStatus) && AdControl.sIsRewardVideoAdCloudReplaySwitchON) {
            preLoadRewardVideoAd();
        } else {
            LogUtil.d("TAG_REWARD_VIDEO_AD",
                    "（云回放）initCloudRecordView 不需要进行预加载激励视频 "
                    + "\nmMiniPlanStatus = " + mMiniPlanStatus
                            + "\nsIsRewardVideoAdCloudReplaySwitchON = "
                            + AdControl.sIsRewardVideoAdCloudReplaySwitchON);
        }
    }


    private void initRecDownloadList() {
        // The adapter is built once and reused. The layout manager and adapter are still set on
        // every call, so a recreated view gets them again.
        if (mRecDownloadListAdapter == null) {
            mRecDownloadListAdapter = new ReplayRecDownloadListAdapter(mActivity, mRecDownloadList, new ReplayRecDownloadListAdapter.ItemClickListener() {
                @Override
                public void onDownloadCancel(UCloudRecFileInfo info) {
                    LogUtil.d("ReplayCloudFragment", "onDownloadCancel");
                    cancelDownloadRecFile(info);
                }

                @Override
                public void onReDownload(UCloudRecFileInfo info) {
                    LogUtil.d("ReplayCloudFragment", "onReDownload");
                    downloadRecFile(info);
                }
            });
        }
        binding.rvDownloadList.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        binding.rvDownloadList.setAdapter(mRecDownloadListAdapter);
    }


    private void initModeStatus() {
        LogUtil.d("ReplayCloudFragment", "initModeStatus  mCamType= " + mCamType);

        // -1 means no global override; without one, camera type 1 gives mode 1 (wall icon) and any
        // other type gives mode 0 (ceiling icon).
        if (GlobalDefines.INSTALL_MODE_FOR_REPLAY != -1) {
            mMode = GlobalDefines.INSTALL_MODE_FOR_REPLAY;
        } else {
            mMode = (mCamType == 1) ? 1 : 0;
        }
        // 传递安装模式给底层
        mHSMediaPlayer.setFixType(mMode);

        if (mMode == 1) {
            binding.ivPanoDeviceMode.setImageResource(R.drawable.selector_replay_btn_install_mode_wall_setting_portrait);
        } else {
            binding.ivPanoDeviceMode.setImageResource(R.drawable.selector_replay_btn_install_mode_ceil_setting_portrait);
        }

        // 设置显示模式
        if (GlobalDefines.DISPLAY_MODE_FOR_REPLAY != -1) {
            mPlayMode = GlobalDefines.DISPLAY_MODE_FOR_REPLAY;
        } else {
            mPlayMode = 0;
        }

        // Modes not listed leave the play mode icon as it was. Only modes 0 and 4 also refresh the
        // horizontal display button.
        switch (mPlayMode) {
            case 0: {
                updateHorizontalDisplayMode0Btn();
                binding.ivPanoDevicePlayMode.setImageResource(R.drawable.selector_replay_btn_pano_play_mode_0);
            }
            break;
            case 3: {
                binding.ivPanoDevicePlayMode.setImageResource(R.drawable.selector_replay_btn_pano_play_mode_3);
            }
            break;
            case 4: {
                updateHorizontalDisplayMode4Btn();
                binding.ivPanoDevicePlayMode.setImageResource(R.drawable.selector_replay_btn_pano_play_mode_4);
            }
            break;
            case 6: {
                binding.ivPanoDevicePlayMode.setImageResource(R.drawable.selector_replay_btn_pano_play_mode_6);
            }
            break;
            case 7: {
                binding.ivPanoDevicePlayMode.setImageResource(R.drawable.selector_replay_btn_pano_play_mode_7);
            }
            break;
            case 11: {
                binding.ivPanoDevicePlayMode.setImageResource(R.drawable.selector_replay_btn_pano_play_mode_11);
            }
            break;
        }
    }

    private void initRecTimeRulersView () {
        List<TimeSlot> videoTimeSlots = new ArrayList<>();
        if (mPeriodRecInfoList != null && mPeriodRecInfoList.size() > 0) {
            for (UCloudRecFileInfo ucloudRecFileInfo : mPeriodRecInfoList) {
                long startTime = ucloudRecFileInfo.getStartTime();
                long endTime = ucloudRecFileInfo.getEndTime();

                // Widens each slot by one second past the file's end time, so a file ending at
                // 10:00:59.000 is drawn up to 10:01:00.000. Values are in milliseconds, the same
                // unit passed to setCurrentTimeMillis.
                endTime += 1000;
                // Each slot is tied to the start of the day that holds its start time.
                long currentDayStartTimeMillis = DateUtils.getTodayStart(startTime);
                int type = ucloudRecFileInfo.getDataBean().getRec_type();

                LogUtil.d("ReplayCloudFragment", "initRecTimeRulersView \n" +
                        "startTime = " + startTime + "\n" +
                        "endTime = " + endTime + "\n" +
                        "currentDayStartTimeMillis = " + currentDayStartTimeMillis + "\n" +
                        "type = " + type);
                // With AI service active and a filter set, any file carrying AI tags is drawn as
                // type 5 whatever its recorded type.
                if (mAiStatus == 20 && mAiFilterTag != 0
                    && ucloudRecFileInfo.getAiTagInfoList() != null && !ucloudRecFileInfo.getAiTagInfoList().isEmpty()) {
                    type = 5;
                }
                videoTimeSlots.add(new TimeSlot(currentDayStartTimeMillis, startTime, endTime, type));
            }

            // The ruler is moved to the selected file only when the position is inside the list.
            if (mRecListPosition >= 0 && mRecListPosition < mPeriodRecInfoList.size()) {
                // 定位到当前选中的录像
                UCloudRecFileInfo ucloudRecFileInfo = mPeriodRecInfoList.get(mRecListPosition);
                if(ucloudRecFileInfo != null) {
                    long startTime = ucloudRecFileInfo.getStartTime();
                    setTimeRulerViewCurrentTime(startTime);
                }
            }
        }
        // With a null or empty list both rulers receive an empty slot list, which clears them.
        binding.timeRulerViewVertical.setVideoTimeSlot(videoTimeSlots);
        binding.timeRulerViewHorizontal.setVedioTimeSlot(videoTimeSlots);
        if (GlobalConfiguration.sIsSupportAiAlertService && mReplayAiTagAdapter != null) {
            mReplayAiTagAdapter.notifyDataSetChanged();
        }

        // The ruler listener is set again on every rebuild.
        setTimeRulerListener();
    }

    private void setTimeRulerViewCurrentTime (long millis) {
        if (null != binding.timeRulerViewVertical) {
            binding.timeRulerViewVertical.setCurrentTimeMillis(millis);
        }
        if (null != binding.timeRulerViewHorizontal) {
            binding.timeRulerViewHorizontal.setCurrentTimeMillis(millis);
        }
    }

}
