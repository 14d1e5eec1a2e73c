package com.ralnoto.v380pro.fragments;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;
import com.example.hyfisheyepano.HSDisplayUtils;
import com.example.hyfisheyepano.HSDisplayViewContext;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.HSMediaPlayer;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.NVTime;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.MediaPlayerActivity;
import com.ralnoto.v380pro.databinding.FragmentReplaySdCardBinding;
import com.ralnoto.v380pro.entities.AiTagInfo;
import com.ralnoto.v380pro.entities.SDCardRecFileInfo;
import com.ralnoto.v380pro.sdk.manager.DeviceTimezoneRepository;
import com.ralnoto.v380pro.ui.CommonCalendarWithPeriodDialog;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.ReplayTimeContext;
import com.ralnoto.v380pro.utils.SPUtil;
import com.ralnoto.v380pro.utils.playerState.realFourEye.FourCamTvVisibleState;
import com.ralnoto.v380pro.utils.playerState.realFourEye.RealFourEyeContextInfo;
import com.ralnoto.v380pro.utils.playerState.realFourEye.RealFourEyePlayContext;
import com.ralnoto.v380pro.utils.playerState.realFourEye.RealFourEyePlayContext.RealFourStateTag;
import com.ralnoto.v380pro.utils.playerState.realThreeEye.RealThreeEyePlayContext;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class ReplaySDCardFragment extends BaseFragment<FragmentReplaySdCardBinding> {

    private Date mDate;    // 当前选择的回放日期
    private SDCardRecFileInfo mSdCardRecFileInfo;    // 当前的录像文件
    private List<SDCardRecFileInfo> mAllRecInfoList;    // 全部录像文件列表
    private List<SDCardRecFileInfo> mPeriodRecInfoList;
    private List<SDCardRecFileInfo> mLatestRecInfoList;    // 最近录像列表
    private List<AiTagInfo> mAiDetectionRecInfoList;    // AI回放列表
    private LoginHandle mLoginHandle;
    private boolean mIsOnPause;
    private boolean mIsOpenPicInPic;// 当前是否为picInPic四路状态
    private final RealFourEyePlayContext mRealFourEyePlayContext;
    private int mFourEyeViewerWnd;// 当前被选中的窗口
    private boolean mSuppressCardReplayPromotions;
    private int mTimezoneDeviceId;
    private DeviceTimezoneRepository.Request mTimezoneRequest;
    private long mTimezoneSearchGeneration;
    private long mAwaitingAiStatusGeneration;

    private ReplayTimeContext mReplayTimeContext;
    private boolean mHasSelectedReplayDate;
    private boolean mReplaySearchInProgress;
    /**
     * This field is volatile because it is read outside the UI thread. cancelTimezoneSearch bumps
     * it.
     */
    private volatile int mGetRecFileThreadID;
    private boolean mIsReplaying;
    private MediaPlayerActivity mActivity;
    private CommonCalendarWithPeriodDialog mCalendarWithPeriodDialog;
    private HSMediaPlayer mHSMediaPlayer;

    private int mDoubleChannelPicInPicPos;

    private int mDoubleChannelMainWindowChn;
    private int mDoubleChannelModeType;
    private final RealThreeEyePlayContext mRealThreeEyePlayContext;

    private final FourCamTvVisibleState mFourCamTvVisibleState;

    private List<TextView> mTvMultiCamLabelList;

    /**
     * A new listener is built on each call. It reads and writes this fragment's fields directly.
     */
    private RealFourEyePlayContext.OnStateChange getOnRealFourEyeStateChange() {
        return new RealFourEyePlayContext.OnStateChange() {

            /**
             * 四路界面切换时的回调
             */
            @Override
            public void onStateChange(RealFourStateTag curState, RealFourStateTag newState, RealFourEyeContextInfo newInfo) {
                int channelType = newInfo.getDoubleChannelModeType();
                int mainWindowChn = newInfo.getDoubleChannelMainWindowChn();
                LogUtil.d("ReplaySDCardFragment", "getOnRealFourEyeStateChange onStateChange [" + curState + "] -> [" + newState + "]  newInfo:" + newInfo + " mIsOnPause:" + mIsOnPause);
                // While paused, the callback returns before any field is updated. The main window,
                // mode type and mIsOpenPicInPic keep their old values until the next change.
                if (mIsOnPause) {//不在回放页时不更新 UI
                    return;
                }
                //非有效状态
                if (newState == RealFourStateTag.TagUnknown) {
                    //关闭状态下重置 画中画相关状态
                    mFourCamTvVisibleState.setApplyFourEyeContext(false);
                    updateFourEyePlayerBorderVisible(-1);
                    return;
                }

                //打开状态下初始化 画中画相关状态
                if (curState == RealFourStateTag.TagUnknown) {
                    mFourCamTvVisibleState.setApplyFourEyeContext(true);
                    //四路初始化，恢复画中画原始位置
                    setPicInPicOriginPos();
                }
                int videoSplicing = 0;
                if (mLoginHandle != null) {
                    videoSplicing = mLoginHandle.getVideoSplicing();
                }
                if (isRealFourCam(videoSplicing) || isFourMode() || !isThreeFourMode()) {
                    changeReqScreen(curState, newState);
                }
                updatePlayerMainWinChn(newState, mainWindowChn);
                // This must run after updatePlayerMainWinChn, which may have just changed
                // mDoubleChannelMainWindowChn.
                updateFourEyePlayerBorderVisible(mDoubleChannelMainWindowChn);
                updatePlayerSubViewType(channelType);
                handlePlayerPortraitDoubleClick(newState);
                mIsOpenPicInPic = RealFourEyePlayContext.isPicInPicState(newState);
                //更新相关 UI
                updateRelateUI(newState);
            }

            /**
             * 更新主窗口所在位置
             *
             * @param newState 当前的四路状态
             * @param mainWindowChn 主窗口所在位置
             */
            private void updatePlayerMainWinChn(RealFourEyePlayContext.RealFourStateTag newState, int mainWindowChn) {
                // A negative channel means "keep the current main window".
                if (mainWindowChn < 0) {
                    mainWindowChn = mDoubleChannelMainWindowChn;
                }
                // The viewer window, zoom and scale are reset only when the main window actually
                // changes.
                if (mainWindowChn != mDoubleChannelMainWindowChn) {
                    mDoubleChannelMainWindowChn = mainWindowChn;
                    mFourEyeViewerWnd = mDoubleChannelMainWindowChn;
                    if (mHSMediaPlayer != null && mHSMediaPlayer.getGLFisheyeView() != null) {
                        mHSMediaPlayer.getGLFisheyeView().setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
                        resetZoomView();
                        mHSMediaPlayer.getGLFisheyeView().updateScale();
                    }
                }
            }

            /**
             * 更新播放器 View 视图模式
             *
             * @param channelType 视图模式
             */
            private void updatePlayerSubViewType(int channelType) {
                if (mHSMediaPlayer != null && mHSMediaPlayer.getGLFisheyeView() != null) {
                    // The grid type is reset on every call. Zoom is reset only when the mode type
                    // changes. The mode type is recorded even when no view exists.
                    mHSMediaPlayer.getGLFisheyeView().setFourPortraitGridType(0);
                    mHSMediaPlayer.getGLFisheyeView().setSubViewType(channelType);
                    if (channelType != mDoubleChannelModeType) {
                        resetZoomView();
                    }
                }
                mDoubleChannelModeType = channelType;
            }

            /**
             * 处理播放器双击全屏事件
             */
            private void handlePlayerPortraitDoubleClick(RealFourEyePlayContext.RealFourStateTag newState) {
                // Each portrait single state maps to full screen on channel 0–3. Any other state
                // leaves full screen.
                switch (newState) {
                    case TagPortraitSingle0State:
                        HSDisplayViewContext.setFullScreen(true, 0);
                        resetZoomView();
                        break;
                    case TagPortraitSingle1State:
                        HSDisplayViewContext.setFullScreen(true, 1);
                        resetZoomView();
                        break;
                    case TagPortraitSingle2State:
                        HSDisplayViewContext.setFullScreen(true, 2);
                        resetZoomView();
                        break;
                    case TagPortraitSingle3State:
                        HSDisplayViewContext.setFullScreen(true, 3);
                        resetZoomView();
                        break;
                    default:
                        HSDisplayViewContext.setFullScreen(false, 0);
                        break;
                }
            }

            /**
             * 更新相关 UI
             *
             * @param newState 当前的四路状态
             */
            private void updateRelateUI(RealFourEyePlayContext.RealFourStateTag newState) {

                // Portrait states do not restore these controls here.
                if (!newState.tagIsPortrait) {
                    //横屏时隐藏部分控件
                    binding.ivAdjustFull.setVisibility(View.INVISIBLE);
                    //三路时图片调节可用
                    binding.ivPictureCtrlFull.setVisibility(isThreeFourMode() ? View.VISIBLE : View.INVISIBLE);
                    //不可调节虚拟镜头开关
                    binding.ivSwitchFull.setVisibility(View.INVISIBLE);
                    //不可调节球机俯视
                    binding.ivGunBallDisplayModeFull.setVisibility(View.GONE);
                }
                //画中画相关状态发布
                updateFourCamLabel(newState);
                binding.screenNameView.setSelectedViewerWnd(mFourEyeViewerWnd);
            }

            /**
             * 重置 View 视图
             */
            private void resetZoomView() {
                if (mHSMediaPlayer != null && mHSMediaPlayer.getGLFisheyeView() != null) {
                    mHSMediaPlayer.getGLFisheyeView().resetZoomView();
                }
            }

            /**
             * 更新四路时画中画的 UI 视图
             *
             * @param newState 当前的四路状态
             */
            private void updateFourCamLabel(RealFourStateTag newState) {
                // Index i is the camera index, and mTvMultiCamLabelList must already be set.
                for (int i = 0; i < mTvMultiCamLabelList.size(); i++) {
                    boolean isVisible = RealFourEyePlayContext.getFourCamTextViewVisible(newState, i);
                    mTvMultiCamLabelList.get(i).setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
                    mTvMultiCamLabelList.get(i).requestLayout();
                    mTvMultiCamLabelList.get(i).invalidate();
                }
            }


            /**
             * 设置画中画的原始位置
             */
            private void setPicInPicOriginPos() {
                SharedPreferences sharedPreferences = SPUtil.getAppSharePreferences(mActivity);
                String picPosKey = "key_double_channel_pic_in_pic_pos_" + mRealFourEyePlayContext.getDeviceId();
                // Without preferences, mDoubleChannelPicInPicPos keeps its previous value.
                if (sharedPreferences != null) {
                    // The position is stored per device id. It defaults to 8 when nothing has been
                    // saved.
                    int pos = sharedPreferences.getInt(picPosKey, 8);
                    mDoubleChannelPicInPicPos = pos;
                    if (mHSMediaPlayer != null && mHSMediaPlayer.getGLFisheyeView() != null) {
                        mHSMediaPlayer.getGLFisheyeView().setPicInPicPosition(pos);
                    }
                }
            }

            /**
             * 切屏时请求对应通道的回放
             *
             * @param curState 当前的四路状态
             * @param newState 当前的四路状态改变后的状态
             */
            private void changeReqScreen(RealFourStateTag curState, RealFourStateTag newState) {
                // A replay is re-requested only when the state changes.
                if (newState == curState) {
                    return;
                }
                RealFourStateTag[] arrReqScreen = null;
                RealFourStateTag[] arrReqMain = {
                        RealFourStateTag.TagPortraitSingle0State,
                        RealFourStateTag.TagPortraitSingle1State,
                        RealFourStateTag.TagPortraitSingle2State,
                        RealFourStateTag.TagPortraitSingle3State,
                };


                RealFourStateTag[] arrReqSub = {
                        RealFourStateTag.TagLandscapeChn0WithThreePicInPicState,
                        RealFourStateTag.TagLandscapeChn1WithThreePicInPicState,
                        RealFourStateTag.TagLandscapeChn2WithThreePicInPicState,
                        RealFourStateTag.TagLandscapeChn3WithThreePicInPicState,
                };

                RealFourStateTag[] arrReqLandscape = {
                        RealFourStateTag.TagLandscapeSingle0State,
                        RealFourStateTag.TagLandscapeSingle1State,
                        RealFourStateTag.TagLandscapeSingle2State,
                        RealFourStateTag.TagLandscapeSingle3State,
                };
                // A new request is made only when both states belong to the same group of
                // single-channel views. Moving between groups returns without a request.
                if (RealFourEyePlayContext.isTargetTagInTags(curState, arrReqMain)
                        && RealFourEyePlayContext.isTargetTagInTags(newState, arrReqMain)) {
                    arrReqScreen = arrReqMain;
                } else if (RealFourEyePlayContext.isTargetTagInTags(curState, arrReqSub)
                        && RealFourEyePlayContext.isTargetTagInTags(newState, arrReqSub)) {
                    arrReqScreen = arrReqSub;
                } else if (RealFourEyePlayContext.isTargetTagInTags(curState, arrReqLandscape)
                        && RealFourEyePlayContext.isTargetTagInTags(newState, arrReqLandscape)) {
                    arrReqScreen = arrReqLandscape;
                }
                if (arrReqScreen == null || mHSMediaPlayer == null) {
                    return;
                }
                // The position of newState within its group gives the screen index, with 0 as the
                // fallback.
                int screenIndex = 0;
                for (int i = 0; i < arrReqScreen.length; i++) {
                    if (newState == arrReqScreen[i]) {
                        screenIndex = i;
                        break;
                    }
                }
                if (mLoginHandle != null && mIsReplaying) {
                    startLoadingUI();
                    changeViewEnable(false);
                    int vsChn = HSDisplayUtils.getVsChn(mLoginHandle.getVideoSplicing(), screenIndex);
                    long playTime = 0;
                    if (mSdCardRecFileInfo != null) {
                        long curSeekTime = getCurSeekBarPositionTime();
                        // The resume point is the file start plus the seek bar offset, converted
                        // for the device. Without a current file, 0 is sent.
                        playTime = playbackTime(mSdCardRecFileInfo.getStartTime() + curSeekTime).getlTime();
                    }
                    // This is a one-bit channel mask: vsChn 2 gives 1 << 2 = 4.
                    mHSMediaPlayer.changePlaybackVsSpec(1 << vsChn, playTime);
                }
            }
        };
    }

    private void updateThreeEyePlayerBorderVisible(int channel) {
        if( mHSMediaPlayer != null && mHSMediaPlayer.getGLFisheyeView() != null ){
            // -1 hides the border. A border is drawn only when three-channel mode applies and a
            // channel is given.
            if (mRealThreeEyePlayContext.isApply() && channel != -1) {
                // Non-ball three-channel devices never get a border.
                if (!Defines.isThreeBallDevice(mRealThreeEyePlayContext.getVideoSplicing())) {//仅球机支持
                    mHSMediaPlayer.getGLFisheyeView().setDrawBorderChannel(-1);
                    return;
                }
                RealThreeEyePlayContext.RealThreeStateTag curTag = mRealThreeEyePlayContext.getCurStateTag();
                LogUtil.d("ReplaySDCardFragment", "updateThreeEyePlayerBorderVisible channel[" + channel + "]");
                switch (curTag) {
                    case TagLandscapeTwoMergeState:
                    case TagLandscapeTwoMergeWithPicInPicState:
                    case TagPortraitPinState:
                    case TagPortraitReversePinState:
                    case TagPortraitVerticalThreeState:
                    case TagPortraitVerticalThreeWithThumbState:{
                        mHSMediaPlayer.getGLFisheyeView().setDrawBorderChannel(channel);
                        break;
                    }
                    default:
                        //其它不展示
                        mHSMediaPlayer.getGLFisheyeView().setDrawBorderChannel(-1);
                        break;
                }

            } else {
                mHSMediaPlayer.getGLFisheyeView().setDrawBorderChannel(-1);
            }
        }
    }

    private void updateFourEyePlayerBorderVisible(int channel) {
        if( mHSMediaPlayer != null && mHSMediaPlayer.getGLFisheyeView() != null ){
            // In four-channel mode, a border is drawn only in the grid and vertical-four layouts.
            if (mRealFourEyePlayContext.isApply() && channel != -1) {
                RealFourStateTag curTag = mRealFourEyePlayContext.getCurStateTag();
                LogUtil.d("ReplaySDCardFragment", "updateFourEyePlayerBorderVisible channel[" + channel + "]");
                switch (curTag) {
                    case TagPortraitGridState:
                    case TagPortraitVerticalFourState:
                    case TagLandscapeGridState:{
                        mHSMediaPlayer.getGLFisheyeView().setDrawBorderChannel(channel);
                        break;
                    }
                    default:
                        //其它不展示
                        mHSMediaPlayer.getGLFisheyeView().setDrawBorderChannel(-1);
                        break;
                }

            } else {
                mHSMediaPlayer.getGLFisheyeView().setDrawBorderChannel(-1);
            }
        }
    }

    /**
     * Shifting the date also marks it as chosen by the user, whatever the offset.
     */
    private Date offsetReplayDate(int offset) {
        mHasSelectedReplayDate = true;
        return mReplayTimeContext.shiftDays(mDate, offset);
    }

    private void cancelTimezoneSearch() {
        // The loading dialog is dismissed only while a search is marked in progress. The flag is
        // cleared next, so a second cancel does not dismiss it again.
        if (mReplaySearchInProgress && mActivity != null) {
            mActivity.dismissLoadingDialog();
        }
        mReplaySearchInProgress = false;
        // Each counter moves to a value no earlier search held, so anything tagged with an older
        // value can be told apart. Incrementing, rather than resetting to zero, keeps that true
        // across repeated cancels.
        mTimezoneSearchGeneration++;
        mAwaitingAiStatusGeneration = -1;
        mGetRecFileThreadID++;
        // The request is nulled after cancel so a later call cannot cancel the same request twice.
        if (mTimezoneRequest != null) {
            mTimezoneRequest.cancel();
            mTimezoneRequest = null;
        }
    }

    private String timezoneNoticeKey() {
        return SPUtil.getReplayTimezoneNoticeClosedKey(mTimezoneDeviceId);
    }

    private void updateTimezoneNotice() {
        if (binding == null) return;
        // Offsets are compared at the current instant only. Zones that differ only at other times
        // of year count as equal here.
        boolean offsetDiffers = mReplayTimeContext.isDeviceTimezone()
                && mReplayTimeContext.getTimeZone().getOffset(System.currentTimeMillis())
                != TimeZone.getDefault().getOffset(System.currentTimeMillis());
        SharedPreferences sp = SPUtil.getAppSharePreferences(mActivity);
        // The notice shows only when the offsets differ and the user has not closed it for this
        // device id.
        boolean show = offsetDiffers && !sp.getBoolean(timezoneNoticeKey(), false);
        binding.clCardTimezoneNotice.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            // Once the notice has shown, the promotions flag stays set; nothing here clears it.
            mSuppressCardReplayPromotions = true;
            binding.clCloudRecordTipsLayout.setVisibility(View.GONE);
            binding.tvCardTimezoneNotice.setText(getString(R.string.replay_timezone_notice, getReplayTimezoneLabel()));
        }
        // The close listener is set on every call, even when the notice is hidden. Closing
        // persists the choice per device.
        binding.ivCloseCardTimezoneNotice.setOnClickListener(v -> {
            sp.edit().putBoolean(timezoneNoticeKey(), true).apply();
            binding.clCardTimezoneNotice.setVisibility(View.GONE);
        });
    }

    private String getReplayTimezoneLabel() {
        return mReplayTimeContext.getTimezoneLabelIfDifferent(TimeZone.getDefault(), System.currentTimeMillis());
    }

    private String timezonePeriodTitle(String title) {
        return timezonePeriodTitle(title, getReplayTimezoneLabel());
    }

    /**
     * Any existing " (UTC" suffix is cut off before the label is added, so repeated calls replace
     * the label instead of stacking it. For example, "08:00 (UTC+8)" with label "(UTC+9)" becomes
     * "08:00 (UTC+9)". An empty label leaves just "08:00". timezoneLabel must not be null.
     */
    private String timezonePeriodTitle(String title, String timezoneLabel) {
        if (title == null) return null;
        int offsetStart = title.indexOf(" (UTC");
        if (offsetStart >= 0) title = title.substring(0, offsetStart);
        return timezoneLabel.isEmpty() ? title : title + " " + timezoneLabel;
    }

    private void updateTimezoneLabels() {
        String timezoneLabel = getReplayTimezoneLabel();
        if (mCalendarWithPeriodDialog != null) {
            mCalendarWithPeriodDialog.setTimezoneLabel(timezoneLabel);
        }
        // Any of the three lists may still be null before its search finishes. Arrays.asList
        // accepts the nulls, and they are skipped below.
        for (List<SDCardRecFileInfo> fileInfoList : Arrays.asList(mAllRecInfoList, mLatestRecInfoList, mPeriodRecInfoList)) {
            if (fileInfoList == null) continue;
            for (SDCardRecFileInfo fileInfo : fileInfoList) {
                fileInfo.setPeriodTitle(timezonePeriodTitle(fileInfo.getPeriodTitle(), timezoneLabel));
            }
        }
        if (mAiDetectionRecInfoList != null) {
            for (AiTagInfo tagInfo : mAiDetectionRecInfoList) {
                tagInfo.setPeriodTitle(timezonePeriodTitle(tagInfo.getPeriodTitle(), timezoneLabel));
            }
        }
        notifyAdapter();
    }

    /**
     * Platform types at or above DEVICE_PLATFORM_TYPE_NEW use the UTC-based time handling below.
     */
    private boolean isNewPlatformReplay() {
        return mLoginHandle != null && mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW;
    }

    /**
     * On the new platform, NVTime holds UTC and is shifted into the replay zone's wall time. On
     * older platforms, the value already is wall time and is returned unchanged.
     */
    private long segmentWallTime(NVTime time) {
        if (isNewPlatformReplay()) {
            return mReplayTimeContext.toWallTime(time.getlTime());
        }
        return time.getlTime();
    }

    /**
     * This mirrors segmentWallTime. The new platform returns the raw value. The older platform
     * maps its wall time back to UTC through the replay zone.
     */
    private long segmentUtcTime(NVTime time) {
        return isNewPlatformReplay() ? time.getlTime() : mReplayTimeContext.toUtcTime(segmentWallTime(time));
    }

    /**
     * This is the reverse direction, turning a wall time picked in the UI into the value sent to
     * the device. Only the new platform needs conversion to UTC.
     */
    private NVTime playbackTime(long wallTime) {
        return new NVTime(isNewPlatformReplay()
                ? mReplayTimeContext.toUtcTime(wallTime)
                : wallTime, false);
    }

}
